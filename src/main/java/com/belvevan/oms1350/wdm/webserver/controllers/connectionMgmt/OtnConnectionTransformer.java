/*
 * Provides static conversions between the web layer's connection-management types and the types
 * used further down. A WDM response is reduced to an OTN connection response by using its last
 * message and its completion status. Most provisionable conversions create a new
 * OtnConnectionTransformerToProvisionable per call, delegate to it, and turn any
 * NullPointerException into an OtnConnectionRuntimeException after logging it through the
 * operation's logger. A large field-by-field copy turns an OtnConnectionRequestClone into an
 * OtnConnectionRequest, using two private helpers for routing constraints and destination legs.
 * The only shared state is the static logger, so calls do not depend on each other or on call
 * order.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.ason.data.OtnConnTxParamsClone;
import com.belvevan.oms1350.ason.data.OtnConnectionPortTPClone;
import com.belvevan.oms1350.ason.data.OtnConnectionRequestClone;
import com.belvevan.oms1350.ason.data.OtnDestinationLegsClone;
import com.belvevan.oms1350.ason.data.OtnRoutingConstraintsClone;
import com.belvevan.oms1350.ason.data.OtnTxParamEditorArgsClone;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamEditorArgs;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.PluggableModuleRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequestForMultiServices;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnEndPointPluggableModuleReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnRoutingConstraints;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OptimizeMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class OtnConnectionTransformer.
 */
public class OtnConnectionTransformer {

	/** The Constant log. */
	static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformer.class);

	/**
	 * Transform the WDM response to an OTN connection response.
	 *
	 * @param wdmResponse
	 *            the wdm response
	 * @param locale
	 *            the locale
	 * @return the otn connection response
	 */
	public static OtnConnectionResponse transformToOtnConnectionlResponse(WdmResponse wdmResponse, Locale locale) {
		// Built fresh on every call. Its status is written only for completion status 12; in every
		// other case it keeps whatever default OtnConnectionResponse gives it.
		OtnConnectionResponse rsp = new OtnConnectionResponse();
		// The messages array must not be null, because its length is read straight away. An empty
		// array skips the message fields entirely and leaves only severity and status to be set.
		OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
		int len = responseMessages.length;
		if (len > 0) {
			// Only the last message is reported; earlier ones are dropped. For example, with three
			// messages, index 2 is used and indexes 0 and 1 are ignored. A null last entry leaves
			// all message fields unset.
			OtnI18nMessage lastMessage = responseMessages[len - 1];
			if (lastMessage != null) {
				String[] params = lastMessage.getMessageParams();
				rsp.setMessage(lastMessage.getMessage(locale));
				rsp.setMessageId(lastMessage.getMessageId());
				// Parameters are flattened with Arrays.toString, so ["NE1","P2"] becomes the
				// single string "[NE1, P2]". A null parameter array becomes the empty string
				// rather than "null".
				rsp.setMessageParams(params != null ? Arrays.toString(lastMessage.getMessageParams()) : "");
			}
		}
		// Completion status 12 is the only case that marks the response as a failure, with
		// severity "E" and status "FAILURE". Status 11 and every other value give severity "I" and
		// leave the status alone, so an unknown code is reported as informational.
		switch (wdmResponse.getReqCompletionStatus()) {
		case 11:
			rsp.setMessageSeverity("I");
			break;
		case 12:
			rsp.setMessageSeverity("E");
			rsp.setStatus("FAILURE");
			break;
		default:
			rsp.setMessageSeverity("I");
			break;
		}
		return rsp;
	}

	/**
	 * Transform to provisionable.
	 *
	 * @param req
	 *            the req
	 * @param wdmOperation
	 *            the wdm operation
	 * @param deployReq
	 *            the deploy req
	 * @return the provisionable
	 */
	public static Provisionable transformToProvisionable(OtnConnectionRequest req, WdmOperation wdmOperation,
			boolean deployReq) {
		// The try covers both building the transformer and the delegate call, so a
		// NullPointerException from anywhere inside createProvisionable is caught here.
		try {
			OtnConnectionTransformerToProvisionable pcrt = new OtnConnectionTransformerToProvisionable();
			return pcrt.createProvisionable(req, wdmOperation, deployReq);
		} catch (NullPointerException npe) {
			wdmOperation.getLogger().error("I18N_GENERAL_FAILURE ** exception ", npe);
			throw new OtnConnectionRuntimeException("I18N_GENERAL_FAILURE", wdmOperation);
		}
	}

	/**
	 * Transform to provisionable.
	 *
	 * @param list
	 *            the requests
	 * @param wdmOperation
	 *            the wdm operation
	 * @return the list
	 */
	public static List<Provisionable> transformToProvisionable(List<OtnConnectionRequestForMultiServices> list,
			WdmOperation wdmOperation) {
		try {
			// One transformer instance is shared by every request in the batch instead of creating
			// one per element.
			OtnConnectionTransformerToProvisionable pcrt = new OtnConnectionTransformerToProvisionable();
			List<Provisionable> provisionables = new ArrayList<>();
			// The list must be non-null. An empty list returns an empty list. A
			// NullPointerException on any element aborts the whole batch, and the caller gets no
			// partial result.
			for (OtnConnectionRequestForMultiServices req : list) {
				// Every request has its connshape overwritten with "8" before it is converted,
				// whatever value it held. The change is made on the caller's objects, so it
				// remains visible after this method returns.
				req.setConnshape("8");
				// The output list follows the input order one to one, so the provisionable at
				// index i comes from the request at index i.
				provisionables.add(pcrt.createProvisionableForMultiServices(req, wdmOperation));
			}
			return provisionables;
		} catch (NullPointerException npe) {
			wdmOperation.getLogger().error("I18N_GENERAL_FAILURE ** exception ", npe);
			throw new OtnConnectionRuntimeException("I18N_GENERAL_FAILURE", wdmOperation);
		}
	}
	
	
	/**
	 * Uses the same wrapper pattern as transformToProvisionable, but delegates to the
	 * modify-profile-data builder. A NullPointerException is logged and rethrown as an
	 * I18N_GENERAL_FAILURE OtnConnectionRuntimeException; other exceptions pass through.
	 */
	public static Provisionable transformModifyProfileDataToProvisionable(OtnConnectionRequest req, WdmOperation wdmOperation,boolean deployReq) 
	{
		try
		{
			OtnConnectionTransformerToProvisionable pcrt = new OtnConnectionTransformerToProvisionable();
			
			return pcrt.createModifyProfileDataToProvisionable(req,wdmOperation,deployReq);
		}
		catch(NullPointerException npe)
		{
			wdmOperation.getLogger().error("I18N_GENERAL_FAILURE ** exception ",npe);
			throw new OtnConnectionRuntimeException("I18N_GENERAL_FAILURE",wdmOperation);
		}
	}


	/**
	 * Transform PM data to provisionable.
	 *
	 * @param req
	 *            the req
	 * @param wdmOperation
	 *            the wdm operation
	 * @param deployReq
	 *            the deploy req
	 * @return the provisionable
	 */
	public static Provisionable transformPMDataToProvisionable(BulkPMRequest req, WdmOperation wdmOperation,
			boolean deployReq) {
		// Delegates bulk PM data to the transformer, with the same
		// NullPointerException-to-I18N_GENERAL_FAILURE handling as the other provisionable
		// conversions.
		try {
			OtnConnectionTransformerToProvisionable pcrt = new OtnConnectionTransformerToProvisionable();
			return pcrt.createPMDataProvisionable(req, wdmOperation, deployReq);
		} catch (NullPointerException npe) {
			wdmOperation.getLogger().error("I18N_GENERAL_FAILURE ** exception ", npe);
			throw new OtnConnectionRuntimeException("I18N_GENERAL_FAILURE", wdmOperation);
		}
	}

	/**
	 * Transform to pluggable module request.
	 *
	 * @param req
	 *            the req
	 * @param wdmOperation
	 *            the wdm operation
	 * @return the pluggable module request
	 */
	public static PluggableModuleRequest transformToPluggableModuleRequest(OtnEndPointPluggableModuleReq req,
			WdmOperation wdmOperation) {
		// This conversion has no try block, so a null request or a NullPointerException inside
		// getTP reaches the caller directly instead of becoming an OtnConnectionRuntimeException.
		// The wdmOperation parameter is never read.
		OtnConnectionTransformerToProvisionable obj = new OtnConnectionTransformerToProvisionable();
		PluggableModuleRequest request = new PluggableModuleRequest();
		request.setNeName(req.getNeName());
		// Port data is not copied straight across. It is built by the transformer's getTP from the
		// port's additional info, and only that result is stored.
		request.setPortData(obj.getTP(req.getPort_AdditionalInfo()));
		request.setPortName(req.getPortName());
		request.setServicerate(req.getServicerate());
		return request;
	}
	/**
	 * Builds a new OtnConnectionRequest from the clone, mostly by direct copies. A few values get
	 * defaults or type conversions, discovered connections (those with a tempSncId) get extra
	 * additional-info entries, and each nested port record, list and tx parameter is rebuilt as a
	 * new object of the target type. Required inputs are the clone's additionalInfo map, fromport1
	 * and toport1 additional info, the tx parameter list and the SNCP diversity mode.
	 */
	public static OtnConnectionRequest transformToOtnConnectionRequest(OtnConnectionRequestClone connReqClone) 
	{
		OtnConnectionRequest otnConnReq = new OtnConnectionRequest();
		otnConnReq.setDiscoveredSncType(connReqClone.getDiscoveredSncType());
		otnConnReq.setRequestId(connReqClone.getRequestId());
		otnConnReq.setEventChannel(connReqClone.getEventChannel());
		otnConnReq.setOperation(connReqClone.getOperation());
		otnConnReq.setCreatedByAson(connReqClone.getCreatedByAson());
		otnConnReq.setConnectionname(connReqClone.getConnectionname());
		otnConnReq.setServiceratetype(connReqClone.getServiceratetype());
		otnConnReq.setTrailrate(connReqClone.getTrailrate());
		otnConnReq.setContainerrate(connReqClone.getContainerrate());
		otnConnReq.setProtectiontype(connReqClone.getProtectiontype());
		otnConnReq.setServicereservation(connReqClone.getServicereservation());
		otnConnReq.setReservationExpiryDate(connReqClone.getReservationExpiryDate());
		otnConnReq.setNwkprotectiontype(connReqClone.getNwkprotectiontype());
		otnConnReq.setConnshape(connReqClone.getConnshape());
		otnConnReq.setSignalType(connReqClone.getSignalType());

		otnConnReq.setServicerate(connReqClone.getServicerate());
		otnConnReq.setClientPortType(connReqClone.getClientPortType());
		otnConnReq.setlBandFreq(connReqClone.getlBandFreq());
		// The value is read back from the target after it is set, so the log shows what was
		// actually stored.
		log.debug("set LBand : {}",otnConnReq.getlBandFreq());
		otnConnReq.setFromne1(connReqClone.getFromne1());
		otnConnReq.setFromne2(connReqClone.getFromne2());
		otnConnReq.setBandwidth(connReqClone.getBandwidth());
		otnConnReq.setPayloadtype1(connReqClone.getPayloadtype1());
	// The carrier count is converted from text to int only when it is not blank. For example, "4"
	// becomes 4, while null, "" or "  " leave the target's default. Integer.parseInt does not
	// trim, so text with spaces or non-digits throws NumberFormatException, which is not caught
	// here.
	if(StringUtils.isNotBlank(connReqClone.getNoOfCarrier())) 
	 otnConnReq.setNoOfCarrier(Integer.parseInt(connReqClone.getNoOfCarrier()));
		otnConnReq.setFromport1(connReqClone.getFromport1());
		otnConnReq.setFromport2(connReqClone.getFromport2());
		otnConnReq.setFromporttype1(connReqClone.getFromporttype1());
		otnConnReq.setFromporttype2(connReqClone.getFromporttype2());
		// The holdoff time stored on the target comes from the clone's SNCP holdoff value.
		otnConnReq.setOpsaHoldoffTime(connReqClone.getSncpHOT());
		log.debug("set OpsaHoldoffTime : {}",otnConnReq.getOpsaHoldoffTime());
		otnConnReq.setMaxlatency(connReqClone.getMaxlatency());
		log.debug("set maxLatency : {}",otnConnReq.getMaxlatency());
		// A null optimize mode on the clone is stored as the value of OptimizeMode_disabled, so
		// the target always receives some mode value.
		otnConnReq.setOptimizeMode((connReqClone.getOptimizeMode() != null)?connReqClone.getOptimizeMode().getValue():OptimizeMode.OptimizeMode_disabled.getValue());
		log.debug("set optimizeMode : {}",otnConnReq.getOptimizeMode());
		// The timer is stored as text. A present timer is converted with toString, and a null
		// timer becomes "0".
		otnConnReq.setOptimizeTimerTotalSeconds((connReqClone.getOptimizeTimer() != null)?connReqClone.getOptimizeTimer().toString():"0");
		log.debug("set optimizeTimer : {}",otnConnReq.getOptimizeTimerTotalSeconds());
		otnConnReq.setDiversityMode(connReqClone.getDiversityMode());
		log.debug("set diversityMode : {}",otnConnReq.getDiversityMode());
		otnConnReq.setZaProfileId(connReqClone.getZaProfileId());
		log.debug("set zaProfileId : {}",otnConnReq.getZaProfileId());
		// The clone's additionalInfo map must be non-null. A tempSncId entry marks the connection
		// as discovered. In that case creationRule is set to "Discovered" and four entries are
		// copied across; any that are absent are stored as null. Each copied value must be a
		// String, or the cast throws ClassCastException.
		if(connReqClone.getAdditionalInfo().get("tempSncId")!=null) {
			otnConnReq.getAdditionalInfo().put("creationRule","Discovered");
			otnConnReq.getAdditionalInfo().put("tempSncId", (String) connReqClone.getAdditionalInfo().get("tempSncId"));
			otnConnReq.getAdditionalInfo().put("tunnelTelinkId", (String) connReqClone.getAdditionalInfo().get("tunnelTelinkId"));
			otnConnReq.getAdditionalInfo().put("workingBaseRouteData", (String) connReqClone.getAdditionalInfo().get("workingBaseRouteData"));
			otnConnReq.getAdditionalInfo().put("protectionBaseRouteData", (String) connReqClone.getAdditionalInfo().get("protectionBaseRouteData"));
		}

		// Constraints are mapped only when the list is present and non-empty. Otherwise the target
		// keeps its own default routing constraints instead of receiving an empty list.
		if((null!=connReqClone.getotnRoutingConstraints())&& !connReqClone.getotnRoutingConstraints().isEmpty())
		{
			List<OtnRoutingConstraints> otnConnRequest=mapOtnRoutingConstraintsClone(connReqClone.getotnRoutingConstraints());
			log.debug("Inside createConnReq :  routeConstrains set {}",otnConnRequest);
			otnConnReq.setotnRoutingConstraints(otnConnRequest);
		} 

		// The route frequency is taken only for discovered connections, those with a tempSncId,
		// and only from the first constraint. Non-discovered requests keep whatever frequency the
		// constraints carry individually.
		if((connReqClone.getAdditionalInfo().get("tempSncId")!=null)&&(null!=connReqClone.getotnRoutingConstraints())
				&& (connReqClone.getotnRoutingConstraints().size()>0) && (null!=connReqClone.getotnRoutingConstraints().get(0))) 
		{
			// This reads the unmapped clone list, so a first constraint of type 3RPort, whose
			// mapped copy gets no frequency, still supplies its frequency here.
			otnConnReq.setRoutefrequency(connReqClone.getotnRoutingConstraints().get(0).getFrequency());
		}



		// Unlike fromport2, fromport1 additional info has no null check and must be present. Eight
		// fields are copied into a new port record, so the target does not share the clone's
		// object.
		OtnConnectionPortTP fromPort1_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone fromPort1_AdditionalInfoClone=connReqClone.fromport1_AdditionalInfo;
		fromPort1_AdditionalInfo.setNeId(fromPort1_AdditionalInfoClone.getNeId());
		fromPort1_AdditionalInfo.setNeName(fromPort1_AdditionalInfoClone.getNeName());
		fromPort1_AdditionalInfo.setPortName(fromPort1_AdditionalInfoClone.getPortName());
		fromPort1_AdditionalInfo.setportId(fromPort1_AdditionalInfoClone.getportId());
		fromPort1_AdditionalInfo.setLabel(fromPort1_AdditionalInfoClone.getLabel());
		fromPort1_AdditionalInfo.setRate(fromPort1_AdditionalInfoClone.getRate());
		fromPort1_AdditionalInfo.setCardName(fromPort1_AdditionalInfoClone.getCardName());
		fromPort1_AdditionalInfo.setPortGrpMode(fromPort1_AdditionalInfoClone.getPortGrpMode());

		otnConnReq.setFromport1_AdditionalInfo(fromPort1_AdditionalInfo);

		// The empty record is always created, but it is attached only when the clone has fromport2
		// data. Otherwise the target keeps its default.
		OtnConnectionPortTP fromPort2_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone fromPort2_AdditionalInfoClone=connReqClone.fromport2_AdditionalInfo;
		if(null != fromPort2_AdditionalInfoClone)
		{
			fromPort2_AdditionalInfo.setNeId(fromPort2_AdditionalInfoClone.getNeId());
			fromPort2_AdditionalInfo.setNeName(fromPort2_AdditionalInfoClone.getNeName());
			fromPort2_AdditionalInfo.setPortName(fromPort2_AdditionalInfoClone.getPortName());
			fromPort2_AdditionalInfo.setportId(fromPort2_AdditionalInfoClone.getportId());
			fromPort2_AdditionalInfo.setLabel(fromPort2_AdditionalInfoClone.getLabel());
			fromPort2_AdditionalInfo.setRate(fromPort2_AdditionalInfoClone.getRate());
			fromPort2_AdditionalInfo.setCardName(fromPort2_AdditionalInfoClone.getCardName());
			fromPort2_AdditionalInfo.setPortGrpMode(fromPort2_AdditionalInfoClone.getPortGrpMode());

			otnConnReq.setFromport2_AdditionalInfo(fromPort2_AdditionalInfo);
		}
		otnConnReq.setTone1(connReqClone.getTone1());
		otnConnReq.setTone2(connReqClone.getTone2());
		otnConnReq.setToport1(connReqClone.getToport1());
		otnConnReq.setToport2(connReqClone.getToport2());
		otnConnReq.setToporttype1(connReqClone.getToporttype1());
		otnConnReq.setToporttype2(connReqClone.getToporttype2());

		// Like fromport1, toport1 additional info is required; a null value throws at the first
		// getter.
		OtnConnectionPortTP toPort1_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone toPort1_AdditionalInfoClone=connReqClone.toport1_AdditionalInfo;
		toPort1_AdditionalInfo.setNeId(toPort1_AdditionalInfoClone.getNeId());
		toPort1_AdditionalInfo.setNeName(toPort1_AdditionalInfoClone.getNeName());
		toPort1_AdditionalInfo.setPortName(toPort1_AdditionalInfoClone.getPortName());
		toPort1_AdditionalInfo.setportId(toPort1_AdditionalInfoClone.getportId());
		toPort1_AdditionalInfo.setLabel(toPort1_AdditionalInfoClone.getLabel());
		toPort1_AdditionalInfo.setRate(toPort1_AdditionalInfoClone.getRate());
		toPort1_AdditionalInfo.setCardName(toPort1_AdditionalInfoClone.getCardName());
		toPort1_AdditionalInfo.setPortGrpMode(toPort1_AdditionalInfoClone.getPortGrpMode());

		otnConnReq.setToport1_AdditionalInfo(toPort1_AdditionalInfo);


		// Optional second destination port, handled the same way as fromport2: it is attached only
		// when present.
		OtnConnectionPortTP toPort2_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone toPort2_AdditionalInfoClone=connReqClone.toport2_AdditionalInfo;
		if(null != toPort2_AdditionalInfoClone)
		{
			toPort2_AdditionalInfo.setNeId(toPort2_AdditionalInfoClone.getNeId());
			toPort2_AdditionalInfo.setNeName(toPort2_AdditionalInfoClone.getNeName());
			toPort2_AdditionalInfo.setPortName(toPort2_AdditionalInfoClone.getPortName());
			toPort2_AdditionalInfo.setportId(toPort2_AdditionalInfoClone.getportId());
			toPort2_AdditionalInfo.setLabel(toPort2_AdditionalInfoClone.getLabel());
			toPort2_AdditionalInfo.setRate(toPort2_AdditionalInfoClone.getRate());
			toPort2_AdditionalInfo.setCardName(toPort2_AdditionalInfoClone.getCardName());
			toPort2_AdditionalInfo.setPortGrpMode(toPort2_AdditionalInfoClone.getPortGrpMode());

			otnConnReq.setToport2_AdditionalInfo(toPort2_AdditionalInfo);
		}


		otnConnReq.setASONRouted(connReqClone.getASONRouted() );
		otnConnReq.setOpticalImpairmentRouting(connReqClone.getOpticalImpairmentRouting());
		otnConnReq.setPreferredRestorationMode(connReqClone.getPreferredRestorationMode());
		otnConnReq.setAutoInService(connReqClone.getAutoInService());
		otnConnReq.setAutoInServiceTimer(connReqClone.getAutoInServiceTimer());
		otnConnReq.setASONConnectionType(connReqClone.getASONConnectionType());
		otnConnReq.setBroadcast(connReqClone.getBroadCast());		


		// Starts as an empty list, but that empty list is never assigned. The target receives legs
		// only when the clone has at least one, and otherwise keeps its default.
		List<OtnDestinationLegs> otnDestLegRequest=new ArrayList<>();
		if((null!=connReqClone.getotnDestinationLegs())&& !connReqClone.getotnDestinationLegs().isEmpty())
		{
			otnDestLegRequest=mapOtnDestinationLegsClone(connReqClone.getotnDestinationLegs());
			log.debug("Inside otnDestLegRequest :  otnDestLegRequest set {}",otnDestLegRequest);
			otnConnReq.setotnDestinationLegs(otnDestLegRequest);
		} 

		otnConnReq.setEncapsulationMode(connReqClone.getEncapsulationMode());
		otnConnReq.setLOSPropagation(connReqClone.getLOSPropagation());
		otnConnReq.setMRNTunnel(connReqClone.getMRNTunnel());
		otnConnReq.setOdu4InterworkingMode(connReqClone.getOdu4InterworkingMode());
		otnConnReq.setPayloadTypeMismatchResponse(connReqClone.getPayloadTypeMismatchResponse());
		otnConnReq.setProvisionedBitRate(connReqClone.getProvisionedBitRate());
		otnConnReq.setProvisionedBitRateDsr(connReqClone.getProvisionedBitRateDsr());
		otnConnReq.setAendworkport(connReqClone.getAendworkport());
		otnConnReq.setAllowAsonResources(connReqClone.getAllowAsonResources());
		otnConnReq.setAllowUncommissioned(connReqClone.getAllowUncommissioned());
		otnConnReq.setApsEnable(connReqClone.getApsEnable());
		otnConnReq.setasonsubntwkprttype(connReqClone.getasonsubntwkprttype());
		// This depends on the subnetwork protection type copied just above, so those two lines
		// must stay in this order. Example: "sncp" with the flag true gives "true"; "SNCP" with
		// the flag false, or any other type with the flag true, gives "false".
		if("SNCP".equalsIgnoreCase(otnConnReq.getasonsubntwkprttype())&& connReqClone.getOpenSNCP()) {
			otnConnReq.setOpenSNCP("true");
		} else {
			otnConnReq.setOpenSNCP("false");	
		}
		// Unlike openSNCP, asonOverlay is written only when true. A false clone value leaves the
		// target's existing value as it is, rather than writing "false".
		if(connReqClone.isAsonOverlay()) otnConnReq.setAsonOverlay("true");
		otnConnReq.setAsymInterwk(connReqClone.getAsymInterwk());
		otnConnReq.setCbs(connReqClone.getCbs());
		otnConnReq.setCirrate(connReqClone.getCirrate());
		otnConnReq.setFec(connReqClone.getFec());
		otnConnReq.setLopc(connReqClone.getLopc());
		otnConnReq.setEirrate(connReqClone.getEirrate());
		otnConnReq.setEbs(connReqClone.getEbs());
		otnConnReq.setPhaseEncoding(connReqClone.getPhaseEncoding());
		otnConnReq.setEncodingMode(connReqClone.getEncodingMode());
		otnConnReq.setWaveShape(connReqClone.getWaveShape());
		otnConnReq.setLineModeProfile(connReqClone.getLineModeProfile());
		otnConnReq.setSpectrumWidth(connReqClone.getSpectrumWidth());
		otnConnReq.setRouting(connReqClone.getRouting());
		otnConnReq.setOrderstep(connReqClone.getOrderstep());
		otnConnReq.setRoutedisplay(connReqClone.getRoutedisplay());
		otnConnReq.settransmissionMode(connReqClone.gettransmissionMode());
		otnConnReq.setFecEnable(connReqClone.getFecEnable());
		otnConnReq.setEncryptionState(connReqClone.getEncryptionState());
		otnConnReq.setEncryptionNextKey(connReqClone.getEncryptionNextKey());
		otnConnReq.setPayloadType(connReqClone.getPayloadType());
		otnConnReq.setmappingMode(connReqClone.getmappingMode());
		otnConnReq.setSsmSupport(connReqClone.getSsmSupport());
		otnConnReq.setOutQl(connReqClone.getOutQl());
		otnConnReq.setXmnActualBitRate(connReqClone.getXmnActualBitRate());
		otnConnReq.setOdukTraceMismatchDectMode(connReqClone.getOdukTraceMismatchDectMode());
		otnConnReq.setOdukTraceMismatchAction(connReqClone.getOdukTraceMismatchAction());
		otnConnReq.setTcmLevel(connReqClone.getTcmLevel());
		
		otnConnReq.setWaitForServerRestoration(connReqClone.getWaitForServerRestoration());
		otnConnReq.setReversionMode(connReqClone.getReversionMode());
		otnConnReq.setdefaultsetuppriority(connReqClone.getdefaultsetuppriority());
		otnConnReq.setdefaultpriority(connReqClone.getdefaultpriority());
		otnConnReq.setClientprotectiontype(connReqClone.getClientprotectiontype());
		otnConnReq.setClientholdofftime(connReqClone.getClientholdofftime());
		otnConnReq.setIncludecolorprofile(connReqClone.getIncludecolorprofile());
		otnConnReq.setExcludecolorprofile(connReqClone.getExcludecolorprofile());
		otnConnReq.setDisableGmreOpticalFeasibility(connReqClone.getDisableGmreOpticalFeasibility());
		otnConnReq.setAutoReversionWithSRGViolation(connReqClone.getAutoReversionWithSRGViolation());
		// The clone's SNCP diversity mode must be non-null, since it is converted to text with
		// toString.
		otnConnReq.setsncpDiversityMode(connReqClone.getSncpDiversityMode().toString());


		otnConnReq.setClientprotectedMethod(connReqClone.getClientprotectedMethod());
		otnConnReq.setClientprotectingMethod(connReqClone.getClientprotectingMethod());
		otnConnReq.setClientsignaldegrade(connReqClone.getClientsignaldegrade());
		otnConnReq.setClientwaittime(connReqClone.getClientwaittime());
		otnConnReq.setclientrevertivemode(connReqClone.getclientrevertivemode());
		otnConnReq.setNwkprotectiontype(connReqClone.getNwkprotectiontype());
		otnConnReq.setNwkholdofftime(connReqClone.getNwkholdofftime());
		otnConnReq.setNwkprotectedMethod(connReqClone.getNwkprotectedMethod());
		otnConnReq.setNwkprotectingMethod(connReqClone.getNwkprotectingMethod());
		otnConnReq.setNwksignaldegrade(connReqClone.getNwksignaldegrade());
		otnConnReq.setNwkwaittime(connReqClone.getNwkwaittime());
		otnConnReq.setNwkrevertivemode(connReqClone.getNwkrevertivemode());
		otnConnReq.setRoutingeffort(connReqClone.getRoutingeffort());
		otnConnReq.setOrdersensitive(connReqClone.getOrdersensitive());
		otnConnReq.setPhysicalLinkDiversity(connReqClone.getPhysicalLinkDiversity());
		otnConnReq.setDiversityRule(connReqClone.getDiversityRule());
		otnConnReq.setHassdx(connReqClone.getHassdx());
		otnConnReq.setProvisionwavekey(connReqClone.getProvisionwavekey());
		otnConnReq.setRearrange(connReqClone.getRearrange());
		otnConnReq.setReinstate(connReqClone.getReinstate());
		otnConnReq.setHasopsb(connReqClone.getHasopsb());

		otnConnReq.setFromaside(connReqClone.getFromaside());
		otnConnReq.setFrombside(connReqClone.getFrombside());
		otnConnReq.setToaside(connReqClone.getToaside());
		otnConnReq.setTobside(connReqClone.getTobside());

		otnConnReq.setAsidefromne(connReqClone.getAsidefromne());
		otnConnReq.setAsidefromport(connReqClone.getAsidefromport());
		otnConnReq.setBsidefromne(connReqClone.getBsidefromne());
		otnConnReq.setBsidefromport(connReqClone.getBsidefromport());
		otnConnReq.setAsidetone(connReqClone.getAsidetone());
		otnConnReq.setAsidetoport(connReqClone.getAsidetoport());
		otnConnReq.setBsidetone(connReqClone.getBsidetone());
		otnConnReq.setBsidetoport(connReqClone.getBsidetoport());


		// Each A-side and B-side port record follows the optional-port pattern: a new record is
		// built and attached only when the clone supplies that side, with the same eight port
		// fields copied.
		OtnConnectionPortTP aSideFrmPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_aSideFrmPort_AdditionalInfoClone = connReqClone.asidefromport_AdditionalInfo;
		if(null!= clone_aSideFrmPort_AdditionalInfoClone)
		{
			aSideFrmPort_AdditionalInfo.setNeId(clone_aSideFrmPort_AdditionalInfoClone.getNeId());
			aSideFrmPort_AdditionalInfo.setNeName(clone_aSideFrmPort_AdditionalInfoClone.getNeName());
			aSideFrmPort_AdditionalInfo.setPortName(clone_aSideFrmPort_AdditionalInfoClone.getPortName());
			aSideFrmPort_AdditionalInfo.setportId(clone_aSideFrmPort_AdditionalInfoClone.getportId());
			aSideFrmPort_AdditionalInfo.setLabel(clone_aSideFrmPort_AdditionalInfoClone.getLabel());
			aSideFrmPort_AdditionalInfo.setRate(clone_aSideFrmPort_AdditionalInfoClone.getRate());
			aSideFrmPort_AdditionalInfo.setCardName(clone_aSideFrmPort_AdditionalInfoClone.getCardName());
			aSideFrmPort_AdditionalInfo.setPortGrpMode(clone_aSideFrmPort_AdditionalInfoClone.getPortGrpMode());


			otnConnReq.setAsidefromport_AdditionalInfo(aSideFrmPort_AdditionalInfo);

		}


		OtnConnectionPortTP aSideToPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_aSideToPort_AdditionalInfoClone = connReqClone.asidetoport_AdditionalInfo;
		if(null!= clone_aSideToPort_AdditionalInfoClone)
		{
			aSideToPort_AdditionalInfo.setNeId(clone_aSideToPort_AdditionalInfoClone.getNeId());
			aSideToPort_AdditionalInfo.setNeName(clone_aSideToPort_AdditionalInfoClone.getNeName());
			aSideToPort_AdditionalInfo.setPortName(clone_aSideToPort_AdditionalInfoClone.getPortName());
			aSideToPort_AdditionalInfo.setportId(clone_aSideToPort_AdditionalInfoClone.getportId());
			aSideToPort_AdditionalInfo.setLabel(clone_aSideToPort_AdditionalInfoClone.getLabel());
			aSideToPort_AdditionalInfo.setRate(clone_aSideToPort_AdditionalInfoClone.getRate());
			aSideToPort_AdditionalInfo.setCardName(clone_aSideToPort_AdditionalInfoClone.getCardName());
			aSideToPort_AdditionalInfo.setPortGrpMode(clone_aSideToPort_AdditionalInfoClone.getPortGrpMode());
			otnConnReq.setAsidetoport_AdditionalInfo(aSideToPort_AdditionalInfo);
		}


		OtnConnectionPortTP bSideFrmPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_bSideFrmPort_AdditionalInfoClone = connReqClone.bsidefromport_AdditionalInfo;
		if(null!= clone_bSideFrmPort_AdditionalInfoClone)
		{
			bSideFrmPort_AdditionalInfo.setNeId(clone_bSideFrmPort_AdditionalInfoClone.getNeId());
			bSideFrmPort_AdditionalInfo.setNeName(clone_bSideFrmPort_AdditionalInfoClone.getNeName());
			bSideFrmPort_AdditionalInfo.setPortName(clone_bSideFrmPort_AdditionalInfoClone.getPortName());
			bSideFrmPort_AdditionalInfo.setportId(clone_bSideFrmPort_AdditionalInfoClone.getportId());
			bSideFrmPort_AdditionalInfo.setLabel(clone_bSideFrmPort_AdditionalInfoClone.getLabel());
			bSideFrmPort_AdditionalInfo.setRate(clone_bSideFrmPort_AdditionalInfoClone.getRate());
			bSideFrmPort_AdditionalInfo.setCardName(clone_bSideFrmPort_AdditionalInfoClone.getCardName());
			bSideFrmPort_AdditionalInfo.setPortGrpMode(clone_bSideFrmPort_AdditionalInfoClone.getPortGrpMode());

			otnConnReq.setBsidefromport_AdditionalInfo(bSideFrmPort_AdditionalInfo);
		}

		OtnConnectionPortTP bSideToPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_bSideToPort_AdditionalInfoClone = connReqClone.bsidetoport_AdditionalInfo;
		if(null!= clone_bSideToPort_AdditionalInfoClone)
		{
			bSideToPort_AdditionalInfo.setNeId(clone_bSideToPort_AdditionalInfoClone.getNeId());
			bSideToPort_AdditionalInfo.setNeName((clone_bSideToPort_AdditionalInfoClone.getNeName()));
			bSideToPort_AdditionalInfo.setPortName(clone_bSideToPort_AdditionalInfoClone.getPortName());
			bSideToPort_AdditionalInfo.setportId(clone_bSideToPort_AdditionalInfoClone.getportId());
			bSideToPort_AdditionalInfo.setLabel(clone_bSideToPort_AdditionalInfoClone.getLabel());
			bSideToPort_AdditionalInfo.setRate(clone_bSideToPort_AdditionalInfoClone.getRate());
			bSideToPort_AdditionalInfo.setCardName(clone_bSideToPort_AdditionalInfoClone.getCardName());
			bSideToPort_AdditionalInfo.setPortGrpMode(clone_bSideToPort_AdditionalInfoClone.getPortGrpMode());

			otnConnReq.setBsidetoport_AdditionalInfo(bSideToPort_AdditionalInfo);
		}

		otnConnReq.setOpsbrevertivemode(connReqClone.getOpsbrevertivemode());
		otnConnReq.setOpsbrestoretime(connReqClone.getOpsbrestoretime());
		// The OMSP and OLP values come from clone getters whose names differ in case and wording
		// from the target setters; each pair is matched here by hand.
		otnConnReq.setOmspRevertiveMode(connReqClone.getOmsprevertivemode());
		otnConnReq.setOmspWaitToRestore(connReqClone.getOmspwaittorestoretime());
		otnConnReq.setOlpRevertiveMode(connReqClone.getOlprevertivemode());
		otnConnReq.setOlpWaitToRestore(connReqClone.getOlpwaittorestoretime());
		otnConnReq.setHasycable(connReqClone.getHasycable());
		otnConnReq.setHasycable1(connReqClone.getHasycable1());
		otnConnReq.setYcablefromne(connReqClone.getYcablefromne());
		otnConnReq.setYcablefromwkport(connReqClone.getYcablefromwkport());
		otnConnReq.setycablefromprotport(connReqClone.getycablefromprotport());
		otnConnReq.setYcabletone(connReqClone.getYcabletone());
		otnConnReq.setYcabletowkport(connReqClone.getYcabletowkport());
		otnConnReq.setYcabletoprotport(connReqClone.getYcabletoprotport());
		otnConnReq.setYcableswitchmode(connReqClone.getYcableswitchmode());
		otnConnReq.setYcableprotectionmode(connReqClone.getYcableprotectionmode());
		otnConnReq.setYcableholdofftime(connReqClone.getYcableholdofftime());
		otnConnReq.setYcablerevertivemode(connReqClone.getYcablerevertivemode());
		otnConnReq.setYcablerestoretime(connReqClone.getYcablerestoretime());
		otnConnReq.setYcabletimeslot(connReqClone.getYcabletimeslot());
		otnConnReq.setYcablesignaldegrade(connReqClone.getYcablesignaldegrade());

		// The four y-cable port records are optional in the same way as the A/B-side ports.
		// Working and protection ports on each end are copied separately.
		OtnConnectionPortTP ycablefromwkPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_ycablefromwkPort_AdditionalInfoClone = connReqClone.ycablefromwkport_AdditionalInfo;
		if(null!= clone_ycablefromwkPort_AdditionalInfoClone)
		{
			ycablefromwkPort_AdditionalInfo.setNeId(clone_ycablefromwkPort_AdditionalInfoClone.getNeId());
			ycablefromwkPort_AdditionalInfo.setNeName(clone_ycablefromwkPort_AdditionalInfoClone.getNeName());
			ycablefromwkPort_AdditionalInfo.setPortName(clone_ycablefromwkPort_AdditionalInfoClone.getPortName());
			ycablefromwkPort_AdditionalInfo.setportId(clone_ycablefromwkPort_AdditionalInfoClone.getportId());
			ycablefromwkPort_AdditionalInfo.setLabel(clone_ycablefromwkPort_AdditionalInfoClone.getLabel());
			ycablefromwkPort_AdditionalInfo.setRate(clone_ycablefromwkPort_AdditionalInfoClone.getRate());
			ycablefromwkPort_AdditionalInfo.setCardName(clone_ycablefromwkPort_AdditionalInfoClone.getCardName());
			ycablefromwkPort_AdditionalInfo.setPortGrpMode(clone_ycablefromwkPort_AdditionalInfoClone.getPortGrpMode());


			otnConnReq.setYcablefromwkport_AdditionalInfo(ycablefromwkPort_AdditionalInfo);
		}

		OtnConnectionPortTP ycabletowkPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_ycabletomwkPort_AdditionalInfoClone = connReqClone.ycabletowkport_AdditionalInfo;
		if(null!= clone_ycabletomwkPort_AdditionalInfoClone)
		{
			ycabletowkPort_AdditionalInfo.setNeId(clone_ycabletomwkPort_AdditionalInfoClone.getNeId());
			ycabletowkPort_AdditionalInfo.setNeName(clone_ycabletomwkPort_AdditionalInfoClone.getNeName());
			ycabletowkPort_AdditionalInfo.setPortName(clone_ycabletomwkPort_AdditionalInfoClone.getPortName());
			ycabletowkPort_AdditionalInfo.setportId(clone_ycabletomwkPort_AdditionalInfoClone.getportId());
			ycabletowkPort_AdditionalInfo.setLabel(clone_ycabletomwkPort_AdditionalInfoClone.getLabel());
			ycabletowkPort_AdditionalInfo.setRate(clone_ycabletomwkPort_AdditionalInfoClone.getRate());
			ycabletowkPort_AdditionalInfo.setCardName(clone_ycabletomwkPort_AdditionalInfoClone.getCardName());
			ycabletowkPort_AdditionalInfo.setPortGrpMode(clone_ycabletomwkPort_AdditionalInfoClone.getPortGrpMode());

			otnConnReq.setYcabletowkport_AdditionalInfo(ycabletowkPort_AdditionalInfo);
		}

		OtnConnectionPortTP ycableFrmProtPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_ycableFrmProtPort_AdditionalInfoClone = connReqClone.ycablefromprotPort_AdditionalInfo;
		if(null!= clone_ycableFrmProtPort_AdditionalInfoClone)
		{
			ycableFrmProtPort_AdditionalInfo.setNeId(clone_ycableFrmProtPort_AdditionalInfoClone.getNeId());
			ycableFrmProtPort_AdditionalInfo.setNeName(clone_ycableFrmProtPort_AdditionalInfoClone.getNeName());
			ycableFrmProtPort_AdditionalInfo.setPortName(clone_ycableFrmProtPort_AdditionalInfoClone.getPortName());
			ycableFrmProtPort_AdditionalInfo.setportId(clone_ycableFrmProtPort_AdditionalInfoClone.getportId());
			ycableFrmProtPort_AdditionalInfo.setLabel(clone_ycableFrmProtPort_AdditionalInfoClone.getLabel());
			ycableFrmProtPort_AdditionalInfo.setRate(clone_ycableFrmProtPort_AdditionalInfoClone.getRate());
			ycableFrmProtPort_AdditionalInfo.setCardName(clone_ycableFrmProtPort_AdditionalInfoClone.getCardName());
			ycableFrmProtPort_AdditionalInfo.setPortGrpMode(clone_ycableFrmProtPort_AdditionalInfoClone.getPortGrpMode());

			otnConnReq.setYcablefromprotPort_AdditionalInfo(ycableFrmProtPort_AdditionalInfo);
		}

		OtnConnectionPortTP ycableToProtPort_AdditionalInfo= new OtnConnectionPortTP();
		OtnConnectionPortTPClone clone_ycableToProtPort_AdditionalInfoClone = connReqClone.ycabletoprotport_AdditionalInfo;
		if(null!= clone_ycableToProtPort_AdditionalInfoClone)
		{
			ycableToProtPort_AdditionalInfo.setNeId(clone_ycableToProtPort_AdditionalInfoClone.getNeId());
			ycableToProtPort_AdditionalInfo.setNeName(clone_ycableToProtPort_AdditionalInfoClone.getNeName());
			ycableToProtPort_AdditionalInfo.setPortName(clone_ycableToProtPort_AdditionalInfoClone.getPortName());
			ycableToProtPort_AdditionalInfo.setportId(clone_ycableToProtPort_AdditionalInfoClone.getportId());
			ycableToProtPort_AdditionalInfo.setLabel(clone_ycableToProtPort_AdditionalInfoClone.getLabel());
			ycableToProtPort_AdditionalInfo.setRate(clone_ycableToProtPort_AdditionalInfoClone.getRate());
			ycableToProtPort_AdditionalInfo.setCardName(clone_ycableToProtPort_AdditionalInfoClone.getCardName());
			ycableToProtPort_AdditionalInfo.setPortGrpMode(clone_ycableToProtPort_AdditionalInfoClone.getPortGrpMode());

			otnConnReq.setYcabletoprotport_AdditionalInfo(ycableToProtPort_AdditionalInfo);
		}

		otnConnReq.setAlarmEnable(connReqClone.getAlarmEnable());
		otnConnReq.setPm15min(connReqClone.getPm15min());
		otnConnReq.setPmdata15(connReqClone.getPmdata15());
		otnConnReq.setPm24hr(connReqClone.getPm24hr());
		otnConnReq.setNimEnabled(connReqClone.getNimEnabled());
		otnConnReq.setLinkUtilProfile(connReqClone.getLinkUtilProfile());
		otnConnReq.setPmdata24(connReqClone.getPmdata24());
		otnConnReq.setTpmonitor15(connReqClone.getTpmonitor15());
		otnConnReq.setTpmonitor24(connReqClone.getTpmonitor24());
		otnConnReq.setDirection15(connReqClone.getDirection15());
		otnConnReq.setDirection24(connReqClone.getDirection24());
		otnConnReq.setReportinfo15(connReqClone.getReportinfo15());
		otnConnReq.setReportinfo24(connReqClone.getReportinfo24());

		otnConnReq.setWavekeytype(connReqClone.getWavekeytype());
		otnConnReq.setAzwavekeypref(connReqClone.getAzwavekeypref());
		otnConnReq.setZawavekeypref(connReqClone.getZawavekeypref());
		otnConnReq.setWavekeyassignment(connReqClone.getWavekeyassignment());
		otnConnReq.setAzwavekeyrekey(connReqClone.getAzwavekeyrekey());
		otnConnReq.setZawavekeyrekey(connReqClone.getZawavekeyrekey());
		otnConnReq.setWavekeyConfig(connReqClone.getWavekeyConfig());
		
		// getting the list of tx parameter and preparing the list which will be set to the request data 
		List<OtnConnTxParamsClone> txParamCloneList = connReqClone.getTxParamData();
		List<OtnConnTxParams> txParamList = new ArrayList<>();
		for(OtnConnTxParamsClone eachTxParamClone : txParamCloneList)
		{
			// Each parameter is rebuilt as a new object, and order is kept, so the target list has
			// the same size and sequence as the clone list.
			OtnConnTxParams newTxParam = new OtnConnTxParams();
			newTxParam.setCurrentValue(eachTxParamClone.getCurrentValue());
			newTxParam.setDisabled(eachTxParamClone.isDisabled());
			newTxParam.setDiscA(eachTxParamClone.getDiscA());
			newTxParam.setDiscZ(eachTxParamClone.getDiscZ());
			
			OtnTxParamEditorArgsClone editorArgsClone = eachTxParamClone.getEditorArgs();
			OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();
			
			// Editor arguments keep the clone's null-ness. A missing clone value stores null
			// rather than an empty OtnTxParamEditorArgs, so readers of the target must allow for
			// null.
			if(editorArgsClone != null)
			{
				editorArgs.setMaxlength(editorArgsClone.getMaxlength());
				editorArgs.setOptions(editorArgsClone.getOptions());
			}
			else
			{
				editorArgs = null;
			}
			newTxParam.setEditorArgs(editorArgs);
			newTxParam.setName(eachTxParamClone.getName());
			newTxParam.setParameter(eachTxParamClone.getParameter());
			newTxParam.setType(eachTxParamClone.getType());
			newTxParam.setValue(eachTxParamClone.getValue());
			txParamList.add(newTxParam);
		}
		otnConnReq.setTxParamData(txParamList);
		
		otnConnReq.setScId(connReqClone.getScId());
		
		return otnConnReq;
	}

	/**
	 * Copies each destination leg into a new OtnDestinationLegs with thirteen fields: from and to
	 * endpoints, timeslot, and the working and protection destination ports. The result has the
	 * same count and order as the input. The input must be non-null; the only caller also checks
	 * that it is non-empty.
	 */
	private static List<OtnDestinationLegs> mapOtnDestinationLegsClone(List<OtnDestinationLegsClone> getOtnDestinationLegs) {
		List<OtnDestinationLegs> otnRoutingConstraintsList=new ArrayList<>();
		log.debug("Inside mapOtnDestinationLegsClone ");

		for(OtnDestinationLegsClone destLeg:getOtnDestinationLegs)
		{
			OtnDestinationLegs otnDestLegs = new OtnDestinationLegs();
			log.debug("Inside OtnDestinationLegsClone s",destLeg.tonename);
			otnDestLegs.setFromNeid(destLeg.getFromNeid());
			otnDestLegs.setFromNeName(destLeg.getFromNeName());
			otnDestLegs.setFromPortid(destLeg.getFromPortid());
			otnDestLegs.setFromPortname(destLeg.getFromPortname());
			otnDestLegs.setToNeid(destLeg.getToNeid());
			otnDestLegs.setToNeName(destLeg.getToNeName());
			otnDestLegs.setToPortid(destLeg.getToPortid());
			otnDestLegs.setToPortname(destLeg.getToPortname());
			otnDestLegs.setTimeslot(destLeg.getTimeslot());
			otnDestLegs.setTowkPortid(destLeg.getTowkPortid());
			otnDestLegs.setTowkPortname(destLeg.getTowkPortname());
			otnDestLegs.setToprotPortid(destLeg.getToprotPortid());
			otnDestLegs.setToprotPortname(destLeg.getToprotPortname());
			otnRoutingConstraintsList.add(otnDestLegs);
		}
		return otnRoutingConstraintsList;
	}

	/**
	 * To map OtnRoutingConstraintsClone to OtnRoutingConstraints
	 * @return List<OtnRoutingConstraints>
	 * @param getotnRoutingConstraints List<OtnRoutingConstraintsClone>
	 */
	private static List<OtnRoutingConstraints> mapOtnRoutingConstraintsClone(List<OtnRoutingConstraintsClone> getotnRoutingConstraints) {
		// Builds a new list with one mapped constraint per input entry. Which fields are copied
		// depends on each entry's type, and every result is given the role "Service". Example:
		// inputs of type PhysLink, 3RPort and SRG produce three outputs in that order.
		List<OtnRoutingConstraints> otnRoutingConstraintsList=new ArrayList<>();
		log.debug("Inside mapOtnRoutingConstraintsClone switch case PhysLink ");
		for(OtnRoutingConstraintsClone routeData:getotnRoutingConstraints) 
		{
			OtnRoutingConstraints otnRoutingConstraints = new OtnRoutingConstraints();
			log.debug("Inside mapOtnRoutingConstraintsClone switch case with type : {}",routeData.type);
			// This is a switch on a String, so a null type throws NullPointerException before any
			// case is chosen.
			switch(routeData.type) {
			// PhysLink has no break of its own and falls through into default, so it is mapped
			// exactly like any unrecognised type.
			case "PhysLink":
				log.debug("same as default case");
			// Although default appears before the 3RPort case, Java chooses a matching label
			// regardless of its position, so "3RPort" still reaches its own case and never arrives
			// here.
			default:
				log.debug("Inside mapOtnRoutingConstraintsClone switch case same or similar to PhysLink : {}",routeData.type);
				// The default mapping copies the identity, the A and Z network element ids, the
				// connection id, frequency, pk, type, col4 and name. It does not copy the port or
				// server fields that 3RPort uses.
				otnRoutingConstraints.setId(routeData.getId());
				otnRoutingConstraints.setAneid(routeData.getAneid());
				otnRoutingConstraints.setZneid(routeData.getZneid());
				otnRoutingConstraints.setConnid(routeData.getConnid());
				otnRoutingConstraints.setFrequency(routeData.getFrequency());
				otnRoutingConstraints.setPk(routeData.getPk());
				otnRoutingConstraints.setType(routeData.getType());
				otnRoutingConstraints.setCol4(routeData.getCol4());
				otnRoutingConstraints.setName(routeData.getName());
				// The role is fixed to "Service" for every mapped entry; the clone's own role, if
				// any, is not read.
				otnRoutingConstraints.setRole("Service");
				otnRoutingConstraintsList.add(otnRoutingConstraints);
				break;

			// A 3RPort constraint carries a different set: the A-end id and name, two port ids and
			// names, and the server name. It has no id, Z end, connection id or frequency.
			case "3RPort":
				log.debug("Inside mapOtnRoutingConstraintsClone switch case 3RPort : {}",routeData.type);
				otnRoutingConstraints.setAneid(routeData.getAneid());
				otnRoutingConstraints.setAendName(routeData.getAendName());
				otnRoutingConstraints.setCol4(routeData.getCol4());
				otnRoutingConstraints.setPortid1(routeData.getPortid1());
				otnRoutingConstraints.setPortid2(routeData.getPortid2());
				otnRoutingConstraints.setPortname1(routeData.getPortname1());
				otnRoutingConstraints.setPortname2(routeData.getPortname2());
				otnRoutingConstraints.setServername(routeData.getServername());
				otnRoutingConstraints.setType(routeData.getType());
				otnRoutingConstraints.setRole("Service");
				otnRoutingConstraintsList.add(otnRoutingConstraints);
				break;
			}
		}
		// The result always has exactly one entry per input entry, because every branch of the
		// switch adds to the list.
		return otnRoutingConstraintsList;
	}

}
