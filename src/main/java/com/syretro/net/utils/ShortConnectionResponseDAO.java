/*
 * Base callback for one short request: subclasses implement the start, success and finish hooks
 * and may override onFail, while this class holds the encoded request parameters and reports
 * missing ones through onFail.
 */
package com.syretro.net.utils;

import android.text.TextUtils;

import com.syretro.net.model.EncodeRequestParams;

public abstract class ShortConnectionResponseDAO  {
	/**
	 * 接口类型
	 */
	public int interfaceType = -1;
	/**
	 * 请求失败时调用
	 * @param e
	 */
	public void onFail(Exception e){
		if (TextUtils.isEmpty(e.getMessage())||"null".equals(e.getMessage())){
			e = new Exception("请求失败");
		}
	}
	/**
	 * 处理成功后返回信息
	 */
	public abstract void onSuccess(Object o);
	/**
	 * 接口开始执行的时候调用
	 */
	public abstract void onStart();
	/**
	 * 接口结束的时候调用
	 */
	public abstract void onFinish();
	/**
	 * 请求参数
	 */
	private EncodeRequestParams params;
	public EncodeRequestParams getParams(){
		if (params == null) {
			onFail(new Exception("请求参数为空"));
		}
		return params;
	}

	public  void setParams(EncodeRequestParams params){
		// Cleared first so a null argument leaves no earlier parameters behind.
		this.params = null;
		if (params == null) {
			onFail(new Exception("请求参数为空"));
		}else{
			this.params = params;
		}
	}
}
