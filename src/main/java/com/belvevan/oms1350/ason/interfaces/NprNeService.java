/*
 * Contract for NE operations: commands in three overloads, deletion and removal checks, sorting of
 * NE and node info maps, VNE equipment and port lists, VNE data processing, and the jobs tied to a
 * connection.
 */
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


	/**
	 * The only command overload that returns nothing and takes no user name; a later overload adds
	 * a long job id.
	 */
	void command(Ne ne, String tagValue, String requestId);
	NprResponse command(Object target, String tagValue, String reqId, String jobUserName);
	NprResponse command(Object target, String tag, String reqId, String jobUserName, long jobId);
	Set<Long> getAssociatedJobList(long connId);
	Map<String, List<Map<String, String>>> getVNEEquipList();
	Map<String, List<Map<String, String>>> getVNEPortList();
	/**
	 * isDeletable returns a boolean when given only the NE id and a String in the form that also
	 * takes an int type; both isRemovable forms return a String.
	 */
	boolean isDeletable(Integer neId);
	String isDeletable(int type, Integer neId);
	String isRemovable(Integer neId);
	String isRemovable(int type, Integer neId);
	List<Map<String, String>> processNeInfoSorting(List<Map<String,String>> neInfoMap);
	List<Map<String, String>> processNodeInfoSorting(List<Map<String,String>> nodeInfoMap);
	/**
	 * Takes an error list together with the data and returns a list of strings.
	 */
	List<String> processVNEData(VNEData vNEData, List<String> errorList);
	NprResponse reinitialiseSemaphoresType(String tag);
}
