package com.nokia.umc.discovery;

/**
 * Registry of running process instances.
 */
public interface Discovery {

	void addListener(WatcherCallback callback, String path);

	/**
	 * Tells whether an instance of the named process is registered in the group.
	 */
	boolean isProcessInstanceAvailable(String processName, String groupName);
}
