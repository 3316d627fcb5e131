package com.nokia.nfmt.capability.model;

/**
 * How the ports of a card type are named: the pattern that break-out port names match, and the
 * deliminator between the parent port name and the break-out index.
 */
public class PortDescription {
	/**
	 * Public fields with no defaults. Each is null until assigned.
	 */
	public String breakOutPortPattern;
	public String breakOutPortDeliminator;
}
