/*
 * Turns the transmission parameters chosen in the GUI or API for a connection's two end points
 * into the parameter objects sent to the network elements. getPotentialTxParameters picks a per-NE
 * implementation for each end point through getNeTxParamsImpl, gathers each end's parameter
 * definitions and merges them by label. During setup, addAllPotentialTransmissionParameters fills
 * those definitions with the current values. On provisioning, updateTxDataWithOtnEditableTableData
 * validates the user's values and rebuilds the list keyed by "name/rate". The Provisionable is the
 * shared state: both entry points read its transmission parameters and replace them with a new
 * list, and validation failures surface as RuntimeException or OtnTxInvalidValueException carrying
 * an i18n message key.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParam_ODUkPayloadType;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.exception.OtnTxInvalidValueException;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.google.common.primitives.UnsignedInteger;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.common.GenericOtnSncUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Covers the raw ArrayList<Object> lists that Provisionable hands out and accepts for transmission
 * parameters.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NeTxParamsImpl_Mapper {
	
	// Shared by all methods; most of them build a trace in a StringBuilder and log it once at the
	// end, at debug level.
	static final Logger log = LoggerFactory.getLogger(NeTxParamsImpl_Mapper.class);
	
	// Passed to NeTxParameterFactory in place of the parameter's own name when a payloadType
	// parameter has a value list, so that value list's conversion applies.
	public final static String ODUK_PAYLOAD = "ODUkpayloadType";
	
	// Card names for which a changed mappingmode is refused on modify when an ODUk cross-connect
	// exists. They are matched by exact equality through List.contains, unlike the substring card
	// checks elsewhere in this class.
	private static final List<String> unsupportedCardMappingMode = Arrays.asList("16P200", "8P20", "8P20B", "S13X100E", "S13X100L", "S13X100R", "12P120", "20P200");
	
	/**
	 * Apply the latest Transmission Parameters from the GUI that will be sent
	 * down to the NEs. Calling this would add to each potential parameter the
	 * current value selected in the GUI that the user wishes to set.
	 */
	@SuppressWarnings("unchecked")
	public static void updateTxDataWithOtnEditableTableData(Provisionable p) {
		// Collects counts and the chosen key=value pairs; it is logged at debug level after the
		// final list is set on p.
		StringBuilder dbg = new StringBuilder(500);
		// Keeps the potential signalType definition from the first pass; it is used later for the
		// trace and the ASON signal type check.
		NeTxParameter signaltype_param = null;

		dbg.append("updateTxDataWithOtnEditableTableData: ");

		// create a map of all the potential parameters for the provisionable end points
		List<NeTxParameter> potentialList = getPotentialTxParameters(p);
		// A parameter is identified by "name/rate", e.g. fectype with rate "0" gives "fectype/0";
		// a later entry with the same key overwrites an earlier one. currentParameterMap uses the
		// same key format, so entries from both passes replace each other.
		Map<String, NeTxParameter> potentialParameterMap = new HashMap<String, NeTxParameter>();
		for (NeTxParameter txparam : potentialList) {
			StringBuilder key = new StringBuilder(100);
			key.append(txparam.getName());
			key.append("/");
			key.append(txparam.getRate());
			potentialParameterMap.put(key.toString(), txparam);
		}
		dbg.append("potentialParams(");
		dbg.append(potentialParameterMap.size());
		dbg.append(") ");

		// create a list of the values returned by the NE for current/ntwk values
		@SuppressWarnings("unchecked")
		ArrayList<Object> returnedParameterList = p.getTransmissionParameters();
		dbg.append("returnedParams(");
		dbg.append(returnedParameterList.size());
		dbg.append(") ");

		// create a map of the current transmission parameters
		TransmissionParamConfigurationImpl txparams = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		AsonConfigurationImpl asonparams = new AsonConfigurationImpl(p.getAsonParameters());

		// create a map to save the parameters we actually want to send to the NE
		Map<String, NeTxParameter> currentParameterMap = new HashMap<String, NeTxParameter>();

		// now loop thru the potential list of NE parameters and apply the latest values from the GUI
		for (Object obj : potentialList) {
			if (obj instanceof NeTxParameter) {
				NeTxParameter txp = (NeTxParameter) obj;
				String name = txp.getName();

				if (name.equalsIgnoreCase("signalType")) {
					signaltype_param = new NeTxParameter();
					signaltype_param = txp;
				}

				// find the value to be applied to the NE
				String value = findValueOrMappedValueforReturnedTransmissionParam(txp, returnedParameterList);

				// hidden parameters always take the potential value
				if (txp.isHidden()) {
					dbg.append(name + " doesnt have any value. Update with the potential value =").append(txp.getValue());
					value = txp.getValue();
				}
				log.trace("Operation modify={}, Param Name={}, Param Value={}, value={}", p.isModifyParam(), txp.getName() , txp.getValue(), value);
				// ssfDelayTimer must parse as an integer, be a multiple of 10 and not exceed the
				// definition's max; when the max is 2500 or 3100 it must also be a multiple of
				// 100. For example, with max 2500, 250 is rejected and 300 passes. Any parse
				// failure, or a missing definition, is caught and reported with the same key.
				if (isValidTxParameterValue(value) && txp.getName().equals("ssfDelayTimer")) {
					NeTxParameter param = findNeTxParameterByLabel(txp.getLabel(), potentialList);
					try {
						if ((Integer.parseInt(value.trim()) % 10) == 0 && (Integer.parseInt(param.getMaxVal()) >= Integer.parseInt(value.trim())) && (Integer.parseInt(param.getMinVal()) <= Integer.parseInt(txp.getValue().trim()))) {
							// Validation passed
							if ((Integer.parseInt(param.getMaxVal()) == 2500 || Integer.parseInt(param.getMaxVal()) == 3100) && (Integer.parseInt(value.trim()) % 100) != 0) {
								throw new Exception();
							}
						} else {
							throw new Exception();
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_SSFDELAYTIMER");
					}
				}
				// CsfDelayTimer follows the same multiple-of-10 and max rules as ssfDelayTimer,
				// without the extra 100 step.
				if (isValidTxParameterValue(value) && txp.getName().equals("CsfDelayTimer")) {
					NeTxParameter param = findNeTxParameterByLabel(txp.getLabel(), potentialList);
					try {
						if ((Integer.parseInt(value.trim()) % 10) == 0 && (Integer.parseInt(param.getMaxVal()) >= Integer.parseInt(value.trim())) && (Integer.parseInt(param.getMinVal()) <= Integer.parseInt(txp.getValue().trim()))) {
							// Validation passed
						} else {
							throw new Exception();
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_CSFDELAYTIMER");
					}
				}

				// verify DHT value: multiple of 10 within [min, max] when max is 2550, else stepped values up to 2500
				if (isValidTxParameterValue(value) && txp.getName().equals("ClientPortHoldoffTimer")) {
					NeTxParameter param = findNeTxParameterByLabel(txp.getLabel(), potentialList);
					Integer maxVal = Integer.parseInt(param.getMaxVal());
					log.debug("+++ printing maxValue :{}", maxVal);
					if (maxVal == 2550) {
						try {
							if ((Integer.parseInt(value.trim()) % 10) == 0 && (Integer.parseInt(param.getMaxVal()) >= Integer.parseInt(value.trim())) && (Integer.parseInt(param.getMinVal()) <= Integer.parseInt(value.trim()))) {
								// Validation passed
							} else {
								throw new Exception();
							}
						} catch (Exception e) {
							throw new RuntimeException("OTN_I18N_E_TXPARAM_CLIENTPORTHOLDOFFTIMER");
						}
					} 
					else 
					{
						// Runs only when the definition's own value is sendable. Steps: 0–10 must
						// be even, 10–100 a multiple of 10, 100–2500 a multiple of 100. For
						// example 6, 40 and 300 pass, while 7, 45 and 350 fail; the boundaries 10
						// and 100 satisfy both neighbouring ranges.
						if(isValidTxParameterValue(txp.getValue()) && txp.getName().equals("ClientPortHoldoffTimer"))
						{
							try 
							{
								int valueToValidate = Integer.parseInt(value.trim());
								
								if(valueToValidate > 2500) {
									throw new RuntimeException("OTN_I18N_E_TXPARAM_CLIENTPORTHOLDOFFTIMER");					
								}
								if(valueToValidate<Integer.parseInt(param.getMinVal())){
									throw new RuntimeException("OTN_I18N_E_TXPARAM_CLIENTPORTHOLDOFFTIMER");					
								}
								if(valueToValidate>=0  && valueToValidate<=10 && valueToValidate%2!=0){
									throw new RuntimeException("OTN_I18N_E_TXPARAM_CLIENTPORTHOLDOFFTIMER");					
								}
								if(valueToValidate>=10 && valueToValidate<=100 && valueToValidate%10!=0){
									throw new RuntimeException("OTN_I18N_E_TXPARAM_CLIENTPORTHOLDOFFTIMER");					
								}
								if(valueToValidate>=100 && valueToValidate<=2500 && valueToValidate%100!=0){
									throw new RuntimeException("OTN_I18N_E_TXPARAM_CLIENTPORTHOLDOFFTIMER");					
								} 
							}
							catch(Exception E)
							{
									throw new RuntimeException("OTN_I18N_E_TXPARAM_CLIENTPORTHOLDOFFTIMER");					
							}
							}
					}
				}

				// Both the definition's value and the chosen value must be even numbers from 8 to
				// 60, as tested by isValidASEHoldOffTimer; a non-numeric value is reported with
				// the same key.
				if (isValidTxParameterValue(value) && isValidTxParameterValue(txp.getValue()) && txp.getName().equals("ASEHoldOffTimer")) {
					NeTxParameter param = findNeTxParameterByLabel(txp.getLabel(), potentialList);
					try {
						int valueToValidate;
						int valueToValidate1;

						valueToValidate = Integer.parseInt(txp.getValue().trim());
						valueToValidate1 = Integer.parseInt(value.trim());

						if (isValidASEHoldOffTimer(valueToValidate) == false) {
							throw new RuntimeException("OTN_I18N_E_TXPARAM_ASEHOLDOFFTIMER");
						} else if (isValidASEHoldOffTimer(valueToValidate1) == false) {
							throw new RuntimeException("OTN_I18N_E_TXPARAM_ASEHOLDOFFTIMER");
						}

					} catch (NumberFormatException e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_ASEHOLDOFFTIMER");
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_ASEHOLDOFFTIMER");
					}

				}

				/* SP-QPSK encoding mode on D5X500/2UC400 cards is rejected when
				 * "Phase Encoding" is Differential */
				if (((p.getTP_A1().cardName != null) && (p.getTP_A1().cardName.contains("D5X500") || p.getTP_A1().cardName.contains("2UC400"))) 
						|| ((p.getTP_Z1().cardName != null) && (p.getTP_Z1().cardName.contains("D5X500") || p.getTP_Z1().cardName.contains("2UC400")))) 
				{
					// Applies only when either end's card name contains one of the listed names,
					// found by substring. Both getTP_A1 and getTP_Z1 are dereferenced there, so
					// both end points must be set. Encoding SP-QPSK is refused when phase encoding
					// is Differential; a null phase encoding passes.
					if (isValidTxParameterValue(txparams.getEncodingMode()) && (txp.getName().equals("Encoding")) && (value != null && value.equalsIgnoreCase("SP-QPSK"))) 
					{
						try {
							if ((txparams.getPhaseEncoding() != null) && ( txparams.getPhaseEncoding().equalsIgnoreCase("Differential"))) 
							{
								throw new Exception();
							}
						} 
						catch (Exception e) 
						{
							throw new RuntimeException("OTN_I18N_E_TXPARAM_EMode_PhaseEncoding");
						}
					}
				}


				// Card names are matched by substring on either end. The fectype rule below
				// applies only to create operations that are not ASON routed.
				if ((p.getTP_A1().cardName != null && (p.getTP_A1().cardName.contains("S2AD200") || p.getTP_A1().cardName.contains("DA2C4") || p.getTP_A1().cardName.contains("DA2C4E")))
						|| (p.getTP_Z1().cardName != null && (p.getTP_Z1().cardName.contains("S2AD200") || p.getTP_Z1().cardName.contains("DA2C4") || p.getTP_Z1().cardName.contains("DA2C4E")))) {
					/*
					 * On create of a non ASON routed connection, SDFEC-ACC needs Absolute
					 * phase encoding and any other FEC mode needs Differential.
					 */
					if(p.isCreateOperation() && !asonparams.isAsonRouted() && (txp.getName().equals("fectype"))) {
						// Any FEC mode other than SDFEC-ACC needs Differential phase encoding, and
						// SDFEC-ACC needs Absolute. A null phase encoding passes both checks, and
						// a null value skips both.
						if((value != null && !value.equalsIgnoreCase("SDFEC-ACC")))
						{
							try {
								if (txparams.getPhaseEncoding() != null && !txparams.getPhaseEncoding().equalsIgnoreCase("Differential")) {
									throw new Exception();
								}
							} catch (Exception e) {
								throw new RuntimeException("OTN_I18N_E_TXPARAM_FecMode_Phaseencoding_Diff");
							}
						}else if((value != null && value.equalsIgnoreCase("SDFEC-ACC")))
						{
							try {
								if (txparams.getPhaseEncoding() != null && !txparams.getPhaseEncoding().equalsIgnoreCase("Absolute")) {
									throw new Exception();
								}
							} catch (Exception e) {
								throw new RuntimeException("OTN_I18N_E_TXPARAM_FecMode_Phaseencoding_Absolute");
							}
						}
					}
				}

				/* fectype [FEC Mode] parameter validation */

				StringBuilder fdbg = new StringBuilder(1000);
				fdbg.append("NeTxParamsImpl_Mapper.updateTxDataWithOtnEditableTableData() ");

				// An empty value list means merge found no FEC modes common to both ends, because
				// addCommonValues yields "" for an empty intersection. This is an error only when
				// both end points have non-empty card names; otherwise the check passes silently.
				if (txp.getName().equals("fectype")) {

					try {
						// no shared FEC mode values between the end points
						if (txp.getValueList() == null || txp.getValueList().equalsIgnoreCase("")) {

							TPData tp1 = p.getTP_A1();
							TPData tp2 = p.getTP_Z1();

							if (tp1 != null && tp2 != null) {
								//only if both end points are not null
								if (tp1.getCardName() != null && tp2.getCardName() != null
										&& !tp1.getCardName().equalsIgnoreCase("") && !tp2.getCardName().equalsIgnoreCase("")) {
									fdbg.append("** no shared FEC Mode values between end points ");
									fdbg.append("[OTN_I18N_E_TXPARAM_EMode_FecType]: ");
									fdbg.append(" ");
									fdbg.append(tp1.tpName);
									fdbg.append("/");
									fdbg.append(tp1.effectiveRate);
									fdbg.append("/ ");
									fdbg.append(tp1.cardName);
									fdbg.append(" and ");
									fdbg.append(tp2.tpName);
									fdbg.append("/");
									fdbg.append(tp2.effectiveRate);
									fdbg.append("/ ");
									fdbg.append(tp2.cardName);
									if (log.isErrorEnabled()) {
										log.error("{}", fdbg.toString());
									}

									throw new Exception();
								}
							}
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_EMode_FecType");
					}

					// the user's FEC mode must be one of the potential values
					try {
						// The chosen mode must equal one of the comma-separated entries exactly.
						// The match is case-sensitive and untrimmed, so with list "A,B", "a"
						// fails, and with list "A, B", "B" fails because the entry is " B".
						if (txp.getValueList() != null && !txp.getValueList().equalsIgnoreCase("") && (value != null && value.trim().length() != 0)) {

							String values = txp.getValueList();
							dbg.append("fecmode123 in potentialParam value list :");
							dbg.append(values);
							dbg.append("fecmode from user pick is  :");
							dbg.append(value);
							if (log.isErrorEnabled()) {
								log.error("{}", dbg.toString());
							}
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							String valArr[] = values.split(",");
							List<String> valList = Arrays.asList(valArr.clone());
							if (!valList.contains(value)) {
								throw new Exception();

							}
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_FECMode_Invalid");
					}
				}

				/*
				 * On create of an OTSiG tunnel trail, the channel width must be one of the potential values
				 */
				if (p.isCreateOperation() && txp.getName().equals("spectrumWidth") && isValidTxParameterValue(value) && p.isTrail() ) {
					if( Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel == p.getConnectionrate()) {
						try {
							log.debug("value= {}", value);
							value = NeTxParameterFactory.getValueForGUI(value, txp.getName());
							log.debug("value after conversion={}", value);
							log.debug(" valueList= {}", txp.getValueList());
							String values = txp.getValueList();
							String valArr[] = (values != null && !values.isEmpty()) ? values.split(",") : new String[0];
							List<String> valList = Arrays.asList(valArr.clone());
							if(!valList.contains(value)) {
								throw new Exception();												
							}
						} catch (Exception e) {
							throw new RuntimeException("INVALID_CHANNELWIDTH_SELECTED");
						}					
					}
				}

				// now find the corresponding potential parameter and set it if user modified it
				StringBuilder key = new StringBuilder(100);
				key.append(name);
				key.append("/");
				key.append(txp.getRate());
				NeTxParameter potential = potentialParameterMap.get(key.toString());
				if (potential != null) {
					// Read-only definitions are never set. The server-form conversion depends on
					// the name: payloadType with a value list uses ODUK_PAYLOAD, payloadType
					// without one uses the connection rate, and the two timers also get both ends'
					// card names. Names are compared case-insensitively.
					if (!potential.isReadonly() && isValidTxParameterValue(potential, value)) {
						dbg.append(key);
						dbg.append("=");
						dbg.append(value);
						dbg.append(" ");
						if (potential.getName().equalsIgnoreCase("payloadType") && potential.getValueList() != null) {
							potential.setValue(NeTxParameterFactory.getValueForServer(value, ODUK_PAYLOAD));
						} else if (potential.getName().equalsIgnoreCase("payloadType")) {
							potential.setValue(NeTxParameterFactory.getValueForServer(value, name, p.getConnectionrate()));
						} else if (potential.getName().equalsIgnoreCase("ClientPortHoldoffTimer")) {
							potential.setValue(NeTxParameterFactory.getValueForServer(value, name, p.getTP_A1().cardName, p.getTP_Z1().cardName));
						} else if ("ssfdelayTimer".equalsIgnoreCase(potential.getName())) {
							potential.setValue(NeTxParameterFactory.getValueForServer(value, name, p.getTP_A1().cardName, p.getTP_Z1().cardName));
						} else {
							potential.setValue(NeTxParameterFactory.getValueForServer(value, name));
						}

						// we need to weed out the potential parameter values that were not selected by the user
						currentParameterMap.put(key.toString(), potential);
					}
				}
			}
		}



		// now last thing to do it to loop thru the otnTable for signal degrade parameters and add to our currentParameterList
		// make sure user enabled the SignalDegrade

		List<OtnTxParam> otnTxTableList = p.getTxTableData();

		// Feeds the debug trace only.
		if (signaltype_param != null ) {
			dbg.append(" potential parameters for ");
			dbg.append(signaltype_param.getName());
			dbg.append("=");
			dbg.append(signaltype_param.getValueList());
			dbg.append("\n ");
			dbg.append("value from the GUI for signal type is ");
			dbg.append(txparams.getSignalType());
		}

		// On an ASON-routed terminated MRN tunnel at ODU2 with no sendable signal type, txparams
		// gets "10GbE". The EncapsulationMode and csf rules in the second pass read signal type
		// from txparams, so they see this value.
		if (asonparams.isAsonRouted()) {
			/* set 10GbE on a terminated MRN tunnel when the connection rate is ODU2 and no signal type is given */ 
			if (asonparams.isMrnTunnel() && asonparams.isTerminatedTunnel() && isValidTxParameterValue(txparams.getSignalType()) == false && p.getConnectionrate().equals(Wdm_LayerRate.Wdm_LayerRate_ODU2)) {
				txparams.setSignalType("10GbE");
			}

			// The signal type is refused only when it is not sendable, a signalType definition
			// exists and that definition's value list does not contain the value.
			if (txparams.getSignalType() != null) {
				if (isValidTxParameterValue(txparams.getSignalType()) == false && signaltype_param != null && !signaltype_param.getValueList().contains(txparams.getSignalType())) {
					throw new RuntimeException("OTN_I18N_E_TXPARAM_SIGNALTYPE");
				}
			}
		}


		// Second pass: walks the GUI table rows. After validation, each row is tied to a
		// definition by label and layer, and it can overwrite or remove what the first pass put in
		// currentParameterMap. A null or empty table skips this pass.
		if (CollectionUtils.isNotEmpty(otnTxTableList)) {
			dbg.append("otnTableSize(");
			dbg.append(otnTxTableList.size());
			dbg.append(") ");

			for (OtnTxParam txp : otnTxTableList) {

				/* Trail Trace Monitor cannot be set together with service reservation */
				if (p.getServiceReservation()) {
					// Any sendable TrailTraceMonitor value is refused while service reservation is
					// set.
					if (isValidTxParameterValue(txp.getValue()) && txp.getName().equals("TrailTraceMonitor")) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_TRAIL_TRACE_MISMATCH");
					}
				}

				/* If LaserState value is empty then it is removed from the parameters to send */
				if(txp.getName().equalsIgnoreCase("AEndLaserState")||txp.getName().equalsIgnoreCase("ZEndLaserState")) {
					NeTxParameter potentialParam = findNeTxParameterByLabelAndLayer(txp.getLabel(), txp.getProvisioningLayer(), potentialList);
					if(!isValidTxParameterValue(txp.getValue())) {
						NeTxParameter param=null;
						if(potentialParam!=null) {
							param=currentParameterMap.get(potentialParam.getName()+"/"+potentialParam.getRate());
						}
						if(param!=null) {
							currentParameterMap.remove(potentialParam.getName()+"/"+potentialParam.getRate());
						}
					}
				}
				if(!(TransmissionParamConfigurationImpl.is32BitTTI(txp.getName()) || TransmissionParamConfigurationImpl.is64BitTTI(txp.getName())) || txp.getOldValue()!=null) {
				}

				// when a trail trace value is filled and no expected Rx mode is given, use "16-byte string"
				int flag = 0;
				// If any of the four trail trace value rows has a definition and a sendable value,
				// an empty expected Rx mode is set to "16-byte string". Because the row itself is
				// changed, the mapping later in this iteration sends that default.
				if(txp.getName().equalsIgnoreCase("TrailTraceExpectedRxMode")) {
					//check the trail trace values of A to Z and Z to A directions
					for(OtnTxParam txp1 : otnTxTableList) {
						if(txp1.getName().equalsIgnoreCase("AEndTrailTraceActualTx") || txp1.getName().equalsIgnoreCase("ZEndTrailTraceActualTx") || txp1.getName().equalsIgnoreCase("AEndTrailTraceExpectedRx") || txp1.getName().equalsIgnoreCase("ZEndTrailTraceExpectedRx")) {
							NeTxParameter officialParam = findNeTxParameterByLabelAndLayer(txp1.getLabel(), txp1.getProvisioningLayer(), potentialList);
							//break if a trail trace value is filled
							if(officialParam!=null && isValidTxParameterValue(txp1.getValue())) {
								flag=1;
								break;
							}
						}
					}
					if(flag == 1) {
						if(!isValidTxParameterValue(txp.getValue())) {
							txp.setValue("16-byte string");
						}
					}
				}
				/*
				 * Idle is an illegal SSF delay value for ODU2e container
				 */

				if (p.isEthernetServiceRate() && (txp.getName().equalsIgnoreCase("AEndSsfdelayca") || txp.getName().equalsIgnoreCase("ZEndSsfdelayca"))) {
					// With an ODU2e container and a service rate value of 2, an Idle SSF delay on
					// either end is refused; a null row value also ends in this error, because the
					// exception is caught.
					if (txparams.getContainer() != null && (txparams.getContainer().equalsIgnoreCase("ODU2e") && p.getServicerate().value() == 2)) {
						try {
							if (txp.getValue().equalsIgnoreCase("Idle")) {
								throw new Exception();
							}

						} catch (Exception e) {
							throw new RuntimeException("OTN_I18N_E_TXPARAM_SSFDELAYCA");
						}
					}
				}

				/* degUcbIntvl value range 1 - 20 */
				if (txp.getName().equalsIgnoreCase("degUcbIntvl") && isValidTxParameterValue(txp.getValue())) {
					try {
						int value = Integer.parseInt(txp.getValue());
						if (value > 20 || value <= 0) {
							throw new Exception();
						}

					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_DEGUCBINTVL");
					}
				}

				// The value must equal one entry of the definition's comma-separated list, found
				// by label. A missing definition or value list ends in the same error.
				if (txp.getName().equalsIgnoreCase("brstperiod")) {
					log.trace("NEtxparams burstperiod " + txp.getValue());
					if (isValidTxParameterValue(txp.getValue())) {
						try {
							NeTxParameter param = findNeTxParameterByLabel(txp.getLabel(), potentialList);
							String values[] = param.getValueList().split(",");
							boolean validValue = false;
							Set<String> burstPeriodValues = new HashSet<String>(Arrays.asList(values));

							if (burstPeriodValues.contains(txp.getValue())) {
								validValue = true;
							}

							if (validValue == false) {
								throw new Exception();
							}
						} catch (Exception e) {
							throw new RuntimeException("OTN_I18N_E_TXPARAM_SIGNALDEGRADEPERIOD");
						}
					}
				}

				// Same rule as brstperiod, applied to the burst interval list.
				if (txp.getName().equalsIgnoreCase("brstintvl")) {
					log.trace("NEtxparams burstinterval " + txp.getValue());
					if (isValidTxParameterValue(txp.getValue())) {
						try {
							NeTxParameter param = findNeTxParameterByLabel(txp.getLabel(), potentialList);
							String values[] = param.getValueList().split(",");
							boolean validValue = false;
							Set<String> burstIntervalValues = new HashSet<String>(Arrays.asList(values));

							if (burstIntervalValues.contains(txp.getValue())) {
								validValue = true;
							}

							if (validValue == false) {
								throw new Exception();
							}
						} catch (Exception e) {
							throw new RuntimeException("OTN_I18N_E_TXPARAM_SIGNALDEGRADEINTVL");
						}
					}
				}

				/**
				 * TTI validation for 1830 GX NE
				 */
				TPData tpA1 =p.getTP_A1(); 
				// When NEResolver.is1830GX accepts the A end point, every listed trail trace row
				// must hold only printable ASCII. A null value fails that test and is refused.
				if(tpA1 != null) {
					if(NEResolver.is1830GX(tpA1)&&(txp.getName().equalsIgnoreCase("TrailTraceActualTx") || 
							txp.getName().equalsIgnoreCase("TrailTraceExpectedRx") || txp.getName().equalsIgnoreCase("TrailTraceActualDestTx")
							|| txp.getName().equalsIgnoreCase("TrailTraceExpectedDestRx") || txp.getName().equalsIgnoreCase("AZTrailTraceActualOsTx") || txp.getName().equalsIgnoreCase("ZATrailTraceActualOsTx"))) {
						String ttivalue = txp.getValue();
						if(!isPrintableAscii(ttivalue)) {
							throw new RuntimeException("OTN_I18N_E_INVALID_TTI");	
						}
					}
				}

				/* degUcbThr value range 1 - 20000 for OTU4/OTU4x2/ODU4 */	
				if (txp.getName().equalsIgnoreCase("degUcbThr") && (p.getConnectionrate().equals(Wdm_LayerRate.Wdm_LayerRate_OTU4) || p.getConnectionrate().equals(Wdm_LayerRate.Wdm_LayerRate_OTU4x2) || p.getConnectionrate().equals(Wdm_LayerRate.Wdm_LayerRate_ODU4)) && isValidTxParameterValue(txp.getValue())) {
					try {
						int value = Integer.parseInt(txp.getValue());
						if (value > 20000 || value <= 0) {
							throw new Exception();
						}

					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_DEGUCBTHR");
					}
				}

				// The value must lie inside the [min, max] of the definition found by label;
				// non-numeric bounds or a missing definition give the same error.
				if (txp.getName().equalsIgnoreCase("AlsWaitToRestart") && isValidTxParameterValue(txp.getValue())) {
					NeTxParameter param = findNeTxParameterByLabel(txp.getLabel(), potentialList);
					try {
						Integer.parseInt(txp.getValue());
						if (Integer.parseInt(param.getMinVal()) <= Integer.parseInt(txp.getValue().trim()) && Integer.parseInt(param.getMaxVal()) >= Integer.parseInt(txp.getValue().trim())) {
							//validation passed
						} else {
							throw new Exception();
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_LASERWAITTORESTART");
					}
				}

				// "Laser Off" for A-end SSD conflicts with an A-end laser state of "Laser On" or
				// of a use-NE-value setting. Only the first AEndLaserState row is examined.
				if (txp.getName().equalsIgnoreCase("AEndssd") && txp.getValue().equalsIgnoreCase("Laser Off")) {
					try {
						for (OtnTxParam txp1 : otnTxTableList) {
							if (txp1.getName().equalsIgnoreCase("AEndLaserState")) {
								if ((isValidTxParameterValue(txp1.getValue()) && txp1.getValue().equalsIgnoreCase("Laser On"))
										|| (txp1.getValue() != null && (txp1.getValue().equalsIgnoreCase("usenevalue") || txp1.getValue().equalsIgnoreCase("Use NE Value")))) {
									throw new Exception();
								}
								break;
							}
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_SSDCA");
					}
				}

				// Mirror of the A-end check, using the Z-end rows.
				if (txp.getName().equalsIgnoreCase("ZEndssd") && txp.getValue().equalsIgnoreCase("Laser Off")) {
					try {
						for (OtnTxParam txp1 : otnTxTableList) {
							if (txp1.getName().equalsIgnoreCase("ZEndLaserState")) {
								if ((isValidTxParameterValue(txp1.getValue()) && txp1.getValue().equalsIgnoreCase("Laser On"))
										|| (txp1.getValue() != null && (txp1.getValue().equalsIgnoreCase("usenevalue") || txp1.getValue().equalsIgnoreCase("Use NE Value")))) {
									throw new Exception();
								}
								break;
							}
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_SSDCA");
					}
				}

				// With an Ethernet service rate, an ODU2 container and a service rate value of 2,
				// an IDLE SSF delay on either end is refused if any EncapsulationMode row is
				// GFP-PPOS or GFP-PPOS-OLD.
				if (p.isEthernetServiceRate()) {
					if ((txp.getName().equalsIgnoreCase("AEndSsfdelayca") || txp.getName().equalsIgnoreCase("ZEndSsfdelayca"))) {
						if (txparams.getContainer() != null && txparams.getContainer().equalsIgnoreCase("ODU2")) {
							if ((isValidTxParameterValue(txp.getValue()) && txp.getValue().equalsIgnoreCase("IDLE") && p.getServicerate().value() == 2)) {
								try {
									for (OtnTxParam txp1 : otnTxTableList) {
										if (txp1.getName().equalsIgnoreCase("EncapsulationMode")) {
											if (isValidTxParameterValue(txp1.getValue()) && (txp1.getValue().equalsIgnoreCase("GFP-PPOS") || txp1.getValue().equalsIgnoreCase("GFP-PPOS-OLD"))) {
												throw new Exception();
											}
										}
									}
								} catch (Exception e) {
									throw new RuntimeException("OTN_I18N_E_TXPARAM_SSFDELAYCA2");
								}
							}
						}
					}
				}

				/* When creating ASON routed trail, do not update the encapsulation mode for any other signal type except 10Gbe */
				if (txp.getName().equalsIgnoreCase("EncapsulationMode") && asonparams.isAsonRouted()) {
					if (p.isTrail() && (txparams.getSignalType() == null || !txparams.getSignalType().equalsIgnoreCase("10Gbe"))) {
						// The continue skips every later check and the mapping for this row, so
						// this EncapsulationMode is not sent.
						continue;
					}
				}

				/* Frequency modification is supported only with exactly one Link connection constraint */
				if (txp.getName().equalsIgnoreCase("Frequency" ) &&  p.getintassociatednprtlid() < 0 ) {
					if(p.getOperation() != null && (p.getOperation().equalsIgnoreCase("modifyparam")) && !txp.getOldValue().equals(txp.getValue())) {
						RoutingConstraintConfigurationImpl rci = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());
						boolean throwException = false;

						if (rci.containsConnectionConstraints()) {
							if (rci.countConnectionType("Link") != 1) {
								throwException = true;
							}
						} else {
							throwException = true;
						}
						if (throwException ) {
							throw new RuntimeException("I18N_E_TXPARAM_FREQUENCY");
						}
					}
				}

				/*
				 * For CBRLAN encapsulation mode, ErroredFrameDropMode is not sent on create
				 * and is dropped on modify
				 * */
				if (txp.getName().equalsIgnoreCase("EncapsulationMode") && txp.getValue().contains("CBRLAN") ) {
					for (OtnTxParam txp1 : otnTxTableList) {
						if (txp1.getName().equalsIgnoreCase("ErroredFrameDropMode")) {
							NeTxParameter potentialParam = findNeTxParameterByLabelAndLayer(txp1.getLabel(), txp1.getProvisioningLayer(), potentialList);
							if (potentialParam != null) {
								if (p.isCreateOperation()) {
									txp1.setValue("Use NE Value");
									NeTxParameter param=currentParameterMap.get(potentialParam.getName()+"/"+potentialParam.getRate());
									if(param!=null) {
										currentParameterMap.remove(potentialParam.getName()+"/"+potentialParam.getRate());
									}
								} else {
									//on modify param a special string marks the value to be dropped
									potentialParam.setValue("DROP_DB_PARAMETER_VALUE");
									txp1.setValue("DROP_DB_PARAMETER_VALUE");
									currentParameterMap.put(potentialParam.getName() + "/" + potentialParam.getRate(), potentialParam);
								}
							}
						}
					}
				}

				if ((txp.getName().equalsIgnoreCase("AEndcsfprop")) || (txp.getName().equalsIgnoreCase("ZEndcsfprop")) || 
						(txp.getName().equalsIgnoreCase("AEndcsftype")) || (txp.getName().equalsIgnoreCase("ZEndcsftype"))) {
					log.debug("503 Container  = {}, Param  = {}, Value = {} , SignalType() = {}", txparams.getContainer(), txp.getName(), txp.getValue(), txparams.getSignalType());
					// The row is skipped, so it is not sent, when the signal type is set and is
					// neither 10Gbe nor Use NE Value, or when the container is non-empty and is
					// neither ODU2 nor ODUflex. For example, signal type "10Gbe" with container
					// "ODU4" is skipped.
					if ((txparams != null) && (txparams.getSignalType() != null) && (!txparams.getSignalType().equalsIgnoreCase("10Gbe") && !txparams.getSignalType().equalsIgnoreCase("Use NE Value")) ||
							((txparams != null) && (txparams.getContainer() != null) && !txparams.getContainer().isEmpty() &&
									(!txparams.getContainer().equalsIgnoreCase("ODU2") && !txparams.getContainer().equalsIgnoreCase("ODUflex")))) {
						continue;
					}
				}

				/*
				 * For a non GFP payload type, csfprop defaults to Forward when empty
				 * and csftype is set to Use NE Value.
				 */

				if (txp.getName().equalsIgnoreCase("payloadType")&& !txp.getValue().contains("GFP") && !txp.getValue().contains("5") && isValidTxParameterValue(txp.getValue())) {					
					for (OtnTxParam txp1: otnTxTableList)
					{
						if (txp1.getName().equalsIgnoreCase("AEndcsfprop") || txp1.getName().equalsIgnoreCase("ZEndcsfprop"))
						{
							if(!isValidTxParameterValue(txp1.getValue()))
							{
								txp1.setValue("Forward");
							}
						}
						if (txp1.getName().equalsIgnoreCase("AEndcsftype") || txp1.getName().equalsIgnoreCase("ZEndcsftype"))
						{
							txp1.setValue("Use NE Value");
						}
					}			
				}

				// numeric payload type must be within 0 - 255
				if (txp.getName() != null && (txp.getName().equalsIgnoreCase("payloadType") && isValidTxParameterValue(txp.getValue()))) {
					try {
						if (!NeTxParam_ODUkPayloadType.isApplicableODUkPayloadType(txp.getValue())) {
							Integer payloadVal = Integer.parseInt(txp.getValue());
							if (payloadVal < 0 || payloadVal > 255)
								throw new Exception();
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_PAYLOAD_INVALID");
					}
				}

				/******************hccsdt (HCC SysDowntime) valid values: 1-4294967295**********************/
				if (isValidTxParameterValue(txp.getValue()) && txp.getName().equalsIgnoreCase("hccsdt")) {
					try {
						// UnsignedInteger.valueOf throws for negative numbers, non-numeric text
						// and values above 4294967295; the zero check then removes 0, leaving 1 to
						// 4294967295.
						UnsignedInteger.valueOf(txp.getValue());
						if (Long.parseLong(txp.getValue()) == 0) {
							throw new Exception();
						}
					} catch (Exception e) {
						throw new RuntimeException("OTN_I18N_E_TXPARAM_HCCSDT");
					}
				}

				if (isValidTxParameterValue(txp.getValue()) && txp.getName().equals("brstthr")) {
					// Skipped when no definition matches label and layer. On the listed card,
					// found by substring on either end, only 1, 10, 100 or 1000 are allowed; that
					// exception carries the list and is rethrown unchanged. Any other failure
					// becomes the range error with the definition's bounds, or the no-range
					// variant when both bounds are null.
					NeTxParameter param = findNeTxParameterByLabelAndLayer(txp.getLabel(), txp.getProvisioningLayer(), potentialList);
					try {
						if (param != null) {

							if ((p.getTP_A1().cardName != null && p.getTP_A1().cardName.contains("OC2D12MS")) || (p.getTP_Z1().cardName != null && p.getTP_Z1().cardName.contains("OC2D12MS"))) {

								ArrayList<String> values = new ArrayList<String>(Arrays.asList("1", "10", "100", "1000"));
								if (!values.contains(txp.getValue().trim())) {
									throw new OtnTxInvalidValueException("OTN_I18N_E_TXPARAM_SDDETECTION_INVALID_VALUES", values.toString());
								}
							}

							if (Integer.parseInt(param.getMinVal()) <= Integer.parseInt(txp.getValue().trim()) && Integer.parseInt(param.getMaxVal()) >= Integer.parseInt(txp.getValue().trim())) {
								//validation passed
							} else {
								throw new Exception();
							}
						}
					} catch (OtnTxInvalidValueException e) {
						throw e;
					} catch (Exception e) {
						if (param.getMinVal() == null && param.getMaxVal() == null) {
							throw new OtnTxInvalidValueException("OTN_I18N_E_TXPARAM_SDDETECTION_INVALID_RANGE");
						}
						throw new OtnTxInvalidValueException("OTN_I18N_E_TXPARAM_SDDETECTION", param.getMinVal(), param.getMaxVal());
					}
				}
				/* If SignalFormat (EncodingMode) is SP-QPSK, cdprecomp value must be between -1900 and 1900. */
				if (isValidTxParameterValue(txp.getValue()) && txp.getName().equals("cdPreComp")) {
					// With SP-QPSK encoding, the value must be an integer from -1900 to 1900
					// inclusive.
					if (txparams.getEncodingMode() != null && txparams.getEncodingMode().equalsIgnoreCase("SP-QPSK")) {
						try {
							if (Integer.parseInt("-1900") <= Integer.parseInt(txp.getValue()) && Integer.parseInt("1900") >= Integer.parseInt(txp.getValue())) {
								//validation passed
							} else {
								throw new Exception();
							}
						} catch (Exception e) {
							throw new RuntimeException("OTN_I18N_E_TXPARAM_CDPRECOMP_RANGE");
						}
					}
				}
				/*
				 * A modified mappingmode is rejected on unsupported cards when an ODUk cross-connect is present
				 */
				log.trace("Operation modify={}, txp.getName()={}, txp.getValue()={}, oldvalue={}", p.isModifyParam(), txp.getName(), txp.getValue(), txp.getOldValue());
				// Checks run from cheapest to costliest: operation and name, then the service rate
				// list, then a stored-value lookup, and last the database search for an ODUk
				// cross-connect, which runs only for the listed cards.
				if (p.isModifyParam() && ("mappingmode".equals( txp.getName()) ) ) {
					if(isApplicableGPF23261SectionTrace(p)) {
						if (isValueModified(txp.getValue(), p, 423) ) {
							log.trace("MAPPINGMODE value has been modified. Hence checking whether card/connection supports it! ##A1 card={}, ##Z1 card={}", p.getTP_A1(),p.getTP_Z1());
							if((unsupportedCardMappingMode.contains(p.getTP_A1().cardName) || unsupportedCardMappingMode.contains(p.getTP_Z1().cardName)) && isOdukXCPresent(p)) {
								throw new RuntimeException("OTN_I18N_E_TXPARAM_MAPPINGMODE_UNMODIFIABLE");
							}
						}
					}
				}

				// now find the corresponding potential parameter and set it if user modified it
				NeTxParameter officialParam = findNeTxParameterByLabelAndLayer(txp.getLabel(), txp.getProvisioningLayer(), potentialList);		

				/* If the parameter value is empty then it is removed from the parameters to send */
				if (officialParam != null && currentParameterMap != null && officialParam.getName() != null && (!isValidTxParameterValue(officialParam.getValue())) && currentParameterMap.get(officialParam.getName()+"/"+officialParam.getRate())!=null) {
					currentParameterMap.remove(officialParam.getName()+"/"+officialParam.getRate());
				}

				// The row value goes through the same name-dependent server conversions as in the
				// first pass, and it replaces any first-pass entry under the same "name/rate" key.
				if (officialParam != null && isValidTxParameterValue(officialParam, txp.getValue())) {
					if (officialParam.getName().equalsIgnoreCase("payloadType") && officialParam.getValueList() != null) {
						officialParam.setValue(NeTxParameterFactory.getValueForServer(txp.getValue(), ODUK_PAYLOAD));
					} else if (officialParam.getName().equalsIgnoreCase("payloadType")) 
					{
						officialParam.setValue(NeTxParameterFactory.getValueForServer(txp.getValue(), officialParam.getName(), p.getConnectionrate()));
					} else if (officialParam.getName().equalsIgnoreCase("ClientPortHoldoffTimer")) {
						officialParam.setValue(NeTxParameterFactory.getValueForServer(txp.getValue(), officialParam.getName(), p.getTP_A1().cardName, p.getTP_Z1().cardName));
					}

					else if ("ssfdelaytimer".equalsIgnoreCase(officialParam.getName())){
						officialParam.setValue(NeTxParameterFactory.getValueForServer(txp.getValue(), officialParam.getName(), p.getTP_A1().cardName, p.getTP_Z1().cardName));
					}

					else {
						officialParam.setValue(NeTxParameterFactory.getValueForServer(txp.getValue(), officialParam.getName()));
					}

					StringBuilder key = new StringBuilder(100);
					key.append(officialParam.getName());
					key.append("/");
					key.append(officialParam.getRate());

					// we need to weed out the potential parameter values that were not selected by the user
					currentParameterMap.put(key.toString(), officialParam);

					dbg.append(key);
					dbg.append("=");
					dbg.append(officialParam.getValue());
					dbg.append(" ");
				}

			}
		}

		// now set the final transmission parameters to our provisionable object
		@SuppressWarnings("unchecked")
		ArrayList<Object> paramlist = new ArrayList<Object>();
		// The map values become p's whole new list, in HashMap iteration order, so no ordering can
		// be relied on.
		paramlist.addAll(currentParameterMap.values());
		p.setTransmissionParameters(paramlist);

		dbg.append("\nTxParams(");
		dbg.append(paramlist.size());
		dbg.append("): ");
		for (Object obj : paramlist) {
			if (obj instanceof NeTxParameter) {
				NeTxParameter txp = (NeTxParameter) obj;
				dbg.append(txp.getName());
				dbg.append("(");
				dbg.append(txp.getValue());
				dbg.append(")");
				// A rate of "0" is left out of the trace.
				if (txp.getRate() != null && !txp.getRate().equals("0")) {
					dbg.append("/");
					dbg.append(txp.getRate());
				}
				dbg.append(" ");
			}
		}

		if (log.isDebugEnabled()) {
			log.debug("{}", dbg.toString());
		}

	}

	/**
	 * During Setup, update provisionable with valid potential
	 * parameters with values filled up.
	 * 
	 * @param p
	 *            Provisionable object
	 */
	public static void addAllPotentialTransmissionParameters(Provisionable p) {

		// Built from p's current list; it supplies the NE-reported values and validations read
		// while filling the definitions.
		TransmissionParamConfigurationImpl tpci = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());

		// update provisionable with timeslot info we parsed out of the transmission parameters
		// before doing any other op
		updateTimeSlotsInProvisionable(tpci, p);

		// Called after the timeslots have been copied into p.
		List<NeTxParameter> list = getPotentialTxParameters(p);

		for (NeTxParameter tx : list) {
			// txparam is the NE-reported parameter whose network values are copied below. The
			// value lookup parses the rate as an integer, so a non-numeric rate throws here.
			NeTxParameter txparam = tpci.findParameter(tx.getName(), tx.rate());
			String value = tpci.getTransmissionParameterValue(tx.getName(), Integer.parseInt(tx.getRate()));
			// Non-blank NE values are converted to GUI form, using the same name-specific choices
			// as the server-side conversion in updateTxDataWithOtnEditableTableData.
			if (value != null && value.trim().length() > 0) {
				if (tx.getName().equalsIgnoreCase("payloadType") && tx.getValueList() != null) {
					tx.setValue(NeTxParameterFactory.getValueForGUI(value, ODUK_PAYLOAD));
				} else if (tx.getName().equalsIgnoreCase("payloadType")) {
					tx.setValue(NeTxParameterFactory.getValueForGUI(value, tx.getName(), p.getConnectionrate()));
				}
				else if (tx.getName().equalsIgnoreCase("ClientPortHoldoffTimer")) {
					tx.setValue(NeTxParameterFactory.getValueForGUI(value, tx.getName(), p.getTP_A1().cardName, p.getTP_Z1().cardName));
				}
				else if ("ssfDelayTimer".equalsIgnoreCase(tx.getName())){
					tx.setValue(NeTxParameterFactory.getValueForGUI(value, tx.getName(), p.getTP_A1().cardName, p.getTP_Z1().cardName));
				}

				else {
					tx.setValue(NeTxParameterFactory.getValueForGUI(value, tx.getName()));
				}
			}
			// With no value and a validation containing "enabled", the value is blanked and the
			// validation copied, so the filter and default steps below leave it empty.
			if ((value == null || value.length() == 0) && (tpci.getValidation(tx.getName(), tx.rate()) != null) && tpci.getValidation(tx.getName(), tx.rate()).contains("enabled") ) {
				tx.setValue("");
				tx.setValidation(tpci.getValidation(tx.getName()));
			}
			// Replaces the value with the value list's own spelling when they match ignoring case,
			// e.g. "odu2" with list "ODU2,ODU4" becomes "ODU2".
			if (tx.getName().equalsIgnoreCase("container")){
				String[] valuelist = tx.getValueList().split(",");

				for(String val : valuelist){
					if(tx.getValue().equalsIgnoreCase(val)){
						tx.setValue(val);
					}
				}
			}
			NeTxTTIParameter tti = new NeTxTTIParameter();
			if (txparam != null) {
				// Network values of 32- and 64-bit TTI parameters are converted to hex through
				// NeTxTTIParameter; other network values are copied unchanged, along with the
				// discrepancy type.
				if (TransmissionParamConfigurationImpl.is32BitTTI(txparam.getName()) || TransmissionParamConfigurationImpl.is64BitTTI(txparam.getName())) {
					if (txparam.getNtwkValueA() != null) {
						tx.setNtwkValueA(tti.convertToHEX(txparam.getNtwkValueA()));
					}
					if (txparam.getNtwkValueZ() != null) {
						tx.setNtwkValueZ(tti.convertToHEX(txparam.getNtwkValueZ()));
					}

				} else {
					if (txparam.getNtwkValueA() != null) {
						tx.setNtwkValueA(txparam.getNtwkValueA());
					}
					if (txparam.getNtwkValueZ() != null) {
						tx.setNtwkValueZ(txparam.getNtwkValueZ());
					}
				}
				tx.setDiscrepancyType(txparam.getDiscrepancyType());
			}

		}
		// A fresh, empty configuration now gathers the output, so p's old entries do not carry
		// over.
		tpci = new TransmissionParamConfigurationImpl();
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append("addAllPotentialTransmissionParameters: conn(");
		dbg.append(p.getConnectionname());
		dbg.append(") ");
		int count = 0;
		for (NeTxParameter tx : list) {

			boolean isFiltered = false;

			// A validation overrides filtering, so a read-only, empty parameter with a validation
			// is kept.
			if (tx.getValidation() == null) {
				/*
				 * This filtering needs to happen only if there is no
				 * validations decided as that over rules this decision.
				 */
				isFiltered = isFilterableParameter(tx);
			}

			// add all even if not set
			dbg.append("\n ");
			if (isFiltered == true) {
				dbg.append("filtered ** ");
				dbg.append(tx.getLabel());
				dbg.append(" [");
				dbg.append(tx.getName());
				dbg.append("/");
				dbg.append(tx.getEndPointId());
				dbg.append("] ");
			} else {
				// Defaults for empty values: "" when the validation contains "enabled", "8" for
				// ASEHoldOffTimer (the lowest value isValidASEHoldOffTimer accepts), otherwise
				// "Use NE Value". When a validation exists but lacks "enabled", the value stays
				// empty.
				if (tx.getValue() == null || tx.getValue().length() == 0) {
					if (tx.getValidation() != null) {
						if (tx.getValidation().contains("enabled")) {
							tx.setValue("");
						}
					} else if (tx.getName().equalsIgnoreCase("ASEHoldOffTimer")) {
						if (tx.getValue() == null || tx.getValue().length() == 0) {
							tx.setValue("8");
						}
					} else {
						tx.setValue("Use NE Value");
					}
				}

				tpci.addParameter(tx);
				count++;
				dbg.append(count);
				dbg.append(". ");
				dbg.append(tx.getLabel());
				dbg.append(" [");
				dbg.append(tx.getName());
				dbg.append("/");
				dbg.append(tx.getEndPointId());
				dbg.append("] ");
				dbg.append(tx.getValue());
				dbg.append(" ");
				dbg.append(tx.getValueList());
			}

		}
		if (log.isDebugEnabled()) {
			log.debug("{}", dbg.toString());
		}

		// Replaces p's list with the filled definitions; filtered ones are dropped.
		p.setTransmissionParameters(tpci.getTransmissionParamList());

	}

	/**
	 * Get the list of all TX parameters that user may be passing in from the
	 * GUI/API for the two end points [A1,Z1]. We merge the parameters from
	 * the two end points into one list of merged parameters.
	 */
	public static List<NeTxParameter> getPotentialTxParameters(Provisionable p) {
		// A null Provisionable returns this empty list.
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		StringBuilder dbg = new StringBuilder(1000);

		dbg.append("getPotentialTxParameters: ");

		List<NeTxParameter> a1List = null;
		List<NeTxParameter> z1List = null;

		if (p != null) {
			TPData a1 = p.getTP_A1();
			TPData z1 = p.getTP_Z1();

			// in case of ycable, use the ycable work TPs
			if (p.isYCABLEProtected() == true) {
				if (p.getTP_YCABLEFromwk() != null) {
					a1 = p.getTP_YCABLEFromwk();
				}
				if (p.getTP_YCABLETowk() != null) {
					z1 = p.getTP_YCABLETowk();
				}
			}

			// in case of optical splitter protection, use the from work and from protect TPs
			if (p.isOPSBProtected()) {
				if (p.getTP_Fromwk() != null) {
					a1 = p.getTP_Fromwk();
				}
				if (p.getTP_Fromprot() != null) {
					z1 = p.getTP_Fromprot();
				}
			}

			NeTxParamsImpl a1tx = getNeTxParamsImpl(p, a1);
			// An end point with no matching implementation adds no parameters; only the trace
			// records it.
			if (a1tx == null) {
				String model = "?";
				if (a1 instanceof TPDetailedData) {
					TPDetailedData tpx = (TPDetailedData) a1;
					if (tpx.getNetworkElement() != null) {
						model = tpx.getNetworkElement().getNeModel();
					}
				}
				dbg.append("a1(** ");
				dbg.append(model);
				dbg.append(" is not supported **) noParams(none) ");
			} else {
				String model = "?";
				String release = "";
				String tid = "";
				if (a1 instanceof TPDetailedData) {
					TPDetailedData tpx = (TPDetailedData) a1;
					if (tpx.getNetworkElement() != null) {
						model = tpx.getNetworkElement().getNeModel();
						release = tpx.getNetworkElement().getSwVersion();
						tid = tpx.getNetworkElement().getNeName();
					}
				}
				dbg.append("[A1] tid(");
				dbg.append(tid);
				dbg.append("/");
				dbg.append(model);
				dbg.append("/");
				dbg.append(release);
				dbg.append(") port(");
				dbg.append(a1.getTpName());
				dbg.append("/");
				dbg.append(a1.getTpId());
				dbg.append(") noParams(");
				// A null parameter list is replaced with an empty one so the trace and merge can
				// use it.
				a1List = a1tx.getParameterList();
				if (a1List == null) {
					a1List = new ArrayList<NeTxParameter>();
				}
				dbg.append(a1List.size());
				dbg.append(") ");
			}

			NeTxParamsImpl z1tx = getNeTxParamsImpl(p, z1);
			if (z1tx == null) {
				String model = "?";
				if (z1 instanceof TPDetailedData) {
					TPDetailedData tpx = (TPDetailedData) z1;
					if (tpx.getNetworkElement() != null) {
						model = tpx.getNetworkElement().getNeModel();
					}
				}
				dbg.append("z1(** ");
				dbg.append(model);
				dbg.append(" is not supported **) noParams(none) ");
			} else {
				String model = "?";
				String release = "";
				String tid = "";
				if (z1 instanceof TPDetailedData) {
					TPDetailedData tpx = (TPDetailedData) z1;
					if (tpx.getNetworkElement() != null) {
						model = tpx.getNetworkElement().getNeModel();
						release = tpx.getNetworkElement().getSwVersion();
						tid = tpx.getNetworkElement().getNeName();
					}
				}
				dbg.append("[Z1] tid(");
				dbg.append(tid);
				dbg.append("/");
				dbg.append(model);
				dbg.append("/");
				dbg.append(release);
				dbg.append(") port(");
				dbg.append(z1.getTpName());
				dbg.append("/");
				dbg.append(z1.getTpId());
				dbg.append(") noParams(");
				z1List = z1tx.getParameterList();
				if (z1List == null) {
					z1List = new ArrayList<NeTxParameter>();
				}
				dbg.append(z1List.size());
				dbg.append(") ");
			}

			// When both ends are unsupported, merge receives two nulls and returns an empty list.
			list = merge(a1List, z1List);
			dbg.append(" mergedParams(");
			dbg.append(list.size());
			dbg.append(")");
		}
		if (log.isDebugEnabled()) {
			log.debug("{}", dbg.toString());
		}
		return list;
	}

	/**
	 * Weed out and merge together parameter we retrieved for the two end points
	 * using the label for uniqueness.
	 */
	public static List<NeTxParameter> merge(List<NeTxParameter> alist, List<NeTxParameter> zlist) {
		// Indexes A's definitions by label; if labels repeat within A, the last one wins in the
		// map. The A list itself is changed and returned.
		Map<String, NeTxParameter> map = new HashMap<String, NeTxParameter>();

		if (alist == null) {
			alist = new ArrayList<NeTxParameter>();
		}
		for (NeTxParameter tx : alist) {
			map.put(tx.getLabel(), tx);
		}

		if (zlist == null) {
			zlist = new ArrayList<NeTxParameter>();
		}
		for (NeTxParameter tx : zlist) {
			// The map is never updated with Z entries, so two Z entries with the same new label
			// are both appended.
			if (map.get(tx.getLabel()) == null) {
				alist.add(tx);
			}
			/* 
			 * For parameters present on both ends and marked FILTER, keep only the common values
			 */
			if (map.get(tx.getLabel()) != null) {
				// For a label present on both ends, the A entry is kept unless the Z entry's
				// validation contains "FILTER". In that case the Z entry gets the common values
				// and replaces the A entry, e.g. A "x,y,z" and Z "y,z,w" give "y,z".
				if (tx.getValidation() != null) {
					if (tx.getValidation().contains("FILTER")) {
						tx = addCommonValues(map, tx, tx.getLabel());
						NeTxParameter aListEntry = map.get(tx.getLabel());
						alist.remove(aListEntry);
						alist.add(tx);

					}
				}
			}
		}
		return alist;

	}

	/**
	 * Used to weed out parameters that are readonly and not set
	 */
	public static boolean isFilterableParameter(NeTxParameter tx) {
		// A null parameter counts as filterable. Otherwise only a named, read-only parameter with
		// a null or empty value is filtered; a nameless one never is.
		if (tx == null) {
			return true;
		}
		//this has to ensured that readonly parameters with some value is not removed 
		if (tx.getName() != null) {
			if (tx.isReadonly()) {
				if ((tx.getValue() == null) || (tx.getValue().length() == 0)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Check to see if the parameter is an accepted non empty value. Note:
	 * "Use NE Value" is considered not valid because we wont be sending it
	 * to the NE.
	 */
	public static boolean isValidTxParameterValue(String v) {
		// Null, blank, "Use NE Value" and "usenevalue" (ignoring case) are not sendable; e.g. " "
		// and "USE NE VALUE" return false, while "0" returns true.
		if (v == null) {
			return false;
		}
		if (v.trim().length() == 0) {
			return false;
		}
		if (v.equalsIgnoreCase("Use NE Value")) {
			return false;
		}
		if (v.equalsIgnoreCase("usenevalue")) {
			return false;
		}
		return true;
	}

	public static boolean isValidTxParameterValue(Object object, String v) {
		// For a TTI parameter, a blank but non-null value counts as sendable, so a cleared trail
		// trace is sent; every other case goes to the string check.
		if (object instanceof NeTxTTIParameter) {
			if (v != null && v.trim().length() == 0) {
				return true;
			}
		}
		return isValidTxParameterValue(v);
	}

	/**
	 * Find the implementation that can handle the port/card type.
	 */
	public static NeTxParamsImpl getNeTxParamsImpl(Provisionable p, TPData port) {

		// NEResolver predicates are tried in a fixed order and the first match decides the
		// implementation, so moving a branch can change which class handles a port.
		if (NEResolver.isPSS32(port)) {
			return new NeTxParamsImpl_Pss32(p, port);
		} else if (NEResolver.isPSS64(port)) {
			return new NeTxParamsImpl_Pss64(p, port);
		} else if (NEResolver.isPSS4(port)) {
			return new NeTxParamsImpl_Pss4(p, port);
		} else if (NEResolver.isPSS1_MD4H(port)) {
			return new NeTxParamsImpl_Pss1_MD4H(p, port);
		} else if (NEResolver.isPSS1_GBEH(port)) {
			return new NeTxParamsImpl_Pss1_GBEH(p, port);
		} else if (NEResolver.isBBOX(port)) {
			return new NeTxParamsImpl_BBOX(p, port);
		} else if (NEResolver.isPSI2T(port)) {
			return new NeTxParamsImpl_PSI_2T(p, port);
		} else if (NEResolver.isPSIM(port)) {
			return new NeTxParamsImpl_PSI_M(p, port);
		} else if (NEResolver.isPSD(port)) {
			return new NeTxParamsImpl_Psd(p, port);
		} else if (NEResolver.isWavelite(port)) {
			return new NeTxParamsImpl_Wavelite(p, port);
		} else if (NEResolver.is1830ONE(port)) {
			return new NeTxParamsImpl_1830ONE(p, port);
		} else if (NEResolver.isNetconfNE(port)) {
			return new NeTxParamsImpl_NetconfNE(p, port);
		}
		log.debug("NEW is1830GX={}",NEResolver.is1830GX(port));
		if (NEResolver.is1830GX(port)) {
			return new NeTxParamsImpl_1830GX(p, port);
		} else if ((port != null) && (port.tpName != null)) {
			// if model is not found, do best effort
			// guess on the port name to figure out which version.
			if (NeTxParamsImpl_PssFamily.isValidPHNPortName(port.tpName)) {
				return new NeTxParamsImpl_Pss32(p, port);
			}
		}

		return null;
	}

	/**
	 * Find the ntwk parameter that matches the provided label
	 */
	public static NeTxParameter findNeTxParameterByLabel(String label, List<NeTxParameter> list) {

		// A null label returns null. Otherwise the list is searched in order for the first exact,
		// case-sensitive label match; the list must be non-null.
		if (label == null) {
			return null;
		}

		for (NeTxParameter p : list) {
			if (p.getLabel() != null) {
				if (p.getLabel().equals(label)) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Find the ntwk parameter that matches the provided label and provisioning layer
	 */
	public static NeTxParameter findNeTxParameterByLabelAndLayer(String label, String layer, List<NeTxParameter> list) {
		// A null layer falls back to the label-only search. Otherwise both must match, with the
		// layer compared ignoring case.
		if (layer == null) {
			return findNeTxParameterByLabel(label, list);
		}

		if (label == null) {
			return null;
		}

		for (NeTxParameter p : list) {
			if (p.getLabel() != null && p.getLabel().equals(label)) {
				if (p.getProvisioningLayer() != null && p.getProvisioningLayer().equalsIgnoreCase(layer)) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Find and return the value returned by the NE that matches
	 * the current parameter and rate
	 */
	public static String findValueforReturnedTransmissionParam(NeTxParameter txp, List<Object> paramList) {
		// Names must match exactly. Equal rates match, and two different non-zero rates also match
		// (e.g. "10" and "100"). A zero rate paired with a non-zero one is skipped, and a null
		// rate on either side matches. The first match's value is returned, even if it is null.
		if (paramList == null) {
			return null;
		}

		for (Object obj : paramList) {
			if (obj instanceof NeTxParameter) {
				NeTxParameter p = (NeTxParameter) obj;
				// check if the parameters identity is the same as the one being requested
				if (p.getName() != null && txp.getName() != null && txp.getName().equals(p.getName())) {
					if ((txp.getRate() != null) && (p.getRate() != null)) {
						if (txp.getRate().equals(p.getRate()) == true) {
							// a match
							return p.getValue();
						} else if ((txp.getRate().equals("0") == false) && (p.getRate().equals("0") == false)) {
							// both rates are non zero
							return p.getValue();
						}
						// only one of the rates is zero, keep looking
					} else {
						// if no rate provided return the first match on parameter name
						return p.getValue();
					}
				}
			}
		}
		return null;
	}

	// The direct lookup comes first, and a non-null result ends the search. The mapped lookups use
	// rate "0", which matches only returned entries with rate "0" or a null rate. For the timers,
	// that lets a definition with rate "5" find a returned entry with rate "0" that the direct
	// lookup skipped.
	public static String findValueOrMappedValueforReturnedTransmissionParam(NeTxParameter txp, List<Object> paramList) {

		if (paramList == null) {
			return null;
		}

		String value = findValueforReturnedTransmissionParam(txp, paramList);
		if (value != null) {
			return value;
		}

		// otherwise look up the value under the name the parameter is mapped to
		if (txp != null) {
			if (txp.getName() != null) {
				if ((txp.getName().equals("azCBS") || txp.getName().equals("zaCBS"))) {
					NeTxParameter cbs = new NeTxParameter();
					cbs.setName("CBS");
					cbs.setRate("0");
					return findValueforReturnedTransmissionParam(cbs, paramList);
				}

				if ((txp.getName().equals("azEBS") || txp.getName().equals("zaEBS"))) {
					NeTxParameter ebs = new NeTxParameter();
					ebs.setName("EBS");
					ebs.setRate("0");
					return findValueforReturnedTransmissionParam(ebs, paramList);
				}

				if ((txp.getName().equals("azCIR") || txp.getName().equals("zaCIR"))) {
					NeTxParameter cir = new NeTxParameter();
					cir.setName("CIR");
					cir.setRate("0");
					return findValueforReturnedTransmissionParam(cir, paramList);
				}

				if ((txp.getName().equals("azEIR") || txp.getName().equals("zaEIR"))) {
					NeTxParameter eir = new NeTxParameter();
					eir.setName("EIR");
					eir.setRate("0");
					return findValueforReturnedTransmissionParam(eir, paramList);
				}

				if ((txp.getName().equals("ingressSVlanID") || txp.getName().equals("egressSVlanID"))) {
					NeTxParameter svlan = new NeTxParameter();
					svlan.setName("tagProtocolId");
					svlan.setRate("0");
					return findValueforReturnedTransmissionParam(svlan, paramList);
				}

				if ((txp.getName().equals("ingressVlanID") || txp.getName().equals("egressVlanID"))) {
					NeTxParameter vlan = new NeTxParameter();
					vlan.setName("vlanID");
					vlan.setRate("0");
					return findValueforReturnedTransmissionParam(vlan, paramList);
				}
				if ((txp.getName().equals("classificationModeIngress") || txp.getName().equals("classificationModeIngressLine"))) {
					NeTxParameter vlan = new NeTxParameter();
					vlan.setName("classificationModeIngressLine");
					vlan.setRate("0");
					return findValueforReturnedTransmissionParam(vlan, paramList);
				}
				if ((txp.getName().equals("classificationModeEgress") || txp.getName().equals("classificationModeEgressLine"))) {
					NeTxParameter vlan = new NeTxParameter();
					vlan.setName("classificationModeEgressLine");
					vlan.setRate("0");
					return findValueforReturnedTransmissionParam(vlan, paramList);
				}

				if (txp.getName().equals("ssfDelayTimer")) {
					NeTxParameter ssf = new NeTxParameter();
					ssf.setName("ssfDelayTimer");
					ssf.setRate("0");
					return findValueforReturnedTransmissionParam(ssf, paramList);
				}
				if (txp.getName().equals("CsfDelayTimer")) {
					NeTxParameter csf = new NeTxParameter();
					csf.setName("CsfDelayTimer");
					csf.setRate("0");
					return findValueforReturnedTransmissionParam(csf, paramList);
				}
			}
			// Stands outside the null-name check; the literal-first equals keeps a null name safe
			// from an exception.
			if ("ClientPortHoldoffTimer".equals(txp.getName())) {
				NeTxParameter dht = new NeTxParameter();
				dht.setName("ClientPortHoldoffTimer");
				dht.setRate("0");
				return findValueforReturnedTransmissionParam(dht, paramList);
			}
		}

		return null;
	}

	/**
	 * Pull out the timeslot info from the tx parameters and update the
	 * provisionable value so that it can be later used.
	 */
	public static void updateTimeSlotsInProvisionable(TransmissionParamConfigurationImpl tpic, Provisionable p) {
		// Each timeslot value present in the configuration is copied to p; an absent key leaves
		// p's value untouched.
		String A1_TIMESLOT = "A1_Timeslot_Map";
		String A2_TIMESLOT = "A2_Timeslot_Map";
		String Z1_TIMESLOT = "Z1_Timeslot_Map";
		String Z2_TIMESLOT = "Z2_Timeslot_Map";

		if (tpic.getTransmissionParameterValue(A1_TIMESLOT) != null) {
			p.setTimeslot_A1(tpic.getTransmissionParameterValue(A1_TIMESLOT));
		}
		if (tpic.getTransmissionParameterValue(A2_TIMESLOT) != null) {
			p.setTimeslot_A2(tpic.getTransmissionParameterValue(A2_TIMESLOT));
		}
		if (tpic.getTransmissionParameterValue(Z1_TIMESLOT) != null) {
			p.setTimeslot_Z1(tpic.getTransmissionParameterValue(Z1_TIMESLOT));
		}
		if (tpic.getTransmissionParameterValue(Z2_TIMESLOT) != null) {
			p.setTimeslot_Z2(tpic.getTransmissionParameterValue(Z2_TIMESLOT));
		}
	}

	// Keeps A's values that also appear in the Z list, in A order, matched exactly and untrimmed.
	// List.toString gives "[y, z]", the regex makes it "[y,z]" and the substring gives "y,z"; an
	// empty intersection gives "". Both value lists must be non-null.
	private static NeTxParameter addCommonValues(Map<String, NeTxParameter> map, NeTxParameter tx, String paramName) {
		String alistValues[] = map.get(paramName).getValueList().split(",");
		String zlistValues[] = tx.getValueList().split(",");
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(alistValues));
		list.retainAll(Arrays.asList(zlistValues));
		String valueList = list.toString().replaceAll(",\\s+", ",");
		tx.setValueList(valueList.substring(1, valueList.length() - 1));
		return tx;
	}

	// Accepts even numbers from 8 to 60 inclusive, e.g. 8, 10 and 60 pass while 9 and 62 fail.
	public static boolean isValidASEHoldOffTimer(int value) {
		if (value >= 8 && value <= 60) {
			if ((value - 8) % 2 == 0) {
				return true;
			}
		}
		return false;
	}

	/*
	 * This method will check whether mapping mode param is applicable or not 
	 * for the service rate of the connection
	 */
	private static boolean isApplicableGPF23261SectionTrace(Provisionable p) {
		// Returns true only for the service rate values listed; any other value returns false.
		int serviceRate = p.getServicerate().value();
		if(!(serviceRate == 37 || 
				serviceRate == 38 ||
				serviceRate == 39 ||
				serviceRate == 40 ||
				serviceRate == 41 ||
				serviceRate == 73 ||
				serviceRate == 74 ||
				serviceRate == 75 ||
				serviceRate == 76 ||
				serviceRate == 77 ||
				serviceRate == 14)) { 
			return false;
		}
		return true;
	}

	/*
	 * Return whether or not an ODUk cross-connect is present in an immediate
	 * server connection of the passed Provisionable connection. 
	 */
	private static boolean isOdukXCPresent(Provisionable p) {
		// Beans are fetched from the Spring context on each call. Each immediate server connection
		// is checked on the A-end NE, then the Z-end NE, and the first ODUk cross-connect found
		// returns true.
		NCBrowserJdbcDao connBrowserDao = (NCBrowserJdbcDao)OTNSpringWrapper.getBean("otnNcBrowserDao");
		GenericOtnSncUtil genericOtnSncUtil = (GenericOtnSncUtil)OTNSpringWrapper.getBean("genericOtnSncUtil");
		GenericOtnTpUtil genericOtnTpUtil = (GenericOtnTpUtil)OTNSpringWrapper.getBean("genericOtnTpUtil");
		List<Long> immediateServerIdsList = connBrowserDao.getImmediateServerConnIds(p.longConnectionid());
		log.trace("MAPPINGMODE connectionid={}, immediateServerIdsList={}",p.getConnectionid(), immediateServerIdsList);
		for(long serverNcId:  immediateServerIdsList ) {
			if(isOdukXc(p.getTP_A1().getNeId(), serverNcId, genericOtnSncUtil, genericOtnTpUtil)){
				return true;
			}
			if(isOdukXc(p.getTP_Z1().getNeId(), serverNcId, genericOtnSncUtil, genericOtnTpUtil)){
				return true;
			}
			log.trace("MAPPINGMODE continue to next server Id");
		}

		log.trace("MAPPINGMODE ODUK xc not present for connectionid ={}", p.getConnectionid());
		return false;
	}

	private static boolean isOdukXc(long neId, long ncId, GenericOtnSncUtil genericOtnSncUtil, GenericOtnTpUtil genericOtnTpUtil) {
		// The connection's cross-connect end TPs on the given NE must all have an ODU primary
		// rate; any other rate, or no TPs at all, returns false.
		List<Long> xcEndTpIds = genericOtnSncUtil.getSnccEndTpsByNeIdAndInuseConnId(ncId, Arrays.asList(neId));
		log.trace("MAPPINGMODE xcEndTpIds={}",xcEndTpIds);
		List<OtnTp> xcTps = genericOtnTpUtil.getOtnTpsByTpIds(xcEndTpIds);
		log.trace("MAPPINGMODE xcTps={}",xcTps);
		// Any non-ODU end TP makes this false. An empty TP list counts as false.
		if (CollectionUtils.isEmpty(xcTps)) {
			return false;
		}
		for(OtnTp xcTp : xcTps) {
			if(!ConnectionRate.isODURate(xcTp.getTpprimaryrate())) {
				log.trace("MAPPINGMODE its not an ODUK rate");
				return false;
			}
		}
		log.trace("MAPPINGMODE its  an ODUK rate");
		return true;
	}
	
	/**
	 * Validate string for printable ASCII
	 */
	public static boolean isPrintableAscii(String input) {
		// Characters 32 through 126 inclusive pass, so a tab (9) fails. The empty string passes
		// and null fails.
		if (input == null) {
			return false;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c < 32 || c > 126) {
				return false;
			}
		}
		return true;
	}
	
	// A null value or "Use NE Value" counts as unmodified. Otherwise the value is compared,
	// ignoring case, with the stored network value for paramEnum at the A end, then at the Z end.
	// A missing record at either end, or any difference, counts as modified.
	private static boolean isValueModified(String currentValue, Provisionable p, int paramEnum) {

		if(currentValue == null || currentValue.equalsIgnoreCase("Use NE Value")) {
			return false;
		}
		GenericOtnTpUtil genericOtnTpUtil = (GenericOtnTpUtil)OTNSpringWrapper.getBean("genericOtnTpUtil");

		OtnTpParameter aTpp = genericOtnTpUtil.getTpParameterByTpIdConnIdParamName(p.getTP_A1().getTpId(), p.intConnectionid(), paramEnum);
		log.trace("MAPPINGMODE supplied value = {}, A end TPParameter:{}", currentValue, aTpp);
		if (aTpp != null) {
			if(!currentValue.equalsIgnoreCase(aTpp.getNetworkparametervalue())) {
				return true;
			} else {
				OtnTpParameter zTpp = genericOtnTpUtil.getTpParameterByTpIdConnIdParamName(p.getTP_Z1().getTpId(), p.intConnectionid(), paramEnum);
				log.trace("MAPPINGMODE supplied value = {}, Z end TPParameter:{}", currentValue, zTpp);
				if(zTpp == null || !currentValue.equalsIgnoreCase(zTpp.getNetworkparametervalue())) {
					return true;
				}
			}
		} else {
			return true;
		}
		return false;
	}
}
