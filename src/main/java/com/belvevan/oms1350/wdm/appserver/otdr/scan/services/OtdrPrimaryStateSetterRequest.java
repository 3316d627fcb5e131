/*
 * Prototype command request bean for the primary state setter. getObjectsForCommand offers the
 * acted-upon object as the command's only target when it is an OtdrPrimaryStateSetRequestData, and
 * otherwise returns an empty list. The callback getter and setter only log and then delegate to
 * AbstractCmdRequest.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrPrimaryStateSetterRequest")
@Scope(value="prototype")
public class OtdrPrimaryStateSetterRequest extends AbstractCmdRequest {

	private static final Logger logger = LoggerFactory.getLogger(OtdrPrimaryStateSetterRequest.class);

	/**
	 * The command name, scope and condition arguments are ignored; the result has one element or
	 * none.
	 */
	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
		List<OtnObject> objs = new ArrayList<OtnObject>();
		if(getObjectActedUpon() instanceof OtdrPrimaryStateSetRequestData){
			OtdrPrimaryStateSetRequestData reqData = (OtdrPrimaryStateSetRequestData) getObjectActedUpon();
			objs.add(reqData);
		}
		return objs;
	}
	
	@Override
	public RequestCompletionCallback getRequestCompletionCallback() {
		logger.info("OtdrPrimaryStateSetterRequest:getRequestCompletionCallback");
		return super.getRequestCompletionCallback();
	}

	@Override
	public void setRequestCompletionCallback(
			RequestCompletionCallback requestCompletionCallback) {
		logger.info("OtdrPrimaryStateSetterRequest:setRequestCompletionCallback");
		super.setRequestCompletionCallback(requestCompletionCallback);
	}
}
