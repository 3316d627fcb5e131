package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTCepEligibleLayers;
import com.belvevan.oms1350.wdm.common.model.npt.NPTFtp;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.common.messaging.MessagePublisher;
import java.io.File;
import java.util.Date;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class generates NDF data.
 */
public class JsonFileGenerator {

	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

    OtnNptInventoryJdbcDaoImpl jdbcImpl;

    protected String nptInvBaseDir;

    WdmOperation operation;

    WdmI18nMessageFactory i18nFactory;

    protected Object fileLock = new Object();

    @Autowired
    MessagePublisher kafkaMessagePublisher;


    OmsAppSystemParameters systemParams;




   /*
    * Generate CEP eligible Layers Export
    */



    public void generateAllCepEligibleLayers(List<Long> neIdList) {

        File inProgressFlagFile  = null;
        boolean status = false;

        log.debug("generateAllCepEligibleLayers Entered ");

        String baseDir = nptInvBaseDir + File.separator + "cepeligiblelayers";

        // The JSON file is the payload; companion flag files written into the same directory
        // (inProgress.flag, cepeligiblelayers.flag, failed.flag) signal its state to anything
        // polling the directory.
        File eligLayersFile = new File(baseDir + File.separator + "cepeligiblelayers.json");
        inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");


        try {

            if(operation !=null && i18nFactory !=null) {
                operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CEPS_Started"));
            }

            log.debug("generateAllCepEligibleLayers Entered ");

            File dirFile = new File(baseDir);
            if (!dirFile.exists())
                dirFile.mkdirs();

            if (dirFile.isDirectory()) {
                // Every file in the directory is deleted before a new run, including any flag and
                // JSON left by an earlier run, so a stale success or failed flag never survives
                // into this run. This also removes an inProgress.flag belonging to a run still in
                // progress, so the check below cannot see it.
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    if (myFile.delete())
                        log.debug("generateAllCepEligibleLayers : {} deleted successfully " ,myFile.getName());
                }
            }

            log.debug("generateAlls CepEligibleLayers:{}", eligLayersFile);
            // Checking for inProgress.flag and creating it happen under fileLock, so two threads
            // sharing this instance cannot both pass the check. Only the thread that creates the
            // flag goes on; the other returns without writing anything.
            synchronized(fileLock) {
                try {
                if (!inProgressFlagFile.exists()) {
                    log.debug("Inprogressflagfile generated");
                    flagFilewriter(baseDir, "inProgress" +".flag");
                } else {
                    log.debug("Return thread");
                    // This return still runs the outer finally, which deletes inProgress.flag. So
                    // a second caller removes the flag of the run that owns it.
                    return;
                }
                }catch(Exception ex) {
                // A failure while creating the flag is only logged. Execution then goes on to the
                // query and the write as if the flag had been created.
                log.debug("Exception caught while inProgress flag file gen/lock");
                }finally {
                    log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                    // notifyAll has no effect unless another thread is in fileLock.wait(); no such
                    // wait appears in this class.
                    fileLock.notifyAll();
                }
            }

            // get all CEP eligible layers
            List<NPTCepEligibleLayers> cepEligibleLayersList ;
            log.debug("Performance *****CepEligibleLayers*****DB Query  time before is :{}", new Date());
            // The query runs outside fileLock, so a long query does not hold up other threads at
            // the flag check.
            cepEligibleLayersList = jdbcImpl.getCepEligibleLayers(neIdList);

            log.debug("Performance *****CepEligibleLayers*****DB Query  time after is :{}", new Date());

            // Write all the CEP eligible layers to the file - Single JSON file
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****CepEligibleLayers*****File Writing  time before is :{}", new Date());

            objectMapper.writeValue(eligLayersFile, cepEligibleLayersList);
            log.debug("Performance *****CepEligibleLayers*****File Writing  time after is :{}", new Date());

            // exists() only shows that writeValue created the file. A write that fails partway
            // throws, and that case is handled by the catch below.
            if (eligLayersFile.exists()) {
                status = true;
                // The success flag is written only after the JSON file is complete, so a poller
                // that sees it can read the JSON at once.
                flagFilewriter(baseDir, "cepeligiblelayers.flag");
                inPrgsFlagUpdater("CepEligibleLayers");
            } else {
                log.error("generateAllCepEligibleLayers: Failed to create cepeligiblelayers file as status is :{} ", status);
                flagFilewriter(baseDir, "failed.flag");
            }
        } catch (Exception ex) {
            log.error("generateAllCepEligibleLayers: Exception", ex);
            // generate failed flag file for failure scenerio
            flagFilewriter(baseDir, "failed.flag");
        } finally {
            // The in-progress flag is always removed, on success, on failure and on the early
            // return. Pollers therefore see only the result flag afterwards.
            boolean isDeleted = inProgressFlagFile.delete();
            if(isDeleted)
                log.debug("File deleted");
            else
                log.debug("File not deleted");
        }

        // The operation log is optional: messages are added only when both operation and
        // i18nFactory are set.
        if(operation !=null && i18nFactory !=null) {
            if(status)
                operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CEPS_Success"));
            else
                operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CEPS_Failure"));
        }
        log.debug("generateAllCepEligibleLayers: Exited with status  :{} ", status);
    }

    /*
     * Generate FTPs
     */
    @Transactional(value="OtnTxManager")
    public void generateAllFTPsForNPT() {
        // A null neIdList is passed for the full export. How null is read is left to
        // getFTPsChunked.
        generateAllFtps(null);
    }


    /**
     * Follows the same flag protocol as generateAllCepEligibleLayers, in the ftps directory and
     * with ftps.flag as the success marker.
     */
    public void generateAllFtps(List<Long> neIdList) {

        File inProgressFlagFile  = null;
        boolean status = false;

        log.debug("generateAllFtps Entered ");

        String baseDir = nptInvBaseDir + File.separator + "ftps";

        File ftpsFile = new File(baseDir + File.separator + "ftps.json");
        inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");

        try {

            if(operation !=null && i18nFactory !=null) {
                operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_FTPS_Started"));
            }

            log.debug("generateAllFtps Entered ");

            File dirFile = new File(baseDir);
            if (!dirFile.exists())
                dirFile.mkdirs();

            if (dirFile.isDirectory()) {
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    if (myFile.delete())
                        log.debug("generateAllFtps : {} deleted successfully " ,myFile.getName());
                }
            }

            log.debug("generateAlls Ftps:{}", ftpsFile);
            synchronized(fileLock) {
                try {
                if (!inProgressFlagFile.exists()) {
                    log.debug("Inprogressflagfile generated");
                    flagFilewriter(baseDir, "inProgress" +".flag");
                } else {
                    log.debug("Return thread");
                    return;
                }
                }catch(Exception ex) {
                log.debug("Exception caught while inProgress flag file gen/lock");
                }finally {
                    log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                    fileLock.notifyAll();
                }
            }

            // get all FTPs
            List<NPTFtp> ftpsList;
            log.debug("Performance *****ftps*****DB Query  time before is :{}", new Date());
                // The chunked query still returns one list, and that list is written as a single
                // JSON array.
                ftpsList = jdbcImpl.getFTPsChunked(neIdList);
            log.debug("Performance *****ftps*****DB Query  time after is :{}", new Date());

            // Write all the FTPs to the file - Single JSON file
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****ftps*****File Writing  time before is :{}", new Date());

            objectMapper.writeValue(ftpsFile, ftpsList);
            log.debug("Performance *****ftps*****File Writing  time after is :{}", new Date());

            if (ftpsFile.exists()) {
                status = true;
                flagFilewriter(baseDir, "ftps.flag");
                inPrgsFlagUpdater("ftps");
            } else {
                log.error("generateAllFtps: Failed to create potentialctps file as status is :{} ", status);
                // generate failed flag file for failure scenerio
                flagFilewriter(baseDir, "failed.flag");
            }
        } catch (Exception ex) {
            log.error("generateAllFtps: Exception", ex);
            // generate failed flag file for failure scenerio
            flagFilewriter(baseDir, "failed.flag");
        } finally {
            boolean isDeleted = inProgressFlagFile.delete();
            if(isDeleted)
                log.debug("File deleted");
            else
                log.debug("File not deleted");
        }

        if(operation !=null && i18nFactory !=null) {
            if(status)
                operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_FTPS_Success"));
            else
                operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_FTPS_Failure"));
        }
        log.debug("generateAllFtps: Exited with status  :{} ", status);
    }

    /**
     * Runs on the named async executor, so the caller returns at once while this method waits for
     * all exports to finish and then packages them.
     */
    @Async("oms1350AsyncResponseExecutor")
    public void pollingT(String ntwFileName, String bulkOpType, boolean isNRCTInstalled, boolean optionalNRCTFilesEnabled) {
        try {

            // The marker for this bulk run is bulkInfo/<ntwFileName>.inprogress.flag. When every
            // export fails, it is renamed to .failed.flag.
            File inProgressfl = new File(nptInvBaseDir + File.separator + "bulkInfo" + File.separator + ntwFileName +".inprogress.flag");
            int time = 0;
            boolean status = true;
            long timeoutMilliSec = 10 * 60 * 1000;
            // The timeout is set in minutes, with a default of 120. For example, 120 * 60 * 1000 =
            // 7,200,000 ms. The value of 10 minutes on the line above is always overwritten.
            Integer timeoutTime = systemParams.getPropertyAsInteger("NDF_OTN_TIMEOUT",120);
            
            log.debug("timeoutTime = {}",timeoutTime);
            // int arithmetic overflows before the widening to long once timeoutTime goes above
            // 35791 minutes. A null from getPropertyAsInteger would throw here.
            timeoutMilliSec = timeoutTime *60 *1000;
            log.debug("Overall pollingT Time Set (milliSec) {}", timeoutMilliSec);
            //Adding sleeptime for file generated to be started
            Thread.sleep(5000);
            // Time is counted in 10-second steps, not read from the clock. Time spent in
            // fileStatus calls is not counted.
            while (time <= timeoutMilliSec) {

                // The core exports are checked first, then the NRCT set only if isNRCTInstalled,
                // then the optional NRCT set only if optionalNRCTFilesEnabled as well. Any
                // INPROGRESS at any level makes the loop wait another 10 seconds.
                if ((fileStatus(1)).equalsIgnoreCase("INPROGRESS") || (fileStatus(2)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(3)).equalsIgnoreCase("INPROGRESS") || (fileStatus(4)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(5)).equalsIgnoreCase("INPROGRESS") || (fileStatus(6)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(9)).equalsIgnoreCase("INPROGRESS") || (fileStatus(10)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(12)).equalsIgnoreCase("INPROGRESS") || (fileStatus(11)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(13)).equalsIgnoreCase("INPROGRESS") || (fileStatus(14)).equalsIgnoreCase("INPROGRESS") || (fileStatus(30)).equalsIgnoreCase("INPROGRESS")) {
                    Thread.sleep(10 * 1000);
                    time = time + 10 * 1000;
                    log.debug("pollingT Time (milliSec) {}", time);
                } else if (isNRCTInstalled && ((fileStatus(18)).equalsIgnoreCase("INPROGRESS") || (fileStatus(19)).equalsIgnoreCase("INPROGRESS") || (fileStatus(20)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(21)).equalsIgnoreCase("INPROGRESS") || (fileStatus(22)).equalsIgnoreCase("INPROGRESS") || (fileStatus(23)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(24)).equalsIgnoreCase("INPROGRESS") || (fileStatus(25)).equalsIgnoreCase("INPROGRESS") || (fileStatus(26)).equalsIgnoreCase("INPROGRESS") ||
                        (fileStatus(27)).equalsIgnoreCase("INPROGRESS") || (fileStatus(28)).equalsIgnoreCase("INPROGRESS") || (fileStatus(29)).equalsIgnoreCase("INPROGRESS"))) {
                    Thread.sleep(10 * 1000);
                    time = time + 10 * 1000;
                    log.debug("pollingT Time (milliSec) {}", time);
                } else {
                    if (isNRCTInstalled && optionalNRCTFilesEnabled && ((fileStatus(15)).equalsIgnoreCase("INPROGRESS") || (fileStatus(16)).equalsIgnoreCase("INPROGRESS") || (fileStatus(17)).equalsIgnoreCase("INPROGRESS"))) {
                        Thread.sleep(10 * 1000);
                        time = time + 10 * 1000;
                        log.debug("pollingT Time (milliSec) {}", time);
                    } else {
                        break;
                    }
                }
            }
            // Hitting the timeout marks the result as partial, but packaging still happens with
            // whatever was produced.
            if (time >= timeoutMilliSec)
                status = false;

            // Any single FAILED among the checked exports sets status to false. That means a
            // partial result, not a total failure.
            if ((fileStatus(1)).equalsIgnoreCase("FAILED") || (fileStatus(2)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(3)).equalsIgnoreCase("FAILED") || (fileStatus(4)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(5)).equalsIgnoreCase("FAILED") || (fileStatus(6)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(9)).equalsIgnoreCase("FAILED") || (fileStatus(10)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(12)).equalsIgnoreCase("FAILED") || (fileStatus(11)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(13)).equalsIgnoreCase("FAILED") || (fileStatus(14)).equalsIgnoreCase("FAILED") || (fileStatus(30)).equalsIgnoreCase("FAILED"))
                status = false;

            if (isNRCTInstalled && ((fileStatus(18)).equalsIgnoreCase("FAILED") || (fileStatus(19)).equalsIgnoreCase("FAILED") || (fileStatus(20)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(21)).equalsIgnoreCase("FAILED") || (fileStatus(22)).equalsIgnoreCase("FAILED") || (fileStatus(23)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(24)).equalsIgnoreCase("FAILED") || (fileStatus(25)).equalsIgnoreCase("FAILED") || (fileStatus(26)).equalsIgnoreCase("FAILED") ||
                    (fileStatus(27)).equalsIgnoreCase("FAILED") || (fileStatus(28)).equalsIgnoreCase("FAILED") || (fileStatus(29)).equalsIgnoreCase("FAILED")))
                status = false;

            if (isNRCTInstalled && optionalNRCTFilesEnabled && ((fileStatus(15)).equalsIgnoreCase("FAILED") || (fileStatus(16)).equalsIgnoreCase("FAILED") || (fileStatus(17)).equalsIgnoreCase("FAILED")))
                status = false;

            boolean completeFail = false;
            boolean fileZipNeeded = false;
            // completeFail needs every applicable export to have failed. If any applicable export
            // succeeded, fileZipNeeded is set and the partial results are packaged.
            if (((fileStatus(1)).equalsIgnoreCase("FAILED") && (fileStatus(2)).equalsIgnoreCase("FAILED") &&
                    (fileStatus(3)).equalsIgnoreCase("FAILED") && (fileStatus(4)).equalsIgnoreCase("FAILED") &&
                    (fileStatus(5)).equalsIgnoreCase("FAILED") && (fileStatus(6)).equalsIgnoreCase("FAILED") &&
                    (fileStatus(9)).equalsIgnoreCase("FAILED") && (fileStatus(10)).equalsIgnoreCase("FAILED") &&
                    (fileStatus(12)).equalsIgnoreCase("FAILED") && (fileStatus(11)).equalsIgnoreCase("FAILED") &&
                    (fileStatus(13)).equalsIgnoreCase("FAILED") && (fileStatus(14)).equalsIgnoreCase("FAILED") && (fileStatus(30)).equalsIgnoreCase("FAILED"))) {
                if (!isNRCTInstalled)
                    completeFail = true;
                else if (isNRCTInstalled && ((fileStatus(18)).equalsIgnoreCase("FAILED") && (fileStatus(19)).equalsIgnoreCase("FAILED") && (fileStatus(20)).equalsIgnoreCase("FAILED") &&
                        (fileStatus(21)).equalsIgnoreCase("FAILED") && (fileStatus(22)).equalsIgnoreCase("FAILED") && (fileStatus(23)).equalsIgnoreCase("FAILED") &&
                        (fileStatus(24)).equalsIgnoreCase("FAILED") && (fileStatus(25)).equalsIgnoreCase("FAILED") && (fileStatus(26)).equalsIgnoreCase("FAILED") &&
                        (fileStatus(27)).equalsIgnoreCase("FAILED") && (fileStatus(28)).equalsIgnoreCase("FAILED") && (fileStatus(29)).equalsIgnoreCase("FAILED"))) {
                    if (!optionalNRCTFilesEnabled)
                        completeFail = true;
                    else if (((fileStatus(15)).equalsIgnoreCase("FAILED") && (fileStatus(16)).equalsIgnoreCase("FAILED") && (fileStatus(17)).equalsIgnoreCase("FAILED")))
                        completeFail = true;
                } else
                    fileZipNeeded = true;
            } else
                fileZipNeeded = true;

            if (completeFail) {
                // If the rename fails, a new failed flag is written and the in-progress marker is
                // deleted. Either way, the end state is the same.
                if (!inProgressfl.renameTo(new File(nptInvBaseDir + File.separator + "bulkInfo", ntwFileName + ".failed.flag"))) {
                    flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", ntwFileName + ".failed.flag");
                    inProgressfl.delete();
                }
            } else if (fileZipNeeded) {
                fileZipper(status, ntwFileName, bulkOpType, isNRCTInstalled, optionalNRCTFilesEnabled);
                // The path and operation type are joined into the JSON text without escaping. A
                // quote or backslash in ntwFileName, bulkOpType or the base directory would
                // produce invalid JSON.
                String notifJson = "{ \"fullFilePath\" : \"" + this.nptInvBaseDir + File.separator + "bulkInfo" + File.separator + ntwFileName + ".tar.gz\",\"operationType\" : \"" + bulkOpType + "\" }";
                try
                {
                // A publish failure is only logged. The archive already exists, so a lost
                // notification does not undo the run.
                kafkaMessagePublisher.publishMessage("service-realm-optics", notifJson);
                }
                catch(Exception ex)
                {
                    log.debug("Exception Occured in service-realm-optics ",ex);
                }
            }
        } catch (InterruptedException ex) {
            // The interrupt status is not restored. An interrupted run writes no failed flag and
            // no archive, and the in-progress marker remains.
            log.error("Exception in pollingT:{} ", ex.getMessage(), ex);
        }
        log.debug("pollingT exit");
    }

}
