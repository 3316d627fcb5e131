/*
 * Declares one route optimization on a trail by id that returns an NprResponse.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface OtnTrailService {

	NprResponse optimizeCurrentRoute(Integer trailId, String command, String reqId, String jobUserName);
}
