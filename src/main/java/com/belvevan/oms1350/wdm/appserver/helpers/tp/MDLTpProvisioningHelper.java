/*
 * Provisions the ports of a connection request whose TP name or ODUk port starts with "MDL". It
 * first validates each port's NE. It then inserts TP rows for the ports through OtnTPServices and
 * asks EQMPortProvisioningHelper to provision them in the network. Ports that report success have
 * their rows activated, and ports that fail have their rows deleted. When any port fails, the
 * ports that did succeed are un-provisioned again and a keyed GenericException is thrown. The map
 * insertedPortIdMap ties each TPData to the row ids created for it, and every rollback path reads
 * that map. Job-update events are published before the database work and after full success.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.nwc.tpm.OtnTPServices;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GlobConfDwnldSt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class MDLTpProvisioningHelper {

	final static Logger log = LoggerFactory.getLogger(MDLTpProvisioningHelper.class);
	
	/**
	 * Creates, activates and deletes TP rows. The insert methods reach it through
	 * getOtnTPServices(), while updateDBAfterPortProv uses the field directly, so the setter
	 * changes both paths.
	 */
	@Autowired
	@Qualifier("otnTpService")
	private OtnTPServices otnTPServices;

	/**
	 * Sends provision and un-provision requests for ports to the network and returns a result
	 * string for each TPData; a result that starts with "SUCCESS" counts as success.
	 */
	@Autowired
	private EQMPortProvisioningHelper eqmProvHelper;

	/**
	 * Read only in doValidations, which looks up the Ason_Ne whose GUI label matches a port's NE
	 * name; when it is null, validation is skipped.
	 */
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	JobEventSubscriberPublisher eventPublisher;

	/**
	 * Used only after a failed provisioning, to read NE software versions for classifying the
	 * error.
	 */
	@Autowired
	NEBrowserHelper otnNeBrowserHelper;

	/**
	 * These labels are the values in the mdlPorts map. They appear as port names in error
	 * parameters, and getTimeSlots uses them to find each endpoint's time slots.
	 */
	private static final String A1_PORT = "From Port";
	private static final String A2_PORT = "From Port 1"; // This is the protection part of the
													// connection. If not present, not considered
													// else we create this part in DB and hardware.
	private static final String Z1_PORT = "To Port";
	private static final String Z2_PORT = "To Port 1"; // This is the protection part of the
													// connection. If not present, not considered
													// else we create this part in DB and hardware.
	private static final String YCABLE_FROM_WK_PORT = "Ycable From Working Port";
	private static final String YCABLEFROM_PROT_PORT = "Ycable From Protection Port";
	private static final String YCABLE_TO_WK_PORT = "Ycable To Working Port";
	private static final String YCABLE_TO_PROT_PORT = "Ycabel To Protection Port";
	private static long orderNumber = 0;
	
	/**
	 * Steps run in a fixed order: collect MDL ports, validate NEs, publish PORT_PROV_INPROG,
	 * insert rows, provision through EQM, then either activate rows and publish PORT_PROV_SUCCESS
	 * or roll back and throw. With no MDL port the method returns at once and publishes nothing.
	 * Error keys are ConnectionNotSupported, InsertDbFail, SendProvCmdFail,
	 * PortAlreadyProvisioned, ProvNotSupported, PortProvFailed and PortProvUnProvFailed, plus the
	 * keys thrown by doValidations.
	 */
	public void provisionMDLPorts(WdmRequest req, Provisionable prov, WdmI18nMessageFactory wdmI18nMessageFactory)
			throws GenericException, Exception {

		if (log.isTraceEnabled()) {
			log.trace("Provisionable: {}", prov.allGetterstoString());
		}
		// Filled by the insert methods with the row ids created for each port. Both the activation
		// of rows and every rollback read it.
		Map<TPData, List<Long>> insertedPortIdMap = new HashMap<TPData, List<Long>>();
		// Maps each selected TPData to its endpoint label. That label is used for the error text
		// and for the time-slot lookup.
		Map<TPData, String> mdlPorts = new HashMap<TPData, String>();
		// Filled as a side effect of findAssymUnterminatedConn with the ports that have time
		// slots, or, for DSR, an OTU client signal.
		Map<TPData, String> untermmdlPorts = new HashMap<TPData, String>();

		// The ODUk path leaves this null, and null is later sent to EQM as an empty string.
		Wdm_SignalType container = null;
		// Set only for a FlexClientRate service on the symmetric DSR path; every other path passes
		// null to insertDSRLayerTPs.
		String bandwidth = null;

		// Marks the deliberate throw for an unsupported rate. The catch block uses it to rethrow
		// ConnectionNotSupported without deleting any rows, since none were inserted on that path.
		boolean connectionNotSupported = false;
		// First pass: an endpoint whose own TP name starts with "MDL". getTpName() must be
		// non-null for any endpoint that is present.
		if (prov.getTP_A1() != null && prov.getTP_A1().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_A1(), A1_PORT);
		}

		if (prov.getTP_A2() != null && prov.getTP_A2().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_A2(), A2_PORT);
		}

		if (prov.getTP_Z1() != null && prov.getTP_Z1().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_Z1(), Z1_PORT);
		}

		if (prov.getTP_Z2() != null && prov.getTP_Z2().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_Z2(), Z2_PORT);
		}
		// Second pass: an endpoint whose TP name is not MDL but whose ODUk port is. The
		// containsKey check keeps a label already given in the first pass.
		if (prov.getTP_A1() != null && !mdlPorts.containsKey(prov.getTP_A1())
				&& prov.getTP_A1().getOduKPort() != null && prov.getTP_A1().getOduKPort().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_A1(), A1_PORT);
		}

		if (prov.getTP_A2() != null && !mdlPorts.containsKey(prov.getTP_A2())
				&& prov.getTP_A2().getOduKPort() != null && prov.getTP_A2().getOduKPort().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_A2(), A2_PORT);
		}

		if (prov.getTP_Z1() != null && !mdlPorts.containsKey(prov.getTP_Z1())
				&& prov.getTP_Z1().getOduKPort() != null && prov.getTP_Z1().getOduKPort().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_Z1(), Z1_PORT);
		}

		if (prov.getTP_Z2() != null && !mdlPorts.containsKey(prov.getTP_Z2())
				&& prov.getTP_Z2().getOduKPort() != null && prov.getTP_Z2().getOduKPort().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_Z2(), Z2_PORT);
		}
		// Y-cable endpoints are matched only by TP name. getTimeSlots returns null for their
		// labels, so they are never classed as unterminated.
		if (prov.getTP_YCABLEFromwk() != null && prov.getTP_YCABLEFromwk().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_YCABLEFromwk(), YCABLE_FROM_WK_PORT);
		}

		if (prov.getTP_YCABLEFromprot() != null && prov.getTP_YCABLEFromprot().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_YCABLEFromprot(), YCABLEFROM_PROT_PORT);
		}

		if (prov.getTP_YCABLETowk() != null && prov.getTP_YCABLETowk().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_YCABLETowk(), YCABLE_TO_WK_PORT);
		}

		if (prov.getTP_YCABLEToprot() != null && prov.getTP_YCABLEToprot().getTpName().startsWith("MDL")) {
			mdlPorts.put(prov.getTP_YCABLEToprot(), YCABLE_TO_PROT_PORT);
		}

		log.debug("No of MDL ports in request: {}", mdlPorts.size());
		if (mdlPorts.size() > 0) {

			// Runs outside the try block, so a validation failure reaches the caller unchanged. No
			// row exists yet at that point, so nothing needs cleaning up.
			doValidations(mdlPorts);

			try {
				if (log.isDebugEnabled()) {
					// getConnectionrate() must be non-null. It is dereferenced here and again in
					// every branch below.
					log.debug("is trail: {} rate:{}", prov.isTrail(), prov.getConnectionrate().toExternalString());
				}
				sendJobUpdateEvent(req, prov, wdmI18nMessageFactory, "PORT_PROV_INPROG");
				// findAssymUnterminatedConn returns true only for a DSR or ODU-prefixed rate. Each
				// of those rates matches exactly one of the three branches below, so some branch
				// always runs.
				if (findAssymUnterminatedConn(mdlPorts, prov, untermmdlPorts)) {
					// Special case wherein MDL ports are to be terminated with one end of Connection is Channelized and other is Un-channelized.
					log.debug("port provisioning for channelized/unchannelized conns");
					// The complement of untermmdlPorts: ports without time slots. These get
					// terminated DSR or ODUj rows, while the unterminated ports get transparent
					// OCH rows.
					Map<TPData, String> otherMdlPorts = new HashMap<TPData, String>();
					for (Map.Entry<TPData, String> eachTP : mdlPorts.entrySet()) {
						if (!untermmdlPorts.containsKey(eachTP.getKey())) {
							otherMdlPorts.put(eachTP.getKey(), eachTP.getValue());
						}
					}

					if (prov.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR) {
						log.debug("This is DSR provisioning with findAssymUnterminatedConn");
						if (!otherMdlPorts.isEmpty()) {
							Wdm_SignalType serviceRate = prov.getServicerate();
							// The default container comes from the service rate and is overridden
							// in two cases: a 10GbE service with a transmission parameter
							// container=odu2e (compared ignoring case) uses ODU2E, and a 40GbE
							// service uses the 40GbE signal itself.
							Wdm_SignalType defaultContainer = Provisionable.getDefaultContainer(serviceRate);
							container = defaultContainer;

							if (serviceRate == Wdm_SignalType.Wdm_SignalType_10GbE) {
								if (prov.getTransmissionParameters() != null) {
									for (Object o : prov.getTransmissionParameters()) {
										if (o instanceof NeTxParameter) {
											NeTxParameter txParam = (NeTxParameter) o;
											log.debug("Name: {}  value:{}", txParam.getName(), txParam.getValue());
											if (txParam.getName().equalsIgnoreCase("container")
													&& txParam.getValue().equalsIgnoreCase("odu2e")) {
												container = Wdm_SignalType.Wdm_SignalType_ODU2E;
											}
										}
									}
								}
							} else if (serviceRate == Wdm_SignalType.Wdm_SignalType_40GbE) {
								container = Wdm_SignalType.Wdm_SignalType_40GbE;
							}
							insertDSRLayerTPs(otherMdlPorts, serviceRate, container, bandwidth, insertedPortIdMap,
									true);
						}
						if (!untermmdlPorts.isEmpty()) {
							log.debug("This is NNI port provisioning in Assym conn");
							String ptpPrefix = "OCH";
							// insertTransparentTP is given a null signal type here, so it replaces
							// this ctpPrefix with one derived from each port's clientSel.
							String ctpPrefix = "OTU" + prov.getConnectionrate().toExternalString();
							int layerRate = Wdm_LayerRate.Wdm_LayerRate_OS.value();
							insertTransparentTP(untermmdlPorts, layerRate, null, ptpPrefix, ctpPrefix, insertedPortIdMap);
						}
					} else if (!prov.isTrail() && prov.getConnectionrate().toExternalString().startsWith("ODU")) {
						log.debug("This is NNI port provisioning PATH");
						String ptpPrefix = "OCH";
						String ctpPrefix = "OTU" + prov.getConnectionrate().toExternalString();
						int layerRate = Wdm_LayerRate.Wdm_LayerRate_OS.value();
						insertTransparentTP(mdlPorts, layerRate, null, ptpPrefix, ctpPrefix, insertedPortIdMap);
					} else if (prov.isTrail() && prov.getConnectionrate().toExternalString().startsWith("ODU")) {

						if (!otherMdlPorts.isEmpty()) {
							// ODUj provisioning. Need Signal Type
							log.debug("This is ODUj provisioning Unterminated on One Side");
							String signalTypeParam = null;
							// Here getTransmissionParameters() is iterated without a null check.
							// If several parameters are named signalType, the last one wins.
							for (Object param : prov.getTransmissionParameters()) {
								if (param instanceof NeTxParameter) {
									NeTxParameter txParam = (NeTxParameter) param;
									log.debug("param name: {}  value: {}", txParam.getName(), txParam.getValue());
									if (txParam.getName().equalsIgnoreCase("signalType")) {
										signalTypeParam = txParam.getValue();
									}
								}
							}
							// Hyphens are stripped before the enum lookup, so a value such as
							// "OC-192" becomes "OC192". If no signalType parameter was found, the
							// null value throws here; the catch deletes any rows and throws
							// InsertDbFail.
							Wdm_SignalType serviceRate = Wdm_SignalType.from_str(signalTypeParam.replace("-", ""));
							// The container is the enum with the connection rate's external name.
							// For example, a rate written "ODU2" gives ODU2.
							container = Wdm_SignalType.from_str(prov.getConnectionrate().toExternalString());
							insertDSRLayerTPs(otherMdlPorts, serviceRate, container, bandwidth, insertedPortIdMap,
									false);
						}
						if (!untermmdlPorts.isEmpty()) {
							log.debug("This is NNI port provisioning TRAIL");
							String ptpPrefix = "OCH";
							String ctpPrefix = "OTU" + prov.getConnectionrate().toExternalString();
							int layerRate = Wdm_LayerRate.Wdm_LayerRate_OS.value();
							insertTransparentTP(untermmdlPorts, layerRate, null, ptpPrefix, ctpPrefix, insertedPortIdMap);
						}
					}

				} else {
					// Update DB for the MDL ports provisioning
					if (prov.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR) {
						log.debug("This is DSR provisioning");
						Wdm_SignalType serviceRate = prov.getServicerate();
						Wdm_SignalType defaultContainer = Provisionable.getDefaultContainer(serviceRate);
						container = defaultContainer;
						
						if (serviceRate == Wdm_SignalType.Wdm_SignalType_10GbE) {
							if (prov.getTransmissionParameters() != null) {
								for (Object o : prov.getTransmissionParameters()) {
									if (o instanceof NeTxParameter) {
										NeTxParameter txParam = (NeTxParameter) o;
										log.debug("Name: {} value:{}", txParam.getName(), txParam.getValue());
										if (txParam.getName().equalsIgnoreCase("container")
												&& txParam.getValue().equalsIgnoreCase("odu2e")) {
											container = Wdm_SignalType.Wdm_SignalType_ODU2E;
										}
									}
								}
							}
						} else if (serviceRate == Wdm_SignalType.Wdm_SignalType_40GbE) {
							container = Wdm_SignalType.Wdm_SignalType_40GbE;
						}
						if(serviceRate == Wdm_SignalType.Wdm_SignalType_FlexClientRate) {
							TransmissionParamConfigurationImpl txparams = new TransmissionParamConfigurationImpl(
									prov.getTransmissionParameters());
							// Worked numbers: a bandwidth of "12.5" gives 12.5 / 1.25 = 10 and
							// then "10". A bandwidth of "10" gives 8.0 and then "8", because the
							// int cast truncates. A null or non-numeric value throws here and ends
							// as InsertDbFail.
							bandwidth = txparams.getBandwidth();
							log.debug("Bandwidth is: {}", bandwidth);
							float bandwidthvalue = Float.parseFloat(bandwidth);
							bandwidth = String.valueOf((int)(bandwidthvalue / 1.25));
						}
						boolean isDSR = true;
						// Insert PTP and CTP.
						insertDSRLayerTPs(mdlPorts, serviceRate, container, bandwidth, insertedPortIdMap, isDSR);
					}
					else if (!prov.isTrail() && prov.getConnectionrate().toExternalString().startsWith("ODU")) {
						log.debug("This is ODUk provisioning");
						String ptpPrefix = "OCH";
						String ctpPrefix = "OTU" + prov.getConnectionrate().toExternalString();
						int layerRate = Wdm_LayerRate.Wdm_LayerRate_OS.value();
						// Worked example: a connection rate written "ODU2" gives the signal type
						// "OTU2" and the ctpPrefix "OTUODU2". The signal type is non-null, so
						// insertTransparentTP keeps that prefix.
						String signalType = prov.getConnectionrate().toExternalString().replace("ODU", "OTU");
						insertTransparentTP(mdlPorts, layerRate, signalType, ptpPrefix, ctpPrefix, insertedPortIdMap);
					} else if (prov.isTrail() && prov.getConnectionrate().toExternalString().startsWith("ODU")) {
						// ODUj provisioning. Need Signal Type
						log.debug("This is ODUj provisioning");
						String signalTypeParam = null;
						for (Object param : prov.getTransmissionParameters()) {
							if (param instanceof NeTxParameter) {
								NeTxParameter txParam = (NeTxParameter) param;
								log.debug("param name: {}  value:{}", txParam.getName(), txParam.getValue());
								if (txParam.getName().equalsIgnoreCase("signalType")) {
									signalTypeParam = txParam.getValue();
								}
							}
						}
						Wdm_SignalType serviceRate = Wdm_SignalType.from_str(signalTypeParam.replace("-", ""));
						container = Wdm_SignalType.from_str(prov.getConnectionrate().toExternalString());
						boolean isDSR = false;
						insertDSRLayerTPs(mdlPorts, serviceRate, container, bandwidth, insertedPortIdMap, isDSR);
					} else {
						log.debug("MDL not supported for this connection");
						connectionNotSupported = true;
						throw new Exception("ConnectionNotSupported");
					}
				}
			} catch (Exception e) {
				// Any exception here, other than the unsupported-rate one, deletes only the rows
				// recorded in insertedPortIdMap so far. A new GenericException is thrown without
				// the original exception attached.
				log.error("Exception Occured ", e);
				if (connectionNotSupported) {
					throw new GenericException("ConnectionNotSupported", new Vector<String>());
				}
				log.debug("Exception while inserting tp into DB{}", e.getStackTrace());
				removeAllInsertedTPs(insertedPortIdMap);
				throw new GenericException("InsertDbFail", new Vector<String>());
			}

			// Now call EQMProvisioning Interface to provision ports in the network
			List<TPData> completedPortProvList = new ArrayList<TPData>();
			boolean portProcSuccess = true;
			String portNameList = "";
			String errorReasonList = "";
			// Collect the labels and results of failed ports as comma-separated lists, in the
			// order of the returned map. For example, two failures give "From Port, To Port".
			StringBuilder portName = new StringBuilder();
			StringBuilder errMsg = new StringBuilder();
			try {
				// The TPData objects sent here are the ones the insert methods renamed and
				// re-identified, together with the container's external name or an empty string.
				Map<TPData, String> portProvResult = eqmProvHelper.ProvisionPorts(new ArrayList<TPData>(mdlPorts.keySet()),
						container == null ? "" : container.toExternalString());
				// A null result records no success and no failure, so portProcSuccess stays true.
				// No row is activated or deleted, and the method goes on to publish success.
				if (portProvResult != null) {
					for (Map.Entry<TPData, String> eachPortResult : portProvResult.entrySet()) {
						TPData portData = eachPortResult.getKey();
						String portResult = eachPortResult.getValue();
						log.info("Response from EQM for port: {} neId: {} is: {}", portData.tpName, portData.neId,
								portResult);
						// Rows are updated as each result arrives: a success activates the port's
						// rows, and a failure deletes them at once.
						if (portResult != null && portResult.startsWith("SUCCESS")) {
							completedPortProvList.add(portData);
							updateDBAfterPortProv(insertedPortIdMap.get(portData), true);
						} else {
							if (portProcSuccess) {
								portName.append(mdlPorts.get(portData));
								errMsg.append(portResult);
							} else {
								portName.append(", ");
								portName.append(mdlPorts.get(portData));
								errMsg.append(", ");
								errMsg.append(portResult);

							}
							portProcSuccess = false;
							updateDBAfterPortProv(insertedPortIdMap.get(portData), false);
						}
					}
					portNameList = portName.toString();
					errorReasonList = errMsg.toString();
				}
			} catch (Exception e) {
				log.error("Exception while sending request to EQM: {}", e);
				log.error("Exception: {}", e.getStackTrace());
				removeAllInsertedTPs(insertedPortIdMap);
				rollBackProvisionedPort(completedPortProvList);
				throw new GenericException("SendProvCmdFail", new Vector<String>());
			}
			// On partial failure the failed ports' rows are already gone. This block un-provisions
			// the successful ports and deletes their rows too.
			if (!portProcSuccess) {
				log.debug("Port provisioning failed for one or more port. Un-provision and Exit connection provisioning.");
				String rollbackProvResult = rollBackProvisionedPort(completedPortProvList);
				log.debug("Rollback Prov Result : {}", rollbackProvResult);
				for (TPData completedPort : completedPortProvList) {
					updateDBAfterPortProv(insertedPortIdMap.get(completedPort), false);
				}

				// The error parameters are the failed port labels, then the failure reasons, and,
				// when the rollback itself failed, the rollback error text.
				Vector<String> params = new Vector<String>();
				params.add(portNameList);
				params.add(errorReasonList);
				// An empty rollback result means every un-provision succeeded, so the EQM failure
				// text decides which key is thrown.
				if (rollbackProvResult.length() == 0) {
					log.debug("Rollback Prov Result 1: {}", rollbackProvResult);
					// prov.getTP_A1() and prov.getTP_Z1() must be non-null here; the A2 and Z2
					// lookups are guarded.
					List<NetworkElement> a1NEList = otnNeBrowserHelper
							.getNetworkElementsByNeId(prov.getTP_A1().getNeId());
					List<NetworkElement> z1NEList = otnNeBrowserHelper
							.getNetworkElementsByNeId(prov.getTP_Z1().getNeId());
					List<NetworkElement> a2NEList = new ArrayList<NetworkElement>();
					List<NetworkElement> z2NEList = new ArrayList<NetworkElement>();
					if (prov.getTP_A2() != null) {
						a2NEList = otnNeBrowserHelper.getNetworkElementsByNeId(prov.getTP_A2().getNeId());
					}
					if (prov.getTP_Z2() != null) {
						z2NEList = otnNeBrowserHelper.getNetworkElementsByNeId(prov.getTP_Z2().getNeId());
					}
					// Pluggable-module names checked against each endpoint's XFP name. A match
					// counts only when the same endpoint's NE version is 9 or below.
					List<String> xfpList = new ArrayList<String>();
					xfpList.add("IRBU11G1AUI");
					xfpList.add("IRBD11G1AUI");
					xfpList.add("LRBU11G1AUI");
					xfpList.add("LRBD11G1AUI");
					xfpList.add("LX10G125EUI");

					// The test indexOf(...) > 0 matches only when the phrase starts after the
					// first character. A reason that begins with the phrase falls through to the
					// later checks.
					if (errorReasonList != null && errorReasonList.indexOf("Equipment Holder not found") > 0) {
						throw new GenericException("PortAlreadyProvisioned", params);
					} else if (errorReasonList != null
							&& ((a1NEList != null && a1NEList.size() > 0
									&& Double.parseDouble(a1NEList.get(0).getSwVersion().substring(1)) <= 9)
									&& xfpList.contains(prov.getTP_A1().getXfpName())
									|| (z1NEList != null && z1NEList.size() > 0
											&& Double.parseDouble(z1NEList.get(0).getSwVersion().substring(1)) <= 9)
											&& xfpList.contains(prov.getTP_Z1().getXfpName())
									|| (a2NEList != null && a2NEList.size() > 0
											&& Double.parseDouble(a2NEList.get(0).getSwVersion().substring(1)) <= 9)
											&& prov.getTP_A2() != null && xfpList.contains(prov.getTP_A2().getXfpName())
									|| (z2NEList != null && z2NEList.size() > 0
											&& Double.parseDouble(z2NEList.get(0).getSwVersion().substring(1)) <= 9)
											&& prov.getTP_Z2() != null
											&& xfpList.contains(prov.getTP_Z2().getXfpName()))
							&& errorReasonList.indexOf("ProvisionEquipment  Input, Data Not Valid ") > 0) {
						throw new GenericException("ProvNotSupported", params);

					} else {
						// Otherwise any reason that contains "Input, Data Not Valid" still maps to
						// ProvNotSupported, and all other reasons map to PortProvFailed.
						if (errorReasonList.contains("Input, Data Not Valid")) {
							throw new GenericException("ProvNotSupported", params);
						} else {
							throw new GenericException("PortProvFailed", params);
						}
					}
				} else {
					// When the un-provision also failed, its error text is appended as a third
					// parameter.
					params.add(rollbackProvResult);
					throw new GenericException("PortProvUnProvFailed", params);
				}
			}

			// Reached only when every EQM result succeeded, or when EQM returned no result at all.
			sendJobUpdateEvent(req, prov, wdmI18nMessageFactory, "PORT_PROV_SUCCESS");
		}
	}

	/**
	 * Creates one PTP per port for the OCH layer and rewrites the port in place as an unregistered
	 * CTP (tpId -1, no parent PTP). Inserted IDs are recorded in insertedPortIdMap, so the PTP is
	 * activated on success and deleted on rollback.
	 */
	private void insertTransparentTP(Map<TPData, String> mdlPorts, int layerRate, String signalType, String ptpPrefix,
			String ctpPrefix, Map<TPData, List<Long>> insertedPortIdMap) {
		// Each port gets exactly one row. Its id is recorded before the next port is handled, so a
		// later failure can delete it.
		for (Map.Entry<TPData, String> eachPort : mdlPorts.entrySet()) {
			List<Long> insertedTPIds = new ArrayList<Long>();
			TPData port = eachPort.getKey();
			port.setTpDisplayLabel(port.getTpName());
			String signalTypeAssigned = signalType;

			// With no signal type given, each port's own clientSel is used. For example, a
			// clientSel of "OTU2" becomes "ODU2" through the OT-to-OD replacement, which gives the
			// ctpPrefix "OTUODU2".
			if (signalTypeAssigned == null) {
				signalTypeAssigned = port.clientSel;
				ctpPrefix = "OTU" + signalTypeAssigned.replace("OT", "OD");
				log.debug("ctpPrefix for insertTransparentTP {}", ctpPrefix);
			}
			// Every "MDL" in the name is replaced. For example, "MDL-1-3-2" with the prefix "OCH"
			// becomes "OCH-1-3-2".
			String ptpNativeName = port.getTpName().replace("MDL", ptpPrefix);
			String ctpNativeName = port.getTpName().replace("MDL", ctpPrefix);
			String portDisplayLabel = port.getTpDisplayLabel();
			// A port picked by its ODUk port takes its names and display label from that ODUk
			// port, and its own TP name is left unchanged below.
			if (!port.getTpName().startsWith("MDL") && (port.getOduKPort() != null) && port.getOduKPort().startsWith("MDL")) {
				ptpNativeName = port.getOduKPort().replace("MDL", ptpPrefix); 
				ctpNativeName = port.getOduKPort().replace("MDL", ctpPrefix);
				portDisplayLabel = port.getOduKPort();
				port.setTpDisplayLabel(portDisplayLabel);
			}
			
			String cardName = "";
			// The card name comes only from TPDetailedData; any other TPData sends an empty
			// string.
			if (port instanceof TPDetailedData) {
				TPDetailedData data = (TPDetailedData) port;
				cardName = data.cardName;
			}
			long neId = port.getNeId();
			log.trace(
					"Inserting tp as: neId={} tytype=0 layerrate={} signalType={} tpname={} tpDisplayLabel={} cardname={}",
					neId, layerRate, signalTypeAssigned, ptpNativeName, portDisplayLabel, cardName);
			long ptpId = getOtnTPServices().insertTPForMDLPort(neId, 0, // TPTYPE 0 - PTP
					(short) layerRate, signalTypeAssigned, ptpNativeName, portDisplayLabel, cardName);
			log.trace("Insert tp returned with tpid: {}", ptpId);
			insertedTPIds.add(ptpId);
			insertedPortIdMap.put(port, insertedTPIds);
			
			// The port object later sent to EQM now carries tpId -1, ptpId 0 and no PTP name. For
			// MDL-named ports it also carries the CTP name.
			port.setTpId(-1);
			if(port.getTpName().startsWith("MDL")) {
				port.setTpName(ctpNativeName);
			}
			port.setPtpId(0);
			port.setPtpName(null);
		}
	}
	/**
	 * insertDSRLayerTPs looks up both the service rate and the container here. A rate that is
	 * missing from this map makes get() return null and value() throw, which provisionMDLPorts
	 * reports as InsertDbFail.
	 */
	private static Map<Wdm_SignalType, Wdm_LayerRate> serviceRateToLayerRateConverter = new HashMap<Wdm_SignalType, Wdm_LayerRate>();
	/**
	 * Maps external rate names to the hyphenated signal-type names, for example "OC192" to
	 * "OC-192". A name that is not listed is used as it stands.
	 */
	private static Map<String, String> serviceRateToSignalTypeConverter;
	/**
	 * Keys are upper-case external rate names. A name that is not listed becomes its own
	 * upper-case prefix.
	 */
	private static Map<String, String> serviceRateToPortPrefixConverter;
	static {
		// Both 1GbE variants share a layer rate, and each OC rate shares a layer rate with its STM
		// counterpart.
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_100GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_100Gbe);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_10GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_10Gbe);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_1GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_1Gbe);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_1GbEConv,
				Wdm_LayerRate.Wdm_LayerRate_DSR_1Gbe);

		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC3, Wdm_LayerRate.Wdm_LayerRate_OC3_STS3_MS_STM1);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC12, Wdm_LayerRate.Wdm_LayerRate_OC12_STS12_MS_STM4);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC48, Wdm_LayerRate.Wdm_LayerRate_OC48_STS48_MS_STM16);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC192, Wdm_LayerRate.Wdm_LayerRate_OC192_STS192_MS_STM64);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC768, Wdm_LayerRate.Wdm_LayerRate_OC768_STS768_MS_STM256);

		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM1, Wdm_LayerRate.Wdm_LayerRate_OC3_STS3_MS_STM1);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM4, Wdm_LayerRate.Wdm_LayerRate_OC12_STS12_MS_STM4);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM16,
				Wdm_LayerRate.Wdm_LayerRate_OC48_STS48_MS_STM16);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM64,
				Wdm_LayerRate.Wdm_LayerRate_OC192_STS192_MS_STM64);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM256,
				Wdm_LayerRate.Wdm_LayerRate_OC768_STS768_MS_STM256);

		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU0, Wdm_LayerRate.Wdm_LayerRate_ODU0);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU1, Wdm_LayerRate.Wdm_LayerRate_ODU1);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU2, Wdm_LayerRate.Wdm_LayerRate_ODU2);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU2E, Wdm_LayerRate.Wdm_LayerRate_ODU2E);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU3, Wdm_LayerRate.Wdm_LayerRate_ODU3);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU4, Wdm_LayerRate.Wdm_LayerRate_ODU4);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODUFLEX, Wdm_LayerRate.Wdm_LayerRate_ODUflex);

		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_40GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_40Gbe);
		serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_FlexClientRate, Wdm_LayerRate.Wdm_LayerRate_FlexClientRate);
	}

	static {
		serviceRateToSignalTypeConverter = new HashMap<String, String>();
		serviceRateToSignalTypeConverter.put("OC3", "OC-3");
		serviceRateToSignalTypeConverter.put("OC12", "OC-12");
		serviceRateToSignalTypeConverter.put("OC48", "OC-48");
		serviceRateToSignalTypeConverter.put("OC192", "OC-192");
		serviceRateToSignalTypeConverter.put("OC768", "OC-768");

		serviceRateToSignalTypeConverter.put("STM1", "STM-1");
		serviceRateToSignalTypeConverter.put("STM4", "STM-4");
		serviceRateToSignalTypeConverter.put("STM16", "STM-16");
		serviceRateToSignalTypeConverter.put("STM64", "STM-64");
		serviceRateToSignalTypeConverter.put("STM256", "STM-256");
	}

	static {
		serviceRateToPortPrefixConverter = new HashMap<String, String>();
		serviceRateToPortPrefixConverter.put("1GBE", "GBE");
		serviceRateToPortPrefixConverter.put("10GBE", "GBE10");
		serviceRateToPortPrefixConverter.put("100GBE", "GBE100");
		serviceRateToPortPrefixConverter.put("40GBE", "GBE40");
		serviceRateToPortPrefixConverter.put("1GBECONV", "GBE");
	}

	/**
	 * Inserts two rows per port: type 0 at the service rate's layer with the service prefix, and
	 * type 2 at the container's layer with the container prefix. A DSR port is then renamed to its
	 * type-0 row, and an ODUj port to its type-2 row. For example, "MDL-1-4-1" with prefix P
	 * becomes "P-1-4-1".
	 */
	private void insertDSRLayerTPs(Map<TPData, String> mdlPorts, Wdm_SignalType serviceRate, 
			Wdm_SignalType container, String bandwidth, Map<TPData, List<Long>> insertedPortIdMap, boolean isDSR) {

		// Rates, signal types and prefixes are resolved once, before the loop, and shared by every
		// port.
		int layerRate = serviceRateToLayerRateConverter.get(serviceRate).value();
		String signalType = serviceRateToSignalTypeConverter.get(serviceRate.toExternalString());
		if (signalType == null) {
			signalType = serviceRate.toExternalString();
		}

		int containerLayerRate = serviceRateToLayerRateConverter.get(container).value();
		String containerType = serviceRateToSignalTypeConverter.get(container.toExternalString());
		if (containerType == null) {
			containerType = container.toExternalString();
		}
		String ptpPrefix =  serviceRateToPortPrefixConverter.get(serviceRate.toExternalString().toUpperCase());
		if(ptpPrefix == null){
			ptpPrefix = serviceRate.toExternalString().toUpperCase();
		}
		String ftpPrefix =  serviceRateToPortPrefixConverter.get(container.toExternalString().toUpperCase());
		if(ftpPrefix == null){
			ftpPrefix = container.toExternalString().toUpperCase();
		}

		for (Map.Entry<TPData, String> eachPort : mdlPorts.entrySet()) {
			List<Long> insertedTPIds = new ArrayList<Long>();
			TPData port = eachPort.getKey();
			
			// For ODUj the port's client selection becomes the service signal type, for example
			// "OC-192".
			if(!isDSR) {
				
				port.setClientSel(signalType);
			}
			port.setTpDisplayLabel(port.getTpName());
			// Null on every path except FlexClientRate DSR.
			port.setBandwidth(bandwidth);
			String ptpNativeName = port.getTpName().replace("MDL", ptpPrefix);
			String ftpName = port.getTpName().replace("MDL", ftpPrefix);
			String cardName = "";
			if (port instanceof TPDetailedData) {
				TPDetailedData data = (TPDetailedData) port;
				cardName = data.cardName;
			}
			long neId = port.getNeId();
			// For a FlexClientRate signal on the card 10XANY10GC, the PTP name swaps
			// "FLEXCLIENTRATE" for "GBE10" and the layer rate is set to 403.
			if(cardName!=null &&cardName.equalsIgnoreCase("10XANY10GC") && signalType!=null && signalType.equalsIgnoreCase("FlexClientRate"))
			{
				ptpNativeName = ptpNativeName.replace("FLEXCLIENTRATE", "GBE10");
				layerRate=403;
				
			}
			log.trace(
					"Inserting tp as: neId={} tytype=0 layerrate={} signalType={} tpname={} tpDisplayLabel={} cardname={}",
					neId, layerRate, signalType, ptpNativeName, port.getTpDisplayLabel(), cardName);
			log.trace("Sending data pluggable module {}",port.getXfpName());
			// The returned id is stored in insertedTPIds, and later every id in that list is
			// activated or deleted.
			long ptpId = getOtnTPServices().insertTPForMDLPort(neId, 0, // TPTYPE 0 - PTP
					(short) layerRate, signalType, ptpNativeName, port.getTpDisplayLabel(), cardName);
			log.trace("Insert tp returned with tpid: {}", ptpId);
			insertedTPIds.add(ptpId);

			
			log.trace(
					"Inserting tp as: neId={} tytype=2 layerrate={} signalType={} tpname={} tpDisplayLabel={} cardname={}",
					neId, containerLayerRate, containerType, ftpName, port.getTpDisplayLabel(), cardName); 

			log.trace("Sending data pluggable module {}",port.getXfpName());
			// Type 2 is the second row for this port, at the container's layer.
			long ftpId = getOtnTPServices().insertTPForMDLPort(neId, 2, // TPTYPE 2
					(short) containerLayerRate, containerType, ftpName, port.getTpDisplayLabel(), cardName);
			log.trace("Insert tp returned with tpid: {}", ftpId);
			insertedTPIds.add(ftpId);

			insertedPortIdMap.put(port, insertedTPIds);
			// The port EQM will provision now carries the new row's id and name in place of the
			// MDL name.
			if(isDSR) {
				
			 port.setTpId(ptpId);
			 port.setTpName(ptpNativeName);
			}else {
				
			port.setTpId(ftpId);
			port.setTpName(ftpName);
			}
		}
	}

	/**
	 * Every event carries the IN_PROGRESS state and 0 percent, whatever the message. For example,
	 * request id 42 gives order number "PP42" and transaction id "42".
	 */
	private synchronized void sendJobUpdateEvent(WdmRequest req, Provisionable prov,
			WdmI18nMessageFactory wdmI18nMessageFactory, String message) {
		OtnI18nMessage msg = wdmI18nMessageFactory.otnI18nMessage(message);
		
		JUData_M jobupdate = new JUData_M();
		ClientParam_M[] clientParamList = {new ClientParam_M("ORDER_STEP", "planned"),
				new ClientParam_M("ORDER_STATE", "IN_PROGRESS"),
				new ClientParam_M("ORDER_NUMBER", "PP" + Long.toString(req.getRequestId())),
				new ClientParam_M("CONNECTION_ID", ""),
				new ClientParam_M("CONNECTION_NAME", prov.getConnectionname())};
		jobupdate.setClientParamList(clientParamList);
		jobupdate.setEventContext("CONNECTION_EVENT");
		jobupdate.setMsg(msg.getMessage());
		jobupdate.setPercentComplete(0.0);
		jobupdate.setResponseStatus("IN_PROGRESS");
		jobupdate.setServerId(req.getClientName());
		jobupdate.setTranId(Long.toString(req.getRequestId()));
		jobupdate.setUserId(req.getUserLabel());
		eventPublisher.handleEvent("", jobupdate);		

	}

	/**
	 * Only ports whose neId is positive are checked, and only the first Ason_Ne with the port's NE
	 * name is used. An NE that cannot be found is skipped. A communication state other than UP
	 * throws CommStateFail, and a download state other than enabled throws ConfigDwldFail; both
	 * carry the NE name. A NullPointerException in this block becomes NeNotInCache with no
	 * parameters. The first failing port stops the check.
	 */
	private void doValidations(Map<TPData, String> mdlPorts) throws GenericException {
		log.debug("Do validations for MDL port provisioning");
		for (Map.Entry<TPData, String> eachTP : mdlPorts.entrySet()) {
			TPData tpData = eachTP.getKey();
			if (tpData.getNeId() > 0 && otnAsonGenericService != null) {
				try {
					List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class,
							Filter.eq("guiLabel", tpData.getNeName()));
					if (asonNEs != null && !asonNEs.isEmpty()) {
						Ason_Ne ne = asonNEs.get(0);
						CommunicationState commState = ne.getNewCommunicationState();

						GlobConfDwnldSt downloadState = ne.getOtnConfDownldSt();

						log.debug(" NeId: {} CommState: {} Download Status: {}", tpData.getNeId(), commState,
								downloadState);

						if (commState != CommunicationState.COMMUNICATION_STATE_UP) {
							Vector<String> params = new Vector<String>();
							params.add(tpData.getNeName());
							throw new GenericException("CommStateFail", params);
						}

						if (downloadState != GlobConfDwnldSt.GlobConfDwnldSt_enabled) {
							Vector<String> params = new Vector<String>();
							params.add(tpData.getNeName());
							throw new GenericException("ConfigDwldFail", params);
						}
					}
				} catch (NullPointerException ex) {
					log.error("The Ne is Unavailable in node cache ");
					Vector<String> params = new Vector<String>();
					throw new GenericException("NeNotInCache", params);
				}
			}
		}
	}

	private boolean isYcableConn(Provisionable prov) {
		String isYcable = null;
		isYcable = prov.getYCABLEProtected();
		log.trace("isYcableConn?::{}", isYcable);
		if ("YCABLEProtected".equalsIgnoreCase(isYcable)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A Y-cable-protected connection returns false and leaves unterminatedPorts empty. Otherwise a
	 * port counts as unterminated when the rate is DSR and the port has time slots or an OTU
	 * client, or when the rate is ODU-prefixed and the port has time slots. The last two branches
	 * differ only in isTrail(). Because of short-circuit evaluation, getClientSel() is read only
	 * for a DSR port without time slots.
	 */
	private boolean findAssymUnterminatedConn(Map<TPData, String> mdlPorts, Provisionable prov, 
			Map<TPData, String> unterminatedPorts) {
		log.trace("findAssymUnterminatedConn ENTRY");
		boolean returnValue = false;
		String isYcable = null;
		isYcable = prov.getYCABLEProtected();
		log.trace("findAssymUnterminatedConn isYcable?::{}", isYcable);
		if ("YCABLEProtected".equalsIgnoreCase(isYcable)) {
			return false;
		}
		for (Map.Entry<TPData, String> eachTP : mdlPorts.entrySet()) {
			TPData tpData = eachTP.getKey();
			if (prov.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR
					&& (StringUtils.isNotBlank(getTimeSlots(eachTP.getValue(), prov))
							|| (tpData.getClientSel().contains("OTU")))) {
				// TP is unterminated when time slots are given or the client signal is an OTU
				returnValue = true;
				unterminatedPorts.put(eachTP.getKey(), eachTP.getValue());
			} else if (!prov.isTrail() && prov.getConnectionrate().toExternalString().startsWith("ODU")
					&& StringUtils.isNotBlank(getTimeSlots(eachTP.getValue(), prov))) {
				returnValue = true;
				unterminatedPorts.put(eachTP.getKey(), eachTP.getValue());
			} else if (prov.isTrail() && prov.getConnectionrate().toExternalString().startsWith("ODU")
					&& StringUtils.isNotBlank(getTimeSlots(eachTP.getValue(), prov))) {
				returnValue = true;
				unterminatedPorts.put(eachTP.getKey(), eachTP.getValue());
			}
		}
		
		log.trace("findAssymUnterminatedConn EXIT {}", returnValue);
		return returnValue;
	}

	/**
	 * Labels are compared ignoring case. Only the four main endpoint labels map to time slots; any
	 * other label yields null, which counts as blank.
	 */
	private String getTimeSlots(String ports, Provisionable prov) {

		if (ports.equalsIgnoreCase(A1_PORT)) {
			return prov.getTimeslot_A1();
		} else if (ports.equalsIgnoreCase(Z1_PORT)) {
			return prov.getTimeslot_Z1();
		} else if (ports.equalsIgnoreCase(A2_PORT)) {
			return prov.getTimeslot_A2();
		} else if (ports.equalsIgnoreCase(Z2_PORT)) {
			return prov.getTimeslot_Z2();
		}
		return null;
	}

	/**
	 * Deletes every port's rows. updateDBAfterPortProv catches its own errors, so a failure on one
	 * port does not stop the rest.
	 */
	private void removeAllInsertedTPs(Map<TPData, List<Long>> insertedPortIdMap) {
		// Delete all the inserted TPs from DB
		for (Map.Entry<TPData, List<Long>> eachData : insertedPortIdMap.entrySet()) {
			updateDBAfterPortProv(eachData.getValue(), false);
		}
	}

	/**
	 * Returns an empty string when every un-provision succeeded or EQM returned no result.
	 * Otherwise it returns entries of the form "ne/tp:result", separated by ", ". An exception
	 * before any failure was recorded gives a fixed message instead.
	 */
	private String rollBackProvisionedPort(List<TPData> completedPortProvList) {
		boolean portUnProvSuccess = true;
		String unProvPortError = "";
		StringBuilder errMsg = new StringBuilder();
		try {
			Map<TPData, String> portUnProvResult = eqmProvHelper.unProvisionPorts(completedPortProvList, "");
			if (portUnProvResult != null) {
				for (Map.Entry<TPData, String> eachPortResult : portUnProvResult.entrySet()) {
					TPData portData = eachPortResult.getKey();
					String portResult = eachPortResult.getValue();
					log.debug("Response from EQM for port Un-Provision : {} neId: {} is: {}", portData.tpName,
							portData.neId, portResult);
					if (portResult != null && portResult.startsWith("SUCCESS")) {

						log.debug("port Un-Provision for: {} Success.", portData.tpName);
					} else {
						if (portUnProvSuccess) {
							errMsg.append(portData.neName);
							errMsg.append("/");
							errMsg.append(portData.tpName);
							errMsg.append(":");
							errMsg.append(portResult);
						} else {
							errMsg.append(", ");
							errMsg.append(portData.neName);
							errMsg.append("/");
							errMsg.append(portData.tpName);
							errMsg.append(":");

							errMsg.append(portResult);
						}
						portUnProvSuccess = false;
					}
				}
				
				unProvPortError = errMsg.toString();
			}
		} catch (Exception e) {
			log.error("Exception while sending un-provision request to EQM: {}", e);
			log.error("Exception: {}", e.getStackTrace());
			log.error("Current Un-Provision Error Result : {}", portUnProvSuccess);
			if (portUnProvSuccess) {
				portUnProvSuccess = false;
				unProvPortError = " Port Un-provision Failed due to error in sending request to EQM";
			}
		}
		if (!portUnProvSuccess) {
			log.debug("Port Un-provisioning failed for one or more port. unProvPortError : {}", unProvPortError);
		}
		return unProvPortError;
	}

	/**
	 * Activates the rows on success and removes them otherwise. Exceptions are only logged, so the
	 * caller cannot tell whether the update worked.
	 */
	private void updateDBAfterPortProv(List<Long> tpIdList, boolean success) {
		try {
			if (success) {
				log.debug("Update TP state to active for tp ids: {}", tpIdList);
				otnTPServices.updateTpStateToActive(tpIdList);
			} else {
				log.debug("Delete TP from DB for tp Ids: {}", tpIdList);
				otnTPServices.removeTP(tpIdList);
			}
		} catch (Exception e) {
			log.debug("Exception occured while updating db after port provisioning");
			log.error("Exception: {}", e.getStackTrace());
		}
	}

	/**
	 * The two insert methods reach the TP service through this getter.
	 */
	public OtnTPServices getOtnTPServices() {
		return otnTPServices;
	}

	public void setOtnTPServices(OtnTPServices otnTPServices) {
		this.otnTPServices = otnTPServices;
	}

}
