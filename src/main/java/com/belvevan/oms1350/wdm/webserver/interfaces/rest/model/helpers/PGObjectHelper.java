/*
 * Turns protection-switching entries (OtnPSEData) into PGObject records for the REST layer. The
 * list overload of mapPGData feeds each entry, along with an optional connection and a map of
 * termination points, through mapOtnPSEDataToPGObject. That method fills labels and enum-derived
 * text via the getter helpers, looks up the NE and node by the entry's NE id, splits the route map
 * into working and protecting legs, and matches port ids by name. The shorter mapPGData overloads
 * only supply a null connection and an empty TP map. Every switch-command flag is set to false.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SwitchReason;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.PGObjectHelperInterface;
import com.nokia.oms1350.wdm.common.model.enums.Wdm_ActiveConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PGObjectHelper extends BaseObjectHelper implements PGObjectHelperInterface {
	/**
	 * Used only to record failed NE or node lookups at info level.
	 */
	Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	public PGObjectHelper() {}
	
	@Override
	public PGObject[] mapPGData(OtnPSEData pseData) {
		List<OtnPSEData>	pseDataList = new ArrayList<OtnPSEData>();		// wrap single OtnPSEData obj in a list
		pseDataList.add( pseData );
		// The result array has exactly one element, mapped with no connection and no TP data.
		return mapPGData(pseDataList);			// stub in call to lower method to do the actual work
	}
	
	public PGObject[] mapPGData(List<OtnPSEData> pseDataList) {
		return mapPGData(pseDataList, null);				// generate call to lower-level fn
	}
	
	public PGObject[] mapPGData(List<OtnPSEData> pseDataList, ConnectionObject connObj) {
		Map<Long, TPData>  tpDataMap = new HashMap<Long, TPData>();				// empty map, no TP-values to match
		// With an empty TP map, no working or protection port id is ever set on the results.
		return mapPGData(pseDataList, connObj, tpDataMap);			// stub in call to lower method to do the actual work
	}

	
	@Override
	public PGObject[] mapPGData(List<OtnPSEData> pseDataList, ConnectionObject connObj, Map<Long, TPData> tpDataMap) {
		ArrayList<PGObject>						mappedData = new ArrayList<PGObject>();
		// This initial object is never returned; each loop pass replaces it. A null list gives an
		// empty array.
		PGObject								pgObj = PGObject.getPGObject();				// create empty obj
				
		// -- process each OtnPSEData object individually --
		if(pseDataList != null) {
			for (OtnPSEData pseData : pseDataList) {
				// -- map to PGObject --
				pgObj = mapOtnPSEDataToPGObject(pseData, connObj, tpDataMap);
							
				// -- add obj to set --
				mappedData.add(pgObj);
			}
		}

		// -- convert to array --
		PGObject[]	aPGObj = mappedData.toArray(new PGObject[mappedData.size()]);

		return aPGObj;
	}
	
	
	// ----------------------------------------------------------------------------------
	// ---------------- low-level implementation functions to get data ------------------
	// ----------------------------------------------------------------------------------
	
	private PGObject mapOtnPSEDataToPGObject(OtnPSEData pseData, ConnectionObject connObj, Map<Long, TPData> tpDataMap) {
		// Fills one PGObject from one entry. pseData must be non-null, since it is read right
		// away.
		PGObject pgObject = PGObject.getPGObject();
		
		pgObject.className = GUI_CLASSNAME_PROTECTION_GROUP;
		pgObject.id = String.valueOf(pseData.getId());
		pgObject.guiLabel = getNonNullString(pseData.getReliablePtpName());
		pgObject.key = getKey(pgObject.id, pgObject.className);
		pgObject.sncId = String.valueOf(pseData.getId());
		pgObject.setSwitchReason(	this.getSwitchReason(pseData));
		pgObject.setActivePortRef(	this.getActivePortRef(pseData) );
		pgObject.setActivePortDisplayLabel(		this.getActivePortDisplayLabel(pseData) ); 	// returns port name
		pgObject.setWorkingPortDisplayLabel( pseData.getWorkingTpNativeName() );		// working port name
		pgObject.setProtectionPortDisplayLabel( pseData.getProtectionTpNativeName() );	// protn port name
		pgObject.setSncTrailName( pseData.getAsonTrailUserLabel() );
		pgObject.setActiveLeg( this.getActiveLeg(pseData) );
		pgObject.setLocationWithinConnection(	this.getLocationWithinConnection(pseData) );
		pgObject.setActiveConditions(	this.getActiveCondition(pseData) );
		pgObject.setRequestFor(	this.getRequestFor(pseData) );
		pgObject.setProtectionGroupRef( pgObject.getGuiLabel() );					// redundant value
		pgObject.setActivePortRef( pgObject.getActivePortRef() );					// redundant value
		pgObject.setWorkingPortRef(	pgObject.getWorkingPortDisplayLabel() ); 		// slight redundancy
		pgObject.setProtectionPortRef( pgObject.getProtectionPortDisplayLabel() );  // slight redundancy
		pgObject.setProtectionGroupId( pgObject.getId() ); 							// redundant value
		pgObject.setNeName(pseData.getXosNeName());	// overwritten below if the NE is found
		// This NE id is the NPR component id; it is replaced by the OTN NE id when the lookup
		// below succeeds, and the TP matching further down compares against whichever id ends up
		// here.
		pgObject.setNeId(pseData.getNprComponentNeId().toString());	// overwritten below if the NE is found
		Oms1350NE oms1350NE = this.getOms1350NE(pseData);
		if (oms1350NE != null) {
			pgObject.setNeName(oms1350NE.getNeLabel());
			pgObject.setNeId(Integer.toString(oms1350NE.getOtnNeId()));
			pgObject.setNeType(oms1350NE.getNeType());
			pgObject.setNeRelease(oms1350NE.getVersion());
			// Runs only when the NE was found, so getOms1350Node, which repeats the NE lookup,
			// gets a non-null NE here.
			Oms1350Node oms1350Node = this.getOms1350Node(pseData);
			if (oms1350Node != null) {
				pgObject.setNodeName(oms1350Node.getNodeLabel());
			}
		}else {
			// placeholder values when the NE is not found
			pgObject.setNeType("NEtype");
			pgObject.setNeRelease("NErelease");
		}
		pgObject.setInconsistentPgInfo(	this.getInconsistentPgInfo(pseData) ); 
		// no switch commands are supported
		pgObject.supportsForcedSwitchRing = 	Boolean.toString(false);
		pgObject.supportsManualSwitchRing = 	Boolean.toString(false);				
		pgObject.supportsLockoutProtSpan = 		Boolean.toString(false);
		pgObject.supportsForcedSwitchSpan = 	Boolean.toString(false);
		pgObject.supportsManualSwitchSpan = 	Boolean.toString(false);
		pgObject.supportsRelease = 				Boolean.toString(false);
		pgObject.supportsLockoutOfWorkChannelRing = Boolean.toString(false);
		pgObject.supportsReleaseLockoutOfWorkChannelRing = Boolean.toString(false);
		pgObject.supportsLockout = 				Boolean.toString(false);
		pgObject.supportsForceMain = 			Boolean.toString(false);
		pgObject.supportsForceSpare = 			Boolean.toString(false);
		pgObject.supportsManualMain = 			Boolean.toString(false);
		pgObject.supportsManualSpare = 			Boolean.toString(false);
		
		// populate pgObject with optional content (if provided in pseData)
		if(!pseData.getRouteMap().isEmpty()) {
			// A route value of 2 puts the name on the working route and any other value puts it on
			// the protecting route, so {"A":2, "B":1} gives working [A] and protecting [B].
			for (Map.Entry<String, Integer> entry : pseData.getRouteMap().entrySet()) {
				if(entry.getValue() == 2) {
					pgObject.getWorkingRoute().add( entry.getKey() );
				} else {
					pgObject.getProtectingRoute().add( entry.getKey() );
				}
			}
		}
		
		// add connectionObject to pg obj (optional)
		if(connObj != null) {
			// Besides the id, the group order id and the display protection type are copied, and
			// the whole object is attached.
			pgObject.setConnectionId(connObj.getId());
			pgObject.setConnectionGroupId(connObj.getGroupOrderId());
			pgObject.setConnection(connObj);					// all other connection fields
			pgObject.setConnectionDisplayProtectionType(connObj.getDisplayProtectionType());
		} else {
			// no connObj: take connection id from pseData
			pgObject.setConnectionId(String.valueOf(pseData.getOtnNcId()));
		}
		
		if(tpDataMap != null) {
			// Each TP is first tested against the working port name and only then against the
			// protection name, both on the same NE id. A TP whose name equals both names sets only
			// the working port id. When several TPs match, the last one in the map's iteration
			// order wins.
			for(Map.Entry<Long, TPData> entry : tpDataMap.entrySet()) {		
				TPData	tpData = entry.getValue();
				if(tpData != null && tpData.getTpName() != null
						&& pseData != null && pseData.getWorkingTpNativeName() != null
						&& tpData.getTpName().equals(pseData.getWorkingTpNativeName())
						&& tpData.getNeId() == Integer.parseInt(pgObject.getNeId()) ) {
					pgObject.setWorkingPortId(Long.toString(tpData.getTpId()));
				} else if(tpData != null && tpData.getTpName() != null
						&& pseData != null && pseData.getProtectionTpNativeName() != null
						&& tpData.getTpName().equals(pseData.getProtectionTpNativeName())
						&& tpData.getNeId() == Integer.parseInt(pgObject.getNeId())) {
					pgObject.setProtectionPortId(Long.toString(tpData.getTpId()));
				}
			}
		}

		return pgObject;		
	}
	
	//--------------------------------------------------------------------------------
	//---- utility functions used by mapping operation -------- 
	//--------------------------------------------------------------------------------
	@Override
	public String getSwitchReason(OtnPSEData pseData) {
		String	rtnVal = "";
		String	valAsStr = pseData.getSwitchReason();
		
		// Any switch reason that from_str does not resolve is reported as SR_NA rather than an
		// empty string.
		Wdm_SwitchReason	valAsEnum = Wdm_SwitchReason.from_str(valAsStr);
		if(valAsEnum == null) {
			valAsEnum = Wdm_SwitchReason.SR_NA;
		}
		rtnVal = valAsEnum.toString();
		
		return rtnVal;
	}
	
	public String getActiveCondition(OtnPSEData pseData) {
		String	rtnVal = "";
		String	valAsStr = pseData.getActiveCondition();
		
		// Unresolved conditions fall back to AC_NA.
		Wdm_ActiveConditions	valAsEnum = Wdm_ActiveConditions.from_str(valAsStr);
		if(valAsEnum == null) {
			valAsEnum = Wdm_ActiveConditions.AC_NA;
		}
		rtnVal = valAsEnum.toString();
		
		return rtnVal;
	}
	
	@Override
	public String getActiveLeg(OtnPSEData pseData) {
		String	rtnVal = "";
		String	valAsStr = pseData.getActiveUnit();
		
		// Unresolved active units fall back to PR_NA.
		Wdm_ProtectionRole		valAsEnum = Wdm_ProtectionRole.from_str(valAsStr);
		if(valAsEnum == null) {
			valAsEnum = Wdm_ProtectionRole.PR_NA;
		}
		rtnVal = valAsEnum.toString();
		
		return rtnVal;
	}
	
	public Boolean isActiveLegOnServicePath(OtnPSEData pseData) {
		// A null pseData gives false; so do the two checks below.
		Boolean	rtnVal = false;

		if(pseData != null) {
			String	valAsStr = pseData.getActiveUnit();
			
			Wdm_ProtectionRole		valAsEnum = Wdm_ProtectionRole.from_str(valAsStr);
			if(valAsEnum == Wdm_ProtectionRole.PR_SERVICE) {
				rtnVal = true;
			}
		}
		return rtnVal;
	}
	
	@Override
	public Boolean isActiveLegOnProtectionPath(OtnPSEData pseData) {
		Boolean	rtnVal = false;

		if(pseData != null) {
			String	valAsStr = pseData.getActiveUnit();
			
			Wdm_ProtectionRole		valAsEnum = Wdm_ProtectionRole.from_str(valAsStr);
			if(valAsEnum == Wdm_ProtectionRole.PR_PROTECTION) {
				rtnVal = true;
			}
		}
		return rtnVal;
	}
	
	@Override
	public Boolean isActiveLegUnknown(OtnPSEData pseData) {
		Boolean	rtnVal = false;

		if(pseData != null) {
			String	valAsStr = pseData.getActiveUnit();
			
			Wdm_ProtectionRole		valAsEnum = Wdm_ProtectionRole.from_str(valAsStr);
			if(valAsEnum == Wdm_ProtectionRole.PR_NA) {
				rtnVal = true;
			}
		}
		return rtnVal;
	}

	/**
	 * The service leg shows the working port name and the protection leg shows the protection port
	 * name. Any other active unit gives "".
	 */
	public String getActivePortDisplayLabel(OtnPSEData pseData) {
		String	rtnVal = "";
		
		if(isActiveLegOnServicePath(pseData) == true) {
			rtnVal = pseData.getWorkingTpNativeName();
		} else if(isActiveLegOnProtectionPath(pseData) == true) {
			rtnVal = pseData.getProtectionTpNativeName();
		}
		
		return rtnVal;
	}

	// same value as getActiveLeg()
	public String getActivePortRef(OtnPSEData pseData)	{	return getActiveLeg(pseData);  }

	/**
	 * Reads the requestFor field with the same role enum and PR_NA fallback as getActiveLeg.
	 */
	public String getRequestFor(OtnPSEData pseData) {
		String	rtnVal = "";
		String	valAsStr = pseData.getRequestFor();
		
		Wdm_ProtectionRole		valAsEnum = Wdm_ProtectionRole.from_str(valAsStr);
		if(valAsEnum == null) {
			valAsEnum = Wdm_ProtectionRole.PR_NA;
		}
		rtnVal = valAsEnum.toString();
		
		return rtnVal;
	}
	
	public Oms1350NE getOms1350NE(OtnPSEData pseData) {
		// look up the NE by nprComponentNeId of pseData
		Long	nprNeIdAsLong = pseData.getNprComponentNeId();
		// intValue keeps only the low 32 bits of the Long id, and a null id fails here on
		// unboxing.
		Integer	nprNeIdAsInt = nprNeIdAsLong.intValue();
		
		return getOms1350NeFromNprNeId(nprNeIdAsInt);
	}
	
	public Oms1350Node getOms1350Node(OtnPSEData pseData) {
		Oms1350NE omsNe= this.getOms1350NE(pseData);
		// Throws NullPointerException when the NE is not found. getNodeName catches this, while
		// mapOtnPSEDataToPGObject calls this only after a successful NE lookup.
		Integer otnNeIdAsInt = omsNe.getOtnNeId();
		
		Oms1350Node omsNode = getOms1350NodeFromOtnNeId(otnNeIdAsInt);  

		return omsNode;

	}
	
	public String getNeName(OtnPSEData pseData) {
		String	rtnVal = "";
		
		// derive from Oms1350NE object; leave empty string if it cannot be determined
		try {
			// Any failure, including an unknown NE, is logged and leaves "" as the result.
			Oms1350NE omsNe = this.getOms1350NE(pseData);
			rtnVal = omsNe.getNeLabel();
		} catch (Exception e) {
			logger.info("PGObjectHelper: can't get neName. nprComponentId = {}", pseData.getNprComponentNeId());
		}
		
		return rtnVal;
	}
		
	public String getNodeName(OtnPSEData pseData) {
		String	rtnVal = "";
		
		try {
			// get node name from Oms1350Node	
			Oms1350Node omsNode = this.getOms1350Node(pseData);
			// A missing NE or node ends in the catch below, so the result stays "".
			rtnVal = omsNode.getNodeLabel();
		} catch (Exception e) {
			logger.info("PGObjectHelper: can't get nodeName. nprComponentId = {}", pseData.getNprComponentNeId());
		}
		
		return rtnVal;
	}
	
	// location of the protection group within the connection, derived from pseData position
	public static String PGLOC_A_END = "PGLOC_A_END";
	/**
	 * The Z end, middle and unknown values are also what getLocationWithinConnection returns for
	 * ZEND, MIDDLE and any other position.
	 */
	public static String PGLOC_Z_END = "PGLOC_Z_END";
	public static String PGLOC_MIDDLE = "PGLOC_MIDDLE";
	public static String PGLOC_UNKNOWN = "PGLOC_UNKNOWN";
	
	@Override
	public String getLocationWithinConnection(OtnPSEData pseData) {
		String	rtnVal = "";
		// The position must be non-null. Matching ignores case, so "aend" gives PGLOC_A_END, and
		// an unrecognised value such as "EAST" gives PGLOC_UNKNOWN.
		String	valAsStr = pseData.getPosition();
		
		rtnVal = valAsStr;
		
		// do adjust on value
		if(valAsStr.equalsIgnoreCase("AEND")) {
			rtnVal = PGLOC_A_END;
		} else if(valAsStr.equalsIgnoreCase("ZEND")) {
			rtnVal = PGLOC_Z_END;
		} else if(valAsStr.equalsIgnoreCase("MIDDLE")) {
			rtnVal = PGLOC_MIDDLE;
		} else {
			rtnVal = PGLOC_UNKNOWN;
		}
		return rtnVal;
	}

	
	// returns how to display inconsistency on the pg data passed in
	static String	getInconsistentPgInfo(OtnPSEData pseData1, OtnPSEData pseData2) {
		// Despite its name, isConsistentPgData returns true for inconsistent data. The
		// non-short-circuit | evaluates both checks, and either one being inconsistent gives
		// "Inconsistent_Yes".
		Boolean isInconsistent1 = isConsistentPgData(pseData1);
		Boolean isInconsistent2 = isConsistentPgData(pseData2);
		Boolean isInconsistent = isInconsistent1 | isInconsistent2;
		String	rtnVal = convertInconsistentPgInfoToEnumString(isInconsistent);
		
		return rtnVal;
	}

	static String	getInconsistentPgInfo(OtnPSEData pseData) {
		// A null pseData counts as consistent and gives "Inconsistent_No".
		Boolean isInconsistent = isConsistentPgData(pseData);
		String	rtnVal = convertInconsistentPgInfoToEnumString(isInconsistent);
		
		return rtnVal;
	}
	
	static String	convertInconsistentPgInfoToEnumString(Boolean isInconsistent) {
		String	rtnVal = isInconsistent ? "Inconsistent_Yes" : "Inconsistent_No";
		
		return rtnVal;
	}
	
	// returns true if the pg data is inconsistent
	static Boolean	isConsistentPgData(OtnPSEData pseData) {
		// Only a discrepancy mark above zero counts as inconsistent; zero and negative marks do
		// not.
		Boolean isInconsistent = false;
		
		if(pseData != null) {
			// a positive discrepancyMark means inconsistent data
			if(pseData.getDiscrepancyMark() > 0) {
				isInconsistent = true;
			}
		}
		
		return isInconsistent;
	}
}
