/*
 * Starts a current-route sync for the NE with the given id.
 */
package com.nokia.nfmt.npr.sync.services;

public interface CurrentRouteSyncHelper {

	void triggerCurrentRouteSync(Integer neId);
}
