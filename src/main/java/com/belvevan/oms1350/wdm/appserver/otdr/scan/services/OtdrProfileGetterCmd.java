/*
 * Command for an OTDR profile get that, before it is stored, points itself at an adapter derived
 * from the request's EML domain id.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileGetterCmd")
@Scope(value="prototype")
public class OtdrProfileGetterCmd extends AbstractCmd {

	private OtdrProfileGetRequestData commandInput;
	/**
	 * If the acted-upon object is not an OtdrProfileGetRequestData, commandInput stays null on a
	 * fresh instance and no target locator is set.
	 */
	@Override
	public void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof OtdrProfileGetRequestData){			
			this.commandInput = (OtdrProfileGetRequestData) getObjectActedUpon();
		}
		LOG.debug("LatencyMeasurementSourceCmd:: Inside processCommandBeforeStoring{}",commandInput);
		if (commandInput == null) {
			LOG.error("commandInput is null");
			return;
		}
		LOG.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(OtdrProfileGetRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        // For EML domain id 5 the adapter name is "EML_5_SNA", the same form the primary state
        // mapper uses as its NC name.
        target.adapterName = String.format("%s", "EML_"+req.getEmlDomId()+"_SNA");
        // The locator gets an empty map rather than null when the field has no map.
        if (target.additionalInfo == null) {
                target.additionalInfo = new LinkedHashMap<>();
        }

        this.setTargetLocator(target);
        LOG.debug("Leaving saveNetworkCommandData");
	}
	
	/**
	 * Only logs, then leaves response handling to AbstractCmd.
	 */
	@Override
	public void handleResponse(Object response) {
		LOG.debug("LatencyMeasurementSourceCmd:: Inside handleResponse");
		super.handleResponse(response);
	}

}
