/*
 * Builds the transmission-parameter response for an OTN connection from the parameters the NE
 * mapper offers for a provisionable entity. getTransmissionParams gets the potential parameter
 * list once and passes the same NeTxParameter objects through every later step. Helper calls
 * adjust those objects in place: TP-derived values are set on them, and mapSubrateParameters
 * reorders value lists on create. After that, a whitelist loop turns them into a name-to-values
 * map and a visible-field list. The map becomes the response groups, the visible list decides the
 * hidden UI fields, and the raw list also feeds a table view that takes values the GUI sent back.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.OtnTxParamsTransformer;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.OtnTxParamsTransformerImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactoryDefinition;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTransmissionParamsResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamTableFormat;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamWdmResponseWrapper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.OtnTransmissionParamsGroup;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnTxParamsServiceHelper {

    final static Logger log = LoggerFactory.getLogger(OtnTxParamsServiceHelper.class);
    /**
     * Put under the signalType key when the loop finds no usable signalType parameter, including
     * when that parameter is hidden.
     */
    final static String[] defaultSignalType = {"Default"};
   final static String Transmission_Mode = "transmissionmode";
   final static String Phase_Encoding = "phaseEncoding";
   /**
    * The constants from here down are map keys. Each one carries a single-element array holding
    * the max value of the timer it is named after, or the flex bandwidth.
    */
   final static String ssfDelayTimerMaxRange = "ssfMaxRange" ;
   final static String clientportHoldOffMaxRange= "clientportHoldOffMaxRange";
   final static String oduflexbandwidthMaxRange= "oduflexbandwidth";
   final static String csfDelayTimerMaxRange = "csfMaxRange";
   final static String aseHoldOffTimerMaxRange = "aseMaxRange";
    NEBrowserHelper neHelper;

    public NEBrowserHelper getNeHelper() {
        return neHelper;
    }

    public void setNeHelper(NEBrowserHelper neHelper) {
        this.neHelper = neHelper;
    }

    public NetworkConnectionBrowser getConnBrowser() {
        return connBrowser;
    }

    public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
        this.connBrowser = connBrowser;
    }
    
    
    
    private NetworkConnectionBrowser connBrowser = null;
    
    
    /**
     * Ordering matters here: special parameters are picked out and given TP values first, then
     * create-time subrate values are applied, then the whitelist loop reads each parameter's
     * current value. Moving the loop earlier would publish the NE defaults instead of the values
     * just taken from the TPs.
     */
    public WdmResponse getTransmissionParams(WdmRequest req,Provisionable p) {
        StringBuilder dbg= new StringBuilder(1000);
        boolean isSignalTypeFound = false;
        String pname = null;
        Map<String, String[]> txParamsMap = new HashMap<>();
        ArrayList<String> hiddenTxFields = new ArrayList<>();
        ArrayList<String> visibleFields = new ArrayList<>();
        // Every step below works on the objects in this list, so a setValue on a picked-out
        // reference also changes what the later loop and the table view see.
        List<NeTxParameter> list = NeTxParamsImpl_Mapper.getPotentialTxParameters(p);
        
        NeTxParameter alos=null;
        NeTxParameter zlos=null;
        NeTxParameter waveshape = null;
        NeTxParameter encoding = null;
        NeTxParameter phaseEncoding = null;
        NeTxParameter fromPluggable = null;
        NeTxParameter toPluggable = null;
        NeTxParameter fromSubType = null;
        NeTxParameter toSubType = null;
       
        // pick out the parameters that need special handling
        for (NeTxParameter los :  list){
            pname = los.getName();
            if (pname != null)
            {
                if(pname.equals("AEndLaserState"))
                {
                    alos = los;
                }
                else if(pname.equals("ZEndLaserState"))
                {                
                    zlos = los;
                }
                else if(pname.equals("waveShape"))
                {
                    waveshape = los;
                }
                else if(pname.equals("Encoding"))
                {
                    encoding = los;
                }
                else if(pname.equals("phaseEncoding"))
                {
                    phaseEncoding=los;
                }
                else if(pname.equals("AEnd_pluggableModuleType"))
                {
                    fromPluggable=los;
                }
                else if(pname.equals("ZEnd_pluggableModuleType"))
                {
                    toPluggable=los;
                }
                 else if(pname.equals("AEnd_pluggableModuleSubType"))
                {
                    fromSubType=los;
                }
                 else if(pname.equals("ZEnd_pluggableModuleSubType"))
                {
                    toSubType=los;
                }
            }
            
        }
        // LOSPropagation is set only when both laser-state parameters exist and both currently
        // read exactly "Laser Off".
        if (alos != null && alos.getValue() != null && zlos != null && zlos.getValue() != null && alos.getValue().equals("Laser Off") && zlos.getValue().equals("Laser Off")) {
            txParamsMap.put("LOSPropagation", new String[]{"NeitherAZ"});
        }
        // The laser-state entry depends on which ends have the parameter. A only gives the A-end
        // option set, Z only gives the Z-end set, and both give an AZEndLaserState marker with a
        // single empty entry. Neither adds nothing.
        if (alos != null && zlos == null) {            
            txParamsMap.put("AEndLaserState", new String[]{"usenevalue", "AendOnly", "AendOnlyOff"});
        }
        
       else if(alos == null && zlos != null)
        {
            txParamsMap.put("ZEndLaserState", new String[]{"usenevalue", "ZendOnly", "ZendOnlyOff"});
        }
       else if(alos != null && zlos != null)
        {
            txParamsMap.put("AZEndLaserState", new String[]{"" });
        }

       

       // The A-end TP encoding is preferred and the Z-end one is the fallback. Either is used only
       // if it appears in the parameter's value list. Because the value list is a comma-separated
       // string, contains is a substring test, not an exact entry match.
       if( encoding != null && encoding.getValue() != null)
       {
            TPDetailedData Atp = (TPDetailedData) p.getTP_A1();
            TPDetailedData Ztp =(TPDetailedData) p.getTP_Z1();
        // Both TPs are cast to TPDetailedData and dereferenced without a null check, so a
        // provisionable whose TPs are not detailed data fails here.
        if (Atp.getEncoding() != null && encoding.getValueList().contains(Atp.getEncoding())) {
            encoding.setValue(Atp.getEncoding());
        } 
                else if (Ztp.getEncoding() != null && encoding.getValueList().contains(Ztp.getEncoding())) {
            encoding.setValue(Ztp.getEncoding());
        }
       
        }
    
        // Same A-then-Z preference as encoding, but empty TP wave shapes are also skipped.
        if (waveshape != null && waveshape.getValue() != null) 
        {
            TPDetailedData Atp = (TPDetailedData) p.getTP_A1();
            TPDetailedData Ztp =(TPDetailedData) p.getTP_Z1();
        
        if (Atp.getWaveShape() != null && !Atp.getWaveShape().isEmpty() && waveshape.getValueList().contains(Atp.getWaveShape())) 
        {
            waveshape.setValue(Atp.getWaveShape());
        }
        else if(Ztp.getWaveShape() != null && !Ztp.getWaveShape().isEmpty() && waveshape.getValueList().contains(Ztp.getWaveShape()))
        {
            waveshape.setValue(Ztp.getWaveShape());
        }
        }
       else if(waveshape == null)
        {
            // When the NE offers no waveShape parameter, a local one with the single value
            // "Single" is built. It is not part of the list.
            String[] waveshapeDefault = {"Single"};
            waveshape = new NeTxParameter();
            waveshape.setLabel("waveShape");
            waveshape.setName("waveShape");
            waveshape.setValueList(waveshapeDefault);
        } 
        // Phase encoding and pluggable fields get their lists from the helper methods below. Those
        // helpers also set the TP value on the shared parameter object before the whitelist loop
        // runs.
        if(phaseEncoding != null)
        {
            txParamsMap.put(Phase_Encoding, getValueListForPhaseEncoding(phaseEncoding, p));
            visibleFields.add(Phase_Encoding);
        }
        if(fromPluggable != null)
        {
            // A-end pluggable fields read the A1 TP and Z-end fields read the Z1 TP. Pluggable
            // names are also on the whitelist, so the loop rebuilds these entries from the same
            // objects, whose values were already updated here.
            txParamsMap.put("AEnd_pluggableModuleType",getValueListForPluggableModule(fromPluggable,(TPDetailedData) p.getTP_A1()));
            visibleFields.add("AEnd_pluggableModuleType");
        }
        if(toPluggable != null)
        {
            txParamsMap.put("ZEnd_pluggableModuleType", getValueListForPluggableModule(toPluggable,(TPDetailedData) p.getTP_Z1()));
            visibleFields.add("ZEnd_pluggableModuleType");
        }
        if(fromSubType != null)
        {
            txParamsMap.put("AEnd_pluggableModuleSubType",getValueListForPluggableSubType(fromSubType,(TPDetailedData) p.getTP_A1()));
            visibleFields.add("AEnd_pluggableModuleSubType");
        }
        if(toSubType != null)
        {
            txParamsMap.put("ZEnd_pluggableModuleSubType",getValueListForPluggableSubType(toSubType,(TPDetailedData) p.getTP_Z1()));
            visibleFields.add("ZEnd_pluggableModuleSubType");
        }

            // Only on create are CBS/EBS/CIR/EIR, VLAN, classification and bit-rate values from
            // the provisionable pushed into the list. This must happen before the loop so the
            // reordered value lists are published.
            if (p.isCreateOperation()) {
            mapSubrateParameters(list,p);
        }

        // A single factory instance is reused for every whitelisted parameter. Each iteration
        // resets its parameter name and enumeration before reading getValues.
        NeTxParameterFactoryDefinition factory =new NeTxParameterFactoryDefinition();
        for(NeTxParameter txp : list){
            
            // Only these exact names are turned into map entries and visible fields. Any other
            // parameter is left out of the map, but it can still get a max-range entry below and
            // still appears in the table view.
            if(txp.getName().equals("container") || 
                	txp.getName().equals("fectype") || 
                	txp.getName().equals("signalType") || 
                	txp.getName().equals("Encoding") || 
                	txp.getName().equals("waveShape") ||
                	txp.getName().equals("ssfDelayTimer") ||
                        txp.getName().equals("ProfileId") ||
                        txp.getName().equals("payloadRateSel") ||
                        txp.getName().equals("payloadtype1") ||
                        txp.getName().equals("noOfCarrier") ||
                        txp.getName().equals("polarization") ||
                        txp.getName().equals("bandwidth") ||
                        txp.getName().equals("spectrumWidth") ||
                        txp.getName().equals("linkspan") ||
                        txp.getName().equals("ClientPortHoldoffTimer") ||
                        txp.getName().equals("CsfDelayTimer") ||
                        txp.getName().equals("ASEHoldOffTimer") ||
                        txp.getName().equals("AEnd_pluggableModuleType") ||
                        txp.getName().equals("AEnd_pluggableModulePhyMode") ||
                        txp.getName().equals("AEnd_pluggableModuleSubType") ||
                        txp.getName().equals("ZEnd_pluggableModuleType") ||
                        txp.getName().equals("ZEnd_pluggableModulePhyMode") ||
                        txp.getName().equals("ZEnd_pluggableModuleSubType")
                        
                	
                	){
            	
                log.debug("param= {}", txp.getName());

                //dont add the hidden params for GUI
                if (txp.isHidden()) {
                    continue;
                }
		pname = txp.getName();
		factory.setParameter(pname);
                              //check for signal type
                if(pname.equals("signalType") ){
                    isSignalTypeFound = true;
                    // A signalType parameter counts as found unless it has neither a value list
                    // nor a non-empty current value.
                    if( (txp.getValueList() == null) && ((txp.getValue() == null) || txp.getValue().equalsIgnoreCase("")) ){
                         isSignalTypeFound = false;
}
			
		}
		String[] values ;
                // With no value list, the current value alone becomes the enumeration, so an entry
                // like {"X"} has one element. A list such as "X,Y" gives {"X","Y"}.
                if(txp.getValueList() == null){
                    values= new String[1];
                    values[0] = txp.getValue();
                }
                else{
                   values = txp.getValueList().split(",");
                }
                factory.setEnumeration(values);
                // The current value is marked in the factory only when it is one of the
                // enumeration entries. Otherwise the entry is published without a selection.
                if(factory.hasValue(txp.getValue())){
                    factory.setValue(txp.getValue());
                }
                
                txParamsMap.put(pname, factory.getValues());
                visibleFields.add(pname);
                
		}
                
                // Max-range entries are added for any parameter with these names that is not
                // hidden, whether or not it is whitelisted. Each entry wraps getMaxVal, which may
                // be null, in a one-element array.
                if ( txp.getName().equals("ssfDelayTimer") ){
                    
                   String maxval =  txp.getMaxVal();
                   String arr[] = new String[1];
                   arr[0] = maxval;
                   txParamsMap.put(ssfDelayTimerMaxRange, arr);
               
                }
                
                if(txp.getName().equalsIgnoreCase("CsfDelayTimer")){
                   String maxval = txp.getMaxVal();
                   String arr[] = new String[1];
                   arr[0] = maxval;
                   txParamsMap.put(csfDelayTimerMaxRange, arr);
                 
                }
                
                if(txp.getName().equalsIgnoreCase("ASEHoldOffTimer")){
                   String maxval = txp.getMaxVal();
                   String arr[] = new String[1];
                   arr[0] = maxval;
                   txParamsMap.put(aseHoldOffTimerMaxRange, arr);
                 
                }
                
                // ClientPortHoldoffTimer is added to visibleFields a second time here. The
                // duplicate is harmless for identifyHiddenFields, which only removes by name.
                if (txp.getName().equalsIgnoreCase("ClientPortHoldoffTimer")) {
                    String maxval = txp.getMaxVal();
                    String arr[] = new String[1];
                    arr[0] = maxval;
                    txParamsMap.put(clientportHoldOffMaxRange, arr);
                    visibleFields.add(txp.getName());
                }
                // For a flex client service rate, the signalType's valid value becomes the flex
                // bandwidth max: 100GbE gives "100", 10GbE gives "10", 25GbE gives "25".
                if(txp.getName().equals("signalType") && p.getServicerate()== Wdm_SignalType.Wdm_SignalType_FlexClientRate ){
                    String arr[] = new String[1];
                    // Any other signal type leaves the array element null, and the key is still
                    // written.
                    Wdm_SignalType signalType = Wdm_SignalType.from_str(txp.getValidValue());
                    if(signalType ==  Wdm_SignalType.Wdm_SignalType_100GbE)
                    {
                        arr[0] = "100";
                  
                    }
                   else if(signalType ==  Wdm_SignalType.Wdm_SignalType_10GbE)
                    {
                         arr[0] = "10";
                    }  
                   else if(signalType ==  Wdm_SignalType.Wdm_SignalType_25GbE)
                    {
                         arr[0] = "25";
                    }
                    txParamsMap.put(oduflexbandwidthMaxRange, arr);
                }
                                
                
                }    
        
         // The cast holds because identifyHiddenFields always returns a new ArrayList. The list is
         // mutable, which the card check below relies on.
         hiddenTxFields = (ArrayList<String>) identifyHiddenFields(visibleFields);
         
         TPData tp1= p.getTP_A1();
         
        String tp1CardName = tp1.getCardName();
        
      // Only the A-end card name is checked, case-insensitively. For these three cards, timeslot,
      // SSF/CSF delay, ASE hold-off and ASE control fields are hidden on top of the computed ones.
      if (tp1CardName != null && (tp1CardName.equalsIgnoreCase("CHM7") || tp1CardName.equalsIgnoreCase("CHM6") || tp1CardName.equalsIgnoreCase("CHM6L")))
        {
            hiddenTxFields.add("timeSlotL1");
            hiddenTxFields.add("ssfdelaytimerLabel");
            hiddenTxFields.add("ssfDelayTimer");
            hiddenTxFields.add("CsfDelayTimerLabel");
            hiddenTxFields.add("CsfDelayTimer");
            hiddenTxFields.add("ASEHoldOffTimer");
            hiddenTxFields.add("ASEControlMode");
            
        }    
         
        if(!isSignalTypeFound)
        {
            // This runs after the loop, so it never overwrites a real signalType entry; it only
            // fills the gap left by a missing, empty or hidden one.
            txParamsMap.put("signalType", defaultSignalType);
        }
        OtnTxParamsTransformer txTransformer = new OtnTxParamsTransformerImpl();
        
        // The groups come only from txParamsMap. The table view below is built from the full
        // parameter list instead, so the two can differ in content.
        ArrayList<OtnTransmissionParamsGroup> txParamGroup = txTransformer.transform(txParamsMap);
        
        OtnTxDataForTableView txTransformer_TableView = new OtnTxDataForTableView();
         // The table view is built from the list after all in-place changes, including the
         // create-time subrate values.
         ArrayList<OtnTxParamTableFormat> txData_TableView = txTransformer_TableView.transform(list);
         
         // carry the values entered in the GUI over to the table view
         if(p.getTxTableData() != null)
         {
             // GUI values come back as label/value pairs. Blank values and the literal "Use NE
             // Value" are dropped, so they never overwrite a table row.
             List<OtnTxParam> old_params = p.getTxTableData();
             TransmissionParamConfigurationImpl old_params_impl = new TransmissionParamConfigurationImpl();
            dbg.append("Parameters from GUI: size(").append(old_params.size()).append(") \n");
            dbg.append("Valid parameters are :");             
             for(int i =0 ; i < old_params.size(); i ++)
             {
                 if(StringUtils.isNotBlank(old_params.get(i).getValue()) && ! old_params.get(i).getValue().equalsIgnoreCase("Use NE Value")  )
                 {
                     old_params_impl.setTransmissionParameter(old_params.get(i).getLabel(), old_params.get(i).getValue());
                     dbg.append(old_params.get(i).getLabel()).append(" = ").append(old_params.get(i).getValue()).append(" ");
                 }
                 
             }
             // The debug text is built on every call that has table data, but it is only written
             // when debug logging is on.
             if(log.isDebugEnabled())
            log.debug(dbg.toString());
             for(int i =0 ; i < txData_TableView.size(); i++  )
             {
                // Each row is looked up by its parameter name against the labels stored above, so
                // a GUI label must match the row's parameter name exactly to carry over. Rows with
                // no match keep the value from the list.
                String value = old_params_impl.getTransmissionParameterValue(txData_TableView.get(i).getParameter());
                if(value != null)
                {
                    txData_TableView.get(i).setCurrentValue(value);
                }
                
                 
                 
             }
            
                 
             
         }
         
         // Groups, table rows and hidden fields are wrapped twice: first in the OTN response, then
         // in a WdmResponse wrapper for the caller.
         OtnTransmissionParamsResponse response = new OtnTransmissionParamsResponse();
         response.setGroups(txParamGroup);
         response.setTxParamTableFormat(txData_TableView);
         response.setHiddenTxFields(hiddenTxFields);
         
         
        OtnTxParamWdmResponseWrapper wdmRsp = new OtnTxParamWdmResponseWrapper();
        wdmRsp.setTxParamResponse(response);
         
        return wdmRsp;
    }

    /**
     * Maps NE parameter names to UI field names and returns the UI names of mapped parameters that
     * are not visible. For example, if only "fectype" and "Encoding" are visible, the result holds
     * the other seven UI names. Names that are not in the map are ignored.
     */
    public List<String> identifyHiddenFields(List<String> visibleFields) 
    {

// The map is rebuilt on each call, so removals never leak between calls.
Map<String, String> uiFields = new HashMap<String, String>();
uiFields.put("fectype" , "fec");
uiFields.put("signalType" , "signalType");

uiFields.put("Encoding" , "encoding");
uiFields.put("waveShape" , "waveShape");
uiFields.put("polarization" , "polarization");


uiFields.put("spectrumWidth" , "spectrumWidth");

uiFields.put("linkspan" , "linkspan");
uiFields.put("phaseEncoding" , "phaseEncoding");
uiFields.put("ClientPortHoldoffTimer" , "ClientPortHoldoffTimer");




// Removing an absent or repeated name is a no-op, so duplicates in visibleFields are fine.
for(int i = 0; i < visibleFields.size() ; i++ )
{
    String name = visibleFields.get(i);
    
    uiFields.remove(name);
    
}

// The values come from a HashMap, so the order of the returned names is not defined.
Collection<String> values = uiFields.values();
        
        return new ArrayList<String>(values);
      
            }


   

    
    
    
         /**
          * On create, copies committed/excess burst sizes and information rates from the
          * provisionable's transmission parameters into the matching NE parameters. It also copies
          * VLAN IDs, classification modes and the provisioned bit rate. A null list returns at
          * once, and parameters without a name are skipped.
          */
         public void mapSubrateParameters(List<NeTxParameter> list,Provisionable p){
        if(list == null)return;
        // All values are read through one configuration object built from the provisionable's
        // stored transmission parameters.
        TransmissionParamConfigurationImpl tcpi = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
        for(NeTxParameter txp : list){
            if(txp.getName() == null){
                continue;
            }
            // For each directional rate or size, the non-directional value takes priority and the
            // AZ or ZA specific value is the fallback. Example: with CBS "X" and AZ CBS "Y", azCBS
            // gets "X". With CBS invalid, it gets "Y".
            if( txp.getName().equals("azCBS") ){                
		String value = tcpi.getCommittedBurstSize();
                String azvalue = tcpi.getAZCommittedBurstSize(); 
		if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(azvalue)) {
                    setValue(txp,azvalue);
                }
            }else if( txp.getName().equals("zaCBS") ){                
		String value = tcpi.getCommittedBurstSize();
                String zavalue = tcpi.getZACommittedBurstSize(); 
		if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(zavalue)) {
                    setValue(txp,zavalue);
                }
            }
            else if( txp.getName().equals("azEBS") ){
                String value = tcpi.getExcessBurstSize();
		String azvalue = tcpi.getAZExcessBurstSize(); 
                if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)){
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(azvalue)){
                    setValue(txp,azvalue);
                }
            }
            else if( txp.getName().equals("zaEBS") ){
		String value = tcpi.getExcessBurstSize();
                String zavalue = tcpi.getZAExcessBurstSize(); 
		if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(zavalue)) {
                    setValue(txp,zavalue);
                }
            }
            else if( txp.getName().equals("azCIR") ){
		String value = tcpi.getCommittedInfoRate();
                String azvalue = tcpi.getAZCommittedInfoRate(); 
		if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(azvalue)) {
                    setValue(txp,azvalue);
                }
            }
            else if( txp.getName().equals("zaCIR") ){
		String value = tcpi.getCommittedInfoRate();
                String zavalue = tcpi.getZACommittedInfoRate(); 
		if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(zavalue)) {
                    setValue(txp,zavalue);
                }
            }
            else if( txp.getName().equals("azEIR") ){
		String value = tcpi.getExcessInfoRate();
                String azvalue = tcpi.getAZExcessInfoRate(); 
		if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)){
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(azvalue)){
                    setValue(txp,azvalue);
                }
            }
            else if( txp.getName().equals("zaEIR") ){
		String value = tcpi.getExcessInfoRate();
                String zavalue = tcpi.getZAExcessInfoRate(); 
		if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }else if(NeTxParamsImpl_Mapper.isValidTxParameterValue(zavalue)) {
                    setValue(txp,zavalue);
                }
            }
            else if( txp.getName().equals("ingressSVlanID")
                    ||  txp.getName().equals("egressSVlanID")
                    ){
		// VLAN IDs set the current value directly rather than reordering a value list as setValue
		// does. Ingress and egress share one value.
		String value = tcpi.getSvlanId();
                if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    txp.setValue(value);
                }
            }else if( txp.getName().equals("ingressVlanID")
                    || txp.getName().equals("egressVlanID")
                    ){
		String value = tcpi.getVlanId();
                if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    txp.setValue(value);
		}
            }
            else if( txp.getName().equals("classificationModeIngress") || txp.getName().equals("classificationModeIngressLine") ){
		// Ingress classification, line or not, takes the AZ mode and egress takes the ZA mode.
		// There is no fallback.
		String value = tcpi.getAZClassificationMode();
                if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }
            }else if( txp.getName().equals("classificationModeEgress") || txp.getName().equals("classificationModeEgressLine")){
		String value = tcpi.getZAClassificationMode();
                if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)) {
                    setValue(txp,value);
                }
            }else if( txp.getName().equals("ProvisionedBitRate") ){
		// ProvisionedBitRate goes through setValue, so it only has an effect on an ENUMERATION
		// parameter whose list contains the value.
		String value = tcpi.getProvisionedBitRate();
                if(NeTxParamsImpl_Mapper.isValidTxParameterValue(value)){
                    setValue(txp,value);
                }
            }
        }
    }
         
    /**
     * Moves value to the front of an ENUMERATION parameter's comma-separated value list. It leaves
     * the current value alone and makes no change if value is not in the list. Example: list
     * "A,B,C" with value "B" becomes "B,A,C". Null arguments, other types or a null list return
     * with no change.
     */
    public void setValue(NeTxParameter tx, String value){
        if(tx == null || value == null)return;
        if(tx.getType() != null && tx.getType().equalsIgnoreCase("ENUMERATION")){
            String [] vlist = null;
            if(tx.getValueList() != null)vlist = tx.getValueList().split(",");
            if(vlist != null){
                StringBuilder result = new StringBuilder(300);
                boolean isFound = false;
                int count = 0;
                // Every entry equal to value is dropped from the rebuilt remainder, so duplicates
                // of value collapse into the single copy placed at the front.
                for(int i=0;i<vlist.length;i++){
                    if(vlist[i] != null && vlist[i].equals(value)){
                        isFound = true;
                    }else{
                        if(count>0)result.append(",");
                        result.append(vlist[i]);
                        count++;
                    }
                }
                // The list is rewritten only after a match. Otherwise the original string,
                // including any spacing, is kept.
                if(isFound){
                    tx.setValueList(value+","+result.toString());
                }
            }
        }
    }
    /**
     * Builds transmission-mode choices of the form "txmode<encoding>_<waveShape>". It first takes
     * wave shape and encoding from the A-end TP when the A card is D5X500, a 2UC400 variant or
     * 4UC400. Otherwise it takes them from the Z-end TP if that card matches those names.
     */
    public String[] getValueListForTransmissionMode(NeTxParameter encoding, NeTxParameter waveshape, Provisionable p)
    {
        TPDetailedData Atp = (TPDetailedData) p.getTP_A1();
            TPDetailedData Ztp =(TPDetailedData) p.getTP_Z1();
        
        // Without a waveShape parameter, a default with the single value "Single" stands in, so
        // the mode string always has a wave shape part.
        if(waveshape == null)
        {
            String[] waveshapeDefault = {"Single"};
            waveshape = new NeTxParameter();
            waveshape.setLabel("waveShape");
            waveshape.setName("waveShape");
            waveshape.setValueList(waveshapeDefault);
        }
        // Card names are read from the field directly and compared case-insensitively. The 2UC400
        // match is a prefix test on the upper-cased name.
        if(Atp.cardName.equalsIgnoreCase("D5X500") || Atp.cardName.toUpperCase().startsWith("2UC400") || Atp.cardName.equalsIgnoreCase("4UC400"))
        {
           if (Atp.getWaveShape() != null && !Atp.getWaveShape().isEmpty() && waveshape.getValueList().contains(Atp.getWaveShape()))
            {
            waveshape.setValue(Atp.getWaveShape());
            }
            if (Atp.getEncoding() != null && encoding.getValueList().contains(Atp.getEncoding()))
            {
              encoding.setValue(Atp.getEncoding());
            } 
        }
        
        else if (Ztp.cardName.equalsIgnoreCase("D5X500") || Ztp.cardName.toUpperCase().startsWith("2UC400") || Ztp.cardName.equalsIgnoreCase("4UC400")) 
        {
            
                if (Ztp.getWaveShape() != null && !Ztp.getWaveShape().isEmpty() && waveshape.getValueList().contains(Ztp.getWaveShape()))
                {
                  waveshape.setValue(Ztp.getWaveShape());
                }
                if (Ztp.getEncoding() != null && encoding.getValueList().contains(Ztp.getEncoding()))
                {
                   encoding.setValue(Ztp.getEncoding());
                }
      
        }
            
        
            
        // A single encoding gives exactly one mode, built from the current encoding and wave shape
        // values rather than from the list entry.
        if(encoding.getValueList().split(",").length == 1){
            return new String[]{"txmode"+encoding.getValue()+"_"+waveshape.getValue()};
        }
            
        else if (encoding.getValueList().split(",").length > 1)
            {
                String[] encodinglist = encoding.getValueList().split(",");
                String[] waveshapelist = waveshape.getValueList().split(",");
                // The array is sized for the full cross product. Example: encodings "X,Y" and wave
                // shapes "Single" give txmodeX_Single and txmodeY_Single.
                String[] transmissionModeList = new String[encodinglist.length*waveshapelist.length];
                int temp= 0;
                for(int i =0; i<encodinglist.length; i++)
                {
                    // "Use NE Value" does not combine with wave shapes. It produces one
                    // "usenevalue" entry in place of a row of modes.
                    if(encodinglist[i].equals("Use NE Value"))
                    {
                        transmissionModeList[temp] = "usenevalue";
                        temp++;
                    }
                    else
                    {
                        for(int j= 0; j<waveshapelist.length; j++)
                        {
                            transmissionModeList[temp]="txmode"+encodinglist[i]+"_"+waveshapelist[j];
                            temp++;
                        }      
                    }
                    
                }
                NeTxParameterFactoryDefinition factory =new NeTxParameterFactoryDefinition();
                
                factory.setEnumeration(transmissionModeList);
                // The current combination is marked selected only if it is one of the generated
                // modes.
                String txmodeValue = "txmode"+encoding.getValue()+"_"+waveshape.getValue();
                if(factory.hasValue(txmodeValue)){
                factory.setValue(txmodeValue);
                }
                
              return factory.getValues();
                
            
        }
        return new String[]{};
    }
    
    /**
     * Sets the phase encoding from the A-end TP, or from the Z-end TP if A has none, and returns
     * the factory values for its comma-separated list with that value marked when it is in the
     * list. An empty string from a TP still counts, because only null is checked.
     */
    public String[] getValueListForPhaseEncoding(NeTxParameter phaseEncoding , Provisionable p){
        TPDetailedData Atp = (TPDetailedData) p.getTP_A1();
        TPDetailedData Ztp = (TPDetailedData) p.getTP_Z1();
        if(Atp != null && Atp.getPhaseEncoding() != null){
            phaseEncoding.setValue(Atp.getPhaseEncoding());
        }
        //for Zend card
       else if (Ztp != null && Ztp.getPhaseEncoding() != null) {
            phaseEncoding.setValue(Ztp.getPhaseEncoding());
        }
       NeTxParameterFactoryDefinition factory = new NeTxParameterFactoryDefinition();
       factory.setEnumeration(phaseEncoding.getValueList().split(","));
       if(factory.hasValue(phaseEncoding.getValue())){
         factory.setValue(phaseEncoding.getValue());
       }
       return factory.getValues();
    }
    
    /**
     * Unlike phase encoding, only the given end's TP is used, and an empty module type is ignored,
     * so the NE value stays. The value is marked in the returned list only when it is one of the
     * entries.
     */
    public String[] getValueListForPluggableModule(NeTxParameter pluggableModule , TPDetailedData tp){
       
        if(tp != null && tp.getPluggableModuleType()!= null && !tp.getPluggableModuleType().isEmpty()){
            pluggableModule.setValue(tp.getPluggableModuleType());
            // Writes the module type to standard output rather than the class logger.
            System.out.println("printing pluggable Module type " + tp.getPluggableModuleType());
        }
       NeTxParameterFactoryDefinition factory = new NeTxParameterFactoryDefinition();
       factory.setEnumeration(pluggableModule.getValueList().split(","));
       if(factory.hasValue(pluggableModule.getValue())){
         factory.setValue(pluggableModule.getValue());
       }
       return factory.getValues();
    }
    
    /**
     * Same flow as the pluggable module type method, but it reads the TP's pluggable module sub
     * type and applies it to the sub-type parameter.
     */
    public String[] getValueListForPluggableSubType(NeTxParameter pluggableSubType , TPDetailedData tp){
       
        if(tp != null && tp.getPluggableModuleSubType() != null && !tp.getPluggableModuleSubType().isEmpty()){
            pluggableSubType.setValue(tp.getPluggableModuleSubType());
            System.out.println("printing pluggable sub type " + tp.getPluggableModuleSubType());
        }
       NeTxParameterFactoryDefinition factory = new NeTxParameterFactoryDefinition();
       factory.setEnumeration(pluggableSubType.getValueList().split(","));
       if(factory.hasValue(pluggableSubType.getValue())){
         factory.setValue(pluggableSubType.getValue());
       }
       return factory.getValues();
    }
    
}
