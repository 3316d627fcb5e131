package com.nokia.nfmt.event.servicetesting;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each command run its own instance and keeps per-request state apart.
 */
@Component("com.nokia.nfmt.event.servicetesting.ServiceTestingCmdRequest")
@Scope("prototype")
public class ServiceTestingCmdRequest extends AbstractCmdRequest {

	private static Logger logger = LoggerFactory.getLogger(ServiceTestingCmdRequest.class);

	@Autowired
	private ServiceTestingHelper stHelper;

	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
		List<OtnObject> objs = new ArrayList<OtnObject>();

		if (getObjectActedUpon() instanceof ServiceTestingRequestData) {
			// It is assumed that we have a single object to go with.
			ServiceTestingRequestData reqData = (ServiceTestingRequestData) getObjectActedUpon();
			objs.add(reqData);
		}

		return objs;
	}

	@ExtensionPoint
	protected int mayIProceedDoWrite(int index) {
		logger.debug("Print index : {}",index);

		if (getObjectActedUpon() instanceof ServiceTestingRequestData) {
			// It is assumed that we have a single object to go with.
			ServiceTestingRequestData reqData = (ServiceTestingRequestData) getObjectActedUpon();
			// The status is read fresh from the connection on each call, not cached.
			String testStatus = stHelper.getConnectionParameterValue(reqData.getConnectId(), "TESTSTATUS");

			// the write proceeds only while the test is in progress
			if (testStatus != null) {
				if(testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS)){
					if(index == 0){ // Return 1 so that doWrite can be called
					return 1;
				}
			}
		}

		}
		return 0;
	}

}
