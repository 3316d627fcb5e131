/*
 * Command that the command framework stores and sends to an EML adapter to set an OTDR primary
 * state. Before storing, it takes the request data from the acted-upon object and points the
 * target locator at an adapter named from its EML domain. Response, timer expiry and
 * send-exception handling only log and then defer to AbstractCmd.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value="com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrPrimaryStateSetterCmd")
@Scope("prototype")
public class OtdrPrimaryStateSetterCmd extends AbstractCmd {
	private static final Logger LOG = LoggerFactory.getLogger(OtdrPrimaryStateSetterCmd.class);
	private OtdrPrimaryStateSetRequestData commandInput;

	@Override
	public void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		// Only a request data object is cast and handed to the base class processing; any other
		// object leaves commandInput as it was.
		if(commandMadeFor instanceof OtdrPrimaryStateSetRequestData) {
			commandInput = (OtdrPrimaryStateSetRequestData)getObjectActedUpon();
			super.processCommandBeforeStoring();
		}
		LOG.debug("OtdrPrimaryStateSetterCmd:: Inside processCommandBeforeStoring : {}",commandInput);
		// Without input no target locator is set, since the adapter name needs the domain.
		if(commandInput == null) {
			LOG.error("commandInput is null");
			return;
		}

		LOG.debug("before saveNetworkCommandData");
		saveNetworkCommandData();

	}
	private void saveNetworkCommandData() {
		TargetLocatorInfo target = new TargetLocatorInfo();
		LOG.debug(" EmlDomain : {}",commandInput.getEmlDomain());
		// E.g. domain "X" gives "EML_X_SNA"; a null domain gives "EML_null_SNA".
		target.adapterName = String.format("EML_%s_SNA", commandInput.getEmlDomain());

		// Makes sure the locator carries a map, even an empty one.
		if(target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}

		setTargetLocator(target);
		LOG.debug("Leaving saveNetworkCommandData");
	}
	@Override
	public void handleResponse(Object response) {
		LOG.debug("OtdrPrimaryStateSetterCmd:: Inside handleResponse");
		super.handleResponse(response);
	}
	@Override
	public List<Object> processResponse(Object response){
		LOG.info("OtdrPrimaryStateSetterCmd::processResponse");
		return super.processResponse(response);
	}
	@Override
	public void processJobDetailsForTimerExpiry() {
		LOG.info("OtdrPrimaryStateSetterCmd::processJobDetailsForTimerExpiry");
		super.processJobDetailsForTimerExpiry();
	}
	@Override
	public void processJobForSendingException() {
		LOG.info("OtdrPrimaryStateSetterCmd::processJobForSendingException");
		super.processJobForSendingException();
	}
}
