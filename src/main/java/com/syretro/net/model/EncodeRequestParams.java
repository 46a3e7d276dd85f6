/*
 * Request parameters whose string values pass through an encoding step before they are stored,
 * plus a login flag and an int array carried alongside them.
 */
package com.syretro.net.model;

import com.loopj.android.http.RequestParams;
import com.syretro.net.utils.Utils;

public class EncodeRequestParams extends RequestParams {

	private Boolean isLogin;

	/**
	 * Only this overload is overridden. Other RequestParams put variants store their values
	 * unencoded.
	 */
	@Override
	public void put(String key, String value)
	{
	    super.put(key, Utils.base64Encode(value));
	}
	
	private int[] synCode;
	public int[] getSynCode() {
		return synCode;
	}

	public void setSynCode(int[] synCode) {
		this.synCode = synCode;
	}

	public Boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(Boolean isLogin) {
		this.isLogin = isLogin;
	}
}
