/*
 * A checked exception with no message or cause, so only its type tells callers anything.
 */
package cn.org.bjca.wsecx.exceptions;

public class Base64DecodeException extends Exception {
}
