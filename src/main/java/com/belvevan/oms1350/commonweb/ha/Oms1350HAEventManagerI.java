package com.belvevan.oms1350.commonweb.ha;

import com.nokia.oms1350.fileutils.HAState;

public interface Oms1350HAEventManagerI {

	boolean waitToBecomeActive();
	void haStateChanged(HAState arg0, HAState arg1);
	boolean isActive();
	boolean isDBInReadWrite();
	boolean isHotStandby();
	boolean isStandBy();
	void publishDBStateChange();
}
