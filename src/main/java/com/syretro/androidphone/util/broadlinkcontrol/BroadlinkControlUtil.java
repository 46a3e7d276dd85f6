/*
 * Builds the JSON request strings used to query and control networked devices, and keeps each
 * device type's parse library on local storage. Most builders read the integer "type" from an
 * org.json device object, point "parsefile" and "patternfile" at <filepath>/<type>.bl and .pat,
 * and use the type code to pick the key for the request body. The timing builder nests sections
 * whose keys are prefixed with a short type string. The builders only name the library files;
 * downloadBroadlinkFile is what checks for them and fetches them.
 */
package com.syretro.androidphone.util.broadlinkcontrol;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.net.utils.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadlinkControlUtil {

	/**
	 * Index added to control requests for types 10012 and 10019; call setFlag before
	 * creatcontroljsonstring with command 1, otherwise 0 is sent.
	 */
	public int flag = 0;
	/**
	 * One Params instance reused by every download; each downloadBroadlinkFile call overwrites its
	 * id and licenses, so it holds the values of the last request.
	 */
	private Params httpparams = new Params();
	
	/**
	 * 对设备进行控制您都要用到的json字符串 
	 * @param commandtyep 命令类型（0：refresh-->刷新状态；1：control-->开关控制；2：activepower-->获取电参数；3：study-->红外学习；4：code-->红外发送）
	 * @param commandvalue 命令值
	 * @param devJson 设备相关json，按其中的type选择解析库和请求结构
	 * @return
	*/
	public String creatcontroljsonstring(int commandtyep,int commandvalue,JSONObject devJson){
		JsonObject in = new JsonObject();
		// A single body object serves every command; only control (1) adds fields to it, so all
		// other commands send an empty body.
		JsonObject spmini_refresh_req_t = new JsonObject();
		try {
		    
			// A missing or non-integer "type" drops both paths and is only logged; the getInt
			// calls in the switch then throw again and are caught there. Type 10024 gives
			// <filepath>/10024.bl and <filepath>/10024.pat.
			in.addProperty("parsefile", SyreTroApplication.filepath+ File.separator + devJson.getInt("type")+".bl");
			in.addProperty("patternfile", SyreTroApplication.filepath+ File.separator + devJson.getInt("type")+".pat");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		switch(commandtyep){
		case 0: 
			in.addProperty("command", "refresh");
			try {
				// The type code only selects the key name for the empty body: 10002 gives
				// rm_refresh_req_t, while several listed codes and any unlisted code all end up
				// under sp_refresh_req_t.
				if(devJson.getInt("type")==10001){
				    in.add("sp2_refresh_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10024){
				    in.add("spmini_refresh_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10038){
				    in.add("sp_refresh_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10016){
				    in.add("sp_refresh_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10002){
				    in.add("rm_refresh_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10009 || devJson.getInt("type")==10010){
				    in.add("sp_refresh_req_t", spmini_refresh_req_t);
				    
				}else if(devJson.getInt("type")==10011 || devJson.getInt("type")==10012){
					in.add("switch_refresh_req_t", spmini_refresh_req_t);
					
			    }else if(devJson.getInt("type")==10019){
			    	in.add("socket_refresh_req_t", spmini_refresh_req_t);
			    }else{
				    in.add("sp_refresh_req_t", spmini_refresh_req_t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			LogUtil.e("syreTro", "control --> " + commandvalue);
			in.addProperty("command", "control");
			// status carries commandvalue unchanged; value 1 for type 10024 yields
			// {"parsefile":…,"patternfile":…,"command":"control","spmini_control_req_t":{"status":1}}.
			spmini_refresh_req_t.addProperty("status", commandvalue);
			try {
				if(devJson.getInt("type")==10001){
				    in.add("sp2_control_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10024){
				    in.add("spmini_control_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10038){
				    in.add("sp_control_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10016){
				    in.add("sp_control_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10009 || devJson.getInt("type")==10010){
				    in.add("sp_control_req_t", spmini_refresh_req_t);
				    
				}else if(devJson.getInt("type")==10011 ){
					in.add("switch_control_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10012){
					// Types 10012 and 10019 also send the flag field as index; 10011 uses the same
					// switch_control_req_t key but sends no index.
					spmini_refresh_req_t.addProperty("index", flag);
					in.add("switch_control_req_t", spmini_refresh_req_t);
				}else if(devJson.getInt("type")==10019){
					spmini_refresh_req_t.addProperty("index", flag);
					in.add("socket_control_req_t", spmini_refresh_req_t);
				}else{
				    in.add("sp_control_req_t", spmini_refresh_req_t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Active power, study and code ignore both the device type and commandvalue.
		case 2:
			in.addProperty("command", "activepower");
			in.add("sp_activepower_req_t", spmini_refresh_req_t);
			break;
		case 3:
			in.addProperty("command", "study");
			in.add("rm_study_req_t", spmini_refresh_req_t);
			break;
		case 4:
			in.addProperty("command", "code");
			in.add("rm_code_req_t", spmini_refresh_req_t);
			break;
		// An unknown command type returns only the two file paths, with no command key.
		default:
			break;
		}
		return in.toString();
	}

	public void setFlag(int i){
		flag = i;
	}
	/**
	* 生成红外发送相关的json字符串
	* commandtyep 0：send-->发送红外码 sendCode
	* commandtyep 1：refresh
	*/
	public String sendRmCodejsonstring(int commandtyep,JSONObject devJson,String sendCode) {
		JsonObject in = new JsonObject();
		JsonObject rm_send_req_t = new JsonObject();
		try {
			// Same path rule as creatcontroljsonstring; a missing type drops both paths but the
			// command is still added below.
			in.addProperty("parsefile", SyreTroApplication.filepath+ File.separator + devJson.getInt("type")+".bl");
			in.addProperty("patternfile", SyreTroApplication.filepath+ File.separator + devJson.getInt("type")+".pat");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		switch (commandtyep) {
		case 0: //发送数据
			// The code string is placed under data as given, after the command; command 1 instead
			// sends an empty rm_send_req_t with command refresh.
			rm_send_req_t.addProperty("data",sendCode);
			LogUtil.d("", "sendCode--=="+sendCode);
			in.addProperty("command","send");
			in.add("rm_send_req_t",rm_send_req_t);
			break;
		case 1:
			in.addProperty("command", "refresh");
			in.add("rm_send_req_t", rm_send_req_t);
			break;
		default:
			break;
		}
		return in.toString();
	}

	/**
	 * 形成方便通用的设备json字符串 
	 * @param devJson 设备数据
	 * @return
	*/
	public String devicejsonstring(JSONObject devJson){
		JsonObject deviceinfoin = new JsonObject();
		try {
			// Fields are renamed on the way: terminal_id becomes id, sub_device becomes subdevice,
			// and password must be an integer. The first missing or mistyped field aborts the
			// rest, so the output keeps only the fields added before it.
			deviceinfoin.addProperty("mac",devJson.getString("mac"));
			deviceinfoin.addProperty("type",devJson.getInt("type"));
			deviceinfoin.addProperty("key",devJson.getString("key"));
			deviceinfoin.addProperty("id",devJson.getInt("terminal_id"));
			deviceinfoin.addProperty("password",devJson.getInt("password"));
			deviceinfoin.addProperty("subdevice",devJson.getInt("sub_device"));            
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String deviceinfo = deviceinfoin.toString();
		return deviceinfo;
	}
	
	/**
	 *	设置设备的定时任务 
	 */
	public String setTimeTask(JSONObject devJson,JsonArray period_array){
		
		JsonObject in= new JsonObject();
		JsonObject time_config_req_t = new JsonObject();
		try {
			in.addProperty("parsefile", SyreTroApplication.filepath+ File.separator + devJson.getInt("type")+".bl");
			in.addProperty("patternfile", SyreTroApplication.filepath+ File.separator + devJson.getInt("type")+".pat");
			// The command sits in the same try block, so a missing type also drops the command
			// key.
			in.addProperty("command", "configuration");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			// Types 10016, 10009 and 10010 are all built with devType 10016, and 10011 and 10012
			// with 10011; setConfig_req_t uses devType to choose sections. Type 10010 therefore
			// gets prefix sp with info, period_cfg and timer_cfg, but no rand or cycle.
			if(devJson.getInt("type") == 10001){
				time_config_req_t = setConfig_req_t("sp2",period_array,10001);
			    in.add("sp2_config_req_t", time_config_req_t);
			}else if(devJson.getInt("type") == 10024){
			time_config_req_t = setConfig_req_t("spmini", period_array,10024);
			    in.add("spmini_config_req_t", time_config_req_t);
			}else if(devJson.getInt("type") == 10038){
			time_config_req_t = setConfig_req_t("sp", period_array,10038);
			    in.add("sp_config_req_t", time_config_req_t);
			}else if(devJson.getInt("type") == 10016 || devJson.getInt("type")==10009 || devJson.getInt("type")==10010){
				time_config_req_t = setConfig_req_t("sp", period_array,10016);
			    in.add("sp_config_req_t", time_config_req_t);
			}else if(devJson.getInt("type") == 10011 || devJson.getInt("type") == 10012){
				time_config_req_t = setConfig_req_t("switch", period_array,10011);
			    in.add("switch_config_req_t", time_config_req_t);
			}else if(devJson.getInt("type") == 10019){
				time_config_req_t = setConfig_req_t("socket", period_array,10019);
			    in.add("socket_config_req_t", time_config_req_t);
			}else if(devJson.getInt("type") == 10002){
			    // Type 10002 gets an empty rm_config_req_t and ignores period_array; any other
			    // unlisted type gets no config key at all.
			    in.add("rm_config_req_t", time_config_req_t);
			}    
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return in.toString();
	}
	
	/**
	 * Produces {timeconf:{<type>_timeconf_t:{…}}}. Every section is built first, then chosen by
	 * devType: info and period_cfg always, timer_cfg unless 10019, rand and cycle only for 10024
	 * or 10038. Prefix spmini with devType 10024 includes all five sections.
	 */
	private JsonObject setConfig_req_t(String type, JsonArray period_array,int devType){
		
		JsonObject config_req_t = new JsonObject();
		JsonObject timeconf = new JsonObject();
		JsonObject timeconf_t = new JsonObject();
		JsonObject rand = setRand(type);
		JsonObject info = setInfo(type);
		JsonObject period_cfg = setPeriod_cfg(type,period_array);
		JsonObject cycle = setCycle(type);
		JsonObject timer_cfg = setTimer_cfg(type);
		
		timeconf_t.add("info",info);
		timeconf_t.add("period_cfg",period_cfg);
		if(10019 != devType){
			timeconf_t.add("timer_cfg",timer_cfg);  
		}
		if(10024 == devType || 10038 == devType){
			timeconf_t.add("rand",rand);
			timeconf_t.add("cycle",cycle);
		}
		timeconf.add(type+"_timeconf_t", timeconf_t);
		config_req_t.add("timeconf", timeconf);
		return config_req_t;
	}
	
	/**
	 * 
	 * @param type 设备类型前缀
	 * @return
	 */
	private JsonObject setRand(String type){
		
		JsonObject rand = new JsonObject();
		JsonObject rand_task_t = new JsonObject();
		JsonObject endtime = new JsonObject();
		JsonObject starttime = new JsonObject();
		JsonObject rand_time_t = new JsonObject();
		// Start and end both point at this one time object, so both serialize as hour 20, minute
		// 30; the task itself has weeks 0 and enable 0.
		rand_time_t.addProperty("hour", 20);
		rand_time_t.addProperty("minute", 30);
		
		starttime.add(type+"_rand_time_t", rand_time_t);
		endtime.add(type+"_rand_time_t", rand_time_t);
		
		rand_task_t.addProperty("weeks", 0);
		rand_task_t.addProperty("reserve", 0);
		rand_task_t.addProperty("enable", 0);
		rand_task_t.add("endtime", endtime);
		rand_task_t.add("starttime", starttime);
		
		rand.add(type+"_rand_task_t", rand_task_t);
		
		return rand;
	}

	private JsonObject setInfo(String type){
        
	    JsonObject info = new JsonObject();
        JsonObject info_t = new JsonObject();
        info_t.addProperty("lock", 0);
        // The name is a fixed literal, not taken from the device.
        info_t.addProperty("name", "智能插座");
        
        info.add(type+"_info_t", info_t);
        
        return info;
    }
	
	private JsonObject setPeriod_cfg(String type,JsonArray period_array){
        
	    JsonObject period_cfg = new JsonObject();
        JsonObject period_cfg_t = new JsonObject();
        period_cfg_t.add("period", period_array);
        // count always matches the array; three period entries give count 3.
        period_cfg_t.addProperty("count", period_array.size());
        
        period_cfg.add(type+"_period_cfg_t", period_cfg_t);
        return period_cfg;
    }	
	
	private JsonObject setCycle(String type){
	    JsonObject cycle = new JsonObject();
	    JsonObject cycle_task_t = new JsonObject();
	    JsonObject endtime = new JsonObject();
	    JsonObject starttime = new JsonObject();
	    JsonObject cycle_time_t = new JsonObject();
	    // As in setRand, start and end share one time object (20:20:20), and the task has onsec,
	    // offsec and enable all set to 0.
	    cycle_time_t.addProperty("minute", 20);
	    cycle_time_t.addProperty("reserve", 0);
	    cycle_time_t.addProperty("hour", 20);
	    cycle_time_t.addProperty("second", 20);
	    
	    starttime.add(type+"_cycle_time_t", cycle_time_t);
	    endtime.add(type+"_cycle_time_t", cycle_time_t);
	    
	    cycle_task_t.addProperty("weeks", 0);
	    cycle_task_t.addProperty("reserve", 0);
	    cycle_task_t.addProperty("enable", 0);
	    cycle_task_t.add("endtime", endtime);
	    cycle_task_t.addProperty("offsec", 0);
	    cycle_task_t.addProperty("onsec", 0);
	    cycle_task_t.add("starttime", starttime);
	    
	    cycle.add(type+"_cycle_task_t", cycle_task_t);
        return cycle;
    }
	
	private JsonObject setTimer_cfg(String type){
		JsonObject timer_cfg = new JsonObject();
		JsonObject timer_cfg_t = new JsonObject();
		// The timer list is always empty, so count is always 0.
		JsonArray timer=new JsonArray();
				
		timer_cfg_t.add("timer", timer);
		timer_cfg_t.addProperty("count",timer.size());
		timer_cfg.add(type+"_timer_cfg_t",timer_cfg_t);
        return timer_cfg;
    }
	
	/****************************************分析库 下载********************************************************************/
	/**
	 * 下载 Broadlink 的解析库文件 
	 *
	 */
	
	public Boolean downloadBroadlinkFile(int type,Context context) {
		// Written into the shared httpparams before any check; the save path below reads the id
		// back from it.
		httpparams.setId(type);
		httpparams.setTypelicense(SyreTroApplication.typelicense);
		httpparams.setUserlicense(SyreTroApplication.userlicense);
		
		Boolean whetherneeddownload = true;
		Boolean downloadresponse = false;
		// The server version check runs only when a .bl or .pat file already exists; otherwise the
		// archive is downloaded without checking.
		if(IsDownloadTheParseLibrary(type)) { 
			JSONAccessor jsonAccessor = new JSONAccessor(context,1);
		    jsonAccessor.enableJsonLog(true);
		    jsonAccessor.setReturnString(true);
			String queryresultstr = jsonAccessor.execute(Constants.Analysis_Library_query, httpparams, null);
			// A null reply from the query returns false without trying the download.
			if(queryresultstr == null){
				return false;
			}
			// The reply must be a JSON object with an integer code. On 200 its version string is
			// compared to the MD5 of the local <type>.zip; a match skips the download and counts
			// as success.
			JsonObject queryout = new JsonParser().parse(queryresultstr).getAsJsonObject();
			if(queryout.get("code").getAsInt() == 200){
				String libraryversionMD5fromserver = queryout.get("version").getAsString();
				File file = new File(SyreTroApplication.filepath
						+ File.separator + type + ".zip");			
				String librafyversionMD5local = FileUtils.getMd5ByFile(file); 
				LogUtil.d("syreTro", "libraryversionMD5fromserver  "+libraryversionMD5fromserver);
				LogUtil.d("syreTro", "librafyversionMD5local  "+librafyversionMD5local);
				if(libraryversionMD5fromserver.equals(librafyversionMD5local)) {
					whetherneeddownload = false;
					downloadresponse = true;
				}
			}
		}
		// Reached when no library file exists, when the code is not 200, or when the hashes
		// differ; the archive is saved to <filepath>/<type>.zip.
		if(whetherneeddownload) { 
			DownloadParameter downloadManager = new DownloadParameter();
			downloadManager.setSaveFilePath(SyreTroApplication.filepath
					+ File.separator + httpparams.getId() + ".zip");
			downloadManager.setTempFilePath(SyreTroApplication.filepath
					+ File.separator + "temp");
			DownLoadAccessser mDownLoadAccessser = new DownLoadAccessser(context,1);
		    downloadresponse = mDownLoadAccessser.execute(Constants.Analysis_Library_download, httpparams, downloadManager);
		}			
		// Success also needs a .bl or .pat file to be present afterwards; a saved zip on its own
		// does not pass this check.
		if(IsDownloadTheParseLibrary(type)&&downloadresponse){
			return true;
		}else{
			return false;
		}
		
	}

	private Boolean IsDownloadTheParseLibrary(int devicetype) {
		
		File f1 = new File(SyreTroApplication.filepath +"/"+ devicetype +".bl");
		File f2 = new File(SyreTroApplication.filepath +"/"+ devicetype +".pat");
		LogUtil.d("", "f1.path===  "+f1.getPath());
		// Returns false only when both files are missing; either one being present gives true.
		if (!f1.exists() && !f2.exists()) {
			return false;
		}
		return true;
	}
	
	/*********************************** 终端的特殊命令 ************************************************************************/
	
	public String creatDooYajsonstring(int set , int val , JSONObject devJson){
		// Unlike the other builders, this adds no parsefile or patternfile. Set 1 and val 2 yield
		// {"command":"action","duya_req_t":{"set":1,"val":2}}.
		JsonObject in = new JsonObject();
		JsonObject duya_req_t = new JsonObject();
		in.addProperty("command","action");
		duya_req_t.addProperty("set", set);
		duya_req_t.addProperty("val", val);
		in.add("duya_req_t", duya_req_t);
		return in.toString();
	}
	
}
