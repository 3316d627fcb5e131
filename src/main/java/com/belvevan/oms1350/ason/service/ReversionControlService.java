package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.data.ReversionGroupDetail;
import com.nokia.oms1350.otn.ason.nml.entities.ReversionGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ReversionGroupState;
import java.util.List;
import java.util.Map;

import com.belvevan.oms1350.ason.common.NprResponse;
import org.springframework.web.context.request.ServletWebRequest;

/** Reversion groups of ASON connections: their life and the scheduled reversion of their members. */
public interface ReversionControlService {

	NprResponse createReversionGroup(String value, String value2, String value3, String value4);
	NprResponse deleteReversionGroups(long number, String value, ServletWebRequest servletWebRequest);
	List<ReversionGroupDetail> getReversionGroupDetails(Long number);
	NprResponse pauseJob(Long number);
	NprResponse rescheduleJob(Long number, String value);
	NprResponse resumeJob(Long number);
	NprResponse scanAndPerformReversion(Map<String, Object> jobData);
	List<ReversionGroup> getReversionGroups(ReversionGroupState state);
}
