/*
 * Holds the text fields of a request header: request tag, client location, user, GUI tag and
 * client name.
 */
package com.lucent.oms.idl.SbnConnmgnt;

public final class SbnConnRequestHeader {

	public String reqTag;
	public String clientLocation;
	public String clientUser;
	public String guiTag;
	public String clientName;
}
