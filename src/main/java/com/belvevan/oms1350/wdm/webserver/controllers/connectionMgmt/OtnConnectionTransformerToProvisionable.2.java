package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OtnConnectionTransformerToProvisionable.
 *
 */
class OtnConnectionTransformerToProvisionable {
	/**
	 * The conn field must be assigned before any setter or init method is called, because they all
	 * write to it directly.
	 */
	static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);
	Provisionable conn;
	WdmOperation wdmOperation;
	boolean deployRequest;

	/**
	 * Copies only the non-null flags, so an existing value on conn is never cleared. Any exception
	 * is logged and swallowed rather than propagated.
	 */
	public void setCpeflagForReservation(final OtnConnectionRequest req) {
		log.trace(" setCpeflagForReservation req:{}", req);
		try {
			final String fromPort1Cpeflag = req.getFromPort1Cpeflag();
			final String fromPort2Cpeflag = req.getFromPort2Cpeflag();
			final String toPort1Cpeflag = req.getToPort1Cpeflag();
			final String toPort2Cpeflag = req.getToPort2Cpeflag();
			log.trace(
					"Begin: setCpeflagForReservation Print values of cpeflags fromPort1Cpeflag:{},"
							+ "fromPort2Cpeflag:{},toPort1Cpeflag:{},toPort2Cpeflag:{}",
					fromPort1Cpeflag, fromPort2Cpeflag, toPort1Cpeflag, toPort2Cpeflag);
			if (fromPort1Cpeflag != null) {
				conn.setFromPort1Cpeflag(fromPort1Cpeflag);
			}

			if (fromPort2Cpeflag != null) {
				conn.setFromPort2Cpeflag(fromPort2Cpeflag);
			}

			if (toPort1Cpeflag != null) {
				conn.setToPort1Cpeflag(toPort1Cpeflag);
			}

			if (toPort2Cpeflag != null) {
				conn.setToPort2Cpeflag(toPort2Cpeflag);
			}
			log.trace(
					"Print values of cpeflags fromPort1Cpeflag:{},"
							+ "fromPort2Cpeflag:{},toPort1Cpeflag:{},toPort2Cpeflag:{}",
					fromPort1Cpeflag, fromPort2Cpeflag, toPort1Cpeflag, toPort2Cpeflag);
		} catch (final Exception ex) {
			log.error("ERROR: setCpeflagForReservation", ex);
		}
	}

	/**
	 * Set the client port type.
	 *
	 * @param req Otn connection request model object.
	 */
	private void setClientPortType(final OtnConnectionRequest req) {
		final String clientPortType = req.getClientPortType();

		// A blank client port type is ignored, so any existing value on conn is kept.
		if (StringUtils.isNotBlank(clientPortType)) {
			conn.setClientPortType(clientPortType);
		}
	}

	public void setLatency(final OtnConnectionRequest req) {
		final String value = req.getLatency();
		if (value != null) {
			conn.setLatency(value);
		}
	}

	/**
	 * set the network slice id
	 * @param req OtnConnectionRequest object
	 */
	public void setNtwSliceId(final OtnConnectionRequest req) {
		final String value = req.getNtwSliceId();
		if (value != null) {
			conn.setNtwSliceId(value);
		}
	}

	/**
	 * An explicit policy takes precedence. Otherwise it is derived from the routing flags: "true"
	 * gives "minLatency", and "false" gives "maxTargetLatency" only if a non-blank max latency is
	 * present. Any other flag value, including "TRUE", leaves the policy unset because equals is
	 * case-sensitive.
	 */
	public void setLatencyConstraintPolicy(final OtnConnectionRequest req) {
		final String value = req.getLatencyConstraintPolicy();
		final String value1 = req.getMinLatencyForRouting();
		final String value2 = req.getMaxLatencyForRouting();
		if (value != null) {
			conn.setLatencyConstraintPolicy(value);
		} else if (value1 != null) {
			if (value1.equals("true")) {
				conn.setLatencyConstraintPolicy("minLatency");
			} else if (value1.equals("false")) {
				if ((value2 != null) && (value2.trim().length() != 0)) {
					conn.setLatencyConstraintPolicy("maxTargetLatency");
				}
			}
		}
	}

	/**
	 * Applies the latency value using the same precedence as setLatencyConstraintPolicy. An
	 * explicit "maxTargetLatency" policy with a non-blank value wins first. Next comes the legacy
	 * minLatencyForRouting flag. Last is an explicit "minLatency" policy whose value is "true".
	 * The value is stored untrimmed, even though it is validated after trimming.
	 */
	public void setLatencyValue(final OtnConnectionRequest req) {
		final String latencyConstraintPolicy = req.getLatencyConstraintPolicy();
		final String value = req.getLatencyValue();
		final String value1 = req.getMinLatencyForRouting();
		final String value2 = req.getMaxLatencyForRouting();

		log.debug(
				"setLatencyValue : latencyConstraintPolicy : {}, LatencyValue : {}, "
						+ "MinLatencyForRouting : {}, MaxLatencyForRouting : {}",
				latencyConstraintPolicy, value, value1, value2);
		if (("maxTargetLatency".equalsIgnoreCase(latencyConstraintPolicy))
				&& (value != null)
				&& (value.trim().length() != 0)) {
			// Only unsigned digits pass, so "-5", "1.5" and "" (after trim) are all rejected. The
			// value is kept as a String and never parsed, so very long digit strings cannot
			// overflow here.
			final boolean result = value.trim().matches("[0-9]+");
			if (result == false) {
				throw new OtnConnectionRuntimeException("I18N_Invalid_LatencyValue", this.wdmOperation);
			}
			conn.setLatencyValue(value);
		} else if (value1 != null) {
			if (value1.equals("true")) {
				conn.setLatencyValue("true");
			} else if (value1.equals("false")) {
				// When the flag is "false" and there is no max latency, nothing is set and no
				// error is raised. This matches setLatencyConstraintPolicy, which also sets no
				// policy in that case.
				if ((value2 == null) || (value2.trim().length() == 0)) {
					return;
				}
				final boolean result = value2.trim().matches("[0-9]+");
				if (result == false) {
					throw new OtnConnectionRuntimeException("I18N_Invalid_LatencyValue", this.wdmOperation);
				}
				conn.setLatencyValue(value2);
			}
		} else if ((!StringUtils.isEmpty(latencyConstraintPolicy))
				&& ("minLatency".equalsIgnoreCase(latencyConstraintPolicy))
				&& (value != null) && (value.equalsIgnoreCase("true"))) {
			log.debug("setLatencyValue : Setting latencyValue true for minLatency.");
			conn.setLatencyValue("true");
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	// Initialize the Provisionable based on input path request

	/**
	 * initPath.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void initPath(final OtnConnectionRequest req) {

		// This must run first. getServicerate and getConnectionrate, read below, return what
		// setServiceRate stored on conn.
		setServiceRate(req);
		conn.setSignalType(req.getSignalType());

		conn.setServiceType(Wdm_LayerRate.Wdm_LayerRate_Unknown);

		if (isEthernetServiceRateType(req)) {
			conn.setServiceType(Wdm_LayerRate.Wdm_LayerRate_Ethernet);

			final Wdm_SignalType servRate = conn.getServicerate();

			if ((servRate == Wdm_SignalType.Wdm_SignalType_FlexClientRate)
					&& (deployRequest)) {
				setBandwidth(req);
			}
		}

		// The connection rate is read from conn, so it reflects setServiceRate. For non-optical
		// requests it is always "dsr".
		final Wdm_LayerRate layerRate = conn.getConnectionrate();
		if (layerRate != null) {
			// layer rate codes
			switch (layerRate.value()) {
				case 230:
					setWavekeyInformation(req);
					break;
				case 236:
				case 238:
				case 240:
				case 241:
				case 243:
				case 245:
				case 250:
				case 252:
					setIntegratedProvisioning(req);
					// Wavekey information is applied only when the request turned integrated
					// provisioning on for this connection.
					if (conn.isIntegratedProvisioning()) {
						setWavekeyInformation(req);
					}
					break;
				case 248:
					if (deployRequest) {
						setBandwidth(req);
					}
					break;
				default:
					break;
			}
		}
		// For a reservation with System Assigned source and sink, take the connection rate and service rate
		// from the request for non optical rates.
		try {
			// This runs after the rate-dependent switch above, so trail and service rates from the
			// request replace the rates set earlier only for what follows. Any exception here is
			// logged and swallowed, leaving conn partly updated.
			if (conn.getServiceReservation() && req.getFromport1() != null && req.getFromport1().equalsIgnoreCase("System Assigned") && req.getToport1() != null
					&& req.getToport1().equalsIgnoreCase("System Assigned")) {
				String name = "";
				String value = "";
				if (!conn.isOpticalServiceRateType()) {
					log.trace("Its non optical rate isOpticalServiceRateType like 10Gbe/1Gbe ");
					name = "trailrate";
					value = req.getTrailrate();
					if ((value != null) && !value.isEmpty()) {
						conn.setConnectionrate(value);
					}
					name = "servicerate";
					value = req.getServicerate();
					if ((value != null) && !value.isEmpty()) {
						conn.setServicerate(value);
					}
				}
			}
		} catch (Exception e) {
			log.error("ERROR : In initPath when reservation is true set proper connectionRate and serviceRate to filter ports");
		}
	}

	/**
	 * initTrail.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void initTrail(final OtnConnectionRequest req) {
		// The trail connection rate is set before the wavekey information is applied.
		setTrailConnRate(req);

		conn.setServiceType(Wdm_LayerRate.Wdm_LayerRate_Not_Applicable);

		setWavekeyInformation(req);
		setUncommissionedLink(req);
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	// Error messages helpers

	/**
	 * missingParam.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingParam(final String parameterName) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_1");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();
	}

	/**
	 * missingWavekey.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingWavekey(final String parameterName) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_WK");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();

	}

	/**
	 * missingTimeslot.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingTimeslot(final String parameterName) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_TIMESLOT");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();
	}

	/**
	 * invalidTimeslot.
	 *
	 * @param  rate String
	 * @param  ts int
	 * @param  max int
	 * @param  port String
	 *
	 * @return String the i18n message.
	 */
	public String invalidTimeslot(final String rate, final int ts, final int max, final String port) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_INVALID_TIMESLOT");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(ts));
		buf.append(" ");
		buf.append(String.valueOf(max));
		buf.append(" ");
		buf.append(port);
		return buf.toString();
	}

	/**
	 * invalidTimeslotForReservationConnections.
	 *
	 * @param  rate String
	 * @param  ts int
	 * @param  max int
	 * @param  bandwidth String
	 * @param  port String
	 *
	 * @return String the i18n message.
	 */
	public String invalidTimeslotForReservationConnections(final String rate, final int ts, final int max, final String bandwidth,
			final String port) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_INVALID_TIMESLOT_RESERVATION_CONNECTIONS");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(ts));
		buf.append(" ");
		buf.append(String.valueOf(bandwidth));
		buf.append(" ");
		// The argument order is rate, ts, bandwidth, max, port, which differs from the parameter
		// order. The message key expects the bandwidth before the max.
		buf.append(max);
		buf.append(" ");
		buf.append(port);
		return buf.toString();
	}

	/**
	 * timeslotOutOfRange.
	 *
	 * @param  rate  String
	 * @param  range int
	 *
	 * @return String the i18n message.
	 */
	public String timeslotOutOfRange(final String rate, final int range) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_OUT_OF_RANGE_TIMESLOT");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(range));
		return buf.toString();
	}

	/**
	 * timeslotOutOfRangeWithBandwidth.
	 *
	 * @param  rate  String
	 * @param  range int
	 * @param  bandwidth String
	 *
	 * @return String the i18n message.
	 */
	public String timeslotOutOfRangeWithBandwidth(final String rate, final int range, final String bandwidth) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_OUT_OF_RANGE_TIMESLOT_BANDWIDTH");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(range));
		buf.append(" ");
		buf.append(bandwidth);
		return buf.toString();
	}

	/**
	 * missingPluggableModule.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingPluggableModule(final String parameterName) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_REQ_PLUGGABLE_MODULE_MISSING");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();
	}

	/**
	 * incorrectValue.
	 *
	 * @param  name  String
	 * @param  value String
	 *
	 * @return String
	 */
	public String incorrectValue(final String name, final String value) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_INCORRECT_VALUE_1");
		buf.append(" ");
		buf.append(name);
		buf.append("(");
		buf.append(value);
		buf.append(")");
		return buf.toString();
	}

	/**
	 * incorrectNetworkTime.
	 *
	 * @param value String
	 * @return String
	 */
	public String incorrectNetworkTime(final String value) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INVALID_NETWORK_TIME");
		buf.append(" ");
		buf.append(value);
		return buf.toString();
	}

	/**
	 * incorrectXFPValueForSignal.
	 *
	 * @param  value1 String
	 * @param  value2 String
	 *
	 * @return String
	 */
	public String incorrectXFPValueForSignal(final String value1, final String value2) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_REQ_PLUGGABLE_MODULE_NOT_VALID_FOR_SIGNAL_TYPE");
		buf.append(" ");
		buf.append(value1);
		buf.append(" ");
		buf.append(value2);
		return buf.toString();
	}

	/**
	 * setConnectionOrderIds.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setConnectionOrderIds(final OtnConnectionRequest req) {
		// -1 or any negative ID means the ID is absent and leaves conn unchanged. Zero is
		// accepted.
		long id = req.getConnectionid();
		if (id > -1) {
			conn.setConnectionid(id);
		}
		id = req.getOrderid();
		if (id > -1) {
			conn.setOrderid(id);
		}
		final String no = req.getOrdernumber();
		if (no != null) {
			conn.setOrdernumber(no);
		}
	}

	/**
	 * setConnectionShape
	 * 88:CD_UNI
	 * 99:CD_BID

	 */
	public void setConnectionShape(final OtnConnectionRequest req) {
		final String name = "connshape";
		final String value = req.getConnshape();
		// A null shape is an error. An empty shape or any code other than "88" or "99" is still
		// stored, but without an Xhr connection type.
		if (value == null) {
			throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
		}
		if (!value.isEmpty() && value.equals("88")) {
			conn.setXhrConnectionType("CD_UNI");
		}
		if (!value.isEmpty() && value.equals("99")) {
			conn.setXhrConnectionType("CD_BID");
		}

		conn.setConnectionshape(value);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	// Service Rate Type helpers (Optical vs Ethernet)

	/**
	 * isOpticalServiceRateType.
	 *
	 * @param  req OtnConnectionRequest
	 *
	 * @return boolean true if connection is optical
	 */
	public boolean isOpticalServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Optical"))) {
			return true;
		}

		else if ((value != null) && (value.equalsIgnoreCase("MultiLayerOptical"))) {
			return true;
		}
		return false;
	}

	/**
	 * isOpticalOCHRate.
	 *
	 * @param  req OtnConnectionRequest
	 *
	 * @return boolean true if connection is optical with OCH connection rate
	 */
	public boolean isOpticalOCHRate(final OtnConnectionRequest req) {
		// The result depends on the connection rate already set on conn by setServiceRate, not on
		// the request.
		if (!isOpticalServiceRateType(req)) {
			return false;
		}

		return conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH;
	}

	/**
	 * isEthernetServiceRateType.
	 *
	 * @param  req OtnConnectionRequest
	 *
	 * @return boolean true if connection is ethernet
	 */
	public boolean isEthernetServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Ethernet"))) {
			return true;
		} else if ((value != null) && (value.equalsIgnoreCase("MultiLayerEthernet"))) {
			return true;
		} else if ((value != null) && (value.equalsIgnoreCase("SubrateEthernet"))) {
			return true;
		}
		return false;
	}

	/**
	 * hasOPSB.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes'
	 */
	public boolean hasOPSB(final OtnConnectionRequest req) {
		final String value = req.getHasopsb();
		if ((value != null) && (value.equalsIgnoreCase("yes"))) {
			return true;
		}
		return false;
	}

	/**
	 * isBoradcastEnabled.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes' or 'true'
	 */
	public boolean isBoradcastEnabled(final OtnConnectionRequest req) {
		final String value = req.getBroadcast();
		if ((value != null) && (value.equalsIgnoreCase("yes") || (value.equalsIgnoreCase("true")))) {
			return true;
		}
		return false;
	}

	/**
	 * hasOPSA.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes'
	 */
	public boolean hasOPSA(final OtnConnectionRequest req) {
		final String value = req.getHasopsa();
		if ((value != null) && (value.equalsIgnoreCase("yes"))) {
			return true;
		}
		return false;
	}

	/**
	 * hasYCABLE.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes'
	 */
	public boolean hasYCABLE(final OtnConnectionRequest req) {
		final String value = req.getHasycable();
		if ((value != null) && (value.equalsIgnoreCase("yes"))) {
			return true;
		}
		return false;
	}

	/**
	 * isTrailServiceRateType.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if connection is a trail
	 */
	public boolean isTrailServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Trail"))) {
			return true;
		}
		return false;
	}

	/**
	 * isPhysicalServiceRateType.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if connection is physical
	 */
	public boolean isPhysicalServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Physical"))) {
			return true;
		}
		return false;
	}

	/**
	 * isMultiLayerServiceRateType
	 * @param req OtnConnectionRequest
	 * @return boolean true
	 */
	public boolean isMultiLayerServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		// This is a case-sensitive substring match, unlike the case-insensitive equality used by
		// the other service rate type checks.
		if ((value != null) && (value.contains("MultiLayer"))) {
			return true;
		}
		return false;
	}

	/**
	 * isSubrateServiceRateType
	 * @param req OtnConnectionRequest
	 * @return boolean true
	 */
	public boolean isSubrateServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		// This is case-sensitive. It matches "SubrateEthernet" and any other value containing
		// "Subrate".
		if ((value != null) && (value.indexOf("Subrate") != -1)) {
			return true;
		}
		return false;
	}

	/**
	 * setServiceRate.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setServiceRate(final OtnConnectionRequest req) {
		final String name = "servicerate";
		String value = req.getServicerate();
		// A null service rate is rejected, but an empty string continues on and then fails the
		// rate lookup as an invalid value.
		if (value == null) {
			throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
		}

		Wdm_LayerRate lr;
		Wdm_SignalType signalType;

		if (isOpticalServiceRateType(req)) {

			lr = Wdm_LayerRate.from_str(value);

			if (lr == null) {
				throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, this.wdmOperation);
			}
			// The reservation flag must be set before the ODUflex check below, because that check
			// reads it back from conn.
			setServicereservation(req);
			conn.setConnectionrate(value);

			// client port type is only taken for reserved ODUflex connections
			if (conn.getServiceReservation()
					&& conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODUflex) {
				setClientPortType(req);
			}
			// Optical services return here, so setServicerate below is never called for them. Only
			// the connection rate is set.
			return;
		} else {

			// split values like "<rate>_Nominal" or "<rate>_Subrate" into service rate and SDI rate
			if (value != null && (value.toLowerCase().contains(("_Nominal").toLowerCase()) || value.toLowerCase().contains(("_Subrate").toLowerCase()))) {
				log.debug("newServiceRate is : {}", value);
				final int index = value.indexOf("_");
				if (index > -1) {
					final String newServiceRate = value.substring(0, index);
					final String newSdiRate = value.substring(index + 1);
					log.debug("newServiceRate after modify is : {} and newSdiRate is : {}", newServiceRate, newSdiRate);
					value = newServiceRate;
					log.debug("assigning newSdiRate in provisional object ");
					conn.setSdiRate(newSdiRate);
				}
			}

			signalType = Wdm_SignalType.from_str(value);
			// The "100MbS" override replaces whatever from_str returned, and it is applied before
			// the null check so that it is not rejected.
			if (value != null && (value.equalsIgnoreCase("100MbS"))) {
				// "100MbS" is handled as 1GbE
				signalType = Wdm_SignalType.Wdm_SignalType_1GbE;
			}
			if (signalType == null) {
				throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, this.wdmOperation);
			}

			// For SubrateEthernet, an explicit signal type other than "Use ne value" or "Default"
			// replaces the service-rate-derived signal type.
			if ((req.getServiceratetype() != null) && (req.getSignalType() != null) && (!"".equalsIgnoreCase(req.getSignalType()))
					&& (req.getServiceratetype().equalsIgnoreCase("SubrateEthernet"))) {
				final String signalTypeValue = req.getSignalType();
				if (!signalTypeValue.equalsIgnoreCase("Use ne value") && !signalTypeValue.equalsIgnoreCase("Default")) {
					signalType = Wdm_SignalType.from_str(signalTypeValue);
				}
			}

			// Every non-optical service uses connection rate "dsr".
			conn.setConnectionrate("dsr");
		}

		conn.setServicerate(signalType);

	}

	public String string2Unicode(final String string) {
		// Blank input yields null, not an empty string, so callers must handle null.
		if (StringUtils.isBlank(string)) {
			return null;
		}
		final char[] bytes = string.toCharArray();
		final StringBuilder unicode = new StringBuilder();
		for (int i = 0; i < bytes.length; i += 1) {
			final char c = bytes[i];

			if (c >= 0 && c <= 127) {
				unicode.append(c);
			} else {
				final String hexString = Integer.toHexString(bytes[i]);
				unicode.append("\\u");
				if (hexString.length() < 4) {
					unicode.append("0000".substring(hexString.length(), 4));
				}
				unicode.append(hexString);
			}
		}
		return unicode.toString();

	}

	/**
	 * setConnectionName.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setConnectionName(final OtnConnectionRequest req) {
		String value = req.getConnectionname();
		if ((value != null) && (!value.isEmpty())) {
			// The name is stored on conn before validation, so conn already holds it if a length
			// or '%' exception is thrown below.
			conn.setConnectionname(value);
			final String unicode = string2Unicode(value);

			log.trace("unicode is: {}", unicode);
			log.trace("unicode length is: {}", unicode == null ? 0 : unicode.length());

			// The comma position is only logged. A comma does not reject the name; only '%' does.
			final int result1 = value.indexOf(",");
			final int result2 = value.indexOf("%");
			log.trace("result1 is {}", result1);
			log.trace("result2 is {}", result2);

			int asciiCount = 0;
			int cjkCount = 0;

			// Stepping by Character.charCount counts a surrogate pair as one character rather than
			// two.
			for (
				int i = 0, cp;
				i < value.length();
				i += Character.charCount(cp)
			) {
				cp = value.codePointAt(i);

				Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);

				if (isCJKBlock(block)) {
					cjkCount++;
				} else {
					asciiCount++;
				}
			}

			log.trace("asciiCount={} cjkCount={}", asciiCount, cjkCount);

			int totalLength = asciiCount + cjkCount;
			// The limit is counted in code points. A name with at least one CJK character may have
			// at most 80 of them. A pure non-CJK name may have 242. For example, 79 ASCII
			// characters plus 2 CJK characters give 81 and are rejected.
			int maxAllowed = (cjkCount > 0) ? 80 : 242;

			if (totalLength > maxAllowed) {
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNNAME", this.wdmOperation);
			}

			if (result2 > -1) {
				log.trace("invalid characters throw exception");
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNNAME", this.wdmOperation);
			}
		}
		value = req.getConnectionalias();
		// An empty alias is stored. Only a '%' anywhere in the alias rejects it, and by then it
		// has already been set on conn.
		if (value != null) {
			conn.setConnectionalias(value);
			final int result = value.indexOf("%");
			if (result > -1) {
				log.trace("invalid characters throw exception");
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNALIAS", this.wdmOperation);
			}
		}
		value = req.getConnectionalias2();
		if (value != null) {
			conn.setConnectionalias2(value);
			final int result = value.indexOf("%");
			if (result > -1) {
				log.trace("invalid characters throw exception");
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNALIAS", this.wdmOperation);
			}
		}
	}

	private boolean isCJKBlock(Character.UnicodeBlock block) {
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
				block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
				block == Character.UnicodeBlock.HIRAGANA ||
				block == Character.UnicodeBlock.KATAKANA ||
				block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	// Customer specific attributes

	/**
	 * setCustomerName.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setCustomerName(final OtnConnectionRequest req) {
		final String value = req.getCustomerName();
		if (value != null) {
			conn.setCustomername(value);
		}
	}

	/**
	 * set the imported from planning tool attribute.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setImportedFromPT(final OtnConnectionRequest req) {
		final String value = req.getImportedFromPT();
		if (null != value) {
			conn.setImportedFromPT(value);
		}
	}

	/**
	 * sets the design info id and demand id for connections imported from planning tool.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setPlanAndDesignAttributes(final OtnConnectionRequest req) {
		// Zero or negative IDs are treated as not imported and are skipped.
		if (req.getDemandId() > 0) {
			conn.setDemandId(String.valueOf(req.getDemandId()));
		}
		if (req.getDesignInfoId() > 0) {
			conn.setDesignInfoId(String.valueOf(req.getDesignInfoId()));
		}

	}

	/**
	 * sets the Diversity Group string
	 * @param req OtnConnectionRequest
	 */
	public void setDiversitygroup(final OtnConnectionRequest req) {
		final String value = req.getDiversitygroup();
		if (null != value) {
			conn.setDiversitygroup(value);
		}
	}

	/**
	 * Sets the Soft Revertive SncpMode for the Sncp type of connection
	 * @param req OtnConnectionRequest
	 */
	public void setSoftReverstiveSncpMode(final OtnConnectionRequest req) {
		final String value = req.getSoftRevertiveSncpMode();
		if (null != value) {
			conn.setSoftRevertiveSncpMode(value);
		}
	}

	/**
	 * Sets the Soft Revertive SncpTimeout for the Sncp type of connection
	 * @param req OtnConnectionRequest
	 */
	public void setSoftRevertiveSncpTimeout(final OtnConnectionRequest req) {
		final String value = req.getSoftRevertiveSncpTimeout();
		if (null != value) {
			conn.setSoftRevertiveSncpTimeout(value);
		}
	}

}
