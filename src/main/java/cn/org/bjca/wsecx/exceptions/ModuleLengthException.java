/*
 * A checked exception that carries only a message and no cause.
 */
package cn.org.bjca.wsecx.exceptions;

public class ModuleLengthException extends Exception {
	public ModuleLengthException(String detailMessage){
		super(detailMessage);
	}
	
}
