/*
 * Builds, for one provisioning request, the ordered list of NeTxParameter entries that belongs to
 * each OS, OTU, ODU, DSR or ODUflex signal type. Every entry comes from the shared
 * NeTxParameterFactory as a key, with an optional rate and an optional command string, plus the
 * Provisionable. Most populate methods start from populateCommon's two read-only timeslot entries.
 * They then add trail-trace, FEC, burst, payload-type, CSF/SSF and laser-state entries according
 * to predicates inherited from NeTxParamsImpl_PssFamily. When isOdukOtujProvisioningRequired
 * holds, the ODUk methods append the matching OTU entries through the OTU overloads with rate 249.
 * postParameterProcessing then sets the OCS flags on each trail-trace parameter and, for LOPC
 * requests, hands the list to OMSSW80474_ttiDisableForModifyLOPC.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;

import java.util.ArrayList;
import java.util.List;

public class NeTxParamsImpl_Pss64 extends NeTxParamsImpl_PssFamily {

    /**
     * Key for the payload-type parameter, used by addPayloadType(String); populateDSR passes the
     * same text as a literal instead of this constant.
     */
    public static final String ODUK_PLAYLOAD = "ODUkpayloadType";
    /**
     * Each instance takes the factory from getInstance() once, and every parameter in every list
     * below is created through this field.
     */
    NeTxParameterFactory factory = NeTxParameterFactory.getInstance();

    /**
     * Both arguments go to the superclass; the methods here read the request back only through
     * inherited getters such as getProvisionable, getTP and getFarTP.
     */
    public NeTxParamsImpl_Pss64(Provisionable p, TPData tp) {
        super(p, tp);
    }

    /**
	 * Used to populate the common parameters for OTN OS, OTU and ODU signal
	 * types
	 */
    public List<NeTxParameter> populateCommon() {
        // A new list on every call, so each populate method owns and may extend what it gets; both
        // timeslot entries carry the "ReadOnly" command.
        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
        Provisionable p = getProvisionable();
        list.add(factory.create("AEndtimeslotActualTx",
                "ReadOnly", p));
        list.add(factory.create("ZEndtimeslotActualTx",
                "ReadOnly", p));

        return list;
    }

    /** 
	 * Adds the signalType parameter to the common parameters when applicable.
	 */
    @Override
    public List<NeTxParameter> populateOS() {
        // Add AEndtimeslotActualTx and ZEndtimeslotActualTx
        List<NeTxParameter> list = populateCommon();
        // signalType is added only when both isServiceType_NotApplicable and isApplicableGPF23272
        // hold; otherwise the result is just the two timeslot entries.
        Provisionable p = getProvisionable();
        if (isServiceType_NotApplicable()) {
            if (isApplicableGPF23272()) {
                list.add(factory.create("signalType", p));
            }
        }
        return list;
    }

    /**
     * Same as populateOTU2(false); populateOTU2e passes true, and the only entry that changes is
     * the brstthr command.
     */
    @Override
    public List<NeTxParameter> populateOTU2() {
        return populateOTU2(false);
    }
    
    /**
     * The rate of 0 makes the three-argument overload use its plain OTU2 parameters rather than a
     * container rate.
     */
    public List<NeTxParameter> populateOTU2(boolean isotu2e) {
        List<NeTxParameter> list = populateCommon();
        return populateOTU2(list, 0, isotu2e);
    }

    /**
     * Keeps the regular "ODU2" burst threshold; populateODU2 calls this with rate 249 to append
     * OTU entries to its ODU list.
     */
    public List<NeTxParameter> populateOTU2(List<NeTxParameter> list, int rate) {
        return populateOTU2(list, rate, false);
    }
    
    /** Add the OTU2 related Tx Parameters
	 * @param list - list the parameters are added to
	 * @param rate - Pass 0 for populating normal parameters of OTU2, the container rate otherwise
	 * @param isotu2e - true for OTU2e burst threshold
	 * @return the given list
	 */
    public List<NeTxParameter> populateOTU2(List<NeTxParameter> list, int rate, boolean isotu2e) {
        Provisionable p = getProvisionable();
        // The command stays empty unless the trail trace cannot be modified. For example, with
        // isTTIModifiable false, TrailTraceMonitor gets "PSS64" + "readonly" = "PSS64readonly" and
        // the other trail-trace entries get "readonly".
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }
        // When the service type is anything other than not-applicable, nothing is added and the
        // caller's list comes back unchanged.
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("TrailTraceActualTx", rate,
                    command, p));
            list.add(factory.create("TrailTraceExpectedRx", rate,
                    command, p));
            // The destination and AZ/ZA OS trail-trace entries are added only when interworking
            // with a PSS64 peer, always as a group of four.
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                        rate, command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                        rate, command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                        rate, command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                        rate, command, p));
            }
            list.add(factory.create("TrailTraceMonitor", rate,
                    "PSS64" + command, p));
            list.add(factory.create("CAonTIM", rate, command, p));
            // The fectype rule depends only on isInterworkingNE_GBEH: "GBE_OTU2" when it holds,
            // otherwise "OTU2_OCS".
            if (isInterworkingNE_GBEH()) {
                list.add(factory.create("fectype", rate,
                        "GBE_OTU2", p));
            } else {
                list.add(factory.create("fectype", rate,
                        "OTU2_OCS", p));
            }
            list.add(factory.create("fecEnable", rate, p));
            list.add(factory.create("brstintvl", rate, p));
            // Only the brstthr command differs between plain OTU2 ("ODU2") and OTU2e ("ODU2EOCS");
            // brstintvl is the same in both cases.
            if(!isotu2e) {
                list.add(factory.create("brstthr", rate, "ODU2", p));
            } else {
                list.add(factory.create("brstthr", rate, "ODU2EOCS", p)); 
            }
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateOTU3() {
        // Starts from the timeslot entries and uses rate 0, as populateOTU2 does.
        List<NeTxParameter> list = populateCommon();
        return populateOTU3(list, 0);
    }

    /**
     * Adds the same trail-trace block as the OTU2 overload but only fecEnable, with no fectype or
     * burst entries; the passed list is mutated and returned.
     */
    public List<NeTxParameter> populateOTU3(List<NeTxParameter> list, int rate) {
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("TrailTraceActualTx", rate,
                    command, p));
            list.add(factory.create("TrailTraceExpectedRx", rate,
                    command, p));
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                        rate, command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                        rate, command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                        rate, command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                        rate, command, p));
            }
            list.add(factory.create("TrailTraceMonitor", rate,
                    "PSS64" + command, p));
            list.add(factory.create("CAonTIM", rate, command, p));
            list.add(factory.create("fecEnable", rate, p));
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateOTU4() {
        // Rate 0 here means the burst entries below always take the rate-less branch.
        List<NeTxParameter> list = populateCommon();
        return populateOTU4(list, 0);
    }

    public List<NeTxParameter> populateOTU4(List<NeTxParameter> list, int rate) {
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("TrailTraceActualTx", rate,
                    command, p));
            list.add(factory.create("TrailTraceExpectedRx", rate,
                    command, p));
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                        rate, command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                        rate, command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                        rate, command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                        rate, command, p));
            }
            list.add(factory.create("TrailTraceMonitor", rate,
                    "PSS64" + command, p));
            list.add(factory.create("CAonTIM", rate, command, p));
            // is130SCUPforOTU4 picks the FEC variant. When it holds, fecEnable gets "OTU4_OCS" and
            // fectype depends on the pack enum, "OTU4_4UC400" for 356 and "OTU4_DEFAULT"
            // otherwise. When it fails, the rate-less fecEnable is used with fectype
            // "OTU4_All_OCS".
            if (is130SCUPforOTU4()) {
                list.add(factory.create("fecEnable", rate,
                        "OTU4_OCS", p));
                if (getPackEnum() == 356) {
                    list.add(factory.create("fectype", rate,
                            "OTU4_4UC400", p));
                } else {
                    list.add(factory.create("fectype", rate,
                            "OTU4_DEFAULT", p));
                }
            } else {
                list.add(factory.create("fecEnable", rate, p));
                list.add(factory.create("fectype", rate,
                        "OTU4_All_OCS", p));
            }
            // asymmetric interworking here
            String otu4InterworkingCommand = getGPF22269ValueForOtu4Interworking();
            if (otu4InterworkingCommand != null) {
                list.add(factory.create("asymInterwk", rate,
                        otu4InterworkingCommand, p));
            }

            // hccsdt follows the same is130SCUPforOTU4 test as the FEC choice above.
            if (is130SCUPforOTU4()) {
                list.add(factory.create("hccsdt", rate, p));
            }

            // Frequency only for modify when both endpoints are on the same pack type
            if(!p.isCreateOperation()) {
                // Frequency has no rate argument, and it is skipped on every create operation even
                // when both ends are on pack type 121.
                if( areBothEndpointOnPackType(121))
                    list.add(factory.create("Frequency", p));
            }
            // The burst entries carry the rate only when it is positive and one side matches 351.
            // For example, populateODU4 passes 249, which gives the rate form if
            // atleastInOneSide(351) holds, while populateOTU4() passes 0 and always gets the
            // rate-less form with the "ODU4" threshold.
            if (rate > 0 && atleastInOneSide(351)) {
                list.add(factory.create("brstintvl", rate, p));
                list.add(factory.create("brstthr", rate, "ODU4", p));
            } else {
                list.add(factory.create("brstintvl", p));
                list.add(factory.create("brstthr", "ODU4", p));
            }
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateOTU2e() {
        // Differs from populateOTU2() only in the brstthr command "ODU2EOCS".
        return populateOTU2(true);
    }

    @Override
    public List<NeTxParameter> populateOTU3e2() {
        // The list comes from populateOTU3e2, so the parameters are the OTU3e2 ones.
        List<NeTxParameter> list = populateCommon();
        return populateOTU3e2(list, 0);
    }

    /**
     * Same shape as the OTU3 overload: trail-trace entries plus fecEnable, with nothing added
     * outside the not-applicable service type.
     */
    public List<NeTxParameter> populateOTU3e2(List<NeTxParameter> list, int rate) {
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("TrailTraceActualTx", rate,
                    command, p));
            list.add(factory.create("TrailTraceExpectedRx", rate,
                    command, p));
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                        rate, command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                        rate, command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                        rate, command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                        rate, command, p));
            }
            list.add(factory.create("TrailTraceMonitor", rate,
                    "PSS64" + command, p));
            list.add(factory.create("CAonTIM", rate, command, p));
            list.add(factory.create("fecEnable", rate, p));
        }
        return list;
    }

    // *************** ODUk PARAMETERS ********************/
    @Override
    public List<NeTxParameter> populateODU0() {
        // The ODUk methods below call the factory without a rate, except where they append OTU
        // entries through the overloads with 249.
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }
        // Every ODU0 entry beyond the timeslot pair depends on the not-applicable service type.
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("TrailTraceActualTx", command,
                    p));
            list.add(factory.create("TrailTraceExpectedRx", command,
                    p));
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                         command, p));
                list.add(factory.create(
                        "TrailTraceExpectedDestRx", command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                         command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                         command, p));
            }
            list.add(factory.create("TrailTraceMonitor",
                    "PSS64" + command, p));
            list.add(factory.create("CAonTIM", command, p));
            // Within this block, 252 selects the rule "PSS64_odu0"; the null check guards the case
            // where addPayloadType finds no rule.
            NeTxParameter tx = addPayloadType(252);
            if(tx != null)
                list.add(tx);
            if (IsInterworkingNE_PSS64()) {
                // Unlike ODU2 and ODU3, signalType here is added only for a PSS64 interworking
                // peer.
                list.add(factory.create("signalType", "ODU0_OCS", p));
            }
            // Burst entries are left out for LOPC requests.
            if(!p.isLOPC()){
                list.add(factory.create("brstintvl", p));
                list.add(factory.create("brstthr", "ODU0", p));
            }

            String handleCommand = "";
            // Laser-state entries appear only for OPSB-protected requests, both with the command
            // "OPSB"; otherwise neither end gets one.
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
                list.add(factory.create("AEndLaserState",
                         handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                         handleCommand, p));
            }
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateODU1() {
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();

        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }

        // Unlike ODU0, the main trail-trace and burst entries here do not depend on the service
        // type.
        list.add(factory.create("TrailTraceActualTx", command, p));
        list.add(factory.create("TrailTraceExpectedRx", command, p));
        list.add(factory.create("TrailTraceMonitor", "PSS64"
                + command, p));
        if(!p.isLOPC()) {
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "ODU1", p));
        }

        if (isServiceType_NotApplicable()) {

            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                         command, p));
                list.add(factory.create(
                        "TrailTraceExpectedDestRx", command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                        command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                        command, p));
            }
            list.add(factory.create("CAonTIM", command, p));
            // The payload type is skipped when the peer is PSD; otherwise 250 selects "PSS64_odu1"
            // under the not-applicable service type.
            if (!IsInterworkingNE_PSD()) {
                NeTxParameter tx = addPayloadType(250);
                if(tx != null)
                    list.add(tx);
            }
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("signalType", "ODU1_OCS", p));
            }
            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
                list.add(factory.create("AEndLaserState",
                         handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                         handleCommand, p));
            }
        }
        //BBOX case
        if (isServiceType_Undetermined()) {
            // The command is "OPSB" for protected requests and empty otherwise; it is shared by
            // whichever laser-state entries follow.
            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
            }

            // A laser-state entry is added for each end whose TP is not BBOX. With A1 BBOX and Z1
            // not, only ZEndLaserState is added; with both BBOX, none is added.
            if (NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            } else if (NEResolver.isBBOX(p.getTP_Z1())
                    && !NEResolver.isBBOX(p.getTP_A1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
            } else if (!NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            }
        }

        return list;
    }

    @Override
    public List<NeTxParameter> populateODU2() {
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }
        // The trail-trace entries are added for every service type, but the AZ/ZA OS entries
        // further down need the not-applicable service type.
        list.add(factory.create("TrailTraceActualTx", command, p));
        list.add(factory.create("TrailTraceExpectedRx",
                command, p));
        if (IsInterworkingNE_PSS64()) {
            list.add(factory.create("TrailTraceActualDestTx",
                     command, p));
            list.add(factory.create("TrailTraceExpectedDestRx",
                     command, p));
        }
        list.add(factory.create("TrailTraceMonitor", "PSS64"
                + command, p));
        list.add(factory.create("CAonTIM", command, p));
        list.add(factory.create("TrailTraceEnablePoints",
                command, p));
        if(!p.isLOPC()) {
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "ODU2", p));
        }

        if (isServiceType_NotApplicable()) {
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("AZTrailTraceActualOsTx",
                         command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                         command, p));
            }
            if (!IsInterworkingNE_PSD()) {
                // With rate 245, the payload rule is chosen by the signal type, pack and port
                // checks in addPayloadType.
                NeTxParameter tx = addPayloadType(245);
                if(tx != null)
                    list.add(tx);
            }

            // Within this block, signalType "ODU2_OCS" is added without the interworking test used
            // for ODU0 and ODU1.
            list.add(factory.create("signalType", "ODU2_OCS", p));

            // CSF propagation and CSF type are added for both ends, with no command.
            list.add(factory.create("AEndcsfprop", p));
            list.add(factory.create("ZEndcsfprop", p));

            list.add(factory.create("AEndcsftype", p));
            list.add(factory.create("ZEndcsftype", p));

            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
                list.add(factory.create("AEndLaserState",
                         handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                         handleCommand, p));
            }

        }
        //BBOX case
        if (isServiceType_Undetermined()) {
            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
            }

            if (NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            } else if (NEResolver.isBBOX(p.getTP_Z1())
                    && !NEResolver.isBBOX(p.getTP_A1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
            } else if (!NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            }
        }
        // populateOTU2 returns the same list it was given, so this call appends OTU entries
        // carrying rate 249 and the "ODU2" burst threshold after the ODU entries.
        if(isOdukOtujProvisioningRequired()) {
            int otuk = 249;
            list = populateOTU2(list, otuk);
        }
        return list;
    }

    // Returns the payload type parameter for the given ODUk rate, or null if not applicable
    private NeTxParameter addPayloadType(int ODUk) {
        // Maps a rate code to a payload rule. Each case either returns or breaks, so cases never
        // fall through; any unmatched case, or a case whose conditions all fail, returns null.
        switch (ODUk) {
        case 248:
            if (isServiceType_NotApplicable()) {
                return addPayloadType("PSS64_ODUFlex");
            }
            break;
        case 252:
            if (isServiceType_NotApplicable()) {
                return addPayloadType("PSS64_odu0");
            }
            break;
        case 250:
            if (isServiceType_NotApplicable()) {
                return addPayloadType("PSS64_odu1");
            }
            break;
        // Rate 243 (from populateODU2e) has no virtual-plane check: a 357 pack on either side
        // wins, then the not-applicable service type.
        case 243:
            if (atleastInOneSide(357)) {
                return addPayloadType("PSS64_103SCEC__odu2e");
            }
            if (isServiceType_NotApplicable()) {
                return addPayloadType("PSS64_ODU2");
            }
            break;
        // The order of checks decides the rule. The virtual plane comes first, then the signal
        // type, then a 357 pack, then the service type. For example, "10GBE" on pack 357 gives
        // "PSS64_103SCEC_ODU2" and on any other pack "PSS64_10GBE_ODU2", whatever the service
        // type.
        case 245: {
            if (isEitherOnePortInODUVirtualPlane()) {
                return addPayloadType("PSS64_ODU3E2_ODU3_ODU2");
            }
            Provisionable p = getProvisionable();                
            // The transmission parameters are wrapped only to read the signal type; a null result
            // becomes "" so that equalsIgnoreCase cannot throw.
            TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(
                    p.getTransmissionParameters());
            String signalType = txp.getSignalType();
            if(signalType == null)
                signalType= "";
            if(signalType.equalsIgnoreCase("1GBE")) {
                switch(getPackEnum()) {
                    case 357:
                        return addPayloadType("PSS64_103SCEC_ODU2"); 
                    default:
                        return addPayloadType("PSS64_1GBE_ODU2");
                }
            }

            if(signalType.equalsIgnoreCase("10GBE")) {
                switch(getPackEnum()) {
                    case 357:
                        return addPayloadType("PSS64_103SCEC_ODU2"); 
                    default:
                        return addPayloadType("PSS64_10GBE_ODU2");
                }                    
            }

            if (atleastInOneSide(357)) {
                return addPayloadType("PSS64_103SCEC_ODU2");
            }
            if (isServiceType_NotApplicable()) {
                return addPayloadType("PSS64_ODU2");
            }
            break;
        }

        // Rate 238 (from populateODU3e2) yields a rule only on the ODU virtual plane and returns
        // null otherwise.
        case 238:
            if (isEitherOnePortInODUVirtualPlane()) {
                return addPayloadType("PSS64_ODU3E2_ODU3_ODU2");
            }
            break;
        // For rate 240 the checks are the virtual plane, then a 357 pack on either side, then the
        // not-applicable service type; rate 236 below follows the same order with its own final
        // rule.
        case 240:
            if (isEitherOnePortInODUVirtualPlane()) {
                return addPayloadType("PSS64_ODU3E2_ODU3_ODU2");
            }
            if (atleastInOneSide(357)) {
                return addPayloadType("PSS64_103SCEC_ODU3_ODU4");
            }
            if (isServiceType_NotApplicable()) {
                return addPayloadType("PSS64_ODU3");
            }
            break;
        case 236:
            if (isEitherOnePortInODUVirtualPlane()) {
                return addPayloadType("PSS64_ODU3E2_ODU3_ODU2");
            }
            if (atleastInOneSide(357)) {
                return addPayloadType("PSS64_103SCEC_ODU3_ODU4");
            }
            if (isServiceType_NotApplicable()) {
                return addPayloadType("PSS64_ODU4");
            }
            break;
        default:
            break;
        }
        return null;
    }

    /**
     * The rule becomes the command of an ODUK_PLAYLOAD entry, which carries no rate.
     */
    private NeTxParameter addPayloadType(String rule) {
        Provisionable p = getProvisionable();
        return factory.create(ODUK_PLAYLOAD, rule, p);
        
    }
	
    /**
     * The match is case-sensitive. "ODUPOOL-" must be a prefix, while "-71" may appear anywhere,
     * so a name such as "X-712" also counts.
     */
    protected boolean isInODUVirtualPlane(String portName) {
        return (portName.startsWith("ODUPOOL-") || portName.indexOf("-71") != -1);
    }


    /**
     * if a port is ODUPOOL or 71 port - ODUPOOL - 71x port - is on ODU virtual plane.
     * @return true if either of ODUPOOL or 71x port.
     */
    private  boolean isEitherOnePortInODUVirtualPlane() {
        // The current TP name is read first. A missing far TP counts as being on the virtual
        // plane, so addPayloadType then returns "PSS64_ODU3E2_ODU3_ODU2".
        String currentPort = getTP().tpName;
        if(getFarTP() == null)
            return true;
        
        String otherPort = getFarTP().tpName;
        return (isInODUVirtualPlane(currentPort) || isInODUVirtualPlane(otherPort));
    }

    // ODU2E has different fields
    @Override
    public List<NeTxParameter> populateODU2e() {
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        String command = "";
        if ((!isTTIModifiable())) {
            command = "readonly";
        }
        // For LOPC requests, ODU2e gets no trail-trace or burst entries at all, unlike ODU2, where
        // only the burst entries are skipped.
        if(!p.isLOPC()){
            list.add(factory.create("TrailTraceActualTx", command, p));
            list.add(factory.create("TrailTraceExpectedRx",
                    command, p));

            if (IsInterworkingNE_PSS64() || (atleastOnePortInOneSide(363)&&IsInterworkingNE_PSS64())) {
                list.add(factory.create("TrailTraceActualDestTx",
                         command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                         command, p));
            }
            list.add(factory.create("TrailTraceMonitor", "PSS64"
                    + command, p));
            list.add(factory.create("CAonTIM", command, p));
            list.add(factory.create("TrailTraceEnablePoints",
                    command, p));

            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "ODU2EOCS", p));
        }
        String handleCommand = "";
        // The laser states here need only OPSB protection, with no service-type test.
        if (p.isOPSBProtected()) {
            handleCommand = "OPSB";
            list.add(factory.create("AEndLaserState", handleCommand,
                    p));
            list.add(factory.create("ZEndLaserState", handleCommand,
                    p));
        }

        /*
		 * Read Payload type if Interworking peer is not PSD.
         */
        if (!IsInterworkingNE_PSD()) {
            // The payload type needs both a non-PSD peer and the not-applicable service type; 243
            // then selects a rule as traced in addPayloadType.
            if(isServiceType_NotApplicable()) {
                NeTxParameter tx = addPayloadType(243);
                if(tx != null)
                    list.add(tx);
            }
        }

        if(isServiceType_NotApplicable()) {
            //OCS for both ends of ODU2E
            if(!p.isLOPC() && IsInterworkingNE_PSS64()) {
                list.add(factory.create("AZTrailTraceActualOsTx",
                        command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                        command, p));
            }
            list.add(factory.create("signalType", "ODU2E_OCS", p));
        }

        // populateOTU2(list, 249, true) uses the OTU2e burst threshold "ODU2EOCS".
        if(isOdukOtujProvisioningRequired()) {
            int otuk = 249;
            list = populateOTU2(list, otuk, true);
        }

        return list;
    }

    @Override
    public List<NeTxParameter> populateODU3e2() {
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }

        // Everything ODU3e2-specific depends on the not-applicable service type; otherwise only
        // the timeslot entries and any OTU entries remain.
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("TrailTraceActualTx", command,
                    p));
            list.add(factory.create("TrailTraceExpectedRx",
                    command, p));
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                         command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                         command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                         command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                         command, p));
            }
            list.add(factory.create("TrailTraceMonitor", "PSS64"
                    + command, p));
            list.add(factory.create("CAonTIM", command, p));
            list.add(factory.create("TrailTraceEnablePoints",
                    command, p));

            // 238 returns a rule only when a port is on the ODU virtual plane, so outside it no
            // payload entry is added.
            NeTxParameter tx = addPayloadType(238);
            if(tx != null)
                list.add(tx);

            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
                list.add(factory.create("AEndLaserState", handleCommand,
                        p));
                list.add(factory.create("ZEndLaserState", handleCommand,
                        p));
            }
        }
        if(isOdukOtujProvisioningRequired()) {
            int otuk = 249;
            // Appends the OTU3e2 trail-trace and fecEnable entries with rate 249 to the same list.
            list = populateOTU3e2(list, otuk);
        }

        return list;
    }

    @Override
    public List<NeTxParameter> populateODU3() {
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }

        // Entries are added in a different order from ODU2: OS trail trace, payload, signalType
        // and laser state come first, and the main trail-trace entries are added afterwards for
        // every service type.
        if (isServiceType_NotApplicable()) {
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("AZTrailTraceActualOsTx",
                         command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                         command, p));
            }
            // 240 goes through the virtual-plane, 357-pack and service-type checks in
            // addPayloadType.
            NeTxParameter tx = addPayloadType(240);
            if(tx != null)
                list.add(tx);
            list.add(factory.create("signalType", "ODU3_OCS", p));

            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
                list.add(factory.create("AEndLaserState",
                         handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                         handleCommand, p));
            }
        }
        //BBOX case
        if (isServiceType_Undetermined()) {
            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
            }

            if (NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            } else if (NEResolver.isBBOX(p.getTP_Z1())
                    && !NEResolver.isBBOX(p.getTP_A1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
            } else if (!NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            }
        }

        list.add(factory.create("TrailTraceActualTx", command, p));
        list.add(factory.create("TrailTraceExpectedRx",
                command, p));
        if (IsInterworkingNE_PSS64()) {
            list.add(factory.create("TrailTraceActualDestTx",
                     command, p));
            list.add(factory.create("TrailTraceExpectedDestRx",
                     command, p));
        }
        list.add(factory.create("TrailTraceMonitor", "PSS64"
                + command, p));
        list.add(factory.create("CAonTIM", command, p));
        list.add(factory.create("TrailTraceEnablePoints",
                command, p));
        // Only the burst pair is skipped for LOPC; ODU3 keeps its trail-trace entries in that
        // case.
        if(!p.isLOPC()) {
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "ODU3", p));
        }

        if(isOdukOtujProvisioningRequired()) {
            int otuk = 249;
            // Appends the OTU3 entries with rate 249 after the ODU3 entries.
            list = populateOTU3(list, otuk);
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateODU4() {
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }

        // TTI related parameters are skipped for LOPC
        if(!p.isLOPC()) {
            list.add(factory.create("TrailTraceActualTx", command,
                    p));
            list.add(factory.create("TrailTraceExpectedRx", command,
                    p));
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                         command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                         command, p));
            }
            list.add(factory.create("TrailTraceMonitor", "PSS64"
                    + command, p));
            list.add(factory.create("CAonTIM", command, p));
            list.add(factory.create("TrailTraceEnablePoints",
                    command, p));
        }

        // Burst entries follow the same LOPC test as the trail-trace block above, but they are
        // kept separate from it.
        if(!p.isLOPC()) {
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "ODU4", p));
        }
        if (isServiceType_NotApplicable()) {
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("AZTrailTraceActualOsTx",
                         command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                         command, p));
            }
            NeTxParameter tx = addPayloadType(236);
            if(tx != null)
                list.add(tx);
            // signalType "ODU4_OCS" is dropped for LOPC, but the payload type and laser states are
            // not.
            if(!p.isLOPC())
                list.add(factory.create("signalType", "ODU4_OCS", p));

            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
                list.add(factory.create("AEndLaserState",
                         handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                         handleCommand, p));
            }
        }
        //BBOX case
        if (isServiceType_Undetermined()) {
            String handleCommand = "";
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
            }

            if (NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            } else if (NEResolver.isBBOX(p.getTP_Z1())
                    && !NEResolver.isBBOX(p.getTP_A1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
            } else if (!NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("AEndLaserState",
                        handleCommand, p));
                list.add(factory.create("ZEndLaserState",
                        handleCommand, p));
            }
        }
        if(isOdukOtujProvisioningRequired()) {
            int otuk = 249;
            // Appends the OTU4 entries with rate 249, so the burst entries there use the rate only
            // if one side matches 351.
            list = populateOTU4(list, otuk);
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateDSR() {
        // Unlike the other populate methods, DSR starts from an empty list, without the timeslot
        // entries.
        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
        Provisionable p = getProvisionable();
        //Default - Used if not Ethernet
        String payloadTypeCommand = "DFLT";

        // Section-trace and in-OPSB entries are considered only for the undetermined service type,
        // each behind its own applicability check.
        if (isServiceType_Undetermined()) {

            if (isApplicableGPF23261()) {
                list.add(factory
                        .create("AEndTrailTraceExpectedRx", p));
                list.add(factory
                        .create("ZEndTrailTraceExpectedRx", p));
                list.add(factory
                        .create("TrailTraceExpectedRxMode", p));

                list.add(factory.create("TrailTraceMonitor",
                        "SectionTrace", p));
                list.add(factory.create("CAonTIM", "SectionTrace", p));
            }

            if (isApplicableGPF20130()) {
                // Any endpoint id not starting with "A1" selects the Z end.
                if (endPointId.startsWith("A1")) {
                    list.add(factory.create("AEndinopsb", p));

                } else {
                    list.add(factory.create("ZEndinopsb", p));
                }
            }
        }

        // Maps the Ethernet signal type to the payload command used later for the ODUk payload
        // entry: "1GBE" gives "PSS64_dsr_1GBE", "10GBE" gives "PSS64_dsr_10GBE", and null or any
        // other value gives "PSS64_dsr_ethernet".
        if (isServiceType_Ethernet()) {
            TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(
                    p.getTransmissionParameters());
            String sigtype = txp.getSignalType();

            if (sigtype != null && sigtype.equalsIgnoreCase("1GBE")) {
                //check for only 1GBE
                payloadTypeCommand = "PSS64_dsr_1GBE";
            } else if (sigtype != null && sigtype.equalsIgnoreCase("10GBE")) {
                //check for only 10GBE
                payloadTypeCommand = "PSS64_dsr_10GBE";
            } else {
            	payloadTypeCommand = "PSS64_dsr_ethernet";
            }

            int serviceRate = getProvisionable().getServicerate().value();
            // Only service rate value 2 adds the SSF delay entries; the A or Z variant follows the
            // same "A1" prefix test as above.
            if (serviceRate == 2) {
                //Not sent when interworking with PSS32
                if (!IsInterworkingNE_PSS32()) {
                    list.add(factory.create("ssfDelayTimer", p));
                }
                if (endPointId.startsWith("A1")) {
                    list.add(factory.create("AEndSsfdelayca", p));
                } else {
                    list.add(factory.create("ZEndSsfdelayca", p));
                }
            }
        }

        // The four CSF/SSF entries share one command: "OPSB" when protected, otherwise empty.
        if (isApplicableGPF23262_CSF_SSF() || isServiceType_SDH()
                || isServiceType_SONET()) {
            String handleCommandValue = "";
            if (p.isOPSBProtected()) {
                handleCommandValue = "OPSB";
            }
            // CSF
            list.add(factory.create("AEndCsf", handleCommandValue, p));
            list.add(factory.create("ZEndCsf", handleCommandValue, p));
            // SSF
            list.add(factory.create("AEndSsf", handleCommandValue, p));
            list.add(factory.create("ZEndSsf", handleCommandValue, p));

        }
        //flexible service rate uses a pack specific signal type

        int serviceRate = getProvisionable().getServicerate().value();
        // For service rate 9999, the pack checks run in order 357, 369, then 302 together with
        // pack name "10XANY10GC". If none matches, neither signalType nor bandwidth is added; any
        // other service rate gets a plain signalType.
        if (serviceRate == 9999) {
            if (atleastOnePortInOneSide(357)) {
                list.add(factory.create("signalType", "FLEXRATE_100G", p));
                list.add(factory.create("bandwidth", "103SCEC", p));
            } else if(atleastOnePortInOneSide(369)) {
                list.add(factory.create("signalType", "FLEXRATE_10G", p));
                list.add(factory.create("bandwidth", p));
            } else if (atleastOnePortInOneSide(302) && "10XANY10GC".equalsIgnoreCase(getPackName())) {
                list.add(factory.create("signalType", "FLEXRATE_10G", p));
                list.add(factory.create("bandwidth", p));
            }
        } else {
            list.add(factory.create("signalType", p));
        }
        // The container entry is added for every DSR request.
        list.add(factory.create("container", p));

        String serviceRateStr = null;
        Wdm_SignalType signalType = p.getServicerate();
        // The signal type's transmission-parameter value becomes the burst-threshold command
        // below; the service rate is read again because the variable was already used above.
        serviceRateStr = signalType.toTransmissionParameterValue();
        serviceRate = getProvisionable().getServicerate().value();
        // The rate-less burst pair is skipped for flexible service rate 9999.
        if (isApplicableGFP22282() && serviceRate != 9999) {
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", serviceRateStr, p));
        }

        if(isOdukOtujProvisioningRequired()) {
            // Default ODUk rate, replaced by the container rate of the endpoints when known
           int oduk = 250;
            // A positive container rate replaces the default. For example, a container rate of 0
            // keeps 250, which then goes to every ODUk entry below.
            int lr_container = getContainerRate();
            if (lr_container > 0) {
                oduk = lr_container;
            }
			//Add ODUk Tx params
            list.add(factory.create("TrailTraceActualTx", oduk, p));
            list.add(factory.create("TrailTraceExpectedRx", oduk, p));
            if (IsInterworkingNE_PSS64() || (atleastOnePortInOneSide(363)&&IsInterworkingNE_PSS64())) {
                list.add(factory.create("TrailTraceActualDestTx", oduk, p));
                list.add(factory.create("TrailTraceExpectedDestRx", oduk, p));
            }
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("AZTrailTraceActualOsTx", oduk, p));
                list.add(factory.create("ZATrailTraceActualOsTx", oduk, p));
            }
            // Unlike the ODUk methods, this TrailTraceMonitor command is plain "PSS64" and none of
            // these entries get a readonly command.
            list.add(factory.create("TrailTraceMonitor", oduk, "PSS64", p));
            list.add(factory.create("CAonTIM", oduk, p));
            list.add(factory.create("TrailTraceEnablePoints", oduk, p));
            // This key is the same text as ODUK_PLAYLOAD, here with the ODUk rate and the command
            // chosen from the Ethernet signal type, or "DFLT".
            list.add(factory.create("ODUkpayloadType", oduk, payloadTypeCommand, p));
            if(isAppliacableGPF22291()){
                list.add(factory.create("AEndcsfprop", oduk, p));
                list.add(factory.create("ZEndcsfprop", oduk, p));
                list.add(factory.create("AEndcsftype", oduk, p));
                list.add(factory.create("ZEndcsftype", oduk, p));
            }
            //BBOX case
            if (NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("ZEndLaserState",
                        oduk, p));
            } else if (NEResolver.isBBOX(p.getTP_Z1())
                    && !NEResolver.isBBOX(p.getTP_A1())) {
                list.add(factory.create("AEndLaserState",
                        oduk, p));
            } else if (!NEResolver.isBBOX(p.getTP_A1())
                    && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("AEndLaserState",
                        oduk, p));
                list.add(factory.create("ZEndLaserState",
                        oduk, p));
            }

            // The threshold command is the internal layer rate for oduk. When GFP22282 applies and
            // the service rate is not 9999, this adds a second burst pair with the rate, besides
            // the rate-less pair above.
            if (isApplicableGFP22282()) {
                list.add(factory.create("brstintvl", oduk, p));
                list.add(factory.create("brstthr", oduk,
                        Wdm_LayerRate.from_int(oduk).toInternalLayerRate(), p));
            }
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateODUflex() {
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        String command = "";
        if (!isTTIModifiable()) {
            command = "readonly";
        }

        // Outside the not-applicable service type, ODUflex returns only the two timeslot entries.
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("TrailTraceActualTx", command, p));
            list.add(factory.create("TrailTraceExpectedRx", command,
                    p));
            if (IsInterworkingNE_PSS64()) {
                list.add(factory.create("TrailTraceActualDestTx",
                         command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",
                         command, p));
                list.add(factory.create("AZTrailTraceActualOsTx",
                         command, p));
                list.add(factory.create("ZATrailTraceActualOsTx",
                         command, p));
            }
            list.add(factory.create("TrailTraceEnablePoints",
                    command, p));
            list.add(factory.create("TrailTraceMonitor", "PSS64", p));
            list.add(factory.create("CAonTIM", command, p));
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "ODUflex", p));
            if (!IsInterworkingNE_PSD()) {
                // 248 yields "PSS64_ODUFlex" under the not-applicable service type checked here.
                NeTxParameter tx = addPayloadType(248);
                if(tx != null)
                    list.add(tx);
            }
        }

        return list;
    }

    @Override
    public List<NeTxParameter> postParameterProcessing(List<NeTxParameter> list) {
        // A null input returns a new empty list, so no flags are set and the LOPC step is not run.
        if(list == null)
            return new ArrayList<NeTxParameter>();
			
        // With a PSS64 interworking peer, every trail-trace parameter is marked as interworking
        // and OCS on both ends; entries of other types are left as they are.
        if (IsInterworkingNE_PSS64()) {
            // set OCS flag for TTI parameters
            for (NeTxParameter txp : list) {
                if (txp instanceof NeTxTTIParameter) {
                    NeTxTTIParameter parameter = (NeTxTTIParameter) txp;
                    parameter.setPss64Interworking(true);
                    parameter.setAEndOCS(true);
                    parameter.setZEndOCS(true);
                    continue;
                }
            }
        } else {
            for (NeTxParameter txp : list) {
                if (txp instanceof NeTxTTIParameter) {
                    NeTxTTIParameter parameter = (NeTxTTIParameter) txp;
                    // Only one end is marked OCS: an endpoint id starting with "A" marks the A
                    // end, and any other id, including null, marks the Z end.
                    if(endPointId != null && endPointId.startsWith("A")) {
                        parameter.setAEndOCS(true);
                    } else {
                        parameter.setZEndOCS(true);
                    }
                    continue;
                }
            }
        }

        // Disable the TTI parameters for LOPC
        Provisionable p = getProvisionable();
        if (p.isLOPC()) {
            // For LOPC the list is replaced by whatever the disable step returns, so callers must
            // use the returned list.
            list = OMSSW80474_ttiDisableForModifyLOPC(list);
        }

        return list;
    }

	
	
}
