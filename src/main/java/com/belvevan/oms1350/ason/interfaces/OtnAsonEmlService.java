package com.belvevan.oms1350.ason.interfaces;

import java.util.List;
import java.util.Map;

public interface OtnAsonEmlService {

	void handleEmlEvent(Map<String,String> map);
	void handleEmlEvents(List<Map<String,String>> list);
	void handleSncRerouteEvent(Map<String,String> map);
}
