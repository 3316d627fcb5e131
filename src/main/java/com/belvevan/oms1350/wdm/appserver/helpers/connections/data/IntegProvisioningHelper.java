/*
 * Answers yes/no and validation questions about a Provisionable connection request before it is
 * provisioned across the WDM and OTN layers. It decides whether OTN integration is needed, whether
 * the end nodes and their managing EMLs are reachable or removed from service, and which switch
 * mode and hold-off visibility a Y-cable panel gets. It also checks timers, L-band selection,
 * LOPC, PM monitoring, card interworking and node-name encoding. Most checks branch on the
 * connection shape and look at the A1/Z1 endpoints, adding A2 and/or Z2 for add-drop shapes. Node
 * state comes from the injected OtnNodeUtil and port indices from RequestAdapter. Several
 * validators return null when the input passes and a non-null array, key or message when it fails.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Pss32;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.ycable.YcableServiceHelper;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.WdmEndPointResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMTpMonitoring;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.nfmt.provisioning.delegator.helper.RequestAdapter;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Eml;
import com.nokia.oms1350.otn.ason.nml.entities.UnifiedAsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;
import com.nokia.oms1350.otn.ason.nml.entities.util.CardUtils;
import com.nokia.oms1350.otn.entities.OtnNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class IntegProvisioningHelper extends WdmCorbaBeanPropertiesImpl {

	static final org.slf4j.Logger log = LoggerFactory.getLogger(IntegProvisioningHelper.class);
	
	/**
	 * Injected collaborators; no constructor sets them. otnNodeUtil is the main source of node and
	 * EML state for the reachability, removal and UTF checks.
	 */
	private RequestAdapter adapter;
	private OtnNodeUtil otnNodeUtil;
	private OtnTpUtil otnTpUtil;
	private Properties otnAppProperties;
	private YcableServiceHelper ycableServiceHelper;
	/**
	 * Created eagerly rather than injected; isOpticalLegacyCard relies on it to classify pure
	 * transponder cards by name.
	 */
	protected CardUtils cardUtil = new CardUtils();
	

	/**
	 * @return the adapter
	 */
	public RequestAdapter getAdapter() {
		return adapter;
	}

	/**
	 * @param adapter
	 *            the adapter to set
	 */
	@Autowired
	public void setAdapter(RequestAdapter adapter) {
		this.adapter = adapter;
	}
	
	

	/**
	 * @return the otnNodeUtil
	 */
	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	/**
	 * @param otnNodeUtil
	 *            the otnNodeUtil to set
	 */
	@Autowired
	public void setOtnNodeUtil(@Qualifier("otnNodeUtil") OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}

	/**
	 * @return the otnTpUtil
	 */
	public OtnTpUtil getOtnTpUtil() {		
		return otnTpUtil;
	}

	/**
	 * @param otnTpUtil
	 *            the otnTpUtil to set
	 */
	@Autowired
	public void setOtnTpUtil(@Qualifier("otnTpUtil") OtnTpUtil otnTpUtil) {
		this.otnTpUtil = otnTpUtil;
	}

	/**
	 * @return the otnAppProperties
	 */
	public Properties getOtnAppProperties() {
		return otnAppProperties;
	}

	/**
	 * @return the ycableServiceHelper
	 */
	public YcableServiceHelper getYcableServiceHelper() {
		return ycableServiceHelper;
	}

	/**
	 * @param ycableServiceHelper
	 *            the ycableServiceHelper to set
	 */
	@Autowired
	public void setYcableServiceHelper(YcableServiceHelper ycableServiceHelper) {
		this.ycableServiceHelper = ycableServiceHelper;
	}

	
	/**
	 * Card names compared case-insensitively by supportSncSwitchMode and
	 * checkIfLOPCnotSelectedForValidLOPCEndPoint.
	 */
	private String pack11QPA4B = "11QPA4B";
	private String pack8P20 = "8P20";
	

	/**
	 * Part number that validateCardModeAndPluggableForGBEService requires, compared
	 * case-insensitively.
	 */
	private static String PLUGGABLE_100BLXS = "3AL82078AAAA";

	/**
	 * @param otnAppProperties
	 *            the otnAppProperties to set
	 */
	
	@Autowired
	public void setOtnAppProperties(@Qualifier("otnApp") Properties otnAppProperties) {
		// Besides storing the properties, this fills packRateMap from the comma-separated property
		// modifyPm.listPM_Invalid_TPs, whose entries have the form card:rates. For example
		// "X:A/B,Y:C" gives X→"A/B" and Y→"C"; the slash-separated rates are split later by
		// isEndpointsUnSupportedForModifyPM. The map field is declared below this setter, but its
		// initializer runs at construction, so it already exists when Spring calls the setter.
		this.otnAppProperties = otnAppProperties;
		String[] otnPck_Ratesvalues = null;
		// With a null Properties or no such key, the array is empty and packRateMap stays empty,
		// so the modify-PM check falls back to its card-name test.
		if (otnAppProperties != null && otnAppProperties.getProperty("modifyPm.listPM_Invalid_TPs") != null)
			otnPck_Ratesvalues = otnAppProperties.getProperty("modifyPm.listPM_Invalid_TPs").split(",");
		else
			otnPck_Ratesvalues = new String[] {};

		for (String paramVal : otnPck_Ratesvalues) {
			// Each entry must contain a colon, or temp[1] throws during injection. Text after a
			// second colon is dropped, so "X:A:B" stores only "A".
			String[] temp = paramVal.split(":");
			// A card name listed twice keeps only its last rate list, because put overwrites.
			packRateMap.put(temp[0], temp[1]);
		}
	}

	/**
	 * This Map will hold the card name and rate list.
	 **/
	Map<String, String> packRateMap = new HashMap<String, String>();
	

	/**
	 * This method resolves if Client provided WDM inputs requires integration
	 * with OTN
	 * 
	 * @return Boolean
	 */
	public boolean isIntegrateProvRequired(Provisionable p) {
		// Integration is required unless every endpoint relevant to the shape is a BBOX with an
		// OTU signal type. Example: a simple connection with A1 as a BBOX carrying OTU and Z1 as a
		// non-BBOX node gives true. Shapes not listed here always give true.
		Wdm_ConnectionShape connShape = p.getConnectionshape();

		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
			return !isNeBBOBWithOTURate(p.getTP_A1()) || !isNeBBOBWithOTURate(p.getTP_Z1());
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A) || connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
			return !isNeBBOBWithOTURate(p.getTP_A1()) || !isNeBBOBWithOTURate(p.getTP_Z1()) || !isNeBBOBWithOTURate(p.getTP_A2());
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)){
			return !isNeBBOBWithOTURate(p.getTP_A1()) || !isNeBBOBWithOTURate(p.getTP_Z1())
					|| !isNeBBOBWithOTURate(p.getTP_A2()) || !isNeBBOBWithOTURate(p.getTP_Z2());
		}
		return true;
	}

	/**
	 * The signal type is lowercased before the substring test, so the internal OTU layer-rate
	 * string matches regardless of case. A null signal type gives false without calling
	 * toLowerCase.
	 */
	public boolean isNeBBOBWithOTURate(TPData tp) {
		if (NEResolver.isBBOX(tp) && tp.getSignalType() != null
				&& tp.getSignalType().toLowerCase().contains(Wdm_LayerRate.Wdm_LayerRate_OTU.toInternalLayerRate())) {
			return true;
		}
		return false;
	}

	/**
	 * For the simple and single add-drop shapes, any endpoint with tpType 2 short-circuits to
	 * true. Double add-drop instead needs all four endpoints at tpType 2. Otherwise every signal
	 * type must be non-null and equal to A1's; the comparison is case-sensitive. The endpoints the
	 * shape uses must be non-null, and unlisted shapes give true.
	 */
	public boolean isAllTpsWithSameSignalType(Provisionable p) {
		Wdm_ConnectionShape connShape = p.getConnectionshape();
		TPData tp1 = new TPDetailedData();
		tp1 = p.getTP_A1();
		TPData tp2 = new TPDetailedData();
		tp2 = p.getTP_Z1();

		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
			if (tp1.getTpType() == 2 || tp2.getTpType() == 2)
				return true;
			else if (tp1.getSignalType() != null && tp2.getSignalType() != null
					&& tp1.getSignalType().equals(tp2.getSignalType()))
				return true;
			else
				return false;
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A) || connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
			TPData tp3 = new TPDetailedData();
			tp3 = p.getTP_A2();
			if (tp1.getTpType() == 2 || tp2.getTpType() == 2 || tp3.getTpType() == 2)
				return true;
			else if (tp1.getSignalType() != null && tp2.getSignalType() != null && tp3.getSignalType() != null
					&& tp1.getSignalType().equals(tp2.getSignalType())
					&& tp1.getSignalType().equals(tp3.getSignalType()))
				return true;
			else
				return false;
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)){
			TPData tp3 = new TPDetailedData();
			tp3 = p.getTP_A2();
			TPData tp4 = new TPDetailedData();
			tp4 = p.getTP_Z2();

			if (tp1.getTpType() == 2 && tp2.getTpType() == 2 && tp3.getTpType() == 2 && tp4.getTpType() == 2) {
				return true;
			} else if (tp1.getSignalType() != null && tp2.getSignalType() != null && tp3.getSignalType() != null
					&& tp4.getSignalType() != null && tp1.getSignalType().equals(tp2.getSignalType())
					&& tp1.getSignalType().equals(tp3.getSignalType())
					&& tp1.getSignalType().equals(tp4.getSignalType())){
				return true;
			} 
			else{
				return false;
			}
		}
		else{
			return true;
		}
	}
	/**
	 * Each shape picks the port-type strings it uses. ADD_DROP_Z adds toPortType2, ADD_DROP_A adds
	 * fromPortType2, and the four-ended shapes add both. The result is true when any of those
	 * ports is "Terminated". Unlisted shapes, or no terminated port, give false.
	 */
	public boolean isValidDSRCreation(Provisionable p){
		Wdm_ConnectionShape connShape = p.getConnectionshape();
		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE) &&  atleastOnePortInOneSideIsTerminated(p.getFromPortType1(),p.getToPortType1()))
		{
			 return true;
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z) && atleastOnePortInOneSideIsTerminated(p.getFromPortType1(),p.getToPortType1(), p.getToPortType2())){
			 return true;
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A) && atleastOnePortInOneSideIsTerminated(p.getFromPortType1(),p.getToPortType1(), p.getFromPortType2())){
		return true;
		}
		else if((connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP) || connShape.equals(Wdm_ConnectionShape.CS_FOUR_ENDED_OPEN_ADD_DROP) || connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_SIMPLE))
				&& atleastOnePortInOneSideIsTerminated(p.getFromPortType1(),p.getToPortType1(), p.getFromPortType2(),p.getToPortType2())){
			return true;
		}
		else{
			return false;
		}
		
	}
	/**
	 * The match is case-insensitive, and an empty argument list gives false. Each element must be
	 * non-null, because equalsIgnoreCase is called on it.
	 */
	public boolean atleastOnePortInOneSideIsTerminated(String... portTypes)
	{
		if(portTypes.length > 0){
		for (String type : portTypes)
		  {
			if(type.equalsIgnoreCase("Terminated")){
		  return true;
			}
		  
		  }
		}
		return false;
	}
	/**
	 * True only when every endpoint the shape uses is a BBOX or PSS64 node, per isNeBBOXorOCS.
	 * Shapes not listed leave flag at its initial true.
	 */
	public boolean supportSncPanelParameter(Provisionable p) {
		Wdm_ConnectionShape connShape = p.getConnectionshape();
		boolean flag = true;
		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
			 flag = isNeBBOXorOCS(p.getTP_A1()) && isNeBBOXorOCS(p.getTP_Z1());
		}
		

		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A) || connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
			flag = isNeBBOXorOCS(p.getTP_A1()) && isNeBBOXorOCS(p.getTP_Z1()) && isNeBBOXorOCS(p.getTP_A2());
		}
		
		else if(connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)){
			flag = isNeBBOXorOCS(p.getTP_A1()) && isNeBBOXorOCS(p.getTP_Z1())
					&& isNeBBOXorOCS(p.getTP_A2()) && isNeBBOXorOCS(p.getTP_Z2());
		}
		return flag;
	}

	/**
	 * Returns "uni" when A1 or Z1 is on a PSS64 node, or carries either pack constant, matched
	 * case-insensitively. Otherwise it returns an empty string. Null endpoints and null card names
	 * are skipped rather than dereferenced.
	 */
	public String supportSncSwitchMode(Provisionable p) {
		TPData tp1 = p.getTP_A1();
		TPData tp2 = p.getTP_Z1();

		if ((tp1 != null && NEResolver.isPSS64(tp1)) || (tp2 != null && NEResolver.isPSS64(tp2)))
			return "uni";
		else if ((tp1 != null && tp1.getCardName() != null && tp1.getCardName().equalsIgnoreCase(pack11QPA4B))
				|| (tp2 != null && tp2.getCardName() != null && tp2.getCardName().equalsIgnoreCase(pack11QPA4B)))
			return "uni";
		else if ((tp1 != null && tp1.getCardName() != null && tp1.getCardName().equalsIgnoreCase(pack8P20))
				|| (tp2 != null && tp2.getCardName() != null && tp2.getCardName().equalsIgnoreCase(pack8P20)))
			return "uni";
		return "";
	}

	/**
	 * Only A1 is inspected. The "BBOX" card-name test is exact and case-sensitive, while the
	 * transponder test is delegated to cardUtil.
	 */
	public boolean isOpticalLegacyCard(Provisionable p) {
		boolean ret = false;
		TPData tp1 = p.getTP_A1();

		if (tp1 != null
				&& tp1.getCardName() != null
				&& (cardUtil.isPureTransponderCard(tp1.getCardName()) || tp1.getCardName().equals("BBOX"))) {
			ret = true;
		}
		return ret;
	}

	public boolean isNEVersionGreaterThanR140(Provisionable p) {
		boolean ret = false;
		boolean ycableProtected = p.isYCABLEProtected();
		// Under Y-cable protection the from-protection endpoint stands in for A1. The same choice
		// is made in compareNeVersion.
		TPData tp = ycableProtected ? p.getTP_YCABLEFromprot() : p.getTP_A1();

		// Thanks to the grouping, tp must be non-null and then either PSS32 above version 14.0 or
		// PSIM above 6.0. Example: a PSS32 node at 14.0 is not strictly greater, so the result is
		// false.
		if (tp != null && (NEResolver.isPSS32(tp) && NEResolver.isNEVersionGreater(tp, 14.0)
				|| (NEResolver.isPSIM(tp) && NEResolver.isNEVersionGreater(tp, 6.0))))

			ret = true;
		return ret;
	}

	/**
	 * BBOX endpoints have no usable version of their own. Their connection is resolved through
	 * ycableServiceHelper, and the check passes when either end of that connection exceeds
	 * version. Other endpoints must be PSS32, PSIM or 1830GX per NEResolver and strictly newer
	 * than version. A null endpoint gives false.
	 */
	public boolean compareNeVersion(Provisionable p, double version) {
		log.info("START::compareNeVersion version: {}", version);
		boolean ret = false;
		boolean ycableProtected = p.isYCABLEProtected();
		TPData tp = ycableProtected ? p.getTP_YCABLEFromprot() : p.getTP_A1();

		boolean isBBOX = NEResolver.isBBOX(tp);

		log.debug("ycableProtected: {} , isBBOX: {}", ycableProtected, isBBOX);
		if (tp != null) {
			// Taken whenever isBBOX is true, protected or not.
			if(isBBOX || (isBBOX && ycableProtected)){
				// Looked up by NE id, TP name and the request's connection rate. When no
				// connection is found, the method returns false at once rather than falling
				// through to the type checks.
				NetworkConnection nc = getYcableServiceHelper().resolveENEConn(tp.getNeId(), tp.getTpName(), p.getConnectionrate());
				if (nc != null) {
					return NEResolver.isNEVersionGreater(nc.getA1TPData(), version) || NEResolver.isNEVersionGreater(nc.getZ1TPData(), version);
				}
				else{
				return false;
				}
			}
			else if ((NEResolver.isPSS32(tp) || NEResolver.isPSIM(tp) || NEResolver.is1830GX(tp))
					&& NEResolver.isNEVersionGreater(tp, version))
					ret = true;
		}
		return ret;
	}

	

	public boolean isNeBBOXorOCS(TPData tp) {
		if (NEResolver.isBBOX(tp) || NEResolver.isPSS64(tp))
			return true;
		else
			return false;
	}

	/**
	 * Y-cable protection wins over OPSB, and each delegates completely, so the shape checks below
	 * run only for unprotected requests. Null endpoints count as reachable, and unlisted shapes
	 * give true. ADD_DROP_A checks A2, and ADD_DROP_Z checks Z2.
	 */
	public boolean areAllNodesReachable(Provisionable p) {
		Wdm_ConnectionShape connShape = p.getConnectionshape();
		if (p.isYCABLEProtected())
			return areAllYCABLENodesReachable(p);
		if (p.isOPSBProtected())
			return areAllOPSBNodesReachable(p);

		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
			if (p.getTP_A1() != null && !isNeReachable(p.getTP_A1())) {
				return false;
			}
			if (p.getTP_Z1() != null && !isNeReachable(p.getTP_Z1())) {
            	return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A)){	
			if ((p.getTP_A1() != null && !isNeReachable(p.getTP_A1()))
					|| (p.getTP_Z1() != null && !isNeReachable(p.getTP_Z1()))
					|| (p.getTP_A2() != null && !isNeReachable(p.getTP_A2()))) {
				return false;
			}
		}
				
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
			
			if ((p.getTP_A1() != null && !isNeReachable(p.getTP_A1()))
					|| (p.getTP_Z1() != null && !isNeReachable(p.getTP_Z1()))
					|| (p.getTP_Z2() != null && !isNeReachable(p.getTP_Z2()))) {
				return false;
			}
		}
		
		else if(connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)){
			if ((p.getTP_A1() != null && !isNeReachable(p.getTP_A1()))
					|| (p.getTP_Z1() != null && !isNeReachable(p.getTP_Z1()))
					|| (p.getTP_A2() != null && !isNeReachable(p.getTP_A2()))
					|| (p.getTP_Z2() != null && !isNeReachable(p.getTP_Z2()))) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Only the Y-cable protection endpoints are checked. Simple checks both of them, ADD_DROP_A
	 * only the to side and ADD_DROP_Z only the from side; other shapes give true.
	 * isNeReachable(TPData) treats a null endpoint as reachable.
	 */
	public boolean areAllYCABLENodesReachable(Provisionable p) {
		Wdm_ConnectionShape connShape = p.getConnectionshape();
		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
			if (!isNeReachable(p.getTP_YCABLEFromprot()) || !isNeReachable(p.getTP_YCABLEToprot())) {
				return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A)){	
			 if (!isNeReachable(p.getTP_YCABLEToprot())) {
				return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
			 if (!isNeReachable(p.getTP_YCABLEFromprot())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Mirrors areAllYCABLENodesReachable but uses the OPSB working endpoints, with the same
	 * shape-to-side mapping.
	 */
	public boolean areAllOPSBNodesReachable(Provisionable p) {
		Wdm_ConnectionShape connShape = p.getConnectionshape();
		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
			if (!isNeReachable(p.getTP_Fromwk()) || !isNeReachable(p.getTP_Towk())) {
				return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A)){	
			 if (!isNeReachable(p.getTP_Towk())) {
				return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
			 if (!isNeReachable(p.getTP_Fromwk())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same shape grouping as areAllNodesReachable, but each non-null endpoint must have a
	 * reachable managing EML. The nested parentheses still reduce to an OR of null-guarded
	 * failures, so any single unreachable EML gives false.
	 */
	public boolean areEMLIMsReachable(Provisionable p) {
		Wdm_ConnectionShape connShape = p.getConnectionshape();
		if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
			if ((p.getTP_A1() != null && !isAssociatedEmlimReachable(p.getTP_A1())
					|| (p.getTP_Z1() != null && !isAssociatedEmlimReachable(p.getTP_Z1())))) {
				return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A)){	
			if ((p.getTP_A1() != null && !isAssociatedEmlimReachable(p.getTP_A1())
					|| (p.getTP_Z1() != null && !isAssociatedEmlimReachable(p.getTP_Z1())
					|| (p.getTP_A2() != null && !isAssociatedEmlimReachable(p.getTP_A2()))))) {
				return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
			if ((p.getTP_A1() != null && !isAssociatedEmlimReachable(p.getTP_A1())
					|| (p.getTP_Z1() != null && !isAssociatedEmlimReachable(p.getTP_Z1())
					|| (p.getTP_Z2() != null && !isAssociatedEmlimReachable(p.getTP_Z2()))))) {
				return false;
			}
		}
		else if(connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)){
			if ((p.getTP_A1() != null && !isAssociatedEmlimReachable(p.getTP_A1())
					|| (p.getTP_Z1() != null && !isAssociatedEmlimReachable(p.getTP_Z1())
					|| (p.getTP_A2() != null && !isAssociatedEmlimReachable(p.getTP_A2()))
					|| (p.getTP_Z2() != null && !isAssociatedEmlimReachable(p.getTP_Z2()))))) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Follows NE name → OTN node → NPR component NE id → Ason_Ne → EML domain id → Eml. The answer
	 * is false only when an Eml is found and its reachable value is 0. A missing Eml means
	 * reachable, and any exception along the chain, such as an unknown NE name, is logged and also
	 * treated as reachable.
	 */
	public boolean isAssociatedEmlimReachable(TPData tp) {
		try {
			Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(otnNodeUtil.getOtnNodeByName(tp.getNeName()).getNprcomponentneid());
			Eml eml = otnNodeUtil.getEmlByEmlDomId(asonNe.getEmlDomId());
			if (eml != null && eml.getReachable().intValue() == 0) {
				return false;
			}
			return true;
		} catch (Exception ee) {
			log.warn("isAssociatedEmlReachable() ** ignored exception {}",ee);
		}
		return true;
	}

	/**
	 * Same lookup chain as the TPData overload, keyed by a raw NE name and unboxing the component
	 * id with intValue. An unknown name makes the chain throw, and the catch turns that into true.
	 */
	public boolean isAssociatedEmlimReachable(String neName) {
		try {
			Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(otnNodeUtil.getOtnNodeByName(neName).getNprcomponentneid()
					.intValue());
			Eml eml = otnNodeUtil.getEmlByEmlDomId(asonNe.getEmlDomId());
			if (eml != null && eml.getReachable().intValue() == 0) {
				return false;
			}
			return true;
		} catch (Exception ee) {
			log.warn("isAssociatedEmlReachable() ** ignored exception {}",ee);
		}
		return true;
	}
	
	/**
	 * A null endpoint counts as reachable, so callers can pass optional endpoints without null
	 * checks.
	 */
	public boolean isNeReachable(TPData tp) {
		if (tp != null)
			return isNeReachable(tp.getNeName());
		return true;
	}

	/**
	 * An NE blocks provisioning only when its Ason_Ne record exists and its communication state is
	 * neither UP nor NA. No util, an empty name, an unknown node or a missing Ason_Ne all give
	 * true. getOtnNodeByName is called twice, and both calls must return the same node.
	 */
	public boolean isNeReachable(String neName) {
		if (otnNodeUtil != null && StringUtils.isNotEmpty(neName)
				&& otnNodeUtil.getOtnNodeByName(neName) != null) {
			Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(otnNodeUtil.getOtnNodeByName(neName)
					.getNprcomponentneid().intValue());
			log.trace("Ason NE : {}", asonNe);
			if (asonNe != null)
				log.trace("Ason NE : NewCommunicationState : {}", asonNe.getNewCommunicationState());
			// if the NE is not in UP or N/A state don't allow the user to
			// proceed with provisioning
			if (asonNe != null
					&& ((asonNe.getNewCommunicationState() != CommunicationState.COMMUNICATION_STATE_NA) && (asonNe
							.getNewCommunicationState() != CommunicationState.COMMUNICATION_STATE_UP))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * ne must be non-null; only its name is used.
	 */
	public boolean isNeReachable(NetworkElement ne) {
		return isNeReachable(ne.getNeName());
	}

	/**
	 * Checks whether either end of an A-Z is of otu4half type.
	 */


	public boolean isPortRateOTU4HalfType(TPData tp1, TPData tp2) {
    	
		// Returns true when either signal type maps, through Wdm_LayerRate.from_str, to value 251
		// or 231, the values isPtpSignalTypeOtu4HalfType labels otu4half and otu4halfx5. Any other
		// non-empty signal type on either end gives false. With both signal types null or empty,
		// the result is true only if a TP name contains the L1_L2-CH marker in upper or lower
		// case. Example: no signal types and tpname1 "x-L1_L2-CH3" give true. Both endpoints and
		// both TP names must be non-null.
		String tpname1 = tp1.getTpName();
		String tpname2 = tp2.getTpName();
		if (tp1.getSignalType() != null && !("".equalsIgnoreCase(tp1.getSignalType()))
				&& ((Wdm_LayerRate.from_str(tp1.getSignalType()).value() == 251) || (Wdm_LayerRate.from_str(tp1
						.getSignalType()).value() == 231))) {
			return true;

		} else if (tp2.getSignalType() != null && !("".equalsIgnoreCase(tp2.getSignalType()))
				&& ((Wdm_LayerRate.from_str(tp2.getSignalType()).value() == 251) || (Wdm_LayerRate.from_str(tp2
						.getSignalType()).value() == 231))) {
			return true;
		} else if (((tp1.getSignalType() != null && !("".equalsIgnoreCase(tp1.getSignalType()))) || (tp2
				.getSignalType() != null && !("".equalsIgnoreCase(tp2.getSignalType()))))
				|| !(tpname1.contains("L1_L2-CH") || tpname1.contains("l1_l2-ch") || tpname2.contains("L1_L2-CH") || tpname2
						.contains("l1_l2-ch"))) {
			return false;
		}
		return true;    	
    
    }
	
	

	/**
	 * StringUtils.startsWith is null-safe, so a null card name simply fails. The prefix match is
	 * case-sensitive.
	 */
	public boolean isAtleastOneEndDFC(TPData tp1, TPData tp2) {
		
		
		return StringUtils.startsWith(tp1.getCardName(), "DFC") || StringUtils.startsWith(tp2.getCardName(), "DFC");
	}

	/**
	 * True when both cards share the DFM, DMAT or D6AD prefix, or when one is D6AD and the other
	 * DMAT in either order. A DFM card paired with either of the others gives false.
	 */
	public boolean isDualCarrierType(TPData tp1, TPData tp2) {
		if (StringUtils.startsWith(tp1.getCardName(), "DFM") && StringUtils.startsWith(tp2.getCardName(), "DFM")) {
			return true;
		}
		if (StringUtils.startsWith(tp1.getCardName(), "DMAT") && StringUtils.startsWith(tp2.getCardName(), "DMAT")) {
			return true;
		}
		if (StringUtils.startsWith(tp1.getCardName(), "D6AD") && StringUtils.startsWith(tp2.getCardName(), "D6AD")) {
			return true;
		}
		if (StringUtils.startsWith(tp1.getCardName(), "D6AD") && StringUtils.startsWith(tp2.getCardName(), "DMAT")) {
			return true;
		}
		if (StringUtils.startsWith(tp1.getCardName(), "DMAT") && StringUtils.startsWith(tp2.getCardName(), "D6AD")) {
			return true;
		}
		return false;
	}

	/**
	 * Despite the name, returns a label rather than a boolean. A1's signal type is tried first,
	 * and only if it contains "OTU" case-insensitively: value 251 gives "otu4half", 231
	 * "otu4halfx5" and 241 "otl4.4". An OTU type with another value falls through to the same test
	 * on Z1. The final fallback repeats isPortRateOTU4HalfType: "otu4half" only when both signal
	 * types are empty and a TP name carries the L1_L2-CH marker, otherwise "".
	 */
	public String isPtpSignalTypeOtu4HalfType(TPData tp1, TPData tp2) {

		String tpname1 = tp1.getTpName();
		
		String tpname2 = tp2.getTpName();
		String tp1SignalType = tp1.getSignalType();
		String tp2SignalType = tp2.getSignalType();
		
		
		
		
		if (tp1SignalType != null && !("".equalsIgnoreCase(tp1SignalType)) && tp1SignalType.toUpperCase().contains("OTU")) {
			if(Wdm_LayerRate.from_str(tp1SignalType)!=null && Wdm_LayerRate.from_str(tp1SignalType).value() == 251)
				return "otu4half";
			else if(Wdm_LayerRate.from_str(tp1SignalType)!=null && Wdm_LayerRate.from_str(tp1SignalType).value() == 231)
				return "otu4halfx5";
			else if(Wdm_LayerRate.from_str(tp1SignalType)!=null && Wdm_LayerRate.from_str(tp1SignalType).value() == 241)
				return "otl4.4";
		}
		if (tp2SignalType != null && !("".equalsIgnoreCase(tp2SignalType)) && tp2SignalType.toUpperCase().contains("OTU")) {
			if(Wdm_LayerRate.from_str(tp2SignalType)!=null && Wdm_LayerRate.from_str(tp2SignalType).value() == 251)
				return "otu4half";
			else if(Wdm_LayerRate.from_str(tp2SignalType)!=null && Wdm_LayerRate.from_str(tp2SignalType).value() == 231)
				return "otu4halfx5";
			else if(Wdm_LayerRate.from_str(tp2SignalType)!=null && Wdm_LayerRate.from_str(tp2SignalType).value() == 241)
				return "otl4.4";
		}
		if (((tp1.getSignalType() != null && !("".equalsIgnoreCase(tp1.getSignalType()))) || (tp2
				.getSignalType() != null && !("".equalsIgnoreCase(tp2.getSignalType()))))
				|| !(tpname1.contains("L1_L2-CH") || tpname1.contains("l1_l2-ch") || tpname2.contains("L1_L2-CH") || tpname2
						.contains("l1_l2-ch"))) {
			return "";
		}
		return "otu4half";
		 
    
	}
	
/**
 * Builds "nprNeId:ifIndex" from the node's NPR component id and the adapter's port ifIndex.
 * Example: 17 and 1048 give "17:1048". The empty string comes back when either value is not
 * positive, or when any step throws, such as an unknown NE or a null id during unboxing.
 */
public String getUniqueConnReqId(TPData tp){
		
		String reqIdStr="";
		try{
			log.debug("getUniqueConnReqId: neName:{} tpId:{} tpnativeName:{} ",tp.getNeName(),tp.getTpId(),tp.getTpName());
			
			Integer nprNeId = getOtnNodeUtil().getOtnNodeByName(tp.getNeName()).getNprcomponentneid();
			Integer tpIfIndex = getAdapter().constructIfIndexForPort(tp.getTpId(), tp.getTpName());
			if(nprNeId > 0 &&  tpIfIndex > 0){
				reqIdStr= nprNeId + ":" + tpIfIndex;
				log.debug("getUniqueConnReqId reqIdStr:{}",reqIdStr);
			}
		}catch(Exception e){
			log.error("Exception while getting UniqueConnReqId: {}",e);
		}
		log.debug("getUniqueConnReqId returning reqIdStr:{}",reqIdStr);
		return reqIdStr;
	}


	public String[] isEndpointsUnSupportedForModifyPM(Provisionable p) {
		
		// Returning null means the endpoints support modify-PM. Monitoring all TPs at either the
		// 15-minute or the 24-hour granularity skips every later check.
		AssuranceConfigurationImpl impl = new AssuranceConfigurationImpl(p.getAssuranceParameters());

        if (impl.contains15MinuteTPMonitoring() && impl.get15MinuteTPMonitoring() == Wdm_PMTpMonitoring.PM_AllTPs) {
            return null;
        }
        if(impl.contains24HourTPMonitoring() && impl.get24HourTPMonitoring() == Wdm_PMTpMonitoring.PM_AllTPs){
        	return null;
        }
       
        
		
		
		String[] params = null;
		TPData tp1 = p.getTP_A1();
		TPData tp2 = p.getTP_Z1();
		String tp1Port= tp1.getTpDisplayLabel();
		String tp1cardName = tp1.getCardName();
		String tp2Port = tp2.getTpDisplayLabel();
		String tp2cardName = tp2.getCardName();
		
		// On a trail, two ports of this card whose labels end in one of the client suffixes C1 to
		// C5 on both ends are rejected. The parameters are the Z card name and the rate's toString
		// form.
		if( p.isTrail() && (tp1cardName!=null && tp1cardName.equalsIgnoreCase("260SCX2") ) && (tp1Port!=null)){
			// The suffix is the last dash-separated segment, for example "1-2-3-C4" gives "C4". A
			// label without dashes is compared whole.
			String tp1PortSplit[] = tp1Port.split("-");
			String tp1PortClient = tp1PortSplit[tp1PortSplit.length-1];
			
			if(tp1PortClient.equalsIgnoreCase("C1") || tp1PortClient.equalsIgnoreCase("C2") 
					|| tp1PortClient.equalsIgnoreCase("C3") || tp1PortClient.equalsIgnoreCase("C4") || tp1PortClient.equalsIgnoreCase("C5")){
				
				if(tp2cardName!=null && tp2cardName.equalsIgnoreCase("260SCX2") && tp2Port!=null ){
				String tp2PortSplit[] = tp2Port.split("-");
				String tp2PortClient = tp2PortSplit[tp2PortSplit.length-1];
				if(tp2PortClient.equalsIgnoreCase("C1") || tp2PortClient.equalsIgnoreCase("C2") 
						|| tp2PortClient.equalsIgnoreCase("C3") || tp2PortClient.equalsIgnoreCase("C4") || tp2PortClient.equalsIgnoreCase("C5")){
					params = new String[2];
					params[0] = tp2.cardName;
					params[1] = p.getConnectionrate().toString();
					return params;
				}
			
				}
			}
	}
		
		
		
		
		
		// Values are slash-separated external rate strings loaded by setOtnAppProperties. A card
		// missing from the map yields null here.
		String port1Rates = packRateMap.get(tp1cardName);
		String port2Rates = packRateMap.get(tp2cardName);
		String rates[];
		boolean isTp1Invalid = false;
		boolean isTp2Invalid = false;

		// A1 is invalid when its listed rates contain the connection rate's external string,
		// compared case-insensitively. Without a map entry, it is invalid when its card name
		// contains "SFD" and the rate value is 20.
		if (port1Rates != null) {
			rates = port1Rates.split("/");
			for (String rate : rates) {
				if (p.getConnectionrate() != null && rate.equalsIgnoreCase(p.getConnectionrate().toExternalString())) {
					isTp1Invalid = true;
					break;
				}
			}
		} else if (tp1cardName != null && tp1cardName.toUpperCase().contains("SFD") && p.getConnectionrate() != null
				&& p.getConnectionrate().value() == 20) {
			isTp1Invalid = true;
		}

		// Z1's rate list is consulted only after A1 has been found invalid, and Z1's SFD test runs
		// only when A1 is valid. Since the final test needs both flags, the result can be non-null
		// only through Z1's rate-map entry.
		if (isTp1Invalid) {
			if (port2Rates != null) {
				rates = port2Rates.split("/");
				for (String rate : rates) {
					if (p.getConnectionrate() != null && rate.equalsIgnoreCase(p.getConnectionrate().toExternalString())) {
						isTp2Invalid = true;
						break;
					}
				}
			}
		} else if (tp2cardName != null && tp2cardName.toUpperCase().contains("SFD") && p.getConnectionrate() != null
				&& p.getConnectionrate().value() == 20) {
			isTp2Invalid = true;
		}

		// Both ends invalid and at least one BBOX gives two parameters. The first is one card
		// name, or "A and B" when the names differ case-insensitively; the second is the external
		// rate string. Otherwise params is still null here.
		if (isTp1Invalid && isTp2Invalid && ((NEResolver.isBBOX(tp1) || NEResolver.isBBOX(tp2)))) {
			params = new String[2];
			if (tp2cardName.equalsIgnoreCase(tp1cardName))
				params[0] = tp2cardName;
			else
				params[0] = tp1cardName + " " + "and" + " " + tp2cardName;
			params[1] = p.getConnectionrate().toExternalString();
			return params;
		}			
		return params;
	}

	
	
	public String setSwitchModeValueInYcablePanel(Provisionable p) {

	    // An empty string is returned when the protection mode is neither "Standard" nor "Legacy",
	    // or when any of the four Y-cable endpoints is missing.
	    String valueForSwitchMode = "";
	    String pmode = p.getYCABLEProtectionmode();
	    TPData tp1 = p.getTP_A1();
	    TPData tp2 = p.getTP_Z1();

	    boolean isBroadcast = (p.getBroadcast() != null && p.getBroadcast().equalsIgnoreCase("true"));
	    log.info("isBroadcast = {}", isBroadcast);

	    TPData ycablefromwktp = p.getTP_YCABLEFromwk();
	    TPData ycablefromprottp = p.getTP_YCABLEFromprot();
	    TPData ycableTowk = p.getTP_YCABLETowk();
	    TPData ycableToprot = p.getTP_YCABLEToprot();
	    // Standard mode runs two blocks in order, and the second overwrites the first whenever its
	    // condition holds. Example: all four cards "20AN80" without broadcast. The first block
	    // sets "unibi", then the second finds no 11QPA4/12P120/12P120S card and no 11QPA4B card,
	    // sees 20AN80 on the from-working side, and ends with "wo_aps_uni".
	    if ((pmode != null) && pmode.equals("Standard")) {
	        if ((ycablefromwktp != null) && (ycablefromprottp != null) && (ycableTowk != null) && (ycableToprot != null)) {
	            String packArrayAllowed[] = { "11QPA4", "11QPA4B", "12P120", "20AN80", "20MX80", "20AX200", "12P120S" };
	            List<String> listofpack = new ArrayList<String>();
	            listofpack = Arrays.asList(packArrayAllowed);
	            if ((listofpack.contains(ycablefromwktp.cardName)) && (listofpack.contains(ycablefromprottp.cardName))	&& (listofpack.contains(ycableTowk.cardName)) && (listofpack.contains(ycableToprot.cardName))) {
	                // A single card type on all four endpoints is required; an 11QPA4 card gets
	                // its own mode string.
	                if ((ycablefromwktp.cardName.equals(ycablefromprottp.cardName))	&& (ycableTowk.cardName.equals(ycableToprot.cardName))	&& (ycablefromwktp.cardName.equals(ycableTowk.cardName))) {
	                    if (ycablefromwktp.cardName.equals("11QPA4")) {

	                        valueForSwitchMode = "unibi_11QPA4";
	                    } else {
	                        valueForSwitchMode = "unibi";
	                    }
	                    // Broadcast overrides the bidirectional mode with "uni".
	                    if (isBroadcast)
	                        valueForSwitchMode = "uni";
	                }
	            }
	            // The card names on the from-working, from-protection, to-working and
	            // to-protection endpoints are dereferenced directly, so they must be non-null
	            // here. The branch is entered only when neither side has 11QPA4, 12P120 or
	            // 12P120S.
	            if ((!(ycablefromwktp.cardName.equals("11QPA4") || ycablefromwktp.cardName.equals("12P120")|| "12P120S".equals(ycablefromwktp.cardName)
	                    || ycablefromprottp.cardName.equals("11QPA4") || ycablefromprottp.cardName.equals("12P120")|| "12P120S".equals(ycablefromprottp.cardName)))
	                    && (!(ycableTowk.cardName.equals("11QPA4") || ycableTowk.cardName.equals("12P120") || "12P120S".equals(ycableTowk.cardName)
	                    || ycableToprot.cardName.equals("11QPA4") || ycableToprot.cardName.equals("12P120") || "12P120S".equals(ycableToprot.cardName)))) {
	                if ((!(ycablefromwktp.cardName.equals("11QPA4B") || ycableTowk.cardName.equals("11QPA4B")
	                        || ycablefromprottp.cardName.equals("11QPA4B") || ycableToprot.cardName.equals("11QPA4B")))) {
	                    // Any listed card in its listed position selects unidirectional without
	                    // APS; otherwise the result is bidirectional without APS. An 11QPA4B
	                    // anywhere gives plain "wo_aps".
	                    if ((ycablefromwktp.cardName.equals("20AN80") || ycableTowk.cardName.equals("20MX80") || ycablefromprottp.cardName.equals("20AN80")
	                            || ycableToprot.cardName.equals("20MX80") || ycableToprot.cardName.equals("8P20") || ycablefromwktp.cardName.equals("20AX200") || ycablefromprottp.cardName.equals("20AX200"))) {
	                        valueForSwitchMode = "wo_aps_uni";
	                    } else {
	                        valueForSwitchMode = "wo_apsbi";
	                    }
	                } else {
	                    valueForSwitchMode = "wo_aps";
	                }
	                // Broadcast forces "wo_aps" whatever the inner branch chose.
	                if (isBroadcast)
	                    valueForSwitchMode = "wo_aps";

	            }
	        }
	    } else if ((pmode != null) && pmode.equals("Legacy")) {
	        // Legacy mode yields "legacy_signalDegrade" only when all four endpoints carry the
	        // same card from the legacy list; otherwise the empty string stays.
	        if ((ycablefromwktp != null) && (ycablefromprottp != null) && (ycableTowk != null) && (ycableToprot != null)) {
	            String packArrayAllowed[] = { "11DPM12", "130SCX10", "130SLX10", "130SNX10", "260SCX2", "43SCX4", "43SCX4E" };
	            List<String> listofpack = new ArrayList<String>();
	            listofpack = Arrays.asList(packArrayAllowed);
	            if ((listofpack.contains(ycablefromwktp.cardName)) && (listofpack.contains(ycablefromprottp.cardName))
	                    && (listofpack.contains(ycableTowk.cardName)) && (listofpack.contains(ycableToprot.cardName))) {
	                if ((ycablefromwktp.cardName.equals(ycablefromprottp.cardName))
	                        && (ycableTowk.cardName.equals(ycableToprot.cardName))
	                        && (ycablefromwktp.cardName.equals(ycableTowk.cardName))) {
	                    valueForSwitchMode = "legacy_signalDegrade";
	                }
	            }
	        }
	    }

	    return valueForSwitchMode;

	}	


/**
 * Hides the hold-off time field when all four Y-cable endpoints carry a card from the three-name
 * list; otherwise the field is shown. All four endpoints and the response's Y-cable part must be
 * non-null. identifyHoldOffTimeValueInYcablePanel makes the same decision, so the two lists must
 * be changed together.
 */
public void setHoldOffTimeValueInYcablePanel(Provisionable p, WdmEndPointResponse rsp ) {
		
	 	TPData ycablefromwktp = p.getTP_YCABLEFromwk();
	    TPData ycablefromprottp = p.getTP_YCABLEFromprot();
	    TPData ycableTowk = p.getTP_YCABLETowk();
	    TPData ycableToprot = p.getTP_YCABLEToprot();
		
	     String packArrayAllowed[] = { "11QPA4", "11QPA4B", "8P20" };
		 List<String> listofpack = new ArrayList<String>();
		 listofpack = Arrays.asList(packArrayAllowed);
		 if (listofpack.contains(ycablefromwktp.cardName) && listofpack.contains(ycableTowk.cardName)&& listofpack.contains(ycablefromprottp.cardName) && listofpack.contains(ycableToprot.cardName)) {
				  rsp.getYcableResponse().setHoldoffTime_Hidden("isHidden");
	   	  }
		 else{
			 rsp.getYcableResponse().setHoldoffTime_Hidden("");
		 }
	}

	

/**
 * Same decision as setHoldOffTimeValueInYcablePanel, returned as the string instead of written
 * into a response.
 */
public String identifyHoldOffTimeValueInYcablePanel(Provisionable p) {
	 	TPData ycablefromwktp = p.getTP_YCABLEFromwk();
	    TPData ycablefromprottp = p.getTP_YCABLEFromprot();
	    TPData ycableTowk = p.getTP_YCABLETowk();
	    TPData ycableToprot = p.getTP_YCABLEToprot();
		
	     String packArrayAllowed[] = { "11QPA4", "11QPA4B", "8P20" };
		 List<String> listofpack = new ArrayList<String>();
		 listofpack = Arrays.asList(packArrayAllowed);
		 if (listofpack.contains(ycablefromwktp.cardName) && listofpack.contains(ycableTowk.cardName)&& listofpack.contains(ycablefromprottp.cardName) && listofpack.contains(ycableToprot.cardName)) {
			 return "isHidden";
	   	  }else{
			 return "";
		 }
}


public boolean validatePSI2TInterworking(Provisionable p) {
	
	Wdm_LayerRate lr = p.getConnectionrate();
	
	// Only the OTU4x2 and OTU4Half rates are checked; every other rate passes.
	if(lr == Wdm_LayerRate.Wdm_LayerRate_OTU4x2 || lr ==Wdm_LayerRate.Wdm_LayerRate_OTU4Half){
		
		TPDetailedData tp1 = null;
		TPDetailedData tp2 = null;
		
		String tp1PackName = null;
		String tp1CardMode = null;
		String tp2PackName = null;
		String tp2CardMode = null;
		
		// Endpoint details are read only when A1 is a TPDetailedData; otherwise the names and
		// modes stay null and the card checks below cannot fail.
		if(p.getTP_A1() instanceof TPDetailedData){
			tp1 = (TPDetailedData)p.getTP_A1();
			tp1PackName = tp1.getCardName();
			tp1CardMode = tp1.getCardMode();
		}
		if(p.getTP_A1() instanceof TPDetailedData){
			tp2 = (TPDetailedData) p.getTP_Z1();
			tp2PackName= tp2.getCardName();
			tp2CardMode = tp2.getCardMode();
		}
		
		// Applies only when at least one endpoint is on a PSI2T node.
		if(NEResolver.isPSI2T(tp1) || NEResolver.isPSI2T(tp2)){
			
			// An LCI2000 card on A1 facing a different non-null card on Z1 fails when A1's card
			// mode is set and is not OTN100GbE. A null or empty mode passes.
			if((tp1PackName != null) && tp1PackName.equalsIgnoreCase("LCI2000")){
				
				if((tp2PackName != null) &&  !tp2PackName.equalsIgnoreCase("LCI2000") && tp1CardMode != null && !("".equalsIgnoreCase(tp1CardMode)) && !tp1CardMode.equalsIgnoreCase("OTN100GbE")){
					return false;
				}
			}else{
				// When A1 is not an LCI2000 card, including when its card name is null, the same
				// mode rule is applied to Z1's LCI2000 card.
				if(tp2PackName != null && tp2PackName.equalsIgnoreCase("LCI2000") && tp2CardMode != null && !("".equalsIgnoreCase(tp2CardMode)) && !tp2CardMode.equalsIgnoreCase("OTN100GbE")){
					return false;
				}
			}
		}	
	}
	return true;
}

/**
 * Returns the error key when LOPC is off for an integrated ODU trail request and any of the four
 * endpoints carries the pack11QPA4B card. Otherwise null.
 */
public String checkIfLOPCnotSelectedForValidLOPCEndPoint(Provisionable p) {
	String retVal = null;
	TPData a1 = p.getTP_A1();
	TPData z1 = p.getTP_Z1();
	TPData a2 = p.getTP_A2();
	TPData z2 = p.getTP_Z2();
	
	if(!p.isLOPC() && p.isIntegratedProvisioning() && p.isODUTrailRateType() && ((a1 != null && a1.getCardName() != null &&
			pack11QPA4B.equalsIgnoreCase(a1.getCardName())) || (z1 != null && z1.getCardName() != null && pack11QPA4B.equalsIgnoreCase(z1.getCardName())) ||
			(a2 != null && a2.getCardName() != null &&	pack11QPA4B.equalsIgnoreCase(a2.getCardName())) || 
			(z2 != null && z2.getCardName() != null && pack11QPA4B.equalsIgnoreCase(z2.getCardName())))){
		retVal = "INVALID_TRAIL_WITH_OTUODU_PORTS";
	}
	return retVal;
}


/**
 * Both the card mode and the pluggable part number must match, case-insensitively. A null mode
 * gives false, but a matching mode with a null part number throws.
 */
public boolean validateCardModeAndPluggableForGBEService(String tpCardMode, String PSDPartNumber) {
	boolean isValidCardmodeAndPluggable = false;
	log.debug("tpCardMode :{} PSDPartNumber :{}", tpCardMode,PSDPartNumber);
	if (
		(tpCardMode!= null && (tpCardMode.equalsIgnoreCase("otnnid1gbeclientotu1networkmode") ||
		tpCardMode.equalsIgnoreCase("otnnid1gbeclientotu2networkmode"))) &&
		PSDPartNumber.equalsIgnoreCase(IntegProvisioningHelper.PLUGGABLE_100BLXS)) {
	
		isValidCardmodeAndPluggable = true;
		
	}
	return isValidCardmodeAndPluggable;
}


/**
 * Accepts exactly two card modes, compared case-insensitively; null gives false.
 */
public boolean validateCardModeSupportedfor1GbEOduflexContainer(String tpCardMode) {
	
	boolean isCardModeSupportedfor1GbEOduflexContainer = false;
	log.debug("validateCardModeSupportedfor1GbEOduflexContainer tpCardMode {}",
			tpCardMode);
	if (tpCardMode != null
			&& (tpCardMode
					.equalsIgnoreCase("otnNid1GbEor10GbEClientOtu2OduFlexNetworkMode") || tpCardMode
					.equalsIgnoreCase("otnnid2x1gbeor10gbeclientotu2oduflexnetworkmode"))) {
		isCardModeSupportedfor1GbEOduflexContainer = true;
	}
	log.debug(
			"validateCardModeSupportedfor1GbEOduflexContainer{}",
			isCardModeSupportedfor1GbEOduflexContainer);
	return isCardModeSupportedfor1GbEOduflexContainer;
}

/**
 * Only ODU4 connections are checked, and null means the pair is valid. Both ends carrying the
 * D5X500Q card pass, as do null or empty interworking modes. Example: A1 D5X500Q in mode
 * "Standard" facing Z1 D5X500 gives the ..._STANDARD key, because that pairing requires Legacy.
 */
public String validateInterworkingMode(Provisionable p) {
	
	
	TPDetailedData tp1 = null;
	TPDetailedData tp2 = null;
	
	String tp1PackName = null;
	String tp1CardInterworkingMode = null;
	String tp2PackName = null;
	String tp2CardInterworkingMode = null;
	
	if(p.getTP_A1() instanceof TPDetailedData){
		tp1 = (TPDetailedData)p.getTP_A1();
		tp1PackName = tp1.getCardName();
		tp1CardInterworkingMode = tp1.getCardInterworkingMode();
	}
	if(p.getTP_A1() instanceof TPDetailedData){
		tp2 = (TPDetailedData) p.getTP_Z1();
		tp2PackName = tp2.getCardName();
		tp2CardInterworkingMode = tp2.getCardInterworkingMode();
		
	}
	
	if(p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODU4){
		// A1 is the D5X500Q side. Facing D5X500 it must be Legacy; facing any other non-empty card
		// it must be Standard.
		if(D5X500Q.equalsIgnoreCase(tp1PackName)){
			if(D5X500.equalsIgnoreCase(tp2PackName)){
				 if((tp1CardInterworkingMode != null) && tp1CardInterworkingMode.length() > 0 && !tp1CardInterworkingMode.equalsIgnoreCase(Legacy)){
					 return "I18N_PROV_INVALID_D5X500Q_INTERWORKING_MODE_STANDARD";
				 }
			}else if((tp2PackName != null) && tp2PackName.length() > 0 && !tp2PackName.equalsIgnoreCase(D5X500Q)){
				if((tp1CardInterworkingMode != null) && tp1CardInterworkingMode.length() > 0 && !tp1CardInterworkingMode.equalsIgnoreCase(Standard)){
					return "I18N_PROV_INVALID_D5X500Q_INTERWORKING_MODE_LEGACY";
				}			
			}
	   }
	   else{
		   // A1 is not D5X500Q, so the same two rules apply to a D5X500Q card on Z1, using Z1's
		   // interworking mode.
		   if(D5X500.equalsIgnoreCase(tp1PackName)){
			   if(D5X500Q.equalsIgnoreCase(tp2PackName)){
				   if((tp2CardInterworkingMode != null) && tp2CardInterworkingMode.length() > 0 && !tp2CardInterworkingMode.equalsIgnoreCase(Legacy)){
					   return "I18N_PROV_INVALID_D5X500Q_INTERWORKING_MODE_STANDARD";
				   }	   
			   }
		   }else{
			   if(D5X500Q.equalsIgnoreCase(tp2PackName)){
				   if((tp2CardInterworkingMode != null) && tp2CardInterworkingMode.length() > 0 && !tp2CardInterworkingMode.equalsIgnoreCase(Standard)){
					   return "I18N_PROV_INVALID_D5X500Q_INTERWORKING_MODE_LEGACY";
				   }   
			   }
		   }
	   }
	}
	return null;
}


/**
 * Cards checked by validateLBandProvisioning.
 */
private static final String PACK_130SLA1 = "130SLA1";
private static final String PACK_130SLX10 = "130SLX10";

/**
 * Card and mode names used by validateInterworkingMode; all comparisons against them ignore case.
 */
private static final String D5X500Q = "D5X500Q";
private static final String D5X500 = "D5X500";
private static final String Standard = "Standard";
private static final String Legacy = "Legacy";


/**
 * Only LOPC requests that carry a band selection are checked, and selecting a band other than L
 * returns null at once. A result naming the card(s) comes back when an endpoint has one of the two
 * listed cards. Example: A1 "130SLA1" and Z1 "130SLX10" first give a one-element array "130SLA1
 * and 130SLX10", then a two-element array with that same first element and a null second one.
 */
public String[] validateLBandProvisioning(Provisionable p){
	
	String[] params = null;
	if(p.isLOPC() && p.containsBandSelection()){
		if(p.containsBandSelection() && !p.isLBandSelection())
			return null;
		
		TPDetailedData tp1 = null;
		TPDetailedData tp2 = null;
		
		String tp1PackName = null;
		String tp2PackName = null;
		
		if(p.getTP_A1() instanceof TPDetailedData){
			tp1 = (TPDetailedData)p.getTP_A1();
			tp1PackName = tp1.getCardName();
		}
		if(p.getTP_A1() instanceof TPDetailedData){
			tp2 = (TPDetailedData) p.getTP_Z1();
			tp2PackName = tp2.getCardName();			
		}
		
		if(tp1PackName != null && (tp1PackName.equalsIgnoreCase(PACK_130SLA1)|| tp1PackName.equalsIgnoreCase(PACK_130SLX10))){
			
			params = new String[1];
			if(tp2PackName != null && !(tp2PackName.equalsIgnoreCase(tp1PackName)))
				params[0] = tp1PackName + " and " + tp2PackName;
			else
				params[0] = tp1PackName;
			
		}
		
		// When either card name is unknown, whatever A1's check produced is returned, possibly
		// null.
		if(tp1PackName == null || tp2PackName == null)
			return params;
		
		// Z1 carrying a listed card replaces any earlier array.
		if((tp2PackName.equalsIgnoreCase(PACK_130SLA1)|| tp2PackName.equalsIgnoreCase(PACK_130SLX10))){
			params = new String[2];
			if(tp1PackName != null && !(tp2PackName.equalsIgnoreCase(tp1PackName)))
				params[0] = tp1PackName + " and " + tp2PackName;
			else
				params[0] = tp2PackName;
			
		}
		
	}
	return params;
}

/**
 * Returns null unless both endpoints map to the NeTxParamsImpl_Pss32 variant and neither pack
 * supports LOPC. In that case it returns one entry per endpoint.
 */
public String[] validateEndPointsSupportLOPC(Provisionable p) {
	
	TPData a1 = p.getTP_A1();
	TPData z1 = p.getTP_Z1();
	
	String[] params = null;	
	
	if(a1!=null && z1!=null){
	
	NeTxParamsImpl a1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, a1);
	
	NeTxParamsImpl z1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, z1);
		
	if ((a1NeTxParam instanceof NeTxParamsImpl_Pss32) && (z1NeTxParam instanceof NeTxParamsImpl_Pss32)) {
		NeTxParamsImpl_Pss32 a1Tx = (NeTxParamsImpl_Pss32) a1NeTxParam;
		NeTxParamsImpl_Pss32 z1Tx = (NeTxParamsImpl_Pss32) z1NeTxParam;
		if (a1Tx.doesPackNotSupportLopc() && z1Tx.doesPackNotSupportLopc()) {
			params = new String[2];
			// Each entry is the endpoint's display label unless the pack name is non-null and
			// equals the empty string, in which case that empty name is used.
			params[0] = a1Tx.getPackName() != null && a1Tx.getPackName().equalsIgnoreCase("") ? a1Tx
					.getPackName() : a1.getTpDisplayLabel();
			params[1] = z1Tx.getPackName() != null && z1Tx.getPackName().equalsIgnoreCase("") ? z1Tx
					.getPackName() : z1.getTpDisplayLabel();
		}
	 }	
	}
	return params;
}

public String[] validateAinsTimerForServiceSate(Provisionable p, List<BasicNetworkElement> neList) {
	TPData tp1 = p.getTP_A1();
    TPData tp2 = p.getTP_Z1();
    String aPortNeModel = "";
    String zPortNeModel = "";
    // A node matching A1's NE id takes the model for the A end, and because of the else, a Z1 on
    // the same NE leaves the Z model empty. Unmatched ends keep "", which falls into the default
    // hour cap below.
    for(int count = 0;count<neList.size();count++){
      if(tp1.neId==neList.get(count).getNeId()){
          aPortNeModel = neList.get(count).getNeModel();
      }else if(tp2.neId==neList.get(count).getNeId()){
          zPortNeModel = neList.get(count).getNeModel();
      }
    }
    // These patterns accept 0 to 999 without leading zeros; the numeric comparisons after them
    // enforce the real hour caps.
    Pattern ocsHours = Pattern.compile("^(0|[1-9][0-9]{0,2}|168)$");
    Pattern phnHours = Pattern.compile("^(0|[1-9][0-9]{0,2}|96)$");
    Pattern gxHours = Pattern.compile("^(0|[1-9][0-9]{0,2}|120)$");
    Pattern mins = Pattern.compile("^[0-9]{1,2}$");

    // Validation runs only when auto in-service is requested with a non-blank timer. Otherwise
    // null, which means pass.
    if (p.isAutoInService() && p.containsAutoInServiceTimer() && !p.getAutoInServiceTimer().equalsIgnoreCase("")
            && p.getAutoInServiceTimer().trim().length() != 0) {
        // The timer has the form hours-minutes, for example "120-0". A value without a dash throws
        // ArrayIndexOutOfBoundsException on ainsTimerVal[1], and non-numeric parts throw
        // NumberFormatException; both end in the catch below.
        String[] ainsTimerVal = p.getAutoInServiceTimer().split("-");
        Integer ainsHours = -1, ainsMins = -1;
        try {
            ainsHours = Integer.parseInt(ainsTimerVal[0]);
            ainsMins = Integer.parseInt(ainsTimerVal[1]);
            // Minutes need one or two digits and at most 59. An empty array signals failure.
            if ((mins.matcher(ainsTimerVal[1]).matches()) && ainsTimerVal[1].length() <= 2) {
                if (ainsMins > 59)
                    return new String[] {};

                // Hour caps depend on the NE models: 120 when both start with the first model
                // literal, 168 when both equal the second, and 96 otherwise. At the cap, minutes
                // must be 0. Example: "96-30" with mixed models fails, while "95-59" passes.
                if ((aPortNeModel.startsWith("1830GX") && zPortNeModel.startsWith("1830GX"))) {
                    if (gxHours.matcher(ainsTimerVal[0]).matches() && ainsHours <= 120) {
                        if (ainsHours == 120 && ainsMins > 0)
                            return new String[] {};
                    } else {
                        return new String[] {};
                    }
                } else if (aPortNeModel.equals("1830PSS") && zPortNeModel.equals("1830PSS")) {
                    if (ocsHours.matcher(ainsTimerVal[0]).matches() && ainsHours <= 168) {
                        if (ainsHours == 168 && ainsMins > 0)
                            return new String[] {};
                    } else {
                        return new String[] {};
                    }
                } else {
                    if (phnHours.matcher(ainsTimerVal[0]).matches() && ainsHours <= 96) {
                        if (ainsHours == 96 && ainsMins > 0)
                            return new String[] {};
                    } else {
                        return new String[] {};
                    }
                }
            } else {
                return new String[] {};
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            // Any parse or split failure is reported as the same empty-array failure.
            return new String[] {};

        }
    }

    return null;

}

/**
 * Same caps and result convention as validateAinsTimerForServiceSate, but the NE type comes from
 * NEResolver on the endpoints rather than from a model list. Its digit-count patterns allow
 * leading zeros, for example "07-05" passes.
 */
public String[] validateAinsTimer(Provisionable p) {

    TPData tp1 = p.getTP_A1();
    TPData tp2 = p.getTP_Z1();
    Pattern ocsHours = Pattern.compile("\\d{1,3}");
    Pattern gxHours = Pattern.compile("\\d{1,3}");
    // This pattern allows only two hour digits, so the 96-hour cap in the default branch comes
    // from the numeric test.
    Pattern phnHours = Pattern.compile("\\d{1,2}");
    Pattern mins = Pattern.compile("\\d{1,2}");

    if (p.isAutoInService() && p.containsAutoInServiceTimer() && !p.getAutoInServiceTimer().equalsIgnoreCase("")
            && p.getAutoInServiceTimer().trim().length() != 0) {
        String[] ainsTimerVal = p.getAutoInServiceTimer().split("-");
        Integer ainsHours = -1, ainsMins = -1;
        try {
            ainsHours = Integer.parseInt(ainsTimerVal[0]);
            ainsMins = Integer.parseInt(ainsTimerVal[1]);
            if ((mins.matcher(ainsTimerVal[1]).matches()) && ainsTimerVal[1].length() <= 2) {
                if (ainsMins > 59)
                    return new String[] {};

                if ((NEResolver.is1830GX(tp1) && NEResolver.is1830GX(tp2))) {
                    if (gxHours.matcher(ainsTimerVal[0]).matches() && ainsHours <= 120) {
                        if (ainsHours == 120 && ainsMins > 0)
                            return new String[] {};
                    } else {
                        return new String[] {};
                    }
                } else if (NEResolver.isPSS64(tp1) && NEResolver.isPSS64(tp2)) {
                    if (ocsHours.matcher(ainsTimerVal[0]).matches() && ainsHours <= 168) {
                        if (ainsHours == 168 && ainsMins > 0)
                            return new String[] {};
                    } else {
                        return new String[] {};
                    }
                } else {
                    if (phnHours.matcher(ainsTimerVal[0]).matches() && ainsHours <= 96) {
                        if (ainsHours == 96 && ainsMins > 0)
                            return new String[] {};
                    } else {
                        return new String[] {};
                    }
                }
            } else {
                return new String[] {};
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            return new String[] {};

        }
    }

    return null;
}

/**
 * Joins the NE names of the unreachable A1/Z1 endpoints with ", ", for example "ne1, ne2".
 * Reachable or null endpoints add nothing, so all reachable gives "". An exception is logged and
 * whatever was joined so far is returned.
 */
public String getNodeNamesIfDown(Provisionable p) {
	   StringJoiner joiner = new StringJoiner(", ");
	    try {
	        if (!isNeReachable(p.getTP_A1())) {
	        	joiner.add(p.getTP_A1().getNeName());
	        }
	        if (!isNeReachable(p.getTP_Z1())) {
	        	joiner.add(p.getTP_Z1().getNeName());
	        }
	    } catch (Exception ex) {
	        log.error("Exception in getNodeNamesIfDown {}", ex.getLocalizedMessage(), ex);
	    }
	    return joiner.toString();
	}


/**
 * Checks that the connection name and the routing-constraint node names can be encoded on the
 * nodes involved. The pattern accepts only characters with codes 0 to 255, and a name passing it
 * returns null at once. Otherwise endpoints flagged by checkForUTFSupport are collected per shape
 * and may produce INVALID_CONNNAME or INVALID_NE_SUPPORT. If none is flagged, included Trail/Link,
 * PhysLink, Node and 3R regen constraints are scanned, and flagged names become one constraint
 * message. The connection name and the A1/Z1 endpoints must be non-null.
 */
public OtnI18nMessage checkNONASCII(Provisionable p){	
	
	
	log.debug("Entering checkNONASCII  Block");
	String pattern = "^[\\x00-\\xFF]*$";
	Pattern r = Pattern.compile(pattern);
	// Slots 1 to 4 collect flagged endpoint names, and slots after the first get a leading comma.
	// Slot 0 is set to the connection name just before a message is built.
	String params[] = new String[7];
	params[4] = "";
	params[3] = "";
	params[2] = "";
	params[1] = "";
	params[0] = "";
	TPData tp1 = new TPDetailedData();
	tp1 = p.getTP_A1();
	TPData tp2 = new TPDetailedData();
	tp2 = p.getTP_Z1();
	TPData tp3 = new TPDetailedData();
	tp3 = p.getTP_A2();
	TPData tp4 = new TPDetailedData();
	tp4 = p.getTP_Z2();
	Wdm_ConnectionShape connShape = p.getConnectionshape();	
	
	String connname;
	String a1endpoint = tp1.getNodeName();
	String z1endpoint = tp2.getNodeName();		
	String con =	p.getConnectionname();
	// A whitespace-only name also passes here, since spaces are within range and the name is not
	// empty.
	if(r.matcher(con).matches() && !con.equalsIgnoreCase("")){	
		return null;
	} //Normal UTF-8 string without special characters allow normal flow
	boolean atleastOneEndNotSupported = false;
	boolean z2value = false;
	boolean a1value=otnNodeUtil.checkForUTFSupport(a1endpoint);
	boolean z1value=otnNodeUtil.checkForUTFSupport(z1endpoint);
	boolean allAreUTF8Supported = false;
	boolean flag = false;
	if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){	
	log.debug("Values of end points {} {}",a1value,z1value);
	if(a1value|| z1value){
		atleastOneEndNotSupported = true;
		if(a1value)
		params[1] = tp1.getNodeName();
		if(z1value)
		params[2] = ","   +tp2.getNodeName();
		log.debug("VALUE1 = {} and VALUE2 = {}",params[1],params[2]);
		
	}
	
	//To allow some endpoints UTF-8 supported and some endpoints not supported but connection name contains ASCII characters
	if( (a1endpoint != null) && (!r.matcher(a1endpoint).matches())  || ( ( z1endpoint != null ) && (!r.matcher(z1endpoint).matches() ) )   ) 
	{
		// flag records that some endpoint node name itself has a character outside the 0 to 255
		// range.
		flag = true;
	}	
	// allAreUTF8Supported means a node name needed the wider encoding, yet checkForUTFSupport
	// flagged no endpoint.
	if(flag && !a1value && !z1value){
		allAreUTF8Supported = true;
	}
   } //close of connShape if.Simple
	
	// The add-drop and double add-drop blocks repeat the simple-shape logic with A2 and/or Z2
	// added. They dereference those node names, so the extra endpoints must exist.
	if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A)){
		String a2endpoint = tp3.getNodeName();
		boolean a2value=otnNodeUtil.checkForUTFSupport(a2endpoint);
		if(a1value|| z1value || a2value){
			atleastOneEndNotSupported = true;
			if(a1value)
			params[1] = tp1.getNodeName();
			if(z1value)
			params[2] = ","   +tp2.getNodeName();
			if(a2value)
			 params[3] =  "," +tp3.getNodeName();        
		}
		if(!r.matcher(a1endpoint).matches()|| !r.matcher(z1endpoint).matches() || !r.matcher(a2endpoint).matches() ){ 
        	flag=true;
        }
		if(flag && !a1value && !z1value && !a2value){
    		allAreUTF8Supported = true;
    	}
	}
	
	if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
		String z2endpoint = tp4.getNodeName();
		z2value= otnNodeUtil.checkForUTFSupport(z2endpoint);
		if(a1value|| z1value || z2value){
			atleastOneEndNotSupported = true;
			if(a1value)
			params[1] = tp1.getNodeName();
			if(z1value)
			params[2] = ","   +tp2.getNodeName();
			if(z2value)
			 params[3] =  ","  +tp4.getNodeName();
		}
		if(!r.matcher(a1endpoint).matches()|| !r.matcher(z1endpoint).matches() || !r.matcher(z2endpoint).matches() ){ 
        	flag=true;
        }
		if(flag && !a1value && !z1value && !z2value){
    		allAreUTF8Supported = true;
    	}
	
	}
	
	if(connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)){
		String a2endpoint = tp3.getNodeName();
		String z2endpoint = tp4.getNodeName();
		boolean a2value=otnNodeUtil.checkForUTFSupport(a2endpoint);
		z2value= otnNodeUtil.checkForUTFSupport(z2endpoint);
		if(a1value || z1value || z2value || a2value){
			atleastOneEndNotSupported = true;
			if(a1value)
			params[1] = tp1.getNodeName();
			if(z1value)
			params[2] = ","   +tp2.getNodeName();
			if(a2value)
			params[3] =  ","  +tp3.getNodeName();
			if(z2value)
			params[4] =  ","   +tp4.getNodeName();
		}
		if(!r.matcher(a1endpoint).matches()|| !r.matcher(z1endpoint).matches() || !r.matcher(a2endpoint).matches()|| !r.matcher(z2endpoint).matches() ){ 
        	flag=true;
        }
		if(flag && !a1value && !z1value && !a2value && !z2value){
    		allAreUTF8Supported = true;
    	}
		
		
	}
	// A blank name with out-of-range endpoint names and mixed support gives INVALID_CONNNAME;
	// other blank names pass. A non-blank name reaching this point already failed the range test
	// at the top, so it always yields INVALID_NE_SUPPORT.
	if(atleastOneEndNotSupported){
		connname = p.getConnectionname();	
		log.debug("One end not supported{}",atleastOneEndNotSupported);
		if(allAreUTF8Supported && (connname== null|| connname.trim().length() == 0)){			
			log.debug("Normal allow case");
			return null;
		}else if(((connname== null|| connname.trim().length() == 0) && flag && !allAreUTF8Supported) ){	//10.1 case is here, when connname is invalid and endpoints are mixed support
			log.debug("10.1 case when connection name is empty");
			params[0] = connname;
			log.debug("Error displayed in GUI{}",params);
			return getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_CONNNAME", params);	
		}else if(!allAreUTF8Supported && (connname== null|| connname.trim().length() == 0)){
			log.debug("Handle when connection name is empty");	
			return null;
		}
		if(!r.matcher(connname).matches() || connname.equalsIgnoreCase("")){	
			params[0] = connname;
		
			log.debug("Error displayed in GUI{}",params);
			return getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NE_SUPPORT", params);
		}
	}
	
	
	
	log.debug("For routing constraint block");
	// Reached only when no endpoint was flagged. The constraint scan below uses connname and flag
	// from above.
	RoutingConstraintConfigurationImpl conf = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());
	ArrayList<RoutingConstraintConnectionInfo> list = conf.getConnectionConstraints();	
	log.debug("Before Size of the list{}",list.size());
	
	ArrayList<RoutingConstraintConnectionInfo> threelist1 = conf.getRegenConstraints();
	log.debug("First 3R cases size of list{}",threelist1.size());
	connname=p.getConnectionname();
	String paramsConst[] = new String[7];
	paramsConst[5]="";
	paramsConst[4]="";
	paramsConst[3]="";
	paramsConst[2]="";
	paramsConst[1]="";
	paramsConst[0]="";
	StringBuilder nodeConstraintError = new StringBuilder();
	StringBuilder physicalLinkConstraintError = new StringBuilder();
	StringBuilder trailConstraintError = new StringBuilder();
	StringBuilder threeRConstraintError = new StringBuilder();
	String trail = "";
	String physical = "";
	String nodeC = "";
	String threeR = "";
	paramsConst[0] = connname;
	String[] arr = new String[5];
	boolean isConstraintsInvalid = false;
	// Only included constraints are inspected. A flagged name while flag is false and the
	// connection name is empty ends the whole check with null.
	for (int i = 0; i < list.size(); i++) { 
		log.debug("Inside for Loop");
		RoutingConstraintConnectionInfo in = list.get(i);		
		boolean constraintAdded = in.isIncludeConstraint();	
		log.debug("Constraint Included{}",constraintAdded);
		paramsConst[1] = in.getObjectType();		
		if(constraintAdded){		
			log.debug("Value for Routing Constraint{}",in);
			log.debug("AFTER Size of the list{}",list.size());
			log.debug("Type of constraint{}",in.getObjectType());
			/**** case1: Trail/link type*****/
			if(in.getObjectType().equalsIgnoreCase("Trail") || in.getObjectType().equalsIgnoreCase("Link")){
				log.debug("Entering into Trail/Link block");
				String a1 = in.getA1NE();
				String z1 = in.getZ1NE();
				log.debug("Trail/link a1 end name{}",a1);
				log.debug("Trail/link z1 end name{}",z1);
				boolean a=otnNodeUtil.checkForUTFSupport(a1);
				boolean z=otnNodeUtil.checkForUTFSupport(z1);
				log.debug("Trail values of a:{} and z:{}",a,z);
				if(a || z){
					// Names are appended with " , " separators into one builder per constraint
					// kind, and the kind's label is the object type last seen.
					if(flag || !connname.equalsIgnoreCase("")){
						if (a) {
							paramsConst[2] = in.getA1NE();
							if (trailConstraintError.isEmpty()) {
								trailConstraintError.append(in.getA1NE());
								trail = in.getObjectType();
							} else {
								trailConstraintError.append(" , ").append(in.getA1NE());
								trail = in.getObjectType();
							}
						}
						if (z) {
							paramsConst[3] = in.getZ1NE();
							if (trailConstraintError.isEmpty()) {
								trailConstraintError.append(in.getZ1NE());
								trail = in.getObjectType();
							} else {
								trailConstraintError.append(" , ").append(in.getZ1NE());
								trail = in.getObjectType();
							}
						}
					}else{
						return null;
					}
				}
			}
			if(in.getObjectType().equalsIgnoreCase("PhysLink")){
				log.debug("Entering into  Physlink block");
				log.debug("value of PHYSICAL A1{}",in.getA1NEId());
				log.debug("value of PHYSICAL Z1{}",in.getZ1NEId());
				 // Physical-link ends are NE ids in text form. NumberUtils.toInt turns an
				 // unparsable id into 0, and the node found by that id must exist, since its name
				 // is read directly.
				 int id1 = NumberUtils.toInt(in.getA1NEId());
				 OtnNode node1 = getOtnNodeUtil().getOtnNodeByNprNeId(id1);
				 int id2 = NumberUtils.toInt(in.getZ1NEId());
				 OtnNode node2 = getOtnNodeUtil().getOtnNodeByNprNeId(id2);
				 
				 
				 String aPhysical = node1.getName();
				 String zPhysical = node2.getName();				 
				 log.debug("A end NE name  {}",aPhysical);
				 log.debug("Z end NE name{}",zPhysical);
				 boolean aP = otnNodeUtil.checkForUTFSupport(aPhysical);
				 boolean zP = otnNodeUtil.checkForUTFSupport(zPhysical);
				 log.debug("PHYSICAL values of a:{} and z:{}",aP,zP);
				 if(aP || zP){
					 if(flag || !connname.equalsIgnoreCase("")){
						if (aP) {
							paramsConst[2] = node1.getName();
							if (physicalLinkConstraintError.isEmpty()) {
								physicalLinkConstraintError.append(node1.getName());
								physical = in.getObjectType();
							} else {
								physicalLinkConstraintError.append(" , ").append(node1.getName());
								physical = in.getObjectType();
							}
						}
						if (zP) {
							paramsConst[3] = node2.getName();
							if (physicalLinkConstraintError.isEmpty()) {
								physicalLinkConstraintError.append(node2.getName());
								physical = in.getObjectType();
							} else {
								physicalLinkConstraintError.append(" , ").append(node2.getName());
								physical = in.getObjectType();
							}
						}
					 }else{
							return null;
						}
				 }
			}
			if(in.getObjectType().equalsIgnoreCase("Node")){
				log.debug("Entering into Node Block");
				String nodename = in.getNodeName();
				boolean n=otnNodeUtil.checkForUTFSupport(nodename);
				log.debug("VALUE OF N{}",n);
				log.debug("VALUE OF atleastOneEndNotSupported{}",atleastOneEndNotSupported);
				if(n){
					if(flag || !connname.equalsIgnoreCase("")){
						paramsConst[4] = in.getNodeName();
						if (nodeConstraintError.isEmpty()) {
							nodeConstraintError.append(in.getNodeName());
							nodeC = in.getObjectType();
						} else {
							nodeConstraintError.append(" , ").append(in.getNodeName());
							nodeC = in.getObjectType();
						}
					}else {
						return null;
					}
				}
			}
		 }
	   } 
	/****3RRegenPort***/		
	ArrayList<RoutingConstraintConnectionInfo> threelist = conf.getRegenConstraints();
	log.debug("3R cases size of list{}",threelist.size());
	// Regen constraints use their A1 NE name and the fixed label "3RPort".
	if (threelist != null && threelist.size() > 0) {
		for(int j=0; j<threelist.size(); j++)
		{
			log.debug("Entering for 3R Node Block");
			String threeRname = threelist.get(j).getA1NE();
			boolean R = otnNodeUtil.checkForUTFSupport(threeRname);
			if (R) {
				if(flag || !connname.equalsIgnoreCase("")){
					paramsConst[5] = threelist.get(j).getA1NE();
					if (threeRConstraintError.isEmpty()) {
						threeRConstraintError.append(threelist.get(j).getA1NE());
						threeR = "3RPort";
					} else {
						threeRConstraintError.append(" , ").append(threelist.get(j).getA1NE());
						threeR = "3RPort";
					}
				}else{
					return null;
				}
			}
		}
	}
		// Each non-empty builder adds one line of the form "<type> Constraint  - Node name(s)
		// <names> does not support UTF-8 encoding <br>". Those lines are joined into the second
		// message argument.
		StringBuilder finalErrr = new StringBuilder();
		if (!trailConstraintError.isEmpty()) {
			isConstraintsInvalid = true;
			finalErrr.append(trail).append(" Constraint").append(" ").append(" - ").
			append("Node name(s)").append("  ").append(trailConstraintError).append(" ").append("does not support UTF-8 encoding").append(" ").append("<br>");
			log.debug("MESSAGE1{}",finalErrr);
		}
		if (!physicalLinkConstraintError.isEmpty()) {
			isConstraintsInvalid = true;
			finalErrr.append(physical).append(" Constraint").append(" ").append(" - ").
			append("Node name(s)").append("  ").append(physicalLinkConstraintError).append(" ").append("does not support UTF-8 encoding").append(" ").append("<br>");
			log.debug("MESSAGE2{}",finalErrr);
		}
		if (!nodeConstraintError.isEmpty()) {
			isConstraintsInvalid = true;
			finalErrr.append(nodeC).append(" Constraint").append(" ").append(" - ").
			append("Node name(s)").append("  ").append(nodeConstraintError).append(" ").append("does not support UTF-8 encoding").append(" ").append("<br>");
			log.debug("MESSAGE3{}",finalErrr);
		}
		/****** 3R regen port constraint combined Errror message ********/
		if (!threeRConstraintError.isEmpty()) {
			isConstraintsInvalid = true;
			finalErrr.append(threeR).append(" Constraint").append(" ").append(" - ").
			append("Node name(s)").append("  ").append(threeRConstraintError).append(" ").append("does not support UTF-8 encoding").append(" ").append("<br>");
			log.debug("MESSAGE4{}",finalErrr);
		}		
		arr[0] = connname;
		arr[1] = finalErrr.toString();
	    // Any flagged constraint name returns the constraint message with the connection name and
	    // the joined text; otherwise null.
	    if(isConstraintsInvalid){
		return getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NE_SUPPORT_FOR_CONSTRAINT", arr);
		}
	    return null;
	}

public boolean areNodesRemovedServiceenabled(Provisionable p) {
	Wdm_ConnectionShape connShape = p.getConnectionshape();
	log.debug("Connection Shape {} p.getTP_A1() {}",connShape,p.getTP_A1());
	// Each flag is true when the endpoint exists, its node is known, and isNeRemovedFromService
	// returns false, that is, its status is RemoveFromService, its status is unknown, or the
	// lookup failed. Unknown nodes and missing endpoints give false.
	boolean a1RemovedService = p.getTP_A1() != null ? (otnNodeUtil.getOtnNodeByName(p.getTP_A1().getNeName()) != null ? !isNeRemovedFromService(p.getTP_A1()) : false) : false;
	boolean a2RemovedService = p.getTP_A2() != null ? (otnNodeUtil.getOtnNodeByName(p.getTP_A2().getNeName()) != null ? !isNeRemovedFromService(p.getTP_A2()) : false) : false;
	boolean z1RemovedService = p.getTP_Z1() != null ? otnNodeUtil.getOtnNodeByName(p.getTP_Z1().getNeName()) != null ? !isNeRemovedFromService(p.getTP_Z1()) : false : false;
	boolean z2RemovedService = p.getTP_Z2() != null ? otnNodeUtil.getOtnNodeByName(p.getTP_Z2().getNeName()) != null ? !isNeRemovedFromService(p.getTP_Z2()) : false : false;
	
	// Returns true when any endpoint the shape uses is in that state. Unlisted shapes give false.
	if(connShape.equals(Wdm_ConnectionShape.CS_SIMPLE)){
		if ((a1RemovedService || z1RemovedService)) {
			return true;
		}
	} else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_A)){	
		if ((a1RemovedService || a2RemovedService|| z1RemovedService)){
			return true;
		}
	}
	else if(connShape.equals(Wdm_ConnectionShape.CS_ADD_DROP_Z)){
		if ((a1RemovedService || z1RemovedService || z2RemovedService)){
			return true;
		}
	}
	else if(connShape.equals(Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)){
		if ((a1RemovedService || a2RemovedService || z1RemovedService || z2RemovedService)){
			return true;			
		}
	}
	log.debug("areAllNodesReachable_RemovedService returning {}",p.getNprid());
	return false;

}

/**
 * Returns true when the node is in service: its Ason_Ne status, or failing that its
 * UnifiedAsonNode status, is non-null and is not RemoveFromService. A known node whose statuses
 * are both RemoveFromService or null gives false.
 */
public boolean isNeRemovedFromService(TPData tp) {
	try {
		String neName = tp.getNeName();
		if (otnNodeUtil != null && StringUtils.isNotEmpty(neName) && otnNodeUtil.getOtnNodeByName(neName) != null) {
			Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(otnNodeUtil.getOtnNodeByName(neName)
					.getNprcomponentneid());
			log.debug("isNeRemovedService entering Ason NE : {}", asonNe);

			// The unified node is looked up by the NPR NE id, whereas the Ason_Ne uses the
			// component NE id.
			UnifiedAsonNode uniAsonNode = otnNodeUtil.getEmlByNodeId(otnNodeUtil.getOtnNodeByName(neName).getNprneid());

			log.debug("UnifiedAsonNode  : {}", uniAsonNode);

			if ((asonNe != null && asonNe.getConfigNeStatus() != null)
					&& (asonNe.getConfigNeStatus() != AdministrationStatus.RemoveFromService)) {
				// the NE is not removed from service
				log.debug("isNeRemovedService entering if block: {}", asonNe);
				return true;
			}
			if ((uniAsonNode != null && uniAsonNode.getConfigNeStatus() != null)
					&& (uniAsonNode.getConfigNeStatus() != AdministrationStatus.RemoveFromService)) {
				log.debug("isNeRemovedService uniAsonNode entering if block: {}", uniAsonNode);
				return true;
			}
		}
		// An unknown NE with an empty name counts as in service, and an unknown non-empty name
		// gives false. A null name makes this call throw, and the catch below returns false.
		if (neName.isEmpty()) {
			return true;
		}
	} catch (Exception e) {
		log.error("Exception while getting isNeRemovedService :{}", e);
	}
	return false;
}
}
