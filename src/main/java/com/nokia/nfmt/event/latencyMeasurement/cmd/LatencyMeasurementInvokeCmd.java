/*
 * Command sent toward the source end of a connection latency measurement. Before the write step,
 * it decides from the source card name, via RAGUIInfo.isSkipInvokeCmd, whether the invoke runs.
 * Before storing, it routes itself to the adapter of the source EML domain. Response handling is
 * inherited apart from a debug log.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import guira.data.RAGUIInfo;

import java.util.LinkedHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementInvokeCmd")
@Scope("prototype")
public class LatencyMeasurementInvokeCmd extends AbstractCmd {
    private LatencyMeasurementRequestData commandInput;
    
    // Used to reload the source TP by its id so its card name can be checked.
    @Autowired
    @Qualifier("otnTpBrowserHelper")
    public TPBrowserHelper otnTpBrowserHelper;
    
    // RAGUIInfo instance fetched when the command object is created and asked whether a card name
    // skips the invoke.
    RAGUIInfo ra = RAGUIInfo.getInstance();

    // 0 proceeds with the invoke command, 2 skips it when the source card needs no invoke
    protected int mayIProceedForDoWrite() {
        // Stays -1 when the request data has no source TP data or when any step throws. For
        // example, commandInput is null when the acted-upon object has another type; the exception
        // is then logged without its stack trace.
        int shouldSkip = -1;
        LOG.debug("[30]   Inside mayIProceedForDoWrite in LatencyMeasurementInvokeCmd");
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof LatencyMeasurementRequestData) {
            commandInput = (LatencyMeasurementRequestData) getObjectActedUpon();
         }

        try {
            if (commandInput.getSourceTPData() != null) {
                 // The card name comes from a fresh TP lookup by the stored source TP id, not from
                 // the stored TPData.
                 TPData aTpData = otnTpBrowserHelper.getTPDataByTpId(commandInput.getSourceTPData().getTpId());
                 LOG.debug("[39]  Inside Skip block A cardname = {}", aTpData.getCardName());
                boolean skipInvokeCommand =false;
                 if (ra.isSkipInvokeCmd(aTpData.getCardName())) {
                     skipInvokeCommand = true;
                 }
                  // Example: a card name for which isSkipInvokeCmd is true gives 2; any other card
                  // name gives 0.
                  if (skipInvokeCommand) {
                     shouldSkip = 2;
                 } else {
                     shouldSkip = 0;
                 }
             }
         } catch (Exception e) {
             LOG.error(" Inside mayIProceedForDoWrite()  Exception ");
         }
         LOG.debug(" return value {}", shouldSkip);
        return shouldSkip;
    }
    
    @Override
    public void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof LatencyMeasurementRequestData) {
            commandInput = (LatencyMeasurementRequestData) getObjectActedUpon();
        }
        LOG.debug("Inside processCommandBeforeStoring {}",commandInput);
        if(commandInput==null){
            LOG.error("commandInput is null");
            return;
        }
        LOG.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }
    // Same routing as LatencyMeasurementDestCmd but keyed by the source EML domain, so domain 5
    // gives EML_5_SNA.
    private void saveNetworkCommandData(LatencyMeasurementRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        if(target!=null){
            target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        }
        if(target.additionalInfo==null){
            target.additionalInfo = new LinkedHashMap<String, Object>();
        }
        setTargetLocator(target);
        LOG.debug("Leaving saveNetworkCommandData");

    }
    @Override
    public void handleResponse(Object response) {
        LOG.debug("Inside handleResponse");
        super.handleResponse(response);
    }
}
