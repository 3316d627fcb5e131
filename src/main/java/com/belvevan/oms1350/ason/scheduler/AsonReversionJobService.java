package com.belvevan.oms1350.ason.scheduler;

import java.util.List;
import java.util.Map;

public interface AsonReversionJobService {

	String delete(Long number);
	void findJobDetails(Long number);
	Object sendNotifToUpdateJobPage(Long number, Map<String,String> map);
	void updateDbConnectionParameter(List<Long> list, Map<String,String> map);
}
