/*
 * Picks which of three port names to display. setUserPreferredPortLabel records a preference code
 * from a string, and getUserPreferredPortLabel returns the name that matches that code.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.adaptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LayoutUtils
{

	private static final int PORT_NATIVE_NAME = 1;
	private static final int PORT_RELATIVE_NAME = 2;
	private static final int PORT_UNSERDEFINED_NAME = 3;

	
	/*
	 * Maps the port name preference to the port label used for display
	 */
	public void setUserPreferredPortLabel(String portLabel)
	{
		// An unrecognised string leaves the previous preference unchanged. A null label throws
		// NullPointerException from equals.
		if(portLabel.equals("nativeName"))
		{
			preferredPortLabel = PORT_NATIVE_NAME;
		}
		else if(portLabel.equals("relativeName"))
		{
			preferredPortLabel = PORT_RELATIVE_NAME;
		}
		if(portLabel.equals("userDefinedName"))
		{
			preferredPortLabel = PORT_UNSERDEFINED_NAME;
		}
		
	}
	
	public String getUserPreferredPortLabel(String nativeName, String relativeName, String userDefinedName)
	{
		// There is no fallback. If the preference is relative and relativeName is null, the result
		// is "" even when nativeName is set.
		String userPrefPortLabel = "";
		if(preferredPortLabel == PORT_NATIVE_NAME)
		{
			if(nativeName != null)
				userPrefPortLabel = nativeName;
		}
		else if(preferredPortLabel == PORT_RELATIVE_NAME)
		{
			if(relativeName != null)
				userPrefPortLabel = relativeName;
		}
		else if(preferredPortLabel == PORT_UNSERDEFINED_NAME)
		{
			if(userDefinedName != null)
				userPrefPortLabel = userDefinedName;
		}
		
		return userPrefPortLabel;
	}
	//default to PORT_NATIVE_NAME
	
	int preferredPortLabel = PORT_NATIVE_NAME;
	
	
	static Logger log = LoggerFactory.getLogger(LayoutUtils.class.getName());
	
	
	
}
