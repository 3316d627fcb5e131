package com.nokia.umc.discovery;

/**
 * Told of each change under a watched discovery path: the operation, the node and its data.
 */
public interface WatcherCallback {

	/**
	 * The data is typed Object, so implementations must check its type before use.
	 */
	void execute(String operation, String node, Object data);
}
