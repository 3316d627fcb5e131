package com.nokia.oms.cmd;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.List;

/**
 * A request made of command groups, created by the {@link CommandRequestFactory}.
 */
public interface CmdRequest {

	String getRequestVerb();

	long getRequestId();

	int getExecutionStatus();

	OtnObject getObjectActedUpon();

	CmdRequestCallingContext getCallingContext();

	List<CmdGroup> getCommandGroups();

	/**
	 * Used as storeRequest, then executeDoWrite, then commitDoWrite, as AbstractCmdRequest
	 * implements them.
	 */
	void storeRequest();

	void executeDoWrite();

	void commitDoWrite();
}
