/*
 * Builds, for one signal or layer type at a time, the ordered list of NeTxParameter entries
 * offered for a provisionable connection. Each entry is created through one shared
 * NeTxParameterFactory from a parameter name, an optional rate, an optional variant key, the
 * provisionable and an optional layer label. Which entries appear, and with which key, depends on
 * inherited predicates: service type, circuit pack enum, interworking NE, ASON routing, create
 * versus modify, and whether TTI values may change. ODU-level builders, when ODUk/OTUj
 * provisioning is required, pass their list and a fixed nonzero rate into the private OTU-level
 * builders, which append to that same list in place. postParameterProcessing later prunes trail
 * trace entries for LOPC and broadcast connections.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.common.CustomProfileUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Overrides the populate hooks of NeTxParamsImpl_PssFamily. Besides the factory, the state read
 * here comes from inherited accessors such as getProvisionable, getPackEnum, getTP and endPointId,
 * so every list depends on the provisionable and TP handed to the constructor.
 */
public class NeTxParamsImpl_Pss32 extends NeTxParamsImpl_PssFamily {

	/**
	 * Passed as the command argument, or appended to a variant key, when TTI values may not be
	 * modified. For example "PSS32_D5X500" + command becomes "PSS32_D5X500readonly" in that case
	 * and stays "PSS32_D5X500" otherwise.
	 */
	static final String READONLY = "readonly";

	/**
	 * Set once in the constructor from NeTxParameterFactory.getInstance(). All create calls in
	 * this class go through it, except those in the two OTSIG helpers, which use the factory
	 * argument they receive; the callers here pass this field.
	 */
	NeTxParameterFactory factory;
	LineModeProfileListServiceHelper helper = null;

	/**
	 * Hands the provisionable and TP to the superclass, where the inherited predicates read them,
	 * then fetches the factory used by the populate methods.
	 */
	public NeTxParamsImpl_Pss32(Provisionable p, TPData tp) {
		super(p, tp);
		this.factory = NeTxParameterFactory.getInstance();
	}

	/**
	 * Both timeslot entries are created with the READONLY command. The OS, OTU1 to OTU4x2, ODU,
	 * ODUTC and OCH builders start from this list, so these two entries come first in what they
	 * return.
	 */
	public List<NeTxParameter> populateCommon() {
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable p = getProvisionable();
		list.add(this.factory.create("AEndtimeslotActualTx", READONLY, p));
		list.add(this.factory.create("ZEndtimeslotActualTx", READONLY, p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateOS() {
		List<NeTxParameter> list = populateCommon();
		Provisionable p = getProvisionable();

		// With IsInterworkingNE_PSS64 true only the two timeslot entries are returned. Otherwise
		// signalType is appended, and only when the service type is not applicable.
		if (IsInterworkingNE_PSS64()) {
			return list;
		}

		if (isServiceType_NotApplicable()) {
			list.add(this.factory.create("signalType", p));
		}

		return list;
	}

	@Override
	public List<NeTxParameter> populateOTSIG() {
		Provisionable p = getProvisionable();
		// Passes this instance's factory to the shared trail builder. No timeslot entries are
		// included for OTSIG.
		return commonOTSIGTrail(this.factory, p);
	}

	@Override
	public List<NeTxParameter> populateOTSIGTunnel() {
		Provisionable p = getProvisionable();
		// Unlike the trail builder, the tunnel builder also writes carrier counts, profile ids and
		// payload types onto the provisionable while it builds the list.
		return commonOTSIGTunnel(this.factory, p);
	}

	@Override
	public List<NeTxParameter> populateODUC() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();

		// command stays empty unless TTI values cannot be modified. It is applied to the trace,
		// mismatch and consequent-action entries below, but not to payloadType, brstintvl or
		// brstthr.
		String command = "";
		if (!isTTIModifiable()) {
			command = READONLY;
		}
		list.add(this.factory.create("payloadType", p));
		list.add(this.factory.create("AZTrailTraceActualOsTx", command, p));
		list.add(this.factory.create("ZATrailTraceActualOsTx", command, p));
		list.add(this.factory.create("TrailTraceActualTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedRx", command, p));
		list.add(this.factory.create("TrailTraceActualDestTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedDestRx", command, p));

		// The monitor key is built by concatenation, giving "PSS32_D5X500" or
		// "PSS32_D5X500readonly". brstthr below uses the fixed key "ODUC".
		list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
		list.add(this.factory.create("TrailTraceEnablePoints", command, p));
		list.add(this.factory.create("PayloadTypeMismatchResponse", command, p));
		list.add(this.factory.create("CAonTIM", command, p));
		list.add(this.factory.create("brstintvl", p));
		list.add(this.factory.create("brstthr", "ODUC", p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU1() {
		List<NeTxParameter> list = populateCommon();
		// The public entry always passes rate 0. The private overload has no other caller in this
		// class.
		return populateOTU1(list, 0);
	}

	/**
	 * Appends OTU1 entries to the caller's list and returns that same list. rate reaches only the
	 * destination and OS trace entries and the spectrum entries. The actual, expected, monitor and
	 * consequent-action entries and fectype are created without it, and the ASE entries always use
	 * 249.
	 */
	private List<NeTxParameter> populateOTU1(List<NeTxParameter> list, int rate) {

		Provisionable p = getProvisionable();
		String command = "";
		String provLayer = "";
		// For multi-layer provisioning the trace entries are tagged with the "OTU/OCH" layer;
		// otherwise the layer string stays empty.
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}
		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {
			list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));
			// A pack accepted by isValidTTIMismatchDetectionPack gets the monitor with the
			// "PSS32_S2AD200" key. Otherwise the plain monitor is offered only when
			// atleastOnePortInOneSide(351) is false, so a connection touching pack 351 without
			// such a pack gets no monitor.
			if (isValidTTIMismatchDetectionPack()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_S2AD200" + command, p, provLayer));
			} else if (!atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
			}

			if (areBothEndpointOnPackType(362)) {
				list.add(this.factory.create("TrailTraceActualDestTx", rate, command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", rate, command, p, provLayer));
			}

			list.add(this.factory.create("CAonTIM", command, p, provLayer));
			list.add(this.factory.create("fectype", "PSS32_OTU1", p));

			// The OS trace pair is offered only when areBothEndpointOnPackType accepts the four
			// listed packs, and it carries the caller's rate.
			if (areBothEndpointOnPackType(362, 368, 371, 399)) {
				list.add(this.factory.create("TrailTraceActualDestTx", rate, command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", rate, command, p, provLayer));
				list.add(this.factory.create("AZTrailTraceActualOsTx", rate, command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", rate, command, p, provLayer));
			}
		}

		// On create both spectrumWidth and guardBand use the "Default" key. On any other operation
		// only spectrumWidth is offered, with "Default_readOnly", and no guardBand entry is
		// produced.
		if (p.isCreateOperation()) {
			list.add(this.factory.create("spectrumWidth", rate, "Default", p));
			list.add(this.factory.create("guardBand", rate, "Default", p));
		} else {
			list.add(this.factory.create("spectrumWidth", rate, "Default_readOnly", p));
		}

		// These two use the fixed rate 249 whatever rate the caller passed.
		list.add(this.factory.create("ASEControlMode", 249, p));
		list.add(this.factory.create("ASEHoldOffTimer", 249, p));

		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU2() {
		List<NeTxParameter> list = populateCommon();
		// The whole OTU2 set, including the spectrum and ASE entries at its end, is appended only
		// when the service type is not applicable. Otherwise just the two timeslot entries are
		// returned.
		if (isServiceType_NotApplicable()) {
			int rate = 0;
			populateOTU2(list, rate);
		}
		return list;
	}

	/**
	 * Appends to and returns the caller's list. populateOTU2 calls it with rate 0, and
	 * populateODU2 calls it with 249 when ODUk/OTUj provisioning is required. On that second path
	 * the spectrum and ASE entries at the end are added even when the service type is applicable,
	 * because only the middle block is gated here.
	 */
	private List<NeTxParameter> populateOTU2(List<NeTxParameter> list, int rate) {

		Provisionable p = getProvisionable();
		String command = "";
		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}
		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {
			list.add(this.factory.create("TrailTraceActualTx", rate, command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", rate, command, p, provLayer));
			if (isValidTTIMismatchDetectionPack()) {
				list.add(this.factory.create("TrailTraceMonitor", rate, "PSS32_S2AD200" + command, p, provLayer));
			} else if (!atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("TrailTraceMonitor", rate, command, p, provLayer));
			}
			list.add(this.factory.create("CAonTIM", rate, command, p, provLayer));

			// regenResponse is left out for the six listed pack enums and offered for any other
			// pack.
			switch (getPackEnum()) {
				case 119:
				case 120:
				case 132:
				case 352:
				case 353:
				case 374:
					break;
				default:
					list.add(this.factory.create("regenResponse", rate, p, provLayer));
					break;
			}

			// The first matching test picks the fectype key. GBEH interworking wins, then a port
			// on 361, 362 or 363 on either side, then pack 118 itself, and anything else gets
			// "PSS32_OTU2". For example, pack 118 with a port on 362 gets "PSS32_OTU2EETH".
			if (isInterworkingNE_GBEH()) {
				list.add(this.factory.create("fectype", rate, "GBE_OTU2", p));
			} else if (atleastOnePortInOneSide(361, 362, 363)) {
				list.add(this.factory.create("fectype", rate, "PSS32_OTU2EETH", p));
			} else if (118 == getPackEnum()) {
				list.add(this.factory.create("fectype", rate, "PSS32_OTU2E", p));
			} else {
				list.add(this.factory.create("fectype", rate, "PSS32_OTU2", p));
			}

			// readOnly becomes "_readOnly" only on a non-create operation of an implemented or
			// commissioned connection. So it is always empty in the create branch below, and the
			// modify branch uses the fixed "OTU2_MODIFY" key. It shows up only through the
			// GPF22374 key, e.g. "OTU_11DPE12_readOnly".
			String readOnly = "";
			if (!p.isCreateOperation() && isImplementedOrCommissionedConn()) {
				readOnly = "_readOnly";
			}
			if (isApplicableGPF22374()) {
				list.add(this.factory.create("ProvisionedBitRate", rate, "OTU_11DPE12" + readOnly, p, provLayer));
			} else if (p.isCreateOperation()) {
				list.add(this.factory.create("ProvisionedBitRate", "OTU2" + readOnly, p, provLayer));
			} else {
				list.add(this.factory.create("ProvisionedBitRate", "OTU2_MODIFY", p, provLayer));
			}

			if (isApplicableGPF23266_11DPE12E()) {
				list.add(this.factory.create("tagProtocolId", rate, p));
			}

			// defectHoldOffTimerConfig is offered when at least one side has a port on any of the
			// ten listed packs; the OTU2e builder uses the same list.
			if (atleastOnePortInOneSide(101, 117, 112, 107, 118, 100, 256, 257, 129, 363)) {
				list.add(this.factory.create("defectHoldOffTimerConfig", rate, p, provLayer));
			}

			if (isApplicableGPF23271()) {
				list.add(this.factory.create("ethernetMtu", rate, p, provLayer));
			}

			// The destination pair and the OS trace pair depend on separate predicates, so either,
			// both or neither may appear.
			if (isValidTTIDestinationPack()) {
				list.add(this.factory.create("TrailTraceActualDestTx", rate, command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", rate, command, p, provLayer));
			}
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", rate, command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", rate, command, p, provLayer));
			}

			// brstperiod is created without the rate, while brstintvl and brstthr carry it.
			// brstthr uses the "ODU2" key.
			list.add(this.factory.create("brstperiod", p, provLayer));
			list.add(this.factory.create("brstintvl", rate, p, provLayer));
			list.add(this.factory.create("brstthr", rate, "ODU2", p, provLayer));
		}

		if (p.isCreateOperation()) {
			list.add(this.factory.create("spectrumWidth", rate, "Default", p));
			list.add(this.factory.create("guardBand", rate, "Default", p));
		} else {
			list.add(this.factory.create("spectrumWidth", rate, "Default_readOnly", p));
		}

		// The ASE entries use the fixed rate 244, not the caller's rate.
		list.add(this.factory.create("ASEControlMode", 244, p));
		list.add(this.factory.create("ASEHoldOffTimer", 244, p));

		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU2e() {
		List<NeTxParameter> list = populateCommon();
		// As for OTU2, nothing beyond the timeslot entries is appended unless the service type is
		// not applicable.
		if (isServiceType_NotApplicable()) {
			int rate = 0;
			populateOTU2e(list, rate);
		}
		return list;
	}

	/**
	 * Appends to and returns the caller's list. Unlike the OTU2 builder, the spectrum and ASE
	 * entries sit inside the service-type gate. So when populateODU2e calls this with rate 249 and
	 * isServiceType_NotApplicable is false, nothing at all is appended.
	 */
	private List<NeTxParameter> populateOTU2e(List<NeTxParameter> list, int rate) {
		Provisionable p = getProvisionable();
		String command = "";
		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}
		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {
			list.add(this.factory.create("TrailTraceActualTx", rate, command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", rate, command, p, provLayer));
			if (isValidTTIMismatchDetectionPack()) {
				list.add(this.factory.create("TrailTraceMonitor", rate, "PSS32_S2AD200" + command, p, provLayer));
			} else if (!atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("TrailTraceMonitor", rate, command, p, provLayer));
			}
			list.add(this.factory.create("CAonTIM", rate, command, p, provLayer));

			String values = "OTU2E";
			if (!p.isCreateOperation()) {
				values = "OTU2EwithUseNeValueDefault";
			}
			if (isApplicableGPF22374()) {
				values = "OTU_11DPE12";
			}

			// The ProvisionedBitRate key comes from one of three branches. GPF22374 gives
			// "OTU_11DPE12", create gives "OTU2E" (readOnly is empty there), and modify gives
			// "OTU2EwithUseNeValueDefault". Either of the non-create keys gains "_readOnly" for an
			// implemented or commissioned connection. None of these entries carries the rate.
			String readOnly = "";
			if (!p.isCreateOperation() && isImplementedOrCommissionedConn()) {
				readOnly = "_readOnly";
			}
			if (isApplicableGPF22374()) {
				list.add(this.factory.create("ProvisionedBitRate", "OTU_11DPE12" + readOnly, p, provLayer));
			} else if (p.isCreateOperation()) {
				list.add(this.factory.create("ProvisionedBitRate", "OTU2E" + readOnly, p, provLayer));
			} else {
				list.add(this.factory.create("ProvisionedBitRate", "OTU2EwithUseNeValueDefault" + readOnly, p, provLayer));
			}

			// The first match decides: GBEH interworking gives "GBE_OTU2". Pack 363 itself and a
			// port on 361 or 362 both give "PSS32_OTU2EETH", and everything else gives
			// "PSS32_OTU2E".
			if (isInterworkingNE_GBEH()) {
				list.add(this.factory.create("fectype", rate, "GBE_OTU2", p));
			} else if (363 == getPackEnum()) {
				list.add(this.factory.create("fectype", rate, "PSS32_OTU2EETH", p));
			} else if (atleastOnePortInOneSide(361, 362)) {
				list.add(this.factory.create("fectype", rate, "PSS32_OTU2EETH", p));
			} else {
				list.add(this.factory.create("fectype", rate, "PSS32_OTU2E", p));
			}

			if (atleastOnePortInOneSide(101, 117, 112, 107, 118, 100, 256, 257, 129, 363)) {
				list.add(this.factory.create("defectHoldOffTimerConfig", rate, p, provLayer));
			}

			if (isValidTTIDestinationPack()) {
				list.add(this.factory.create("TrailTraceActualDestTx", rate, command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", rate, command, p, provLayer));
			}
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", rate, command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", rate, command, p, provLayer));
			}
			list.add(this.factory.create("brstintvl", rate, p, provLayer));
			list.add(this.factory.create("brstperiod", p, provLayer));

			// brstthr uses "ODU2EOCS" when interworking with the NE named by
			// IsInterworkingNE_PSS64 or IsInterworkingNE_PSD, and "ODU2E" otherwise. Neither
			// brstthr nor brstperiod carries the rate here.
			if (IsInterworkingNE_PSS64() || IsInterworkingNE_PSD()) {
				list.add(this.factory.create("brstthr", "ODU2EOCS", p, provLayer));
			} else {
				list.add(this.factory.create("brstthr", "ODU2E", p, provLayer));
			}

			// regenResponse is left out for four packs. Unlike the OTU2 list, packs 120 and 132 do
			// get it here.
			switch (getPackEnum()) {
				case 119:
				case 352:
				case 353:
				case 374:
					break;
				default:
					list.add(this.factory.create("regenResponse", rate, p, provLayer));
					break;
			}

			if (p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", rate, "Default", p));
				list.add(this.factory.create("guardBand", rate, "Default", p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, "Default_readOnly", p));
			}

			// The ASE entries use the fixed rate 242.
			list.add(this.factory.create("ASEControlMode", 242, p));
			list.add(this.factory.create("ASEHoldOffTimer", 242, p));
		}

		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU3() {
		List<NeTxParameter> list = populateCommon();
		// The public entry always passes rate 0, and this is the only caller of the private
		// overload.
		return populateOTU3(list, 0);
	}

	/**
	 * Appends OTU3 entries. The trace entries ignore rate, and unlike the other OTU builders the
	 * ASE entries take the caller's rate, which is always 0 from populateOTU3.
	 */
	private List<NeTxParameter> populateOTU3(List<NeTxParameter> list, int rate) {

		Provisionable p = getProvisionable();
		String command = "";

		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}
		if (!isTTIModifiable()) {
			command = READONLY;
		}
		if (isServiceType_NotApplicable()) {
			list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));
			if (isValidTTIMismatchDetectionPack()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_S2AD200" + command, p, provLayer));
			} else if (!atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
			}
			list.add(this.factory.create("CAonTIM", command, p, provLayer));
		}

		if (p.isCreateOperation()) {
			list.add(this.factory.create("spectrumWidth", rate, "Default", p));
			list.add(this.factory.create("guardBand", rate, "Default", p));
		} else {
			list.add(this.factory.create("spectrumWidth", rate, "Default_readOnly", p));
		}

		list.add(this.factory.create("ASEControlMode", rate, p));
		list.add(this.factory.create("ASEHoldOffTimer", rate, p));

		// Only pack 108 gets a fectype entry, with the "OTU3_43STA_MODIFY" key. Every other pack
		// returns without one.
		switch (getPackEnum()) {
			case 108:
				list.add(this.factory.create("fectype", rate, "OTU3_43STA_MODIFY", p, provLayer));
				break;
			default:
				break;
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU4() {
		List<NeTxParameter> list = populateCommon();
		// OTU4 entries are appended only when the service type is not applicable, with rate 0 and
		// both suppression flags false.
		if (isServiceType_NotApplicable()) {
			int rate = 0;
			populateOTU4(list, rate, false);
		}
		return list;
	}

	/**
	 * Defaults ftpParamsRequired to false. populateDSR uses this overload with
	 * isOneStepProvOfOTUkForDSR true when both endpoints are on pack 351.
	 */
	private List<NeTxParameter> populateOTU4(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR) {
		return populateOTU4(list, rate, isOneStepProvOfOTUkForDSR, false);
	}

	/**
	 * Appends OTU4 entries to the caller's list and returns it. isOneStepProvOfOTUkForDSR and
	 * ftpParamsRequired both suppress regenResponse, the pack-130 extras, asymInterwk, scrammode,
	 * the interworking mode, the Encoding/waveShape/phaseEncoding block, the pack-121 Frequency
	 * and cdPreComp. ftpParamsRequired also suppresses the degUcb entries. Trace, fectype, burst,
	 * spectrum, modify-time Frequency and ASE entries are added either way. The Encoding and
	 * waveShape picked here decide the spectrum key built near the end.
	 */
	private List<NeTxParameter> populateOTU4(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR,
			boolean ftpParamsRequired) {

		Provisionable p = getProvisionable();
		String command = "";
		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}
		// With rate 0, which only the public entry passes, a server OTU4-half type produces no
		// OTU4 entries. The ODU4 and DSR paths pass 234 and are never stopped here.
		if ((rate == 0) && isServerOtu4HalfType()) {
			return list;
		}
		if (!isTTIModifiable()) {
			command = READONLY;
		}

		// A port on pack 351 on either side removes the actual, expected and consequent-action
		// trace entries. The monitor below follows the same rule unless the mismatch-detection
		// pack test passes first.
		if (!atleastOnePortInOneSide(351)) {
			list.add(this.factory.create("TrailTraceActualTx", rate, command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", rate, command, p, provLayer));
			list.add(this.factory.create("CAonTIM", rate, command, p, provLayer));
		}

		if (isValidTTIMismatchDetectionPack()) {
			list.add(this.factory.create("TrailTraceMonitor", rate, "PSS32_S2AD200" + command, p, provLayer));
		} else if (!atleastOnePortInOneSide(351)) {
			list.add(this.factory.create("TrailTraceMonitor", rate, command, p, provLayer));
		}

		if (isValidTTIDestinationPack()) {
			list.add(this.factory.create("TrailTraceActualDestTx", rate, command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedDestRx", rate, command, p, provLayer));
		}
		if (isValidOSTTIParamters()) {
			list.add(this.factory.create("AZTrailTraceActualOsTx", rate, command, p, provLayer));
			list.add(this.factory.create("ZATrailTraceActualOsTx", rate, command, p, provLayer));
		}
		// The four degUcb entries need both an accepted pack from isValidSDOTPacks and an NE
		// version accepted by isValidNeVersionOpsFlex.
		if (!ftpParamsRequired) {
			if (isValidSDOTPacks() && isValidNeVersionOpsFlex()) {
				list.add(this.factory.create("degUcbThr", rate, command, p, provLayer));
				list.add(this.factory.create("degUcbIntvl", rate, command, p, provLayer));
				list.add(this.factory.create("degUcbMon", rate, command, p, provLayer));
				list.add(this.factory.create("degUcbCa", rate, command, p, provLayer));
			}
		}

		// regenResponse is left out for packs 119, 352, 353 and 374, and for either suppression
		// flag.
		if (!isOneStepProvOfOTUkForDSR && !ftpParamsRequired) {
			switch (getPackEnum()) {
				case 119:
				case 352:
				case 353:
				case 374:
					break;
				default:
					list.add(this.factory.create("regenResponse", rate, p, provLayer));
					break;
			}
		}

		// Pack 130 adds the defect hold-off and DTV port-control entries. It adds linkGroupId only
		// when the transmission signal type passes containsValue against
		// "CBR10G3,FC400,FC800,FC1200,FC1600"; a null signal type skips linkGroupId.
		if (!isOneStepProvOfOTUkForDSR && !ftpParamsRequired) {
			switch (getPackEnum()) {
				case 130:
					list.add(this.factory.create("defectHoldOffTimerConfig", rate, p, provLayer));
					list.add(this.factory.create("dtvPortControl", rate, p, provLayer));
					TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(
							p.getTransmissionParameters());
					String signalType = txp.getSignalType();
					if (signalType != null && containsValue(signalType, "CBR10G3,FC400,FC800,FC1200,FC1600")) {
						list.add(this.factory.create("linkGroupId", rate, p, provLayer));
					}
					break;
				default:
					break;
			}
		}

		// Each case adds at most one fectype, keyed by pack enum. Pack 128 adds one only for a
		// client port, pack 351 only when rate is 0, and any unlisted pack gets "OTU4_DEFAULT".
		switch (getPackEnum()) {
			case 102:
			case 254:
				if (isClientPort()) {
					list.add(this.factory.create("fectype", rate, "OTU4_CLIENT", p));
				} else {
					list.add(this.factory.create("fectype", rate, "OTU4_LINE", p));
				}
				break;
			case 128:
				if (isClientPort()) {
					list.add(this.factory.create("fectype", rate, "OTU4_260SCX", p));
				}
				break;
			case 130:
				list.add(this.factory.create("fectype", rate, "PSS32_112SDX11", p));
				break;
			case 131:
			case 252:
			case 253:
			case 255:
				list.add(this.factory.create("fectype", rate, "OTU4_LINE", p));
				break;
			case 351:
				if (rate > 0) {
					break;
				}
				list.add(this.factory.create("fectype", rate, "ODU4_D5X500", p));
				break;
			case 352:
				list.add(this.factory.create("fectype", rate, "ODU4_D5X500", p));
				break;
			case 353:
			case 358:
				list.add(this.factory.create("fectype", rate, "OTU4_4UC400", p));
				break;
			case 355:
			case 375:
			case 385:
			case 387:
			case 388:
			case 391:
			case 393:
			case 396:
			case 398:
				list.add(this.factory.create("fectype", rate, "OTU4_112SDX11", p));
				break;
			case 359:
			case 360:
				if (isClientPort()) {
					list.add(this.factory.create("fectype", rate, "OTU4_CLIENT", p));
				} else {
					list.add(this.factory.create("fectype", rate, "OTU4_4UC400", p));
				}
				break;
			case 367:
				// For pack 367 a client port gets "OTU4_CLIENT". Otherwise a non-create operation
				// gets "MODIFY_OTU4_S2AD200". On create, both ends on 367 give "OTU4_BOTHS2AD200",
				// a far end on 351, 358, 353, 359 or 360 gives "ODU4_D5X500", and anything else
				// also gets "OTU4_BOTHS2AD200".
				if (isClientPort()) {
					list.add(this.factory.create("fectype", rate, "OTU4_CLIENT", p));
				} else {
					if (!isClientPort() && !p.isCreateOperation()) {
						list.add(this.factory.create("fectype", rate, "MODIFY_OTU4_S2AD200", p));
					} else if (!isClientPort() && areBothEndpointOnPackType(367)) {
						list.add(this.factory.create("fectype", rate, "OTU4_BOTHS2AD200", p));
					} else if (!isClientPort() && isFarEndOnPacks(351, 358, 353, 359, 360)) {
						list.add(this.factory.create("fectype", rate, "ODU4_D5X500", p));
					} else {
						list.add(this.factory.create("fectype", rate, "OTU4_BOTHS2AD200", p));
					}
				}
				break;
			case 374:
				list.add(this.factory.create("fectype", rate, "OTU4_2UX200", p));
				break;
			case 386:
			case 389:
				if (isClientPort()) {
					list.add(this.factory.create("fectype", rate, "OTU4_112SDX11", p));
				} else {
					list.add(this.factory.create("fectype", rate, "OTU4_DEFAULT", p));
				}
				break;
			case 392:
				list.add(this.factory.create("fectype", rate, "PSS32_OTU1", p));
				break;
			case 397:
				list.add(this.factory.create("fectype", rate, "OTU4_CLIENT", p));
				break;
			case 400:
				list.add(this.factory.create("fectype", rate, "OTU4_112SDX11", p));
				break;
			case 404:
				list.add(this.factory.create("fectype", rate, "OTU4_112SDX11", p));
				break;
			default:
				list.add(this.factory.create("fectype", rate, "OTU4_DEFAULT", p));
				break;
		}

		// asymInterwk is offered only when the inherited lookup returns a key; a null result
		// leaves it out. The two suppression flags also leave it out.
		String otu4InterworkingCommand = getGPF22269ValueForOtu4Interworking();

		if (otu4InterworkingCommand != null && !isOneStepProvOfOTUkForDSR && !ftpParamsRequired) {
			list.add(this.factory.create("asymInterwk", rate, otu4InterworkingCommand, p, provLayer));
		}

		// Kept so that the valid values of the chosen Encoding and waveShape entries can build the
		// spectrum key later. Each stays null when its entry is not created.
		NeTxParameter encodingMode = null;
		NeTxParameter waveShape = null;

		if (!isOneStepProvOfOTUkForDSR && !ftpParamsRequired) {
			switch (getPackEnum()) {
				case 131:
				case 255:
					list.add(this.factory.create("scrammode", rate, p, provLayer));
					break;
				default:
					break;
			}

			switch (getPackEnum()) {
				case 102:
				case 131:
				case 254:
				case 255:
					list.add(this.factory.create("112Odu4InterworkingMode", rate, p, provLayer));
					break;
				default:
					break;
			}

			// The encoding block runs when the service type is not undetermined, or when it is
			// undetermined but the service is an ASON-routed ODU.
			if (!ftpParamsRequired && (!isServiceType_Undetermined() || isODUAsonRoutedService())) {
				switch (getPackEnum()) {
					// For pack 351, waveShape needs either end strictly newer than 8.2, whereas
					// the 352, 353, 359 and 360 cases below need either end at 9.1 or newer. ASON
					// routing switches the Encoding key to "ODU4_ASON" and drops phaseEncoding.
					case 351:
						if (!isAsonRouted()) {
							list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4_Default", p));
							if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
									|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
								list.add(waveShape = this.factory.create("waveShape", rate, p));
							}
							list.add(this.factory.create("phaseEncoding", rate, p));
						} else {
							list.add(encodingMode = this.factory.create("Encoding", rate, "ODU4_ASON", p));
							if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
									|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
								list.add(waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p));
							}
						}
						break;
					case 352:
					case 374:
						if (!isAsonRouted()) {
							list.add(this.factory.create("phaseEncoding", rate, p));
						}
						// A far end on pack 356 gives the "4UC400" Encoding and no waveShape.
						// Otherwise pack 374 also gets "4UC400" and pack 352 gets "OTU4_Default".
						// waveShape then follows the 9.1 version test, with the "ASON_ROUTED" key
						// when routed.
						if (isFarEndOnPacks(356)) {
							list.add(encodingMode = this.factory.create("Encoding", rate, "4UC400", p));
						} else {
							if (getPackEnum() == 374) {
								list.add(encodingMode = this.factory.create("Encoding", rate, "4UC400", p));
							} else {
								list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4_Default", p));
							}
							if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 9.1)
									|| NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 9.1)) {
								if (!isAsonRouted()) {
									list.add(waveShape = this.factory.create("waveShape", rate, p));
								} else {
									list.add(waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p));
								}
							}
						}
						break;
					case 353:
						list.add(encodingMode = this.factory.create("Encoding", rate, "4UC400", p));
						if (!isAsonRouted()) {
							list.add(this.factory.create("phaseEncoding", rate, "OTU4_1UX100", p));
						}
						if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 9.1)
								|| NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 9.1)) {
							if (!isAsonRouted()) {
								waveShape = this.factory.create("waveShape", rate, p);
								list.add(waveShape);
							} else {
								waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p);
								list.add(waveShape);
							}
						}
						break;
					// Pack 358 always gets a waveShape, with no version test. phaseEncoding is
					// added only when the connection is not ASON-routed.
					case 358:
						list.add(encodingMode = this.factory.create("Encoding", rate, "4UC400", p));
						if (!isAsonRouted()) {
							waveShape = this.factory.create("waveShape", rate, p);
							list.add(waveShape);
							list.add(this.factory.create("phaseEncoding", rate, "OTU4_1UX100", p));
						} else {
							waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p);
							list.add(waveShape);
						}
						break;
					// Packs 359 and 360 use the "_ALIEN" waveShape key whether or not the
					// connection is ASON-routed, once either end is at 9.1 or newer.
					case 359:
					case 360:
						list.add(encodingMode = this.factory.create("Encoding", rate, "4UC400", p));
						if (!isAsonRouted()) {
							list.add(this.factory.create("phaseEncoding", rate, "OTU4_1UX100", p));
						}
						if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 9.1)
								|| NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 9.1)) {
							waveShape = this.factory.create("waveShape", rate, "_ALIEN", p);
							list.add(waveShape);
						}
						break;
					case 367:
						list.add(encodingMode = this.factory.create("Encoding", rate, "4UC400", p));
						if (!isAsonRouted()) {
							if (areBothEndpointOnPackType(367, 370, 374)) {
								list.add(this.factory.create("phaseEncoding", rate, p));
							} else {
								list.add(this.factory.create("phaseEncoding", rate, "OTU4_S2AD200REV", p));
							}
						}
						// Unlike the other cases, this version test reads the endpoint's own TP
						// from getTP rather than the A and Z TPs. An ASON-routed connection always
						// takes the "4UC400" waveShape here.
						if (!isAsonRouted() && NEResolver.isNEVersionGreaterOrEqual(getTP(), 11.1)) {
							list.add(waveShape = this.factory.create("waveShape", rate, "SINGLE_ALIEN", p));
						} else {
							list.add(waveShape = this.factory.create("waveShape", rate, "4UC400", p));
						}
						break;
					// Other packs get entries only when ASON-routed. Encoding is skipped when both
					// endpoints are within the nine listed packs; otherwise it is "ODU4_Encoding"
					// if one side has a port on them and "ODU4_ASON" if not. These entries are
					// created without the rate.
					default:
						if (isAsonRouted()) {
							if (!areBothEndpointOnPackType(102, 254, 126, 135, 131, 255, 120, 125, 134)) {
								if (atleastOnePortInOneSide(102, 254, 126, 135, 131, 255, 120, 125, 134)) {
									list.add(encodingMode = this.factory.create("Encoding", "ODU4_Encoding", p));
								} else {
									list.add(encodingMode = this.factory.create("Encoding", "ODU4_ASON", p));
								}
							}

							list.add(waveShape = this.factory.create("waveShape", "ODU4_ASON", p));
						}
						break;
				}
			}

			// On a non-create operation Frequency is offered when both endpoints are on pack 121.
			if (!p.isCreateOperation()) {
				if (areBothEndpointOnPackType(121)) {
					list.add(this.factory.create("Frequency", p, provLayer));
				}
			}
		}

		// Because && binds tighter than ||, this reads ((rate > 0) && atleastInOneSide(351)) ||
		// (getPackEnum() != 125). So every pack except 125 gets the three burst entries, and pack
		// 125 gets them only with a positive rate and pack 351 on one side.
		if ((rate > 0) && atleastInOneSide(351) || (getPackEnum() != 125)) {
			list.add(this.factory.create("brstintvl", rate, p, provLayer));
			list.add(this.factory.create("brstthr", rate, "ODU4", p, provLayer));
			list.add(this.factory.create("brstperiod", rate, p, provLayer));
		}

		if (!isOneStepProvOfOTUkForDSR && !ftpParamsRequired) {
			list.add(this.factory.create("cdPreComp", rate, p, provLayer));
		}

		if (atleastOnePortInOneSide(351)) {
			list.add(this.factory.create("polarization", rate, p));
		}

		// A missing Encoding or waveShape entry becomes an empty string here, so the key logic
		// below never sees a null waveShape.
		String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
		String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();

		// release is 11 only when both the A and Z ends are at 11.1 or newer. One older end leaves
		// it 0, and the key gets no release suffix.
		int release = 0;
		if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 11.1)
				&& NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 11.1)) {
			release = 11;
		}

		// spectrum width and guard band variant key: <encoding>_<waveShape>[_<release>]
		StringBuilder buff = new StringBuilder();
		// Suppose the valid values are "E" and "W" and release is 11: the create key is "E_W_11"
		// and the modify key "E_W_11_readOnly". With no waveShape entry the empty value still adds
		// its underscore, giving "E_" or "E__11". An empty encoding, or "Use NE Value" in any
		// case, gives "Default" on create and bare "_readOnly" on modify, because the buffer stays
		// empty.
		if ((encodingValue != null && !encodingValue.isEmpty())
				&& !encodingValue.equalsIgnoreCase("Use NE Value")) {
			buff.append(encodingValue);
			if (waveShapeValue != null) {
				buff.append("_");
				buff.append(waveShapeValue);
				if (release != 0) {
					buff.append("_");
					buff.append(release);
				}
			}
			if (p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		} else {
			if (p.isCreateOperation()) {
				buff.append("Default");
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		}

		// Applies on a parameter modify with getintassociatednprtlid() above 0. The Frequency key
		// comes from getFrequencyRange only for pack 374; any other pack, or a null range, uses
		// "ALL_PSI_2T".
		if (p.isModifyParam() && p.getintassociatednprtlid() > 0) {
			String range = null;
			if (getPackEnum() == 374) {
				range = getFrequencyRange();
			}
			list.add(this.factory.create("Frequency", (range != null) ? range : "ALL_PSI_2T", p));
		}

		// offSetFrequency needs the same modify condition plus a grid type equal to "1.25Ghz",
		// ignoring case.
		if (p.isModifyParam()
				&& (p.getintassociatednprtlid() > 0 && "1.25Ghz".equalsIgnoreCase(p.getgridType()))) {
			list.add(this.factory.create("offSetFrequency", p));
		}

		// The ASE entries use the fixed rate 234 whatever rate the caller passed.
		list.add(this.factory.create("ASEControlMode", 234, p));
		list.add(this.factory.create("ASEHoldOffTimer", 234, p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU4x2() {
		List<NeTxParameter> list = populateCommon();
		// Unlike the OTU2 and OTU4 entries, the OTU4x2 set is appended whatever the service type,
		// with rate 0.
		return populateOTU4x2(list, 0);
	}

	/**
	 * Public so that other builders can append OTU4x2 entries at a given rate; populateODU4 passes
	 * 232 and populateDSR passes the line-rate value. The per-channel trace and burst entries use
	 * layerRate, which is 234 for any positive rate and 0 otherwise. Encoding, waveShape, fectype
	 * and spectrum entries use the rate as passed. For example, a call with 232 creates
	 * ch1TrailTraceActualTx at 234 and fectype at 232.
	 */
	public List<NeTxParameter> populateOTU4x2(List<NeTxParameter> list, int rate) {
		Provisionable p = getProvisionable();

		NeTxParameter encodingMode = null;
		NeTxParameter waveShape = null;

		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}

		// Pack 351 itself gets none of the per-channel trace entries. For other packs, the actual,
		// expected and consequent-action entries also need no port on 351.
		if (getPackEnum() != 351) {
			int layerRate = rate;
			if (rate > 0) {
				layerRate = 234;
			}

			if (!atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("ch1TrailTraceActualTx", layerRate, p, provLayer));
				list.add(this.factory.create("ch1TrailTraceExpectedRx", layerRate, p, provLayer));
				list.add(this.factory.create("ch1CAonTIM", layerRate, p, provLayer));
				list.add(this.factory.create("ch2CAonTIM", layerRate, p, provLayer));
				list.add(this.factory.create("ch2TrailTraceActualTx", layerRate, p, provLayer));
				list.add(this.factory.create("ch2TrailTraceExpectedRx", layerRate, p, provLayer));
			}

			// Pack 128 gets each channel monitor without a variant key. Other packs get the
			// "PSS32_OTU4x2" key, unless a port on 351 is present, in which case no channel
			// monitor is added.
			if (getPackEnum() == 128) {
				list.add(this.factory.create("ch1TrailTraceMonitor", layerRate, p, provLayer));
			} else if (!atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("ch1TrailTraceMonitor", layerRate, "PSS32_OTU4x2", p, provLayer));
			}

			if (getPackEnum() == 128) {
				list.add(this.factory.create("ch2TrailTraceMonitor", layerRate, p, provLayer));
			} else if (!atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("ch2TrailTraceMonitor", layerRate, "PSS32_OTU4x2", p, provLayer));
			}
		}

		// The per-channel destination, OS trace and burst entries are offered for packs 352, 374
		// and 367 when neither side has a port on 351.
		if (!atleastOnePortInOneSide(351)
				&& ((getPackEnum() == 352) || (getPackEnum() == 374) || (getPackEnum() == 367))) {
			int layerRate = rate;
			if (rate > 0) {
				layerRate = 234;
			}

			list.add(this.factory.create("ch1TrailTraceActualDestTx", layerRate, p, provLayer));
			list.add(this.factory.create("ch1TrailTraceExpectedDestRx", layerRate, p, provLayer));
			list.add(this.factory.create("ch2TrailTraceActualDestTx", layerRate, p, provLayer));
			list.add(this.factory.create("ch2TrailTraceExpectedDestRx", layerRate, p, provLayer));

			list.add(this.factory.create("ch1AZTrailTraceActualOsTx", layerRate, p, provLayer));
			list.add(this.factory.create("ch1ZATrailTraceActualOsTx", layerRate, p, provLayer));
			list.add(this.factory.create("ch2AZTrailTraceActualOsTx", layerRate, p, provLayer));
			list.add(this.factory.create("ch2ZATrailTraceActualOsTx", layerRate, p, provLayer));

			list.add(this.factory.create("ch1brstintvl", layerRate, p, provLayer));
			list.add(this.factory.create("ch1brstthr", layerRate, "ODU4", p, provLayer));
			list.add(this.factory.create("ch2brstintvl", layerRate, p, provLayer));
			list.add(this.factory.create("ch2brstthr", layerRate, "ODU4", p, provLayer));
		}

		// Pack 133 gets only the per-channel destination pairs, with the same layerRate rule.
		if (getPackEnum() == 133) {
			int layerRate = rate;
			if (rate > 0) {
				layerRate = 234;
			}

			list.add(this.factory.create("ch1TrailTraceActualDestTx", layerRate, p, provLayer));
			list.add(this.factory.create("ch1TrailTraceExpectedDestRx", layerRate, p, provLayer));
			list.add(this.factory.create("ch2TrailTraceActualDestTx", layerRate, p, provLayer));
			list.add(this.factory.create("ch2TrailTraceExpectedDestRx", layerRate, p, provLayer));
		}

		// The Encoding key depends on the pack. 351 and 352 use the factory's default key, 374
		// uses "OTU4X2_PSIM" and 367 uses "OTU4x2_S2AD". Any other pack gets "4UC400" Encoding and
		// waveShape unless both endpoints are within 351, 352, 374, 353 or 128.
		switch (getPackEnum()) {
			case 351:
				list.add(encodingMode = this.factory.create("Encoding", rate, p));
				if (!isAsonRouted()) {
					if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
							|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
						list.add(waveShape = this.factory.create("waveShape", rate, p));
					}
					list.add(this.factory.create("phaseEncoding", rate, p));
				} else {
					if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
							|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
						list.add(waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p));
					}
				}
				break;
			case 352:
			case 374:
				if (getPackEnum() == 374) {
					list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4X2_PSIM", p));
				} else {
					list.add(encodingMode = this.factory.create("Encoding", rate, p));
				}
				if (!isAsonRouted()) {
					list.add(this.factory.create("phaseEncoding", rate, p));
				}
				if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 9.1)
						|| NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 9.1)) {
					if (!isAsonRouted()) {
						list.add(waveShape = this.factory.create("waveShape", rate, p));
					} else {
						list.add(waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p));
					}
				}
				break;
			case 367:
				list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4x2_S2AD", p));
				if (!isAsonRouted()) {
					if (areBothEndpointOnPackType(367)) {
						list.add(this.factory.create("phaseEncoding", rate, p));
					} else {
						list.add(this.factory.create("phaseEncoding", rate, "OTU4_S2AD200REV", p));
					}
				}
				if (!isAsonRouted() && NEResolver.isNEVersionGreaterOrEqual(getTP(), 11.1)) {
					list.add(waveShape = this.factory.create("waveShape", rate, "SINGLE_ALIEN", p));
				} else {
					list.add(waveShape = this.factory.create("waveShape", rate, "4UC400", p));
				}
				break;
			default:
				if (!areBothEndpointOnPackType(351, 352, 374, 353, 128)) {
					encodingMode = this.factory.create("Encoding", rate, "4UC400", p);
					list.add(encodingMode);
					waveShape = this.factory.create("waveShape", rate, "4UC400", p);
					list.add(waveShape);
				}
				break;
		}

		// For 367, a client port gives "OTU4_CLIENT" and a non-create operation gives
		// "MODIFY_OTU4_S2AD200". On create, both ends on 367 or pack 374 on one side gives
		// "OTU4_BOTHS2AD200", and anything else gives "OTU4_S2AD200ANY".
		switch (getPackEnum()) {
			case 351:
				list.add(this.factory.create("fectype", rate, "ODU4_D5X500", p));
				break;
			case 352:
				list.add(this.factory.create("fectype", rate, "ODU4_D5X500", p));
				break;
			case 367:
				if (isClientPort()) {
					list.add(this.factory.create("fectype", rate, "OTU4_CLIENT", p));
				} else {
					if (!isClientPort() && !p.isCreateOperation()) {
						list.add(this.factory.create("fectype", rate, "MODIFY_OTU4_S2AD200", p));
					} else if (!isClientPort() && (areBothEndpointOnPackType(367) || atleastInOneSide(374))) {
						list.add(this.factory.create("fectype", rate, "OTU4_BOTHS2AD200", p));
					} else {
						list.add(this.factory.create("fectype", rate, "OTU4_S2AD200ANY", p));
					}
				}
				break;

			// Pack 374 gets "OTU4X2_BOTH2UX200" when pack 367 is on one side or both ends are on
			// 374, and "OTU4X2_2UX200" otherwise.
			case 374:
				if (!atleastInOneSide(367) && !areBothEndpointOnPackType(374)) {
					list.add(this.factory.create("fectype", rate, "OTU4X2_2UX200", p));
				} else {
					list.add(this.factory.create("fectype", rate, "OTU4X2_BOTH2UX200", p));
				}
				break;
			default:
				list.add(this.factory.create("fectype", rate, "OTU4x2_DEFAULT", p));
				break;
		}

		// Per-channel fectype entries are offered only on non-create operations, without a rate or
		// key.
		if (!p.isCreateOperation()) {
			list.add(this.factory.create("ch1fectype", p));
			list.add(this.factory.create("ch2fectype", p));
		}

		// regenResponse is left out for packs 352, 353 and 374.
		switch (getPackEnum()) {
			case 352:
			case 353:
			case 374:
				break;
			default:
				list.add(this.factory.create("regenResponse", rate, p, provLayer));
				break;
		}

		// Here polarization also needs the service type to be not applicable, which the OTU4 and
		// half-rate builders do not require.
		if (isServiceType_NotApplicable()) {
			if (atleastOnePortInOneSide(351)) {
				list.add(this.factory.create("polarization", rate, p));
			}
		}

		// The spectrum key is derived exactly as in the OTU4 builder, from the Encoding and
		// waveShape valid values and the 11.1 release check.
		String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
		String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();

		int release = 0;
		if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 11.1)
				&& NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 11.1)) {
			release = 11;
		}

		StringBuilder buff = new StringBuilder();
		if ((encodingValue != null && !encodingValue.isEmpty())
				&& !encodingValue.equalsIgnoreCase("Use NE Value")) {
			buff.append(encodingValue);
			if (waveShapeValue != null) {
				buff.append("_");
				buff.append(waveShapeValue);
				if (release != 0) {
					buff.append("_");
					buff.append(release);
				}
			}
			if (p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		} else {
			if (p.isCreateOperation()) {
				buff.append("Default");
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		}

		// The Frequency and offSetFrequency rules match the OTU4 builder, including the pack-374
		// range lookup.
		if (p.isModifyParam() && p.getintassociatednprtlid() > 0) {
			String range = null;
			if (getPackEnum() == 374) {
				range = getFrequencyRange();
			}
			list.add(this.factory.create("Frequency", (range != null) ? range : "ALL_PSI_2T", p));
		}

		if (p.isModifyParam()
				&& (p.getintassociatednprtlid() > 0 && "1.25Ghz".equalsIgnoreCase(p.getgridType()))) {
			list.add(this.factory.create("offSetFrequency", p));
		}

		// Unlike the OTU4 builder, the degUcb entries here are created without the TTI command.
		if (isValidSDOTPacks() && isValidNeVersionOpsFlex()) {
			list.add(this.factory.create("degUcbThr", rate, p, provLayer));
			list.add(this.factory.create("degUcbIntvl", rate, p, provLayer));
			list.add(this.factory.create("degUcbMon", rate, p, provLayer));
			list.add(this.factory.create("degUcbCa", rate, p, provLayer));
		}

		// The ASE entries use the fixed rate 232.
		list.add(this.factory.create("ASEControlMode", 232, p));
		list.add(this.factory.create("ASEHoldOffTimer", 232, p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU4Half() {

		List<NeTxParameter> list = new ArrayList<>();
		// Starts from an empty list rather than populateCommon, so no timeslot entries are
		// returned, and nothing is added unless the service type is not applicable.
		if (isServiceType_NotApplicable()) {
			int rate = 0;
			populateOTU4Half(list, rate);
		}
		return list;
	}

	/**
	 * Appends OTU4-half entries to the caller's list. It is called with rate 0 from the public
	 * entry, 251 from populateODU4 and the line-rate value from populateDSR. Unlike the fixed-rate
	 * ASE entries of the other builders, the ASE entries here carry both the rate and the layer.
	 */
	private List<NeTxParameter> populateOTU4Half(List<NeTxParameter> list, int rate) {
		Provisionable p = getProvisionable();

		NeTxParameter encodingMode = null;
		NeTxParameter waveShape = null;

		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}

		// fectype is fixed to "ODU4_D5X500" and cdPreComp is always added, whatever the pack.
		list.add(this.factory.create("fectype", rate, "ODU4_D5X500", p));
		list.add(this.factory.create("cdPreComp", rate, p, provLayer));
		switch (getPackEnum()) {
			case 352:
			case 353:
			case 374:
				break;
			default:
				list.add(this.factory.create("regenResponse", rate, p, provLayer));
				break;
		}

		// Pack 351 always gets the "OTU4Half_Default" Encoding; ASON routing only switches the
		// waveShape key and drops phaseEncoding. Other packs get Encoding and a "4UC400" waveShape
		// only when ASON-routed and both endpoints are not on 351.
		switch (getPackEnum()) {
			case 351:
				if (!isAsonRouted()) {
					list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4Half_Default", p));
					if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
							|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
						list.add(waveShape = this.factory.create("waveShape", rate, p));
					}
					list.add(this.factory.create("phaseEncoding", rate, p));
				} else {
					list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4Half_Default", p));
					if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
							|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
						list.add(waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p));
					}
				}
				break;
			default:
				if (!areBothEndpointOnPackType(351)) {
					if (isAsonRouted()) {
						list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4Half_Default", p));
						list.add(waveShape = this.factory.create("waveShape", rate, "4UC400", p));
					}
				}
				break;
		}

		if (atleastOnePortInOneSide(351)) {
			list.add(this.factory.create("polarization", rate, p));
		}

		String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
		String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();

		int release = 0;
		if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 11.1)
				&& NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 11.1)) {
			release = 11;
		}

		// Frequency here always uses "ALL_PSI_2T", with no per-pack range lookup. These entries
		// come before the spectrum entries in the list.
		if (p.isModifyParam() && p.getintassociatednprtlid() > 0) {
			list.add(this.factory.create("Frequency", "ALL_PSI_2T", p));
		}

		if (p.isModifyParam()
				&& (p.getintassociatednprtlid() > 0 && "1.25Ghz".equalsIgnoreCase(p.getgridType()))) {
			list.add(this.factory.create("offSetFrequency", p));
		}

		// The key is built as in the OTU4 builder. On modify with no usable encoding the key is
		// just "_readOnly".
		StringBuilder buff = new StringBuilder();
		if ((encodingValue != null && !encodingValue.isEmpty())
				&& !encodingValue.equalsIgnoreCase("Use NE Value")) {
			buff.append(encodingValue);
			if (waveShapeValue != null) {
				buff.append("_");
				buff.append(waveShapeValue);
				if (release != 0) {
					buff.append("_");
					buff.append(release);
				}
			}
			if (p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		} else {
			if (p.isCreateOperation()) {
				buff.append("Default");
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		}

		list.add(this.factory.create("ASEControlMode", rate, p, provLayer));
		list.add(this.factory.create("ASEHoldOffTimer", rate, p, provLayer));

		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU4HalfX5() {

		List<NeTxParameter> list = new ArrayList<>();
		// As for OTU4Half, the list starts empty and is filled only when the service type is not
		// applicable.
		if (isServiceType_NotApplicable()) {
			int rate = 0;
			populateOTU4HalfX5(list, rate);
		}
		return list;
	}

	/**
	 * Same flow as the OTU4-half builder, but with no cdPreComp and with the "OTU4Halfx5_Default"
	 * Encoding key. populateODU4 calls it with 231.
	 */
	private List<NeTxParameter> populateOTU4HalfX5(List<NeTxParameter> list, int rate) {
		Provisionable p = getProvisionable();

		NeTxParameter encodingMode = null;
		NeTxParameter waveShape = null;

		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}

		list.add(this.factory.create("fectype", rate, "ODU4_D5X500", p));

		switch (getPackEnum()) {
			case 352:
			case 353:
			case 374:
				break;
			default:
				list.add(this.factory.create("regenResponse", rate, p, provLayer));
				break;
		}

		switch (getPackEnum()) {
			case 351:
				if (!isAsonRouted()) {
					list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4Halfx5_Default", p));
					if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
							|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
						list.add(waveShape = this.factory.create("waveShape", rate, p));
					}
					list.add(this.factory.create("phaseEncoding", rate, p));
				} else {
					list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4Halfx5_Default", p));
					if (NEResolver.isNEVersionGreater(p.getTP_A1(), 8.2)
							|| NEResolver.isNEVersionGreater(p.getTP_Z1(), 8.2)) {
						list.add(waveShape = this.factory.create("waveShape", rate, "ASON_ROUTED", p));
					}
				}
				break;
			default:
				if (!areBothEndpointOnPackType(351)) {
					if (isAsonRouted()) {
						list.add(encodingMode = this.factory.create("Encoding", rate, "OTU4Halfx5_Default", p));
						list.add(waveShape = this.factory.create("waveShape", rate, "4UC400", p));
					}
				}
				break;
		}

		if (atleastOnePortInOneSide(351)) {
			list.add(this.factory.create("polarization", rate, p));
		}

		String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
		String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();

		int release = 0;
		if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 11.1)
				&& NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 11.1)) {
			release = 11;
		}

		if (p.isModifyParam() && p.getintassociatednprtlid() > 0) {
			list.add(this.factory.create("Frequency", "ALL_PSI_2T", p));
		}

		if (p.isModifyParam()
				&& (p.getintassociatednprtlid() > 0 && "1.25Ghz".equalsIgnoreCase(p.getgridType()))) {
			list.add(this.factory.create("offSetFrequency", p));
		}

		StringBuilder buff = new StringBuilder();
		if ((encodingValue != null && !encodingValue.isEmpty())
				&& !encodingValue.equalsIgnoreCase("Use NE Value")) {
			buff.append(encodingValue);
			if (waveShapeValue != null) {
				buff.append("_");
				buff.append(waveShapeValue);
				if (release != 0) {
					buff.append("_");
					buff.append(release);
				}
			}
			if (p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		} else {
			if (p.isCreateOperation()) {
				buff.append("Default");
				list.add(this.factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(this.factory.create("guardBand", rate, buff.toString(), p));
			} else {
				list.add(this.factory.create("spectrumWidth", rate, buff.toString() + "_readOnly", p));
			}
		}

		list.add(this.factory.create("ASEControlMode", rate, p, provLayer));
		list.add(this.factory.create("ASEHoldOffTimer", rate, p, provLayer));

		return list;
	}

	@Override
	public List<NeTxParameter> populateODU0() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		String command = "";

		// The ODU entries are tagged "HO Infrastructure" for multi-layer provisioning.
		String provLayer = "";
		// LOPC connections skip the payload entries and the burst entries below.
		boolean isLogicalLink = p.isLOPC();
		if (p.isMultiLayer()) {
			provLayer = "HO Infrastructure";
		}

		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {
			list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));

			// The destination pair is offered when both ends are on the six listed packs. It is
			// also offered when one side has a port on 359, 360, 371 or 399 while
			// IsInterworkingNE_PSS64 holds.
			if (areBothEndpointOnPackType(359, 360, 362, 368, 371, 399)
					|| (atleastOnePortInOneSide(359, 360, 371, 399) && IsInterworkingNE_PSS64())) {
				list.add(this.factory.create("TrailTraceActualDestTx", command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
			}

			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
			}
			// The monitor key here follows the OS-trace predicate, not the mismatch-detection pack
			// test used by the OTU builders.
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p, provLayer));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
			}
			list.add(this.factory.create("CAonTIM", command, p, provLayer));
			list.add(this.factory.create("TrailTraceEnablePoints", command, p, provLayer));

			// PayloadTypeMismatchResponse is skipped when both ends are on 351; payloadType is
			// kept for every non-LOPC connection.
			if (!isLogicalLink) {
				if (!areBothEndpointOnPackType(351)) {
					list.add(this.factory.create("PayloadTypeMismatchResponse", p, provLayer));
				}
				list.add(this.factory.create("payloadType", p, provLayer));
			}

			// A side on 251 wins, and a side on 256 or 257 gives "ODU0_11DPM8". Otherwise the
			// first match among 371, 392, 130, PSS64 interworking, 204, 362 and 368 picks the key.
			// If none matches, no signalType is added.
			if (atleastInOneSide(251)) {
				list.add(this.factory.create("signalType", "ODU0_11DPM12", p, provLayer));
			} else if (!atleastInOneSide(256) && !atleastInOneSide(257)) {
				if (atleastInOneSide(371)) {
					list.add(this.factory.create("signalType", "ODU0_8P20", p, provLayer));
				} else if (atleastInOneSide(392)) {
					list.add(this.factory.create("signalType", "ODUflex_16P200", p, provLayer));
				} else if (atleastInOneSide(130)) {
					list.add(this.factory.create("signalType", "ODU0_112SDX11", p, provLayer));
				} else if (IsInterworkingNE_PSS64()) {
					list.add(this.factory.create("signalType", "ODU0_OCS", p, provLayer));
				} else if (atleastInOneSide(204)) {
					list.add(this.factory.create("signalType", "ODU0_4QPA8", p, provLayer));
				} else if (atleastInOneSide(362)) {
					list.add(this.factory.create("signalType", "ODU0_20MX80", p, provLayer));
				} else if (atleastInOneSide(368)) {
					list.add(this.factory.create("signalType", "ODU0_20AN80", p, provLayer));
				}
			} else {
				list.add(this.factory.create("signalType", "ODU0_11DPM8", p, provLayer));
			}

			// On non-create operations the spectrum width is shown read-only with no layer tag.
			if (!p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", "Default_readOnly", p));
			}
		}

		// For an undetermined service type the laser states follow the BBOX test. Exactly one BBOX
		// end gives only the other end's entry, no BBOX end gives both, and two BBOX ends give
		// none. OPSB protection passes the "OPSB" key to whichever entries are added.
		if (isServiceType_Undetermined()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));

			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));

			} else if ((!NEResolver.isBBOX(p.getTP_A1())) && (!NEResolver.isBBOX(p.getTP_Z1()))) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			}
			// A port on 361, 362, 354 or 368 adds signalType and container with the factory's
			// default keys.
			if (atleastOnePortInOneSide(361, 362, 354, 368)) {
				list.add(this.factory.create("signalType", p));
				list.add(this.factory.create("container", p));
			}
		}

		// The burst entries depend only on the connection not being LOPC, not on the service type.
		if (!isLogicalLink) {
			list.add(this.factory.create("brstintvl", p, provLayer));
			list.add(this.factory.create("brstthr", "ODU0", p, provLayer));
			list.add(this.factory.create("brstperiod", p, provLayer));
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateODUflex() {

		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		String command = "";
		boolean isLogicalLink = p.isLOPC();
		// May be null; the substring test below checks it first.
		String packName = getPackName();

		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {
			list.add(this.factory.create("TrailTraceActualTx", command, p));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p));

			// With OS trace support the monitor takes the "PSS32_D5X500" key and the destination
			// pair is added. The OS pair itself is then created without the TTI command. No
			// ODUflex entry carries a layer tag.
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
				list.add(this.factory.create("TrailTraceActualDestTx", command, p));
				list.add(this.factory.create("TrailTraceExpectedDestRx", command, p));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", command, p));
			}

			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", p));
				list.add(this.factory.create("ZATrailTraceActualOsTx", p));
			}

			// payloadType is skipped for PSS64 or PSD interworking, or when both ends are within
			// 351 and 367. PayloadTypeMismatchResponse is skipped when both ends are on 351 or
			// with PSD interworking.
			if (!isLogicalLink) {
				if (!IsInterworkingNE_PSS64() && !areBothEndpointOnPackType(351, 367)
						&& !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("payloadType", p));
				}

				if (!areBothEndpointOnPackType(351) && !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("PayloadTypeMismatchResponse", p));
				}
			}

			list.add(this.factory.create("CAonTIM", command, p));
			list.add(this.factory.create("TrailTraceEnablePoints", command, p));
			// The first match picks the key: 251, 392, 130, then PSS64 interworking. Next, a
			// non-LOPC port on 389, 384, 387, 386 or 390 gives "TYPE_400G", and then 371. If none
			// matches, no signalType is added.
			if (atleastInOneSide(251)) {
				list.add(this.factory.create("signalType", "ODUflex_11DPM12", p));
			} else if (atleastInOneSide(392)) {
				list.add(this.factory.create("signalType", "ODUflex_16P200", p));
			} else if (atleastInOneSide(130)) {
				list.add(this.factory.create("signalType", "ODUflex_112SDX11", p));
			} else if (IsInterworkingNE_PSS64()) {
				list.add(this.factory.create("signalType", "ODUflex_OCS", p));
			} else if (!p.isLOPC() && atleastOnePortInOneSide(389, 384, 387, 386, 390)) {
				list.add(this.factory.create("signalType", "TYPE_400G", p));
			} else if (atleastInOneSide(371)) {
				list.add(this.factory.create("signalType", "ODUflex_8P20", p));
			}

			// Ports on 398, 400 or 404 switch the burst interval and period to the
			// "DSR_DMAT6_D6AD" key.
			if (atleastOnePortInOneSide(398, 400, 404)) {
				list.add(this.factory.create("brstintvl", "DSR_DMAT6_D6AD", p));
				list.add(this.factory.create("brstperiod", "DSR_DMAT6_D6AD", p));
			} else {
				list.add(this.factory.create("brstintvl", p));
				list.add(this.factory.create("brstperiod", p));
			}

			// Substring match on the pack name. For example, a name containing "DMAT6" gives
			// "ODUflex_OTSIG", while a null name or one with none of the six parts gives
			// "ODUflex".
			if (packName != null && (packName.contains("DFM") || packName.contains("S5AD400H")
					|| packName.contains("DD2M4") || packName.contains("D6AD2T4H") || packName.contains("DMAT6")
					|| packName.contains("D6A2T4"))) {
				list.add(this.factory.create("brstthr", "ODUflex_OTSIG", p));
			} else {
				list.add(this.factory.create("brstthr", "ODUflex", p));
			}
			list.add(this.factory.create("AEndcsftype", p));
			list.add(this.factory.create("ZEndcsftype", p));
		}

		// For an undetermined service type, signalType with the default key is offered only for
		// ports on the four listed packs.
		if (isServiceType_Undetermined() && atleastOnePortInOneSide(361, 362, 354, 368)) {
			list.add(this.factory.create("signalType", p));
		}

		return list;
	}

	@Override
	public List<NeTxParameter> populateODU1() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		String command = "";

		String provLayer = "";
		boolean isLogicalLink = p.isLOPC();
		if (p.isMultiLayer()) {
			provLayer = "HO Infrastructure";
		}

		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {

			// CAonTIM is added here even for LOPC connections, unlike in the ODU3 builder.
			list.add(this.factory.create("CAonTIM", command, p, provLayer));
			if (!isLogicalLink) {
				if (!areBothEndpointOnPackType(351) && !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("PayloadTypeMismatchResponse", p, provLayer));
				}

				// payloadType is skipped when both ends are within 203, 351 and 367, or with PSS64
				// or PSD interworking.
				if (!areBothEndpointOnPackType(203, 351, 367)
						&& !IsInterworkingNE_PSS64() && !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("payloadType", p, provLayer));
				}
			}

			// Checks run in order, so a side on 371 takes "ODU1_8P20" even when another side is on
			// 256.
			if (atleastInOneSide(251)) {
				list.add(this.factory.create("signalType", "ODU1_11DPM12", p, provLayer));
			} else if (atleastInOneSide(371)) {
				list.add(this.factory.create("signalType", "ODU1_8P20", p, provLayer));
			} else if (atleastInOneSide(392)) {
				list.add(this.factory.create("signalType", "ODUflex_16P200", p, provLayer));
			} else if (atleastInOneSide(256)) {
				list.add(this.factory.create("signalType", "ODU1_11DPM8", p, provLayer));
			} else if (atleastInOneSide(362)) {
				list.add(this.factory.create("signalType", "ODUflex_OCS", p, provLayer));
			} else if (IsInterworkingNE_PSS64()) {
				list.add(this.factory.create("signalType", "ODU1_OCS", p, provLayer));
			} else if (atleastInOneSide(368)) {
				list.add(this.factory.create("signalType", "ODUflex_OCS", p));
			}

			// odu0Interworking stays editable until the connection is implemented or commissioned,
			// and is read-only after that.
			if (!isImplementedOrCommissionedConn()) {
				list.add(this.factory.create("odu0Interworking", p, provLayer));
			} else {
				list.add(this.factory.create("odu0Interworking", READONLY, p, provLayer));
			}

			// The destination pair follows the same both-ends-or-PSS64 rule as in ODU0, with 368
			// among the both-ends packs.
			if (areBothEndpointOnPackType(359, 360, 371, 368, 399)
					|| (atleastOnePortInOneSide(359, 360, 371, 399) && IsInterworkingNE_PSS64())) {
				list.add(this.factory.create("TrailTraceActualDestTx", command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
			}
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
			}
			if (!p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", "Default_readOnly", p));
			}
		}

		if (isServiceType_Undetermined()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
			} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			}
		}

		// The ODU1 trail trace entries are added for every connection, including LOPC ones,
		// whatever the service type.
		list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
		list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));
		// A mismatch-detection pack gets the "PSS32_D5X500" monitor key, with the readonly suffix
		// when TTI values are fixed.
		if (isValidTTIMismatchDetectionPack()) {
			list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p, provLayer));
		} else {
			list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
		}
		list.add(this.factory.create("TrailTraceEnablePoints", command, p, provLayer));

		if (!isLogicalLink) {
			list.add(this.factory.create("brstintvl", p, provLayer));
			list.add(this.factory.create("brstthr", "ODU1", p, provLayer));
			list.add(this.factory.create("brstperiod", p, provLayer));
		}

		// For ODUk/OTUj provisioning the OTU-level entries use the fixed rate 249. For multi-layer
		// connections provLayer switches to "OTU/OCH" only after all ODU entries were built with
		// "HO Infrastructure". These OTU trace entries take no TTI command.
		if (isOdukOtujProvisioningRequired()) {
			if (p.isMultiLayer()) {
				provLayer = "OTU/OCH";
			}
			int otuk = 249;
			list.add(this.factory.create("TrailTraceActualTx", otuk, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", otuk, p, provLayer));
			list.add(this.factory.create("TrailTraceMonitor", otuk, p, provLayer));
			list.add(this.factory.create("CAonTIM", otuk, p, provLayer));

			list.add(this.factory.create("fectype", otuk, "PSS32_OTU1", p, provLayer));
		}

		// The ASE entries use the fixed rate 250.
		list.add(this.factory.create("ASEControlMode", 250, p));
		list.add(this.factory.create("ASEHoldOffTimer", 250, p));

		return list;
	}

	@Override
	public List<NeTxParameter> populateODU2e() {

		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		String command = "";

		String provLayer = "";
		boolean isLogicalLink = p.isLOPC();
		if (p.isMultiLayer()) {
			provLayer = "HO Infrastructure";
		}

		if (!isTTIModifiable()) {
			command = READONLY;
		}
		// Fixed rate passed to the OTU2e builder when ODUk/OTUj provisioning is required.
		int otuk = 249;
		int circuitPackEnum = getPackEnum();
		if (isServiceType_NotApplicable()) {
			if (!isLogicalLink) {
				if (!areBothEndpointOnPackType(351) && !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("PayloadTypeMismatchResponse", p, provLayer));
				}

				if (!areBothEndpointOnPackType(100, 351, 367)
						&& !IsInterworkingNE_PSS64() && !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("payloadType", p, provLayer));
				}
			}

			// Without PSS64 interworking, the signalType key is chosen per pack. The value -1
			// shares the "ODU2E_12P120" group with the listed packs, 130 and 392 have their own
			// keys, and other packs get none.
			if (!IsInterworkingNE_PSS64()) {
				switch (circuitPackEnum) {
					case -1:
					case 104:
					case 107:
					case 115:
					case 118:
					case 129:
					case 132:
					case 354:
					case 359:
					case 360:
					case 361:
					case 362:
					case 363:
					case 368:
					case 397: {
						list.add(this.factory.create("signalType", "ODU2E_12P120", p, provLayer));
						break;
					}
					case 130: {
						list.add(this.factory.create("signalType", "ODU2E_112SDX11", p, provLayer));
						break;
					}
					case 392: {
						list.add(this.factory.create("signalType", "ODUflex_16P200", p, provLayer));
						break;
					}
					default:
						break;
				}
			}

			if (isApplicableGPF23281()) {
				list.add(this.factory.create("EncapsulationMode", "ODU2E", p, provLayer));
			}

			// mappingmode is offered only for packs 104, 107, 115 and 363.
			switch (circuitPackEnum) {
				case 104:
				case 107:
				case 115:
				case 363: {
					list.add(this.factory.create("mappingmode", p, provLayer));
					break;
				}
				default:
					break;
			}

			// apsEnable is not applicable when the client ports are on OCS
			if (IsInterworkingNE_PSS64() && atleastOnePortInOneSide(251, 256, 257)) {
				list.add(this.factory.create("apsEnable", "OCS_11DPM12", p, provLayer));
			} else {
				list.add(this.factory.create("apsEnable", p, provLayer));
			}

			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
			}
			if (!p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", "Default_readOnly", p));
			}
		}

		if (isServiceType_Undetermined()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			// An endpoint id starting with "A1" selects the A-end entry; any other id selects the
			// Z-end.
			if (this.endPointId.startsWith("A1")) {
				list.add(this.factory.create("AEndssd", handleCommand, p));
			} else {
				list.add(this.factory.create("ZEndssd", handleCommand, p));
			}

			if (isSSFApplicable()) {
				log.debug("in adding SSF");
				if (this.endPointId.startsWith("A1")) {
					list.add(this.factory.create("AEndSsf", p, provLayer));
				} else {
					list.add(this.factory.create("ZEndSsf", p, provLayer));
				}
			}

			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
			} else if ((!NEResolver.isBBOX(p.getTP_A1())) && (!NEResolver.isBBOX(p.getTP_Z1()))) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			}

			// On create the key is "OTU2E". On modify it is "OTU2EwithUseNeValueDefault", and an
			// implemented or commissioned connection appends READONLY to give
			// "OTU2EwithUseNeValueDefaultreadonly".
			if (isApplicableGPF22376()) {
				String values = "OTU2E";
				if (!p.isCreateOperation()) {
					values = "OTU2EwithUseNeValueDefault";
					if (isImplementedOrCommissionedConn()) {
						values = values + READONLY;
					}
				}
				list.add(this.factory.create("ProvisionedBitRate", values, p, provLayer));
			}

		}
		// LOPC connections skip the trace and burst entries. A mismatch-detection pack gets the
		// "PSS32_D5X500" monitor plus the destination pair.
		if (!isLogicalLink) {
			list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));
			if (isValidTTIMismatchDetectionPack()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p, provLayer));
				list.add(this.factory.create("TrailTraceActualDestTx", command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
			}
			list.add(this.factory.create("TrailTraceEnablePoints", command, p, provLayer));
			list.add(this.factory.create("CAonTIM", command, p, provLayer));
			list.add(this.factory.create("brstintvl", p, provLayer));
			list.add(this.factory.create("brstperiod", p, provLayer));

			// With PSS32 interworking and a port on 392, ClientPortHoldoffTimer with the "ODU2E"
			// key is offered instead of any brstthr entry.
			if (IsInterworkingNE_PSS64() || IsInterworkingNE_PSD()) {
				list.add(this.factory.create("brstthr", "ODU2EOCS", p, provLayer));
			} else if (IsInterworkingNE_PSS32() && atleastOnePortInOneSide(392)) {
				list.add(this.factory.create("ClientPortHoldoffTimer", "ODU2E", p, provLayer));
			} else {
				list.add(this.factory.create("brstthr", "ODU2E", p, provLayer));
			}
		}

		// The OTU2e builder appends to this list and returns it, so the assignment keeps the same
		// list. It adds nothing unless the service type is not applicable.
		if (isOdukOtujProvisioningRequired()) {
			list = populateOTU2e(list, otuk);
		}

		// The ASE entries use the fixed rate 243.
		list.add(this.factory.create("ASEControlMode", 243, p));
		list.add(this.factory.create("ASEHoldOffTimer", 243, p));

		return list;

	}

	@Override
	public List<NeTxParameter> populateODU2() {

		Provisionable p = getProvisionable();
		String provLayer = "";
		boolean isLogicalLink = p.isLOPC();
		if (p.isMultiLayer()) {
			provLayer = "HO Infrastructure";
		}
		List<NeTxParameter> list = populateCommon();
		// Fixed rate passed to the OTU2 builder when ODUk/OTUj provisioning is required.
		int otuk = 249;
		String command = "";
		if (!isTTIModifiable()) {
			command = READONLY;
		}

		int circuitPackEnum = getPackEnum();

		if (isServiceType_NotApplicable()) {
			if (!isLogicalLink) {
				if (!areBothEndpointOnPackType(351) && !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("PayloadTypeMismatchResponse", p, provLayer));
				}

				if (!areBothEndpointOnPackType(100, 351, 367)
						&& !IsInterworkingNE_PSS64() && !IsInterworkingNE_PSD()) {
					list.add(this.factory.create("payloadType", p, provLayer));
				}
			}

			// Each listed pack has its own signalType key, and -1 shares the "ODU2_11QPA4" key
			// with 107 and 363. Unlisted packs get none, and PSS64 interworking skips the switch
			// entirely.
			if (!IsInterworkingNE_PSS64()) {
				switch (circuitPackEnum) {
					case -1:
					case 107:
					case 363: {
						list.add(this.factory.create("signalType", "ODU2_11QPA4", p, provLayer));
						break;
					}
					case 104: {
						list.add(this.factory.create("signalType", "ODU2_11STAR1", p, provLayer));
						break;
					}
					case 115: {
						list.add(this.factory.create("signalType", "ODU2_11STAR1A", p, provLayer));
						break;
					}
					case 118: {
						list.add(this.factory.create("signalType", "ODU2_11QPEN4", p, provLayer));
						break;
					}
					case 129: {
						list.add(this.factory.create("signalType", "ODU2_12P120", p, provLayer));
						break;
					}
					case 132: {
						list.add(this.factory.create("signalType", "ODU2_20P200", p, provLayer));
						break;
					}
					case 354: {
						list.add(this.factory.create("signalType", "ODU2_30AN300", p, provLayer));
						break;
					}
					case 359:
					case 360:
					case 361:
					case 362:
					case 368: {
						list.add(this.factory.create("signalType", "ODU2_OCS", p, provLayer));
						break;
					}
					default: {
						break;
					}
				}
			}

			// When GPF23281 applies every pack gets an EncapsulationMode entry, with
			// "ODU2_DEFAULT" for packs outside the three groups.
			if (isApplicableGPF23281()) {
				switch (circuitPackEnum) {
					case 107:
					case 118:
					case 363: {
						list.add(this.factory.create("EncapsulationMode", "ODU2_11QPA", p, provLayer));
						break;
					}
					case 129:
					case 359:
					case 360: {
						list.add(this.factory.create("EncapsulationMode", "GFPF", p, provLayer));
						break;
					}
					case 354:
					case 361:
					case 362:
					case 368: {
						list.add(this.factory.create("EncapsulationMode", "ODU2_MODIFY4", p, provLayer));
						break;
					}
					default: {
						list.add(this.factory.create("EncapsulationMode", "ODU2_DEFAULT", p, provLayer));
						break;
					}
				}
			}

			switch (circuitPackEnum) {
				case 104:
				case 107:
				case 115:
				case 363: {
					list.add(this.factory.create("mappingmode", p, provLayer));
					break;
				}
				default:
					break;
			}

			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
			}

			// Both CSF type entries are always offered for a not-applicable service type.
			list.add(this.factory.create("AEndcsftype", p, provLayer));
			list.add(this.factory.create("ZEndcsftype", p, provLayer));

			if (!p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", "Default_readOnly", p));
			}

		}

		if (isServiceType_Undetermined()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			// As in ODU2e, an endpoint id beginning with "A1" gets the A-end ssd and any other id
			// the Z-end.
			if (this.endPointId.startsWith("A1")) {
				list.add(this.factory.create("AEndssd", handleCommand, p));
			} else {
				list.add(this.factory.create("ZEndssd", handleCommand, p));
			}

			if (isSSFApplicable()) {
				if (this.endPointId.startsWith("A1")) {
					list.add(this.factory.create("AEndSsf", p, provLayer));
				} else {
					list.add(this.factory.create("ZEndSsf", p, provLayer));
				}

			}

			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
			} else if ((!NEResolver.isBBOX(p.getTP_A1())) && (!NEResolver.isBBOX(p.getTP_Z1()))) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			}

			// Create gives "OTU2", modify gives "OTU2_MODIFY", and an implemented or commissioned
			// connection on modify gives "OTU2_MODIFY_readOnly".
			if (isApplicableGPF22376()) {
				String values = "OTU2";
				if (!p.isCreateOperation()) {
					values = "OTU2_MODIFY";
				}
				if (!p.isCreateOperation() && isImplementedOrCommissionedConn()) {
					values = values + "_readOnly";
				}
				list.add(this.factory.create("ProvisionedBitRate", values, p, provLayer));
			}
		}

		// LOPC connections skip the trace and burst entries; brstthr uses the "ODU2" key.
		if (!isLogicalLink) {
			list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));
			if (isValidTTIMismatchDetectionPack()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p, provLayer));
				list.add(this.factory.create("TrailTraceActualDestTx", command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
			}
			list.add(this.factory.create("TrailTraceEnablePoints", command, p, provLayer));
			list.add(this.factory.create("CAonTIM", command, p, provLayer));
			list.add(this.factory.create("brstintvl", p, provLayer));
			list.add(this.factory.create("brstthr", "ODU2", p, provLayer));
			list.add(this.factory.create("brstperiod", p, provLayer));
		}

		// Outside every gate: PSS64 interworking with a port on 251, 256 or 257 gets the
		// "OCS_11DPM12" apsEnable. PSS32 interworking with a port on 392 gets
		// ClientPortHoldoffTimer instead. Any other connection gets apsEnable with no layer tag.
		if (IsInterworkingNE_PSS64() && atleastOnePortInOneSide(251, 256, 257)) {
			list.add(this.factory.create("apsEnable", "OCS_11DPM12", p, provLayer));
		} else if (IsInterworkingNE_PSS32() && atleastOnePortInOneSide(392)) {
			list.add(this.factory.create("ClientPortHoldoffTimer", "ODU2", p, provLayer));
		} else {
			list.add(this.factory.create("apsEnable", p));
		}

		// The OTU2 builder appends to this same list at rate 249; its spectrum and ASE entries are
		// added even outside the service-type gate.
		if (isOdukOtujProvisioningRequired()) {
			list = populateOTU2(list, otuk);
		}

		// The ASE entries use the fixed rate 245.
		list.add(this.factory.create("ASEControlMode", 245, p));
		list.add(this.factory.create("ASEHoldOffTimer", 245, p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateODU3e2() {
		// true only suppresses the OTU-level fectype in the shared builder.
		return populateODU3(true);
	}

	@Override
	public List<NeTxParameter> populateODU3() {
		// false lets the shared builder add the OTU-level fectype chosen by pack.
		return populateODU3(false);
	}

	/**
	 * Shared by ODU3 and ODU3e2. The isOdu3e2 flag affects nothing but the OTU-level fectype; the
	 * "ODU3E2" brstthr key is chosen by pack 110, not by this flag.
	 */
	private List<NeTxParameter> populateODU3(boolean isOdu3e2) {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		int circuitPackEnum = getPackEnum();

		String command = "";
		boolean isLogicalLink = p.isLOPC();

		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "HO Infrastructure";
		}

		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {
			// LOPC connections get none of CAonTIM, PayloadTypeMismatchResponse or payloadType.
			if (!isLogicalLink) {
				list.add(this.factory.create("CAonTIM", command, p, provLayer));
				if (!areBothEndpointOnPackType(351)) {
					list.add(this.factory.create("PayloadTypeMismatchResponse", p, provLayer));
				}

				if (!areBothEndpointOnPackType(108, 351, 367) && !IsInterworkingNE_PSS64()) {
					list.add(this.factory.create("payloadType", p, provLayer));
				}
			}

			// signalType is offered only for ASON-routed connections without PSS64 interworking,
			// and only for packs 108, 113, 359 and 360.
			if (isAsonRouted() && !IsInterworkingNE_PSS64()) {
				switch (circuitPackEnum) {
					case 108:
					case 113: {
						list.add(this.factory.create("signalType", "ODU3_OCS", p, provLayer));
						break;
					}
					case 359:
					case 360: {
						list.add(this.factory.create("signalType", "ODU4_43SCGE", p, provLayer));
						break;
					}
					default:
						break;
				}
			}

			list.add(this.factory.create("mappingmode", p, provLayer));
			// mappingmode is always offered here. odu3Interworking takes "ENABLE_ONLY" with PSS64
			// interworking on pack 110 and the default key, with no layer tag, otherwise.
			if (IsInterworkingNE_PSS64() && getPackEnum() == 110) {
				list.add(this.factory.create("odu3Interworking", "ENABLE_ONLY", p, provLayer));
			} else {
				list.add(this.factory.create("odu3Interworking", p));
			}

			// The destination pair is offered when both ends are on the four packs, or when one
			// side has a port on them while IsInterworkingNE_PSS64 holds.
			if (areBothEndpointOnPackType(359, 360, 362, 368)
					|| (atleastOnePortInOneSide(359, 360, 362, 368) && IsInterworkingNE_PSS64())) {
				list.add(this.factory.create("TrailTraceActualDestTx", command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
			}

			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
			}
			if (!p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", "Default_readOnly", p));
			}
		}

		if (isServiceType_Undetermined()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
			} else if ((!NEResolver.isBBOX(p.getTP_A1())) && (!NEResolver.isBBOX(p.getTP_Z1()))) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			}
		}

		// No brstperiod entry is produced for ODU3, unlike the other ODU builders.
		if (!isLogicalLink) {
			list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));
			if (isValidTTIMismatchDetectionPack()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
			}
			list.add(this.factory.create("TrailTraceEnablePoints", command, p, provLayer));

			list.add(this.factory.create("brstintvl", p, provLayer));
			if (getPackEnum() == 110) {
				list.add(this.factory.create("brstthr", "ODU3E2", p, provLayer));
			} else {
				list.add(this.factory.create("brstthr", "ODU3", p, provLayer));
			}
		}

		// OTU-level entries use rate 249; the layer switches to "OTU/OCH" only for multi-layer
		// connections.
		if (isOdukOtujProvisioningRequired()) {
			if (p.isMultiLayer()) {
				provLayer = "OTU/OCH";
			}
			int otuk = 249;
			list.add(this.factory.create("TrailTraceActualTx", otuk, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", otuk, p, provLayer));

			// The plain monitor is used unless both ends are within the twelve listed packs, or
			// one side has a port on them while PSS64 interworking holds. For example, a port on
			// 129 on one side without PSS64 interworking keeps the plain monitor.
			if (!areBothEndpointOnPackType(351, 129, 352, 374, 353, 354, 355, 375, 391, 132, 133, 366)
					&& (!atleastOnePortInOneSide(351, 129, 352, 374, 353, 354, 355, 375, 391, 132, 133, 366)
							|| !IsInterworkingNE_PSS64())) {
				list.add(this.factory.create("TrailTraceMonitor", otuk, p, provLayer));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", otuk, "PSS32_D5X500", p, provLayer));
			}
			list.add(this.factory.create("CAonTIM", otuk, p, provLayer));
			// Pack 108 gets "OTU3_43STA", pack 110 gets "OTU4_LINE", and other packs get the
			// default key; ODU3e2 gets no fectype at all.
			if (!isOdu3e2) {
				switch (getPackEnum()) {
					case 108:
						list.add(this.factory.create("fectype", otuk, "OTU3_43STA", p, provLayer));
						break;
					case 110:
						list.add(this.factory.create("fectype", otuk, "OTU4_LINE", p, provLayer));
						break;
					default:
						list.add(this.factory.create("fectype", otuk, p, provLayer));
						break;
				}
			}
		}

		// The ASE entries use the fixed rate 240.
		list.add(this.factory.create("ASEControlMode", 240, p));
		list.add(this.factory.create("ASEHoldOffTimer", 240, p));

		return list;
	}

	@Override
	public List<NeTxParameter> populateODU4() {
		Provisionable p = getProvisionable();
		boolean isLogicalLink = p.isLOPC();
		List<NeTxParameter> list = populateCommon();
		String command = "";
		String provLayer = "";
		int totalNumOfTxListLLcount = 18;
		if (p.isMultiLayer()) {
			provLayer = "HO Infrastructure";
		}

		if (!isTTIModifiable()) {
			command = READONLY;
		}

		if (isServiceType_NotApplicable()) {

			// LOPC connections skip both payload entries; PSS64 interworking skips only
			// payloadType.
			if (!isLogicalLink) {
				list.add(this.factory.create("PayloadTypeMismatchResponse", p, provLayer));
				if (!IsInterworkingNE_PSS64()) {
					list.add(this.factory.create("payloadType", p, provLayer));
				}
			}
			// When GPF23277 applies, pack 116 gets "ODU4_43SCGE" and every other pack gets
			// "ODU4_OCS".
			if (isApplicable_GPF23277()) {
				switch (getPackEnum()) {
					case 116: {
						list.add(this.factory.create("signalType", "ODU4_43SCGE", p, provLayer));
						break;
					}
					default: {
						list.add(this.factory.create("signalType", "ODU4_OCS", p, provLayer));
						break;
					}
				}
			}
			// fectype needs both ends on 351, a non-LOPC connection, a non-null TP, and a card
			// name other than "D5X500Q" in any case.
			if (areBothEndpointOnPackType(351) && !isLogicalLink && getTP() != null
					&& !(getTP().getCardName().equalsIgnoreCase("D5X500Q"))) {
				list.add(this.factory.create("fectype", "ODU4_D5X500", p, provLayer));
			}

			// This OS-trace check passes "ODU4" to the predicate, while the monitor test below
			// uses the no-argument form.
			if (isValidOSTTIParamters("ODU4")) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
				list.add(this.factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
			}
			// CndResolution is offered for ports on 128, 126, 254, 102 or 135.
			if (atleastOnePortInOneSide(128, 126, 254, 102, 135)) {
				list.add(this.factory.create("CndResolution", p, provLayer));
			}
			if (!p.isCreateOperation()) {
				list.add(this.factory.create("spectrumWidth", "Default_readOnly", p));
			}

		}
		if (isServiceType_Undetermined()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
			} else if ((!NEResolver.isBBOX(p.getTP_A1())) && (!NEResolver.isBBOX(p.getTP_Z1()))) {
				list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
				list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
			}
			// ASON-routed non-LOPC connections get Encoding and waveShape with the "ODU4_ASON" key
			// and no rate.
			if (isAsonRouted() && !isLogicalLink) {
				list.add(this.factory.create("Encoding", "ODU4_ASON", p, provLayer));
				list.add(this.factory.create("waveShape", "ODU4_ASON", p, provLayer));
			}
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			// An endpoint id starting with "A1" gets the A-end ssd, and any other id the Z-end.
			if (this.endPointId.startsWith("A1")) {
				list.add(this.factory.create("AEndssd", handleCommand, p));
			} else {
				list.add(this.factory.create("ZEndssd", handleCommand, p));
			}
		}

		// Added on every non-create operation with the layer tag, independent of service type and
		// LOPC.
		if (!p.isCreateOperation()) {
			list.add(this.factory.create("spectrumWidth", "Default_readOnly", p, provLayer));
		}
		if (!isLogicalLink) {
			list.add(this.factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(this.factory.create("TrailTraceExpectedRx", command, p, provLayer));
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p, provLayer));
				list.add(this.factory.create("TrailTraceActualDestTx", command, p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", command, p, provLayer));
			}
			list.add(this.factory.create("TrailTraceEnablePoints", command, p, provLayer));
			list.add(this.factory.create("CAonTIM", command, p, provLayer));
			// Ports on 398, 400 or 404 switch the interval and period keys to "DSR_DMAT6_D6AD";
			// brstthr keeps "ODU4" either way.
			if (atleastOnePortInOneSide(398, 400, 404)) {
				list.add(this.factory.create("brstintvl", "DSR_DMAT6_D6AD", p, provLayer));
				list.add(this.factory.create("brstthr", "ODU4", p, provLayer));
				list.add(this.factory.create("brstperiod", "DSR_DMAT6_D6AD", p, provLayer));
			} else {
				list.add(this.factory.create("brstintvl", p, provLayer));
				list.add(this.factory.create("brstthr", "ODU4", p, provLayer));
				list.add(this.factory.create("brstperiod", p, provLayer));
			}
		}
		// Only the A-end TP's signal type is consulted, mapped through
		// Wdm_LayerRate.from_str(...).value(). A value of 232 with a port on any of the seven
		// listed packs picks OTU4x2. 251 or 231 with a port on 351 picks the half or half-x5
		// builder. Anything else falls to OTU4 at 234. The builders fill this list in place, so
		// their return values are not used.
		if (isOdukOtujProvisioningRequired()) {
			TPData tp = p.getTP_A1();
			int otuk = 234;
			if (atleastOnePortInOneSide(128, 352, 374, 353, 133, 351, 367) && null != tp.getSignalType()
					&& !"".equalsIgnoreCase(tp.getSignalType())
					&& Wdm_LayerRate.from_str(tp.getSignalType()).value() == 232) {
				otuk = 232;
				populateOTU4x2(list, otuk);
			} else if (atleastOnePortInOneSide(351) && StringUtils.isNotBlank(tp.getSignalType())
					&& Wdm_LayerRate.from_str(tp.getSignalType()).value() == 251) {
				otuk = 251;
				populateOTU4Half(list, otuk);
			} else if (atleastOnePortInOneSide(351) && StringUtils.isNotBlank(tp.getSignalType())
					&& Wdm_LayerRate.from_str(tp.getSignalType()).value() == 231) {
				otuk = 231;
				populateOTU4HalfX5(list, otuk);
			} else {
				populateOTU4(list, otuk, false);
			}
		} else if (areBothEndpointOnPackType(351) && !isLogicalLink) {
			populateOTU4(list, 234, false, true);
		}
		// The ASE entries use the fixed rate 236.
		list.add(this.factory.create("ASEControlMode", 236, p));
		list.add(this.factory.create("ASEHoldOffTimer", 236, p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateDSR() {
		log.debug("#############Entering populateDSR##################################");
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable p = getProvisionable();
		int circuitPackEnum = getPackEnum();
		// Wraps the transmission parameters so that the signal type and container can be read
		// below.
		TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());

		// The integer code is compared below against literal rate values; 9999 is the one that
		// selects the "flexclientrate" and FLEXRATE keys.
		int serviceRate = getProvisionable().getServicerate().value();

		String provLayer = "";
		if (p.isMultiLayer()) {
			// The DSR entries are tagged "DSR" only for multi-layer provisioning.
			provLayer = "DSR";
		}

		if (isServiceType_Undetermined()) {
			if (isApplicableGPF23261()) {
				list.add(this.factory.create("AEndTrailTraceExpectedRx", p, provLayer));
				list.add(this.factory.create("ZEndTrailTraceExpectedRx", p, provLayer));
				list.add(this.factory.create("TrailTraceExpectedRxMode", p, provLayer));
				list.add(this.factory.create("TrailTraceMonitor", "SectionTrace", p, provLayer));
				list.add(this.factory.create("CAonTIM", "SectionTrace", p, provLayer));
			}
			// For the ten listed rates, PSS32 interworking adds both actual-trace ends. PSS64
			// interworking adds the A end when that end is PSS32, and otherwise the Z end when
			// that one is.
			if (serviceRate == 73 || serviceRate == 74 || serviceRate == 75 || serviceRate == 78
					|| serviceRate == 76 || serviceRate == 79 || serviceRate == 77 || serviceRate == 80
					|| serviceRate == 81 || serviceRate == 85) {
				if (IsInterworkingNE_PSS32()) {
					list.add(this.factory.create("AEndTrailTraceActualTx", p, provLayer));
					list.add(this.factory.create("ZEndTrailTraceActualTx", p, provLayer));
				}
				if (IsInterworkingNE_PSS64()) {
					if (NEResolver.isPSS32(p.getTP_A1())) {
						list.add(this.factory.create("AEndTrailTraceActualTx", p, provLayer));
					} else if (NEResolver.isPSS32(p.getTP_Z1())) {
						list.add(this.factory.create("ZEndTrailTraceActualTx", p, provLayer));
					}
				}
			}

			// ProvisionedBitRate with the "DSR" key and fcMode are always offered for an
			// undetermined service type.
			list.add(this.factory.create("ProvisionedBitRate", "DSR", p, provLayer));
			if (isApplicableGPF23261_Mapping()) {
				list.add(this.factory.create("mappingmode", p, provLayer));
			}
			list.add(this.factory.create("fcMode", p, provLayer));
			if (isApplicableGPF23261SectionTrace()) {
				list.add(this.factory.create("sdthr", p, provLayer));
				list.add(this.factory.create("sfthr", p, provLayer));
			}
		}

		// SDH and SONET services get CSF and SSF for both ends, tagged with the layer.
		if (isServiceType_SDH() || isServiceType_SONET()) {
			list.add(this.factory.create("AEndCsf", p, provLayer));
			list.add(this.factory.create("ZEndCsf", p, provLayer));
			list.add(this.factory.create("AEndSsf", p, provLayer));
			list.add(this.factory.create("ZEndSsf", p, provLayer));
		}
		// ssd entries and, if supported, sdiRate are added for data services only during a deploy
		// request or a retrieve.
		if ((p.isDeployRequest() || p.isRtrvOperation()) && isServiceType_DATA()) {

			if (isSdi_Supported()) {
				log.debug("Adding new Txparam  sdiRate in flow of 1830PSS32");
				list.add(this.factory.create("sdiRate", p, provLayer));
			}

			list.add(this.factory.create("AEndssd", p, provLayer));
			list.add(this.factory.create("ZEndssd", p, provLayer));

		}

		// Data services with a port on 392 get ClientPortHoldoffTimer for four specific rate
		// codes.
		if (isServiceType_DATA() && atleastOnePortInOneSide(392)
				&& (serviceRate == 98 || serviceRate == 89 || serviceRate == 76 || serviceRate == 40)) {

			list.add(this.factory.create("ClientPortHoldoffTimer", p, provLayer));
		}

		if (isServiceType_Ethernet()) {

			// The negotiation entries take "ReadOnly" on a non-create operation of an implemented
			// or commissioned connection.
			String command = "";
			if (!p.isCreateOperation() && isImplementedOrCommissionedConn()) {
				command = "ReadOnly";
			}
			list.add(this.factory.create("AEndnegotn", command, p, provLayer));
			list.add(this.factory.create("ZEndnegotn", command, p, provLayer));
			String signalType = txp.getSignalType();
			// crcFraming is created from the layer string alone, without the provisionable.
			if (signalType != null && containsValue(signalType, "1GBE")) {
				list.add(this.factory.create("crcFraming", provLayer));
			}
			if (isApplicableGPF23262()) {
				list.add(this.factory.create("ErroredFrameDropMode", p, provLayer));

				// EncapsulationMode is offered for 10GBE signal types except rate 9999. On create
				// it is chosen by pack; on modify it is chosen by the container name, compared
				// ignoring case.
				if (containsValue(signalType, "10GBE") && serviceRate != 9999) {
					if (p.isCreateOperation()) {
						switch (circuitPackEnum) {
							case 107:
							case 118:
								list.add(this.factory.create("EncapsulationMode", "DSR_11QPA", p, provLayer));
								break;
							case 368:
								list.add(this.factory.create("EncapsulationMode", "ODU2_MODIFY4", p));
								break;
							default:
								list.add(this.factory.create("EncapsulationMode", p, provLayer));
								break;
						}
					} else if (txp.getContainer() != null && txp.getContainer().equalsIgnoreCase("ODU2")) {
						// For an "ODU2" container the first match among the pack tests wins. A
						// port on 392 there yields ClientPortHoldoffTimer instead of any
						// EncapsulationMode.
						if (areBothEndpointOnPackType(359, 360, 132)) {
							list.add(this.factory.create("EncapsulationMode", "ODU2_12P120", p, provLayer));
						} else if (areBothEndpointOnPackType(129)) {
							list.add(this.factory.create("EncapsulationMode", "ODU2_MODIFY2", p, provLayer));
						} else if (atleastOnePortInOneSide(392)) {
							list.add(this.factory.create("ClientPortHoldoffTimer", "ODU2_16P200", p, provLayer));
						} else if (areBothEndpointOnPackType(107, 118)) {
							list.add(this.factory.create("EncapsulationMode", "ODU2_MODIFY3", p, provLayer));
						} else if (areBothEndpointOnPackType(354, 362, 361, 368)) {
							list.add(this.factory.create("EncapsulationMode", "ODU2_MODIFY4", p, provLayer));
						} else {
							list.add(this.factory.create("EncapsulationMode", "ODU2_DEFAULT", p, provLayer));
						}
					} else if (txp.getContainer() != null && txp.getContainer().equalsIgnoreCase("ODU2e")) {
						list.add(this.factory.create("EncapsulationMode", "ODU2E_MODIFY", p, provLayer));
						if (atleastOnePortInOneSide(392)) {
							list.add(this.factory.create("ClientPortHoldoffTimer", "ODU2E_16P200", p, provLayer));
						}
					} else if (txp.getContainer() == null) {
						if (areBothEndpointOnPackType(107, 118)) {
							list.add(this.factory.create("EncapsulationMode", "DSR_11QPA", p, provLayer));
						} else {
							list.add(this.factory.create("EncapsulationMode", p, provLayer));
						}
					} else {
						list.add(this.factory.create("EncapsulationMode", p, provLayer));
					}
				}
				// Burst entries with the "DSR" key are offered for nine specific pack enums when
				// GPF23262 applies.
				if (getPackEnum() == 110 || getPackEnum() == 120 || getPackEnum() == 251 || getPackEnum() == 256
						|| getPackEnum() == 125 || getPackEnum() == 128 || getPackEnum() == 134
						|| getPackEnum() == 131 || getPackEnum() == 255) {
					list.add(this.factory.create("brstintvl", p, provLayer));
					list.add(this.factory.create("brstthr", "DSR", p, provLayer));
				}
			}

			// The full VLAN and traffic-profile set is offered when GPF23266_11DPE12E applies, and
			// the classification entries depend on client versus line port. A port that is neither
			// gets no classification entries. Otherwise Y-cable or GPF23260 gets the five simpler
			// entries.
			if (isApplicableGPF23266_11DPE12E()) {

				list.add(this.factory.create("ingressVlanID", p, provLayer));
				list.add(this.factory.create("egressVlanID", p, provLayer));
				list.add(this.factory.create("ingressSVlanID", p, provLayer));
				list.add(this.factory.create("egressSVlanID", p, provLayer));
				list.add(this.factory.create("azEIR", p, provLayer));
				list.add(this.factory.create("zaEIR", p, provLayer));
				list.add(this.factory.create("azCIR", p, provLayer));
				list.add(this.factory.create("zaCIR", p, provLayer));
				list.add(this.factory.create("azEBS", p, provLayer));
				list.add(this.factory.create("zaEBS", p, provLayer));
				list.add(this.factory.create("azCBS", p, provLayer));
				list.add(this.factory.create("zaCBS", p, provLayer));

				if (isClientPort()) {
					list.add(this.factory.create("classificationModeIngress", p, provLayer));
					list.add(this.factory.create("classificationModeEgress", p, provLayer));
				} else if (isLinePort()) {
					list.add(this.factory.create("classificationModeIngressLine", p, provLayer));
					list.add(this.factory.create("classificationModeEgressLine", p, provLayer));
				}
			} else if (isYCable() || isApplicableGPF23260()) {
				list.add(this.factory.create("vlanID", p));
				list.add(this.factory.create("EIR", p));
				list.add(this.factory.create("CIR", p));
				list.add(this.factory.create("EBS", p));
				list.add(this.factory.create("CBS", p));
			}

			if (isApplicableDSR()) {
				if (isClientPort()) {
					// For these client packs the CSF delay key follows the rate: 4, 121 and 129
					// each have a key. Other rates add nothing here.
					if (atleastOnePortInOneSide(389, 394, 393, 398, 400, 403, 404)) {
						if (serviceRate == 4) {
							list.add(this.factory.create("CsfDelayTimer", "DSR_100GBE", p));
						} else if (serviceRate == 121) {
							list.add(this.factory.create("CsfDelayTimer", "DSR_400GBE", p));
						} else if (serviceRate == 129) {
							list.add(this.factory.create("CsfDelayTimer", "DSR_800GBE", p));
						}
					}
					if (atleastOnePortInOneSide(392, 397)) {
						String signal = getProvisionable().getSignalType();
						log.debug("CSF-10G before allowing signal is :{}", signal);
						// fall back to the stored connection parameter when no explicit signal type is set
						if ("Default".equalsIgnoreCase(signal) || signal == null) {
							// Looks up the stored connection parameter through the Spring bean
							// "genericOtnNcUtil". Any exception is logged and the signal keeps its
							// earlier value, so only rate 2 can then enable the "DSR_10GBE" timer.
							try {
								GenericOtnNcUtil genericOtnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper
										.getBean("genericOtnNcUtil");
								signal = genericOtnNcUtil.getConnectionParameterValue(
										getProvisionable().intConnectionid(), "signalType");
							} catch (Exception e) {
								log.error("Unable to read SignalType:{}", e.getMessage(), e);
							}
							log.debug("CSF-10G signal retrieved from Databse:{}", signal);

						}
						if (serviceRate == 2 || "10GbE".equalsIgnoreCase(signal)) {
							log.debug("CSF-10G Allowing CSF now ");
							list.add(this.factory.create("CsfDelayTimer", "DSR_10GBE", p));
						} else if (serviceRate == 9999) {
							list.add(this.factory.create("CsfDelayTimer", "flexclientrate", p));
						}
					}
					// Pack 129 at rate 2 gets the CSF and SSF hold-offs plus the "12P120_RANGE"
					// port hold-off timer.
					if (atleastOnePortInOneSide(129) && serviceRate == 2) {
						list.add(this.factory.create("CSFHoldOff", "DSR_10GBE", p));
						list.add(this.factory.create("SSFHoldOff", "DSR_10GBE", p));
						list.add(this.factory.create("ClientPortHoldoffTimer", "12P120_RANGE", p));
					}
				}
				// These line-side timers are not limited to client ports. Ports on 391 or 385 take
				// precedence over ports on 362 or 354.
				if (atleastOnePortInOneSide(391, 385)) {
					if (serviceRate == 4) {
						list.add(this.factory.create("CsfDelayTimer", "DSR_100GBE", p));
					} else if (serviceRate == 121) {
						list.add(this.factory.create("CsfDelayTimer", "DSR_400GBE", p));
					} else if (serviceRate == 9999) {
						list.add(this.factory.create("CsfDelayTimer", "flexclientrate", p));
					}
				} else if (atleastOnePortInOneSide(362, 354)) {
					if (serviceRate == 2) {
						list.add(this.factory.create("CsfDelayTimer", "DSR_10GBE", p));
					} else if (serviceRate == 9999) {
						list.add(this.factory.create("CsfDelayTimer", "flexclientrate", p));
					}
				}

				list.add(this.factory.create("fecBypass", p));

				// A FEC type entry needs either a port on the six listed packs or card capability
				// for "AEndFecType", and the rate must pass isClientFECTypeValid. The endpoint id
				// then picks the A or Z entry.
				if ((atleastOnePortInOneSide(359, 360, 367, 392, 401, 402)
						|| hasTxParameterSupportInCardCapability("AEndFecType", "DSR"))
						&& isClientFECTypeValid(serviceRate)) {
					if (this.endPointId.startsWith("A1")) {
						list.add(this.factory.create("AEndFecType", "DSR_100GBE", p));
					} else {
						list.add(this.factory.create("ZEndFecType", "DSR_100GBE", p));
					}
				}
			}

			if (serviceRate == 9999) {
				switch (getPackEnum()) {
					case 375:
					case 385:
					case 388:
					case 391:
					case 392:
					case 401:
					case 402:
						if (this.endPointId.startsWith("A1")) {
							list.add(this.factory.create("AEndFecType", "DSR_100GBE", p));
						} else {
							list.add(this.factory.create("ZEndFecType", "DSR_100GBE", p));
						}
						break;
					default:
						break;
				}
			}
			// The SSF delay consequent-action entry is offered for seven specific rate codes, on
			// the A or Z end per endpoint id.
			if (serviceRate == 4
					|| serviceRate == 2
					|| serviceRate == 9999
					|| serviceRate == 121
					|| serviceRate == 1
					|| serviceRate == 129
					|| serviceRate == 123) {
				if (this.endPointId.startsWith("A1")) {
					list.add(this.factory.create("AEndSsfdelayca", p));
				} else {
					list.add(this.factory.create("ZEndSsfdelayca", p));
				}
			}
		}

		log.debug("kini : adding netxparam to list : {}", list);
		// When GPF23266_11DPE12E applies, signalType is fixed to "ODU0_11DPM8". Rate 9999 picks
		// the key from the first matching port group, and no group means no signalType. Any other
		// rate gets the default key.
		if (isApplicableGPF23266_11DPE12E()) {
			list.add(this.factory.create("signalType", "ODU0_11DPM8", p));
		} else {

			if (serviceRate == 9999) {
				if (atleastOnePortInOneSide(369)) {
					list.add(this.factory.create("signalType", "FLEXRATE_10G", p));
				} else if (atleastOnePortInOneSide(373, 361, 362, 354, 368, 132)) {
					list.add(this.factory.create("signalType", "FLEXRATE_10G", p));
					list.add(this.factory.create("bandwidth", p));
				} else if (atleastOnePortInOneSide(372, 385, 355, 375, 388, 391)) {
					list.add(this.factory.create("signalType", "FLEXRATE_100G", p));
					list.add(this.factory.create("bandwidth", p));
				} else if (atleastOnePortInOneSide(357)) {
					list.add(this.factory.create("signalType", "FLEXRATE_100G", p));
				} else if (atleastOnePortInOneSide(401, 402)) {
					list.add(this.factory.create("signalType", "FC_10G_100G", p));
					list.add(this.factory.create("bandwidth", p));
				} else if (atleastOnePortInOneSide(392, 360, 359)) {
					list.add(this.factory.create("signalType", "FLEXRATE_10G_100G", p));
					list.add(this.factory.create("bandwidth", p));
				}
			} else {
				list.add(this.factory.create("signalType", p));
			}

		}

		// Pack 119 gets no laser-state entries. For other packs, an OPSB-protected connection with
		// any BBOX end gets both ends; otherwise the usual BBOX rule applies.
		switch (getPackEnum()) {
			case 119:
				break;

			default:
				String handleCommand = "";
				if (p.isOPSBProtected()) {
					handleCommand = "OPSB";
				}
				if (p.isOPSBProtected() && (NEResolver.isBBOX(p.getTP_A1()) || NEResolver.isBBOX(p.getTP_Z1()))) {
					list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
					list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
				} else {
					if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
						list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
					} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
						list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
					} else if ((!NEResolver.isBBOX(p.getTP_A1())) && (!NEResolver.isBBOX(p.getTP_Z1()))) {
						list.add(this.factory.create("AEndLaserState", handleCommand, p, provLayer));
						list.add(this.factory.create("ZEndLaserState", handleCommand, p, provLayer));
					}
				}
				break;
		}

		// timeSlotL1 needs one of three interworking NEs plus GPF23276.
		if ((IsInterworkingNE_PSS32() || IsInterworkingNE_BBOX() || isInterworkingNE_PSS4())
				&& isApplicableGPF23276()) {
			list.add(this.factory.create("timeSlotL1", p));
		}
		// For a port on 392, ssfDelayTimer is skipped only when ssfDelayTime16P200UnsupportedRates
		// also holds.
		if (isApplicableGPF23292() && (!atleastOnePortInOneSide(392) || !ssfDelayTime16P200UnsupportedRates())) {
			TPData tp1 = p.getTP_A1();
			String tp1CardName = tp1.getCardName();
			TPData tp2 = p.getTP_Z1();
			String tp2CardName = tp2.getCardName();
			// Both ends within 351, 359 and 360 give "D5X500_BOTH_RANGE". Otherwise, with both
			// card names present, a "D5X500Q" card on either end or a port on 359 or 360 gives
			// "D5X500_RANGE". A null card name falls through to the default key even with such a
			// port.
			if (areBothEndpointOnPackType(351, 359, 360)) {
				list.add(this.factory.create("ssfDelayTimer", "D5X500_BOTH_RANGE", p));
			} else if ((tp1CardName != null && tp2CardName != null)
					&& ((tp1CardName.equalsIgnoreCase("D5X500Q") || tp2CardName.equalsIgnoreCase("D5X500Q"))
							|| atleastOnePortInOneSide(359, 360))) {
				list.add(this.factory.create("ssfDelayTimer", "D5X500_RANGE", p));
			} else {
				list.add(this.factory.create("ssfDelayTimer", p));
			}
		}

		// ClientPortHoldoffTimer is offered when GPF23272_FOS applies and a port is on 392.
		if (isApplicableGPF23272_FOS() && atleastOnePortInOneSide(392)) {
			list.add(this.factory.create("ClientPortHoldoffTimer", p));
		}

		// The GFP hold-off entries need GPF23272_GFP and a port on 129.
		if (isApplicableGPF23272_GFP() && atleastOnePortInOneSide(129)) {
			list.add(this.factory.create("CSFHoldOff", p));
			list.add(this.factory.create("SSFHoldOff", p));
			list.add(this.factory.create("ClientPortHoldoffTimer", "12P120_RANGE", p));
		}

		// container is offered on any non-create operation, and also on create when Y-cable,
		// GPF22276 or ODUk/OTUj provisioning holds. For FC800, pack 130 gets the "hidden" key and
		// nine packs get "CONTAINER_ODU2".
		if (isYCable() || isApplicableGPF22276() || isOdukOtujProvisioningRequired() || !p.isCreateOperation()) {
			if (isApplicableGPF22276_pack()) {
				list.add(this.factory.create("container", "CONTAINER_11DPM12", p));
			} else if (isApplicableGPF22276_FC800()) {
				switch (getPackEnum()) {
					case 107:
					case 110:
					case 115:
					case 118:
					case 120:
					case 125:
					case 131:
					case 134:
					case 255: {
						list.add(this.factory.create("container", "CONTAINER_ODU2", p));
						break;
					}
					case 130: {
						list.add(this.factory.create("container", "hidden", p));
						break;
					}
					default: {
						list.add(this.factory.create("container", p));
						break;
					}
				}
			} else {
				list.add(this.factory.create("container", p));
			}
		}
		// inopsb is offered for the A or Z end by endpoint id, with the "OPSB" key when protected.
		if (isApplicableGPF23289() || isApplicable_Inopsb_Phn() || isServiceType_SDH() || isServiceType_SONET()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (this.endPointId.startsWith("A1")) {
				list.add(this.factory.create("AEndinopsb", handleCommand, p));
			} else {
				list.add(this.factory.create("ZEndinopsb", handleCommand, p));
			}
		}

		// The service rate's transmission-parameter text is used below as the brstthr variant key.
		String serviceRateStr = p.getServicerate().toTransmissionParameterValue();

		// Ports on 398, 400 or 404 always get the three burst entries. Otherwise brstintvl and
		// brstthr need GFP22282 and a rate other than 9999, and brstperiod needs one of five rate
		// codes.
		if (atleastOnePortInOneSide(398, 400, 404)) {
			list.add(this.factory.create("brstintvl", "DSR_DMAT6_D6AD", p, provLayer));
			list.add(this.factory.create("brstthr", serviceRateStr, p));
			list.add(this.factory.create("brstperiod", "DSR_DMAT6_D6AD", p, provLayer));
		} else {
			if (isApplicableGFP22282() && serviceRate != 9999) {
				list.add(this.factory.create("brstintvl", p));
				list.add(this.factory.create("brstthr", serviceRateStr, p));
			}
			if (serviceRate == 129
					|| serviceRate == 121
					|| serviceRate == 4
					|| serviceRate == 2
					|| serviceRate == 1) {
				list.add(this.factory.create("brstperiod", p));
			}
		}
		// CSF and SSF are offered for one end only, chosen by endpoint id, with the "OPSB" key
		// when protected.
		if (isApplicableGPF23262_CSF_SSF() || isServiceType_SDH() || isServiceType_SONET()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (this.endPointId.startsWith("A1")) {
				list.add(this.factory.create("AEndCsf", handleCommand, p));
				list.add(this.factory.create("AEndSsf", handleCommand, p));
			} else {
				list.add(this.factory.create("ZEndCsf", handleCommand, p));
				list.add(this.factory.create("ZEndSsf", handleCommand, p));
			}
		}

		// OPSB protection with a BBOX end gives both ssd ends; otherwise only the end named by the
		// endpoint id gets one.
		if (isApplicableGPF23294()) {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (p.isOPSBProtected() && (NEResolver.isBBOX(p.getTP_A1()) || NEResolver.isBBOX(p.getTP_Z1()))) {
				list.add(this.factory.create("AEndssd", handleCommand, p));
				list.add(this.factory.create("ZEndssd", handleCommand, p));
			} else {
				if (this.endPointId.startsWith("A1")) {
					list.add(this.factory.create("AEndssd", handleCommand, p));
				} else {
					list.add(this.factory.create("ZEndssd", handleCommand, p));
				}
			}
		}

		// Multi-layer connections get the fixed infrastructure sets and then OTU entries by line
		// rate. A line rate other than the four listed adds no OTU entries, and a missing line
		// rate defaults to OTU4 at 234.
		if (p.isMultiLayer()) {
			list = addInfrastructure(list);

			if (p.containsLineRate()) {
				Wdm_SignalType rate = p.getLineRate();
				if (rate == Wdm_SignalType.Wdm_SignalType_OTU4Half) {
					populateOTU4Half(list, rate.value());
				} else if (rate == Wdm_SignalType.Wdm_SignalType_OTU4Halfx5) {
					populateOTU4HalfX5(list, rate.value());
				} else if (rate == Wdm_SignalType.Wdm_SignalType_OTU4x2) {
					populateOTU4x2(list, rate.value());
				} else if (rate == Wdm_SignalType.Wdm_SignalType_OTU4) {
					populateOTU4(list, 234, false);
				}
			} else {
				populateOTU4(list, 234, false);
			}

		} else if (isOdukOtujProvisioningRequired()) {

			// The ODU rate defaults to 250 and is replaced by a positive container rate from
			// getContainerRate.
			int oduk = 250;
			int lr_container = getContainerRate();
			if (lr_container > 0) {
				oduk = lr_container;
			}
			// These ODU-level entries carry oduk and no layer tag.
			list.add(this.factory.create("TrailTraceActualTx", oduk, p));
			list.add(this.factory.create("TrailTraceExpectedRx", oduk, p));
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("TrailTraceMonitor", oduk, "PSS32_D5X500", p));
				list.add(this.factory.create("TrailTraceEnablePoints", oduk, p));
				list.add(this.factory.create("TrailTraceActualDestTx", oduk, p));
				list.add(this.factory.create("TrailTraceExpectedDestRx", oduk, p));
			} else {
				list.add(this.factory.create("TrailTraceMonitor", oduk, p));
				list.add(this.factory.create("TrailTraceEnablePoints", oduk, p));
			}
			list.add(this.factory.create("CAonTIM", oduk, p));
			list.add(this.factory.create("PayloadTypeMismatchResponse", oduk, p));
			// payloadType is left out only when both ends are on 351 and the five-pack test fails.
			if (areBothEndpointOnPackType(354, 355, 375, 391, 129)
					|| !areBothEndpointOnPackType(351)) {
				list.add(this.factory.create("payloadType", oduk, p));
			}
			if (isValidOSTTIParamters()) {
				list.add(this.factory.create("AZTrailTraceActualOsTx", oduk, p));
				list.add(this.factory.create("ZATrailTraceActualOsTx", oduk, p));
			}

			// The brstthr key is derived from the ODU rate through
			// Wdm_LayerRate.from_int(oduk).toInternalLayerRate().
			if (atleastOnePortInOneSide(398, 400, 404)) {
				list.add(this.factory.create("brstintvl", oduk, "DSR_DMAT6_D6AD", p));
				list.add(this.factory.create("brstthr", oduk,
						Wdm_LayerRate.from_int(oduk).toInternalLayerRate(), p));
				list.add(this.factory.create("brstperiod", oduk, "DSR_DMAT6_D6AD", p, provLayer));
			} else {
				if (isApplicableGFP22282()) {
					list.add(this.factory.create("brstintvl", oduk, p));
					list.add(this.factory.create("brstthr", oduk,
							Wdm_LayerRate.from_int(oduk).toInternalLayerRate(), p));
				}
				if (serviceRate == 129
						|| serviceRate == 121
						|| serviceRate == 4
						|| serviceRate == 2
						|| serviceRate == 1
						|| serviceRate == 9999) {
					list.add(this.factory.create("brstperiod", oduk, p));
				}
			}

			// Pack 119 gets no laser state. Unprotected connections follow the BBOX rule, and
			// OPSB-protected ones always get both ends.
			switch (getPackEnum()) {
				case 119:

					break;

				default:
					if (!p.isOPSBProtected()) {
						if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
							list.add(this.factory.create("ZEndLaserState", oduk, p));
						} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
							list.add(this.factory.create("AEndLaserState", oduk, p));
						} else if ((!NEResolver.isBBOX(p.getTP_A1())) && (!NEResolver.isBBOX(p.getTP_Z1()))) {
							list.add(this.factory.create("AEndLaserState", oduk, p));
							list.add(this.factory.create("ZEndLaserState", oduk, p));
						}
					} else {
						list.add(this.factory.create("AEndLaserState", oduk, p));
						list.add(this.factory.create("ZEndLaserState", oduk, p));
					}
					break;
			}

			// Both ends on 351 get a one-step OTU4 set at 234. It skips the regen, encoding and
			// cdPreComp entries, and with a positive rate it adds no fectype for pack 351.
			if (areBothEndpointOnPackType(351)) {
				this.populateOTU4(list, 234, true);
			}

			if (isAppliacableGPF22291()) {
				list.add(this.factory.create("AEndcsftype", p));
				list.add(this.factory.create("ZEndcsftype", p));
			}

			// When the OTU4 builder skips fectype for pack 351, this "ODU4_D5X500" entry is the
			// one fectype for both-351 connections on this path.
			if (areBothEndpointOnPackType(351)) {
				list.add(this.factory.create("fectype", "ODU4_D5X500", p));
			}
		}

		return list;
	}

	/**
	 * Appends two fixed sets to the caller's list and returns it: 15 entries tagged "LO
	 * Infrastructure" at rate 245, then 16 tagged "HO Infrastructure" at rate 236. populateDSR
	 * calls it for multi-layer connections before the OTU entries.
	 */
	public List<NeTxParameter> addInfrastructure(List<NeTxParameter> list) {
		Provisionable p = getProvisionable();
		getPackEnum();

		int oduj = 245;
		String layer = "LO Infrastructure";
		list.add(this.factory.create("TrailTraceActualTx", oduj, p, layer));
		list.add(this.factory.create("TrailTraceExpectedRx", oduj, p, layer));
		list.add(this.factory.create("TrailTraceActualDestTx", oduj, p, layer));
		list.add(this.factory.create("TrailTraceExpectedDestRx", oduj, p, layer));
		list.add(this.factory.create("AZTrailTraceActualOsTx", oduj, p, layer));
		list.add(this.factory.create("ZATrailTraceActualOsTx", oduj, p, layer));
		list.add(this.factory.create("ProvisionedBitRate", oduj, p, layer));
		list.add(this.factory.create("apsEnable", oduj, p, layer));
		list.add(this.factory.create("payloadType", oduj, p, layer));
		list.add(this.factory.create("AEndLaserState", oduj, p, layer));
		list.add(this.factory.create("ZEndLaserState", oduj, p, layer));
		list.add(this.factory.create("PayloadTypeMismatchResponse", oduj, p, layer));
		list.add(this.factory.create("brstintvl", oduj, p, layer));
		list.add(this.factory.create("brstthr", oduj, p, layer));
		list.add(this.factory.create("TrailTraceEnablePoints", oduj, p, layer));

		int oduk = 236;
		layer = "HO Infrastructure";
		list.add(this.factory.create("TrailTraceActualTx", oduk, p, layer));
		list.add(this.factory.create("TrailTraceExpectedRx", oduk, p, layer));
		list.add(this.factory.create("TrailTraceActualDestTx", oduk, p, layer));
		list.add(this.factory.create("TrailTraceExpectedDestRx", oduk, p, layer));
		list.add(this.factory.create("AZTrailTraceActualOsTx", oduk, p, layer));
		list.add(this.factory.create("ZATrailTraceActualOsTx", oduk, p, layer));
		list.add(this.factory.create("CAonTIM", oduk, p, layer));
		list.add(this.factory.create("TrailTraceMonitor", oduk, p, layer));
		list.add(this.factory.create("TrailTraceEnablePoints", oduk, p, layer));
		list.add(this.factory.create("apsEnable", oduk, p, layer));
		list.add(this.factory.create("odu3Interworking", oduk, p, layer));
		list.add(this.factory.create("odu0Interworking", oduk, p, layer));
		list.add(this.factory.create("mappingmode", oduk, p, layer));
		list.add(this.factory.create("EncapsulationMode", oduk, p, layer));
		list.add(this.factory.create("payloadType", oduk, p, layer));
		list.add(this.factory.create("PayloadTypeMismatchResponse", oduk, p, layer));
		return list;
	}

	@Override
	public List<NeTxParameter> populateDSRGBE() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = new ArrayList<>();
		// Only Ethernet services get entries; any other service type returns an empty list.
		if (isServiceType_Ethernet()) {
			list.add(this.factory.create("AEndnegotn", p));
			list.add(this.factory.create("ZEndnegotn", p));
			list.add(this.factory.create("signalType", p));
			list.add(this.factory.create("fectype", p));
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateRegenSection() {
		// Returns the five section trace entries for any connection, without the timeslot entries.
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable p = getProvisionable();
		list.add(this.factory.create("TrailTraceActualTx", p));
		list.add(this.factory.create("TrailTraceExpectedRx", p));
		list.add(this.factory.create("TrailTraceMonitor", p));
		list.add(this.factory.create("CAonTIM", p));
		list.add(this.factory.create("TrailTraceExpectedRxMode", p));
		return list;
	}

	@Override
	public String getPortDetails(TPData tp) {
		// Returns the TP's oprMode when the TP is a TPDetailedData with a non-empty value other
		// than "N/A". A plain TPData, a null mode or "N/A" all give "".
		String subLayer = "";
		if ((tp instanceof TPDetailedData)) {
			TPDetailedData tpx = (TPDetailedData) tp;
			if ((tpx.oprMode != null) && tpx.oprMode.length() > 0 && !tpx.oprMode.equals("N/A")) {
				subLayer = tpx.oprMode;
			}
		}
		return subLayer;
	}

	@Override
	public List<NeTxParameter> postParameterProcessing(List<NeTxParameter> list) {

		// A null list becomes a new empty list instead of failing.
		if (list == null) {
			return new ArrayList<>();
		}
		Provisionable p = getProvisionable();
		// The LOPC pruning runs first, and the broadcast pruning below receives its output.
		if (p.isLOPC()) {
			list = OMSSW80474_ttiDisableForModifyLOPC(list);
		}

		// ZA trace pruning applies to simple-shape connections that are broadcast ("true", any
		// case) or of XHR type "CD_UNI".
		if (("true".equalsIgnoreCase(p.getBroadcast()) || "CD_UNI".equalsIgnoreCase(p.getXhrConnectionType()))
				&& (p.getConnectionshape() == Wdm_ConnectionShape.CS_SIMPLE)) {
			list = zattiDisableForBroadcastConnections(list);
		}

		return list;
	}

	/**
	 * Will populate all the common Txparameters for OTSIGServer and
	 * OTSIGTransmission
	 *
	 * @param factory
	 *            NeTxParameterFactoryinstance
	 * @param p
	 *            Provisionable
	 * @return the populated transmission parameters
	 */
	public List<NeTxParameter> commonOTSIGTrail(NeTxParameterFactory factory, Provisionable p) {
		String command = "";
		// Retrieve operations use rate 0 and all others use 100; the ASE entries below get an
		// empty command.
		int rate = (p.isRtrvOperation()) ? 0 : 100;
		List<NeTxParameter> list = new ArrayList<>();

		list.add(factory.create("cdPreComp", rate, "OTSIG", p));
		list.add(factory.create("cdComp", rate, p));
		list.add(factory.create("ProfileId", p));
		// otustruct is shown only outside create.
		if (!p.isCreateOperation()) {
			list.add(factory.create("otustruct", p));
		}
		list.add(factory.create("linkspan", p));
		// Unlike the OTU4 builders, the frequency range here is looked up for every pack, with
		// "ALL_PSI_2T" when it is null.
		if (p.isModifyParam() && p.getintassociatednprtlid() > 0) {
			String range = getFrequencyRange();
			list.add(factory.create("Frequency", (range != null) ? range : "ALL_PSI_2T", p));
		}
		if (p.isModifyParam() && (p.getintassociatednprtlid() > 0 && "1.25Ghz".equalsIgnoreCase(p.getgridType()))) {
			list.add(factory.create("offSetFrequency", p));
		}
		list.add(factory.create("ASEControlMode", rate, command, p));
		list.add(factory.create("ASEHoldOffTimer", rate, command, p));

		return list;
	}

	/**
	 * Builds the OTSIG tunnel list while writing intermediate results onto the provisionable.
	 * Carrier counts go into the storage map and candidate profile ids into setProfileIds,
	 * narrowed by payload rate and custom-profile validity. The payload types for the chosen
	 * profile go into setPayloadtype1. Each value is stored before the entry that follows it is
	 * created.
	 */
	public List<NeTxParameter> commonOTSIGTunnel(NeTxParameterFactory factory, Provisionable p) {
		String command = "";
		String noOfCarriers = "";
		String profileIds = "";
		String profileIds1 = "";
		List<Short> noOfCarrierList = null;
		int rate = 100;
		List<NeTxParameter> list = new ArrayList<>();
		command = "OTSIG";
		if (p.isModifyParam() || p.isModifyRoute()) {
			command = command + "::readonly";
		}
		// Whatever the operation, command holds "OTSIG_Tunnel" from here until the read-only
		// suffix is appended further down.
		command = "OTSIG_Tunnel";
		noOfCarrierList = getNumberOfCarriers();

		// Joined with a trailing comma; carriers [1, 2] give "1,2,". An empty or null list stores
		// "".
		if (CollectionUtils.isNotEmpty(noOfCarrierList)) {
			for (Short noOfCarrier : noOfCarrierList) {
				noOfCarriers = noOfCarriers.concat(noOfCarrier.toString()) + ",";
			}
		}
		p.getStorageMap().put("noOfCarrier", noOfCarriers);
		NeTxParameter noofCarrierTxParam = factory.create("noOfCarrier", rate, command, p);
		list.add(noofCarrierTxParam);
		// This valid value drives the profile lookup. A blank value yields an empty profile list.
		String noofCarrierValue = noofCarrierTxParam.getValidValue();

		// A failure to load profile details is logged and the build continues.
		try {
			updateProvisionableForProfileDetails();
		} catch (Exception ee) {
			log.error("profile id is empty", ee);
		}
		List<Integer> profileIdList = StringUtils.isNotBlank(noofCarrierValue) ? getSupportedProfilesByNumberOfCarriers(Arrays.asList(Short.valueOf(noofCarrierValue))) : new ArrayList<>();

		log.debug("returned {}", profileIdList);
		log.debug("profile = {}", p.getLineModeProfile());
		// ASON-routed connections with more than one carrier keep the carrier-based list; others
		// use the preferred GMRE ids. The list is replaced only when the chosen result is
		// non-empty.
		if (isAsonRouted()) {
			log.debug("asonrouted retrieve getPreferredGmreProfileIds");
			List<Integer> asonlist = null;
			if (StringUtils.isNotBlank(noofCarrierValue) && Short.parseShort(noofCarrierValue) > 1) {
				asonlist = profileIdList;
			} else {
				asonlist = getPreferredGmreProfileIds();
			}
			if (asonlist != null && !asonlist.isEmpty()) {
				profileIdList = asonlist;
			}
			log.debug("returned {}", asonlist);
		}

		// Joined with a trailing comma, e.g. ids 3 and 7 give "3,7,".
		for (Integer profileId : profileIdList) {
			profileIds = profileIds.concat(profileId.toString()) + ",";
		}
		p.setProfileIds(profileIds);

		String payloadrate_current = "";

		TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		payloadrate_current = txp.getpayloadRateSel();

		// narrow the offered profile ids by the selected payload rate
		if (payloadrate_current != null && StringUtils.isNotBlank(payloadrate_current)) {
			log.debug("in payload rate filtering");
			List<LineModeProfileData> linemodeprofiledetails = new ArrayList<>();
			String aendtpid = String.valueOf(p.getTP_A1().getTpId());
			String zendtpid = String.valueOf(p.getTP_Z1().getTpId());
			// The filter carries the current profile ids and both TP ids. dualCarrierCEPflag is
			// set when the carrier list contains 2.
			ConnFilterParams filter = new ConnFilterParams();
			filter.setProfileids(profileIds);
			filter.set("aendtpid", aendtpid);
			filter.set("zendtpid", zendtpid);
			log.debug("noOfCarrierList: {}", noOfCarrierList);
			if (noOfCarrierList != null && noOfCarrierList.contains((short) 2)) {
				filter.set("dualCarrierCEPflag", "true");
			}
			log.debug("profileids {}", profileIds);
			log.debug("aendtpid {}", aendtpid);
			log.debug("zendtpid {}", zendtpid);
			linemodeprofiledetails = getProfilesDetailsFromDB(filter);
			log.debug(" linemodeprofiledetails size is {}", linemodeprofiledetails.size());
			log.debug(" linemodeprofiledetails is {}", linemodeprofiledetails);
			List<String> payloadrateList = getSupportedpayloadRatebyProfileid(linemodeprofiledetails);
			log.debug("payloadrateList is {}", payloadrateList);
			// The supported payload rates are stored before payloadRateSel is created; its valid
			// value then narrows the profile ids.
			p.getAdditionalStorageMap().put("payloadrateselection", payloadrateList);
			NeTxParameter payloadRateTxParam = factory.create("payloadRateSel", rate, command, p);
			list.add(payloadRateTxParam);
			String selectedPayloadRate = payloadRateTxParam.getValidValue();
			log.debug("selected payloadrate  is {}", selectedPayloadRate);
			List<String> profileidList1 = getSupportedProfileidsbyPayloadrate(selectedPayloadRate, linemodeprofiledetails);
			log.debug("final supportedProfileids {}", profileidList1);
			List<Integer> validCustomProfiles = new ArrayList<Integer>();
			long aEndNeid = p.getTP_A1().getNeId();
			long zEndNeid = p.getTP_Z1().getNeId();
			List<Long> neidList = List.of(aEndNeid, zEndNeid);
			log.debug("neidList:{}", neidList);
			// The bean lookup needs both NEs to pass isValidNes. If they do not, or the call
			// throws, validCustomProfiles stays empty.
			try {
				CustomProfileUtil customProfileUtil = (CustomProfileUtil) OTNSpringWrapper.getBean("customProfileUtil");
				boolean validNes = customProfileUtil.isValidNes(neidList);
				log.debug("validNes:{}", validNes);
				if (validNes) {
					validCustomProfiles = customProfileUtil.getValidCustomProfiles(neidList);
					log.debug("validCustomProfiles list: {}", validCustomProfiles);
				}
			} catch (Exception e) {
				log.error("exception during fetching valid CustomProfiles {}", e.getMessage(), e);
			}
			for (String profileId : profileidList1) {
				Integer id = Integer.valueOf(profileId);
				log.debug("id value:{}", id);
				// custom profile ids are only offered when valid for both NEs
				if ((10000 < id && id < 20000) && !validCustomProfiles.contains(id)) {
					// Ids strictly between 10000 and 20000 are dropped unless listed as valid
					// custom profiles. For example, 10500 is dropped when validCustomProfiles is
					// empty, while 20000 itself always passes.
					continue;
				}
				profileIds1 = profileIds1.concat(profileId) + ",";
			}
			log.debug("profileid string new is  = {}", profileIds1);
			// Overwrites the earlier profile id string with the narrowed one, keeping the trailing
			// comma.
			p.setProfileIds(profileIds1);
		}

		NeTxParameter profileIdTxParam = factory.create("ProfileId", rate, command, p);
		list.add(profileIdTxParam);
		String lineModeValue = profileIdTxParam.getValidValue();
		// On reroute or modify, a CEP profile's own id replaces the chosen value.
		if (p.isReRoute() || p.isModifyParam() || p.isModifyOtuStruct()) {
			LineModeProfile lineModeProfile = p.getLineModeProfile();
			if (lineModeProfile != null && lineModeProfile.isCEPProfile()) {
				lineModeValue = String.valueOf(lineModeProfile.getId());
			}
		}
		// If that value is the current WSNOC or CEP profile's id, it is mapped to the base profile
		// id; a CLI profile is always mapped. For example, CEP profile 12 with base 3 ends as "3".
		boolean isCep = false;
		if (p.getLineModeProfile() != null) {
			LineModeProfile profile = p.getLineModeProfile();
			isCep = profile.isCEPProfile();
			String identifiedProfileId = String.valueOf(profile.getId());
			if (identifiedProfileId.equalsIgnoreCase(lineModeValue) && (profile.isWSNOCProfile() || profile.isCEPProfile())) {
				lineModeValue = String.valueOf(profile.getBaseProfileid());
			} else if (profile.isCLIProfile()) {
				lineModeValue = String.valueOf(profile.getBaseProfileid());
			}
		}

		List<String> payloadTypeList = new ArrayList<>();
		if (isCep) {
			LineModeProfile profile = p.getLineModeProfile();
			String noOfCarrier = p.getNoOfCarrier();
			String clOtuType = profile.getClOtuType();
			// Matching ignores case and rewrites to a fixed spelling, so "flex" becomes "FLEX"
			// before the lookup key is built.
			if ("FLEX".equalsIgnoreCase(clOtuType)) {
				clOtuType = "FLEX";
			}
			if ("OTUTCn".equalsIgnoreCase(clOtuType)) {
				clOtuType = "OTUTCn";
			}
			if ("GBE".equalsIgnoreCase(clOtuType)) {
				clOtuType = "GBE";
			}
			// The lookup keys are prefixed, e.g. payload rate "400" becomes "payloadRate_400" and
			// carrier count "2" becomes "carrier_2".
			String payloadRate = profile.getPayloadRate();
			payloadRate = "payloadRate_" + payloadRate;
			noOfCarrier = "carrier_" + noOfCarrier;
			payloadTypeList = getOtsiPayloadType(payloadRate, noOfCarrier, clOtuType);
			log.debug("payloadRate: {}, noOfCarrier: {}, clOtuType: {}", payloadRate, noOfCarrier, clOtuType);
		} else {
			// Non-CEP lookups parse lineModeValue as an integer; a blank value yields no payload
			// types.
			payloadTypeList = StringUtils.isNotBlank(lineModeValue) ? getOtsiPayloadType(Integer.valueOf(lineModeValue)) : new ArrayList<>();
		}
		// Stored comma-joined with no trailing comma, or "" when empty, before payloadtype1 is
		// created.
		p.setPayloadtype1(CollectionUtils.isNotEmpty(payloadTypeList) ? String.join(",", payloadTypeList) : "");
		list.add(factory.create("payloadtype1", rate, command, p));
		list.add(factory.create("spectrumWidth", rate, command, p));
		list.add(factory.create("guardBand", rate, command, p));

		// From here modify operations use "OTSIG_Tunnel::readonly", which reaches only the ASE
		// entries; polarization takes no command.
		if (p.isModifyParam() || p.isModifyRoute()) {
			command = command + "::readonly";
		}
		// Pack 384 gets its own polarization key.
		if (getPackEnum() == 384) {
			list.add(factory.create("polarization", "OTSIG_Tunnel_8UC1T", p));
		} else {
			list.add(factory.create("polarization", p));
		}

		// linkspan and compensation entries exist only on create. cdPreComp uses "PSIM" when both
		// ends are PSI-M NEs.
		if (p.isCreateOperation()) {
			list.add(factory.create("linkspan", rate, p));
			if (areBothEndNEs_PSI_M()) {
				list.add(factory.create("cdPreComp", 100, "PSIM", p));
			} else {
				list.add(factory.create("cdPreComp", 100, "OTSIG", p));
			}
			list.add(factory.create("cdComp", 100, p));
		}
		list.add(factory.create("ASEControlMode", rate, command, p));
		list.add(factory.create("ASEHoldOffTimer", rate, command, p));

		// The four protection entries are skipped for silver protection. Outside create they also
		// need the connection to be neither ASON-routed for modify nor an OTU-structure modify.
		// The command is reset, dropping any readonly suffix.
		if (p.isCreateOperation()) {
			if (p.getProtectiontype() != Wdm_ProtectionType.PT_SILVER) {
				command = "OTSIG_Tunnel";
				list.add(factory.create("otsigProtection", command, p));
				list.add(factory.create("otsigExccb", command, p));
				list.add(factory.create("otsigPfSet", command, p));
				list.add(factory.create("otsigPfClear", command, p));
			}
		} else if (!isAsonRoutedForModify() && !p.isModifyOtuStruct()) {
			if (p.getProtectiontype() != Wdm_ProtectionType.PT_SILVER) {
				command = "OTSIG_Tunnel";
				list.add(factory.create("otsigProtection", command, p));
				list.add(factory.create("otsigExccb", command, p));
				list.add(factory.create("otsigPfSet", command, p));
				list.add(factory.create("otsigPfClear", command, p));
			}
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateOCH() {
		List<NeTxParameter> list = populateCommon();
		Provisionable p = getProvisionable();
		String profileIds = "";
		// Used only as the ProfileId key; the spectrum and ASE entries use "OCH_AlienWavelength"
		// keys.
		String command = "OCH";
		if (p.isCreateOperation()) {
			list.add(this.factory.create("spectrumWidth", "OCH_AlienWavelength", p));
			list.add(this.factory.create("guardBand", "OCH_AlienWavelength", p));
		} else {
			list.add(this.factory.create("spectrumWidth", "OCH_AlienWavelength_readOnly", p));
		}
		list.add(this.factory.create("ASEControlMode", "OCH_AlienWavelength", p));
		list.add(this.factory.create("ASEHoldOffTimer", "OCH_AlienWavelength", p));

		// A failure to load profile details is logged and the list is still built.
		try {
			updateProvisionableForProfileDetails();
		} catch (Exception ee) {
			log.error("profile id is empty", ee);
		}
		// Alien profile ids are joined with a trailing comma. A null list leaves the
		// provisionable's profile ids unchanged.
		List<Short> profileIdList = getAlienProfiles();
		if (profileIdList != null) {
			for (Short profileId : profileIdList) {
				profileIds = profileIds.concat(profileId.toString()) + ",";
			}
			p.setProfileIds(profileIds);
		}
		list.add(this.factory.create("ProfileId", command, p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateODUTC1() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		// command is always empty here, so the monitor key is exactly "PSS32_D5X500". brstthr uses
		// "ODU4" for this ODUTC type too.
		String command = "";

		list.add(this.factory.create("payloadType", p));
		list.add(this.factory.create("AZTrailTraceActualOsTx", command, p));
		list.add(this.factory.create("ZATrailTraceActualOsTx", command, p));
		list.add(this.factory.create("TrailTraceActualTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedRx", command, p));
		list.add(this.factory.create("TrailTraceActualDestTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedDestRx", command, p));

		list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
		list.add(this.factory.create("TrailTraceEnablePoints", command, p));
		list.add(this.factory.create("PayloadTypeMismatchResponse", command, p));
		list.add(this.factory.create("CAonTIM", command, p));
		if (atleastOnePortInOneSide(398, 400, 404)) {
			list.add(this.factory.create("brstintvl", "DSR_DMAT6_D6AD", p));
			list.add(this.factory.create("brstthr", "ODU4", p));
			list.add(this.factory.create("brstperiod", "DSR_DMAT6_D6AD", p));
		} else {
			list.add(this.factory.create("brstintvl", p));
			list.add(this.factory.create("brstthr", "ODU4", p));
			list.add(this.factory.create("brstperiod", p));
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateODUTC4() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		// Same entries and keys as ODUTC1, including the empty command and the "ODU4" brstthr key.
		String command = "";

		list.add(this.factory.create("payloadType", p));
		list.add(this.factory.create("AZTrailTraceActualOsTx", command, p));
		list.add(this.factory.create("ZATrailTraceActualOsTx", command, p));
		list.add(this.factory.create("TrailTraceActualTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedRx", command, p));
		list.add(this.factory.create("TrailTraceActualDestTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedDestRx", command, p));

		list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
		list.add(this.factory.create("TrailTraceEnablePoints", command, p));
		list.add(this.factory.create("PayloadTypeMismatchResponse", command, p));
		list.add(this.factory.create("CAonTIM", command, p));
		if (atleastOnePortInOneSide(398, 400, 404)) {
			list.add(this.factory.create("brstintvl", "DSR_DMAT6_D6AD", p));
			list.add(this.factory.create("brstthr", "ODU4", p));
			list.add(this.factory.create("brstperiod", "DSR_DMAT6_D6AD", p));
		} else {
			list.add(this.factory.create("brstintvl", p));
			list.add(this.factory.create("brstthr", "ODU4", p));
			list.add(this.factory.create("brstperiod", p));
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateODUTC8() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		// Same entries and keys as ODUTC1 and ODUTC4, including the empty command and the "ODU4"
		// brstthr key.
		String command = "";

		list.add(this.factory.create("payloadType", p));
		list.add(this.factory.create("AZTrailTraceActualOsTx", command, p));
		list.add(this.factory.create("ZATrailTraceActualOsTx", command, p));
		list.add(this.factory.create("TrailTraceActualTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedRx", command, p));
		list.add(this.factory.create("TrailTraceActualDestTx", command, p));
		list.add(this.factory.create("TrailTraceExpectedDestRx", command, p));

		list.add(this.factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
		list.add(this.factory.create("TrailTraceEnablePoints", command, p));
		list.add(this.factory.create("PayloadTypeMismatchResponse", command, p));
		list.add(this.factory.create("CAonTIM", command, p));
		if (atleastOnePortInOneSide(398, 400, 404)) {
			list.add(this.factory.create("brstintvl", "DSR_DMAT6_D6AD", p));
			list.add(this.factory.create("brstthr", "ODU4", p));
			list.add(this.factory.create("brstperiod", "DSR_DMAT6_D6AD", p));
		} else {
			list.add(this.factory.create("brstintvl", p));
			list.add(this.factory.create("brstthr", "ODU4", p));
			list.add(this.factory.create("brstperiod", p));
		}
		return list;
	}

}
