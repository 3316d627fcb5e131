/*
 * Wraps one Link from the layout data, fixes its A-to-Z orientation when it is built, and flattens
 * a link and its child links into a list of string-keyed HashMaps for the routing display. Each
 * constructor call takes a distinct id from the requestor's linkCounter, keeps the layout data's
 * Tp table, and then derives orientation from directionality, fragmentation, the top level link or
 * the endpoints of an SNC. processLinkListForHashMap walks the child links depth first, wrapping
 * each in a new WdmSonetLink whose parent is the current one. buildHashMap turns each wrapper into
 * one map, using orientation to choose the A and Z ports and filling in unset protection and route
 * detail from the parent. The requestor's counter, raUtils and _layoutDataHelper are shared by
 * every wrapper built from it.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_CreatedByEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkConnProtTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.Snc;
import com.lucent.oms.xml.LayoutData.Tp;
import com.lucent.oms.xml.LayoutData.types.OmsChannelProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkTpActiveState_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsRouteDetail_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * The WdmSonetLink class insulates
 * the application from a particular
 * layoutData implementation.
 */
public class WdmSonetLink 
{
	/**
	 * The wrapped link; processLinkListForHashMap and setLinkData replace it, and buildHashMap can
	 * write inherited protection and route detail back into it.
	 */
	protected Link _linkData = null;
	/**
	 * Stays null when no layout data is passed; buildHashMap reads it to turn port ids into native
	 * names and node ids.
	 */
	private Tp[] portList = null;

	/**
	 * Stays OE_NA unless initOrientation sets it; getPortKey treats every value except OE_ZA as
	 * "source is the A end".
	 */
	protected WdmSonet_glEnum_OrientationEnum _orientation = WdmSonet_glEnum_OrientationEnum.OE_NA;
	
	protected WdmSonetTopLevelLink _topLevelLink = null;	
	protected WdmSonetLink _parent = null;

	/**
	 * Emitted as "linkKey", and read by child wrappers through getParentId as their "parentKey".
	 */
	protected int _id = -1;

	/**
	 * Position among siblings as given by the parent; getSequenceNumber emits it plus one.
	 */
	protected long sequenceNumber = -1;
	
	/**
	 * Running offset for renumbering ASONTCC child entries; it is a field, so it keeps growing
	 * across every call of processLinkListForHashMap on this instance.
	 */
	protected long childLinkCnt = 1;

	WdmSonetLinkRequestor _requestorInstance = null;

	protected LayoutData_T layoutData = null;

	/**
	 * Static and set lazily by the first constructor call, using the runtime class name of that
	 * first instance.
	 */
	static Logger log = null;

	/**
	 * Order matters: the id is read before the counter is incremented, and the link, parent and
	 * top level link fields are assigned before initOrientation reads them.
	 */
	public WdmSonetLink(Link linkData, WdmSonetLink parent, WdmSonetTopLevelLink topLevelLink, 
			long sequenceNumber, WdmSonetLinkRequestor requestorInstance, LayoutData_T layoutData)
	{
		

		if (log == null) {
			log = LoggerFactory.getLogger(this.getClass().getName());
		}

		_requestorInstance = requestorInstance;
		// Example: with linkCounter at 7 this link gets id 7 and the counter moves to 8, so
		// wrappers from one requestor get distinct ids.
		_id = requestorInstance.linkCounter;
		this.sequenceNumber = sequenceNumber;

		requestorInstance.linkCounter++;

		this.layoutData = layoutData;
		if(layoutData != null)
		{
			// Each instance keeps the port table of its own layout data.
			portList = layoutData.getTp();
		}
		_parent = parent;
		_topLevelLink = topLevelLink;
		_linkData = linkData;
		

		_requestorInstance.initializeRAUtils();
		
		initOrientation();
	}

	/**
	 * Delegates the check to the layout helper over the requestor's shared raUtils.
	 */
	protected boolean doAllNccsFlowInTheSameDirection()
	{
		return _requestorInstance._layoutDataHelper.doAllNccsFlowInTheSameDirection(_requestorInstance.raUtils);
	}

	/**
	 * Rules in order: a uni link starts as AZ; a fragmented connection then decides alone;
	 * otherwise a uni link copies OE_ZA from its top level link, else AZ. A bidirectional link in
	 * an unfragmented connection keeps OE_NA.
	 */
	private void initOrientation()
	{
		// uni links start out as AZ
		if (_linkData.getDirectionality() == OmsConnectionDirection_T.CD_UNI)
		{
			setOrientation(WdmSonet_glEnum_OrientationEnum.OE_AZ);
		}

		// Returns here, so the top level link is never consulted for fragmented connections; if
		// the fragmented rules match nothing, a uni link keeps the AZ set just above.
		if (_requestorInstance.isFragmented() )
		{
        	setOrientationInFragmentedConnection();
        	return;
        }
		
		// uni link: follow the orientation of its top level link
		if (_linkData.getDirectionality() == OmsConnectionDirection_T.CD_UNI && _topLevelLink != null )
		{
			if( _topLevelLink.getOrientation() == WdmSonet_glEnum_OrientationEnum.OE_ZA)
			{
				_orientation = WdmSonet_glEnum_OrientationEnum.OE_ZA;
				return;
			}
			else
			{
				_orientation = WdmSonet_glEnum_OrientationEnum.OE_AZ;
				return;
			}
		}


	}

	/**
	 * Only SNCC links and internal uni links of the listed types are touched; any other link keeps
	 * the orientation it already has.
	 */
	private void setOrientationInFragmentedConnection()
	{
	  	if(  _linkData.getLinkType() == OmsLinkType_T.SNCC)
     	{
     		// A link whose SNC id resolves to no SNC keeps its current orientation.
     		Snc snc = _requestorInstance._layoutDataHelper.getSncById(_linkData.getSncId());
     		
     		if(snc == null)
     		{
     			return;
     		}
     		if(snc.getSncShape() != OmsConnectionShape_T.CS_DOUBLE_SIMPLE)
     		{
     			// neither a double simple nor a simple snc: leave the orientation as is
     			if(snc.getSncShape() != OmsConnectionShape_T.CS_SIMPLE)
     			{
     				return;
     			}
     		
     			// For a simple SNC: if the link source is the SNC's PA1 TP the link is AZ,
     			// otherwise ZA.
     			if(_linkData.getSrc() == snc.getPA1TPRef())
     			{
     				setOrientation(WdmSonet_glEnum_OrientationEnum.OE_AZ);
     			}
     			else
     			{		
     				setOrientation(WdmSonet_glEnum_OrientationEnum.OE_ZA);
     			}
     		}
     		
     		
     		// A double simple SNC is decided only here, by the same test; a simple SNC reaches
     		// this too and gets the same result again.
     		if(_linkData.getSrc() == snc.getPA1TPRef())
     		{
     			setOrientation(WdmSonet_glEnum_OrientationEnum.OE_AZ);
     		}
     		else
     		{		
     			setOrientation(WdmSonet_glEnum_OrientationEnum.OE_ZA);
     		}
				
     	}
     	
     	// internal uni link: check if one of its ports is a sink of a 1+1 snc
     	if((_linkData.getLinkType() == OmsLinkType_T.LCC ||
     			_linkData.getLinkType() == OmsLinkType_T.MUX ||
     			_linkData.getLinkType() == OmsLinkType_T.IMUX ||
     			_linkData.getLinkType() == OmsLinkType_T.ACC ||
     			_linkData.getLinkType() == OmsLinkType_T.ASONTCCRTE ||
     			_linkData.getLinkType() == OmsLinkType_T.SCC) 
     			&& _linkData.getInternal() == true
     			&& _linkData.getDirectionality() == OmsConnectionDirection_T.CD_UNI )
     	{
     		// The node comes from the source port, so only SNCs on the source port's node are
     		// searched.
     		long nodeId = _requestorInstance._layoutDataHelper.getNodeIdFromPortId(_linkData.getSrc());
         	 
         	// check all sncs of the node for a 1+1 snc that has this port as sink
         	ArrayList sncs = _requestorInstance._layoutDataHelper.getSncsByNodeId(nodeId);
     		
         	Iterator sncIter = sncs.iterator();
         	Snc snc = null;
         	long internalPortId;
         	while (sncIter.hasNext())
        	{
         		snc =(Snc) sncIter.next();
        		// Only double simple SNCs can mark a port as a sink here; every other shape is
        		// skipped.
        		if (snc.getSncShape() != OmsConnectionShape_T.CS_DOUBLE_SIMPLE) {
        			continue;
        		}
        		
    			// PZ1TP is not checked, only PA2TP and PZ2TP count as sinks
    			internalPortId = findInternalPort(snc, _linkData);
    			// findInternalPort checks src first. Example: src 10 is the SNC's PA1 and sink 20
    			// its PA2; it returns 10, which is neither PA2 nor PZ2, so this SNC does not set
    			// ZA.
    			if(internalPortId !=-1 && (internalPortId==snc.getPA2TPRef() || internalPortId==snc.getPZ2TPRef()) ) {     			
     				WdmSonetLinkRequestor.glPrint("internal port =  " + internalPortId + "is a sink in snc. Set orientation to ZA");
     				 setOrientation(WdmSonet_glEnum_OrientationEnum.OE_ZA);
     				 return;
     			}
        	}
    		// No SNC matched, so the orientation is left as it was (AZ for a uni link from
    		// initOrientation); only the log line is written.
    		WdmSonetLinkRequestor.glPrint("internal link source =  " + _linkData.getSrc() + "Set orientation to AZ");
    		 
     	}
	}


	 /**
	  * A link whose source and sink are the same port returns false. Otherwise the node ids of
	  * both ports are compared.
	  */
	 boolean hasBothPortsOnSameNode()
	{
		// Find out if the two different ports are on the same node
		if (_linkData.getSrc() == _linkData.getSink()) {
			return false;
		} else {
			long srcNodeId = _requestorInstance._layoutDataHelper.getNodeIdFromPortId(_linkData.getSrc());
			long snkNodeId = _requestorInstance._layoutDataHelper.getNodeIdFromPortId(_linkData.getSink());
			
			return srcNodeId == snkNodeId;
		}
		
	}

	// Returns the link port (src first, then sink) that belongs to the snc, or -1 if none does.
	private long findInternalPort(Snc snc, Link _linkData) {
		
		if(_requestorInstance._layoutDataHelper.isPortInSnc(snc, _linkData.getSrc()))	{
			return  _linkData.getSrc();
		}
		
		if(_requestorInstance._layoutDataHelper.isPortInSnc(snc, _linkData.getSink()))	{
			return  _linkData.getSink();
		}
		
		 return -1;
		
	}

	/**
	 * Accessors and setters below read or write the fields directly and do not recompute
	 * orientation.
	 */
	public Link getLinkData()
	{
		return _linkData;
	}
	public int getId()
	{
		return _id;
	}
	
	public WdmSonet_glEnum_OrientationEnum  getOrientation()
	{
		return _orientation;
	}
	
	public WdmSonetTopLevelLink getTopLevelLink()
	{
		return _topLevelLink;
	}

	public void setLinkData(Link linkData)
	{
		_linkData = linkData;
	}
	public void setParent(WdmSonetLink parent)
	{
		_parent = parent;
	}
	public void setId(int id)
	{
		_id = id;
	}
	public void setOrientation (WdmSonet_glEnum_OrientationEnum orientation)
	{
		_orientation = orientation;
	}
	public void setTopLevelLink(WdmSonetTopLevelLink topLevelLink)
	{
		_topLevelLink = topLevelLink;
	}
	/**
	 * The long argument is narrowed to int before the lookup; any exception is logged and yields
	 * an empty string.
	 */
	protected String getInternalRate(long i)
	{
		String intLayerRateString = "";
		
		try 
		{
			intLayerRateString = _requestorInstance.raUtils.getInternalLayerRate ((int)i);
		}
		catch (Exception ex)
		{
			WdmSonetLink.log.error("GLLink: getInternalRate: caught exception getting rate translated", ex);
			intLayerRateString = "";		
		}

		return intLayerRateString;
	}
	private boolean getIsInternal(Link link)
	{
		// return true or false
		
		return  link.getInternal();
	}
	/**
	 * Inherits the parent's route detail unless the parent is an NCC or its detail is RD_NA, and
	 * stores it into this link so later reads agree.
	 */
	private String getProcessedRouteDetail()
	{
		if ((_parent != null) && (_parent.getLinkData().getLinkType() != OmsLinkType_T.NCC)) {
			OmsRouteDetail_T parentRD = _parent.getLinkData().getRouteDetail();
			if (OmsRouteDetail_T.RD_NA != parentRD) {
				_linkData.setRouteDetail(parentRD);
				return parentRD.toString();
			}
		}
		return _linkData.getRouteDetail().toString();
	}
	/**
	 * Emitted 1-based: sequence number 0 becomes 1. The long is cast to int before adding.
	 */
	private Integer getSequenceNumber()
	{
		return (int) sequenceNumber + 1;
	}
	/**
	 * Example: src 5, sink 9. Orientation OE_ZA gives A=9 and Z=5; OE_AZ or OE_NA gives A=5 and
	 * Z=9. Ids are truncated to int.
	 */
	private Integer getPortKey(Link _linkData, boolean isAPort)
	{
		if (isAPort) {
			if (_orientation != WdmSonet_glEnum_OrientationEnum.OE_ZA) {
				return (int)_linkData.getSrc();
			} else {
				return (int)_linkData.getSink();
			}
		} else {
			if (_orientation != WdmSonet_glEnum_OrientationEnum.OE_ZA) {
				return (int)_linkData.getSink();
			} else {
				return (int)_linkData.getSrc();
			}
		}
	}
	private Integer getParentId()
	{
		if (_parent != null) {
			return _parent.getId();
		} else {
			return -1;
		}
	}
	private Integer getTopLevelLinkId()
	{
		
		if (_topLevelLink != null) {
			return _topLevelLink.getId();
		} else {
			return -1;
		}
	}
	/**
	 * Internal links other than MUX, ACC, ASONTCCRTE and SCC are reported as INTERNAL_LCC; for
	 * example an internal IMUX or LCC shows as INTERNAL_LCC.
	 */
	private String getLinkType(boolean isInternal)
	{
		String linkType = Integer.toString(_linkData.getLinkType().getType());
	 
		if (isInternal && _linkData.getLinkType() != OmsLinkType_T.MUX && _linkData.getLinkType() != OmsLinkType_T.ACC && _linkData.getLinkType() != OmsLinkType_T.ASONTCCRTE && _linkData.getLinkType() != OmsLinkType_T.SCC) {
			linkType = Integer.toString(WdmSonet_glEnum_LinkTypeEnum.INTERNAL_LCC.intValue());	
		}
		
		return linkType;
		
	}
	/**
	 * For US and ASONTCC links, the first child whose protection is neither CPT_Y nor CPT_NA
	 * decides. Otherwise the link's own value is used, and CPT_NA is replaced by the parent's
	 * value and written back.
	 */
	private Integer getChannelProtectionType()
	{
		OmsChannelProtectionType_T protection;
		if (_linkData.getLinkType() == OmsLinkType_T.US || _linkData.getLinkType() == OmsLinkType_T.ASONTCC)
		{
			Link[] children = _linkData.getLink();
			if (children != null && children.length > 0)
			{
				for (int i = 0; i < children.length; i++)
				{
					protection = children[i].getProtection();
					if (protection == OmsChannelProtectionType_T.CPT_Y || protection == OmsChannelProtectionType_T.CPT_NA )
					{
						continue;
					}
					else
					{
						return protection.getType();
					}
				}
			}
		}

		protection = _linkData.getProtection();
		if (protection == OmsChannelProtectionType_T.CPT_NA && _parent != null)
		{
			protection = _parent.getLinkData().getProtection();
			_linkData.setProtection(protection);
		}
		Integer protType = protection.getType();

		return protType;
	}
	private String getServerConnType()
	{
		String connTypeEnum = Integer.toString(_linkData.getServerConnType().getType());
  
		return connTypeEnum;
	}
	
	/**
	 * @return link list
	 */
	public Link[] getLinkList()
	{
			return _linkData.getLink();
	}
	/**
	 * Adds a simple LCC entry for a link without children.
	 * @param updatesArrayList list the entry is added to
	 */
	private void processONNS(ArrayList updatesArrayList)
	{
		// Only an ONNUS with no children gets the extra entry.
		if(_linkData.getLinkCount() == 0) 
		{
			// Works on a copy so this link keeps its own type. The new wrapper has this link as
			// parent and sequence 0, so its entry shows sequenceNumber "1" and takes a fresh id
			// from the counter.
			Link linkData = copyLinkData(_linkData);
			linkData.setLinkType(OmsLinkType_T.LCC);
			linkData.setSequenceNumber(0);
			linkData.setSimple(true);
			WdmSonetLink fakeLCCLink = new WdmSonetLink(linkData,this,_topLevelLink,0,_requestorInstance, layoutData);
			updatesArrayList.add(fakeLCCLink.buildHashMap(linkData));
		}
		
	}

	/**
	 * Copies only the fields listed here; child links, active states, timeslot, object id and the
	 * lc fields are left at the new Link's defaults.
	 */
	public static Link copyLinkData(Link linkData)
	{
		Link newLinkData = new Link();
		newLinkData.setSrc(linkData.getSrc());
		newLinkData.setSink(linkData.getSink());
		newLinkData.setDirectionality(linkData.getDirectionality());
		newLinkData.setProtection(linkData.getProtection());
		newLinkData.setRouteDetail(linkData.getRouteDetail());
		newLinkData.setLinkType(linkData.getLinkType());
		newLinkData.setServerId(linkData.getServerId());
		newLinkData.setServerConnType(linkData.getServerConnType());
		newLinkData.setSequenceNumber(linkData.getSequenceNumber());
		newLinkData.setSimple(linkData.getSimple());
		newLinkData.setInternal(linkData.getInternal());
		newLinkData.setSncId(linkData.getSncId());
		newLinkData.setServerName(linkData.getServerName());
		newLinkData.setServerLinkAlarmSeverity(linkData.getServerLinkAlarmSeverity());
		return newLinkData;
	
	}
	
	/**
     * Gives the active state of the source Tp
     * @param link the link
     * @return "ACTIVE", "INACTIVE", "UNKNOWN" or "NA"
     */
		
	protected String  getSrcActive(Link link) {
			
			// Any state not listed here, null included, returns "NA" directly.
			String activeVal = "";
			
			OmsLinkTpActiveState_T srcActive = link.getSrcActive();
			
			if(srcActive == OmsLinkTpActiveState_T.LTAS_ACTIVE){
				
				activeVal = "ACTIVE";
			} else if(srcActive == OmsLinkTpActiveState_T.LTAS_INACTIVE){
				
				activeVal = "INACTIVE";
			} else if(srcActive == OmsLinkTpActiveState_T.LTAS_UNKNOWN){
				
				activeVal = "UNKNOWN";
			} else {
				
				return "NA";
			}
			
			return activeVal;
			
		}
	
	/**
     * Gives the active state of the sink Tp
     * @param link the link
     * @return "ACTIVE", "INACTIVE", "UNKNOWN" or "NA"
     */
		
	protected String getSinkActive(Link link) {
			
			// Same mapping as getSrcActive, applied to the sink end.
			String activeVal = "";
			
			OmsLinkTpActiveState_T sinkActive = link.getSinkActive();
		if(sinkActive == OmsLinkTpActiveState_T.LTAS_ACTIVE){
				
				activeVal = "ACTIVE";
		} else if(sinkActive == OmsLinkTpActiveState_T.LTAS_INACTIVE){
				
				activeVal = "INACTIVE";
		}else if(sinkActive == OmsLinkTpActiveState_T.LTAS_UNKNOWN){
				
				activeVal = "UNKNOWN";
		}else {
				
			return "NA";
			}
			
			return activeVal;
					}
		

	/**
	 * Replaces this wrapper's link with the argument. The result lists this link's entry first,
	 * then each child's entries depth first, then, for ONNUS only, the extra LCC entry.
	 */
	public ArrayList processLinkListForHashMap(Link linkData)
	{
		_linkData = linkData;
		ArrayList updatesArrayList = new ArrayList();
		if (_linkData.getLinkType() == OmsLinkType_T.ONNRS)
		{
			// An ONNRS with no children is retyped ONNUS, which later adds the extra LCC entry at
			// the end.
			if (_linkData.getLinkCount() == 0)
			{
				_linkData.setLinkType(OmsLinkType_T.ONNUS);
			}
 
		}
 
		int linksToAdd;
		int mySeqNum = (int)linkData.getSequenceNumber();
		int seqNum;
		int linksAdded = 0;
		ArrayList l;
		WdmSonetLink glLink;
    
		// build hashMap entry for myself
 
		updatesArrayList.add(buildHashMap(_linkData));
 
		for (int i = 0; i < _linkData.getLinkCount(); i++)
		{
			linksToAdd = 1;
			// linksAdded counts the entries placed so far. Example: if the first child is an
			// ASONTCC that yields 3 entries, linksToAdd is 4 and the second child gets seqNum 4.
			seqNum = linksAdded;

			// pass the parent (me) pointer to the child
			// so we can have access to my data
			// pass the topLevelLink pointer since child may not always
			// have this data

			glLink = new WdmSonetLink(_linkData.getLink(i), this, getTopLevelLink(), seqNum, _requestorInstance, layoutData);
					
			// An ONNRS with exactly one child is skipped in favour of that child, which still gets
			// this link as parent and the same seqNum.
			if ((glLink.getLinkData().getLinkType() == OmsLinkType_T.ONNRS) && (glLink.getLinkData().getLinkCount()==1)) {
				glLink = new WdmSonetLink(_linkData.getLink(i).getLink(0), this, getTopLevelLink(), seqNum, _requestorInstance, layoutData);
				
			}
			
			// A simple child that is not ONNUS needs one entry; every other child is expanded by
			// recursion.
			if (glLink.getLinkData().getSimple() && (glLink.getLinkData().getLinkType() != OmsLinkType_T.ONNUS)) { // check the need to process ONNUS
				updatesArrayList.add(glLink.buildHashMap(glLink.getLinkData()));
				
			} else {
				if(glLink.getLinkData().getLinkType() == OmsLinkType_T.ASONTCC) {
									
					 l = glLink.processLinkListForHashMap(glLink.getLinkData());
				
					int seqNumber = (int)_linkData.getLink(i).getSequenceNumber();
																
					//checking correction in link sequence number for sorting formations created with 
					// intermediate RTE links with RTE refs links.
					if(l.size() > 2){
						for(Iterator itr = l.iterator(); itr.hasNext();) {
							((HashMap)itr.next()).put("sequenceNumber", (seqNumber + childLinkCnt++));
						}
					} else if(l.size() <= 2){
						for(Iterator itr = l.iterator(); itr.hasNext();) {
							((HashMap)itr.next()).put("sequenceNumber", (seqNumber + childLinkCnt));
						}
					}
					linksToAdd += l.size();
					updatesArrayList.addAll(l);
														
				} else {
					// Entries from other non-simple children keep their own numbering, and
					// linksToAdd stays 1 for them.
					l = glLink.processLinkListForHashMap(glLink.getLinkData());
					updatesArrayList.addAll(l);
				}
			}

			linksAdded += linksToAdd;
		}

		if (_linkData.getLinkType() == OmsLinkType_T.ONNUS) {
			processONNS(updatesArrayList);
		}

		return updatesArrayList;
	}
	/**
	 * The parameter hides the field. The parameter supplies the internal flag, port keys, active
	 * states and objectId; this._linkData supplies the rest. The protection and route detail
	 * helpers can also write into this._linkData.
	 */
	public HashMap buildHashMap(Link _linkData)
	{
		HashMap map = new HashMap();
 
		boolean isInternal;
	 
		isInternal = getIsInternal(_linkData);
	 
		map.put("linkKey", Integer.toString(_id)); 
		map.put("aPortKey", getPortKey(_linkData, true).toString());
		map.put("zPortKey", getPortKey(_linkData, false).toString());
		map.put("direction", Integer.toString(this._linkData.getDirectionality().getType())); 
		map.put("protectionType", getChannelProtectionType().toString());
		map.put("routeDetail", getProcessedRouteDetail()); 
		map.put("type", getLinkType(isInternal));
		map.put("linkTypeForTextLyt", Integer.toString(this._linkData.getLinkType().getType()));
		map.put("serverId", Long.toString(this._linkData.getServerId())); 
		map.put("serverConnType", getServerConnType()); 
		map.put("srcActive", getSrcActive(_linkData));
		map.put("sinkActive", getSinkActive(_linkData));
		map.put("serverRate", Long.toString(this._linkData.getServerRate()));
		map.put("sequenceNumber", Integer.toString(getSequenceNumber().intValue())); 
		map.put("isSimple", Boolean.toString(this._linkData.getSimple()));
		map.put("isInternal", Boolean.toString(isInternal));
		map.put("nccKey", getTopLevelLinkId().toString()); 
		map.put("parentKey", getParentId().toString()); 
		map.put("sncKey", Long.toString(this._linkData.getSncId())); 
		map.put("orientation", Integer.toString(_orientation.intValue())); 
		map.put("serverName", this._linkData.getServerName());
		map.put("serverLinkAlarmSeverity", WdmSonetAlarmsComparator.getAlarmSeverity(_linkData.getServerLinkAlarmSeverity()));
		map.put("isIndirect", Boolean.toString(this._linkData.getIsIndirect())); 
		
		String timeSlot = this._linkData.getTimeslot();
		if (timeSlot == null) {
			map.put("timeSlot", "");
		}
		else {
			map.put("timeSlot", timeSlot);
		}
		map.put("lcNumber", Integer.toString(this._linkData.getLcNumber()));
	
		// If reading the lc state throws, the "lcState" key is left out; unlike the keys below, it
		// gets no default.
		try
		{
			map.put("lcState", Integer.toString(this._linkData.getLcState().getType()));
		}
		catch (Exception ex)
		{
		}

		// The next blocks use the same pattern: if reading the enum throws, the key gets that
		// enum's NA value.
		try
		{
			map.put("lcpt", Integer.toString(this._linkData.getLcpt().getType()));
		}
		catch (Exception ex)
		{
			map.put("lcpt", Integer.toString(WdmSonet_glEnum_LinkConnProtTypeEnum.LCPT_NA.intValue()));
		}
		String serverIndirectPathId = this._linkData.getServerIndirectPathId();
		if(serverIndirectPathId != null)
		{
			map.put("serverIndirectPathId",serverIndirectPathId);
		}
		else
		{
			map.put("serverIndirectPathId","NA");
		}
					
		try
		{
			map.put("createdBy", Integer.toString(this._linkData.getCreatedBy().getType()));
		}
		catch (Exception ex)
		{
			map.put("createdBy", Integer.toString(WdmSonet_glEnum_CreatedByEnum.CB_NA.intValue()));
		}
		try
		{
			map.put("linkState", Integer.toString(this._linkData.getLinkState().getType()));
		}
		catch (Exception ex)
		{
			map.put("linkState", Integer.toString(WdmSonet_glEnum_SncStateEnum.NA.intValue()));
		}
		try
		{
			map.put("rearrangeState", Integer.toString(this._linkData.getRearrangeState().getType()));
		}
		catch (Exception ex)
		{
			map.put("rearrangeState", Integer.toString(RearrangeStateEnum.RSTATE_NA.intValue()));
		}


		map.put("manualFault", Boolean.toString(this._linkData.hasManualFault())); 

		map.put("objectId", Long.toString(_linkData.getObjectId())); 
		
		String effectiveRate = this._linkData.getEffectiveRate();
		if(effectiveRate != null)
		{
			map.put("effectiveRate",effectiveRate);
		}
		else
		{
			map.put("effectiveRate","NA");
		}
				
		// Put the NE for the a and z ports in the map
 
		// Need to look up the ports in the ports list
		Object aPortKey = map.get("aPortKey");
		if (aPortKey == null) {
			aPortKey = "-1";
		}
		Object zPortKey = map.get("zPortKey");
		if (zPortKey == null) {
			zPortKey = "-1";
		}
		// The same fixed string is stored for every Z port match.
		String zPortRelatedTimeSlotName = "65474843";
 
		// Uses this link's own port table; a link that matches no port gets no node or
		// native name keys. When A and Z are the same port, only the A keys are set.
		for (int i = 0; i < portList.length; i++)
		{
			// Keys are compared as decimal strings, so an id that was truncated by getPortKey's
			// int cast finds no port.
			if (aPortKey.equals(Long.toString(portList[i].getObjectId()))) {
				map.put("aPortNativeName", portList[i].getNativeName());
				map.put("node1", Long.toString(portList[i].getMeId()));
				map.put("fwkDispVtxIdA",Long.toString(portList[i].getObjectId()));
			} else if (zPortKey.equals(Long.toString(portList[i].getObjectId()))) {
				map.put("zPortNativeName", portList[i].getNativeName());
				map.put("zPortRelatedTimeSlotName", zPortRelatedTimeSlotName);
				map.put("node2", Long.toString(portList[i].getMeId()));
				map.put("fwkDispVtxIdZ", Long.toString(portList[i].getObjectId()));
			}
		}

                // Text-layout keys use the raw source and sink and ignore orientation. Example: a
                // ZA link with src 5 and sink 9 has aPortKey 9 but aPortKeyForTextLayout 5.
                map.put("aPortKeyForTextLayout", Long.toString(this._linkData.getSrc()) );
                map.put("zPortKeyForTextLayout", Long.toString(this._linkData.getSink()) );
 
                // Need to look up the ports in the ports list
                Object aPortKeyForTextLayout = map.get("aPortKeyForTextLayout");
                if (aPortKeyForTextLayout == null) {
                        aPortKeyForTextLayout = "-1";
                }
                Object zPortKeyForTextLayout = map.get("zPortKeyForTextLayout");
                if (zPortKeyForTextLayout == null) {
                        zPortKeyForTextLayout = "-1";
                }
        
                // Same lookup as above over the raw ends; when both ends are one port only the A
                // name is set.
                for (int i = 0; i < portList.length; i++)
                {
                        if (aPortKeyForTextLayout.equals(Long.toString(portList[i].getObjectId()))) {
                               	map.put("aPortNativeNameForTextLayout",  portList[i].getNativeName() );
                        } else if (zPortKeyForTextLayout.equals(Long.toString(portList[i].getObjectId()))) {
                                map.put("zPortNativeNameForTextLayout",  portList[i].getNativeName() );
                        }
                }

		String serverCommissioningStatus = this._linkData.getServerCommissioningStatus();
		if(serverCommissioningStatus != null)
		{
			map.put("serverCommissioningStatus",serverCommissioningStatus);
		}
		else
		{
			map.put("serverCommissioningStatus","NA");
		}

		String serverConnectionTechnology = this._linkData.getServerConnectionTechnology();
		if(serverConnectionTechnology != null)
		{
			map.put("serverConnectionTechnology",serverConnectionTechnology);
		}
		else
		{
			map.put("serverConnectionTechnology","NA");
		}

		// The value always comes from Long.toString of the link's lc rate.
		String lcRate = Long.toString(this._linkData.getLcRate());
		if(lcRate != null)
		{
			map.put("lcRate",lcRate);
		}
		else
		{
			map.put("lcRate",Long.toString(-1));
		}
 
		return map;
	}

}
