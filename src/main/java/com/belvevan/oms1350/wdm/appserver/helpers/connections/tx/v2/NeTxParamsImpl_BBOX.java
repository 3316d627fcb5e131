/*
 * Chooses, for each signal layer of a connection, which transmission parameters to build, and
 * returns them as a list created through one shared NeTxParameterFactory. Every populate method
 * starts from an empty list and adds parameters by key. Inherited checks decide which keys:
 * areBothNEs_BBOX, the service-type tests, whether the provisionable is a create operation, and
 * whether the inherited endPointId starts with "A" (A-end keys) or not (Z-end keys). The list
 * order is the order of the add calls. The OCH and OTSIG tunnel methods also write a comma-joined
 * profile-id string onto the provisionable before creating the parameter that follows it, and the
 * tunnel does the same with a payload-rate list.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Overrides the populate methods of NeTxParamsImpl_PssFamily. The provisionable, endPointId and
 * log come from the superclass chain, since none of them is declared here.
 */
public class NeTxParamsImpl_BBOX extends NeTxParamsImpl_PssFamily
{
    /**
     * Fetched once per instance when the object is built. Every populate method creates its
     * parameters through it, by key alone or by key plus a qualifier, a rate or both.
     */
    NeTxParameterFactory  factory                               = NeTxParameterFactory.getInstance ();
    
    /**
     * Hands the provisionable and termination point to the superclass and sets up nothing else, so
     * the populate methods rely entirely on inherited state.
     */
    public NeTxParamsImpl_BBOX(Provisionable p, TPData tp) {
        super (p, tp);
    }

    /**
     * Returns only signalType, and only when areBothNEs_BBOX holds; otherwise the list is empty.
     * The OTU, DSRGBE, VCG, regen-section and STSn methods follow the same one-parameter rule.
     */
    @Override
    public List<NeTxParameter> populateOS ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    @Override
    public List<NeTxParameter> populateOTU1 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    @Override
    public List<NeTxParameter> populateOTU2 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        
        return list;
    }
   
    @Override
    public List<NeTxParameter> populateOTU3e2 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    @Override
    public List<NeTxParameter> populateOTU2e ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    @Override
    public List<NeTxParameter> populateOTU3 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    @Override
    public List<NeTxParameter> populateOTU4 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    /**
     * Adds two entries when both NEs pass areBothNEs_BBOX: signalType, then bandwidth created with
     * the fixed qualifier "103SCEC". Any other case yields an empty list.
     */
    @Override
    public List<NeTxParameter> populateODUflex ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            list.add (factory.create ("bandwidth", "103SCEC", p));
        }
        return list;
    }
    /**
     * The two branches never mix. A both-BBOX pair gets signalType, plus both A and Z payload
     * types on a create with undetermined service type. Otherwise only the undetermined case adds
     * anything, and only for this endpoint's side: a modify on endpoint "Z1" gives brstintvl,
     * brstthr, brstperiod, ZEndLaserState.
     */
    @Override
    public List<NeTxParameter> populateODU0 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            if (p.isCreateOperation () && isServiceType_Undetermined ())
            {
                list.add (factory.create ("AEndPayloadType", p));
                list.add (factory.create ("ZEndPayloadType", p));
            }
        }
        else
        {
            if (isServiceType_Undetermined ())
            {
                list.add (factory.create ("brstintvl", p));
                list.add (factory.create ("brstthr", p));
                list.add (factory.create ("brstperiod", p));
                // Any endPointId not starting with "A" takes the Z branch. endPointId must be
                // non-null here, or startsWith throws.
                if (endPointId.startsWith ("A"))
                {
                    list.add (factory.create ("AEndLaserState", p));
                    if (p.isCreateOperation ())
                        list.add (factory.create ("AEndPayloadType", p));
                }
                else
                {
                    list.add (factory.create ("ZEndLaserState", p));
                    if (p.isCreateOperation ())
                        list.add (factory.create ("ZEndPayloadType", p));
                }
            }
        }
        return list;
    }
    /**
     * Entries for the undetermined service type come first, and signalType is appended last when
     * both NEs pass the check. Trace: undetermined type, both BBOX and endpoint "A2" give nine
     * entries: four trail-trace keys, three burst keys, AEndLaserState, then signalType.
     */
    @Override
    public List<NeTxParameter> populateODU1 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (isServiceType_Undetermined ())
        {
            list.add (factory.create ("TrailTraceActualTx", p));
            list.add (factory.create ("TrailTraceExpectedRx", p));
            list.add (factory.create ("TrailTraceMonitor", p));
            list.add (factory.create ("TrailTraceEnablePoints", p));
            
            list.add (factory.create ("brstintvl", p));
            list.add (factory.create ("brstthr", p));
            list.add (factory.create ("brstperiod", p));
            
            if (endPointId.startsWith ("A"))
                list.add (factory.create ("AEndLaserState", p));
            else
                list.add (factory.create ("ZEndLaserState", p));
        }
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            // Returns the same list as the fall-through return below, so this early exit does not
            // change the result.
            return list;
        }
        return list;
    }
    /**
     * Compared with ODU1, the undetermined case also adds the destination trail traces, CAonTIM
     * and apsEnable. A csfprop key is added whenever the NEs are not both BBOX.
     */
    @Override
    public List<NeTxParameter> populateODU2 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        
        if (isServiceType_Undetermined ())
        {
            list.add (factory.create ("TrailTraceActualTx", p));
            list.add (factory.create ("TrailTraceExpectedRx", p));
            
            list.add (factory.create ("TrailTraceActualDestTx", p));
            list.add (factory.create ("TrailTraceExpectedDestRx", p));
            list.add (factory.create ("CAonTIM", p));

            list.add (factory.create ("TrailTraceMonitor", p));
            list.add (factory.create ("TrailTraceEnablePoints", p));

            list.add (factory.create ("apsEnable", p));
            
            list.add (factory.create ("brstintvl", p));
            list.add (factory.create ("brstthr", p));
            list.add (factory.create ("brstperiod", p));
            
            if (endPointId.startsWith ("A"))
                list.add (factory.create ("AEndLaserState", p));
            else
                list.add (factory.create ("ZEndLaserState", p));
        }
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            // Leaving here is what keeps csfprop out of the both-BBOX case; without this return it
            // would be added there too.
            return list;
        }
        // Runs for every service type, so a non-BBOX pair with a determined service type still
        // gets one entry: endpoint "A1" yields just AEndcsfprop.
        if (endPointId.startsWith ("A"))
        {
            list.add (factory.create ("AEndcsfprop", p));
        }
        else
        {
            list.add (factory.create ("ZEndcsfprop", p));
        }

        return list;
    }
    /**
     * Same shape as ODU1 but without the three burst keys, so the undetermined case adds five
     * entries before any signalType.
     */
    @Override
    public List<NeTxParameter> populateODU1F ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (isServiceType_Undetermined ())
        {
            list.add (factory.create ("TrailTraceActualTx", p));
            list.add (factory.create ("TrailTraceExpectedRx", p));
            list.add (factory.create ("TrailTraceMonitor", p));
            list.add (factory.create ("TrailTraceEnablePoints", p));
            
            if (endPointId.startsWith ("A"))
                list.add (factory.create ("AEndLaserState", p));
            else
                list.add (factory.create ("ZEndLaserState", p));
        }
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            return list;
        }
        return list;
        
    }
    /**
     * Mirrors the ODU2 undetermined block without apsEnable, and adds no csfprop key when the NEs
     * are not both BBOX.
     */
    @Override
    public List<NeTxParameter> populateODU2e ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (isServiceType_Undetermined ())
        {
            list.add (factory.create ("TrailTraceActualTx", p));
            list.add (factory.create ("TrailTraceExpectedRx", p));
            
            list.add (factory.create ("TrailTraceActualDestTx", p));
            list.add (factory.create ("TrailTraceExpectedDestRx", p));
            list.add (factory.create ("CAonTIM", p));
            
            list.add (factory.create ("TrailTraceMonitor", p));
            list.add (factory.create ("TrailTraceEnablePoints", p));

            list.add (factory.create ("brstintvl", p));
            list.add (factory.create ("brstthr", p));
            list.add (factory.create ("brstperiod", p));
            
            if (endPointId.startsWith ("A"))
                list.add (factory.create ("AEndLaserState", p));
            else
                list.add (factory.create ("ZEndLaserState", p));
        }
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            return list;
        }
        return list;
        
    }
    /**
     * Carries the destination trail traces and CAonTIM like ODU2e, but no burst keys.
     */
    @Override
    public List<NeTxParameter> populateODU3 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (isServiceType_Undetermined ())
        {
            list.add (factory.create ("TrailTraceActualTx", p));
            list.add (factory.create ("TrailTraceExpectedRx", p));
            
            list.add (factory.create ("TrailTraceActualDestTx", p));
            list.add (factory.create ("TrailTraceExpectedDestRx", p));
            list.add (factory.create ("CAonTIM", p));

            list.add (factory.create ("TrailTraceMonitor", p));
            list.add (factory.create ("TrailTraceEnablePoints", p));
            
            if (endPointId.startsWith ("A"))
                list.add (factory.create ("AEndLaserState", p));
            else
                list.add (factory.create ("ZEndLaserState", p));
        }
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            return list;
        }
        return list;
    }
    
    /**
     * Checks the BBOX pair first and returns at once, so a both-BBOX ODU3e2 never gets a
     * laser-state key, even with undetermined service type.
     */
    @Override
    public List<NeTxParameter> populateODU3e2 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            return list;
        }
        if (isServiceType_Undetermined ())
        {
            if (endPointId.startsWith ("A"))
                list.add (factory.create ("AEndLaserState", p));
            else
                list.add (factory.create ("ZEndLaserState", p));
        }
           
        return list;
    }
    /**
     * Unlike the other layers, brstthr is created with the "ODU4" qualifier. A both-BBOX pair also
     * gets Encoding with the "ODU4_ASON" qualifier after signalType.
     */
    @Override
    public List<NeTxParameter> populateODU4 ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (isServiceType_Undetermined ())
        {
            list.add (factory.create ("TrailTraceActualTx", p));
            list.add (factory.create ("TrailTraceExpectedRx", p));
            
            list.add (factory.create ("TrailTraceActualDestTx", p));
            list.add (factory.create ("TrailTraceExpectedDestRx", p));
            list.add (factory.create ("CAonTIM", p));
            
            list.add (factory.create ("TrailTraceMonitor", p));
            list.add (factory.create ("TrailTraceEnablePoints", p));
            
            list.add (factory.create ("brstintvl", p));
            list.add (factory.create ("brstthr", "ODU4", p));
            list.add (factory.create ("brstperiod", p));
            
            if (endPointId.startsWith ("A"))
                list.add (factory.create ("AEndLaserState", p));
            else
                list.add (factory.create ("ZEndLaserState", p));
        }
        if (areBothNEs_BBOX ())
        {
            list.add (factory.create ("signalType", p));
            list.add (factory.create ("Encoding", "ODU4_ASON", p));
            return list;
        }
        
        return list;
    }
    /**
     * Builds the DSR list from a fixed sequence of independent blocks: interworking timeslots,
     * BBOX signal type and container, Ethernet traffic parameters, payload type, timeslot, laser
     * state and csfprop. The blocks are not exclusive, so one call can add entries from several.
     */
    @Override
    public List<NeTxParameter> populateDSR ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        // Wraps the provisionable's transmission parameters. Its signal type drives the Ethernet
        // payload and encapsulation choices, and its container drives the encapsulation chosen on
        // a modify.
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters ());
        // The A1 termination point is consulted only for the flex-client-rate signal-type mapping
        // below.
        TPData tp = p.getTP_A1();
        String signalType = txp.getSignalType ();

        // These two read-only timeslot entries are added first, before any other check, whenever
        // IsInterworkingNE_BBOX holds.
        if(IsInterworkingNE_BBOX ()){
            list.add (factory.create("AEndtimeslotActualTx", "ReadOnly", p));
            list.add (factory.create("ZEndtimeslotActualTx", "ReadOnly", p));
        }
        if (areBothNEs_BBOX ())
        {
            // For a flex client rate whose A1 signal type starts with "ENC", the substring tests
            // pick a signalType qualifier in order, and the first match wins. A value containing
            // ENC100GBELAN does not contain ENC10GBELAN, so it reaches the second branch and gets
            // ODU4_WL200E. An unmatched ENC value falls back to the plain signalType.
            if (p.getServicerate()==Wdm_SignalType.Wdm_SignalType_FlexClientRate && tp.getSignalType ()!= null 
                    && tp.signalType.startsWith("ENC")){
                    if(tp.signalType.contains("ENC10GBELAN")){
                        list.add (factory.create ("signalType", "ENC_10GBE", p));
                    } else if(tp.signalType.contains("ENC100GBELAN")){
                       list.add (factory.create ("signalType", "ODU4_WL200E", p));
                   } else if(tp.signalType.contains("ENC40GBELAN")){
                       list.add (factory.create ("signalType", "ODU3_WL200E", p));
                   } else {
                       list.add (factory.create ("signalType", p));
                   }
            } else {
                list.add (factory.create ("signalType", p));
             }
            
            // container follows signalType in every both-BBOX case, whichever signalType branch
            // ran.
            list.add(factory.create("container", p));
        }
        // Ethernet service adds the classification modes, the per-direction EIR, CIR, EBS and CBS
        // pairs, the VLAN ids and the errored-frame drop mode, then side-specific keys.
        if (isServiceType_Ethernet ())
        {
               
            list.add (factory.create ("classificationModeIngress", p));
            list.add (factory.create ("classificationModeEgress", p));
             
            list.add (factory.create ("azEIR", p));
            list.add (factory.create ("zaEIR", p));
            list.add (factory.create ("azCIR", p));
            list.add (factory.create ("zaCIR", p));
            list.add (factory.create ("azEBS", p));
            list.add (factory.create ("zaEBS", p));
            list.add (factory.create ("azCBS", p));
            list.add (factory.create ("zaCBS", p));
            list.add (factory.create ("ingressVlanID", p));
            list.add (factory.create ("egressVlanID", p));
            list.add (factory.create ("ingressSVlanID", p));
            list.add (factory.create ("egressSVlanID", p));
            list.add (factory.create ("vlanID", p));
            list.add (factory.create ("ErroredFrameDropMode", p));

            if (endPointId.startsWith ("A"))
            {
                list.add (factory.create ("AEndnegotn", p));
                // The payload type is added only on a create whose transmission signal type
                // matches "1GBE" through containsValue.
                if (p.isCreateOperation () && containsValue (signalType, "1GBE"))
                    list.add (factory.create ("AEndPayloadType", p));
            }
            else
            {
                list.add (factory.create ("ZEndnegotn", p));
                if (p.isCreateOperation () && containsValue (signalType, "1GBE"))
                    list.add (factory.create ("ZEndPayloadType", p));
            }

            // The encapsulation mode depends on the operation. A create uses the plain key. A
            // modify compares the container case-insensitively, mapping ODU2 to ODU2_MODIFY and
            // ODU2e to ODU2E; a null or other container falls back to the plain key.
            if (containsValue (signalType, "10GBE"))
            {
                if (p.isCreateOperation ())
                    list.add (factory.create ("EncapsulationMode", p));
                else
                {
                   
                    if (txp.getContainer()!= null && txp.getContainer ().equalsIgnoreCase("ODU2"))
                        list.add (factory.create ("EncapsulationMode", "ODU2_MODIFY", p));
                    else if (txp.getContainer ()!= null && txp.getContainer ().equalsIgnoreCase("ODU2e"))
                        list.add (factory.create ("EncapsulationMode", "ODU2E", p));
                    else
                        list.add (factory.create ("EncapsulationMode", p));
                }
            }
               
        }
        // Unlike the Ethernet payload rule, this one depends on the numeric service-rate value:
        // only the five codes listed add a payload type for this endpoint's side.
        if (p.isCreateOperation () && isServiceType_Undetermined ())
        {
            // payload type is set only for these service rates
            int serviceRate = getProvisionable().getServicerate ().value ();
            if (serviceRate == 73
                    || serviceRate == 74
                    || serviceRate == 37
                    || serviceRate == 38
                    || serviceRate == 28)
            {
                if (endPointId.startsWith ("A"))
                    list.add (factory.create ("AEndPayloadType", p));
                else
                    list.add (factory.create ("ZEndPayloadType", p));
            }
        }
        // timeSlotL1 is added once even when both conditions hold, since they share a single test.
        if (isYCable () || areBothNEs_BBOX ())
            list.add (factory.create ("timeSlotL1", p));
        // Laser state here depends only on the BBOX pair, not on the service type, so every
        // both-BBOX DSR gets one side's laser state from this block.
        if (areBothNEs_BBOX ())
        {

            if (endPointId.startsWith ("A"))
            {
                list.add (factory.create ("AEndLaserState", p));
            }
            else
            {
                list.add (factory.create ("ZEndLaserState", p));
            }

        }
        if (isOdukOtujProvisioningRequired ())
        {

           
            // 250 is the fallback passed to csfprop, and a positive container rate replaces it.
            // For instance, getContainerRate returning 0 leaves 250, while returning 4 passes 4.
            int oduk = 250;
            int lr_container = getContainerRate ();
            if (lr_container > 0)
                oduk = lr_container;
            int serviceRate = getProvisionable ().getServicerate ().value ();
            // Only the service-rate value 2 adds csfprop, and only when
            // isOdukOtujProvisioningRequired holds.
            if (serviceRate == 2)
            {
                if (endPointId.startsWith ("A"))
                    list.add (factory.create ("AEndcsfprop", oduk, p));
                else
                    list.add (factory.create ("ZEndcsfprop", oduk, p));
            }
        }
        return list;
    }
    
    @Override
    public List<NeTxParameter> populateDSRGBE ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    @Override
    public List<NeTxParameter> populateVCG ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    @Override
    public List<NeTxParameter> populateRegenSection ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    
    @Override
    public List<NeTxParameter> populateSTSn ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        if (areBothNEs_BBOX ())
            list.add (factory.create ("signalType", p));
        return list;
    }
    
    /**
     * Builds the alien-wavelength OCH parameters: spectrum width and guard band only on a create,
     * the two ASE keys always, then the profile id after refreshing profile details.
     */
    @Override
    public List<NeTxParameter> populateOCH ()
    {
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        Provisionable p = getProvisionable();
        String profileIds = "";
        final String command = "OCH";
        if(p.isCreateOperation ()){
            list.add (factory.create("spectrumWidth", "OCH_AlienWavelength", p));
            list.add (factory.create("guardBand", "OCH_AlienWavelength", p));
        }
        list.add (factory.create("ASEControlMode", "OCH_AlienWavelength", p));
        list.add (factory.create("ASEHoldOffTimer", "OCH_AlienWavelength", p));
        
        // A failure in the refresh is logged and swallowed, so the method still reads the alien
        // profiles and returns a list.
        try
        {
            updateProvisionableForProfileDetails();
        }
        catch (Exception ee)
        {
            log.error ("profile id is empty", ee);
        }
        // When the list is null, the profile ids on the provisionable are left untouched, but
        // ProfileId is still created.
        List<Short> profileIdList = getAlienProfiles();
        if (profileIdList != null)
        {
            for (Short profileId : profileIdList)
            {
                // Each id is followed by a comma, the last one included: ids 3 and 7 give "3,7,".
                // An empty list sets the empty string.
                profileIds = profileIds.concat (profileId.toString ()) + ",";
            }
            p.setProfileIds (profileIds);
        }
        // Created only after the profile ids have been set on p, with OCH as the command
        // qualifier.
        list.add (factory.create ("ProfileId", command, p));
        
        return list;
    }
    
    /**
     * Does its work only when a payload-rate selection is present in the transmission parameters;
     * a blank or null value returns an empty list.
     */
    @Override
    public List<NeTxParameter> populateOTSIGTunnel ()
    {
        // Get all Supported Payload rate

        log.debug ("NeTxParamsImpl_BBOX:populateOTSIGTunnel");
        Provisionable p = getProvisionable();
        List<NeTxParameter> list = new ArrayList<NeTxParameter> ();
        String payloadrate_current="";
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters ());
        payloadrate_current = txp.getpayloadRateSel ();
      
        if(payloadrate_current!=null && StringUtils.isNotBlank (payloadrate_current))
        { 
            log.debug ("in payload rate filtering");
            int rate = 100;
            String command = "OTSIG_Tunnel";  
             List<LineModeProfileData> linemodeprofiledetails = new ArrayList<LineModeProfileData>();
            String profileIds1 = "";
            ConnFilterParams filter = new ConnFilterParams();
            // Profile details are loaded with a filter whose profile ids are set to -1. The same
            // list feeds both the payload-rate derivation and the profile-id derivation.
            filter.setProfileids ("-1");
            linemodeprofiledetails = getProfilesDetailsFromDB (filter);
            log.debug(" linemodeprofiledetails size is {}", linemodeprofiledetails.size ());
            log.debug(" linemodeprofiledetails is {}", linemodeprofiledetails);
            List<String> payloadrateList =new ArrayList<String>();
            List<String> profileidList1 =new ArrayList<String>();
            payloadrateList = getSupportedpayloadRatebyProfileid(linemodeprofiledetails);
            log.debug("payloadrateList is {}",payloadrateList );
            // The supported rates are stored in the provisionable's additional storage map under
            // "payloadrateselection" before payloadRateSel is created from the same provisionable.
            p.getAdditionalStorageMap ().put ("payloadrateselection", payloadrateList);
            // The rate 100 and the OTSIG_Tunnel command are passed to both factory calls in this
            // block.
            NeTxParameter payloadRateTxParam = factory.create ("payloadRateSel", rate, command, p);
           
            list.add (payloadRateTxParam);
            
            //after getting the list of payloadrate 
            
            String selectedPayloadRate= payloadRateTxParam.getValidValue ();
            
            log.debug("selected payloadrate  is {}", selectedPayloadRate );
                
            // The valid value of the payload-rate parameter just created decides which profile ids
            // are kept from the loaded details.
            profileidList1=getSupportedProfileidsbyPayloadrate (selectedPayloadRate,linemodeprofiledetails) ;
                
            log.debug("final supportedProfileids {}", profileidList1 );
                
           for (String profileId1 : profileidList1)
            {
                // Joined with a trailing comma, as in populateOCH; if no ids are supported, the
                // string stays empty.
                profileIds1 = profileIds1.concat (profileId1) + ",";
            }
          log.debug ("profileid string new is  = {}", profileIds1);
          // The joined ids are set on p before ProfileId is created, so that parameter is built
          // after the provisionable holds them.
          p.setProfileIds (profileIds1);
          NeTxParameter profileIdTxParam = factory.create ("ProfileId", rate, command, p);
          list.add (profileIdTxParam);
            
        }
        return list;
    }

    }
