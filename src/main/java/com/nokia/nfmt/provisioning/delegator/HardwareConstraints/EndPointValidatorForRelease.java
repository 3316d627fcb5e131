/*
 * Checks a provisioning request's endpoint against hardware and release constraints and throws
 * ValidationException with an I18N key on the first rule that fails. validate builds transmission
 * data from the Provisionable, then runs the checks in a fixed order. For integrated LOPC requests
 * it first checks the pair of A1/Z1 logical-link ports. It then checks the given TPData for
 * container, signal-type, client-rate, encapsulation and port-range rules. Each rule comes from an
 * injected Properties map keyed by card name, and the private helpers parse each value format with
 * split and regex.
 */
package com.nokia.nfmt.provisioning.delegator.HardwareConstraints;

import com.belvevan.oms1350.naming.BasicGMRENameMapper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperTransmissionData_T;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("EndPointValidatorForRelease")
public class EndPointValidatorForRelease implements HardwareConstraintValidator {

	/**
	 * Suffix appended to the card name to pick the port-range rule for non-Ethernet ODU
	 * connections; CONST_ETH does the same for Ethernet service rates.
	 */
	private static final String CONST_NNI = "NNI";

	private static final String CONST_ETH = "ETH";
	/**
	 * INTEGER_CONST_ONE is the fixed minimum-release result used when a port rule gives only a
	 * maximum release, so the minimum side of the test always passes.
	 */
	private static final int INTEGER_CONST_ONE = 1;
	private static final int INTEGER_CONST_MINUS_ONE = -1;
	/**
	 * The hundred constant and the one below are written into a rule line with both release fields
	 * empty; with min 100 and max -1 the "within range" branch is taken, so the port is rejected
	 * whenever its name matches.
	 */
	private static final int INT_CONST_HUNDRED = 100;
	private static final int INT_CONST_MINUS_HUNDRED = -1;

	/**
	 * Port-range rules keyed by card name plus NNI or ETH; each value holds newline-separated
	 * lines of the form minRelease,maxRelease,portRegex.
	 */
	@Autowired
	@Qualifier("releaseConstraintRuleForEndTP")
	private Properties constraintRules;

	/**
	 * Client-rate rule per card, comma-separated: field 0 is a minimum NE version parsed as a
	 * double, field 1 a "/"-separated list of signal types, field 2 ":"-separated
	 * signalType/containers entries whose containers may be ";"-separated.
	 */
	@Autowired
	@Qualifier("releaseConstraintRuleForClientRate")
	private Properties constraintRulesClient;
	/**
	 * Per-card entries separated by ":", each of the form
	 * signalType+encoding+waveShape/channelWidth.
	 */
	@Autowired
	@Qualifier("ConstraintRuleForEncodingAndWaveShape")
	private Properties constraintRulesEncodingAndWaveShape;

	/**
	 * Per-card rule of the form signalType,portRegex; the port is rejected when both the signal
	 * type and the regex match.
	 */
	@Autowired
	@Qualifier("releaseConstraintRuleForSignalType")
	private Properties constraintRulesSignalType;

	
	/**
	 * Per-card comma-separated list of service rates that the card rejects.
	 */
	@Autowired
	@Qualifier("constraintRuleForUnsupportedServiceRate")
	private Properties constraintRulesForUnsupportedService;
	
	/**
	 * Per-card rule of the form minRelease : container/container; the listed containers are
	 * rejected below that release.
	 */
	@Autowired
	@Qualifier("constraintRuleForUnsupportedContainerRate")
	private Properties constraintRuleForUnsupportedContainerRate;

	private final Logger logger = LoggerFactory.getLogger(EndPointValidatorForRelease.class.getName());

	/**
	 * Looks up OtnTp entities, TP parameters and pack names by TP id for the logical-link and
	 * encoding checks.
	 */
	@Autowired
	@Qualifier("genericOtnTpUtil")
	GenericOtnTpUtil otnTpUtil;

	/**
	 * Every failure ends in a ValidationException, so checks later in the order run only when
	 * earlier ones pass; the message key carries the concatenated error text after a colon.
	 */
	@Override
	public void validate(Provisionable p, TPData tpData) {

		// System-wide H/W limitations @ HW Validation
		{
			HelperTransmissionData_T txData_hlpr = null;
			TransmissionData_T txData = null;
			// The helper builds TransmissionData_T from p; its miscTransmissionParameters array is
			// read by the container and encapsulation checks.
			txData_hlpr = new HelperTransmissionData_T(p);
			txData = txData_hlpr.getTransmissionData_T();
			
			logger.debug("Entered validate ");
			// The two logical-link port checks apply only to integrated LOPC requests and compare
			// the A1 and Z1 ends, not the tpData argument.
			if (p.isIntegratedProvisioning() && p.isLOPC()) {
				// local variables for both ends
				TPData a1 = p.getTP_A1();
				TPData z1 = p.getTP_Z1();

				String aTpNativeName = a1.getTpName();
				String zTpNativeName = z1.getTpName();

				OtnTp aTp = otnTpUtil.getOtnTpByTpId(a1.getTpId());
				OtnTp zTp = otnTpUtil.getOtnTpByTpId(z1.getTpId());
				// The signal type is read from the A end's physical TP; if that OtnTp is missing,
				// ptpId and signalType stay null and both checks below treat null as "not
				// invalid".
				Long ptpId = aTp != null ? aTp.getPtpid() : null;
				String signalType = ptpId == null ? null : otnTpUtil.getOtnTpParamByTpIdParamName(ptpId,
						TpParameterNameNumEnum.signalType.getParamNumValue());

				if (this.isInvalidPortForODUkLogicalLink(p, aTp, zTp, aTpNativeName, zTpNativeName, signalType)) {
					String[] params = new String[1];
					params[0] = p.getConnectionname();
					String errMsg = "In general all input ports must have the same channel number; or for OTU4x2, the port numbers must all be even or odd :"
							+ p.getConnectionname();
					logger.error(errMsg);
					throw new ValidationException("I18N_INPUT_INVALID_PORTS_COMBINATION");
				}

				if (this.isInvalidPortForD5X500(p, aTp, zTp, aTpNativeName, zTpNativeName, ptpId, signalType)) {
					throw new ValidationException("I18N_INPUT_INVALID_CH_PORT");
				}
			}

				// Runs for every request whatever its LOPC state, and rejects a container that the
				// card's release cannot carry.
				if (this.isInvalidContainerForNERelease(txData,tpData)) {
					String error = "The entered port " + tpData.getTpName() + " on Node " + tpData.neName + " is invalid for the release " + tpData.neSoftwareVersion +" as the container configuration is not supported.";
					throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:" + error);				
				}

				if (this.isInvalidPortSelectionForSignalType(tpData))
				{
					String error = "The entered port " + tpData.getTpName() + " on " + tpData.cardName + " is invalid for the assigned" + tpData.signalType  + " signal type."; 
					logger.error(error);
					throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:" + error);
				}

			// Card specific H/W limitations @ HW Validation [ Package level validation]
			{
				// Both client-rate checks run only when the service rate is listed in field 1 of
				// the card's client-rate rule, so a card with no rule skips them.
				if (this.isValidServiceRate(p, tpData)) {
					HashMap<String,String> resp = this.isInvalidNEReleaseForClientRate(tpData);
					// The helper stores "true" under neVersionCheck when the NE version check
					// against the rule's version fails, and targetVersion supplies the number for
					// the message.
					if(resp.get("neVersionCheck")== "true" ) {
						String error = p.getServicerate().toExternalString() +" is not supported on Node " + tpData.neName + " since NE version is less than " + resp.get("targetVersion");
						logger.error(error);
						throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:"+error);
					}
				}

				if (this.isValidServiceRate(p, tpData)) {
					HashMap<String,String> resp = this.isValidContainer(p,txData,tpData);
					// A missing "support" entry means no decision was reached and the request
					// passes; only an explicit "false" rejects.
					if(resp.get("support")!=null && resp.get("support").equalsIgnoreCase("false")) {
						String error = " End Points on " + tpData.cardName + " do not support "+ resp.get("Container")+" container rate for "+ resp.get("SignalType")+" service ";
						logger.error(error);
						throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:"+error);
					}
				}

				
				if (this.isInValidNEReleaseforEncapsulationMode(p,txData,tpData)) {
					throw new ValidationException("I18N_E_TXPARAM_ENCAPSULATION_ODU2");
				}

				// check port ranges and exclusions based on sw releases - for 10G/40G/100G etc.
				if (p.isEthernetServiceRate()) {
					if ( this.isInvalidPortSelectionForNERelease(tpData,CONST_ETH))
					{
						String error ="The entered port " + tpData.getTpName() + " on Node " + tpData.neName + " is invalid for the release " + tpData.neSoftwareVersion;
						logger.error(error);
						throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:"+error);
					}

				} else {
					if(!p.isTrail() && p.getConnectionrate().toExternalString().startsWith("ODU"))
					{
						if (this.isInvalidPortSelectionForNERelease(tpData,CONST_NNI)) 
						{
							String error = "The entered port " + tpData.getTpName() + " on Node " + tpData.neName + " is invalid for the release " + tpData.neSoftwareVersion ;
							logger.error(error);
							throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:"+error);		
						}
					}
				}

			}

			logger.debug("Exit validate: validation done OK");
		}
	}
	
	/**
	 * Reads the last Encoding, WaveShape and SpectrumWidth values found among the secondary
	 * transmission data, forms the key signalType+encoding+waveShape and looks it up in the card's
	 * entries. With no rule for the card the result is true. It is false when no entry has that
	 * key, or when an entry with that key names a different channel width. For example, with
	 * entries A+B+C/50:A+B+C/75 and width 75, the first entry mismatches and the loop stops with
	 * false.
	 */
	private boolean isValidEncodingAndWaveShape(TransmissionData_T txData, OtnTp aTp, OtnTp zTp, String signalType) {
		logger.info("Entering isValidEncodingAndWaveShape with signalType {} ", signalType);

		boolean ret = true;
		boolean validkey = false;
		long ptpId = -1;
		// A CTP resolves to its parent PTP so the pack name is looked up on the physical port; any
		// other TP type uses its own id.
		if (aTp.getTptype() == TPType.TptCtp) {
			ptpId = aTp.getPtpid();
		} else {
			ptpId = aTp.getTpid();
		}

		// get card name
		String cardName = otnTpUtil.getPackName(ptpId);
		String constraintRuleEncodingAndWaveShape = constraintRulesEncodingAndWaveShape.getProperty(cardName);
		logger.info("In isValidEncodingAndWaveShape with property value {} ", constraintRuleEncodingAndWaveShape);

		String reqChannelWidth = "";
		String reqEncoding = "";
		String reqWaveShape = "";

		SecondaryTXData_T[] secTxDataList = txData.secondaryTxDataList;

		for (SecondaryTXData_T secTx : secTxDataList) {
			NameAndValueString_T[] secTxParamList = secTx.txParameters;
			for (NameAndValueString_T secTxParam : secTxParamList) {
				String paramName = secTxParam.name;
				String paramValue = secTxParam.value;
				if (paramName.equalsIgnoreCase("Encoding")) {
					reqEncoding = paramValue;

				}
				if (paramName.equalsIgnoreCase("WaveShape")) {
					reqWaveShape = paramValue;

				}
				if (paramName.equalsIgnoreCase("SpectrumWidth")) {
					reqChannelWidth = paramValue;

				}
			}
		}

		String transmissionMode = signalType + "+" + reqEncoding + "+" + reqWaveShape;

		logger.info("In isValidEncodingAndWaveShape with transmissionMode {} ", transmissionMode);
		if (constraintRuleEncodingAndWaveShape != null) {

			String[] signalTypeVal = constraintRuleEncodingAndWaveShape.split(":");
			for (String str : signalTypeVal) {
				String[] encodingVal = str.split("/");
				String transVal = encodingVal[0];
				String channelWidth = encodingVal[1];
				logger.info("In isValidEncodingAndWaveShape with transVal {} and channelWidth {} ", transVal,
						channelWidth);
				if (transVal.equalsIgnoreCase(transmissionMode)) {
					validkey = true;
					if (!channelWidth.equalsIgnoreCase(reqChannelWidth)) {
						ret = false;
						break;
					}

				}
			}

			if (validkey == false) {
				ret = false;
			}

		}
		logger.info("Exiting isValidEncodingAndWaveShape with ret {} ", ret);
		return ret;
	}
	/**
	 * Builds a result map for the container check. It re-reads the card's client-rate rule once
	 * per misc parameter, so the map is shaped by the last pass, with containerType holding the
	 * last "container" value seen so far. For an entry whose signal type equals the service rate,
	 * SignalType and Container are stored. With a ";" list, support is "true" as soon as a listed
	 * container matches. For entry OTU4/ODU2;ODU4 and container ODU4, the first item stores
	 * "false", then ODU4 stores "true" and the labelled continue moves to the next entry. An empty
	 * containerType leaves support unset.
	 */
	private HashMap<String,String> isValidContainer(Provisionable p, TransmissionData_T txData, TPData tp) {
		// mapped signal type from the constraint is compared with transmitted
		// signal type to figure out if container rate is applicable or not.
		String containerType =  "";
		String containerDelimiter = ";";
		String signalType = p.getServicerate().toExternalString();
		HashMap<String,String> hm = new HashMap<String,String>();
		for(int i=0; i<txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			if (paramName.equalsIgnoreCase("container")) {
				containerType = paramValue;
			}
			logger.debug("container type from trx data {}", containerType);
			String constraintRuleClient = constraintRulesClient.getProperty(tp.cardName);
			String mappedContainer="";
			String mappedSignalType="";
			if(constraintRuleClient != null) {
				// Field 2 of the client-rate rule must exist; a rule with fewer than three comma
				// fields throws ArrayIndexOutOfBoundsException, which is not caught here.
				String containerMaps = constraintRuleClient.split(",")[2];
				String containerMapList[] = containerMaps.split(":");
				Outer:
					for(String containerMap:containerMapList) {
						mappedSignalType = containerMap.split("/")[0];
						mappedContainer = containerMap.split("/")[1];
						logger.debug("mappedSignalType {} mappedContainer {}", mappedSignalType, mappedContainer);
						if(mappedSignalType.equalsIgnoreCase(signalType)) {
							hm.put("SignalType",signalType);
							hm.put("Container", containerType);
							if(!containerType.isEmpty()) {
								if(mappedContainer.contains(containerDelimiter)) {
									logger.trace("Multiple containers found for signal type {}",signalType);
									String []mappedContainers = mappedContainer.split(containerDelimiter);
									for(String container: mappedContainers) {
										if(container.equalsIgnoreCase(containerType)) {
											logger.trace("Container type valid for {}",containerType);
											hm.put("support","true");
											continue Outer;
										}else
											hm.put("support","false");
									}
								}else if(mappedContainer.equalsIgnoreCase(containerType)) {
									hm.put("SignalType",signalType);
									hm.put("Container", containerType);
								}else {
									hm.put("support","false");
									logger.debug("wrong container selection");
								}
							}
						}
					}
			}
	   }
	   return hm;
	}
	
	/**
	 * Returns neVersionCheck "false" and targetVersion "0.0" when the card has no client-rate
	 * rule. Otherwise field 0 is parsed as a double and passed to NEResolver. targetVersion is the
	 * double's string form, so a rule starting "24" yields "24.0" in the error message. A
	 * non-numeric field 0 throws NumberFormatException to the caller.
	 */
	private HashMap<String,String> isInvalidNEReleaseForClientRate(TPData tp) {
		boolean isNEVersionGreater = false;
		HashMap<String,String> hm = new HashMap<String,String>();
		String constraintRuleClient = constraintRulesClient.getProperty(tp.cardName);
		Double version=0.0;
		if(constraintRuleClient != null) {
			String[] versionInfo = constraintRuleClient.split(",");
			logger.debug("constraintRuleClient {}" , constraintRuleClient);
			logger.debug("versionInfo {}" , versionInfo[0]);
			version = Double.parseDouble(versionInfo[0]);
				if(!NEResolver.isNEVersionGreaterOrEqual(tp, version)) {
				logger.debug("inside   isNEVersionGreaterOrEqual");
				isNEVersionGreater = true;
			}
		}
		hm.put("neVersionCheck",String.valueOf(isNEVersionGreater));
		hm.put("targetVersion",String.valueOf(version));
		return hm;
	}
	
	/**
	 * True only when the request has a service rate and that rate's external string equals,
	 * ignoring case, one of the "/"-separated signal types in field 1 of the card's client-rate
	 * rule; a null rate or missing rule gives false.
	 */
	private boolean isValidServiceRate(Provisionable p, TPData tp) {
		// checks whether the service rate is listed for the card in the client rate constraint
		String s = null;
		if(p.getServicerate() != null) {
			s = p.getServicerate().toExternalString();
			logger.debug("Provisionable service rate {}", s);
		}
		String constraintRuleClient = constraintRulesClient.getProperty(tp.cardName);
		if(constraintRuleClient != null) {
			String signalTypes = constraintRuleClient.split(",")[1];
			String signalTypeList[] = signalTypes.split("/");
			if(s!=null) {
				for(String signalType:signalTypeList) {
					if(signalType.equalsIgnoreCase(s)) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * Flags an OTU4x2 logical link whose two ends sit on different relative timeslots. Both slots
	 * must be positive, so a zero on either end passes. For example, slots 1 and 2 give true,
	 * while 1 and 1, or 0 and 2, give false. Any exception while reading the slots is logged and
	 * the method returns false.
	 */
	private boolean isInvalidPortForODUkLogicalLink(Provisionable p, OtnTp aTp, OtnTp zTp, String aTpNativeName,
			String zTpNativeName, String signalType) {
		logger.debug("Enter isInvalidPortForODUkLogicalLink: connName={}", p.getConnectionname());
		if (aTp == null || zTp == null) {
			logger.debug("some input tp is null, so skip this validation");
			return false;
		}

		boolean ret = false;
		try {
			if (p.isLOPC()) {
				int a1TS = aTp.getRelativetimeslot();
				int z1TS = zTp.getRelativetimeslot();

				logger.debug("aTp={} a1RTS={}  zTp={} z1RTS={} signalType={}", aTpNativeName, a1TS, zTpNativeName,
						z1TS, signalType);
				if (signalType != null && signalType.equalsIgnoreCase("OTU4x2") && a1TS > 0 && z1TS > 0 && a1TS != z1TS) {
					logger.debug("detect invalid ODUk LL ending portName");
					ret = true;
				}
			}
		} catch (Exception ex) {
			logger.debug("IGNORE: cannot get relativeTimeSlot:{}", ex);
		}

		logger.debug("Exit isInvalidPortForODUkLogicalLink: ret={}", ret);
		return ret;
	}

	/**
	 * Flags an OTU4 logical link on a card whose pack name starts with D5X500 when either end's
	 * name suffix, taken from the last "-" inclusive, is -CH2. A name with no "-" makes
	 * substring(-1) throw; the catch turns that, and any lookup failure, into false.
	 */
	private boolean isInvalidPortForD5X500(Provisionable p, OtnTp aTp, OtnTp zTp, String aTpNativeName,
			String zTpNativeName, Long ptpId, String signalType) {

		logger.debug("Enter isInvalidPortForD5X500: connName={}", p.getConnectionname());
		boolean ret = false;

		try {
			if (p.isLOPC()) {

				String cardName = otnTpUtil.getPackName(ptpId);
				String x = aTpNativeName.substring(aTpNativeName.lastIndexOf("-"));
				String y = zTpNativeName.substring(zTpNativeName.lastIndexOf("-"));

				if (x != null && y != null && signalType != null && cardName != null && cardName.startsWith("D5X500")
						&& signalType.equalsIgnoreCase("OTU4")
						&& (x.equalsIgnoreCase("-CH2") || y.equalsIgnoreCase("-CH2"))) {
					logger.debug("Invalid ODUk LL portName");
					ret = true;
				}
			}
		} catch (Exception ex) {
			logger.debug("IGNORE: cannot get relativeTimeSlot:{}", ex);
		}

		logger.debug("Exit isInvalidPortForD5X500: ret={}", ret);
		return ret;
	}
	/**
	 * Applies only to cards whose name contains 12P120. The last EncapsulationMode and container
	 * values in the misc parameters are kept. The result is true when the container is ODU2, an
	 * encapsulation mode is present, and the NE version check against 24.6 fails. The check
	 * compares ODU2 against containertype, so a null containertype simply gives false.
	 */
	private boolean isInValidNEReleaseforEncapsulationMode(Provisionable p, TransmissionData_T txData,
			TPData tp) {
		
		boolean ret=false;
		String paramName="";
		String paramValue="" ;
		String Encapvalue=null;
		String cardName= tp.cardName;
		String containertype = null;
		if (cardName!=null && cardName.contains("12P120")) {
			for(int i=0; i<txData.miscTransmissionParameters.length; i++) {
				paramName = txData.miscTransmissionParameters[i].name;
				paramValue = txData.miscTransmissionParameters[i].value;
				if("EncapsulationMode".equalsIgnoreCase(paramName)) {
					Encapvalue= paramValue;
				}
				if("container".equalsIgnoreCase(paramName)) {
					containertype= paramValue;
				}
			}
			logger.debug("Encapvalue : {}container :{}",Encapvalue,containertype);
			if("ODU2".equalsIgnoreCase(containertype) && ! NEResolver.isNEVersionGreaterOrEqual(tp, 24.6) && Encapvalue!=null ) {
				ret=true;
			}
		}

		return ret;
	}

	/**
	 * Returns true at once when the NE software version is null. Otherwise the "R" characters are
	 * stripped (R24.6 becomes 24.6) and each rule line is tested in order. The method returns true
	 * on the first line that flags the port, and false if none do.
	 */
	private boolean isInvalidPortSelectionForNERelease(TPData tpData, String serviceType) {
		logger.debug("isInvalidPortSelectionForNERelease entered");
		Pattern portPattern = Pattern.compile("");
		boolean isInvalidPort=false;
		boolean matchFound =false;
		int isValidMinRelease = INTEGER_CONST_MINUS_ONE;
		int isValidMaxRelease = INTEGER_CONST_MINUS_ONE;
		String neVersion = "";
		if ((tpData.neSoftwareVersion == null))
			return true;
		neVersion = tpData.neSoftwareVersion.replace("R", "");
		String constRules = constraintRules.getProperty(tpData.cardName+serviceType);
		if (constRules != null) {
			String[] constraintRulesInfo = constRules.split("\n");
			for (String constraintrule : constraintRulesInfo) {
				String[] portInfo = constraintrule.split(",");
                // A line with fewer than three fields does not reset the port match or release
                // results, so it is judged with the values left by the previous line, or with
                // -1/-1 and no match if it is first.
                if (portInfo.length >= 3) {
                    portPattern = Pattern.compile(portInfo[2]);
                    // matches() requires the whole TP name to fit the regex, not just a substring
                    // of it.
                    Matcher portMatches = portPattern.matcher(tpData.tpName);
                    isInvalidPort = portMatches.matches();
                    logger.debug("isInvalidPort: {}", isInvalidPort);
                    // A maximum release takes precedence and forces min to 1, so the port is
                    // rejected when compareVersion(ne, max) is not positive and the name matches.
                    // With only a minimum, a negative compareVersion rejects any port, and a
                    // non-negative one rejects a matching port.
                    if (!portInfo[1].isEmpty()) {
                        isValidMaxRelease = BasicGMRENameMapper.compareVersion(neVersion, portInfo[1]);
                        isValidMinRelease = INTEGER_CONST_ONE;
                    } else if (!portInfo[0].isEmpty()) {
                        isValidMinRelease = BasicGMRENameMapper.compareVersion(neVersion, portInfo[0]);
                        isValidMaxRelease = INTEGER_CONST_MINUS_ONE;
                    } else { // For Port set to not supported
                        isValidMinRelease = INT_CONST_HUNDRED;
                        isValidMaxRelease = INT_CONST_MINUS_HUNDRED;
                    }
                    logger.debug("isValidMinRelease: {}", isValidMinRelease);
                    logger.debug("isValidMaxRelease: {}", isValidMaxRelease);

                }
                if (isValidMinRelease >= 0 && isValidMaxRelease <= 0) {
                    if (isInvalidPort) {
                        logger.debug(" Port {} cardName {} - port is invalid", tpData.tpName, tpData.cardName);
                        matchFound = true;
                        return matchFound;
                    } else {
                        logger.debug(" Port {} cardName {} - port is valid", tpData.tpName, tpData.cardName);
                    }
                } else if (isValidMinRelease < 0) {
                    logger.debug(" Port {} cardName {} - port is invalid", tpData.tpName, tpData.cardName);
                    matchFound = true;
                    return matchFound;
                } else
                	logger.debug(" Port {} cardName {} - port is valid", tpData.tpName, tpData.cardName);
			}
		}
		return matchFound;
	}

	

	// Restricted service for the cards based on the supported services, fetched from
	// external property file
	// format: package name=service rate,OB1,OB2
	// To add new service a line to be updated towards the service rate with package
	// name
	@SuppressWarnings("unused")
	private boolean isInvalidServiceOnThePack(TPData tpData, String serviceRateIntended) {
		logger.debug("isInvalidServiceOnThePack entered");
		boolean matchFound = false;
		String constRules = constraintRulesForUnsupportedService.getProperty(tpData.cardName);
		if (constRules != null) {
			// If more service has to added and if a service has to be restricted to a
			// particular card, that has to be added in the constraintRuleForUnsupportedService
			// as def : cardname=service,OB1(optional).
			String[] serviceRateInfo = constRules.split(",");
			for (String serviceRate : serviceRateInfo) {
				if (serviceRateIntended.equalsIgnoreCase(serviceRate)) {
					matchFound = true;
					break;
				}
			}
		}
		logger.debug("isInvalidServiceOnThePack exiting");
		return matchFound;
	}
	
	
	/**
	 * Only field 0 (signal type) and field 1 (port regex) of the card's rule are used. A rule with
	 * fewer than two fields, or a TP whose signal type differs, returns false. The port is
	 * rejected only when both match, with the regex applied to the whole TP name.
	 */
	private boolean isInvalidPortSelectionForSignalType(TPData tpData) {
		logger.debug("isInvalidPortSelectionForSignalType entered");
		Pattern portPattern = Pattern.compile("");
		boolean isInvalidPort=false;
		boolean isValidSignalType =false;
		String constRules = constraintRulesSignalType.getProperty(tpData.cardName);
		if (constRules != null) {
				String[] portInfo = constRules.split(",");
				logger.debug("portInfo: {}" +"length is: {}",portInfo,portInfo.length);
                if (portInfo.length >= 2) {
                    portPattern = Pattern.compile(portInfo[1]);
                    Matcher portMatches = portPattern.matcher(tpData.tpName);
                    isInvalidPort = portMatches.matches();
                    logger.debug("isInvalidPort: {}", isInvalidPort);
                    isValidSignalType = portInfo[0].equalsIgnoreCase(tpData.signalType);
                    logger.debug("isValidSignalType: {}",isValidSignalType);

                }
                if (isValidSignalType && isInvalidPort) {
                    logger.debug(" Port {} cardName {} - port is invalid", tpData.tpName, tpData.cardName);
                    return true;
                }
			
		}
		return false;
	}
	
	/**
	 * Uses only the first misc parameter named "container". The rule's first part is the minimum
	 * release and the rest holds "/"-separated unsupported containers. For rule "24.6 :
	 * ODU2/ODU2E" and an R23.0 NE, container ODU2 is rejected if compareVersion(23.0, 24.6) is
	 * negative. Any exception, including a null txData, ends in the empty catch and returns false,
	 * because the flag is set only in step 6.
	 */
	private boolean isInvalidContainerForNERelease(TransmissionData_T txData,  TPData tpData) {
		boolean isInvalidContainer = false;

		try {
			logger.debug("isInvalidContainerForNERelease entered");
			// Validate input
			if (tpData == null || tpData.neSoftwareVersion == null || tpData.cardName == null) {
				logger.warn("Invalid TPData input for container validation.");
				return false;
			}

			// 1. Extract container parameter
			String containerRate = Arrays.stream(txData.miscTransmissionParameters)
					.filter(param -> "container".equalsIgnoreCase(param.name))
					.map(param -> param.value)
					.findFirst()
					.orElse("");
			if (containerRate.isEmpty()) {
				logger.debug("No container parameter found in transmission data.");
				return false;
			}
			// 2. Normalize NE version
			String neVersion = tpData.neSoftwareVersion.replace("R", "").trim();

			// 3. Find constraint rule for card
			String cardKey = tpData.cardName.trim();
			String constraintRule = constraintRuleForUnsupportedContainerRate.getProperty(cardKey);
			logger.debug("Constraint rule for card {}: {}", cardKey, constraintRule);

			if (constraintRule == null || constraintRule.isEmpty()) {
				logger.debug("No constraint rule found for card {}", cardKey);
				return false;
			}

			// 4. Parse constraint rule
			String[] ruleParts = constraintRule.split("\\s*:\\s*");
			if (ruleParts.length < 2) {
				logger.warn("Invalid constraint format for card {}: {}", cardKey, constraintRule);
				return false;
			}

			String minSupportedRelease = ruleParts[0].trim();
			String[] unsupportedContainers = ruleParts[1].split("/");

			// 5. Version comparison
			int compareResult = BasicGMRENameMapper.compareVersion(neVersion, minSupportedRelease);
			logger.debug("compareVersion result: {}", compareResult);

			// 6. Check container against unsupported list
			isInvalidContainer = Arrays.stream(unsupportedContainers)
					.map(String::trim)
					.anyMatch(container ->
					containerRate.equalsIgnoreCase(container) &&
					compareResult < 0
							);

			if (isInvalidContainer) {
				logger.debug("Container {} is invalid for NE {} version {} (requires >= {})",containerRate, cardKey, neVersion, minSupportedRelease);
			} else {
				logger.debug("Container {} is valid for NE {} version {}",containerRate, cardKey, neVersion);
			}
		} catch (Exception e) {
		}

		return isInvalidContainer;
	}
}
