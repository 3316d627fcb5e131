package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.dao.linkutil.LinkUtilProfileDao;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.entities.LinkUtilizationProfile;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@PropertySource("classpath:otnAppConfiguration.properties")
@Component
public class EndPointValidator extends AbstractRequestValidator {

	private static final Logger logger = LoggerFactory.getLogger(EndPointValidator.class);
	
	@Autowired
	LinkUtilProfileDao ldao;	
	
	@Autowired
	JobEventSubscriberPublisher eventPublisher;	
	/**
	 * Static, so every instance and every thread shares it. It holds the last linkUtilProfile
	 * resolved by changeAssurenceParameter, or "null" when the map had no such key.
	 */
	public static String util_value = null;	
	
	/**
	 * Returns an empty string when the request passes, otherwise a readable error text. The first
	 * failing rule wins and later rules are not checked.
	 */
	public String validateInputForPlatinumService(Provisionable req) {
		logger.trace("Entering validateInputForPlatinumService");
		
		// Validating Protection type parameter
		if (req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID")
				&& req.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM) {
			final String errorMsg = "Protection type of protected is not valid for 4 Ended Double Bi(II) shape connections";
			return errorMsg;
		}

		/*
		 * Diversity rule validation : SRG or SRGNode diversity rule is only allowed for
		 * 4 Ended Double Bi(II) and 2 Ended Bi(I) shape connections
		 */
		if (!((req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID")) ||
				req.getConnectionshape().value() == 8)) {
			final RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(req.getRoutingConstraints());
			if(rcc != null && rcc.getDiversityRule() != null && ("SRG".equalsIgnoreCase(rcc.getDiversityRule())
					|| ("SRGNode".equalsIgnoreCase(rcc.getDiversityRule())))) {
				final String errorMsg = "Diversity rule parameter is not valid for non 4 Ended Double Bi(II) shape or non 2 Ended Bi(I) shape connections";
				return errorMsg;
			}
		}
		
		/*
		 * Diversity rule validation : Checking if Physical Link Diversity is true for 4 Ended 
		 * Double Bi(II) and for 2 Ended Bi(I) when diversity rule is SRG or SRGNode
		 */
		if (((req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID")) ||
				req.getConnectionshape().value() == 8)) {
			final RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(req.getRoutingConstraints());
			// Physical link diversity is compared against "false" without a null check, so a
			// missing value makes this condition fail with a NullPointerException.
			if(rcc != null && rcc.getDiversityRule() != null  && ("SRG".equalsIgnoreCase(rcc.getDiversityRule())
					|| ("SRGNode".equalsIgnoreCase(rcc.getDiversityRule())))
					&& rcc.getPhysicalLinkDiversity().equalsIgnoreCase("false"))
			{
				final String errorMsg = "Enforce Physical link Diversity as false is not valid when diversity rule is set to SRG or SRGNode";
				return errorMsg;
			}
		}
		
		
		return "";
	}

	
	
	/**
	 * This only sends a warning event and never stops the request. It is skipped for trails and
	 * for any diversity rule other than SRGNode.
	 */
	public void validateDiversityRuleOnEndNodes(WdmRequest wdmReq, Provisionable req, WdmI18nMessageFactory i18nMessageFactory) {
		logger.trace("Entering validateDiversityRuleOnEndNodes");

		String message = "I18N_W_WARNING_NODE_DIVERSITY_RULE1";

		Map<String, Object> routeConStraints = req.getRoutingConstraints();
		String aEndConstraintNe = null;
		String zEndConstraintNe = null;
		final Set<String> hashSet = new HashSet<String>();
		RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(
				routeConStraints);
		if (!req.isTrail() && null != rcc && Optional.ofNullable(rcc.getDiversityRule()).isPresent() && rcc.getDiversityRule().equalsIgnoreCase("SRGNode")) {
			aEndConstraintNe = (String) routeConStraints.get("A1NE");
			zEndConstraintNe = (String) routeConStraints.get("Z1NE");
			TPData aEndTp = req.getTP_A1();
			TPData zEndTp = req.getTP_Z1();
			// The set starts with the NE names of both ends. If adding a constraint NE returns
			// false, that NE equals one of the endpoints or the other constraint NE. For example,
			// A1NE equal to the A-end NE gives a duplicate and triggers the warning.
			hashSet.add(aEndTp.getNeName());
			hashSet.add(zEndTp.getNeName());

			// With ||, the Z constraint is not added when the A constraint is already a duplicate,
			// and one warning covers both cases.
			if (!hashSet.add(aEndConstraintNe)
					|| !hashSet.add(zEndConstraintNe)) {

				sendJobUpdateEvent(wdmReq, req, i18nMessageFactory, message);
			}
		}

	}

	/**
	 * Synchronized on this bean, so concurrent requests publish their job updates one at a time.
	 */
	private synchronized void sendJobUpdateEvent(WdmRequest req, Provisionable prov,
			WdmI18nMessageFactory wdmI18nMessageFactory, String message) {

		OtnI18nMessage msg = wdmI18nMessageFactory.otnI18nMessage(message);
		msg.setMessageType(RequestType.Warning);
		JUData_M jobupdate = new JUData_M();
		// The order number is the request id with the prefix "PP", so request id 42 becomes
		// "PP42". The same id, without the prefix, is used as the transaction id below.
		ClientParam_M[] clientParamList = {
				new ClientParam_M("ORDER_STEP", "planned"),
				new ClientParam_M("ORDER_STATE", "IN_PROGRESS"),
				new ClientParam_M("ORDER_NUMBER",
						"PP" + Long.toString(req.getRequestId())),
				new ClientParam_M("CONNECTION_ID", ""),
				new ClientParam_M("CONNECTION_NAME", prov.getConnectionname()) };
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
	
	// If the provided linkUtilProfile assurance parameter exists in db its value is kept,
	// otherwise linkUtilProfile is set to DEFAULT
	private void changeAssurenceParameter(Provisionable p) {
		logger.debug("getAssuranceParameter: started");
		Map<String, Object> assuranceMap = p.getAssuranceParameters();
		for (Map.Entry<String, Object> entry : assuranceMap.entrySet()) {
			String paramName = entry.getKey();
			String value = (String) entry.getValue();

			if (paramName != null && !paramName.equals("") && paramName.equalsIgnoreCase("linkUtilProfile")) {
				LinkUtilizationProfile linkUtilizationProfile = ldao.getLinkUtilizationProfileByName(value);
				
				logger.debug("getAssuranceParameter value {} :", linkUtilizationProfile);
				if (linkUtilizationProfile == null) {
					logger.debug("linkUtilProfile value updated into default");
					// Replacing the value of an existing key while iterating does not change the
					// map's structure, so the loop keeps going.
					assuranceMap.put("linkUtilProfile", "DEFAULT");
				} else {
					assuranceMap.put("linkUtilProfile", value);
					logger.debug("assuranceMap  linkUtilProfile updated  value {} :",
							assuranceMap.get("linkUtilProfile"));
				}

			}
		}

		if (assuranceMap != null && !assuranceMap.isEmpty()) {

			logger.debug("getAssuranceParameter value:{}", assuranceMap.get("linkUtilProfile"));
		}
		util_value = String.valueOf(assuranceMap.get("linkUtilProfile"));

		logger.debug("linkUtil value :{}", util_value);
		logger.debug("getAssuranceParameter: End");
	}


	/**
	 * Returns false when the capability lookup fails with anything other than a
	 * ValidationException. That error is logged and the port is treated as not restricted, while a
	 * ValidationException is passed on to the caller.
	 */
	public boolean isLinePortRestrictedForDual(OtnTp aPtp, OtnTp zPtp, TPData tp) {

		boolean isLinePortRestricted = false;
		logger.trace("***** EndPointValidator ***** - isLinePortRestrictedForDual Check...");
		try {
			logger.trace("***** EndPointValidator ***** - Try block - Entering ");
			CardCapabilityGuiServicesFactory factory = CardCapabilityGuiServicesFactoryImpl.getInstance();
			CardCapabilityGuiServices csc = factory.create(tp);
			isLinePortRestricted = csc.isPortRestricted(aPtp.getPortdesignator(),zPtp.getPortdesignator());
			logger.trace("***** EndPointValidator ***** - Try block - isLinePortRestricted - {} ",isLinePortRestricted);
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception e) {
			// The log text names another method, so search for the method name rather than this
			// message when tracing.
			logger.error("Exception in retrieveAndValidateNpaIdForEndPorts {}", e.getMessage(), e);
		}
		return isLinePortRestricted;
	}
	
	/**
	 * Throws ValidationException only when both nodes have a positive NPA id and the two ids
	 * differ. A node with no NPR node or no NPA counts as -1 and skips the check.
	 */
	private void retrieveAndValidateNpaIdForEndPorts(OtnTp aTp, OtnTp zTp) {
		try {
			OtnNode aOtnNode = otnNodeUtil.getOtnNodeByHandle(aTp.getNeid().intValue());
			OtnNode zOtnNode = otnNodeUtil.getOtnNodeByHandle(zTp.getNeid().intValue());
			if (aOtnNode != null && null != aOtnNode.getNprNode() &&  zOtnNode != null && null != zOtnNode.getNprNode()) {
				Integer anodeNpaid = null != aOtnNode.getNprNode().getNodeNpa() ? aOtnNode.getNprNode().getNodeNpa().getNpa().getId().intValue() :-1;
				Integer znodeNpaid = null != zOtnNode.getNprNode().getNodeNpa() ? zOtnNode.getNprNode().getNodeNpa().getNpa().getId().intValue() :-1;
				logger.trace("anodeNpaid: {}, znodeNpaid: {}", anodeNpaid, znodeNpaid);
				if(anodeNpaid > 0 && znodeNpaid > 0 && !anodeNpaid.equals(znodeNpaid)) {
					String errorMsg = i18nMsgFactory.otnI18nMessage("I18_CONNECTION_ENDNODES_NOT_BELONGS_SAME_NPA").getMessage();
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);	
				 }								
			} 
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception e) {
			// Lookup failures are logged and swallowed, so the endpoints are accepted.
			logger.error("Exception in retrieveAndValidateNpaIdForEndPorts {}", e.getMessage(), e);
		}
	}

}
