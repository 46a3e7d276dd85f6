/*
 * Base reply class. It holds the flag, message type, result, code, message and result-form strings
 * that every subclass inherits.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * 实体类
 * 
 */
public class Entity implements Serializable {

	private static final long serialVersionUID = 1L;


	public String	flag;
	
	public String  msgType;

	public String	result;

	public String	code;
	
	public String message;
	
	public String resultForm;
}
