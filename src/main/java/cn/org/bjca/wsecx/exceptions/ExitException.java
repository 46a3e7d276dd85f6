/*
 * A checked exception carrying no message or cause; callers can tell it apart only by type.
 */
package cn.org.bjca.wsecx.exceptions;

public class ExitException extends Exception {
}
