/*
 * Declares node commands with and without a job id, a delete with an asynch flag, and deletion and
 * removal checks by NE id.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface NprNodeService {

	NprResponse command(Object target, String tagValue, String reqId, String jobUserName);
	NprResponse command(Object target, String tag, String reqId, String jobUserName, long jobId);
	NprResponse delete(Object target, String reqId, boolean asynch);
	boolean isDeletable(Integer neId);
	String isRemovable(Integer neId);
}
