package com.nokia.oms.cmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Creates a command request from its verb: the verb is the simple class name of a prototype
 * request bean (an AbstractCmdRequest), which gets the verb, the calling context and the callback.
 */
@Component("CommandRequestFactory")
public class CommandRequestFactoryImpl implements CommandRequestFactory {

	private static final Logger LOG = LoggerFactory.getLogger(CommandRequestFactoryImpl.class);

	@Autowired
	private ApplicationContext applicationContext;

	@Override
	public CmdRequest create(String requestVerb, CmdRequestCallingContext ctx, RequestCompletionCallback callback) {
		for (String name : applicationContext.getBeanNamesForType(AbstractCmdRequest.class)) {
			Class<?> type = applicationContext.getType(name);
			if (type != null && ClassUtils.getUserClass(type).getSimpleName().equals(requestVerb)) {
				AbstractCmdRequest request = applicationContext.getBean(name, AbstractCmdRequest.class);
				request.setRequestVerb(requestVerb);
				request.setCallingContext(ctx);
				request.setRequestCompletionCallback(callback);
				LOG.debug("Created request {} ({}) for verb {}", request.getRequestId(), name, requestVerb);
				return request;
			}
		}
		throw new IllegalArgumentException("No command request for verb " + requestVerb);
	}
}
