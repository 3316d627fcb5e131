/*
 * Fetches routing-display XML and protection-group details for a network connection from CORBA
 * browser services reached through the inherited CORBA interface. getRoutingDisplay logs the
 * request and gets its result from getRoutingDisplayDataLegacyWay. That method asks the route
 * browser for layout data, keyed by the request id treated as a network-connection id, and returns
 * the XML text. getPGDetails queries protection-group detail and switch info into holder
 * out-parameters. getPgObjectsArray then flattens those into a single PGInfoObject, which is
 * wrapped in a RoutingDisplayResponse.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_PGDetails_I;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RouteBrowser_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RoutingDisplayResponse;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionGroupType;
import com.belvevan.oms1350.wdm.rest.model.PGInfoObject;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.pgpBrowser.ProtGroupBrowserOperations;
import com.lucent.oms.idl.protectionGroupDefs.ProtSwitchInfoList_THolder;
import com.lucent.oms.idl.protectionGroupDefs.ProtSwitchInfo_T;
import com.lucent.oms.idl.protectionGroupDefs.ProtectionGroupData_T;
import com.lucent.oms.idl.protectionGroupDefs.ProtectionGroupData_THolder;
import com.lucent.oms.idl.routeBrowser.GLIdInfo_T;
import com.lucent.oms.idl.routeBrowser.RouteBrowser_IOperations;
import com.lucent.oms.idl.routeDefs.GLHeaderType_T;
import com.nokia.nfmt.CORBA.StringHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoutingDisplayServiceHelper extends WdmCorbaBeanPropertiesImpl {
	final static Logger DEFAULT_LOG =
			   LoggerFactory.getLogger(RoutingDisplayServiceHelper.class);
	final static Logger INTERFACE_LOG =
			   LoggerFactory.getLogger("interface.log");
	NetworkConnectionBrowser otnConnBrowser = null;
	
	public void setConnBrowser(NetworkConnectionBrowser _otnConnBrowser) {
        otnConnBrowser = _otnConnBrowser;
	}
	public NetworkConnectionBrowser getConnBrowser() {
        return otnConnBrowser;
	}

	public String getRoutingDisplay(WdmRequest req, NetworkConnection conn) throws Exception {
		Logger log = req.getLogger();
		String rsp="";
		boolean isSpringJDBCRoutingDisplayDAOSupportAvailable = false;
        StringBuilder dbg = new StringBuilder(100);
		dbg.append("Get Routing Display Data:  ");
        if (log.isInfoEnabled())
            log.info(toStringService(req,conn));

        if(isSpringJDBCRoutingDisplayDAOSupportAvailable){
        	rsp = getRoutingDisplayDataFromSpringDAO(req,conn);
        } else {
        	rsp = getRoutingDisplayDataLegacyWay(req,conn);
        }
        return rsp;
	}

	public String getRoutingDisplayDataFromSpringDAO(WdmRequest req, NetworkConnection conn) {
		return "";
	}

	public RoutingDisplayResponse getPGDetails(WdmRequest req, NetworkConnection conn) {
		String hostip = getWdmCorbaInterface().getLocalHostname();
		ProtectionGroupData_THolder tholder = new ProtectionGroupData_THolder();
		ProtSwitchInfoList_THolder pswitch_tholder = new ProtSwitchInfoList_THolder(); 
		RoutingDisplayResponse resp = new RoutingDisplayResponse(req);
        Wdm_PGDetails_I wdmRouteBrowser = new Wdm_PGDetails_I(getWdmCorbaInterface());
        ProtGroupBrowserOperations routeBrowser = wdmRouteBrowser.getRouteBrowser_I();
        String module = wdmRouteBrowser.getModuleName();
        String client = req.getClientName();
        MessageHeaderHelper.getMessageHeader(hostip,module,client,"getProtectionGroupDetails");
        try{
        	// The holders are out-parameters that this call fills. If a GenericCorbaException is
        	// caught, they keep the values they were built with, and getPgObjectsArray still runs
        	// on them; its null checks then yield an object with unset fields.
        	routeBrowser.getProtectionGroupDetail(0, req.getRequestId(), true, tholder, pswitch_tholder);
        }
        catch(GenericCorbaException e) {
        	DEFAULT_LOG.error("Exception: {}",e.getStackTrace());
        	
        }
        Object[] holder = getPgObjectsArray(tholder.value,pswitch_tholder);
        resp.setResult(holder);
        return resp;
	}
	
	/**
	 * Codes of zero or below map to Wdm_LayerRate_default, so a rate of 0 returns that constant's
	 * string. Positive codes go through Wdm_LayerRate.from_int.
	 */
	protected String getPGRateStringValue(int pgRate) {
		Wdm_LayerRate retVal = Wdm_LayerRate.Wdm_LayerRate_default;
		if (pgRate > 0) {
			retVal = Wdm_LayerRate.from_int(pgRate);
		}
		return retVal.toString();
	}
	
	/**
	 * Always returns an array of exactly one PGInfoObject. pgpParameters are collected into a map,
	 * so a repeated name keeps its last value. Lookups use the exact keys "NE protection group
	 * name", "reversionMode", "SwitchMode" and "wtrTime"; a missing key leaves that field null.
	 */
	public Object[] getPgObjectsArray(ProtectionGroupData_T tholder, ProtSwitchInfoList_THolder pswitch_tholder) {
		ArrayList<PGInfoObject> result = new ArrayList<PGInfoObject>();
		PGInfoObject obj = new PGInfoObject();
		HashMap<String, String> map = new HashMap<String, String>();
		if (tholder != null && tholder.pgpParameters != null) {
			NameAndValueString_T[] nvlist = tholder.pgpParameters; 
			for (int i = 0; i < nvlist.length; i++) {
				map.put(nvlist[i].name,nvlist[i].value);
			}
		}
		// Every switch entry writes the same field, so only the last entry's active TP display
		// name remains. An empty array leaves it unset.
		if (pswitch_tholder.value!=null){ 
			ProtSwitchInfo_T[] switchinfo = pswitch_tholder.value; 
			for (int i = 0; i < switchinfo.length; i++) { 
				String value = switchinfo[i].activeTpRef.displayName; 
				obj.setActiveTpRefDisplayName(value); 
			} 
		} 
		obj.setNeProtectionGroupName(map.get("NE protection group name"));
		obj.setRevertiveMode(map.get("reversionMode"));
		obj.setSwitchMode(map.get("SwitchMode"));
    	if (tholder != null) {
	    	// A negative type code leaves the protection group type unset. For example, code 3
	    	// maps through from_int(3), and code 7 becomes from_int(0).
	    	if (tholder.pgpType >= 0) {
	    		Short pgTypeObj = tholder.pgpType;
	    		int pgType = pgTypeObj.intValue();
	    		// Types above 5 fall back to type 0
	    		if (pgType > 5) {
	    			obj.setProtectionGroupType(Wdm_ProtectionGroupType.from_int(0).toString());
	    		} else {
	    			obj.setProtectionGroupType(Wdm_ProtectionGroupType.from_int(pgType).toString());
	    		}
	    	}
	    	// A negative rate code leaves the rate unset. Zero is passed on and becomes the
	    	// default rate string.
	    	if (tholder.pgpLayerRate >= 0) {
	    		Short pgRateObj = tholder.pgpLayerRate;
	    		int pgRate = pgRateObj.intValue();
	    		obj.setProtectionGroupRate(getPGRateStringValue(pgRate));
	    	}
    	}
		// The wait-to-restore time is copied only when reversionMode is exactly "Enabled",
		// compared case-sensitively. Otherwise it stays unset.
		if (map.get("reversionMode") != null && map.get("reversionMode").equals("Enabled"))
			obj.setWaitToRestoreTime(map.get("wtrTime"));
		result.add(obj);
		return result.toArray(new PGInfoObject[result.size()]);
	}

	/**
	 * Nothing here catches exceptions, so a failure in the CORBA call reaches the caller of
	 * getRoutingDisplay.
	 */
	public String getRoutingDisplayDataLegacyWay(WdmRequest req, NetworkConnection conn) throws Exception {
		 Object[] result = null;
		 Logger log = req.getLogger();
		 String hostip = getWdmCorbaInterface().getLocalHostname();
		 RoutingDisplayResponse rsp3 = new RoutingDisplayResponse(req);
		 StringBuilder dbg = new StringBuilder(100);		 	   
		 dbg.append("Get Routing Display Data:  ");
        dbg.append(" name=");
        dbg.append(conn.getName());
        dbg.append(" connId=");
        dbg.append(conn.getId());
        dbg.append(" ");
        if (log.isInfoEnabled())
            log.info(toStringService(req,conn));
        
        Wdm_RouteBrowser_I wdmRouteBrowser = new Wdm_RouteBrowser_I(getWdmCorbaInterface());
        RouteBrowser_IOperations routeBrowser = wdmRouteBrowser.getRouteBrowser_I();
        String module = wdmRouteBrowser.getModuleName();
        String client = req.getClientName();
        module = "RouteBrowser_I";
        client = "adminusr";
        MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip,module,client,"getLayoutDataAsXML");
        // The connection is identified by the request id narrowed to int, not by conn.getId().
        // conn is used only for logging.
        int connectionId = (int)req.getRequestId();
        GLHeaderType_T headerType = GLHeaderType_T.GL_NETWORK_CONNECTION;
        GLIdInfo_T idInfo = new GLIdInfo_T(headerType, connectionId);
        GLIdInfo_T[] idInfoList = { idInfo };
        // With false, the browser is not asked to force a refresh of its layout data.
        boolean forceDataRefresh = false;
        StringHolder xmlDataHolder = new StringHolder();
        String xmlData = null;
        routeBrowser.getLayoutDataAsXML(messageHeader, idInfoList, forceDataRefresh, xmlDataHolder);
        // Returns whatever the holder holds after the call, and also logs it at debug level.
        xmlData = xmlDataHolder.value;
        log.debug(xmlData);
        return xmlData;
	}

	/**
	 * Builds a one-line summary of the form "RoutingDisplayServiceHelper: <service>
	 * id(<requestId>)  name=<name> connId=<id> orderId=<orderId> ". It is logged at info level by
	 * both routing-display methods.
	 */
	public String toStringService(WdmRequest req, NetworkConnection c) {
		StringBuilder dud = new StringBuilder(500);
        dud.append(getClass().getSimpleName());
        dud.append(": ");
        dud.append(req.getServiceName());
        dud.append(" id(");
        dud.append(req.getRequestId());
        dud.append(") ");        		
        dud.append(" name=");
        dud.append(c.getName());
        dud.append(" connId=");
        dud.append(c.getId());
        dud.append(" orderId=");
        dud.append(c.getOrderId());
        dud.append(" ");        
        return dud.toString();
    }

}
