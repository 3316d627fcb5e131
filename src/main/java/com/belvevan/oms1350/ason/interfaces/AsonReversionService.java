package com.belvevan.oms1350.ason.interfaces;

import java.util.Set;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import java.util.Map;

public interface AsonReversionService {

	String delete(Long number);
	Object findJobDetails(Long number);
	Map<String, Object> getAllConnsForJob(String value, String value2);
	Set<Long> getAssociatedJobId(Long number);
	Map<String, Object> reschedule(Long number, Map<String,Object> map);
	NprResponse scheduleAsonReversion(JobScheduleWrapper jobScheduleWrapper, String value);
}
