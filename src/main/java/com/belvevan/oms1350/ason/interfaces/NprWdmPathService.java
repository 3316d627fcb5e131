/*
 * Declares two lookups by WDM path id; only getSncIds returns data.
 */
package com.belvevan.oms1350.ason.interfaces;

import java.util.List;

public interface NprWdmPathService {

	void getOtnPathIds(Integer wdmPathId);
	List<Integer> getSncIds(Integer wdmPathId);
}
