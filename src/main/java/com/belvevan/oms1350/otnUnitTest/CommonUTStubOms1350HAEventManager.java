/*
 * Reports a fixed high-availability state: the node is active with its database read-write and is
 * never hot standby or standby, waitToBecomeActive answers false, and the state-change and publish
 * calls do nothing.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.commonweb.ha.Oms1350HAEventManagerI;
import com.nokia.oms1350.fileutils.HAState;

public class CommonUTStubOms1350HAEventManager implements Oms1350HAEventManagerI {

	@Override
	public boolean waitToBecomeActive() {
		return false;
	}

	@Override
	public void haStateChanged(HAState oldState, HAState newState) {
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public boolean isDBInReadWrite() {
		return true;
	}

	@Override
	public boolean isHotStandby() {
		return false;
	}

	@Override
	public boolean isStandBy() {
		return false;
	}

	@Override
	public void publishDBStateChange() {
	}
}
