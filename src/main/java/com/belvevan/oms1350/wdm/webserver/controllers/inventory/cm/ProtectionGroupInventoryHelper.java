/*
 * Builds protection-group inventory responses for a network connection by querying the connection
 * browser for CM data filtered on the connection id and turning the returned PSE data into
 * PGObject items. For an ODU-rate connection whose display protection type is
 * DptServerProtectedOpsa, PSE data is gathered from each server OTU/OTSig connection and entries
 * that repeat a reliable TP id are dropped; otherwise the connection's own PSE data is used. Port
 * data for the items is resolved per PSE entry: the reliable TP is fetched first, and its NE id
 * and layer rate drive the lookup of the working and protection TPs by native name. Responses
 * built by getPGInventoryResponse also set a content-range header through the base helper.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.PGObjectFactory;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ProtectionGroupInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.PGObjectHelper;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnPseData;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring component that also serves as the PGObjectFactory, mapping single PSE records to PGObject
 * instances.
 */
@Component
public class ProtectionGroupInventoryHelper 
extends BaseInventoryHelper 
implements PGObjectFactory
{
	/**
	 * Set by setter injection with the otnConnBrowser qualifier; every CM query in this class goes
	 * through getConnectionBrowser, which returns it.
	 */
	private ConnectionBrowser browser;
	
	@Autowired
	private PGObjectHelper pgObjHelper;
	
	@Autowired
	@Qualifier("connectionInventoryHelper")
	private ConnectionInventoryHelper connInventoryHelper;

	@Autowired
	private TPBrowserService tpBrowser;

	@Autowired
	@Qualifier("otnConnBrowser")
	public void setBrowser(ConnectionBrowser otnConnBrowser)
	{
		this.browser = otnConnBrowser;
	}
	
	public ConnectionBrowser getBrowser()
	{
		return browser;
	}
	
	public ConnectionBrowser getConnectionBrowser()
	{
		return getBrowser();
	}
	
	/**
	 * Request type 6 is used when route details are asked for, otherwise 8, and the CM query is
	 * filtered on "ncidlist" with the raw connId string. The connection object is looked up
	 * separately, and any failure, including a non-numeric connId, leaves it null when it is
	 * passed on to the mapping step.
	 */
	public ProtectionGroupInventoryResponse getProtectionGroupsByNcId(String connId, boolean getRouteDetails) throws ServletException, IOException
	{
		CmDataBrowserRequest cmDataReq = new CmDataBrowserRequest();

		if(getRouteDetails)
			cmDataReq.setRequestType(6);
		else
			cmDataReq.setRequestType(8);

		NamedFilter namedFilter = new NamedFilter();
		namedFilter.addFilter("ncidlist", connId);
		cmDataReq.setNamedFilter(namedFilter);
		
		CmDataBrowserResponse resp = getConnectionBrowser().getCmData(cmDataReq);
		
		ConnectionObject connObj = null;
		
		try
		{
			connObj = connInventoryHelper.getConnectionObject(Long.parseLong(connId));
		}
		catch(Exception e)
		{
			// Continue with connObj left as null
		}
		
		ProtectionGroupInventoryResponse pgi_rsp = getPGInventoryResponse(resp,connId,connObj);		
		
		return pgi_rsp;
	}
	
	/**
	 * Package-private worker that needs the CM response to be keyed by connection id as a Long.
	 * The GenericOtnNcUtil bean is fetched by name from the Spring context on every call rather
	 * than injected.
	 */
	ProtectionGroupInventoryResponse getPGInventoryResponse(CmDataBrowserResponse resp,String connId, ConnectionObject connObj)
	{
		Long connIdAsLong=-1L;
		NetworkConnectionServiceHelperUtilities netServiceHelper = new NetworkConnectionServiceHelperUtilities();
		
		GenericOtnNcUtil otnNcUtil = null;
		otnNcUtil = (GenericOtnNcUtil)OTNSpringWrapper.getBean("genericOtnNcUtil");
		
		try
		{
			connIdAsLong = Long.parseLong(connId);
		}
		catch(NumberFormatException ne)
		{
			logger.debug("PGnInventoryController.getPGInventoryResponse() NumberFormatException: connId = %s", connId);
		}
		
		OtnNetworkconnection  connectionToSwitch = null;	
		
		// If connId did not parse, the lookup runs with -1; when no connection is found an empty
		// result is returned.
		connectionToSwitch = otnNcUtil.getOtnNetworkconnectionById(connIdAsLong);
		
		if (connectionToSwitch == null)
		{
			ProtectionGroupInventoryResponse emptyRsp = new ProtectionGroupInventoryResponse();
			emptyRsp.setItems(new PGObject[0]);
			// An empty result reports a content range of start 0, count 0, total 0.
			setContentRangeHeader(0, 0, 0);
			return emptyRsp;
		}
		
		PGObject[] listObjs = new PGObject[0];
		
		logger.debug("test123{}-onemore-{}", connectionToSwitch.getConnectionrate(), connectionToSwitch.getDisplayprotectiontype());
		
		logger.debug("test123{}", Boolean.valueOf(connectionToSwitch.getDisplayprotectiontype()==DisplayProtectionType.DptServerProtectedOpsa));
		
		// Only when both the rate and the protection type match are PGs read from the server
		// connections; every other connection, protected or not, takes the else branch.
		if ((ConnectionRate.isODURate(connectionToSwitch.getConnectionrate()))&&
				(connectionToSwitch.getDisplayprotectiontype()==DisplayProtectionType.DptServerProtectedOpsa))
		{		
			logger.debug("trying PG list for protected OTSig/ODU:{}", connIdAsLong);
			List<OtnNetworkconnection> OTUOTSigServer = netServiceHelper.getServerOTUOTSigConnectionList(connIdAsLong);

			if(!OTUOTSigServer.isEmpty())
			{
				List<OtnPSEData> pseDataListSet = new ArrayList();

				for(OtnNetworkconnection serverConnection:OTUOTSigServer)
				{
					// The multi-value map is keyed by connection id; server connections without an
					// entry contribute nothing.
					List<OtnPSEData> pseDataList = (List) resp.getMultiValueMap().get(serverConnection.getConnectionid());
					if(pseDataList != null)
						pseDataListSet.addAll(pseDataList);
				}

				logger.debug("Number of pseDataListSet:{}", Integer.valueOf(pseDataListSet.size()));

				// The iterator removes entries from pseDataListSet itself, so only the first entry
				// for each reliable TP id survives; for example, reliable TP ids 7, 9, 7 leave the
				// entries for 7 and 9. Adding an id that is already present leaves the set
				// unchanged.
				ListIterator<OtnPSEData> iter = pseDataListSet.listIterator();

				Set<Long> reliableTPSet = new HashSet<Long>();
				while(iter.hasNext())
				{
					OtnPSEData psedata = iter.next();

					//Check if reliable TP already exists			
					if(reliableTPSet.contains(psedata.getOtnReliableTpId()))
					{
						//remove OtnPseData if reliable TP already exists
						iter.remove();
					}
					//Add new "reliable TP" into reliable TP set.
					reliableTPSet.add(psedata.getOtnReliableTpId());
				}

				logger.debug("Number of reliable TP set:{}", Integer.valueOf(reliableTPSet.size()));

				Map<Long, TPData> portMap = getPortData(pseDataListSet);

				listObjs = pgObjHelper.mapPGData(pseDataListSet,connObj, portMap);
			}
		}
		else //Unprotected connection
		{
			logger.debug("trying PG list for unprotected connection:{}", connIdAsLong);

			// The list is null when the map has no entry for this connection; getPortData then
			// returns an empty map.
			List<OtnPSEData> pseDataList = (List) resp.getMultiValueMap().get(connIdAsLong);

			Map<Long, TPData> portMap = getPortData(pseDataList);

			listObjs = pgObjHelper.mapPGData(pseDataList,connObj, portMap);
		}
		
		ProtectionGroupInventoryResponse pgi_rsp = new ProtectionGroupInventoryResponse();        
		
		pgi_rsp.setItems(listObjs);
	
		// All counts come from the same array length, so the if never changes totalDbRecords;
		// three items give a header of start 0, count 3, total 3.
		int recordCount = listObjs.length;
		int startIndex = 0;
		int numRecordsInResultset = recordCount;
		int numMatchingRecordsInDb = recordCount;
		int totalDbRecords = recordCount;
		if (numMatchingRecordsInDb > numRecordsInResultset)
		{
			totalDbRecords = numMatchingRecordsInDb;
		}
		setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords);
		
		return pgi_rsp;
	}
	
	/**
	 * Issues one TP browser call per PSE entry to fetch its reliable TP, plus two more calls when
	 * that TP is found. The result is keyed by TP id, so a TP shared by several entries appears
	 * once, with the last lookup winning. A null list yields an empty map, and an entry whose
	 * reliable TP is not returned adds nothing.
	 */
	public Map<Long, TPData> getPortData(List<OtnPSEData> pseDataList)
	{
		TPBrowserRequest filter;
		TPBrowserResponse rsp;
		
		Map<Long, TPData> tpDataMap = new HashMap<Long, TPData>();	
		
		if(pseDataList==null)
		{
			return tpDataMap;
		}
			

		for(OtnPSEData pseData : pseDataList)
		{
			Long reliableTpId = pseData.getOtnReliableTpId();
			filter = new TPBrowserRequest();
			filter.requestType = 8;
			filter.setTpId(reliableTpId);

			rsp = tpBrowser.getAllPorts(null, filter);			
			TPData reliableTp = rsp.getTP(reliableTpId);

			if(reliableTp!=null)
			{
				int rate = reliableTp.getLayerRate();
				long neId = reliableTp.getNeId();

				TPData workingTp = getTpByNeIdAndTpNameAndTpRate(neId, pseData.getWorkingTpNativeName(), rate);				
				TPData protectionTp = getTpByNeIdAndTpNameAndTpRate(neId, pseData.getProtectionTpNativeName(), rate);

				if(workingTp!=null)
					tpDataMap.put(workingTp.getTpId(), workingTp);

				if(protectionTp!=null)
					tpDataMap.put(protectionTp.getTpId(), protectionTp);
			}
		}		
		return tpDataMap;
	}

	/**
	 * Fetches all TPs on the NE matching the name filter, then picks in this order: the first TP
	 * with both the exact name and rate, which stops the loop; otherwise the last TP with the
	 * exact name; otherwise the first TP in the list. For example, with tpName "n" and rate 5, TPs
	 * (x,1), (n,2), (n,3) return (n,3). An empty list returns null.
	 */
	public TPData getTpByNeIdAndTpNameAndTpRate(long neId, String tpName, int rate) 
	{		
		TPBrowserRequest filter = new TPBrowserRequest();
		filter.requestType = 6;
		filter.setNeId(neId);
		filter.setTpName(tpName);
		TPBrowserResponse rsp = tpBrowser.getAllPorts(null, filter);
		List<TPDetailedData> tps = rsp.getTPList();
		TPData matchName = null;
		TPData matchNameAndRate = null;
		TPData anyTp = null;
		TPData returnValue = null;

		for (TPData tp : tps) 
		{
			if (anyTp == null) 
				anyTp = tp;
			
			if (tp.getTpName().equals(tpName) && tp.getLayerRate() == rate) 
			{
				matchNameAndRate = tp;
				break;
			} 
			else if (tp.getTpName().equals(tpName)) 
				matchName = tp;
		}
		if (matchNameAndRate != null)
			returnValue = matchNameAndRate;
		else if (matchName != null)
			returnValue = matchName;
		else
			returnValue = anyTp;

		return returnValue;
	}

	public ProtectionGroupInventoryResponse getProtectionGroupById(String pgId)
	{
		PGObject[] listObjs = new PGObject[1];		
		
		ProtectionGroupInventoryResponse pgi_rsp = new ProtectionGroupInventoryResponse();        
		
		pgi_rsp.setItems(listObjs);
		
		return pgi_rsp;
	}
	
	/**
	 * Converts the OtnPseData entity into the OtnPSEData model and delegates to the model
	 * overload.
	 */
	@Deprecated
	public Object getPGObject(OtnPseData otnPseData) {
		
		OtnPSEData otnPSEData = new OtnPSEData(otnPseData);
		
		return this.getPGObject(otnPSEData);
	}

	/**
	 * Returns the first PGObject mapped from the given PSE data.
	 * @param otnPSEData
	 */
	public Object getPGObject(OtnPSEData otnPSEData) {
		PGObject[] pg = this.getPgObjectHelper().mapPGData(otnPSEData);
		// An empty mapping result makes this index throw ArrayIndexOutOfBoundsException.
		return pg[0];
	}
}
