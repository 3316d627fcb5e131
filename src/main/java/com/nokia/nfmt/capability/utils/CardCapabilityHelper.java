package com.nokia.nfmt.capability.utils;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;

public class CardCapabilityHelper {

	public Object generateAndGetTps(String arg0, String arg1, LayerRate arg2, CardStaticCapability arg3, Object arg4) {
		throw new UnsupportedOperationException("generateAndGetTps");
	}
}
