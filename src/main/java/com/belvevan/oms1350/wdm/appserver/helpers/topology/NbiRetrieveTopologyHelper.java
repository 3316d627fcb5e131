/*
 * Builds topology-link responses as lists of flat string maps from three sources:
 * NetworkConnection records from the connection browser, and TopologicalLink rows and ASON
 * connection-view rows from the JDBC DAO. getAllTopologicalLinks turns the request's filter map
 * into three SQL condition strings plus the snmlFilter field, picks the sources to query from the
 * filter keys, then runs buildResponse, buildResponseForAsonConnecConnections and
 * buildTopoLinkResponse in that order, each writing into the same NbiTopoResponse. The fields
 * snmlFilter and nprIdList carry state between these steps, so the call order matters. Paired
 * helpers turn integer database codes into display strings and filter names back into codes.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.topology;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer.ConnectionShapeMap;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import com.nokia.nfmt.util.FilterUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The three collaborators are injected through setters and dereferenced without null checks by the
 * retrieval methods, so otnConnBrowser, otnConnBrowserJdbcDao and tpBrowser must all be set before
 * any request is served.
 */
public class NbiRetrieveTopologyHelper {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(NbiRetrieveTopologyHelper.class);

	/** interface.log logger */
	static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

	/**
	 * Synchronized because buildResponse adds to it from parallel-stream workers; it holds the
	 * NPRID values met in SNML parameters so that buildResponseForAsonConnecConnections can skip
	 * ASON rows with the same NPR id.
	 */
	private List<Long> nprIdList = Collections.synchronizedList(new ArrayList<Long>());

	/**
	 * SQL condition built by the four-argument constructFilters from operationalState,
	 * serviceState, implSt or linkType and passed by buildResponse to getSNMLConnecParams; null
	 * means no SNML restriction. getAllTopologicalLinks and getTopologicalLinkbyNprTlid reset it
	 * to null so a previous request's condition is not reused.
	 */
	private String snmlFilter = null;
	/**
	 * @param connBrowser the otnConnBrowser to set
	 */
	public void setOtnConnBrowser(NetworkConnectionBrowser connBrowser) {
		otnConnBrowser = connBrowser;
	}

	/**
	 * @return the otnConnBrowser
	 */
	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	/**
	 * Supplies the physical links and the single-link lookups by TL id, NC id and NPR TL id.
	 */
	NetworkConnectionBrowser otnConnBrowser = null;


	/**
	 * Supplies TopologicalLink rows and ASON connection-view rows, plus the per-connection time
	 * details, parameters and SNML parameters read inside buildResponse.
	 */
	private GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao = null;

	/**
	 * @return the otnConnBrowserJdbcDao
	 */
	public GenericConnectionBrowserJdbcDao getOtnConnBrowserJdbcDao() {
		return otnConnBrowserJdbcDao;
	}

	/**
	 * @param otnConnBrowserJdbcDao the otnConnBrowserJdbcDao to set
	 */
	public void setOtnConnBrowserJdbcDao(
			GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		this.otnConnBrowserJdbcDao = otnConnBrowserJdbcDao;
	}

	/**
	 * Queried once per endpoint in buildTopoLinkResponse to fill display label, interface name, TP
	 * name, type and user label from the TP id.
	 */
	private TPBrowserService tpBrowser = null;

	/**
	 * @return the tpBrowser
	 */
	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	/**
	 * @param tpBrowser the tpBrowser to set
	 */
	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}


	/**
	 * @return the snmlFilter
	 */
	public String getSnmlFilter() {
		return snmlFilter;
	}

	/**
	 * @param snmlFilter the snmlFilter to set
	 */
	public void setSnmlFilter(String snmlFilter) {
		this.snmlFilter = snmlFilter;
	}


	/**
	 * includeInternalLinks must be "all" or "external" (any case) and filterParams must be
	 * non-null; any other flag value returns FAILURE before anything is queried. Status is SUCCESS
	 * only when at least one map survives all filtering.
	 */
	public NbiTopoResponse getAllTopologicalLinks(WdmRequest req, String includeInternalLinks, 
			Map<String,String> filterParams)
	{
		Long methodStartTime = System.currentTimeMillis();
		Long startTime;

		List<TopologicalLink> topoLinkList = null;
		List<NbiPhysicalConnFromConnec> connecList = null;
		NbiTopoResponse resp = new NbiTopoResponse();
		ArrayList<String> filters = null;
		req.getLogger();

		if(DEFAULT_LOG.isDebugEnabled())
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getAllTopologicalLinks in Helper with flag as {}", includeInternalLinks);

		if(!(includeInternalLinks.equalsIgnoreCase("all") || includeInternalLinks.equalsIgnoreCase("external")))
		{
			resp.setStatus("FAILURE");
			resp.setMessage("Invalid input parameter. Accepted values are all/external");
			return resp;
		}

		// Parse the map and build out required filter lists for getting respective values from database
		setSnmlFilter(null);
		// With an empty map no condition is built and all three condition strings below stay null,
		// so each DAO call receives null.
		if(!filterParams.isEmpty())
		{
			startTime = System.currentTimeMillis();
			filters = constructFilters(filterParams);
			DEFAULT_LOG.debug("@total time : constructFilters : {}", System.currentTimeMillis() - startTime);
		}

		// constructFilters returns three entries in the order physical, topological, ASON; an
		// entry is null when no clause went into it.
		String physicalConnectionFilters = filters != null ?  filters.get(0) : null;
		String topologicalFilters = filters != null ? filters.get(1) : null;
		String asonConnFilters = filters != null ? filters.get(2) : null;

		DEFAULT_LOG.debug("physicalConnectionFilters = {}", physicalConnectionFilters);
		DEFAULT_LOG.debug("topologicalFilters = {}", topologicalFilters);
		DEFAULT_LOG.debug("asonConnFilters = {}", asonConnFilters);

		startTime = System.currentTimeMillis();
		// Physical links are queried for every valid request; whether the other two sources are
		// queried depends on which filter keys are present.
		List<NetworkConnection> ncList = otnConnBrowser.getPhysicalLinksWithFilter(physicalConnectionFilters); 
		DEFAULT_LOG.debug("@total time : getPhysicalLinksWithFilter : {}", System.currentTimeMillis() - startTime);

		DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getAllTopologicalLinks ncList size== {}",ncList.size());

		// isValidTopoFilters is false when the map names a field that the topological condition
		// has no clause for, so such requests skip topological links rather than return them
		// unfiltered; topoLinkList then stays null.
		if(isValidTopoFilters(filterParams))
		{
			startTime = System.currentTimeMillis();
			topoLinkList = otnConnBrowserJdbcDao.getAllTopologicalLinks(topologicalFilters);
			DEFAULT_LOG.debug("@total time : getAllTopologicalLinks : {}", System.currentTimeMillis() - startTime);
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getAllTopologicalLinks topoLinkList size== {}",topoLinkList.size());
		}

		// Same idea for the ASON view: alias, connectionCategory, pm24HourCollectionType and ncId
		// have no ASON clause, so any of them skips this source.
		if(isValidAsonConnFilters(filterParams))
		{
			startTime = System.currentTimeMillis();
			connecList = otnConnBrowserJdbcDao.getAllFromAsonConnecView(asonConnFilters);
			DEFAULT_LOG.debug("@total time : getAllFromAsonConnecView : {}", System.currentTimeMillis() - startTime);
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getAllTopologicalLinks connecList size== {}",connecList.size());
		}

		// Physical links must be built first: buildResponse replaces topoData with a new list and
		// records NPR ids in nprIdList, which the ASON step reads to skip links already emitted;
		// the later steps append to the list it created.
		if(ncList != null && ncList.size() > 0)
		{
			startTime = System.currentTimeMillis();
			// topoLinkList is passed so each physical link can take the TL id of the
			// TopologicalLink whose NC id matches; it is null when topological links were skipped.
			resp = buildResponse(resp,ncList,includeInternalLinks, topoLinkList, filterParams);
			DEFAULT_LOG.debug("@total time : buildResponse-nclist(physicallinks) : {}",  System.currentTimeMillis() - startTime);
			resp.setStatus("SUCCESS");
		}

		if(connecList != null && connecList.size() >0)
		{
			//Below loop to eliminate internal links in case the flag passed is external
			startTime = System.currentTimeMillis();
			resp = buildResponseForAsonConnecConnections(resp, connecList, includeInternalLinks, filterParams);
			DEFAULT_LOG.debug("@total time : buildResponse-connecList(AssonConnectionView) : {}",  System.currentTimeMillis() - startTime);
			resp.setStatus("SUCCESS");
		}

		// Runs last and adds only links that have no NC id, so a link already shown through its
		// physical connection is not repeated.
		if(topoLinkList != null && topoLinkList.size() > 0)
		{
			startTime = System.currentTimeMillis();
			resp = buildTopoLinkResponse(resp, topoLinkList, includeInternalLinks, filterParams);
			DEFAULT_LOG.debug("@total time : buildResponse-topoLinkList(topologicallinks) : {}",  System.currentTimeMillis() - startTime);
			resp.setStatus("SUCCESS");
		}

		// An earlier SUCCESS is overridden when no map survived filtering; the message tells an
		// empty topology apart from filters that matched nothing.
		if(resp.getTopoData() == null || resp.getTopoData().isEmpty() )
		{
			resp.setStatus("FAILURE");
			resp.setMessage("No Topological links exist");

			if(!filterParams.isEmpty())
				resp.setMessage("No matching records found");
		}
		DEFAULT_LOG.debug("@total time : Taken by the method : {}",  System.currentTimeMillis() - methodStartTime);

		return resp;
	}

	/**
	 * Looks the link up by TL id. If its connection params hold an NCID, the full
	 * NetworkConnection with that id is rendered by buildResponse; otherwise the TL record itself
	 * is converted and rendered by buildTopoLinkResponse. tlId must parse as a long.
	 */
	public NbiTopoResponse getTopologicalLinkDetails(WdmRequest req, String tlId)
	{
		NbiTopoResponse resp = new NbiTopoResponse();
		if(DEFAULT_LOG.isDebugEnabled())
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getTopologicalLinkDetails in Helper with tlid: {}",tlId);

		// A fresh helper runs the builders with its own null snmlFilter and empty nprIdList, so no
		// SNML condition or recorded NPR ids from earlier requests affect this lookup, while the
		// collaborators are shared.
		NbiRetrieveTopologyHelper nbiHelper = new NbiRetrieveTopologyHelper();
		nbiHelper.setOtnConnBrowser(getOtnConnBrowser());
		nbiHelper.setOtnConnBrowserJdbcDao(getOtnConnBrowserJdbcDao());
		nbiHelper.setTpBrowser(getTpBrowser());
		List<NetworkConnection> ncOfTlList = new ArrayList<NetworkConnection>();

		// Get the network connection object given the TL Id
		NetworkConnection ncObjectForTl = otnConnBrowser.getNetworkConnectionByTlId(Long.parseLong(tlId));

		if(ncObjectForTl.getConnectionParams().get("NCID") != null)
		{
			if(DEFAULT_LOG.isDebugEnabled())
				DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getTopologicalLinkDetails in Helper NCID exist: Build response");
			NetworkConnection  nc = otnConnBrowser.getNetworkConnectionById(Long.parseLong(ncObjectForTl.getConnectionParams().get("NCID")));
			ncOfTlList.add(nc);
			// "all" keeps internal links, the empty TL list leaves ID unset and the empty filter
			// map disables every in-memory filter.
			resp = nbiHelper.buildResponse(resp, ncOfTlList,"all", new ArrayList<>(),new HashMap<>());
			resp.setStatus("SUCCESS");
		}
		else
		{
			if(DEFAULT_LOG.isDebugEnabled())
				DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getTopologicalLinkDetails in Helper NCID doesnt exist: Return TL response");

			ncOfTlList.add(ncObjectForTl);
			//Convert the NC to TL for NBI
			List<TopologicalLink> tlList = nbiHelper.ncToTlForNbi(ncOfTlList);
			// The return value is not needed: the builder calls setTopoData on the resp passed in,
			// so the maps are already in resp.
			nbiHelper.buildTopoLinkResponse(resp, tlList, "all", new HashMap<>());
			resp.setStatus("SUCCESS");
		}
		return resp;
	}


	/**
	 * Tries the physical connection first; an NC id of 0 on the returned object is taken as "not
	 * found", and the ASON view is searched with the same NPR TL id instead. nprTlId must parse as
	 * a long.
	 */
	public NbiTopoResponse getTopologicalLinkbyNprTlid(WdmRequest req, String nprTlId)
	{
		NbiTopoResponse resp = new NbiTopoResponse();
		List<NetworkConnection>  filteredncList = new ArrayList<NetworkConnection> ();
		if(DEFAULT_LOG.isDebugEnabled())
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper getTopologicalLinkbyNprTlid in Helper with NprTlId: {}",nprTlId);


		NetworkConnection nc = otnConnBrowser.getNcbyNprTlId(Long.parseLong(nprTlId));

		if(nc.getId() !=0 )
		{
			filteredncList.add(nc);
			// Cleared so buildResponse does not drop this link against an SNML condition left over
			// from an earlier filtered request on this instance.
			setSnmlFilter(null);
			resp = buildResponse(resp,filteredncList, "all", new ArrayList<>(), new HashMap<>());
		} else {
			List<NbiPhysicalConnFromConnec> list1 = otnConnBrowser.getTlFromAsonConnecView(Long.parseLong(nprTlId));			
			resp = buildResponseForAsonConnecConnections(resp,list1, "all", new HashMap<>());
		} 
		// Both branches call setTopoData, so topoData is non-null here even when no row was added.
		if(resp.getTopoData().size() > 0 )
			resp.setStatus("SUCCESS");
		else
		{
			resp.setStatus("FAILURE");
			resp.setMessage("No Topological link with specified id: "+nprTlId+" exist");
		}

		return resp;
	}



	/**
	 * Turns each NetworkConnection into one string map: identity and state fields, node, NE and TP
	 * fields for the A1, Z1, A2 and Z2 ends, creation times, three named parameters and the SNML
	 * parameters. Connections failing the internal-link rule or any in-memory filter are left out,
	 * and resp's topoData is replaced, not appended to.
	 */
	public NbiTopoResponse buildResponse(NbiTopoResponse resp, List<NetworkConnection> ncList, String includeInternalLinks, List<TopologicalLink> topoList, Map<String,String> topoFilterParams)
	{
		Long startTime = System.currentTimeMillis();
		if(DEFAULT_LOG.isDebugEnabled())
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper NbiTopoResponse buildResponse startTime {}",startTime);

		// Synchronized because the lambda below adds to it from several threads of the parallel
		// stream.
		List<Map<String,String>> topoDataList = Collections.synchronizedList(new ArrayList<Map<String,String>>());
		// Read once before the stream starts so every worker uses the same condition.
		String snmlFilterCondition = getSnmlFilter();

		Consumer<? super NetworkConnection> networkConnectionData = nc -> {

			Map<String, String> topoMap = new HashMap<String, String>();
			// With "external", a connection whose A1 and Z1 ends are on the same NE counts as
			// internal and is dropped; returning from the lambda skips just this connection.
			if(includeInternalLinks.equalsIgnoreCase("external"))
			{
				TPData a1TPDataTmp = nc.getA1TPData();
				TPData z1TPDataTmp = nc.getZ1TPData();

				if(a1TPDataTmp.getNeId() == z1TPDataTmp.getNeId())
				{
					if(DEFAULT_LOG.isDebugEnabled())
						DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: Internal link..Hence skipping");
					return;
				}

			}
			topoMap.put("NCID", String.valueOf(nc.getId()));
			// Linear search per connection: the first TL whose NC id equals this connection's id
			// gives ID; with no match the map has no ID key.
			if(topoList != null && topoList.size() > 0)
			{
				for(TopologicalLink tLink : topoList)
				{
					if(tLink.getNcId() == nc.getId())
					{
						topoMap.put("ID", String.valueOf(tLink.getTlId()));
						break;
					}
				}
			}

			topoMap.put("UserLabel", nc.getUserLabel());
			topoMap.put("ALIAS", nc.getAlias());
			topoMap.put("NAME", nc.getName());
			topoMap.put("ConnectionRate", String.valueOf(nc.getConnRate()));

			// ConnectionShapeMap.key converts the shape value into the string stored under
			// ConnectionShape.
			ConnectionShapeMap cShapeMap = new ConnectionShapeMap();
			topoMap.put("ConnectionShape", cShapeMap.key(nc.getShape()));

			// Direction code 1 becomes CD_UNI, 2 becomes CD_BID and anything else CD_NA;
			// computeFilterConditionForConnectionDirection applies the reverse mapping for
			// filters.
			topoMap.put("ConnectionDirection", nc.getDir() == 1 ? "CD_UNI" : (nc.getDir() == 2 ? "CD_BID" : "CD_NA"));
			topoMap.put("ConnectionState", String.valueOf(nc.getConnectionState()));
			topoMap.put("ConnectionCategory", String.valueOf(nc.getConnectionCategory()));
			topoMap.put("ALARMSTATUS", nc.getAlmState());
			topoMap.put("OrderStackId", String.valueOf(nc.getOrderStackId()));
			topoMap.put("OrderId", String.valueOf(nc.getOrderId()));
			topoMap.put("OrderState", String.valueOf(nc.getOrderState()));
			topoMap.put("OrderType", String.valueOf(nc.getOrderType()));
			topoMap.put("CustomerName", nc.getCustomerName());

			TPData a1TPData = nc.getA1TPData();
			topoMap.put("A1NodeId", String.valueOf(a1TPData.getNodeId()));
			topoMap.put("A1NodeName", a1TPData.getNodeName());
			topoMap.put("A1NeId",  String.valueOf(a1TPData.getNeId()));
			topoMap.put("A1NeName", a1TPData.getNeName());
			topoMap.put("A1TpId",  String.valueOf(a1TPData.getTpId()));
			topoMap.put("A1TpDisplayLabel", a1TPData.getTpDisplayLabel());
			topoMap.put("A1TpInterfaceName", a1TPData.getNbiInterfaceName());
			topoMap.put("A1TpName", a1TPData.getTpName());
			topoMap.put("A1TpType", String.valueOf(a1TPData.getTpType()));
			topoMap.put("A1TpUserLabel", a1TPData.getTpUserLabel());

			TPData z1TPData = nc.getZ1TPData();
			topoMap.put("Z1NodeId", String.valueOf(z1TPData.getNodeId()));
			topoMap.put("Z1NodeName", z1TPData.getNodeName());
			topoMap.put("Z1NeId", String.valueOf(z1TPData.getNeId()));
			topoMap.put("Z1NeName", z1TPData.getNeName());
			topoMap.put("Z1TpId",  String.valueOf(z1TPData.getTpId()));
			topoMap.put("Z1TpDisplayLabel", z1TPData.getTpDisplayLabel());
			topoMap.put("Z1TpInterfaceName", z1TPData.getNbiInterfaceName());
			topoMap.put("Z1TpName", z1TPData.getTpName());
			topoMap.put("Z1TpType", String.valueOf(z1TPData.getTpType()));
			topoMap.put("Z1TpUserLabel", z1TPData.getTpUserLabel());

			TPData a2TPData = nc.getA2TPData();
			topoMap.put("A2NodeId", String.valueOf(a2TPData.getNodeId()));
			topoMap.put("A2NodeName", a2TPData.getNodeName());
			topoMap.put("A2NeId",  String.valueOf(a2TPData.getNeId()));
			topoMap.put("A2NeName", a2TPData.getNeName());
			topoMap.put("A2TpId",  String.valueOf(a2TPData.getTpId()));
			topoMap.put("A2TpDisplayLabel", a2TPData.getTpDisplayLabel());
			topoMap.put("A2TpInterfaceName", a2TPData.getNbiInterfaceName());
			topoMap.put("A2TpName", a2TPData.getTpName());
			topoMap.put("A2TpType", String.valueOf(a2TPData.getTpType()));
			topoMap.put("A2TpUserLabel", a2TPData.getTpUserLabel());

			TPData z2TPData = nc.getZ2TPData();
			topoMap.put("Z2NodeId", String.valueOf(z2TPData.getNodeId()));
			topoMap.put("Z2NodeName", z2TPData.getNodeName());
			topoMap.put("Z2NeId", String.valueOf(z2TPData.getNeId()));
			topoMap.put("Z2NeName", z2TPData.getNeName());
			topoMap.put("Z2TpId",  String.valueOf(z2TPData.getTpId()));
			topoMap.put("Z2TpDisplayLabel", z2TPData.getTpDisplayLabel());
			topoMap.put("Z2TpInterfaceName", z2TPData.getNbiInterfaceName());
			topoMap.put("Z2TpName", z2TPData.getTpName());
			topoMap.put("Z2TpType", String.valueOf(z2TPData.getTpType()));
			topoMap.put("Z2TpUserLabel", z2TPData.getTpUserLabel());

			// Each connection costs up to three DAO queries here and below, all issued from
			// parallel workers; timeData must be non-null because get is called on it.
			HashMap<String, String> timeData = otnConnBrowserJdbcDao.getNetworkConnectionTimeDetails(nc.getId());							
			Optional.ofNullable(topoMap.put("CREATIONTIME",timeData.get("CREATIONTIME")));
			Optional.ofNullable(topoMap.put("INEFFECTDATE",timeData.get("INEFFECTDATE")));

			List<NameStrVal>  ncParamList = otnConnBrowserJdbcDao.getParametersOfNc(nc.getId());

			// The pm24HourCollectionType filter has no SQL clause in constructFilters, so it is
			// applied only here: a connection with no parameter of that name whose value satisfies
			// the condition is dropped.
			if(ncParamList != null && topoFilterParams.containsKey("pm24HourCollectionType"))
			{
				List<NameStrVal> pm24ParamList = ncParamList.stream().
						filter(n -> n.getName().equals("pm24HourCollectionType") &&
								FilterUtility.isFilterConditionSatisfied(n.getVal(), topoFilterParams.get("pm24HourCollectionType"))
								).collect(Collectors.toList());
				if(pm24ParamList == null || pm24ParamList.isEmpty())
					return;
			}

			for(NameStrVal ncParam : ncParamList)
			{

				// Only these three parameters are copied, matched ignoring case but stored under
				// their name as returned.
				if(ncParam.getName().equalsIgnoreCase("pm15MinuteCollectionType") 
						|| ncParam.getName().equalsIgnoreCase("pm24HourCollectionType")
						|| ncParam.getName().equalsIgnoreCase("signalType"))
					topoMap.put(ncParam.getName(), ncParam.getVal());
			}

			// When a condition is set, a null or empty result drops the connection; with no
			// condition the connection is kept and simply gains no SNML fields.
			HashMap<String, String> mapData = otnConnBrowserJdbcDao.getSNMLConnecParams(nc.getId(), snmlFilterCondition);

			if((mapData == null || mapData.isEmpty()) && (snmlFilterCondition != null))
				return;

			if(mapData != null && mapData.size() > 0 )
			{		    	  
				for(Map.Entry<String, String> entry : mapData.entrySet()) 
				{
					if(DEFAULT_LOG.isDebugEnabled())
						DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: SNML map key:{}",entry.getKey());

					if(entry.getKey().equalsIgnoreCase("NPRID"))
					{
						if(DEFAULT_LOG.isDebugEnabled())
							DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: Adding the current NPRID to processed NPR  list: {}", entry.getValue());

						// Recording the NPR id lets buildResponseForAsonConnecConnections skip the
						// ASON row for the same link; the value must parse as a long.
						nprIdList.add(Long.parseLong(entry.getValue()));
					}

					// Only the exact key IMPLST is renamed to ImplSt, the key the ASON builder
					// also uses; every other key is upper-cased just for matching, for example
					// "linkType" matches LINKTYPE.
					String entryValue = entry.getKey().equals("IMPLST") ? "ImplSt" : entry.getKey().toUpperCase();

					switch(entryValue)
					{

					case "OPERATIONALSTATE":
						topoMap.put("OPERATIONALSTATE", computeOperationalStateFromDbVal(entry.getValue()));
						break;
					// The codes for ALARMSTATUS, ASONADMSTATE, SERVICESTATE, ImplSt and LINKTYPE
					// must be numeric strings, since Integer.parseInt throws otherwise;
					// OPERATIONALSTATE is compared as a string.
					case "ALARMSTATUS":
						topoMap.put("ALARMSTATUS", computeAlarmStatusFromDbVal(Integer.parseInt(entry.getValue())));
						break;
					case "ASONADMSTATE":
						String asonAdmState = computeAsonAdmStateStrFromDbVal(Integer.parseInt(entry.getValue()));
						topoMap.put("ASONADMSTATE", asonAdmState);
						break;
					case "SERVICESTATE":
						String svcState = computeServiceStateStrFromDbVal(Integer.parseInt(entry.getValue()));
						topoMap.put("SERVICESTATE", svcState);
						break;
					case "ImplSt":
						topoMap.put("ImplSt", computeImplementationStateStrFromDbVal(Integer.parseInt(entry.getValue())));
						break;
					case "LINKTYPE":
						topoMap.put("LINKTYPE", computeLinkTypeStrFromDbVal(Integer.parseInt(entry.getValue())));	   		  
						break;
					// Unmatched keys, NPRID among them, keep their original spelling and raw
					// value.
					default:
						topoMap.put(entry.getKey(), entry.getValue());
						break;

					}  
				}
			}

			// The physical condition has no clause for TP user labels (constructFilters adds them
			// only to the ASON condition), so these two filters run here in memory.
			if(a1TPData != null && topoFilterParams.containsKey("a1TpUserLabel"))
			{
				if(!FilterUtility.isFilterConditionSatisfied(a1TPData.getTpUserLabel(), topoFilterParams.get("a1TpUserLabel")))
					return;
			}	

			if(z1TPData != null && topoFilterParams.containsKey("z1TpUserLabel"))
			{
				if(!FilterUtility.isFilterConditionSatisfied(z1TPData.getTpUserLabel(), topoFilterParams.get("z1TpUserLabel")))
					return;
			}	

			topoDataList.add(topoMap);

		};

		// Maps are built concurrently, so topoData does not follow ncList's order, and the shared
		// lists written by the lambda are synchronized.
		ncList.parallelStream().forEach(networkConnectionData);

		if(DEFAULT_LOG.isDebugEnabled())
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper NbiTopoResponse buildResponse endtime {}", (System.currentTimeMillis() - startTime));

		resp.setTopoData(topoDataList);

		return resp;
	}

	/**
	 * Adds a map for each TopologicalLink that has no NC id, filling endpoint details from
	 * tpBrowser and applying NE-name and TP-label filters in memory. Unlike buildResponse it keeps
	 * any maps already in resp.
	 */
	public NbiTopoResponse buildTopoLinkResponse(NbiTopoResponse resp, List <TopologicalLink> topoLinkList, String includeInternalLinks, Map<String,String> topoFilterParams)
	{ 

		Long startTime = System.currentTimeMillis();
		if(DEFAULT_LOG.isDebugEnabled())
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper NbiTopoResponse buildTopoLinkResponse startTime {}",startTime);

		// Wrapping the existing list keeps the maps added by the earlier builders; adds through
		// the wrapper go into that same backing list.
		List<Map<String,String>> topoMapList = Collections.synchronizedList(resp.getTopoData() == null ? new ArrayList<Map<String,String>>() : resp.getTopoData());

		if(DEFAULT_LOG.isDebugEnabled())
		{
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper buildTopoLinkResponse:topoMapList before =={}",topoMapList.size());
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper buildTopoLinkResponse:topoLinkList=={}",topoLinkList.size());
		}

		Consumer<? super TopologicalLink> topoLinkListData = tLink -> {

			Map<String, String> topoMap = new HashMap<String, String>();
			if(tLink.getNcId() > 0) //Only links without a network connection are added here
				return;

			// Same internal-link rule as buildResponse: equal A1 and Z1 NE ids drop the link when
			// only external links are wanted.
			if(includeInternalLinks.equalsIgnoreCase("external") )
			{
				//Filter internal link
				TPData a1TPDataTmp = tLink.getA1TPData();
				TPData z1TPDataTmp = tLink.getZ1TPData();
				if(a1TPDataTmp.getNeId() == z1TPDataTmp.getNeId())
				{
					if(DEFAULT_LOG.isDebugEnabled())
						DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: buildTopoLinkResponse:Internal link..Hence skipping");

					return;
				}

			}

			topoMap.put("ID", String.valueOf(tLink.getTlId()));
			topoMap.put("NAME", tLink.getTlName());
			topoMap.put("ALIAS", tLink.getNativeName());
			topoMap.put("ConnectionDirection", tLink.getDir() == 1 ? "CD_UNI" : (tLink.getDir() == 2 ? "CD_BID" : "CD_NA" ));
			topoMap.put("ConnectionRate", String.valueOf(tLink.getLayerRate()));
			topoMap.put("ConnectionState", String.valueOf(tLink.getState()));

			TPData a1TPData = tLink.getA1TPData();
			topoMap.put("A1NeId" , String.valueOf(a1TPData.getNeId()));

			// The topological SQL condition has no NE-name clause, so a1NeName and z1NeName are
			// checked here against the link's node names.
			if(topoFilterParams.containsKey("a1NeName") && (!FilterUtility.isFilterConditionSatisfied(tLink.getaNodeName(), topoFilterParams.get("a1NeName"))))
				return;

			topoMap.put("A1NeName", tLink.getaNodeName());


			if(topoFilterParams.containsKey("z1NeName") && (!FilterUtility.isFilterConditionSatisfied(tLink.getzNodeName(), topoFilterParams.get("z1NeName"))))
				return;

			topoMap.put("Z1NeName", tLink.getzNodeName());

			topoMap.put("A2NeName", tLink.getA2NodeName());
			topoMap.put("Z2NeName", tLink.getZ2NodeName());

			topoMap.put("A1TpId" , String.valueOf(a1TPData.getTpId()));

			// A separate tpBrowser lookup per endpoint; when it returns null, only the NE and TP
			// ids are written for that end and its label filters are not applied, so the link is
			// kept.
			Optional<TPData> a1TpDataDetails = Optional.ofNullable(tpBrowser.getTpDataForNbi(a1TPData.getTpId()));

			if(a1TpDataDetails.isPresent())
			{
				if(topoFilterParams.containsKey("a1TpDisplayLabel") && 
						(!FilterUtility.isFilterConditionSatisfied(a1TpDataDetails.get().getTpDisplayLabel(), topoFilterParams.get("a1TpDisplayLabel"))))
					return;
				if(topoFilterParams.containsKey("a1TpUserLabel") && 
						(!FilterUtility.isFilterConditionSatisfied(a1TpDataDetails.get().getTpUserLabel(), topoFilterParams.get("a1TpUserLabel"))))
					return;

				topoMap.put("A1TpDisplayLabel" , a1TpDataDetails.get().getTpDisplayLabel());
				topoMap.put("A1TpInterfaceName" , a1TpDataDetails.get().getNbiInterfaceName());
				topoMap.put("A1TpName" , a1TpDataDetails.get().getTpName());
				topoMap.put("A1TpType" , String.valueOf(a1TpDataDetails.get().getTpType()));
				topoMap.put("A1TpUserLabel" , a1TpDataDetails.get().getTpUserLabel());
			}

			TPData z1TPData = tLink.getZ1TPData();
			topoMap.put("Z1NeId" , String.valueOf(z1TPData.getNeId()));
			topoMap.put("Z1TpId" , String.valueOf(z1TPData.getTpId()));

			Optional<TPData> z1TpDataDetails = Optional.ofNullable(tpBrowser.getTpDataForNbi(z1TPData.getTpId()));

			if(z1TpDataDetails.isPresent())
			{
				if(topoFilterParams.containsKey("z1TpDisplayLabel") && 
						(!FilterUtility.isFilterConditionSatisfied(z1TpDataDetails.get().getTpDisplayLabel(), topoFilterParams.get("z1TpDisplayLabel"))))
					return;
				if(topoFilterParams.containsKey("z1TpUserLabel") && 
						(!FilterUtility.isFilterConditionSatisfied(z1TpDataDetails.get().getTpUserLabel(), topoFilterParams.get("z1TpUserLabel"))))
					return;

				topoMap.put("Z1TpDisplayLabel" , z1TpDataDetails.get().getTpDisplayLabel());
				topoMap.put("Z1TpInterfaceName" , z1TpDataDetails.get().getNbiInterfaceName());
				topoMap.put("Z1TpName" , z1TpDataDetails.get().getTpName());
				topoMap.put("Z1TpType" , String.valueOf(z1TpDataDetails.get().getTpType()));
				topoMap.put("Z1TpUserLabel" , z1TpDataDetails.get().getTpUserLabel());

			}
			// The A2 and Z2 ends carry no filters; their details are filled only when the lookup
			// returns data.
			TPData a2TPData = tLink.getA2TPData();
			topoMap.put("A2NeId" , String.valueOf(a2TPData.getNeId()));
			topoMap.put("A2TpId" , String.valueOf(a2TPData.getTpId()));

			Optional<TPData> a2TpDataDetails = Optional.ofNullable(tpBrowser.getTpDataForNbi(a2TPData.getTpId()));

			if(a2TpDataDetails.isPresent())
			{
				topoMap.put("A2TpDisplayLabel" , a2TpDataDetails.get().getTpDisplayLabel());
				topoMap.put("A2TpInterfaceName" , a2TpDataDetails.get().getNbiInterfaceName());
				topoMap.put("A2TpName" , a2TpDataDetails.get().getTpName());
				topoMap.put("A2TpType" , String.valueOf(a2TpDataDetails.get().getTpType()));
				topoMap.put("A2TpUserLabel" , a2TpDataDetails.get().getTpUserLabel());
			}

			TPData z2TPData = tLink.getZ2TPData();
			topoMap.put("Z2NeId" , String.valueOf(z2TPData.getNeId()));
			topoMap.put("Z2TpId" , String.valueOf(z2TPData.getTpId()));

			Optional<TPData> z2TpDataDetails = Optional.ofNullable(tpBrowser.getTpDataForNbi(z2TPData.getTpId()));

			if(z2TpDataDetails.isPresent())
			{
				topoMap.put("Z2TpDisplayLabel" , z2TpDataDetails.get().getTpDisplayLabel());
				topoMap.put("Z2TpInterfaceName" , z2TpDataDetails.get().getNbiInterfaceName());
				topoMap.put("Z2TpName" , z2TpDataDetails.get().getTpName());
				topoMap.put("Z2TpType" , String.valueOf(z2TpDataDetails.get().getTpType()));
				topoMap.put("Z2TpUserLabel" , z2TpDataDetails.get().getTpUserLabel());
			}

			topoMapList.add(topoMap);
		};

		// Parallel like buildResponse, so appended maps come in no fixed order.
		topoLinkList.parallelStream().forEach(topoLinkListData);

		if(DEFAULT_LOG.isDebugEnabled())
		{
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper buildTopoLinkResponse:topoMapList after =={}",topoMapList.size());
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper NbiTopoResponse buildTopoLinkResponse endTime {}",(System.currentTimeMillis() - startTime));
		}

		resp.setTopoData(topoMapList);
		return resp;
	}

	/**
	 * Converts TL-modelled NetworkConnection records into TopologicalLink objects: the record's
	 * own id becomes the TL id, NATIVENAME becomes the TL name, and each end gets a new TPData
	 * holding only NE id and TP id, which buildTopoLinkResponse later expands through tpBrowser.
	 */
	public List<TopologicalLink> ncToTlForNbi(List<NetworkConnection> tlModelled)
	{
		List<TopologicalLink> tlList = new ArrayList<TopologicalLink>();
		for(NetworkConnection nc : tlModelled)
		{
			TopologicalLink tLink = new TopologicalLink();
			tLink.setTlId(nc.getId());

			// NCID is copied only when present and must parse as a long; a link that gets an NC id
			// above zero is skipped by buildTopoLinkResponse.
			if(nc.getConnectionParams().get("NCID") != null)
				tLink.setNcId(Long.parseLong(nc.getConnectionParams().get("NCID")));
			tLink.setTlName(nc.getConnectionParams().get("NATIVENAME"));
			tLink.setLayerRate(nc.getConnRate());
			tLink.setDir(nc.getDir());
			tLink.setState(nc.getConnectionState());

			TPData tpdata = new TPData();
			tpdata.addNEId(nc.getA1TPData().getNeId()).addTpId(nc.getA1TPData().getTpId());
			tLink.setA1TPData(tpdata);

			tpdata = new TPData();
			tpdata.addNEId(nc.getZ1TPData().getNeId()).addTpId(nc.getZ1TPData().getTpId());
			tLink.setZ1TPData(tpdata);

			tpdata = new TPData();
			tpdata.addNEId(nc.getA2TPData().getNeId()).addTpId(nc.getA2TPData().getTpId());
			tLink.setA2TPData(tpdata);

			tpdata = new TPData();
			tpdata.addNEId(nc.getZ2TPData().getNeId()).addTpId(nc.getZ2TPData().getTpId());
			tLink.setZ2TPData(tpdata);

			tlList.add(tLink);
		}
		return tlList;
	}

	/**
	 * Flattens each record into ID, NAME, direction, state, rate and the NE and TP ids of the four
	 * ends, with no label lookups; the direction codes follow the same 1, 2, other rule as
	 * buildResponse, and getId must be non-null.
	 */
	public List<Map<String,String>> tlToMapForNbi(List<NetworkConnection> tlModelled)
	{
		List<Map<String, String>> tlDataList = new ArrayList<Map<String,String>>();

		for(NetworkConnection nc : tlModelled)
		{
			Map<String, String> tlMap = new HashMap<String, String>();
			tlMap.put("ID", nc.getId().toString());
			tlMap.put("NAME", nc.getName());
			if(nc.getDir() == 1 )
				tlMap.put("ConnectionDirection", "CD_UNI");
			else if(nc.getDir() == 2)
				tlMap.put("ConnectionDirection", "CD_BID");
			else
				tlMap.put("ConnectionDirection", "CD_NA");

			tlMap.put("ConnectionState", String.valueOf(nc.getConnectionState()));
			tlMap.put("ConnectionRate", String.valueOf(nc.getConnRate()));
			tlMap.put("A1NeId", String.valueOf(nc.getA1TPData().getNeId()));
			tlMap.put("A1TpId", String.valueOf(nc.getA1TPData().getTpId()));
			tlMap.put("Z1NeId", String.valueOf(nc.getZ1TPData().getNeId()));
			tlMap.put("Z1TpId", String.valueOf(nc.getZ1TPData().getTpId()));
			tlMap.put("A2NeId", String.valueOf(nc.getA2TPData().getNeId()));
			tlMap.put("A2TpId", String.valueOf(nc.getA2TPData().getTpId()));
			tlMap.put("Z2NeId", String.valueOf(nc.getZ2TPData().getNeId()));
			tlMap.put("Z2TpId", String.valueOf(nc.getZ2TPData().getTpId()));

			tlDataList.add(tlMap);
		}
		return tlDataList;
	}


	/**
	 * Appends one map per ASON connection-view row, in input order and without parallelism. A row
	 * is skipped when its NPR id was recorded by buildResponse, when it is internal and only
	 * external links are wanted, or when the direction filter excludes CD_BID; the remaining
	 * filters were already applied in SQL.
	 */
	private NbiTopoResponse buildResponseForAsonConnecConnections(NbiTopoResponse resp, List<NbiPhysicalConnFromConnec> connecList, String includeInternalLinks, Map<String,String> topoFilterParams)
	{
		List<Map<String,String>> topoMapList = resp.getTopoData();

		if(DEFAULT_LOG.isDebugEnabled())
		{
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: Entered buildResponseForAsonConnecConnections: nprIdList{}",nprIdList );
			DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: Entered buildResponseForAsonConnecConnections: topoMapList{}",topoMapList );
		}

		// No list exists when the physical step produced no maps; a new one is created and stored
		// at the end.
		if(topoMapList == null)
		  topoMapList = new ArrayList<Map<String,String>>();	

		for(NbiPhysicalConnFromConnec tLink : connecList)
		{
			if(nprIdList.contains(tLink.getNprId()))
			{
				if(DEFAULT_LOG.isDebugEnabled())
					DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: buildResponseForAsonConnecConnections:Link already processed..Hence skipping{}",tLink.getNprId());

				continue;
			}

			if(includeInternalLinks.equalsIgnoreCase("external") )
			{
				//Filter internal link
				if(tLink.getaNeId() == tLink.getzNeId())
				{
					if(DEFAULT_LOG.isDebugEnabled())
						DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: buildResponseForAsonConnecConnections:Internal link..Hence skipping{}",tLink.getNprId());
					continue;
				}
			}	

			Map<String, String> topoMap = new HashMap<String, String>();

			// These rows carry no TL id, so ID is fixed at "0" and the NPRID identifies the link.
			topoMap.put("ID", "0");
			topoMap.put("NPRID", String.valueOf(tLink.getNprId()));
			topoMap.put("TLTYPE", "SDH");
			topoMap.put("NAME", tLink.getUserLabel());

			Date defTime = tLink.getDefTime();
			// Renders defTime in GMT as 14 digits of year, month, day, hour, minute and second
			// followed by the literal ".0Z"; defTime must be non-null.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss'.0Z'");
			formatter.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
			String newCreateTime = formatter.format(defTime);
			if(DEFAULT_LOG.isDebugEnabled())
			{
				DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: buildResponseForAsonConnecConnections:DefTime={}",defTime);
				DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: buildResponseForAsonConnecConnections:CreateTime={}",newCreateTime);

			}
			topoMap.put("CREATIONTIME", newCreateTime);

			// Map the WDM connection type to the connection rate & add to the map
			switch ((int)tLink.getWdmConnectionType()) {

			// WDM type 0 is reported as rate 20 and 1 as rate 30, other values as they are;
			// constructFilters maps connectionRate 20 to 0 and 30 to 1 for
			// CONNEC.WDMCONNECTIONTYPE, so both mappings must change together.
			case 0:  topoMap.put("ConnectionRate", String.valueOf(20));
			break;
			case 1:  topoMap.put("ConnectionRate", String.valueOf(30));
			break;
			default: topoMap.put("ConnectionRate", String.valueOf(tLink.getWdmConnectionType()));
			break;
			}
			String implSt = computeImplementationStateStrFromDbVal(tLink.getImplSt());
			topoMap.put("ImplSt", implSt);

			// An ASON link is bidirectional: keep it when the direction filter, read as for the SQL filter, takes CD_BID
			String directionFilter = topoFilterParams.get("connectionDirection");
			// The ASON condition has no direction clause, so the check is done here. For "CD_UNI"
			// the codes are "1", the contains test is false and the filter is not inverse, so
			// false == false drops the row; for "CD_BID" the test is true, so the row stays; an
			// inverse "CD_BID" drops it.
			if(topoFilterParams.containsKey("connectionDirection") && FilterUtility.isInverseFilter(directionFilter) ==
					Arrays.asList(computeFilterConditionForConnectionDirection(FilterUtility.removeInverseFromFilter(directionFilter)).split(",")).contains("2"))
				continue;

			// Every row that passes the direction check is reported as CD_BID.
			topoMap.put("ConnectionDirection", "CD_BID");
			String svcState = computeServiceStateStrFromDbVal(tLink.getServiceState());			    
			topoMap.put("SERVICESTATE", svcState);

			topoMap.put("OPERATIONALSTATE", computeOperationalStateFromDbVal(String.valueOf(tLink.getOperationalState())));
			topoMap.put("ALARMSTATUS", computeAlarmStatusFromDbVal(tLink.getAlarmStatus()));
			topoMap.put("ALLPATHCOST", String.valueOf(tLink.getAllPathCost()));
			topoMap.put("LATENCY", String.valueOf(tLink.getLatency()));
			topoMap.put("ASONWTR", String.valueOf(tLink.getAsonWTR()));
			topoMap.put("LINKTYPE", computeLinkTypeStrFromDbVal(tLink.getLinkType()));

			topoMap.put("ASONADMSTATE", computeAsonAdmStateStrFromDbVal(tLink.getAsonAdmState()));

			topoMap.put("A1NeId", String.valueOf(tLink.getaNeId()));
			topoMap.put("A1NeName", tLink.getaNeLabel());
			topoMap.put("Z1NeId", String.valueOf(tLink.getzNeId()));
			topoMap.put("Z1NeName", tLink.getzNeLabel());
			// The view gives one NE per side, so the A2 and Z2 NE fields repeat the A1 and Z1
			// ones.
			topoMap.put("A2NeId", String.valueOf(tLink.getaNeId()));
			topoMap.put("A2NeName", tLink.getaNeLabel());
			topoMap.put("Z2NeId", String.valueOf(tLink.getzNeId()));
			topoMap.put("Z2NeName", tLink.getzNeLabel());

			topoMap.put("A1TpId",  tLink.getaPortId());
			topoMap.put("A1TpUserLabel", tLink.getAPortLabel());
			topoMap.put("A1TpType", deriveTpTypeBasedOnFDNMapper(tLink.getaPortFdnMapper()));
			// The display label falls back to the port's user label when none is stored.
			if(tLink.getaPortDisplayLabel() != null)
				topoMap.put("A1TpDisplayLabel", tLink.getaPortDisplayLabel());
			else topoMap.put("A1TpDisplayLabel", tLink.getAPortLabel());

			topoMap.put("Z1TpId",  tLink.getzPortId());
			topoMap.put("Z1TpUserLabel", tLink.getZPortLabel());
			topoMap.put("Z1TpType", deriveTpTypeBasedOnFDNMapper(tLink.getzPortFdnMapper()));
			if(tLink.getzPortDisplayLabel() != null)
				topoMap.put("Z1TpDisplayLabel", tLink.getzPortDisplayLabel());
			else topoMap.put("Z1TpDisplayLabel", tLink.getZPortLabel());


			// A2 fields are written only when an A2 port exists and its id differs, ignoring case,
			// from the A1 port's; otherwise the map has no A2 TP keys.
			if(tLink.getA2PortId() != null && !(tLink.getA2PortId().equalsIgnoreCase(tLink.getaPortId())) )
			{
				topoMap.put("A2TpId",  tLink.getA2PortId());
				topoMap.put("A2TpUserLabel", tLink.getA2PortLabel());
				topoMap.put("A2TpType", deriveTpTypeBasedOnFDNMapper(tLink.getA2PortFdnMapper()));
				if(tLink.getA2PortDisplayLabel() != null)
					topoMap.put("A2TpDisplayLabel", tLink.getA2PortDisplayLabel());
				else topoMap.put("A2TpDisplayLabel", tLink.getA2PortLabel());

			}

			// Same rule for the Z2 port against the Z1 port.
			if(tLink.getZ2PortId() != null && !(tLink.getZ2PortId().equalsIgnoreCase(tLink.getzPortId())) )
			{
				topoMap.put("Z2TpId",  tLink.getZ2PortId());
				topoMap.put("Z2TpUserLabel", tLink.getZ2PortLabel());
				topoMap.put("Z2TpType", deriveTpTypeBasedOnFDNMapper(tLink.getZ2PortFdnMapper()));
				if(tLink.getZ2PortDisplayLabel() != null)
					topoMap.put("Z2TpDisplayLabel", tLink.getZ2PortDisplayLabel());
				else topoMap.put("Z2TpDisplayLabel", tLink.getZ2PortLabel());

			}

			topoMapList.add(topoMap);
		}
		DEFAULT_LOG.debug("NbiRetrieveTopologyHelper: buildResponseForAsonConnecConnections topoMapList size : {}",topoMapList.size());
		resp.setTopoData(topoMapList);

		return resp;
	}


	/**
	 * Codes 0, 1 and 2 have their own names and every other code, 3 included, becomes
	 * partiallyImplemented; computeFilterConditionForImplementationState encodes that name as 3.
	 */
	private String computeImplementationStateStrFromDbVal(int dbVal)
	{
		String implSt = "ImplementationState_partiallyImplemented" ;  
		switch(dbVal)
		{  
		case 0: implSt = "ImplementationState_defined";     	     
		break;  
		case 1: implSt = "ImplementationState_implemented";
		break;  
		case 2: implSt = "ImplementationState_deimplemented";
		break; 
		default: implSt = "ImplementationState_partiallyImplemented";
		break;
		}
		return implSt;
	}

	/**
	 * Code 0 is "In Service", 1 is "Not In Service", anything else "Partial";
	 * computeFilterConditionForServiceState maps the first two names back to 0 and 1.
	 */
	private String computeServiceStateStrFromDbVal(int dbVal)
	{
		String svcState = "Partial" ;  
		switch(dbVal)
		{  
		case 0: svcState = "In Service";     	     
		break;  
		case 1: svcState = "Not In Service";
		break; 
		default: svcState = "Partial";
		break;
		}
		return svcState;
	}

	/**
	 * Only the exact string "0" gives Disabled; any other value, non-numeric ones included, gives
	 * Enabled. dbVal must be non-null.
	 */
	private String computeOperationalStateFromDbVal(String dbVal)
	{
		String operationalState = "Enabled" ;
		if(dbVal.equals("0"))
			operationalState = "Disabled";
		return operationalState;
	}

	/**
	 * Codes 0 and 2 to 5 have names; 1 and any other value fall to Indeterminate.
	 */
	private String computeAlarmStatusFromDbVal(int dbVal)
	{
		String alarmStatus = "";
		switch(dbVal)
		{
		case 0:
			alarmStatus= "Cleared";
			break;
		case 2:
			alarmStatus="Warning";
			break;
		case 3:
			alarmStatus="Minor";
			break;
		case 4:
			alarmStatus="Major";
			break;
		case 5:
			alarmStatus="Critical";
			break;
		default:
			alarmStatus = "Indeterminate";
			break;
		}
		return alarmStatus;
	}

	/**
	 * Codes 1 to 7 have names and 0 or any other value becomes LEGACY; computeFilterForLinkType
	 * maps the same names back, with LEGACY as 0.
	 */
	private String computeLinkTypeStrFromDbVal(int dbVal)
	{
		String linkType = "LEGACY";
		switch(dbVal)
		{
		case 1:
			linkType = "Drop";
			break;
		case 2:
			linkType = "UNI-N";
			break;
		case 3:
			linkType = "I-NNI";
			break;
		case 4:
			linkType = "E-NNI";
			break;
		case 5:
			linkType = "split";
			break;
		case 6:
			linkType = "fa_unterm";
			break;
		case 7:
			linkType = "fa_term";
			break;
		default:
			linkType = "LEGACY";
			break;
		}
		return linkType;
	}

	/**
	 * Codes 0 to 3 and 5 have names; 4 and any other value become Unknown.
	 */
	private String computeAsonAdmStateStrFromDbVal(int dbVal)
	{
		String asonAdmState = "Unknown";
		switch(dbVal)
		{
		case 0:
			asonAdmState = "Locked";
			break;
		case 1:
			asonAdmState = "Unlocked";
			break;
		case 2:
			asonAdmState = "Shutting down";
			break;
		case 3:
			asonAdmState = "Not Applicable";
			break;
		case 5:
			asonAdmState = "Soft Shutting down";
			break;
		default:
			asonAdmState = "Unknown";
			break;
		}

		return asonAdmState;
	}

	/**
	 * FTP is tested before CTP, so a mapper text containing both yields "2"; text with neither
	 * yields "0". fdnMapper must be non-null.
	 */
	private String deriveTpTypeBasedOnFDNMapper(String fdnMapper)
	{
		if(fdnMapper.contains("FTP"))
			return "2";
		else if(fdnMapper.contains("CTP"))
			return "1";
		else
			return "0";
	}


	/**
	 * Builds three SQL condition fragments. The topological and ASON ones start with "1=1 " so
	 * that appended "AND ..." clauses read correctly; the physical one starts empty. Each text
	 * filter clause is a column expression from getSqlFunctionWithFilteredColumn followed by the
	 * operator and value from FilterUtility.getFilteredString; a fragment with nothing appended is
	 * returned as null.
	 */
	private ArrayList<String> constructFilters(Map<String,String> filterParams)
	{
		ArrayList<String> filterList= new ArrayList<String>();
		StringBuilder asocConnFilter = new StringBuilder().append("1=1 ");
		StringBuilder topologicalFilter = new StringBuilder().append("1=1 ");
		// Taken from the topological builder but also used for the ASON one, which is valid only
		// while both start with the same "1=1 " prefix.
		int initialLength = topologicalFilter.length();
		// Starts empty, so any content at all means a clause was added, and each clause begins
		// with its own AND.
		StringBuilder physicalConnFilter = new StringBuilder();		

		if(filterParams.containsKey("a1NeName"))
		{
			final String filterValue = filterParams.get("a1NeName");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");
			asocConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "ANE.USERLABEL")).append(filter);
			physicalConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "srcne.name")).append(filter);			
		}

		if(filterParams.containsKey("z1NeName"))
		{			
			final String filterValue = filterParams.get("z1NeName");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");						
			asocConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "ZNE.USERLABEL")).append(filter);
			physicalConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "sinkne.name")).append(filter);			
		}


		if(filterParams.containsKey("a1TpDisplayLabel"))
		{
			final String filterValue = filterParams.get("a1TpDisplayLabel");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");						
			asocConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "APORT.DISPLAYLABEL")).append(filter);
			physicalConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "srctp.tpdisplaylabel")).append(filter);						
		}

		if(filterParams.containsKey("z1TpDisplayLabel"))
		{
			final String filterValue = filterParams.get("z1TpDisplayLabel");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");						
			asocConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "ZPORT.DISPLAYLABEL")).append(filter);
			physicalConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "sinktp.tpdisplaylabel")).append(filter);						
		}

		// TP user labels go only into the ASON condition; buildResponse and buildTopoLinkResponse
		// check them in memory for the other sources.
		if(filterParams.containsKey("a1TpUserLabel"))
		{
			final String filterValue = filterParams.get("a1TpUserLabel");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");						
			asocConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue,  "APORT.USERLABEL")).append(filter);
		}

		if(filterParams.containsKey("z1TpUserLabel"))
		{

			final String filterValue = filterParams.get("z1TpUserLabel");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");						
			asocConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue,  "ZPORT.USERLABEL")).append(filter);
		}

		if(filterParams.containsKey("name"))
		{

			final String filterValue = filterParams.get("name");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");						
			asocConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "CONNEC.USERLABEL")).append(filter);
			physicalConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "nc.connectionname")).append(filter);			
			topologicalFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "TLNAME")).append(filter);
		}

		// No ASON clause for alias; isValidAsonConnFilters skips the ASON source when alias is
		// present.
		if(filterParams.containsKey("alias"))
		{
			final String filterValue = filterParams.get("alias");
			final String filter = FilterUtility.getFilteredString(filterValue, "string");						
			physicalConnFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "nc.connectionalias")).append(filter);
			topologicalFilter.append(getSqlFunctionWithFilteredColumn(filterValue, "NATIVENAME")).append(filter);
		}

		// Appends the numeric and coded clauses to the same builders and may set snmlFilter, so it
		// must run before the three strings are read below.
		constructFilters(filterParams, asocConnFilter, physicalConnFilter, topologicalFilter);

		// The order physical, topological, ASON matches the indexes 0, 1 and 2 read in
		// getAllTopologicalLinks.
		filterList.add(physicalConnFilter.length() > 0 ? physicalConnFilter.toString() : null);
		filterList.add(topologicalFilter.length() > initialLength ? topologicalFilter.toString() : null);
		filterList.add(asocConnFilter.length() > initialLength ? asocConnFilter.toString() : null);

		return  filterList;
	}

	/**
	 * For the coded fields the inverse marker is stripped first and passed as a flag, and names
	 * are translated to database codes before FilterUtility.getFilteredString builds the clause.
	 * Operational state, service state, implSt and linkType also go into a separate SNML
	 * condition, stored in snmlFilter only when a clause was added. Every clause here is
	 * case-sensitive.
	 */
	private void constructFilters(Map<String, String> filterParams, StringBuilder asocConnFilter, StringBuilder physicalConnFilter,
			StringBuilder topologicalFilter) {
		StringBuilder snmlFilterBuilder = new StringBuilder().append("1=1 ");
		int initialLength = snmlFilterBuilder.length();
		boolean isCaseInSensitive=false;

		if(filterParams.containsKey("connectionCategory"))
		{
			final String filterValue = filterParams.get("connectionCategory");
			final String filter = FilterUtility.getFilteredString(filterValue, "number");													
			physicalConnFilter.append("and nc.connectioncategory").append(filter);
		}

		if(filterParams.containsKey("ncId"))
		{
			final String filterValue = filterParams.get("ncId");
			final String filter = FilterUtility.getFilteredString(filterValue, "number");													
			physicalConnFilter.append("and nc.connectionid").append(filter);
			// ncId goes to the physical and topological conditions only; isValidAsonConnFilters
			// keeps the ASON source out when it is present.
			topologicalFilter.append("and NCID").append(filter);
		}

		if(filterParams.containsKey("connectionDirection"))
		{
			String filterValue = filterParams.get("connectionDirection");
			final boolean isInverseFilter = FilterUtility.isInverseFilter(filterValue);
			if(isInverseFilter)
				filterValue = FilterUtility.removeInverseFromFilter(filterValue);

			// Empty values and the literal "null" are passed on untranslated; otherwise names
			// become codes, for example "CD_UNI,CD_BID" becomes "1,2".
			if(!filterValue.isEmpty() && !filterValue.equalsIgnoreCase("null"))
				filterValue = computeFilterConditionForConnectionDirection(filterValue);

			final String filter = FilterUtility.getFilteredString(filterValue, isInverseFilter, isCaseInSensitive, "number");										


			// Direction has no ASON clause; buildResponseForAsonConnecConnections applies the same
			// translation in memory.
			physicalConnFilter.append("and nc.connectiondirection").append(filter);
			topologicalFilter.append("and DIRECTIONALITY").append(filter);
		}

		if(filterParams.containsKey("connectionRate"))
		{
			String filterValue = filterParams.get("connectionRate");
			final boolean isInverseFilter = FilterUtility.isInverseFilter(filterValue);
			if(isInverseFilter)
				filterValue = FilterUtility.removeInverseFromFilter(filterValue);

			// The physical and topological conditions use the rates as given; only the ASON
			// condition uses the translated list built below.
			final String filter = FilterUtility.getFilteredString(filterValue, isInverseFilter, isCaseInSensitive, "number");						

			// The -1 limit keeps trailing empty items, so the joined list has as many items as the
			// input; "20,30,40" becomes "0,1,40".
			String[] asonRates = filterValue.split(",", -1);
			for(int i = 0; i < asonRates.length; i++)
			{
				switch(asonRates[i])
				{
				case "20":
					asonRates[i] = "0";
					break;
				case "30":
					asonRates[i] = "1";
					break;
				default:
					break;
				}
			}
			String asonFilterValue = String.join(",", asonRates);
			final String asonFilter = FilterUtility.getFilteredString(asonFilterValue, isInverseFilter, isCaseInSensitive, "number");
			asocConnFilter.append("and ").append("CONNEC.WDMCONNECTIONTYPE").append(asonFilter);
			physicalConnFilter.append("and nc.connectionrate").append(filter);
			topologicalFilter.append("and LAYERRATE").append(filter);
		}

		if(filterParams.containsKey("operationalState"))
		{
			String filterValue = filterParams.get("operationalState");
			final boolean isInverseFilter = FilterUtility.isInverseFilter(filterValue);
			if(isInverseFilter)
				filterValue = FilterUtility.removeInverseFromFilter(filterValue);

			if(!filterValue.isEmpty() && !filterValue.equalsIgnoreCase("null"))
				filterValue = computeFilterForOperationalState(filterValue);

			final String filter = FilterUtility.getFilteredString(filterValue, isInverseFilter, isCaseInSensitive, "number");						

			asocConnFilter.append("and CONNEC.OPERATIONALSTATE").append(filter);
			// SNML clauses name columns without a table prefix; buildResponse passes the whole
			// condition to getSNMLConnecParams.
			snmlFilterBuilder.append("and OPERATIONALSTATE").append(filter);
		}

		if(filterParams.containsKey("serviceState"))
		{
			String filterValue = filterParams.get("serviceState");
			final boolean isInverseFilter = FilterUtility.isInverseFilter(filterValue);
			if(isInverseFilter)
				filterValue = FilterUtility.removeInverseFromFilter(filterValue);

			if(!filterValue.isEmpty() && !filterValue.equalsIgnoreCase("null"))
				filterValue = computeFilterConditionForServiceState(filterValue);

			final String filter = FilterUtility.getFilteredString(filterValue, isInverseFilter, isCaseInSensitive, "number");						

			asocConnFilter.append("and CONNEC.SERVICESTATE").append(filter);
			snmlFilterBuilder.append("and SERVICESTATE").append(filter);
		}

		if(filterParams.containsKey("implSt"))
		{
			String filterValue = filterParams.get("implSt");
			final boolean isInverseFilter = FilterUtility.isInverseFilter(filterValue);
			if(isInverseFilter)
				filterValue = FilterUtility.removeInverseFromFilter(filterValue);

			if(!filterValue.isEmpty() && !filterValue.equalsIgnoreCase("null"))
				filterValue = computeFilterConditionForImplementationState(filterValue);

			final String filter = FilterUtility.getFilteredString(filterValue, isInverseFilter, isCaseInSensitive, "number");						

			asocConnFilter.append("and CONNEC.IMPLST").append(filter);
			snmlFilterBuilder.append("and IMPLST").append(filter);
		}

		if(filterParams.containsKey("linkType"))
		{
			String filterValue = filterParams.get("linkType");
			final boolean isInverseFilter = FilterUtility.isInverseFilter(filterValue);
			if(isInverseFilter)
				filterValue = FilterUtility.removeInverseFromFilter(filterValue);

			if(!filterValue.isEmpty() && !filterValue.equalsIgnoreCase("null"))
				filterValue = computeFilterForLinkType(filterValue);

			final String filter = FilterUtility.getFilteredString(filterValue, isInverseFilter, isCaseInSensitive, "number");						

			asocConnFilter.append("and CONNEC.LINKTYPE").append(filter);
			snmlFilterBuilder.append("and LINKTYPE").append(filter);
		}

		// Without any of the four SNML keys, snmlFilter keeps the null set by the caller.
		if(snmlFilterBuilder.length() > initialLength)
		{
			setSnmlFilter(snmlFilterBuilder.toString());
		}
	}

	/**
	 * Each comma-separated name maps to its direction code, ignoring case, and unknown names map
	 * to -1; "cd_uni,CD_NA,x" becomes "1,0,-1".
	 */
	private String computeFilterConditionForConnectionDirection(String filterValue) {
		String[] filterArray = filterValue.split(",");

		StringBuilder filterBuilder = new StringBuilder();
		for(String filter : filterArray){
			switch(filter.toUpperCase())
			{
			case "CD_UNI":
				appendFilter(filterBuilder, 1);
				break;
			case "CD_BID":
				appendFilter(filterBuilder, 2);
				break;
			case "CD_NA":
				appendFilter(filterBuilder, 0);
				break;
			default:
				appendFilter(filterBuilder, -1);
				break;
			}
		}

		return filterBuilder.toString();
	}

	/**
	 * "Disabled" becomes 0 and "Enabled" 1, ignoring case, others -1; "enabled,disabled" becomes
	 * "1,0".
	 */
	private String computeFilterForOperationalState(String filterValue) {

		String[] filterArray = filterValue.split(",");

		StringBuilder filterBuilder = new StringBuilder();
		for(String filter : filterArray){
			switch(filter.toUpperCase())
			{
			case "DISABLED":
				appendFilter(filterBuilder, 0);
				break;
			case "ENABLED":
				appendFilter(filterBuilder, 1);
				break;
			default:
				appendFilter(filterBuilder, -1);
				break;
			}
		}

		return filterBuilder.toString();
	}

	/**
	 * "In Service" becomes 0 and "Not In Service" 1, ignoring case, others -1; items are not
	 * trimmed, so " In Service" becomes -1.
	 */
	private String computeFilterConditionForServiceState(String filterValue) {

		String[] filterArray = filterValue.split(",");

		StringBuilder filterBuilder = new StringBuilder();
		for(String filter : filterArray){
			switch(filter.toUpperCase())
			{
			case "IN SERVICE":
				appendFilter(filterBuilder, 0);
				break;
			case "NOT IN SERVICE":
				appendFilter(filterBuilder, 1);
				break;
			default:
				appendFilter(filterBuilder, -1);
				break;
			}
		}

		return filterBuilder.toString();
	}

	/**
	 * The four names map to 0 to 3, ignoring case, others -1;
	 * "ImplementationState_implemented,ImplementationState_partiallyImplemented" becomes "1,3".
	 */
	private String computeFilterConditionForImplementationState(String filterValue) {

		String[] filterArray = filterValue.split(",");

		StringBuilder filterBuilder = new StringBuilder();
		for(String filter : filterArray){
			switch(filter.toUpperCase())
			{
			case "IMPLEMENTATIONSTATE_DEFINED":
				appendFilter(filterBuilder, 0);
				break;
			case "IMPLEMENTATIONSTATE_IMPLEMENTED":
				appendFilter(filterBuilder, 1);
				break;
			case "IMPLEMENTATIONSTATE_DEIMPLEMENTED":
				appendFilter(filterBuilder, 2);
				break;
			case "IMPLEMENTATIONSTATE_PARTIALLYIMPLEMENTED":
				appendFilter(filterBuilder, 3);
				break;
			default:
				appendFilter(filterBuilder, -1);
				break;
			}
		}

		return filterBuilder.toString();
	}

	/**
	 * False when any of the six listed keys is present; a null map counts as valid.
	 */
	private boolean isValidTopoFilters(Map<String,String> topoFilterParams)
	{
		if( topoFilterParams != null && 
				(topoFilterParams.containsKey("operationalState") || topoFilterParams.containsKey("serviceState") ||
						topoFilterParams.containsKey("implSt") || topoFilterParams.containsKey("linkType") ||
						topoFilterParams.containsKey("connectionCategory") || topoFilterParams.containsKey("pm24HourCollectionType")))
		{
			return false;
		}
		return true;
	}

	/**
	 * Names map to 0 to 7 in the order LEGACY, Drop, UNI-N, I-NNI, E-NNI, split, fa_unterm,
	 * fa_term, ignoring case, others -1; "E-NNI,legacy" becomes "4,0".
	 */
	private String computeFilterForLinkType(String filterValue) {
		String[] filterArray = filterValue.split(",");

		StringBuilder filterBuilder = new StringBuilder();
		for(String filter : filterArray){
			switch(filter.toUpperCase())
			{
			case "LEGACY":
				appendFilter(filterBuilder, 0);
				break;
			case "DROP":
				appendFilter(filterBuilder, 1);
				break;
			case "UNI-N":
				appendFilter(filterBuilder, 2);
				break;
			case "I-NNI":
				appendFilter(filterBuilder, 3);
				break;
			case "E-NNI":
				appendFilter(filterBuilder, 4);
				break;
			case "SPLIT":
				appendFilter(filterBuilder, 5);
				break;
			case "FA_UNTERM":
				appendFilter(filterBuilder, 6);
				break;
			case "FA_TERM":
				appendFilter(filterBuilder, 7);
				break;
			default:
				appendFilter(filterBuilder, -1);
				break;
			}
		}

		return filterBuilder.toString();
	}
	/**
	 * Builds a comma-separated list in place: an empty builder gets the value alone, a non-empty
	 * one gets a comma first, so 1 then 2 gives "1,2".
	 */
	private StringBuilder appendFilter(StringBuilder filter,int value)
	{
		if(filter.length() != 0)
			filter.append(",");

		filter.append(value);
		return filter;
	}

	/**
	 * FilterUtility.isCaseInSensitive on the raw filter value decides whether the column is
	 * wrapped in UPPER; the returned text begins with AND so it can follow the "1=1 " prefix or
	 * another clause.
	 */
	private String getSqlFunctionWithFilteredColumn(String filterValue, String column)
	{
		if(FilterUtility.isCaseInSensitive(filterValue))
			return "AND UPPER("+column+")";
		else
			return "AND "+column;

	}

	/**
	 * False when any of the four listed keys is present; a null map counts as valid.
	 */
	private boolean isValidAsonConnFilters(Map<String,String> topoFilterParams)
	{
		if(topoFilterParams != null && (topoFilterParams.containsKey("alias") || 
				topoFilterParams.containsKey("connectionCategory") ||
				topoFilterParams.containsKey("pm24HourCollectionType") || topoFilterParams.containsKey("ncId"))) {

			return false;
		}
		return true;
	}

}
