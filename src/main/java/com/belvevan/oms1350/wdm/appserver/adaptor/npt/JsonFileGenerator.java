package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionWithRoute;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryDemandResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryGetDemandResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryGetHoodukResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryGetPhysicalPortResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryGetTlResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryHoodukResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryPhysicalPortResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryTlResp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapperEnh;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeInfo;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPortEnh;
import com.belvevan.oms1350.wdm.common.model.npt.ResponseHeader;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.nptinterface.NPTServiceInterface;
import com.nokia.nfmt.common.messaging.MessagePublisher;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.transaction.annotation.Transactional;

public class JsonFileGenerator {

    /**
     * Same file name as the local inProgressfileName in the generators, so flag writing and flag
     * checking refer to one file.
     */
    private static final String IN_PROGRESS_FLAG2 = "inProgress.flag";
    public static final String TAR_GZ = ".tar.gz";

    /**
     * Status flag suffixes and the archive suffix are public for use outside this class.
     */
    public static final String IN_PROGRESS_FLAG = ".inprogress.flag";
    public static final String SUCCESS_FLAG = ".success.flag";
    public static final String PARTIAL_SUCCESS_FLAG = ".partial.flag";
    public static final String FAILED_FLAG = ".failed.flag";

    private static final String I18N_NDF_FAILURE = "I18N_NDF_Failure";
    private static final String WDM_WEB_BIN_EPT_FILE_MERGER = "/WDM_WEB/bin/eptFileMerger";
    private static final String INPROGRESS = "INPROGRESS";
    private static final String FAILED = "FAILED";
    private static final String NMS_INSTANCE_DIR = "NMS_INSTANCE_DIR";



    private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

    OtnNptInventoryJdbcDaoImpl jdbcImpl;

    OmsAppProperties omsAppProperties;
    protected String nptInvBaseDir;
    WdmOperation operation;

    WdmOperationFactory operationFactory;
    WdmI18nMessageFactory i18nFactory;
    /**
     * Shared monitor for the in-progress flag check and create in both generators.
     */
    protected Object fileLock = new Object();

    boolean xcTopSync = false;

    boolean isDimension = true;

    boolean schedulerJob = false;


    @Autowired(required = false)
    private NPTServiceInterface nptService;

    @Autowired
    MessagePublisher kafkaMessagePublisher;

    OmsAppSystemParameters systemParams;
    protected String olcBaseDir;
    protected String lcBaseDir;

    /**
     * Pool size for the per-NE physical port tasks, 5 when the property is not set.
     */
    @Value("${otn.networkinventory.physicalports.poolsize:5}")
    private int physicalPortsThreadPoolSize;

    /**
     * Fixed at 5 threads, independent of the physical-ports pool size.
     */
    ExecutorService connectionExecutor = Executors.newFixedThreadPool(5);

    public String getOlcBaseDir() {
        return olcBaseDir;
    }

    public void setOlcBaseDir(String olcBaseDir) {
        this.olcBaseDir = olcBaseDir;
    }

    public String getLcBaseDir() {
        return lcBaseDir;
    }

    public void setLcBaseDir(String lcBaseDir) {
        this.lcBaseDir = lcBaseDir;
    }

    @Autowired
    @Qualifier("otnSysParamProperties")
    public void setSystemParams(OmsAppSystemParameters p) {
        this.systemParams = p;
    }

    public OmsAppSystemParameters getSystemParams() {
        return systemParams;
    }

    public String getNptInvBaseDir() {
        return nptInvBaseDir;
    }

    public OmsAppProperties getOmsAppProperties() {
        return omsAppProperties;
    }

    public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
        this.omsAppProperties = omsAppProperties;
        if (omsAppProperties != null) {
            // Unit tests use a fixed base directory, and the OLC/LC directories and flags keep
            // their initial values.
            if (omsAppProperties.isUnitTest()) {
                setNptInvBaseDir("c:/tmp/npt");
            } else {
                // The OTN property file is tried first, with OTNE as the fallback when adding it
                // under OTN fails.
                if (!omsAppProperties.addPropertyFile("OTN", "WDM_WEB/config/otn_wdm.properties"))
                    omsAppProperties.addPropertyFile("OTNE", "WDM_WEB/config/otn_wdm.properties");
                setNptInvBaseDir(omsAppProperties.getProperty("otn.npt.dir"));
                setOlcBaseDir(omsAppProperties.getProperty("otn.olc.dir"));
                setLcBaseDir(omsAppProperties.getProperty("otn.lc.dir"));
                // Boolean.parseBoolean returns false for a missing property. So outside unit
                // tests, isDimension ends up false unless npt.conns.script.query is set to true,
                // even though the field starts as true.
                this.xcTopSync = Boolean.parseBoolean(getOmsAppProperties().getProperty("xctopology.sna.sync"));

                this.isDimension = Boolean.parseBoolean(getOmsAppProperties().getProperty("npt.conns.script.query"));
                this.schedulerJob = Boolean.parseBoolean(getOmsAppProperties().getProperty("scheduled.npt.job"));
            }
        }
    }


    public void setNptInvBaseDir(String nptInvBaseDir) {
        this.nptInvBaseDir = nptInvBaseDir;
    }

    public OtnNptInventoryJdbcDaoImpl getJdbcImpl() {
        return jdbcImpl;
    }

    public void setJdbcImpl(OtnNptInventoryJdbcDaoImpl jdbcImpl) {
        this.jdbcImpl = jdbcImpl;
    }

    /**
     * Runs only when scheduled.npt.job is true. Topological links catch their own errors, but an
     * exception from hooduks stops demands for that run.
     */
    @Scheduled(cron = "${npt.filegen.cron.expression}")
    void generateInventory() throws Exception {
        if (schedulerJob) {
            log.debug("Performance ***************** Current time is {}", new Date());
            generateIntenalToplogicalLinks();
            generateHoOduk();
            generateDemands();
            log.debug("Performance ***************** Current time is {}", new Date());
        }
    }

    /**
     * The directory is emptied of earlier per-NE files before new ones are written. The work
     * itself runs in the OtnTxManager transaction.
     */
    @Transactional("OtnTxManager")
    public void generatePhysicalPorts() {
        String inProgressfileName = "inProgress.flag";

        String baseDir = nptInvBaseDir + "/physicalports";
        File inProgressfl = new File(baseDir + File.separator + inProgressfileName);
        File dirFile = new File(baseDir);
        try {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // list() can return null when the path is not a directory, which is why the loop is
            // guarded by isDirectory().
            if (dirFile.isDirectory()) {
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    if (myFile.delete()) {
                        log.debug("generatePhysicalPorts : {} deleted successfully ", myFile.getName());
                    }
                }
            }

            // create the in-progress flag; leave if another run already holds it
            synchronized(fileLock) {
                try {
                    if (!inProgressfl.exists()) {
                        log.debug("Inprogressflagfile generated");
                        flagFilewriter(baseDir, IN_PROGRESS_FLAG2);

                    } else {
                        log.debug("Return thread");
                        return;
                    }
                } catch (Exception e) {
                    log.debug("Exception caught while inProgress flag file gen/lock");
                }
                finally {
                    log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                    fileLock.notifyAll();
                }
            }

            List<NPTNeInfo> neInfoList = jdbcImpl.getAllNeInfo();

            Date geneDateTime = new Date();
            log.debug("generatePhysicalPorts : Ports ***************** Current time is : {}", geneDateTime);

            processPhyPortsPerNe(neInfoList);


            Date completedDateTime = new Date();
            log.debug("generatePhysicalPorts : Ports ***************** Current time is {}", completedDateTime);

        }  catch (Exception e) {
            log.error("generatePhysicalPorts Exception",e);
        } finally {
            if(inProgressfl.delete()) {
                log.debug("generatePhysicalPorts : inProgress Flagfile deleted successfully");
            }

        }

    }


    /**
     * Writes one <neId>.json per NE in parallel and waits for all of them to finish. An
     * IOException on one NE is logged and the other NEs carry on.
     */
    private void processPhyPortsPerNe(List<NPTNeInfo> neInfoList) {
        log.debug("processPhyPortsPerNe processing Starts");
        List<CompletableFuture<String>> parallelFutures = new ArrayList<>();
        // A new pool is built on each call, sized from otn.networkinventory.physicalports.poolsize
        // (default 5). It is shut down in the finally block, so its threads do not outlive the
        // call.
        ExecutorService executor = Executors.newFixedThreadPool(physicalPortsThreadPoolSize);
        log.debug("physicalPortsPoolSize = {} ", physicalPortsThreadPoolSize);
        String baseDir = nptInvBaseDir + "/physicalports";
        CompletableFuture<String> future = null;
        try {
        int neInfoListSize = neInfoList.size();
           for(int i=0; i < neInfoListSize; i++) {
                String fileName = neInfoList.get(i).getNeId() + ".json";
                String neName = neInfoList.get(i).getNeName();
                // fileName and neName are fresh locals on each iteration, so every task writes its
                // own NE's file rather than the last one's.
                future = CompletableFuture.supplyAsync(() -> {
                    log.debug("processing starts for {} ", fileName);
                    File ptpFile = new File(baseDir + "/" + fileName);
                    List<NPTPortEnh> ptps = jdbcImpl.getPhysicalPorts(neName);
                    NPTInventoryPhysicalPortResp portResp = new NPTInventoryPhysicalPortResp();
                    ResponseHeader respHeader = getResponseHeader("PhysicalPorts", "SUCCESS", "port");
                    NPTInventoryGetPhysicalPortResp ptpsResp = new NPTInventoryGetPhysicalPortResp();
                    portResp.setPhysicalPorts(ptps);
                    ptpsResp.setHeader(respHeader);
                    ptpsResp.setResponse(portResp);
                    ObjectMapper objectMapper = new ObjectMapper();
                    log.debug("processing ends for {} ", fileName);
                    try {
                        objectMapper.writeValue(ptpFile, ptpsResp);
                    } catch (IOException e) {
                        log.error("IOException is thrown while proecssing physicalPorts data : ", e);
                    }
                    return " Processed NE " +neName;
                        }, executor);
                    parallelFutures.add(future);
                }

                // join() blocks until every NE task has completed. If any task failed with an
                // unchecked exception, join rethrows it and the catch below logs it.
                CompletableFuture.allOf(parallelFutures.toArray(new CompletableFuture[parallelFutures.size()])).join();
        } catch (Exception e) {
            log.error("Exception is thrown while proecssing physicalPorts data : ", e);
            } finally {
                if (executor != null) {
                    executor.shutdown();
                }
             log.debug("processPhyPortsPerNe processing ends");
           }
    }

    public void generateIntenalToplogicalLinks() {

        String inProgressfileName = "inProgress.flag";

        String baseDir = nptInvBaseDir + "/topologicallinks";
        File dirFile = new File(baseDir);
        File inProgressfl = new File(baseDir + File.separator + inProgressfileName);
        try {

            // This check comes before the directory is emptied, so a run that finds another run's
            // flag exits without deleting that run's files.
            if (inProgressfl.exists()) {
                log.debug("generateIntenalToplogicalLinks : exiting as file generation is already in progress");
                return;
            }

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // list() can return null when the path is not a directory, which is why the loop is
            // guarded by isDirectory().
            if (dirFile.isDirectory()) {
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    if (myFile.delete()) {
                        log.debug("generateIntenalToplogicalLinks : {} deleted successfully ", myFile.getName());
                    }
                }
            }


            // create the in-progress flag; leave if another run already holds it
            synchronized(fileLock) {
                try {
                    if (!inProgressfl.exists()) {
                        log.debug("Inprogressflagfile generated");
                        flagFilewriter(baseDir, IN_PROGRESS_FLAG2);

                    } else {
                        log.debug("Return thread");
                        return;
                    }
                } catch (Exception e) {
                    log.debug("Exception caught while inProgress flag file gen/lock");
                }
                finally {
                    log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                    fileLock.notifyAll();
                }
            }




            Date geneDateTime = new Date();
            log.debug("TL ***************** Current time is {}", geneDateTime);
            List<NPTNeInfo> neInfoList = jdbcImpl.getAllNeInfo();

            // Writes one <neId>.internal.json per NE. An error on any NE leaves the loop, and no
            // further files are written, including the inter-compound one.
            for(int i=0; i < neInfoList.size(); i++) {
                String fileName = neInfoList.get(i).getNeId() + ".internal.json";
                File tlFile = new File(baseDir + "/" + fileName);
                List<NPTConnection> tls = jdbcImpl.getInternalTopoloy(neInfoList.get(i).getNeName());
                NPTInventoryGetTlResp tlsResp = new NPTInventoryGetTlResp();
                NPTInventoryTlResp tlResp = new NPTInventoryTlResp();
                tlResp.setTopologicalLinks(tls);
                ResponseHeader respHeader = getResponseHeader("PhyiscalToplogy/internal", "SUCCESS", "topology");
                tlsResp.setHeader(respHeader);
                tlsResp.setResponse(tlResp);
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.writeValue(tlFile, tlsResp);

            }

            // Links between compounds go into a single shared file, unlike the per-NE internal
            // files.
            String interCompoundfileName = "interCompound.external.json";
            File interCompoundLinkFile = new File(baseDir + "/" + interCompoundfileName);
            List<NPTConnection> uplinkTls = jdbcImpl.getInterCompoundTopology();
            NPTInventoryGetTlResp uplinkGetTlsResp = new NPTInventoryGetTlResp();
            NPTInventoryTlResp upLinksResp = new NPTInventoryTlResp();
            upLinksResp.setTopologicalLinks(uplinkTls);
            ResponseHeader respHeader = getResponseHeader("PhyiscalToplogy/external", "SUCCESS", "topology");
            uplinkGetTlsResp.setHeader(respHeader);
            uplinkGetTlsResp.setResponse(upLinksResp);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.writeValue(interCompoundLinkFile, uplinkGetTlsResp);

            Date completedDateTime = new Date();
            log.debug("generateIntenalToplogicalLinks : Ports ***************** Current time is {}", completedDateTime);
            return;
        } catch (JsonGenerationException e) {
            log.error("generateIntenalToplogicalLinks JsonGenerationException",e);
            return;
        } catch (JsonMappingException e) {
            log.error("generateIntenalToplogicalLinks JsonMappingException",e);
        } catch (IOException e) {
            log.error("generateIntenalToplogicalLinks IOException",e);
        } catch (Exception e) {
            log.error("generateIntenalToplogicalLinks Exception",e);
        }
        finally {
            if(inProgressfl.delete()) {
                log.debug("generateIntenalToplogicalLinks : inProgress Flagfile deleted successfully");
            }

        }
    }

    /**
     * Output goes to <nptInvBaseDir>/demands/demands.json, and the directory is created if absent.
     */
    public  void generateDemands() throws Exception {
        String baseDir = nptInvBaseDir + "/demands";
        File dirFile = new File(baseDir);
        if(!dirFile.exists()) {
            dirFile.mkdirs();
        }
        Date geneDateTime = new Date();
        String fileName = "demands.json";
        File demandsFile = new File(baseDir + "/" + fileName);
        log.debug("DEMANDS ***************** Current time is {}", geneDateTime);
        ObjectMapper objMapperR;
        NPTInventoryGetDemandResp currDemandsResp;


        List<NPTConnectionWithRoute> currDemands = new ArrayList<>();

        // reuse the demands of the previous run, if any
        if (demandsFile.isFile()) {
            objMapperR = new ObjectMapper();
            currDemandsResp = objMapperR.readValue(demandsFile, NPTInventoryGetDemandResp.class);
            currDemands = currDemandsResp.getResponse().getDemands();
        }


        // The temp-table ids are cleared before getAllDemands, so ids from an earlier run cannot
        // mix into this one.
        jdbcImpl.cleanupIdsFromTempTable();
        List<NPTConnectionWithRoute> demands = jdbcImpl.getAllDemands(currDemands);
        NPTInventoryGetDemandResp demandsResp = new NPTInventoryGetDemandResp();
        ResponseHeader respHeader = getResponseHeader("Demands", "SUCCESS", "demand");
        NPTInventoryDemandResp demandResp = new NPTInventoryDemandResp();
        demandResp.setDemands(demands);
        demandsResp.setHeader(respHeader);
        demandsResp.setResponse(demandResp);
        ObjectMapper objectMapper = new ObjectMapper();
        // Overwrites demands.json in place, and the next run reads this file back as its previous
        // demands.
        objectMapper.writeValue(demandsFile, demandsResp);

    }

    /**
     * Output goes to <nptInvBaseDir>/hooduks/hooduks.json, which is overwritten on every call and
     * not read back.
     */
    public  void generateHoOduk() throws Exception {
        String baseDir = nptInvBaseDir + "/hooduks";
        File dirFile = new File(baseDir);
        if(!dirFile.exists()) {
            dirFile.mkdirs();
        }

        String fileName = "hooduks.json";
        File oduksFile = new File(baseDir + "/" + fileName);
        Date geneDateTime = new Date();
        log.debug("HOODUKs ***************** Current time is {}", geneDateTime);

        List<NPTConnectionWithRoute> hooduks = jdbcImpl.getAllHoOduks();
        NPTInventoryGetHoodukResp oduksResp = new NPTInventoryGetHoodukResp();
        ResponseHeader respHeader = getResponseHeader("HOODUK", "SUCCESS", "hooduk");
        NPTInventoryHoodukResp odukResp = new NPTInventoryHoodukResp();
        odukResp.setHooduks(hooduks);
        oduksResp.setHeader(respHeader);
        oduksResp.setResponse(odukResp);
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.writeValue(oduksFile, oduksResp);
    }



    public  List<NPTNeIdMapperEnh> getOtnNprEmlIds() {
        List<NPTNeIdMapperEnh> idList = jdbcImpl.getOtnNprEmlIDsEpt();
        return idList;
    }

}
