/*
 * Pairs one raw hex response string with a type code that stays "01" unless the two-argument
 * constructor or setResType changes it.
 */
package com.syretro.androidphone.util.midea;

public class CmdControl {
	private String resCmd;

	private String resType = "01";

	public CmdControl() {
	}

	public CmdControl(String resCmd) {
		this.resCmd = resCmd;
	}

	public CmdControl(String resCmd, String resType) {
		this.resCmd = resCmd;
		this.resType = resType;
	}

	public String getResCmd() {
		return resCmd;
	}

	public void setResCmd(String resCmd) {
		this.resCmd = resCmd;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}
}
