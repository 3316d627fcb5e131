/*
 * Implements the GPC services by passing path, snapshot, impairment and restoration calls straight
 * to TpceService, and by running the topology upload as a chain of asynchronous TPCE steps.
 * generateFilesForGpcUploadAndUploadToGpc runs on the gpcExecutor, clears the JSON target
 * directory and requests a TPCE reset. Each GpcCallback built for a step maps every operation to
 * the step after it: reset, topology upload, reporting service states, then a success callback to
 * the client. Failures reach the client callback as a map with requestCompletionStatus 1, an error
 * code and error parameters. Success carries status 0.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.api.GpcCallback;
import com.nokia.gpcint.tpce.core.model.api.GpcCallback.GpcOperation;
import com.nokia.gpcint.tpce.core.model.api.PathImpairments;
import com.nokia.gpcint.tpce.service.TpceService;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;
import com.nokia.nfmt.npt.model.GpcRestorationRequest;
import com.nokia.nfmt.npt.model.GpcRestorationResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class OtnGpcServicesImpl implements OtnGpcServices
{
    @Autowired
    SnmpDataExtractorDriver snmpDataExtractorDriver;

    @Autowired
    GpcDataExtractorDriver gpcDataExtractorDriver;

    @Autowired
    TpceService tpceService;

    @Autowired
    @Qualifier("gpcExecutor")
    Executor executor;

    @Autowired
    GpcJsonFileGenerator jsonFileGenerator;

    private static Logger LOG = LoggerFactory.getLogger(OtnGpcServicesImpl.class);

    /**
     * tryAcquire never blocks, so a second call fails at once while the permit is held. The
     * finally block returns the permit once the reset has been handed to TPCE, not when the whole
     * chain ends.
     */
    Semaphore numInvocationsSem = new Semaphore(1); // no more than one invocation can happen

    public OtnGpcServicesImpl()
    {
        super();
    }

    @Override
    @Async("gpcExecutor")
    public void generateFilesForGpcUploadAndUploadToGpc(OtnAsonServiceCallback callback, WdmOperation currentOperation)
    {
        LOG.debug("BEGIN: Inside GPC::generateFilesForGpcUploadAndUploadToGpc");
        Map<String, Object> response = null;
        if (numInvocationsSem.tryAcquire())
        {
            try
            {
                // Files left from an earlier upload are removed before the reset is requested.
                cleanupFiles();
                constructGpcCallback(currentOperation, GpcOperation.ResetTpce, callback);
                resetGpcTopology(callback, currentOperation);
            }
            catch (Exception e)
            {
                // Any exception from cleanup or the reset request reaches the client as GPCE001,
                // with the exception message as its only parameter; that message may be null.
                LOG.error("Could not Upload to GPC");
                List<String> errorParams = new ArrayList<String>();
                errorParams.add(e.getMessage());
                constructAndSendFailedCallback(callback, "GPCE001", errorParams);
            }
            finally
            {
                numInvocationsSem.release();
            }

        }
        else
        {
            // A call made while another upload is being set up gets GPCW001 with an empty
            // parameter list.
            constructAndSendFailedCallback(callback, "GPCW001", null);
        }
        LOG.debug("END: generateFilesForGpcUploadAndUploadToGpc Finished Execution of Data Extraction");
    }

    private Map<String, Object> constructAndSendFailedCallback(OtnAsonServiceCallback callback, String errcode, List<String> errorParms)
    {
        Map<String, Object> response;
        response = constructFailedCallback(callback, errcode, errorParms);
        sendCallback(callback, response);
        return response;
    }

    private void uploadDemandsToGpc(OtnAsonServiceCallback callback, WdmOperation currentOperation)
    {
        LOG.debug("GPC: UploadDemands Begin");
        GpcCallback gpcCallback = constructGpcCallback(currentOperation, GpcOperation.ReportServiceStates, callback);
        tpceService.reportServiceStates(gpcCallback);
        LOG.debug("GPC: UploadDemands Enqueued");
    }

    private void configureGpcTopology(OtnAsonServiceCallback callback, WdmOperation currentOperation)
    {
        LOG.debug("GPC: Configure Topology Begin");
        GpcCallback gpcCallback = constructGpcCallback(currentOperation, GpcOperation.TopologyUpload, callback);
        tpceService.configTopology(gpcCallback);
        LOG.debug("GPC: Configure Topology Enqueued");
    }

    private void resetGpcTopology(OtnAsonServiceCallback callback, WdmOperation currentOperation)
    {
        LOG.debug("GPC: Reset Topology Begin");
        GpcCallback gpcCallback = constructGpcCallback(currentOperation, GpcOperation.ResetTpce, callback);
        tpceService.resetTpce(gpcCallback);
        LOG.debug("GPC: Reset Topology Enqueued");
    }

    private GpcCallback constructGpcCallback(WdmOperation currentOperation, GpcOperation gpcOperation, OtnAsonServiceCallback clientCallback)
    {
        // Every callback gets the same three next-step entries, whatever operation it tracks. For
        // example, a callback for TopologyUpload maps that operation to uploadDemandsToGpc, and
        // ReportServiceStates to callTaskCompleted.
        GpcCallbackImpl gpcCallback = new GpcCallbackImpl(currentOperation, gpcOperation);
        gpcCallback.setMessageConstructor(this::constructAndSendFailedCallback);
        gpcCallback.setClientCallBack(clientCallback);
        gpcCallback.setExecutor(executor);

        // Invoke the next stage of the sendDemands
        gpcCallback.getMiniFSM().put(GpcOperation.ResetTpce, (BiConsumer<OtnAsonServiceCallback, WdmOperation>) (cc, co) -> this.configureGpcTopology(cc, co));
        // after the topology upload, upload the demands
        gpcCallback.getMiniFSM().put(GpcOperation.TopologyUpload, (BiConsumer<OtnAsonServiceCallback, WdmOperation>) (cc, co) -> this.uploadDemandsToGpc(cc, co));
        // ReportServiceStates is the last stage; its entry ends the chain with the success
        // callback.
        gpcCallback.getMiniFSM().put(GpcOperation.ReportServiceStates, (BiConsumer<OtnAsonServiceCallback, WdmOperation>) (cc, co) -> this.callTaskCompleted(cc, co));

        return gpcCallback;
    }

    private void callTaskCompleted(OtnAsonServiceCallback cc, WdmOperation co)
    {
        Map<String, Object> result = constructSuccessCallback(cc);
        // An exception from the client's update is logged and swallowed, so the last stage never
        // throws back into whatever ran it.
        try
        {
            sendCallback(cc, result); // Client callback.
        }
        catch (Exception e)
        {
            LOG.error("GPC:: Sending to UI raised Exception", e);
        }
        LOG.debug("END: Sending final callback to client");
    }

    private void sendCallback(OtnAsonServiceCallback callback, Map<String, Object> response)
    {
        LOG.debug("Sending Callback to the UI: ");
        // A null callback throws NullPointerException here.
        callback.update(response);
    }

    private Map<String, Object> constructFailedCallback(OtnAsonServiceCallback callback, String errorCode, List<String> errorParams)
    {
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        // 1 marks failure; constructSuccessCallback uses 0 for success.
        response.put("requestCompletionStatus", 1);
        response.put("ErrorCode", errorCode);
        // A null list becomes an empty one, so ErrorParams is always present.
        response.put("ErrorParams", (errorParams != null ? errorParams : new ArrayList<String>()));
        return (response);
    }

    private Map<String, Object> constructSuccessCallback(OtnAsonServiceCallback callback)
    {
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put("requestCompletionStatus", 0);
        return (response);
    }

    /**
     * computePath, deletePath, getSnapshot, getServiceImpairmentData and triggerNetworkRestoration
     * delegate straight to TpceService, with no checks or translation.
     */
    @Override
    public ConnectionL0 computePath(ConnectionL0 connectionRequestResponse)
    {
        return tpceService.computePath(connectionRequestResponse);
    }
    
    @Override
    public void deletePath(GpcConnectionInfo connection)
    {
         tpceService.deleteService(connection);
    }

    @Override
    public void getSnapshot()
    {
         tpceService.getsnapshot(null);
    }

    @Override
    public PathImpairments getServiceImpairmentData(PathImpairments pathImpairments)
    {
        return tpceService.getServiceImpairmentData(pathImpairments);
    }
   
    /**
     * Creates the target directory if it is absent. Otherwise it deletes the direct entries whose
     * name contains a dot, such as topology.json, and leaves names without a dot; subdirectories
     * are not descended.
     */
    private void cleanupFiles()
    {
        String targetDirectoryName = jsonFileGenerator.getTargetDirectoryName();
        File dir = new File(targetDirectoryName);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        else
        {
            Path dirp = Paths.get(targetDirectoryName);
            PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:**/*.*");
            try (
		            Stream<Path> stream = Files.list(dirp);) // filter by file types
            {
                stream.filter(p -> matcher.matches(p)).forEach(p ->
	                                {
	                                    File f = p.toFile();
	                                    LOG.trace("Deleting : {} ", p.getFileName());
	                                    f.delete();
	                                });
            }
            catch (IOException e)
            {
                // An I/O error while listing is only logged, and the upload goes on.
                LOG.error("Cleanup of files had Exception : ", e);
            }
        }
    }

	@Override
	public GpcRestorationResponse triggerNetworkRestoration(GpcRestorationRequest restorationInfo) {
		return tpceService.triggerNetworkRestoration(restorationInfo);
	}
}
