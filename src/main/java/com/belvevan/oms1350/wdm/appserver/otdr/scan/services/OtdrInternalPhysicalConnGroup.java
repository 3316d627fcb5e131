/*
 * Holds one physical connection picked for scheduled OTDR scanning: its job schedule, name, id,
 * type, the two A-side port labels, job detail id, and scan groups keyed by string. Only the
 * connection type can change after construction.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OtdrInternalPhysicalConnGroup {


	private JobScheduleWrapper jobScheduleWrapper;
	private String connectionName;
	private String connectionType;
	private Integer connectionId;
	/**
	 * LinkedHashMap keeps the keys in the order the caller's map yields them.
	 */
	private Map<String,List<ScanGroup>> scanGrpMap =new LinkedHashMap<String,List<ScanGroup>>();
	private String aPortLabel;
	private String a2PortLabel;
	private Long jobDetailId;

	public OtdrInternalPhysicalConnGroup( JobScheduleWrapper jobScheduleWrapperIn,String connNameIn,Integer connIdIn,String connTypeIn, Map<String,List<ScanGroup>> scanGrpMapIn, String aPortLabelIn, 
			String a2PortLabelIn,Long jobDetailId){
		this.jobScheduleWrapper = jobScheduleWrapperIn;
		this.connectionName = connNameIn;
		this.connectionId = connIdIn;
		this.connectionType = connTypeIn;
		// Copies the entries, not the lists, so the lists stay shared with the caller; a null map
		// throws NullPointerException.
		this.scanGrpMap.putAll(scanGrpMapIn);		
		this.aPortLabel = aPortLabelIn;
		this.a2PortLabel = a2PortLabelIn;
		this.jobDetailId = jobDetailId;

	}
	public JobScheduleWrapper getJobScheduleWrapper() {
		return jobScheduleWrapper;
	}
	public String getConnectionName() {
		return connectionName;
	}
	public Integer getConnectionId() {
		return connectionId;
	}
	/**
	 * Returns the live map, so changes made by callers alter this group.
	 */
	public Map<String,List<ScanGroup>> getScanGrpMap() {
		return scanGrpMap;
	}
	public String getaPortLabel() {
		return aPortLabel;
	}
	public String getA2PortLabel() {
		return a2PortLabel;
	}
	public Long getJobDetailId() {
		return jobDetailId;
	}
	public String getConnectionType() {
		return connectionType;
	}
	public void setConnectionType(String connTypeIn) {
		this.connectionType = connTypeIn;
	}

}
