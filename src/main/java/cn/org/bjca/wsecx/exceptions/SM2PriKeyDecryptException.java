/*
 * Checked exception for a failed SM2 private-key decryption, with an optional cause.
 */
package cn.org.bjca.wsecx.exceptions;

public class SM2PriKeyDecryptException extends Exception {

	Exception cause;

	public SM2PriKeyDecryptException(String detailMessage, Exception cause) {
		super(detailMessage);
		this.cause = cause;
	}

	public SM2PriKeyDecryptException(String detailMessage) {
		super(detailMessage);
	}
	
	/**
	 * Returns the stored field, which is null when no cause was passed.
	 */
	public Throwable getCause(){
		return cause;
	}

}
