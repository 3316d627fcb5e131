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
import com.belvevan.oms1350.wdm.common.model.ept.EPTFlagFileData;
import com.fasterxml.jackson.core.JsonParseException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.annotation.Async;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLink;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTDiversityGrp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfds;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTAsonNPAs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPotentialCtps;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTCepEligibleLayers;
import com.belvevan.oms1350.wdm.common.model.npt.NPTFtp;
import com.belvevan.oms1350.wdm.common.model.ept.EPTHeaderData;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapper;
import java.io.FilenameFilter;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.util.FileCopyUtils;
import com.belvevan.oms1350.wdm.common.model.npt.NPTUuid;
import java.util.Collections;
import com.belvevan.oms1350.wdm.common.model.npt.CapacityObject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProtectionGroup;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteData;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class JsonFileGenerator {

    /**
     * Name of the per-directory in-progress marker that generatePhysicalPorts and
     * generateIntenalToplogicalLinks create through flagFilewriter; the other generators spell the
     * same name "inProgress.flag" inline. fileStatus does not look at this marker at all, it
     * infers progress only from the data, success and failed files.
     */
    private static final String IN_PROGRESS_FLAG2 = "inProgress.flag";
    /**
     * Suffix of the bulk archive; pollingT and fileZipper build the same "<ntwFileName>.tar.gz"
     * name with an inline literal.
     */
    public static final String TAR_GZ = ".tar.gz";

    /**
     * Suffixes of the bulk-level markers in bulkInfo: a bulk run is represented by
     * "<ntwFileName>.inprogress.flag", which pollingT or fileZipper rename to the success, partial
     * or failed variant, and inPrgsFlagUpdater locates the running one by this .inprogress.flag
     * ending.
     */
    public static final String IN_PROGRESS_FLAG = ".inprogress.flag";
    public static final String SUCCESS_FLAG = ".success.flag";
    public static final String PARTIAL_SUCCESS_FLAG = ".partial.flag";
    public static final String FAILED_FLAG = ".failed.flag";

    private static final String I18N_NDF_FAILURE = "I18N_NDF_Failure";
    private static final String WDM_WEB_BIN_EPT_FILE_MERGER = "/WDM_WEB/bin/eptFileMerger";
    private static final String INPROGRESS = "INPROGRESS";
    private static final String FAILED = "FAILED";
    /**
     * Property key of the installation root; the helper scripts nptConnectionGenerator,
     * nptFileMerger, nptConnectionFileMerger and eptFileMerger are resolved under
     * <root>/WDM_WEB/bin, with the key spelled inline at each of those call sites.
     */
    private static final String NMS_INSTANCE_DIR = "NMS_INSTANCE_DIR";



    private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

    /**
     * DAO behind the inventory queries, the temp-table cleanup and the per-user NAD context;
     * injected through setJdbcImpl and called from several threads at once by processPhyPortsPerNe
     * and populateAndAggregateConnSection.
     */
    OtnNptInventoryJdbcDaoImpl jdbcImpl;

    /**
     * Application properties; setting them through setOmsAppProperties also fills the base
     * directories and the three boolean switches below, so that setter has to run before any
     * generator uses those values.
     */
    OmsAppProperties omsAppProperties;
    /**
     * Root under which each generator creates its own subdirectory, for example
     * <root>/alltopologicallinks or <root>/bulkInfo; in unit-test mode it is set to a fixed
     * temporary path.
     */
    protected String nptInvBaseDir;
    /**
     * Operation receiving progress messages; set by initializeLogging and possibly null, which is
     * why the message calls first check operation and i18nFactory for null. Being an instance
     * field, it is shared by every generator running on this instance, including asynchronous
     * ones.
     */
    WdmOperation operation;

    WdmOperationFactory operationFactory;
    WdmI18nMessageFactory i18nFactory;
    /**
     * Monitor held only while a generator tests for and creates its inProgress.flag, so that two
     * threads going through these locked blocks cannot both see the flag missing and both carry
     * on; notifyAll is called on it when each guarded block ends.
     */
    protected Object fileLock = new Object();

    /**
     * Passed unchanged to the cross-connection queries; taken from the xctopology.sna.sync
     * property and false when that property is missing.
     */
    boolean xcTopSync = false;

    /**
     * Selects the legacy connections path in generateConnections: true runs the
     * nptConnectionGenerator script, false calls jdbcImpl.getAllConnections. It starts true, but
     * outside unit-test mode setOmsAppProperties replaces it with the npt.conns.script.query
     * property, which parses to false when absent.
     */
    boolean isDimension = true;

    /**
     * Gate for the cron-driven generateInventory; comes from scheduled.npt.job and stays false
     * when the key is missing or in unit-test mode.
     */
    boolean schedulerJob = false;


    /**
     * Optional service bean (required = false); used by generateNEs, generateEquipments and
     * generateEquipmentsById. When no bean is present, a call that reaches it throws a
     * NullPointerException that the generic catch of those methods turns into neFailed.flag or
     * eqptFailed.flag.
     */
    @Autowired(required = false)
    private NPTServiceInterface nptService;

    /**
     * Publisher used by pollingT to announce a finished bulk archive on the service-realm-optics
     * topic.
     */
    @Autowired
    MessagePublisher kafkaMessagePublisher;

    /**
     * System parameter store for switches read on each call: the new connections flow, the
     * connection chunk size, the NEs per XC and PTP query, and the polling timeout.
     */
    OmsAppSystemParameters systemParams;
    protected String olcBaseDir;
    protected String lcBaseDir;

    /**
     * Thread count of the pool that processPhyPortsPerNe builds on each call; 5 unless the
     * property overrides it.
     */
    @Value("${otn.networkinventory.physicalports.poolsize:5}")
    private int physicalPortsThreadPoolSize;

    /**
     * Fixed pool of five threads, created with the instance and shared by every
     * populateAndAggregateConnSection call; each call places four queries and one aggregation step
     * on it.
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

    /**
     * Besides storing the properties, derives the working directories and switches from them. In
     * unit-test mode only nptInvBaseDir is set, leaving olcBaseDir and lcBaseDir null and the
     * switches at their field defaults (isDimension true, the other two false). Otherwise
     * otn_wdm.properties is registered and each switch comes from Boolean.parseBoolean, which
     * yields false for a missing key. A null argument only replaces the stored reference.
     */
    public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
        this.omsAppProperties = omsAppProperties;
        if (omsAppProperties != null) {
            if (omsAppProperties.isUnitTest()) {
                setNptInvBaseDir("c:/tmp/npt");
            } else {
                // The properties file is first registered under the OTN key; only if
                // addPropertyFile reports false is it registered again under OTNE, and the result
                // of that second attempt is not checked.
                if (!omsAppProperties.addPropertyFile("OTN", "WDM_WEB/config/otn_wdm.properties"))
                    omsAppProperties.addPropertyFile("OTNE", "WDM_WEB/config/otn_wdm.properties");
                // These directories are null when their keys are missing; string concatenation
                // later turns a null base into a path starting with the text "null".
                setNptInvBaseDir(omsAppProperties.getProperty("otn.npt.dir"));
                setOlcBaseDir(omsAppProperties.getProperty("otn.olc.dir"));
                setLcBaseDir(omsAppProperties.getProperty("otn.lc.dir"));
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
     * Cron-driven refresh that does nothing unless schedulerJob is true. It runs internal
     * topological links, then HO ODUKs, then demands, in that order on the scheduler thread;
     * generateIntenalToplogicalLinks catches its own errors, but an exception from generateHoOduk
     * ends the run before generateDemands and propagates to the scheduler.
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
     * Writes one physical-port file per NE into <root>/physicalports inside an OtnTxManager
     * transaction. It clears the directory, claims inProgress.flag under fileLock, loads the NE
     * list and hands it to processPhyPortsPerNe, which blocks until each NE task has finished.
     * Errors are only logged, and the finally block deletes inProgress.flag when the method leaves
     * the outer try.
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

            if (dirFile.isDirectory()) {
                // Every plain file in the directory is deleted, so the previous run's results
                // disappear before new ones are written; a delete that fails is skipped silently.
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
                        // flagFilewriter relies on File.createNewFile, which creates the file only
                        // if it does not exist, as one file-system step; if creation fails it only
                        // logs, and the run continues without a flag.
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

            // The NE list drives the output: each NPTNeInfo supplies the NE id used in
            // "<neId>.json" and the NE name used for the port query.
            List<NPTNeInfo> neInfoList = jdbcImpl.getAllNeInfo();

            Date geneDateTime = new Date();
            log.debug("generatePhysicalPorts : Ports ***************** Current time is : {}", geneDateTime);

            // Blocks until every NE task completes, so the completion time logged below covers the
            // whole parallel write.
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
     * Fans the NEs out over a pool of physicalPortsThreadPoolSize threads built for this call.
     * Each task queries the ports of one NE by name, wraps them in a PhysicalPorts response and
     * writes <root>/physicalports/<neId>.json. A write failure is logged and that task still
     * completes normally, so one bad NE does not stop the others; 12 NEs on a pool of 5, for
     * example, run at most 5 queries at a time. The pool is shut down in finally.
     */
    private void processPhyPortsPerNe(List<NPTNeInfo> neInfoList) {
        log.debug("processPhyPortsPerNe processing Starts");
        List<CompletableFuture<String>> parallelFutures = new ArrayList<>();
        ExecutorService executor = Executors.newFixedThreadPool(physicalPortsThreadPoolSize);
        log.debug("physicalPortsPoolSize = {} ", physicalPortsThreadPoolSize);
        String baseDir = nptInvBaseDir + "/physicalports";
        CompletableFuture<String> future = null;
        try {
        int neInfoListSize = neInfoList.size();
           for(int i=0; i < neInfoListSize; i++) {
                // Copied into locals before the lambda because a lambda can only capture
                // effectively final variables, and the loop index i changes on each iteration.
                String fileName = neInfoList.get(i).getNeId() + ".json";
                String neName = neInfoList.get(i).getNeName();
                future = CompletableFuture.supplyAsync(() -> {
                    log.debug("processing starts for {} ", fileName);
                    File ptpFile = new File(baseDir + "/" + fileName);
                    // Runs on a pool thread, so jdbcImpl is called concurrently by up to
                    // physicalPortsThreadPoolSize tasks.
                    List<NPTPortEnh> ptps = jdbcImpl.getPhysicalPorts(neName);
                    NPTInventoryPhysicalPortResp portResp = new NPTInventoryPhysicalPortResp();
                    // Every per-NE file carries the same header, built by getResponseHeader:
                    // object type PhysicalPorts, status SUCCESS, scope port, empty error fields.
                    ResponseHeader respHeader = getResponseHeader("PhysicalPorts", "SUCCESS", "port");
                    NPTInventoryGetPhysicalPortResp ptpsResp = new NPTInventoryGetPhysicalPortResp();
                    portResp.setPhysicalPorts(ptps);
                    ptpsResp.setHeader(respHeader);
                    ptpsResp.setResponse(portResp);
                    // A new ObjectMapper per task; writeValue overwrites the NE's file if one
                    // already exists.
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

                // join waits for every future; an exception other than the IOException caught
                // inside a task surfaces here as a CompletionException and is logged by the catch
                // below, and the pool is still shut down in finally.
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

    /**
     * Writes internal topological links per NE plus one inter-compound file into
     * <root>/topologicallinks. Unlike most generators it tests inProgress.flag before clearing the
     * directory as well as again under fileLock. Per NE the file is "<neId>.internal.json" with a
     * PhyiscalToplogy/internal header; the extra file is interCompound.external.json with a
     * PhyiscalToplogy/external header. Errors are logged by exception type, and the finally block
     * deletes inProgress.flag.
     */
    public void generateIntenalToplogicalLinks() {

        String inProgressfileName = "inProgress.flag";

        String baseDir = nptInvBaseDir + "/topologicallinks";
        File dirFile = new File(baseDir);
        File inProgressfl = new File(baseDir + File.separator + inProgressfileName);
        try {

            // Tested before the directory is cleared, so a directory with a visible flag is
            // returned from without deleting its files.
            if (inProgressfl.exists()) {
                log.debug("generateIntenalToplogicalLinks : exiting as file generation is already in progress");
                return;
            }

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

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

            // Sequential, one DAO call per NE by NE name; with N NEs the directory ends with N
            // internal files plus the single inter-compound file.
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

            // The inter-compound file is produced once, after the per-NE loop, from a query that
            // takes no NE argument.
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
     * Rebuilds demands.json in <root>/demands without flag files. If a previous demands.json
     * exists, it is parsed and its demand list is handed to getAllDemands after the DAO's
     * temporary id table is cleaned; without a previous file an empty list is passed. Any failure,
     * including an unreadable previous file, propagates to the caller, and a failure before the
     * final write leaves the old file in place.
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
            // The previous file is read with the same wrapper type it is written with below, so
            // one run's output becomes the next run's input.
            currDemandsResp = objMapperR.readValue(demandsFile, NPTInventoryGetDemandResp.class);
            currDemands = currDemandsResp.getResponse().getDemands();
        }


        // The DAO's temporary id table is cleaned before getAllDemands runs.
        jdbcImpl.cleanupIdsFromTempTable();
        List<NPTConnectionWithRoute> demands = jdbcImpl.getAllDemands(currDemands);
        NPTInventoryGetDemandResp demandsResp = new NPTInventoryGetDemandResp();
        ResponseHeader respHeader = getResponseHeader("Demands", "SUCCESS", "demand");
        NPTInventoryDemandResp demandResp = new NPTInventoryDemandResp();
        demandResp.setDemands(demands);
        demandsResp.setHeader(respHeader);
        demandsResp.setResponse(demandResp);
        ObjectMapper objectMapper = new ObjectMapper();
        // Overwrites demands.json in place with the new wrapper and SUCCESS header.
        objectMapper.writeValue(demandsFile, demandsResp);

    }

    /**
     * Writes the list from getAllHoOduks to <root>/hooduks/hooduks.json, wrapped in a response
     * with an HOODUK header. No flag files or directory cleanup are involved; the file is
     * overwritten and any exception propagates to the caller.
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



    /**
     * Pass-through to the DAO's EPT variant of the EML id mapping; no file is written.
     */
    public  List<NPTNeIdMapperEnh> getOtnNprEmlIds() {
        return jdbcImpl.getOtnNprEmlIDsEpt();
    }

	/**
	 * Produces <root>/nodeinformation/nodeinformation.json through the DAO call
	 * getAllNodeInformation, which receives the key "NODEINFO_DIR" rather than a path; this method
	 * does not write the JSON itself. Success is decided only by whether nodeinformation.json
	 * exists afterwards, giving nodeinformation.flag, otherwise failed.flag. No operation messages
	 * or bulk task updates are issued here.
	 */
	public void generateAllNodeInformation() {
		
		boolean status = false;
		log.debug("generateAllNodeInformation Entered ");

		String baseDir = nptInvBaseDir + File.separator + "nodeinformation";
		File nodeInformationFileName = new File(baseDir + File.separator + "nodeinformation" + ".json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		
		try {
			log.debug("generateAllNodeInformation Entered ");
			/******************** Clear the node information directory *******************************/
			File dirFile = new File(baseDir);
			if (dirFile.exists() == false) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();

				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug("generateAllNodeInformation : {} deleted successfully ", myFile.getName());
					}

				}
			}
			
			/****************************************************************************************************/

			log.debug("generateAllNodeInformation :{} ", nodeInformationFileName);

			/*******************flag generator thread safe ***************************/
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress" + ".flag");
					} else {
						log.debug("Return thread");
						return;
					}

				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			/******************* End of flag generator thread safe ***************************/
			
			/************************ Main block *****************************************************************/
			try {
				log.debug("not a dimension bench");
				// A failure of the DAO call is only logged; the file check below still decides the
				// outcome.
				status = jdbcImpl.getAllNodeInformation("NODEINFO_DIR");
				log.debug("stored function status :{} ", status);
			} catch (Exception e) {
				log.debug("Exception caught while executing stored function for nodeinfo");
			}
			/************************* flag generator *************************************/
			if (!nodeInformationFileName.exists()) {
				log.error("generatenodeInformation: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed" + ".flag");

			} else {
				// Status is set true whenever the file is present, regardless of the boolean the
				// DAO call returned.
				status = true;
				flagFilewriter(baseDir, "nodeinformation" + ".flag");

			}
			/****************************** Main block ends ***********************************************************/

		} catch (Exception e) {
			log.error("generatenodeInformation: Exception", e);
			/**************** flag generator *************************/
			flagFilewriter(baseDir, "failed" + ".flag");
		} finally {

			/**************** remove in-progress flag *************************/						
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}

		}
		log.debug("generatenodeInformation: Exited with status  :{} ", status);
	}

	/**
	 * Asynchronous on the named executor. The system parameter OTN_NDF_CONNECTIONS_NEW_FLOW picks
	 * between generateNPTConnections and the legacy flow below. The legacy flow clears
	 * <root>/connection, claims inProgress.flag, produces connection files through
	 * getAllConnections or the nptConnectionGenerator script, runs nptFileMerger, and ends with
	 * connections.flag only when the merger exits with 0 and connections.tar.gz exists, else with
	 * failed.flag.
	 */
	@Async("oms1350AsyncResponseExecutor")
	public void generateConnections(List<Long> connIdList, String userId,Set<String> nadString) {
		Boolean newFlow  = systemParams.getPropertyAsBoolean("OTN_NDF_CONNECTIONS_NEW_FLOW");
		// Unboxing a null Boolean in the if below would throw, so a missing parameter is mapped to
		// false, which selects the legacy flow.
		newFlow = (newFlow == null) ? false : newFlow;
		log.debug("is new NPT Connections flow : {} ",newFlow);
		if(newFlow) {
			generateNPTConnections(connIdList,userId,nadString);
		}	else {
			
		boolean status = false;
		log.debug("generateConnections Entered ");

		String baseDir = nptInvBaseDir + File.separator + "connection";
		File inProgressfl = new File(baseDir + File.separator + "inProgress" + ".flag");
		File connectionFlagFile = new File(baseDir + File.separator + "connections" + ".flag");
		// Quick exit before anything is deleted; the same test is repeated under fileLock after
		// the directory has been cleared.
		if (inProgressfl.exists() == true) {
			log.debug("generateConnections: state EXITING as state is 'Already In progress'  ");
			return;
		}

		// In partial mode the requested connection ids are written to this file one per line
		// before the script starts, and the file is deleted once the script has finished.
		File connListFile = new File(baseDir + File.separator + "connList" + ".txt");
		// Archive expected from nptFileMerger; its existence is the second condition for success.
		File connectionsFile = new File(baseDir + File.separator + "connections" + ".tar.gz");

		try {
			/* Operation log message */
			if (operation != null && i18nFactory != null)
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Started"));
			/* End of Operation log message */

			boolean mergStatus = false;

			/******************** Clear the connection directory *******************************/
			File dirFile = new File(baseDir);
			if (dirFile.exists() == false) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();

				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug("generateConnections : {} deleted successfully ", myFile.getName());
					}

				}
			}
			/****************************************************************************************************/

			/*******************flag generator thread safe ***************************/
			synchronized (fileLock) {
				try {
					if (!inProgressfl.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress" + ".flag");

					} else {
						log.debug("Return thread");
						return;
					}

				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			/******************* End of flag generator thread safe ***************************/

			log.debug("generateConnections: inProgress.flag generated ");

			/********************** Main block starts **************************************************************/

			try {
				// isDimension false takes the DAO path, true the script path; status ends true
				// only when the chosen path reports success.
				if (isDimension == false) {
					/******************** Dimension bench: generate through the stored function *********************************/
					log.debug("Is dimension bench:{}", isDimension);
					{
						log.debug("not a dimension bench");
						// The DAO receives the key "XSL_DIR" and the id list, possibly null or
						// empty, and its boolean result becomes the generation status.
						status = jdbcImpl.getAllConnections("XSL_DIR", connIdList);
					}
					/********************** END of main block for Dimension ***********************************************/
				} else {
					/********************** Main block starts for scalability bench: generate through the script **********************************/
					log.debug("Entered ProcessBuilder dimensionBench={}", isDimension);
					StringBuilder tempInsertQuery;

					tempInsertQuery = new StringBuilder(1000);
					String argForScript = "full";
					
					if (connIdList != null && !connIdList.isEmpty()) {	
						// StringBuilder.append of a List uses the list's toString, giving text
						// like "[101, 102]"; the builder is used only in the debug log further
						// down.
						tempInsertQuery.append(connIdList);

						log.debug("Connection id List size to be inserted :{}", connIdList.size());
						argForScript = "partial";
/**************************************** start :write to file ******************************************/
		PrintWriter writer = null;
		try {
			// Errors while writing the id file are swallowed; the script still runs in partial
			// mode, and the writer is closed in finally.
			writer = new PrintWriter(connListFile);
			for (Long line :connIdList) {
				writer.println(line);
			}
		}
		catch (Exception e) {
			
		}
		finally {
			if(writer != null) {
				try {
					writer.close();
				}
				catch(Exception e) {
					
				}
			}
			
		}
						
/**************************************** end :write to file *****************************************/						
					}

					log.debug("temp Insert Query : Connection id List to be inserted :{}", tempInsertQuery);

					log.debug("sending user to conn generator for NAD Filtering {}", userId);
					// Command line: the generator script under the installation root, the mode
					// argument and the user id; defaultIfBlank turns a null, empty or blank user
					// id into "". The log line above names the user id as input for NAD filtering.
					ProcessBuilder pb2 = new ProcessBuilder(
							getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")
									+ "/WDM_WEB/bin/nptConnectionGenerator", argForScript,
							StringUtils.defaultIfBlank(userId, ""));
					log.debug("ProcessBuilder pb {}", pb2.command());
					log.debug("ProcessBuilder pb2 {}", pb2);

					Process script_exec = pb2.start();
					// waitFor blocks this asynchronous thread until the script exits; afterwards q
					// and exitValue() hold the same exit code.
					int q = script_exec.waitFor();
					log.debug("Exit Status for process ConnectionFile :{} ", script_exec.exitValue());
					log.debug("calling ConnectionFile :{}", q);

					BufferedReader reader = null;
					String line = new String();
					String output = new String();
					StringBuilder bld = new StringBuilder();
					// Standard output is read only after a zero exit and only for debug logging;
					// status becomes true on exit code 0.
					if (script_exec.exitValue() == 0) {
						reader = new BufferedReader(new InputStreamReader(script_exec.getInputStream()));

						while ((line = reader.readLine()) != null) {
							bld.append(line);
							log.debug("JsonFileGenerator, invokeScript getInputStream line = {}", line);

						}

						output = bld.toString();
						if (q == 0) {
							status = true;
						}

					}
					// destroy releases the finished process; connList.txt is removed afterwards
					// whether or not the script succeeded.
					script_exec.destroy();
					if (connListFile.exists())
						if (connListFile.delete())
							log.debug("generateConnections :{} deleted successfully ", connListFile.getName());
					/********************** Main block for Scalability bench ends ***********************************************/

				}
			} catch (InterruptedException e) {
				// Restores the interrupt status for the caller; status stays false, so the failure
				// branch below writes failed.flag.
				log.error("Thread is interrupted : {} ", e);
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				log.debug("Exception caught during connection file generation", e);
			}

			/**************************** MERGER INTEGRATION ***************************************/
			{
				// The merger runs only after a successful generation; otherwise mergStatus stays
				// false and the run ends on the failure branch.
				if (status == true) {
					final String cmd[] = { getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")
							+ "/WDM_WEB/bin/nptFileMerger" };
					Runtime rt = Runtime.getRuntime();
					// exec with an argument array starts the script directly, with the inherited
					// environment and working directory since both are passed as null.
					Process p = rt.exec(cmd, null, null);
					if (log.isDebugEnabled()) {
						log.debug("Executed commmand : {} Waiting for completion", StringUtils.join(cmd, ","));
					}
					int i = p.waitFor();
					log.debug("Exit Status for process:{} ", p.exitValue());
					log.debug("calling NPTFileMerger....:{}", i);
					if (i == 0) {
						mergStatus = true;
						log.debug("Called the  NPTFileMerger:::SUCCESSFULLY");
					} else {
						log.error("Failed while calling the following  script NPTFileMerger:::Failure......:{}", i);
					}

				}
			}
			/**************************** MERGER INTEGRATION ENDS*************************************/

			/**************** Start: flag generator *************************/
			if ((mergStatus == true) && connectionsFile.exists()) {
				flagFilewriter(baseDir, "connections" + ".flag");

				inPrgsFlagUpdater("All_connections");
				// setAcdInFlagFile overwrites the empty flag created two lines up; with a null
				// nadString the flag stays empty.
				setAcdInFlagFile(connectionFlagFile,nadString);
				/* Operation log message */
				if (operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Success"));
				/* End of Operation log message */
			} else {
				log.error("generateConnections: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed" + ".flag");
				/* Operation log message */
				if (operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Failure"));
				/* End of Operation log message */
			}

			/**************** End: flag generator *************************/

			/********************** Main block ends **************************************************************/

			/**************** Start: remove in-progress flag *************************/

			if (inProgressfl.delete()) {
				log.debug("generateConnections : inProgress Flagfile deleted successfully");
			}
			/**************** End: remove in-progress flag *************************/

		} catch (InterruptedException e) {
			log.error("Thread is interrupted : {} ", e);
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// Any other failure deletes inProgress.flag first and then writes failed.flag, so
			// fileStatus type 6 reports FAILED for this run.
			log.error("generateConnections: Exception:", e);
			/************ Start: Error Flag generator *********************/
			if (inProgressfl.delete()) {
				log.debug("generateConnections : inProgress Flagfile deleted successfully");
			}
			flagFilewriter(baseDir, "failed" + ".flag");
			/******************** End:Error Flag generator *****************************************/
			/* Operation log message */
			if (operation != null && i18nFactory != null)
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Failure"));
			/* End of Operation log message */
		}
		log.debug("generateConnections: Exited with status  :{} ", status);
	}
	}

	/**
	 * Creates an empty marker file dir/filename with File.createNewFile. If the file already
	 * exists, createNewFile returns false, which is logged as an error while the existing file is
	 * kept; an IOException, for example from a missing directory, is logged and not rethrown, so
	 * callers cannot tell whether the marker exists.
	 */
	public void flagFilewriter(String dir, String filename) {
		File flagfile;
		flagfile = new File(dir + File.separator + filename);
		try {

			if (!flagfile.createNewFile()) {
				log.error("flagFilewriter: Failed to create Flag file {}", flagfile.getName());
			}

		} catch (IOException e1) {
			log.error("flagFilewriter: IO Exception {} not generated: ", flagfile.getName(), e1);
		}
	}

	/**
	 * Marks one task as completed in the running bulk in-progress flag: it takes the first file in
	 * <root>/bulkInfo whose name ends with ".inprogress.flag", parses it as EPTFlagFileData,
	 * appends task to filesCompleted and writes it back. The method is synchronized on this
	 * instance so concurrent generators do not interleave this read-modify-write. With no such
	 * file, or a null filesCompleted, nothing is written; parse and write errors are logged.
	 */
	public synchronized void inPrgsFlagUpdater(String task) {
				
		try {
			log.debug("inPrgsFlagUpdater: Entered  with task  :{} ",task);
			ObjectMapper jsonMapper = new ObjectMapper();	
			
			// listOfFilesbyExt returns an empty array when bulkInfo is missing, so a generator run
			// outside a bulk operation leaves this method without effect.
			File[] ipFlfileList = listOfFilesbyExt(
					nptInvBaseDir + File.separator + "bulkInfo", ".inprogress.flag");
			
			File ipFlagfile = null;			
			
			if(ipFlfileList.length > 0) {
				 // When several bulk in-progress flags exist, which one is first depends on
				 // File.listFiles, whose order is unspecified.
				 ipFlagfile = ipFlfileList[0];
			}
		
	
			if (ipFlagfile != null && ipFlagfile.exists()) {
				EPTFlagFileData ipFlagData = jsonMapper.readValue(ipFlagfile, EPTFlagFileData.class);
				log.debug("inPrgsFlagUpdater: Existing IP Flag Data  :{} ", ipFlagData);
				if ((ipFlagData != null) && (ipFlagData.getFilesCompleted() != null)) {
					ipFlagData.getFilesCompleted().add(task);
					log.debug("inPrgsFlagUpdater: New IP Flag Data  :{} ", ipFlagData);
					jsonMapper.writeValue(ipFlagfile, ipFlagData);
				}

			}
		} catch (JsonParseException je) {
			log.error("inPrgsFlagUpdater : JsonParseException", je);
		} catch (JsonMappingException jm) {
			log.error("inPrgsFlagUpdater : JsonMappingException", jm);
		} catch (JsonGenerationException jg) {
			log.error("inPrgsFlagUpdater : JsonGenerationException", jg);
		} catch (IOException ioe) {
			log.error("inPrgsFlagUpdater : IOException", ioe);
		} catch (Exception e) {
			log.error("inPrgsFlagUpdater : Exception", e);
		}
	}

	/**
	 * Creates or overwrites bulkInfo/<inPrgrsFlagName> as JSON holding the timestamp, operation
	 * type, constraint type and ids, physical link ids and NAD strings. filesCompleted is not set
	 * here, so whether later inPrgsFlagUpdater calls can append depends on the list
	 * EPTFlagFileData starts with. The bulkInfo directory is not created here; a missing directory
	 * ends in a logged IOException.
	 */
	public void inPrgsFlagWriter(Long timestamp, String bulkOpType, String constraintType, List<Long> constraintIdList,
			List<Long> physIdList, String inPrgrsFlagName,Set<String> nadString) {

		log.debug(
				"inPrgsFlagWriter: Entered with timestamp : {}, bulkOpType: {}, constraintType: {}, constraintIdList: {}, inPrgrsFlagName :{}, physIdList : {}",
				timestamp, bulkOpType, constraintType, constraintIdList, inPrgrsFlagName, physIdList);
		try {

			ObjectMapper jsonMapper = new ObjectMapper();

			EPTFlagFileData ipFlagData = new EPTFlagFileData();
			ipFlagData.setTimestamp(timestamp);
			ipFlagData.setOperationType(bulkOpType);
			ipFlagData.setConstraintType(constraintType);
			ipFlagData.setConstraintIdList(constraintIdList);
			ipFlagData.setPhysicalLinkIds(physIdList);
			ipFlagData.setNadString(nadString);

			File inProgressFlagfile = new File(nptInvBaseDir + File.separator + "bulkInfo"
					+ File.separator + inPrgrsFlagName);

			jsonMapper.writeValue(inProgressFlagfile, ipFlagData);

			log.debug("inPrgsFlagUpdater: File written exists {}", inProgressFlagfile.exists());

		} catch (JsonMappingException jm) {
			log.error("inPrgsFlagUpdater : JsonMappingException", jm);
		} catch (JsonGenerationException jg) {
			log.error("inPrgsFlagUpdater : JsonGenerationException", jg);
		} catch (IOException ioe) {
			log.error("inPrgsFlagUpdater : IOException", ioe);
		} catch (Exception e) {
			log.error("inPrgsFlagUpdater : Exception", e);
		}
	}

	/**
	 * Full topological-link run for NPT inside an otnAsonTransactionManager transaction: it passes
	 * null as the link list, leaving its meaning to the DAO, and forwards the NAD strings for the
	 * in-progress flag.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void generateAllTopologicallinksForNPT(Set<String> nadString) {
		
		generateAllTopologicallinks(null,nadString);
	}

	/**
	 * @param tlList
	 * @param nadString
	 */
	public void generateAllTopologicallinks(List<Long> tlList,Set<String> nadString) {

		// Writes the topological links to <root>/alltopologicallinks/topologicallinks.json as a
		// bare JSON array, with no response header. The run is skipped when inProgress.flag
		// already exists; otherwise the directory is cleared, the flag is claimed under fileLock
		// and filled with the NAD strings, and success yields topologicallinks.flag plus the
		// "topologicalLinks" bulk task, failure failed.flag. Operation messages follow the finally
		// block.
		boolean status = false;
		log.debug("generateAllTopologicallinks Entered ");

		String baseDir = nptInvBaseDir + File.separator + "alltopologicallinks";

		File allTLfileName = new File(baseDir + File.separator + "topologicallinks.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		// Tested before the try and before anything is deleted, so a run that finds the flag
		// returns without touching the directory and without operation messages.
		if (inProgressFlagFile.exists()) {
			log.debug("generateAllTopologicallinks: exiting as file generation is already in progress");
			return;
		}
		// Set true only once flagFilewriter has run inside the lock; stays false when the locked
		// test finds the flag or the claim throws.
		boolean flagOwned = false;

		try {
			if(operation !=null && i18nFactory !=null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_TL_Started"));	
			}
			log.debug("generateAllToplogicalLinks Entered ");
			File dirFile = new File(baseDir);
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}

			//Cleanup Logic
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]); 
					if (myFile.delete()) { 
						log.debug("generateAllTopologicallinks : {} deleted successfully " ,myFile.getName());
					}
				}
			}

			log.debug("generateAllToplogicalLinks allTLLinkFile:{}", allTLfileName);
			synchronized (fileLock) {
				try{
					if (!inProgressFlagFile.exists()){
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
						flagOwned = true;
						// With a non-null NAD set, the empty flag file is overwritten by a JSON
						// object holding the set under "nadString"; with null it stays empty.
						setAcdInFlagFile(inProgressFlagFile, nadString);
					} else {
						log.debug("Return thread");
						// Leaving here skips the DB query, the write and the status messages
						// further down. The outer finally still runs but leaves inProgress.flag.
						return;//If file exists, return..	
					}
				}catch(Exception e){
					log.debug("Exception caught while inProgress flag file gen/lock");
				}finally{
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			
			log.debug("Performance *****TL*****DB Query time before is :{}" ,new Date());
			
			// tlList is null from the NPT entry point; initializeAllTopologicallinks passes the
			// caller's list instead.
			List<NPTTopologicalLink> allTLlinks = jdbcImpl.getAllTopologicallinks(tlList) ;
			
			log.debug("Performance *****TL*****DB Query  time after is :{}" ,new Date());
			
            ObjectMapper objectMapper = new ObjectMapper();
            
            log.debug("Performance *****TL*****File Writing  time before is :{}" ,new Date());
            
            // Jackson writes the list itself, so the file is a JSON array of NPTTopologicalLink
            // objects; an empty list gives "[]" and still counts as success.
            objectMapper.writeValue(allTLfileName, allTLlinks);
            
            log.debug("Performance *****TL*****File Writing  time after is :{}" ,new Date());

			if(allTLfileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "topologicallinks.flag");
				inPrgsFlagUpdater("topologicalLinks");
			}else {
				log.error("generateAllTopologicallinks: Failed to create connections file as status is :{} " ,status);
				flagFilewriter(baseDir, "failed.flag");

			}

		}catch(Exception e) {
			log.error("generateAllTopologicallinks: Exception" , e);
			flagFilewriter(baseDir, "failed.flag");
		}finally {
			// Runs on every exit path; only the run that created inProgress.flag removes it, so
			// the flag does not outlive that call.
			boolean isDeleted = flagOwned && inProgressFlagFile.delete();
			if(isDeleted) {
				log.debug("File deleted");
			}else {
				log.debug("File not deleted");
			}
		}
		// Messages are sent after the finally block, so they follow the flag cleanup; without an
		// operation nothing is reported.
		if(operation != null && i18nFactory !=null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_TL_Success"));
		}else if(operation != null && i18nFactory !=null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_TL_Failure"));
		}
		log.debug("generateAllTopologicallinks: Exited with status  :{} " , status);

	}
    /**
     * API to generate all cross connections JSON Objects.
     */
    public void generateAllConnectionXC() {
		// Writes the cross connections from getAllXCs, with no NE filter and no NAD strings, to
		// <root>/allcrossconnections/allcrossconnections.json as a bare array. The steps follow
		// the other generators: clear, claim inProgress.flag, query, write, then
		// allcrossconnections.flag and the "CrossConnections" bulk task, or failed.flag.
		// fileStatus has no type for this directory, so pollingT does not wait for it.
		boolean status = false;

		log.debug("generateAllConnectionXC Entered ");

		String baseDir = nptInvBaseDir + File.separator + "allcrossconnections";

		File xcFileName = new File(baseDir + File.separator + "allcrossconnections.json");

		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");

		try {
			if(operation != null && i18nFactory !=null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ALL_XC_Started"));
			}

			log.debug("generateAllConnectionXC Entered ");
			File dirFile = new File(baseDir);
			//Cleanup Logic
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]); 
					if (myFile.delete()) { 
						log.debug("generateAllConnectionXC : {} deleted successfully " ,myFile.getName());
					}
				}
			}

			log.debug("generateAllConnectionXC allTLLinkFile:{} " ,xcFileName);
			synchronized (fileLock) {
				try{
					if (!inProgressFlagFile.exists()){
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return;//If file exists, return..	
					}
				}catch(Exception e){
					log.debug("Exception caught while inProgress flag file gen/lock");
				}finally{
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			
			log.debug("Performance *****AllXC*****DB Query  time before is :{}" ,new Date());
			
			// xcTopSync comes from the xctopology.sna.sync property and is passed unchanged to the
			// DAO.
			List<NPTXCData> allXClinks = jdbcImpl.getAllXCs(xcTopSync);
			
			log.debug("Performance *****AllXC*****DB Query  time after is :{}" ,new Date());
			
            ObjectMapper objectMapper = new ObjectMapper();
            
            log.debug("Performance *****AllXC*****File Writing time before is :{}" ,new Date());
            
            objectMapper.writeValue(xcFileName, allXClinks);
            
            log.debug("Performance *****AllXC*****File Writing time after is :{}" ,new Date());

			if(xcFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "allcrossconnections.flag");
				inPrgsFlagUpdater("CrossConnections");
			}else {
				log.error("generateAllConnectionXC: Failed to create connections file as status is :{} " ,status);
				flagFilewriter(baseDir, "failed.flag");
			}

		}catch(Exception e) {
			log.error("generateAllConnectionXC: Exception",e);
			flagFilewriter(baseDir, "failed.flag");
		}finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if(isDeleted) {
				log.debug("File deleted");
			}else {
				log.debug("File not deleted");
			}
		}

		if(operation != null && i18nFactory !=null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ALL_XC_Success"));
		}else if(operation != null && i18nFactory !=null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ALL_XC_Failure"));
		}
		log.debug("generateAllConnectionXC: Exited with status  :{} " , status);

	}

	/**
	 * NPT entry point for cross connections: a null NE list inside an otnAsonTransactionManager
	 * transaction, with the NAD strings forwarded.
	 */
	@Transactional("otnAsonTransactionManager")
	public void generateConnectionXCForNPT(Set<String> nadString) {
	    generateConnectionXC(null,nadString);
	}
	
    public void generateConnectionXC(List<Long> neIdList,Set<String> nadString) {

		// Writes cross connections for the given NEs to
		// <root>/crossconnections/crossconnections.json, the file fileStatus type 2 checks
		// together with crossconnections.flag. The NAD strings are stored in inProgress.flag once
		// it is claimed, and success also appends "CrossConnections" to the bulk flag.
		boolean status = false;
		log.debug("generateConnectionXC Entered ");

		String baseDir = nptInvBaseDir + File.separator + "crossconnections";

		File xcFileName = new File(baseDir + File.separator + "crossconnections.json");

		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");

		try {
			if(operation != null && i18nFactory !=null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_XC_Started"));
			}
			log.debug("generateConnectionXC Entered ");
			File dirFile = new File(baseDir);
			//Cleanup Logic
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]); 
					if (myFile.delete()) { 
						log.debug("generateConnectionXC : {} deleted successfully " ,myFile.getName());
					}
				}
			}

			log.debug("generateConnectionXC allTLLinkFile:{} " ,xcFileName);
			synchronized (fileLock) {
				try{
					if (!inProgressFlagFile.exists()){
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
						setAcdInFlagFile(inProgressFlagFile, nadString);
					} else {
						log.debug("Return thread");
						return;//If file exists, return..	
					}
				}catch(Exception e){
					log.debug("Exception caught while inProgress flag file gen/lock");
				}finally{
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}

			log.debug("Performance *****XC*****DB Query  time before is :{}" ,new Date());
			// Maximum number of NEs per query, from NDF_MAX_NE_PER_QUERY_XC with 500 as the
			// default, passed to getXCsChunked together with the NE list and xcTopSync.
			int xcChunksize = systemParams.getPropertyAsInteger("NDF_MAX_NE_PER_QUERY_XC", 500);
			List<NPTXCData> allXClinks = jdbcImpl.getXCsChunked(xcTopSync,neIdList,xcChunksize);
			log.debug("Performance *****XC*****DB Query  time after is :{}" ,new Date());
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****XC*****File Writing time before is :{}" ,new Date());
            objectMapper.writeValue(xcFileName, allXClinks);
            log.debug("Performance *****XC*****File Writing time after is :{}" ,new Date());

			if(xcFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "crossconnections.flag");
				// Appends "CrossConnections" to the running bulk flag's completed list.
				inPrgsFlagUpdater("CrossConnections");
			}else {
				log.error("generateConnectionXC: Failed to create connections file as status is :{} " ,status);
				flagFilewriter(baseDir, "failed.flag");
			}

		}catch(Exception e) {
			log.error("generateConnectionXC: Exception", e);
			flagFilewriter(baseDir, "failed.flag");

		}finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if(isDeleted) {
				log.debug("File deleted");
			}else {
				log.debug("File not deleted");
			}
		}

		if(operation != null && i18nFactory !=null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_XC_Success"));
		}else if(operation != null && i18nFactory !=null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_XC_Failure"));
		}
		log.debug("generateConnectionXC: Exited with status  :{} " , status);

	}

	/**
	 * NPT entry point for physical ports with no NE filter, inside an otnAsonTransactionManager
	 * transaction.
	 */
	@Transactional("otnAsonTransactionManager")
	public void generateAllPTPsForNPT(Set<String> nadString) {
	  generateAllPTPs(null,nadString);
	}
    /**
     * Writes the physical ports of the given NEs to the JSON file.
     */
    public void generateAllPTPs(List<Long> neIdList, Set<String> nadString) {
	// Writes physical ports of the given NEs to <root>/allphysicalports/physicalports.json, which
	// fileStatus type 3 checks together with physicalports.flag. The NAD strings are written into
	// inProgress.flag once it is claimed, and success appends "PhysicalPorts" to the bulk flag.
	boolean status = false;

	log.debug("generateAllPTPs Entered ");

	String baseDir = nptInvBaseDir + File.separator + "allphysicalports";

	File ptpFileName = new File(baseDir + File.separator + "physicalports.json");
	
	File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
	
	try {
		if(operation != null && i18nFactory !=null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_PTP_Started"));
		}
	
		log.debug("generateAllPTPs Entered ");
		File dirFile = new File(baseDir);
		//Cleanup Logic
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		if (dirFile.isDirectory()) {
			String[] allFiles = dirFile.list();
			for (int i = 0; i < allFiles.length; i++) {
				File myFile = new File(dirFile, allFiles[i]); 
				if (myFile.delete()) { 
					log.debug("generateAllPTPs : {} deleted successfully " ,myFile.getName());
				}
			}
		}
			
		log.debug("generateAllPTPs file name :{}" ,ptpFileName );
		synchronized (fileLock) {
		    try {
		        if (!inProgressFlagFile.exists()){
                    log.debug("Inprogressflagfile generated");
                    flagFilewriter(baseDir, "inProgress.flag");
                    setAcdInFlagFile(inProgressFlagFile, nadString);
                } else {
                    log.debug("Return thread");
                    return;//If file exists, return..    
                }
            }catch(Exception e){
                log.debug("Exception caught while inProgress flag file gen/lock");
            }finally{
                log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                fileLock.notifyAll();
            }
		}
		
		log.debug("Performance *****PTP*****DB Query  time before is :{}" ,new Date());
		// Chunk size for getPTPsChunked from NDF_MAX_NE_PER_QUERY_PTP, 500 by default; the XC
		// generator reads its own key with the same default.
		int ptpChunksize = systemParams.getPropertyAsInteger("NDF_MAX_NE_PER_QUERY_PTP", 500);
        List<NPTPhysicalPorts> allphysicalports = jdbcImpl.getPTPsChunked(neIdList,ptpChunksize);
		log.debug("Performance *****PTP*****DB Query  time after is :{}" ,new Date());
        ObjectMapper objectMapper = new ObjectMapper();
        log.debug("Performance *****PTP*****File Writing  time before is :{}" ,new Date());
        objectMapper.writeValue(ptpFileName, allphysicalports);
        log.debug("Performance *****PTP*****File Writing  time after is :{}" ,new Date());

		if(ptpFileName.exists()) {
			status = true;
			flagFilewriter(baseDir, "physicalports.flag");
			// Appends "PhysicalPorts" to the running bulk flag's completed list.
			inPrgsFlagUpdater("PhysicalPorts");
		}else {
			log.error("generateAllPTPs: Failed to create connections file as status is :{} " ,status);
			flagFilewriter(baseDir, "failed.flag");
		}

	}catch(Exception e) {
		log.error("generateAllPTPs: Exception",e);
		flagFilewriter(baseDir, "failed.flag");
	}finally {
		boolean isDeleted = inProgressFlagFile.delete();
		if(isDeleted) {
			log.debug("File deleted");
		}else {
			log.debug("File not deleted");
		}
	}
	if(operation != null && i18nFactory !=null && status) {
		operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_PTP_Success"));
	}else if(operation != null && i18nFactory !=null) {
		operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_PTP_Failure"));
	}
	log.debug("generateAllPTPs: Exited with status  :{} " , status);
}

	/**
	 * Writes shared risk groups for the given constraint ids to <root>/srgs/sharedriskgroups.json,
	 * reported by fileStatus type 9. Success adds sharedriskgroups.flag and the "SRG" bulk task,
	 * failure failed.flag. No NAD strings are stored here; initializeSRGs sets the NAD context on
	 * the DAO instead.
	 */
	public void generateAllSRGs(List<Long> constraintList) {
		boolean status = false;
		log.debug("generateAllSRGs Entered ");
		String baseDir = nptInvBaseDir + File.separator + "srgs";
		File srgFileName = new File(baseDir + File.separator
				+ "sharedriskgroups.json");
		File inProgressFlagFile = new File(baseDir + File.separator
				+ "inProgress.flag");
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_SRGs_Started"));
			}
			log.debug("generateAllSRGs Entered ");
			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug(
								"generateAllSRGs : {} deleted successfully ",
								myFile.getName());
					}
				}
			}
			log.debug("generateAlls allSRGSLinkFile:{}", srgFileName);
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread
							.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug(
					"Performance *****SRGs*****DB Query  time before is :{}",
					new Date());
			// constraintList is handed to getSRGs unchanged, null included, and the result is
			// written as a bare JSON array.
			List<NPTSrgs> allSRGs = jdbcImpl.getSRGs(constraintList);
			log.debug(
					"Performance *****SRGs*****DB Query  time after is :{}",
					new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug(
					"Performance *****SRGs*****File Writing  time before is :{}",
					new Date());
			objectMapper.writeValue(srgFileName, allSRGs);
			log.debug(
					"Performance *****SRGs*****File Writing  time after is :{}",
					new Date());
			if (srgFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "sharedriskgroups.flag");
				inPrgsFlagUpdater("SRG");
			} else {
				log.error(
						"generateAllSRGs: Failed to create connections file as status is :{} ",
						status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAllSRGs: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else
				log.debug("File not deleted");
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_SRGs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_SRGs_Failure"));
		}
		log.debug("generateAllSRGs: Exited with status  :{} ", status);
	}

	/**
	 * Writes diversity groups to <root>/diversitygrps/diversitygrps.json, reported by fileStatus
	 * type 30. Unlike most generators, a flag that is already present does not end the run: it is
	 * logged, generation continues, and the finally block deletes the flag either way. Success
	 * adds diversitygrps.flag and the "diversitygrps" bulk task.
	 */
	public void generateAllDiversityGrps(List<Long> constraintList) {
		boolean status = false;
		log.debug("generateAllDiversityGrps Entered ");
		String baseDir = nptInvBaseDir + File.separator
				+ "diversitygrps";
		File divGrpFileName = new File(baseDir + File.separator
				+ "diversitygrps.json");
		File inProgressFlagFile = new File(baseDir + File.separator
				+ "inProgress.flag");
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_DIVGRPS_Started"));
			}
			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug(
								"generateAllDiversityGrps : {} deleted successfully ",
								myFile.getName());
					}
				}
			}
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						// Falls through to the query below instead of returning.
						log.debug("Inprogressflagfile already present");
					}
				} catch (Exception e) {
					log.error("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread
							.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.error(
					"Performance *****generateAllDiversityGrps*****DB Query  time before is :{}",
					new Date());
			List<NPTDiversityGrp> allDivGrps = jdbcImpl
					.getDiversityGrps(constraintList);
			log.debug(
					"Performance *****generateAllDiversityGrps*****DB Query  time after is :{}",
					new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug(
					"Performance *****generateAllDiversityGrps*****File Writing  time before is :{}",
					new Date());
			objectMapper.writeValue(divGrpFileName, allDivGrps);
			log.debug(
					"Performance *****generateAllDiversityGrps*****File Writing  time after is :{}",
					new Date());
			if (divGrpFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "diversitygrps.flag");
				inPrgsFlagUpdater("diversitygrps");
			} else {
				log.debug(
						"generateAllDiversityGrps: Failed to create connections file as status is :{} ",
						status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAllDiversityGrps: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else
				log.debug("File not deleted");
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_DIVGRPS_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_DIVGRPS_Failure"));
		}
		log.debug("generateAllDiversityGrps: Exited with status  :{} ", status);
	}

	/**
	 * Writes optical feasibility data for the given constraints to
	 * <root>/opticalfeasibilty/opticalfeasibilty.json; success adds opticalfeasibilty.flag and the
	 * "OpticalFeasibilty" bulk task. The directory and file names, spelling included, have to
	 * match fileStatus type 11, or pollingT would keep seeing INPROGRESS for this export.
	 */
	public void generateAllOptiFeas(List<Long> constraintList) {
		boolean status = false;
		log.debug("generateOptFeas Entered ");
		String baseDir = nptInvBaseDir + File.separator
				+ "opticalfeasibilty";
		File ofdFileName = new File(baseDir + File.separator
				+ "opticalfeasibilty.json");
		File inProgressFlagFile = new File(baseDir + File.separator
				+ "inProgress.flag");
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_OFD_Started"));
			}
			log.debug("generateOptFeas Entered ");
			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug("generateAllofds : {} deleted successfully ",
								myFile.getName());
					}
				}
			}
			log.debug("generateOptFeas allOfLinkFile:{}", ofdFileName);
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread
							.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug(
					"Performance *****OFDs*****DB Query  time before is :{}",
					new Date());
			// getOFD receives constraintList unchanged; its result is written as a bare JSON
			// array.
			List<NPTOfds> allOfd = jdbcImpl.getOFD(constraintList);
			log.debug(
					"Performance *****OFDs*****DB Query  time after is :{}",
					new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug(
					"Performance *****OFDs*****File Writing  time before is :{}",
					new Date());
			objectMapper.writeValue(ofdFileName, allOfd);
			log.debug(
					"Performance *****OFDs*****File Writing  time after is :{}",
					new Date());
			if (ofdFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "opticalfeasibilty.flag");
				inPrgsFlagUpdater("OpticalFeasibilty");
			} else {
				log.error(
						"generateOptFeas: Failed to create connections file as status is :{} ",
						status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateOptFeas: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else
				log.debug("File not deleted");
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_OFD_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_OFD_Failure"));
		}
		log.debug("generateOptFeas: Exited with status  :{} ", status);
	}

	/**
	 * L-band variant with the same steps in <root>/opticalfeasibiltyLband, writing
	 * opticalfeasibiltyLband.json and .flag, which fileStatus type 13 checks, and the
	 * "OpticalFeas_L" bulk task.
	 */
	public void generateAllLbandOptiFeas(List<Long> constraintList) {
		boolean status = false;
		log.debug("generateLbandOptFeas Entered ");
		String baseDir = nptInvBaseDir + File.separator
				+ "opticalfeasibiltyLband";
		File ofdLbandFileName = new File(baseDir + File.separator
				+ "opticalfeasibiltyLband.json");
		File inProgressFlagFile = new File(baseDir + File.separator
				+ "inProgress.flag");
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_OFDL_Started"));
			}
			log.debug("generateLbandOptFeas Entered ");
			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug(
								"generateAllLbandofds : {} deleted successfully ",
								myFile.getName());
					}
				}
			}
			log.debug("generateLbandOptFeas allOfLinkFile:{}", ofdLbandFileName);
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread
							.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug(
					"Performance *****LbandOFDs*****DB Query  time before is :{}",
					new Date());
			// The data comes from getLbandOFDs for the given constraints.
			List<NPTOfdsLband> allLbandOfd = jdbcImpl
					.getLbandOFDs(constraintList);
			log.debug(
					"Performance *****LbandOFDs*****DB Query  time after is :{}",
					new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug(
					"Performance *****LbandOFDs*****File Writing  time before is :{}",
					new Date());
			objectMapper.writeValue(ofdLbandFileName, allLbandOfd);
			log.debug(
					"Performance *****LbandOFDs*****File Writing  time after is :{}",
					new Date());
			if (ofdLbandFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "opticalfeasibiltyLband.flag");
				inPrgsFlagUpdater("OpticalFeas_L");
			} else {
				log.error(
						"generateLbandOptFeas: Failed to create connections file as status is :{} ",
						status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateLbandOptFeas: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else
				log.debug("File not deleted");
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_OFDL_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_OFDL_Failure"));
		}
		log.debug("generateLbandOptFeas: Exited with status  :{} ", status);
	}

    /**
     * Generates the JSON file of the given ASON NPAs.
     */
	public void generateAllAsonNPAs(List<Long> npaList) {
		// Writes ASON NPAs for the given ids to <root>/npas/npas.json, reported by fileStatus type
		// 10; success adds npas.flag and the "NPA" bulk task. Only a directory that already
		// existed is cleared, since a newly created one is empty.
		boolean status = false;
		log.debug("generateAllNPAs Entered ");
		String baseDir = nptInvBaseDir + File.separator + "npas";
		File npaFileName = new File(baseDir + File.separator + "npas.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ASON_NPA_Started"));
			}
			log.debug("generateAllNPAs Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			} else {
				// delete all previously generated files
				if (dirFile.isDirectory()) {
					String[] allFiles = dirFile.list();

					for (int i = 0; i < allFiles.length; i++) {
						File myFile = new File(dirFile, allFiles[i]);
						if (myFile.delete()) {
							log.debug("generateNPAs : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateAlls allNPALinkFile:{}", npaFileName);

			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {

						log.debug("Return thread");
						return;

					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****NPAs*****DB Query  time before is :{}", new Date());
			List<NPTAsonNPAs> allNPAs = jdbcImpl.getAsonNPAs(npaList);
			log.debug("Performance *****NPAs*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****NPAs*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(npaFileName, allNPAs);
			log.debug("Performance *****NPAs*****File Writing  time after is :{}", new Date());

			if (npaFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "npas.flag");
				inPrgsFlagUpdater("NPA");
			} else {
				log.error("generateAllNPAs: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAllNPAs: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {

			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {

				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ASON_NPA_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ASON_NPA_Failure"));
		}

		log.debug("generateAllNPAs: Exited with status  :{} ", status);
	}
	
    /**
     * Generates the JSON file of the given ASON SNCs.
     */
	public void generateAllAsonSNCs(List<Long> connIdList) {
		// ASON SNC export: the connection ids go to getAsonSNCs and the result lands in
		// <root>/asonsncs/asonsncs.json, fileStatus type 12; success adds asonsncs.flag and the
		// "ASON_SNC" bulk task.
		boolean status = false;
		log.debug("generateAllSNCs Entered ");
		String baseDir = nptInvBaseDir + File.separator + "asonsncs";
		File sncFileName = new File(baseDir + File.separator + "asonsncs.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ASON_SNC_Started"));
			}
			log.debug("generateAllSNCs Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			} else {
				// delete all previously generated files
				if (dirFile.isDirectory()) {
					String[] allFiles = dirFile.list();

					for (int i = 0; i < allFiles.length; i++) {
						File myFile = new File(dirFile, allFiles[i]);
						if (myFile.delete()) {
							log.debug("generateAllSNCs : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateAlls allSNCSLinkFile:{}", sncFileName);

			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {

						log.debug("Return thread");
						return;

					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****SNCs*****DB Query  time before is :{}", new Date());
			List<NPTSncs> allSNCs = jdbcImpl.getAsonSNCs(connIdList);
			log.debug("Performance *****SNCs*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****SNCs*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(sncFileName, allSNCs);
			log.debug("Performance *****SNCs*****File Writing  time after is :{}", new Date());

			if (sncFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "asonsncs.flag");
				inPrgsFlagUpdater("ASON_SNC");

			} else {
				log.error("generateAllSNCs: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAllSNCs: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {

			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {

				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ASON_SNC_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ASON_SNC_Failure"));
		}

		log.debug("generateAllSNCs: Exited with status  :{} ", status);
	}

    /**
     * Triggers the generation of all NE details.
     */
    @Transactional("otnAsonTransactionManager")
	public void generateAllNeDetailsForNpt(Set<String> nadString) {
		// A null id list is passed, leaving the selection to getNeDetails; the NAD strings are
		// forwarded for the in-progress flag.
		generateAllNeDetails(null, nadString);
	}

	/**
	 * NE details for the given ASON NE ids go to <root>/nedetails/nedetails.json, fileStatus type
	 * 14; the NAD strings are stored in inProgress.flag once claimed, and success adds
	 * nedetails.flag and the "NeDetails" bulk task.
	 */
	public void generateAllNeDetails(List<Long> asonNeIdList,Set<String> nadString) {
		boolean status = false;
		log.debug("generateAllNeDetails Entered ");
		String baseDir = nptInvBaseDir + File.separator + "nedetails";
		File neDetailsFileName = new File(baseDir + File.separator + "nedetails.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");

		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEDETAILS_Started"));
			}
			log.debug("generateAllNeDetails Entered ");

			// create the base directory if missing, otherwise clean up previously generated files
			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			} else {
				// delete all previously generated files
				if (dirFile.isDirectory()) {
					String[] allFiles = dirFile.list();

					for (int i = 0; i < allFiles.length; i++) {
						File myFile = new File(dirFile, allFiles[i]);
						if (myFile.delete()) {
							log.debug("generateAllNeDetails : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateAlls allNeDetailsLinkFile:{}", neDetailsFileName);
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
						setAcdInFlagFile(inProgressFlagFile,nadString);
					} else {
						log.debug("Return thread");
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****NeDetails*****DB Query  time before is :{}", new Date());
			List<NPTNeDetails> allNeDetails = jdbcImpl.getNeDetails(asonNeIdList);
			log.debug("Performance *****NeDetails*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****NeDetails*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(neDetailsFileName, allNeDetails);
			log.debug("Performance *****NeDetails*****File Writing  time after is :{}", new Date());

			if (neDetailsFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "nedetails.flag");
				inPrgsFlagUpdater("NeDetails");
			} else {
				log.error("generateAllNeDetails: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAllNeDetails: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEDETAILS_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEDETAILS_Failure"));
		}

		log.debug("generateAllNeDetails: Exited with status  :{} ", status);
	}
	
    /**
     * Triggers the generation of all potential CTPs.
     */
    @Transactional("OtnTxManager")
	public void generateAllPotentialCTPsForNPT() {
    	 // Null NE list inside the OtnTxManager transaction from the annotation above; no NAD
    	 // strings are involved.
    	 generateAllPotentialCtps(null);
	}

	/**
	 * Potential CTPs for the given NEs go to <root>/potentialctps/potentialctps.json, fileStatus
	 * type 16, which pollingT waits for only when NRCT is installed and optional files are
	 * enabled; success adds potentialctps.flag and the "potentialctps" bulk task.
	 */
	public void generateAllPotentialCtps(List<Long> neIdList) {
		boolean status = false;
		log.debug("generateAllPotentialCtps Entered ");
		String baseDir = nptInvBaseDir + File.separator + "potentialctps";
		File eligLayersFile = new File(baseDir + File.separator + "potentialctps.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		try {
			if(operation !=null && i18nFactory !=null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_POTCTPS_Started"));
			}
			log.debug("generateAllPotentialCtps Entered ");
			File dirFile = new File(baseDir) ;
			if(!dirFile.exists()) {
				dirFile.mkdirs();
			}
			else {
				// delete all previously generated files
				if (dirFile.isDirectory()) { 
					String[] allFiles = dirFile.list(); 
					for (int i = 0; i < allFiles.length; i++) {
						File myFile = new File(dirFile, allFiles[i]); 
						if(myFile.delete()) {
							log.debug("generateAllPotentialCtps : {} deleted successfully ",myFile.getName());
						}
					}
				}
			}
			log.debug("generateAlls PotentialCtps:{}",eligLayersFile);
			synchronized (fileLock) {
				try {
					if(!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir,"inProgress.flag");
					}
					else {
						log.debug("Return thread");
						return;
					}
				}catch(Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				}
				finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****potentialctps*****DB Query  time before is :{}",new Date());
			// Unlike the XC and PTP generators no chunk size is passed; getPotentialCTPsChunked
			// receives only the NE list.
			List<NPTPotentialCtps> potentialCtpsList = jdbcImpl.getPotentialCTPsChunked(neIdList);
			log.debug("Performance *****potentialctps*****DB Query  time after is :{}",new Date());
			ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****potentialctps*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue( eligLayersFile , potentialCtpsList );
			log.debug("Performance *****potentialctps*****File Writing  time after is :{}", new Date());

			if(eligLayersFile.exists()) {
				status = true;
				flagFilewriter(baseDir,"potentialctps.flag");
				inPrgsFlagUpdater("potentialctps");
			}
			else {
				log.error("generateAllPotentialCtps: Failed to create potentialctps file as status is :{} ",status);
				flagFilewriter(baseDir,"failed.flag");
			}
		}catch(Exception e) {
			log.error("generateAllPotentialCtps: Exception" , e);
			flagFilewriter(baseDir,"failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if(operation !=null && i18nFactory !=null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_POTCTPS_Success"));
		}
		else if(operation !=null && i18nFactory !=null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_POTCTPS_Failure"));
		}
		log.debug("generateAllPotentialCtps: Exited with status  :{} ",status);
	}




   /*
    * Generate CEP eligible Layers Export
    */



    public void generateAllCepEligibleLayers(List<Long> neIdList) {

        // CEP eligible layers for the given NEs go to
        // <root>/cepeligiblelayers/cepeligiblelayers.json, fileStatus type 15, an optional NRCT
        // file in pollingT; success adds cepeligiblelayers.flag and the "CepEligibleLayers" bulk
        // task. The flag File is built before the try, so the finally block can delete it on every
        // exit from the try.
        File inProgressFlagFile  = null;
        boolean status = false;

        log.debug("generateAllCepEligibleLayers Entered ");

        String baseDir = nptInvBaseDir + File.separator + "cepeligiblelayers";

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
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    if (myFile.delete())
                        log.debug("generateAllCepEligibleLayers : {} deleted successfully " ,myFile.getName());
                }
            }

            log.debug("generateAlls CepEligibleLayers:{}", eligLayersFile);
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

            // get all CEP eligible layers
            List<NPTCepEligibleLayers> cepEligibleLayersList ;
            log.debug("Performance *****CepEligibleLayers*****DB Query  time before is :{}", new Date());
            cepEligibleLayersList = jdbcImpl.getCepEligibleLayers(neIdList);

            log.debug("Performance *****CepEligibleLayers*****DB Query  time after is :{}", new Date());

            // Write all the CEP eligible layers to the file - Single JSON file
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****CepEligibleLayers*****File Writing  time before is :{}", new Date());

            objectMapper.writeValue(eligLayersFile, cepEligibleLayersList);
            log.debug("Performance *****CepEligibleLayers*****File Writing  time after is :{}", new Date());

            if (eligLayersFile.exists()) {
                status = true;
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
            boolean isDeleted = inProgressFlagFile.delete();
            if(isDeleted)
                log.debug("File deleted");
            else
                log.debug("File not deleted");
        }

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
        // NPT entry point for FTPs: a null NE list inside an OtnTxManager transaction.
        generateAllFtps(null);
    }


    /**
     * FTPs for the given NEs go to <root>/ftps/ftps.json, fileStatus type 17, another optional
     * NRCT file; success adds ftps.flag and the "ftps" bulk task, failure failed.flag.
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
                // Splitting the NE list is left to getFTPsChunked; the whole result is still
                // written as one JSON array.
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
     * Waits asynchronously for the per-type exports of a bulk run and then finishes it. Every 10
     * seconds it asks fileStatus about the mandatory types 1 to 6, 9 to 14 and 30; when NRCT is
     * installed also types 18 to 29; when optional NRCT files are enabled as well, types 15 to 17.
     * While any of these reports INPROGRESS it sleeps again, up to the timeout. A timeout or any
     * FAILED file makes the outcome partial, and depending on which files failed, the bulk flag is
     * either marked failed directly or fileZipper builds the archive and a notification is
     * published.
     */
    @Async("oms1350AsyncResponseExecutor")
    public void pollingT(String ntwFileName, String bulkOpType, boolean isNRCTInstalled, boolean optionalNRCTFilesEnabled) {
        try {

            // The bulk in-progress flag "<ntwFileName>.inprogress.flag" in bulkInfo; only the
            // complete-failure branch here renames it, fileZipper handles the other outcomes.
            File inProgressfl = new File(nptInvBaseDir + File.separator + "bulkInfo" + File.separator + ntwFileName +".inprogress.flag");
            int time = 0;
            boolean status = true;
            // The ten-minute initial value is replaced right away by NDF_OTN_TIMEOUT, given in
            // minutes with 120 as the default.
            long timeoutMilliSec = 10 * 60 * 1000;
            Integer timeoutTime = systemParams.getPropertyAsInteger("NDF_OTN_TIMEOUT",120);
            
            log.debug("timeoutTime = {}",timeoutTime);
            // Minutes to milliseconds in int arithmetic before widening to long: 120 gives 120 ×
            // 60 × 1000 = 7,200,000 ms. Values above 35,791 minutes exceed Integer.MAX_VALUE and
            // wrap before the assignment.
            timeoutMilliSec = timeoutTime *60 *1000;
            log.debug("Overall pollingT Time Set (milliSec) {}", timeoutMilliSec);
            //Adding sleeptime for file generated to be started
            Thread.sleep(5000);
            // time grows only by 10,000 per sleeping round, so with the default 7,200,000 ms the
            // loop can run 721 rounds (time 0 through 7,200,000) before it ends on the limit.
            while (time <= timeoutMilliSec) {

                // Mandatory group: topological links, cross connections, physical ports, NEs,
                // equipment, connections, SRGs, NPAs, optical feasibility and its L-band variant,
                // ASON SNCs, NE details and diversity groups. Types 7 and 8, the BulkInfoData
                // archive and header.txt, are not polled. Each fileStatus call re-reads the file
                // system, so a file can change state between two calls in the same condition.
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
                    // Reached when the mandatory group is settled, NRCT is installed and one of
                    // the UUID exports in <root>/alluuid (types 18 to 29) is still in progress.
                    Thread.sleep(10 * 1000);
                    time = time + 10 * 1000;
                    log.debug("pollingT Time (milliSec) {}", time);
                } else {
                    // Optional NRCT group: CEP eligible layers, potential CTPs and FTPs, waited
                    // for only when both switches are true; when nothing applicable is in progress
                    // the loop ends with break.
                    if (isNRCTInstalled && optionalNRCTFilesEnabled && ((fileStatus(15)).equalsIgnoreCase("INPROGRESS") || (fileStatus(16)).equalsIgnoreCase("INPROGRESS") || (fileStatus(17)).equalsIgnoreCase("INPROGRESS"))) {
                        Thread.sleep(10 * 1000);
                        time = time + 10 * 1000;
                        log.debug("pollingT Time (milliSec) {}", time);
                    } else {
                        break;
                    }
                }
            }
            // Reaching the limit makes the outcome partial even if the later checks find no
            // failure; with the default timeout this happens once time reaches 7,200,000 ms.
            if (time >= timeoutMilliSec)
                status = false;

            // Any FAILED file in a group that applies also makes the outcome partial; status
            // reaches fileZipper as true only when every polled file reported SUCCESS within the
            // limit.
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

            // completeFail needs every mandatory file FAILED and, with NRCT installed, every UUID
            // file FAILED, plus all three optional files when those are enabled. fileZipNeeded is
            // set when some mandatory file did not fail, or when NRCT is installed and some UUID
            // file did not fail. Without NRCT, for example, a successful nes.json with the other
            // twelve mandatory files failed still produces an archive, marked partial.
            boolean completeFail = false;
            boolean fileZipNeeded = false;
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
                // renameTo turns the bulk flag into "<ntwFileName>.failed.flag"; if the rename
                // fails, the failed flag is created empty and the in-progress flag is deleted, so
                // the in-progress marker is replaced either way.
                if (!inProgressfl.renameTo(new File(nptInvBaseDir + File.separator + "bulkInfo", ntwFileName + ".failed.flag"))) {
                    flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", ntwFileName + ".failed.flag");
                    inProgressfl.delete();
                }
            } else if (fileZipNeeded) {
                // fileZipper receives the complete-or-partial status and the NRCT switches, which
                // it forwards to the merger script.
                fileZipper(status, ntwFileName, bulkOpType, isNRCTInstalled, optionalNRCTFilesEnabled);
                // Hand-built JSON with ntwFileName and bulkOpType inserted as they are: for "net1"
                // and "partialUpload" it names <root>/bulkInfo/net1.tar.gz and operation type
                // "partialUpload". It is published whatever outcome fileZipper recorded.
                String notifJson = "{ \"fullFilePath\" : \"" + this.nptInvBaseDir + File.separator + "bulkInfo" + File.separator + ntwFileName + ".tar.gz\",\"operationType\" : \"" + bulkOpType + "\" }";
                try
                {
                // A publishing failure is only logged at debug level; the bulk flags are already
                // final at this point.
                kafkaMessagePublisher.publishMessage("service-realm-optics", notifJson);
                }
                catch(Exception ex)
                {
                    log.debug("Exception Occured in service-realm-optics ",ex);
                }
            }
        } catch (InterruptedException ex) {
            log.error("Exception in pollingT:{} ", ex.getMessage(), ex);
        }
        log.debug("pollingT exit");
    }
    
    /**
     * Reads a release string by running the version script through "bash -c". It takes the first
     * output line containing the marker string, drops the marker plus the character after it
     * (index + 7) and keeps the text up to the next '-', trimmed: the marker followed by "
     * abc-def" gives "abc". With no such line the result is "", and with no '-' after the marker
     * the substring call throws, is caught below, and "" is returned as well. The process is
     * destroyed in finally.
     */
    private String getOMSVersion() {
        
        String versionScriptPath = "/nfmt/app/common/buildInfo/version.sh";
        ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.command("bash", "-c", versionScriptPath); 
        String NFMTversion = "";
        
        Process process =null;
        try {
            process = processBuilder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            String nfmtVersion ="";

            while ((line = reader.readLine()) != null) {
                if (line.contains("WS-NOC")) {
                    line = line.substring(line.indexOf("WS-NOC") + 7);
                    nfmtVersion = line.substring(0, line.indexOf("-")).trim();
                    break;
                }
            }
            NFMTversion= nfmtVersion;
            // The exit code is not checked; the version comes only from the parsed output.
            process.waitFor();

        } catch (IOException e) {
            log.error("IOException, Unable to read NFMT version");
        } catch (InterruptedException e) {
            log.error("InterruptedException, Unable to read NFMT version");
        }catch (Exception e) {
            log.error("Exception, Unable to read NFMT version");  
        }finally {
			if (process != null) {
					log.debug("In finally,destroying the process created for reading NFMT version from version.sh");
					process.destroy();
			}
        }
        return NFMTversion;
    }
    /**
     * Writes bulkInfo/header.txt as JSON describing the bulk file: creation time in UTC, the
     * release string from getOMSVersion, two fixed format versions, and PartialUpload "YES" only
     * when bulkOpType equals "partialUpload" ignoring case, so null gives "NO". The status is only
     * logged; a failure here does not stop fileZipper, which calls this first.
     */
    public void generateHeaderFile(final String bulkOpType) {
    	log.debug("generateHeaderFile Entry ");
    	boolean status=false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); 
   	 	String dirname = nptInvBaseDir+File.separator+"bulkInfo";
   	 	File headerFile = new File(dirname+File.separator+"header.txt");
        try {     	
        	log.debug("generateHeaderFile calling generateHeaderFile ");   
        	EPTHeaderData headerData = new EPTHeaderData();
        	String releaseOMS =  getOMSVersion();
        	log.debug("releaseOMS= {}",releaseOMS); 
     		// Under UTC the XXX pattern prints "Z" for the zero offset, and replace turns it into
     		// "+00:00", so a time ending "T10:15:30Z" is stored as ending "T10:15:30+00:00".
     		headerData.setCreationTime(sdf.format(new Date()).replace("Z", "+00:00"));
     		headerData.setOMSVersion(releaseOMS);
     		headerData.setFormatVersion("1.0.0");
     		headerData.setEPTformatVersion("2.0.0");
     		if("partialUpload".equalsIgnoreCase(bulkOpType)) {
     			headerData.setPartialUpload("YES");
     		}else {
     			headerData.setPartialUpload("NO");
     		}
     		ObjectMapper objectMapper = new ObjectMapper();
     		objectMapper.writeValue(headerFile, headerData);
     		if(headerFile.exists())
     			status=true;
        }
        catch(Exception e ) {
        	log.error("generateHeaderFile Exception",e);
        }
        log.debug("generateHeaderFile Exiting with status:{} ",status);
    }
	
    /**
     * Classifies one export by type number from files on disk. Each type names a data file, a
     * success flag and a failed flag in a fixed directory. SUCCESS needs the data file and the
     * success flag; types 4, 5 and 8 (nes.json, equipments.json, header.txt) need only the data
     * file. Otherwise an existing failed flag gives FAILED and anything else INPROGRESS, so an
     * export that never started also reads as INPROGRESS. The initial FAILED value survives only
     * when an exception occurs.
     */
    public String fileStatus(final Integer filetype) {
    	log.debug("fileStatus Entry with type :{} ",filetype);
    	String status="FAILED";
    	String fileName="";
    	String flagFileName="";
    	String failedFlag="";
    	try {
    		// Types map to producers: 1 to 3 and 9 to 17 and 30 to the generate* methods with
    		// their own flags, 4 and 5 to the NE and equipment files in bulkInfo, 6 to the
    		// connections flows, 7 and 8 to the BulkInfoData archive and header.txt, 18 to 29 to
    		// the UUID sequence.
    		if(filetype == 1) {
    			fileName = nptInvBaseDir+File.separator+"alltopologicallinks"+File.separator +"topologicallinks.json";
    			flagFileName = nptInvBaseDir+File.separator+"alltopologicallinks"+File.separator +"topologicallinks.flag";
    			failedFlag=nptInvBaseDir+File.separator+"alltopologicallinks"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 2) {
    			 fileName = nptInvBaseDir+File.separator+"crossconnections"+File.separator+"crossconnections.json";
    			 flagFileName=nptInvBaseDir+File.separator+"crossconnections"+File.separator+"crossconnections.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"crossconnections"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 3) {
    			 fileName = nptInvBaseDir+File.separator+"allphysicalports"+File.separator +"physicalports.json";
	    		 flagFileName=nptInvBaseDir+File.separator+"allphysicalports"+File.separator +"physicalports.flag";
	    		 failedFlag=nptInvBaseDir+File.separator+"allphysicalports"+File.separator +"failed.flag";
    		}
    		else if(filetype == 4) {
    			 fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"nes.json";
    			 failedFlag=nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"neFailed.flag";
    		}
    		else if(filetype == 5) {
    			 fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"equipments.json";
    			 failedFlag=nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"eqptFailed.flag";
    		}
    		else if(filetype == 6) {
    			 fileName = nptInvBaseDir+File.separator+"connection"+File.separator+"connections.tar.gz";
    			 flagFileName=nptInvBaseDir+File.separator+"connection"+File.separator+"connections.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"connection"+File.separator+"failed.flag";
    		}
    		else if(filetype == 7) {
    			 // Type 7 uses the archive as its own success flag, so the archive's existence
    			 // alone yields SUCCESS.
    			 fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"BulkInfoData.tar.gz";
    			 flagFileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"BulkInfoData.tar.gz";
	    		 failedFlag=nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"failed.flag";
    		}
    		else if(filetype == 8) {
    			fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"header.txt";
    		}
    		else if(filetype == 9) {
    			 fileName = nptInvBaseDir+File.separator+"srgs"+File.separator +"sharedriskgroups.json";
    			 flagFileName=nptInvBaseDir+File.separator+"srgs"+File.separator+"sharedriskgroups.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"srgs"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 10) {
    			 fileName = nptInvBaseDir+File.separator+"npas"+File.separator+"npas.json";
    			 flagFileName=nptInvBaseDir+File.separator+"npas"+File.separator+"npas.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"npas"+File.separator+"failed.flag";
    		}
    		else if(filetype == 11) {
    			 fileName = nptInvBaseDir+File.separator+"opticalfeasibilty"+File.separator+"opticalfeasibilty.json";
    			 flagFileName=nptInvBaseDir+File.separator+"opticalfeasibilty"+File.separator+"opticalfeasibilty.flag"; 
	    		 failedFlag=nptInvBaseDir+File.separator+"opticalfeasibilty"+File.separator+"failed.flag";
    			
    		}
    		else if(filetype == 12) {
    			 fileName = nptInvBaseDir+File.separator+"asonsncs"+File.separator+"asonsncs.json";
    			 flagFileName=nptInvBaseDir+File.separator+"asonsncs"+File.separator+"asonsncs.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"asonsncs"+File.separator+"failed.flag";
	    		 
    		}
    		else if(filetype == 13) {
    			 fileName = nptInvBaseDir+File.separator+"opticalfeasibiltyLband"+File.separator+"opticalfeasibiltyLband.json";
    			 flagFileName=nptInvBaseDir+File.separator+"opticalfeasibiltyLband"+File.separator+"opticalfeasibiltyLband.flag"; 
	    		 failedFlag=nptInvBaseDir+File.separator+"opticalfeasibiltyLband"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 14) {
    			 fileName = nptInvBaseDir+File.separator+"nedetails"+File.separator+"nedetails.json";
    			 flagFileName=nptInvBaseDir+File.separator+"nedetails"+File.separator+"nedetails.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"nedetails"+File.separator+"failed.flag";
    		}
    		else if(filetype == 15) {
    			 fileName = nptInvBaseDir+File.separator+"cepeligiblelayers"+File.separator+"cepeligiblelayers.json";
    			 flagFileName=nptInvBaseDir+File.separator+"cepeligiblelayers"+File.separator+"cepeligiblelayers.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"cepeligiblelayers"+File.separator+"failed.flag";
    		}
    		else if(filetype == 16) {
    			 fileName = nptInvBaseDir+File.separator+"potentialctps"+File.separator+"potentialctps.json";
    			 flagFileName=nptInvBaseDir+File.separator+"potentialctps"+File.separator+"potentialctps.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"potentialctps"+File.separator+"failed.flag";
    		}else if(filetype == 17) {
   			 fileName = nptInvBaseDir+File.separator+"ftps"+File.separator+"ftps.json";
   			 flagFileName=nptInvBaseDir+File.separator+"ftps"+File.separator+"ftps.flag";
   			 failedFlag=nptInvBaseDir+File.separator+"ftps"+File.separator+"failed.flag";
    		}else if(filetype == 18) {
      			 // Types 18 to 29 share alluuid/failed.flag: once any UUID generator writes it,
      			 // every UUID type without both its own data and flag file reports FAILED.
      			 // generateUuids deletes this flag before regenerating.
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 19) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectivityserviceuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectivityserviceuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 20) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"linkuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"linkuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 21) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"lowerconnectionuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"lowerconnectionuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 22) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeedgepointuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeedgepointuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 23) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"serviceinterfacepointuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"serviceinterfacepointuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 24) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionendpointuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionendpointuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 25) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 26) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"deviceuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"deviceuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 27) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 28) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentholderuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentholderuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 29) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"accessportuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"accessportuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		
    		else if(filetype == 30) {
   			 	fileName = nptInvBaseDir+File.separator+"diversitygrps"+File.separator+"diversitygrps.json";
   			 	flagFileName=nptInvBaseDir+File.separator+"diversitygrps"+File.separator+"diversitygrps.flag";
   			 	failedFlag=nptInvBaseDir+File.separator+"diversitygrps"+File.separator+"failed.flag";
        	
    		}
           File connectionFile = new File(fileName); 
           File connectionFlagFile = new File(flagFileName); 
           File failedFlagFile = new File(failedFlag);
           log.debug("fileStatus: {}, for connectionFlagFile : {}",connectionFile.getPath(),connectionFlagFile.getPath());
           // The data-plus-flag test comes first, so a leftover failed.flag beside a completed
           // export does not turn it into FAILED.
           if ((connectionFile.exists()) && (connectionFlagFile.exists())) {
           //Does not process for failedFlagfileor inprogress flag if connections file exists  
        		   status = "SUCCESS";
           }
           else if((connectionFile.exists()) && ((filetype == 4)|| (filetype == 5) || (filetype == 8))) {
        	   // The three types without a success flag count as done as soon as their data file
        	   // exists.
        	   status = "SUCCESS";
      	     }
           else if (failedFlagFile.exists() ) 
           {
        	   status = "FAILED";
           }
           else {
        	   status = "INPROGRESS";
           }
         

    	}catch(Exception e1) {
    		log.error("fileStatus Exception ", e1);
    	}
    	log.debug("fileStatus Exit with status : {}, for filetype : {}",status,filetype);
    	
    	return status;
    }
    

    
    /**
     * Finishes a bulk run: writes header.txt, runs eptFileMerger with "bulkdata", the network file
     * name and the two NRCT switches as "true" or "false", and waits for it. A zero exit plus
     * <ntwFileName>.tar.gz in bulkInfo turns the bulk in-progress flag into .success.flag when
     * status is true or .partial.flag when false; otherwise, or on a checked exception, into
     * .failed.flag. The operation is completed with code 11 for success and partial and 12 for
     * failure. A null NRCT switch throws on toString and takes the RuntimeException branch.
     */
    public void fileZipper(final boolean status,final String ntwFileName,final String bulkOpType,final Boolean isNRCTInstalled,final Boolean optionalNRCTFilesEnabled) {
    	log.debug("fileZipper Entered " );
    	
    			String baseDir = nptInvBaseDir+File.separator+"bulkInfo";
    			File ntwFile = new File(baseDir+File.separator+ (ntwFileName)+".tar.gz") ;
    			File inProgressfl = new File(baseDir+File.separator+(ntwFileName)+".inprogress.flag") ;
    			try {
    				boolean mergStatus=false;
    				File dirFile = new File(baseDir);
    				if(!dirFile.exists()) {

    					// The mkdirs result is only logged; the header write and merger run go
    					// ahead either way.
    					if(dirFile.mkdirs()) {
    						log.debug("fileZipper create directory successfull");
    					}

    				}
    				generateHeaderFile(bulkOpType);    				
    				// The Boolean switches become "true" or "false" argument strings for the
    				// script.
    				String[] EPTFileMergerComprsr={getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")+"/WDM_WEB/bin/eptFileMerger","bulkdata",ntwFileName, isNRCTInstalled.toString(), optionalNRCTFilesEnabled.toString()};				
    				Process p = Runtime.getRuntime().exec(EPTFileMergerComprsr,null,null);
    				if(log.isDebugEnabled()) {
        				log.debug("Executed commmand : {} Waiting for completion",StringUtils.join(EPTFileMergerComprsr, ",")); 
        			}
    				int i =p.waitFor();
    				log.debug("Exit Status for process:{} " ,p.exitValue());
    				log.debug("calling EPTFileMerger....: {}" , i);
    				if(i==0) {
    					mergStatus = true;
    					log.debug("Completed the  EPTFileMerger:::SUCCESSFULLY");
    				}else {
    					log.error("Failed while calling the following  script EPTFileMerger:::Failure......:{} " , i);
    				}
    				//operation and failed file entry  will be populated based on status 
    				if(mergStatus && ntwFile.exists()) {
    					if(status) {
    						// Rename first; when it fails, an empty success flag is created and
    						// the in-progress flag deleted, so the in-progress marker is replaced
    						// either way. The same pattern is used for the partial and failed
    						// markers below.
    						if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName  + ".success.flag"))) {
    							flagFilewriter(baseDir ,ntwFileName  + ".success.flag");
    							inProgressfl.delete(); 
    						}
    						if(operation != null && i18nFactory != null) {
    							operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_Success"));
    							operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_Success"), 11);
    						}
    					}else {
    						if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName  + ".partial.flag"))) {
    							flagFilewriter(baseDir ,ntwFileName  + ".partial.flag");
    							inProgressfl.delete();
    						}
    						if(operation != null && i18nFactory != null) {
    							operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_PartialSuccess"));
    							operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_PartialSuccess"), 11);
    						}
    					}
    				}else {
    					log.error("fileZipper: Failed to create connections file as status is :{} ", status);
    					if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName + ".failed.flag"))) {
    						flagFilewriter(baseDir ,ntwFileName + ".failed.flag");
    						inProgressfl.delete();
    					}
    					if(operation != null && i18nFactory != null) {
    						operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_Failure"));
    						operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_Failure"), 12);
    					}
    				}

    			}catch (RuntimeException rE) {

    				// Runtime exceptions are logged and rethrown unchanged, without touching the
    				// bulk flag or the operation.
    				log.error("fileZipper: RuntimeException");
    				throw rE;

    			} catch (InterruptedException e) {
    				log.error("Thread is interrupted : {} " , e);
    				// Interruption restores the interrupt status and leaves the bulk in-progress
    				// flag as it is.
    				Thread.currentThread().interrupt();
    			}catch(Exception e) {
    				log.error("fileZipper: Exception",e);
    				if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName + ".failed.flag"))) {
    					flagFilewriter(baseDir ,ntwFileName + ".failed.flag");
    					inProgressfl.delete();
    				}

    				if(operation != null && i18nFactory != null) {
    					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_Failure"));
    					operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_Failure"), 12);
    				}

    			} 
    	
    	log.debug("fileZipper: Exited with status  :{} ",status);
		
	}

	/**
	 * Stores the operation and message factory used by all later progress messages on this
	 * instance, enables activity logging and logs the activity for the target objects. A null opr
	 * is stored, then the call on it throws and is caught, after which the generators skip their
	 * messages.
	 */
	public void initializeLogging(WdmOperation opr, WdmI18nMessageFactory i18,
			String[] targetObjects, String logActivity) {
		try {
			operation = opr;
			i18nFactory = i18;
			operation.getActivityLogProxy().setLogEnabled(true);
			operation.logActivity(logActivity, targetObjects);
		} catch (Exception e) {
			log.error("intializeLogging Exception", e);
		}
	}

	/**
	 * Each initialize* wrapper below runs asynchronously on the named executor inside an
	 * OtnTxManager transaction: it sets the DAO's NAD context to the user, runs one generator with
	 * the given ids, then resets the context to "". The generators catch their own exceptions, so
	 * the reset line is reached after a normal run.
	 */
	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAllTopologicallinks(List<Long> tlList, String userId) {
		setNADContext(userId);
		// The NAD strings are null here, so inProgress.flag stays empty; filtering relies on the
		// context set on the line above.
		generateAllTopologicallinks(tlList, null);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeConnectionXC(List<Long> neIdList, String userId) {
		setNADContext(userId);
		generateConnectionXC(neIdList, null);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAllPhysicalPorts(List<Long> neIdList, String userId) {
		setNADContext(userId);
		generateAllPTPs(neIdList, null);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeSRGs(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllSRGs(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeDiversityGrps(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllDiversityGrps(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAsonNPAs(List<Long> npaList, String userId) {
		setNADContext(userId);
		generateAllAsonNPAs(npaList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeOptiFeas(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllOptiFeas(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeLbandOptiFeas(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllLbandOptiFeas(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAsonSNCs(List<Long> connIdList, String userId) {
		setNADContext(userId);
		generateAllAsonSNCs(connIdList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeNeDetails(List<Long> asonNeIdList, String userId) {
		setNADContext(userId);
		generateAllNeDetails(asonNeIdList, null);
		setNADContext("");
	}

	/**
	 * This wrapper and the next two set no NAD context of their own before running their
	 * generator.
	 */
	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeCepEligibleLayers(List<Long> neIdList) {
		generateAllCepEligibleLayers(neIdList);
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializePotentialCtps(List<Long> neIdList) {
		generateAllPotentialCtps(neIdList);
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeFtps(List<Long> neIdList) {
		generateAllFtps(neIdList);
	}

	/**
	 * Runs the whole UUID sequence of generateUuids asynchronously in one transaction.
	 */
	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeUuids() {
		generateUuids();
	}

	/**
	 * Asynchronously collects the NE response files named by the NPT service for the given NE IP
	 * list into bulkInfo/nes.json. The service returns paths that are appended to a fixed
	 * web-application root. A single path matching the GetAllNEResponse.json pattern is copied
	 * straight to nes.json; otherwise each matching path i is copied to "<i>.nes.json" and
	 * eptFileMerger runs with "nes" "nes". Success is judged by nes.json existing afterwards;
	 * otherwise, or with no paths at all, neFailed.flag is written, which fileStatus type 4
	 * reports as FAILED.
	 */
	@Async("oms1350AsyncResponseExecutor")
	public void generateNEs(String neIPList) {
		boolean status = false;
		List<String> filenameloc;
		String fileName;
		String[] EPTFileMergerComprsr = null;

		try {
			if (operation != null && i18nFactory != null)
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_NE_Started"));
			// get all the Files names.
			filenameloc = nptService.getAllNEs(neIPList);

			File nesFile;
			String nesFileName;

			fileName = nptInvBaseDir + File.separator + "bulkInfo" + File.separator + "nes.json";

			if (filenameloc.size() > 0) {
				nesFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(0));
				// 相对路径
				nesFileName = filenameloc.get(0);
				// With one path that does not match the pattern, control goes to the multi-file
				// branch, which copies nothing for it and still runs the merger.
				if (filenameloc.size() == 1 && nesFileName.matches("/oms1350/web/eqm/data/(.*)GetAllNEResponse.json")) {
					FileCopyUtils.copy(nesFile, new File(fileName));

					log.debug("ONLY 1 EML :generateNEs calling filenameloc :{}", filenameloc.get(0));
					inPrgsFlagUpdater("NE");
				} else {

					// copy all the files
					log.debug("Many EMLs");
					// i is the position in the service's list, so skipped entries leave gaps:
					// paths A, B and C with B not matching give 0.nes.json and 2.nes.json. A copy
					// error affects only its own entry.
					for (int i = 0; i <= (filenameloc.size() - 1); i++) {
						try {
							nesFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(i));
							nesFileName = filenameloc.get(i);
							if (nesFileName.matches("/oms1350/web/eqm/data/(.*)GetAllNEResponse.json")) {
								FileCopyUtils.copy(nesFile, new File(
										nptInvBaseDir + File.separator + "bulkInfo" + File.separator + i + ".nes.json"));
								log.debug("generateNEs calling filenameloc :{}", filenameloc.get(i));
							}
						} catch (Exception e) {
							log.error("generateNEs Exception in copy", e);
						}
					}//end of for loop.
					
					//合并，后 单独 一个json，就是 nes.json
					EPTFileMergerComprsr = new String[] {
							getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/WDM_WEB/bin/eptFileMerger",
							"nes", "nes" };
					// 调用合并脚本 eptFileMerger
					Process p = Runtime.getRuntime().exec(EPTFileMergerComprsr, null, null);
					if (log.isDebugEnabled()) {
						log.debug("Executed commmand for NEs: {} Waiting for completion", StringUtils.join(EPTFileMergerComprsr, ","));
					}
					// waitFor blocks until the merger exits; only exit code 0 records the "NE"
					// task in the bulk flag, but the outcome check below looks at nes.json alone.
					int i = p.waitFor();
					log.debug("Exit Status for process: NES :{} ", p.exitValue());

					log.debug("calling EPTFileMerger....:{} ", i);
					if (i == 0) {
						log.debug("Completed the  EPTFileMerger:::SUCCESSFULLY");
						inPrgsFlagUpdater("NE");
					} else {
						log.error("Failed while calling the following  script EPTFileMerger:::Failure......:{} ", i);
					}
				}
				// nes.json has no success flag; fileStatus type 4 treats its existence alone as
				// SUCCESS.
				if (new File(fileName).exists())
					status = true;
				else
					// Create a Failed File.
					flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "neFailed.flag");
			} else {
				flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "neFailed.flag");
			}

			log.debug("generateNEs Exiting");
		} catch (InterruptedException e) {
			log.error("Thread is interrupted : {} ", e);
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// create a failed.flag;
			flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "neFailed.flag");
			log.error("generateNEs Exception", e);
		}
		if (operation != null && i18nFactory != null && status)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_NE_Success"));
		else if (operation != null && i18nFactory != null)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_NE_Failure"));
	}

	/**
	 * Same scheme for equipment: a filter starting with "IPADDRESS" goes to the service as it is;
	 * any other value, null included, asks for the "snmp" list and appends the "tl1" list to it.
	 * One matching GetAllEQPTResponse.json file is copied to equipments.json; otherwise matching
	 * files become "<i>.equipments.json" and eptFileMerger runs with "equipments" "equipments".
	 * eqptFailed.flag marks failure.
	 */
	@Async("oms1350AsyncResponseExecutor")
	public void generateEquipments(String filterObj) {
		boolean status = false;
		List<String> filenameloc = null;
		String fileName;
		File eqptFile;
		String eqptFileName;
		String[] EPTFileMergerComprsr = null;
		try {
			if (operation != null && i18nFactory != null)
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_EQPT_Started"));

			log.debug("filterObj {}", filterObj);
			if (filterObj != null && filterObj.startsWith("IPADDRESS"))
				filenameloc = nptService.getAllEquipmentForNPT(filterObj);
			else {

				filenameloc = nptService.getAllEquipmentForNPT("snmp");
				// addAll modifies the list returned for "snmp" in place, so that list ends up
				// holding both sets of paths.
				filenameloc.addAll(nptService.getAllEquipmentForNPT("tl1"));
			}
			fileName = nptInvBaseDir + File.separator + "bulkInfo" + File.separator + "equipments.json";
			if (CollectionUtils.isNotEmpty(filenameloc)) {
				log.debug("No of  Equip Files: {}, : {}", filenameloc.size(), filenameloc);
				eqptFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(0));
				eqptFileName = filenameloc.get(0);

				if (filenameloc.size() == 1 && eqptFileName.matches("/oms1350/web/eqm/data/(.*)GetAllEQPTResponse.json")) {
					FileCopyUtils.copy(eqptFile, new File(fileName));
					inPrgsFlagUpdater("Equipments");
					log.debug("ONLY 1 EML :generateEquipments calling filenameloc :{}", filenameloc.get(0));
				} else {

					// copy all the files
					log.debug("Many EMLs or Files :{} ", filenameloc.size());
					for (int i = 0; i <= (filenameloc.size() - 1); i++) {
						try {
							log.debug("generateEquipments filename loc :{}", filenameloc.get(i));
							eqptFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(i));
							eqptFileName = filenameloc.get(i);
							if (eqptFileName.matches("/oms1350/web/eqm/data/(.*)GetAllEQPTResponse.json")) {
								FileCopyUtils.copy(eqptFile,
										new File(nptInvBaseDir + File.separator + "bulkInfo" + File.separator + i
												+ ".equipments.json"));
								log.debug("generateEquipments calling copy completetd for  filenameloc :{}", filenameloc.get(i));
							}
						} catch (Exception e) {
							log.error("generateEquipments Iteration Exception :", e);
						}
					}
					EPTFileMergerComprsr = new String[] {
							getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")
									+ "/WDM_WEB/bin/eptFileMerger", "equipments",
							"equipments" };

					Process p = Runtime.getRuntime().exec(EPTFileMergerComprsr, null, null);
					if (log.isDebugEnabled()) {
						log.debug("Executed commmand for Equipments : {} Waiting for completion", StringUtils.join(EPTFileMergerComprsr, ","));
					}
					int i = p.waitFor();
					log.debug("Exit Status for (equipments) process:{} ", p.exitValue());

					log.debug("calling EPTFileMerger for eqpt....:{} ", i);
					if (i == 0) {
						log.debug("Completed the  EPTFileMerger (EQPT):::SUCCESSFULLY");
						inPrgsFlagUpdater("Equipments");
					} else {
						log.error("Failed while calling the following  script EPTFileMerger:::Failure......:{} ", i);
					}
				}
				// Like nes.json, equipments.json is reported by fileStatus type 5 without a
				// success flag.
				if (new File(fileName).exists())
					status = true;
				else
					// Create a Failed File.
					flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "eqptFailed.flag");
			} else {
				flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "eqptFailed.flag");
			}

			log.debug("generateEquipments Exiting");
		} catch (InterruptedException e) {
			log.error("Thread is interrupted : {} ", e);
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// create a failed.flag;
			flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "eqptFailed.flag");
			log.error("generateEquipments Exception", e);
		}
		if (operation != null && i18nFactory != null && status)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_EQPT_Success"));
		else if (operation != null && i18nFactory != null)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_EQPT_Failure"));
	}
	/**
	 * Writes the NE attribute mapping from getOtnNprEmlIDs to <root>/allneattrinfo/neattrinfo.json
	 * as a bare array. It creates inProgress.flag directly, without fileLock or an existence test,
	 * and sends no operation messages or bulk task; success adds neattrinfo.flag, failure
	 * failed.flag, and the flag is deleted in finally.
	 */
	public void generateAllNeAttrInfo() {
		boolean status = false;
		log.debug("generateAllNeAttrInfo Entered ");

		String baseDir = nptInvBaseDir + File.separator + "allneattrinfo";
		File neAttrFileName = new File(baseDir + File.separator + "neattrinfo.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");

		try {
			log.debug("generateAllNeAttrInfo Entered ");
			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug("generateAllNeAttrInfo : {} deleted successfully ", myFile.getName());
					}
				}
			}

			log.debug("generateAllNeAttrInfo allneattrinfoFile:{}", neAttrFileName);
			flagFilewriter(baseDir, "inProgress.flag");
			log.debug("Performance *****NeAttrInfo*****DB Query  time before is :{}", new Date());
			List<NPTNeIdMapper> allneattrinfo = jdbcImpl.getOtnNprEmlIDs();
			log.debug("Performance *****NeAttrInfo*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****NeAttrInfo*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(neAttrFileName, allneattrinfo);
			log.debug("Performance *****NeAttrInfo*****File Writing  time after is :{}", new Date());

			if (neAttrFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "neattrinfo.flag");
			} else {
				log.error("generateAllNeAttrInfo: Failed to create connections file as status is :{} ", status);
				// create a failed flag file.
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAllNeAttrInfo: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {

			boolean isDeleted = inProgressFlagFile.delete();
			if(isDeleted){
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		log.debug("generateAllNeAttrInfo: Exited with status  :{} ", status);
	}

	/**
	 * This and the following methods translate one id list into another through the DAO inside an
	 * OtnTxManager transaction, passing exceptions to the caller and writing no files.
	 */
	@Transactional("OtnTxManager")
	public List<Long> getPhyListfromTrailOrPathIds(List<Long> constraintList) throws Exception{
		return jdbcImpl.getPhyListfromTrailOrPathIds(constraintList);
	}
	
	@Transactional("OtnTxManager")
	public List<Long> getPhysicalConnsList(List<Long> physIdList) throws Exception {
		return jdbcImpl.getPhysicalConnsList(physIdList);
	  	}
	
	@Transactional("OtnTxManager")
	public List<Long> getOTNPhyListfromNPRids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getOTNPhyListfromNPRids(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getPhyListfromSRGids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getPhyListfromSRGids(constraintList);
	}
	/**
	 * Delegates to the DAO's getDiversityGrpsList.
	 */
	@Transactional("OtnTxManager")
	public List<Long> getAllDiversityGrpsForConnections(List<Long> constraintList) throws Exception {
		return jdbcImpl.getDiversityGrpsList(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getNesListfromPhyids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getNesListfromPhyids(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getAsonNeIdListfromNeids(List<Long> neIdList) throws Exception {
		return jdbcImpl.getAsonNeIdListfromNeids(neIdList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getAllConnsListfromPhyids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getAllConnsListfromPhyids(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getSrgListfromPhyIds(List<Long> constraintList) throws Exception {
		return jdbcImpl.getSrgListfromPhyIds(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getNPAListfromNeIdsAndConnIds(List<Long> neIdList, List<Long> connIdList) throws Exception{
		return jdbcImpl.getNPAListfromNeIdsAndConnIds(neIdList,connIdList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getTLListfromNeids(List<Long> neIdList) throws Exception {
		return jdbcImpl.getTLListfromNeids(neIdList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getTLListfromPhysIdList(List<Long> phyIdList) throws Exception {
		return jdbcImpl.getTLListfromPhysIdList(phyIdList);
	}
	@Transactional("OtnTxManager")
	public List<String> getNeIPListfromNeids(List<Long> neIdList) throws Exception {
		return jdbcImpl.getNeIPListfromNeids(neIdList);
	}
	/**
	 * Lists the files in dirName whose names end with the extension, compared case-sensitively by
	 * endsWith; a missing path or a non-directory yields an empty array rather than null.
	 */
	public File[] listOfFilesbyExt(String dirName, final String extension) {
		File dir = new File(dirName);
		if (dir.exists() && dir.isDirectory()) {
			return dir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					return filename.endsWith(extension);
				}
			});
		} else {
			return new File[0];
		}
	}

	/**
	 * Builds a new header for the wrapped exports: object type, status and scope from the
	 * arguments, a fixed originator, an empty error code and reason and an empty error-parameter
	 * list, so the JSON carries those fields with empty values.
	 */
	ResponseHeader getResponseHeader(String objType, String respStatus, String objScope) {
		ResponseHeader respHeader = new ResponseHeader();
		respHeader.setObjectType(objType);
		respHeader.setResponseStatus(respStatus);
		respHeader.setOriginatorApp("1350OMS");
		respHeader.setObjectScope(objScope);
		respHeader.setErrorCode("");
		respHeader.setErrorReason("");
		List errorParams = new ArrayList<String>();
		respHeader.setErrorParams(errorParams);
		return respHeader;
	}

	public Set<String> getUnusedCtpsForEnebyPtpandLayerRate(String eneName, String ptpName, String layerRateName) {
		return jdbcImpl.getUnusedCtpsForEnebyPtpandLayerRate(eneName, ptpName, layerRateName);
	}

	/**
	 * Runs the twelve UUID exports into <root>/alluuid one after another on the calling thread.
	 * The shared failed.flag is deleted first, so an earlier failure does not mark new outputs
	 * FAILED in fileStatus. Each generator claims and releases the same alluuid/inProgress.flag,
	 * which works because they run in sequence. Each deletes only files whose names contain its
	 * own base name, which is why generateConnectionUUIDs runs before generateLowerConnectionUUID:
	 * "lowerconnectionuuid" contains "connectionuuid", so the reverse order would erase the
	 * lower-connection output.
	 */
	private void generateUuids() {
		String baseDir = nptInvBaseDir + File.separator + "alluuid";

		File failedFlagFile = new File(baseDir + File.separator + "failed.flag");
		if (failedFlagFile.exists()) {
			// It has failed previously. So delete and try again

			if (failedFlagFile.delete()) {
				log.debug("generateConnectionEndpointUUID: 'failed.flag' deleted successfully");
			}

		}

		/**
		 * 1. Connection 2. ConnectivityService 3. Link 4. LowerConnection 5.
		 * NodeEdgePoint 6. ServiceInterfacePoint 7. ConnectionEndpoint 8. Node
		 * 9. Device 10. Equipment 11. EquipmentHolder 12. AccessPORT
		 * 
		 */

		generateConnectionUUIDs();
		generateConnectivityServiceUUIDs();
		generateLinkUUIDs();
		generateLowerConnectionUUID();
		generateNodeEdgePointUUID();
		generateServiceInterfacePointUUID();
		generateConnectionEndpointUUID();
		generateNodeUUID();
		generateDeviceUUID();
		generateEquipmentUUID();
		generateEquipmentHolderUUID();
		generateAccessPortUUID();

	}

	/**
	 * Node-edge-point UUIDs go to alluuid/nodeedgepointuuid.json, fileStatus type 22. The
	 * cleanup's substring test also matches aggrnodeedgepointuuid files. The bulk task appended on
	 * success is "ConnectionEndpoint".
	 */
	private void generateNodeEdgePointUUID() {
		boolean status = false;
		log.debug("generateNodeEdgePointUUID Entered ");
		String baseDir = nptInvBaseDir + File.separator + "alluuid";

		File nodeEdgePointUuidFileName = new File(baseDir + File.separator + "nodeedgepointuuid.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		String thisFileName = "nodeedgepointuuid";
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEP_UUIDs_Started"));
			}

			log.debug("generateNodeEdgePointUUID Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					// Only files whose names contain the base name are removed, so the outputs of
					// the other UUID generators in this directory survive, as does the shared
					// failed.flag.
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateNodeEdgePointUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateNodeEdgePointUUID:{} ", nodeEdgePointUuidFileName);

			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						// flag already present: leave without generating
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}

			log.debug("Performance *****NodeEdgePoint*****DB Query  time before is :{}", new Date());

			List<NPTUuid> allNodeEdgePointUUIDs = jdbcImpl.getNodeEdgePointsUUIDs();

			log.debug("Performance *****NodeEdgePoint*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****NodeEdgePoint*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(nodeEdgePointUuidFileName, allNodeEdgePointUUIDs);
			log.debug("Performance *****NodeEdgePoint*****File Writing  time after is :{}", new Date());
			if (nodeEdgePointUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "nodeedgepointuuid.flag");
				inPrgsFlagUpdater("ConnectionEndpoint");
			} else {
				log.error("generateNodeEdgePointUUID: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateNodeEdgePointUUID: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEP_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEP_UUIDs_Failure"));
		}
		log.debug("generateNodeEdgePointUUID: Exited with status  :{} ", status);
	}

	/**
	 * Connection end point UUIDs go to alluuid/connectionendpointuuid.json, fileStatus type 24,
	 * with bulk task "ConnectionEndpoint".
	 */
	private void generateConnectionEndpointUUID() {
		boolean status = false;
		log.debug("generateConnectionEndpointUUID Entered ");
		String baseDir = nptInvBaseDir + File.separator + "alluuid";
		File connectionEndPointUuidFileName = new File(
				baseDir + File.separator + "connectionendpointuuid.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		String thisFileName = "connectionendpointuuid";
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CEP_UUIDs_Started"));
			}

			log.debug("generateConnectionEndpointUUID Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateConnectionEndpointUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateConnectionEndpointUUID:{} ", connectionEndPointUuidFileName);

			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						// flag already present: leave without generating
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}

			log.debug("Performance *****ConnectionEndpoint*****DB Query  time before is :{}", new Date());

			List<NPTUuid> allConnectionEndPointUUIDs = jdbcImpl.getConnectionEndPointsUUIDs();

			log.debug("Performance *****ConnectionEndpoint*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****ConnectionEndpoint*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(connectionEndPointUuidFileName, allConnectionEndPointUUIDs);
			log.debug("Performance *****ConnectionEndpoint*****File Writing  time after is :{}", new Date());
			if (connectionEndPointUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "connectionendpointuuid.flag");
				inPrgsFlagUpdater("ConnectionEndpoint");
			} else {
				log.error("generateConnectionEndpointUUID: Failed to create connections file as status is :{} ",
						status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateConnectionEndpointUUID: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CEP_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CEP_UUIDs_Failure"));
		}
		log.debug("generateConnectionEndpointUUID: Exited with status  :{} ", status);
	}

	/**
	 * Aggregated node-edge-point UUIDs go to alluuid/aggrnodeedgepointuuid.json with bulk task
	 * "AggrNodeEndPoint"; generateUuids does not call it and fileStatus has no type for it.
	 */
	private void generateAggrNodeEdgePointUUID() {
		boolean status = false;
		log.debug("generateAggrNodeEdgePointUUID Entered ");
		String baseDir = nptInvBaseDir + File.separator + "alluuid";
		File aggrNodeEdgePointUUIDFileName = new File(
				baseDir + File.separator + "aggrnodeedgepointuuid.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		String thisFileName = "aggrnodeedgepointuuid";
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ANEP_UUIDs_Started"));
			}

			log.debug("generateAggrNodeEdgePointUUID Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateAggrNodeEdgePointUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateAggrNodeEdgePointUUID:{} ", aggrNodeEdgePointUUIDFileName);

			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						// flag already present: leave without generating
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}

			log.debug("Performance *****AggrNodeEdgePoint*****DB Query  time before is :{}", new Date());

			List<NPTUuid> allAggrNodeEndpointUUIDs = jdbcImpl.getAggrNodeEndpointUUIDs();

			log.debug("Performance *****AggrNodeEdgePoint*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****AggrNodeEdgePoint*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(aggrNodeEdgePointUUIDFileName, allAggrNodeEndpointUUIDs);
			log.debug("Performance *****AggrNodeEdgePoint*****File Writing  time after is :{}", new Date());
			if (aggrNodeEdgePointUUIDFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "aggrnodeedgepointuuid.flag");
				inPrgsFlagUpdater("AggrNodeEndPoint");
			} else {
				log.error("generateAggrNodeEdgePointUUID: Failed to create connections file as status is :{} ",
						status);
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAggrNodeEdgePointUUID: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ANEP_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ANEP_UUIDs_Failure"));
		}
		log.debug("generateAggrNodeEdgePointUUID: Exited with status  :{} ", status);
	}

	/**
	 * Service interface point UUIDs go to alluuid/serviceinterfacepointuuid.json, fileStatus type
	 * 23, with bulk task "ServiceInterfacePoint".
	 */
	private void generateServiceInterfacePointUUID() {
		boolean status = false;
		log.debug("generateServiceInterfacePointUUID Entered ");
		String baseJsonFolder = nptInvBaseDir + File.separator + "alluuid";
		File serviceInterfacePointUuidFileName = new File(baseJsonFolder + File.separator + "serviceinterfacepointuuid" + ".json");
		File inProgressFlagFile = new File(baseJsonFolder + File.separator + "inProgress.flag");
		String thisFileName = "serviceinterfacepointuuid";
		try {
			// Notifying startup of json file generation
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_SIP_UUIDs_Started"));
			}
			log.debug("generateServiceInterfacePointUUID Entered ");
			File file = new File(baseJsonFolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (file.isDirectory()) {
				String[] allFiles = file.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(file, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateServiceInterfacePointUUID : {} deleted successfully", myFile.getName());
						}
					}
				}
			}
			log.debug("generateServiceInterfacePointUUID:{} ", serviceInterfacePointUuidFileName);
			// Check for available in-progress file
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseJsonFolder, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return; // Force return to avoid file write
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****ServiceInterfacePoint*****DB Query  time before is :{}", new Date());
			List<NPTUuid> allServiceInterfacePointUUIDs = jdbcImpl.getServiceInterfacePointsUUIDs();
			log.debug("Performance *****ServiceInterfacePoint*****DB Query  time after is :{}", new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****ServiceInterfacePoint*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(serviceInterfacePointUuidFileName, allServiceInterfacePointUUIDs);
			log.debug("Performance *****ServiceInterfacePoint*****File Writing  time after is :{}", new Date());
			if (serviceInterfacePointUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseJsonFolder, "serviceinterfacepointuuid.flag");
				// Update the in-progress flag for this task
				inPrgsFlagUpdater("ServiceInterfacePoint");
			} else {
				log.error("generateServiceInterfacePointUUID: Failed to create connections file as status is : {}", status);
				flagFilewriter(baseJsonFolder, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateServiceInterfacePointUUID: Exception", e);
			flagFilewriter(baseJsonFolder, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_SIP_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_SIP_UUIDs_Failure"));
		}
		log.debug("generateServiceInterfacePointUUID: Exited with status  :{} ", status);
	}

	/**
	 * Lower connection UUIDs go to alluuid/lowerconnectionuuid.json, fileStatus type 21, with bulk
	 * task "LowerConnection"; its messages use the XC UUID keys.
	 */
	private void generateLowerConnectionUUID() {
		boolean status = false;
		log.debug("generateLowerConnectionUUID Entered ");
		String baseJsonFolder = nptInvBaseDir + File.separator + "alluuid";
		File lowerConnectionUuidFileName = new File(baseJsonFolder + File.separator + "lowerconnectionuuid" + ".json");
		File inProgressFlagFile = new File(baseJsonFolder + File.separator + "inProgress.flag");
		String thisFileName = "lowerconnectionuuid";
		try {
			// Notify the startup of the UUID generation
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_XC_UUIDs_Started"));
			}
			log.debug("generateLowerConnectionUUID Entered ");
			File file = new File(baseJsonFolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (file.isDirectory()) {
				String[] allFiles = file.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(file, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateLowerConnectionUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}
			log.debug("generateLowerConnectionUUID:{} ", lowerConnectionUuidFileName);
			// Check for avilable in-progress flag file
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseJsonFolder, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return; // Force return to avoid file write
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****LowerConnection*****DB Query  time before is :{}", new Date());
			List<NPTUuid> allLowerConnectionUUIDs = jdbcImpl.getLowerConnectionUUIDs();
			log.debug("Performance *****LowerConnection*****DB Query  time after is :{}", new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****LowerConnection*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(lowerConnectionUuidFileName, allLowerConnectionUUIDs);
			log.debug("Performance *****LowerConnection*****File Writing  time after is :{}", new Date());
			if (lowerConnectionUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseJsonFolder, "lowerconnectionuuid.flag");
				// Update the in-progress flag for this task
				inPrgsFlagUpdater("LowerConnection");
			} else {
				log.error("generateLowerConnectionUUID: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseJsonFolder, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateLowerConnectionUUID: Exception", e);
			flagFilewriter(baseJsonFolder, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_XC_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_XC_UUIDs_Failure"));
		}
		log.debug("generateLowerConnectionUUID: Exited with status  :{} ", status);
	}

	/**
	 * Connection UUIDs go to alluuid/connectionuuid.json, fileStatus type 18, with bulk task
	 * "ConnectionUUID"; it is the first step of generateUuids.
	 */
	private void generateConnectionUUIDs() {
		boolean status = false;
		log.debug("generateConnectionUUIDs Entered ");
		String baseJsonFolder = nptInvBaseDir + File.separator + "alluuid";
		File connectionUuidFileName = new File(baseJsonFolder + File.separator + "connectionuuid" + ".json");
		File inProgressFlagFile = new File(baseJsonFolder + File.separator + "inProgress.flag");
		String thisFileName = "connectionuuid";
		try {
			// Notify the startup of the UUID generation
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_UUIDs_Started"));
			}
			log.debug("generateConnectionUUIDs Entered ");
			File file = new File(baseJsonFolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (file.isDirectory()) {
				String[] allFiles = file.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(file, allFiles[i]);
					// The "connectionuuid" test also matches lowerconnectionuuid.json and its
					// flag; generateUuids runs this generator first, so those files are written
					// again afterwards.
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateConnectionUUIDs : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}
			log.debug("generateConnectionUUIDs:{} ", connectionUuidFileName);
			// Check for a valid avilable in-progress flag file
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseJsonFolder, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return; // Force return to avoid file write
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****Connection*****DB Query  time before is :{}", new Date());
			List<NPTUuid> allConnectionUUIDs = jdbcImpl.getConnectionUUIDs();
			log.debug("Performance *****Connection*****DB Query  time after is :{}", new Date());
			// will write the connections into a file in json format
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****Connection*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(connectionUuidFileName, allConnectionUUIDs);
			log.debug("Performance *****Connection*****File Writing  time after is :{}", new Date());
			if (connectionUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseJsonFolder, "connectionuuid.flag");
				// Update the in-progress flag for this task
				inPrgsFlagUpdater("ConnectionUUID");
			} else {
				log.error("generateConnectionUUIDs: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseJsonFolder, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateConnectionUUIDs: Exception", e);
			flagFilewriter(baseJsonFolder, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_UUIDs_Failure"));
		}
		log.debug("generateConnectionUUIDs: Exited with status  :{} ", status);
	}

	/**
	 * Connectivity service UUIDs go to alluuid/connectivityserviceuuid.json, fileStatus type 19,
	 * with bulk task "ConnectivityService".
	 */
	private void generateConnectivityServiceUUIDs() {
		boolean status = false;
		log.debug("generateConnectivityServiceUUIDs Entered ");
		String baseJsonFolder = nptInvBaseDir + File.separator + "alluuid";
		File connectionUuidFileName = new File(baseJsonFolder + File.separator + "connectivityserviceuuid" + ".json");
		File inProgressFlagFile = new File(baseJsonFolder + File.separator + "inProgress.flag");
		String thisFileName = "connectivityserviceuuid";
		try {
			// Inidcate start of json file generation for connectivityservice
			// uuids
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONNSVC_UUIDs_Started"));
			}
			log.debug("generateConnectivityServiceUUIDs Entered ");
			File file = new File(baseJsonFolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (file.isDirectory()) {
				String[] allFiles = file.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(file, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateConnectivityServiceUUIDs : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}
			log.debug("generateConnectivityServiceUUIDs:{} ", connectionUuidFileName);
			// Check for the availability of an in-progress flag file
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseJsonFolder, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return; // Force return to avoid file write
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****ConnectivityService*****DB Query  time before is :{}", new Date());
			List<NPTUuid> allConnectivityServiceUUIDs = jdbcImpl.getConnectivityServiceUUIDs();
			log.debug("Performance *****ConnectivityService*****DB Query  time after is :{}", new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****ConnectivityService*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(connectionUuidFileName, allConnectivityServiceUUIDs);
			log.debug("Performance *****ConnectivityService*****File Writing  time after is :{}", new Date());
			if (connectionUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseJsonFolder, "connectivityserviceuuid.flag");
				// Update the in-progress flag for this task
				inPrgsFlagUpdater("ConnectivityService");
			} else {
				log.error("generateConnectivityServiceUUIDs: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseJsonFolder, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateConnectivityServiceUUIDs: Exception", e);
			flagFilewriter(baseJsonFolder, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONNSVC_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONNSVC_UUIDs_Failure"));
		}
		log.debug("generateConnectivityServiceUUIDs: Exited with status  :{} ", status);
	}


	/**
	 * Link UUIDs go to alluuid/linkuuid.json, fileStatus type 20, with bulk task "Link".
	 */
	private void generateLinkUUIDs() {
		boolean status = false;
		log.debug("generateLinkUUIDs Entered ");

		String baseDir= nptInvBaseDir + File.separator + "alluuid";
		File linkUuidFileName = new File(baseDir + File.separator + "linkuuid.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		String thisFileName = "linkuuid";
		boolean isDeleted;
		try {
			if(operation!=null && i18nFactory!=null)
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_LINK_UUIDs_Started"));
			log.debug("generateLinkUUIDs Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (dirFile.isDirectory()) {

				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateLinkUUIDs : {} deleted successfully ", myFile.getName());
						}
					}
				}

			}
			log.debug("generateLinkUUIDs:{} ", linkUuidFileName);
			// An existing in-progress flag means another generation is running, so this one returns
			synchronized (fileLock) {

				try{
				if (!inProgressFlagFile.exists()) {
					log.debug("Inprogressflagfile generated");
					flagFilewriter(baseDir, "inProgress.flag");

				}else{
					log.debug("Return thread");
					return;
				}

					}catch(Exception e){
						log.debug("Exception caught while inProgress flag file gen/lock");
					}
				finally{
					log.debug("Notifying all threads from Thread: {} " ,Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}


			log.debug("Performance *****Link*****DB Query  time before is :{}",new Date());
			List<NPTUuid> allLinkUUIDs = jdbcImpl.getLinkUUIDs();
			log.debug("Performance *****Link*****DB Query  time after is :{}",new Date());

			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****Link*****File Writing  time before is :{}",new Date());
			objectMapper.writeValue(linkUuidFileName, allLinkUUIDs);
			log.debug("Performance *****Link*****File Writing  time after is :{}",new Date());
			if (linkUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "linkuuid.flag");
				inPrgsFlagUpdater("Link");
			} else {
				log.error("generateLinkUUIDs: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");
			}


		} catch (Exception e) {
			log.error("generateLinkUUIDs: Exception" , e);

			flagFilewriter(baseDir, "failed.flag");
		}finally {

			 isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if(operation!=null  && i18nFactory!=null){
			if(status){
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_LINK_UUIDs_Success"));
			}else{
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_LINK_UUIDs_Failure"));
			}
		}
		log.debug("generateLinkUUIDs: Exited with status  :{} ", status);

	}


	/**
	 * Node UUIDs go to alluuid/nodeuuid.json, fileStatus type 25, with bulk task "NodeUUID".
	 */
	private void generateNodeUUID() {
		boolean status = false;
		log.debug("generateNodeUUID Entered ");

		String baseDir= nptInvBaseDir + File.separator + "alluuid";
		File nodeUuidFileName = new File(baseDir + File.separator + "nodeuuid.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		String thisFileName = "nodeuuid";
		boolean isDeleted;
		try {

			if(operation!=null && i18nFactory!=null)
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NODE_UUIDs_Started"));

			log.debug("generateNodeUUID Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (dirFile.isDirectory()) {

				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateNodeUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}

			}
			log.debug("generateNodeUUID:{} ",nodeUuidFileName);
			synchronized (fileLock) {

				try{
				if (!inProgressFlagFile.exists()) {
					log.debug("Inprogressflagfile generated");
					flagFilewriter(baseDir, "inProgress.flag");

				}else{
					log.debug("Return thread");
					return;
				}

			}catch(Exception e){
				log.debug("Exception caught while inProgress flag file gen/lock");
			}
			finally{
				log.debug("Notifying all threads from Thread: {} " ,Thread.currentThread().getName());
				fileLock.notifyAll();
			}
		}

			log.debug("Performance *****NodeUUID*****DB Query  time before is :{}",new Date());
			List<NPTUuid> allNodeUUIDs = jdbcImpl.getNodeUUIDs();
			log.debug("Performance *****NodeUUID*****DB Query  time after is :{}",new Date());

			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****NodeUUID*****File Writing  time before is :{}",new Date());
			objectMapper.writeValue(nodeUuidFileName, allNodeUUIDs);
			log.debug("Performance *****NodeUUID*****File Writing  time after is :{}",new Date());
			if (nodeUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "nodeuuid.flag");
				inPrgsFlagUpdater("NodeUUID");
			} else {
				log.error("generateNodeUUID: Failed to create connections file as status is :{} ",  status);
				flagFilewriter(baseDir, "failed.flag");
			}


		} catch (Exception e) {
			log.error("generateNodeUUID: Exception" , e);
			flagFilewriter(baseDir, "failed.flag");
		}finally {
			 isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if(operation!=null  && i18nFactory!=null){
			if(status){
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NODE_UUIDs_Success"));
			}else{
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NODE_UUIDs_Failure"));
			}
		}
		log.debug("generateNodeUUID: Exited with status  :{} ",  status);

	}


	/**
	 * Topology UUIDs go to alluuid/topologyuuid.json with bulk task "TopologyUUID"; generateUuids
	 * does not call it, fileStatus has no type for it, and its messages use the TL UUID keys.
	 */
	private void generateTopologyUUID() {
		boolean status = false;
		log.debug("generateTopologyUUID Entered ");

		String baseDir= nptInvBaseDir + File.separator + "alluuid";
		File topologyUuidFileName = new File(baseDir + File.separator + "topologyuuid.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		String thisFileName = "topologyuuid";
		boolean isDeleted;
		try {
			if(operation!=null && i18nFactory!=null)
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_TL_UUIDs_Started"));

			log.debug("generateTopologyUUID Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (dirFile.isDirectory()) {

				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					log.debug("myfile name:: {}",myFile.getName());
					log.debug("ourfilenmae :: {}",topologyUuidFileName.getName());
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateTopologyUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}

			}
			log.debug("generateTopologyUUID:{} ",topologyUuidFileName);
			synchronized (fileLock) {

				try{
				if (!inProgressFlagFile.exists()) {
					log.debug("Inprogressflagfile generated");
					flagFilewriter(baseDir, "inProgress.flag");

				}else{
					log.debug("Return thread");
					return;
				}

					}catch(Exception e){
						log.debug("Exception caught while inProgress flag file gen/lock");
					}
				finally{
					log.debug("Notifying all threads from Thread: {} " ,Thread.currentThread().getName());
					fileLock.notifyAll();
				}
			}



			log.debug("Performance *****TopologyUUID*****DB Query  time before is :{}",new Date());
			List<NPTUuid> allTopologyUUIDs = jdbcImpl.getTopologyUUIDs();
			log.debug("Performance *****TopologyUUID*****DB Query  time after is :{}",new Date());

			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****TopologyUUID*****File Writing  time before is :{}",new Date());
			objectMapper.writeValue(topologyUuidFileName, allTopologyUUIDs);
			log.debug("Performance *****TopologyUUID*****File Writing  time after is :{}",new Date());
			if (topologyUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "topologyuuid.flag");
				inPrgsFlagUpdater("TopologyUUID");
			} else {
				log.error("generateTopologyUUID: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");
			}


		} catch (Exception e) {
			log.error("generateTopologyUUID: Exception" , e);

			flagFilewriter(baseDir, "failed.flag");
		}
		finally {
			 isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if(operation!=null  && i18nFactory!=null){
			if(status){
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_TL_UUIDs_Success"));
			}else{
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_TL_UUIDs_Failure"));
			}
		}


		log.debug("generateTopologyUUID: Exited with status  :{} ",  status);

	}


	/**
	 * Device UUIDs go to alluuid/deviceuuid.json, fileStatus type 26, with bulk task "Device".
	 */
	private void generateDeviceUUID() {
		boolean status = false;
		log.debug("generateDeviceUUID Entered ");

		String baseDir= nptInvBaseDir + File.separator + "alluuid";
		File deviceUuidFileName = new File(baseDir + File.separator + "deviceuuid.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		String thisFileName = "deviceuuid";
		boolean isDeleted;
		try {

			if(operation!=null && i18nFactory!=null)
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_DEVICE_UUIDs_Started"));

			log.debug("generateDeviceUUID Entered ");

			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (dirFile.isDirectory()) {

				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateDeviceUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}

			}
			log.debug("generateDeviceUUID:{} " ,deviceUuidFileName);
			synchronized (fileLock) {

				try{
				if (!inProgressFlagFile.exists()) {
					log.debug("Inprogressflagfile generated");
					flagFilewriter(baseDir, "inProgress.flag");

				}else{
					log.debug("Return thread");
					return;
				}

					}catch(Exception e){
						log.debug("Exception caught while inProgress flag file gen/lock");
					}
				finally{
					log.debug("Notifying all threads from Thread: {} " ,Thread.currentThread().getName());
					fileLock.notifyAll();

				}
			}


			log.debug("Performance *****Device*****DB Query  time before is :{}",new Date());
			List<NPTUuid> allDeviceUUIDs = jdbcImpl.getDeviceUUIDs();
			log.debug("Performance *****Device*****DB Query  time after is :{}",new Date());

			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****Device*****File Writing  time before is :{}",new Date());
			objectMapper.writeValue(deviceUuidFileName, allDeviceUUIDs);
			log.debug("Performance *****Device*****File Writing  time after is :{}",new Date());
			if (deviceUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "deviceuuid.flag");
				inPrgsFlagUpdater("Device");
			} else {
				log.error("generateDeviceUUID: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");
			}


		} catch (Exception e) {
			log.error("generateDeviceUUID: Exception" , e);
			flagFilewriter(baseDir, "failed.flag");
		}finally {
			 isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		if(operation!=null  && i18nFactory!=null){
			if(status){
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_DEVICE_UUIDs_Success"));
			}else{
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_DEVICE_UUIDs_Failure"));
			}
		}
		log.debug("generateDeviceUUID: Exited with status  :{} ", status);

	}

    /**
     * Deletes the previously generated equipmentuuid files, creates the inProgress.flag
     * (returns at once if another run already holds it) and writes equipmentuuid.json
     * with the equipment uuids read from the DB.
     * On success equipmentuuid.flag is written, otherwise failed.flag.
     * The inProgress.flag is deleted at the end.
     */
    private void generateEquipmentUUID() {
        boolean status = false;
        log.debug("generateEquipmentUUID Entered ");
        String baseDir = nptInvBaseDir + File.separator + "alluuid";
        File equipmentUuidFileName = new File(baseDir + File.separator + "equipmentuuid.json");
        File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
        String thisFileName = "equipmentuuid";
        try {
            if (operation!=null && i18nFactory!=null)
            {
                operation.addOperationLogMessage( i18nFactory.otnI18nMessage("I18N_NDF_EQUIP_UUIDs_Started") );
            }
            log.debug("generateEquipmentUUID Entered ");
            File dirFile = new File(baseDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (dirFile.isDirectory()) {
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    // "equipmentuuid" is not a substring of "equipmentholderuuid", so the
                    // equipment-holder files in the same directory are left alone.
                    if (myFile.getName().contains(thisFileName)) {
                        boolean isDeleted = myFile.delete();
                        if (isDeleted) {
                            log.debug("generateEquipmentUUID : {} deleted successfully ", myFile.getName());
                        }
                    }
                }

            }
            log.debug("generateEquipmentUUID:{} ", equipmentUuidFileName);

            synchronized (fileLock) {
                try {
                    if (!inProgressFlagFile.exists()) {
                        log.debug("Inprogressflagfile generated");
                        flagFilewriter(baseDir, "inProgress.flag");
                    } else {
                        log.debug("Return thread");
                        return;
                    }
                } catch (Exception e) {
                    log.debug("Exception caught while inProgress flag file gen/lock");
                } finally {
                    log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                    fileLock.notifyAll();
                }
            }

            log.debug("Performance *****Equipment*****DB Query  time before is :{}", new Date());
            List<NPTUuid> allEquipmentUUIDs = jdbcImpl.getEquipmentUUIDs();
            log.debug("Performance *****Equipment*****DB Query  time after is :{}", new Date());
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****Equipment*****File Writing  time before is :{}", new Date());
            objectMapper.writeValue(equipmentUuidFileName, allEquipmentUUIDs);
            log.debug("Performance *****Equipment*****File Writing  time after is :{}", new Date());

            if (equipmentUuidFileName.exists()) {
                status = true;
                flagFilewriter(baseDir, "equipmentuuid.flag");
                // equipmentuuid.json is fileStatus type 27; "Equipment" is appended to the bulk
                // flag.
                inPrgsFlagUpdater("Equipment");
            } else {
                log.error("generateEquipmentUUID: Failed to create connections file as status is :{} ", status);
                flagFilewriter(baseDir, "failed.flag");
            }
        } catch (Exception e) {
            log.error("generateEquipmentUUID: Exception",e);
            flagFilewriter(baseDir, "failed.flag");
        }
        finally {
            boolean isDeleted = inProgressFlagFile.delete();
            if (isDeleted)
                log.debug("File deleted");
            else
                log.debug("File not deleted");
        }
        
        if ( operation!=null && i18nFactory!=null && status)
        {
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_EQUIP_UUIDs_Success"));
        }
        else if(operation!=null && i18nFactory!=null ){
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_EQUIP_UUIDs_Failure"));
        }
        
        log.debug("generateEquipmentUUID: Exited with status  :{} ", status);
    }

    /**
     * Deletes the previously generated equipmentholderuuid files, creates the inProgress.flag
     * (returns at once if another run already holds it) and writes equipmentholderuuid.json
     * with the equipment holder uuids read from the DB.
     * On success equipmentholderuuid.flag is written, otherwise failed.flag.
     * The inProgress.flag is deleted at the end.
     */
    private void generateEquipmentHolderUUID() {
        boolean status = false;
        log.debug("generateEquipmentHolderUUID Entered ");
        String baseDir = nptInvBaseDir + File.separator + "alluuid";
        File equipmentHolderUuidFileName = new File(baseDir + File.separator + "equipmentholderuuid.json");
        File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
        String thisFileName = "equipmentholderuuid";
        try {
            if (operation!=null && i18nFactory!=null)
            {
                operation.addOperationLogMessage( i18nFactory.otnI18nMessage("I18N_NDF_EQUIP_HOLDER_UUIDs_Started") );
            }
            log.debug("generateEquipmentHolderUUID Entered ");
            File dirFile = new File(baseDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (dirFile.isDirectory()) {
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    if (myFile.getName().contains(thisFileName)) {
                        boolean isDeleted = myFile.delete();
                        if (isDeleted) {
                            log.debug("generateEquipmentHolderUUID : {} deleted successfully ", myFile.getName());
                        }
                    }
                }

            }
            log.debug("generateEquipmentHolderUUID:{} ", equipmentHolderUuidFileName);
            synchronized (fileLock) {
                try {
                    if (!inProgressFlagFile.exists()) {
                        log.debug("Inprogressflagfile generated");
                        flagFilewriter(baseDir, "inProgress.flag");
                    } else {
                        log.debug("Return thread");
                        return;
                    }
                } catch (Exception e) {
                    log.debug("Exception caught while inProgress flag file gen/lock");
                } finally {
                    log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                    fileLock.notifyAll();
                }
            }
            log.debug("Performance *****EquipmentHolder*****DB Query  time before is :{}", new Date());
            List<NPTUuid> allEquipmentHolderUUIDs = jdbcImpl.getEquipmentHolderUUIDs();
            log.debug("Performance *****EquipmentHolder*****DB Query  time after is :{}", new Date());
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****EquipmentHolder*****File Writing  time before is :{}", new Date());
            objectMapper.writeValue(equipmentHolderUuidFileName, allEquipmentHolderUUIDs);
            log.debug("Performance *****EquipmentHolder*****File Writing  time after is :{}", new Date());
            if (equipmentHolderUuidFileName.exists()) {
                status = true;
                flagFilewriter(baseDir, "equipmentholderuuid.flag");
                // equipmentholderuuid.json is fileStatus type 28; "EquipmentHolder" is appended to
                // the bulk flag.
                inPrgsFlagUpdater("EquipmentHolder");
            } else {
                log.error("generateEquipmentHolderUUID: Failed to create connections file as status is :{} ", status);
                flagFilewriter(baseDir, "failed.flag");
            }
        } catch (Exception e) {
            log.error("generateEquipmentHolderUUID: Exception",e);
            flagFilewriter(baseDir, "failed.flag");
        }
        finally {
            boolean isDeleted = inProgressFlagFile.delete();
            if (isDeleted)
                log.debug("File deleted");
            else
                log.debug("File not deleted");
        }
        
        if (operation!=null && i18nFactory!=null && status)
        {
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_EQUIP_HOLDER_UUIDs_Success"));
        }
        else if(operation!=null && i18nFactory!=null){
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_EQUIP_HOLDER_UUIDs_Failure"));
        }
        log.debug("generateEquipmentHolderUUID: Exited with status  :{} ", status);
    }

    /**
     * Deletes the previously generated accessportuuid files, creates the inProgress.flag
     * (returns at once if another run already holds it) and writes accessportuuid.json
     * with the access port uuids read from the DB.
     * On success accessportuuid.flag is written, otherwise failed.flag.
     * The inProgress.flag is deleted at the end.
     */
    private void generateAccessPortUUID() {
        boolean status = false;
        log.debug("generateAccessPortUUID Entered ");
        String baseDir = nptInvBaseDir + File.separator + "alluuid";
        File accessPortUuidFileName = new File(baseDir + File.separator + "accessportuuid.json");
        File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
        String thisFileName = "accessportuuid";
        try {
            if (operation!=null && i18nFactory!=null)
            {
                operation.addOperationLogMessage( i18nFactory.otnI18nMessage("I18N_NDF_ACCESS_PORT_UUIDs_Started") );
            }
            log.debug("generateAccessPortUUID Entered ");
            File dirFile = new File(baseDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (dirFile.isDirectory()) {
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    if (myFile.getName().contains(thisFileName)) {
                        boolean isDeleted = myFile.delete();
                        if (isDeleted) {
                            log.debug("generateAccessPortUUID : {} deleted successfully ", myFile.getName());
                        }
                    }
                }

            }
            log.debug("generateAccessPortUUID: {}", accessPortUuidFileName);
            synchronized (fileLock) {
                try {
                    if (!inProgressFlagFile.exists()) {
                        log.debug("Inprogressflagfile generated");
                        flagFilewriter(baseDir, "inProgress.flag");
                    } else {
                        log.debug("Return thread");
                        return;
                    }
                } catch (Exception e) {
                    log.debug("Exception caught while inProgress flag file gen/lock");
                } finally {
                    log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
                    fileLock.notifyAll();
                }
            }
            log.debug("Performance *****AccessPort*****DB Query  time before is :{}", new Date());
            List<NPTUuid> allAccessPortUUIDs = jdbcImpl.getAccessPortUUIDs();
            log.debug("Performance *****AccessPort*****DB Query  time after is :{}", new Date());
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****AccessPort*****File Writing  time before is :{}", new Date());
            objectMapper.writeValue(accessPortUuidFileName, allAccessPortUUIDs);
            log.debug("Performance *****AccessPort*****File Writing  time after is :{}", new Date());
            if (accessPortUuidFileName.exists()) {
                status = true;
                flagFilewriter(baseDir, "accessportuuid.flag");
                // accessportuuid.json is fileStatus type 29, the last UUID export in the
                // generateUuids sequence; "AccessPort" is appended to the bulk flag.
                inPrgsFlagUpdater("AccessPort");
            } else {
                log.error("generateAccessPortUUID: Failed to create connections file as status is : {}", status);
                flagFilewriter(baseDir, "failed.flag");
            }
        }
        catch (Exception e) {
            log.error("generateAccessPortUUID: Exception",e);
            flagFilewriter(baseDir, "failed.flag");
        }
        finally {
            boolean isDeleted = inProgressFlagFile.delete();
            if (isDeleted)
                log.debug("File deleted");
            else
                log.debug("File not deleted");
        }
        
        if (operation!=null && i18nFactory!=null && status)
        {
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ACCESS_PORT_UUIDs_Success"));
        }
        else if(operation!=null && i18nFactory!=null ){
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_ACCESS_PORT_UUIDs_Failure"));
        }
        
        log.debug("generateAccessPortUUID: Exited with status  :{} ", status);
    }

// NPT Bulk specific

    @Transactional(value = "OtnTxManager")
    @Async("oms1350AsyncResponseExecutor")
    public void initializeNEs(List<Long> nodeIdList,String userId) {
        // The NAD context for the user is set before the private generateNEs(List) overload runs
        // and reset to "" afterwards.
        setNADContext (userId);
        generateNEs(nodeIdList);
        setNADContext ("");
    }
   

    /**
     * Writes bulkInfo/nes.json for the ASON NEs of the given node ids.
     * A stale neFailed.flag is removed first; on failure neFailed.flag is written again.
     */
    private void generateNEs(List<Long> nodeIdList) {
        log.debug("Generating nes.json");
        boolean status = false;
        try {
            if (operation!=null && i18nFactory!=null)
            {
                operation.addOperationLogMessage( i18nFactory.otnI18nMessage("I18N_NDF_NE_Started") );
            }
            
            String fileName = nptInvBaseDir+ File.separator +"bulkInfo"+ File.separator + "nes.json";
            File failedFlagFile = new File(nptInvBaseDir+ File.separator +"bulkInfo"+ File.separator +"neFailed.flag");
            // Removing a leftover neFailed.flag lets fileStatus type 4 report INPROGRESS instead
            // of FAILED while nes.json is absent.
            if (failedFlagFile.exists() && failedFlagFile.delete()) {
                log.warn ("deleted the file {}", failedFlagFile.getAbsolutePath());
            }
            // Node ids are translated to ASON NE ids before anything is written; a DAO failure
            // here lands in the catch and writes neFailed.flag.
            List<Long> asonNeIds = getAsonNEIdListfromNodeIds(nodeIdList);
            if (CollectionUtils.isNotEmpty(nodeIdList)) { // node ids were given
                if (CollectionUtils.isEmpty(asonNeIds)) {  // none of them maps to an ASON NE: write an empty list
                    ObjectMapper om = new ObjectMapper();
                    om.writeValue(new File(fileName), Collections.emptyList());
                }
                else {
                    nptService.getAllNEsForNPT(asonNeIds, null, fileName);
                }
            }
            else {
                // With no node ids, the translated list, whatever the DAO returned for that input,
                // is passed to the service, which writes nes.json itself.
                nptService.getAllNEsForNPT(asonNeIds, null, fileName);
            }
            // The "NE" task and success status are recorded without checking that nes.json exists.
            inPrgsFlagUpdater("NE");
            status=true;
        

        } catch (Exception e) {
            flagFilewriter(nptInvBaseDir+ File.separator +"bulkInfo", "neFailed.flag");
            log.error("generateNEs Exception",e);
        }
        
        if (operation!=null && i18nFactory!=null && status)
        {
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NE_Success"));
        }
        else if(operation!=null && i18nFactory!=null){
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NE_Failure"));
        }
    }
    
    public List<Long> getAsonNEIdListfromNodeIds(List<Long> neIds) throws Exception {
        return jdbcImpl.getAsonNEIdListfromNodeIds(neIds);
    }
    
    @Transactional(value = "OtnTxManager")
    @Async("oms1350AsyncResponseExecutor")
    public void initializeEquipments(List<Long> nodeIdList,String userId) {
        setNADContext (userId);
        generateEquipmentsById(nodeIdList,userId);
        setNADContext ("");
    }
    
    /**
     * Writes bulkInfo/equipments.json for the ASON NEs of the given node ids.
     * A stale eqptFailed.flag is removed first; on failure eqptFailed.flag is written again.
     */
    public void generateEquipmentsById(List<Long> nodeIdList,String userId) {
        log.debug("Generating equipments.json");
        boolean status = false;
            try {
                if (operation!=null && i18nFactory!=null)
                {
                    operation.addOperationLogMessage (i18nFactory.otnI18nMessage("I18N_NDF_EQPT_Started"));
                }
                
                String fileName = nptInvBaseDir+ File.separator +"bulkInfo"+ File.separator + "equipments.json";
                File failedFlagFile = new File(nptInvBaseDir+ File.separator +"bulkInfo"+ File.separator +"eqptFailed.flag");
                if (failedFlagFile.exists() && failedFlagFile.delete()) {
                   log.warn ("deleted the file {}", failedFlagFile.getAbsolutePath());             
                }
                List<Long> asonNeIds = getAsonNEIdListfromNodeIds(nodeIdList);

                if (CollectionUtils.isNotEmpty(nodeIdList)) { // node ids were given
                    if (CollectionUtils.isEmpty(asonNeIds)) { // none of them maps to an ASON NE: write an empty list
                        ObjectMapper om = new ObjectMapper();
                        log.debug ("creating empty equipments file {}", fileName);
                        om.writeValue(new File(fileName), Collections.emptyList());
                    }
                    else {
                        log.debug ("creating TL1/SNMP equipments file {}", fileName);
                        // With node ids that map to ASON NEs the service is called in mode "ALL";
                        // it writes equipments.json itself and receives the user id.
                        nptService.getAllEquipmentsForNPT(asonNeIds,"ALL", fileName, userId);
                    }
                } 
                else {
                    log.debug ("creating ID filtered equipments file {}", fileName);
                    // With no node ids the service is called in mode "IDFILTER" with the
                    // translated list.
                    nptService.getAllEquipmentsForNPT(asonNeIds,"IDFILTER", fileName, userId);
                }
                inPrgsFlagUpdater("Equipments");
                status=true;
                log.debug ("generateEquipments Exiting");
            }
            catch (Exception e) {
                flagFilewriter(nptInvBaseDir+ File.separator +"bulkInfo", "eqptFailed.flag");
                log.error("generateEquipments Exception",e);
            }
            
            if (operation!=null && i18nFactory!=null && status)
            {
                operation.addOperationLogMessage (i18nFactory.otnI18nMessage("I18N_NDF_EQPT_Success"));
            }
            else if(operation!=null && i18nFactory!=null) {
                
                operation.addOperationLogMessage (i18nFactory.otnI18nMessage("I18N_NDF_EQPT_Failure"));
                
            }
    }
    
    /**
     * Sets the DAO's per-user NAD context; the initialize* wrappers pass the user id before a run
     * and "" after it.
     */
    private void setNADContext(String userId) {
        jdbcImpl.setNADContext(userId);
    }

	/**
	 * writes the olc state of objects into a json file.
	 *
	 * @param objectType the object type
	 */
	public void generateOlcStateOfObjects(String objectType) {
		// Writes the OLC state of objects of the given type to olcBaseDir/olcstate.json instead of
		// a directory under nptInvBaseDir, clearing every file in olcBaseDir first. It follows the
		// usual flag pattern with olcstate.flag and the "olcState" bulk task, and reports through
		// the L-band optical feasibility message keys.
		log.debug("generateOlcStateOfObjects Entered ");
		boolean status = false;
		String baseDir = olcBaseDir;
		File olcStateFileName = new File(baseDir + File.separator + "olcstate.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		try {
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_OFDL_Started"));
			}
			log.debug("generateOlcstate Entered ");
			File dirFile = new File(baseDir);

			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug("getOlcStateOfObjects : {} deleted successfully ", myFile.getName());
					}

				}

			}
			log.debug("getOlcStateOfObjects allOfLinkFile:{}", olcStateFileName);

			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}

			}
			log.debug("Calling OlCState DB Query");
			List<OlcStateObject> olcStateObjects = jdbcImpl.getOLCStateOfObjects(objectType);
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Writing olcStateObjects into File");

			objectMapper.writeValue(olcStateFileName, olcStateObjects);

			if (olcStateFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "olcstate.flag");
				inPrgsFlagUpdater("olcState");

			} else {
				log.error("generateOlcStateObjects: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");

			}
		} catch (Exception e) {
			log.error("generateOlcStateObjects: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		if (operation != null && i18nFactory != null)
			operation.addOperationLogMessage(status ? i18nFactory.otnI18nMessage("I18N_NDF_OFDL_Success")
					: i18nFactory.otnI18nMessage("I18N_NDF_OFDL_Failure"));

		log.debug("generateOlcStateObjects: Exited with status  :{} ", status);

	}

	/**
	 * writes the link connection capacity of the network into a json file.
	 *
	 * @param serverRate
	 *            - the server rate passed to the capacity query.
	 */

	@Transactional(value = "OtnTxManager")
	public void generateCapacityOfTheNetwork(String serverRate) {
		// Same pattern in lcBaseDir: clears the directory, claims inProgress.flag, runs the
		// capacity query with the server rate and no connection ids, then writes
		// linkconnectioncapacity.json followed by linkconnectioncapacity.flag and the
		// "linkconnectioncapacity" bulk task, or by failed.flag.
		log.debug("generateCapacityOfTheNetwork Entered ");
		boolean status = false;
		String baseDir = lcBaseDir;
		File linkConnectionFileName = new File(baseDir + File.separator + "linkconnectioncapacity.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");
		try {

			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_OFDL_Started"));
			}
			log.debug("generateCapacityOfTheNetwork Entered ");
			File dirFile = new File(baseDir);

			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug("getCapacityOfTheNetwork : {} deleted successfully ", myFile.getName());
					}

				}

			}
			log.debug("getCapacityOfTheNetwork allOfLinkFile:{}", linkConnectionFileName);

			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}

			}
			log.debug("Calling getCapacityOfTheNetwork DB Query");

			List<CapacityObject> capacityObjects = jdbcImpl.generateCapacityOfTheNetwork(serverRate, null);
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Writing lc capacity summary into File");

			objectMapper.writeValue(linkConnectionFileName, capacityObjects);

			if (linkConnectionFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "linkconnectioncapacity.flag");
				inPrgsFlagUpdater("linkconnectioncapacity");

			} else {
				log.error("getCapacityOfTheNetwork: Failed to create connections file as status is :{} ", status);
				flagFilewriter(baseDir, "failed.flag");

			}
		} catch (Exception e) {
			log.error("getCapacityOfTheNetwork: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		if (operation != null && i18nFactory != null)
			operation.addOperationLogMessage(status ? i18nFactory.otnI18nMessage("I18N_NDF_OFDL_Success")
					: i18nFactory.otnI18nMessage("I18N_NDF_OFDL_Failure"));

		log.debug("generateCapacityOfTheNetwork: Exited with status  :{} ", status);

	}

	/**
	 * In-memory variant: runs the capacity query for the given connection ids with no server rate
	 * and returns the list without writing a file.
	 */
	@Transactional(value = "OtnTxManager")
	public List<CapacityObject> generateCapacityOfTheNetwork(List<Long> connIds) {
		return jdbcImpl.generateCapacityOfTheNetwork(null, connIds);
	}

	/**
	 * Replaces the content of flagFile with a JSON object {"nadString": [...]} when nadString is
	 * non-null; a null set leaves the file untouched. The set's iteration order gives the array
	 * order, and write errors are only logged.
	 */
	public void setAcdInFlagFile(File flagFile, Set<String> nadString) {
		if (nadString == null)
			return;
		log.debug("setAcdInflagFile");
		try {
			// Writing the NAD strings into the flag file as json
			ObjectMapper jsonMapper = new ObjectMapper();
			Map<String, Set<String>> acdList = new HashMap<>();
			acdList.put("nadString", nadString);
			jsonMapper.writeValue(flagFile, acdList);
		} catch (Exception e) {
			log.error("unable to save acd List: {}", e);
		}
	}

	/*
	 * Generates the connection files in chunks. Name of connections file (route &
	 * protection info are added in same file): tsconnections1.json..
	 * tsconnectionsN.json. Name of last file: t2connections.json -> contains list
	 * of completed
	 */
	public void generateNPTConnections(List<Long> connId, String userId, Set<String> nadString) {
		// New connections flow: clears <root>/connection, claims inProgress.flag, writes the chunk
		// files through generateNPTConnectionData, then runs nptConnectionFileMerger.
		// connections.flag, the "All_connections" bulk task and the NAD strings mark success only
		// when the merger exits with 0 and connections.tar.gz exists. On failure the directory is
		// cleared again and failed.flag written; the finally block deletes inProgress.flag.
		log.debug("generateNPTConnections Entered  ");
		String baseDir = nptInvBaseDir + File.separator + "connection";
		File inProgressfile = new File(baseDir + File.separator + "inProgress.flag");
		File connectionFlagFile = new File(baseDir + File.separator + "connections.flag");
		File connectionsFile = new File(baseDir + File.separator + "connections.tar.gz");

		if (inProgressfile.exists())
			return;
		try {
			// Clearing also creates the directory when it is missing, which flagFilewriter needs
			// because createNewFile does not create parent directories.
			removePreviousJsonFiles(baseDir);
			if (operation != null && i18nFactory != null) {
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Started"));
			}

			synchronized (fileLock) {
				try {
					if (!inProgressfile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						return;
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					fileLock.notifyAll();
				}

			}
			generateNPTConnectionData(connId, baseDir, userId);

			boolean mergeStatus = false;
			try {
				String[] NPTFileMergerComprsr = {
						getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/WDM_WEB/bin/nptConnectionFileMerger" };
				Process p = Runtime.getRuntime().exec(NPTFileMergerComprsr, null, null);
				// waitFor blocks until the merger exits; a failure to start it leaves mergeStatus
				// false and leads to the failure branch below.
				int proccessExitCode = p.waitFor();
				if (proccessExitCode == 0) {
					mergeStatus = true;
					log.debug("Merge success");
				}
			} catch (InterruptedException e) {
				log.error("Thread is interrupted : {} ", e);
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				log.error("Exception while merging data {}", e);
			}

			if (mergeStatus && connectionsFile.exists()) {
				flagFilewriter(baseDir, "connections.flag");
				inPrgsFlagUpdater("All_connections");
				setAcdInFlagFile(connectionFlagFile, nadString);
				if (operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Success"));
			} else {
				log.error("generateConnections: Failed to create connections file as status is :{} ", mergeStatus);
				// Clearing here also deletes inProgress.flag, so the delete in finally then finds
				// nothing; failed.flag is written afterwards and remains.
				removePreviousJsonFiles(baseDir);
				flagFilewriter(baseDir, "failed.flag");
				if (operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Failure"));
			}
		} catch (Exception e) {
			log.error("generateConnections: Exception:", e);
			removePreviousJsonFiles(baseDir);
			flagFilewriter(baseDir, "failed.flag");
			if (operation != null && i18nFactory != null)
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Failure"));
		} finally {
			if (inProgressfile.delete())
				log.debug("generateConnections : inProgress Flagfile deleted successfully");
		}

		log.debug("generateNPTConnections End  ");
	}

	/**
	 * Writes one chunk of connection data at a time into baseDir. A null or empty id list means a
	 * bulk upload, and the ids then come from getBulkUploadConnectionIds for the user. The JDBC
	 * template row limit is set to the connection count, from getMaxRows or, when the DAO returns
	 * one, the first bulk-upload count, for bulk and partial runs alike. Each chunk from
	 * populateChunk becomes tsconnections<n>.json numbered from 1, and t2connections.json is
	 * written last; three chunks give tsconnections1.json to tsconnections3.json, then
	 * t2connections.json.
	 */
	private void generateNPTConnectionData(List<Long> connectionIds, String baseDir, String userId) throws Exception {
		boolean isBulkUpload = (connectionIds == null || connectionIds.isEmpty() ? true : false);
		log.debug("generateNPTConnectionData() Entered, userId: {}, isBulkUplod : {} ", userId, isBulkUpload);

		int fileNum = 1;
		Integer CHUNK_SIZE = systemParams.getPropertyAsInteger("OTN_NDF_CONNECTIONS_CHUNK_SIZE", 5000);
		// A null from the parameter store is mapped to 5000 as well, so the chunk size is not null
		// below.
		CHUNK_SIZE = (CHUNK_SIZE == null ? 5000 : CHUNK_SIZE);
		log.debug("NPT Connections chunk size : {}", CHUNK_SIZE);

		int totalConnections = jdbcImpl.getMaxRows();
		List<Integer> bulkUploadIdCount = jdbcImpl.getBulkUploadConnectionsCount();
		if (CollectionUtils.isNotEmpty(bulkUploadIdCount)) {
			totalConnections = bulkUploadIdCount.get(0);
		}
		// The row limit is set on the DAO's template before the chunk queries run.
		jdbcImpl.setJDBCTemplateMaxRows(totalConnections);

		if (isBulkUpload) {
			connectionIds = jdbcImpl.getBulkUploadConnectionIds(userId);
		}
		log.debug("Total connections : {}", totalConnections);

		Queue<List<Long>> chunks = jdbcImpl.populateChunk(connectionIds, CHUNK_SIZE);

		ObjectMapper objectMapper = new ObjectMapper();
		// Chunks are processed one at a time; the parallel work happens inside
		// populateAndAggregateConnSection.
		while (!chunks.isEmpty()) {
			List<Long> chunk = chunks.poll();
			List<NPTConnectionDetails> connDetails = populateAndAggregateConnSection(isBulkUpload, chunk);

			objectMapper.writeValue(new File(baseDir + File.separator + "tsconnections" + fileNum + ".json"),
					connDetails);

			fileNum += 1;

		}

		// Completion marker written after every chunk file, holding the one-element array
		// ["Completed"].
		objectMapper.writeValue(new File(baseDir + File.separator + "t2connections.json"),
				Arrays.asList(new String[] { "Completed" }));
		log.debug("generateNPTConnectionData() End");
	}

	/**
	 * Loads one chunk's four data sections in parallel on connectionExecutor (connection rows,
	 * routes by connection id, protection groups by connection id, connection parameters) and
	 * joins them on the same pool into one NPTConnectionDetails per connection. The calling thread
	 * blocks on the final join, and a failure in any of the queries surfaces there as a
	 * CompletionException that reaches the catch in generateNPTConnections.
	 */
	private List<NPTConnectionDetails> populateAndAggregateConnSection(boolean isBulkUpload, List<Long> ids) {

		log.debug(" populateAndAggregateConnSection () - started ");

		log.debug(" populating connections sections in parallel");
		CompletableFuture<List<List<NPTConnectionData>>> connDataListFuture = CompletableFuture
				.supplyAsync(() -> jdbcImpl.populateConnectionData(isBulkUpload, ids), connectionExecutor);
		CompletableFuture<Map<Long, List<NPTRouteData>>> routeDataMapFuture = CompletableFuture
				.supplyAsync(() -> jdbcImpl.populateRouteData(isBulkUpload, ids), connectionExecutor);
		CompletableFuture<Map<Long, List<NPTProtectionGroup>>> protectionGroupMapFuture = CompletableFuture
				.supplyAsync(() -> jdbcImpl.populateProtectionGroup(ids), connectionExecutor);

		CompletableFuture<Map<Long, Map<String, String>>> connParamsFuture = CompletableFuture
				.supplyAsync(() -> jdbcImpl.populateConnectionParams(ids), connectionExecutor);

		return CompletableFuture
				.allOf(connDataListFuture, routeDataMapFuture, protectionGroupMapFuture, connParamsFuture)
				.thenApplyAsync(e -> {
					List<NPTConnectionDetails> connDetails = new ArrayList<>();
					List<List<NPTConnectionData>> connDataList = connDataListFuture.join();
					Map<Long, List<NPTRouteData>> routeDataMap = routeDataMapFuture.join();
					Map<Long, List<NPTProtectionGroup>> protectionGroupMap = protectionGroupMapFuture.join();
					Map<Long, Map<String, String>> connParams = connParamsFuture.join();
					log.debug(" Aggregating connections sections");
					// Each inner list holds one connection's rows, and its connection id is taken
					// from the first row. An empty inner list still adds an empty
					// NPTConnectionDetails, keeping the output aligned with the DAO's list.
					for (List<NPTConnectionData> connData : connDataList) {
						NPTConnectionDetails details = new NPTConnectionDetails();
						if (!connData.isEmpty()) {
							long connId = connData.get(0).getCONNECTIONID();
							// Add connection tl1 params in to connection data
							jdbcImpl.aggregateConnDataAndConnParams(connData, connParams);
							details.setConnectionData(connData);
							// Get rds matches with conn id
							List<NPTRouteData> routeDataList = routeDataMap.get(connId);
							// A connection id missing from the route or protection map sets that
							// section to null for this connection.
							details.setRouteData(routeDataList);
							// Get pgs matches with conn id
							List<NPTProtectionGroup> protectionGroupList = protectionGroupMap.get(connId);
							details.setProtectionGroup(protectionGroupList);

						}
						connDetails.add(details);
					}
					log.debug(" populateAndAggregateConnSection () - end ");
					return connDetails;
				}, connectionExecutor).join();
	}

	/**
	 * Deletes every plain file in baseDir whatever its extension, creating the directory first
	 * when it is missing; non-empty subdirectories stay because File.delete fails on them.
	 */
	public void removePreviousJsonFiles(String baseDir) {
		File dirFile = new File(baseDir);

		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		if (dirFile.isDirectory()) {
			String[] allFiles = dirFile.list();
			for (int i = 0; i < allFiles.length; i++) {
				File myFile = new File(dirFile, allFiles[i]);
				if (myFile.delete()) {
					log.debug("Files : {} deleted successfully ", myFile.getName());
				}

			}

		}
	}

	/**
	 * Extracts path/fileName into path by running "tar -xvzf" and waiting for it; a non-zero exit
	 * raises a RuntimeException, and an interrupted wait propagates as InterruptedException.
	 */
	public void unTarFile(String path, String fileName) throws IOException, InterruptedException {
		boolean status = false;

		String[] command = { "tar", "-xvzf", path + File.separator + fileName, "-C", path };

		log.debug("tar command: {}", String.join(" ", command));
		Process process = Runtime.getRuntime().exec(command);
		int exitValue = process.waitFor();

		if (exitValue == 0) {
			log.debug("File untared in path {} ", path);
		} else {
			log.error("Failed to untar {} ", fileName);
			throw new RuntimeException("Unable to untar file");
		}

	}

	/**
	 * Deletes file if it exists and logs the outcome; a null argument is logged and ignored.
	 * Synchronized on this instance, the same monitor inPrgsFlagUpdater uses.
	 */
	public synchronized void deleteFile(File file) {
		log.error("entering for delete");
		if (file == null) {
			log.error("Invalid file!");
			return;
		}
		if (file.exists()) {
			if (file.delete()) {
				log.debug("Deleted Inprogress File successfully");
			} else {
				log.debug("Failed to Delete Inprogress File!");
			}
		} else {
			log.debug("File is not present in path :{} ", file.getAbsolutePath());
		}
	}
}
