package com.nokia.nfmt.util;

public interface MonitorZookeeperApps {

	boolean isApplicationInstalled(String arg0);

	boolean isEsmServiceInstalled();

	boolean isEsmServiceUp();

	boolean isProcessUp(String arg0, String arg1);
}
