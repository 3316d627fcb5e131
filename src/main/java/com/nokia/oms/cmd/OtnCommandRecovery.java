package com.nokia.oms.cmd;

import com.nokia.oms.cmd.entities.OtnCommandRequest;

import java.util.List;

/**
 * Finishes a stored request that was still running when the server stopped.
 */
public interface OtnCommandRecovery {

	/**
	 * aMsg is the stored request entity to finish.
	 */
	void executeRequestRecovery(OtnCommandRequest aMsg, Object nmlObjectInRecovery, List<Object> notAlignedEmlObjects);
}
