/*
 * Builds a re-route provisionable that moves an existing connection off one link, either onto a
 * path through a temporary network element (an include link plus two include temp links) or onto
 * the include link alone, dropping the excluded temp links. getRerouteViaTempNEProvisionable
 * validates the request and indexes the provisionable's routing-constraint entries by lcc id. It
 * then orders those entries by the connection's lcc components and finds the excluded link by
 * name. Replacement entries are cloned from it through getRccInfo and spliced in at its index. The
 * helpers all edit one list in place, so their call order and the shared index matter, and the
 * final list is written back into every list-valued routing constraint.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.transformSvc;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.Connection;
import com.belvevan.oms1350.wdm.common.model.Trail;
import com.belvevan.oms1350.wdm.common.model.tranform.TransformNetworkReq;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.GenericOtnLcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnBaseLcComponent;
import com.nokia.oms1350.otn.entities.OtnLcComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/*
 * Helper class to get the re-route provisionable for given temporary network nodes
 */
@Component(value = "transformServiceHelper")
public class TransformServiceHelper {

	static final Logger mLogger = LoggerFactory.getLogger(TransformServiceHelper.class);

	/**
	 * Gives the connection's lcc components in routing-constraint order and looks up lcc
	 * components by connection id and frequency.
	 */
	@Autowired GenericOtnLcUtil genericOtnLcUtil;

	/**
	 * Resolves a termination point id to its pack name, which handleIncludeTempLinks uses to
	 * decide whether NT-1 and NT-2 swap.
	 */
	@Autowired GenericOtnTpUtil genericOtnTpUtil;

	/*
	 * Get the re-route provisionable for given temporary network nodes with below cases
	 * Re-route case 1 (include temp links not given) :
	 *   The excluded link is replaced by the included link and the excluded temp links are removed.
	 * Re-route case 2 (two include temp links given) :
	 *   The excluded link is replaced by the included link and the two include temp links,
	 *   ordered by ingress or egress.
	 * 
	 * @param connId connection Id
	 * @param transformNetworkReq The TransformNetworkReq object
	 * @param provisionableRsp The provisionable response
	 */
	public Provisionable getRerouteViaTempNEProvisionable(long connId, TransformNetworkReq transformNetworkReq, ProvisionableRsp provisionableRsp) {
		if(mLogger.isDebugEnabled()) {
			mLogger.debug("ENTER: getRerouteViaTempNEProvisionable() with connId= {} and transformNetworkReq ={}", connId, transformNetworkReq);
		}
		
		// Runs first, so a malformed request throws ValidationException before the provisionable
		// is read or changed.
		validateInputData(transformNetworkReq);
		
        Provisionable provisionable = provisionableRsp.getConnection();
        
        // Keys are lcc ids as strings; the lookup below builds its key with Long.toString, so both
        // sides must use the same decimal form.
        Map<String, RoutingConstraintConnectionInfo> tempRccInfoMap = populateRccInfoMap(provisionable);

        if(mLogger.isDebugEnabled()) {
			mLogger.debug("tempRccInfoMap.size= {} and lccIds.size= {}", tempRccInfoMap.size(), tempRccInfoMap.keySet());
		}

        //Get the existing rcc values and fill-up the rcc list in order.
		List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList = new ArrayList<>();

		List<OtnBaseLcComponent> orderedLccsForCurrentConn = genericOtnLcUtil.getOtnLccByNcIdOrderedByRCId(connId);

		// Each lcc component adds exactly one slot, in routing-constraint order; a component with
		// no matching map entry adds null, which the matching loop below skips.
		orderedLccsForCurrentConn.forEach(otnLcc -> {
			RoutingConstraintConnectionInfo rccInfo = tempRccInfoMap.get(Long.toString(otnLcc.getLccomponentid()));
			routingConstraintConnectionInfoList.add(rccInfo);
		});
				
		if(mLogger.isDebugEnabled()) {
			for (int i = 0 ; i < routingConstraintConnectionInfoList.size() ; i++) {
				RoutingConstraintConnectionInfo rccInfo = routingConstraintConnectionInfoList.get(i);
				mLogger.debug("Re-ordered list for existing nc:  rccInfo[{}]= {}",i, rccInfo);
			}
		}
		
		Trail excludeLinkTrail = transformNetworkReq.getExcludeLinkTrail();
		String excludeLinkName = null;
		if(excludeLinkTrail != null ) {
			excludeLinkName =  excludeLinkTrail.getName();
		}
		
		int excludeLinkIndex = -1;
		
		// Only the first entry whose connection name equals the exclude link name, ignoring case,
		// sets the index; null entries and unnamed entries never match.
		for (int i = 0 ; i < routingConstraintConnectionInfoList.size() ; i++) {
			RoutingConstraintConnectionInfo rccInfo = routingConstraintConnectionInfoList.get(i);
			mLogger.debug("Got the rccInfo[{}]= {}", i, rccInfo);
			
			if(excludeLinkName != null && rccInfo != null && rccInfo.getConnectionName() != null &&
					rccInfo.getConnectionName().equalsIgnoreCase(excludeLinkName)) { 
				excludeLinkIndex = i;
				mLogger.info("excludeLink match found at index : {}", i);
				break;
			}
		}
		
		// Throws unless a match was found at neither end, so from here on the index is between 1
		// and size-2 and the get below is in range.
		validateExcludeLink(routingConstraintConnectionInfoList, excludeLinkName, excludeLinkIndex);
		
		RoutingConstraintConnectionInfo rccInfoForExcludeLink = routingConstraintConnectionInfoList.get(excludeLinkIndex);
		
		Trail includeLinkTrail = transformNetworkReq.getIncludeLinkTrail();
		String includeLinkName = null;
		Long linkId = null;
		
		if(includeLinkTrail != null ) {
			includeLinkName =  includeLinkTrail.getName();
			linkId = includeLinkTrail.getId();
		}
		
		mLogger.info("Got include link {} with id: {} ", includeLinkName, linkId);
		
		// The include link id is required here because every cloned entry built from it uses the
		// id for the connection-id and frequency lookup in getRccInfo.
		if (linkId == null) {
			String msg = "Invalid Data, include link id missing";
			throw new ValidationException(msg);
		}

		RoutingConstraintConnectionInfo rccInfoIncludeLink = null;
		if (rccInfoForExcludeLink != null) {
			mLogger.info("Get includeLink RccInfo={} with id: {} using excludeLink RccInfo", includeLinkName, linkId);
			rccInfoIncludeLink = getRccInfo(rccInfoForExcludeLink, includeLinkName, linkId);				
		}

		
		List<Trail> includeTempLinkTrails = transformNetworkReq.getIncludeTempLinkTrails();

		// Exactly two include temp links select case 2; any other count, including null, takes
		// case 1.
		if (rccInfoForExcludeLink != null && includeTempLinkTrails != null && includeTempLinkTrails.size() == 2) {

			handleIncludeTempLinks(routingConstraintConnectionInfoList, excludeLinkIndex, rccInfoForExcludeLink,
					rccInfoIncludeLink, includeTempLinkTrails);

		} else {
			mLogger.info("IncludeTempLinks not provided.  re-route case for remove temp node links.");
			
			// Case 1 keeps the list size the same: the excluded entry is overwritten in place by
			// the include link entry before the excluded temp links are filtered out by name.
			replaceExcludeLinkWithIncludeLink(routingConstraintConnectionInfoList, excludeLinkIndex, rccInfoIncludeLink);
			
			removeExcludeTempLinks(transformNetworkReq, routingConstraintConnectionInfoList);
		}
		
		// In case 2 the excluded entry was pushed three places right by the inserted entries and
		// is removed here by equality; in case 1 it was already replaced at its index.
		routingConstraintConnectionInfoList.remove(rccInfoForExcludeLink);
		
        provisionable.setOrdersensitive("yes");
        provisionable.setRouting(4);
        provisionable.setRearrange("Hard");

		// Runs last so that the list it writes back already holds the spliced-in and filtered
		// entries.
		updateNewRoutingConstraints(provisionable, routingConstraintConnectionInfoList);

		if(mLogger.isDebugEnabled()) {
			mLogger.debug("EXIT: getRerouteViaTempNEProvisionable()");
		}
		return provisionable;

	}

	/**
	 * Builds NT-1 and NT-2 entries from the two temp trails, orders them, and inserts them with
	 * the include link entry at the excluded link's index, leaving the excluded entry just after
	 * them.
	 */
	private void handleIncludeTempLinks(List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
			int excludeLinkIndex, RoutingConstraintConnectionInfo rccInfoForRemoval,
			RoutingConstraintConnectionInfo rccInfoIncludeLink, List<Trail> includeTempLinkTrails) {
		
		mLogger.debug("ENTER handleIncludeTempLinks() with excludeLinkIndex={} ", excludeLinkIndex);

		//Prepare list of include tempLinks rcc to be added at excludeLinkIndex.
		
		Trail trail1 = includeTempLinkTrails.get(0);
		RoutingConstraintConnectionInfo rccInfoNT1 = getRccInfoUsingTrailAndCloneRcc(rccInfoForRemoval, trail1);		
				
		Trail trail2 = includeTempLinkTrails.get(1);
		RoutingConstraintConnectionInfo rccInfoNT2 = getRccInfoUsingTrailAndCloneRcc(rccInfoForRemoval, trail2);
		
		mLogger.debug("handleIncludeTempLinks(): rccInfoNT1={}", rccInfoNT1);
		mLogger.debug("handleIncludeTempLinks(): rccInfoNT2={}", rccInfoNT2);
		
		//include temp node links rcc ordering: NT-1 NT-2 | NT-2 NT-1
		//Each individual temp node links rcc ordering : <a1TpId, z1TpId> | <z1TpId, a1TpId>		
		
		//Check the NT-1 and NT-2 order. Need to keep NT-1 closer to a1TpId and NT-2 closer to z1TpId (or reverse)
		
		String a1TpIdStr = rccInfoNT1.getPort1Id();
		// Port1 and port2 of NT-1 hold the source and sink TP ids from the lcc lookup in
		// getRccInfo; when that lookup found nothing they stay unset and the swap check is
		// skipped.
		String z1TpIdStr = rccInfoNT1.getPort2Id();
	
	    boolean isA1TpIdValid = StringUtils.isNotBlank(a1TpIdStr);
		boolean isZ1TpIdValid = StringUtils.isNotBlank(z1TpIdStr);
		
	    if (isA1TpIdValid && isZ1TpIdValid) {
	
	        // Both ids were checked non-blank, but a non-numeric value would still throw
	        // NumberFormatException here.
	        long a1TpId = Long.parseLong(a1TpIdStr);
			long z1TpId = Long.parseLong(z1TpIdStr);
			
			String a1EqptName = genericOtnTpUtil.getPackName(a1TpId);
			String z1EqptName = genericOtnTpUtil.getPackName(z1TpId);
			
			// NT-1 and NT-2 swap when both TPs of NT-1 sit on the same pack, or when both packs
			// are ROADM cards as judged by isROADM.
			if (a1EqptName.equals(z1EqptName)
			    || (isROADM(a1EqptName) && isROADM(z1EqptName))) {
				
				RoutingConstraintConnectionInfo rccInfoTmp = rccInfoNT1;
				rccInfoNT1 = rccInfoNT2;
				rccInfoNT2 = rccInfoTmp;
				
				mLogger.debug("Swapped NT-1 and NT-2");
			}
			
		}  else {
			mLogger.warn("Invalid TPIDs : a1TpIdStr: {} z1TpIdStr: {}",isA1TpIdValid? a1TpIdStr : "null a1 tpid",isZ1TpIdValid? z1TpIdStr : "null z1 tpid");
		}

		
		// Uses NT-1 after any swap, so the swap above also changes which NE decides egress versus
		// ingress.
		boolean isEgress = isEgressOrIngress(routingConstraintConnectionInfoList, rccInfoForRemoval, rccInfoNT1);
		
		mLogger.info("isEgress : {}",isEgress);

		List<RoutingConstraintConnectionInfo> includeRccInfoList = getIncludeRccList(rccInfoIncludeLink, rccInfoNT1,
					rccInfoNT2, isEgress);
		
		mLogger.debug("includeRccInfoList {}", includeRccInfoList);
		
		//add at same excludeLinkIndex one by one in reverse order to match end to end rcc as list
		for(int i=includeRccInfoList.size()-1; i>=0; i-- ) {
			routingConstraintConnectionInfoList.add(excludeLinkIndex, includeRccInfoList.get(i));
		}
	}

	private void replaceExcludeLinkWithIncludeLink(List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
			int excludeLinkIndex, RoutingConstraintConnectionInfo rccInfoIncludeLink) {
		mLogger.debug("ENTER replaceExcludeLinkWithIncludeLink() at index={}, rcInfoList.size={}",excludeLinkIndex, routingConstraintConnectionInfoList.size());
		mLogger.debug("rccInfoIncludeLink={}", rccInfoIncludeLink);
		// Removing before adding at the same index keeps every other entry at its position.
		routingConstraintConnectionInfoList.remove(excludeLinkIndex);
		
		routingConstraintConnectionInfoList.add(excludeLinkIndex, rccInfoIncludeLink);
		mLogger.debug("EXIT replaceExcludeLinkWithIncludeLink(), rcInfoList.size={}", routingConstraintConnectionInfoList.size());
	}

	private void updateNewRoutingConstraints(Provisionable provisionable,
			List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList) {

		// An empty list leaves the provisionable's constraints untouched, so existing constraints
		// are not cleared.
		if (!routingConstraintConnectionInfoList.isEmpty()) {
			
			for(int i=0; i < routingConstraintConnectionInfoList.size(); i++) {
				RoutingConstraintConnectionInfo rcInfo = routingConstraintConnectionInfoList.get(i);
				mLogger.debug("Final-RC : routingConstraintConnectionInfo[{}]= {}", i, rcInfo);
			}
			
			// Every list-valued constraint gets the same list instance; non-list values are kept.
			// Setting the value through the entry does not change the map's structure, so
			// iteration continues normally.
			for (Map.Entry<String, Object> routingConstraintMaps : provisionable.getRoutingConstraints().entrySet()) {
				Object constraintMapsValue = routingConstraintMaps.getValue();
				if (constraintMapsValue instanceof List) {
					mLogger.debug("Set the new rcc value for {}", routingConstraintMaps.getKey());
					routingConstraintMaps.setValue(routingConstraintConnectionInfoList);
				}
			}
		}

	}

	/**
	 * Returns false (ingress) only when the first entry ending at the shared NE also starts at the
	 * excluded link's A-end NE. For example, excluded link A=10, shared NE 20, and first entry
	 * with Z=20 and A=10 gives false.
	 */
	private boolean isEgressOrIngress(List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
			RoutingConstraintConnectionInfo rccInfoForRemoval, RoutingConstraintConnectionInfo rccInfoNT1) {

		boolean isEgress=true;
		String neIdForTransform = getNeIdForTransform(rccInfoForRemoval, rccInfoNT1);
		
		for (RoutingConstraintConnectionInfo connInfo : routingConstraintConnectionInfoList) {
			// Only the first entry whose Z-end NE matches decides the result. If none matches, the
			// result stays egress. Null list entries are skipped; an entry with a null Z-end NE
			// would still throw here.
			if(connInfo != null && connInfo.getZ1NEId().equals(neIdForTransform)) {
				if(rccInfoForRemoval.getA1NEId().equals(connInfo.getA1NEId())) {
					isEgress=false;
				} 
				break;
			}
		}
		
		mLogger.debug("isEgressOrIngress() returns isEgress={}",isEgress);
		return isEgress;
	}

	private Map<String, RoutingConstraintConnectionInfo> populateRccInfoMap(Provisionable provisionable) {
		 
		// Entries from all list-valued constraints go into one map; when two share an lcc id, the
		// later one read overwrites the earlier.
		Map<String, RoutingConstraintConnectionInfo> tempRccInfoMap = new HashMap<String, RoutingConstraintConnectionInfo>();
        
		for (Map.Entry<String, Object> routingConstraintMaps : provisionable.getRoutingConstraints().entrySet()) {
			String constraintMapsKey = routingConstraintMaps.getKey();
			mLogger.info("Processing key {} in routing constraints", constraintMapsKey);
			Object constraintMapsValue = routingConstraintMaps.getValue();
			if (constraintMapsValue instanceof List) {
				@SuppressWarnings("unchecked")
				List<Object> temp =  (List<Object>) routingConstraintMaps.getValue();
				for (Object o : temp) {
					// Non-RCC elements in a list are logged and left out of the map, so they never
					// reach the reordered list.
					if (o instanceof RoutingConstraintConnectionInfo ) {
						RoutingConstraintConnectionInfo rccInfo = (RoutingConstraintConnectionInfo) o;
						mLogger.info("Got the RoutingConstraintConnectionInfo for key {}", constraintMapsKey);
						tempRccInfoMap.put(rccInfo.getLccid(),rccInfo);
					} else {
						mLogger.info("Got the object of type {} ", o.getClass());
					} 
				}
			} else {
				mLogger.debug("Got the routing constraint value of type : {}",constraintMapsValue != null? constraintMapsValue.getClass(): "null value");
			}	
		}

		return tempRccInfoMap;
	}

	/**
	 * Finds which end of NT-1 touches the excluded link. If NT-1's A-end NE equals either end of
	 * the excluded link, that A-end is returned; otherwise its Z-end is assumed to be the shared
	 * NE. Example: excluded A=10, Z=20 and NT-1 A=20, Z=30 gives 20.
	 */
	private String getNeIdForTransform(RoutingConstraintConnectionInfo rccInfoForRemoval,
			RoutingConstraintConnectionInfo rccInfoNT1) {
		String neIdForTransform = "";
		if (rccInfoNT1.getA1NEId().equals(rccInfoForRemoval.getA1NEId())
				|| rccInfoNT1.getA1NEId().equals(rccInfoForRemoval.getZ1NEId())) {
			neIdForTransform = rccInfoNT1.getA1NEId();
		} else {
			neIdForTransform = rccInfoNT1.getZ1NEId();
		}
		mLogger.debug("neIdForTransform : {}",neIdForTransform);
		return neIdForTransform;
	}

	/**
	 * Temp trails may come without a name; the fallback is built from the id, so id 42 gives "conn
	 * name for link 42".
	 */
	private RoutingConstraintConnectionInfo getRccInfoUsingTrailAndCloneRcc(
			RoutingConstraintConnectionInfo rccInfoForRemoval, Trail trail) {
		
		Long id = trail.getId();		
		String name = "conn name for link " + id;
		if(trail.getName() != null) {
			name =  trail.getName();
		}
		
		return getRccInfo(rccInfoForRemoval, name, id);
	}

	/**
	 * Matches by substring of the card type, so any pack name containing one of the three markers
	 * counts; null gives false.
	 */
	public boolean isROADM(String cardType){
		return  (cardType != null && (cardType.contains("IROADM") ||	cardType.contains("IRDM") || cardType.contains("IR9"))); 
	}

	/**
	 * Checks in order: missing name, no match (index -1), then first or last position, so each
	 * failure gets its own message.
	 */
	private void validateExcludeLink(List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
			String excludeLinkName, int exclLinkIndex) {
		if(excludeLinkName == null || excludeLinkName.isEmpty()) {
			String msg = "Invalid Data : excludeLinkName is missing";
			mLogger.error(msg);
			throw new ValidationException(msg);
		} else if(exclLinkIndex == -1) {
			String msg = "Invalid Data, Unable to find the given exclude link" + excludeLinkName + " , abort the modify";
			mLogger.error(msg);
			throw new ValidationException(msg);
		} else if (exclLinkIndex == 0 || exclLinkIndex == routingConstraintConnectionInfoList.size() - 1) {
			String msg = "The exclude link is either the last or first link in the current connection.This re-route process is not applicable. Perform spark procedure : detach/attach clients";
			mLogger.error(msg);
			throw new ValidationException(msg);
		} 
		
	}

	private void validateInputData(TransformNetworkReq transformNetworkReq) {
		mLogger.debug("ENTER validateInputData(), transformNetworkReq={}", transformNetworkReq);
		
		//validate the transformNetworkReq contents
		//excludeTempLinkNames and includeTempLinkNames may be skipped but not both.
		Trail includeLinkTrail = transformNetworkReq.getIncludeLinkTrail();
		// Both the include link name and id must be present, otherwise ValidationException is
		// thrown before any lookup.
		if(includeLinkTrail != null ) {//included link trail name/id
			String includeLinkName =  includeLinkTrail.getName();
			Long linkId = includeLinkTrail.getId();
			if(includeLinkName == null || includeLinkName.isEmpty()) {
				String msg = "Invalid Input Data, includeLinkTrail name missing";
				throw new ValidationException(msg);
			} else if (linkId == null) {
				String msg = "Invalid Input Data, includeLinkTrail id missing";
				throw new ValidationException(msg);
			}
		} else {
			String msg = "Invalid Input Data, includeLinkTrail name and id are missing";
			throw new ValidationException(msg);
		}
		
		Trail excludeLinkTrail = transformNetworkReq.getIncludeLinkTrail();
		if(excludeLinkTrail != null ) {//excluded link trail name/id
			String excludeLinkName =  excludeLinkTrail.getName();
			Long linkId = excludeLinkTrail.getId();
			if(excludeLinkName == null || excludeLinkName.isEmpty()) {
				String msg = "Invalid Input Data, excludeLinkTrail name missing";
				throw new ValidationException(msg);
			} else if (linkId == null) {
				String msg = "Invalid Input Data, excludeLinkTrail id missing";
				throw new ValidationException(msg);
			}
		} else {
			String msg = "Invalid Input Data, excludeLinkTrail name and id are missing";
			throw new ValidationException(msg);
		}
		
		List<Trail> includeTempLinkTrails = transformNetworkReq.getIncludeTempLinkTrails();
		
		List<Trail> excludeTempLinkTrails = transformNetworkReq.getExcludeTempLinkTrails();
	
        // These two checks only apply when one temp list is present and empty; when either list is
        // null they pass. For example, an empty include list with a one-entry exclude list throws,
        // and two null lists pass.
        if(includeTempLinkTrails != null && includeTempLinkTrails.size()==0 && excludeTempLinkTrails != null && excludeTempLinkTrails.size() != 2)
        {
		String msg = "Invalid Input Data: when includeTempLinkTrails is empty, excludeTempLinkTrails must have 2 entries";
		throw new ValidationException(msg);
        }

		if(excludeTempLinkTrails != null && excludeTempLinkTrails.size()==0 && includeTempLinkTrails != null && includeTempLinkTrails.size() != 2)
      	{
       		String msg = "Invalid Input Data: when excludeTempLinkTrails is empty, includeTempLinkTrails must have 2 entries";
	       	throw new ValidationException(msg);
        }
		
		mLogger.debug("EXIT validateInputData()");
	}

	private void removeExcludeTempLinks(TransformNetworkReq transformNetworkReq, List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList) {
		mLogger.debug("ENTER removeExcludeTempLinks(): rcNcInforList.size={}", routingConstraintConnectionInfoList.size());
		
		List<Trail> excludeTempLinkTrails = transformNetworkReq.getExcludeTempLinkTrails();

		List<String> tempList = null;

        if (excludeTempLinkTrails != null) {
		    // Trails are matched by name only, so ids play no part in which temp links get
		    // removed.
		    tempList = excludeTempLinkTrails.stream().map(Connection::getName).collect(Collectors.toList());
		}

		List<String> excludeTempLinkNames = new ArrayList<>();

        if(tempList != null) {
	    	excludeTempLinkNames.addAll(tempList);
	    }

		// A null or empty exclude list leaves the route unchanged, so case 1 then only swaps the
		// excluded link for the include link.
		if (excludeTempLinkTrails != null && !excludeTempLinkTrails.isEmpty()) {
			routingConstraintConnectionInfoList.removeIf(rccInfo -> {
			    String connectionName = rccInfo.getConnectionName();
				boolean contains = excludeTempLinkNames.contains(connectionName);
				if(contains) {
					mLogger.debug("TempLink {} match found, removing the temp link constraint", connectionName);
				}
			    return contains;
	        });
		}
		mLogger.debug("EXIT removeExcludeTempLinks(): rcNcInforList.size={}", routingConstraintConnectionInfoList.size());
    }

	/**
	 * Time being support ordering of ingress or egress network node or ROADM
	 * 
	 * @param rccInfoIncludeLink
	 * @param rccInfoNT1
	 * @param rccInfoNT2
	 * @param isEgress
	 * @return the ordered List<RoutingConstraintConnectionInfo>
	 */
	private List<RoutingConstraintConnectionInfo> getIncludeRccList(
			RoutingConstraintConnectionInfo rccInfoIncludeLink,
			RoutingConstraintConnectionInfo rccInfoNT1,
			RoutingConstraintConnectionInfo rccInfoNT2,
			boolean isEgress) {
		
		List<RoutingConstraintConnectionInfo> includeRccInfoList = new ArrayList<>();
		
		if(isEgress) {
			includeRccInfoList.add(rccInfoNT1);
			includeRccInfoList.add(rccInfoNT2);
			includeRccInfoList.add(rccInfoIncludeLink);
		} else {
			includeRccInfoList.add(rccInfoIncludeLink);
			includeRccInfoList.add(rccInfoNT2);
			includeRccInfoList.add(rccInfoNT1);
		}
		return includeRccInfoList;
	}
	
	/**
	 * Copies the constraint fields from the template entry, then fills NE ids, ports and lcc id
	 * from the first lcc of the given connection at the template's frequency.
	 */
	private RoutingConstraintConnectionInfo getRccInfo(RoutingConstraintConnectionInfo  cloneRccInfo, String connName, Long connId ) {
		
		mLogger.debug("ENTER getRccInfo() with connId={}, connName={}, cloneRccInfo={},", connId, connName, cloneRccInfo);
		
		RoutingConstraintConnectionInfo rccInfo = new RoutingConstraintConnectionInfo();
		rccInfo.setConnectionName(connName);
		rccInfo.setConstraintType(cloneRccInfo.getConstraintType());
		rccInfo.setFrequency(cloneRccInfo.getFrequency());
		rccInfo.setTimeslot(cloneRccInfo.getTimeslot());
		rccInfo.setObjectType(cloneRccInfo.getObjectType());
		rccInfo.setRole(cloneRccInfo.getRole());
		rccInfo.setLcProtection(cloneRccInfo.getLcProtection());
		rccInfo.setLayerRate(cloneRccInfo.getLayerRate());
		rccInfo.setLcId(cloneRccInfo.getLcId());

		String frequencyStr =  cloneRccInfo.getFrequency();
		// -1 marks a frequency that is missing or failed to parse; either way the lookup is
		// skipped and the NE, port and lcc fields stay unset.
		double frequency = -1;
		if(frequencyStr != null) {
			try             
			{
				frequency = Double.parseDouble(frequencyStr);
			}
			catch (NumberFormatException nfe)
			{
				mLogger.error("Invalid decimal frequency : {}",frequencyStr);
			}
		}
		
		List<OtnLcComponent> omsLccsForGivenFrequency = new ArrayList<>();
		
		// A frequency of 0 still passes; the connection id is set only when the lookup actually
		// runs.
		if(frequency > -1 && connId != null)
		{
			rccInfo.setConnectionId(connId);
			omsLccsForGivenFrequency = genericOtnLcUtil.getOtnLccByNcIdAndFrequency(connId, frequency);
		}
		
		mLogger.debug("Got {} of lccs for ncId {} and frequency {}",omsLccsForGivenFrequency.size(), connId != null? connId: "null connId", frequency );
		
		if(!omsLccsForGivenFrequency.isEmpty() )
		{
			// When several lccs share the frequency only the first is used; the others are only
			// traced.
			OtnLcComponent otnLcComponent = omsLccsForGivenFrequency.get(0);
			
			rccInfo.setA1NEId(otnLcComponent.getSrcneid().intValue());
			rccInfo.setZ1NEId(otnLcComponent.getSinkneid().intValue());
			rccInfo.setPort1Id(Long.toString(otnLcComponent.getSrctp()));
			rccInfo.setPort2Id(Long.toString(otnLcComponent.getSinktp()));
			rccInfo.setLccid(otnLcComponent.getLccomponentid());
			
			if(omsLccsForGivenFrequency.size() > 1 && mLogger.isTraceEnabled()) {
				
				for (OtnLcComponent lcComponent : omsLccsForGivenFrequency) {
					mLogger.trace("Got the lcc {} for frequency {}",lcComponent, frequency);
				}
			}
		}
		mLogger.debug("EXIT getRccInfo() with rccInfo={} ", rccInfo);
		return rccInfo;
	}

 
}
