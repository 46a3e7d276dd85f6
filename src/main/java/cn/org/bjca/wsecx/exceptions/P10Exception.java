/*
 * Keeps a wrapped exception in its own field for getCause; built with a message alone, getCause
 * returns null.
 */
package cn.org.bjca.wsecx.exceptions;

public class P10Exception extends Exception {
	Exception cause;
	
	public P10Exception(String detailMessage,Exception cause){
		super(detailMessage);
		this.cause = cause;
	}
	
	public P10Exception(String detailMessage){
		super(detailMessage);
	}
	
	public Throwable getCause(){
		return cause;
	}

}
