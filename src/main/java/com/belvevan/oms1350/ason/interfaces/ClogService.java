/*
 * Declares one call that records a map of strings under a request id.
 */
package com.belvevan.oms1350.ason.interfaces;

import java.util.HashMap;

public interface ClogService {

	void addCLOGRecord(String reqId, HashMap<String,String> hashMap);
}
