package com.nokia.oms1350.otn.common;

import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * The OTU types of a line mode profile, as the card capability service lists them (otutype.conf).
 */
@Component("otuTypeFindHelper")
public class OtuTypeFindHelperImpl implements OtuTypeFindHelper {

	private static final Logger LOG = LoggerFactory.getLogger(OtuTypeFindHelperImpl.class);

	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	private CardCapabilityProvider capabilityProvider;

	/**
	 * The OTU type a connection keeps when its payload rate moves from currentPayloadRate to targetPayloadRate: its current
	 * one. The callers check it against the OTU types of the target profile and take the profile's
	 * first type when the profile does not list it.
	 */
	@Override
	public String getAddedOtuType(String otuType, int currentPayloadRate, int targetPayloadRate) {
		LOG.debug("OTU type {} for payload rate {} -> {}", otuType, currentPayloadRate, targetPayloadRate);
		// The rates are only logged. A null otuType comes back null, and choosing the profile's
		// first type is left to the callers.
		return otuType;
	}

	@Override
	public List<String> getOtuType(Integer value) {
		// Passes the value straight to the capability provider, with no caching or filtering.
		return capabilityProvider.getOtuType(value);
	}
}
