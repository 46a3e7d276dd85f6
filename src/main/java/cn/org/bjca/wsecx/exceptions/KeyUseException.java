/*
 * A checked exception that carries only a message and no cause.
 */
package cn.org.bjca.wsecx.exceptions;

public class KeyUseException extends Exception {
	public KeyUseException(String detailMessage){
		super(detailMessage);
	}
	
}
