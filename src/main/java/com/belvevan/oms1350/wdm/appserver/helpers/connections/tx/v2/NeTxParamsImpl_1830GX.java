/*
 * Builds ordered lists of transmission parameters for 1830GX connections, one list per layer or
 * rate. Each entry comes from the shared NeTxParameterFactory, given a parameter name, the
 * Provisionable and, where needed, a handle-command string, a rate and a provisioning-layer label.
 * Each populate method starts from an empty list or from populateCommon's two read-only timeslot
 * entries, then adds entries according to service type, endpoint pack types, interworking checks
 * and the endpoint card name. Several methods pass data through the Provisionable's storage maps:
 * candidate values are stored before the matching parameter is created, and that parameter's valid
 * value then drives the next lookup. postParameterProcessing runs a finished list through extra
 * passes for LOPC and for simple broadcast or CD_UNI connections.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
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
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.nokia.nfmt.capability.model.PluggableParameters;
import com.nokia.nfmt.capability.model.TypeToSubTypePhyModeParams;
import com.nokia.oms1350.otn.entities.LineModeProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Overrides the per-layer population methods of NeTxParamsImpl_Pss32. Helpers such as
 * isServiceType_NotApplicable, atleastInOneSide, getTP, endPointId and log are not declared here
 * and come from that parent chain.
 */
public class NeTxParamsImpl_1830GX extends NeTxParamsImpl_Pss32 {
    /**
     * Set once in the constructor from NeTxParameterFactory.getInstance(). Every populate method
     * creates its entries through it; commonOTSIGTrail and commonOTSIGTunnel take a factory
     * argument that shadows this field.
     */
    NeTxParameterFactory factory ;

    /**
     * Handle command that requests a read-only entry. It is also appended to other handles, so
     * "PSS32_D5X500"+command gives "PSS32_D5X500readonly" when TTI editing is blocked and plain
     * "PSS32_D5X500" otherwise.
     */
    static final String READONLY = "readonly";
    LineModeProfileListServiceHelper helper = null ;
    
    /**
     * The parent constructor stores the Provisionable and TP first; the factory is fetched
     * afterwards, so it is ready before any populate method runs on the new instance.
     */
    public NeTxParamsImpl_1830GX(Provisionable p, TPData tp){
        super(p, tp);
        factory = NeTxParameterFactory.getInstance();
    }

    @Override
    public List<NeTxParameter> populateCommon(){
        // Returns a new mutable list on every call, holding the A-end and Z-end actual timeslot
        // entries, both read-only. Most populate methods append their layer-specific entries to
        // this list.
        List<NeTxParameter> list = new ArrayList<NeTxParameter>() ;
        Provisionable p = getProvisionable();
        list.add(factory.create("AEndtimeslotActualTx",READONLY,p ) );
        list.add(factory.create("ZEndtimeslotActualTx",READONLY,p ) );
        return list;
    }

    @Override
    public List<NeTxParameter> populateOS(){

        // For PSS64 interworking, only the two timeslot entries from populateCommon are returned.
        // Otherwise signalType is added when the service type is not applicable.
        List<NeTxParameter> list = populateCommon() ;

        Provisionable p = getProvisionable();
        if(this.IsInterworkingNE_PSS64())
            return list;

        if(this.isServiceType_NotApplicable()){
                list.add(factory.create("signalType",p ) );
        }

        return list;
    }

    @Override
    public List<NeTxParameter> populateOTSIG(){
        Provisionable p = getProvisionable();
        // Passes the factory field explicitly to the overridden commonOTSIGTrail below.
        return commonOTSIGTrail(factory, p);
    }
    
    @Override
    public List<NeTxParameter> populateOTSIGTunnel(){
        // Passes the factory field explicitly to the overridden commonOTSIGTunnel below.
        Provisionable p = getProvisionable();
        return commonOTSIGTunnel(factory, p);
    }

    @Override
    public List<NeTxParameter> populateODUC() {
        Provisionable p = getProvisionable();
        List<NeTxParameter> list = populateCommon() ;

        // Stays empty when TTI can be edited. When it cannot, every trail-trace entry below
        // receives READONLY, and the monitor handle becomes "PSS32_D5X500readonly".
        String command = "";
        if (!isTTIModifiable())
            command = READONLY;

        list.add(factory.create("payloadType", p));
        list.add(factory.create("AZTrailTraceActualOsTx", command, p));
        list.add(factory.create("ZATrailTraceActualOsTx", command, p));
        list.add(factory.create("TrailTraceActualTx", command, p));
        list.add(factory.create("TrailTraceExpectedRx", command, p));
        list.add(factory.create("TrailTraceActualDestTx", command, p));
        list.add(factory.create("TrailTraceExpectedDestRx", command, p));
        list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+command, p));
        list.add(factory.create("TrailTraceEnablePoints", command, p));
        list.add(factory.create("PayloadTypeMismatchResponse", command, p));
        list.add(factory.create("CAonTIM", command, p));
        // The burst entries ignore the read-only command. brstthr gets the "ODUC" handle so the
        // factory can choose its ODUC variant.
        list.add(factory.create("brstintvl", p));
        list.add(factory.create("brstthr","ODUC", p));

        return list;
    }

    @Override
    public List<NeTxParameter> populateOTU4() {
        // Entries beyond the common pair are added only when the service type is not applicable.
        // Rate 0 and false are passed to the helper.
        List<NeTxParameter> list = populateCommon() ;

        if (isServiceType_NotApplicable()) {
			int rate = 0 ;
            boolean isOneStepProvOfOTUkForDSR = false ;
            populateOTU4(list, rate, isOneStepProvOfOTUkForDSR);
        }
        return list;
    }
    /**
     * Overload that passes false as the final flag.
     */
    private List<NeTxParameter> populateOTU4(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR) {
    	return populateOTU4(list, rate, isOneStepProvOfOTUkForDSR, false) ;    	
    }
    private List<NeTxParameter> populateOTU4(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR,
            boolean ftpParamsRequired) {

        // The endpoint that decides the card variant is always TP_A1 of the Provisionable, not
        // getTP().
        Provisionable entity = this.getProvisionable();

	    String command = "";
        String provLayer = "";
        // Defaults to CHM6. The card names CHM7, CHM7X and CHM7L, in any letter case, switch it to
        // CHM7; a null card name keeps CHM6. handlecommand then becomes "OTU4_CHM6" or
        // "OTU4_CHM7".
        String gx_command = "CHM6";
        TPData tp1 = entity.getTP_A1();
        String tp1CardName = tp1.getCardName();
        if(tp1CardName != null && (tp1CardName.equalsIgnoreCase("CHM7") || tp1CardName.equalsIgnoreCase("CHM7X") || tp1CardName.equalsIgnoreCase("CHM7L") )){
		    gx_command = "CHM7";
	    }
	    String handlecommand = "";
	    handlecommand = "OTU4_"+gx_command;
	    log.debug("NEW 1830GX handle_command in otu4 = {}",handlecommand);
    	// During a create operation nothing is added, so the caller gets the list unchanged. In
    	// every other operation, trail-trace, burst, FEC and client-FEC entries are added, using
    	// rate 0 and an empty layer.
    	if (!(entity.isCreateOperation())) {
            list.add(factory.create("TrailTraceType", entity));
            list.add(factory.create("TrailTraceActualTx", rate, entity,provLayer));
            list.add(factory.create("TrailTraceExpectedRx", rate, entity,provLayer));
            list.add(factory.create("TrailTraceActualDestTx", rate, entity,provLayer));
            list.add(factory.create("TrailTraceExpectedDestRx", rate, entity,provLayer));
            list.add(factory.create("AZTrailTraceActualOsTx", rate, entity,provLayer));
            list.add(factory.create("ZATrailTraceActualOsTx", rate, entity,provLayer));
            // The TrailTraceMonitor entry is added only for the CHM6 variant. CHM7-family cards
            // get no monitor entry here.
            if(gx_command.equalsIgnoreCase("CHM6"))
        	    list.add(factory.create("TrailTraceMonitor", "GX_CHM6", entity));
            // The "GX" handle selects the 1830GX form of these entries. ClientFECGeneration gets
            // the card-specific handlecommand built above.
            list.add(factory.create("brstintvl", rate,"GX", entity,provLayer));
            list.add(factory.create("brstthr","GX", entity));
            list.add(factory.create("AEndFecType","GX", entity));
            list.add(factory.create("ZEndFecType","GX", entity));
            list.add(factory.create("ClientFECGeneration", handlecommand, entity));
        }

        return list;
    }

    @Override
    public List<NeTxParameter> populateODU0() {
        Provisionable p = getProvisionable();
        List<NeTxParameter> list = populateCommon() ;

    	String command = "";
        String provLayer = "";
        // LOPC logical links later skip the payload and burst entries.
        boolean isLogicalLink = p.isLOPC();

        // In multi-layer provisioning, each entry is tagged with the "HO Infrastructure" layer;
        // otherwise the layer stays empty.
        if((this.getProvisionable()).isMultiLayer())
        	provLayer = "HO Infrastructure" ;

        if (!isTTIModifiable())
            command = READONLY;

        if(this.isServiceType_NotApplicable()){

            list.add(factory.create("TrailTraceActualTx", command, p, provLayer));
            list.add(factory.create("TrailTraceExpectedRx", command, p, provLayer));
            // The destination TTI pair is added when both endpoints sit on one of the listed pack
            // types, or when at least one port on one side matches the shorter list and the
            // connection interworks with PSS64.
            if(this.areBothEndpointOnPackType(359, 360, 362, 368, 371, 399) ||
                    (this.atleastOnePortInOneSide(359, 360, 371, 399) && this.IsInterworkingNE_PSS64())){
                list.add(factory.create("TrailTraceActualDestTx",command, p, provLayer));
                list.add(factory.create("TrailTraceExpectedDestRx",command, p, provLayer));}
            if(isValidOSTTIParamters()){
                list.add(factory.create("AZTrailTraceActualOsTx",command, p, provLayer));
                list.add(factory.create("ZATrailTraceActualOsTx",command, p, provLayer));}
            // Valid OS TTI parameters select the PSS32_D5X500-prefixed monitor handle, with the
            // read-only suffix kept. Otherwise the bare command is used.
            if (isValidOSTTIParamters())
	            list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+command, p, provLayer));
            else
	            list.add(factory.create("TrailTraceMonitor",command, p, provLayer));
            list.add(factory.create("CAonTIM",command, p, provLayer));
            list.add(factory.create("TrailTraceEnablePoints",command, p, provLayer));
            // Payload entries are skipped for logical links. PayloadTypeMismatchResponse is also
            // skipped when both endpoints are on pack type 351.
            if(!isLogicalLink) {
                if(!areBothEndpointOnPackType(351)){
                    list.add(factory.create("PayloadTypeMismatchResponse", p, provLayer));
                }
                list.add(factory.create("payloadType", p,provLayer));
            }
            // The first matching branch sets the signal type, so order matters. For example, a
            // side on pack 256 in a PSS64-interworking connection gets ODU0_11DPM8, because that
            // check comes before the interworking check. If no branch matches, no signalType entry
            // is added.
            if (this.atleastInOneSide(251)) {
				list.add(factory.create("signalType", "ODU0_11DPM12", p,provLayer));
        	} else if ((this.atleastInOneSide(256)) || (this.atleastInOneSide(257))) {
				list.add(factory.create("signalType", "ODU0_11DPM8",p,provLayer));
        	} else if (atleastInOneSide(371)){
			    list.add(factory.create("signalType", "ODU0_8P20",p,provLayer));
            } else if (atleastInOneSide(392)){
			    list.add(factory.create("signalType", "ODUflex_16P200",p,provLayer));
            } else if (atleastInOneSide(130)) {
				list.add(factory.create("signalType", "ODU0_112SDX11",p,provLayer));
			}else if(this.IsInterworkingNE_PSS64()){
                list.add(factory.create("signalType", "ODU0_OCS",p,provLayer));}
			else if (atleastInOneSide(204)) {
				list.add(factory.create("signalType", "ODU0_4QPA8",p,provLayer));
        	}else if(atleastInOneSide(362)){
        		list.add(factory.create("signalType", "ODU0_20MX80",p,provLayer));
        	}else if(atleastInOneSide(368)){
        		list.add(factory.create("signalType", "ODU0_20AN80",p,provLayer));
        	}
		}

        // In the undetermined service type, laser-state entries are added with the "OPSB" handle
        // when the connection is OPSB-protected, or with an empty handle otherwise.
        if (this.isServiceType_Undetermined()) {
            String handleCommand = "";
            if (p.isOPSBProtected())
                handleCommand = "OPSB";
            // Laser state is offered only for ends that are not BBOX. A BBOX with Z not BBOX adds
            // only Z, Z BBOX with A not BBOX adds only A, neither BBOX adds both, and both BBOX
            // adds none.
            if(NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())){
                list.add(factory.create("ZEndLaserState", handleCommand, p,provLayer));
			}
            else if(NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())){
                list.add(factory.create("AEndLaserState", handleCommand, p,provLayer));
			}
            else if(!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())){
                list.add(factory.create("AEndLaserState", handleCommand, p,provLayer));
                list.add(factory.create("ZEndLaserState", handleCommand, p,provLayer));
			}

            if (atleastOnePortInOneSide(361, 362, 354, 368)) {
                list.add(factory.create("signalType", p));
                list.add(factory.create("container",p));
            }
        }
        // The burst entries are added for every service type except on logical links, after all
        // service-type-specific entries.
        if(!isLogicalLink) {
        list.add(factory.create("brstintvl", p, provLayer));
        list.add(factory.create("brstthr", "ODU0",p, provLayer));
        list.add(factory.create("brstperiod", p, provLayer));
        }
    return list;
    }
    

    @Override
    public List<NeTxParameter> populateODU4i() {
        Provisionable p = getProvisionable();

        // Starts from an empty list, not populateCommon, so no timeslot entries are included.
        List<NeTxParameter> list = new ArrayList<>();

        String command = "";
        String provLayer = "";

		if (p.isMultiLayer())
			provLayer = "HO Infrastructure";
        // Defaults to 250 and is replaced by getContainerRate() only when that rate is positive.
        // For example, a container rate of 0 keeps 250.
        int oduk = 250;
        int lr_container = getContainerRate();
        if (lr_container > 0) {
            oduk = lr_container;
        }

        String gx_command = "GX_CHM6";
        TPData tp1 = p.getTP_A1();
        String tp1CardName = tp1.getCardName();
        // Only the exact name CHM7, in any case, selects GX_CHM7 here. CHM7X and CHM7L keep
        // GX_CHM6, unlike in populateOTU4 and populateODU4.
        if (tp1CardName != null && tp1CardName.equalsIgnoreCase("CHM7")) {
            gx_command = "GX_CHM7";
        }
        log.debug("NEW 1830GX gx_command = {}", gx_command);

            // MsiSupervision is added only for the CHM7 variant. command stays empty, so none of
            // these entries is read-only.
            if (gx_command.equalsIgnoreCase("GX_CHM7")) {
                list.add(factory.create("MsiSupervision", command, p, provLayer));
            }
            list.add(factory.create("TrailTraceType", command, p, provLayer));
            list.add(factory.create("TrailTraceActualTx", command, p, provLayer));
            list.add(factory.create("TrailTraceExpectedRx", command, p, provLayer));
            list.add(factory.create("TrailTraceActualDestTx", command, p, provLayer));
            list.add(factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
            list.add(factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
            list.add(factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
            list.add(factory.create("TrailTraceMismatchMonitoringMode", command, p, provLayer));
            // The monitor handle carries the card variant, while the enable-point and burst
            // entries use the generic "GX" handle.
            list.add(factory.create("TrailTraceMonitor", gx_command, p, provLayer));
            list.add(factory.create("TrailTraceEnablePoints", "GX", p, provLayer));
            list.add(factory.create("brstintvl", "GX", p, provLayer));
            list.add(factory.create("brstthr", "GX", p, provLayer));

        return list;
    }
    
    @Override
    public List<NeTxParameter> populateODUFlexi() {
        // Builds the same entry list as populateODU4i, including the MsiSupervision entry for
        // exact CHM7 only and the empty command.
        Provisionable p = getProvisionable();

        List<NeTxParameter> list = new ArrayList<>();

        String command = "";
        String provLayer = "";

        if (p.isMultiLayer())
	        provLayer = "HO Infrastructure";
        int oduk = 250;
        int lr_container = getContainerRate();
        if (lr_container > 0) {
            oduk = lr_container;
        }
       String gx_command = "GX_CHM6";
       TPData tp1 = p.getTP_A1();
       String tp1CardName = tp1.getCardName();
       if (tp1CardName != null && tp1CardName.equalsIgnoreCase("CHM7")) {
          gx_command = "GX_CHM7";
       }
       log.debug("NEW 1830GX gx_command = {}", gx_command);

            if (gx_command.equalsIgnoreCase("GX_CHM7")) {
                list.add(factory.create("MsiSupervision", command, p, provLayer));
            }
            list.add(factory.create("TrailTraceType", command, p, provLayer));
            list.add(factory.create("TrailTraceActualTx", command, p, provLayer));
            list.add(factory.create("TrailTraceExpectedRx", command, p, provLayer));
            list.add(factory.create("TrailTraceActualDestTx", command, p, provLayer));
            list.add(factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
            list.add(factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
            list.add(factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
            list.add(factory.create("TrailTraceMismatchMonitoringMode", command, p, provLayer));
            list.add(factory.create("TrailTraceMonitor", gx_command, p, provLayer));
            list.add(factory.create("TrailTraceEnablePoints", "GX", p, provLayer));
            list.add(factory.create("brstintvl", "GX", p, provLayer));
            list.add(factory.create("brstthr", "GX", p, provLayer));

        return list;
    }
    @Override
    public List<NeTxParameter> populateODUFlexg() {
        // Builds the same entry list as populateODU4i and populateODUFlexi.
        Provisionable p = getProvisionable();

        List<NeTxParameter> list = new ArrayList<>();

        String command = "";
        String provLayer = "";

        if (p.isMultiLayer())
	        provLayer = "HO Infrastructure";
        int oduk = 250;
        int lr_container = getContainerRate();
        if (lr_container > 0) {
            oduk = lr_container;
        }
        
        String gx_command = "GX_CHM6";
        TPData tp1 = p.getTP_A1();
        String tp1CardName = tp1.getCardName();
        if (tp1CardName != null && tp1CardName.equalsIgnoreCase("CHM7")) {
            gx_command = "GX_CHM7";
        }
        log.debug("NEW 1830GX gx_command = {}", gx_command);

            if (gx_command.equalsIgnoreCase("GX_CHM7")) {
                list.add(factory.create("MsiSupervision", command, p, provLayer));
            }
            list.add(factory.create("TrailTraceType", command, p, provLayer));
            list.add(factory.create("TrailTraceActualTx", command, p, provLayer));
            list.add(factory.create("TrailTraceExpectedRx", command, p, provLayer));
            list.add(factory.create("TrailTraceActualDestTx", command, p, provLayer));
            list.add(factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
            list.add(factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
            list.add(factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
            list.add(factory.create("TrailTraceMismatchMonitoringMode", command, p, provLayer));
            list.add(factory.create("TrailTraceMonitor", gx_command, p, provLayer));
            list.add(factory.create("TrailTraceEnablePoints", "GX", p, provLayer));
            list.add(factory.create("brstintvl", "GX", p, provLayer));
            list.add(factory.create("brstthr", "GX", p, provLayer));

        return list;
    }
    @Override
    public List<NeTxParameter> populateODUflex() {
        Provisionable p = getProvisionable();
        List<NeTxParameter> list = populateCommon() ;
        
        String command = "";
        boolean isLogicalLink = p.isLOPC();
        // The pack name is read once and later picks the brstthr handle.
        String packName = getPackName();
        if (!isTTIModifiable()) {
            command = READONLY;
        }
        if(this.isServiceType_NotApplicable()){

            list.add(factory.create("TrailTraceActualTx", command, p));
            list.add(factory.create("TrailTraceExpectedRx", command, p));
            // With valid OS TTI parameters, the monitor gets the PSS32_D5X500 prefix and the
            // destination TTI pair is added. Otherwise only the monitor with the bare command is
            // added.
            if (isValidOSTTIParamters()) {
            	list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+command, p));
                list.add(factory.create("TrailTraceActualDestTx",command, p));
                list.add(factory.create("TrailTraceExpectedDestRx",command, p));
            } else {
            	list.add(factory.create("TrailTraceMonitor",command, p));
            }
            // The OS TTI pair is created without a handle command, so it does not receive READONLY
            // even when TTI cannot be edited.
            if (isValidOSTTIParamters()) {
                list.add(factory.create("AZTrailTraceActualOsTx", p));
                list.add(factory.create("ZATrailTraceActualOsTx", p));
            }
            // payloadType is skipped for logical links, for PSS64 or PSD interworking, and when
            // both ends are on packs 351 or 367. PayloadTypeMismatchResponse is skipped for
            // both-ends-351 or PSD interworking.
            if(!isLogicalLink) {
            if(!IsInterworkingNE_PSS64() && !areBothEndpointOnPackType(351, 367) && !IsInterworkingNE_PSD()){
                   list.add(factory.create("payloadType", p));
            }
            if(!areBothEndpointOnPackType(351) && !IsInterworkingNE_PSD()){
                list.add(factory.create("PayloadTypeMismatchResponse", p) );
            }
            }
            list.add(factory.create("CAonTIM", command, p));
            list.add(factory.create("TrailTraceEnablePoints", command, p));
            // The first matching branch picks the signal type. The TYPE_400G branch also requires
            // a connection that is not LOPC and is reached only when the earlier pack and
            // interworking checks all fail.
            if(this.atleastInOneSide(251)) {
				list.add(factory.create("signalType", "ODUflex_11DPM12", p));

            } else if (atleastInOneSide(392)) {
                list.add(factory.create("signalType", "ODUflex_16P200",p));
            } else if (atleastInOneSide(130)) {
        			list.add(factory.create("signalType", "ODUflex_112SDX11", p));
            }else if(this.IsInterworkingNE_PSS64()){
                list.add(factory.create("signalType", "ODUflex_OCS",p));
            }
            else if(!p.isLOPC() && (atleastOnePortInOneSide(389, 384, 387, 386, 390))){
                list.add(factory.create("signalType", "TYPE_400G", p));
            }
            else if (atleastInOneSide(371)) {
			list.add(factory.create("signalType", "ODUflex_8P20", p));
            }

            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstperiod", p));
            // The match is case-sensitive on any of the three substrings, so a pack name such as
            // "xDFMy" gets the ODUflex_OTSIG handle. A null pack name gets ODUflex.
            if(packName != null && (packName.contains("DFM") || packName.contains("S5AD400H") || packName.contains("DD2M4"))) {
            list.add(factory.create("brstthr","ODUflex_OTSIG", p));
            }
            else {
                list.add(factory.create("brstthr","ODUflex", p));  
            }
            list.add(factory.create("AEndcsftype", p));
            list.add(factory.create("ZEndcsftype", p));
        }
        // An undetermined service type adds only a plain signalType entry, and only for the listed
        // port types.
        if(isServiceType_Undetermined()){
        	if(atleastOnePortInOneSide(361, 362, 354, 368))
        		list.add(factory.create("signalType", p));

        }
    return list;
    }
    
    
    @Override
    public List<NeTxParameter> populateODU1() {
        Provisionable p = getProvisionable();
        List<NeTxParameter> list = populateCommon() ;

    	String command = "";
        String provLayer = "";
        boolean isLogicalLink = p.isLOPC();
        // Multi-layer connections start with the "HO Infrastructure" layer. Near the end of the
        // method, this value may be reset to "OTU/OCH" for the OTUk block.
        if((this.getProvisionable()).isMultiLayer())
        	provLayer = "HO Infrastructure" ;

        if (!isTTIModifiable())
            command = READONLY;

        // The entries in this block are added only when the service type is not applicable. The
        // TTI entries after the undetermined block are added for every service type.
        if(this.isServiceType_NotApplicable()){

            list.add(factory.create("CAonTIM",command, p,provLayer));

            if(!isLogicalLink) {
                if(!this.areBothEndpointOnPackType(351) && !IsInterworkingNE_PSD()){
                    list.add(factory.create("PayloadTypeMismatchResponse", p,provLayer) );}

                // payloadType is excluded for logical links, for PSS64 or PSD interworking, and
                // when both endpoints are on any of packs 203, 351 or 367.
                if(!this.areBothEndpointOnPackType(203, 351, 367) && !IsInterworkingNE_PSS64() && !IsInterworkingNE_PSD())
                    list.add(factory.create("payloadType", p,provLayer));
            }
            	// An if-else chain in which the first matching pack or interworking check picks
            	// the signal type. When nothing matches, no signalType entry is added.
            	if(this.atleastInOneSide(251))
					list.add(factory.create("signalType", "ODU1_11DPM12",p,provLayer));
            	else if (atleastInOneSide(371))
	                list.add(factory.create("signalType", "ODU1_8P20",p,provLayer));
            	else if (atleastInOneSide(392))
	                list.add(factory.create("signalType", "ODUflex_16P200",p,provLayer));
                else if (this.atleastInOneSide(256))
				    list.add(factory.create("signalType", "ODU1_11DPM8",p,provLayer));
				else if(this.atleastInOneSide(362))
					list.add(factory.create("signalType","ODUflex_OCS",p,provLayer));
            	else if(this.IsInterworkingNE_PSS64())
					list.add(factory.create("signalType","ODU1_OCS",p,provLayer));
            	else if (atleastInOneSide(368))
                    list.add(factory.create("signalType", "ODUflex_OCS", p));
                // odu0Interworking can be edited until the connection is implemented or
                // commissioned; after that it is created read-only.
                if (!isImplementedOrCommissionedConn()) {
                    list.add(factory.create("odu0Interworking", p,provLayer));
                } else {
                    list.add(factory.create("odu0Interworking", READONLY, p, provLayer));
                }
            // The destination TTI pair follows the same pack-type rule as in populateODU0, but the
            // both-ends list here includes 368 and leaves out 362.
            if(this.areBothEndpointOnPackType(359, 360, 371, 368, 399) ||
                    (this.atleastOnePortInOneSide(359, 360, 371, 399) && this.IsInterworkingNE_PSS64())){
                list.add(factory.create("TrailTraceActualDestTx",command, p ,provLayer));
                list.add(factory.create("TrailTraceExpectedDestRx",command, p ,provLayer));}
            if(isValidOSTTIParamters()){
                list.add(factory.create("AZTrailTraceActualOsTx",command, p ,provLayer));
                list.add(factory.create("ZATrailTraceActualOsTx",command, p ,provLayer));}
        }

        if(this.isServiceType_Undetermined()){
            String handleCommand = "";
            if (p.isOPSBProtected())
                handleCommand = "OPSB";
			// Same BBOX rule as populateODU0: laser-state entries are added only for ends that are
			// not BBOX.
			if(NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())){
                list.add(factory.create("ZEndLaserState", handleCommand, p,provLayer));
			}
            else if(NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())){
                list.add(factory.create("AEndLaserState", handleCommand, p,provLayer));
			}
            else if(!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())){
                list.add(factory.create("AEndLaserState", handleCommand, p,provLayer));
                list.add(factory.create("ZEndLaserState", handleCommand, p,provLayer));
			}
        }
        // These TTI entries are added for every service type, after the service-specific blocks.
        // The monitor handle depends on isValidTTIMismatchDetectionPack rather than on the OS TTI
        // check used by the other layers.
        list.add(factory.create("TrailTraceActualTx",command, p ,provLayer));
        list.add(factory.create("TrailTraceExpectedRx" ,command, p ,provLayer));
        if(isValidTTIMismatchDetectionPack())
        	list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+command, p ,provLayer));
        else
        	list.add(factory.create("TrailTraceMonitor",command, p ,provLayer));
        list.add(factory.create("TrailTraceEnablePoints",command, p,provLayer));

        if (!isLogicalLink) {
        list.add(factory.create("brstintvl", p,provLayer));
        list.add(factory.create("brstthr","ODU1", p,provLayer));
        list.add(factory.create("brstperiod", p,provLayer));
        }

        // When ODUk/OTUj provisioning is needed, a second set of entries is added at rate 249.
        // Multi-layer connections label these "OTU/OCH"; otherwise the layer stays empty.
        if(isOdukOtujProvisioningRequired()){
            if ((this.getProvisionable()).isMultiLayer())
            	provLayer = "OTU/OCH" ;
            int otuk = 249;
            list.add(factory.create("TrailTraceActualTx",otuk, p ,provLayer));
            list.add(factory.create("TrailTraceExpectedRx",otuk, p ,provLayer));
            list.add(factory.create("TrailTraceMonitor",otuk, p ,provLayer));
            list.add(factory.create("CAonTIM",otuk, p ,provLayer));
            list.add(factory.create("fectype",otuk, "PSS32_OTU1",p ,provLayer));
        }

        return list;
    }   
    
    
    @Override
    public List<NeTxParameter> populateODU4() {
        Provisionable p = getProvisionable();
        boolean isLogicalLink = p.isLOPC();

        List<NeTxParameter> list = populateCommon() ;

        String command = "";
        String provLayer = "";
        // Declared with value 18; no later statement in this method reads it.
        int totalNumOfTxListLLcount = 18;
        if ((this.getProvisionable()).isMultiLayer())
            provLayer = "HO Infrastructure";

        if (!isTTIModifiable())
            command = READONLY;

        String gx_command = "GX_CHM6";
            // Unlike populateOTU4, the card name comes from getTP() here, not from TP_A1. Any of
            // CHM7, CHM7X or CHM7L selects GX_CHM7.
            TPData tp1 = getTP();
            String tp1CardName = tp1.getCardName();
            if(tp1CardName != null && (tp1CardName.equalsIgnoreCase("CHM7") || tp1CardName.equalsIgnoreCase("CHM7X") || tp1CardName.equalsIgnoreCase("CHM7L") )){
        	       gx_command = "GX_CHM7";
            }
           log.debug("NEW 1830GX gx_command = {}",gx_command);

        if (this.isServiceType_NotApplicable()) {

            // Logical links get no payload entries. Other links always get
            // PayloadTypeMismatchResponse, and payloadType is added only when the connection does
            // not interwork with PSS64.
            if(!isLogicalLink) {
            	list.add(factory.create("PayloadTypeMismatchResponse", p, provLayer));
                if(!IsInterworkingNE_PSS64()){
                list.add(factory.create("payloadType", p,provLayer));
            }
            }

            // When the GPF23277 rule applies, pack enum 116 gets the ODU4_43SCGE signal type and
            // every other pack gets ODU4_OCS.
            if (this.isApplicable_GPF23277()) {
                switch(this.getPackEnum()){
                    case 116:
                        list.add(factory.create("signalType", "ODU4_43SCGE", p, provLayer));
                        break;
                    default:
                        list.add(factory.create("signalType", "ODU4_OCS", p, provLayer));
                        break;
                }

            }

            boolean bothEndpointD5X500 = this.areBothEndpointOnPackType(351);
            // fectype is added only when both endpoints are on pack 351, the link is not logical,
            // and the TP card name is not D5X500Q in any letter case.
            if(bothEndpointD5X500 && !isLogicalLink && getTP() != null && !getTP().getCardName().equalsIgnoreCase("D5X500Q")) {
                list.add(factory.create("fectype", "ODU4_D5X500", p, provLayer));
            }
            if (this.isValidOSTTIParamters("ODU4")) {
                list.add(factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
                list.add(factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
            }

            // CndResolution is added when at least one port on one side matches any of the five
            // pack types.
            if(this.atleastOnePortInOneSide(128,
                                            126,
                                            254,
                                            102,
                                            135)){
                  list.add(factory.create("CndResolution", p, provLayer ));
            }



        }

        // Laser-state handles carry the card variant plus "_ODU". The burst entries use the
        // generic GX handle.
        if (this.isServiceType_Undetermined()) {
                String handleCommand = "";
               if (gx_command.equalsIgnoreCase("GX_CHM7")) {
                 list.add(factory.create("AEndLaserState", "GX_CHM7_ODU", p, provLayer));
                 list.add(factory.create("ZEndLaserState", "GX_CHM7_ODU", p, provLayer));
                }
               else{
                 list.add(factory.create("AEndLaserState", "GX_CHM6_ODU", p, provLayer));
                 list.add(factory.create("ZEndLaserState", "GX_CHM6_ODU", p, provLayer));
                 }
               list.add(factory.create("brstintvl", "GX", p,provLayer));
               list.add(factory.create("brstthr", "GX", p,provLayer));
    
               // Only CHM7-family cards get client defect actions and the full TTI set. Here the
               // mismatch-monitoring mode uses the "ODU4Service" handle.
               if (gx_command.equalsIgnoreCase("GX_CHM7")) {
                    list.add(factory.create("AEndClientDefectConsequentAction", p, provLayer));
                    list.add(factory.create("ZEndClientDefectConsequentAction", p, provLayer));
                    list.add(factory.create("TrailTraceType", command, p, provLayer));
                    list.add(factory.create("TrailTraceActualTx", command, p, provLayer));
                    list.add(factory.create("TrailTraceExpectedRx", command, p, provLayer));
                    list.add(factory.create("TrailTraceActualDestTx", command, p, provLayer));
                    list.add(factory.create("TrailTraceExpectedDestRx", command, p, provLayer));
                    list.add(factory.create("AZTrailTraceActualOsTx", command, p, provLayer));
                    list.add(factory.create("ZATrailTraceActualOsTx", command, p, provLayer));
                    list.add(factory.create("TrailTraceEnablePoints", "GX", p, provLayer));
                    list.add(factory.create("TrailTraceMismatchMonitoringMode", "ODU4Service", p, provLayer));
                    list.add(factory.create("TrailTraceMonitor", "GX_CHM7", p, provLayer));
               }
               if (p.isOPSBProtected())
                   handleCommand = "OPSB";

               // Pluggable capabilities are looked up by TP name, NE software version and internal
               // layer rate. When found, the type list and its default go into the additional
               // storage map before the type entry is created. These entries stay in the map after
               // this method returns.
               CardCapabilityGuiServices impl = getCardCapabilityGuiServices();
               PluggableParameters params = impl.getPluggableParameters(getTP().tpName, getTP().getNeSoftwareVersion(),
                       p.getConnectionrate().toInternalLayerRate());
               if (params != null) {
                   p.getAdditionalStorageMap().put("pluggableTypes", params.getPluggableTypes());
                   p.getAdditionalStorageMap().put("defaultPluggableType", params.getDefaultPluggableType());
               }
               NeTxParameter pluggableModule = null;
               // An endpointId starting with "A1" adds the A-end type entry; any other id adds the
               // Z-end one. The created entry is kept for its valid value.
               if(endPointId.startsWith("A1")) {
                   list.add(pluggableModule = factory.create("AEnd_pluggableModuleType" , p));
               }
               else {
                   list.add(pluggableModule = factory.create("ZEnd_pluggableModuleType" , p));
               }
               // The type entry's valid value is the key into the type-to-subtype mapping. When
               // the mapping has that key, its subtypes, default subtype and phy mode are stored;
               // otherwise nothing more is stored.
               String pluggableDefValue = pluggableModule.getValidValue();
               if (params != null) {
                   Map<String, TypeToSubTypePhyModeParams> mapping = params.getTypeToSubTypePhyModeMappings();
                   TypeToSubTypePhyModeParams deffs = mapping.get(pluggableDefValue);
                   if (deffs != null) {
                       p.getAdditionalStorageMap().put("pluggableSubTypes", deffs.getPluggableSubTypes());
                       p.getAdditionalStorageMap().put("defaultPluggableSubType", deffs.getDefaultPluggableSubType());
                       p.getAdditionalStorageMap().put("phyMode", deffs.getPhyMode());
                   }
               }
               // The subtype and phy-mode entries need an "A1" or "Z1" prefix. An id such as "B2"
               // gets the Z-end type entry above but no subtype or phy-mode entries.
               if(endPointId.startsWith("A1")) {
                   list.add(factory.create("AEnd_pluggableModuleSubType", p));
                   list.add(factory.create("AEnd_pluggableModulePhyMode" , p));
               }
               if(endPointId.startsWith("Z1")) {
                   list.add(factory.create("ZEnd_pluggableModuleSubType", p));
                   list.add(factory.create("ZEnd_pluggableModulePhyMode" , p));
               }

      	  }
        return list;
    }

	@Override
	public List<NeTxParameter> populateDSR() {
	    log.debug("#############Entering populateDSR##################################");
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable p = getProvisionable() ;
        this.getPackEnum();
        // Wraps the connection's transmission parameters so the signal type and container can be
        // read later in this method.
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
        // The numeric value of the service rate enum, compared below against fixed rate codes.
        int serviceRate = (p.getServicerate()).value();

        String gx_command = "GX_CHM6";
        String gxRateCommand = "GX_CHM6_ETH";
        TPData tp1 = getTP();
        String tp1CardName = tp1.getCardName();
        // Only the exact name CHM7, in any case, switches both handles, to GX_CHM7 and
        // GX_CHM7_ETH. A null card name keeps the CHM6 pair.
        if(tp1CardName != null && tp1CardName.equalsIgnoreCase("CHM7")){
		    gx_command = "GX_CHM7";
		    gxRateCommand = "GX_CHM7_ETH";
	    }

		log.debug("NEW 1830GX gx_command = {}",gx_command);

        String provLayer = "" ;
        // In multi-layer provisioning, the DSR entries are tagged with the "DSR" layer label.
        if((this.getProvisionable()).isMultiLayer())
        	provLayer = "DSR" ;

        if (this.isServiceType_Undetermined()) {
            // When GPF23261 applies, section-trace entries are added: expected trace per end,
            // expected mode, plus a monitor and CAonTIM with the SectionTrace handle.
            if (isApplicableGPF23261()) {
                list.add(factory.create("AEndTrailTraceExpectedRx", p,provLayer));
                list.add(factory.create("ZEndTrailTraceExpectedRx", p,provLayer));
                list.add(factory.create("TrailTraceExpectedRxMode", p,provLayer));
                list.add(factory.create("TrailTraceMonitor", "SectionTrace", p,provLayer));
                list.add(factory.create("CAonTIM", "SectionTrace", p,provLayer));
            }
            // For the listed service rates, PSS32 interworking adds actual-TX trace entries for
            // both ends. PSS64 interworking adds one only for the side that is PSS32, checking A
            // first, so only A is added when both sides are PSS32.
            if(serviceRate == 73 || serviceRate == 74 || serviceRate == 75 ||
                    serviceRate == 78 || serviceRate == 76 || serviceRate == 79 || 
                    serviceRate == 77 || serviceRate == 80 || serviceRate == 81 || serviceRate == 85){
	        	if(IsInterworkingNE_PSS32()) {
                    list.add(factory.create("AEndTrailTraceActualTx", p,provLayer));
                    list.add(factory.create("ZEndTrailTraceActualTx", p,provLayer));
                }
                if(IsInterworkingNE_PSS64()) {
                    if(NEResolver.isPSS32(p.getTP_A1())){
                        list.add(factory.create("AEndTrailTraceActualTx", p,provLayer));
                    }
                    else if(NEResolver.isPSS32(p.getTP_Z1())){
                        list.add(factory.create("ZEndTrailTraceActualTx", p,provLayer));
                    }
                }
            }
            // In the undetermined service type, ProvisionedBitRate and fcMode are always added,
            // while mappingmode and the SD/SF thresholds each depend on their own GPF23261 check.
            list.add(factory.create("ProvisionedBitRate", "DSR", p,provLayer));
            if(isApplicableGPF23261_Mapping()){
            list.add(factory.create("mappingmode",p,provLayer));
            }
            list.add(factory.create("fcMode",p,provLayer));
            if(isApplicableGPF23261SectionTrace()){
                list.add(factory.create("sdthr",p,provLayer));
                list.add(factory.create("sfthr",p,provLayer));
            }
        }

		// SDH and SONET services get client and server signal-fail entries for both ends.
		if (this.isServiceType_SDH()  || this.isServiceType_SONET()) {
	
			list.add(factory.create("AEndCsf",p,provLayer));
			list.add(factory.create("ZEndCsf",p,provLayer));
			list.add(factory.create("AEndSsf",p,provLayer));
			list.add(factory.create("ZEndSsf",p,provLayer));
		}


        // sdiRate is offered only during deploy or retrieve of a DATA service whose SDI support
        // check passes.
        if((p.isDeployRequest() || p.isRtrvOperation()) && this.isServiceType_DATA() && isSdi_Supported()){
            log.debug("Adding new Txparam  sdiRate in flow of 1830PSS32");
            list.add(factory.create("sdiRate",this.getProvisionable(),provLayer));
        }



        if (this.isServiceType_DATA()){
            // The client-port holdoff timer is added only when a port on one side is pack 392 and
            // the service rate is one of the four listed codes.
            if( this.atleastOnePortInOneSide(392) && (serviceRate == 98 || serviceRate == 89
                    || serviceRate == 76 || serviceRate == 40)){
                list.add(factory.create("ClientPortHoldoffTimer", p, provLayer));
            }
        }


		if (this.isServiceType_Ethernet()) {
		    String command = "";
		    if (!(p.isCreateOperation()) && this.isImplementedOrCommissionedConn()) {
		        command = "ReadOnly";
		    }

            String signalType = txp.getSignalType();
            if(signalType != null && containsValue(signalType, "1GBE")) {
            }

            // Service rate 4 maps to 100GBE, 121 to 400GBE and 129 to 800GBE. Any other rate adds
            // no signalType entry.
            if(serviceRate == 4 ) {
                list.add(factory.create("signalType", "GX_DSR_100GBE", p));
            }
            else if((serviceRate == 121)) {
                list.add(factory.create("signalType", "GX_DSR_400GBE", p));
           }
          else if((serviceRate == 129)) {
               list.add(factory.create("signalType", "GX_DSR_800GBE", p));
           }
            // Laser state uses the card-specific Ethernet handle, such as GX_CHM6_ETH.
            list.add(factory.create("AEndLaserState", gxRateCommand, p, provLayer));
            list.add(factory.create("ZEndLaserState", gxRateCommand, p, provLayer));          
            // LosPropagationDelayTimer is added only for CHM6 or CHM6L cards. A null card name
            // skips it.
            if (tp1CardName != null && (tp1CardName.equalsIgnoreCase("CHM6") || tp1CardName.equalsIgnoreCase("CHM6L"))) {
                   list.add(factory.create("LosPropagationDelayTimer", p, provLayer));
            }                    

            list.add(factory.create("AEndClientDefectConsequentAction", p, provLayer));
            list.add(factory.create("ZEndClientDefectConsequentAction", p, provLayer));

			list.add(factory.create("ClientFecMode",p));
			// The container handle carries the card variant chosen above.
			list.add(factory.create("container", gx_command, p));

		}

        // Runs for every service type. This follows the same pluggable flow as populateODU4,
        // except that the capability lookup is keyed by the service rate's transmission-parameter
        // value instead of the internal layer rate.
        CardCapabilityGuiServices impl = getCardCapabilityGuiServices();
        PluggableParameters params = impl.getPluggableParameters(getTP().tpName, getTP().getNeSoftwareVersion(),p.getServicerate().toTransmissionParameterValue());
        if (params != null) {
            p.getAdditionalStorageMap().put("pluggableTypes", params.getPluggableTypes());
            p.getAdditionalStorageMap().put("defaultPluggableType", params.getDefaultPluggableType());
        }
        NeTxParameter pluggableModule = null;
        // Same endpoint rule as populateODU4: "A1" selects the A-end type entry and any other id
        // the Z-end entry, whose valid value then keys the subtype lookup.
        if(endPointId.startsWith("A1")) {
            list.add(pluggableModule = factory.create("AEnd_pluggableModuleType" , p));
        }
        else {
            list.add(pluggableModule = factory.create("ZEnd_pluggableModuleType" , p));
        }
        String pluggableDefValue = pluggableModule.getValidValue();
        if (params != null) {
            Map<String, TypeToSubTypePhyModeParams> mapping = params.getTypeToSubTypePhyModeMappings();
            TypeToSubTypePhyModeParams deffs = mapping.get(pluggableDefValue);
            if (deffs != null) {
                p.getAdditionalStorageMap().put("pluggableSubTypes", deffs.getPluggableSubTypes());
                p.getAdditionalStorageMap().put("defaultPluggableSubType", deffs.getDefaultPluggableSubType());
                p.getAdditionalStorageMap().put("phyMode", deffs.getPhyMode());
            }
        }
        if(endPointId.startsWith("A1")) {
            list.add(factory.create("AEnd_pluggableModuleSubType", p));
            list.add(factory.create("AEnd_pluggableModulePhyMode" , p));
        }
        if(endPointId.startsWith("Z1")) {
            list.add(factory.create("ZEnd_pluggableModuleSubType", p));
            list.add(factory.create("ZEnd_pluggableModulePhyMode" , p));
        }
        log.debug("kini : adding netxparam to list : {}", list);
		Wdm_SignalType signalType=p.getServicerate();
        signalType.toTransmissionParameterValue();

        // When ODUk/OTUj provisioning is needed, the ODUk trail-trace and burst set is appended
        // using the container-derived rate. MsiSupervision is added only for the CHM7 variant.
        if(this.isOdukOtujProvisioningRequired()){

            String containervalue="";
            // A missing container leaves containervalue empty; it is only written to the debug
            // log.
            if(txp.getContainer()!=null){
                containervalue=txp.getContainer();
            }
            log.debug("gx containervalue = {}",containervalue);
            // Defaults to 250 and is replaced by a positive getContainerRate(). For example, a
            // container rate of 0 keeps 250.
            int oduk = 250;

            int lr_container = getContainerRate();
            if (lr_container > 0) {
                oduk = lr_container;
            }
            if (gx_command.equalsIgnoreCase("GX_CHM7")) {
            list.add(factory.create("MsiSupervision", oduk, p));
            }
            list.add(factory.create("TrailTraceType", oduk, p));
            list.add(factory.create("TrailTraceActualTx", oduk, p));
            list.add(factory.create("TrailTraceExpectedRx", oduk, p));
            list.add(factory.create("TrailTraceActualDestTx", oduk, p));
            list.add(factory.create("TrailTraceExpectedDestRx", oduk, p));
            list.add(factory.create("AZTrailTraceActualOsTx", oduk, p));
            list.add(factory.create("ZATrailTraceActualOsTx", oduk, p));
            list.add(factory.create("TrailTraceMismatchMonitoringMode", oduk, p));
            list.add(factory.create("TrailTraceMonitor", oduk, gx_command, p));
            list.add(factory.create("TrailTraceEnablePoints", oduk, "GX", p));
            list.add(factory.create("brstintvl", oduk,"GX", p));
            list.add(factory.create("brstthr", oduk,"GX", p));
        }
        // Empties the additional storage map, including the pluggable entries put in above, so
        // they do not carry into later calls on the same Provisionable.
        p.getAdditionalStorageMap().clear();
		return list;
	}

    @Override
	public List<NeTxParameter> addInfrastructure(List<NeTxParameter> list){
		Provisionable p = getProvisionable() ;
        this.getPackEnum();
		int oduj = 245;
		String layer = "LO Infrastructure";
		list.add(factory.create("TrailTraceActualTx", oduj, p,layer));
        list.add(factory.create("TrailTraceExpectedRx", oduj, p,layer));
        list.add(factory.create("TrailTraceActualDestTx", oduj, p,layer));
        list.add(factory.create("TrailTraceExpectedDestRx", oduj, p,layer));
        list.add(factory.create("AZTrailTraceActualOsTx", oduj, p,layer));
        list.add(factory.create("ZATrailTraceActualOsTx", oduj, p,layer));
		list.add(factory.create("ProvisionedBitRate", oduj, p,layer));
		list.add(factory.create("apsEnable", oduj, p,layer));
		list.add(factory.create("payloadType", oduj, p,layer));
		list.add(factory.create("AEndLaserState", oduj, p,layer));
		list.add(factory.create("ZEndLaserState", oduj, p,layer));
		list.add(factory.create("PayloadTypeMismatchResponse", oduj, p,layer));
        list.add(factory.create("brstintvl", oduj, p,layer));
        list.add(factory.create("brstthr", oduj, p,layer));
        list.add(factory.create("TrailTraceEnablePoints", oduj, p,layer));
		
		 int oduk = 236;
		// From here on, the entries are tagged with the HO layer and use the second rate.
		layer= "HO Infrastructure";
		list.add(factory.create("TrailTraceActualTx", oduk, p,layer));
        list.add(factory.create("TrailTraceExpectedRx", oduk, p,layer));
        list.add(factory.create("TrailTraceActualDestTx", oduk, p,layer));
        list.add(factory.create("TrailTraceExpectedDestRx", oduk, p,layer));
        list.add(factory.create("AZTrailTraceActualOsTx", oduk, p,layer));
        list.add(factory.create("ZATrailTraceActualOsTx", oduk, p,layer));
		list.add(factory.create("CAonTIM", oduk, p,layer));
		list.add(factory.create("TrailTraceMonitor", oduk, p,layer));
		list.add(factory.create("TrailTraceEnablePoints", oduk, p,layer));
		list.add(factory.create("apsEnable", oduk, p,layer));
		list.add(factory.create("odu3Interworking", oduk, p,layer));
        list.add(factory.create("odu0Interworking", oduk, p,layer));
		list.add(factory.create("mappingmode", oduk, p,layer));
		list.add(factory.create("EncapsulationMode", oduk, p,layer));
        list.add(factory.create("payloadType", oduk, p,layer));
        list.add(factory.create("PayloadTypeMismatchResponse", oduk, p,layer));

		return list ;
	}
	

    @Override
	public List<NeTxParameter> populateDSRGBE() {
		
		Provisionable p = getProvisionable();
        // Only Ethernet services get entries: auto-negotiation for both ends, signal type and FEC
        // type. Any other service type gets an empty list.
        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
	
		if(this.isServiceType_Ethernet()) {
			list.add(factory.create("AEndnegotn",p));
			list.add(factory.create("ZEndnegotn",p));
			list.add(factory.create("signalType", p));
			list.add(factory.create("fectype", p));
		}
        return list;
    }

    @Override
	public List<NeTxParameter> populateRegenSection(){
        // Always returns the same five section-trace entries, with no handle command or rate.
        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
        Provisionable p = getProvisionable() ;

        list.add(factory.create("TrailTraceActualTx",p));
        list.add(factory.create("TrailTraceExpectedRx",p));
        list.add(factory.create("TrailTraceMonitor",p));
        list.add(factory.create("CAonTIM",p));
        list.add(factory.create("TrailTraceExpectedRxMode",p));

        return list;
    }

    @Override
    public String getPortDetails(TPData tp){
        // Returns the operational mode only for a TPDetailedData whose oprMode is non-null,
        // non-empty and not "N/A". For example, oprMode "N/A" or a plain TPData both give "".
        if((!(tp instanceof TPDetailedData)) ){
            return "";
        }
        TPDetailedData tpx = (TPDetailedData) tp ;
        if(!(tpx.oprMode == null ||
                tpx.oprMode.length() <= 0 ||
                tpx.oprMode.equals("N/A"))) {
            return tpx.oprMode ;
        }

        return "";
    }

    @Override
    public List<NeTxParameter> postParameterProcessing(List<NeTxParameter> list){
        // A null input yields a new empty list instead of failing.
        if(list ==  null)
            return new ArrayList<NeTxParameter>() ;

        Provisionable p = getProvisionable();
        // The two passes can both apply, in this order, each taking the list returned by the
        // previous step.
        if(p.isLOPC())
            list = OMSSW80474_ttiDisableForModifyLOPC(list);

        // The broadcast pass needs a simple connection shape together with a broadcast flag of
        // "true" or a connection type of "CD_UNI", both compared case-insensitively.
        if(("true".equalsIgnoreCase(p.getBroadcast()) || "CD_UNI".equalsIgnoreCase(p.getXhrConnectionType()))
                && p.getConnectionshape() == Wdm_ConnectionShape.CS_SIMPLE)
            list = zattiDisableForBroadcastConnections(list);
        return list ;
    }

	@Override
    public List<NeTxParameter> commonOTSIGTrail(NeTxParameterFactory factory, Provisionable p) {
        String command = "";
        // A retrieve operation uses rate 0; every other operation uses 100, which is passed only
        // to cdPreComp.
        int rate = p.isRtrvOperation() ? 0 :100;

        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
        list.add(factory.create("ProfileId", p));
        // otustruct is added in every operation except create.
        if(!p.isCreateOperation()){
            list.add(factory.create("otustruct", p));
        }
        // The frequency entries are added only when modifying parameters with a positive
        // associated NPR TL id. A null frequency range falls back to the "ALL_PSI_2T" handle.
        if(p.isModifyParam() && p.getintassociatednprtlid() > 0){
            String range = getFrequencyRange();
            list.add(factory.create("Frequency", range != null ? range : "ALL_PSI_2T", p));
        }
        if(p.isModifyParam() && p.getintassociatednprtlid() > 0){
            // offSetFrequency is added only for the "1.25Ghz" grid type, in any letter case.
            if("1.25Ghz".equalsIgnoreCase(p.getgridType()))
                list.add(factory.create("offSetFrequency",p));
        }
        list.add(factory.create("cdPreComp", rate, "GX", p));

        return list;
    }
    
    @Override
    public List<NeTxParameter> commonOTSIGTunnel(NeTxParameterFactory factory, Provisionable p) {
        String command = "";
        String noOfCarriers ="";
        String profileIds ="";
        String profileIds1 ="";
        List<Short> noOfCarrierList = null;
        List<Integer> profileIdList = null;
        int rate = 100;

        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
        // Whatever suffix the modify check appends, the next assignment replaces it. Every factory
        // call in this method receives "OTSIG_Tunnel".
        command = "OTSIG";
        if((p.isModifyParam() || p.isModifyRoute())){
            command = command+"::"+READONLY;
        }
        command = "OTSIG_Tunnel";
        // Carrier counts are joined with a trailing comma, for example [1, 2] gives "1,2,". The
        // result is stored under "noOfCarrier" before the matching entry is created.
        noOfCarrierList = getNumberOfCarriers();
        if(CollectionUtils.isNotEmpty(noOfCarrierList)){
            for (Short noOfCarrier: noOfCarrierList)
                noOfCarriers = noOfCarriers.concat(noOfCarrier.toString())+",";
        }
        log.debug("NEW 1830GX num of carriers = {}",noOfCarriers);
        p.getStorageMap().put("noOfCarrier",noOfCarriers);
        NeTxParameter noofCarrierTxParam = factory.create("noOfCarrier", rate, command, p);
        list.add(noofCarrierTxParam);
        // The carrier entry's valid value, for example "2", picks the supported profiles and
        // drives the ASON choice below.
        String noofCarrierValue = noofCarrierTxParam.getValidValue();

        // A failure while loading profile details is logged and not rethrown, so the list is still
        // built.
        try {
            updateProvisionableForProfileDetails();
        } catch (Exception ee) {
            log.error("profile id is empty", ee);
        }
        // A blank carrier value gives an empty profile list. Otherwise it is parsed as a Short to
        // look up supported profiles.
        profileIdList = StringUtils.isNotBlank(noofCarrierValue) ? getSupportedProfilesByNumberOfCarriers(Arrays.asList(Short.valueOf(noofCarrierValue))) : new ArrayList<Integer>();
        log.debug("returned {}", profileIdList);
        log.debug("profile = {}", p.getLineModeProfile());
        // For ASON-routed connections with more than one carrier, the carrier-based list is kept.
        // Otherwise the preferred GMRE ids are used, but only if that list is non-empty.
        if(isAsonRouted()){
           log.debug("asonrouted retrieve getPreferredGmreProfileIds");
           List<Integer> asonlist = null;
           
           if(StringUtils.isNotBlank(noofCarrierValue) && Short.parseShort(noofCarrierValue)>1) {
        	   asonlist = profileIdList;
           }
           else {
           asonlist = getPreferredGmreProfileIds();
           }
           
            if(asonlist != null && !asonlist.isEmpty()) {
                profileIdList = asonlist;
            }
           log.debug("returned {}",asonlist);
        }
        // Profile ids are joined with a trailing comma, for example [5, 7] gives "5,7,". The
        // string is stored on the Provisionable before any filtering.
        for (Integer profileId : profileIdList) {
            profileIds = profileIds.concat(profileId.toString()) + ",";
        }
        log.debug("profileid list new = {}",profileIds);
        p.setProfileIds(profileIds);

        /************* calculation of payload rate *********************************/

        String payloadrate_current = "";
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
        payloadrate_current = txp.getpayloadRateSel();


        // The profile list is narrowed only when a payload rate is already selected. The filter is
        // built from the profile string and both endpoint TP ids.
        if(payloadrate_current!=null && StringUtils.isNotBlank(payloadrate_current)) {
            List<LineModeProfileData> linemodeprofiledetails = new ArrayList<LineModeProfileData>();
            String aendtpid=String.valueOf(p.getTP_A1().getTpId());
            String zendtpid=String.valueOf(p.getTP_Z1().getTpId());
            ConnFilterParams filter=new ConnFilterParams();
            filter.setProfileids(profileIds);
            filter.set("aendtpid", aendtpid);
            filter.set("zendtpid", zendtpid);

            log.debug("profileids {}",profileIds);
            log.debug("aendtpid {}",aendtpid);
            log.debug("zendtpid {}",zendtpid);

            linemodeprofiledetails=getProfilesDetailsFromDB(filter);
            log.debug(" linemodeprofiledetails size is {}",linemodeprofiledetails.size());
            log.debug(" linemodeprofiledetails is {}",linemodeprofiledetails);
            List<String> payloadrateList=new ArrayList<>();
            List<String> profileidList1=new ArrayList<>();

            //get supported payload rate values from profile ids
            payloadrateList=getSupportedpayloadRatebyProfileid(linemodeprofiledetails);
            log.debug("payloadrateList is {}",payloadrateList);

            // Supported payload rates are stored under "payloadrateselection" before the
            // payloadRateSel entry is created. That entry's valid value then selects the profile
            // ids that match it.
            p.getAdditionalStorageMap().put("payloadrateselection", payloadrateList);
            NeTxParameter payloadRateTxParam = factory.create("payloadRateSel", rate, command, p);
            list.add(payloadRateTxParam);
            String selectedPayloadRate = payloadRateTxParam.getValidValue();
            log.debug("selected payloadrate  is {}",selectedPayloadRate);

            profileidList1=getSupportedProfileidsbyPayloadrate(selectedPayloadRate,linemodeprofiledetails);
            log.debug("final supportedProfileids {}",profileidList1);
            //convert payloadbased list into string list
            for (String profileId1 : profileidList1) {
                profileIds1 = profileIds1.concat(profileId1)+ ",";
            }
            log.debug("profileid string new is  = {}",profileIds1);

            // Replaces the earlier profile string with the payload-filtered one, again with a
            // trailing comma.
            p.setProfileIds(profileIds1);
        }
        NeTxParameter profileIdTxParam = factory.create("ProfileId", rate, command, p);
         list.add(profileIdTxParam);
         // The selected profile id may be replaced by its base id. A WSNOC profile whose id equals
         // the selected value is replaced, and a CLI profile is replaced regardless of the id. For
         // example, selected "12", WSNOC profile 12 with base 3 gives "3".
         String lineModeValue = profileIdTxParam.getValidValue();
         if (p.getLineModeProfile() != null) {
             
             LineModeProfile profile = p.getLineModeProfile();
             
             String identifiedProfileId = String.valueOf(profile.getId());

             if (identifiedProfileId.equalsIgnoreCase(lineModeValue) && profile.isWSNOCProfile()) {
                 lineModeValue = String.valueOf(profile.getBaseProfileid());
             } else if (profile.isCLIProfile()) {
                 lineModeValue = String.valueOf(profile.getBaseProfileid());
             }
         }

        // Payload types for the resolved profile are joined with commas and no trailing comma, or
        // set to "" when none are found or no profile was selected.
        List<String> payloadTypeList = StringUtils.isNotBlank(lineModeValue) ?
                getOtsiPayloadType(Integer.valueOf(lineModeValue)) : new ArrayList<String>();
        p.setPayloadtype1(CollectionUtils.isNotEmpty(payloadTypeList) ? String.join(",", payloadTypeList) : "");
        list.add(factory.create("payloadtype1", rate, command, p));
        
        list.add(factory.create("spectrumWidth", rate, command, p));
        list.add(factory.create("guardBand", rate, command, p));
        // cdPreComp is added only on create, with the fixed rate 100 and the GX handle.
        if(p.isCreateOperation()){
            list.add(factory.create("cdPreComp", 100, "GX", p));
        }  
        if(p.isModifyParam() || p.isModifyRoute()){
            command = command+"::readonly";
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateOCH() {
        List<NeTxParameter> list = populateCommon() ;
        Provisionable p = getProvisionable();
        String  profileIds="";
        String command = "OCH";

        /* Adding alien wavelength changes */
        if (p.isCreateOperation()) {
            list.add(factory.create("spectrumWidth", "OCH_AlienWavelength", p));
            list.add(factory.create("guardBand", "OCH_AlienWavelength", p));
        } else {
            list.add(factory.create("spectrumWidth", "OCH_AlienWavelength_readOnly", p));
        }
        // As in commonOTSIGTunnel, a failure while loading profile details is logged and the
        // method continues.
        try {
            updateProvisionableForProfileDetails();
        } catch (Exception ee) {
            log.error("profile id is empty", ee);
        }

        // Alien profile ids are joined with a trailing comma. A null list leaves the
        // Provisionable's profile ids unchanged.
        List<Short> profileIdList = getAlienProfiles();
        if (profileIdList != null) {
            for (Short profileId : profileIdList) {
                profileIds = profileIds.concat(profileId.toString()) + ",";
            }
            p.setProfileIds(profileIds);
        }
        list.add(factory.create("ProfileId", command, p));
        return list;
    }    
}
