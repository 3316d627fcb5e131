/*
 * Boolean checks on whether named applications are installed and named processes are up.
 */
package com.nokia.nfmt.util;

public interface MonitorZookeeperApps {

	boolean isApplicationInstalled(String application);

	boolean isEsmServiceInstalled();

	boolean isEsmServiceUp();

	boolean isProcessUp(String application, String processName);
}
