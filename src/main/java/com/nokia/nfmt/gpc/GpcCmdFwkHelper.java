/*
 * Builds a command-framework request for a verb, makes it the calling context's working request,
 * stores it, calls its executeDoWrite and then stores its request entity, all in one transaction
 * on the otnAsonTransactionManager. The request is returned so the caller can go on to send it.
 */
package com.nokia.nfmt.gpc;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms.cmd.exception.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class GpcCmdFwkHelper {
	private static Logger LOG = LoggerFactory.getLogger(GpcCmdFwkHelper.class);

	/**
	 * Creates a request, stores it, executes its writes and saves its entity.
	 * Be cautioned : this class requires AbstractCmdRequest
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public CmdRequest createAndStoreRequest(CommandRequestFactory requestFactory, CmdRequestCallingContext context,
			String cmdVerb, RequestCompletionCallback callback) throws ValidationException {
		// create the request.

		CmdRequest request = requestFactory.create(cmdVerb, context, callback);
		context.setWorkingRequest(request);

		LOG.trace("Request Generated:{} ID = {}", request.getRequestVerb(), request.getRequestId());
		// Parameters are evaluated even when trace logging is off, so getCommandGroups must return
		// a non-null collection here.
		LOG.trace("Number of groups : {}", request.getCommandGroups().size());
		request.storeRequest();
		// commit the writes
		request.executeDoWrite();

		// store to database
		AbstractCmdRequest req = (AbstractCmdRequest) request;
		// The cast fails with ClassCastException if the factory built a request that does not
		// extend AbstractCmdRequest; as an unchecked exception it makes Spring roll back the
		// transaction.
		req.getStorageMgr().store(req.getRequestEntity());

		return request;

	}
}
