/*
 * Sends air-conditioner commands through the Broadlink NetworkAPI held on the application class.
 * controlBLAir queries device status first, and only when that succeeds does it pass the returned
 * cookies to the command builder chosen by state. controlstatus then sends the built command and
 * returns the response as JSON text.
 */
package com.syretro.androidphone.util.broadlinkcontrol;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.net.utils.LogUtil;

import org.json.JSONObject;

public class BLAirconditionControlUtil {
	
	/**
	 * JSON key read from each SDK response; controlBLAir treats 0 as a successful status query.
	 */
	private String CODE = "code"; 
	private String STATUS = "status"; 
	
	/**
	 * state selects the command: 1 power, 2 temperature, 3 mode, 4 fan speed and 5 power query,
	 * and argv is written as the command's val. Returns the control response, the status response
	 * when its code is not 0, or an empty string for any other state.
	 */
	public String controlBLAir(JSONObject jo,int state,int argv){
		NetworkAPI mBlNetwork = SyreTroApplication.mBlNetwork; 
		
		BroadlinkControlUtil blc = new BroadlinkControlUtil();
		JsonObject jo2 = new JsonObject();
		JsonObject jo3 = new JsonObject();
		String  deviceinfojsonstring = blc.devicejsonstring(jo);
		blc.creatcontroljsonstring(0, 0, jo);
		String commandvalue;
		
		String refreshresult = mBlNetwork.dnaDevStatus(deviceinfojsonstring, "");
		
		JsonObject retresult = new JsonParser().parse(refreshresult).getAsJsonObject();
		int code = retresult.get(CODE).getAsInt();
		LogUtil.d("", "refreshresult== "+refreshresult);
		if (code == 0) {
			// Kept as JSON array text so it can be spliced unquoted into the outer command object.
			String cookies = retresult.get("cookies").getAsJsonArray().toString();
			
			switch (state) {
			case 1:
				//开关
				commandvalue = setpwr(cookies, argv);
				String control1 = controlstatus(commandvalue, deviceinfojsonstring, mBlNetwork);
				
				
				return control1;
			case 2:
				//温度
				commandvalue = settemp(cookies, argv);
				String control2 = controlstatus(commandvalue, deviceinfojsonstring, mBlNetwork);
				
				return control2;
				
			case 3:
				//模式
				commandvalue = setmode(cookies, argv);
				String control3 = controlstatus(commandvalue, deviceinfojsonstring, mBlNetwork);
				
				return control3;
			case 4:
				//风速
				commandvalue = setSpeed(cookies, argv);
				String control4 = controlstatus(commandvalue, deviceinfojsonstring, mBlNetwork);
				
				return control4;
			case 5:
				//查询开关状态
				commandvalue = getpwr(cookies, argv);
				String control5 = controlstatus(commandvalue, deviceinfojsonstring, mBlNetwork);
				
				
				return control5;
			default:
				return "";
			}
		} else {
			return retresult.toString();
		}
	}
	
	private String controlstatus(String commandvalue,
			String deviceinfojsonstring,NetworkAPI mBlNetwork) {
		 JsonObject jo2 = new JsonObject();
		
		String controlresult = mBlNetwork.dnaDevControl(deviceinfojsonstring, "", commandvalue);
		
		JsonObject retresult = new JsonParser().parse(controlresult).getAsJsonObject();
		retresult.get(CODE).getAsInt();
		
		return retresult.toString();
		
	}

	public String setpwr(String cookies,int val) {
		// For cookies ["c"] and val 1 the result is
		// {"cookies":["c"],"cmd":"{\"srvs\":\"1.1.1\",\"method\":\"set_pwr\",\"param\":{\"pwr\":[{\"idx\":1,\"val\":1,\"enum\":[1,2]}]}}"};
		// each \\\" in the source becomes \" so the inner object stays inside one string.
		String control = "{\"cookies\":"+cookies+",\"cmd\":"+"\"{\\\"srvs\\\":"+"\\\"1.1.1\\\","+"\\\"method\\\":"+"\\\"set_pwr\\\","+"\\\"param\\\":"+"{\\\"pwr\\\":"+"[{\\\"idx\\\":"+1+","+"\\\"val\\\":"+val+","+"\\\"enum\\\":"+"[1,2]"+"}]}}\""+"}";
		return control;
	}
	
	public String getpwr(String cookies,int val) {
		// Same shape as setpwr, but with method get_pwr.
		String control = "{\"cookies\":"+cookies+",\"cmd\":"+"\"{\\\"srvs\\\":"+"\\\"1.1.1\\\","+"\\\"method\\\":"+"\\\"get_pwr\\\","+"\\\"param\\\":"+"{\\\"pwr\\\":"+"[{\\\"idx\\\":"+1+","+"\\\"val\\\":"+val+","+"\\\"enum\\\":"+"[1,2]"+"}]}}\""+"}";
		return control;
	}
	
	public String settemp(String cookies,int val) {
		// The temperature entry carries up 31 and low 16 after val; the spaces before the values
		// are JSON whitespace and do not change the parsed result.
		String control = "{\"cookies\":"+cookies+",\"cmd\":"+"\""+"{"+"\\\"srvs\\\":"+"\\\"1.1.1\\\","+"\\\"method\\\":"+"\\\"set_temp\\\","+"\\\"param\\\":"+"{\\\"temp\\\":"+"[{\\\"idx\\\":"+" 1"+"," +
				"\\\"val\\\":"+" "+val+"," +
				"\\\"up\\\":"+" 31"+"," +
				"\\\"low\\\":"+" 16"+"" +
				"}" +
				"]" +
				"}" +
				"}\""+"}";
		return control;
	}
	
	public String setmode(String cookies,int val) {
		// Same layout as settemp under method set_mode and key mode, including the up and low
		// fields.
		String control = "{\"cookies\":"+cookies+",\"cmd\":"+"\""+"{"+"\\\"srvs\\\":"+"\\\"1.1.1\\\","+"\\\"method\\\":"+"\\\"set_mode\\\","+"\\\"param\\\":"+"{\\\"mode\\\":"+"[{\\\"idx\\\":"+" 1"+"," +
				"\\\"val\\\":"+" "+val+"," +
				"\\\"up\\\":"+" 31"+"," +
				"\\\"low\\\":"+" 16"+"" +
				"}" +
				"]" +
				"}" +
				"}\""+"}";
		return control;
	}
	
	public String setSpeed(String cookies,int val) {
		// Fan speed is sent as method set_mark with key mark, in the settemp layout.
		String control = "{\"cookies\":"+cookies+",\"cmd\":"+"\""+"{"+"\\\"srvs\\\":"+"\\\"1.1.1\\\","+"\\\"method\\\":"+"\\\"set_mark\\\","+"\\\"param\\\":"+"{\\\"mark\\\":"+"[{\\\"idx\\\":"+" 1"+"," +
				"\\\"val\\\":"+" "+val+"," +
				"\\\"up\\\":"+" 31"+"," +
				"\\\"low\\\":"+" 16"+"" +
				"}" +
				"]" +
				"}" +
				"}\""+"}";
		return control;
	}
	
}
