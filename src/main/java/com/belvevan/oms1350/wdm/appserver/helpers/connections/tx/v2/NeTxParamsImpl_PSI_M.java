/*
 * Builds, per signal layer, the ordered list of NeTxParameter entries for one endpoint, each
 * created by the shared factory from the current Provisionable. The DSR, OTU4, OTU4x2 and ODU4
 * methods first call isLegacyPack: if it is true they build the list here, otherwise they defer to
 * the parent class. When ODUk/OTUj provisioning is required, the legacy ODU4 path appends OTU4 or
 * OTU4x2 entries to its own list, chosen by the A1 endpoint's signal type. Create, modify and
 * retrieve flags on the Provisionable decide which entries appear and what rate value they carry.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;

import java.util.ArrayList;
import java.util.List;

public class NeTxParamsImpl_PSI_M extends NeTxParamsImpl_Pss32 {
	
	/**
	 * Obtained from the factory singleton when the instance is built; every populate method in
	 * this class creates its entries through it.
	 */
	NeTxParameterFactory factory = NeTxParameterFactory.getInstance(); 
	
	public NeTxParamsImpl_PSI_M(Provisionable p, TPData tp) {
		super(p,tp);
	}
	
	/**
	 * True when at least one port on one side is on pack code 370. This single test routes
	 * populateDSR, populateOTU4, populateOTU4x2 and populateODU4 between the legacy builders here
	 * and the parent implementations.
	 */
	public boolean isLegacyPack(){		
		if(atleastOnePortInOneSide(370)){
			return true;			
		}
		return false;
	}
	
	@Override
	public List<NeTxParameter> populateCommon() {
		// Returns a new empty list on every call, so callers that start from it own a list holding
		// only the entries they add.
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable    p = getProvisionable();
		return list;
	}
	
	@Override
	public List<NeTxParameter> populateDSR() {
		if(isLegacyPack()){
			return populateDSR_legacy();
		}else{
			return super.populateDSR();
		}
	}
	
	/**
	 * Starts with an ODU4 container entry and a FEC type entry for this endpoint's side. For
	 * Ethernet it adds signal type and laser state entries. When ODUk/OTUj provisioning is
	 * required and the container is ODU4, it adds ODU4 trail trace entries at rate 236.
	 */
	private List<NeTxParameter> populateDSR_legacy() {
		List<NeTxParameter> list = new ArrayList<>();
		Provisionable    p       = getProvisionable();
		getPackEnum();
		TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		getProvisionable().getServicerate().value();
		
		list.add(factory.create("container", "ODU4",p));
		
		// An endpoint id starting with "A" gets the A-end FEC entry; any other id gets the Z-end
		// one.
		if(endPointId.startsWith("A")) {
			list.add(factory.create("AEndFecType", "DSR_100GBE",p));
		}
		else {
			list.add(factory.create("ZEndFecType", "DSR_100GBE",p));
		}
		
		if ( isServiceType_Ethernet() ){			
			txp.getSignalType();

			// The container comes from the stored transmission parameters; a null container skips
			// fecBypass.
			if( txp.getContainer()!=null && txp.getContainer().equalsIgnoreCase("ODU4")){
				list.add(factory.create("fecBypass", p));
			}
			list.add(factory.create("signalType", "DSR_100GBE_DEF",p));

			String suffixCMD = "";
			// The laser state key is "OPSB" for OPSB-protected connections and empty otherwise.
			if(p.isOPSBProtected())
				suffixCMD = "OPSB";
			
			// Laser state is added only for ends that are not black boxes. If A1 is a black box
			// only Z is added, if Z1 is one only A is added, if neither is one both are added, and
			// if both are black boxes none is added.
			if ( NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX( p.getTP_Z1() ) ){
				list.add(factory.create("ZEndLaserState", suffixCMD, p));				
			} else if ( NEResolver.isBBOX( p.getTP_Z1() ) && !NEResolver.isBBOX(p.getTP_A1()) ){
				list.add(factory.create("AEndLaserState", suffixCMD, p));
			} else if ( !NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX( p.getTP_Z1() ) ){
				list.add(factory.create("AEndLaserState", suffixCMD, p));
				list.add(factory.create("ZEndLaserState", suffixCMD, p));
			}

		}
		Wdm_SignalType signalr = p.getServicerate();
		signalr.toTransmissionParameterValue();
		if(isOdukOtujProvisioningRequired()){			
				int rate = 236;
				int rate1 = 234;

				// Putting the constant first keeps a null container from throwing; the entries are
				// then simply skipped.
				if ("ODU4".equalsIgnoreCase(txp.getContainer())){
					list.add(factory.create("payloadType", rate, p));
					list.add(factory.create("PayloadTypeMismatchResponse", rate, p));
					list.add(factory.create("TrailTraceActualTx", rate, p));
					list.add(factory.create("TrailTraceExpectedRx", rate, p));
					list.add(factory.create("TrailTraceActualDestTx", rate, p));
					list.add(factory.create("TrailTraceExpectedDestRx", rate, p));

					list.add(factory.create("AZTrailTraceActualOsTx", rate, p));
					list.add(factory.create("ZATrailTraceActualOsTx", rate, p));
					list.add(factory.create("CAonTIM", rate, p));
					list.add(factory.create("TrailTraceMonitor", rate, p));
				}
			}
			return list;
	}

	@Override
	public List<NeTxParameter> populateOS() {
		// Only a signalType entry is added, and only when the service type is not applicable;
		// otherwise the list stays empty.
		List<NeTxParameter> list = populateCommon();
		Provisionable  p = getProvisionable();			

		/* signalType */
		if ( isServiceType_NotApplicable() ){
			list.add(factory.create("signalType", p));
		}		
		return list;
	}
	
	@Override	
	public List<NeTxParameter> populateOTU4() {
		if(isLegacyPack()){
			return populateOTU4_legacy();
		}else{
			return super.populateOTU4();
		}
	}
	/**
	 * Uses rate 0 and the full parameter set. When the service type is applicable the result is an
	 * empty list.
	 */
	private List<NeTxParameter> populateOTU4_legacy() {
		List<NeTxParameter> list = populateCommon();
		if ( isServiceType_NotApplicable() ) 
			populateOTU4_legacy(list, 0, false);		
		return list;
	}	
	
	@Override
	public List<NeTxParameter> populateOTSIG() {
		Provisionable    p = getProvisionable();
		return commonOTSIGTrail(factory, p); 
	}
	
	@Override
	public List<NeTxParameter> commonOTSIGTrail(NeTxParameterFactory factory, Provisionable p){
		String str ="";
		int rate = p.isRtrvOperation() ? 0:100;
	    
		List<NeTxParameter> list = new ArrayList<>();
	/*  optical transport system link properties */
		list.add(factory.create("cdPreComp", rate, "PSIM", p));
		list.add(factory.create("cdComp", rate, p));		
		list.add(factory.create("ProfileId", rate, p));
		
		if (!p.isCreateOperation() ){
		  list.add(factory.create("otustruct", rate,  p));
		}
		list.add(factory.create("linkspan", p));
		
		if(p.isModifyParam() &&  p.getintassociatednprtlid() > 0 ) {
			String freqRange = getFrequencyRange();
			if(freqRange == null) {
				// Falls back to the "ALL_PSI_2T" range when getFrequencyRange returns null.
				freqRange = "ALL_PSI_2T";
			}
			list.add(factory.create("Frequency", freqRange, p));
		}

		if(p.isModifyParam() && p.getintassociatednprtlid() > 0  && "1.25Ghz".equalsIgnoreCase(p.getgridType())) {
			list.add(factory.create("offSetFrequency", p));
		}		
		list.add(factory.create("ASEControlMode", rate, str, p));
		list.add(factory.create("ASEHoldOffTimer", rate, str, p));
		return list;
	}	
	
	private List<NeTxParameter> populateOTU4_legacy(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR) {
		// Same as the full builder with ftpParamsRequired set to false.
		return populateOTU4_legacy(list, rate, isOneStepProvOfOTUkForDSR, false);
	}

	/**
	 * Appends to the caller's list and returns that same list, so the ODU4 path can chain into it.
	 * The trail trace entries come first; the encoding, FEC and phase entries are skipped for
	 * one-step DSR or FTP requests; spectrum width and guard band are added only on create.
	 */
	private List<NeTxParameter> populateOTU4_legacy(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR, boolean ftpParamsRequired) {
		NeTxParameter sourcePhasesSpeciAtionAsParamter = null;
		NeTxParameter sourcePhasesSpeciAtionAsEncoding = null;

		Provisionable p = getProvisionable();
		String suffixCmdKey = "";

		list.add(factory.create("TrailTraceActualTx", rate, suffixCmdKey, p));
		list.add(factory.create("TrailTraceExpectedRx", rate, suffixCmdKey, p));		
		list.add(factory.create("CAonTIM", rate, suffixCmdKey, p));
		list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+suffixCmdKey, p));
		// Destination TTI entries need either a valid TTI destination pack or pack 370 on at least
		// one side.
		if ( isValidTTIDestinationPack() || atleastOnePortInOneSide(370)) {
			list.add(factory.create("TrailTraceActualDestTx", rate, suffixCmdKey, p));
			list.add(factory.create("TrailTraceExpectedDestRx", rate, suffixCmdKey, p));
		}
		if ( isValidOSTTIParamters() ){
			list.add(factory.create("AZTrailTraceActualOsTx", rate, suffixCmdKey, p));
			list.add(factory.create("ZATrailTraceActualOsTx", rate, suffixCmdKey, p));
		}
		if ( !isOneStepProvOfOTUkForDSR && !ftpParamsRequired) {
			// Three cases. When areBothEndpointOnPackType accepts packs 370, 367 and 374, an
			// Encoding entry is kept for the spectrum key. Otherwise a known pack enum (not -1)
			// gets fixed keys, and an unknown one gets NE-value keys; both keep a waveShape entry.
			if ( areBothEndpointOnPackType(370, 367, 374) ){
				sourcePhasesSpeciAtionAsEncoding = factory.create("Encoding", rate, "OTU4_PSIM", p);
				list.add(sourcePhasesSpeciAtionAsEncoding);
				if ( isClientPort()){
					list.add(factory.create("fectype", rate, "OTU4_CLIENT", p));
				} else {
					list.add(factory.create("fectype", rate, "OTU4_BOTHS2AD200", p));
					list.add(factory.create("phaseEncoding", rate, p));
				}
			} else if ( getPackEnum() != -1 ){
				list.add(factory.create("fectype", rate, "OTU4_S2AD200ANY", p));
				list.add(factory.create("phaseEncoding", rate, "OTU4_S2AD200REV", p));
				sourcePhasesSpeciAtionAsParamter = factory.create("waveShape", rate, "PSIM", p);
				list.add(sourcePhasesSpeciAtionAsParamter);
			} else {
				list.add(factory.create("fectype", rate, "USENEVALUE", p));
				list.add(factory.create("phaseEncoding", rate, "USENEVALUE", p));
				sourcePhasesSpeciAtionAsParamter = factory.create("waveShape", rate, "PSIM", p);
				list.add(sourcePhasesSpeciAtionAsParamter);
			}
		}
		list.add(factory.create("brstintvl", rate, p));
		list.add(factory.create("brstthr", "ODU4", p));

		// A branch that created no entry leaves its value as "", which later selects the default
		// spectrum entries.
		String sourcePhasesSpeciAtion = sourcePhasesSpeciAtionAsParamter == null ? "": sourcePhasesSpeciAtionAsParamter.getValidValue();
		String sourcePhasesSpeciAtionAsEncodingValue = sourcePhasesSpeciAtionAsEncoding == null ? "":sourcePhasesSpeciAtionAsEncoding.getValidValue();

		int r = 11;
		StringBuilder buff = new StringBuilder();   	
		if(p.isCreateOperation()){
			// The spectrum key is "<encoding>_<waveShape>_11". Example: encoding "E" with no
			// waveShape entry gives "E__11", because the empty string is not null. An empty value
			// or "Use NE Value" (in any case) falls back to the unkeyed entries.
			if ( sourcePhasesSpeciAtionAsEncodingValue != null && ! sourcePhasesSpeciAtionAsEncodingValue.isEmpty() && ! sourcePhasesSpeciAtionAsEncodingValue.equalsIgnoreCase("Use NE Value")){
				buff.append(sourcePhasesSpeciAtionAsEncodingValue);
				if ( sourcePhasesSpeciAtion != null) {			    	
					buff.append("_");
					buff.append(sourcePhasesSpeciAtion);
				}
				buff.append("_");
				buff.append(r);				

				list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(factory.create("guardBand", rate, buff.toString(), p));			    
			}else {
				list.add(factory.create("spectrumWidth", rate, p));
				list.add(factory.create("guardBand", rate, p));
			}
		}
		return list;
	}


	@Override
	public List<NeTxParameter> populateOTU4x2() {
		if(isLegacyPack()){
			return populateOTU4x2_legacy();
		}else{
			return super.populateOTU4x2();
		}
	}
	
	/**
	 * Starts a new list with rate 0, so the channel entries also use 0.
	 */
	private List<NeTxParameter> populateOTU4x2_legacy() {
		List<NeTxParameter> list = populateCommon();
		return populateOTU4x2_legacy(list, 0);
	}

	/**
	 * Only pack enum 370 adds the per-channel, encoding and FEC entries. Any positive rate becomes
	 * 234 for those entries, while spectrum width and guard band keep the original rate. Example:
	 * 232 from the ODU4 path gives channel entries at 234 and spectrum entries at 232.
	 */
	private List<NeTxParameter> populateOTU4x2_legacy(List<NeTxParameter> list, int rate) {

		NeTxParameter sourcePhasesSpeciAtionAsParamter = null;
		NeTxParameter sourcePhasesSpeciAtionAsEncoding = null;

		Provisionable   p = getProvisionable();		

		if(getPackEnum() == 370) {
			
			int rate2 = rate;
			if(rate > 0) {
				rate2 = 234;
			}
			
			list.add(factory.create("ch1TrailTraceActualTx", rate2, p));
			list.add(factory.create("ch1TrailTraceExpectedRx", rate2, p));
			list.add(factory.create("ch1TrailTraceMonitor", rate2, p));
			list.add(factory.create("ch1CAonTIM", rate2, p));
			list.add(factory.create("ch1TrailTraceActualDestTx", rate2, p));
			list.add(factory.create("ch1TrailTraceExpectedDestRx", rate2, p));

			list.add(factory.create("ch1AZTrailTraceActualOsTx", rate2, p));
			list.add(factory.create("ch1ZATrailTraceActualOsTx", rate2, p));
			list.add(factory.create("ch1brstintvl", rate2, p));
			list.add(factory.create("ch1brstthr", rate2, p));

			list.add(factory.create("ch2TrailTraceActualTx", rate2, p));
			list.add(factory.create("ch2TrailTraceExpectedRx", rate2, p));
			list.add(factory.create("ch2TrailTraceMonitor", rate2, p));
			list.add(factory.create("ch2CAonTIM", rate2, p));
			list.add(factory.create("ch2TrailTraceActualDestTx", rate2, p));
			list.add(factory.create("ch2TrailTraceExpectedDestRx", rate2, p));

			list.add(factory.create("ch2AZTrailTraceActualOsTx", rate2, p));
			list.add(factory.create("ch2ZATrailTraceActualOsTx", rate2, p));
			list.add(factory.create("ch2brstintvl", rate2, p));
			list.add(factory.create("ch2brstthr", rate2, p));

			sourcePhasesSpeciAtionAsEncoding = factory.create("Encoding", rate2, "OTU4X2_PSIM", p);
			list.add(sourcePhasesSpeciAtionAsEncoding);
			list.add(factory.create("phaseEncoding", rate2, "OTU4_S2AD200REV", p));
	
			sourcePhasesSpeciAtionAsParamter = factory.create("waveShape", rate2, "PSIM", p);
			list.add(sourcePhasesSpeciAtionAsParamter);

			if ( isClientPort()){
				list.add(factory.create("fectype", rate2, "OTU4_CLIENT", p));
			} else {
				list.add(factory.create("fectype", rate2, "OTU4_S2AD200ANY", p));
			}
		}

		// For packs other than 370 both values are "", so on create only the default spectrum
		// entries are added.
		String sourcePhasesSpeciAtion = sourcePhasesSpeciAtionAsParamter == null ? "": sourcePhasesSpeciAtionAsParamter.getValidValue();
		String sourcePhasesSpeciAtionAsEncodingValue = sourcePhasesSpeciAtionAsEncoding == null ? "":sourcePhasesSpeciAtionAsEncoding.getValidValue();

		int r = 11;
		StringBuilder buff = new StringBuilder();   	
		if(p.isCreateOperation()){
			// The key is built as in the OTU4 builder: encoding, then "_" and waveShape, then
			// "_11".
			if ( sourcePhasesSpeciAtionAsEncodingValue != null && ! sourcePhasesSpeciAtionAsEncodingValue.isEmpty() && !sourcePhasesSpeciAtionAsEncodingValue.equalsIgnoreCase("Use NE Value")){
				buff.append(sourcePhasesSpeciAtionAsEncodingValue);
				if ( sourcePhasesSpeciAtion != null) {			    	
					buff.append("_");
					buff.append(sourcePhasesSpeciAtion);
				}
				buff.append("_");
				buff.append(r);				

				list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
				list.add(factory.create("guardBand", rate, buff.toString(), p));			    
			}
			else {
				list.add(factory.create("spectrumWidth", rate, p));
				list.add(factory.create("guardBand", rate, p));
			}
		}
		return list;
	}
	
	@Override
	public List<NeTxParameter> populateODU4() {
		if(isLegacyPack()){
			return populateODU4_legacy();
		}else{
			return super.populateODU4();
		}
	}
	
	@Override
	public List<NeTxParameter> populateODUC() {
		// A "readonly" suffix marks the TTI entries as not editable. The monitor entry appends the
		// same suffix to "PSS32_D5X500".
		Provisionable    p = getProvisionable();
		List<NeTxParameter> list = populateCommon();
		
		String suffixCmdKey = "";
		if ( !isTTIModifiable()) 
			suffixCmdKey = "readonly";
		
		list.add(factory.create("payloadType", p));
		list.add(factory.create("AZTrailTraceActualOsTx", suffixCmdKey, p));
		list.add(factory.create("ZATrailTraceActualOsTx", suffixCmdKey, p));
		list.add(factory.create("TrailTraceActualTx", suffixCmdKey, p));
		list.add(factory.create("TrailTraceExpectedRx", suffixCmdKey, p));		
		list.add(factory.create("TrailTraceActualDestTx", suffixCmdKey, p));
		list.add(factory.create("TrailTraceExpectedDestRx", suffixCmdKey, p));
		list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+suffixCmdKey, p));
		list.add(factory.create("PayloadTypeMismatchResponse", suffixCmdKey, p));
		list.add(factory.create("CAonTIM", suffixCmdKey, p));		
		list.add(factory.create("brstintvl", p));
		list.add(factory.create("brstthr", "ODUC", p));
		
		return list;
	}
		
	/**
	 * Undetermined service types get the full ODU4 set with laser states. Not-applicable types get
	 * the path entries unless the connection is LOPC. If ODUk/OTUj provisioning is required,
	 * OTU-level entries are then appended to the same list.
	 */
	private List<NeTxParameter> populateODU4_legacy() {
		Provisionable p = getProvisionable();
		List<NeTxParameter> list = populateCommon();

		int rate = 236;
		String suffixCmdKey = "";
		if ( !isTTIModifiable()) 
			suffixCmdKey = "readonly";

		String provLayer ="";
		if ( p.isMultiLayer() ) 
			provLayer = "HO Infrastructure";

		if ( isServiceType_Undetermined()) {
			String suffixCMD = "";
			if(p.isOPSBProtected())
				suffixCMD = "OPSB";
			
			// The prefix checked here is "A1", unlike the "A" used for the DSR FEC entry; other
			// ids get the Z-end SSD entry.
			if( endPointId.startsWith("A1") ) 
				list.add(factory.create("AEndssd", suffixCMD, p));
			else
				list.add(factory.create("ZEndssd", suffixCMD, p));
			
			list.add(factory.create("container", "ODU4",p));
			list.add(factory.create("TrailTraceExpectedRx", suffixCmdKey,p));
			list.add(factory.create("TrailTraceExpectedDestRx", suffixCmdKey,p));
			list.add(factory.create("TrailTraceActualTx", p));

			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+suffixCmdKey,p));
			list.add(factory.create("TrailTraceActualDestTx", p));
			list.add(factory.create("TrailTraceEnablePoints", suffixCmdKey, p));
			// The layer is "HO Infrastructure" for multi-layer provisioning and "" otherwise.
			list.add(factory.create("CAonTIM", p, provLayer));
			list.add(factory.create("brstintvl", p));
			
			list.add(factory.create("AEndLaserState", p));
			list.add(factory.create("ZEndLaserState", p));
			list.add(factory.create("brstthr", "ODU4", p));
		}		

		
		if ( isServiceType_NotApplicable() ) {
			if(areBothEndpointOnPackType(370) && p.isLOPC() )
			{
			}
				
			// LOPC connections skip every payload and trail trace entry here.
			if(!p.isLOPC()){
				list.add(factory.create("payloadType", p));
				if ( isValidOSTTIParamters() ){
					list.add(factory.create("AZTrailTraceActualOsTx", suffixCmdKey, p));
					list.add(factory.create("ZATrailTraceActualOsTx", suffixCmdKey, p));
				}
				list.add(factory.create("TrailTraceActualTx", suffixCmdKey, p));				
				list.add(factory.create("TrailTraceExpectedRx", suffixCmdKey, p));
				list.add(factory.create("TrailTraceActualDestTx", suffixCmdKey, p));
				list.add(factory.create("TrailTraceExpectedDestRx", suffixCmdKey, p));
				list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+suffixCmdKey, p));
				list.add(factory.create("TrailTraceEnablePoints", suffixCmdKey, p));
				list.add(factory.create("CAonTIM", suffixCmdKey, p));
				list.add(factory.create("brstintvl", p));
				list.add(factory.create("brstthr", "ODU4", p));
			}
			// On non-create operations spectrum width is added read-only, whether or not the
			// connection is LOPC.
			if(!p.isCreateOperation()){
				list.add(factory.create("spectrumWidth", "Default_readOnly", p));
			}
		}	
		
		if(isOdukOtujProvisioningRequired()){	
			TPData tp = p.getTP_A1();
			int odufrequency = 234;
			// Takes the OTU4x2 path only when pack 370 is on at least one side and the non-empty
			// A1 signal type maps to layer rate 232. The null and empty checks run before from_str
			// is called. Every other case takes the OTU4 path with 234.
			if (atleastOnePortInOneSide(370) && tp.getSignalType() != null && !"".equalsIgnoreCase(tp.getSignalType()) && Wdm_LayerRate.from_str(tp.getSignalType()).value() == 232) {
				odufrequency = 232;
				populateOTU4x2_legacy(list,odufrequency);
			}else{
				populateOTU4_legacy(list,odufrequency,false);
			}
		}
		return list;
	}

		
}
