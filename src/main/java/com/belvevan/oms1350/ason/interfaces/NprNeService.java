package com.belvevan.oms1350.ason.interfaces;

import java.util.Set;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.common.VNEData;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import java.util.List;
import java.util.Map;

public interface NprNeService {

	/** The ids of the objects handled by the job. */
	List<Long> getNeList(long jobHandle);


	void command(Ne ne, String value, String value2);
	NprResponse command(Object value, String value2, String value3, String value4);
	NprResponse command(Object value, String value2, String value3, String value4, long number);
	Set<Long> getAssociatedJobList(long number);
	Map<String, List<Map<String, String>>> getVNEEquipList();
	Map<String, List<Map<String, String>>> getVNEPortList();
	boolean isDeletable(Integer number);
	String isDeletable(int number, Integer number2);
	String isRemovable(Integer number);
	String isRemovable(int number, Integer number2);
	List<Map<String, String>> processNeInfoSorting(List<Map<String,String>> list);
	List<Map<String, String>> processNodeInfoSorting(List<Map<String,String>> list);
	List<String> processVNEData(VNEData vNEData, List<String> list);
	NprResponse reinitialiseSemaphoresType(String value);
}
