/*
 * Subclass of Entity pairing one terminal version and one gateway version; both start as null.
 */
package com.syretro.net.model;

public class TerminalAndGatewayVersion extends Entity {
	
	private static final long serialVersionUID = 1L;

	public TerminalVersion terminalVersion;

	public GatewayVersion gatewayVersion;

}
