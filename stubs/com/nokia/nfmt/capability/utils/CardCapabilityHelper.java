package com.nokia.nfmt.capability.utils;

import java.util.ArrayList;
import java.util.List;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the card capability service's TP name generator (the TPs a port can hold at a
 * rate, from the card's capability data), which is not available here. Its catalogue holds no
 * card capability, so a port can hold no TP: the list is empty.
 */
@Component("utils.cardCapabilityHelper")
public class CardCapabilityHelper {
	public List<String> generateAndGetTps(String ptpName, String signalType, LayerRate rate, CardStaticCapability capability,
			Object options) {
		return new ArrayList<>();
	}
}
