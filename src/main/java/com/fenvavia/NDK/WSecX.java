/*
 * Android activity that loads the native wsecx library, then on creation asks it for a 1024-bit
 * RSA key pair and logs how many byte arrays came back and their lengths.
 */
package com.fenvavia.NDK;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.syretro.androidphone.R;

public class WSecX extends Activity {

	static {
		System.loadLibrary("wsecx"); //wsecx.so库名
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountnum_activity);
		byte[][] ret = WSecX.genRSAKeyPair(1024);
		Log.e("ret", ret ==null?"null":ret.length+"");
		// Reads exactly eight entries, so the native result must hold at least eight non-null
		// arrays.
		for(int i =0;i<8;i++) {
			byte[] b = ret[i];
			Log.e("xxx", b.length + "");
		}
	}
	protected static String getHexString(byte[] b){
	    String ret = "";
	    for (int i = 0; i < b.length; i++){
	         // Masking with 0xFF maps -1 to ff, and a single digit gets a leading zero, so 10
	         // gives 0A.
	         String hex = Integer.toHexString(b[i] & 0xFF);
	         if (hex.length() == 1) {
	          hex = '0' + hex;
	         }
	         ret += hex.toUpperCase();
	        }
	    return ret;
	         }
	public static native String testLog();
	public static native void encrypt(byte[] b);
	public static native int genRSA();
	public static native byte[][] genRSAKeyPair(int size);
	
}
