/*
 * Starts an asynchronous span-loss retrieval for a set of ports on one connection.
 * getLossDataForPorts first runs a synchronous power measurement through a new
 * WdmWlt2PowerMeasurementServiceHelper. It then resolves each TP id and checks NE and EML
 * reachability. The filtered TP list, the connection details and any unreachable-NE message go
 * into an OtnLossDataRequestEntry. That entry is wrapped in a "GetSpanLossForPort" command from
 * the injected CommandRequestFactory, and createAndStoreRequest and sendCommandToNE store, execute
 * and commit it, with this bean as the completion callback. The returned TPBrowserResponse only
 * tells whether the command was issued, not the loss values.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WdmWlt2PowerMeasurementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.wdm.cmd.spanloss.OtnLossDataRequestEntry;
import com.nokia.oms1350.wdm.cmd.spanloss.OtnLossDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RetrievePortLossDataServiceHelper extends WdmCorbaBeanPropertiesImpl implements
		RequestCompletionCallback {
	private static final Logger LOG = LoggerFactory
			.getLogger(RetrievePortLossDataServiceHelper.class);
	
	@Autowired
	GenericService genericService;

    @Autowired
    @Qualifier("pmJobEventSubscriberPublisher")
    PMJobEventSubscriberPublisher publisher;

    @Autowired
    @Qualifier("otnConnBrowser")
    NetworkConnectionBrowser browser;
	
    @Autowired
	TPBrowserHelper tpBrowser;
    
	@Autowired
	@Qualifier("otnTpBrowser")
	TPBrowserService tpBrowserService;

	@Autowired
	@Qualifier("CommandRequestFactory")
	private CommandRequestFactory requestFactory;
	
	@Autowired
	@Qualifier("otnNodeUtil")
    private OtnNodeUtil otnNodeUtil;
	
	@Autowired
    @Qualifier("otnApp")
    Properties wltProperties;
	
	@Autowired
	@Qualifier("otnNeBrowser")
	NEBrowser otnNeBrowser;
	
	@Autowired
	@Qualifier("otnSignalPathService")
	SignalPathService otnSignalPathService;
	
	@Autowired
	WdmI18nMessageFactory i18nMessageFactory;

	public PMJobEventSubscriberPublisher getPublisher() {
		return publisher;
	}

	public void setPublisher(PMJobEventSubscriberPublisher publisher) {
		this.publisher = publisher;
	}

	public GenericService getGenericService() {
		return genericService;
	}

	public void setGenericService(GenericService genericService) {
		this.genericService = genericService;
	}

	public NetworkConnectionBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(NetworkConnectionBrowser browser) {
		this.browser = browser;
	}

	public TPBrowserHelper getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserHelper tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}

	public Properties getWltProperties() {
		return wltProperties;
	}

	public void setWltProperties(Properties wltProperties) {
		this.wltProperties = wltProperties;
	}

	public TPBrowserService getTpBrowserService() {
		return tpBrowserService;
	}

	public void setTpBrowserService(TPBrowserService tpBrowserService) {
		this.tpBrowserService = tpBrowserService;
	}
	public NEBrowser getOtnNeBrowser() {
		return otnNeBrowser;
	}

	public void setOtnNeBrowser(NEBrowser otnNeBrowser) {
		this.otnNeBrowser = otnNeBrowser;
	}

	public SignalPathService getOtnSignalPathService() {
		return otnSignalPathService;
	}

	public void setOtnSignalPathService(SignalPathService otnSignalPathService) {
		this.otnSignalPathService = otnSignalPathService;
	}

	@Override
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return i18nMessageFactory;
	}

	@Override
	public void setI18nMessageFactory(WdmI18nMessageFactory i18nMessageFactory) {
		this.i18nMessageFactory = i18nMessageFactory;
	}



	/**
	 * Reads every input from string keys of the filter. Blocks for the power measurement, then
	 * issues the span-loss command and returns at once.
	 */
	public TPBrowserResponse getLossDataForPorts(WdmRequest req, ConnFilterParams filter, Wlt2Data layoutdata) {

		TPBrowserResponse resp = new TPBrowserResponse();
        new OtnLossDataResponse();
		String tpIds = filter.get("tpIds");
		String connId = filter.get("connId");
		String requestId = filter.get("requestId");
		String direction = filter.get("direction");
		String connType = filter.get("connType");
		String band = filter.get("band");
		String currentRouteIdList = filter.get("currentRouteIdList");
		// With a null or empty tpIds nothing else runs: no power measurement and no command.
		if(tpIds == null || tpIds.length() == 0) {
			resp.setCompletionStatus_failed();
          	return resp;
		}
		WLTrackerFilterParams filter_wlt = new WLTrackerFilterParams();
		filter_wlt.setConnectionId(connId);
		filter_wlt.setAction("power::service");
		// The check is case-insensitive, so "additionalProtection" also matches
		// ("additionalprotection" contains "protection"). It gets action "power::protection" and
		// the flag set just below.
		if((connType != null) && (connType.toLowerCase().contains("protection"))) {
			filter_wlt.setAction("power::protection");
		}
		filter_wlt.setDirection(direction);
		filter_wlt.setSignalPath(layoutdata);
        if(connType != null && connType.equalsIgnoreCase("additionalProtection")) {
            filter_wlt.setAdditionalProtection("0");
        }
		 Map<String,Object> additionalInfo = new HashMap<>();
		 // The measurement runs synchronously before the TP loop. Its response rides along in the
		 // command's additional info under "powerInfo".
		 additionalInfo.put("powerInfo", getPowerMeasurementForConn(req,filter_wlt));
		// Example: "12_IN,SPAN,,34" gives four entries. "12_IN" resolves port 12 with direction
		// IN, "SPAN" is kept as is, the empty entry is skipped, and "34" defaults to direction
		// OUT.
		String[] tps = tpIds.split(",");
        String[] params;
        HashMap<String,Object> map = new HashMap<String,Object>();
		StringBuilder filteredTps = new StringBuilder();
			 boolean isAtleastOneNeNotReachable = false;
	         boolean isFirstNeNotReachable = false;
	         StringBuilder nesUnreachable = new StringBuilder();
	         Set<String> nesUnreachableSet =  new HashSet<>();
        // Holds every kept entry, SPAN included, in input order; filteredTps below leaves SPAN
        // out. For the example above this gives [12_IN, SPAN, 34] and "12_IN,34".
        ArrayList<String> filteredTpSet = new ArrayList<>();
		for (int i=0; i< tps.length; i++) {
			String tpId = tps[i];
			if(tpId.length() != 0) {
				if(tpId.equalsIgnoreCase("SPAN")) {
					filteredTpSet.add("SPAN");
				} else {
					TPRequestHolder hldr = new TPRequestHolder();
					// Only the part before the first underscore is parsed as the numeric TP id. A
					// non-numeric id makes Long.parseLong throw NumberFormatException.
					String[] tpSplit = tpId.split("_");
					String portId = tpSplit[0];
					String portDir = "OUT";
					if(tpSplit.length > 1) {
						portDir = tpSplit[1];
					}
					hldr.tpId = Long.parseLong(portId);
					List<TPDetailedData> browserResp = getTpBrowser().getAllPortsByTpId(hldr);
					// Expects the lookup to return at least one port; an empty list makes get(0)
					// throw.
					TPDetailedData data = browserResp.get(0);
					map.put(String.valueOf(portDir), getDefaultMapForPort(data.getTpDisplayLabel(),portId,portDir));
                     //check if Em/Ne is reachble
                    IntegProvisioningHelper helper = new IntegProvisioningHelper();

                    helper.setOtnNodeUtil(getOtnNodeUtil());
                    boolean isNeReachable = true;
                    boolean isEmlReachable = true;
                   	// PSS64 nodes and NEs whose name contains "#OCS" skip both checks and count as
                   	// reachable.
                   	if(!NEResolver.isPSS64(data) && !data.getNeName().contains("#OCS")){
                          isNeReachable = helper.isNeReachable(data);
                	}
                   	if(!NEResolver.isPSS64(data) && !data.getNeName().contains("#OCS")){
                                isEmlReachable = helper.isAssociatedEmlimReachable(data);
                   	}
                    // An unreachable port is still kept in the filtered lists; its NE name is only
                    // gathered for the error message.
                    if(isNeReachable==false || isEmlReachable == false){
                    	if(i==0){
                        isFirstNeNotReachable = true;
                    	}

	            		// The set stops an NE with several ports from being listed twice, e.g.
	            		// "NE1 , NE2".
	            		if(nesUnreachableSet.contains(data.getNeName())){
	            			LOG.debug("ne already in the set. No need to add {}", data.getNeName());
	            		}else{
	            			nesUnreachableSet.add(data.getNeName());
	            		 	if(nesUnreachable.length()==0){
	                    		nesUnreachable.append(data.getNeName());
	                        }else {
	                    	   nesUnreachable.append(" , ").append(data.getNeName());
	                        }

	            		}
	                    if (!isAtleastOneNeNotReachable ) {
	                        isAtleastOneNeNotReachable = true;
	                    }
                    }
                    filteredTpSet.add(tps[i]);
                    if(filteredTps.length() == 0) {
                        filteredTps.append(tps[i]);
                    } else {
                        filteredTps.append(",").append(tps[i]);
                    }
                }
			}
		}
		params = new String[1];
        params[0] = nesUnreachable.toString();
        // The message is always built from the joined NE names, but it is attached under
        // "errorMessage" only when at least one NE was unreachable.
        OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I_ERR_EMLIM_OR_NE_NOT_REACHABLE", params);          

        if (isAtleastOneNeNotReachable) {
        	additionalInfo.put("errorMessage", err);
        }

		// Fiber length, fiber type and NPR connection id are cleared explicitly; the entry carries
		// only the TP selection and the connection data.
		OtnLossDataRequestEntry objectActedUpon = new OtnLossDataRequestEntry(0,0,0);
		objectActedUpon.setFiberLength(null);
		objectActedUpon.setFiberType(null);
        objectActedUpon.setNprConnId(null);
        objectActedUpon.setTpIds(filteredTps.toString());
        objectActedUpon.setFilteredTpSet(filteredTpSet);
        objectActedUpon.setDirection(direction);
		objectActedUpon.setConnId(connId);
		objectActedUpon.setBand(band);
        objectActedUpon.setCurrentRouteIdList(currentRouteIdList);
        if(connType != null && connType.equalsIgnoreCase("additionalProtection")) {
            objectActedUpon.setAdditionalProtection("0");
        }	

		if(connType != null) {
			objectActedUpon.setConnType(connType);
		}
		// The command verb picks the command type the factory builds.
		String cmdVerb = "GetSpanLossForPort";
		CmdRequestCallingContext reqcontext = new CmdRequestCallingContext();

		reqcontext.setObjectActedUpon(objectActedUpon);
		reqcontext.setUserRequestId(requestId);
        reqcontext.setAdditionalInfo(additionalInfo);
		// This bean receives completion; its requestCompleted and handlePostCompletion bodies are
		// empty.
		RequestCompletionCallback callback = this;

		CmdRequest cmdRequest = createAndStoreRequest(cmdVerb, reqcontext, callback);
		sendCommandToNE(cmdRequest);	
		// Success here means the command was created, stored and sent.
		resp.setCompletionStatus_successful();
		return resp;
	}
	
	/**
	 * Builds the command through the factory and links the context back to it. The request is
	 * persisted before it is returned, so sendCommandToNE receives a request that is already
	 * stored.
	 */
	public CmdRequest createAndStoreRequest(String cmdVerb, CmdRequestCallingContext context, RequestCompletionCallback callback) {
		LOG.info(">>>> createAndStoreRequest() - Start: " + cmdVerb);
		
		CmdRequest cmdReq = requestFactory.create(cmdVerb, context, callback);

		// The context must point at its request before storeRequest, so the stored context refers
		// to this request.
		context.setWorkingRequest(cmdReq);
		
		LOG.info("Request Generated:" +  cmdReq.getRequestVerb() + " ID = " + cmdReq.getRequestId());

		LOG.info("Number of groups : " + cmdReq.getCommandGroups().size());

		cmdReq.storeRequest();
		LOG.info(">>>> createAndStoreRequest() - End ");
		return  cmdReq;
	}
	
	/**
	 * Executes the write, then stores the request entity, then commits. The entity is therefore
	 * stored between execution and commit.
	 */
	public void sendCommandToNE(CmdRequest cmdReq) {
		LOG.info(">>> sendCommandToNE() - Start: ENTERED SEND-COMMAND ");

		cmdReq.executeDoWrite();

		// The cast needs an AbstractCmdRequest; any other CmdRequest implementation throws
		// ClassCastException here.
		AbstractCmdRequest req = (AbstractCmdRequest)cmdReq;
		req.getStorageMgr().store( req.getRequestEntity() );
	
		req.commitDoWrite();
		
		LOG.info(">>> sendCommandToNE() - End: COMMAND SENT.");
	}

	@Override
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
	}

	@Override
	public void handlePostCompletion(CmdRequestCallingContext ctx) {
	}

	/**
	 * Each call builds a new measurement helper and wires it with this bean's collaborators, so no
	 * helper state is shared between calls.
	 */
	public WLTrackerResponse getPowerMeasurementForConn(WdmRequest req,
			WLTrackerFilterParams filter) {
		WdmWlt2PowerMeasurementServiceHelper helper = new WdmWlt2PowerMeasurementServiceHelper();
		helper.setI18nMessageFactory(getI18nMessageFactory());
		helper.setWltProperties(getWltProperties());
		helper.setSignalPathService(getOtnSignalPathService());
		helper.setConnectionBrowser(getBrowser());
		helper.setTpBrowser(getTpBrowserService());
		helper.setNeBrowser(getOtnNeBrowser());
		helper.setOtnNodeUtil(getOtnNodeUtil());
		return helper.wlt2Measure(req, filter);
	}
	
	/**
	 * Placeholder entry for a port: every power value is "0" and status is "failure" until real
	 * data replaces it.
	 */
	public Object getDefaultMapForPort(String portName, String portId, String portDir) {
		HashMap<String,String> eachMap = new HashMap<String,String>();
		eachMap.put("minValue","0");
		eachMap.put("maxValue", "0");
		eachMap.put("actualPower", "0");
		eachMap.put("tpDir",portDir);
		eachMap.put("portName", portName);
		eachMap.put("portId" , portId);
		eachMap.put("status","failure");
		return eachMap;
	}

}
