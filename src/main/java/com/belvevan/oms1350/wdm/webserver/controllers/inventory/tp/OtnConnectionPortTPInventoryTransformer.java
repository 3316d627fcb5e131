/*
 * Turns the string parameters of a port-browse request into a TPBrowserRequest, then turns the
 * TPDetailedData list returned for that request into an OtnConnectionPortTPInventoryResponse of
 * OtnConnectionPortTP items. The response side works in passes over the same list: it reverses the
 * input, copies PTP unavailability onto the TPs under it, merges duplicates, drops TPs by layer
 * rate, flags and card, and maps compatible rates onto the requested rate. It then converts each
 * survivor to a UI port, adds a synthetic Y-cable entry and ".1" clones, and runs a rate- and
 * availability-driven selection with a final port/rate de-duplication. The filter built by
 * transformToTPBrowserRequest is the one expected by the response methods, which read its rate,
 * object type and flags throughout. All methods are static; the only shared state is the
 * Spring-injected CcsWrapper held in a static field.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.common.util.CardUtility;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TPAvailability;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TPType;
import com.belvevan.oms1350.wdm.common.util.SortedAidArrayList;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTPInventoryResponse;
import com.nokia.nfmt.common.capability.CcsWrapper;

import guira.data.RAGUIInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the container calls setCcsWrapper; every transformation
 * method is static and reaches the injected wrapper only through getCcsWrapper.
 */
@Component
/**
 *  Transforms TP browse requests and TP browse results.
 *
 */
public class OtnConnectionPortTPInventoryTransformer {

	/**
	 * The logger uses a fixed category name rather than this class, so the log level configured
	 * for that category controls every debug and warn message below.
	 */
	static final Logger log = LoggerFactory.getLogger("com.belvevan.oms1350.wdm.appserver.helpers.tp");

	/**
	 * Used as the card name, TP name and display label of the synthetic entry added for path
	 * requests, and as the TP name for which the NE prefix is left out of the port string.
	 */
	static final String YCABLE = "YCABLE";
	/**
	 * Matched against the external string of Wdm_TPAvailability; most selection rules accept a
	 * port only when its availability equals this value or show-all-ports is set.
	 */
	static final String AVAILABLE = "Available";

	/**
	 * Key of the user parameter that receives the part after the slash when the requested rate has
	 * the form "OS/<service rate>".
	 */
	static final String PARAM_SERVICERATE = "serviceRate";
	
	/**
	 * Static so the static methods can reach it; it stays null until Spring calls the setter, and
	 * a call made before that ends in the exception handler of checkFlexClientPortAvailability,
	 * which then returns 0.
	 */
	static CcsWrapper ccsWrapper;
	
	/**
	 * Accessor used by checkFlexClientPortAvailability to reach the injected wrapper.
	 */
	public static CcsWrapper getCcsWrapper() {
		return ccsWrapper;
	}

	/**
	 * Instance setter that writes the static field, so every later static call sees the most
	 * recently injected wrapper.
	 */
	@Autowired
	public void setCcsWrapper(CcsWrapper ccsWrapper) {
		OtnConnectionPortTPInventoryTransformer.ccsWrapper = ccsWrapper;
	}

	/**
	 * Private so other classes cannot instantiate it; the methods are meant to be called
	 * statically.
	 */
	private OtnConnectionPortTPInventoryTransformer() {
		// this is a utility class
	}

	/**
	 * Returns the TPBrowserRequest that executes the browse.
	 *
	 */
	public static TPBrowserRequest transformToTPBrowserRequest(String neName, String nodeName,
			String nodeId, String rate, String objectType, String supportingRates, String showallports,
			String isOPSB, String isYcable, String isLBand, String frequencyBand, String container,
			String unterminated, String channelized, String portLabel, String broadcast, String portInfo,
			WdmOperation wdmOperation) {
		// Preconditions: supportingRates, showallports, isOPSB and isYcable are trimmed and so
		// must be non-null, and unterminated and channelized are read unless objectType is trail
		// or logicallink. Failures are signalled with RuntimeExceptions whose messages start with
		// an i18n key.
		TPBrowserRequest filter = new TPBrowserRequest();

		// A non-blank node name or node id wins over neName, so a caller that passes all three
		// gets a subtending-NE request.
		if ((nodeName != null && nodeName.trim().length() > 0) 
				|| (nodeId != null && nodeId.trim().length() > 0)) {
			// user wants TPs from a subtending NE
			filter.requestType = 5;
			filter.setNodeName(nodeName);
			// The id defaults to -1 and stays there whenever parsing fails; a null or non-numeric
			// nodeId (for example "abc" when only nodeName is given) leaves -1, while "42" gives
			// 42.
			filter.setNprId(-1L);
			try {
				long zz = Long.parseLong(nodeId); 
				filter.setNprId(zz);
			} catch (Exception ex) {
				// all fine leave at -1
			}
		} else if (neName != null && neName.trim().length() > 0)  {
			// user wants TPs from an NE
			filter.requestType = 4;
			// Only the NE name is set here; the node fields keep their defaults.
			filter.setNeName(neName);
		}	else {
			// With no usable NE or node identity, the message becomes
			// "I18N_INPUT_PARAMETER_MISSING_1 neName".
			throw new RuntimeException(missingParam("neName"));			
		}

		// A non-null port label later restricts the response to ports whose port name equals it
		// exactly.
		if(portLabel != null) {
			filter.setPortLabel(portLabel);
		}

		if(portInfo != null) {
			// Unlike nodeId, a non-numeric portInfo is not caught here and NumberFormatException
			// reaches the caller.
			filter.setTpId(Long.valueOf(portInfo));
		}
		
		// Defaults before the object-type branches: not a logical link, and a Path request.
		filter.isLogicalLink = false;
		filter.objectType = "Path";

		// Both trail forms compare case-insensitively; logicallink becomes a Trail with
		// isLogicalLink set, which the ODU2E rule in the response selection reads.
		if ((objectType != null) && objectType.equalsIgnoreCase("trail")) {
			filter.objectType = "Trail";
		} else if ((objectType != null) && objectType.equalsIgnoreCase("logicallink")) {
			filter.objectType = "Trail";
			filter.isLogicalLink = true;
			objectType = "trail";
		} else if ((filter.objectType == "Path") && unterminated.equalsIgnoreCase("true") && channelized.equalsIgnoreCase("false")) {//[PathUnterminated + Not-Channelized]: a valid container is used as rate
			if((StringUtils.isNotBlank(container)) && !isInvalidContainer(container)) {
				rate = container;
			}
		} else if ((filter.objectType == "Path") && unterminated.equalsIgnoreCase("true") && channelized.equalsIgnoreCase("true")) {//[PathUnterminated + Channelized]
			// Channelized unterminated paths get their own object type, which later unlocks the
			// channelized ODU selection and the MDL rate overwrite.
			filter.objectType = "Path_Channelized";
			if(StringUtils.isNotBlank(container) && !isInvalidContainer(container) ) {
				rate = container;
			}
		}

		//Object-type:Trail->Rate:ODUx_Channelized
		if ((objectType != null) && filter.objectType.equalsIgnoreCase("trail") && unterminated.equalsIgnoreCase("true") && channelized.equalsIgnoreCase("true")) {
			filter.objectType = "Trail_Channelized";
		}

		// The container is stored as given, even when isInvalidContainer would reject it.
		filter.container = container;

		// "OS/10GbE" stores "10GbE" under the serviceRate parameter and continues with the rate
		// "OS".
		if ((rate != null) && rate.startsWith("OS/")) {
			String[] result = rate.split("/");
			filter.setUserParam(PARAM_SERVICERATE, result[1]);
			// the rate is now just OS
			rate = "OS";
		}
		
		// The rate is resolved first as a signal type and then as a layer rate, and the matching
		// external string is stored; if neither matches, the message becomes
		// "I18N_INPUT_INCORRECT_VALUE_1 rate(<value>)".
		Wdm_SignalType st = Wdm_SignalType.from_str(rate);
		if (st != null) {
			filter.toSupportConnectionRate = st.toTransmissionParameterValue();
		} else {
			// not a signal rate try if it is a generic layer rate
			Wdm_LayerRate lr = Wdm_LayerRate.from_str(rate);
			if (lr != null) {
				filter.toSupportConnectionRate = lr.toExternalString();
			} else {
				throw new RuntimeException(incorrectValue("rate", rate));
			}
		}

		// Boolean.parseBoolean accepts only "true" in any case, so "yes" here yields false.
		filter.setSupportinRate(Boolean.parseBoolean(supportingRates.trim()));

		// This flag and the OPSB and Y-cable flags below are true only for "yes" in any case after
		// trimming; any other text, including "true", gives false.
		if(showallports.trim().equalsIgnoreCase("yes")) {
			filter.setShowallports(true);
		} else {
			filter.setShowallports(false);
		} 

		if(isOPSB.trim().equalsIgnoreCase("yes")) {
			filter.setisOPSB(true);
		} else {
			filter.setisOPSB(false);
		}

		if(isYcable.trim().equalsIgnoreCase("yes")) {
			filter.setisYcable(true);
		} else {
			filter.setisYcable(false);
		}
		// The two unterminated fields are opposites: "true" gives isUnterminated false and
		// isUnterminated_portSelection true, and the client-rate ODU rules in the response are
		// active only while isUnterminated is false.
		filter.isAsymmetric = false;
		filter.isUnterminated = !Boolean.valueOf(unterminated);
		filter.isUnterminated_portSelection = Boolean.valueOf(unterminated);
		filter.isLBand = false;

		// A missing frequency band becomes a fixed marker string instead of null.
		if(frequencyBand == null) {
			filter.frequencyBand = "IGNORE_FOR_DOJOSCREENS";
		} else {
			filter.frequencyBand = frequencyBand;
		}

		// The L-band flag is overwritten only for a non-blank value, and Boolean.valueOf turns
		// anything other than "true" in any case into false.
		if (isLBand != null && isLBand.trim().length() > 0) {
			filter.isLBand = Boolean.valueOf(isLBand);
		}
		
		// Boolean.valueOf maps a null or unrecognised broadcast value to false.
		filter.broadcast = Boolean.valueOf(broadcast);

		return filter;
	}


	/**
	 * Produces "<i18n key> <name>", for example "I18N_INPUT_PARAMETER_MISSING_1 neName", for use
	 * as an exception message.
	 */
	static String missingParam(String parameterName) {

		StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_1");
		buf.append( " ");
		buf.append(parameterName);

		return buf.toString();
	}

	/**
	 * Produces "<i18n key> name(value)", for example "I18N_INPUT_INCORRECT_VALUE_1 rate(XYZ)"; a
	 * null value appears as "null".
	 */
	static String incorrectValue(String name, String value) {

		StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_INCORRECT_VALUE_1");
		buf.append( " ");
		buf.append(name);
		buf.append("(");
		buf.append(value);
		buf.append(")");

		return buf.toString();
	}

	/**
	 * Keeps the TP display labels by passing false for isInhibitTPDisplayNameUse.
	 */
	public static OtnConnectionPortTPInventoryResponse transformToOtnConnectionPortTPInventoryResponse(List<TPDetailedData> tps, 
			TPBrowserRequest filter) {
		return transformToOtnConnectionPortTPInventoryResponse(tps, filter, false);
	}

	/**
	 * Works in passes over the same TPs, and their order matters: each pass reads fields changed
	 * by earlier ones, and the TPDetailedData objects of the caller are modified in place
	 * (availability, eRate, tpId, labels).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static OtnConnectionPortTPInventoryResponse transformToOtnConnectionPortTPInventoryResponse(List<TPDetailedData> tps, 
			TPBrowserRequest filter, boolean isInhibitTPDisplayNameUse) {

		// A null list is treated as empty, so the result holds at most the synthetic Y-cable
		// entry.
		if (tps == null) { tps = new ArrayList<TPDetailedData>(); }

		ArrayList<OtnConnectionPortTP> arr = new ArrayList<OtnConnectionPortTP>();
		// Names of layer-rate-20 TPs with rate FlexClientRate and a container other than
		// UNASSIGNED that the first filter drops; a sortlist port with such a name is added only
		// for FlexClientRate requests after a CCS availability check.
		List<String> listOflexClientRate = new ArrayList<String>();	
		
		// reverse the order of the list
		List<TPDetailedData> reversed = new ArrayList<TPDetailedData>();

		// Holds TPs with a non-negative id and a non-zero availability; the passes below treat
		// availability 0 as available and any positive value as unavailable.
		HashMap<String, TPDetailedData> unavailableTpIds = new HashMap<String, TPDetailedData>();
		// below map has all TPs with a valid tpId
		HashMap<String, TPDetailedData> portIdMap = new HashMap<String, TPDetailedData>();
		// Maps TP names of ENE DSR entries (layer rate 200 or 0), so that ENE ODU TPs sharing a
		// name can be dropped later.
		HashMap<String, TPDetailedData> eneDsrOduMap = new HashMap<>();
		// The first non-empty NE model in the list is taken for the whole list and drives the
		// model checks below.
		String model = null;
		for (TPDetailedData tpx : tps) {
			if (model == null  && tpx.neModel != null && !"".equals(tpx.neModel)) {
				model = tpx.neModel;
			}

			// Inserting at index 0 reverses the list; the later duplicate passes keep the first TP
			// they see, so for input [A, B] with the same key, B becomes the surviving entry.
			reversed.add(0, tpx);
			
			if(tpx != null && isEneDSRWithOduTPName(tpx)) {
				eneDsrOduMap.put(tpx.getTpName(), tpx);
			}

			// Only TPs with tpId >= 0 are indexed, so a PTP id of -1 never finds an entry; when
			// ids repeat, the later input entry replaces the earlier one.
			if(tpx != null && tpx.tpId >= 0) { 
				portIdMap.put(String.valueOf(tpx.tpId), tpx);
				if(tpx.getAvailability() > 0) {
					unavailableTpIds.put(String.valueOf(tpx.tpId), tpx);
				}
			}
		}

		tps = reversed;
		
		boolean is1830ONE = false;
		// True for models with either of the two tested prefixes; it relaxes the Y-cable filters
		// below and turns Y-cable requests into non-physical ones.
		if (model != null && (model.startsWith("1830ONE") || model.startsWith("LM1"))){
			is1830ONE = true;
		}

		//=================================================================
		// available TPs take the availability of their unavailable PTP
		//=================================================================
		int ptpCount = 0;
		// Only the first four aligned ports are kept as log examples (ptpCount 1 to 4); with six
		// aligned ports the warning reports 6 and lists four.
		StringBuilder ptpExamples = new StringBuilder(500);
		for (TPDetailedData tpx : tps) {

			// Only available TPs with a PTP are considered, and the referenced TP must itself be a
			// PTP (tpId equals ptpId) and unavailable; ENE DSR and Netconf TPs keep their own
			// availability.
			if(tpx.ptpId != -1 && tpx.getAvailability() == 0) {
				// the PTP itself has to be an unavailable TP
				TPDetailedData usedTP = unavailableTpIds.get(String.valueOf(tpx.ptpId));
				if(usedTP != null && usedTP.tpId == usedTP.ptpId && !isEneDSR(tpx) && !isNetconfNE(tpx)) {
					ptpCount += 1;
					// Changes the caller's TP object, so later passes and the UI port see the
					// PTP's availability.
					tpx.availability = usedTP.getAvailability();
					if(ptpCount < 5) {
						ptpExamples.append(tpx.getNeName());
						ptpExamples.append("/");
						ptpExamples.append(tpx.getTpName());
						ptpExamples.append("/");
						ptpExamples.append(tpx.getLayerRate());
						ptpExamples.append("["); 
						ptpExamples.append(tpx.getAvailability());
						ptpExamples.append("] ");
					}					
				}
			} 
		} 
		// Logged once per call, not per port, to keep the log small.
		if(ptpCount > 0 && log.isWarnEnabled()) {
			log.warn("{}: aligning avalibility with PTP on {} ports - {}",
					"transformToOtnConnectionPortTPInventoryResponse",
					ptpCount, 
					ptpExamples.toString());
		}
		
		//=================================================================
		// merge duplicate ports (same NE/port/layer rate) into the first one
		//=================================================================
		HashMap<String, TPDetailedData> dups = new HashMap<String, TPDetailedData>();
		int dupCount = 0;
		int availCount = 0;
		StringBuilder dupExamples = new StringBuilder(500);
		// Merges duplicates keyed by NE/TP name/layer rate into the first one seen; the duplicates
		// stay in tps and are dropped by the erate-keyed pass further down.
		for (TPDetailedData tpx : tps) {
			StringBuilder key = new StringBuilder(100);
			key.append(tpx.getNeName());
			key.append("/");
			key.append(tpx.getTpName());
			key.append("/");
			key.append(tpx.getLayerRate());
			String aid = key.toString();

			TPDetailedData firstTP = dups.get(aid); 
			if (firstTP == null) {
				dups.put(aid, tpx);
			} else {
				dupCount ++;
				//don't know which has actual value, so choose maximum values
				boolean isChanged = false;
				// Availability is copied only onto an available first entry: first 0 with
				// duplicate 3 becomes 3, while first 2 with duplicate 3 stays 2.
				if(tpx.availability > 0 && firstTP.availability == 0) {
					firstTP.availability = tpx.availability;
					availCount ++;
					isChanged = true;
				}
				// A duplicate's PTP layer rate is copied only when it is above 1 and the first's
				// is below 1, so a value of exactly 1 is never copied.
				if(tpx.getPtpLayerRate() > 1 && firstTP.getPtpLayerRate() < 1) {					
					firstTP.setPtpLayerRate(tpx.getPtpLayerRate());
				}
				// A non-blank container is copied only onto a first entry whose container is null
				// or blank.
				if(tpx.container != null && tpx.container.trim().length() > 0 && (firstTP.container == null || firstTP.container.trim().length() == 0)) {					
					firstTP.setContainer(tpx.getContainer());
				}

				// As with the PTP pass, at most four examples are collected.
				if(dupCount < 5) {
					dupExamples.append(" ");
					dupExamples.append(aid);	
					if(isChanged) {
						dupExamples.append("["); 
						dupExamples.append(firstTP.getAvailability());
						dupExamples.append("]");	
					}
				}
			}
		} 
		if(dupCount > 0 && log.isWarnEnabled()) {
			log.warn("{}: {} duplicate ports found - changed availability on {} ports - {}",
					"transformToOtnConnectionPortTPInventoryResponse",
					dupCount, availCount, dupExamples.toString());
		}

		//=================================================================
		// available TPs whose PTP is unavailable take the PTP availability
		//=================================================================
		int ptpUsedCount = 0;
		// Runs after the merge, so merged availability also spreads; unlike the first pass, any
		// unavailable TP found by PTP id counts, whether or not it is a PTP itself.
		for (TPDetailedData tpx : tps) {
			TPDetailedData ptp = portIdMap.get(String.valueOf(tpx.getPtpId()));
			if(ptp != null && (ptp.availability > 0) && 
					tpx.availability == 0 && !isEneDSR(tpx) && !isNetconfNE(tpx)) {
				tpx.availability = ptp.availability;
				++ptpUsedCount;
			}
		} 
		// Logged at warn level without an isWarnEnabled guard, unlike the two passes above.
		if(ptpUsedCount > 0) {
			log.warn("{}: {} TPs disabled because ptp unavailable",
					"transformToOtnConnectionPortTPInventoryResponse",
					ptpUsedCount);
		}

		//=================================================================// 
		//= now filter the OS layerrate ports for all request except for  =// 
		//= physical case                                                 =//
		//=================================================================// 		
		dups = new HashMap<String, TPDetailedData>();

		// Collects the TPs that pass every filter, in list order; dups is reset so this pass keys
		// on the original eRate instead of the layer rate.
		ArrayList<TPDetailedData> tpsFiltered = new ArrayList<TPDetailedData>();

		// Each continue in this loop drops the TP from the response.
		for (TPDetailedData tpx : tps) {

			// A layer-rate-20 TP is dropped only when every condition holds: a non-physical
			// request, no OPSB, no Y-cable unless the model is the tested one, a name other than
			// -BP, a non-null card outside the exempt cards, an exempt card only when unavailable,
			// and none of the three helpers applying. A null card name therefore keeps the TP.
			if ((isUserRequestForPhysicalPort(filter, model) == false) && 
					(tpx.layerRate == 20) &&
					(filter.isOPSB == false) && 
					(filter.isYcable == false || is1830ONE == true ) &&
					( tpx.getTpName().equalsIgnoreCase("-BP") == false ) &&
					( tpx.cardName != null && tpx.cardName.equalsIgnoreCase("11DPE12A") == false ) && //OS/OTS ports of 11DPE12A are kept
					(tpx.cardName != null && tpx.cardName.equalsIgnoreCase("11DPE12E") == false ) &&   //OS/OTS ports of 11DPE12E are kept
					// available LCI2000 ports are kept
					(tpx.cardName != null && tpx.cardName.equalsIgnoreCase("LCI2000") == false ||
					unavailableTpIds.get(String.valueOf(tpx.getTpId())) != null) &&
					!isADD4Card(tpx,filter) &&
					!filterOsADTPortsForAliens(tpx, filter) && // filter alien card add ports   
					!isENEOduOtuPorts(filter, tpx)
					) {
				if (log.isDebugEnabled()) {
					log.debug("{}: filtering out OS port {}/{}", 
							"transformToOtnConnectionPortTPInventoryResponse",
							tpx.tpName,tpx.eRate);
				}

				// The literal is compared first, so a null container counts as not UNASSIGNED and
				// the name is still recorded.
				if(tpx.eRate.equalsIgnoreCase("FlexClientRate") && !("UNASSIGNED".equalsIgnoreCase(tpx.getContainer()))){
					log.debug("tpname :" + tpx.tpName);
					listOflexClientRate.add(tpx.tpName);
				}

				continue;
			}
			// For OPSB requests, or Y-cable requests on other models, only TPs with a null card
			// name or tpType 0 survive.
			if (filter.isOPSB || (filter.isYcable && is1830ONE == false)) {	
				String cardName = tpx.cardName;

				if(cardName != null && tpx.tpType != 0) { // ports of type 0 are kept
					if (log.isDebugEnabled()) {
						log.debug("{}: filtering out OPSB/Ycable port {}/{}", 
								"transformToOtnConnectionPortTPInventoryResponse",
								tpx.tpName,tpx.eRate);
					}
					continue;
				}
			}
			// OTU requests drop layer-rate-230 TPs that carry an NE model; filter.getRate() must
			// be non-null here and in every check below.
			if(tpx.neModel != null && filter.getRate().startsWith("OTU") && tpx.layerRate == 230) {
				if (log.isDebugEnabled()) {
					log.debug("{}: filtering out OS port {}/{} for 1830ONE", 
							"transformToOtnConnectionPortTPInventoryResponse",
							tpx.tpName, tpx.layerRate);
				}
				continue;
			}
			// Non-physical requests drop layer-rate-0 TPs, but ENE and Netconf TPs can
			// legitimately report 0 and are kept.
			if(isUserRequestForPhysicalPort(filter, model) == false && !isEne(tpx) && !isNetconfNE(tpx) && (tpx.layerRate == 0)) {
				if (log.isDebugEnabled()) {
					log.debug("{}: filtering out port with layer rate {} -  {}/{}", 
							"transformToOtnConnectionPortTPInventoryResponse",
							String.valueOf(tpx.layerRate), tpx.tpName,tpx.eRate);
				}
				continue;
			}
			/* ENE ODU ports that also have a BBOX DSR/ODU entry are dropped unless an ODU or OCH rate is requested */
			if(isEneOdu(tpx) && (!filter.getRate().startsWith("ODU") && !filter.getRate().startsWith("OCH") || filter.objectType.equals("Path_Channelized"))) {
				if(eneDsrOduMap.get(tpx.getTpName()) != null) {
					if (log.isDebugEnabled()) {
						log.debug("{}: filtering out ENE port with layer rate {} -  {}/{}", 
								"transformToOtnConnectionPortTPInventoryResponse",
								String.valueOf(tpx.layerRate), tpx.tpName,tpx.eRate);
					}
					continue;
				}
			} 
			// Path requests at ODU0, ODU1 or ODU2-prefixed rates (ODU2E included) without
			// unterminated port selection keep only tpType 2 TPs and MDL-prefixed TPs at layer
			// rate 2.
			if ((filter.isPath() == true) && 
					((filter.getRate().startsWith("ODU2") == true) ||
							(filter.getRate().startsWith("ODU1") == true) ||
							(filter.getRate().startsWith("ODU0") == true)) && 
							(filter.isUnterminated_portSelection == false) && 
							(tpx.tpType != 2) && 
							!((tpx.tpName.startsWith("MDL") == true) && (tpx.layerRate == 2))) {

				if (log.isDebugEnabled()) {
					log.debug("{}: filtering out unsupported TpType {} -  {}/{}", 
							"transformToOtnConnectionPortTPInventoryResponse",
							String.valueOf(tpx.layerRate), tpx.tpName,tpx.tpType);
				}

				continue;
			}

			// compatible port rates are mapped onto the requested rate and duplicates are dropped
			String compatibleErateForMatch = tpx.eRate;
			if (compatibleErateForMatch.equalsIgnoreCase("ODU2")  && 
					filter.getRate().equalsIgnoreCase("ODU2E")) {
				tpx.eRate = "ODU2E";
			} else if (compatibleErateForMatch.equalsIgnoreCase("ODU2E")  && 
					filter.getRate().equalsIgnoreCase("ODU2")) {
				tpx.eRate = "ODU2";
			}

			if (compatibleErateForMatch.equalsIgnoreCase("ODU3")  && 
					filter.getRate().equalsIgnoreCase("ODU3E")) {
				tpx.eRate = "ODU3E";
			} else if (compatibleErateForMatch.equalsIgnoreCase("ODU3E")  && 
					filter.getRate().equalsIgnoreCase("ODU3")) {
				tpx.eRate = "ODU3";
			}

			// These mappings run one way only: OTU3E maps to an OTU3 request, OCHT to OCH,
			// 100GbELANETH to 100GbE, and OCH, OTSI, OTU4 and OTU4x2 to OTSIGTunnel.
			if (compatibleErateForMatch.equalsIgnoreCase("OTU2")  && 
					filter.getRate().equalsIgnoreCase("OTU2E")) {
				tpx.eRate = "OTU2E";
			} else if (compatibleErateForMatch.equalsIgnoreCase("OTU2E")  && 
					filter.getRate().equalsIgnoreCase("OTU2")) {
				tpx.eRate = "OTU2";
			} else if (compatibleErateForMatch.equalsIgnoreCase("OTU3E")  && 
					filter.getRate().equalsIgnoreCase("OTU3")) {
				tpx.eRate = "OTU3";
			} else if (compatibleErateForMatch.equalsIgnoreCase("OCHT")  && 
					filter.getRate().equalsIgnoreCase("OCH")) {
				tpx.eRate = "OCH";
			} else if (compatibleErateForMatch.equalsIgnoreCase("100GbELANETH")  && 
					filter.getRate().equalsIgnoreCase("100GbE")) {
				tpx.eRate = "100GbE";
			} else if ((compatibleErateForMatch.equalsIgnoreCase("OCH")  || 
					compatibleErateForMatch.equalsIgnoreCase("OTSI") || 
					compatibleErateForMatch.equalsIgnoreCase("OTU4")||
					compatibleErateForMatch.equalsIgnoreCase("OTU4x2")) && 
					filter.getRate().equalsIgnoreCase("OTSIGTunnel")) {
				tpx.eRate = "OTSIGTunnel";
			} 

			// The key uses the pre-mapping rate, so an ODU2 TP and an ODU2E TP with the same name
			// are not merged even when both now show the requested rate.
			StringBuilder key = new StringBuilder(100);
			key.append(tpx.getNeName());
			key.append("/");
			key.append(tpx.getTpName());
			key.append("/");
			key.append(compatibleErateForMatch);
			String aid = key.toString();

			// The first TP with a key is kept unless a later one has the requested rate's layer
			// rate and the kept one does not; then the later TP replaces it.
			TPDetailedData firstTP = dups.get(aid); 
			if (firstTP == null) {
				dups.put(aid, tpx);
				tpsFiltered.add(tpx);
			} else {
				if(filter.getRate() != null) {
					com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate inputrate = Wdm_LayerRate.from_str(filter.getRate());
					com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate firstTpLayerRate = Wdm_LayerRate.from_int(firstTP.layerRate);
					com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate tpLayerRate = Wdm_LayerRate.from_int(tpx.layerRate);
					if(inputrate !=firstTpLayerRate && inputrate == tpLayerRate) {
						// The replacement moves to the end of tpsFiltered, so its position follows
						// the replaced TP's successors.
						tpsFiltered.remove(firstTP);
						tpsFiltered.add(tpx);
						dups.put(aid, tpx);

						log.debug("{}: removetp with layerrate {} and add with layerrate {}  aid  -  {}/{} : {} and layerrate {}",
								"transformToOtnConnectionPortTPInventoryResponse",
								firstTP.layerRate, tpx.layerRate, aid, tpx.getTpUserLabel(), tpx.getEffectiveRate(), tpx.layerRate);
						continue;
					} 
				}

				if(log.isDebugEnabled()) {  
					log.debug("{}: filtering duplicate compatible rate aid  -  {}/{} : {} and layerrate {}",
							"transformToOtnConnectionPortTPInventoryResponse",
							aid, tpx.getTpUserLabel(), tpx.getEffectiveRate(), tpx.layerRate);
				}
				// The same rule as the first merge applies: values are copied only when the kept
				// TP has none.
				if(tpx.availability > 0 && firstTP.availability == 0) {
					//don't know which has actual value, so choose maximum values
					firstTP.availability = tpx.availability;
				}
				// A kept TP with a negative id takes the duplicate's positive id, so a real id is
				// used for the key and portId later.
				if(tpx.getTpId() > 0 && firstTP.getTpId() < 0) {
					//don't know which has actual value, so choose maximum values
					firstTP.setTpId(tpx.getTpId());
				}
				// The PTP eRate travels with the PTP layer rate so both describe the same PTP.
				if(tpx.getPtpLayerRate() > 1 && firstTP.getPtpLayerRate() < 1) {
					//don't know which has actual value, so choose maximum values
					firstTP.setPtpLayerRate(tpx.getPtpLayerRate());
					firstTP.ptpeRate = tpx.ptpeRate;
				}
				if(tpx.container != null && tpx.container.trim().length() > 0 && (firstTP.container == null || firstTP.container.trim().length() == 0)) {
					//don't know which has actual value, so choose maximum values
					firstTP.setContainer(tpx.getContainer());
				}

			}
		}


		// Ports are added together with their NE/port/layer-rate aid and layer rate, and are read
		// back by index as OtnConnectionPortTP objects.
		SortedAidArrayList sortlist = new SortedAidArrayList();
		// A running id that starts at 1 for the first port; every clone takes an extra number, so
		// ids stay unique within one response.
		int count = 0;
		boolean ycableFlag =false;
		// Path requests without OPSB or Y-cable get a synthetic entry: available, layer rate 200,
		// tpType 1, an empty NE name and the request's connection rate; the same selection rules
		// as real ports decide whether it is returned.
		if((filter.isPath() == true) && 
				(filter.isOPSB == false) && 
				(filter.isYcable == false)) { 
			TPDetailedData tpx = new TPDetailedData();

			tpx.setNeName("");
			tpx.cardName = YCABLE;
			tpx.eRate = filter.toSupportConnectionRate;
			tpx.setEffectiveRate(filter.toSupportConnectionRate);
			tpx.setTpName(YCABLE);
			tpx.setTpDisplayLabel(YCABLE);
			tpx.setLayerRate(200);
			tpx.setTpType(1);
			tpx.alarmState = 0;
			tpx.availability = 0L;
			tpx.direction = 0;
			tpx.setFrequency("");
			tpx.frequencyRx = "";
			tpx.setTimeSlotNum(0);
			tpx.correlatedConnERates = new ArrayList<>();
			tpx.correlatedConnIds = new ArrayList<>();
			tpx.correlatedConnNames = new ArrayList<>();

			tpsFiltered.add(tpx);
		}

		// Each surviving TP, the synthetic entry included, becomes one UI port, and possibly a
		// second ".1" clone.
		for (final TPDetailedData tp : tpsFiltered) {
			// Overwrites the caller's display labels with TP names, so the UI shows raw names.
			if (isInhibitTPDisplayNameUse) {
				tp.tpDisplayLabel = tp.tpName;
			}
			count++;

			// The conversion itself may already give the name a ".1" suffix for one card family,
			// which the clone rule below then sees.
			OtnConnectionPortTP conn = transformToOtnConnectionPortTP(tp, count);
			
			// channelized requests on 1830PSS NEs
			if((filter.objectType.equalsIgnoreCase("Path_Channelized") 
					|| filter.objectType.equalsIgnoreCase("Trail_Channelized"))
					&& ("1830PSS".equalsIgnoreCase(model) 
							|| "1830PSS_32".equalsIgnoreCase(model))
					&& StringUtils.isNotBlank(tp.ptpeRateForMDL)) {
				conn.rate = tp.ptpeRateForMDL.replace("OT", "OD"); //Overwrite the rate in case when channelized media path is created
			}
			
			//get a nice key
			StringBuilder key = new StringBuilder(100);
			// The aid uses the converted port name, which can carry the ".1" suffix, plus the TP
			// layer rate.
			key.append(conn.getNeName());
			key.append("/");
			key.append(conn.getPortName());
			key.append("/");
			key.append(tp.getLayerRate());
			String aid = key.toString();

			int capability = tp.getCapability();
			long tpNeId  = tp.getNeId();
			String tpName = tp.getTpName(); 
			String cardName = tp.getCardName();
			String tpRateString = tp.eRate;

			// An availability value unknown to the enum gives an empty string, which fails every
			// equals(AVAILABLE) test.
			Wdm_TPAvailability tpa = Wdm_TPAvailability.from_long(tp.getAvailability());
			String tpAvailability = tpa!=null?tpa.toExternalString():"";

			boolean isTpCapconstrained = tp.isTpCapconstrained();

			boolean shouldClone = false;
			boolean newTpNameExists = false;
			boolean newTpNameAvailabilityIs1 = false;
			String newTpName = null;
			
			// available 100GbE DSR ports of CHM6 cards get a ".1" clone port unless that port already exists
			if ((tpName != null) && (tpName.endsWith(".1") == false) && 
					tpName.startsWith("DSR-") && 
					cardName != null &&
					cardName.startsWith("CHM6") && 
					!isTpCapconstrained &&
					((capability == 64) ||
							(tpName.matches(".*(T1|T8|T9|T16)$") && (tp.getTpId() != tp.getPtpId()) && tp.getPtpId() > 0)) &&
					tpRateString != null &&
					tpRateString.startsWith("100GbE") &&
					tpAvailability.equals(AVAILABLE)) {
				// Check if tpName.1 exists in tpsFiltered list
				newTpName = tpName + ".1";
				
				// Only an entry on the same NE counts; the scan stops at the first match and
				// records whether its availability is 1.
				for (TPDetailedData tpx : tpsFiltered) {
					if (tpx.getTpName() != null && tpx.getTpName().equals(newTpName) && tpNeId == tpx.getNeId() ) {
						newTpNameExists = true;
						// Check if newTpName availability is 1
						if (tpx.getAvailability() == 1) {
							newTpNameAvailabilityIs1 = true;
							log.debug("newTpName {} exists in tpsFiltered with availability 1, will remove original aid from sortlist", newTpName);
						} else {
							log.debug("newTpName {} already exists in tpsFiltered, skipping clone", newTpName);
						}
						break;
					}
				}
				
				// Only clone if newTpName does not exist
				shouldClone = !newTpNameExists;
			}
			
			// the original port is removed again if its ".1" port exists with availability 1
			if (filter.portLabel == null) {
				sortlist.add(aid, (short) tp.layerRate, conn);
				// If newTpName exists and has availability 1, remove the original aid from sortlist
				if (newTpNameExists && newTpNameAvailabilityIs1) {
					// Remove the original aid from sortlist
					removeAidFromSortlist(sortlist, aid);
				}
			} else if (conn.getPortName().equals(filter.portLabel)) {
				sortlist.add(aid, (short) tp.layerRate, conn);
				// If newTpName exists and has availability 1, remove the original aid from sortlist
				if (newTpNameExists && newTpNameAvailabilityIs1) {
					// Remove the original aid from sortlist
					removeAidFromSortlist(sortlist, aid);
				}
			}

			// A clone is built from the converted port with a ".1" name and label, key
			// "<name>.1/<tpId>" and a recomputed port string.
			if (shouldClone && newTpName != null) {
				OtnConnectionPortTP clonedConn = cloneOtnConnectionPortTP(conn);
				
				// Change the tpDisplayLabel and tpName for the clone to ensure both tpName and tpDisplayLabel are both tpName.1
				String originalTpDisplayLabel = tp.tpDisplayLabel != null ? tp.tpDisplayLabel : tpName;
				String newTpDisplayLabel = originalTpDisplayLabel + ".1";
				
				clonedConn.setPortName(newTpName);
				clonedConn.setLabel(newTpDisplayLabel);
				clonedConn.setGuiLabel(newTpDisplayLabel);
				clonedConn.setKey(newTpName + "/" + tp.getTpId());
				// A portId of -1 marks the clone as not a real TP; in the final port/rate
				// de-duplication, an entry with a negative portId is the one kept.
				clonedConn.setportId(-1);
				
				StringBuilder sbClone = new StringBuilder();
				if(tp.getTpName() != null && !tp.getTpName().equals(YCABLE)) {
					sbClone.append(tp.getNeName());
					sbClone.append("/");
				}
				sbClone.append(newTpDisplayLabel);
				clonedConn.setPort(sbClone.toString());
				
				// Increment count for cloned port ID
				count++;
				clonedConn.setId(count);
				
				log.debug("Created cloned OtnConnectionPortTP with tpName: {} and tpDisplayLabel: {}", newTpName, newTpDisplayLabel);
				
				// Generate AID for cloned port
				StringBuilder keyClone = new StringBuilder(100);
				keyClone.append(clonedConn.getNeName());
				keyClone.append("/");
				keyClone.append(clonedConn.getPortName());
				keyClone.append("/");
				keyClone.append(tp.getLayerRate());
				String aidClone = keyClone.toString();
				
				// The port-label check uses the clone's ".1" name, so a label naming the original
				// does not admit the clone.
				if (filter.portLabel == null) {
					sortlist.add(aidClone, (short) tp.layerRate, clonedConn);					
				} else if (clonedConn.getPortName().equals(filter.portLabel)) {
					sortlist.add(aidClone, (short) tp.layerRate, clonedConn);					
				}
			}
		}

		// Physical requests (OS/OTS rates, Y-cable or OPSB) go through a shorter selection without
		// the final de-duplication.
		if (isUserRequestForPhysicalPort(filter, model)) {
			// only ports with the requested rate or OS are returned
			String serviceRate = filter.getRate();

			// serviceRate may be null only if getRate returns null, which every comparison here
			// allows for.
			for(int x = 0; x < sortlist.size(); x++) {
				OtnConnectionPortTP ocpt = (OtnConnectionPortTP)sortlist.get(x);
				// Card names are never null at this point because the conversion replaces null
				// with "", so startsWith is used without a null check.
				if( ocpt.getCardName().startsWith("11DPM12") && ocpt.getPortName() != null && ocpt.getPortName().contains("-C") && serviceRate != null && serviceRate.equalsIgnoreCase("10GbE") ) {
					log.debug("{}: filtering out 11DPM12 client OS port  -  {}/{}", 
							"transformToOtnConnectionPortTPInventoryResponse",
							ocpt.getGuiLabel(), ocpt.getRate()); 

				} else  if (filter.isOPSB() && ocpt.portName.startsWith("MDL-") ) {
					//skip all the MDL ports
					log.debug("{}: filtering OS MDL port  -  {}/{}", 
							"transformToOtnConnectionPortTPInventoryResponse",
							ocpt.getGuiLabel(), ocpt.getRate());
				} else if (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports() ) {
					if (ocpt.getRate().equalsIgnoreCase(serviceRate) || ocpt.getRate().equalsIgnoreCase("OS")) {
						arr.add(ocpt);
					} else {
						if (filter.isOPSB() && ocpt.getRate().equalsIgnoreCase("OCH") && !ocpt.getPortName().contains("-SIG")){
							arr.add(ocpt);
						} else if ( (filter.isOPSB() == true) && 
								(ocpt.getRate().startsWith("OTU") == true)  && 
								(filter.getRate().startsWith("ODU") == true)) {
							arr.add(ocpt);
						} else {
							log.debug("{}: filtering unavailable  port  -  {}/{}", 
									"transformToOtnConnectionPortTPInventoryResponse",
									ocpt.getGuiLabel(), ocpt.getRate());						
						}
					}
				} else {
					log.debug("{}: filtering unavailable  port  -  {}/{}", 
							"transformToOtnConnectionPortTPInventoryResponse",
							ocpt.getGuiLabel(), ocpt.getRate());
				}
			}
		} else {
			// An empty result only logs a warning; the response is still built.
			if( sortlist.size() == 0 ) {
				StringBuilder warn = new StringBuilder(300);
				warn.append("OtnConnectionPortTPInventoryTransformer: ");
				warn.append("no ports found ");
				if(log.isWarnEnabled()) {
					log.warn(warn.toString());
				}
			}
			// With supporting rates set, every listed port is returned with no rate or
			// availability filtering and no port/rate de-duplication.
			if (filter.isSupportinRate()) {
				log.info("OtnConnectionPortTPInventoryTransformer: returning all {} ports - inSupportingRate", sortlist.size());

				for(int x = 0; x < sortlist.size(); x++) {
					arr.add((OtnConnectionPortTP)sortlist.get(x));
				}
			} else if( filter.getRate().toUpperCase().startsWith("OTU")) {
				for(int x = 0; x < sortlist.size(); x++) {

					OtnConnectionPortTP ocpt = (OtnConnectionPortTP)sortlist.get(x);
					if(filter.isLBand && isLBandCard(ocpt) == false) {
						log.debug("{}: filtering non-LBand port  -  {}/{} packName:{}", 
								"transformToOtnConnectionPortTPInventoryResponse",
								ocpt.getGuiLabel(), ocpt.getRate(), ocpt.getCardName());
					} else if (ocpt.getLayerRate() == 200) {

						log.debug("{}: filtering OTUx with layer rate {}  -  {}/{}", 
								"transformToOtnConnectionPortTPInventoryResponse",
								ocpt.getLayerRate(), ocpt.getGuiLabel(), ocpt.getRate()); 
					} else if ((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && ocpt.getRate().equalsIgnoreCase(filter.getRate())) {
						// add the port that is available.
						arr.add(ocpt);
					} 
				}
			} else {
				// Generic selection: each port goes through an ordered chain of rules, and the
				// first matching branch decides, except for the 100GbE check below, which does not
				// end the chain.
				if (filter.isShowallports()) {
					log.info("OtnConnectionPortTPTransformer: show all ports is true");
				}

				for(int x = 0; x < sortlist.size(); x++) {
					OtnConnectionPortTP ocpt = (OtnConnectionPortTP)sortlist.get(x);


					// An L-band request drops a port only when neither its card nor its pluggable
					// band supports L-band.
					if(filter.isLBand && isLBandCard(ocpt) == false && isBandSupported(ocpt) == false ) {

						log.debug("{}: 1 filtering non-LBand port  -  {}/{} for the pack : {}", 
								"transformToOtnConnectionPortTPInventoryResponse",
								ocpt.getGuiLabel(), ocpt.getRate(), ocpt.getCardName());

					} else {

						// Capability-64 DSR ports for 100GbE are added here without stopping
						// evaluation, so later rules can add the same object a second time.
						if (ocpt.getPortName()!=null && ocpt.getPortName().startsWith("DSR") && (ocpt.getCapability()== 64) && filter.getRate().equals("100GbE")) {
							//100GbE ports added
							log.debug("PortName added to arr:{}/{}", ocpt.getGuiLabel(), ocpt.getAvailability());
							if(ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) {
								arr.add(ocpt);
							}
						}
						// For 400GbE requests, split DSR ports (names containing a dot) on cards
						// with the tested prefix are left out; the log text says "added" but
						// nothing is added.
						if (ocpt.getPortName()!=null && ocpt.getPortName().startsWith("DSR") && ocpt.getPortName().contains(".") && 
								((ocpt.getCardName()!=null) && ocpt.getCardName().startsWith("CHM")) && filter.getRate().equals("400GbE")) {
							// split 400GbE DSR ports of CHM cards are not added
							log.debug("PortName added to arr:{}/{}", ocpt.getGuiLabel(), ocpt.getAvailability());
						} else if (filter.isYcable() && (is1830ONE == false) ) {
							// ignore the filters of available and equal rates
							arr.add(ocpt);
						} else if (filter.isOPSB()) {
							if ( ocpt.portName.startsWith("MDL-") ) {
								// have to remove MDL ports from the list                        	
								log.debug("{}: filtering MDL port for OPSB  -  {}/{}", 
										"transformToOtnConnectionPortTPInventoryResponse",
										ocpt.getGuiLabel(), ocpt.getRate());
							}else if( !filter.isShowallports() && !ocpt.getAvailability().equals(AVAILABLE) && isOcsCard(ocpt)) {
								log.debug("{}: filtering OCS port  -  {}/{} with availability = {}",
										"transformToOtnConnectionPortTPInventoryResponse",
										ocpt.getGuiLabel(), ocpt.getRate(), ocpt.getAvailability());
							} else {
								arr.add(ocpt);
							}
						} else if(((ocpt.getPortName().startsWith("PORT")) && (ocpt.getPortName()).endsWith("_L") && filter.getRate().equalsIgnoreCase("OTSIGTunnel")) && ((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()))) {
							//service router port case 
							log.debug("Netconf service router case");
							arr.add(ocpt);

						} else if ((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && ocpt.getCardName().equals("BBOX") && (filter.getRate().startsWith("ODU") || filter.getRate().startsWith("OTU")) && ocpt.layerRate == 20) {
							//ENE port at layer rate 20
							arr.add(ocpt);
						} else if (((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && ocpt.getRate().startsWith("ODU")) && (ocpt.getCardName().equals("BBOX") && ocpt.getPtpRate() != null && (((ocpt.getPtpRate().equals("OTUC4") || ocpt.getPtpRate().equals("OTUTC4")) && filter.getRate().equalsIgnoreCase("400GbE")) || ((ocpt.getPtpRate().equals("OTUTC8")) && filter.getRate().equalsIgnoreCase("800GbE")) || ((ocpt.getPtpRate().equals("OTU4") || ocpt.getPtpRate().equals("OTU4x2") || ocpt.getPtpRate().equals("OTUTC1")) && filter.getRate().equalsIgnoreCase("100GbE")) || ((ocpt.getPtpRate().equals("OTU3") && filter.getRate().endsWith("40GbE")) || ((ocpt.getPtpRate().equals("OTU2") || ocpt.getPtpRate().equalsIgnoreCase("OTU2e")) && filter.getRate().endsWith("10GbE")) || (ocpt.getRate().equals("ODU0") && filter.getRate().endsWith("1GbE")))))
						) {

							// ENE ODU ports whose PTP rate carries the requested client rate
							arr.add(ocpt);
						} else if (((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && ocpt.getRate().startsWith("ODU")) && (ocpt.getCardName().equals("BBOX") && ocpt.getPtpRate() != null && 
								((ocpt.getRate().equals("ODU0") && filter.getRate().equalsIgnoreCase("FC100")) ||
										(ocpt.getRate().equals("ODU1") && filter.getRate().equalsIgnoreCase("FC200")) ||
										((ocpt.getRate().equals("ODU1") || ocpt.getRate().equalsIgnoreCase("ODUFLEX")) && filter.getRate().equalsIgnoreCase("FC400"))||
										((ocpt.getRate().equals("ODU2") || ocpt.getRate().equalsIgnoreCase("ODU2E") || ocpt.getRate().equalsIgnoreCase("ODUFLEX")) && filter.getRate().equalsIgnoreCase("FC800")) ||
										(ocpt.getRate().equalsIgnoreCase("ODU2E") && filter.getRate().equalsIgnoreCase("FC1200")) ||
										(ocpt.getRate().equalsIgnoreCase("ODUFLEX") && (filter.getRate().equalsIgnoreCase("FC3200") || filter.getRate().equalsIgnoreCase("FC1600")))))
						) {

							// ENE ODU ports for FC client rates
							arr.add(ocpt);
							log.info("ENE port::: {}/cardName:{} /Avail:{}::::FilterRate:{}/{}/{}",ocpt.getGuiLabel(), ocpt.getCardName(), ocpt.getAvailability(), filter.getRate(), ocpt.getRate(), ocpt.layerRate);
						} else if (!filter.getRate().equals("OTSIGTunnel") || ocpt.layerRate == 20) {

							// Exact rate matches (after the earlier eRate mapping) need
							// availability or show-all; an OTSIGTunnel L-band request leaves out
							// ports whose band is L. A port name recorded as FlexClientRate is
							// added only for FlexClientRate requests when the CCS check returns 0
							// or less.
							if(ocpt.getRate().equalsIgnoreCase(filter.getRate()) && 
									(ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) &&
									!(filter.getRate().equals("OTSIGTunnel") && (filter.isLBand && ocpt.getSupportedBand().equalsIgnoreCase("L")))) {							
								//add the port that is available.
								if (listOflexClientRate.contains(ocpt.getPortName())){
									int  isTpAvailable = checkFlexClientPortAvailability(ocpt);
									if (filter.getRate().equalsIgnoreCase("FlexClientRate") && isTpAvailable <= 0 ) 
										arr.add(ocpt);									
								} else{
									arr.add(ocpt);
								}

							} else if((ocpt.getAvailability().equals(AVAILABLE)) && (ocpt.getCardName().contains("PSD")) && (filter.getRate().equalsIgnoreCase("FlexClientRate") || filter.getRate().equalsIgnoreCase("1GbEConv")) && ((ocpt.getRate().toLowerCase().contains("gbe"))) && (ocpt.getGuiLabel().contains("DSR"))){
								/* 
								 * PathRequest: FlexClientRate or 1GbEConv
								 * Port level: GbE rate
								 */
								arr.add(ocpt);

							} else if((ocpt.getAvailability().equals(AVAILABLE)) && (ocpt.getCardName().contains("PSD")) && (filter.getRate().equalsIgnoreCase("1GbE")) && ((ocpt.getRate().toLowerCase().contains("flexclientrate"))) && (ocpt.getGuiLabel().contains("DSR"))){
								/* 
								 * PathRequest: 1GbE
								 * Port level: FlexClientRate
								 */
								arr.add(ocpt);							
							} else if ( ( (ocpt.getAvailability().equals(AVAILABLE))|| filter.isShowallports())  && ( filter.isLBand && (isLBandCard(ocpt) || isBandSupported(ocpt)))) {                        

								log.debug("{}:  adding LBand port  -  {}/{} for the pack : {}", 
										"transformToOtnConnectionPortTPInventoryResponse",
										ocpt.getGuiLabel(), ocpt.getRate(), ocpt.getCardName());                            
								arr.add(ocpt);

							} else {

								// logical link requests with rate ODU2E skip the next three checks
								if(!(filter.getRate().equalsIgnoreCase("ODU2E") && filter.isLogicalLink)) {

									// Same-family rates, such as an ODU2E port for an ODU2
									// request, are accepted through isCompatibleRate.
									if(isCompatibleRate(ocpt.getRate(), filter.getRate()) && (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports())) {							
										arr.add(ocpt);
										continue;
									}

									// ENE ports at layer rate 200 other than ODUFLEX and FC rates
									// are accepted so that they appear in the selection list.
									if(ocpt.getCardName().startsWith("BBOX") && ocpt.layerRate == 200 && 
											!ocpt.getRate().equals("ODUFLEX") && !ocpt.getRate().startsWith("FC") 
											&& (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports())) {
										arr.add(ocpt); // to show filtered ODU0 EOC ports in selection wizard
										continue;
									}

									// Tandem ports appear only under show-all, and only for the
									// listed card and request-rate pairs.
									if (ocpt.getAvailability().equals("Tandem") && filter.isShowallports()) {

										if(filter.getRate().equalsIgnoreCase("ODU1") && ocpt.getCardName().equalsIgnoreCase("4DPA4")) {									
											arr.add(ocpt);
											continue;
										}
										if (filter.getRate().startsWith("ODU") && ocpt.getCardName().startsWith("D5X500")) {
											arr.add(ocpt);
											continue;
										}
										if (filter.getRate().startsWith("ODU") && ocpt.getCardName().startsWith("BBOX")) {
											arr.add(ocpt);
											continue;
										}
									}
								}

								// Available or show-all ports at rate OS are handled here before
								// the client-rate tables.
								if( ( (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports())  && 
										ocpt.getRate().equals("OS") ) ) {

									if (!ocpt.getCardName().equalsIgnoreCase("11DPE12") || !ocpt.getCardName().equalsIgnoreCase("LCI2000")) {
										arr.add(ocpt);
										continue;
									}
									if (ocpt.getPortName().startsWith("PORT") && filter.getRate().equalsIgnoreCase("OTSIGTunnel")) {
										arr.add(ocpt);
										continue;
									}
								}

								// OCH-to-OCH matches accept Connected ports here rather than
								// Available ones.
								if(ocpt.getRate().equalsIgnoreCase(filter.getRate()) && 
										filter.getRate().equalsIgnoreCase("OCH") && 
										(ocpt.getAvailability().equals("Connected") || filter.isShowallports())) {
									arr.add(ocpt);
								} else {
									// OCHT ports on OPSB cards or under Y-cable are relabelled
									// from Connected to Available on the returned object itself,
									// then added when available or under show-all.
									if((ocpt.getCardName().toUpperCase().startsWith("OPSB") || filter.isYcable) && ocpt.getRate().equals("OCHT")) {
										// need to change the availability to show it as Available
										if (ocpt.getAvailability().equals("Connected")) {
											ocpt.setAvailability(AVAILABLE);
										}
										if (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) {
											arr.add(ocpt);
											continue;
										}
									}

									// This rule and the client-rate tables that follow apply only
									// while isUnterminated is false, which holds when the request
									// parameter unterminated was "true".
									if((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && (ocpt.getRate().equals("ODU0") || ocpt.getRate().equals("ODU2") || 
											ocpt.getRate().equals("ODU4") || ocpt.getRate().equals("ODUFlex")) && !filter.isUnterminated && 
											(filter.getRate().equalsIgnoreCase("FlexClientRate")
													|| filter.getRate().equalsIgnoreCase("1GbE") 
													|| filter.getRate().equalsIgnoreCase("FE") 
													|| filter.getRate().equalsIgnoreCase("OC-3") || filter.getRate().equalsIgnoreCase("OC-12") || 
													filter.getRate().equalsIgnoreCase("STM-1") || filter.getRate().equalsIgnoreCase("STM-4")|| 
													filter.getRate().equalsIgnoreCase("FC100") || filter.getRate().equalsIgnoreCase("SDSDI") || 
													filter.getRate().equalsIgnoreCase("DVBASI"))) {

										arr.add(ocpt);
									} else if((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && (ocpt.getRate().equals("ODU1") || ocpt.getRate().equals("ODU2") || 
											ocpt.getRate().equals("ODU4")) && !filter.isUnterminated && 
											(filter.getRate().equalsIgnoreCase("OC-48") || filter.getRate().equalsIgnoreCase("STM-16")
													|| filter.getRate().equalsIgnoreCase("FC200") || filter.getRate().equalsIgnoreCase("CBR2G5") 
													|| filter.getRate().equalsIgnoreCase("HDSDI") || filter.getRate().equalsIgnoreCase("HDSDI_Nominal") 
													|| filter.getRate().equalsIgnoreCase("HDSDI_SubRate"))) {

										arr.add(ocpt);
									} else if((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && (ocpt.getRate().equals("ODUf") || ocpt.getRate().equals("ODU2") || 
											ocpt.getRate().equals("ODU4")) && !filter.isUnterminated && (filter.getRate().equalsIgnoreCase("FC400") || filter.getRate().equalsIgnoreCase("3GSDI") 
													|| filter.getRate().equalsIgnoreCase("3GSDI_Nominal") || filter.getRate().equalsIgnoreCase("3GSDI_SubRate"))) {

										arr.add(ocpt);
									} else if((ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && (ocpt.getRate().equals("ODU2") || 
											ocpt.getRate().equals("ODU4")) && !filter.isUnterminated && 
											(filter.getRate().equalsIgnoreCase("CBR10G") || filter.getRate().equalsIgnoreCase("OC-192") || 
													filter.getRate().equalsIgnoreCase("STM-64") || filter.getRate().equalsIgnoreCase("1GbE") ||
													filter.getRate().equalsIgnoreCase("10GbE"))) {

										arr.add(ocpt);
									} else if( ( (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports())  && 
											ocpt.getRate().equals("OTS")) && filter.getRate().equalsIgnoreCase("OCH") && 
											(ocpt.getCardName().equalsIgnoreCase("IROADM9R") || ocpt.getCardName().equalsIgnoreCase("MLFSB")
													|| ocpt.getCardName().equalsIgnoreCase("IR9") || ocpt.getCardName().equalsIgnoreCase("IR32") || ocpt.getCardName().equalsIgnoreCase("IR9LP")  
													|| ocpt.getCardName().equalsIgnoreCase("IR20") 
													|| ocpt.getCardName().equalsIgnoreCase("IR20LP")  
													|| ocpt.getCardName().equalsIgnoreCase("IR4"))) {

										arr.add(ocpt);
									} else if( ( (ocpt.getAvailability().equals(AVAILABLE) ) || filter.isShowallports()) &&
											ocpt.getRate().equals("STM-16") && !filter.isUnterminated 
											&& filter.getRate().equalsIgnoreCase("ODU1")  ) {

										arr.add(ocpt);
									} else if( (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports())  && 
											((ocpt.getRate().equalsIgnoreCase("oc48_rs_stm16") && filter.getRate().equalsIgnoreCase("STM-16")) || 
											(ocpt.getRate().equalsIgnoreCase("oc192_rs_stm64") && filter.getRate().equalsIgnoreCase("STM-64"))|| 
											(ocpt.getRate().equalsIgnoreCase("oc768_rs_stm256") && filter.getRate().equalsIgnoreCase("STM-256")))) {

										arr.add(ocpt);
									} else if( ( (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports())) && 
											ocpt.getRate().equals("ODU2E") && !filter.isUnterminated && (filter.getRate().equalsIgnoreCase("10GbE"))) {

										arr.add(ocpt);
									} else if( ((ocpt.getAvailability().equals(AVAILABLE) ) || filter.isShowallports()) && 
											(ocpt.getRate().equals("ODU3") || ocpt.getRate().equals("ODU4")) && 
											!filter.isUnterminated && (filter.getRate().equalsIgnoreCase("OC-768") || 
													filter.getRate().equalsIgnoreCase("STM-256") )) {

										arr.add(ocpt);
									} else if( (ocpt.getAvailability().equals(AVAILABLE) ||  filter.isShowallports()) && 
											ocpt.getRate().equals("ODU3E2") && !filter.isUnterminated && 
											(filter.getRate().equalsIgnoreCase("40GbE"))) {
										arr.add(ocpt);
									} else if( (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && 
											ocpt.getRate().equals("ODU4") && !filter.isUnterminated && 
											(filter.getRate().equalsIgnoreCase("100GbE") || filter.getRate().equalsIgnoreCase("100GbELANETH") || 
													filter.getRate().equalsIgnoreCase("40GbE") || filter.getRate().equalsIgnoreCase("40GbeMLD") || 
													filter.getRate().equalsIgnoreCase("ODU2"))) {

										arr.add(ocpt);
									} else if( (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports()) && 
											isRateDSR(ocpt.getRate()) && // DSR port for a platform client rate
											(filter.getRate().equalsIgnoreCase("ODU1") || filter.getRate().equalsIgnoreCase("10GbE") || // All platform client Rates
													filter.getRate().equalsIgnoreCase("ODU0") || filter.getRate().equalsIgnoreCase("ODUf") ||
													filter.getRate().equalsIgnoreCase("ODU2") || filter.getRate().equalsIgnoreCase("ODU4"))) {

										arr.add(ocpt);
									} else if(isRateDSR(filter.getRate()) &&  !ocpt.getCardName().toUpperCase().startsWith("OPSB")  && ocpt.getRate().equals("OCHT")) {

										if (ocpt.getAvailability().equals("Connected")) {
											ocpt.setAvailability(AVAILABLE);
										}
										// ignore the filters of available and equal rates
										arr.add(ocpt);
									} else if ((filter.objectType.equalsIgnoreCase("Path_Channelized") || filter.objectType.equalsIgnoreCase("Trail_Channelized"))
											&& (ocpt.getAvailability().equals(AVAILABLE) || filter.isShowallports())
											&& ocpt.getRate().contains("ODU")) {
										// for channelized connectiontype case send all the ODU ports.
										arr.add(ocpt);
									} else {
										// no rule adds this port
										log.debug("{}: filtering port - no rule to add at bottom of loop  -  {}/{}", 
												"transformToOtnConnectionPortTPInventoryResponse",
												ocpt.getGuiLabel(), ocpt.getRate());
									}
								}
							}
						}
					}
				}

				// De-duplicates by port string and rate: when one of two entries has a negative
				// portId, that entry stays and the other is deleted; when both are non-negative,
				// both stay.
				List<OtnConnectionPortTP> portsToDelete = new ArrayList<OtnConnectionPortTP>();

				HashMap<String, OtnConnectionPortTP> portMap = new HashMap<String, OtnConnectionPortTP>();
				for (OtnConnectionPortTP connPort : arr) {
					StringBuilder pname = new StringBuilder(200);
					pname.append(connPort.getPort());
					pname.append("/");
					pname.append(connPort.getRate());
					String namekey = pname.toString();

					OtnConnectionPortTP dup = portMap.get(namekey);
					if (dup == null) {
						portMap.put(namekey, connPort);

					} else {
						if (dup.getportId() <0)
						{
							portsToDelete.add(connPort);
							// A kept negative-id entry whose rate equals its PTP rate takes the
							// deleted entry's differing PTP rate; for example rate ODU4 with PTP
							// ODU4, against ODU4 with PTP OTU4, leaves the kept entry with PTP
							// rate OTU4.
							if (dup.getRate() != null && dup.getPtpRate() != null && dup.getRate().equals(dup.getPtpRate()) &&
									(connPort.getRate() != null && connPort.getPtpRate() != null && !connPort.getRate().equals(connPort.getPtpRate()))) {
								//Taking correlated PTP rate but not copying as rate
								dup.setPtpRate(connPort.getPtpRate());
							}
						} else if (connPort.getportId() <0)
						{
							portsToDelete.add(dup);
							// and override the map
							portMap.put(namekey, connPort);
						} 


					}
				}

				// Deletion happens after the scan because arr cannot be changed while it is being
				// iterated; remove(Object) takes out the first equal element.
				for (OtnConnectionPortTP connPort: portsToDelete)
				{
					log.debug("{}: filtering port wit  -  {}/{}", 
							"transformToOtnConnectionPortTPInventoryResponse",
							connPort.getGuiLabel(), connPort.getRate());
					arr.remove(connPort);
				}				
			}
		}

		// The items keep the order in which the selection rules appended them.
		OtnConnectionPortTPInventoryResponse rsp = new OtnConnectionPortTPInventoryResponse();

		rsp.setItems(arr);

		return rsp;
	}

	// BBOX trail ports with an OTU PTP rate when an ODU or OTU rate is requested, and all ports for OTSIGTunnel requests
	private static boolean isENEOduOtuPorts(TPBrowserRequest filter, TPDetailedData tpx) {	

		// Because && binds tighter than ||, an OTSIGTunnel request returns true for every TP,
		// which exempts all layer-rate-20 TPs from the first filter; otherwise it needs an ENE
		// trail TP with an OTU PTP rate under an ODU or OTU request.
		if( ((tpx.cardName != null) && (tpx.ptpeRate  != null)) &&
				tpx.cardName.startsWith("BBOX") &&  filter.objectType.equalsIgnoreCase("Trail") &&
				(filter.getRate().startsWith("ODU") || filter.getRate().startsWith("OTU")) &&
				tpx.ptpeRate.startsWith("OTU") || filter.getRate().startsWith("OTSIGTunnel")) {

			log.debug("TPName:{} CardName:{}, EffectiveRate:{}/PTPErate:{} for Rate:{}", tpx.tpName, tpx.cardName, tpx.effectiveRate, tpx.ptpeRate, filter.getRate());
			return true;
		}
		return false;
	}

	/**
	 * Builds one UI port from a TP and its 1-based id; it may append ".1" to the name and label,
	 * and may set the caller's tpId to -1.
	 */
	public static OtnConnectionPortTP  transformToOtnConnectionPortTP(TPDetailedData tpDetailedData, int count) {

		String tpName = tpDetailedData.getTpName();
		// A missing TP name becomes "-" so the string checks below do not fail.
		if(tpName == null) {tpName = "-";}
		int capability = tpDetailedData.getCapability();
		String cardName = tpDetailedData.getCardName();
		String tpDisplayLabel = tpDetailedData.tpDisplayLabel;
		// The display label falls back to the TP name.
		if(tpDisplayLabel == null) {tpDisplayLabel = tpName;}
		String tpRateString = "";
		tpRateString = tpDetailedData.eRate;
		String tpAvailability = ""; 
		Wdm_TPAvailability tpa = Wdm_TPAvailability.from_long(tpDetailedData.getAvailability());
		if (tpa != null) {
			tpAvailability = tpa.toExternalString();
		}
		// available 100GbE DSR ports of CHM7 cards get ".1" added to tpName and tpDisplayLabel
		if (!tpName.endsWith(".1") && 
				tpName.startsWith("DSR-") && 
				tpRateString.startsWith("100GbE") &&
				cardName != null &&
				cardName.startsWith("CHM7") && 
				((capability == 64) ||
				 (tpName.matches(".*(T1|T2|T3|T4|T5|T6)$") && (tpDetailedData.getTpId() != tpDetailedData.getPtpId()) && (tpDetailedData.getPtpId() > 0))) &&
				tpAvailability.equals(AVAILABLE)) {		
			
				log.debug("Found capabibility 64 , effectiverRate ::: {}", tpRateString);
				tpName = tpName + ".1";
				tpDisplayLabel = tpDisplayLabel + ".1";
				// Setting tpId to -1 here also changes the key and portId below, which marks the
				// port as negative-id in the later de-duplication.
				if (capability == 0) {
					log.debug("CTP port case , setting tpid  to -1 for Tx.1 port creation");
					tpDetailedData.setTpId(-1);
				}
		}

		String tpType = "";
		// An unknown TP type gives an empty type string.
		com.belvevan.oms1350.wdm.common.model.enums.Wdm_TPType tpt = Wdm_TPType.from_int(tpDetailedData.getTpType());
		if (tpt != null) {
			tpType = tpt.toExternalString();
		}

		String ptpName = tpDetailedData.ptpName;
		if(ptpName == null) {ptpName = "";} 

		String ptpRateString = "";
		// The PTP rate prefers the PTP eRate; a blank one falls back to the external name of the
		// PTP layer rate, and then to "".
		if(tpDetailedData.ptpeRate == null || tpDetailedData.ptpeRate.trim().length() <= 0) { // no ptpe rate, so the PTP layer rate is used
			Wdm_LayerRate ptpLayerRate = Wdm_LayerRate.from_int(tpDetailedData.getPtpLayerRate());
			if (ptpLayerRate != null) {
				ptpRateString = ptpLayerRate.toExternalString();
			}
		}else {
			ptpRateString = tpDetailedData.ptpeRate;
		}
		
		// Only a non-blank container is kept, trimmed.
		String container = ""; 
		if(tpDetailedData.container != null && tpDetailedData.container.trim().length() > 0) {
			container = tpDetailedData.container.trim();  
		}

		String freqLowLimit = tpDetailedData.getTxfreqlowlimit();
		String freqUpperLimit = tpDetailedData.getTxfrequpperlimit();

		// A limit of "0" is shown as "N/A"; other values, null included, pass through.
		if (tpDetailedData.txfrequpperlimit != null && tpDetailedData.txfrequpperlimit.equals("0")) {
			freqUpperLimit = "N/A";
		} 

		if (tpDetailedData.txfreqlowlimit != null && tpDetailedData.txfreqlowlimit.equals("0")) {
			freqLowLimit  = "N/A";
		}

		OtnConnectionPortTP connPort = OtnConnectionPortTP.create();
		connPort.setClassName("connectionTP");
		connPort.setLabel(tpDisplayLabel);
		connPort.setGuiLabel(tpDisplayLabel);
		connPort.setId(count);
		// The key combines the possibly suffixed name with the id, for example "DSR-1-3-T2.1/-1".
		connPort.setKey(tpName+"/"+tpDetailedData.getTpId());
		connPort.setportId(tpDetailedData.getTpId());
		connPort.setPortName(tpName);
		connPort.setRate(tpRateString);
		connPort.setType(tpType); 

		connPort.setCardName(tpDetailedData.cardName);
		connPort.setAvailability(tpAvailability);
		connPort.setDirection(tpDetailedData.getDirection());
		connPort.setFrequency(tpDetailedData.getFrequency());
		connPort.setRxFrequency(tpDetailedData.getFrequencyRx());
		connPort.setTimeslot(tpDetailedData.getTimeSlotNum());
		connPort.setAlarmState(tpDetailedData.getAlarmedState());
		connPort.setPortGrpMode(tpDetailedData.getPortGrpMode());
		connPort.setOprMode(tpDetailedData.getOprMode());
		connPort.setFrequencyType(tpDetailedData.getFrequencyType());
		connPort.setLayerRate(tpDetailedData.getLayerRate());
		connPort.setNodeName(tpDetailedData.nodeName);
		connPort.setFrequencyBand(tpDetailedData.getFrequencyBand());
		connPort.setTxfreqlowlimit(freqLowLimit);
		connPort.setTxfrequpperlimit(freqUpperLimit);
		connPort.setOdukPort(tpDetailedData.getOdukPort());
		connPort.setOdukrate(tpDetailedData.getOdukrate());
		connPort.setSupportedBand(tpDetailedData.getSupportedBand());
		connPort.setSoftwareVersion(tpDetailedData.getNeSoftwareVersion());
		connPort.setNeModel(tpDetailedData.getNeModel());
		connPort.setCapability(tpDetailedData.getCapability());

				
		// The port string is "<NE name>/<display label>", except for the Y-cable entry, which
		// shows the label alone.
		StringBuilder sb = new StringBuilder();
		if(tpDetailedData.getTpName() != null && !tpDetailedData.getTpName().equals(YCABLE)) {
			sb.append(tpDetailedData.getNeName());
			sb.append("/");
		}
		sb.append(tpDisplayLabel);

		connPort.setPort(sb.toString());
		connPort.setNeId(tpDetailedData.getNeId());
		connPort.setNeName(tpDetailedData.getNeName());
		connPort.setPtpName(ptpName);
		connPort.setPtpId(tpDetailedData.getPtpId());
		connPort.setPtpRate(ptpRateString);
		// A usable container overrides the PTP rate, except the literal "n/a" in any case.
		if(container != null && container.trim().length() > 0 && !container.equalsIgnoreCase("n/a")) {
			connPort.setPtpRate(container);
		}
		
		// Connection details are set only when the id, rate and name lists are all non-empty, and
		// only from their first elements.
		if(tpDetailedData.getCorrelatedConnIds() == null || tpDetailedData.getCorrelatedConnIds().size() <= 0  || 
				tpDetailedData.getCorrelatedRates() == null || tpDetailedData.getCorrelatedRates().size() <= 0 ||
				tpDetailedData.getCorrelatedConnNames() == null || tpDetailedData.getCorrelatedConnNames().size() <= 0) {
			
		}else{
			connPort.setConnectionId(tpDetailedData.getCorrelatedConnIds().get(0));
			connPort.setConnectionName(tpDetailedData.getCorrelatedConnNames().get(0));
			Wdm_LayerRate connLayerRate = Wdm_LayerRate.from_int(tpDetailedData.getCorrelatedRates().get(0));
			if (connLayerRate != null) {            
				connPort.setConnectionRate(connLayerRate.toExternalString());
			}
			
		}
		
		// An empty card name lets the selection code call startsWith and equals without null
		// checks.
		if(connPort.cardName == null) {connPort.cardName = "";}

		// A missing supported band becomes "N/A".
		if(connPort.getSupportedBand() == null) {
			 connPort.setSupportedBand("N/A");
		}

		return connPort;
	}

	/**
	 * Copies the listed fields through getters and setters; broadcast is copied only when
	 * non-null. The caller then replaces name, labels, key, id, portId and port string.
	 */
	private static OtnConnectionPortTP cloneOtnConnectionPortTP(OtnConnectionPortTP original) {
		if (original == null) {
			return null;
		}
		
		OtnConnectionPortTP clone = OtnConnectionPortTP.create();
		clone.setClassName(original.getClassName());
		clone.setLabel(original.getLabel());
		clone.setGuiLabel(original.getGuiLabel());
		clone.setKey(original.getKey()); // Will be updated later
		clone.setId(original.getId()); // Will be updated later
		clone.setNeId(original.getNeId());
		clone.setNeName(original.getNeName());
		clone.setNeLabel(original.getNeLabel());
		clone.setNeModel(original.getNeModel());
		clone.setNodeName(original.getNodeName());
		clone.setportId(original.getportId());
		clone.setPortName(original.getPortName());
		clone.setRate(original.getRate());
		clone.setType(original.getType());
		clone.setCardName(original.getCardName());
		clone.setAvailability(original.getAvailability());
		clone.setFrequency(original.getFrequency());
		clone.setRxFrequency(original.getRxFrequency());
		clone.setOprMode(original.getOprMode());
		clone.setFrequencyType(original.getFrequencyType());
		clone.setSupportedBand(original.getSupportedBand());
		if (original.broadcast != null) {
			clone.broadcast = original.broadcast;
		}
		clone.setLayerRate(original.getLayerRate());
		clone.setTxfrequpperlimit(original.getTxfrequpperlimit());
		clone.setTxfreqlowlimit(original.getTxfreqlowlimit());
		clone.setDirection(original.getDirection());
		clone.setTimeslot(original.getTimeslot());
		clone.setAlarmState(original.getAlarmState());
		clone.setPtpId(original.getPtpId());
		clone.setPtpName(original.getPtpName());
		clone.setPtpRate(original.getPtpRate());
		clone.setConnectionId(original.getConnectionId());
		clone.setConnectionName(original.getConnectionName());
		clone.setConnectionRate(original.getConnectionRate());
		clone.setCapability(original.getCapability());
		clone.setPort(original.getPort());
		clone.setPortGrpMode(original.getPortGrpMode());
		clone.setOdukPort(original.getOdukPort());
		clone.setFrequencyBand(original.getFrequencyBand());
		clone.setOdukrate(original.getOdukrate());
		clone.setSoftwareVersion(original.getSoftwareVersion());
		
		return clone;
	}

	/**
	 * Null, "false", "n/a" and "NA" in any case are invalid; an empty string is not, so callers
	 * also check isNotBlank.
	 */
	public static boolean isInvalidContainer(String c){
		if(c == null || c.equalsIgnoreCase("false") || c.equalsIgnoreCase("n/a") || c.equalsIgnoreCase("NA"))
			return true;
		return false;
	} 

	/**
	 * With no model, the model-based Y-cable exemption never applies.
	 */
	public static boolean isUserRequestForPhysicalPort(TPBrowserRequest filter) {
		return isUserRequestForPhysicalPort(filter, null);
	}

    /**
     * Y-cable requests on the tested model prefixes are non-physical; otherwise the rate decides:
     * "OTS" or anything starting with "OS" is physical, so does any Y-cable or OPSB request, while
     * "OTU4" is not.
     */
    public static boolean isUserRequestForPhysicalPort(TPBrowserRequest filter, String model) {
    	if (model != null && (model.startsWith("1830ONE") || model.startsWith("LM1")) && filter.isYcable()) {
    		return false;
    	} else {
    		return (filter.getRate().equalsIgnoreCase("OS") || 
					filter.getRate().equalsIgnoreCase("OTS") || filter.getRate().startsWith("OS") ||
					filter.isYcable() ||
					filter.isOPSB());
    	}
    } 

    /**
     * A null supported band throws inside the try and ends as a logged false.
     */
    public static boolean isBandSupported(OtnConnectionPortTP tpx) {
    	String suppBand = tpx.getSupportedBand();
    	try {
    		return (suppBand.equalsIgnoreCase("L"))? true: false;
    	} catch (Exception e) {
    		log.info("Exception in retrieving BandDrivenPluggableModule : ");
    		e.printStackTrace();        
    	}      
    	return false;
    }

    /**
     * Asks the CCS wrapper about the port's PTP id; any failure, including a missing wrapper,
     * gives 0, which the selection treats as a port that may be added.
     */
    public static int checkFlexClientPortAvailability(OtnConnectionPortTP tpx) {
    	int isTpAvailable = 0;
    	try {
    		isTpAvailable = getCcsWrapper().checkFlexClientPortAvailability(tpx.getPtpId());     
    	} catch (Exception e) {  
    		e.printStackTrace(); 
    	}
    	log.info("retrieving checkFlexClientPortAvailability : "+ isTpAvailable);
    	return isTpAvailable;
    }

    /**
     * Uses the CardUtility singleton; a null port or card name counts as not L-band.
     */
    public static boolean isLBandCard(OtnConnectionPortTP tpx){
		boolean isLBand = false;

		if(tpx != null && tpx.cardName != null){
			isLBand = CardUtility.getInstance().isLBandSupportedCard(tpx.cardName);
		}

		return isLBand;
	}
    
    /**
     * Matches the ENE card name exactly and case-sensitively.
     */
    public static boolean isEne(TPDetailedData tpx) {
    	if(tpx != null && tpx.cardName != null && tpx.cardName.equals("BBOX")){
    		return true;
    	}
    	return false;
    }

	/**
	 * Compares the NE model case-insensitively with NetconfNE; TPs that match keep their own
	 * availability in the PTP passes and their layer-rate-0 entries.
	 */
	public static boolean isNetconfNE(TPDetailedData tpx) {
		if (tpx != null && tpx.neModel != null && tpx.neModel.equalsIgnoreCase("NetconfNE")){
			return true;
		}
		return false;
	}
		
    //BBOX TPs with layer rate 200 or 0
	public static boolean isEneDSRWithOduTPName(TPDetailedData tpx) {
		// A non-null TP name is required because the name is the map key that isEneOdu TPs are
		// checked against.
		if(tpx != null && tpx.getTpName() != null && tpx.layerRate == 200 && tpx.cardName != null && tpx.cardName.equals("BBOX")){
			return true;
		} else if(tpx != null && tpx.getTpName() != null && tpx.layerRate == 0 && tpx.cardName != null && tpx.cardName.equals("BBOX")) { //in case of ENE DSR CHM cards layerrate can be 0
			return true;
		}
		return false;
	}
	
	public static boolean isEneOdu(TPDetailedData tpx) {
		// The strict > 200 differs from isEneDSR: a TP at layer rate 200 is DSR but not ODU, while
		// one at 230 is both.
		if(tpx != null && tpx.layerRate > 200 && tpx.getTpName() != null && tpx.cardName != null && tpx.cardName.equals("BBOX")){
			return true;
		}
		return false;
	}
	
	// BBOX TPs with layer rate 200 or above
    public static boolean isEneDSR(TPDetailedData tpx) {
    	// Used to exempt ENE TPs from both PTP availability passes.
    	if(tpx != null && tpx.layerRate >= 200 && tpx.getTpName() != null && tpx.cardName != null && tpx.cardName.equals("BBOX")){
			return true;
		}
		return false;
	}
    
    public static boolean isRateDSR(String rate) {
    	// Null counts as DSR; "OCH" is DSR, while "OTSIGTunnel" is not because it starts with OTS.
    	if(rate != null && (rate.startsWith("OS") || rate.startsWith("OTS") ||
        		rate.startsWith("ODU") || rate.startsWith("OTU"))) {
    		return false;
    	}
    	return true;
    }

  //remove ADD4 ports.
	public static boolean isADD4Card(TPDetailedData tpx, TPBrowserRequest filter) {
		// Only OTSIGTunnel requests are affected; a TP qualifies through one of the listed name
		// prefixes or through its card's capability service.
		if(tpx.getTpName()!=null && 
				((tpx.getTpName().startsWith("PORT") ||	tpx.getTpName().startsWith("OTUC2S-") || tpx.getTpName().startsWith("OTU4s-")||
				tpx.getTpName().startsWith("S2AD200")|| tpx.getTpName().startsWith("2UC400")|| tpx.getTpName().startsWith("2UX200")
				|| tpx.getTpName().startsWith("S13X100")|| tpx.getTpName().startsWith("4UC400")|| tpx.getTpName().startsWith("S5AD400")))
				&& filter.getRate().equalsIgnoreCase("OTSIGTunnel"))
			return true;

		// A capability service is created per TP through the factory singleton; a null service
		// does not mark the TP.
		CardCapabilityGuiServicesFactory factory = CardCapabilityGuiServicesFactoryImpl.getInstance();
		CardCapabilityGuiServices ccs = factory.create(tpx);
		if(ccs!=null && ccs.isCardCapabilitySupported() && filter.getRate().equalsIgnoreCase("OTSIGTunnel"))
			return true;

		return false;
	}
	
	// filter add ports at os layer rate for in case of other vendor aliens
	public static boolean filterOsADTPortsForAliens(TPDetailedData tpx,
			TPBrowserRequest filter) {

		// In the first filter, cardName is already known to be non-null before this call; a true
		// result keeps OTS ports of the listed cards for OCH requests.
		if(tpx.getTpName()!=null && tpx.eRate.equalsIgnoreCase("OTS") && filter.getRate().equalsIgnoreCase("OCH") &&
				 (tpx.cardName.equalsIgnoreCase("IROADM9R") || tpx.cardName.equalsIgnoreCase("MLFSB")
                || tpx.cardName.equalsIgnoreCase("IR32") 
                || tpx.cardName.equalsIgnoreCase("IR9") 
                || tpx.cardName.equalsIgnoreCase("IR9LP") 
                || tpx.cardName.equalsIgnoreCase("IR20") 
                || tpx.cardName.equalsIgnoreCase("IR20LP") 
                || tpx.cardName.equalsIgnoreCase("IR4"))) 
				return true;
		
		return false;
	}
	/**
	 * True only for the ODU1 to ODU4 prefixes, so ODU0 and ODUflex give false, as does null.
	 */
	public static boolean isRateODU(String rate) {
		if(rate != null && (rate.startsWith("ODU1") || rate.startsWith("ODU2") ||
				rate.startsWith("ODU3") || rate.startsWith("ODU4"))) {
			return true;
		}

		return false;
	}

	/**
	 * Blank or missing card names are false; otherwise the RAGUIInfo singleton decides.
	 */
	public static boolean isOcsCard(OtnConnectionPortTP tpx){
		if(tpx != null && tpx.getCardName() != null && tpx.getCardName().trim().length() != 0){
			RAGUIInfo ra = RAGUIInfo.getInstance();
			return ra.isOcsCardname(tpx.getCardName());
		}
		return false;
		
	}
	
	/**
	 * Case-insensitive family match: "ODU2E" with "odu2" is true, "ODU2" with "ODU4" is false, and
	 * either argument null gives false.
	 */
	public static boolean isCompatibleRate(String rate, String rate2) {
		if (rate2 == null || rate == null) {
			return false;
		}

		if (rate.toLowerCase().startsWith("odu2") && rate2.toLowerCase().startsWith("odu2")) {
			return true;
		}

		if (rate.toLowerCase().startsWith("odu3") && rate2.toLowerCase().startsWith("odu3")) {
			return true;
		}

		if (rate.toLowerCase().startsWith("odu4") && rate2.toLowerCase().startsWith("odu4")) {
			return true;
		}

		if (rate.toLowerCase().startsWith("100gbe") && rate2.toLowerCase().startsWith("100gbe")) {
			return true;
		}

		return false;

	}
	
	/**
	 * Removes the first sortlist entry whose NE/port/layer rate key equals the given aid.
	 */
	private static void removeAidFromSortlist(SortedAidArrayList sortlist, String aid) {
		// Rebuilds each entry's NE/port/layer-rate key the same way the aid was built and removes
		// only the first match, so at most one entry leaves per call.
		for (int i = 0; i < sortlist.size(); i++) {
			OtnConnectionPortTP existingConn = (OtnConnectionPortTP) sortlist.get(i);
			if (existingConn != null) {
				StringBuilder existingAid = new StringBuilder(100);
				existingAid.append(existingConn.getNeName());
				existingAid.append("/");
				existingAid.append(existingConn.getPortName());
				existingAid.append("/");
				existingAid.append(existingConn.getLayerRate());
				
				if (aid.equals(existingAid.toString())) {
					sortlist.remove(i);
					log.debug("Removed aid from sortlist due to availability 1: {}", aid);
					break;
				}
			}
		}
	}

	
}
