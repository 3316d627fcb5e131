package com.belvevan.oms1350.ason.interfaces;

import com.nokia.oms1350.otn.ason.nml.entities.ClogActTbl;
import java.util.List;

public interface CommandLogOperation {

	String acknowleged(Integer number, String value);
	String archiveSessions(String value, String value2);
	List<ClogActTbl> getClogActData();
	String getClogActionNameFromId(Integer number);
	void publishToChannel(List<ClogActTbl> list);
	void publishToChannelArchive();
	String setPriority(Long number, int number2);
	String setPriorityList(List<Long> list, int number);
}
