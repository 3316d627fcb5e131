package com.belvevan.oms1350.ason.service;

import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberLengthSource;

/** Sets the fiber characteristics of OTS physical connections. */
public interface ModifyOtsFiberCharService {

	/** Sets the fiber length and span loss of the port's fiber, as measured at the given time (an OTDR scan). */
	void modifyOtdrFiberCharacteristics(int portId, float fiberLength, FiberLengthSource source, float spanLoss, long measureTime);
}
