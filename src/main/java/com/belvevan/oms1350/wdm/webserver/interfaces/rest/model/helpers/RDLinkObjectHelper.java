/*
 * Turns routing-display link data into LinkObject rows from two sources: attribute maps built from
 * LayoutData_T by WdmSonetLinkRequestor, and RouteComponent plus NetworkConnection model objects.
 * processLinkData stores the layout data in a field and returns the maps. createLinkConnObjects
 * then filters those maps and converts each one through the map-based createLinkConnObject, which
 * reads the stored layout data for its protection-group count, so processLinkData should run first
 * on the same instance. Many small getters read one map key each and substitute a default when the
 * key is absent. The string-to-enum converters parse an integer and fall back to a fixed enum
 * constant when anything fails.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.RA.NECapabilityManagerImpl;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionRate;
import com.belvevan.oms1350.wdm.common.model.enums.WdmDiscrepancyMark;
import com.belvevan.oms1350.wdm.common.model.enums.WdmFixedXC;
import com.belvevan.oms1350.wdm.common.model.enums.WdmLinkConnRate;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSncState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayLinkState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcOperationalState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcUsage;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionProtType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionUsage;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetLinkRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.RoutingDisplayDataMap;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.xml.LayoutData.LayoutData_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RDLinkObjectHelper extends BaseObjectHelper {
	
	/**
	 * Shared map helper used for port keys, time slots, NE-name lookup, direction and display
	 * styles in both build paths.
	 */
	RoutingDisplayDataMap dataMapUtils = new RoutingDisplayDataMap();
	Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	NECapabilityManagerImpl necManager = new NECapabilityManagerImpl();
	/**
	 * Starts as an empty LayoutData_T and is replaced by each processLinkData call; the map-based
	 * createLinkConnObject reads its protection-group count.
	 */
	LayoutData_T layoutData = new LayoutData_T();
	
	/**
	 * Delegates map building to a new WdmSonetLinkRequestor and returns its list unchanged, one
	 * HashMap per link, for createLinkConnObjects to consume.
	 */
	public ArrayList<HashMap> processLinkData(LayoutData_T layoutData)
	{
		WdmSonetLinkRequestor linkData = new WdmSonetLinkRequestor();
		// Kept so that later createLinkConnObject calls see the protection-group count of this
		// same layout.
		this.layoutData = layoutData;
		return linkData.processLinkList(layoutData);
	}

	/**
	 * Walks the maps in order and keeps only entries that pass three checks. The A and Z port keys
	 * must differ, isLcc must accept the entry's type, and getConditionFromMap must not flag it.
	 * Each kept entry becomes one LinkObject, so the result can be shorter than the input but
	 * keeps its order.
	 */
	public ArrayList<BaseObject> createLinkConnObjects(ArrayList<HashMap> linkDataList, HashMap headerAttrMap, ArrayList<HashMap> neDataList, ArrayList<HashMap> pgDataList, String currentRoute)
	{
		ArrayList<BaseObject> links = new ArrayList<BaseObject>();
		for(int i=0;i<linkDataList.size();i++)
		{
			String aPortKey = dataMapUtils.getAPortKeyFromMap(linkDataList.get(i));
			String zPortKey = dataMapUtils.getZPortKeyFromMap(linkDataList.get(i));
			boolean conditionToSkipLcc = getConditionFromMap(linkDataList.get(i));
			// Entries whose two ends are the same port, or whose type is not in the isLcc set, are
			// dropped without producing an object.
			if(!aPortKey.equals(zPortKey) && isLcc(i, linkDataList) && !conditionToSkipLcc){
				links.add(createLinkConnObject(linkDataList.get(i), headerAttrMap, neDataList, pgDataList, currentRoute));
			}
		}
		return links; 
	}
	
	/**
	 * Accepts only the six listed type codes, compared as strings. An entry with no "type" key
	 * makes toString run on null and throw NullPointerException.
	 */
	protected boolean isLcc(int i, ArrayList<HashMap> linkDataList)
	{
		boolean _isLCC = false;
		String linkType = linkDataList.get(i).get("type").toString();
		if(linkType.equals("1") || linkType.equals("13") || linkType.equals("7") || linkType.equals("9") || linkType.equals("11") || linkType.equals("12"))
		{
			_isLCC = true;
		}		
		return _isLCC;
	}
	
	/**
	 * Fills a LinkObject from one attribute map plus the connection header map. NE names are
	 * resolved through neDataList, and active paths are judged against pgDataList. The "objectId"
	 * value feeds id, lccId and linkConnectionId; a missing key gives -1 and a non-numeric value
	 * throws NumberFormatException.
	 */
	public BaseObject createLinkConnObject(HashMap attrMap, HashMap headerAttrMap, ArrayList<HashMap> neDataList, ArrayList<HashMap> pgDataList, String currentRoute)
	{
		LinkObject obj = LinkObject.getLinkObject();
		obj.setClassName("RD_linkConnection");
		obj.setId(Long.toString(getLinkObjectIdFromMap(attrMap)));		
		obj.setKey(getKey(obj));
		// The link type is set further down, so the label reads it from the map directly.
		obj.setGuiLabel(dataMapUtils.getLinkTypeFromMap(attrMap));
		obj.setLinkConnectionId(getLinkObjectIdFromMapValue(attrMap));
		obj.setaPortName(getAPortNativeNameFromMap(attrMap));
		obj.setzPortName(getZPortNativeNameFromMap(attrMap));
		obj.setaPortId(dataMapUtils.getAPortKeyFromMap(attrMap));
		obj.setzPortId(dataMapUtils.getZPortKeyFromMap(attrMap));
		obj.setaNEName(getNode1NameFromMap(attrMap,neDataList));
		obj.setzNEName(getNode2NameFromMap(attrMap,neDataList));
		obj.setaNEId(getNode1IdFromMap(attrMap));
		obj.setzNEId(getNode2IdFromMap(attrMap));
		obj.setLccId(Integer.toString(getLinkObjectIdFromMap(attrMap)));
		obj.setLcUsage(getLcUsageFromMap(attrMap).toString());
		obj.setConnectionId(getNtwConnIdFromMap(headerAttrMap));
		obj.setOrderId(getNtwObjectIdFromMap(headerAttrMap));
		obj.setIsInternal(getIsInternalFromMap(attrMap));
		obj.setIsIndirect(getIsIndirectFromMap(attrMap));
		obj.setChannelNum(getLinkChannelNumberFromMap(attrMap));
		obj.setChannelRate(getLinkConnectionRateFromMap(attrMap).toString());
		obj.setChannelState(getLinkConnectionStateFromMap(attrMap).toString());
		obj.setChannelUsage(getLinkChannelUsageFromMap(attrMap).toString());
		obj.setOperationalState(getLinkChannelOperationalStateFromMap(attrMap).toString());
		obj.setJklmTimeSlot(dataMapUtils.getTimeSlotFromMap(attrMap));
		obj.setFrequency(dataMapUtils.getFrequencyFromMap(attrMap));		
		// The stored channel-state string is checked against the in-effect and
		// reserved-for-reinstate states; only when this holds are the alias and name copied from
		// the header map, otherwise they stay unset here.
		if(obj.getChannelState() == Wdm_ChannelState.LCS_IN_EFFECT.toString() || obj.getChannelState() == Wdm_ChannelState.LCS_RSVD_FOR_REINSTATE.toString())
		{
			obj.setConnectionAlias(dataMapUtils.getConnectionAliasFromMap(headerAttrMap));
			obj.setConnectionName(dataMapUtils.getConnectionNameFromMap(headerAttrMap));
		}
		// protectionType defaults to "0" when absent, and a value that does not parse or map falls
		// back to DLS_UNPROTECTED.
		obj.setDisplayLinkState(getDisplayLinkState(getLinkProtectionTypeFromMap(attrMap)).toString());
		obj.setManualFault(getManualFaultFromMap(attrMap));
		obj.setSrcActive(getSrcActiveLinkFromMap(attrMap));
		obj.setSinkActive(getSinkActiveLinkFromMap(attrMap));
		obj.setServerConnectionId(getServerIdFromMap(attrMap));
		obj.setServerConnectionName(getServerConnectionNameFromMap(attrMap));
		obj.setServerCommissioningStatus(getServerCommissioningStatusFromMap(attrMap));
		obj.setServerConnectionTechnology(getServerConnectionTechnologyFromMap(attrMap));
		obj.setServerIndirectPathId(getServerIndirectPathIdFromMap(attrMap));
		obj.setEffectiveRate(getEffectiveRateStringFromMap(attrMap));
		obj.setDirection(getLinkConnDirection(attrMap));
		// The left arrow follows srcActive and the right arrow follows sinkActive. With the "NA"
		// defaults both arrows stay NORMAL.
		obj.setLeftArrowStyle(getArrowStyle(obj.srcActive,obj.sinkActive, true, false));
		obj.setRightArrowStyle(getArrowStyle(obj.srcActive,obj.sinkActive, false, true));
		// The map path always reports LCS_NA as the link state, whatever the map holds.
		obj.setLinkState(Wdm_LinkConnectionState.LCS_NA.toString());
		obj.setOrientation( dataMapUtils.getLinkConnectionOrientation(dataMapUtils.getOrientationFromMap(attrMap)).toString() );
		obj.setLcpt(getLCPTFromMap(attrMap).toString());

		// Must be set before the display-style choice below, because the last branch reads
		// obj.linkType.
		obj.setLinkType(dataMapUtils.getLinkTypeFromMap(attrMap));
		
		int PGCount = 0;
		// Without layout data the protection-group count stays 0, which disables the first half of
		// the active-style test.
		if(layoutData != null)
		{
			PGCount = layoutData.getProtectionGroupCount();
		}

		// Display Attributes
		String protectionType = getLinkProtectionTypeFromMap(attrMap);
		// Each end counts as active when isActivePath finds its port key active in the
		// protection-group data.
		boolean aPortActive = dataMapUtils.isActivePath(dataMapUtils.getAPortKeyFromMap(attrMap), pgDataList);
		boolean zPortActive = dataMapUtils.isActivePath(dataMapUtils.getZPortKeyFromMap(attrMap), pgDataList);
		
		// Styles are chosen by precedence: indirect, then protection or active ends, then active
		// ports, then controlled plane or "ASONTCCRTE" type, then normal. For example, with 2
		// protection groups and no "protectionType" key the value becomes "0", so the link gets
		// the active style even when srcActive and sinkActive are "NA". isIndirect must be exactly
		// "true"; a missing key gives "" and skips this branch.
		if (obj.getIsIndirect().equals("true")) 
		{
			obj.setDisplayStyle(dataMapUtils.getLinkDisplayStyle(RoutingDisplayDataMap.INDIRECT_LCC_ID));
			obj.setDisplayThickness(dataMapUtils.getLinkThickness(RoutingDisplayDataMap.INDIRECT_LCC_ID));
		} 
		else if ((PGCount > 0 && protectionType.equalsIgnoreCase("0")) || obj.getSrcActive().equalsIgnoreCase("ACTIVE") || obj.getSinkActive().equalsIgnoreCase("ACTIVE")) 
		{
			obj.setDisplayStyle(dataMapUtils.getLinkDisplayStyle(RoutingDisplayDataMap.ACTIVE_LCC_ID));
			obj.setDisplayThickness(dataMapUtils.getLinkThickness(RoutingDisplayDataMap.ACTIVE_LCC_ID));
		} 
		else if (aPortActive || zPortActive) 
		{
			obj.setDisplayStyle(dataMapUtils.getLinkDisplayStyle(RoutingDisplayDataMap.ACTIVE_LCC_ID));
			obj.setDisplayThickness(dataMapUtils.getLinkThickness(RoutingDisplayDataMap.ACTIVE_LCC_ID));
		}
		else 
		{
			// Decided from the header's layoutCategory, so every link of a controlled-plane or
			// mixed-plane connection gets the same style when no earlier branch applies.
			if (isONNSControlledPlane(headerAttrMap)) {
				obj.setDisplayStyle(dataMapUtils.getLinkDisplayStyle(RoutingDisplayDataMap.ONNS_LCC_ID));
				obj.setDisplayThickness(dataMapUtils.getLinkThickness(RoutingDisplayDataMap.ONNS_LCC_ID));
			}
			else if(obj.linkType.equals("ASONTCCRTE")){
				obj.setDisplayStyle(dataMapUtils.getLinkDisplayStyle(RoutingDisplayDataMap.ONNS_LCC_ID));
				obj.setDisplayThickness(dataMapUtils.getLinkThickness(RoutingDisplayDataMap.ONNS_LCC_ID));
			}else {
				obj.setDisplayStyle(RoutingDisplayDataMap.LINKSTYLE_NORMAL);
				obj.setDisplayThickness(RoutingDisplayDataMap.DEFAULT_LINK_SIZE);
			}
		}
		
		obj.setIsCurrentRouteRD(currentRoute);

		return obj;
		
	}
	
	/**
	 * Uses an empty port map, so names and NE ids come only from the RouteComponent.
	 */
	public LinkObject createLinkConnObject(RouteComponent itemIn,NetworkConnection conn,Wdm_ChannelProtectionType protType, Wdm_LinkConnectionOrientation orientation) {
		return createLinkConnObject(itemIn, conn, protType, orientation, new HashMap<String,PortObject>());
	}
	
	/**
	 * Model-based build. portMap is keyed by port id string, and its entries only fill in names
	 * and NE ids that the RouteComponent leaves blank or non-positive. conn may be null; then name
	 * and alias stay "" and both ids stay -1.
	 */
	public LinkObject createLinkConnObject(RouteComponent itemIn,NetworkConnection conn,Wdm_ChannelProtectionType protType, Wdm_LinkConnectionOrientation orientation,Map<String, PortObject> portMap) {
		LinkObject obj = new LinkObject();
		obj.setClassName("RD_linkConnection");
		// getId joins srcTpid, sinkTpid, direction and the object's sequence number with colons,
		// e.g. 12, 34 and 1 give "12:34:1:" followed by the sequence number.
		obj.setId(getId(obj,itemIn));
		obj.setKey(this.getKey(obj));
		obj.setGuiLabel(obj.getKey());
	
		// A null lccid becomes -1 through toLongValue.
		obj.setLinkConnectionId(toLongValue(itemIn.getLccid()));
		// The TP id wins over the PTP id. At least one of them must be non-null, or longValue
		// fails on null.
		obj.setaPortId(Long.toString(getPortId(itemIn.getSrcTpid(),itemIn.getSrcPtpId()).longValue()));
		obj.setzPortId(Long.toString(getPortId(itemIn.getSinkTpid(),itemIn.getSinkPtpId()).longValue()));
		// The port lookup uses the id string just set, so these lines must follow the port-id
		// assignments.
		obj.setaPortName(getaPortName(itemIn, portMap.get(obj.getaPortId())));
		obj.setzPortName(getzPortName(itemIn, portMap.get(obj.getzPortId())));
		obj.setaNEName(getNeName(itemIn.getSrcNeName(),portMap.get(obj.getaPortId())));
		obj.setzNEName(getNeName(itemIn.getSinkNeName(),portMap.get(obj.getzPortId())));
		obj.setaNEId(getNeId(itemIn.getSrcNeid(),portMap.get(obj.getaPortId())));
		obj.setzNEId(getNeId(itemIn.getSinkNeid(),portMap.get(obj.getzPortId())));
		
		String connName = "";
		String connAlias = "";
		Integer connId = -1;
		Integer connOrderId=-1;
		if(conn != null) {
			// internal links of an OTS connection keep no connection details
			if(!this.isInternalLinkAssociatedWithOts(conn,obj)) {
				connName = conn.getName();
				connAlias = conn.getAlias();
				// The order id is narrowed from long to int, so values beyond the int range wrap.
				connId = conn.getId().intValue();
				connOrderId = Long.valueOf(conn.getOrderId()).intValue();
			}
		}

		// Without an snc id the object's own snc id is left untouched.
		if(itemIn.getSncid() != null)
			obj.setSncId(itemIn.getSncid().intValue());
		// A missing state or -1 leaves the cross-connect state unset; the shape, mark, fixed flag
		// and rate below are set in every case.
		if(itemIn.getSncState() != null && itemIn.getSncState()!=-1) {
			
			// Alignment trace: state 0 with mark 1 becomes 5; state 3 becomes 5 unless the mark is
			// 0 or 2; state 4 becomes 3. Any other state becomes 6 only when the fixed flag is 4,
			// so the flag never overrides states 0, 3 or 4. Example: state 3 with mark 1 gives 5,
			// and state 2 with flag 4 gives 6.
			int sncstate = itemIn.getSncState();
			int discrepancyMark = itemIn.getSncDiscrepancyMark();
			int fixedsnc = itemIn.getIsFixedSnc();
			/*
			 * Cross-connection data alignment.
			 */
			
            if( sncstate == 0 ) {
                if( discrepancyMark == 1 ) {
                	sncstate = 5;
                }
            } else if( sncstate == 3 ) {
                if( discrepancyMark != 0 && discrepancyMark != 2 ) {
                	sncstate = 5;
                } else {
                	sncstate = 3;
                }
            } else if(sncstate == 4) {
            	sncstate = 3;
            }else if(fixedsnc  ==4) { // fixed snc state to be set only if same is not discrepancy or active
            	sncstate = 6;
            }
            obj.setCrossConnectState(WdmSncState.from_int(sncstate).toString());		
			
		}
		obj.setCrossConnectShape(Wdm_ConnectionShape.from_int(itemIn.getSncType()).toString()); 
		if(itemIn.getSncUserLabel()!=null)
			obj.setCrossConnectLabel(itemIn.getSncUserLabel());
		obj.setSncDiscrepancyMark(WdmDiscrepancyMark.from_int(itemIn.getSncDiscrepancyMark()).toString());
		// Fixed-flag values 1 and 2 map to WdmExclude; every other value, including 0, maps to
		// WdmInclude.
		obj.setFixedCrossConnection(getWdmIsFixedSnc(itemIn.getIsFixedSnc()).toString());
		obj.setCrossConnectRate(this.getWdmSncRate(itemIn.getSncRate()).toString());
		obj.setLinkType(String.valueOf(itemIn.getRcType()));
		// A protection hierarchy containing "spare" replaces the passed protection type with the
		// protected state. The resulting string goes to the String overload of
		// getDisplayLinkState, which parses it as an integer and falls back to DLS_UNPROTECTED
		// when that fails.
		String protectionType = protType.toString();
		
		if (itemIn.getProtectionHierarchy()!=null && itemIn.getProtectionHierarchy().contains("spare")){
			protectionType = Wdm_DisplayLinkState.DLS_PROTECTED.toString();
		}
		
		obj.setConnectionId(connId);
		obj.setOrderId(connOrderId);
		// Computed from the NE names set above, so reordering those assignments would change the
		// result.
		obj.setIsInternal(Boolean.toString(isInternal(obj)));
		// Channel rate and effective rate both come from lcRate through string concatenation; a
		// value that does not parse falls back to the default rate.
		obj.setChannelRate(this.getLinkConnectionRate("" + itemIn.getLcRate()).toString());
		obj.setConnectionName(connName);
		obj.setConnectionAlias(connAlias);
		obj.setDisplayLinkState(getDisplayLinkState(protectionType).toString());
		obj.setServerConnectionId(toInteger(itemIn.getServerId()));
		obj.setEffectiveRate(this.getLinkConnectionRate("" + itemIn.getLcRate()).toString());
		obj.setDirection(dataMapUtils.getConnectionDirection(Integer.toString(itemIn.getDirection()),true).toString());
		obj.setOrientation(orientation.toString());
		// A null segment id is stored as an empty string, not as a number.
		obj.setSegmentId(( ( itemIn.getSegmentid() == null ) ? "" : Long.toString( itemIn.getSegmentid().longValue() ) ));
		// Only a positive asontccid switches to the controlled-plane style; null, zero and
		// negative values give the normal style.
		if ( ( itemIn.asontccid == null ) || ( itemIn.asontccid <= 0 ) ) {
			obj.setDisplayStyle(RoutingDisplayDataMap.LINKSTYLE_NORMAL);
			obj.setDisplayThickness(RoutingDisplayDataMap.DEFAULT_LINK_SIZE);
		}
		else {
			obj.setDisplayStyle(dataMapUtils.getLinkDisplayStyle(RoutingDisplayDataMap.ONNS_LCC_ID));
			obj.setDisplayThickness(dataMapUtils.getLinkThickness(RoutingDisplayDataMap.ONNS_LCC_ID));		
		}
		return obj;
		
	}
	
	
	/**
	 * Returns tpId when present, otherwise ptpId, which may itself be null.
	 */
	public Long getPortId(Long tpId, Long ptpId) {
	    if(tpId != null){
	      return tpId;
	    }else{
	      return ptpId;
	    }
	}
	
	
	/**
	 * conn must be non-null, since its rate is read first. The result is true only when the
	 * connection rate resolves to OTS and both ends of the link sit on the same NE name.
	 */
	public boolean isInternalLinkAssociatedWithOts(NetworkConnection conn,LinkObject obj){
		
		
		boolean rtnVal  = false;
		boolean isOts = ConnectionObjectHelper.getConnectionRate( conn.getConnRate() ) == "OTS" ? true : false;
	    if(isOts){
	    	
	    	boolean isInternal = isInternal(obj);
	    	rtnVal = isOts && isInternal;
	    }
		return rtnVal;
		
	}
	
	public String getaPortName(RouteComponent itemIn, PortObject portIn) {
		return getPortName(itemIn.getSrcTpDisplayLabel(),portIn);
	}
	public String getzPortName(RouteComponent itemIn, PortObject portIn) {
		return getPortName(itemIn.getSinkTpDisplayLabel(),portIn);
	}
	
	/**
	 * Keeps the given label unless it is blank. Otherwise it takes the port's display label, or
	 * the port's native name when that label is blank. With no port the blank or null input is
	 * returned as is.
	 */
	public String getPortName(String portName,PortObject portIn) {
		String rtnVal = portName;
		if(StringUtils.isBlank(rtnVal)) {
			if(portIn != null) {
				if(StringUtils.isNotBlank(portIn.getTpDisplayLabel()))
					rtnVal = portIn.getTpDisplayLabel();//DisplayName
				else
					rtnVal = portIn.getPortName();//NativeName
			}
		}
		return rtnVal;
	}
	
	/**
	 * Keeps a positive id. Otherwise it tries the port's NE id string, and a non-numeric string is
	 * ignored. Example: id 0 with port "17" gives 17; id 0 with port "abc" gives 0; null with no
	 * port gives -99999 through toInteger.
	 */
	public Integer getNeId(Long neId, PortObject port) {
		Long rtnVal = neId;
		if(rtnVal == null || rtnVal<=0) {
			if(port != null && port.getNeId() != null && !port.getNeId().isEmpty()){
				try {
					rtnVal = Long.valueOf(port.getNeId());
				} catch (NumberFormatException e) {

				}
			}
		}
		return toInteger(rtnVal);
	}
	
	/**
	 * Falls back to the port's NE name only when the given name is blank; with no port a blank or
	 * null input is returned.
	 */
	public String getNeName(String neName,PortObject port) {
		String rtnVal = neName;
		if(StringUtils.isBlank(rtnVal)) {
			if(port != null) {
				rtnVal = port.getNeName();
			}
		}
		return rtnVal;
	}

	public String getId(LinkObject obj, RouteComponent rc) {
		return rc.getSrcTpid() + ":" + rc.getSinkTpid()+ ":" + rc.getDirection() + ":"+obj.getSeqNum();
	}
	
	/**
	 * null maps to -99999. The conversion goes through a string, so a value outside the int range
	 * throws NumberFormatException instead of wrapping.
	 */
	@Override
	public Integer toInteger(Long l) {
		Integer i = -99999;
		if(l!=null) {
			i = Integer.valueOf(Long.toString(l));
		}
		return i;
	}
	
	/**
	 * null maps to -1; any other value passes through.
	 */
	public Long toLongValue(Long l) {
		Long i = -1l;
		if(l!=null) {
			i = l;
		}
		return i;
	}
	
	/**
	 * Same key and default as getLinkObjectIdFromMap but parsed as long, so it accepts ids too
	 * large for the int variant.
	 */
	protected long getLinkObjectIdFromMapValue(HashMap attrMap) {	
		Object objectId = attrMap.get("objectId");

		if (objectId == null) {
			objectId = "-1";
		}

		return Long.parseLong(objectId.toString());
	}
	
	/**
	 * A non-positive rate is replaced by 230 before lookup, and any error from from_int leaves the
	 * OCH rate.
	 */
	protected WdmCrossConnectionRate getWdmSncRate(int rate){
		int sncRate = 230;
		if(rate>0)
			sncRate = rate;
		WdmCrossConnectionRate sncRateEnum = WdmCrossConnectionRate.Wdm_LayerRate_OCH;
		try{
			sncRateEnum = WdmCrossConnectionRate.from_int(sncRate);
		}catch(Throwable e){}
		return sncRateEnum;
	}
	
	protected int getLinkObjectIdFromMap(HashMap attrMap) {

		Object objectId = attrMap.get("objectId");

		if (objectId == null) {
			objectId = "-1";
		}

		return Integer.parseInt(objectId.toString());
	}
	
	/**
	 * Checks the time-slot value against the "deleteThisLcc" marker; a true result makes
	 * createLinkConnObjects drop the entry.
	 */
	protected boolean getConditionFromMap(HashMap attrMap) {
		String conditionToSkipLcc = dataMapUtils.getTimeSlotFromMap(attrMap);
		if(conditionToSkipLcc == "deleteThisLcc"){
			return true;
		}else return false;
	}

	protected String getNode2NameFromMap(HashMap attrMap, ArrayList<HashMap> neDataList) {
		return _getNeNameFromMap("node2", attrMap, neDataList);
	}
	protected String getNode1NameFromMap(HashMap attrMap, ArrayList<HashMap> neDataList) {
		return _getNeNameFromMap("node1", attrMap, neDataList);
	}
	
	/**
	 * Missing "node2" gives -1; a non-numeric value throws NumberFormatException.
	 */
	protected Integer getNode2IdFromMap(HashMap attrMap) {

		Integer node2Id = -1;

		Object attr = attrMap.get("node2");
		
		if(attr != null){
			node2Id  = Integer.parseInt(attr.toString());
		}

		return node2Id;
	}
	
	/**
	 * A missing "lcUsage" key gives LCU_Idle; the value must be a String or the cast fails.
	 */
	protected Wdm_LcUsage getLcUsageFromMap(HashMap attrMap) {

		String attr =(String)attrMap.get("lcUsage");

		Wdm_LcUsage retVal = Wdm_LcUsage.LCU_Idle;
		if (attr != null) {
			retVal = Wdm_LcUsage.from_str(attr);
		}
		

		return retVal;
	}
	
	protected WdmFixedXC getWdmIsFixedSnc(int isFixedXcValue){
		WdmFixedXC value = WdmFixedXC.WdmInclude;
		if(isFixedXcValue == 1 || isFixedXcValue == 2){
			value = WdmFixedXC.WdmExclude;
		}
		return value;
	}


	/**
	 * Missing "node1" gives -1; a non-numeric value throws NumberFormatException.
	 */
	protected Integer getNode1IdFromMap(HashMap attrMap) {

		Integer node1Id = -1;

		Object attr = attrMap.get("node1");
		
		if(attr != null){
			node1Id  = Integer.parseInt(attr.toString());
		}
		
		return node1Id;
	}


	/**
	 * Read from the header map; missing gives -1, and non-numeric throws NumberFormatException.
	 */
	protected int getNtwConnIdFromMap(HashMap attrMap) {

		Object ntwConnId = attrMap.get("connectionId");

		if (ntwConnId == null) {
			ntwConnId = "-1";
		}

		return Integer.parseInt(ntwConnId.toString());
	}
	/**
	 * Prefers an explicit "node1Name" or "node2Name" entry. Otherwise it resolves the node id
	 * against neDataList through dataMapUtils, and returns "" when the id is also absent.
	 */
	private String _getNeNameFromMap(String whichNe,HashMap attrMap, ArrayList<HashMap> neDataList) {

		Object attr = attrMap.get(whichNe + "Name");

		if (attr != null) {
			return attr.toString();
		}

		attr = attrMap.get(whichNe);

		if (attr == null) {
			return "";
		}

		return dataMapUtils.getNeName(attr.toString(), neDataList);
	}	
	
	
	/**
	 * An unrecognised role string makes from_str return null, which is replaced by PR_NA.
	 */
	public String getRequestFor(OtnPSEData pseData) {
		
		String rtnVal = "";
		
		String valAsStr = pseData.getRequestFor();
		Wdm_ProtectionRole valAsEnum = Wdm_ProtectionRole.from_str(valAsStr);
		
		if(valAsEnum == null) {
			valAsEnum = Wdm_ProtectionRole.PR_NA;
		}
		
		rtnVal = valAsEnum.toString();
		
		return rtnVal;
	}
	
	
	protected String getAPortNativeNameFromMap(HashMap attrMap) {

		Object name = attrMap.get("aPortNativeName");

		if (name == null) {
			name = "";
		}

		return name.toString();
	}
	
	protected String getZPortNativeNameFromMap(HashMap attrMap) {

		Object name = attrMap.get("zPortNativeName");

		if (name == null) {
			name = "";
		}

		return name.toString();
	}

	/**
	 * Returns the raw string, or "" when the key is missing; it is not normalised to "true" or
	 * "false".
	 */
	protected String getIsInternalFromMap(HashMap attrMap) {
		
		String val  = "";

		Object attr  = attrMap.get("isInternal");
		
		if(attr != null){
			val = attr.toString();
		}

		return val;
	}
	
	
	/**
	 * Returns the raw string, or "" when missing; only the exact string "true" selects the
	 * indirect style in createLinkConnObject.
	 */
	protected String getIsIndirectFromMap(HashMap attrMap) {
		
		String val  = "";

		Object attr  = attrMap.get("isIndirect");
		
		if(attr != null){
			val = attr.toString();
		}
	
		return val;
	}

	
	/**
	 * A missing channel number gives -1; a non-numeric value throws NumberFormatException.
	 */
	protected Integer getLinkChannelNumberFromMap(HashMap attrMap) {
		Integer val = 0;
		
		Object attr = attrMap.get("lcNumber");
		
		if(attr == null){
			return -1;
		}
		else{
			val = Integer.parseInt(attr.toString());			
		}
		return val;
	}	
	

	
	/**
	 * These map readers cast to String, so a value of another type throws ClassCastException. A
	 * null value reaches the converter, which falls back to its default.
	 */
	protected WdmLinkConnRate getLinkConnectionRateFromMap(HashMap attrMap){
		
		String attr =(String)attrMap.get("lcRate");
		
		return getLinkConnectionRate(attr);
	}

	protected Wdm_ChannelState getLinkConnectionStateFromMap(HashMap attrMap){
		String attr =(String)attrMap.get("lcState");
		return getChannelState(attr);
	}

	
	protected Wdm_LinkConnectionUsage getLinkChannelUsageFromMap(HashMap attrMap) {

		String attr =(String)attrMap.get("channelUsage");

		return getLinkConnUsage(attr);
	}
	
	
	protected Wdm_LcOperationalState getLinkChannelOperationalStateFromMap(HashMap attrMap) {

		String attr = (String)attrMap.get("operationalState");

		return getLinkChannelOperationalState(attr);
	}
	
	
	/**
	 * Only the exact string "true" yields "Yes"; a missing key or any other value yields "No".
	 */
	public String getManualFaultFromMap(HashMap attrMap) {
		String result = "No";
		Object tmp = attrMap.get("manualFault");
		if (tmp == null) {
			tmp = "false";
		}
		
		String manualFault = tmp.toString();
		if(manualFault.equals("true"))
			result = "Yes";
		return result;
	}
	
	/**
	 * A missing key gives "NA", which getArrowStyle turns into a NORMAL arrow.
	 */
	protected String getSrcActiveLinkFromMap(HashMap attrMap) {

		Object srcActive = attrMap.get("srcActive");

		if (srcActive == null) {
			srcActive = "NA";
		}

		return srcActive.toString();
	}

	protected String getSinkActiveLinkFromMap(HashMap attrMap) {

		Object sinkActive = attrMap.get("sinkActive");

		if (sinkActive == null) {
			sinkActive = "NA";
		}

		return sinkActive.toString();
	}
	
	/**
	 * Missing gives -1; a non-numeric value throws NumberFormatException.
	 */
	protected Integer getServerIdFromMap(HashMap attrMap) {

		Integer serverId = -1;

		Object attr = attrMap.get("serverId");
		
		if(attr != null){
			serverId  = Integer.parseInt(attr.toString());
		}
		
		return serverId;
	}

	protected String getServerConnectionNameFromMap(HashMap attrMap) {

		Object attr = attrMap.get("serverName");

		if (attr == null) {
			attr = "";
		}

		return attr.toString();
	}

	/**
	 * A missing protection type defaults to "0". That value also counts as unprotected in the
	 * active-style test when protection groups exist.
	 */
	protected String getLinkProtectionTypeFromMap(HashMap attrMap) {

		Object protectionType = attrMap.get("protectionType");

		if (protectionType == null) {
			protectionType = "0";
		}

		return protectionType.toString();
	}	
	
	protected String getServerCommissioningStatusFromMap(HashMap attrMap) {
		String commStatus = "NA";

		String attr =(String)attrMap.get("serverCommissioningStatus");

		if (attr != null) {
			commStatus = attr;
		}

		return commStatus;
	}
	
	/**
	 * A missing value becomes "NA"; any value is upper-cased.
	 */
	protected String getServerConnectionTechnologyFromMap(HashMap attrMap) {

		String serverConnectionTechnology = (String)attrMap.get("serverConnectionTechnology");
		
		if(serverConnectionTechnology == null){
			serverConnectionTechnology = "NA";
		}

		return serverConnectionTechnology.toUpperCase();
	}
	
	protected String getServerIndirectPathIdFromMap(HashMap attrMap) {
		
		Object serverIndirectPathId = attrMap.get("serverIndirectPathId");
		
		if (serverIndirectPathId == null) {
			serverIndirectPathId  = "-1";
		}

		return serverIndirectPathId.toString();
	}

	
	/**
	 * No default: a missing key returns null, and that null is stored as the effective rate.
	 */
	public String getEffectiveRateStringFromMap(HashMap attrMap) {
		return (String)attrMap.get("effectiveRate");
	}
	
	/**
	 * The initial "CD_NA" is always overwritten by the direction helper's result.
	 */
	protected String getLinkConnDirection(HashMap attrMap) {
		
		String linkConnDir = "CD_NA";
		
		Wdm_ConnectionDirection connDirection = 
				dataMapUtils.getConnectionDirection(dataMapUtils.getDirectionFromMap(attrMap));
		
		linkConnDir = connDirection.toString();
		
		return linkConnDir; 
	}
	
	/**
	 * isLeft is tested first, so the isRight flag matters only when isLeft is false. For example,
	 * srcActive "INACTIVE" gives HOLLOW on the left, and any value other than ACTIVE or INACTIVE
	 * gives NORMAL.
	 */
	protected String getArrowStyle(String srcActive, String sinkActive , boolean isLeft, boolean isRight){
	 
	  String arrowStyle = "NORMAL";

	  if (isLeft) {
		  if (srcActive.equals("ACTIVE")) {
			  arrowStyle = "FILLED";
		  } else if (srcActive.equals("INACTIVE")) {
			  arrowStyle = "HOLLOW";
		  }
	  } else if (isRight) {
		  if (sinkActive.equals("ACTIVE")) {
			  arrowStyle = "FILLED";
		  } else if (sinkActive.equals("INACTIVE")) {
			  arrowStyle = "HOLLOW";
		  }
	  }
	  
	  return arrowStyle;
	}
	
	
	protected Wdm_LinkConnectionProtType getLCPTFromMap(HashMap attrMap) {

		String attr = (String)attrMap.get("lcpt");

		return getLinkConnProtType(attr);
	}
	
	protected int getNtwObjectIdFromMap(HashMap attrMap) {

		Object ntwObjectId = attrMap.get("orderId");

		if (ntwObjectId == null) {
			ntwObjectId = "-1";
		}

		return Integer.parseInt(ntwObjectId.toString());
	}
	
	/**
	 * An empty or missing category gives false. A non-numeric category throws
	 * NumberFormatException. Only the controlled-plane and mixed-plane categories give true.
	 */
	protected boolean isONNSControlledPlane(HashMap headerAttrMap) {
		
		boolean isONNS = false;
		
		String layoutCategory = getLayoutCategoryFromMap(headerAttrMap);
		if (layoutCategory.isEmpty()) {
			return isONNS;
		}
		ConnectionCategory_T connCate = 
				ConnectionCategory_T.from_int(Integer.parseInt(layoutCategory));
		
		if ((connCate == ConnectionCategory_T.CC_CONTROLLED_PLANE) 
				|| (connCate == ConnectionCategory_T.CC_MIXED_PLANE)
				) {
			isONNS = true;
		}
		
		return isONNS;
	}
	
	protected String getLayoutCategoryFromMap(HashMap attrMap) {

		Object layoutCategory = attrMap.get("layoutCategory");

		if (layoutCategory == null) {
			layoutCategory = "";
		}

		return layoutCategory.toString();

	}	
	
	
	/**
	 * true only when both NE names are non-null and equal, as in a link between two ports of one
	 * NE.
	 */
	protected boolean isInternal(LinkObject obj) {
		boolean rtnVal = false;
		if(obj.aNEName != null && obj.zNEName != null && obj.aNEName.equals(obj.zNEName)) {
			rtnVal = true;
		}
		return rtnVal;
	}
	
	/**
	 * Shared pattern for the converters below: parse the string as an integer and map it with
	 * from_int. A null or non-numeric input, a from_int exception or a null result all give the
	 * fixed default, LCS_UNUSED here.
	 */
	public Wdm_ChannelState getChannelState(String linkState){
	
		Wdm_ChannelState guiEnum = null;
		try {
			 Integer intVal = Integer.parseInt(linkState);
			 guiEnum = Wdm_ChannelState.from_int(intVal);
		}catch(Exception e) {
			
		}
		
		if(guiEnum == null){
			guiEnum = Wdm_ChannelState.LCS_UNUSED;
		}
		
		return guiEnum;
	}
	
	public Wdm_LinkConnectionUsage getLinkConnUsage(String connUsage){
		Wdm_LinkConnectionUsage guiEnum = null;
		try {
			 Integer intVal = Integer.parseInt(connUsage);
			 guiEnum = Wdm_LinkConnectionUsage.from_int(intVal);
		}catch(Exception e) {
			
		}
		
		if(guiEnum == null){
			guiEnum = Wdm_LinkConnectionUsage.LCU_NA;
		}
		return guiEnum;
	}
	
	public WdmLinkConnRate getLinkConnectionRate(String attr){
		
		WdmLinkConnRate guiEnum = null;
		try {
			 Integer intVal = Integer.parseInt(attr);
			 guiEnum = WdmLinkConnRate.from_int(intVal);
		}catch(Exception e) {
			
		}
		
		if(guiEnum == null){
			guiEnum = WdmLinkConnRate.Wdm_LayerRate_default;
		}
		
		return guiEnum;
	}
	
	public Wdm_DisplayLinkState getDisplayLinkState(String attr){
		
		Wdm_DisplayLinkState guiEnum = null;
		try {
			 Integer intVal = Integer.parseInt(attr);
			 guiEnum = Wdm_DisplayLinkState.from_int(intVal);
		}catch(Exception e) {
			
		}
		
		if(guiEnum == null){
			guiEnum = Wdm_DisplayLinkState.DLS_UNPROTECTED;
		}
		
		return guiEnum;
	}
	
	/**
	 * CPT_S maps to working and CPT_P to protected; any other value, including null, maps to
	 * unprotected.
	 */
	public Wdm_DisplayLinkState getDisplayLinkState(Wdm_ChannelProtectionType protType) {
		Wdm_DisplayLinkState guiEnum = null;
		if(protType == Wdm_ChannelProtectionType.CPT_S) {
			guiEnum = Wdm_DisplayLinkState.DLS_WORKING;
		} else if(protType == Wdm_ChannelProtectionType.CPT_P) {
			guiEnum = Wdm_DisplayLinkState.DLS_PROTECTED;
		} else {
			guiEnum = Wdm_DisplayLinkState.DLS_UNPROTECTED;
		}
		return guiEnum;
	}
	
	/**
	 * Any parse or lookup failure gives LOS_Enabled, so missing data shows as enabled.
	 */
	protected Wdm_LcOperationalState getLinkChannelOperationalState(String attr){
		
		Wdm_LcOperationalState guiEnum = null;
		try {
			 Integer intVal = Integer.parseInt(attr);
			 guiEnum = Wdm_LcOperationalState.from_int(intVal);
		}catch(Exception e) {
			
		}
		
		if(guiEnum == null){
			guiEnum = Wdm_LcOperationalState.LOS_Enabled;
		}
		return guiEnum;
	}
	
	
	
	/**
	 * Any parse or lookup failure gives LCPT_NA.
	 */
	protected Wdm_LinkConnectionProtType getLinkConnProtType(String attr){
		
		Wdm_LinkConnectionProtType guiEnum = null;
		try {
			 Integer intVal = Integer.parseInt(attr);
			 guiEnum = Wdm_LinkConnectionProtType.from_int(intVal);
		}catch(Exception e) {
			
		}
		
		if(guiEnum == null){
			guiEnum = Wdm_LinkConnectionProtType.LCPT_NA;
		}
		return guiEnum;
	}
	
}
