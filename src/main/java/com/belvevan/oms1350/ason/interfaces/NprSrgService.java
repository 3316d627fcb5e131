/*
 * Declares one command on an untyped object that takes a tag and a request id.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface NprSrgService {

	NprResponse command(Object nprNe, String tagValue, String requestId);
}
