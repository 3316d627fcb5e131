/*
 * Builds PGObject records that describe protection groups for a routing display, from per-group
 * attribute maps plus node, SNC and header maps. createPGObjects walks the group maps in order and
 * hands each one to createPGInfo. createPGInfo fills in identity, port, rate, switch-reason and
 * display-label fields, using the lookup helpers here and the ones it inherits, and puts "NA", "",
 * "0" or "-1" in place of absent keys. It then asks an NECapability which switch commands the node
 * model, release and group type allow, and stores each answer as the string "true" or "false". The
 * capability manager passed to createPGInfo goes into a field that every capability helper reads,
 * so it must be set before those helpers run.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.RA.NECapability;
import com.belvevan.oms1350.wdm.common.RA.NECapabilityManagerImpl;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionGroupType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SwitchReason;
import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetPGRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.RoutingDisplayDataMap;
import com.lucent.oms.xml.LayoutData.LayoutData_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//This class prepares protectionGroup data to return to the requester
public class RDPGObjectHelper extends RoutingDisplayDataMap{
	
	
	Logger logger =LoggerFactory.getLogger(getClass().getName());
	/**
	 * Every is*Supported helper reads this manager. createPGInfo replaces it with its caller's
	 * manager on each call, so this initial instance is only used if a helper runs before any
	 * createPGInfo call.
	 */
	NECapabilityManagerImpl necManager = new NECapabilityManagerImpl();
	
	
	/**
	 * Hands the layout to a new WdmSonetPGRequestor and returns its list of per-group attribute
	 * maps unchanged; those maps are the kind of input createPGInfo reads.
	 */
	public ArrayList<HashMap> processPgData(LayoutData_T layout) {
		WdmSonetPGRequestor pgData = new WdmSonetPGRequestor();
		return pgData.processProtectionGroups(layout);
	}
	/**
	 * Returns one array slot per input element, and each slot holds the single object fetched
	 * before the loop; the elements' contents are never read. A null list gives an empty array.
	 */
	@SuppressWarnings("unused")
	public PGObject[] mapPGData(List<OtnPSEData> formattedData) {
		ArrayList<PGObject> mappedData = new ArrayList<PGObject>();
		PGObject pgObj = PGObject.getPGObject();
		if (null != formattedData) {
			for (OtnPSEData pseData: formattedData) {
				mappedData.add(pgObj);
			}	
		}
		logger.info("PG objects.. {}", mappedData);
		return mappedData.toArray(new PGObject[mappedData.size()]);
	}	

	/**
	 * Produces one result per group map, in the same order as pgDataList. The node, SNC and header
	 * data and the manager are shared by every createPGInfo call.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<BaseObject> createPGObjects(ArrayList<HashMap> pgDataList, ArrayList<HashMap> neDataList, ArrayList<HashMap> sncDataList,NECapabilityManagerImpl necmanager, HashMap<Object, Object> headerMap, String currentRoute) {
		ArrayList<BaseObject> pgs = new ArrayList<BaseObject>();
		for (int i = 0; i < pgDataList.size(); i++ ) {
			pgs.add(createPGInfo(pgDataList.get(i),neDataList,sncDataList,necmanager,headerMap,currentRoute));
		}
		return pgs;
	}
	
	/**
	 * Precondition: attrMap must hold numeric strings for the group type and "switchReason",
	 * because both are passed to Integer.parseInt, which throws NumberFormatException on a missing
	 * (empty) or non-numeric value. The east and west reasons default to "0" instead.
	 */
	@SuppressWarnings("unchecked")
	protected BaseObject createPGInfo(HashMap attrMap, ArrayList<HashMap> neDataList, ArrayList<HashMap> sncDataList,NECapabilityManagerImpl necmanager, HashMap<Object, Object> headerMap, String currentRoute){
		
		PGObject obj = PGObject.getPGObject();

  		obj.neId = getNodeIdFromMap(attrMap);
        // The node id is looked up a second time here rather than reusing obj.neId; both calls
        // read the same map.
        obj.neName = getNodeNameFromNeName(getNeName(getNodeIdFromMap(attrMap),neDataList));
        // neType keeps any "Wdm" or "Sonet" prefix; the capability helpers strip it later through
        // getOriginalModel.
        obj.neType = getNeModelFromWdmNeObject(obj.neId,neDataList).toString();
        obj.neRelease = getNeVersionFromNeObject(obj.neId,neDataList);
        obj.sncId = getSncRef(attrMap, sncDataList);
        // Connection and group ids come from headerMap, not attrMap, so every group built for one
        // header shares them. An absent key shows up as "-1".
        obj.connectionId = String.valueOf(getNtwConnIdFromMap(headerMap));
        obj.connectionGroupId = String.valueOf(getNtwConnGroupIdFromMap(headerMap));
        obj.protectionGroupRef = getProtectionGroupRefFromMap(attrMap);
        obj.activePortRef = getActiveUnit(attrMap);
        obj.workingPortRef = getWorkingPortNativeName(attrMap);
        obj.protectionPortRef = getProtectionPortNativeName(attrMap);
        // An absent "pgRate" becomes "-1", which getPGRateStringValue turns into the default layer
        // rate rather than parsing it.
        obj.protectionGroupRate = getPGRateStringValue(getProtectionGroupRateFromMap(attrMap));
        obj.switchReasonString = getSwitchReasonString(attrMap);
        obj.protectionGroupId = getProtectionGroupIdFromMap(attrMap);
        obj.activePortId = getActivePortRefFromMap(attrMap);
        obj.workingPortId = getWorkingPortRefFromMap(attrMap);
        obj.protectionPortId = getProtectionPortRefFromMap(attrMap);
        // Decoded to the enum's string form here; the ring check below and the capability lookups
        // both compare against this string.
        obj.protectionGroupType = Wdm_ProtectionGroupType.from_int(Integer.parseInt(getProtectionGroupTypeFromMap(attrMap))).toString();
        
        //Port References for Rings
        if (obj.protectionGroupType.equals(Wdm_ProtectionGroupType.PGT_BLSR_2F.toString())) {
        	// For the two-fibre ring type only, the east and west native names reuse the working
        	// and protection refs. Every other type gets "NA" for both.
        	obj.eastPortNativeName = obj.workingPortRef;
        	obj.westPortNativeName = obj.protectionPortRef;
        } else {
        	obj.westPortNativeName = "NA";
        	obj.eastPortNativeName = "NA";
        }
        // These per-side fields are read directly from attrMap, independent of the ring check
        // above, and each falls back to "NA" when its key is absent.
        obj.eastWorkingPortId = getEastWorkingPortId(attrMap);
        obj.eastWorkingPortNativeName = getEastWorkingPortNativeName(attrMap);
        obj.eastProtectionPortId = getEastProtectionPortId(attrMap);
        obj.eastProtectionPortNativeName = getEastProtectionPortNativeName(attrMap);
        obj.westWorkingPortId = getWestWorkingPortId(attrMap);
        obj.westWorkingPortNativeName = getWestWorkingPortNativeName(attrMap);
        obj.westProtectionPortId = getWestProtectionPortId(attrMap);
        obj.westProtectionPortNativeName = getWestProtectionPortNativeName(attrMap);
        
        obj.eastActivePortId = getEastActivePortId(attrMap);
        obj.eastActivePortNativeName = getEastActivePortNativeName(attrMap);
        obj.westActivePortId = getWestActivePortId(attrMap);
        obj.westActivePortNativeName = getWestActivePortNativeName(attrMap);
        
        //Physical Capability Info
        String protGrpType = obj.protectionGroupType;
        // The capability lookups have no SNCP entry, so SNCP is queried as UPSR. For example
        // "PGT_SNCP_TYPE" becomes "PGT_UPSR", and getPGTMapping plus toLowerCase turn that into
        // "upsr".
        if (protGrpType.equalsIgnoreCase("PGT_SNCP_TYPE")) {
        	protGrpType = "PGT_UPSR";
        }
        // This must come before the is*Supported calls below, since they read the field rather
        // than a parameter; setting it later would make them query the previous manager.
        necManager = necmanager;
        // Each answer is a "true" or "false" string built from neType, the release from the node
        // data and the group type mapped above.
        obj.supportsForcedSwitchRing = isForcedSwitchRingSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsManualSwitchRing = isManualSwitchRingSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsLockoutProtSpan = isLockoutProtSpanSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsForcedSwitchSpan = isForcedSwitchSpanSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsManualSwitchSpan = isManualSwitchSpanSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsRelease = isReleaseSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsLockoutOfWorkChannelRing = isLockoutOfWorkChannelRingSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsReleaseLockoutOfWorkChannelRing = isReleaseLockoutOfWorkChannelRingSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsLockout = isLockoutSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsForceMain = isForceMainSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsForceSpare = isForceSpareSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsManualMain = isManualMainSupported(obj.neType,obj.neRelease,protGrpType);
        obj.supportsManualSpare = isManualSpareSupported(obj.neType,obj.neRelease,protGrpType);
        
        // The parse is repeated here even though getSwitchReasonString already did it; east and
        // west default to reason 0 when their keys are absent.
        obj.switchReason = Wdm_SwitchReason.from_int(Integer.parseInt(getProtectionSwitchReasonFromMap(attrMap))).toString();
        obj.eastSwitchReason = Wdm_SwitchReason.from_int(Integer.parseInt(getEastSwitchReason(attrMap))).toString();
        obj.westSwitchReason = Wdm_SwitchReason.from_int(Integer.parseInt(getWestSwitchReason(attrMap))).toString();
        
        //Display Labels
        obj.activePortDisplayLabel = getActivePortDisplayLabelFromMap(attrMap);
        obj.workingPortDisplayLabel = getWorkingPortDisplayLabelFromMap(attrMap);
        obj.protectionPortDisplayLabel = getProtectionPortDisplayLabelFromMap(attrMap);
        
        // The generic display fields reuse the group's own values: the id is the "pgKey" value and
        // the label is the protection group ref.
        obj.id=obj.protectionGroupId;
        obj.guiLabel=obj.protectionGroupRef;
        // The key joins the group id and className with a slash; for example pgKey "12" gives
        // "12/" followed by the class name.
        obj.key = obj.protectionGroupId+"/"+obj.className;
        // Marks whether the PG belongs to the current route
        obj.isCurrentRouteRD = currentRoute;
        
        return obj;
	}
	
	/**
	 * For the two-fibre and four-fibre ring types, returns "EAST Switch Reason: <east> / WEST
	 * Switch Reason: <west>"; for any other type, returns just the group's switch reason. All four
	 * values are parsed before the type is checked, so a non-numeric "switchReason" throws even
	 * for ring types.
	 */
	protected String getSwitchReasonString(HashMap attrMap){
	    Wdm_ProtectionGroupType protectionGroupType = Wdm_ProtectionGroupType.from_int(Integer.parseInt(getProtectionGroupTypeFromMap(attrMap)));
	    Wdm_SwitchReason eastSR = Wdm_SwitchReason.from_int(Integer.parseInt(getEastSwitchReason(attrMap)));
	    Wdm_SwitchReason westSR = Wdm_SwitchReason.from_int(Integer.parseInt(getWestSwitchReason(attrMap)));
	    Wdm_SwitchReason switchReason = Wdm_SwitchReason.from_int(Integer.parseInt(getProtectionSwitchReasonFromMap(attrMap)));
	    
	    String switchReasonString = switchReason.toString();
	    String eastSRString = eastSR.toString();
	    String westSRString = westSR.toString();
	    
	    // The empty branch keeps the plain switch reason for non-ring types; only ring types
	    // overwrite it.
	    if (protectionGroupType != Wdm_ProtectionGroupType.PGT_BLSR_2F && protectionGroupType != Wdm_ProtectionGroupType.PGT_BLSR_4F) {
	        
	    }else{
	        String switchReasonStr = "EAST Switch Reason: ".concat(eastSRString).concat(" / ").concat("WEST Switch Reason: ").concat(westSRString);
    	    switchReasonString = switchReasonStr;
	    }
    	return switchReasonString;
	}
	
	/**
	 * This and the following per-side port getters test containsKey rather than null, so an absent
	 * key gives "NA", while a key that is present but mapped to null would reach toString and
	 * throw NullPointerException.
	 */
	@SuppressWarnings("rawtypes")
	protected String getEastWorkingPortId(HashMap attrMap) {
	    if (attrMap.containsKey("eastWorkingPortKey")) {
	        return attrMap.get("eastWorkingPortKey").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getEastWorkingPortNativeName(HashMap attrMap) {
	    if (attrMap.containsKey("eastWorkingPortNativeName")) {
	        return attrMap.get("eastWorkingPortNativeName").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getEastProtectionPortId(HashMap attrMap) {
	    if (attrMap.containsKey("eastProtectionPortKey")) {
	        return attrMap.get("eastProtectionPortKey").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getEastProtectionPortNativeName(HashMap attrMap) {
	    if (attrMap.containsKey("eastProtectionPortNativeName")) {
	        return attrMap.get("eastProtectionPortNativeName").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getWestWorkingPortId(HashMap attrMap) {
	    if (attrMap.containsKey("westWorkingPortKey")) {
	        return attrMap.get("westWorkingPortKey").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getWestWorkingPortNativeName(HashMap attrMap) {
	    if (attrMap.containsKey("westWorkingPortNativeName")) {
	        return attrMap.get("westWorkingPortNativeName").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getWestProtectionPortId(HashMap attrMap) {
	    if (attrMap.containsKey("westProtectionPortKey")) {
	        return attrMap.get("westProtectionPortKey").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getWestProtectionPortNativeName(HashMap attrMap) {
	    if (attrMap.containsKey("westProtectionPortNativeName")) {
	        return attrMap.get("westProtectionPortNativeName").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getEastActivePortId(HashMap attrMap) {
	    if (attrMap.containsKey("eastActiveUnitKey")) {
	        return attrMap.get("eastActiveUnitKey").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getEastActivePortNativeName(HashMap attrMap) {
	    if (attrMap.containsKey("eastActiveUnitNativeName")) {
	        return attrMap.get("eastActiveUnitNativeName").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getWestActivePortId(HashMap attrMap) {
	    if (attrMap.containsKey("westActiveUnitKey")) {
	        return attrMap.get("westActiveUnitKey").toString();
	    } else {
	        return "NA";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getWestActivePortNativeName(HashMap attrMap) {
	    if (attrMap.containsKey("westActiveUnitNativeName")) {
	        return attrMap.get("westActiveUnitNativeName").toString();
	    } else {
	        return "NA";
	    }
	}
	
	/**
	 * Defaults to "0" rather than "NA" because callers pass the result straight to
	 * Integer.parseInt.
	 */
	@SuppressWarnings("rawtypes")
	protected String getEastSwitchReason(HashMap attrMap) {
	    if (attrMap.containsKey("eastSwitchReason")) {
	        return attrMap.get("eastSwitchReason").toString();
	    } else {
	        return "0";
	    }
	}
	
	@SuppressWarnings("rawtypes")
	protected String getWestSwitchReason(HashMap attrMap) {
	    if (attrMap.containsKey("westSwitchReason")) {
	        return attrMap.get("westSwitchReason").toString();
	    } else {
	        return "0";
	    }
	}
	
	/**
	 * An absent key gives "", which the callers' Integer.parseInt rejects, so this key is required
	 * in practice.
	 */
	@SuppressWarnings("rawtypes")
	protected String getProtectionSwitchReasonFromMap(HashMap attrMap) {
		Object switchReason = attrMap.get("switchReason");
		if (switchReason == null) {
			switchReason = "";
		}
		return switchReason.toString();
	}

	/**
	 * An absent "connectionId" becomes -1; a value that is present but non-numeric makes parseInt
	 * throw.
	 */
	@SuppressWarnings("rawtypes")
	protected int getNtwConnIdFromMap(HashMap attrMap) {
		Object ntwConnId = attrMap.get("connectionId");
		if (ntwConnId == null) {
			ntwConnId = "-1";
		}
		return Integer.parseInt(ntwConnId.toString());
	}
	
	/**
	 * The initial true is always overwritten by the capability answer. This and every helper below
	 * call getNEManager with the stripped model, the release and an empty third argument, then ask
	 * it with the lowercased group type from getPGTMapping, e.g. "PGT_BLSR_2F" gives "blsr_2f".
	 */
	protected String isForcedSwitchRingSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isForcedSwitchRingSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isManualSwitchRingSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isManualSwitchRingSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isForcedSwitchSpanSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isForcedSwitchSpanSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isManualSwitchSpanSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isManualSwitchSpanSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isLockoutProtSpanSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isLockoutProtSpanSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isReleaseSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isReleaseSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isLockoutOfWorkChannelRingSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isLockoutOfWorkChannelRingSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isReleaseLockoutOfWorkChannelRingSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isReleaseLockoutOfWorkChannelRingSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isLockoutSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isLockoutSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isForceMainSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isForceMainSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isForceSpareSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isForceSpareSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isManualMainSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isManualMainSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	protected String isManualSpareSupported(String model, String Version, String groupType) {
        boolean res = true;
        NECapability thisNECapability = necManager.getNEManager(getOriginalModel(model), Version, "");
        res =  thisNECapability.isManualSpareSupported(getOriginalModel(model), Version, getPGTMapping(groupType).toLowerCase());
        return Boolean.toString(res);
    }
	
	/**
	 * Strips a leading "Wdm" or "Sonet", e.g. "WdmX" becomes "X" and "SonetY" becomes "Y". Any
	 * other model gives "", so the capability lookup then receives an empty model.
	 */
	protected String getOriginalModel(String model) {
        String res = "";
        if (model.startsWith("Wdm")) {
            res = model.substring("Wdm".length());
        } else if (model.startsWith("Sonet")) {
            res = model.substring("Sonet".length());
        }
        return res;
    }
	
	/**
	 * Despite the parameter name, this receives a group type. "PGT_UPSR" gives "UPSR"; a string
	 * without the "PGT_" prefix gives "". The callers lowercase the result.
	 */
	protected String getPGTMapping(String model) {
        String res = "";
        if (model.startsWith("PGT_")) {
            res = model.substring("PGT_".length());
        } 
        return res;
    }
	
	/**
	 * The display-label getters default to "" rather than "NA" when the key is absent.
	 */
	@SuppressWarnings("rawtypes")
    protected String getWorkingPortDisplayLabelFromMap(HashMap attrMap) {
        if (attrMap.containsKey("workingPortDisplayLabel")) {
            return attrMap.get("workingPortDisplayLabel").toString();
        } else {
            return "";
        }
    }
	
	@SuppressWarnings("rawtypes")
    protected String getProtectionPortDisplayLabelFromMap(HashMap attrMap) {
        if (attrMap.containsKey("protectionPortDisplayLabel")) {
            return attrMap.get("protectionPortDisplayLabel").toString();
        } else {
            return "";
        }
    }
	
	@SuppressWarnings("rawtypes")
	protected String getActivePortDisplayLabelFromMap(HashMap attrMap) {
        if (attrMap.containsKey("activePortDisplayLabel")) {
            return attrMap.get("activePortDisplayLabel").toString();
        } else {
            return "";
        }
    }
	
	/**
	 * Returns the raw "pgRate" value as text, or "-1" when it is absent; getPGRateStringValue
	 * treats "-1" as "no rate".
	 */
	@SuppressWarnings("rawtypes")
	protected String getProtectionGroupRateFromMap(HashMap attrMap) {
		Object pgRate = attrMap.get("pgRate");
		if (pgRate == null) {
			pgRate = "-1";
		}
		return pgRate.toString();
	}
	
	/**
	 * Both null and "-1" keep Wdm_LayerRate_default; any other value must be numeric, e.g. "-1"
	 * gives the default's string form.
	 */
	protected String getPGRateStringValue(String pgRate) {
		Wdm_LayerRate retVal = Wdm_LayerRate.Wdm_LayerRate_default;
		if ( pgRate != null && !pgRate.equals("-1") ) {
			retVal = Wdm_LayerRate.from_int(Integer.parseInt(pgRate));
		}
		return retVal.toString();
	}

	/**
	 * Unlike the per-side getters, this uses a null check, so both an absent key and a key mapped
	 * to null give "".
	 */
	@SuppressWarnings("rawtypes")
	protected String getProtectionPortNativeName(HashMap attrMap) {
		Object protectionPortNativeName = attrMap.get("protectionPortNativeName");
		if (protectionPortNativeName == null) {
			protectionPortNativeName ="";
		}
		return protectionPortNativeName.toString();
	}

	@SuppressWarnings("rawtypes")
	protected String getWorkingPortNativeName(HashMap attrMap) {
		Object workingPortNativeName = attrMap.get("workingPortNativeName");
		if (workingPortNativeName == null) {
			workingPortNativeName="";
		}
		return workingPortNativeName.toString();
	}
	

    /**
     * Gives "NA" when the group type code is 4. Otherwise it gives "Working" if the active ref
     * matches the working ref, "Protected" if it matches the protection ref, and "NA" if it
     * matches neither.
     */
    protected String getActiveUnit(HashMap attrMap) {
		String activeUnit = "NA"; 
		if (Integer.parseInt((getProtectionGroupTypeFromMap(attrMap))) != 4) {
			// The working ref is compared first, so if the working and protection refs were equal
			// the result would be "Working".
			if (getActivePortRefFromMap(attrMap).equals(getWorkingPortRefFromMap(attrMap))) {
				activeUnit = "Working";
			} else if (getActivePortRefFromMap(attrMap).equals(getProtectionPortRefFromMap(attrMap))) {
				activeUnit = "Protected";
			} 
		}
		return activeUnit;
	}
    
    /**
     * An absent "groupId" gives -1; a present but non-numeric value makes parseInt throw.
     */
    @SuppressWarnings("rawtypes")
	protected int getNtwConnGroupIdFromMap(HashMap attrMap) {
		int id = -1;
		if (attrMap.containsKey("groupId")) {
			id = Integer.parseInt(attrMap.get("groupId").toString());
		}
		return id;
	}
    
    /**
     * Returns "0" unless the group is the SNCP type and some SNC map contains the group id among
     * its values. In that case it returns that map's SNC key.
     */
    @SuppressWarnings("unchecked")
	protected String getSncRef(HashMap attrMap, ArrayList<HashMap> sncDataList) {
		String sncRef = "0";
		String relTp = getProtectionGroupIdFromMap(attrMap);
		Wdm_ProtectionGroupType protType = Wdm_ProtectionGroupType.from_int(Integer.parseInt(getProtectionGroupTypeFromMap(attrMap)));

		if (protType == Wdm_ProtectionGroupType.PGT_SNCP_TYPE) {
			for (int i = 0; i < sncDataList.size(); i++) {
				HashMap sncMap = sncDataList.get(i);
				// containsValue checks every value in the SNC map, not a specific field. The loop
				// does not stop at a match, so the last matching map in the list wins.
				if (sncMap.containsValue(relTp)) {
					sncRef = getSncKeyFromMap(sncMap);
				}
			}
		}
		return sncRef;
	}
    
	
	
	/**
	 * Yields "" for an absent "pgKey"; the result becomes the PGObject id and the first part of
	 * its key.
	 */
	@SuppressWarnings("rawtypes")
	protected String getProtectionGroupIdFromMap(HashMap attrMap) {
		Object pgKey = attrMap.get("pgKey");
		if (pgKey == null) {
			pgKey = "";
		}
		return pgKey.toString();
	}
	
}
