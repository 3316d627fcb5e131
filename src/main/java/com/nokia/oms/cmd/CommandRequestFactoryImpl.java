package com.nokia.oms.cmd;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Creates a command request from its verb: the verb is the simple class name of a prototype
 * request bean (an AbstractCmdRequest), or an action followed by that name, as SetCardLicenseReq
 * is Set and the request CardLicenseReq. The request gets the verb, the calling context, the
 * callback, the command store and the transport; a verb ending in Req or Request gets one group of
 * the command its name gives (SetCardLicenseCmd, OtdrProfileGetterCmd for OtdrProfileGetterRequest),
 * one command for each object the request names. A verb that begins with the name of a request
 * less its Request, as OtdrPortAssociationConfig of OtdrPortAssociationRequest, gets that request
 * and the group of the command named by the same beginning (OtdrPortAssociationCmmand).
 */
@Component("CommandRequestFactory")
public class CommandRequestFactoryImpl implements CommandRequestFactory {

	private static final Logger LOG = LoggerFactory.getLogger(CommandRequestFactoryImpl.class);

	@Autowired
	private ApplicationContext applicationContext;

	@Override
	public CmdRequest create(String requestVerb, CmdRequestCallingContext ctx, RequestCompletionCallback callback) {
		String found = null;
		// Matches on the simple class name, not the bean name. An exact match wins at once;
		// otherwise the longest suffix wins, so SetCardLicenseReq picks CardLicenseReq over a
		// shorter LicenseReq.
		for (String name : applicationContext.getBeanNamesForType(AbstractCmdRequest.class)) {
			String simpleName = simpleName(name);
			if (simpleName.equals(requestVerb)) {
				found = name;
				break;
			}
			// The empty name of an untyped bean would end every verb, so it is skipped.
			if (!simpleName.isEmpty() && requestVerb.endsWith(simpleName)
					&& (found == null || simpleName.length() > simpleName(found).length())) {
				found = name;
			}
		}
		String commandStem = null;
		if (found == null) {
			for (String name : applicationContext.getBeanNamesForType(AbstractCmdRequest.class)) {
				String simpleName = simpleName(name);
				// 7 is the length of Request. The first such bean in name order wins, not the
				// longest stem.
				if (simpleName.endsWith("Request") && requestVerb.startsWith(simpleName.substring(0, simpleName.length() - 7))) {
					found = name;
					commandStem = simpleName.substring(0, simpleName.length() - 7);
					break;
				}
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("No command request for verb " + requestVerb);
		}
		// The setters below change this bean, so it must be prototype-scoped for two requests not
		// to share it.
		AbstractCmdRequest request = applicationContext.getBean(found, AbstractCmdRequest.class);
		request.setRequestVerb(requestVerb);
		request.setCallingContext(ctx);
		request.setRequestCompletionCallback(callback);
		// Either may be null when no such bean exists; then nothing is stored, or every send
		// fails.
		request.setStorageMgr(applicationContext.getBeanProvider(CmdStorageManager.class).getIfAvailable());
		request.setTransportManager(applicationContext.getBeanProvider(TransportManager.class).getIfAvailable());
		// Checked before Request. A verb matched in the first pass without either ending gets no
		// group.
		if (requestVerb.endsWith("Req")) {
			addCommandGroup(request, requestVerb.substring(0, requestVerb.length() - 3) + "Cmd");
		} else if (requestVerb.endsWith("Request")) {
			addCommandGroup(request, requestVerb.substring(0, requestVerb.length() - 7) + "Cmd");
		} else if (commandStem != null) {
			// Cm marks a prefix match: OtdrPortAssociationCm finds OtdrPortAssociationCmmand.
			addCommandGroup(request, commandStem + "Cm");
		}
		LOG.debug("Created request {} ({}) for verb {} with {} group(s)", request.getRequestId(), found, requestVerb,
				request.getCommandGroups().size());
		return request;
	}

	/** The group of the named command, when a command bean of that simple name exists. */
	private void addCommandGroup(AbstractCmdRequest request, String commandVerb) {
		for (String name : applicationContext.getBeanNamesForType(AbstractCmd.class)) {
			String simpleName = simpleName(name);
			// The first matching bean in name order is used; if none matches, no group is added
			// and no error is raised.
			if (!simpleName.equals(commandVerb) && !(commandVerb.endsWith("Cm") && simpleName.startsWith(commandVerb))) {
				continue;
			}
			commandVerb = simpleName;
			AbstractCmdGroup group = new AbstractCmdGroup() {
			};
			group.setCommandVerb(commandVerb);
			for (OtnObject obj : request.getObjectsForCommand(commandVerb, null, null)) {
				// For each object to get its own command, command beans must be prototype-scoped.
				AbstractCmd cmd = applicationContext.getBean(name, AbstractCmd.class);
				cmd.setCommandVerb(commandVerb);
				cmd.setObjectActedUpon(obj);
				cmd.setCallingContext(request.getCallingContext());
				group.getCommands().add(cmd);
			}
			request.getCommandGroups().add(group);
			return;
		}
	}

	/** The simple class name of the bean, "" when its type is not known. */
	private String simpleName(String beanName) {
		Class<?> type = applicationContext.getType(beanName);
		// getUserClass drops the CGLIB subclass of a proxied bean, so the declared class name is
		// matched.
		return type == null ? "" : ClassUtils.getUserClass(type).getSimpleName();
	}
}
