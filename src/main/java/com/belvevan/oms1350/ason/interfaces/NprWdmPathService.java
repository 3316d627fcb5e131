package com.belvevan.oms1350.ason.interfaces;

import java.util.List;

public interface NprWdmPathService {

	void getOtnPathIds(Integer number);
	List<Integer> getSncIds(Integer number);
}
