package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;

/** The load plan (channel usage) of an OTS physical connection. */
public interface LoadPlanHelper {

	/**
	 * bandId selects the WDM band; the width is passed back with each channel.
	 */
	NprResponse getLoadPlanOfOts(Integer connectId, Integer bandId, String applicableTo, Integer width, String requestId);
}
