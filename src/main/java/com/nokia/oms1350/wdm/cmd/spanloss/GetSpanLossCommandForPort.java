/*
 * Fetches span-loss data for one optical port as a prototype-scoped command.
 * processCommandBeforeStoring resolves the port's network element and its EML record into a
 * TargetLocatorInfo and sets it as the command's target locator. processResponse copies the key
 * attributes out of the response. For WSS output ports it adds a relative attenuation read over
 * SNMP by GetWssDataFromNE. It then stores the whole response map in the calling context's
 * additional info under a port-and-direction key. Failed responses leave the context's contents as
 * they were and return an empty list.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms.cmd.ason.TargetLocatorHelper;
import com.nokia.oms.cmd.entities.OtnCommand;
import com.nokia.oms.cmd.xos.SendResponseForCurrentPm;
import com.nokia.oms.cmd.xos.data.currentPm.CounterObject;
import com.nokia.oms1350.app.cpb.enums.CPBLossDir_T;
import com.nokia.oms1350.otn.ason.nml.entities.Eml;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Component(value = "com.nokia.oms1350.wdm.cmd.spanloss.GetSpanLossCommandForPort")
@Scope("prototype")
public class GetSpanLossCommandForPort extends AbstractCmd {
	@Autowired
	SendResponseForCurrentPm pmRespEvent;
	@Autowired
	GenericService genericService;
	@Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
	@Autowired
	@Qualifier("pmJobEventSubscriberPublisher")
	PMJobEventSubscriberPublisher publisher;
	/**
	 * Performs the SNMP attenuation lookup that processResponse runs for WSS output ports.
	 */
	@Autowired 
	GetWssDataFromNE wssData;
	@Autowired
	@Qualifier("TargetLocatorHelper")
	protected TargetLocatorHelper targetLocatorHelper;

	@Override
	@Transactional
	public void processCommandBeforeStoring() {
		final StringBuilder dbg = new StringBuilder(200);

		dbg.append(this.getClass().getSimpleName());
		dbg.append(".processCommandBeforeStoring()  ");

		if (LOG.isDebugEnabled()) {
			LOG.debug("{} - starts", dbg.toString());
		}

		// The object acted upon must be a SpanLossPortObject; any other type fails this cast with
		// a ClassCastException.
		SpanLossPortObject portObj = (SpanLossPortObject)getObjectActedUpon();
		TargetLocatorInfo target = new TargetLocatorInfo();
		
		long neId = portObj.getNeId();
		Ne ne = otnAsonGenericService.get(Ne.class, neId);
		LOG.debug("{} neObj", ne);
		// The EML is found by the NE's EML domain id and only the first match is kept; the id is
		// unboxed with intValue(), so the NE must carry one.
		Filter filter = Filter.eq("emldomid", ne.getEmlDomId().intValue());
		Eml eml  = otnAsonGenericService.get(Eml.class, filter).get(0);
		LOG.debug("{} emlObj", eml);
		targetLocatorHelper.saveTargetLocatorInfo(target, ne, eml);
			
		setTargetLocator(target);
		
		if (LOG.isInfoEnabled()) {
			LOG.info("{} - done", dbg.toString());
		}
	}

	@ExtensionPoint
	@Override
	public List<Object> processResponse(final Object response) {

		// This list is returned empty; the useful output of this method goes into the calling
		// context's additional info.
		List<Object> result = new ArrayList<Object>();
		
		CmdRequestCallingContext ctx = getCallingContext();
		String otnTpId = null;
		String otnPortName = null;
		String minRange = null;
		String maxRange = null;
		String powerIn = null;
		String powerOut = null;
		String direction = null;
		String tpDir = null;
		String otnNeName = null;
		String cktPackName = null;
		String frequency = null;
		Map<String,String> respForCommand = new HashMap<String,String>();
		// Entries are added to the map read from the context, and the map is written back with
		// setAdditionalInfo at the end.
		Map<String, Object> respForCtx = ctx.getAdditionalInfo();
		// Any other response type adds nothing and only triggers the write-back of the unchanged
		// map.
		if (response instanceof BasicCommandResponse) {
			BasicCommandResponse respObj = (BasicCommandResponse) response;
			otnTpId = (String)respObj.getActualResponse().get("otnTpId");
	    	otnPortName = (String)respObj.getActualResponse().get("otnPortName");	
	    	direction = (String)respObj.getActualResponse().get("direction");
	    	tpDir = (String)respObj.getActualResponse().get("tpDir");	
	    	otnNeName = (String)respObj.getActualResponse().get("otnNeName");
	    	cktPackName = (String)respObj.getActualResponse().get("cktPackName");
	    	frequency = (String)respObj.getActualResponse().get("frequency");
	    	
	    	LOG.debug("Actual attributes: otnTpId {}otn port name : {} direction(az/za): {} tpDir : {}",new Object[] {otnTpId, otnPortName, direction, tpDir});
	    	respForCommand.put("portId", otnTpId);
	    	respForCommand.put("portName", otnPortName);
	    	if(direction == null) 
	    		direction="az";
	    	respForCommand.put("direction", direction);
	    	respForCommand.put("tpDir", tpDir);
	    	CPBLossDir_T.from_str(tpDir);
	    	// minRange, maxRange, powerIn and powerOut are reused as scratch variables: each value
	    	// read is put straight into respForCommand under the same key.
	    	minRange =  (String)respObj.getActualResponse().get("minPlannedLossIn");
	    	respForCommand.put("minPlannedLossIn", minRange);
	    	minRange =  (String)respObj.getActualResponse().get("minGain");
	    	respForCommand.put("minGain", minRange);
	    	minRange =  (String)respObj.getActualResponse().get("minPlannedLossOut");	    	
	    	respForCommand.put("minPlannedLossOut", minRange);
	    	
	    	maxRange =  (String)respObj.getActualResponse().get("maxPlannedLossIn");
	    	respForCommand.put("maxPlannedLossIn", maxRange);
	    	maxRange =  (String)respObj.getActualResponse().get("maxGain");
	    	respForCommand.put("maxGain", maxRange);
	    	maxRange =  (String)respObj.getActualResponse().get("maxPlannedLossOut");
	    	respForCommand.put("maxPlannedLossOut", maxRange);
	    	
	    	powerIn =  (String)respObj.getActualResponse().get("totalInputPower");
	    	respForCommand.put("totalInputPower", powerIn);
	    	powerOut =  (String)respObj.getActualResponse().get("totalOutputPower");
	    	respForCommand.put("totalOutputPower", powerOut);
	    	powerIn =  (String)respObj.getActualResponse().get("receivePower");	    	
	    	respForCommand.put("receivePower", powerIn);
	    	powerOut =  (String)respObj.getActualResponse().get("transmitPower");	    	
	    	respForCommand.put("transmitPower", powerOut);	    	
	    	// desc is the text after the last dash of the port name, e.g. "WR-1-4-SIG" gives
	    	// "SIG"; GetWssDataFromNE maps it to a port number with PssPortMaps.
	    	String desc = null;
	    	if (otnPortName != null) {
	    		String[] spl = otnPortName.split("-");
	    		desc = spl[spl.length-1];
	    	}
	    	String relativeAtten = null;
	    	// Attenuation is fetched only for output ports whose name starts with WR or CWR and
	    	// whose card pack name is present; any exception is logged and the response is still
	    	// stored, just without the extra field.
	    	try {
	    		if ((otnPortName != null) && (cktPackName != null) && (otnPortName.startsWith("WR") ||
	    				otnPortName.startsWith("CWR")) && (tpDir.equalsIgnoreCase("OUT"))) {	    			
	    			relativeAtten = wssData.getWssCurrentRelativeAttenuationForPort(otnPortName, cktPackName, desc, otnNeName,tpDir, "2", frequency);
	    			LOG.debug("relative attenuation for {} on NE {} is {}",otnPortName, otnNeName, relativeAtten);
	    			// The value goes into the response map itself, so it is part of the entry
	    			// stored in the context below.
	    			respObj.getActualResponse().put("currentRelativeAttenuation", relativeAtten);
	    		}
	    	}
	    	catch(Exception e){
	    		LOG.error(e.toString());
	    		LOG.debug("unable to retrieve attenuation data for {}on NE : {}", otnPortName, otnNeName);
	    	}
	    			
	    	LOG.debug("response from command is {}", respObj.getActualResponse());
	    	// The key joins port id and direction, e.g. otnTpId "17" and tpDir "OUT" give
	    	// "17_OUT"; a later response for the same pair replaces the earlier entry.
	    	String key = otnTpId+"_"+tpDir;
	    	respForCtx.put(key, ((BasicCommandResponse)response).getActualResponse());
		}
		        
        ctx.setAdditionalInfo(respForCtx);
	
        return result;
     }

	@ExtensionPoint
	@Override
	public List<Object> processFailedResponse(Object response) {
		// A failed response adds nothing to the context and yields an empty result list.
		CmdRequestCallingContext ctx = getCallingContext();
		ctx.getAdditionalInfo();
		List<Object> result = new ArrayList<Object>();
		
	    
		return result;
	}
	
	/**
	 * Builds the command entity's error fields. Only a STATUS_FAILED response is cast and
	 * contributes its error message and error details; any other status leaves both as empty
	 * strings.
	 */
	protected OtnCommand processResponseForCommandEntity(final Object response, int transientStatus) {

		String errorCode = "";
		String errorParams = "";
		// -2 marks a request error
		if(transientStatus == STATUS_FAILED){
		BasicCommandResponse resp = (BasicCommandResponse) response;
		errorCode = resp.getErrorMessage();
		// The detail values are joined with commas in map iteration order, e.g. values "x" and "y"
		// become "x,y".
		errorParams = StringUtils.collectionToCommaDelimitedString(resp
				.getErrorDetails().values());
		}
		OtnCommand cmdEntity = updateCommandEntityInResponse(errorCode,
				errorParams, transientStatus);	                 
		return cmdEntity;
	}
    
	
	/**
	 * Appends a counter with counterValue as its text to allCounters unless counterName is already
	 * in existingCounterNames. Only the name list is checked, so the caller must keep it in step
	 * with allCounters, or a duplicate can be added.
	 */
	protected void addFakeCounter(final String counterName, final int counterValue, final List<CounterObject> allCounters, final List<String> existingCounterNames) {
		// only if counter not already exist in allCounters, then a fake counter is added.
		if (existingCounterNames.contains(counterName)) {
			return;
		}
		
		final CounterObject newCounter = new CounterObject();
		newCounter.setName(counterName);
		newCounter.setValue(String.valueOf(counterValue));
		allCounters.add(newCounter);
	}
	  
	public void handleFailedResponse(){
		
	}

	
}
