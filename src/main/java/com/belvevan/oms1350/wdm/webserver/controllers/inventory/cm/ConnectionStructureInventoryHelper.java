/*
 * Builds the connection-structure inventory for one connection. An id, or an NPR id resolved to an
 * OTN connection id, is turned into a browser request, and the hierarchical link-connection data
 * is fetched. The inherited helper converts those connections into response objects. Each
 * connection's link connections are then walked recursively to fill payload time slots and
 * parent/child links. One id-keyed map of connection objects is changed during the walk, so later
 * passes over OTS protection group members and NcGroup peers see links set earlier. The debug-dump
 * methods cache their input in a field that the small accessors read, so
 * dumpInternalStructureLayoutData must run before those accessors.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.PayloadSlotObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.PayloadSlotObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.SupplementalConnectionData;
import com.lucent.oms.idl.globalDefs.GroupType_T;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
@Qualifier("ConnectionStructureInventoryHelper")
public class ConnectionStructureInventoryHelper extends ConnectionInventoryHelper {

	@Autowired
	NCBrowserJdbcDao connBrowser;
	
	/**
	 * Returns this instance, so calls made through it reach this object's own versions of the
	 * inherited methods.
	 */
	ConnectionInventoryHelper getConnectionInventoryHelper() {
		return this;
	}
	@Autowired
	@Qualifier("otnSysParamProperties")
	OmsAppSystemParameters systemParams;
	
	@Autowired
	@Qualifier("otnConnBrowser")
	private	NetworkConnectionBrowser otnConnBrowser;
	
	private static long requestId = 0;
	
	private PayloadSlotObjectHelper payloadSlotObjectHelper;
	
	@Autowired
	public void setPayloadSlotObjectHelper(final PayloadSlotObjectHelper helper) {
		this.payloadSlotObjectHelper = helper;
	}

	PayloadSlotObjectHelper getPayloadSlotObjectHelper() {
		return payloadSlotObjectHelper;
	}

	
	/**
	 * Resolves the NPR id to its OTN connection id and builds the connection structure
	 * (nested client connections) for that connection.
	 * 
	 */
	
	public ConnectionInventoryResponse getConnectionStructureFromNprConnections(final String nprId) {
		// The resolved id is passed on unchanged, with no check of its own here.
		final String otnConnectionId = getConnectionInventoryHelper().getOtnConnectionIdFromNprId(nprId);
		
		return getConnectionStructure(otnConnectionId);

	}
	
	
	/**
	 * Builds the connection structure (nested client connections) from the supplied id.
	 * 
	 */
	public ConnectionInventoryResponse getConnectionStructure(final String id){

		if  (id != null && Long.parseLong(id) <= 0) {
			// non-numeric ids fail here; non-positive ids are not rejected
		}

		final ConnectionBrowserRequest req = generateRequest(id);

		// The response carries the server connection, its client connection map, the link
		// connections per connection id and the network elements by id.
		LinkConnectionBrowserResponse svcRsp = getConnectionBrowser().getHierLinkConnections(req);
		
		final ConnectionInventoryResponse ci_rsp = createCIResponseFromLcData(svcRsp);

		return ci_rsp;
	}
	
	
	
	protected ConnectionInventoryResponse createCIResponseFromLcData(final LinkConnectionBrowserResponse svcRsp) {

		List<NetworkConnection> conns = new ArrayList<NetworkConnection>();
		// This map and tpDatas below are handed over empty in the supplemental data; nothing in
		// this class fills them.
		Map<Long, List<Long>> ncTpsMap = new LinkedHashMap <Long, List<Long>> ();

		Map<Long, TPData> tpDatas = new LinkedHashMap <Long, TPData> ();

		Map<Long, BasicNetworkElement> nes = svcRsp.getNetworkElements();

		// Client connections go in first and the server connection is appended after them, so the
		// server ends up last unless it was already among the clients.
		conns.addAll(svcRsp.getClientMap().values());
		
		NetworkConnection startingConn = svcRsp.getServerNetworkConnection();
		
		if (startingConn == null) {
			final StringBuilder sb = new StringBuilder();
			sb.append(this.getClass().getSimpleName())
			.append(": connection not found, id = ")
			.append(svcRsp.getServerNcId());
			logger.debug("{}", sb);

		}

		if (!conns.contains(startingConn)) {
			// conditional to avoid duplicates
			conns.add(startingConn);
		}

		// The reported total equals the list length because every record is returned at once.
		int maxRecordsInDb = conns.size();
		SupplementalConnectionData supplData = new SupplementalConnectionData();
		supplData.setNes(nes);
		supplData.setNcTpsMap(ncTpsMap);
		supplData.setTpData (tpDatas);

		ConnectionInventoryResponse ci_rsp =
				getConnectionInventoryResponse(conns, maxRecordsInDb, supplData, "");

		// Time slots and parent/child links are added after the generic conversion, because they
		// need the ConnectionObject instances it creates.
		ci_rsp = updateResponseWithPayloadAndRelationships(ci_rsp, svcRsp);
		return ci_rsp;
	}
	

	
	/**
	 * Update the payload defined by timeSlots with the data for the 
	 * client connection.
	 * 
	 * Populates the parent/child relationships for the structure.
	 * 
	 */
	protected ConnectionInventoryResponse updateResponseWithPayloadAndRelationships(
			final ConnectionInventoryResponse ci_rsp, final LinkConnectionBrowserResponse svcRsp) {
		
		ConnectionInventoryResponse updated_ci_rsp = ci_rsp;
		// Items held in any other list type are returned without time slots or relationships.
		if (!(ci_rsp.getItems()  instanceof ArrayList)) {
			return updated_ci_rsp;
		}

		ArrayList<ConnectionObject> conns = new ArrayList<ConnectionObject>();	
		ArrayList<Object> others = new ArrayList<Object>();

		// Connection objects are split from the other item types so that only they are updated.
		// The rebuilt item list puts the other items first and the updated connections after them.
		for (Object o : ci_rsp.getItems()) {
			if (o instanceof ConnectionObject) {
				conns.add((ConnectionObject)o);
			} else {
				others.add(o);
			}
		}
		
		
		ArrayList<ConnectionObject> updConns = getConnectionPayloadAndRelationships(conns,svcRsp);

		others.addAll(updConns);
		updated_ci_rsp.setItems(others);

		return updated_ci_rsp;
	}

	
	/**
	 * 
	 * Builds the structure data starting from the server connection, then for the
	 * OTS protection case and for the peer connections of an NcGroup.
	 * 
	 */
	private ArrayList<ConnectionObject> getConnectionPayloadAndRelationships(
			final List<ConnectionObject> connList, 
			final LinkConnectionBrowserResponse svcRsp) {

		// If the server connection is null, this list stays empty, and the caller's response then
		// holds only the non-connection items.
		ArrayList<ConnectionObject> rsp = new ArrayList<ConnectionObject>();

		// Keyed by the connection's string id. If two objects share an id, the later one replaces
		// the earlier.
		Map<String,ConnectionObject> connMap = new HashMap<String,ConnectionObject>();
		for (ConnectionObject c : connList) {
			connMap.put(c.getId(), c);
		}

		Long thisConnId = svcRsp.getServerNcId();
		NetworkConnection startingConn = svcRsp.getServerNetworkConnection();

		if (startingConn != null) {
			// Each call returns every value in connMap, so after the last call rsp holds all
			// connections with whatever slots and links the walks have set.
			rsp = addStructureDataForConn(thisConnId.toString(), connMap, svcRsp);

			// Begin special case for OTS protection
			if (startingConn.getConnRate() == LayerRate.ots.getOtnDbValue() &&
					startingConn.getDisplayProtectionType() == 20) {
				// For an OTS server connection whose display protection type is 20, each OMS link
				// connection in use leads to its client OMS. Every NC id in that client's
				// NcIdsinNcGroup list is then walked as a further root.
				Map<Long, List<LinkConnection>> ncLcRelationship = svcRsp.getNcLcRelationMap();
				List<LinkConnection>  myLcs = ncLcRelationship.get(thisConnId);
				for (int i = 0; myLcs != null && i < (myLcs.size()); i++) {
					LinkConnection thisLc = myLcs.get(i);
					if (thisLc.getConnRate() == LayerRate.oms.getOtnDbValue()) {
						Long inUseConnIdAsLong = thisLc.getUsedConnectionId();
						// A used-connection id of zero or below means the link connection carries
						// no client.
						if (inUseConnIdAsLong > 0) {
							String inUseConnId = inUseConnIdAsLong.toString();
							ConnectionObject clientOMS = connMap.get(inUseConnId);
							
							if (clientOMS != null && clientOMS.getNcIdsinNcGroup() != null) {						
								for (String groupNcIdAsStr : getListFromCommaSeparatedString(clientOMS.getNcIdsinNcGroup())) {
									rsp = addStructureDataForConn(groupNcIdAsStr, connMap, svcRsp);
								}
							}
						}
					}
				}
					
			}
			// End of special case for OTS protection
			
			// Deal with the "peer" connections associated with NcGroup
			List<String> associatedNcIds = getPeerAssociatedConnIdsAsStr(startingConn);
			logger.debug("getPeerAssociatedConnIdsAsStr({}): returned {}",  startingConn.getId(), associatedNcIds);
			for (String ncIdAsStr : associatedNcIds) {
				// createLong throws NumberFormatException for text that is not a number.
				Long associatedNcId = NumberUtils.createLong(ncIdAsStr);
				// Ids of zero or below are skipped.
				if (associatedNcId > 0) {
					rsp = addStructureDataForConn(associatedNcId.toString(), connMap, svcRsp);							
				}
			}
			
		}
		return rsp;
	}
	
	
	final String INDENT_LEVEL1 = " ";
	final String INDENT_LEVEL2 = "    ";
	final String INDENT_LEVEL3 = "       ";
	/**
	 * Separator written before each field in dumpConnection.
	 */
	final String INDENT_INLINE  = ",\t";

	/**
	 * Set by dumpInternalStructureLayoutData and read by getSld and the accessors built on it. It
	 * holds only the last value passed in, and every caller of this component shares it.
	 */
	LinkConnectionBrowserResponse _sld;

	
	/**
	 * Get the ids of the NCs paired with this connection in NC Group relationships
	 * @param startingConn
	 * @return List<String> 
	 */
	private List<String> getPeerAssociatedConnIdsAsStr(NetworkConnection startingConn) {
		List<String> associatedNcIds = new ArrayList<String>();
		
		// Peers exist only for an OMS connection with a positive NcGroup id and the interleaving
		// group type. In every other case the list is empty and the caller's peer loop does
		// nothing.
		if (startingConn.getConnRate() == LayerRate.oms.getOtnDbValue() &&
				startingConn.getNcGroupId() > 0 &&
				startingConn.getNcGroupType() == GroupType_T.GTYPE_INTERLEAVING_NCGROUP.value) {
			String associatedNcIdStr = startingConn.getConnectionParams().get("NcIdsInNcGroup");
			
			associatedNcIds = getListFromCommaSeparatedString(associatedNcIdStr);
		}
		return associatedNcIds;
	}
	
	/**
	 * This is the core method which traverses the SldHier, recursing into each
	 * client connection found in the link connections.
	 *
	 * @param connIdAsStr
	 * @param connMap          updated with the payload slots and relationships for this connId
	 * @param svcRsp
	 * @return all connection objects in connMap
	 */
	private ArrayList<ConnectionObject> addStructureDataForConn(String connIdAsStr, 
			Map<String, ConnectionObject> connMap, 
			LinkConnectionBrowserResponse svcRsp) {

		// Filled only at the end, from connMap, so the result covers the whole map and not just
		// this branch.
		ArrayList<ConnectionObject> connList = new ArrayList<ConnectionObject>();

		Map<Long, List<LinkConnection>> ncLcRelationship = svcRsp.getNcLcRelationMap();

		// Throws NumberFormatException if connIdAsStr is not a single number; callers pass ids
		// from Long.toString or single ids split from the NcIdsinNcGroup value.
		Long connId = Long.parseLong(connIdAsStr);
		// This is null when the connection has no link connections. The loop then makes no slots,
		// and an empty time-slot list is set on the connection.
		List<LinkConnection>  myLcs =ncLcRelationship.get(connId);



		// Set up TimeSlots based on the position of the connections in myLcs
		
		List<PayloadSlotObject> timeSlots = new ArrayList<PayloadSlotObject>();


		// When this system preference is true, the link connections are sorted in place by
		// relative time slot before any slots are built. Slot index i then follows that order
		// rather than the order received.
		Boolean relativeTimeSlotEnabled = this.systemParams.getPropertyAsBoolean(
		        "SysPref_LC_Reorder_Based_On_Relative_TimeSlot");
		log.debug("relativeTimeSlotEnabled {}", relativeTimeSlotEnabled);
		logger.debug("relativeTimeSlotEnabled = {}, myLcs = {}", relativeTimeSlotEnabled,myLcs);
		if (relativeTimeSlotEnabled && myLcs != null) {
		    Collections.sort(myLcs, LinkConnection.BY_RELATIVE_TIME_SLOT);
		}
	
		
		// one payload slot per link connection
		for (int i = 0; myLcs != null && i < (myLcs.size()); i++) {

			LinkConnection thisLc = myLcs.get(i);

			// Each link connection becomes one payload slot at the same index i.
			PayloadSlotObject payloadSlot = getPayloadSlotObjectHelper().mapLinkConnectionToPayloadSlotObject(thisLc);

			Long inUseConnIdAsLong = thisLc.getUsedConnectionId();

			// A positive id means the slot is occupied by a client connection, which becomes a
			// child of this connection.
			if (inUseConnIdAsLong > 0) {									

				String inUseConnId = inUseConnIdAsLong.toString();

				// Set child and parent
				ConnectionObject parentConn = connMap.get(connIdAsStr);

				ConnectionObject inUseConn = connMap.get(inUseConnId);
				// A client id with no connection record is logged as an error. The slot is still
				// added, but without an object reference or a parent link.
				if (inUseConn == null) {
					final StringBuilder sb = new StringBuilder();
					sb.append(this.getClass().getSimpleName())
					.append(": Network Connection record is missing: id=")
					.append(inUseConnId)
					.append(", parentId:")
					.append(parentConn.getId())
					.append(", payloadSlotIdx: ")
					.append(i)
					.append(", payload/LC state: ")
					.append(thisLc.getAvailStr())
					.append(": likely that connection was removed.");
					logger.error("{}" , sb);
				} else {

					logger.debug(" inUseConn layer rate {}" +  "connectionid {}" +"ConnectionType {}" +"connection category {}", 
							inUseConn.getLayerRate(), inUseConn.getId(), inUseConn.getConnectionType(), inUseConn.getCategory());
					logger.debug(" parentConn layer rate {}" +  "connectionid {}" +"ConnectionType {}" +"connection category {}",
							parentConn.getLayerRate(), parentConn.getId(), parentConn.getConnectionType(), parentConn.getCategory());

					logger.debug("payloadSlot getmapusedbytype {}", payloadSlot.getUsedByType());

					// Diagnostic only. It logs slot ids when an unclassified slot carries an OTSiG
					// tunnel or ODU client, and changes nothing.
					if ((payloadSlot.getUsedByType() == null) && 
							((inUseConn.getLayerRate()).equalsIgnoreCase("OTSIGTunnel") 
									|| (inUseConn.getLayerRate()).startsWith("ODU"))) {

						logger.debug("***** reached the solution adding in map *******{} value {}",inUseConn.getLayerRate(),  payloadSlot.getUsedByType()); 
						logger.debug("***** ID {}" + "getParentSlotId {}" + "getSlotGroupId {}" + "getParentId {}", 
								payloadSlot.getId() , payloadSlot.getParentSlotId(), payloadSlot.getSlotGroupId(), 
								payloadSlot.getParentId());
					}

					logger.debug("print usedByType structure before setObj {}", payloadSlot.getUsedByType());
					// The client object is attached first, then the usage type is recomputed from
					// the parent, the client and the slot's existing type.
					payloadSlot.setObjRef(inUseConn);
					logger.debug("print usedByType structure after setObj {}", payloadSlot.getUsedByType());
					payloadSlot.setUsedByType(
							mapUsedByType(parentConn, inUseConn, payloadSlot));
					logger.debug("print usedByType structure after setUsedByType {}", payloadSlot.getUsedByType());

					// parent connection has children
					parentConn.setHasChildren(Boolean.TRUE.toString());
					inUseConn.setParentId(connIdAsStr);
					connMap.put(connIdAsStr, parentConn);
					connMap.put(inUseConnId, inUseConn);

					// descend into the client connection
					addStructureDataForConn(inUseConnId, connMap, svcRsp);
				}
			}
			// The list size always equals i here, so inserting at i appends.
			timeSlots.add(i, payloadSlot);
		}

		// connIdAsStr must be a key in connMap, because the time slots are set on the object found
		// there.
		ConnectionObject conn = connMap.get(connIdAsStr);
		conn.setTimeSlots(timeSlots);

		connMap.put(connIdAsStr, conn);
		connList.clear();
		connList.addAll(connMap.values());
		return connList;
	}

	private String mapUsedByType(ConnectionObject parentConn,
			ConnectionObject inUseConn, PayloadSlotObject payloadSlot) {

		String rtnVal = null;
		logger.trace("Used By Type (in): {}", payloadSlot.getUsedByType());
		// A guard-band type from the slot helper is returned as is. Otherwise an effective rate of
		// "OCH" takes the alien mapping. A managed-plane client with ASON resources takes the
		// foreign mapping. Any other case keeps the slot's type.
		rtnVal = payloadSlot.getUsedByType();
		
		/* The guard band type from PayloadSlotObjectHelper is kept as is */
		if(PayloadSlotObject.USEDBY_XC_FOR_GUARDBAND.equalsIgnoreCase(rtnVal)){
			logger.trace("Used By Type (out1): {}", rtnVal);
			return rtnVal;
		}

		rtnVal = payloadSlot.getUsedByType();
		// This check comes first and is case-sensitive, so an OCH client gets the alien mapping
		// even when it is also a managed-plane connection with ASON resources.
		if (inUseConn.getEffectiveRate().equals("OCH")) {
			rtnVal = getPayloadSlotObjectHelper().mapUsedByTypeForAlienConnection(payloadSlot.getUsedByType());
		} else if (Wdm_ConnectionCategory.CC_MANAGED_PLANE.toString().equals(inUseConn.getCategory()) &&
				BooleanUtils.toBoolean(inUseConn.getHasAsonResources())) {
			rtnVal = getPayloadSlotObjectHelper().mapUsedByTypeForForeignConnection(payloadSlot.getUsedByType());
		}

		logger.trace("Used By Type (out2): {}", rtnVal);
		
		return rtnVal;
	}

	static {
		// Assigns the inherited static logger field when the class loads, so output through that
		// field carries this class's name from then on.
		logger = LoggerFactory.getLogger(ConnectionStructureInventoryHelper.class);
	}

	/**
	 * These accessors read the cached _sld, so dumpInternalStructureLayoutData must have run
	 * first.
	 */
	LinkConnectionBrowserResponse getSld() {return _sld;}
	NetworkConnection getTopLevelConnection() { return getSld().getServerNetworkConnection();}
	Map<Long, NetworkConnection> getConnections(){ return getSld().getClientMap();}
	Map<Long, BasicNetworkElement> getNes() {return getSld().getNetworkElements();}

	List<LinkConnection> getLcsForConn(Long connId) { 
		// An empty list stands in for a missing entry, so callers can size and iterate the result
		// without a null check.
		List<LinkConnection>  lcList = getSld().getNcLcRelationMap().get(connId);
		if (lcList == null) {
			lcList = new ArrayList<LinkConnection>();
		}
		return lcList;
	}


	/** 
	 * Writes the contents of the SldHier to the debug log.
	 */
	public void dumpInternalStructureLayoutData (final LinkConnectionBrowserResponse sld) {

		// Cached before the debug-level check, so the accessors work even when nothing is logged.
		_sld = sld; // for use by other methods

		if (!logger.isDebugEnabled()) {
			return;
		}

		StringBuilder s = new StringBuilder(1000);
		s.append("===========================\n")
		.append("Structure Layout Data\n");

		// Connections are written first, then network elements, into one buffer that is logged
		// once.
		dumpConnections(s);
		dumpNes(s);

		s.append("\n" + "======================");
		logger.debug(s.toString());
	}

	public void dumpConnections(StringBuilder s) {
		s.append("Connnection:\n");
		s.append(" Top-level connection: ");

		NetworkConnection topConnection = getTopLevelConnection();
		// Client connections are listed only when a top-level connection exists.
		if (topConnection == null) {
			s.append("NULL");
		} else {
			s.append("   id = ")
			.append(topConnection.getId());
			s.append("   name = ")
			.append(topConnection.getName());
			s.append("\n\n");

			Iterator<Long> connIterator = getConnections().keySet().iterator();
			while (connIterator.hasNext()) {
				Long key = connIterator.next();
				NetworkConnection conn = getConnections().get(key);
				s.append("    ");
				s.append(key).append(": ");
				dumpConnection(s, conn);
				s.append("\n");
			}
		}
		s.append("END Connection\n");
	}

	public void dumpNes(StringBuilder s) { 
		s.append("\nNEs:\n");
		Iterator<Long> neIterator = getNes().keySet().iterator();
		while (neIterator.hasNext()) {
			Long key = neIterator.next();
			BasicNetworkElement ne = getNes().get(key);
			s.append("    ");
			s.append(key).append(": ");
			dumpNe(s, ne);
			s.append("\n");
		}
		s.append("END NEs\n");
	}

	public void dumpConnection(StringBuilder s, NetworkConnection conn) {
		final String indent = INDENT_INLINE;

		s.append(indent + "Id = ").append(conn.getId());
		s.append(indent + "Name = ").append(conn.getName());
		s.append(indent + "Rate = ").append(conn.getConnRate()).append("/").append(conn.getEffectiveRate());
		s.append(indent + "aTp,zTP = "+conn.getA1TPData().tpId+","+conn.getA1TPData().tpId);
		s.append(indent + "LCs[  ").append(getLcsForConn(conn.getId()).size()).append("] = \n");
		List<LinkConnection>  lcs = getLcsForConn(conn.getId());
		for (int i = 0; i < (getLcsForConn(conn.getId()).size()); i++) {
			LinkConnection lc = getLcsForConn(conn.getId()).get(i);
			s.append("       ");
			s.append("unit = ").append(lc.getUnitNum()).append(": ");
			dumpLc(s, lc);
			s.append("\n");
		}
	}

	public void dumpNe(StringBuilder s, BasicNetworkElement ne) {
		final String indent = ",\t";

		s.append(indent + "NeName = ").append(ne.getNeName());
		s.append(indent + "NeId = ").append(ne.getNeId());
	}

	public void dumpPort(StringBuilder s, TPData port) {
		final String indent = ",\t";

		s.append(indent + "PortId = "+port.tpId);
		s.append(indent + "nativeName = ").append(port.getTpDisplayLabel());
		s.append(indent + "NeId = "+port.neId);
	}

	public void dumpLc(StringBuilder s, LinkConnection lc) {
		final String indent = ",\t";

		s.append(indent + "inUseConnId = ").append(lc.getUsedConnectionId());
		s.append(indent + "LcId = ").append(lc.getId());
		s.append(indent + "LcRate = ").append(lc.getConnRate()).append("/").append(lc.getEffectiveRate());
		s.append(indent + "frequency/unit = ").append(lc.getFrequency()).append("/").append(lc.getUnitNum());
		s.append(indent + "availability = ").append(lc.getAvailability()).append("/").append(lc.getAvailStr());
	}

	
	/**
	 * Reads the link connections of ncID from the DAO. It returns the mapped route role of the
	 * first one used by userNcId that has a role in svcRsp's LC-id map. For example, an LC used by
	 * 42 with a nominal role yields USEDBY_NOMINAL. If nothing matches, including when the list is
	 * empty, it returns USEDBY_MANAGED_PLANE.
	 */
	public String getPayloadtype_fromOMs(Long ncID, Long userNcId, LinkConnectionBrowserResponse svcRsp)
	{
		logger.debug("*****getPayloadtype_fromOMs for NCid {}", ncID);
		
		String usedbyType_final = null;

		List<Long> ncIdlist = new ArrayList<Long>();
		ncIdlist.add(ncID);

		List<LinkConnection> lcList = connBrowser.getLinkConnections(ncID);
		logger.debug("*****lcList size{}", lcList.size());
		String mapAsonRole=null;

		
		for (LinkConnection lc : lcList)
		{
			// This mapping of the link connection's own ASON role is used only in the log line
			// below.
			mapAsonRole = this.mapAsonrole(lc.getAsonRole());

			logger.debug("LcId = {}"+"unit num  {}" +"inuse conn {}"+"lcrate {}"+"lc ason role {}", 
					lc.getId(), lc.getUnitNum(), lc.getUsedConnectionId(), lc.getConnRate(),mapAsonRole);
				
			// The result comes from the role recorded in svcRsp for this LC id, not from the link
			// connection's own ASON role.
			final RouteRole rr = svcRsp.getLcId_routeRoleMap().get(lc.getId());

			// getUsedConnectionId() is a primitive long, so userNcId is unboxed and the ids are
			// compared by value.
			if(lc.getUsedConnectionId() == userNcId &&  rr != null) {
				logger.debug("*****setting {} userNcId {}" , lc.getUsedConnectionId(), userNcId);	
				usedbyType_final = mapAsonrole(rr);
				logger.debug ("*****finally complete with usedbyType_final***{}", usedbyType_final);
				return usedbyType_final;
			}
		}
		logger.debug ("*****clearLcRouteRoleMap complete usedbyType_final***{}", usedbyType_final);
		usedbyType_final = PayloadSlotObject.USEDBY_MANAGED_PLANE;
		return usedbyType_final;

	}
	public String mapAsonrole(final RouteRole role) {
		
		logger.debug("*****inside mapAsonrole");
		
		if (role != null) {
			logger.debug("***** mapAsonrole {}", role);
		}
		final String rtnVal;
		// A backup role maps to USEDBY_CURRENT, nominal to USEDBY_NOMINAL, and nominal-backup to
		// USEDBY_NOMINAL_AND_CURRENT. Any other role, or null, maps to USEDBY_MANAGED_PLANE.
		if (role != null) {
			if (role.equals(RouteRole.RouteRole_backup)) {
				rtnVal = PayloadSlotObject.USEDBY_CURRENT;
			} else if (role.equals(RouteRole.RouteRole_nominal)) {
				rtnVal = PayloadSlotObject.USEDBY_NOMINAL;
			} else if (role.equals(RouteRole.RouteRole_nominal_backup)) {
				rtnVal = PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT;
			} else {
				rtnVal = PayloadSlotObject.USEDBY_MANAGED_PLANE;
			}
		}
		else
		{
			rtnVal = PayloadSlotObject.USEDBY_MANAGED_PLANE;
		}
		logger.debug("*****mapAsonrole result {}", rtnVal);
		return rtnVal;
	}
}
