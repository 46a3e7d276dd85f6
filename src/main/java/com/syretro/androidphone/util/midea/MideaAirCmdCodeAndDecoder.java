/*
 * Turns a hex response held in a CmdControl into an AirCmdDev. decodeControlInCmd strips the
 * framing characters and then reads power, mode and temperature, wind and sleep from fixed
 * positions, using the static helpers getWind and getModeTemp.
 */
package com.syretro.androidphone.util.midea;

public class MideaAirCmdCodeAndDecoder {

	public static String getWind(String cmd_wind) {
		// The text is parsed as hex: 0x65 and 0x66 map to "1", 1–40 to "2", 41–60 to "3", and
		// every other value, including 0 and anything above 80, to "4". For example, "28" is 40
		// and gives "2".
		int cmd_i = Integer.valueOf(cmd_wind, 16);
		String va = "";
		if (cmd_i == 0x66 || cmd_i == 0x65) {
			va = "1";
		} else if (cmd_i <= 40 && cmd_i > 0) {
			va = "2";
		} else if (cmd_i <= 60 && cmd_i > 40) {
			va = "3";
		} else if (cmd_i <= 80 && cmd_i > 60) {
			va = "4";
		} else {
			va = "4";
		}
		return va;
	}

	public AirCmdDev decodeControlInCmd(CmdControl cmd) {
		AirCmdDev dev = new AirCmdDev();
		int len = cmd.getResCmd().length();
		// The first 28 and last 4 characters are dropped, so a response shorter than 32 characters
		// throws StringIndexOutOfBoundsException.
		String message = cmd.getResCmd().substring(28, len - 4);
        dev.setOpenFlag(message.substring(1,2).equals("1")?"01":"00");
        String[] modeAndtemp = getModeTemp(message.substring(2, 4));
        dev.setSleepType("0"+message.substring(7,8));
		dev.setMode(modeAndtemp[0]);
		dev.setSet_temp(modeAndtemp[1]);
		dev.setWind(getWind(message.substring(4,6)));
		return dev;
	}

	// 高3位为模式，低4位为温度（偏移16）
	public static String[] getModeTemp(String cmd_ModelTemp) {
		String[] value = new String[2];
		// The byte is padded to eight bits. For example, "B6" is 10110110: mode bits "101" give
		// "5", bit index 3 is skipped, and "0110" is 6, so 6 + 16 gives "22".
		String modelTemp = Integer.toBinaryString(Integer.valueOf(cmd_ModelTemp, 16));
		switch (modelTemp.length()) {
		case 7:
			modelTemp = "0" + modelTemp;
			break;
		case 6:
			modelTemp = "00" + modelTemp;
			break;
		case 1:
			modelTemp = "0000000" + modelTemp;
			break;
		default:
			while (modelTemp.length() < 8) {
				modelTemp = "0" + modelTemp;
			}
			break;
		}

		String mode = modelTemp.substring(0, 3);
		String temp = modelTemp.substring(4, modelTemp.length());
		if (mode.equals("000")) {
			value[0] = "0";
		} else if (mode.equals("001")) {
			value[0] = "1";
		} else if (mode.equals("010")) {
			value[0] = "2";
		} else if (mode.equals("100")) {
			value[0] = "3";
		} else if (mode.equals("011")) {
			value[0] = "4";
		} else if (mode.equals("101")) {
			value[0] = "5";
		}
		int tData = Integer.valueOf(temp,2)+17-1;
		value[1] = tData+"";
		return value;
	}

}
