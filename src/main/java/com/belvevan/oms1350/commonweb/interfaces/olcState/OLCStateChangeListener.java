package com.belvevan.oms1350.commonweb.interfaces.olcState;

import java.util.List;

public interface OLCStateChangeListener {

	void stateChanged(List<OLCStateData> olcStateList);
}
