/*
 * Builds a span-loss command in two stages over one signal path. getObjectsForCommand turns the
 * request's filtered TP list into SpanLossPortObject entries for the command framework.
 * processSuccessfulResponse turns the per-port responses the framework left in the calling context
 * into numbered rows of min, max and actual values. It then publishes them as one
 * OtnLossDataResponse. Both stages choose the same path list (service or protection, AZ or ZA,
 * optionally an additional protection entry) from the "powerInfo" WLTrackerResponse in the calling
 * context's additional info, and both skip "SPAN" entries when resolving ports.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.cpb.service.CPBNetworkElementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathPowerDataInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathProtectionLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The bean is named by the fully qualified class name, and prototype scope gives a new instance
 * each time the container is asked for it. The acted-upon object and calling context read below
 * therefore belong to that one command instance.
 */
@Component("com.nokia.oms1350.wdm.cmd.spanloss.GetSpanLossForPort")
@Scope("prototype")
public class GetSpanLossForPort extends AbstractCmdRequest {
	/**
	 * Resolves a TP id into port details (NE, card, PTP and display names) through
	 * getAllPortsByTpId in getObjectsForCommand.
	 */
	@Autowired
	TPBrowserHelper tpBrowser;

	/**
	 * Its NE DAO supplies the per-NE attribute map (NE, numericNeName, ncName) that fills the NE
	 * identifiers of each SpanLossPortObject.
	 */
	@Autowired
	CPBNetworkElementServiceHelper cpbHelper;

	@Autowired
	@Qualifier("otnAsonGenericService")
	GenericService svc;

	/**
	 * Receives the finished OtnLossDataResponse on the port loss-data channel at the end of
	 * processSuccessfulResponse.
	 */
	@Autowired
	PMJobEventSubscriberPublisher publisher;

	/**
	 * Handed to the IntegProvisioningHelper created in processSuccessfulResponse before that
	 * helper answers isNeReachable.
	 */
	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

	/**
	 * Creates a CardCapabilityGuiServices from NE model, software version and card name;
	 * processSuccessfulResponse uses it to tell whether a card is an OT pack.
	 */
	@Autowired
	@Qualifier("guiCtxCardCapabilityFactory")
	CardCapabilityGuiServicesFactoryImpl ccs;

	/**
	 * Looks up a NetworkElement by name so its model and software version can be passed to the
	 * card capability factory.
	 */
	@Autowired
	@Qualifier("otnNeBrowserHelper")
	NEBrowserHelper neBrowserHelper;

	/**
	 * getObjectsForCommand reads the TP browser through this getter, so a helper set through
	 * setTpBrowser replaces the injected one for that call path.
	 */
	public TPBrowserHelper getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserHelper tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	public GenericService getSvc() {
		return svc;
	}

	public void setSvc(GenericService svc) {
		this.svc = svc;
	}

	public PMJobEventSubscriberPublisher getPublisher() {
		return publisher;
	}

	public void setPublisher(PMJobEventSubscriberPublisher publisher) {
		this.publisher = publisher;
	}

	/**
	 * getObjectsForCommand goes through this getter to reach the NE DAO, so a replacement set here
	 * is what it uses.
	 */
	public CPBNetworkElementServiceHelper getCpbHelper() {
		return cpbHelper;
	}

	public void setCpbHelper(CPBNetworkElementServiceHelper cpbHelper) {
		this.cpbHelper = cpbHelper;
	}

	/**
	 * Adds nothing of its own; only the base class step runs before the request is stored.
	 */
	@Override
	protected void processRequestBeforeStoring() {
		super.processRequestBeforeStoring();

	}

	/**
	 * Starts at 1.7 and is reachable only through getInsertionLoss and setInsertionLoss.
	 */
	private Float InsertionLoss = 1.7f;

	public Float getInsertionLoss() {
		return InsertionLoss;
	}

	public void setInsertionLoss(Float insertionLoss) {
		InsertionLoss = insertionLoss;
	}

	/**
	 * processSuccessfulResponse passes this value to its IntegProvisioningHelper, so it must be
	 * set (injected or via the setter) before reachability is checked.
	 */
	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}

	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {

		// The acted-upon object must be an OtnLossDataRequestEntry; any other type fails here with
		// a ClassCastException before any work is done.
		OtnLossDataRequestEntry requestEntry = (OtnLossDataRequestEntry) getObjectActedUpon();
		// Caches NE attributes by NE id, so several ports on one NE cost a single DAO lookup in
		// this call.
		Map<Long, Map<String, String>> neAttrMap = new HashMap<Long, Map<String, String>>();
		List<Object> neObjs = null;
		HashMap<Long, SignalPathNEInfo> neById = new HashMap<Long, SignalPathNEInfo>();
		CmdRequestCallingContext ctx = this.getCallingContext();
		Map<String, Object> eachResp = ctx.getAdditionalInfo();
		// The calling context must already carry a WLTrackerResponse under "powerInfo". A missing
		// entry surfaces as a NullPointerException on the next line.
		WLTrackerResponse powerResp = (WLTrackerResponse) eachResp.get("powerInfo");
		Wlt2Data wltpowerData = powerResp.getWlt2Data();
		String direction = requestEntry.getDirection();
		String connType = requestEntry.getConnType();
		String additionalProtection = requestEntry.getAdditionalProtection();

		// Path choice: a connType containing "protection" in any case selects the protection
		// lists, and anything else, including null, selects the service lists. Only a direction of
		// "ZA" in any case selects ZA; null or any other value falls back to AZ.
		if (connType != null && connType.toLowerCase().contains("protection")) {
			if (direction != null && direction.equalsIgnoreCase("ZA")) {
				neObjs = wltpowerData.getSignalPath().getProtectionZAObjects();
			} else {
				neObjs = wltpowerData.getSignalPath().getProtectionAZObjects();
			}
			// A numeric additionalProtection picks an entry of the additional protection list by
			// index; for example "1" selects the second entry. A non-numeric value or an
			// out-of-range index throws, is caught and logged, and the main protection list chosen
			// above stays in use.
			if (additionalProtection != null && !additionalProtection.isEmpty()) {
				try {
					int i = Integer.parseInt(additionalProtection.trim());
					if (wltpowerData.getSignalPath().getAdditionalProtectionList() != null
							&& !wltpowerData.getSignalPath().getAdditionalProtectionList().isEmpty()
							&& wltpowerData.getSignalPath().getAdditionalProtectionList().get(i) != null) {
						if (direction != null && direction.equalsIgnoreCase("ZA")) {
							neObjs = (wltpowerData.getSignalPath()
									.getAdditionalProtectionList().get(i)).getProtectionZAObjects();
						} else {
							neObjs = (wltpowerData.getSignalPath()
									.getAdditionalProtectionList().get(i)).getProtectionAZObjects();
						}

					}
				} catch (Exception e) {
					LOG.debug("Exception identifying additonalProtection {}", e);
				}
			}
		} else {
			if (direction != null && direction.equalsIgnoreCase("ZA")) {
				neObjs = wltpowerData.getSignalPath().getServiceZAObjects();
			} else {
				neObjs = wltpowerData.getSignalPath().getServiceAZObjects();
			}
		}

		// Indexes the path's NE entries by NE id and ignores items of other types. If an id
		// appears twice, the later entry wins.
		if (neObjs != null) {
			for (Object item : neObjs) {
				if (item instanceof SignalPathNEInfo) {
					SignalPathNEInfo ne = (SignalPathNEInfo) item;
					neById.put(ne.getNeId(), ne);
				}
			}
		} // here we will have list of NEs from signal path

		// One holder is reused for every port, and only its tpId is overwritten before each
		// lookup.
		TPRequestHolder hldr = new TPRequestHolder();
		List<OtnObject> otnObjectList = new ArrayList<OtnObject>();
		String tpIds = requestEntry.getTpIds();
		tpIds.split(",");
		// Entries are either a bare TP id or an id with a direction suffix such as "1234_out".
		// "SPAN" entries are placeholders without a port and produce no object here.
		ArrayList<String> tpSet = requestEntry.getFilteredTpSet();
		String band = requestEntry.getBand();
		Iterator<String> iter = tpSet.iterator();
		while (iter.hasNext()) {
			String tpId = iter.next();
			if (tpId.equalsIgnoreCase("SPAN"))
				continue;
			// The direction defaults to "in". "1234_out" yields id 1234 and direction "out". An
			// entry with more than one underscore keeps only the first part and the default
			// direction. A non-numeric id makes Long.parseLong throw out of the method.
			String tpDir = "in";
			String tpsplit[] = tpId.split("_");
			if (tpsplit.length == 2) {
				tpId = tpsplit[0];
				tpDir = tpsplit[1];
			} else {
				tpId = tpsplit[0];
			}
			hldr.tpId = Long.parseLong(tpId);
			List<TPDetailedData> resp = this.getTpBrowser().getAllPortsByTpId(hldr);

			// Only the first port detail returned for the TP is used; a null result or a null
			// first entry skips the TP.
			if (resp == null || resp.get(0) == null) {
				continue;
			}

			TPDetailedData data = resp.get(0);

			// The port's NE is matched to the signal-path NE by NE id. Ports on NEs whose meType
			// is BBOX_NE are not sent to the framework.
			SignalPathNEInfo neinfo = neById.get(data.getNeId());
			LOG.debug("neinfo.metype = {}", neinfo.meType);
			if (neinfo.meType != null && neinfo.meType.equalsIgnoreCase("BBOX_NE")) {
				continue;
			}
			Map<String, String> neAttributes = null;
			// First sight of an NE id loads its attributes from the DAO and stores them. Later
			// ports on the same NE read the stored map.
			if (neAttrMap == null || (neAttrMap != null && neAttrMap.get(data.getNeId()) == null)) {
				neAttributes = this.getCpbHelper().getNeDao().getNEAttributes(String.valueOf(data.getNeId()));

				neAttrMap.put(data.getNeId(), neAttributes);
				LOG.debug("neAttributes added to map for {}", data.getNeId());
			} else {
				neAttributes = neAttrMap.get(data.getNeId());
				LOG.debug("neAttributes retrieved from stored map");
			}

			// The numeric NE name is looked up under the lower-case key first, then under the
			// capitalised one.
			String neName = neAttributes.get("numericNeName");
			LOG.debug("numericNeName from neparam table is {}", neName);
			if (neName == null) {
				neName = neAttributes.get("NumericNeName");
				LOG.debug("NumericNeName from neparam table is {}", neName);
			}
			String ne = neAttributes.get("NE");
			LOG.debug("npr ne id from neparam table is {}", ne);
			String ncName = neAttributes.get("ncName");
			LOG.debug("ncname from neparam table is {}", ncName);
			LOG.debug("card name is {}", data.getCardName());

			SpanLossPortObject portObj = new SpanLossPortObject();

			// The NE id comes from the "NE" attribute if present, otherwise from the numeric NE
			// name. Both are parsed as int, and if neither exists the id fields stay unset.
			if (ne != null) {
				portObj.setNeId(Integer.parseInt(ne));
				portObj.setNe(Integer.parseInt(ne));
			} else if (neName != null) {
				portObj.setNeId(Integer.parseInt(neName));
				portObj.setNe(Integer.parseInt(neName));
			}
			// A PTP id of -1 means no PTP, so the TP id, narrowed to int, is used as the port id
			// instead.
			Integer portId = (int) data.getPtpId();
			if (portId == -1) {
				portId = (int) data.getTpId();
			}
			portObj.setPortId(portId);
			portObj.setOtnPortId(String.valueOf(data.getTpId()));
			portObj.setNeName(neName);
			portObj.setTpDir(tpDir);
			portObj.setCardName(data.getCardName());

			// The PTP name falls back to the TP display label, which is also used as the port
			// name.
			if (data.getPtpName() != null) {
				portObj.setPtpName(data.getPtpName());
			} else {
				portObj.setPtpName(data.getTpDisplayLabel());
			}
			portObj.setOtnPortName(data.getTpDisplayLabel());

			portObj.setNcName(ncName);
			portObj.setDirection(requestEntry.getDirection());
			portObj.setOtnNeName(data.getNeName());
			portObj.setBand(band);
			portObj.setNeFrequency(neinfo.getFrequency());
			// Exactly one port object is added per TP entry that survives the SPAN, lookup and
			// black-box filters.
			otnObjectList.add(portObj);

			LOG.debug("Port object sent to fwk is {}", portObj);
		}

		LOG.debug("added objects for execution{}", otnObjectList.size());

		return otnObjectList;
	}

	/**
	 * This operation provides a facility to extend / over-ride the base class behavior
	 * based on the object being processed.
	 *
	 * @return The result of the processing
	 */
	@Override
	@ExtensionPoint
	protected OtnObject processSuccessfulResponse() {

		// requestObj and obj refer to the same acted-upon object. The typed view reads request
		// fields, and the untyped one is what the method returns.
		OtnLossDataRequestEntry requestObj = (OtnLossDataRequestEntry) getObjectActedUpon();
		OtnObject obj = getObjectActedUpon();
		// Holds the last valid measured power, already divided by 100, as text. Each port's actual
		// power is computed as a difference from it, in the order of the filtered TP list.
		String prevTpPower = null;
		// Turns true when any evaluated port's NE is unreachable. It then sets the overall
		// response status to PARTIAL.
		boolean isNeUnreachableState = Boolean.FALSE;

		// These track the NE of the previous evaluated port and whether it was unreachable. When
		// the next port lies on a different NE after an unreachable one, that port's actualPower
		// is forced to "0.00".
		String prevNE = null;
		boolean isPrevNEUnReachable = false;

		// A fresh helper is built per call and needs the node utility set before isNeReachable is
		// asked.
		IntegProvisioningHelper helper = new IntegProvisioningHelper();
		helper.setOtnNodeUtil(this.getOtnNodeUtil());

		CmdRequestCallingContext ctx = this.getCallingContext();
		Map<String, Object> eachResp = ctx.getAdditionalInfo();
		WLTrackerResponse powerResp = (WLTrackerResponse) eachResp.get("powerInfo");
		Wlt2Data wltpowerData = powerResp.getWlt2Data();
		List<Object> neObjs = null;
		String direction = requestObj.getDirection();
		String connType = requestObj.getConnType();
		String additionalProtection = requestObj.getAdditionalProtection();
		// Uses the same path selection as getObjectsForCommand, so the TPs found here match the
		// ports that were sent for execution; a change to one must be made in both.
		if (connType != null && connType.toLowerCase().contains("protection")) {
			if (direction != null && direction.equalsIgnoreCase("ZA")) {
				neObjs = wltpowerData.getSignalPath().getProtectionZAObjects();
			} else {
				neObjs = wltpowerData.getSignalPath().getProtectionAZObjects();
			}
			if (additionalProtection != null && !additionalProtection.isEmpty()) {
				try {
					int i = Integer.parseInt(additionalProtection.trim());
					if (wltpowerData.getSignalPath().getAdditionalProtectionList() != null
							&& !wltpowerData.getSignalPath().getAdditionalProtectionList().isEmpty()
							&& wltpowerData.getSignalPath().getAdditionalProtectionList().get(i) != null) {
						if (direction != null && direction.equalsIgnoreCase("ZA")) {
							neObjs = (wltpowerData.getSignalPath()
									.getAdditionalProtectionList().get(i)).getProtectionZAObjects();
						} else {
							neObjs = (wltpowerData.getSignalPath()
									.getAdditionalProtectionList().get(i)).getProtectionAZObjects();
						}

					}
				} catch (Exception e) {
					LOG.debug("Exception identifying addtionalProtection {}", e);
				}
			}
		} else {
			if (direction != null && direction.equalsIgnoreCase("ZA")) {
				neObjs = wltpowerData.getSignalPath().getServiceZAObjects();
			} else {
				neObjs = wltpowerData.getSignalPath().getServiceAZObjects();
			}
		}

		// tpList flattens every TP of every NE in path order for the power lookup below. tpDataMap
		// keeps "ptpName:packName:neName" for TPs on BBOX_NE NEs so rows without a response can
		// still be labelled.
		List<SignalPathNEInfo> neList = new ArrayList<SignalPathNEInfo>();
		List<SignalPathTPInfo> tpList = new ArrayList<SignalPathTPInfo>();
		Map<Long, String> tpDataMap = new HashMap<Long, String>();
		if (neObjs != null) {
			for (Object item : neObjs) {
				if (item instanceof SignalPathNEInfo) {
					SignalPathNEInfo ne = (SignalPathNEInfo) item;
					neList.add(ne);
					if (ne.getSpTpList() != null) {
						for (SignalPathTPInfo eachtp : ne.getSpTpList()) {
							SignalPathTPInfo tp = eachtp;
							LOG.debug("signal path tp info {} , {}, {}", tp.ptpId, tp.ptpName, tp.powerDataInfo);
							tpList.add(tp);
							if (ne.meType != null && ne.meType.equalsIgnoreCase("BBOX_NE")) {
								LOG.debug("Found BBOX_NE type. NE = {} Type = {}", ne, ne.meType);
								tpDataMap.put(tp.ptpId, tp.ptpName + ":" + tp.packName + ":" + ne.neName);
							}
						}
					}
				}
			}
		}
		// Rows are keyed by their 1-based position as a string, for example "1", "2", and each
		// value is a map of display fields.
		Map<String, Object> finalResp = new HashMap<String, Object>();
		Iterator iter = requestObj.getFilteredTpSet().iterator();
		LOG.debug("actual port list is {} {}", requestObj.getFilteredTpSet());
		// The counter advances for SPAN entries too, so row keys follow positions in the filtered
		// TP list. Row 1 is treated below as having no earlier port to measure against.
		int rowNumber = 0;
		// These persist across iterations and are reassigned from the response in whichever
		// direction branch runs.
		String minVal = null;
		String maxVal = null;
		while (iter.hasNext()) {
			boolean flagForSpan = false;
			rowNumber++;
			String tpStr = (String) iter.next();
			// SPAN entries become placeholder rows with zero values and port id "0".
			if (tpStr.equalsIgnoreCase("SPAN")) {
				Map<String, String> respObjForSpan = new HashMap<String, String>();
				respObjForSpan.put("portName", "SPAN");
				respObjForSpan.put("minValue", "0");
				respObjForSpan.put("maxValue", "0");
				respObjForSpan.put("actualPower", "0");
				respObjForSpan.put("portId", "0");
				finalResp.put(String.valueOf(rowNumber), respObjForSpan);
				LOG.info("response object is {}", respObjForSpan);
			} else {
				String tpsplit[] = tpStr.split("_");
				// Port responses are keyed by the exact filtered TP string, for example
				// "1234_out", as stored by the framework in the calling context.
				Map<String, Object> respObj = (Map<String, Object>) eachResp.get(tpStr);
				Map<String, String> eachRespObj = new HashMap<String, String>();
				// No response for this TP gives a FAILURE row with message TP_INFO_NOT_AVAILABLE.
				// Names are filled only for black-box TPs found in tpDataMap, and tpDir comes from
				// the suffix or defaults to "AZ". Such rows do not update the previous-NE
				// tracking.
				if (respObj == null) {
					LOG.debug("tp not available in resposne {} hence continue", tpStr);
					if (tpDataMap != null && tpDataMap.containsKey(Long.valueOf(tpsplit[0]))) {
						LOG.debug("tpDataMap contains portId {}", tpsplit[0]);
						String[] portPackNeDetails = tpDataMap.get(Long.valueOf(tpsplit[0])).split(":");
						eachRespObj.put("portName", portPackNeDetails[0]);
						eachRespObj.put("neName", portPackNeDetails[2]);
						eachRespObj.put("cardName", portPackNeDetails[1]);
					}

					eachRespObj.put("portId", tpsplit[0]);
					eachRespObj.put("status", "FAILURE");
					eachRespObj.put("message", "TP_INFO_NOT_AVAILABLE");
					if (tpsplit.length == 2) {
						eachRespObj.put("tpDir", tpsplit[1]);
					} else {
						eachRespObj.put("tpDir", "AZ");
					}

					finalResp.put(String.valueOf(rowNumber), eachRespObj);
					continue;
				} else {
					String status = null;
					// Response fields are read as strings. otnTpId is the id matched against
					// signal-path PTP ids in the power lookup below.
					String tpId = (String) respObj.get("otnTpId");
					eachRespObj.put("portId", tpId);
					String tpDir = (String) respObj.get("tpDir");
					eachRespObj.put("tpDir", tpDir);
					eachRespObj.put("direction", direction);
					String portName = (String) respObj.get("otnPortName");
					eachRespObj.put("portName", portName);
					String otnNeName = (String) respObj.get("otnNeName");
					eachRespObj.put("neName", otnNeName);
					// Reachability is looked up by the NE's OTN name for every port that has a
					// response.
					boolean neReachable = helper.isNeReachable(otnNeName);
					String cardName = (String) respObj.get("cktPackName");
					eachRespObj.put("cardName", cardName);

					LOG.info("NE : {}", otnNeName);
					LOG.info(" Port : {}", portName);
					LOG.info(" cardName : {}", cardName);
					LOG.info(" minValue : {}", minVal);
					LOG.info(" maxValue : {}", maxVal);

					// Reachability is looked up once per port (neReachable). A single unreachable
					// NE is enough to leave the state true for the rest of the request.
					if (!isNeUnreachableState && !neReachable) {
						LOG.info("NE : {} is unreachable ", otnNeName);
						isNeUnreachableState = Boolean.TRUE;
					}

					if ((prevNE == null) && !neReachable) {
						LOG.info("NE : {} is unreachable ", otnNeName);
						isNeUnreachableState = Boolean.TRUE;
					}

					if (prevNE != null && !prevNE.equals(otnNeName)) {
						if (!neReachable) {
							LOG.info("NE : {} is unreachable ", otnNeName);
							isNeUnreachableState = Boolean.TRUE;
						}
					}

					// A FAILURE row keeps the TP id and suffix direction, and its message field
					// takes the response's otnNeName value.
					status = (String) respObj.get("status");
					// failures reported for 1830 ONE element blocks are still evaluated
					if (status != null && status.equalsIgnoreCase("FAILURE") && !is1830ONEelemBlock(cardName))
					{
						LOG.debug("failed to retrieve resposne for {} hence continue", tpStr);
						eachRespObj.put("portId", tpsplit[0]);
						eachRespObj.put("status", "FAILURE");
						String respMessage = (String) respObj.get("otnNeName");
						eachRespObj.put("message", respMessage);
						if (tpsplit.length == 2) {
							eachRespObj.put("tpDir", tpsplit[1]);
						} else {
							eachRespObj.put("tpDir", "AZ");
						}
						finalResp.put(String.valueOf(rowNumber), eachRespObj);

						// This branch ends in continue, so it repeats the previous-NE bookkeeping
						// done at the end of the loop; otherwise a failed port would not move
						// prevNE on.
						if (prevNE != null && !prevNE.equals(otnNeName)) {
							if (isPrevNEUnReachable) {
								LOG.info("Prev NE {} is unreachable. Hence update ingress LD to 0 for next NE {}",
										prevNE, otnNeName);
								eachRespObj.put("actualPower", "0.00");
							}
							prevNE = otnNeName;
							isPrevNEUnReachable = !neReachable;
						}

						if (prevNE == null) {
							prevNE = otnNeName;
							isPrevNEUnReachable = isNeUnreachableState;
							LOG.info("Set prev NE {}", prevNE);
						}
						continue;
					}

					// Starting values, each of which later steps may overwrite; the last write for
					// a key wins.
					eachRespObj.put("minValue", null);
					eachRespObj.put("maxValue", null);
					eachRespObj.put("lossDataCorrectionRequired", "false");

					// Card capabilities are built only when the NE name is non-blank. The NE found
					// by that name supplies model and software version for the factory.
					CardCapabilityGuiServices cardCapabilityGuiServices = null;
					if (StringUtils.isNotBlank(otnNeName)) {
						NetworkElement networkElement = neBrowserHelper.getNetworkElementByName(otnNeName);
						LOG.trace("neModel = {} , neSWVersion = {} , cardName = {}", networkElement.getNeModel(),
								networkElement.getSwVersion(), cardName);
						cardCapabilityGuiServices = ccs.create(networkElement.getNeModel(),
								networkElement.getSwVersion(), cardName);
					}

					// Only a tpDir of "out", in any case, takes the egress rules; "in", null or
					// anything else takes the ingress rules in the else branch.
					if (tpDir != null && tpDir.equalsIgnoreCase("out")) {
						LOG.debug("Entered tpDir = out block for port = {}", portName);
						LOG.debug("minValue for port = {} before = {}", portName, minVal);
						LOG.debug("maxValue for port = {} before = {}", portName, maxVal);
						minVal = null;
						minVal = (String) respObj.get("minPlannedLossOut");
						Float minValFloat = 0.0f;
						Float maxValFloat = 0.0f;

						maxVal = null;
						maxVal = (String) respObj.get("maxPlannedLossOut");
						Float minValFloatCalc = 0.0f;
						Float maxValFloatCalc = 0.0f;

						LOG.debug("minValue for port = {} after = {}", portName, minVal);
						LOG.debug("maxValue for port = {} after = {}", portName, maxVal);
						if (minVal != null || maxVal != null) {
							eachRespObj.put("minValue", "0.00");
							eachRespObj.put("maxValue", "0.00");
						}
						// Planned loss is scaled by 100, widened by 1.5 and negated. Example:
						// minPlannedLossOut "1200" gives 12.0, then 10.5, then -10.5, stored as
						// "-10.50". A result at or beyond ±99 is stored as "0".
						if (minVal != null) {
							minValFloat = Float.parseFloat(minVal);
							minValFloat = (minValFloat / 100);
							minValFloatCalc = minValFloat - 1.5f;
							minValFloatCalc = 0 - minValFloatCalc;

							LOG.debug("minValue for port  = {} is {}", portName, minVal);
							LOG.debug("minValueFloat is {}", minValFloatCalc);
							if (minValFloatCalc <= -99 || minValFloatCalc >= 99) {
								eachRespObj.put("minValue", "0");
							} else {
								eachRespObj.put("minValue", roundOff(minValFloatCalc));
							}
						} else {
							eachRespObj.put("minValue", null);
						}
						// The max side adds 1.5 before negating. Example: maxPlannedLossOut "1200"
						// gives 12.0, then 13.5, then -13.5, stored as "-13.50".
						if (maxVal != null) {
							maxValFloat = Float.parseFloat(maxVal);
							maxValFloat = (maxValFloat / 100);
							maxValFloatCalc = maxValFloat + 1.5f;
							maxValFloatCalc = 0 - maxValFloatCalc;

							LOG.debug("maxValue for port = {} is {}", portName, maxVal);
							LOG.debug("maxValueFloat is {}", maxValFloatCalc);
							if (maxValFloatCalc <= -99 || maxValFloatCalc >= 99) {
								eachRespObj.put("maxValue", "0");
							} else {
								eachRespObj.put("maxValue", roundOff(maxValFloatCalc));
							}
						} else {
							eachRespObj.put("maxValue", null);
						}

						String minGain = (String) respObj.get("minGain");
						String maxGain = (String) respObj.get("maxGain");
						String voaSet = (String) respObj.get("voaSet");
						String relativeAtten = (String) respObj.get("currentRelativeAttenuation");
						Float voaSetFloat = 0.0f;
						// A missing voaSet counts as 0; otherwise it is divided by 100 like the
						// other raw values.
						if (voaSet != null) {
							voaSetFloat = Float.parseFloat(voaSet);
							voaSetFloat = (voaSetFloat / 100);
						}
						String gain = (String) respObj.get("gain");
						Float minValFloatGain = 0.0f;
						Float maxValFloatGain = 0.0f;

						// When either gain is present, gain replaces the planned-loss values, and
						// a missing gain counts as 0. Example: minGain "2000", maxGain "2500",
						// voaSet "300" give 20-3-1.5=15.5 and 25-3+1.5=23.5. actualPower is set to
						// the raw gain string, which the power lookup below may still overwrite.
						if (minGain != null || maxGain != null) {
							LOG.debug("values updated with gain values for port = {}", portName);
							if (minGain != null) {
								minValFloatGain = Float.parseFloat(minGain);
							}
							minValFloatGain = (minValFloatGain / 100);

							Float minValFloatGainWithVoa = minValFloatGain - voaSetFloat - 1.5f;
							if (maxGain != null) {
								maxValFloatGain = Float.parseFloat(maxGain);
							}
							maxValFloatGain = (maxValFloatGain / 100);
							Float maxValFloatGainWithVoa = maxValFloatGain - voaSetFloat + 1.5f;

							LOG.debug("gain values are min : {} and max : {}", minValFloatGain, maxValFloatGain);

							eachRespObj.put("minValue", roundOff(minValFloatGainWithVoa));
							eachRespObj.put("maxValue", roundOff(maxValFloatGainWithVoa));

							// Without voaSet the offset is 0, so 20-1.5=18.5 and 25+1.5=26.5 are
							// written here.
							if (voaSet == null) {
								LOG.debug("no Voa present. Increase margin of min / max");
								Float minValFloatGainTolerance = 0.0f;
								Float maxValFloatGainTolerance = 0.0f;

								minValFloatGainTolerance = minValFloatGain - 1.5f;
								maxValFloatGainTolerance = maxValFloatGain + 1.5f;
								eachRespObj.put("minValue", roundOff(minValFloatGainTolerance));
								eachRespObj.put("maxValue", roundOff(maxValFloatGainTolerance));
							}

							eachRespObj.put("actualPower", gain);
						}

						// For ADT ports, loss limits are blanked and the row is marked as needing
						// loss-data correction.
						if (portName.contains("ADT")) {
							LOG.debug("updating for IROADM ADT ports in OUT direction for port = {}", portName);
							eachRespObj.put("minValue", null);
							eachRespObj.put("maxValue", null);
							eachRespObj.put("lossDataCorrectionRequired", "true");
						}

						LOG.debug("isValidPowerValue(minVal) = {}", isValidPowerValue(minVal));
						LOG.debug("isValidPowerValue(maxVal) = {}", isValidPowerValue(maxVal));
						// Cards whose name starts with "IR" and whose port name contains LINEOUT
						// are blanked and marked for correction in the same way.
						if (cardName.startsWith("IR") && portName.contains("LINEOUT")) {
							LOG.debug("In IROADM LINEOUT port validation for port = {}", portName);
							eachRespObj.put("minValue", null);
							eachRespObj.put("maxValue", null);
							eachRespObj.put("lossDataCorrectionRequired", "true");
						}
						LOG.debug("relative attenuation is : {}", relativeAtten);
						// By operator grouping, a CWR port needs a relative attenuation, while a
						// WR port enters even without one and uses 0. Example: minVal "1200" with
						// attenuation "200" gives 12+2-1.5=12.5, stored as "-12.50". The max side
						// gives 12+2+1.5=15.5, stored as "-15.50". Raw values outside ±9900 count
						// as 0.
						if ((((relativeAtten != null) && portName.startsWith("CWR")) || portName.startsWith("WR"))) {
							Float attenValFloat = 0.0f;
							if (relativeAtten != null) {
								attenValFloat = Float.parseFloat(relativeAtten);
							}

							LOG.debug("updating for CWR / WR packs OUT direction");
							attenValFloat = (attenValFloat / 100);

							LOG.debug("relative attenuation is : {}", attenValFloat);
							Float minLossVal = 0.0f;
							Float maxLossVal = 0.0f;
							if (minVal != null) {
								minLossVal = Float.parseFloat(minVal);
							}
							if (minLossVal > -9900 && minLossVal < 9900) {
								minLossVal = (minLossVal / 100);
							} else {
								minLossVal = 0.0f;
							}
							minLossVal = minLossVal + attenValFloat - 1.5f;
							minLossVal = 0 - minLossVal;

							LOG.debug("minValue with attenuation is {}", minLossVal);
							eachRespObj.put("minValue", roundOff(minLossVal));
							if (maxVal != null) {
								maxLossVal = Float.parseFloat(maxVal);
							}

							if (maxLossVal > -9900 && maxLossVal < 9900) {

								maxLossVal = (maxLossVal / 100);
							} else {
								maxLossVal = 0.0f;
							}

							maxLossVal = maxLossVal + attenValFloat + 1.5f;
							maxLossVal = 0 - maxLossVal;

							LOG.debug("maxValue with attenuation is {}", maxLossVal);
							eachRespObj.put("maxValue", roundOff(maxLossVal));
						}

						// MESH4 ports use gain ±1.5 and run after the rules above, so they
						// overwrite them. A zero gain yields "0.00" rather than ±1.5. Example:
						// minGain "2000" gives 18.5, stored as "18.50".
						if (portName.startsWith("MESH4")) {
							Float minValFloatGainForMesh4 = 0.0f;
							Float maxValFloatGainForMesh4 = 0.0f;
							if (minValFloatGain != 0.0) {
								minValFloatGainForMesh4 = minValFloatGain - 1.5f;
							}
							if (maxValFloatGain != 0) {
								maxValFloatGainForMesh4 = maxValFloatGain + 1.5f;
							}
							eachRespObj.put("minValue", roundOff(minValFloatGainForMesh4));
							eachRespObj.put("maxValue", roundOff(maxValFloatGainForMesh4));
						}
					} else {
						// Ingress rules use the In fields with the same scaling. Example:
						// minPlannedLossIn "800" gives 8.0, then 6.5, then "-6.50".
						// maxPlannedLossIn "800" gives "-9.50". A raw value outside (-9900, 9900),
						// or a missing one, leaves that limit null.
						LOG.debug("tpDir is IN for port= {}", portName);
						minVal = null;
						LOG.debug("before -- minVal for port = {} is {}", portName, minVal);
						minVal = (String) respObj.get("minPlannedLossIn");
						LOG.debug("after -- minVal for port = {} is {}", portName, minVal);
						Float minValFloat = 0.0f;
						Float maxValFloat = 0.0f;
						maxVal = null;
						LOG.debug("before -- maxVal for port = {} is {}", portName, maxVal);
						maxVal = (String) respObj.get("maxPlannedLossIn");
						LOG.debug("after -- maxVal for port = {} is {}", portName, maxVal);

						if (minVal != null || maxVal != null) {
							eachRespObj.put("minValue", "0.00");
							eachRespObj.put("maxValue", "0.00");
						}

						if (minVal != null) {
							minValFloat = Float.parseFloat(minVal);
						}

						if (minValFloat > -9900 && minValFloat < 9900) {
							if (minVal != null) {
								minValFloat = (minValFloat / 100);
								minValFloat = minValFloat - 1.5f;
								minValFloat = 0 - minValFloat;
								LOG.debug("minValue for port = {] is {}", portName, minVal);
								LOG.debug("minValueFloat for port= {} is {}", portName, minValFloat);
								eachRespObj.put("minValue", roundOff(minValFloat));
							} else {
								eachRespObj.put("minValue", null);
							}
						} else {
							eachRespObj.put("minValue", null);
						}
						if (maxVal != null) {
							maxValFloat = Float.parseFloat(maxVal);
						}
						if (maxValFloat > -9900 && maxValFloat < 9900) {
							if (maxVal != null) {

								maxValFloat = (maxValFloat / 100);
								maxValFloat = maxValFloat + 1.5f;
								maxValFloat = 0 - maxValFloat;
								LOG.debug("maxValue for port = {} is {}", portName, maxVal);
								LOG.debug("maxValueFloat for port = {} is {}", portName, maxValFloat);
								eachRespObj.put("maxValue", roundOff(maxValFloat));
							} else {
								eachRespObj.put("maxValue", null);
							}
						} else {
							eachRespObj.put("maxValue", null);
						}

						String minGain = (String) respObj.get("minGain");
						String maxGain = (String) respObj.get("maxGain");
						Float minValFloatGain = 0.0f;
						Float maxValFloatGain = 0.0f;
						if (minGain != null) {
							minValFloatGain = Float.parseFloat(minGain);
						}
						minValFloatGain = (minValFloatGain / 100);
						if (maxGain != null) {
							maxValFloatGain = Float.parseFloat(maxGain);
						}
						maxValFloatGain = (maxValFloatGain / 100);

						// A4PSWG ports lose their limits but, unlike ADT ports, are not flagged
						// for correction.
						if (portName.startsWith("A4PSWG")) {
							eachRespObj.put("minValue", null);
							eachRespObj.put("maxValue", null);
						}
						if (portName.contains("ADT")) {
							LOG.debug("updating for IROADM ADT ports in IN direction");
							eachRespObj.put("minValue", null);
							eachRespObj.put("maxValue", null);
							eachRespObj.put("lossDataCorrectionRequired", "true");
						}
					}
					// The OT pack check runs after both direction branches, so it overrides
					// whatever limits they set for such cards.
					if (cardCapabilityGuiServices != null && cardCapabilityGuiServices.isAnOTPack(cardName)) {
						LOG.debug("In OTPack Validation cardName = {} portName = {}", cardName, portName);
						eachRespObj.put("minValue", null);
						eachRespObj.put("maxValue", null);
						eachRespObj.put("lossDataCorrectionRequired", "true");
					}

					// Finds the signal-path TP whose PTP id equals otnTpId and whose direction
					// equals tpDir, ignoring case. An entry without power data moves on to later
					// entries; the first one with power data ends the search.
					for (SignalPathTPInfo tpinfo : tpList) {

						String tpinfoId = String.valueOf(tpinfo.getPtpId());

						if (tpinfoId != null && tpinfoId.equalsIgnoreCase(tpId)) {

							if (tpinfo.getDirection() != null && tpinfo.getDirection().equalsIgnoreCase(tpDir)) {
								SignalPathPowerDataInfo eachpower = tpinfo.getPowerDataInfo();
								Float powerValue = 0.0f;
								Float prevPower = 0.0f;

								// Actual power is this port's measured power minus the last valid
								// one. Example: previous "300" stored as 3.0, measured "-150"
								// gives -1.5, loss -1.5-3.0=-4.5, stored as "-4.50". prevTpPower
								// then becomes "-1.5".
								if (prevTpPower != null) {
									prevPower = Float.parseFloat(prevTpPower);
								}
								LOG.debug("power for prev tp is {}\n", prevPower);
								Float measuredLoss = 0.0f;
								if (eachpower != null) {
									String powerval;
									LOG.debug("measured power for the port is {}\n", eachpower.measuredPower);
									// A null, empty, non-numeric or out-of-range reading is
									// treated as 0 and does not replace prevTpPower, so the next
									// port is measured against the last valid power.
									if (isValidPowerValue(eachpower.measuredPower)) {
										powerval = eachpower.measuredPower;
									} else {
										powerval = "0.0";
									}

									powerValue = Float.parseFloat(powerval);
									if (powerValue > 9900 || powerValue < -9900) {
										powerValue = 0.0f;
									}
									powerValue = (powerValue / 100);
									if (prevPower != null) {
										measuredLoss = powerValue - prevPower;
									}

									if (powerValue == 0.0f && !isValidPowerValue(eachpower.measuredPower)) {
										measuredLoss = 0.0f;
										LOG.debug("power value not available for the port. hence use prev power value {}\n",
												prevPower);
									} else {
										prevTpPower = powerValue.toString();
									}
									// Without a valid reading, actualPower is null if nothing was
									// measured and "0.00" if a value was present but unusable.
									// Limits become null for ports that need loss-power
									// correction, or when no planned values exist, and "0.00"
									// otherwise.
									if (powerValue == 0.0f && !isValidPowerValue(eachpower.measuredPower)) {
										LOG.debug("measured loss is update to null ");
										LOG.debug("minVal = {}, maxVal = {} for the port= {}", minVal, maxVal,
												tpinfo.getPtpName());
										if (eachpower.measuredPower == null) {
											eachRespObj.put("actualPower", null);
											eachRespObj.put("lossDataCorrectionRequired", "false");
										} else {
											eachRespObj.put("actualPower", "0.00");
										}

										boolean doesRequireLossPowerCorrection = doesPortRequireLossPowerCorrection(
												tpinfo);

										LOG.debug("doesRequireLossPowerCorrection = {}",
												doesPortRequireLossPowerCorrection(tpinfo));

										if ((minVal == null && maxVal == null) || doesRequireLossPowerCorrection) {
											LOG.debug("Setting minValue and maxValue to null");
											eachRespObj.put("minValue", null);
											eachRespObj.put("maxValue", null);
										} else {
											LOG.debug("Setting minValue and maxValue to 0");
											eachRespObj.put("minValue", "0.00");
											eachRespObj.put("maxValue", "0.00");
										}

									} else {
										LOG.debug("measured loss is {}", measuredLoss);

										eachRespObj.put("actualPower", roundOff(measuredLoss));
									}

									// The first row has no earlier port to subtract from, so its
									// actual power is always cleared.
									if (rowNumber == 1) {
										eachRespObj.put("actualPower", null);
									}
									LOG.debug("prevTP power value updated to {}\n", prevTpPower);
									// A TL id other than -1 on an OUT TP is only logged; the row
									// is not changed.
									if ((tpinfo.nprTlId != -1) && tpinfo.getDirection().equalsIgnoreCase("OUT")) {
										LOG.debug("we have nprId in out direction. Update resp object with span for nprId = {}",
												tpinfo.nprTlId);

									}
								} else

								{
									// The row is stored now and the search continues with later
									// signal-path entries. The row is stored again, with its final
									// values, at the end of the iteration.
									LOG.debug("power information not available for {}for direction : {}",
											tpinfo.getPtpName(), tpinfo.getDirection());
									eachRespObj.put("actualPower", null);
									finalResp.put(String.valueOf(rowNumber), eachRespObj);
									continue;
								}

								break;
							}
						}
					}

					// Crossing to a new NE after an unreachable one reports this port's ingress
					// power as "0.00". The current NE then becomes the previous one, carrying its
					// own reachability.
					if (prevNE != null && !prevNE.equals(otnNeName)) {
						if (isPrevNEUnReachable) {
							LOG.info("Prev NE {} is unreachable. Hence update ingress LD to 0 for next NE {}", prevNE,
									otnNeName);
							eachRespObj.put("actualPower", "0.00");
						}

						prevNE = otnNeName;
						isPrevNEUnReachable = !neReachable;
					}

					// The first evaluated port seeds the tracking, taking the request-wide
					// unreachable flag as its state.
					if (prevNE == null) {
						prevNE = otnNeName;
						isPrevNEUnReachable = isNeUnreachableState;
						LOG.info("Set prev NE {}", prevNE);
					}

					LOG.info("response object is {}", eachRespObj);
					// The status is added after the log line, so logged rows do not show it.
					eachRespObj.put("status", "SUCCESS");
					finalResp.put(String.valueOf(rowNumber), eachRespObj);
				}

				if (flagForSpan) {
					rowNumber++;
					Map<String, String> respObjForSpan = new HashMap<String, String>();
					respObjForSpan.put("portName", "SPAN");
					respObjForSpan.put("minValue", "0");
					respObjForSpan.put("maxValue", "0");
					respObjForSpan.put("actualPower", "0");
					respObjForSpan.put("portId", "0");
					finalResp.put(String.valueOf(rowNumber), respObjForSpan);
				}

			}
		}

		// Assembles the published response. A null connection type is reported as "service",
		// matching the path chosen earlier.
		OtnLossDataResponse responseObj = new OtnLossDataResponse();
		responseObj.setMap(finalResp);
		responseObj.setConnId(requestObj.getConnId());
		responseObj.setCurrentRouteIdList(requestObj.getCurrentRouteIdList());

		if (requestObj.getConnType() == null) {
			responseObj.setConnType("service");
		} else {
			responseObj.setConnType(requestObj.getConnType());
		}
		responseObj.setDirection(direction);
		// Any unreachable NE makes the whole result PARTIAL, with a message taken from an
		// OtnI18nMessage under "errorMessage" when one is present.
		if (isNeUnreachableState) {
			responseObj.setStatus("PARTIAL");
			OtnI18nMessage err = (OtnI18nMessage) eachResp.get("errorMessage");
			if (err != null)
				responseObj.setRespMessage(err.getMessage());
		} else {
			responseObj.setStatus("SUCCESS");
		}

		// The event is published before base-class handling. The method returns the acted-upon
		// request object, not the published response.
		publisher.publishToChannel("/oms1350/events/otn/ports/lossData", responseObj);
		super.processSuccessfulResponse();
		LOG.info("GetSynkPortSpanlossRequest  Success ProcessSuccessfulResponse:  Response {}", obj);

		return obj;
	}

	/**
	 * Determine whether the listed port requires Loss Power correction
	 *
	 * @param tpinfo
	 * @return true if it is IROADM port
	 */
	private boolean doesPortRequireLossPowerCorrection(SignalPathTPInfo tpinfo) {
		// True for ADT port names, or for packs starting with "IR" whose port name contains
		// LINEOUT. These are the same cases that are blanked and flagged in the egress rules.
		return (tpinfo.getPtpName().contains("ADT")
				|| (tpinfo.getPackName().startsWith("IR") && tpinfo.getPtpName().contains("LINEOUT")));
	}

	@Override
	@ExtensionPoint
	protected OtnObject processFailedResponse() {

		// Failure handling only delegates to the base class and logs; no loss-data event is
		// published.
		OtnObject portC = getObjectActedUpon();
		super.processFailedResponse();
		LOG.error("GetSynkPortSpanlossRequest Failed GetSynkPortSpanloss(): Failed Response {}", portC);
		return portC;
	}

	/**
	 * Any string Double.parseDouble accepts counts as numeric, and only NumberFormatException is
	 * caught. A null argument would throw, so callers check for null first.
	 */
	private boolean isNumeric(final String strNum) {
		try {
			@SuppressWarnings("unused")
			double d = Double.parseDouble(strNum);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	/**
	 * Valid means non-null, non-empty, numeric and strictly inside (-9900, 9900). For example
	 * "-9899" is valid and "-9900" is not.
	 */
	private boolean isValidPowerValue(String powerVal) {
		if (powerVal != null && !powerVal.isEmpty() && isNumeric(powerVal)) {
			Float powerValueFloat = Float.parseFloat(powerVal);

			if (powerValueFloat >= 9900 || powerValueFloat <= -9900) {
				return false;
			} else
				return true;
		} else {
			return false;
		}
	}

	/**
	 * Values beyond ±99 become "0.00"; others are formatted with two decimals, for example -10.5
	 * becomes "-10.50". String.format uses the JVM default locale for the decimal separator.
	 */
	private String roundOff(Float value) {

		if ((value < -99) || (value > 99)) {
			return "0.00";
		} else {
			return (String.format("%.2f", value));
		}
	}

	/**
	 * Case-sensitive exact match against a fixed list of card names, and null yields false. A true
	 * result keeps FAILURE responses for that card in normal evaluation.
	 */
	private boolean is1830ONEelemBlock(String cardName) {
		if (cardName != null && ((cardName.equals("P-MUX")) || (cardName.equals("P-DEMUX"))
				|| (cardName.equals("P-MUX-SF")) || (cardName.equals("P-DEMUX-SF")) || (cardName.equals("CH-TABLE"))
				|| (cardName.equals("ADD-FAD")) || (cardName.equals("DROP-FAD")) || (cardName.equals("V-MUX"))
				|| (cardName.equals("V-DEMUX")) || (cardName.equals("ADD-4X1")) || (cardName.equals("DROP-1X4"))
				|| (cardName.equals("OSC")) || (cardName.equals("OTSC")) || (cardName.equals("OSC-SFW"))
				|| (cardName.equals("OLMP")) || (cardName.equals("BCSOTC")) || (cardName.equals("OTC"))
				|| (cardName.equals("OTC-1FLT")) || (cardName.equals("OTDR-1FLT"))

				|| (cardName.equals("SSVG")) || (cardName.equals("DSVG")) || (cardName.equals("DCF"))

				|| (cardName.equals("SPL-1X2")) || (cardName.equals("SPL-1X4")) || (cardName.equals("SPL-1X8"))

				|| (cardName.equals("COMB-2X1")) || (cardName.equals("COMB-4X1")) || (cardName.equals("COMB-8X1"))

				|| (cardName.equals("WSS-1X1")) || (cardName.equals("VOA")) || (cardName.equals("FIX-FILT"))

				|| (cardName.equals("PT")) || (cardName.equals("OTD-AD")) || (cardName.equals("OTDR"))

				|| (cardName.equals("BROADCAST-1XN")) || (cardName.equals("SELECT-NX1")) || (cardName.equals("B-PT")))) {
			return true;
		} else
			return false;
	}

}
