/*
 * Builds ordered lists of NeTxParameter entries for one connection end point. The connection is
 * described by the Provisionable and TPData held in the base class. Each entry comes from a shared
 * NeTxParameterFactory and is keyed by a parameter name, with an optional variant string, an
 * optional layer-rate number and the Provisionable. Most layer-rate methods start from
 * populateCommon's two timeslot entries. They then add entries based on service type, pack enum
 * values at the ends, interworking NE checks, create versus modify state and applicability checks
 * from NeTxParamsImpl_PssFamily. ODU methods reuse the OTU overloads with a wrapper rate so OTU
 * entries land in the same list, and OTU4x2 work goes to a NeTxParamsImpl_Pss32 instance.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-argument populate methods are the entry points. The (list, rate) overloads append to a
 * list they are given and return that same list.
 */
public class NeTxParamsImpl_Pss4 extends NeTxParamsImpl_PssFamily
{
	/**
	 * Obtained from NeTxParameterFactory.getInstance() when the instance is created. Every entry
	 * in this class is built through it, and the first argument is the parameter name string.
	 */
	NeTxParameterFactory factory = NeTxParameterFactory.getInstance();


	/**
	 * Keeps no state of its own. The Provisionable and TPData go to the base class and are read
	 * back through getProvisionable() and getTP().
	 */
	public NeTxParamsImpl_Pss4(Provisionable p, TPData tp) {
		super(p, tp);
	}

	/**
	 * List to be populated by Common Txparams among all client and line layers
	 */
	public List<NeTxParameter> populateCommon() {
		// A new list on each call, so callers that append to the result do not affect other calls.
		// Both timeslot entries use the ReadOnly variant.
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable p = getProvisionable();
		list.add(factory.create("AEndtimeslotActualTx", "ReadOnly", p));
		list.add(factory.create("ZEndtimeslotActualTx", "ReadOnly", p));
		return list;
	}
	/**
	 * 
	 *  populate for PSS4  OS layer rate params
	 *  
	 */
	@Override
	public List<NeTxParameter> populateOS() {

		List<NeTxParameter> list = populateCommon();
		Provisionable p = getProvisionable();
		// With PSS64 interworking the method stops after the common entries, so the OS layer then
		// carries only the two timeslot parameters.
		if (IsInterworkingNE_PSS64()) {
			return list;
		} else {
			// signalType is added only when the service type is not applicable and GPF23272
			// applies. Every other path returns the common list unchanged.
			if (isServiceType_NotApplicable()) {

				if(isApplicableGPF23272()){
					list.add(factory.create("signalType", p));													
				}
			}
			return list;
		}
	}
	/**
	 * 
	 * populate for PSS4 OTU1 layer rate params
	 *  
	 */
	@Override
	public List<NeTxParameter> populateOTU1() {

		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();

		// All OTU1 trail trace entries need a not-applicable service type. Otherwise only the
		// common timeslot entries come back.
		if (isServiceType_NotApplicable()) {
			list.add(factory.create("TrailTraceActualTx", p));
			list.add(factory.create("TrailTraceExpectedRx", p));
			list.add(factory.create("CAonTIM", p));
			list.add(factory.create("fectype", "PSS32_OTU1", p));
			// The PSS32_D5X500 monitor variant needs both ends on pack 129, or a 129 port on one
			// side plus PSS64 interworking. For example, one end on 129 without PSS64 interworking
			// gets the plain monitor.
			if (areBothEndpointOnPackType(129) ||
					(atleastOnePortInOneSide(129) && IsInterworkingNE_PSS64())) 
				list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500", p));
			else
				list.add(factory.create("TrailTraceMonitor", p));
			
		}
		return list;

	}
	/**
	 * populate for PSS4  OTU2 layer rate params
	 *  
	 */
	@Override
	public List<NeTxParameter> populateOTU2() {

		List<NeTxParameter> list = populateCommon();
		// The overload checks the service type again, so this outer check and the inner one agree.
		// Rate 0 is passed as the layer-rate argument for the plain OTU2 case.
		if (isServiceType_NotApplicable())
			populateOTU2(list,0);

		return list;

	}
	/**
	 * Appends OTU2 entries to the given list and returns it. Callers pass rate 0 from
	 * populateOTU2() and 249 from populateODU2 for the OTUk wrapper. The rate goes to the trail
	 * trace, CAonTIM, fectype, OS trace and hold-off timer entries. Nothing is added unless the
	 * service type is not applicable.
	 */
	public List<NeTxParameter> populateOTU2(List<NeTxParameter> list,int rate){
		
		Provisionable p = getProvisionable();

		if (isServiceType_NotApplicable()) {
			list.add(factory.create("TrailTraceActualTx", rate,p));
			list.add(factory.create("TrailTraceExpectedRx", rate, p));
			list.add(factory.create("CAonTIM",rate, p));

			list.add(factory.create("fectype", rate,"PSS32_OTU2E", p));

			// The read-only suffix applies only to a modify of an implemented or commissioned
			// connection. A create never gets it.
			String readOnly = "";
			if(!p.isCreateOperation() && isImplementedOrCommissionedConn()){
				readOnly = "_readOnly";
			}

			// Worked case: GPF22374 does not apply and this is a modify of an implemented
			// connection, so the variant is OTU2_MODIFY_readOnly. The same modify on an
			// uncommissioned connection gives OTU2_MODIFY, and a create gives OTU2.
			if (isApplicableGPF22374()) {
				list.add(factory.create("ProvisionedBitRate", "OTU_11DPE12"
						+ readOnly, p));	
			} else {
				if (p.isCreateOperation()) {
					list.add(factory.create("ProvisionedBitRate", "OTU2" + readOnly,
							p));
				} else {
					list.add(factory.create("ProvisionedBitRate","OTU2_MODIFY"+readOnly, p));
				}
			}
			if(isApplicableGPF23266_11DPE12E()) {
				list.add(factory.create("tagProtocolId", p));
			}

			// ssmSupport and outQl are added together when any listed pack value is present on at
			// least one side.
			if(atleastOnePortInOneSide(101, 117, 119, 112, 206, 127)){
				list.add(factory.create("ssmSupport", p));
				list.add(factory.create("outQl", p));

			}
			if(isApplicableGPF23271())
				list.add(factory.create("ethernetMtu", p));

			// A 371 port on one side adds both directional OS trail trace entries with the same
			// rate.
			if(atleastOnePortInOneSide(371)) {

				list.add(factory.create("AZTrailTraceActualOsTx", rate,p));
				list.add(factory.create("ZATrailTraceActualOsTx", rate, p));
			}
			// Destination trail trace entries are added only in the D5X500 monitor branch. The
			// else branch adds just the plain monitor.
			if (areBothEndpointOnPackType(129, 363, 371) ||
					(atleastOnePortInOneSide(129, 363, 371) && IsInterworkingNE_PSS64())) {
				list.add(factory.create("TrailTraceMonitor", rate,"PSS32_D5X500", p));
				list.add(factory.create("TrailTraceActualDestTx", rate, p));
				list.add(factory.create("TrailTraceExpectedDestRx", rate, p));
			} else{
				list.add(factory.create("TrailTraceMonitor", rate, p));
			}
			
			// The hold-off timer entry needs at least one port on one of the listed pack values
			// and carries the same rate as the trace entries.
			if(atleastOnePortInOneSide(101, 117, 112, 107, 118, 100, 256, 257, 251, 129, 363)){	
				
				list.add(factory.create("defectHoldOffTimerConfig",rate,p));
			}
		}

		return list;
	}
	
	/**
	 * 
	 * populate for PSS4  OTU2e layer rate params
	 */
	@Override
	public List<NeTxParameter> populateOTU2e() {
		List<NeTxParameter> list =populateCommon();
		// As for OTU2, rate 0 marks the plain OTU2e case, and the overload repeats the
		// service-type check.
		if(isServiceType_NotApplicable())
			populateOTU2e(list,0);
		return list;


	}
	
	/**
	 * Follows the OTU2 overload: it appends to the passed list, returns it, and adds nothing
	 * unless the service type is not applicable. populateODU2e reuses it with rate 249.
	 */
	public List<NeTxParameter> populateOTU2e(List<NeTxParameter> list,int rate){
		
		Provisionable p = getProvisionable();
		if (isServiceType_NotApplicable()) {

			list.add(factory.create("TrailTraceActualTx", rate, p));
			list.add(factory.create("TrailTraceExpectedRx",rate, p));
			list.add(factory.create("CAonTIM",rate, p));
			String readOnly = "";
			if(!p.isCreateOperation() && isImplementedOrCommissionedConn()){
				readOnly = "_readOnly";
			}

			// Worked case: GPF22374 does not apply and a create gives OTU2E. A modify on an
			// uncommissioned connection gives OTU2EwithUseNeValueDefault. If GPF22374 applies,
			// OTU_11DPE12 is used whatever the operation, with the same suffix rule.
			if (isApplicableGPF22374()) {
				list.add(factory.create("ProvisionedBitRate", "OTU_11DPE12"
						+ readOnly, p));
			}  else {
				if (p.isCreateOperation()) {
					list.add(factory.create("ProvisionedBitRate", "OTU2E" + readOnly, p));
				} else {
					// The modify variant gets the read-only suffix as well, like the create
					// variant in the line above.
					list.add(factory.create("ProvisionedBitRate","OTU2EwithUseNeValueDefault" + readOnly, p));
				}
			}
			// fectype comes after ProvisionedBitRate here, whereas OTU2 adds it before, so list
			// order differs between the two rates.
			list.add(factory.create("fectype", rate, "PSS32_OTU2E", p));
			
			// The D5X500 branch here checks packs 129 and 363 only, not 371 as in OTU2.
			if (areBothEndpointOnPackType(129, 363) ||
					(atleastOnePortInOneSide(129, 363) && IsInterworkingNE_PSS64())) {
				list.add(factory.create("TrailTraceMonitor", rate,"PSS32_D5X500", p));
				list.add(factory.create("TrailTraceActualDestTx", rate, p));
				list.add(factory.create("TrailTraceExpectedDestRx", rate, p));
			}else{
				list.add(factory.create("TrailTraceMonitor",rate, p));
			}
			// Same pack list as OTU2 for the hold-off timer entry.
			if(atleastOnePortInOneSide(101, 117, 112, 107, 118, 100, 256, 257, 251, 129, 363)){
				
				list.add(factory.create("defectHoldOffTimerConfig",rate,p));
			}
		}
		return list;
	}

	/**
	 * populate for PSS4  OTU4 layer rate params
	 */
	@Override
	public List<NeTxParameter> populateOTU4() {
		List<NeTxParameter> list = populateCommon();
		// Rate stays 0 for the plain OTU4 case. populateODU4 calls the overload directly with 249.
		int rate = 0;
		if (isServiceType_NotApplicable())
			populateOTU4(list,rate);

		return list;
	}
	
	
	/**
	 * Appends OTU4 entries and returns the same list. Unlike the OTU2 overloads it has no
	 * service-type check, so its entries are added on every call. populateOTU4() calls it only for
	 * a not-applicable service type.
	 */
	public List<NeTxParameter> populateOTU4(List<NeTxParameter> list,int rate){
		String command = "";
		Provisionable p = getProvisionable();
		// command becomes readonly when TTI is not modifiable and is passed as the monitor
		// variant. With a TTI-mismatch-detection pack the variant becomes PSS32_D5X500readonly,
		// joined with no separator.
		if(!isTTIModifiable()) {
			command = "readonly";
		}

		String provLayer = "";
		// provLayer is OTU/OCH for multi-layer provisioning and empty otherwise. It is passed to
		// the monitor, cdPreComp and regenResponse entries.
		if(p.isMultiLayer()) {
			provLayer = "OTU/OCH";
		}
		list.add(factory.create("TrailTraceActualTx", rate,p));
		list.add(factory.create("TrailTraceExpectedRx", rate, p));
		list.add(factory.create("CAonTIM",rate, p));
		// Only pack values 130 and 367 add pack-specific entries. Any other value skips the switch
		// and goes straight to the shared monitor and trace entries below.
		switch (getPackEnum()) {
		case 130:

			list.add(factory.create("defectHoldOffTimerConfig",rate,p));

			list.add(factory.create("dtvPortControl",rate, p));

			// The signal type comes from the Provisionable's transmission parameters. linkGroupId
			// is added only when that signal type is non-null and containsValue matches it against
			// the comma-separated names.
			TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
			String signalType = txp.getSignalType();
			if (signalType != null && containsValue(signalType,"CBR10G3,FC400,FC800,FC1200,FC1600")) {
				list.add(factory.create("linkGroupId",rate, p));
			}

			list.add(factory.create("fectype", rate,"OTU4_112SDX11", p));
			break;
		case 367:
			// fectype variant order: a client port wins first. A non-client port on a modify gets
			// MODIFY_OTU4_S2AD200 even if both ends are on 367. Only a non-modify with both ends
			// on 367 gets OTU4_BOTHS2AD200, and anything else gets OTU4_S2AD200ANY.
			if(isClientPort())
				list.add(factory.create("fectype", rate,"OTU4_CLIENT", p));
			else if(!isClientPort() && !p.isCreateOperation()){
				list.add(factory.create("fectype", rate,"MODIFY_OTU4_S2AD200", p));
			}
			else if(!isClientPort() && areBothEndpointOnPackType(367)){
				list.add(factory.create("fectype", rate,"OTU4_BOTHS2AD200", p));
			}else
				list.add(factory.create("fectype", rate,"OTU4_S2AD200ANY", p));
			list.add(factory.create("Encoding", rate,"4UC400", p));

			list.add(factory.create("waveShape", rate,"SINGLE_ALIEN", p));
			// phaseEncoding is skipped for ASON-routed connections. Otherwise its variant depends
			// on whether both ends are on 367.
			if (!isAsonRouted()) {
				if(areBothEndpointOnPackType(367)){
					list.add(factory.create("phaseEncoding", rate, p));
				}else{
					list.add(factory.create("phaseEncoding", rate, "OTU4_S2AD200REV", p));
				}
			}

			list.add(factory.create("brstintvl", rate, p));
			list.add(factory.create("brstthr", rate, "ODU4", p));
			break;

		}

		// The monitor variant takes the PSS32_D5X500 prefix only for a TTI-mismatch-detection
		// pack. The readonly command and provLayer are passed on either way.
		if(isValidTTIMismatchDetectionPack()){
			list.add(factory.create("TrailTraceMonitor", rate, "PSS32_D5X500" + command, p, provLayer));
		}else{
			list.add(factory.create("TrailTraceMonitor", rate, command, p, provLayer));
		}
		
		// Destination and OS trace entries are gated by their own pack checks, independent of the
		// switch above.
		if(isValidTTIDestinationPack()) {
			list.add(factory.create("TrailTraceActualDestTx", rate, p));
			list.add(factory.create("TrailTraceExpectedDestRx", rate, p));
		}

		if(isValidOSTTIParamters()){

			list.add(factory.create("AZTrailTraceActualOsTx", rate, p));
			list.add(factory.create("ZATrailTraceActualOsTx", rate, p));
		}
		
		// These two entries are added for every pack and always carry provLayer.
		list.add(factory.create("cdPreComp", rate, p, provLayer));
		list.add(factory.create("regenResponse", rate, p, provLayer));
		
		return list;
	}


         /**
         * populate for OTU4x2 layer rate params, delegated to the PSS32 implementation
         */
        @Override
        public List<NeTxParameter> populateOTU4x2() {

                populateCommon();
                Provisionable p = getProvisionable();
                TPData tp = getTP();
                // Builds a Pss32 helper over the same Provisionable and TPData and returns its
                // OTU4x2 list unchanged as this method's result.
                NeTxParamsImpl_Pss32 neTxParamsImpl_pss32 = new NeTxParamsImpl_Pss32(
                                p, tp);
                return neTxParamsImpl_pss32.populateOTU4x2();
        }
	
	/**
	 * populate for PSS4 ODU0 layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODU0() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		// isLogicalLink mirrors p.isLOPC(). Logical links skip PayloadTypeMismatchResponse here
		// and the burst entries further down.
		boolean isLogicalLink = p.isLOPC();
		if (isServiceType_NotApplicable()) {
			list.add(factory.create("TrailTraceActualTx", p));
			list.add(factory.create("TrailTraceExpectedRx", p));
			list.add(factory.create("CAonTIM",p));

			if(!isLogicalLink)
				list.add(factory.create("PayloadTypeMismatchResponse", p));

			// The signalType variant comes from the first match: 251, then 371, then 256 or 257,
			// then 130, then PSS64 interworking as ODU0_OCS. The 371 case also adds destination
			// and OS trace entries. If none match, no signalType is added.
			if(atleastInOneSide(251)){
				list.add(factory.create("signalType", "ODU0_11DPM12", p));
			}else if(atleastInOneSide(371)){

				list.add(factory.create("TrailTraceActualDestTx", "ODU0_8P20", p));
				list.add(factory.create("TrailTraceExpectedDestRx", "ODU0_8P20", p));
				list.add(factory.create("AZTrailTraceActualOsTx", "ODU0_8P20", p));
				list.add(factory.create("ZATrailTraceActualOsTx", "ODU0_8P20", p));
				list.add(factory.create("signalType", "ODU0_8P20", p));
				
			}else if(atleastInOneSide(256) || atleastInOneSide(257)){
				list.add(factory.create("signalType", "ODU0_11DPM8", p));
			}else{

				if(atleastInOneSide(130)){
					list.add(factory.create("signalType", "ODU0_112SDX11", p));
				}else if(IsInterworkingNE_PSS64()){
					list.add(factory.create("signalType", "ODU0_OCS", p));
				}
			}

			// The D5X500 monitor choice here accepts pack 129 or 371.
			if (areBothEndpointOnPackType(129, 371) ||
					(atleastOnePortInOneSide(129, 371) && IsInterworkingNE_PSS64())) 
				list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500", p));
			else
				list.add(factory.create("TrailTraceMonitor", p));
		}

		// TrailTraceEnablePoints is added for every service type, outside the check above.
		list.add(factory.create("TrailTraceEnablePoints", p));
		// Burst interval and threshold are skipped for LOPC connections, and the threshold uses
		// the ODU0 variant.
		if (!p.isLOPC())
		{
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", "ODU0", p));
		}

		return list;

	}

	/**
	 * populate for PSS4 ODU flex layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODUflex() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		boolean isLogicalLink = p.isLOPC();
		if (isServiceType_NotApplicable()) {

			list.add(factory.create("TrailTraceActualTx", p));
			list.add(factory.create("TrailTraceExpectedRx", p));
			list.add(factory.create("CAonTIM",p));

			// Payload entries need both no PSD interworking and a non-LOPC connection.
			if(!IsInterworkingNE_PSD() && !isLogicalLink){

				list.add(factory.create("payloadType", p));
				list.add(factory.create("PayloadTypeMismatchResponse", p));
			}
			// The check order differs from ODU0: 130 comes before PSS64 interworking, and PSS64
			// interworking before 371. So a 371 end on a PSS64-interworked connection gets
			// ODUflex_OCS.
			if(atleastInOneSide(251)){

				list.add(factory.create("signalType", "ODUflex_11DPM12", p));
			}else if(atleastInOneSide(130)){

				list.add(factory.create("signalType", "ODUflex_112SDX11", p));
			}else if(IsInterworkingNE_PSS64()){

				list.add(factory.create("signalType", "ODUflex_OCS", p));
			}else if(atleastInOneSide(371)){
				list.add(factory.create("signalType", "ODUflex_8P20", p));
				
			}
			// Unlike ODU0, the burst entries here sit inside the service-type check and are not
			// gated by LOPC.
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", "ODUflex", p));
		}
		// Enable points and the monitor are added regardless of service type.
		list.add(factory.create("TrailTraceEnablePoints", p));
		if (areBothEndpointOnPackType(129) ||
				(atleastOnePortInOneSide(129) && IsInterworkingNE_PSS64())) 
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500", p));
		else
			list.add(factory.create("TrailTraceMonitor", p));

		return list;
	}


	/**
	 * populate for PSS4 ODU 1 layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODU1() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		boolean isLogicalLink = p.isLOPC();
		if (isServiceType_NotApplicable()) {
			// Payload entries need no PSD interworking and a non-LOPC connection, as for ODUflex.
			if(!IsInterworkingNE_PSD() && !isLogicalLink){
				list.add(factory.create("PayloadTypeMismatchResponse", p));
				list.add(factory.create("payloadType", p));
			}
			list.add(factory.create("CAonTIM",p));
			// signalType is picked by the first matching pack check. The branch that adds
			// destination, OS and enable-point trace entries is tried only after 251, 371 and 256
			// fail, and ODU1_OCS is the last fallback.
			if(atleastInOneSide(251)){
				list.add(factory.create("signalType", "ODU1_11DPM12", p));
			}else if(atleastInOneSide(371)){
				list.add(factory.create("signalType", "ODU1_8P20", p));
				
			}else if(atleastInOneSide(256)){
				list.add(factory.create("signalType", "ODU1_11DPM8", p));
			}else if(areBothEndpointOnPackType(371) ||
					(atleastOnePortInOneSide(371) && IsInterworkingNE_PSS64())) {
				list.add(factory.create("TrailTraceActualDestTx", p));
				list.add(factory.create("TrailTraceExpectedDestRx", p));
				list.add(factory.create("AZTrailTraceActualOsTx", p));
				list.add(factory.create("ZATrailTraceActualOsTx", p));
				list.add(factory.create("TrailTraceEnablePoints", p));
			}else
				if(IsInterworkingNE_PSS64())
				list.add(factory.create("signalType", "ODU1_OCS", p));
			// odu0Interworking becomes read-only once the connection is implemented or
			// commissioned.
			if(!isImplementedOrCommissionedConn())
				list.add(factory.create("odu0Interworking", p));
			else
				list.add(factory.create("odu0Interworking", "readOnly", p));

		}
		// Laser-state entries follow the BBOX rule. If only the A end is a BBOX, only
		// ZEndLaserState is added; if only Z is, only AEndLaserState. If neither is, both are
		// added, and if both are, none is. An OPSB-protected connection uses the OPSB variant.
		if(isServiceType_Undetermined()){
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("ZEndLaserState",  handleCommand, p));

			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));

			} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));
				list.add(factory.create("ZEndLaserState",  handleCommand, p));
			}
			list.add(factory.create("TrailTraceEnablePoints", p));
		}
		// These two trail trace entries are added for every service type, after the type-specific
		// ones.
		list.add(factory.create("TrailTraceActualTx", p));
		list.add(factory.create("TrailTraceExpectedRx", p));

		if (areBothEndpointOnPackType(129, 371) ||
				(atleastOnePortInOneSide(129, 371) && IsInterworkingNE_PSS64())) 
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500", p));
		else

			list.add(factory.create("TrailTraceMonitor", p));

		if (!p.isLOPC())
		{
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", "ODU1", p));
		}
		
		// otuk 249 is the layer-rate argument for the OTU wrapper entries. So TrailTraceActualTx
		// and similar names appear twice, once without a rate and once with 249.
		if(isOdukOtujProvisioningRequired()){
			int otuk = 249; // otuk logical wrapper
			list.add(factory.create("TrailTraceActualTx", otuk, p));
			list.add(factory.create("TrailTraceExpectedRx", otuk, p));
			if (areBothEndpointOnPackType(129) ||
					(atleastOnePortInOneSide(129) && IsInterworkingNE_PSS64())) 
				list.add(factory.create("TrailTraceMonitor", otuk,"PSS32_D5X500", p));
			else
				list.add(factory.create("TrailTraceMonitor", otuk, p));
			list.add(factory.create("CAonTIM",otuk, p));
			list.add(factory.create("fectype", otuk,"PSS32_OTU1", p));
		}
		return list;
	}

	/**
	 * populate for PSS4 ODU2e layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODU2e() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();

		boolean isLogicalLink = p.isLOPC();
		int otuk = 249;
		String command = "";

		// command is readonly when TTI is not modifiable and becomes the variant of the TTI
		// entries added for non-LOPC connections below.
		if(!isTTIModifiable()) {
			command = "readonly";
		}

		// Read once and reused by both switches below.
		int circuitPackEnum = getPackEnum();

		if (isServiceType_NotApplicable()) {


			if(!IsInterworkingNE_PSD() && !isLogicalLink){
				list.add(factory.create("PayloadTypeMismatchResponse", p));
				if(!IsInterworkingNE_PSS64()){
					list.add(factory.create("payloadType", p));
				}
			}

			// signalType is added only for ASON-routed connections without PSS64 interworking.
			// Pack values outside the listed cases add none, and -1 shares the ODU2E_12P120
			// branch.
			if(isAsonRouted() && !IsInterworkingNE_PSS64()){
				switch (circuitPackEnum) {	


				case -1:
				case 104:
				case 107:
				case 115:
				case 118:
				case 129:
				case 132:
					list.add(factory.create("signalType", "ODU2E_12P120", p));
					break;
				case 130:
					list.add(factory.create("signalType", "ODU2E_112SDX11", p));
					break;
				}
			}

			// Only packs 104, 107 and 115 add mappingmode.
			switch (circuitPackEnum) {

			case 104:
			case 107:
			case 115:
				list.add(factory.create("mappingmode", p));
				break;

			}


			// The OCS_11DPM12 apsEnable variant needs PSS64 interworking and a 251, 256 or 257
			// port on one side. Every other case adds the plain apsEnable.
			if(IsInterworkingNE_PSS64()&& atleastOnePortInOneSide(251, 256, 257)){
				list.add(factory.create("apsEnable","OCS_11DPM12", p));
			}else{
				list.add(factory.create("apsEnable",p));
			}
			if(atleastOnePortInOneSide(129)){
				list.add(factory.create("EncapsulationMode", "ODU2E", p));
			}

			if (areBothEndpointOnPackType(363)) {
				list.add(factory.create("AZTrailTraceActualOsTx", command, p));
				list.add(factory.create("ZATrailTraceActualOsTx", command, p));
			}
		}
		if(isServiceType_Undetermined()){
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("ZEndLaserState",  handleCommand, p));

			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));

			} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));
				list.add(factory.create("ZEndLaserState",  handleCommand, p));
			}
			// Worked case: a create gives OTU2E and a modify gives OTU2EwithUseNeValueDefault. A
			// modify of an implemented or commissioned connection gives
			// OTU2EwithUseNeValueDefault_readOnly.
			if(isApplicableGPF22376()){
				String values = "OTU2E";
				if (!p.isCreateOperation()) {
					values = "OTU2EwithUseNeValueDefault";
				}
				if(!p.isCreateOperation() && isImplementedOrCommissionedConn()){
					values = values + "_readOnly";
				}
				list.add(factory.create("ProvisionedBitRate", values, p));
			}
		}
		// Non-LOPC connections get the TTI entries, carrying readonly when TTI is not modifiable.
		// LOPC connections get none of them here.
		if (!p.isLOPC())
		{
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", "ODU2E", p));
			list.add(factory.create("CAonTIM", command, p));
			list.add(factory.create("TrailTraceEnablePoints", command, p));
			list.add(factory.create("TrailTraceMonitor", command, p));

			list.add(factory.create("TrailTraceActualTx", command, p));
			list.add(factory.create("TrailTraceExpectedRx", command, p));
		}
		// The D5X500 monitor and destination entries also need a non-LOPC connection. One side
		// with 129 or 363 under PSS64 interworking qualifies, as do both ends on 129 or 363.
		if ((areBothEndpointOnPackType(129, 363) ||
				(atleastOnePortInOneSide(129) && IsInterworkingNE_PSS64()) || 
				(atleastOnePortInOneSide(363) && IsInterworkingNE_PSS64())) && !p.isLOPC()) {
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500", p));
			list.add(factory.create("TrailTraceActualDestTx", command, p));
			list.add(factory.create("TrailTraceExpectedDestRx", command, p));
		}
		if(isOdukOtujProvisioningRequired()){
			// The OTU2e overload appends with rate 249 and its return is assigned back. It adds
			// nothing unless the service type is not applicable.
			list = populateOTU2e(list, otuk);
		}

		return list;
	}
	/**
	 * populate for PSS4  ODU2 layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODU2() {

		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();

		boolean isLogicalLink = p.isLOPC();
		int otuk = 249;
		String command = "";

		if(!isTTIModifiable()) {
			command = "readonly";
		}

		int circuitPackEnum = getPackEnum();

		if (isServiceType_NotApplicable()) {
			if(!IsInterworkingNE_PSD() && !isLogicalLink){
				list.add(factory.create("PayloadTypeMismatchResponse", p));
				list.add(factory.create("payloadType", p));
			}

			// signalType is added only without PSS64 interworking and only for the listed pack
			// values. -1 shares the ODU2_11QPA4 branch, and any other value adds none.
			if(!IsInterworkingNE_PSS64()){
				switch (circuitPackEnum) {

				case -1:
				case 107:
					list.add(factory.create("signalType", "ODU2_11QPA4", p));
					break;
				case 104:
					list.add(factory.create("signalType", "ODU2_11STAR1", p));
					break;
				case 115:
					list.add(factory.create("signalType", "ODU2_11STAR1A", p));
					break;
				case 118:
					list.add(factory.create("signalType", "ODU2_11QPEN4", p));
					break;
				case 129:
					list.add(factory.create("signalType", "ODU2_12P120", p));
					break;
				case 132:
					list.add(factory.create("signalType", "ODU2_20P200", p));
					break;

				}
			}

			switch (circuitPackEnum) {

			case 104:
			case 107:
			case 115:
				list.add(factory.create("mappingmode", p));
				break;

			}

			// When GPF23281 applies, exactly one EncapsulationMode entry is added, and the default
			// branch covers every unlisted pack value.
			if(isApplicableGPF23281()){
				switch (circuitPackEnum) {

				case 107:
				case 118:
				case 363:
					list.add(factory.create("EncapsulationMode", "ODU2_11QPA", p));
					break;

				case 129:
				case 359:
				case 360:
					list.add(factory.create("EncapsulationMode", "ODU2_12P120", p));
					break;

				case 354:
				case 361:
				case 362:
					list.add(factory.create("EncapsulationMode", "ODU2_MODIFY4", p));
					break;
				default:
					list.add(factory.create("EncapsulationMode", "ODU2_DEFAULT", p));
					break;

				}

			}

			if (areBothEndpointOnPackType(363)) {
				list.add(factory.create("AZTrailTraceActualOsTx", command, p));
				list.add(factory.create("ZATrailTraceActualOsTx", command, p));
			}

		}

		if(isServiceType_Undetermined()){

			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("ZEndLaserState",  handleCommand, p));

			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));

			} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));
				list.add(factory.create("ZEndLaserState",  handleCommand, p));
			}

			// Worked case: a create gives OTU2 and a modify gives OTU2_MODIFY. A modify of an
			// implemented or commissioned connection gives OTU2_MODIFY_readOnly.
			if(isApplicableGPF22376()){
				String values = "OTU2";
				if (!p.isCreateOperation()) {
					values = "OTU2_MODIFY";
				}
				if(!p.isCreateOperation() && isImplementedOrCommissionedConn()){
					values = values + "_readOnly";
				}
				list.add(factory.create("ProvisionedBitRate", values, p));	
			}

		}


		// Added for every service type and regardless of LOPC, unlike ODU2e where they need a
		// non-LOPC connection.
		list.add(factory.create("TrailTraceActualTx", p));
		list.add(factory.create("TrailTraceExpectedRx", p));
		list.add(factory.create("TrailTraceEnablePoints", p));
		list.add(factory.create("CAonTIM", p));

		// One side on 363 with PSS64 interworking does not qualify here, unlike ODU2e; only 129
		// counts on the one-side path.
		if (areBothEndpointOnPackType(129, 363) ||
				(atleastOnePortInOneSide(129) && IsInterworkingNE_PSS64())) {

			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500", p));
			list.add(factory.create("TrailTraceActualDestTx", p));
			list.add(factory.create("TrailTraceExpectedDestRx", p));
		}
		else
			list.add(factory.create("TrailTraceMonitor", p));


		if (!p.isLOPC())
		{
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", "ODU2", p));
		}

		// Same apsEnable rule as ODU2e, but applied outside the service-type check.
		if(IsInterworkingNE_PSS64() && atleastOnePortInOneSide(251, 256, 257)){
			list.add(factory.create("apsEnable","OCS_11DPM12", p));
		}else{
			list.add(factory.create("apsEnable",p));
		}

		if(isOdukOtujProvisioningRequired()){
			// The OTU2 overload appends with rate 249 and adds nothing unless the service type is
			// not applicable.
			list = populateOTU2(list,otuk);
		}

		return list;
	}
	/**
	 * populate for PSS4  ODU3e2layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODU3e2() {

		// ODU3e2 reuses the ODU3 list unchanged, including the ODU3 burst threshold variant.
		return populateODU3();
	}
	/**
	 * populate for PSS4  ODU3 layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODU3() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();

		// mappingmode is the only service-specific entry for ODU3.
		if(isServiceType_NotApplicable())
			list.add(factory.create("mappingmode", p));

		if(isServiceType_Undetermined()){

			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("ZEndLaserState",  handleCommand, p));

			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));

			} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));
				list.add(factory.create("ZEndLaserState",  handleCommand, p));
			}
		}
		if (!p.isLOPC())
		{
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", "ODU3", p));
		}

		if(isOdukOtujProvisioningRequired()){
			// The wrapper entries here use rate 249 but add no fectype and no D5X500 monitor
			// choice, unlike ODU1.
			int otuk = 249;
			list.add(factory.create("TrailTraceActualTx", otuk, p));
			list.add(factory.create("TrailTraceExpectedRx", otuk, p));
			list.add(factory.create("TrailTraceMonitor", otuk, p));
			list.add(factory.create("CAonTIM",otuk, p));
		}

		return list;
	}
	/**
	 * populate for PSS4  ODU4 layer rate params
	 */
	@Override
	public List<NeTxParameter> populateODU4() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		boolean isLogicalLink = p.isLOPC();

		String command = "";
		String provLayer = "";

		if(!isTTIModifiable()) {
			command = "readonly";
		}
		if(p.isMultiLayer()) {
			// provLayer is HO Infrastructure for multi-layer provisioning here, unlike OTU4's
			// OTU/OCH.
			provLayer = "HO Infrastructure";
		}

		if (isServiceType_NotApplicable()) {
			list.add(factory.create("TrailTraceActualTx", p));
			list.add(factory.create("TrailTraceExpectedRx", p));
			list.add(factory.create("CAonTIM",p));
			if(!isLogicalLink){
				list.add(factory.create("PayloadTypeMismatchResponse", p));
				list.add(factory.create("payloadType", p));
			}
			if (areBothEndpointOnPackType(129) ||
					(atleastOnePortInOneSide(129) && IsInterworkingNE_PSS64())) {
				list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500", p));
			}
			else
			{
				list.add(factory.create("TrailTraceMonitor", p));
			}

			// OS trail trace entries carry both the readonly command and provLayer.
			if(isValidOSTTIParamters()){
				list.add(factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
				list.add(factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
			}
		}
		if(isServiceType_Undetermined()){
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("ZEndLaserState",  handleCommand, p));

			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));

			} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));
				list.add(factory.create("ZEndLaserState",  handleCommand, p));
			}
		}

		// Non-LOPC connections get a second set of trail trace entries carrying command and
		// provLayer, added after the service-type ones.
		if (!p.isLOPC())
		{
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", "ODU4", p));

			list.add(factory.create("TrailTraceActualTx", command, p, provLayer));
			list.add(factory.create("TrailTraceExpectedRx", command, p, provLayer));

			if(isValidTTIMismatchDetectionPack()){
				list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p, provLayer));
				list.add(factory.create("TrailTraceActualDestTx", command, p, provLayer));
				list.add(factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
			}else{
				list.add(factory.create("TrailTraceMonitor", command, p, provLayer));
			}

			list.add(factory.create("TrailTraceEnablePoints", command, p, provLayer));
			list.add(factory.create("CAonTIM",command, p, provLayer));


		}

		if(isOdukOtujProvisioningRequired()){

			TPData tp = getTP();
			int otuk = 234;
			// Rate 232 path needs a 367 port on one side and a non-empty TP signal type whose
			// Wdm_LayerRate value is 232. The null check comes first, so from_str is not reached
			// for a null signal type. The Pss32 OTU4x2 overload gets this list, and its return
			// value is not used.
			if(atleastOnePortInOneSide(367) &&
					tp.getSignalType() != null && !"".equalsIgnoreCase(tp.getSignalType()) && 
					Wdm_LayerRate.from_str(tp.getSignalType()).value() == 232){
				otuk = 232;
				NeTxParamsImpl_Pss32 neTxParamsImpl_pss32 = new NeTxParamsImpl_Pss32(p, tp);
				neTxParamsImpl_pss32.populateOTU4x2(list,otuk);	
			}else{
				// Otherwise the local OTU4 overload appends to this list with 249, with no
				// service-type check.
				otuk = 249; //for proper otu4 wrapper
				populateOTU4(list,otuk);
			}
		}

		return list;
	}

	/**
	 *populate for PSS4  DSR  layer rate params
	 */
	@Override
	public List<NeTxParameter> populateDSR() {

		// Starts from an empty list, not populateCommon, so no timeslot entries appear for DSR.
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable p = getProvisionable();
		final int circuitPackEnum = getPackEnum();
		// The numeric service rate drives the fecBypass switch and the non-wrapper burst threshold
		// below.
		final int serviceRate= p.getServicerate().value();

		// The section trace, threshold, mapping and actual-Tx groups each have their own
		// applicability check, all within an undetermined service type.
		if(isServiceType_Undetermined()){

			if(isApplicableGPF23261()) {
				list.add(factory.create("AEndTrailTraceExpectedRx", p));
				list.add(factory.create("ZEndTrailTraceExpectedRx", p));
				list.add(factory.create("TrailTraceExpectedRxMode", p));
				list.add(factory.create("TrailTraceMonitor", "SectionTrace", p));
			}
			if(isApplicableGPF23261SectionTrace()) {
				list.add(factory.create("sdthr", p));
				list.add(factory.create("sfthr", p));
			}
			if(isApplicableGPF23261_Mapping()) {
				list.add(factory.create("mappingmode", p));
			}
			if(isAppliacableGPF23261()) {
				list.add(factory.create("AEndTrailTraceActualTx", p));
				list.add(factory.create("ZEndTrailTraceActualTx", p));
			}
		}
		// sdiRate needs SDI support plus either a deploy request or a retrieve operation.
		if ((p.isDeployRequest() || p.isRtrvOperation()) && isSdi_Supported()) {
			log.debug("Adding new Txparam  sdiRate in flow of 1830PSS4");
			list.add(factory.create("sdiRate", p));
		}
		if(isServiceType_Ethernet()){

			String command = "";
			// ReadOnly applies only to a modify of an implemented or commissioned connection and
			// is passed to both negotiation entries.
			if(!p.isCreateOperation() && isImplementedOrCommissionedConn()){
				command = "ReadOnly";
			}

			list.add(factory.create("AEndnegotn", command, p));
			list.add(factory.create("ZEndnegotn", command, p));

			TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
			String signalType = txp.getSignalType();
			if (signalType != null && containsValue(signalType, "1GBE")) {
				list.add(factory.create("crcFraming"));
			}

			if(isApplicableGPF23262()){
				list.add(factory.create("ErroredFrameDropMode", p));
				// On a create, packs 107 and 118 get DSR_11QPA and other packs the plain entry. On
				// a modify, an ODU2 container picks a variant by the packs at both ends. ODU2e
				// always gets ODU2E_MODIFY. No container gets DSR_11QPA for both ends on 107 or
				// 118, else the plain entry.
				if(containsValue(signalType, "10GBE")) {
					if(p.isCreateOperation()){
						switch(circuitPackEnum){
						case 107:
						case 118:
							list.add(factory.create("EncapsulationMode", "DSR_11QPA", p));
							break;
						default:
							list.add(factory.create("EncapsulationMode", p));
						}
					}else      {

						if(txp.getContainer() != null && txp.getContainer().equalsIgnoreCase("ODU2")){
							if(areBothEndpointOnPackType(359, 360, 132)){
								list.add(factory.create("EncapsulationMode", "ODU2_12P120", p));
							}else if(areBothEndpointOnPackType(129)){
								list.add(factory.create("EncapsulationMode", "ODU2_MODIFY2", p));
							} else if(areBothEndpointOnPackType(107, 118)){
								list.add(factory.create("EncapsulationMode", "ODU2_MODIFY3", p));
							}else if(areBothEndpointOnPackType(354, 362, 361)){
								list.add(factory.create("EncapsulationMode", "ODU2_MODIFY4", p));
							}else {
								list.add(factory.create("EncapsulationMode", "ODU2_DEFAULT", p));
							}
						} else if(txp.getContainer() != null && txp.getContainer().equalsIgnoreCase("ODU2e")){
							list.add(factory.create("EncapsulationMode", "ODU2E_MODIFY", p));
						}else if(txp.getContainer() == null){
							if(areBothEndpointOnPackType(107, 118)){
								list.add(factory.create("EncapsulationMode", "DSR_11QPA", p));
							}else{
								list.add(factory.create("EncapsulationMode", p));
							}
						}else{
							list.add(factory.create("EncapsulationMode", p));
						}
					}
				}
			}
			// The per-direction VLAN and bandwidth entries take precedence over the
			// single-direction set below. Classification modes depend on the port being a client
			// or a line port, and any other port gets none.
			if(isApplicableGPF23266_11DPE12E()) {
				list.add(factory.create("ingressVlanID", p));
				list.add(factory.create("egressVlanID", p));
				list.add(factory.create("ingressSVlanID", p));
				list.add(factory.create("egressSVlanID", p));
				list.add(factory.create("azEIR", p));
				list.add(factory.create("zaEIR", p));
				list.add(factory.create("azCIR", p));
				list.add(factory.create("zaCIR", p));
				list.add(factory.create("azEBS", p));
				list.add(factory.create("zaEBS", p));
				list.add(factory.create("azCBS", p));
				list.add(factory.create("zaCBS", p));
				if(isClientPort()) {
					list.add(factory.create("classificationModeIngress", p));
					list.add(factory.create("classificationModeEgress", p));
				}else if(isLinePort()) {
					list.add(factory.create("classificationModeIngressLine", p));
					list.add(factory.create("classificationModeEgressLine", p));
				}
			}else if (isYCable() || isApplicableGPF23260()) {
				list.add(factory.create("vlanID", p));
				list.add(factory.create("EIR", p));
				list.add(factory.create("CIR", p));
				list.add(factory.create("EBS", p));
				list.add(factory.create("CBS", p));
			}

			// Only service rate value 4 adds fecBypass, and the single case needs no break.
			switch(serviceRate){
			case 4:
				list.add(factory.create("fecBypass", p));
			}
		}

		// signalType is added for every DSR end point whatever the service type.
		list.add(factory.create("signalType", p));
		// Pack 119 skips laser-state entries. Every other pack applies the BBOX rule with the OPSB
		// variant when protected.
		switch (getPackEnum()) {
		case 119:

			break;
		default: {
			String handleCommand = "";
			if (p.isOPSBProtected()) {
				handleCommand = "OPSB";
			}
			if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("ZEndLaserState",  handleCommand, p));

			} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));

			} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
				list.add(factory.create("AEndLaserState",  handleCommand, p));
				list.add(factory.create("ZEndLaserState",  handleCommand, p));
			}
			break;
		}
		}

		if ((IsInterworkingNE_PSS32() || IsInterworkingNE_BBOX() || isInterworkingNE_PSS4()) && 
				isApplicableGPF23276()) {
			list.add(factory.create("timeSlotL1", p));
		}

		// The container entry is added if any of the four conditions holds, so every modify gets
		// one.
		if (isYCable() || isApplicableGPF22276() || isOdukOtujProvisioningRequired() || !p.isCreateOperation()) {
			if (isApplicableGPF22276_pack()) {
				list.add(factory.create("container", "CONTAINER_11DPM12", p));
			}else if (isApplicableGPF22276_FC800()) {
				// With the FC800 check, the listed packs get CONTAINER_ODU2, 130 gets the hidden
				// variant, and other packs the plain entry.
				switch (getPackEnum()) {
				case 107:
				case 110:
				case 115:
				case 118:
				case 120:
				case 125:
				case 131:
				case 255: list.add(factory.create("container", "CONTAINER_ODU2", p));break;
				case 130:list.add(factory.create("container", "hidden", p));break;
				default: list.add(factory.create("container", p));break;
				}
			} else {
				list.add(factory.create("container", p));
			}
		}

		if (isApplicableDSR() && atleastOnePortInOneSide(367, 392)) {
			// AEndFecType is chosen when endPointId starts with A1, and ZEndFecType for any other
			// id.
			if (this.endPointId.startsWith("A1")) {
				list.add(factory.create("AEndFecType", "DSR_100GBE", p));
			} else {
				list.add(factory.create("ZEndFecType", "DSR_100GBE", p));
			}
		}

		if (isApplicableGFP22282())
		{
			list.add(factory.create("brstintvl", p));
			list.add(factory.create("brstthr", serviceRate , p));
		}

		if(isOdukOtujProvisioningRequired()){
			// oduk defaults to 250, and a positive getContainerRate() replaces it. For example, a
			// container rate of 0 keeps 250.
			int oduk = 250; 
			int lr_container = getContainerRate();
			if(lr_container > 0){
				oduk = lr_container;
			}
			list.add(factory.create("TrailTraceActualTx", oduk, p));
			list.add(factory.create("TrailTraceExpectedRx", oduk, p));
			if(!IsInterworkingNE_PSS64())
                list.add(factory.create("payloadType", oduk, p));

			// Any of the four pack conditions selects the D5X500 monitor with destination entries
			// for the ODU wrapper.
			if (areBothEndpointOnPackType(129, 363, 392) ||
					(atleastOnePortInOneSide(392) && IsInterworkingNE_PSS64()) ||
					(atleastOnePortInOneSide(129) && IsInterworkingNE_PSS64()) ||
					(atleastOnePortInOneSide(363) && IsInterworkingNE_PSS64())) {
				list.add(factory.create("TrailTraceMonitor", oduk,"PSS32_D5X500", p));
				list.add(factory.create("TrailTraceActualDestTx",oduk,p));
				list.add(factory.create("TrailTraceExpectedDestRx", oduk, p));
			}else{
				list.add(factory.create("TrailTraceMonitor",oduk, p));
			}

			if (areBothEndpointOnPackType(363)) {
				list.add(factory.create("AZTrailTraceActualOsTx", oduk, p));
				list.add(factory.create("ZATrailTraceActualOsTx", oduk, p));
			}

			list.add(factory.create("CAonTIM",oduk, p));
			list.add(factory.create("PayloadTypeMismatchResponse",oduk, p));

			if (isApplicableGFP22282())
			{ list.add(factory.create("brstintvl", oduk , p));
			// The wrapper threshold variant is derived from oduk through Wdm_LayerRate, not from
			// the service rate used earlier.
			list.add(factory.create("brstthr", oduk , Wdm_LayerRate.from_int(oduk).toInternalLayerRate() , p));
			}

			// Pack 119 again skips laser state. Here the entries carry oduk instead of an OPSB
			// command.
			switch (getPackEnum()) {
			case 119:

				break;
			default:
			{
				if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
					list.add(factory.create("ZEndLaserState",  oduk, p));

				} else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
					list.add(factory.create("AEndLaserState",  oduk, p));

				} else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
					list.add(factory.create("AEndLaserState",  oduk, p));
					list.add(factory.create("ZEndLaserState",  oduk, p));
				}
				break;
			}
			}
		}

		return list;
	}

	@Override
	public List<NeTxParameter> populateRegenSection() {
		// Five fixed entries with no common list and no conditions.
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable p = getProvisionable();
		list.add(factory.create("TrailTraceActualTx", p));
		list.add(factory.create("TrailTraceExpectedRx", p));
		list.add(factory.create("TrailTraceMonitor", p));
		list.add(factory.create("CAonTIM",p));
		list.add(factory.create("TrailTraceExpectedRxMode", p));
		return list;
	}

	@Override
	public List<NeTxParameter> postParameterProcessing(
			List<NeTxParameter> list) {

		// A null input yields a new empty list, not null.
		if(list == null){
			return new ArrayList<NeTxParameter>();
		}
		Provisionable p = getProvisionable();
		// LOPC connections pass through OMSSW80474_ttiDisableForModifyLOPC, and its returned list
		// replaces the input. Otherwise the input list is returned as given.
		if(p.isLOPC()){
			list = OMSSW80474_ttiDisableForModifyLOPC(list);
		}
		return list;
	}


}
