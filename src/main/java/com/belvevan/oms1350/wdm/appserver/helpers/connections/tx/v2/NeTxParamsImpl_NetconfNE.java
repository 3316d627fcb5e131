/*
 * Builds the lists of transmission parameters that are sent to a NETCONF-managed network element
 * when a connection is provisioned, with one list per layer: DSR, OS, OTU4, OTU4x2, ODU4, ODU2,
 * OTU2, OTU2e and ODU2e. Each public populate method starts from the empty list returned by
 * populateCommon. It then appends parameters made by the shared NeTxParameterFactory from the
 * Provisionable and termination point passed to the Pss32 base class. Because isLegacyPack returns
 * true, the DSR, OTU4, OTU4x2 and ODU4 layers go to private legacy builders, and ODU4 can chain
 * into the OTU4 or OTU4x2 builder, which appends to the list it is given.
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

public class NeTxParamsImpl_NetconfNE extends NeTxParamsImpl_Pss32 {

    /**
     * One factory instance, obtained from getInstance, builds every parameter. Each create call
     * takes a parameter name and, depending on the overload, a fixed value, layer rate, command
     * suffix or provisioning layer, together with the Provisionable.
     */
    NeTxParameterFactory factory = NeTxParameterFactory.getInstance();

    public NeTxParamsImpl_NetconfNE(Provisionable p, TPData tp) {
        super(p, tp);
    }

    /**
     * This method returns true, so each dispatching override below takes its legacy builder. Only
     * a subclass that overrides this to return false would reach the Pss32 implementations.
     */
    public boolean isLegacyPack() {
        return true;
    }
    
    @Override
    public List<NeTxParameter> populateCommon() {
        // Each call returns a new empty list, so every populate method owns and fills its own
        // list.
        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
        getProvisionable();
        return list;
    }

    /**
     * The DSR, OTU4, OTU4x2 and ODU4 overrides all use the same dispatch: the legacy builder when
     * isLegacyPack is true, otherwise the superclass method.
     */
    @Override
    public List<NeTxParameter> populateDSR() {
        if (isLegacyPack()) {
            return populateDSR_legacy();
        } else {
            return super.populateDSR();
        }
    }
    
    /**
     * Always adds the ODU4 container and one end's FEC type. For Ethernet services it adds FEC
     * bypass, signal type and laser states, and when ODUk/OTUj provisioning is required on an ODU4
     * container it adds the ODUk trail-trace set at layer rate 236.
     */
    private List<NeTxParameter> populateDSR_legacy() {
        List<NeTxParameter> list = new ArrayList<NeTxParameter>();
    
        Provisionable p = getProvisionable();
        getPackEnum();
        
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
        getProvisionable().getServicerate().value();
        list.add(factory.create("container", "ODU4", p));

        // Any endpoint id beginning with "A" counts as the A end; every other id gets the Z-end
        // FEC type.
        if (endPointId.startsWith("A")) {
            list.add(factory.create("AEndFecType", "DSR_100GBE", p));
        } else {
            list.add(factory.create("ZEndFecType", "DSR_100GBE", p));
        }
        
        // The container is read from the provisioned transmission parameters wrapped in txp, not
        // from the fixed ODU4 container value added above.
        if (isServiceType_Ethernet()) {
            txp.getSignalType();
            boolean isDSR_ODU4 = false;
            // With no container set, isDSR_ODU4 stays false and FEC bypass is skipped. The
            // comparison ignores case, so "odu4" also matches.
            if (txp.getContainer() != null)
                isDSR_ODU4 = txp.getContainer().equalsIgnoreCase("ODU4");
            
            if (isDSR_ODU4) {
                list.add(factory.create("fecBypass", p));
            }
            
            list.add(factory.create("signalType", "DSR_100GBE_DEF", p));
            
            String handleCommand = "";
            // OPSB protection turns the empty command into "OPSB" for the laser-state parameters
            // below.
            if (p.isOPSBProtected()) {
                handleCommand = "OPSB";
            }

            // Laser state is sent only for the ends that are not BBOX
            if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
                list.add(factory.create("ZEndLaserState", handleCommand, p));
            } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
                list.add(factory.create("AEndLaserState", handleCommand, p));
            } else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
                // If neither end is BBOX, both laser states are sent. If both ends are BBOX, no
                // branch matches and no laser state is added.
                list.add(factory.create("AEndLaserState", handleCommand, p));
                list.add(factory.create("ZEndLaserState", handleCommand, p));
            }
        }

        Wdm_SignalType signalType = p.getServicerate();
        signalType.toTransmissionParameterValue();

        if (isOdukOtujProvisioningRequired()) {
            int odukLayerRate = 236;
            int otukLayerRate = 234;
            // This check uses the same case-insensitive ODU4 container test as the FEC-bypass
            // step, so an unset container adds nothing here either.
            if (txp.getContainer() != null && txp.getContainer().equalsIgnoreCase("ODU4")) {
                list.add(factory.create("payloadType", odukLayerRate, p));
                list.add(factory.create("PayloadTypeMismatchResponse", odukLayerRate, p));
                list.add(factory.create("TrailTraceActualTx", odukLayerRate, p));
                list.add(factory.create("TrailTraceExpectedRx", odukLayerRate, p));
                list.add(factory.create("TrailTraceActualDestTx", odukLayerRate, p));
                list.add(factory.create("TrailTraceExpectedDestRx", odukLayerRate, p));
                list.add(factory.create("AZTrailTraceActualOsTx", odukLayerRate, p));
                list.add(factory.create("ZATrailTraceActualOsTx", odukLayerRate, p));
                list.add(factory.create("CAonTIM", odukLayerRate, p));
                list.add(factory.create("TrailTraceMonitor", odukLayerRate, p));
            }
        }
        return list;
    }
    

    @Override
    public List<NeTxParameter> populateOS() {
        // Only a service type of not-applicable gets a signal type; otherwise the list stays
        // empty.
        List<NeTxParameter> list = populateCommon();
        Provisionable p = getProvisionable();
        if (isServiceType_NotApplicable()) {
            list.add(factory.create("signalType", p));
        }
        return list;
    }

    @Override
    public List<NeTxParameter> populateOTU4()  {
        if (isLegacyPack()) {
            return populateOTU4_legacy();
        } else {
            return super.populateOTU4();
        }
    }
    
    private List<NeTxParameter> populateOTU4_legacy() {
        // The OTU4 parameters are filled only when the service type is not-applicable, with layer
        // rate 0 and full provisioning. Any other service type returns the empty common list.
        List<NeTxParameter> list = populateCommon();
        
        if (isServiceType_NotApplicable()) {
            populateOTU4_legacy(list, 0, false);
        }
        
        return list;
    }
    
    
    /**
     * flag isOneStepProvOfOTUkForDSR is true in case of DSR connection
     * to decide fectype of OTUk is not required in case of createOperation
     */
    private List<NeTxParameter> populateOTU4_legacy(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR) {
        // Delegates with ftpParamsRequired false, so the FEC, encoding and waveshape step depends
        // only on isOneStepProvOfOTUkForDSR.
        return populateOTU4_legacy(list, rate, isOneStepProvOfOTUkForDSR, false);
    }
    
    
    /**
     * Appends to the given list and returns that same list. Trail trace, CA-on-TIM and burst
     * parameters are always added; FEC, encoding, phase encoding and waveshape are added only when
     * both flags are false; spectrum width and guard band are added only on create operations.
     */
    private List<NeTxParameter> populateOTU4_legacy(List<NeTxParameter> list, int rate, boolean isOneStepProvOfOTUkForDSR, boolean ftpParamsRequired) {
        NeTxParameter encodingMode = null;
        NeTxParameter waveShape = null;
        Provisionable p = getProvisionable();
        // The command stays empty, so each parameter built with it gets no suffix and the
        // trail-trace monitor value is just "PSS32_D5X500".
        String command = "";
        
        list.add(factory.create("TrailTraceActualTx", rate, command, p));
        list.add(factory.create("TrailTraceExpectedRx", rate, command, p));
        list.add(factory.create("CAonTIM", rate, command, p));
        list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
       
        // Operator-specific trail-trace values are sent only when isValidOSTTIParamters accepts
        // them.
        if (isValidOSTTIParamters()) {
            list.add(factory.create("AZTrailTraceActualOsTx", rate, command, p));
            list.add(factory.create("ZATrailTraceActualOsTx", rate, command, p));
        }
        // do not send down the following for DSR OTU4 multilayer 
        if(!isOneStepProvOfOTUkForDSR){
            // When this step is skipped, encodingMode and waveShape remain null, which later
            // routes spectrum width and guard band to their value-less form.
            if(!ftpParamsRequired){
                // populate fec type
                if(isClientPort())
                    list.add(factory.create("fectype", rate, "OTU4_CLIENT", p));
                else
                    list.add(factory.create("fectype", rate, "OTU4_BOTHS2AD200", p));
                encodingMode = factory.create("Encoding", rate, "OTU4_Default", p);
                list.add(encodingMode);
                list.add(factory.create("phaseEncoding", rate, "OTU4_NETCONF", p));
                waveShape = factory.create("waveShape", rate, "PSIM", p);
                list.add(waveShape);
            }
        }
        // The burst interval and threshold are added whatever the flags, after the conditional
        // block, so they keep their place near the end of the list.
        list.add(factory.create("brstintvl", rate, p));
        list.add(factory.create("brstthr", "ODU4", p));
        
        // A parameter that was never built counts as an empty string, so the encoding check below
        // fails and the else branch runs.
        String waveShapeValue = (waveShape == null)? "" : waveShape.getValidValue();
        String encodingModeValue = (encodingMode == null)? "" : encodingMode.getValidValue();
        int releaseVersion = 11;
        StringBuilder buff = new StringBuilder();
        
        if (p.isCreateOperation()) {
            // The composed key joins encoding, waveshape and release with underscores; for
            // example, an encoding value E and waveshape value W give "E_W_11". An empty waveshape
            // value still gets its separator, giving "E__11", and only a null waveshape value
            // drops it, giving "E_11".
            if (encodingModeValue != null && !encodingModeValue.isEmpty() && !encodingModeValue.equalsIgnoreCase("Use NE Value")) {
                buff.append(encodingModeValue); 
                if (waveShapeValue != null) {
                    buff.append("_"); 
                    buff.append(waveShapeValue);
                }
                buff.append("_");
                buff.append(releaseVersion);
                list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
                list.add(factory.create("guardBand", rate, buff.toString(), p));
            } else {
                // With no usable encoding, or when it is "Use NE Value", spectrum width and guard
                // band are created without an explicit value.
                list.add(factory.create("spectrumWidth", rate, p));
                list.add(factory.create("guardBand", rate, p));
            }
        }
        
        return list;
    }
    
    
    @Override
    public List<NeTxParameter> populateOTU4x2() {
        if (isLegacyPack()) {
            return populateOTU4x2_legacy();
        } else {
            return super.populateOTU4x2();
        }
    }
    
    /**
     * A rate of 0 keeps every parameter, channel and spectrum alike, at layer rate 0.
     */
    private List<NeTxParameter> populateOTU4x2_legacy() {
        List<NeTxParameter> list = populateCommon();
        return populateOTU4x2_legacy(list, 0);
    }
    
    /**
     * Appends the trail-trace, CA-on-TIM and burst parameters for two channels, then encoding,
     * phase encoding, waveshape, FEC type and, on create operations, spectrum width and guard
     * band. For example, a call with rate 232 builds the channel parameters at 234 and the
     * spectrum parameters at 232.
     */
    private List<NeTxParameter> populateOTU4x2_legacy(List<NeTxParameter> list, int rate) {
        NeTxParameter encodingMode = null;
        NeTxParameter waveShape = null;
        Provisionable p  = getProvisionable();
        
        // Channel parameters use a fixed layer rate when a rate is given; spectrum parameters keep the given rate
        int layerRate = rate;
        if (rate > 0) {
            layerRate = 234;
        }
        
        // Channels 1 and 2 each receive the same ten parameters in the same order; only the ch1 or
        // ch2 prefix differs.
        list.add(factory.create("ch1TrailTraceActualTx", layerRate, p));
        list.add(factory.create("ch1TrailTraceExpectedRx", layerRate, p));
        list.add(factory.create("ch1TrailTraceMonitor", layerRate, p));
        list.add(factory.create("ch1CAonTIM", layerRate, p));
        list.add(factory.create("ch1TrailTraceActualDestTx", layerRate, p));
        list.add(factory.create("ch1TrailTraceExpectedDestRx", layerRate, p));
        list.add(factory.create("ch1AZTrailTraceActualOsTx", layerRate, p));
        list.add(factory.create("ch1ZATrailTraceActualOsTx", layerRate, p));
        list.add(factory.create("ch1brstintvl", layerRate, p));
        list.add(factory.create("ch1brstthr", layerRate, p));
        list.add(factory.create("ch2TrailTraceActualTx", layerRate, p));
        list.add(factory.create("ch2TrailTraceExpectedRx", layerRate, p));
        list.add(factory.create("ch2TrailTraceMonitor", layerRate, p));
        list.add(factory.create("ch2CAonTIM", layerRate, p));
        list.add(factory.create("ch2TrailTraceActualDestTx", layerRate, p));
        list.add(factory.create("ch2TrailTraceExpectedDestRx", layerRate, p));
        list.add(factory.create("ch2AZTrailTraceActualOsTx", layerRate, p));
        list.add(factory.create("ch2ZATrailTraceActualOsTx", layerRate, p));
        list.add(factory.create("ch2brstintvl", layerRate, p));
        list.add(factory.create("ch2brstthr", layerRate, p));
        
        // Unlike the OTU4 builder, encoding and waveshape are always created here, so the spectrum
        // branch depends only on their valid values.
        encodingMode = factory.create("Encoding", layerRate, "OTU4X2_PSIM", p);
        list.add(encodingMode);
        list.add(factory.create("phaseEncoding", layerRate, "OTU4_S2AD200REV", p));
        waveShape = factory.create("waveShape", layerRate, "PSIM", p);
        list.add(waveShape);
        
        // populate fec type
        if (isClientPort())
            list.add(factory.create("fectype", layerRate, "OTU4_CLIENT", p));
        else
            list.add(factory.create("fectype", layerRate, "OTU4_S2AD200ANY", p));
        
        String waveShapeValue = (waveShape == null)? "" : waveShape.getValidValue();
        String encodingModeValue = (encodingMode == null)? "" : encodingMode.getValidValue();
        int releaseVersion = 11;
        StringBuilder buff = new StringBuilder();
        
        // The spectrum key is built the same way as in the OTU4 builder, for example "E_W_11", and
        // uses the original rate rather than layerRate.
        if ( p.isCreateOperation()) {
            if (encodingModeValue != null && !encodingModeValue.isEmpty() && !encodingModeValue.equalsIgnoreCase("Use NE Value")) {  
                buff.append(encodingModeValue);
                if (waveShapeValue != null) {
                    buff.append("_"); buff.append(waveShapeValue);
                }
                buff.append("_");
                buff.append(releaseVersion);
                list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
                list.add(factory.create("guardBand", rate, buff.toString(), p));
            } else {
                list.add(factory.create("spectrumWidth", rate, p));
                list.add(factory.create("guardBand", rate, p));
            }
        }        
        
        return list;
    }
    
    @Override
    public List<NeTxParameter> populateODU4() {
        if (isLegacyPack()) {
            return populateODU4_legacy();
        } else {
            return super.populateODU4();
        }
    }

    /**
     * The ODU4 list is built in up to three independent blocks: one for an undetermined service
     * type, one for a not-applicable service type without LOPC, and one for the OTUk layer.
     */
    private List<NeTxParameter> populateODU4_legacy() {
        Provisionable p  = getProvisionable();
        List<NeTxParameter> list = populateCommon();
        int oduk = 236;
        
        String command ="";
        // When TTI is not modifiable, "readonly" is passed to the trail-trace parameters and
        // appended to the monitor value, giving "PSS32_D5X500readonly".
        if (!isTTIModifiable()) {
            command = "readonly";
        }
        
        String provLayer ="";
        // For multilayer connections, CA-on-TIM is created with the "HO Infrastructure"
        // provisioning layer; otherwise it is created with an empty string.
        if (p.isMultiLayer()) {
            provLayer ="HO Infrastructure";
        }
   
        // OPSB protection sets the command only for the SSD parameter, and no other parameter in
        // this block receives it.
        if(isServiceType_Undetermined()) {
            String handleCommand = "";
            if (p.isOPSBProtected())
                handleCommand = "OPSB";
            // Here the A-end SSD requires an id beginning with "A1", which is stricter than the
            // "A" prefix used in the DSR builder.
            if(endPointId.startsWith("A1"))
                list.add(factory.create("AEndssd", handleCommand, p));
            else
                list.add(factory.create("ZEndssd", handleCommand, p));
            
            list.add(factory.create("container", "ODU4", p));

            list.add(factory.create("TrailTraceExpectedRx", command, p)); 
            list.add(factory.create("TrailTraceExpectedDestRx", command, p)); 
            list.add(factory.create("TrailTraceActualTx", p)); 
            list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
            list.add(factory.create("TrailTraceActualDestTx", p));
            list.add(factory.create("TrailTraceEnablePoints", command, p));
            list.add(factory.create("CAonTIM", p, provLayer));
            list.add(factory.create("brstintvl", p));
            
            list.add(factory.create("AEndLaserState", p));
            list.add(factory.create("ZEndLaserState", p));
            list.add(factory.create("brstthr", "ODU4", p));
        }
        // LOPC connections skip this block even when the service type is not-applicable.
        if (isServiceType_NotApplicable() && !p.isLOPC()) {
            list.add(factory.create("payloadType", p));
            if (isValidOSTTIParamters()) {
                list.add(factory.create("AZTrailTraceActualOsTx", command, p));
                list.add(factory.create("ZATrailTraceActualOsTx", command, p));
            }
            list.add(factory.create("TrailTraceActualTx", command, p));
            list.add(factory.create("TrailTraceExpectedRx", command, p));
            list.add(factory.create("TrailTraceActualDestTx", command, p));
            list.add(factory.create("TrailTraceExpectedDestRx", command, p));
            list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500" + command, p));
            list.add(factory.create("TrailTraceEnablePoints", command, p));
            list.add(factory.create("CAonTIM", command, p));
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "ODU4", p));
        }
        
        // OTUk parameters follow the signal type of the A1 termination point
        if (isOdukOtujProvisioningRequired()) {
            TPData tp = p.getTP_A1();
            int otuk = 234;
            // The A1 signal type is mapped through Wdm_LayerRate. If its value is 232, the OTU4x2
            // builder runs with rate 232; an empty or any other signal type uses the OTU4 builder
            // at 234 with full provisioning.
            if (tp.getSignalType() != null && !"".equalsIgnoreCase(tp.getSignalType())
                    && Wdm_LayerRate.from_str(tp.getSignalType()).value() == 232) {
                otuk = 232;
                // The result is not needed, because both builders append to the same list that
                // this method returns.
                populateOTU4x2_legacy(list, otuk);
            } else {
                populateOTU4_legacy(list, otuk, false);
            }
        }
        return list;
    }
    
    /**
     * The ODU2, OTU2, OTU2e and ODU2e builders have no legacy branch and return exactly the Pss32
     * results, unlike the DSR, OTU4, OTU4x2 and ODU4 builders above.
     */
    @Override
    public List<NeTxParameter> populateODU2(){
        return super.populateODU2();
    }
    
    @Override
    public List<NeTxParameter> populateOTU2() {
        return super.populateOTU2();
    }
    
    @Override
    public List<NeTxParameter> populateOTU2e() {
        return super.populateOTU2e(); 
    }

    @Override
    public List<NeTxParameter> populateODU2e() {
        return super.populateODU2e();
    }

}
