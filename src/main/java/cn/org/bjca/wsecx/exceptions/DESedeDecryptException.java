/*
 * Keeps the wrapped exception in its own field, which getCause returns; the one-argument
 * constructor leaves that cause null.
 */
package cn.org.bjca.wsecx.exceptions;

public class DESedeDecryptException extends Exception {
	Exception cause;
	
	public DESedeDecryptException(String detailMessage,Exception cause){
		super(detailMessage);
		this.cause = cause;
	}
	
	public DESedeDecryptException(String detailMessage){
		super(detailMessage);
	}
	
	public Throwable getCause(){
		return cause;
	}

}
