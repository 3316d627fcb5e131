package com.belvevan.oms1350.wdm.appserver.corba;

/**
 * This interface's purpose is to provide handles to all the Corba services used
 * by the BackingBean via Spring Framework.
 */
public interface WdmCorbaInterface {

	/**
	 * Get the localHostName for the TomcatServer
	 * 
	 * @return the local host name
	 */
	public default String getLocalHostname() {
		// Fixed default name; implementations shown here do not override it.
		return "otntomcat";
	}
}
