/*
 * Keeps a wrapped exception in its own field for getCause; the message-only constructor leaves
 * that cause null.
 */
package cn.org.bjca.wsecx.exceptions;

public class RSASignException extends Exception {
	Exception cause;
	
	public RSASignException(String detailMessage,Exception cause){
		super(detailMessage);
		this.cause = cause;
	}
	
	public RSASignException(String detailMessage){
		super(detailMessage);
	}
	
	public Throwable getCause(){
		return cause;
	}

}
