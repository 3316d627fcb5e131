/*
 * Converts link connections into PayloadSlotObject REST models, one per map value, filling
 * identity, label, frequency, rate, route SNC names, protection role, state, group and parent,
 * plus a "used by" classification. The used-by value is decided in a fixed order: ghost-channel
 * state first, then the cross-connect usage label, then the control-plane checks in
 * mapUsedByTypeForAson, which may look up network connections through the injected otnConnBrowser.
 * An overlapped LC overrides every ASON result. The alien and foreign methods remap a used-by
 * value that has already been computed, and getKey, getLcState and getNonNullString are inherited.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.SncUsageLabel;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.rest.model.PayloadSlotObject;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class PayloadSlotObjectHelper extends BaseObjectHelper{
    static final Logger logger = LoggerFactory.getLogger(PayloadSlotObjectHelper.class);

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;
    
    
	/**
	 * Map keys are ignored and only the values are mapped, in the map's own iteration order. An
	 * empty map yields an empty array.
	 */
	public PayloadSlotObject[] mapData(Map<Long, LinkConnection> lcMap) {
		ArrayList<PayloadSlotObject> mappedData = new ArrayList<>();
		PayloadSlotObject payloadSlotObj = PayloadSlotObject.getObject();
		for (Map.Entry<Long, LinkConnection> entry : lcMap.entrySet())
		{
			LinkConnection lc = entry.getValue();
			payloadSlotObj = mapLinkConnectionToPayloadSlotObject(lc);
			mappedData.add(payloadSlotObj);
		}
		logger.info("PayloadSlot objects.. {}", mappedData);
		return mappedData.toArray(new PayloadSlotObject[mappedData.size()]);
	}
	
	/**
	 * The id must be set before the key, because the key is built from payloadSlot.getId(). The
	 * usedByType step receives the fresh payloadSlot, so its starting value is whatever getObject
	 * initialised. Both lc.getId() and lc.getParentId() are dereferenced, so neither may be null.
	 */
	public PayloadSlotObject mapLinkConnectionToPayloadSlotObject(LinkConnection lc) {
		PayloadSlotObject payloadSlot = PayloadSlotObject.getObject();
		payloadSlot.setId(lc.getId().toString());
		payloadSlot.setKey(getKey(payloadSlot.getId(),payloadSlot.getClassName()));
		payloadSlot.setGuiLabel(getGuiLabel(lc));
		payloadSlot.setIsCenterFrequencyForFlexGrid(getIsCenterFrequencyForFlexGrid(lc));
		payloadSlot.setFrequencyWidth(mapFrequencyWidth(lc));
		payloadSlot.setFrequencyRange(mapFrequencyRange(lc));
		payloadSlot.setEffRate(lc.getEffectiveRate());
		payloadSlot.setNominalAsonSncName(lc.getNominalRouteSncName());
		payloadSlot.setCurrentAsonSncName(lc.getCurrentRouteSncName());
		payloadSlot.setUsedByType(mapUsedByType(lc, payloadSlot));
		payloadSlot.setProtectionRole(mapProtectionRole(lc.getProtectionRole()));
		payloadSlot.setState(getLcState(lc));
		payloadSlot.setSlotGroupId(lc.getGroupNumber());
		payloadSlot.setParentSlotId(lc.getParentId().toString());
		return payloadSlot;
	}
	

	private String mapUsedByType(LinkConnection lc, PayloadSlotObject payloadSlot) {
		logger.debug("mapUsedByType : linkConnection:{}",lc);
		logger.debug("mapUsedByType : payloadslot usedByType:{}",payloadSlot.getUsedByType());
		String rtnVal = null;
		
		// A ghost-channel reservation wins outright, before any usage label or route is looked at.
		if (lc.getState() == LinkConnection.LCS_RSV_BY_GHOST_CHANNEL)
		{
			return PayloadSlotObject.USEDBY_GHOST_CHANNEL;
		}
	
		//First check for XC-related lcs
		if ( StringUtils.isNotEmpty(lc.getSncUsageLabel())  ) {
			
			// The usage label is matched case-insensitively against the internal strings of
			// GuardBand, Blocked and ASE. Any other non-empty label leaves rtnVal null and falls
			// through to the ASON checks.
			if ( lc.getSncUsageLabel().equalsIgnoreCase( SncUsageLabel.GuardBand.toInternalString() ) ){
				rtnVal = PayloadSlotObject.USEDBY_XC_FOR_GUARDBAND;
			}
			else if ( lc.getSncUsageLabel().equalsIgnoreCase( SncUsageLabel.Blocked.toInternalString() ) ){
				rtnVal = PayloadSlotObject.USEDBY_XC_FOR_BLOCKED;
			}
			else if ( lc.getSncUsageLabel().equalsIgnoreCase( SncUsageLabel.ASE.toInternalString() ) ){
				rtnVal = PayloadSlotObject.USEDBY_XC_FOR_ASE_NOISE_LOADING;
			}
			
			if (rtnVal != null){
			    logger.debug("Used By Type (out1): {}", rtnVal);
                return rtnVal;
            }
			
		}
	
		//Check for Cp involvement

		RouteRole asonRole= lc.getAsonRole();
		
		String nominalRouteSncName = lc.getNominalRouteSncName();
		String currentRouteSncName = lc.getCurrentRouteSncName();

		return mapUsedByTypeForAson(asonRole, nominalRouteSncName, currentRouteSncName, payloadSlot, lc);
	}

	/**
	 * The result starts as the slot's current usedByType and is kept when no branch matches. The
	 * branches are exclusive and the first match wins. Blank names and "-" both count as unset, so
	 * nominal "A" with current "B" gives overlapped. Nominal "A" with current "a" does not,
	 * because of the case-insensitive compare, and falls on to the role test.
	 */
	public String mapUsedByTypeForAson(RouteRole role, String nominalSncName, String currentSncName, 
			PayloadSlotObject payloadSlot, LinkConnection lc) {
		String rtnVal = payloadSlot.getUsedByType();

		logger.debug("mapUsedByTYpeForAson : nominalSncName:{}, currentSncName:{}, Routerole:{}, LC:{}, usedByType:{}",
				nominalSncName, currentSncName, role, lc, rtnVal);

		// Both route snc names are set and differ from each other
		if (StringUtils.isNotBlank(nominalSncName) &&  !StringUtils.equals(nominalSncName,"-") && 
				StringUtils.isNotBlank(currentSncName) && !StringUtils.equals(currentSncName,"-")
				&& !StringUtils.equalsIgnoreCase(nominalSncName, currentSncName)) {	
			rtnVal = PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT_OVERLAPPED;
		}
		else if ( role != null )
		{
			logger.debug("mapUsedByTYpeForAson : role (when not empty): {}", role);
			// Backup maps to current, nominal maps to nominal, and nominal_backup maps to both.
			// Any other role keeps the starting value.
			if (role.equals(RouteRole.RouteRole_backup))
			{
				rtnVal =  PayloadSlotObject.USEDBY_CURRENT;
			}
			else if ( role.equals(RouteRole.RouteRole_nominal) )
			{
				rtnVal = PayloadSlotObject.USEDBY_NOMINAL;
			}
			else if ( role.equals(RouteRole.RouteRole_nominal_backup) )
			{
				rtnVal = PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT;
			}
		}
		else if ( role == null &&  (lc.getConnRate() == ConnectionRate.LR_OTSIG_TUNNEL.getId().intValue()))
		{
			long inuseConnId = lc.getUsedConnectionId();
			NetworkConnection ncObj = otnConnBrowser.getNetworkConnectionById(inuseConnId);
			if ( ncObj != null && ncObj.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_MRN_TERM_LINK.value()) {
				logger.debug("This is CP Tunnel LC:{}", lc.getId());
				rtnVal = PayloadSlotObject.USEDBY_ASON;

			}
		}
		else if ( role == null && lc.getConnRate() == ConnectionRate.ODU4.getId().intValue())
		{
			long serverId = lc.getServerId();
			NetworkConnection ncObj = otnConnBrowser.getNetworkConnectionById(serverId);
			if ( ncObj != null && ncObj.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_IMPLICIT_SERVER.value()) {
				logger.debug("This is CP Infra LC:{}", lc.getId());
				rtnVal = PayloadSlotObject.USEDBY_ASON;

			}
		}
		else if ( role == null && ((lc.getServerConnectionRate() == ConnectionRate.LR_OS.getId().intValue())  
		||  (lc.getServerConnectionRate() == ConnectionRate.LR_OTS.getId().intValue())))  
		{	
			logger.debug("Entered OS or OTS case, Lcid:{}", lc.getId());
			long serverId = lc.getServerId();
			
			long inuseConnId = lc.getUsedConnectionId();
			
			NetworkConnection ncObj = otnConnBrowser.getNetworkConnectionById(serverId);
			NetworkConnection ncObjInUse = otnConnBrowser.getNetworkConnectionById(inuseConnId);
			if ( ncObj != null && (ncObj.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_IMPLICIT_SERVER.value()
					|| ncObj.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_LOGICAL_LINK.value()
					|| ncObj.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_EDGE_DROP_LINK.value()
					|| ncObj.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_MRN_LOGICAL_LINK.value()
					|| ncObj.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_MRN_TERM_LINK.value())) {
				logger.debug("This is CP OS or OTS LC, server is involved in NPA, lcid:{},serverId:{}", lc.getId(), serverId);
				rtnVal = PayloadSlotObject.USEDBY_ASON;

			}
			else if ( ncObjInUse != null && (ncObjInUse.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_IMPLICIT_SERVER.value()
					|| ncObjInUse.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_LOGICAL_LINK.value()
					|| ncObjInUse.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_EDGE_DROP_LINK.value()
					|| ncObjInUse.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_MRN_LOGICAL_LINK.value()
					|| ncObjInUse.getConnectionCategory() ==  ConnectionCategory_T.CC_ASON_MRN_TERM_LINK.value())) {
				logger.debug("This is CP OS or OTS LC, inuseconnectionid is involved in NPA, lcid:{},inuseConnId:{}", lc.getId(), inuseConnId);
				rtnVal = PayloadSlotObject.USEDBY_ASON;

			}

		}

		// Now we need to check if this LC is an overlapped LC
		if  ( lc != null && lc.isOverlapped() ) {
			rtnVal = PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT_OVERLAPPED;
			logger.debug("Overlapped Lc found id={}, Nominal sncname={}, Current sncname={}, freq={}",
					lc.getId(), lc.getNominalRouteSncName(), lc.getCurrentRouteSncName(), lc.getFrequency());
		}

		logger.debug("Exiting mapUsedByTYpeForAson :{}", rtnVal );
		return rtnVal;
	}

/**
 * Only the four known values are promoted to their alien counterparts, matched case-insensitively.
 * Anything else, including null, since equalsIgnoreCase(null) is false, becomes alien managed
 * plane.
 */
public String mapUsedByTypeForAlienConnection(String currentUsedByType) {
		
		String rtnVal = currentUsedByType;
		logger.debug("mapUsedByTypeForAlienConnection : currentUsedByType: ",currentUsedByType);

		if ( PayloadSlotObject.USEDBY_CURRENT.equalsIgnoreCase(currentUsedByType)  )
		{
			rtnVal = PayloadSlotObject.USEDBY_ALIEN_CURRENT;
		}
		else if (  PayloadSlotObject.USEDBY_NOMINAL.equalsIgnoreCase(currentUsedByType)  )
		{
			rtnVal = PayloadSlotObject.USEDBY_ALIEN_NOMINAL;
		}
		else if (  PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT.equalsIgnoreCase(currentUsedByType)  )
		{
			rtnVal = PayloadSlotObject.USEDBY_ALIEN_NOMINAL_AND_CURRENT;
		}
		else if (  PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT_OVERLAPPED.equalsIgnoreCase(currentUsedByType)  )
        {
            rtnVal = PayloadSlotObject.USEDBY_ALIEN_NOMINAL_AND_CURRENT_OVERLAPPED;
        }
		else
		{
			rtnVal = PayloadSlotObject.USEDBY_ALIEN_MANAGED_PLANE;
		}
		return rtnVal;
	}
	
	/**
	 * The input is ignored, and the result is always the foreign value.
	 */
	public String mapUsedByTypeForForeignConnection(String currentUsedByType) {
 
		String rtnVal = PayloadSlotObject.USEDBY_FOREIGN;
		
		return rtnVal;
	}

	private String mapFrequencyRange(LinkConnection lc) {
		
		return null;
	}

	
	/**
	 * Only positive widths are formatted, with at least one integer digit and exactly three
	 * decimals, so 37.5 becomes "37.500". A zero or negative width leaves the field null.
	 */
	private String mapFrequencyWidth(LinkConnection lc) {
		String rtnVal = null;
		  if (lc.getFrequencyWidth() > 0)
		  {
			  DecimalFormat _numberFormat = new DecimalFormat("#0.000");
				rtnVal = _numberFormat.format(lc.getFrequencyWidth());
		  }
		
		return rtnVal;
	}

	/**
	 * Null, empty or whitespace-only values are reported as "No".
	 */
	private String getIsCenterFrequencyForFlexGrid(LinkConnection lc) {
		String isCenter = lc.getIsCenterFrequencyForFlexGrid();
		if (StringUtils.isBlank(isCenter) || isCenter.equals(" "))
		{
			isCenter = "No";
		}
		return isCenter;
	}


    private String mapProtectionRole(String protectionRole) {
        // A role string that from_str cannot resolve to a non-null value is reported as PR_NA
        // rather than null.
        Wdm_ProtectionRole pr = Wdm_ProtectionRole.from_str(protectionRole, true);
        if (pr != null)
            return pr.toString();
        else
            return Wdm_ProtectionRole.PR_NA.toString(); 
    }
    
    
    /**
     * The label falls back from the frequency text to the unit number, then to the LC id, each
     * time the previous candidate comes back as an empty string.
     */
    public String getGuiLabel(LinkConnection lc) {
		String rtnVal = getNonNullString(lc.getFrequency());
		if ("".equals(rtnVal)  ) {
			rtnVal = getNonNullString(Long.toString(lc.getUnitNum()));
		}
		if ("".equals(rtnVal)) {
			rtnVal =  getNonNullString(Long.toString(lc.getId()));
		}
		return rtnVal;
	}

    public String getId(LinkConnection lc) {
        return getNonNullString(Long.toString(lc.getId()));
    }

 }
