package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrSorFileProcessor;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrScanJob extends AbstractOMSJob {

    private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    @Autowired
    private OtdrScanService otdrScanService;

    private Map<String, String> otdrAnalyzerList = new HashMap<String, String>();

    @Autowired
    private WSAuthorizationManager wsAuthorizationManager;

    private String otdrInputParametersPath = "/nfmt/instance/otdr-analyzer/input_parameters.txt";
    /**
     * First argument given to the analyzer script, selecting its uni-directional mode.
     */
    private String UNI_DIR_SCRIPT = "1";

    /*
     * Builds a dark fiber based OtdrScanBean from the physical connection bean and the dark fiber view.
     */
    private OtdrScanBean updateOtdrScanBeanWithDfData(OtdrScanBean phyConnOtdrScanBean, DarkFiberView darkFiberView) {
        String destNeName;
        String destEmlNeId, srcPortName, destPortName;
        String destOtnNeid = phyConnOtdrScanBean.getDestOtnNeId();
        // We know the directionality. We set the port details acordingly.
        if ("AZTX".equals(phyConnOtdrScanBean.getPortDirection())) {
            // Source ports get "-OUT" and destination ports "-IN" appended to the dark fiber port
            // labels.
            srcPortName = darkFiberView.getaPortLabel() + "-OUT";
            destNeName = darkFiberView.getzNode();
            destPortName = darkFiberView.getzPortLabel() + "-IN";
            destEmlNeId = String.valueOf(darkFiberView.getzEndNeId());
        }
        else {
            srcPortName = darkFiberView.getzPortLabel() + "-OUT";
            destNeName = darkFiberView.getaNode();
            destPortName = darkFiberView.getaPortLabel() + "-IN";
            destEmlNeId = String.valueOf(darkFiberView.getaEndNeId());
        }
        String srcNeModel = getNEModel(phyConnOtdrScanBean.getOtnNeId());
        String destNeModel = getNEModel(phyConnOtdrScanBean.getDestOtnNeId());
        // A null DCM flag on the view counts as no DCM.
        boolean dcmpresent =  Boolean.TRUE.equals(darkFiberView.getDcmpresent());
        LOG.trace(" updateOtdrScanBeanWithDfData dcmpresent {}", dcmpresent);
        // Create a new Dark Fiber based object.
        OtdrScanBean retDfOtdrScanBean = new OtdrScanBean(phyConnOtdrScanBean.getGroup(),
                phyConnOtdrScanBean.getNeId(), phyConnOtdrScanBean.getOtnNeId(), phyConnOtdrScanBean.getNeName(),
                phyConnOtdrScanBean.getSrcNeVersion(), srcNeModel, srcPortName, destEmlNeId, destOtnNeid, destNeModel,
                destNeName, destPortName, phyConnOtdrScanBean.getPortDirection(), phyConnOtdrScanBean.getScanPort(),
                phyConnOtdrScanBean.getOtdrExtPort(), phyConnOtdrScanBean.getScanPort(), false,
                phyConnOtdrScanBean.isCustomProfileSupported());
        retDfOtdrScanBean.setDcmpresent(dcmpresent);
        // The id is narrowed to int before widening to long, so ids beyond int range wrap.
        retDfOtdrScanBean.setConnId((long) darkFiberView.getId().intValue());
        retDfOtdrScanBean.setConnectionName(darkFiberView.getGuiLabel());
        retDfOtdrScanBean.setScanStatus(phyConnOtdrScanBean.getScanStatus());
        retDfOtdrScanBean.setFiberLength(phyConnOtdrScanBean.getFiberLength());
        retDfOtdrScanBean.setMeasuredUnits(phyConnOtdrScanBean.getMeasuredUnits());
        retDfOtdrScanBean.setOtdrScanResult(phyConnOtdrScanBean.getOtdrScanResult());
        retDfOtdrScanBean.setScanCompletionTime(phyConnOtdrScanBean.getScanCompletionTime());
        retDfOtdrScanBean.setTargetFileName(phyConnOtdrScanBean.getTargetFileName());
        retDfOtdrScanBean.setTriggerOnAlarm(phyConnOtdrScanBean.getTriggerOnAlarm());
        retDfOtdrScanBean.setSrcNeVersion(phyConnOtdrScanBean.getSrcNeVersion());
        retDfOtdrScanBean.setCustomProfileSupported(phyConnOtdrScanBean.isCustomProfileSupported());
        retDfOtdrScanBean.setConnectedOtdrPort(phyConnOtdrScanBean.getConnectedOtdrPort());
        // The copy always describes a dark fiber, never a physical connection, whatever the input
        // bean says.
        retDfOtdrScanBean.setPhysicalConnection(false);
        retDfOtdrScanBean.setOtdrScanProfileId(phyConnOtdrScanBean.getOtdrScanProfileId());

        return retDfOtdrScanBean;

    }

    /*
     * This determines whether any OtdrScanBean of the passed list matches the given scan reference entity.
     *
     * @param scanTypeIn @param scanRefEntityIn @param otdrScanBeanListIn @return true if a matching bean is found
     */

    private boolean isOtdrScanBeanPresentInDb(String scanTypeIn, OtnOtdrScanReferenceEntity scanRefEntityIn,
            List<OtdrScanBean> otdrScanBeanListIn) {
        boolean retIsPresent = false;
        LOG.info("isOtdrScanBeanPresentInDb(): -start--ScanType={} ,ScanRefEntity= {} ,OtdrScanBeansCount={}",
                scanTypeIn, scanRefEntityIn, otdrScanBeanListIn.size());

        for (OtdrScanBean failedBean : otdrScanBeanListIn) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("isOtdrScanBeanPresentInDb():processing OtdrScanBean={}", failedBean);
            }
            String sourcePort = failedBean.getPort();
            // Both NE ids must be numeric strings; a non-numeric or null id throws
            // NumberFormatException and aborts the whole search.
            int srcOtnNeId = Integer.parseInt(failedBean.getOtnNeId());
            int destOtnNeId = Integer.parseInt(failedBean.getDestOtnNeId());

            // Map the OTDR port names to the line port names stored in the scan reference.
            sourcePort = sourcePort.replace("OTDRTX", "LINEOUT");
            sourcePort = sourcePort.replace("OTDRRX", "LINEIN");

            // A match needs equal source NE, destination NE, source port and scan type; the first
            // match ends the loop.
            if (scanRefEntityIn.getSourceNeId() == srcOtnNeId && scanRefEntityIn.getDestNeId() == destOtnNeId) {
                if (sourcePort.equals(scanRefEntityIn.getSourcePort())) {
                    if (scanTypeIn.equals(scanRefEntityIn.getScanType())) {
                        retIsPresent = true;
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("isOtdrScanBeanPresentInDb(): Found DB Entry for OtdrScanBean={}", failedBean);
                        }
                        break;
                    }
                }
            }
        }

        LOG.info("isOtdrScanBeanPresentInDb(): -end--{}", retIsPresent);

        return retIsPresent;
    }

    /**
     * Returns the cached scan reference entity with the same scan reference, scan type and port direction.
     *
     * @param scanRefEntityNew
     * @param otdrScanRefEntityDbCacheListOut
     * @return the matching cached entity, or null if none matches
     */
    private OtnOtdrScanReferenceEntity getExistingScanRefFromDbCache(OtnOtdrScanReferenceEntity scanRefEntityNew,
            List<OtnOtdrScanReferenceEntity> otdrScanRefEntityDbCacheListOut) {

        Iterator<OtnOtdrScanReferenceEntity> Iter = otdrScanRefEntityDbCacheListOut.iterator();
        while (Iter.hasNext()) {
            OtnOtdrScanReferenceEntity scanRefEntity = Iter.next();
            // A cached entity matches only on equal scan reference, scan type and port direction;
            // any of these being null on a cached entity throws.
            if (scanRefEntity.getScanRef().equals(scanRefEntityNew.getScanRef())) {
                if (scanRefEntity.getScanType().equals(scanRefEntityNew.getScanType())) {
                    if (scanRefEntity.getPortDirection().equals(scanRefEntityNew.getPortDirection())) {
                        return scanRefEntity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the corresponding BASELINE scan reference entity from list.
     *
     * @param troubleShootScanRefEntityIn
     * @param scanRefEntityListIn
     * @return the baseline entity, or null if none is found
     */
    private OtnOtdrScanReferenceEntity getEquivalentBaselineEntityForTroubleShootEntity(
            OtnOtdrScanReferenceEntity troubleShootScanRefEntityIn, List<OtnOtdrScanReferenceEntity> scanRefEntityListIn) {

        // The first pass wants a baseline of the same link and same port direction.
        for (OtnOtdrScanReferenceEntity blScanRefEnity : scanRefEntityListIn) {
            if ((blScanRefEnity.getPhyLinkId() == troubleShootScanRefEntityIn.getPhyLinkId())
                    && ("BASELINE".equals(blScanRefEnity.getScanType()))) {
                if (blScanRefEnity.getPortDirection().equals(troubleShootScanRefEntityIn.getPortDirection())) {
                    return blScanRefEnity;
                }
            }
        }

        LOG.debug("getEquivalentBaselineEntityForTroubleShootEntity():No corresponding baseline entry found for {} "
                + " Trying for equivalent entry...", troubleShootScanRefEntityIn);

        // Otherwise look for a baseline of the same link scanned from the opposite end.
        for (OtnOtdrScanReferenceEntity blScanRefEnity : scanRefEntityListIn) {
            if ((blScanRefEnity.getPhyLinkId() == troubleShootScanRefEntityIn.getPhyLinkId())
                    && ("BASELINE".equals(blScanRefEnity.getScanType()))) {
                // The fallback takes a baseline whose source is the troubleshoot scan's
                // destination NE and port, i.e. the same link measured from the far end.
                if (blScanRefEnity.getSourceNeId() == troubleShootScanRefEntityIn.getDestNeId()) {
                    if (blScanRefEnity.getSourcePort().equals(troubleShootScanRefEntityIn.getDestPort())) {
                        return blScanRefEnity;
                    }
                }
            }

        }
        LOG.debug("getEquivalentBaselineEntityForTroubleShootEntity():No equivalent baseline entry found for {}",
                troubleShootScanRefEntityIn);
        return null;
    }

    /*
     * Determines the fiber length from the uploaded SOR file, running the uni-directional analyzer where applicable.
     */
    private Double determineFiberLength(OtdrScanBean otdrScanBeanIn) throws OtdrSORFileEOFKeyNotFoundException {
        LOG.info("determineFiberLength()--start--");
        boolean isBidTsScan=false;
        Double retFiberLength = 0.0;
        LOG.info("OTDRSCANBEAN=[ {} ].",otdrScanBeanIn);
        // Only a scan whose SOR file upload finished is analyzed; any other status logs an error
        // and returns 0.0 without changing the status.
        if (otdrScanBeanIn.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE) {
          boolean otdrUniAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
          boolean biDirectionalTraceEnabled = Boolean.TRUE
              .equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
                  "OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS"));
          boolean isLicenseValid = false;
          isLicenseValid = wsAuthorizationManager
              .isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
          LOG.debug("Is Uni-Direction Enabled: {}, Is Bi-Direction Enabled: {}, ScanType: {}",
              otdrUniAnalyzerEnabled, biDirectionalTraceEnabled, otdrScanBeanIn.getScanType());
          // With the analyzer and bi-directional analysis enabled, troubleshoot scans are bi-directional.
          if (otdrUniAnalyzerEnabled && biDirectionalTraceEnabled
              && otdrScanBeanIn.getScanType().equals("TROUBLESHOOT")) {
            isBidTsScan = true;
            // Mark the bean as a bi-directional troubleshoot scan
            otdrScanBeanIn.setBidTsScan(true);
          }
          boolean isUniRamanScan = false;
          // Only receive directions (ZARX or AZRX) count as uni-directional Raman; a Raman scan on
          // a transmit direction still reaches the analyzer.
          if (otdrScanBeanIn.isUniRamanScan()
              && (otdrScanBeanIn.getPortDirection().equalsIgnoreCase("ZARX")
              || otdrScanBeanIn.getPortDirection().equalsIgnoreCase("AZRX"))) {
            isUniRamanScan = true;
          }
          LOG.debug("Is Bi-Directional Scan: {} isUniRamanScan: {}", isBidTsScan, isUniRamanScan);
          String sorFilePath = otdrScanService.getOtdrScanRepo() + otdrScanBeanIn.getTargetFileName();
          // Start the uni-directional analyzer only for licensed scans that are neither bi-directional,
          // bi-directional troubleshoot nor uni-directional Raman scans.
          if (isLicenseValid && !otdrScanBeanIn.isBidirectional() && !isBidTsScan
              && !isUniRamanScan && otdrUniAnalyzerEnabled) {
            List<String> sorFiles = new ArrayList<String>();
            // Prepare the target sor file name with full path to be sent as a parameter to the executor script
            sorFiles.add(sorFilePath);
            LOG.debug(" determineFiberLength target SOR file Name with path:{}", sorFiles);
            // FASTSCAN runs the "Fast" analyzer and wins over the DarkFiber baseline skip below,
            // so a fast scan is analyzed even on a DarkFiber with bi-analysis enabled.
            if ("FASTSCAN".equalsIgnoreCase(otdrScanBeanIn.getScanType())) {
              executeOtdrAnalyzer("Fast", sorFiles,
                  otdrScanBeanIn.getOtdrScanProfileId(), otdrScanBeanIn.getDcmpresent(), otdrScanBeanIn.isMonOtdr());
              otdrScanBeanIn.setUniDirScan(true);
              // Keyed by port direction, so a later scan with the same direction overwrites the
              // entry; the map lives as long as this job instance.
              otdrAnalyzerList.put(otdrScanBeanIn.getPortDirection(), "Uni");
            }
            // The uni-analyzer is skipped when baselining a DarkFiber with bi-analysis enabled.
            else if (!(biDirectionalTraceEnabled
                && otdrScanBeanIn.getScanType().equals("BASELINE")
                && "DarkFiber".equalsIgnoreCase(otdrScanBeanIn.getCardName()))) {
              LOG.debug("determineFiberLength: Bi direction DF Scan invoked only when Bi-analysis is enabled and Baseline");
              executeOtdrAnalyzer("Uni", sorFiles,
                  otdrScanBeanIn.getOtdrScanProfileId(), otdrScanBeanIn.getDcmpresent(), otdrScanBeanIn.isMonOtdr());
              otdrScanBeanIn.setUniDirScan(true);
              otdrAnalyzerList.put(otdrScanBeanIn.getPortDirection(), "Uni");
              LOG.debug("Setting uni in otdrScanBeanIn :{}", otdrScanBeanIn.toString());
            }
            LOG.debug("target SOR file Name with path:{}", sorFiles);
          }
            // The SOR file is parsed whether or not the analyzer ran above; analyzer selection
            // only adds a side run and never replaces this parse.
            OtdrSorFileProcessor sorFileProcessor = new OtdrSorFileProcessor();
            try {
                LOG.info("determineFiberLength():SorFile={}", sorFilePath);
                sorFileProcessor.processFile(sorFilePath, false);
            } catch (Exception se) {
                LOG.error("determineFiberLength(): Unable to parse SOR file:{} {}", sorFilePath, se);
                otdrScanBeanIn.getOtdrScanResult()
                        .updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
                // A parse failure returns 0.0 after setting SOR_FILE_PARSE_FAILED, so a zero
                // result is ambiguous unless the status is read too.
                return retFiberLength;
            }
            if (sorFileProcessor.getOtdrData() == null) {
                LOG.error("determineFiberLength(): SOR file Processing failed: SorFile={}", sorFilePath);
                otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
                return retFiberLength;
            }

            // The end-of-fiber check also fails while this fixed marker file exists, even when the
            // SOR file has an end-of-fiber event; deleting or creating the file changes the
            // outcome of every scan run by this job.
            File eofFile = new File( "/tmp/eofkey.err");
            LOG.info("is eofkey.sor exists={}",eofFile.exists());

            // A missing end-of-fiber event marks the scan EOF_KEY_EVENT_NOT_FOUND and throws
            // instead of returning 0.0, so callers must treat the exception, not a zero length, as
            // this failure.
            if (sorFileProcessor.getOtdrData().endOfFiberEvent == null || eofFile.exists()) {
                LOG.error("determineFiberLength():EndOfFiber Key Event not found in SorFile={}. Returning {}",
                        sorFilePath, retFiberLength);
                otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND);
                throw new OtdrSORFileEOFKeyNotFoundException(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND.name());

            } else {
                // Retrieve the Fiber End Distance.
                retFiberLength = sorFileProcessor.getOtdrData().endOfFiberEvent.distance;
                String units = sorFileProcessor.getOtdrData().fixedParamsData.unitOfDistance;
                otdrScanBeanIn.setMeasuredUnits(units);
                // The job history id is stored only on success, so beans that failed parsing or
                // lacked an end-of-fiber event carry no job id from this run.
                otdrScanBeanIn.setJobId(getJobHistoryId());
                otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED);
            }
        }
        else
        {
            LOG.error("determineFiberLength(): OTDR scan process is not successful on port {}:{} Source port {} connected to OTDR port {} on Physical Connection [{}:{}].",
                otdrScanBeanIn.getNeName(), otdrScanBeanIn.getScanPort(), otdrScanBeanIn.getPort(), otdrScanBeanIn.getConnectedOtdrPort(), otdrScanBeanIn.getConnId(), otdrScanBeanIn.getConnectionName());
        }

        LOG.info("determineFiberLength() --end--:Returning fiberlength {}",retFiberLength);
        return retFiberLength;

    }

    protected void executeScript(String script, String sorFilePath){
    	String otdrAnalysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE");

    	if(LOG.isDebugEnabled()){
    		LOG.debug("OTDR Analysis mode is set to  {} {}", otdrAnalysisType.toUpperCase(), otdrInputParametersPath);
    	}

		try {
			
		    ProcessBuilder processBuilder=null;
		    // Only the "custom" type passes the two threshold preferences, read under names built
		    // from the type, e.g. OTDR_ADVANCED_ANALYZER_CUSTOM_EVENT_THRESHOLD; other types pass
		    // four script arguments.
		    if(otdrAnalysisType.equalsIgnoreCase("custom")){
		    	String otdrEventThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_"+otdrAnalysisType.toUpperCase()+"_EVENT_THRESHOLD");
		    	String otdrEoFThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_"+otdrAnalysisType.toUpperCase()+"_EOF_THRESHOLD");

		    	if(LOG.isDebugEnabled()){
			    	LOG.debug("OTDR Analysis Type: {}, OTDR Event Threshold: {}, OTDR EoF Threshold: {}", otdrAnalysisType.toUpperCase(), otdrEventThreshold, otdrEoFThreshold);
			    }

		    	processBuilder = new ProcessBuilder("/bin/bash", script, UNI_DIR_SCRIPT, sorFilePath, otdrAnalysisType.toUpperCase(), otdrEventThreshold, otdrEoFThreshold);
		    }
		    else{
		    	processBuilder = new ProcessBuilder("/bin/bash", script, UNI_DIR_SCRIPT, sorFilePath, otdrAnalysisType.toUpperCase());
		    }
		    
			Process process = processBuilder.start();
			// Blocks the job thread until the script ends; the exit value is only logged, so a
			// failing script does not change the scan status.
			process.waitFor();

			int exitVal = process.exitValue();
			LOG.debug("Script exit status: {}", exitVal);

		} catch (Exception e) {
			LOG.error("Exception execution script {}",e);
		}
	}
}
