/*
 * Stand-in for the TUTK IOTC SDK's LAN search result (com.tutk.IOTC.st_LanSearchInfo): one camera
 * that Camera.SearchLAN() found on this machine.
 */
package com.tutk.IOTC;

public class st_LanSearchInfo {
	public byte[] UID;
	public byte[] IP;
	public int port;
}
