/*
 * Stores a message and a wrapped exception; getCause returns the exception from this class's own
 * field.
 */
package cn.org.bjca.wsecx.exceptions;

public class RSAKeyPairException extends Exception {
	Exception cause;
	
	public RSAKeyPairException(String detailMessage,Exception cause){
		super(detailMessage);
		this.cause = cause;
	}
	
	public Throwable getCause(){
		return cause;
	}

}
