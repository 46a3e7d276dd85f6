/*
 * Stand-in for the TUTK SDK's byte helpers (com.tutk.IOTC.Packet): the IO-control structures are
 * little-endian.
 */
package com.tutk.IOTC;

public class Packet {

	public static int byteArrayToInt_Little(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
	}

	public static byte[] intToByteArray_Little(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}
}
