/*
 * Builds per-layer NE transmission parameter lists for one endpoint. Each method returns a new
 * list filled through the shared factory, depending on the service type, operation flags and port
 * pack checks on the Provisionable. Some keys change with the pack, for example the bit-rate and
 * VLAN entries.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.ArrayList;
import java.util.List;

public class NeTxParamsImpl_Pss1_GBEH extends NeTxParamsImpl_PssFamily {

	/**
	 * Singleton factory used by every populate method here.
	 */
	NeTxParameterFactory factory = NeTxParameterFactory.getInstance(); 

	public NeTxParamsImpl_Pss1_GBEH(Provisionable p, TPData tp) {
		super(p,tp);
	}

	/**
	 * Interworking NEs get an empty list. Otherwise signalType is added only when the service type
	 * is not applicable and the GPF23272 check passes.
	 */
	@Override
	public List<NeTxParameter> populateOS() {
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable  p = getProvisionable();			
		if(IsInterworkingNE_PSS64()){
			return list;
		}
		if( isServiceType_NotApplicable() && isApplicableGPF23272()){
			list.add(factory.create("signalType", p));
		}

		return list;
	}



	@Override
	public List<NeTxParameter> populateOTU2() {

		Provisionable    p = getProvisionable();
		List<NeTxParameter> list = new ArrayList<>();

		if ( isServiceType_NotApplicable() ){
			list.add(factory.create("CAonTIM", p));
			list.add(factory.create("fectype", "GBE_OTU2", p));
			// The suffix is "_readOnly" only for non-create operations on implemented or
			// commissioned connections. On packs 101, 117, 112, 119 or 105 it follows
			// "OTU_11DPE12", giving for example "OTU_11DPE12_readOnly".
			String vimKey = "";
			if( !p.isCreateOperation() ){
				if ( isImplementedOrCommissionedConn() ){
					vimKey = "_readOnly";
				}
			}
			if(atleastOnePortInOneSide(101, 117, 112, 119, 105)){
				list.add(factory.create("ProvisionedBitRate", "OTU_11DPE12"+vimKey, p));
			}else {
				list.add(factory.create("ProvisionedBitRate", vimKey, p));
			}			
		}

		// Trail trace entries are added for every service type.
		list.add(factory.create("TrailTraceActualTx", p));
		list.add(factory.create("TrailTraceExpectedRx", p));
		list.add(factory.create("TrailTraceMonitor", p));
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU2e() {

		Provisionable    p = getProvisionable();
		List<NeTxParameter> list = new ArrayList<>();
		if ( isServiceType_NotApplicable() ){
			String  vimKey = "";
			if( !p.isCreateOperation() ){
				if ( isImplementedOrCommissionedConn() ){
					vimKey = "_readOnly";
				}
			}
			if(atleastOnePortInOneSide(101, 117, 112, 119, 105)){
				list.add(factory.create("ProvisionedBitRate", "OTU_11DPE12"+vimKey, p));
			}else {
				list.add(factory.create("ProvisionedBitRate", vimKey, p));
			}
		}

		return list;
	}

	@Override
	public List<NeTxParameter> populateODU2() {
		Provisionable    p = getProvisionable();
		List<NeTxParameter> list = new ArrayList<>();
		// Logical (LOPC) links omit the payload type entries but keep CAonTIM.
		boolean isLogicalLink = p.isLOPC();
		if ( isServiceType_NotApplicable() ){
			list.add(factory.create("CAonTIM", p));
			if(!isLogicalLink){
				list.add(factory.create("PayloadTypeMismatchResponse", p));
				list.add(factory.create("payloadType", p));
			}
		}
		list.add(factory.create("TrailTraceActualTx", p));
		list.add(factory.create("TrailTraceExpectedRx", p));
		list.add(factory.create("TrailTraceMonitor", p));
		list.add(factory.create("TrailTraceEnablePoints", p));
		return list;
	}


	@Override
	public List<NeTxParameter> populateDSR() {

		List<NeTxParameter> list = new ArrayList<>();
		Provisionable    p = getProvisionable();


		if ( isServiceType_Ethernet() ){

			list.add(factory.create("AEndnegotn", p));
			list.add(factory.create("ZEndnegotn", p));

			list.add(factory.create("signalType", p));
			// The 11DPE12E check selects per-direction VLAN, S-VLAN and rate entries. Otherwise a
			// Y-cable or the GPF23260 check selects a single shared set. With none of these, no
			// VLAN entries are added.
			if(isApplicableGPF23266_11DPE12E()){
				/* L2 VLAN handling */
				list.add(factory.create("ingressVlanID", p));
				list.add(factory.create("egressVlanID", p));
				
				/* QinQ mapping */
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
			}else if(isYCable() || isApplicableGPF23260()){
				list.add(factory.create("vlanID", p));
				list.add(factory.create("EIR", p));
				list.add(factory.create("CIR", p));
				list.add(factory.create("EBS", p));
				list.add(factory.create("CBS", p));
			}
		}

		return list;
	}


	/* DSR GBE */
	@Override
	public List<NeTxParameter> populateDSRGBE() {

		Provisionable   p = getProvisionable();
		List<NeTxParameter> list = new ArrayList<>();

		if ( isServiceType_Ethernet() ){

			list.add(factory.create("AEndnegotn", p));
			list.add(factory.create("ZEndnegotn", p));

			list.add(factory.create("signalType", p));
			list.add(factory.create("fectype", p));

			// Unlike OTU2, this bit-rate key never carries the read-only suffix.
			if(atleastOnePortInOneSide(101, 117, 112, 119, 105)){
				list.add(factory.create("ProvisionedBitRate", "OTU_11DPE12", p));
			}else {
				list.add(factory.create("ProvisionedBitRate", p));
			}
		}

		return list;
	}   

}
