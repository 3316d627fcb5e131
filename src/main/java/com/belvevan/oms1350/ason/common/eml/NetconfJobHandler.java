package com.belvevan.oms1350.ason.common.eml;

import java.util.Map;

public interface NetconfJobHandler {

	void handleGMREJobCreation(Map<String,String> map);
	void updateJob(String value);
}
