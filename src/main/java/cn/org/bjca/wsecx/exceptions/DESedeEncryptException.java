/*
 * Keeps the wrapped exception in its own field, which getCause returns; the one-argument
 * constructor leaves that cause null.
 */
package cn.org.bjca.wsecx.exceptions;

public class DESedeEncryptException extends Exception {
	Exception cause;
	
	public DESedeEncryptException(String detailMessage,Exception cause){
		super(detailMessage);
		this.cause = cause;
	}
	
	public DESedeEncryptException(String detailMessage){
		super(detailMessage);
	}
	
	public Throwable getCause(){
		return cause;
	}

}
