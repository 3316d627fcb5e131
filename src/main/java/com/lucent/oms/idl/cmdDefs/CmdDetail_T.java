/*
 * Holds one name and value pair from a command's details.
 */
package com.lucent.oms.idl.cmdDefs;

public final class CmdDetail_T {

	public String name;
	public String value;
}
