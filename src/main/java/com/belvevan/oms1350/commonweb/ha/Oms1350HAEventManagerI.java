package com.belvevan.oms1350.commonweb.ha;

import com.nokia.oms1350.fileutils.HAState;

/** The high availability role of this server and of its database. */
public interface Oms1350HAEventManagerI {

	boolean waitToBecomeActive();
	/**
	 * Receives the state before and after a change.
	 */
	void haStateChanged(HAState oldState, HAState newState);
	boolean isActive();
	boolean isDBInReadWrite();
	boolean isHotStandby();
	boolean isStandBy();
	void publishDBStateChange();
}
