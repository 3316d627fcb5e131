/*
 * Prototype-scoped command that triggers a TCM latency measurement. Before writing, it reads the
 * request data from the acted-upon object and uses the source TP's card to decide whether to
 * proceed. Before storing, it records a target locator whose adapter name is built from the
 * request's source EML domain id. mayIProceedForDoWrite and processCommandBeforeStoring each
 * re-read the acted-upon object into the shared commandInput field, so neither depends on the
 * other having run first. Response handling is left to the base class.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import guira.data.RAGUIInfo;

import java.util.LinkedHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementInvokeCmd")
@Scope("prototype")
public class TCMLatencyMeasurementInvokeCmd extends AbstractCmd {

    /**
     * Cached request, set only when the acted-upon object is a TCMLatencyMeasurementRequestData;
     * otherwise it keeps its previous value, which is null on a fresh prototype instance.
     */
    private TCMLatencyMeasurementRequestData commandInput;

    @Autowired
    @Qualifier("otnTpBrowserHelper")
    public TPBrowserHelper otnTpBrowserHelper;

    /**
     * Singleton whose isSkipInvokeCmd answer, keyed by the card name, selects status 2 below.
     */
    RAGUIInfo ra = RAGUIInfo.getInstance();

    public TCMLatencyMeasurementInvokeCmd() {
        super();
    }

    /**
     * Description:
     * Verify if the Cmd execution should occur or not.
     *
     * @return
     *         Return 0 if the command should Proceed with Processing and execution
     *         return non-Zero if the command should not proceed futher and no further processing or sending of this
     *         command should occur to the NE.
     */
    protected int mayIProceedForDoWrite() {
        // -1 survives when the source TP data is null or when any step inside the try throws, so
        // both cases stop the write with a non-zero status.
        int status = -1;
        LOG.debug("TCMLatencyMeasurementInvokeCmd :: [30]   Inside mayIProceedForDoWrite in TCMLatencyMeasurementInvokeCmd");
        // retrieve the command input data and save it in a local variable
        OtnObject commandMadeFor = getObjectActedUpon();
        if(commandMadeFor instanceof TCMLatencyMeasurementRequestData) {
            commandInput = (TCMLatencyMeasurementRequestData)getObjectActedUpon();
        }

        LOG.debug("TCMLatencyMeasurementInvokeCmd:: Inside mayIProceedForDoWrite: {}", commandInput);

        try {
            TPData aTpData;
            if (commandInput.getSourceTCMTPData() != null) {
                // Looks up the full TP record by the source CTP id to find the card the TP sits
                // on.
                aTpData = otnTpBrowserHelper.getTPDataByTpId(commandInput.getSourceTCMTPData().getCtpId());
                LOG.debug("TCMLatencyMeasurementInvokeCmd :: [39]  Inside Skip block A cardname = {}", aTpData.getCardName());
                boolean skipInvokeCommand = false;
                if (ra.isSkipInvokeCmd(aTpData.getCardName())) {
                    skipInvokeCommand = true;
                }
                // A card reported by isSkipInvokeCmd gives status 2 and any other card gives 0;
                // only 0 lets processing and sending continue.
                if (skipInvokeCommand) {
                    // Returning 2 for cards on which the invoke command is to be skipped.
                    status = 2;
                } else {
                    status = 0;
                }
            }
        } catch (Exception e) {
            LOG.error(" TCMLatencyMeasurementInvokeCmd:: Inside mayIProceedForDoWrite()  Exception ");
        }
        LOG.debug(" return value {}", status);
        return status;
    }

    @Override
    public void processCommandBeforeStoring() {
        LOG.debug("TCMLatencyMeasurementInvokeCmd:: Inside processCommandBeforeStoring before: {}", commandInput);

        OtnObject commandMadeFor = getObjectActedUpon();
        if(commandMadeFor instanceof TCMLatencyMeasurementRequestData) {
            commandInput = (TCMLatencyMeasurementRequestData)getObjectActedUpon();
        }

        LOG.debug("TCMLatencyMeasurementInvokeCmd:: Inside processCommandBeforeStoring after: {}", commandInput);

        // Without request data there is no EML domain id to build the adapter name, so no target
        // locator is set.
        if(commandInput == null) {
            LOG.error("commandInput(TCMLatencyMeasurementRequestData) is null");
            return;
        }

        LOG.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    private void saveNetworkCommandData(TCMLatencyMeasurementRequestData req) {
        LOG.debug("TCMLatencyMeasurementInvokeCmd:: Inside saveNetworkCommandData: {}", req);
        TargetLocatorInfo target = new TargetLocatorInfo();
        if (target != null) {
            // The adapter name wraps the source EML domain id, e.g. id 7 gives "EML_7_SNA"; the
            // mapper builds its ncName with the same pattern from the NE's EML domain id.
            target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
            LOG.debug("target.adapterName: {}", target.adapterName);
        }
        // Ensures additionalInfo is a non-null, insertion-ordered map before the locator is handed
        // to the base class.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);
        LOG.debug("TCMLatencyMeasurementInvokeCmd:: Leaving saveNetworkCommandData");
    }

    @Override
    public void handleResponse(Object response) {
        LOG.debug("TCMLatencyMeasurementInvokeCmd:: Inside handleResponse");
        super.handleResponse(response);
    }
}
