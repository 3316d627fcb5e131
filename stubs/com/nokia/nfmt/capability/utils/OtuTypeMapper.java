package com.nokia.nfmt.capability.utils;

import org.springframework.stereotype.Component;

import java.util.ArrayList;

/**
 * Stand-in for the card capability service's OTU structure catalogue (the ordered components of
 * each OTU structure), which is not available here. Its catalogue holds no OTU structure: every
 * OTU type has no component (an empty list).
 */
@Component("otuTypeMapper")
public class OtuTypeMapper {
	public ArrayList<OtuTypeComponent> getOrderedOtuTypeComponentList(String otuType) {
		return new ArrayList<>();
	}
}
