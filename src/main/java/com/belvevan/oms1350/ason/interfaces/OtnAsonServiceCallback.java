package com.belvevan.oms1350.ason.interfaces;

import java.util.Map;

public interface OtnAsonServiceCallback {

	Map<String,Object> getResponseData();
	void update(Map<String,Object> map);
}
