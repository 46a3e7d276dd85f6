/*
 * Keeps a case-insensitive key/value store in memory, loaded once from a text file in the external
 * storage directory and rewritten in full after each change. getInstance builds the single object
 * on first use, and its constructor reads "key=value" lines, skipping "#" lines and dropping
 * values that parse as a millisecond timestamp 15 or more days old. setConfig and removeConfig
 * change the map and then call writeFile, while getConfig and containsConfig only read it. Keys
 * are trimmed and lower-cased on every path, so "Foo " and "foo" name the same entry.
 */
package com.syretro.net.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HostoryConfigData {
	
	private static HostoryConfigData instance = null;
	private HashMap<String, String> configs = new HashMap<String, String>();
    /**
     * These paths are built from getSDCardDir while the fields initialize, so the directory is
     * resolved before the constructor reads the file.
     */
    public String configFileName = getSDCardDir()+"apphistorydata.txt";
    public String configTempFileName = getSDCardDir() + "apphistorydata.txt";
    public String apkdownloadfile = getSDCardDir() + "syretro.apk";
	
	private HostoryConfigData() {			
		try{
		    File fcfg = new File(configFileName);
		    if(fcfg.exists()){
		    	InputStream is = new FileInputStream(fcfg);
		        InputStreamReader isr = new InputStreamReader(is);
		        BufferedReader reader = new BufferedReader(isr);

		        String line = reader.readLine();
		        while(line != null){
		        	if(line.trim().startsWith("#")){
		        		line = reader.readLine();
		        		continue;
		        	}
		        	// Requires "=" to be neither the first nor the last character, so "=b" and
		        	// "a=" are both skipped, while "a=b" yields key "a" and value "b".
		        	if(line.indexOf("=") > 0 && line.indexOf("=") < line.length()-1){
		        		String key = line.substring(0,line.indexOf("=")).trim();
		        		if(key.length() > 0){
		        			String value = line.substring(line.indexOf("=")+1).trim();
		        			try{
		        				long settime = Long.parseLong(value);
		        				long curtime = System.currentTimeMillis();
		        				// Integer division gives whole days: a value 16 days old gives 16
		        				// and is dropped, and one 14.9 days old gives 14 and is kept; a
		        				// timestamp in the future gives a negative result and is kept.
		        				if((curtime - settime)/(1000*3600*24) < 15){
		        					configs.put(key.toLowerCase(), value);
		        				}
		        			}catch(Exception e){
		        				// Values that are not numbers never expire and are always kept.
		        				configs.put(key.toLowerCase(), value);
		        			}
		        			
		        		}
		        	}
	        		line = reader.readLine();
		        }
		        
		        reader.close();        
		        isr.close();
		        is.close();
		    }
		}catch(IOException e){
			
		}
	}
	
	public static boolean isSDCardExist() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        return sdCardExist;
	}
	
	private static String SDCardDirCache = null;
    /**
     * Resolves once and caches the result, falling back to "/sdcard/" when storage is not mounted
     * or the lookup throws; the result always ends with "/".
     */
    public static String getSDCardDir(){
        if(SDCardDirCache != null){
            return SDCardDirCache;
        }
        String rt = "/sdcard/";
        try{
            if(isSDCardExist()){
                File dir = Environment.getExternalStorageDirectory();
                if(dir != null ){
                    String dirStr = dir.getAbsolutePath();
                    if(dirStr.endsWith("/")){
                        rt = dirStr;
                    }
                    else{
                        rt = dirStr+"/";
                    }
                }
            }
        }
        catch(Exception e){
        }
        SDCardDirCache = rt;
        return rt;
    }

	/**
	 * The first call also loads the file, so later calls see changes made through this object
	 * rather than rereading from disk.
	 */
	public static HostoryConfigData getInstance(){
		if(instance == null){
			instance = new HostoryConfigData();
		}
		return instance;
	}
	
	/**
	 * A blank key is ignored, a null value is stored as an empty string, and every accepted call
	 * rewrites the whole file.
	 */
	public void setConfig(String key, String value){
		if(key == null || key.trim().length() == 0){
			return;
		}
		
		if(value == null){
			configs.put(key.trim().toLowerCase(), "");
		}
		else{
			configs.put(key.trim().toLowerCase(), value);
		}
		
		writeFile();
	}
	
	/**
	 * Writes one "key=value" line per entry in HashMap order; lines skipped or expired on load are
	 * not written back, and an IOException is swallowed, leaving the map and file possibly
	 * different.
	 */
	private void writeFile(){
		LogUtil.d("", "filename = " + configTempFileName);
        try{
            File tempFile = new File(configTempFileName);
            if(tempFile.exists()){
            	tempFile.delete();
            }
            tempFile.createNewFile();
                        
            FileOutputStream fos = new FileOutputStream(tempFile);
            PrintWriter pw = new PrintWriter(fos, true);
            Iterator<Map.Entry<String, String>> it = configs.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, String> entry = it.next();
                String skey = entry.getKey();
                String svalue = entry.getValue();
                pw.println(skey+"="+svalue);
            }

            pw.flush();
            pw.close();
            fos.close();            
            File cfgFile = new File(configFileName);
            tempFile.renameTo(cfgFile);
        }
        catch(IOException e){
            
        }

	}
	
	public boolean containsConfig(String key){
		if(key == null || key.trim().length() == 0){
			return false;
		}
		
		return configs.containsKey(key.trim().toLowerCase());
	}
	
	public void removeConfig(String key){
		if(key == null || key.trim().length() == 0){
			return;
		}
		// Writes the file only when the key was present, so removing a missing key costs no disk
		// write.
		if(configs.containsKey(key.trim().toLowerCase())){
			configs.remove(key.trim().toLowerCase());
			writeFile();
		}
	}
	
	public String getConfig(String key){
		if(key == null || key.trim().length() == 0){
			return null;
		}
		
		if(configs.containsKey(key.trim().toLowerCase())){
			return configs.get(key.trim().toLowerCase());
		}
		else{
			return null;	
		}
	}
}
