package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserInterface;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.WdmFixedXC;
import com.belvevan.oms1350.wdm.common.model.enums.WdmXCState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncWaveKey;
import com.belvevan.oms1350.wdm.rest.model.XCObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * A collection of small helper functions is near the bottom
 *
 *
 */
@Component
public class XCObjectHelper extends BaseObjectHelper {

	static final Logger logger = LoggerFactory.getLogger(XCObjectHelper.class);
	@Autowired
	@Qualifier("otnNeBrowserHelper")
	private NEBrowserInterface  otnNeBrowserHelper;

/**
 * Maps every SNC in the map to an XCObject, in the map's iteration order. An empty map yields an
 * empty array, and no NMS lookup uses an empty id list unless mom_setup is "true".
 */
public XCObject[] mapXCData(Map<Long,OtnSnc> sncMap){

		ArrayList<XCObject> mappedData = new ArrayList<XCObject>();
		XCObject xcObj = XCObject.getXCObject();
		 String momServer = System.getenv("mom_setup");
	     logger.info("momServer {} ",momServer);
	     Map<Long,String> nmsNamelist = new HashMap<Long,String>();

	        // NMS names are looked up only when the mom_setup environment variable equals "true",
	        // ignoring case. A missing or other value skips the lookup entirely.
	        if (momServer!=null && momServer.equalsIgnoreCase("true")) {
	            Collection<OtnSnc> snclist = sncMap.values();
	            // Node ids come from the A1 termination point only, with duplicates removed, so
	            // each node is queried once.
	            List<Long> nodeIds = snclist.stream()
	                                            .map(c1 -> c1.getA1TPData().getNodeId())
	                                            .distinct()
	                                            .collect(Collectors.toList());
	            logger.debug("nodeIds {}",nodeIds);
	            nmsNamelist = otnNeBrowserHelper.getNmsNameByNodeIds(nodeIds);
	        }

		for (Map.Entry<Long, OtnSnc> entry : sncMap.entrySet()) {
            OtnSnc sncObj = entry.getValue();
            // The whole map is passed along so that grouped SNCs can borrow the name and id of
            // their server SNC, which is found by group id.
            xcObj = mapOtnSncToXCObject(sncObj,sncMap,nmsNamelist);
            mappedData.add(xcObj);
		}
        logger.trace("XC objects.. {} ",mappedData);
        return mappedData.toArray(new XCObject[mappedData.size()]);
	}
	
	/**
	 * Same as mapXCData, but each object's className is set to "crossConnectVWM".
	 */
	public XCObject[] mapXCDataVwm(Map<Long, OtnSnc> sncMap) { 
		ArrayList<XCObject> mappedData = new ArrayList<XCObject>(); 
		XCObject xcObj = XCObject.getXCObject(); 
		xcObj.setClassName("crossConnectVWM"); 
		String momServer = System.getenv("mom_setup"); 
		logger.trace("momServer {} ",momServer); 
		Map<Long,String> nmsNamelist = new HashMap<Long,String>(); 
		 
		if (momServer!=null && momServer.equalsIgnoreCase("true")) { 
        		Collection<OtnSnc> snclist = sncMap.values(); 
        		List<Long> nodeIds = snclist.stream() 
                 .map(c1 -> c1.getA1TPData().getNodeId()) 
                 .distinct() 
                 .collect(Collectors.toList()); 
        		logger.debug("nodeIds {}",nodeIds); 
        		nmsNamelist = otnNeBrowserHelper.getNmsNameByNodeIds(nodeIds); 
		} 

		for (Map.Entry<Long, OtnSnc> entry : sncMap.entrySet()) { 
			OtnSnc sncObj = entry.getValue(); 
			xcObj = mapOtnSncToXCObject(sncObj,sncMap,nmsNamelist); 
			// This must come after mapping, because mapOtnSncToXCObject always sets className to
			// "crossConnect".
			xcObj.setClassName("crossConnectVWM"); 
			mappedData.add(xcObj); 
		} 
		logger.trace("VWM XC objects..  {} ",mappedData);
		return mappedData.toArray(new XCObject[mappedData.size()]); 
	}

	/**
	 * mapOtnSncToXCObject -  function converts the common model represented connection to the REST API Representation
	 *
	 * @param sncMap,  The SNC entities returned by the DB interfaces
	 * @return Model representation of a UI XC class
	 */
	private XCObject mapOtnSncToXCObject(OtnSnc sncMap,Map<Long, OtnSnc> map,
	                                     Map<Long, String> nmsNamelist){
		// Builds one REST object from one SNC. When the SNC has no user label this also writes a
		// label back into the SNC itself, so callers see the change on the objects in their map.
		XCObject xcObj = XCObject.getXCObject();

		xcObj.className = GUI_CLASSNAME_CROSS_CONNECTION;
		xcObj.id = String.valueOf(sncMap.getId());
		xcObj.guiLabel = getNonNullString(sncMap.getUserLabel());
		// The key uses the className set just above ("crossConnect"). The VWM mapper changes
		// className only afterwards, so VWM objects keep a key built with "crossConnect".
		xcObj.key  = getKey(xcObj.id, xcObj.className);
		xcObj.sncId = String.valueOf(sncMap.getId());
		xcObj.neName = sncMap.getA1TPData().getNeName();
		xcObj.nodeName = sncMap.getA1TPData().getNodeName();

		xcObj.a1PortName = sncMap.getA1TPData().getTpDisplayLabel();
		xcObj.z1PortName = sncMap.getZ1TPData().getTpDisplayLabel();

		xcObj.a2PortName = getFromPortId2FromSncMap(sncMap);
		xcObj.z2PortName = getToPortId2FromSncMap(sncMap);

		xcObj.xcRate = getWdmLayerRateFromSncMap(sncMap);
		xcObj.xcShape = getWdmCrossConnectionShapeFromSncMap(sncMap);
		xcObj.xcState = getWdmCrossConnectionStateFromSncMap(sncMap);
		xcObj.fixedXC = WdmFixedXC.from_int(sncMap.getIsFixed()).toString();
		xcObj.connectionName = getConnNameFromSncMap(sncMap, map);
		xcObj.connectionId = getInUseConnIdFromSncMap(sncMap, map);
		xcObj.connectionAlias = xcObj.connectionName; // for xc the alias is the connection name
		
		// Fallback label made from the A1 port, Z1 port and rate, for example "P1/P2/OTU4". It is
		// used only when there is no user label and no usable connection name.
		String s = xcObj.a1PortName + "/" + xcObj.z1PortName  + "/" + xcObj.xcRate;
		if(StringUtils.isBlank(xcObj.guiLabel)) {
			// getConnNameFromSncMap returns a single space for grouped SNCs that have no name.
			// isNotBlank treats that as blank, so those SNCs take the port/port/rate label below.
			if (StringUtils.isNotBlank(xcObj.connectionName)) {
			
				NetworkElement ne = null;
				// Any failure in the lookup, including a null element reaching getNeModel, is
				// logged. In that case ne may stay null, and the label falls back to the plain
				// connection name.
				try{
					ne = otnNeBrowserHelper.getNetworkElementByName(sncMap.getA1TPData().getNeName().trim());
					logger.debug("122  NeModel = {}",ne.getNeModel());
				}catch (Exception e){
					logger.error("118  userlabel Exception = {} ",e.getMessage(), e);
				}
    				// Only for the "1830PSI_2T" model with a rate starting with "otu" is the rate
    				// appended to the name. If the rate could not be mapped, xcRate is a plain
    				// number and never matches.
    				if ( null != ne && xcObj.xcRate != null && "1830PSI_2T".equals(ne.getNeModel()) &&
						xcObj.xcRate.toLowerCase().startsWith("otu"))
    				{

    					sncMap.setUserLabel(xcObj.connectionName+xcObj.xcRate);
    				}
    				else
    					sncMap.setUserLabel(xcObj.connectionName);
    				
    				// guiLabel is read back from the SNC, so the REST object and the stored SNC
    				// carry the same label.
    				xcObj.guiLabel = getNonNullString(sncMap.getUserLabel());
			} else {
				sncMap.setUserLabel(s);
    				xcObj.guiLabel = getNonNullString(sncMap.getUserLabel());
			}
		}
		xcObj.ncObjectType = getNcObjectTypeFromMap(sncMap);
		xcObj.eventDateTime = getEventDateTime(sncMap);

		xcObj.sigType= getSignalTypeFromMap(sncMap);
		
		xcObj.azCIR = getAzCIRFromSncMap(sncMap);
		xcObj.zaCIR = getZaCIRFromSncMap(sncMap);
		xcObj.azEIR = getAzEIRFromSncMap(sncMap);
		xcObj.zaEIR = getZaEIRFromSncMap(sncMap);
		xcObj.azCBS = getazCBSFromSncMap(sncMap);
		xcObj.zaCBS = getzaCBSFromSncMap(sncMap);
		xcObj.azEBS = getazEBSFromSncMap(sncMap);
		xcObj.zaEBS = getzaEBSFromSncMap(sncMap);
		xcObj.committedBurstSize = getCBSFromSncMap(sncMap);
		xcObj.excessBurstSize = getEBSFromSncMap(sncMap);
		xcObj.committedInfoRate = getCIRFromSncMap(sncMap);
		xcObj.excessInfoRate = getEIRFromSncMap(sncMap);

		xcObj.revertiveMode = getRevertiveModeFromSncMap(sncMap);
		xcObj.switchMode = getSwitchModeFromSncMap(sncMap);
		xcObj.waitToRestoreTime = getRestorationTimeFromSncMap(sncMap);
		xcObj.waveKeyConfig = getWaveKeyConfigurationFromSncMap(sncMap);
		xcObj.azwaveKey1 = getAzWaveKey1FromSncMap(sncMap);
		xcObj.zawaveKey1 = getZaWaveKey1FromSncMap(sncMap);
		xcObj.azwaveKey2 = getAzWaveKey2FromSncMap(sncMap);
		xcObj.zawaveKey2 = getZaWaveKey2FromSncMap(sncMap);
		xcObj.azwaveKeyingPreference = getAzWaveKeyPreferencefromSncMap(sncMap);
		xcObj.zawaveKeyingPreference = getZaWaveKeyPreferencefromSncMap(sncMap);
		xcObj.xcWidth = getXCWidthFromSncMap(sncMap);
		xcObj.domain = getXCDomainFromSncMap(sncMap);
		xcObj.neModel = getNeModel(sncMap);
		xcObj.cdrChannel = getCdrChannel(sncMap);
		
		xcObj.ASEControlMode = getASEControlModeFromSncMap(sncMap);
		xcObj.ASEHoldOffTimer = getASEHoldOffTimerFromSncMap(sncMap);
		xcObj.guardBand = getGuardBandFromSncMap(sncMap);
		xcObj.usageLabel = getUsageLabel(sncMap);
		xcObj.frequency = getFrequency(sncMap);
		xcObj.azbitrate = getBitRateTx(sncMap, "azBitRateTx");
		xcObj.azencoding = getBitRateTx(sncMap, "azEncodingTx");
		xcObj.zabitrate = getEncodingTx(sncMap, "zaBitRateTx");
		xcObj.zaencoding = getEncodingTx(sncMap, "zaEncodingTx");
		xcObj.accessCtrlDomain = sncMap.getAccessControlDomain();
		// nmsName is filled only when the list was fetched under mom_setup. Otherwise the map is
		// empty and nmsName keeps whatever XCObject.getXCObject gives it.
		if(nmsNamelist != null && !nmsNamelist.isEmpty()) {
		    xcObj.nmsName = nmsNamelist.get(sncMap.getA1TPData().getNodeId());
		}
		
		xcObj.payloadTreatment = getPayloadTreatment(sncMap);
		xcObj.usedResources = getUsedResources(sncMap);
		xcObj.crossConnectionType = getCrossConnectionType(sncMap);
		
		
		
		return xcObj;
    }

	/**
	 * getASEControlModeFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getASEControlModeFromSncMap(OtnSnc sncMap) {
		// Codes "1", "3" and "4" get names. Any other non-empty code, such as "2", is returned
		// unchanged. Both null and "" give "NA".
		String tmp = sncMap.getSncParameters().get("asecontrolMode");
		if(tmp == null || "".equals(tmp)){
			return  "NA";
		}
		if ("1".equals(tmp)){
			tmp = "ASE_Disable";
		}else if ("3".equals(tmp)){
			tmp = "Auto_ASE_Failure";
		}else if ("4".equals(tmp)){
			tmp = "Auto_ASE_Fail_And_Restore";
		}
		return tmp;
	}

	/**
	 * getASEHoldOffTimerFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getASEHoldOffTimerFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("aseholdOffTimer");
		if(tmp == null || tmp.isEmpty())
		{
			return "NA";
		}
		return tmp;
	}

	/**
	 * getBitRateTx - A helper function to get bitrate
	 * @param sncMap, snc, snc  object
	 * @param key, snc key, (azBitRateTx/ zaBitRateTx),
	 * @return
	 */
	private String getBitRateTx(OtnSnc sncMap, String key) {
		String tmp = sncMap.getSncParameters().get(key);
		if(tmp == null || "".equals(tmp)){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getEncodingTx - A helper function to get encoding
	 * @param sncMap, snc, snc  object
	 * @param key, snc key, (azEncodingTx/ zaEncodingTx),
	 * @return
	 */
	private String getEncodingTx(OtnSnc sncMap, String key) {
		String tmp = sncMap.getSncParameters().get(key);
		if(tmp == null || "".equals(tmp)){
			return  "NA";
		}
		return tmp;
	}
	/**
	 * getWdmLayerRateFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getWdmLayerRateFromSncMap(OtnSnc sncMap) {
		// An unknown rate is logged and returned as its number in text, for example "99", rather
		// than as a rate name.
		int rate = sncMap.getConnRate();
		Wdm_LayerRate tmp = Wdm_LayerRate.from_int(rate);


		if (tmp == null){
			logger.error( "XCObjectHelper: unknown rate: {}", rate);

			return "" + rate;
		}

		return tmp.toExternalString();
	}
    
    
    
	/**
	 * getNeModel - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
		private String getNeModel(OtnSnc sncMap) {
			// Returns "PSD" when the A1 label, or failing that the Z1 label, contains "NETWORK".
			// The match is case-sensitive. Any exception leaves the result at "NA".
			String neModel="NA";
			try { 
				String A1TpLabel = sncMap.getA1TPData().getTpDisplayLabel();
				logger.info("Printing A1TpLabel is {} ",A1TpLabel);
				String Z1TpLabel = sncMap.getZ1TPData().getTpDisplayLabel();
				logger.info("Printing Z1TpLabel is {}",Z1TpLabel);
				if(StringUtils.isNotBlank(A1TpLabel) && A1TpLabel.contains("NETWORK")) {
					neModel ="PSD";
				}else if(StringUtils.isNotBlank(Z1TpLabel) && Z1TpLabel.contains("NETWORK")) {
					neModel ="PSD";
				}
			}catch (Exception e){
				logger.info("A1TpLabel/Z1TpLabel is empty");
			}
			return neModel;
		}

	/**
	 * getEventDateTime - A helper function to get the TimeStamp of the event
	 * @param sncMap
	 * @return
	 */
	private String getEventDateTime(OtnSnc sncMap){
		long time = sncMap.getUcSncCreationTime();

		// the in-use NC creation time takes precedence when an NC is in use
		if (sncMap.getInUseNcId() > 0){
			time = sncMap.getInUseNcCreationTime();
		}

		return convertDate(convertTime(time));
	}

	/**
	 * getConnNameFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return The connection name (if not null)
	 */
	private String getConnNameFromSncMap(OtnSnc sncMap, Map<Long, OtnSnc> map){
		// If this SNC has no in-use NC name, it uses the name of the SNC whose id equals its group
		// id. When that also fails, a grouped SNC (groupId > 0) gets " " and an ungrouped one gets
		// "".
		String tmp = sncMap.getInUseNcName();
		if (tmp == null){
			long groupId =  sncMap.getSncGroupId();
			OtnSnc serverSnc = map.get(groupId);

			if (serverSnc != null && serverSnc.getInUseNcName() != null){
				tmp = serverSnc.getInUseNcName();
			}else{
				// if the SNC belongs to a group
				if (groupId > 0) {
					// return a space
					tmp = " ";
				} else {
					// return an empty string
					tmp = "";
				}
			}
		}

		return tmp;
	}
    

	/**
	 * getNcObjectTypeFromMap - Simple re-map function which converts between UCP terminology and UI Terminology
	 *
	 *
	 * @param sncMap - the SNC whose NC object type is converted
	 * @return UI Representation of that Connection Type.
	 */
	private String getNcObjectTypeFromMap(OtnSnc sncMap){
		// Null becomes "trail", and "Indirect SNC" and "Virtual Server" also map to "trail".
		// Values that are not listed pass through unchanged, keeping their original case.
		String connTypeIn = sncMap.getNcObjectType();
		String rtnStr = connTypeIn;
		if (connTypeIn == null){
			return GUI_CLASSNAME_TRAIL;

		}else if (connTypeIn.equalsIgnoreCase("Trail")){
			rtnStr = GUI_CLASSNAME_TRAIL;
		}else if (connTypeIn.equalsIgnoreCase("Service")){
			rtnStr = GUI_CLASSNAME_PATH;
		}else if (connTypeIn.equalsIgnoreCase("PhysicalLink")){
			rtnStr = GUI_CLASSNAME_PHYLINK;
		}else if (connTypeIn.equalsIgnoreCase("Indirect SNC")){
			rtnStr = GUI_CLASSNAME_TRAIL;
		}else if (connTypeIn.equalsIgnoreCase("Virtual Server")){
			rtnStr = GUI_CLASSNAME_TRAIL;
		}else if (connTypeIn.equalsIgnoreCase("LOPC")){
			rtnStr = GUI_CLASSNAME_LOPC;
		}
		return rtnStr;
	}

	/**
	 * getInUseConnIdFromSncMap - returns the in-use NC id, falling back to the one of the group's server SNC
	 */
	private String getInUseConnIdFromSncMap(OtnSnc snc, Map<Long, OtnSnc> map){
		// Ids of zero or less count as "no NC". The server SNC's id is used only when it is
		// positive; otherwise the original value is returned as text, for example "0".
		long tmp = snc.getInUseNcId();
		if (tmp <= 0){
			long groupId = snc.getSncGroupId();

			OtnSnc serverSnc = map.get(groupId);

			if (serverSnc != null && serverSnc.getInUseNcId() > 0){
				tmp = serverSnc.getInUseNcId();
			}
		}

		return String.valueOf(tmp);
	}

	/**
	 * getSignalTypeFromMap - Simple valueMap utility function  designed "Do Not Fail & never return null;"
	 *
	 *
	 * @param sncMap
	 * @return The value if not null, else the empty string.
	 */
	private String getSignalTypeFromMap(OtnSnc sncMap){
		// Never returns null. A missing signal type becomes "".
		String tmp = sncMap.getClientSignalType();
		if (tmp == null){
			return "";
		}

		return tmp;
	}

	/**
	 * getFromPortId2FromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getFromPortId2FromSncMap(OtnSnc sncMap){
		// The A2 and Z2 port labels become "" when missing, whereas the A1 and Z1 labels are
		// copied as they are, including null.
		String tmp = sncMap.getA2TPData().getTpDisplayLabel();
		if (tmp == null){
			return "";
		}

		return tmp;
	}

	/**
	 * getToPortId2FromSncMap - A helper function to get to port number
	 * @param sncMap
	 * @return
	 */
	private String getToPortId2FromSncMap(OtnSnc sncMap){
		String tmp = sncMap.getZ2TPData().getTpDisplayLabel();
		if (tmp == null){
			return "";
		}

		return tmp;
	}

	/**
	 * getWdmCrossConnectionShapeFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	public String getWdmCrossConnectionShapeFromSncMap(OtnSnc sncMap){
		// When the SNC type code is not one of the listed codes, the shape stays CS_SIMPLE_UNI.
		// Direction matters only for codes 8 and 1, where "2" selects the bidirectional shape.
		WdmCrossConnectionShape result = WdmCrossConnectionShape.CS_SIMPLE_UNI;

		String direction = String.valueOf(sncMap.getDir());
		Integer sncShape = (int)sncMap.getSncType();


		if (sncShape .equals( 8)) {
			if (direction.equals("2")){
				result = WdmCrossConnectionShape.CS_SIMPLE_BI;
			}else{
				result = WdmCrossConnectionShape.CS_SIMPLE_UNI;
			}
		}else if (sncShape .equals( 1 )) {
			if (direction.equals("2") ){
				result = WdmCrossConnectionShape.CS_ADD_DROP_A_BI;
			}else{
				result = WdmCrossConnectionShape.CS_ADD_DROP_A_UNI;
			}
		}else if (sncShape .equals( 2 )) {
			result = WdmCrossConnectionShape.CS_ADD_DROP_Z_UNI;
		}else if (sncShape .equals( 9 )) {
			result = WdmCrossConnectionShape.CS_DOUBLE_SIMPLE_UNI;
		}else if (sncShape .equals( 5 )) {
			result = WdmCrossConnectionShape.CS_DOUBLE_ADD_DROP_BI;
		}


		return result.toString();
	}

	/**
	 * getWdmCrossConnectionStateFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	public String getWdmCrossConnectionStateFromSncMap(OtnSnc sncMap)
	{
		// The state code is passed to WdmXCState.from_int without any fallback for unknown codes.
		short xcState = sncMap.getSncState();

		String xcStateStr = WdmXCState.from_int(xcState).toString();

		return xcStateStr;
	}

	/**
	 * getAzCIRFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getAzCIRFromSncMap(OtnSnc sncMap) {
		// The rate and burst getters below return "NA" only for null. An empty string is passed
		// through as it is.
		String tmp = sncMap.getSncParameters().get("azCIR");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getZaCIRFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getZaCIRFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("zaCIR");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getAzEIRFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getAzEIRFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("azEIR");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getZaEIRFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getZaEIRFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("zaEIR");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getazCBSFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getazCBSFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("azCBS");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getzaCBSFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getzaCBSFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("zaCBS");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getazEBSFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getazEBSFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("azEBS");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getzaEBSFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getzaEBSFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("zaEBS");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getCBSFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getCBSFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("CBS");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getEBSFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getEBSFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("EBS");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getCIRFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getCIRFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("CIR");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getEIRFromSncMap - A helper function to increase code readability
	 * @param sncMap
	 * @return
	 */
	private String getEIRFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("EIR");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getRevertiveModeFromSncMap - Function to retrieve the Snc Revertive Mode
	 *
	 * @param sncMap
	 * @return
	 */
	private String getRevertiveModeFromSncMap(OtnSnc sncMap) {
		// "1" maps to Enable and "2" to Disable. Other non-empty values are returned as they are,
		// and null or "" give "NA".
		String tmp = sncMap.getSncParameters().get("reversionMode");
		if(tmp == null || "".equals(tmp)){
			return  "NA";
		}
		if ("1".equals(tmp)){
			tmp = "Enable";
		}else if ("2".equals(tmp)){
			tmp = "Disable";
		}
		return tmp;
	}
	/**
	 * getSwitchModeFromSncMap - Function to retrieve the Snc Switch Mode
	 *
	 * @param sncMap
	 * @return
	 */
	private String getSwitchModeFromSncMap(OtnSnc sncMap){
		String tmp = sncMap.getSncParameters().get("SwitchMode");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getRestorationTimeFromSncMap - Function to retrieve the Snc Restoration Time
	 *
	 * @param sncMap
	 * @return
	 */
	private String getRestorationTimeFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("wtrTime");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getAzWaveKey1FromSncMap - gets the Key 1 value of A to Z direction of SNC
	 *
	 * @param sncMap
	 * @return
	 */
	private String getAzWaveKey1FromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("azWavekey1");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getWaveKeyConfigurationFromSncMap - gets the wavekey type for the SNC
	 *
	 * @param sncMap
	 * @return
	 */
	private String getWaveKeyConfigurationFromSncMap(OtnSnc sncMap) {
		// Only null gives "NA". Any other value, including "", is passed to
		// Wdm_SncWaveKey.from_string.
		String tmp = sncMap.getSncParameters().get("WaveKey");
		if(tmp == null){
			return  "NA";
		}
		return Wdm_SncWaveKey.from_string(tmp).toString();
	}

	/**
	 * getZaWaveKey1FromSncMap - gets the Key 1 value of Z to A direction of SNC
	 *
	 * @param sncMap
	 * @return
	 */
	private String getZaWaveKey1FromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("zaWavekey1");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getAzWaveKey2FromSncMap - gets the Key 2 value of A to Z direction of SNC
	 *
	 * @param sncMap
	 * @return
	 */
	private String getAzWaveKey2FromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("azWavekey2");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getZaWaveKey2FromSncMap - gets the Key 2 value of Z to A direction of SNC
	 *
	 * @param sncMap
	 * @return
	 */
	private String getZaWaveKey2FromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("zaWavekey2");
		if(tmp == null){
			return  "NA";
		}
		return tmp;
	}

	/**
	 * getAzWaveKeyPreferencefromSncMap -gets the AZ Wave Key Preference Key value
	 *
	 * @param sncMap
	 * @return
	 */
	private String getAzWaveKeyPreferencefromSncMap(OtnSnc sncMap){
		String tmp = sncMap.getSncParameters().get("azWaveKeyingPreference");
		if(tmp ==null){
			return "NA";
		}
		return tmp;
	}

	/**
	 * getZaWaveKeyPreferencefromSncMap -gets the ZA WaveKey Preference Key value
	 * @param sncMap
	 * @return
	 */
	private String getZaWaveKeyPreferencefromSncMap(OtnSnc sncMap){
		String tmp = sncMap.getSncParameters().get("zaWaveKeyingPreference");
		if(tmp ==null){
			return "NA";
		}
	return tmp;
	}

	/**
	 * getXCWidthFromSncMap - gets the XC Width Value for the SNC
	 * @param sncMap
	 * @return
	 */
	private String getXCWidthFromSncMap(OtnSnc sncMap) {
		// Divides by 1000 and prints as a double. For example, 50000 gives "50.0" and 37500 gives
		// "37.5". Zero or negative widths give "NA".
		Double tmp = (double)sncMap.getSpectrumWidth();
		String width = "NA";
		if(tmp> 0 ){
			tmp = (tmp / 1000);
			width = Double.toString(tmp);
		}
		return width;
	}

	private String getFrequency(OtnSnc sncMap) {
		// Unlike most getters here, this returns a single space, not "NA", when the value is
		// missing or empty.
		String tmp= sncMap.getFrequency();
		if(StringUtils.isNotEmpty(tmp)){
			return tmp;
		}
		return " ";
	}
	
	private String getGuardBandFromSncMap(OtnSnc sncMap) {
		Double tmp;
		String width =null;
		// Non-positive guard bands return "NA" early, so the value below is always positive. For
		// example, 12500 gives "12.5".
		if(sncMap.getGuardBand() <= 0){
			return "NA";
		}
		try{
			 tmp = (double)sncMap.getGuardBand();
			 width = "NA";
			if(tmp!=null && tmp> 0 ){
				tmp = (tmp / 1000);
				width = Double.toString(tmp);
			}
		}catch(NumberFormatException e){
			logger.info("Guard Band Formatting error ",e);
		}
		return width;
	}
		
	private String getUsageLabel(OtnSnc sncMap){
		String tmp= sncMap.getUsageLabel();
		if(tmp != null && !tmp.isEmpty()){
			return tmp;
		}
		return "NA";
	}

	private String getXCDomainFromSncMap(OtnSnc sncMap) {
		// Domain 0 gives "managed_plane" and 1 gives "controlled_plane". Any other value gives
		// "NA".
		short tmp= sncMap.getSncDomain();
		String domain = "NA";
		if(tmp ==0 ){
			domain ="managed_plane";
		}else if(tmp ==1){
			domain ="controlled_plane";
		}
		return domain;
	}

	private String getOpsaRevertiveModeFromSncMap(OtnSnc sncMap) {
		// These parameters are looked up with Integer keys 61 and 62, not string names. The value
		// mapping is the same as in getRevertiveModeFromSncMap.
		String tmp = sncMap.getSncParameters().get(61);
		if(tmp == null || "".equals(tmp)){
			return  "NA";
		}
		if ("1".equals(tmp)){
			tmp = "Enable";
		}else if ("2".equals(tmp)){
			tmp = "Disable";
		}
		return tmp;
	}

	private String getOpsaWaitToRestoreTimeFromSncMap(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get(62);
		if(tmp == null || "".equals(tmp)){
			return  "NA";
		}
		return tmp;
	}

	private String getCdrChannel(OtnSnc sncMap) {
		String tmp = sncMap.getSncParameters().get("cdrChannel");
		if(tmp == null || "".equals(tmp)){
			return  "NA";
		}
		return tmp;
	}

	private String getPayloadTreatment(OtnSnc sncMap) {
		String tmp= sncMap.getPayloadTreatment();
		if(tmp != null && !tmp.isEmpty()){
			return tmp;
		}
		return "NA";
	}

	
	private String getUsedResources(OtnSnc sncMap) {
		// A missing value gives a single space, not "NA".
		String tmp= sncMap.getUsedResources();
		if(tmp != null && !tmp.isEmpty()){
			return tmp;
		}
		return " ";
	}
	
	private String getCrossConnectionType(OtnSnc sncMap) {
		String tmp= sncMap.getCrossConnectionType();
		if(tmp != null && !tmp.isEmpty()){
			return tmp;
		}
		return "NA";
	}

	
	
}
