/*
 * Retrieves protection-group switch data for one network connection on behalf of a northbound
 * request, and forwards a few port and termination-point queries to the TP browser service. Both
 * retrieval methods follow the same path: look up the connection through the connection browser,
 * substitute an associated connection from the JDBC DAO when one exists, and refuse connections
 * flagged unprotected that carry no ASON ids. They then fetch protection-group XML from the route
 * browser over CORBA, unmarshal it with Castor, and flatten each protection group into a string
 * map enriched with TP and node data. Collaborators arrive through setters or autowiring;
 * tpBrowser and otnConnBrowserJdbcDao are dereferenced without null checks, so they must be set
 * before retrieval runs.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RouteBrowser_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiPortBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.routeBrowser.GLIdInfo_T;
import com.lucent.oms.idl.routeBrowser.RouteBrowser_IOperations;
import com.lucent.oms.idl.routeDefs.GLHeaderType_T;
import com.lucent.oms.xml.LayoutData.OmsSwitchData_T;
import com.lucent.oms.xml.LayoutData.ProtectionGroup;
import com.nokia.nfmt.CORBA.StringHolder;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.MultiValueMap;
import org.exolab.castor.xml.Unmarshaller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class NbiRetrieveSwitchDataServiceHelper   extends  WdmCorbaBeanPropertiesImpl  {
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(NbiRetrieveSwitchDataServiceHelper.class);
	static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

	/**
	 * Only stored and returned by its accessors; neither retrieval method reads it.
	 */
	private NEBrowser neBrowser = null;
	/**
	 * Resolves TP ids into TPData for the protection-group maps and supplies the network-element
	 * helper used for node names; also the target of every delegating query at the bottom of the
	 * class.
	 */
	private TPBrowserService tpBrowser = null;
	/**
	 * Source of the associated connection that can replace the browser's connection, and of the
	 * connection-id to ASON-id map that decides the unprotected check.
	 */
	private GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao = null;
	private MDLTpProvisioningHelper mdlProvHelper;
	/**
	 * Set through the autowired setter below, and the browser both retrieval methods query via
	 * getConnectionBrowser.
	 */
	private ConnectionBrowser browser;
	
	public GenericConnectionBrowserJdbcDao getOtnConnBrowserJdbcDao() {
		return otnConnBrowserJdbcDao;
	}

	public void setOtnConnBrowserJdbcDao(
			GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		this.otnConnBrowserJdbcDao = otnConnBrowserJdbcDao;
	}

	public MDLTpProvisioningHelper getMdlProvHelper() {
		return mdlProvHelper;
	}

	public void setMdlProvHelper(MDLTpProvisioningHelper mdlProvHelper) {
		this.mdlProvHelper = mdlProvHelper;
	}
	/**
	 * Spring fills this with the bean qualified "otnConnBrowser"; despite the parameter name it
	 * sets the browser field, not the NetworkConnectionBrowser field declared further down.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")	
	public void setConnectionBrowser(ConnectionBrowser otnConnBrowser){
		this.browser = otnConnBrowser;
	}
	
	/**
	 * Logs the injected browser at debug level on every call, including the calls made through
	 * getConnectionBrowser during retrieval.
	 */
	public ConnectionBrowser getBrowser() {
		DEFAULT_LOG.debug("browser {}", browser);
		return browser;
	}

	public ConnectionBrowser getConnectionBrowser() {
		return getBrowser();
	}
	public void setOtnNEBrowser(NEBrowser nEBrowser) {
		this.neBrowser = nEBrowser;

	}
	public NEBrowser getOtnNEBrowser() {
		return neBrowser;
	}
	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}
	
	/**
	 * A separate NetworkConnectionBrowser held only for its accessors; connection lookups in this
	 * class go through the ConnectionBrowser field instead.
	 */
	NetworkConnectionBrowser otnConnBrowser = null;
	public void setOtnConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.otnConnBrowser = connBrowser;
	}
	public NetworkConnectionBrowser getOtnConnBrowser(){
		return otnConnBrowser;
	}	
	
	/**
	 * Resolves the connection by invariant id and returns its switch data; every Throwable is
	 * caught, so problems come back as status FAILURE with a message rather than as an exception.
	 */
	public NbiSwitchDataResponse nbiRetrieveSwitchData(final WdmRequest req, String invariantConnIdStr)
	{
		Logger log = req.getLogger();
		if(DEFAULT_LOG.isDebugEnabled()){
			DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData in Helper with invariantConnId :{}",invariantConnIdStr);
		}
		StringBuilder dbg = new StringBuilder(100);
		NbiSwitchDataResponse response = new NbiSwitchDataResponse();
		try {
			
			// The local hostname, the module and the client together form the CORBA message header
			// sent with the route-browser call.
			String hostip =  getWdmCorbaInterface().getLocalHostname();
			Wdm_RouteBrowser_I wdmRouteBrowser = new Wdm_RouteBrowser_I(getWdmCorbaInterface());
			RouteBrowser_IOperations routeBrowser = wdmRouteBrowser.getRouteBrowser_I();
			String module = wdmRouteBrowser.getModuleName();
			String client = req.getClientName();
			// The module name from the wrapper and the client name from the request are
			// overwritten, so the header always carries these two fixed values.
			module = "RouteBrowser_I";
			client = "adminusr";
			MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip,module,client,"getPGDataWithSwitchDataAsXML");
			// A non-numeric id throws NumberFormatException, which the outer catch treats as a
			// RuntimeException and answers with "Connection is invalid invariant" before the id is
			// stored in the response.
			long invariantConnId = Long.parseLong(invariantConnIdStr);
			response.setInvariantConnId(invariantConnIdStr);
			
			NetworkConnection nc = null;
			// Starts true and turns false only when the browser's first connection has a non-empty
			// alias and display protection type 1; a missing connection leaves it true.
			boolean isProtected = true;
			NetworkConnectionBrowserResponse resp = null;
			// Any failure in the lookup is rethrown as a RuntimeException, so the outer catch
			// turns it into the invalid-invariant message.
			try{
				resp = getConnectionBrowser().getNetworkConnectionByInvariantConnId(invariantConnId);
			}catch (Exception e) {
				log.error("Exception: {}", e.getStackTrace());
				log.debug("***NbiModifyConnParamServiceHelper:Invariant Conn Id is Invalid");
				throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
			}
			if(resp!=null && resp.getConnections()!=null && resp.getConnections().size()>0){
				nc = resp.getConnections().get(0);
				if(nc!=null && nc.getAlias()!=null && !nc.getAlias().isEmpty() && nc.getDisplayProtectionType()==1)
					isProtected = false;
			}
			// Queried with the same id; a returned connection with a non-zero id replaces nc, so
			// the ASON lookup and the CORBA request below use the associated connection's id.
			NetworkConnection assnNc = otnConnBrowserJdbcDao.getAssociatedNetworkConnectionForId(invariantConnId);
			if(DEFAULT_LOG.isDebugEnabled()){
				DEFAULT_LOG.debug("NbiRetrieveSwitchServiceHelper:associated NC as : {} for invariant :{}",assnNc,invariantConnId);
			}
			if(assnNc != null && assnNc.getId() != 0){
				if(DEFAULT_LOG.isDebugEnabled()){
					DEFAULT_LOG.debug("NbiRetrieveSwitchServiceHelper: updating connection id NC as : {}",assnNc.getId());
				}
				nc = assnNc;
			}
			// A connection without a non-empty alias, or no connection at all, skips everything
			// and fails with "Connection is invalid invariant".
			if(nc !=null && nc.getAlias() != null && !nc.getAlias().isEmpty()){
				// Keyed by the connection id as a string; its values are copied into the response
				// as the list of ASON ids whether or not the check below fails.
				MultiValueMap asonMap = otnConnBrowserJdbcDao.getNcIdAsonIdMap(nc.getId().toString());
				if(asonMap!=null)
					response.setListOfAsonIds(asonMap.values());
				// When getNcIdAsonIdMap returns null the map is treated as empty, so the unprotected
				// check below still applies.
				if(asonMap==null || (asonMap.values()!=null && asonMap.values().size()<=0)){
					if(DEFAULT_LOG.isDebugEnabled()){
						DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData: asonMap is empty for connection with protection as {}",nc.getDisplayProtectionType());
					}
					// Applies only when there are no ASON ids. Example: the browser connection has
					// alias "A" and type 1, so isProtected is false. With no associated connection
					// the request fails. With an associated connection it fails only if that
					// connection's own type is also 1.
					if(assnNc != null && assnNc.getId() != 0){
						if(assnNc.getDisplayProtectionType() == 1 && !isProtected){
							response.setStatus("FAILURE");
							response.setMessage("RetrieveSwitchData on unprotected connection is invalid");
							return response;
						}
					}else{
						// Incase if the user do retrieveswitchdata for unprotected connection then we have to through Error message
						if(!isProtected){
							response.setStatus("FAILURE");
							response.setMessage("RetrieveSwitchData on unprotected connection is invalid");
							return response;
						}
					}
				}
				StringHolder xmlDataHolder = new StringHolder();
				String xmlData = null;
				// Integer.parseInt limits ids to the int range; an id of 2147483648 throws
				// NumberFormatException and ends in the RuntimeException branch of the catch.
				int connId = Integer.parseInt(nc.getId().toString());
				GLIdInfo_T gldInfo = new GLIdInfo_T(GLHeaderType_T.GL_NETWORK_CONNECTION, connId);
				// Fills the holder's value with the XML description of the connection's protection
				// groups; the header names this same operation.
				routeBrowser.getPGDataWithSwitchDataAsXML(messageHeader, gldInfo, xmlDataHolder);

				xmlData = xmlDataHolder.value;
				if(DEFAULT_LOG.isDebugEnabled()){
					DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData in Helper with xmlData== :{}",xmlData);
				}
				OmsSwitchData_T switchData = null;
				// Castor builds the typed switch data from the XML; a null value in the holder
				// makes the StringReader constructor throw NullPointerException, which lands in
				// the RuntimeException branch.
				switchData = (OmsSwitchData_T) Unmarshaller.unmarshal(OmsSwitchData_T.class,new StringReader(xmlData));
				if(DEFAULT_LOG.isDebugEnabled()){
					DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData in Helper with switchData== :{}",switchData);
				}
				
				// When unmarshalling yields null no PG list is set, yet the status below is still
				// SUCCESS.
				if(switchData != null){
					ProtectionGroup[] pgArr = switchData.getProtectionGroup();
					DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData :PGCount{}",switchData.getProtectionGroupCount());
					List pgList = new ArrayList<>();
					// Each protection group becomes one map of strings; keys fed from a TP lookup
					// are absent when that lookup returns null, so consumers must tolerate missing
					// keys.
					for (ProtectionGroup pg : pgArr) { 
						Map <String, String> dataMap = new HashMap<String, String>();
						dataMap.put("protectionGroupType", pg.getProtectionGroupType().toString());
						if(DEFAULT_LOG.isDebugEnabled()){
							DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData:protectionGroupType=={}",pg.getProtectionGroupType().toString());
						}
						dataMap.put("switchReason", pg.getSwitchReason().toString());
						// The protection-group reference's object id is the only TP that also
						// contributes the displayName and nativeName entries.
						long reliableObjectId = pg.getPProtectionGroupRef().getObjectId();
						dataMap.put("ObjectId", String.valueOf(reliableObjectId));
						TPData reliableTpData = tpBrowser.getTpDataForNbi(reliableObjectId);
						if(reliableTpData != null){
							dataMap.put("reliablePortPTPDisplayName", reliableTpData.getPtpName());
							dataMap.put("reliablePortCTPInterfaceName", reliableTpData.getNbiInterfaceName());
							// A TP of type 1 reports its parent's type instead. Example: type 1
							// with parent type 7 gives reliablePortType "7", while type 3 gives
							// "3"; the working, protection and active ports follow the same rule.
							if(reliableTpData.getTpType() == 1)
								dataMap.put("reliablePortType", String.valueOf(reliableTpData.getParentTpType()));
							else
								dataMap.put("reliablePortType", String.valueOf(reliableTpData.getTpType()));
							dataMap.put("displayName", reliableTpData.getTpDisplayLabel());
							dataMap.put("nativeName",reliableTpData.getTpName());
							
						}
					
						// The working, protection and active port references are stored as raw ids
						// before lookup, so the id entry is present even when the TP data is
						// missing.
						long workingPort = pg.getWorkingPortRef();
						dataMap.put("workingPortRef",String.valueOf(workingPort));
						TPData workingTpData = tpBrowser.getTpDataForNbi(workingPort);
						if(workingTpData != null){
							dataMap.put("workingPortPTPDisplayName", workingTpData.getPtpName());
							dataMap.put("workingPortCTPInterfaceName", workingTpData.getNbiInterfaceName());
							if(workingTpData.getTpType() == 1)
								dataMap.put("workingPortType", String.valueOf(workingTpData.getParentTpType()));
							else
								dataMap.put("workingPortType", String.valueOf(workingTpData.getTpType()));
						}
						
						long protectPort = pg.getProtectionPortRef();
						dataMap.put("protectionPortRef",String.valueOf(protectPort));
						TPData protectTpData = tpBrowser.getTpDataForNbi(protectPort);
						if(protectTpData != null){
							dataMap.put("protectionPortPTPDisplayName", protectTpData.getPtpName());
							dataMap.put("protectionPortCTPInterfaceName", protectTpData.getNbiInterfaceName());
							if(protectTpData.getTpType() == 1)
								dataMap.put("protectionPortType", String.valueOf(protectTpData.getParentTpType()));
							else
								dataMap.put("protectionPortType", String.valueOf(protectTpData.getTpType()));
						}
						
						long activePort = pg.getActivePortRef();
						dataMap.put("activePortRef",String.valueOf(activePort));
						TPData activeTpData = tpBrowser.getTpDataForNbi(activePort);
						if(activeTpData != null){
							dataMap.put("activePortPTPDisplayName", activeTpData.getPtpName());
							dataMap.put("activePortCTPInterfaceName", activeTpData.getNbiInterfaceName());
							if(activeTpData.getTpType() == 1)
								dataMap.put("activePortType", String.valueOf(activeTpData.getParentTpType()));
							else
								dataMap.put("activePortType", String.valueOf(activeTpData.getTpType()));
						}
						
						dataMap.put("pgRate", String.valueOf(pg.getPgRate()));
						dataMap.put("meRef",String.valueOf(pg.getMeRef()));
						// The node name comes from the first network element returned for the PG's
						// meRef; with no match the nodeName key is left out.
						List<NetworkElement> neList = tpBrowser.getNeHelper().getNetworkElementsByNeId(pg.getMeRef());
						if(neList != null && neList.size() >0){
							String nodeName = neList.get(0).getNprNodeName();
							dataMap.put("nodeName", nodeName);
						}
						
						pgList.add(dataMap);
					}
					// Stores the raw list of per-group maps; a switch data object with no groups
					// gives an empty list.
					response.setPGSwitchData(pgList);
				}
				// Reached with SUCCESS whenever the CORBA call and unmarshalling complete, whether
				// or not any groups were found.
				response.setStatus("SUCCESS");
			}else{
				response.setStatus("FAILURE");
				response.setMessage("Connection is invalid invariant");
			}
			

		} catch (final Throwable t) {
			// The i18n message only feeds the log text. RuntimeExceptions, including parse and
			// lookup failures, set the invalid-invariant message. A GenericCorbaException is
			// logged without a stack trace, and any other Throwable is logged with one. Only the
			// RuntimeException branch sets a message.
			final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			response.setStatus("FAILURE");
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if(t instanceof RuntimeException){
				log.error("Exception: {}",t.getStackTrace());
				response.setMessage("Connection is invalid invariant");
			}else if(t instanceof GenericCorbaException){
				log.error(dbg.toString());
			}else{
				log.error(dbg.toString(), t);
			}
		} 
		if(DEFAULT_LOG.isDebugEnabled()){
			DEFAULT_LOG.debug("NbiRetrieveSwitchServiceHelper: response : {}",response.toString());
		}
		return response;
	}

	/**
	 * Same flow as nbiRetrieveSwitchData but keyed by connection id through
	 * getNetworkConnectionByConnId; the response carries connId, and a failed lookup is logged
	 * only at debug before being rethrown.
	 */
	public NbiSwitchDataResponse  nbiRetrieveConnSwitchData(final WdmRequest req, String connIdStr)
	{
		Logger log = req.getLogger();
		if(DEFAULT_LOG.isDebugEnabled()){
			DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveConnSwitchData in Helper with ConnId :{}",connIdStr);
		}
		StringBuilder dbg = new StringBuilder(100);
		NbiSwitchDataResponse response = new NbiSwitchDataResponse();
		try {
			
			String hostip =  getWdmCorbaInterface().getLocalHostname();
			Wdm_RouteBrowser_I wdmRouteBrowser = new Wdm_RouteBrowser_I(getWdmCorbaInterface());
			RouteBrowser_IOperations routeBrowser = wdmRouteBrowser.getRouteBrowser_I();
			String module = wdmRouteBrowser.getModuleName();
			String client = req.getClientName();
			module = "RouteBrowser_I";
			client = "adminusr";
			MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip,module,client,"getPGDataWithSwitchDataAsXML");
			long connId = Long.parseLong(connIdStr);
			response.setConnId(connIdStr);
			
			NetworkConnection nc = null;
			boolean isProtected = true;
			NetworkConnectionBrowserResponse resp = null;
			try{
				resp = getConnectionBrowser().getNetworkConnectionByConnId(connId);
			}
			catch (Exception e) {
				// The rethrown RuntimeException ends in the outer catch, which replaces this text
				// with "Connection is invalid connection".
				log.debug("NbiModifyConnParamServiceHelper: Conn Id is Invalid");
				throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 ConnId");
			}
			if(resp!=null && resp.getConnections()!=null && resp.getConnections().size()>0){
				nc = resp.getConnections().get(0);
				if(nc!=null && nc.getAlias()!=null && !nc.getAlias().isEmpty() && nc.getDisplayProtectionType()==1)
					isProtected = false;
			}
			// The associated-connection lookup receives the plain connection id here; a hit with a
			// non-zero id replaces nc exactly as in the invariant-id flow.
			NetworkConnection assnNc = otnConnBrowserJdbcDao.getAssociatedNetworkConnectionForId(connId);
			if(DEFAULT_LOG.isDebugEnabled()){
				DEFAULT_LOG.debug("NbiRetrieveSwitchServiceHelper:associated NC as : {} for connId :{}",assnNc,connId);
			}
			if(assnNc != null && assnNc.getId() != 0){
				if(DEFAULT_LOG.isDebugEnabled()){
					DEFAULT_LOG.debug("NbiRetrieveSwitchServiceHelper: updating connection id NC as : {}",assnNc.getId());
				}
				nc = assnNc;
			}
			if(nc !=null && nc.getAlias() != null && !nc.getAlias().isEmpty()){
				MultiValueMap asonMap = otnConnBrowserJdbcDao.getNcIdAsonIdMap(nc.getId().toString());
				if(asonMap!=null)
					response.setListOfAsonIds(asonMap.values());
				// A null ASON map is treated as empty, so the unprotected check below still applies.
				if(asonMap==null || (asonMap.values()!=null && asonMap.values().size()<=0)){
					if(DEFAULT_LOG.isDebugEnabled()){
						DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData: asonMap is empty for connection with protection as {}",nc.getDisplayProtectionType());
					}
					if(assnNc != null && assnNc.getId() != 0){
						if(assnNc.getDisplayProtectionType() == 1 && !isProtected){
							response.setStatus("FAILURE");
							response.setMessage("RetrieveSwitchData on unprotected connection is invalid");
							return response;
						}
					}else{
						// Incase if the user do retrieveswitchdata for unprotected connection then we have to through Error message
						if(!isProtected){
							response.setStatus("FAILURE");
							response.setMessage("RetrieveSwitchData on unprotected connection is invalid");
							return response;
						}
					}
				}
				StringHolder xmlDataHolder = new StringHolder();
				String xmlData = null;
				// Named connId1 because connId already holds the parsed long request id; the int
				// conversion limits the range as in the invariant flow.
				int connId1 = Integer.parseInt(nc.getId().toString());
				GLIdInfo_T gldInfo = new GLIdInfo_T(GLHeaderType_T.GL_NETWORK_CONNECTION, connId1);
				routeBrowser.getPGDataWithSwitchDataAsXML(messageHeader, gldInfo, xmlDataHolder);
				
				xmlData = xmlDataHolder.value;
				if(DEFAULT_LOG.isDebugEnabled()){
					DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData in Helper with xmlData== :{}",xmlData);
				}
				OmsSwitchData_T switchData = null;
				// Same unmarshalling as the invariant flow; a null holder value surfaces as a
				// NullPointerException in the catch.
				switchData = (OmsSwitchData_T) Unmarshaller.unmarshal(OmsSwitchData_T.class,new StringReader(xmlData));
				if(DEFAULT_LOG.isDebugEnabled()){
					DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData in Helper with switchData== :{}",switchData);
				}
				
				if(switchData != null){
					ProtectionGroup[] pgArr = switchData.getProtectionGroup();
					DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData :PGCount{}",switchData.getProtectionGroupCount());
					List pgList = new ArrayList<>();
					// Each group yields one map built with the same keys and the same parent-type
					// substitution for type-1 TPs as the invariant flow.
					for (ProtectionGroup pg : pgArr) { 
						Map <String, String> dataMap = new HashMap<String, String>();
						dataMap.put("protectionGroupType", pg.getProtectionGroupType().toString());
						if(DEFAULT_LOG.isDebugEnabled()){
							DEFAULT_LOG.debug("NbiRetrieveSwitchDataServiceHelper nbiRetrieveSwitchData:protectionGroupType=={}",pg.getProtectionGroupType().toString());
						}
						dataMap.put("switchReason", pg.getSwitchReason().toString());
						long reliableObjectId = pg.getPProtectionGroupRef().getObjectId();
						dataMap.put("ObjectId", String.valueOf(reliableObjectId));
						TPData reliableTpData = tpBrowser.getTpDataForNbi(reliableObjectId);
						if(reliableTpData != null){
							dataMap.put("reliablePortPTPDisplayName", reliableTpData.getPtpName());
							dataMap.put("reliablePortCTPInterfaceName", reliableTpData.getNbiInterfaceName());
							if(reliableTpData.getTpType() == 1)
								dataMap.put("reliablePortType", String.valueOf(reliableTpData.getParentTpType()));
							else
								dataMap.put("reliablePortType", String.valueOf(reliableTpData.getTpType()));
							dataMap.put("displayName", reliableTpData.getTpDisplayLabel());
							dataMap.put("nativeName",reliableTpData.getTpName());
							
						}
					
						long workingPort = pg.getWorkingPortRef();
						dataMap.put("workingPortRef",String.valueOf(workingPort));
						TPData workingTpData = tpBrowser.getTpDataForNbi(workingPort);
						if(workingTpData != null){
							dataMap.put("workingPortPTPDisplayName", workingTpData.getPtpName());
							dataMap.put("workingPortCTPInterfaceName", workingTpData.getNbiInterfaceName());
							if(workingTpData.getTpType() == 1)
								dataMap.put("workingPortType", String.valueOf(workingTpData.getParentTpType()));
							else
								dataMap.put("workingPortType", String.valueOf(workingTpData.getTpType()));
						}
						
						long protectPort = pg.getProtectionPortRef();
						dataMap.put("protectionPortRef",String.valueOf(protectPort));
						TPData protectTpData = tpBrowser.getTpDataForNbi(protectPort);
						if(protectTpData != null){
							dataMap.put("protectionPortPTPDisplayName", protectTpData.getPtpName());
							dataMap.put("protectionPortCTPInterfaceName", protectTpData.getNbiInterfaceName());
							if(protectTpData.getTpType() == 1)
								dataMap.put("protectionPortType", String.valueOf(protectTpData.getParentTpType()));
							else
								dataMap.put("protectionPortType", String.valueOf(protectTpData.getTpType()));
						}
						
						long activePort = pg.getActivePortRef();
						dataMap.put("activePortRef",String.valueOf(activePort));
						TPData activeTpData = tpBrowser.getTpDataForNbi(activePort);
						if(activeTpData != null){
							dataMap.put("activePortPTPDisplayName", activeTpData.getPtpName());
							dataMap.put("activePortCTPInterfaceName", activeTpData.getNbiInterfaceName());
							if(activeTpData.getTpType() == 1)
								dataMap.put("activePortType", String.valueOf(activeTpData.getParentTpType()));
							else
								dataMap.put("activePortType", String.valueOf(activeTpData.getTpType()));
						}
						
						dataMap.put("pgRate", String.valueOf(pg.getPgRate()));
						dataMap.put("meRef",String.valueOf(pg.getMeRef()));
						List<NetworkElement> neList = tpBrowser.getNeHelper().getNetworkElementsByNeId(pg.getMeRef());
						if(neList != null && neList.size() >0){
							String nodeName = neList.get(0).getNprNodeName();
							dataMap.put("nodeName", nodeName);
						}
						
						pgList.add(dataMap);
					}
					response.setPGSwitchData(pgList);
				}
				// SUCCESS is set even when switchData was null and no PG list was attached.
				response.setStatus("SUCCESS");
			}else{
				response.setStatus("FAILURE");
				// This failure text carries a trailing space and a double space, unlike the
				// catch-block text below; callers comparing messages see two different strings.
				response.setMessage("Connection is invalid  connection ");
			}
			

		} catch (final Throwable t) {
			// RuntimeExceptions get the invalid-connection message, CORBA exceptions are logged
			// without a stack trace, and other Throwables are logged with one; the status is
			// FAILURE in every case.
			final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			response.setStatus("FAILURE");
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if(t instanceof RuntimeException){
				log.error("Exception: {}",t.getStackTrace());
				response.setMessage("Connection is invalid connection");
			}else if(t instanceof GenericCorbaException){
				log.error(dbg.toString());
			}else{
				log.error(dbg.toString(), t);
			}
		} 
		if(DEFAULT_LOG.isDebugEnabled()){
			DEFAULT_LOG.debug("NbiRetrieveSwitchServiceHelper: response : {}",response.toString());
		}
		return response;
	}

	/**
	 * This and the other query methods below pass straight through to tpBrowser with no catching,
	 * so its exceptions reach the caller unchanged.
	 */
	public NbiTPBrowserResponse getAllPtps(String nprNeId) {
		return tpBrowser.getAllPtps(nprNeId);
	}

	public NbiTPBrowserResponse getContainingTps(Long nprNeId, String ctpNativeName) {
		return tpBrowser.getContainingTps(nprNeId, ctpNativeName);
	}
	
	public NbiTPBrowserResponse getContainedPotentialTPs(Long nprNeId, String ptpName) {
		return tpBrowser.getContainedPotentialTPs(nprNeId, ptpName);
	}

	
	/**
	 * Reads its arguments by position from the request inputs: index 0 an Integer NE id, index 1
	 * the source TP name, index 2 the destination TP name.
	 */
	public int getServiceConnectionCountForEqm(WdmRequest req, NetworkConnection filter) {
		int result=0;
		try {
			final ArrayList<Object> inputs = req.getInputs();
			// A null at index 0 fails on unboxing, and a wrong type or a short list fails on the
			// cast or get; each of these is wrapped below.
			int NeID = (Integer) inputs.get(0);
			String sourceTpName = (String) inputs.get(1);
			String destTpName = (String) inputs.get(2);
			result=tpBrowser.getServiceConnectionCountForEqm(NeID, sourceTpName, destTpName);
			return result;
		} catch (Exception ex) {
			// Logs the message and cause at debug and the stack trace at error before wrapping, so
			// any failure, including bad inputs, reaches the caller as IllegalStateException.
			DEFAULT_LOG.debug("OtnEqmAdaptor : OtnEqmServiceHelper :  Exception : {}", ex.getMessage(), ex);
			DEFAULT_LOG.error("Exception: {}", ex.getStackTrace());
			throw new IllegalStateException("Service connection count could not be obtained", ex);
		}
	}
	
	 /**
	  * isCTP is passed through as a Boolean, so a null value reaches the TP browser unchanged.
	  */
	 public NbiPortBrowserResponse getAllPortsPerNode(String nprNodeID,Boolean isCTP) {
		 return tpBrowser.getAllPortsPerNode(nprNodeID, isCTP);
		}

}
