/*
 * A checked exception carrying no message or cause; its type alone signals the condition.
 */
package cn.org.bjca.wsecx.exceptions;

public class AliasErrorException extends Exception {
}
