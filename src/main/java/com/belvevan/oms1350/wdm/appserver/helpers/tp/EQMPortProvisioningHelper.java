/*
 * Builds port provisioning and unprovisioning requests from termination-point data, sends them to
 * the port provisioning service as one batch, and maps each reply back to its caller's key. The
 * list-based methods build one string request map per TP, remember which TP produced which map,
 * and pass both to provisionPorts. provisionPorts depends on the service returning a response map
 * keyed by those same request maps. Two further methods create or delete a single PTP through the
 * PTP service and reduce its Status to one string. Both services are injected optionally, so each
 * method needs its service bean to be present.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.nokia.eqm.eqmws.provisioning.PortProvisioningService;
import com.nokia.eqm.eqmws.provisioning.Status;
import com.nokia.eqm.eqmws.ptp.EqmPtpService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class EQMPortProvisioningHelper {
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(EQMPortProvisioningHelper.class);
    
    /**
     * Optional injection leaves this null when no bean exists; every batch provisioning path
     * dereferences it.
     */
    @Autowired(required = false)
    PortProvisioningService portProvisioningService;
    
    /**
     * Also optional; only the single-PTP create and delete methods use it.
     */
    @Autowired(required = false)
    EqmPtpService  eqmPtpService;

    /**
     * Card names for which determineClientSel drops the trailing "T" from STM- and OC- selections.
     */
    private static List<String> specialCards = Arrays.asList("10XSTH10G", "24XSTHMR");
    /**
     * Pluggable names that, on card 24XANYMRB, turn a GBEODU0 selection into GBECONVODU0.
     */
    private static List<String> feSupportedXFPs = Arrays.asList("LX10G125EUI");

    /**
     * Sends every request map in data in one call. Each map should also appear as a value in
     * tPDataToProvDataMap, or its TP gets no answer.
     */
    public Map<TPData, String> provisionPorts(Map<TPData, Map<String, String>> tPDataToProvDataMap,
	    List<Map<String, String>> data) {
	Map<Map<String, String>, String> responseMap = portProvisioningService.provisionPort(data);
	if (DEFAULT_LOG.isDebugEnabled()) {
	    DEFAULT_LOG.debug("response Map from EQM is {}", responseMap);
	}
	return transformResponse(tPDataToProvDataMap, responseMap);
    }

    /**
     * Looks up each TP's request map in the response. HashMap keys compare by content, so TPs with
     * identical request contents share one response. A TP whose request is absent from the
     * response is mapped to null.
     */
    private Map<TPData, String> transformResponse(Map<TPData, Map<String, String>> tPDataToProvDataMap,
	    Map<Map<String, String>, String> responseMap) {
	Map<TPData, String> result = new HashMap<TPData, String>();

	for (Map.Entry<TPData, Map<String, String>> eachTp : tPDataToProvDataMap.entrySet()) {
	    result.put(eachTp.getKey(), responseMap.get(eachTp.getValue()));
	}
	return result;
    }

    /**
     * Builds one provisioning request per TP, with the client selection derived by
     * determineClientSel using the container. TPs equal under TPData.equals collapse to one entry
     * in the result, although both requests are still sent.
     */
    public Map<TPData, String> ProvisionPorts(List<TPData> tpList, String container) {
	if (DEFAULT_LOG.isDebugEnabled()) {
	    DEFAULT_LOG.debug("entered ProvisionPorts");
	}
	List<Map<String, String>> reqList = new ArrayList<Map<String, String>>();
	Map<TPData, Map<String, String>> tPDataToProvDataMap = new HashMap<TPData, Map<String, String>>();

	for (TPData eachTp : tpList) {
	    Map<String, String> tpReq = new HashMap<String, String>();
	    tpReq.put("neName", eachTp.getNeName());
	    tpReq.put("PortAid", eachTp.getTpDisplayLabel());
	    tpReq.put("clientSel", determineClientSel(eachTp, container));
	    tpReq.put("pluggableType", eachTp.getXfpName());
	    // Request maps hold only strings, so the numeric NE id is converted here.
	    tpReq.put("neId", Long.toString(eachTp.getNeId()));
	    tpReq.put("REQ_CLIENTNAME", "OTN");
	    tpReq.put("flexsize", eachTp.getBandwidth());
	    if (DEFAULT_LOG.isDebugEnabled()) {
		DEFAULT_LOG.debug("Added provision request for tp: {} with data: {}", eachTp.getTpDisplayLabel(), tpReq);
	    }
	    reqList.add(tpReq);
	    tPDataToProvDataMap.put(eachTp, tpReq);
	}
	return provisionPorts(tPDataToProvDataMap, reqList);
    }
    
    /**
     * Same flow as ProvisionPorts, but it takes the client selection unchanged from the TP and
     * sends no pluggable type or flexsize keys.
     */
    public Map<TPData, String> ProvisionPhnPorts(List<TPData> tpList, String container) {
	if (DEFAULT_LOG.isDebugEnabled()) {
	    DEFAULT_LOG.debug("*** OTNPortProvisioningHelper : entered ProvisionPorts");
	}
	List<Map<String, String>> reqList = new ArrayList<Map<String, String>>();
	Map<TPData, Map<String, String>> tPDataToProvDataMap = new HashMap<TPData, Map<String, String>>();

	for (TPData eachTp : tpList) {
	    Map<String, String> tpReq = new HashMap<String, String>();
	    tpReq.put("neName", eachTp.getNeName());
	    tpReq.put("PortAid", eachTp.getTpDisplayLabel());
	    tpReq.put("clientSel", determinePhnClientSel(eachTp, container));
	    tpReq.put("neId", Long.toString(eachTp.getNeId()));
	    tpReq.put("REQ_CLIENTNAME", "OTN");
	    if (DEFAULT_LOG.isDebugEnabled()) {
		DEFAULT_LOG.debug("Added provision request for tp: {} with data: {}", eachTp.getTpDisplayLabel(), tpReq);
	    }
	    reqList.add(tpReq);
	    tPDataToProvDataMap.put(eachTp, tpReq);
	}
	return provisionPorts(tPDataToProvDataMap, reqList);
    }
    
    
    /**
     * Creates a PTP, using the name/value overload only when name is non-null. It returns the
     * status text itself on success, keeping its original casing, or the service message on ERROR.
     * Any other status returns the literal "ERROR". For example, opStatus "success" returns
     * "success", and opStatus "ERROR" with message "busy" returns "busy".
     */
    public String provision103SCECPort(String neGroupId, String neId, String ptpPort, String name, String value) {
        DEFAULT_LOG.debug("Inside provision103SCECPort/11OCECPort");
        DEFAULT_LOG.debug("neGroupId : {}, neId : {} , ptpPort : {}", neGroupId, neId, ptpPort);
        if (DEFAULT_LOG.isDebugEnabled())
        	DEFAULT_LOG.debug("provision103SCECPort/11OCECport Calling EQM createPtp");
        DEFAULT_LOG.debug("Calling createPtp");
        Status stResp = null;
        DEFAULT_LOG.info("Parameter name {} value {}",name,value);
        if (name != null)
        {
        	stResp = eqmPtpService.createPtp(neGroupId, neId, ptpPort, name, value);
        }
        else
        {
        	stResp = eqmPtpService.createPtp(neGroupId, neId, ptpPort);
        }
        
        DEFAULT_LOG.debug("Received response from createPtp");
        String opStatus = stResp.getOpStatus();
        // Matching ignores case, so callers comparing the returned value with "SUCCESS" should
        // ignore case too.
        if (opStatus.equalsIgnoreCase("SUCCESS")) {
            DEFAULT_LOG.debug("SUCCESS response from createPtp : {}", stResp.getMsg());
            return opStatus;
        }
        else if (opStatus.equalsIgnoreCase("ERROR")) {
            DEFAULT_LOG.debug("ERROR response from createPtp :  {}", stResp.getMsg());
            return stResp.getMsg();
        }
        else {
            DEFAULT_LOG.debug("Unknown ERROR response from createPtp : {}", stResp.getMsg());
            return "ERROR";
        }
    }

    /**
     * Deletes a PTP and reduces the Status the same way as provision103SCECPort: the status text
     * on success, the message on ERROR, and "ERROR" otherwise.
     */
    public String unprovision103SCECPort(String neGroupId, String neId, String ptpPort) {
        DEFAULT_LOG.debug("Inside unprovision103SCECPort/11OCECport");
        DEFAULT_LOG.debug("neId : {} , ptpPort : {}", neId, ptpPort);
        if (DEFAULT_LOG.isDebugEnabled())
        	DEFAULT_LOG.debug("unprovision103SCECPort/11OCECport Calling EQM deletePtp");
        DEFAULT_LOG.debug("Calling deletePtp");
        Status stResp = eqmPtpService.deletePtp(neGroupId, neId, ptpPort);
        DEFAULT_LOG.debug("Received response from deletePtp");
        String opStatus = stResp.getOpStatus();
        if (opStatus.equalsIgnoreCase("SUCCESS")) {
            DEFAULT_LOG.debug("SUCCESS response from deletePtp : {}", stResp.getMsg());
            return opStatus;
        }
        else if (opStatus.equalsIgnoreCase("ERROR")) {
            DEFAULT_LOG.debug("ERROR response from deletePtp :  {}", stResp.getMsg());
            return stResp.getMsg();
        }
        else {
            DEFAULT_LOG.debug("Unknown ERROR response from deletePtp : {}", stResp.getMsg());
            return "ERROR";
        }
    }
    /**
     * Returns the TP's own client selection unchanged.
     */
    private String determinePhnClientSel(TPData tp, String containter) {
	String clientSel;
	clientSel = tp.getClientSel();
	return clientSel;
    }

    /**
     * Maps a TP's client selection to the code the provisioning service takes. Some examples:
     * "STM-64" on a card outside specialCards becomes "STM64T", and on a listed card it becomes
     * "STM64". "10GBE" with container "odu2" becomes "GBE10ODU2". The longer prefixes are tested
     * first because "GBE100" also starts with "GBE10" and "GBE". A value that matches no branch
     * passes through unchanged.
     */
    private String determineClientSel(TPData tp, String containter) {
	String clientSel;
	clientSel = tp.getClientSel();
	// split("-")[1] keeps the text between the first and second hyphen, so "OC-192" yields "192".
	if (clientSel.contains("STM-")) {
	    // cardName is read only from TPDetailedData, so a plain TPData always gets the "T" suffix.
	    if (tp instanceof TPDetailedData && specialCards.contains(((TPDetailedData) tp).cardName)) {
		clientSel = "STM" + clientSel.split("-")[1];
	    } else {
		clientSel = "STM" + clientSel.split("-")[1] + "T";
	    }
	} else if (clientSel.contains("OC-")) {
	    if (tp instanceof TPDetailedData && specialCards.contains(((TPDetailedData) tp).cardName)) {
		clientSel = "OC" + clientSel.split("-")[1];
	    } else {
		clientSel = "OC" + clientSel.split("-")[1] + "T";
	    }
	} else if (clientSel.startsWith("GBE100") || clientSel.toUpperCase().startsWith("100GBE")) {
	    clientSel = "GBE100ODU4";
	} else if (clientSel.startsWith("GBE40") || clientSel.toUpperCase().startsWith("40GBE")) {
	    clientSel = "GBE40ODU3";
	} else if (clientSel.startsWith("GBE10") || clientSel.toUpperCase().startsWith("10GBE")) {
	    // Only this branch uses the container, uppercasing it as the ODU suffix.
	    clientSel = "GBE10" + containter.toUpperCase();
	} else if (clientSel.startsWith("GBECONV") || clientSel.toUpperCase().startsWith("1GBECONV")) {
	    clientSel = "GBECONVODU0";
	} else if (clientSel.startsWith("GBE") || clientSel.toUpperCase().startsWith("1GBE")) {
	    clientSel = "GBEODU0";
	}
	// Applied after mapping. A 1GbE port on 24XANYMRB with a listed pluggable, for example "GBE" →
	// "GBEODU0", ends as "GBECONVODU0".
	if ((clientSel.equals("GBEODU0")) && (tp.getCardName().equals("24XANYMRB"))
		&& (feSupportedXFPs.contains(tp.getXfpName()))) {
	    clientSel = "GBECONVODU0";
	}

	return clientSel;

    }

    /**
     * Unlike provisioning, this uses tpName rather than the display label as PortAid. It sends
     * "UNASSIGN" as the client selection.
     */
    public Map<TPData, String> unProvisionPorts(List<TPData> tpList, String container) {
	if (DEFAULT_LOG.isDebugEnabled()) {
	    DEFAULT_LOG.debug("entered Un-ProvisionPorts with TP List : {}", tpList.toString());
	}
	List<Map<String, String>> reqList = new ArrayList<Map<String, String>>();
	Map<TPData, Map<String, String>> tPDataToProvDataMap = new HashMap<TPData, Map<String, String>>();

	for (TPData eachTp : tpList) {
	    Map<String, String> tpReq = new HashMap<String, String>();
	    tpReq.put("neName", eachTp.getNeName());
	    tpReq.put("PortAid", eachTp.getTpName());
	    tpReq.put("clientSel", "UNASSIGN");
	    tpReq.put("pluggableType", eachTp.getXfpName());
	    tpReq.put("neId", Long.toString(eachTp.getNeId()));
	    tpReq.put("REQ_CLIENTNAME", "OTN");
	    if (DEFAULT_LOG.isDebugEnabled()) {
		DEFAULT_LOG.debug("Added unprovision request for tp: {} with data: {}", eachTp
			.getTpDisplayLabel(), tpReq);
	    }
	    reqList.add(tpReq);
	    tPDataToProvDataMap.put(eachTp, tpReq);
	}
	return provisionPorts(tPDataToProvDataMap, reqList);
    }
    /**
     * Unprovisions the specified ports of each NE present in the map in a
     * single provisioning request.
     * 
     * @param reqData port AIDs keyed by NE id
     * @return per NE id, the response for each port AID; if there is nothing
     *         to unprovision, a "STATUS" entry with a message
     */
    public Map<String, Map<String, String>> unProvisionPorts(Map<String, List<String>> reqData) {
        if (DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG.debug("entered Un-ProvisionPorts request from http remoting interface");
        }
        // Requests for all NEs are flattened into one list so the service is called once.
        List<Map<String, String>> inputForProv = new ArrayList<Map<String, String>>();
        
        	for (Map.Entry<String, List<String>> eachNe : reqData.entrySet()) {                 
                String neid = eachNe.getKey();
                if (DEFAULT_LOG.isDebugEnabled()) {
                	DEFAULT_LOG.debug("Unprov Req for NEID {}", neid);
                }
                List<String> portList = reqData.get(neid);
                Iterator<String> iter = portList.iterator();
                while(iter.hasNext()) {
                    // A fresh map per port keeps each request a distinct response key, unless an
                    // NE lists the same port twice.
                    final Map <String, String> data = new HashMap<String, String>();
                    data.put("neId", neid);
                    data.put("PortAid", iter.next());
                    data.put("clientSel", "UNASSIGN");
                    data.put("REQ_CLIENTNAME", "OTN");
                    inputForProv.add(data);
                    if (DEFAULT_LOG.isDebugEnabled()) {
                    	DEFAULT_LOG.debug("Unprov Req added for NEID {} portAid {}", neid, data.get("PortAid"));
                    }                    
                }
            }
        	
        // Result is grouped by NE id, then by port AID.
        final Map<String, Map<String, String>> returnMap = new HashMap<String, Map<String, String>>();
        // When no ports were given, whether from an empty map or empty lists, the service is
        // skipped and only the "STATUS" entry is returned.
        if (!inputForProv.isEmpty()) {
        	Map<Map<String, String>, String> responseMap = portProvisioningService.provisionPort(inputForProv);
        	Iterator<Map<String, String>> inputIterator = inputForProv.iterator();
        	while (inputIterator.hasNext()) {
        		final Map<String, String> key = inputIterator.next();
        		final String neid = key.get("neId");
        		// The inner map is created on the first port seen for each NE.
        		if (!returnMap.containsKey(neid)) {
        			returnMap.put(neid, new HashMap<String, String>());
        		}
        		// Looked up by content-equal request map. A port listed twice for one NE leaves a
        		// single entry.
        		returnMap.get(neid).put(key.get("PortAid"), responseMap.get(key));
        	}
            if (DEFAULT_LOG.isDebugEnabled()) {
            	DEFAULT_LOG.debug("Response Map contains {}", responseMap.size());
            }      
        } else {
        	Map<String, String> innerMap = new HashMap<String, String>();
        	innerMap.put("MESSAGE", "No Data For Unprovisioning");
        	returnMap.put("STATUS", innerMap);
        }
        return returnMap;
    }
 }
