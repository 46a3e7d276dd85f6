/*
 * Keeps a wrapped exception in its own field for getCause; the message-only constructor leaves
 * that cause null.
 */
package cn.org.bjca.wsecx.exceptions;

public class RSAVerifyException extends Exception {
	Exception cause;
	
	public RSAVerifyException(String detailMessage,Exception cause){
		super(detailMessage);
		this.cause = cause;
	}
	
	public RSAVerifyException(String detailMessage){
		super(detailMessage);
	}
	
	public Throwable getCause(){
		return cause;
	}

}
