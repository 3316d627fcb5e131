package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

/**
 * Response of a scheduler request: status and messages of the request it answers.
 */
public class SchedulerResponse extends WdmResponseImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no default constructor; every response is tied to the request it answers.
	 */
	public SchedulerResponse(WdmRequest request) {
		super(request);
	}
}
