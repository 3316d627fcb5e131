/*
 * Created by the caller of a request and passed through the factory to the request and to each
 * command it builds, so they all share this one instance and its additionalInfo map.
 * AbstractCmdRequest reads the object acted upon from here.
 */
package com.nokia.oms.cmd;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the caller of a request hands to its commands: the object acted upon, the job and task,
 * and free additional values.
 */
public class CmdRequestCallingContext {

	private OtnObject objectActedUpon;
	/**
	 * Starts as an empty map; the setter can replace it, including with null.
	 */
	private Map<String, Object> additionalInfo = new HashMap<String, Object>();
	/**
	 * The job and task ids are 0 until set.
	 */
	private long jobid;
	private long jobtaskId;
	private String userRequestId;
	/**
	 * A back reference to the request that is working on this context; null until set.
	 */
	private CmdRequest workingRequest;

	public OtnObject getObjectActedUpon() {
		return objectActedUpon;
	}

	public void setObjectActedUpon(OtnObject objectActedUpon) {
		this.objectActedUpon = objectActedUpon;
	}

	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Map<String, Object> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public long getJobid() {
		return jobid;
	}

	public void setJobid(long jobid) {
		this.jobid = jobid;
	}

	public long getJobtaskId() {
		return jobtaskId;
	}

	public void setJobtaskId(long jobtaskId) {
		this.jobtaskId = jobtaskId;
	}

	public String getUserRequestId() {
		return userRequestId;
	}

	public void setUserRequestId(String userRequestId) {
		this.userRequestId = userRequestId;
	}

	public CmdRequest getWorkingRequest() {
		return workingRequest;
	}

	public void setWorkingRequest(CmdRequest workingRequest) {
		this.workingRequest = workingRequest;
	}
}
