package com.nokia.oms.cmd;

import java.util.Map;

/**
 * Where a command is sent: the adapter name and extra routing values.
 */
public class TargetLocatorInfo {

	/**
	 * Set by TargetLocatorHelperImpl to "EML_<domain>_SNA" for the EML domain of the NE.
	 */
	public String adapterName;
	/** Raw: the commands fill it with String-valued and with Object-valued maps. */
	@SuppressWarnings("rawtypes")
	public Map additionalInfo;

	@Override
	public String toString() {
		return "TargetLocatorInfo [adapterName=" + adapterName + ", additionalInfo=" + additionalInfo + "]";
	}
}
