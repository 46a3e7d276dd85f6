/*
 * Holds a push message's description and a nested CustomContent with msgType and urlAddr. Field
 * names match the JSON keys, custom_content with its underscore included, so renaming a field
 * breaks that match.
 */
package com.syretro.androidphone.receiver.bean;

/**
 * 百度透传消息：{"description":..., "custom_content":{"msgType":..., "urlAddr":...}}
 */
public class PushMessage {
	private String description;
	private CustomContent custom_content;

	public String getDescription() {
		return description;
	}

	public CustomContent getCustom_content() {
		return custom_content;
	}

	public static class CustomContent {
		private String msgType;
		private String urlAddr;

		public String getMsgType() {
			return msgType;
		}

		public String getUrlAddr() {
			return urlAddr;
		}
	}
}
