/*
 * Serves optical network data to callers by reading it from JSON files under the generator's
 * target directory, or by having the generator produce it when a file is missing. Most getters
 * check for a named file; if it is absent they call jsonGenerator, which is expected to write that
 * file, and then check again, returning null if it still does not exist. If the file is present
 * they deserialize it instead. Delta methods work under a "/deltaupload" subfolder and write their
 * results back through JsonFileWriter. OTS line TPs are merged from per-band C and L files, and
 * OTSi TP configs join xponder ports to OTSi TP info per NE.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.fasterxml.jackson.core.exc.StreamReadException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DatabindException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.gpc.model.OtsiPool;
import com.nokia.nfmt.gpc.model.OtsiTpConfig;
import com.nokia.nfmt.gpc.util.GpcServiceUtil;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;
import com.nokia.nfmt.npt.model.GpcFAServiceInfo;
import com.nokia.nfmt.npt.model.GpcOtnServiceState;
import com.nokia.nfmt.npt.model.GpcOtnTpInfo;
import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.GpcOtsPort;
import com.nokia.nfmt.npt.model.GpcOtsiTpInfo;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.nfmt.npt.model.NetworkElement;
import com.nokia.nfmt.npt.snmp.RestrictedConnectivity;
import com.nokia.nfmt.npt.snmp.XponderPort;
import com.nokia.nfmt.util.JsonFileWriter;
import com.nokia.oms.ason.proxy.NeData;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Spring component whose collaborators are injected by autowiring; main takes a separate path
 * through init, which fills only jsonGenerator and snmpDataExtractor.
 */
@Component
public class GpcDataExtractorDriver {

    private static Logger logger = LoggerFactory.getLogger(GpcDataExtractorDriver.class);
    @Autowired
    SnmpDataExtractorDriver snmpDataExtractor;
    @Autowired
    @Qualifier("GpcJsonGenerator")
    GpcJsonFileGenerator jsonGenerator;
    @Autowired
    @Qualifier("NullAcceptingMapper")
    ObjectMapper mapper;
    @Autowired
    @Qualifier("gpcServiceUtil")
    GpcServiceUtil gpcServiceUtil;
    /**
     * Appended to the target directory for delta files, so a target of "/data/out" gives
     * "/data/out/deltaupload".
     */
    private static final String DELTA_FOLDER = "/deltaupload";
    /**
     * A single permit, so a second caller of extractAllGpcDataFromLocalDb blocks in acquire until
     * the first one releases it.
     */
    private Semaphore inProgress = new Semaphore(1);

    /**
     * Builds the driver with new rather than through Spring, so the autowired fields start as null
     * and init loads only two of them before the directory print and the OTS line TP generation
     * run.
     */
    public static void main(String[] args) {
        GpcDataExtractorDriver myself = new GpcDataExtractorDriver();
        myself.init();
        myself.jsonGenerator.printDirectory();
        myself.jsonGenerator.getGpcOtsLineTp();
    }

    /**
     * Collects five datasets into one map whose keys keep insertion order; any value can be null
     * when its getter fails to generate or read its file.
     */
    public Map<String, Object> extractAllGpcDataFromLocalDb() {
        Map<String, Object> gpcDataMap = new LinkedHashMap<>();
        boolean acquired = false;

        try {
            // The semaphore serialises full extractions. release() in the finally block runs only
            // for a permit that was acquired.
            inProgress.acquire();
            acquired = true;

            // Each getter below may generate and write its own JSON file before returning, so this
            // call order is also the order in which missing files get created.
            List<NetworkElement> networkElements = getNEIdList();
            List<GpcOtsLineTp> gpcOtsLineTp = getGeneratedOtsLineTp();
            List<GpcTeLinkInfo> gpcTeLinkInfo = getGeneratedTeLinkAttributes();
            List<NPTNpa3rList> nPTNpa3rList = getGenerated3RPortAttributes();
            List<GpcConnectionInfo> gpcConnectionInfoList = getGeneratedGpcConnectionInfo();

            gpcDataMap.put("NetworkElement", networkElements);
            gpcDataMap.put("GpcOtsLineTp", gpcOtsLineTp);
            gpcDataMap.put("GpcTeLinkInfo", gpcTeLinkInfo);
            gpcDataMap.put("NPTNpa3rList", nPTNpa3rList);
            gpcDataMap.put("GpcConnectionInfo", gpcConnectionInfoList);
        } catch (InterruptedException e1) {
            // An interrupt can only come from acquire, before any put, so the map returned here is
            // always empty and acquired is still false.
            logger.debug("Interrupted Exception from extractAllSnmpData : {}", e1);
            return gpcDataMap;
        } finally {
            if (acquired) {
                inProgress.release();
                logger.debug("Released the Semaphore:");
            }
        }

        return gpcDataMap;

    }

    /**
     * The generated list is returned as is; the file serves only as a success marker. On a read
     * IOException the error is logged and null is returned.
     */
    public List<GpcFAServiceInfo> getGeneratedGpcFAServiceInfo() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        File gpcfaServiceJsonFile = new File(targetDirectoryName + File.separator + "GpcFaServiceInfo.json");
        List<GpcFAServiceInfo> gpcFAServiceInfoList = null;
        if (!gpcfaServiceJsonFile.exists()) {
            // The generator is expected to write GpcFaServiceInfo.json as a side effect; if that
            // file is still absent afterwards, null is returned even when the generator produced a
            // non-null list.
            gpcFAServiceInfoList = jsonGenerator.getGpcFAServiceDemands();
            if (!gpcfaServiceJsonFile.exists()) {
                logger.error("Unable to generate Infra connection Info json file");
                return null;
            }
        } else { //read from file
            try {
                // A new default ObjectMapper is used here rather than the injected
                // NullAcceptingMapper.
                gpcFAServiceInfoList = new ObjectMapper().readValue(gpcfaServiceJsonFile, new TypeReference<List<GpcFAServiceInfo>>() {});
            } catch (IOException e) {
                logger.error("IO exception while reading the gpc connection info");
                logger.error("Exception: ", e);

            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} Infra Connection Info ", gpcFAServiceInfoList != null ? gpcFAServiceInfoList.size() : "0"));
        }
        return gpcFAServiceInfoList;
    }

    /**
     * Same cache-or-generate pattern over GpcInfraConnectionInfo.json: a missing file triggers
     * getGpcInfraDemands, and a file that is still missing afterwards makes the method return
     * null.
     */
    public List<GpcConnectionInfo> getGeneratedGpcConnectionInfo() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        File gpcConnectionJsonFile = new File(targetDirectoryName + File.separator + "GpcInfraConnectionInfo.json");
        List<GpcConnectionInfo> gpcConnectionInfoList = null;
        if (!gpcConnectionJsonFile.exists()) {
            gpcConnectionInfoList = jsonGenerator.getGpcInfraDemands();
            if (!gpcConnectionJsonFile.exists()) {
                logger.error("Unable to generate Infra connection Info json file");
                return null;
            }
        } else { //read from file
            try {
                // On a parse or IO failure the list stays null; the exception is logged, not
                // rethrown.
                gpcConnectionInfoList = new ObjectMapper().readValue(gpcConnectionJsonFile, new TypeReference<List<GpcConnectionInfo>>() {});
            } catch (IOException e) {
                logger.error("IO exception while reading the gpc connection info");
                logger.error("Exception: ", e);

            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} Infra Connection Info ", gpcConnectionInfoList != null ? gpcConnectionInfoList.size() : "0"));
        }
        return gpcConnectionInfoList;
    }

    /**
     * Reads the delta copy of the infra connection file with no generation fallback, so a missing
     * or malformed file surfaces to the caller as IOException.
     */
    public List<GpcConnectionInfo> getDeltaGpcConnectionInfoFromFile() throws IOException {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName() + DELTA_FOLDER;
        File gpcConnectionJsonFile = new File(targetDirectoryName + File.separator + "GpcInfraConnectionInfo.json");
        return new ObjectMapper().readValue(gpcConnectionJsonFile, new TypeReference<List<GpcConnectionInfo>>() {});
    }

    /**
     * Calls the generator once per data bearer id and concatenates the results in id order. For
     * example, ids [5, 9] where 5 yields two entries and 9 yields none give a list of two, which
     * is written to the delta folder under gpcInfraFileName.
     */
    public List<GpcConnectionInfo> getGpcConnectionInfoByConnIds(List<Long> dataBearerIds, String gpcInfraFileName) throws IOException {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName() + DELTA_FOLDER;
        List<GpcConnectionInfo> gpcConnectionInfoList = new ArrayList<>();
        for(Long dataBearerId : dataBearerIds) {
            List<GpcConnectionInfo> gpcInfraDemandForConn = jsonGenerator.getGpcInfraDemands(dataBearerId);
            // Null or empty per-connection results are skipped, so one bearer without data does
            // not stop the rest.
            if (CollectionUtils.isNotEmpty(gpcInfraDemandForConn)) {
                gpcConnectionInfoList.addAll(gpcInfraDemandForConn);
            }
        }
        logger.debug("Data generated for infra connections: {}", gpcConnectionInfoList);

        // Nothing is written when no bearer produced data, so an earlier delta file of that name
        // is left in place while the caller receives an empty list.
        if (CollectionUtils.isNotEmpty(gpcConnectionInfoList)) {
            logger.debug("Writing InfraConnections data generated to directory: {} and file: {}", targetDirectoryName, gpcInfraFileName);
            JsonFileWriter.writeDataToFile(gpcConnectionInfoList, targetDirectoryName, gpcInfraFileName, mapper);
            logger.debug("InfraConnections data generated for {} connections.", gpcConnectionInfoList.size());
        }
        return gpcConnectionInfoList;
    }

    /**
     * Cache-or-generate over Gpc3RPortsInfo.json in the main target directory; get3RPortAttributes
     * below follows the same steps on the same file.
     */
    public List<NPTNpa3rList> getGenerated3RPortAttributes() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        File gpcTeLinkJsonFile = new File(targetDirectoryName + File.separator + "Gpc3RPortsInfo.json");
        List<NPTNpa3rList> nPTNpa3rList = null;
        if (!gpcTeLinkJsonFile.exists()) {
            nPTNpa3rList = jsonGenerator.getGpc3RPortAttributes();
            if (!gpcTeLinkJsonFile.exists()) {
                logger.error("Unable to generate 3R port attributes json file");
                return null;
            }
        } else { //read from file
            try {
                // If deserialization fails the list stays null and the debug line reports "0".
                nPTNpa3rList = new ObjectMapper().readValue(gpcTeLinkJsonFile, new TypeReference<List<NPTNpa3rList>>() {
                });
            } catch (IOException e) {
                logger.error("IO exception while reading the 3R port attributes");
                logger.error("Exception: ", e);

            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} 3R ports ", nPTNpa3rList != null ? nPTNpa3rList.size() : "0"));
        }
        return nPTNpa3rList;
    }

    /**
     * Cache-or-generate over GpcTeLinkInfo.json; unlike the sibling getters, the count is logged
     * only on the read path.
     */
    public List<GpcTeLinkInfo> getGeneratedTeLinkAttributes() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        File gpcTeLinkJsonFile = new File(targetDirectoryName + File.separator + "GpcTeLinkInfo.json");
        List<GpcTeLinkInfo> gpcTELink = null;
        if (!gpcTeLinkJsonFile.exists()) {
            gpcTELink = jsonGenerator.getGpcTeLinkAttributes();
            if (!gpcTeLinkJsonFile.exists()) {
                logger.error("Unable to lookup GpcTeLinkInfo.json file");
                return null;
            }
        } else { //read from file
            try {
                gpcTELink = new ObjectMapper().readValue(gpcTeLinkJsonFile, new TypeReference<List<GpcTeLinkInfo>>() {
                });
            } catch (IOException e) {
                logger.error("IO exception while reading generated TE link attributes");
                logger.error("Exception: ", e);

            }
            if (gpcTELink != null && logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format("Read {0} te links ", gpcTELink.size()));
            }
        }
        return gpcTELink;
    }

    /**
     * Caches the merged C+L OTS line TPs in GpcOtsLineTps.json. When that file exists it is
     * returned directly (null on a read error), and the per-band files are not consulted.
     */
    public List<GpcOtsLineTp> getGeneratedOtsLineTp() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        List<GpcOtsLineTp> gpcOtsLineTp = null;

        File gpcOtsLineJsonFile = new File(targetDirectoryName + File.separator + "GpcOtsLineTps.json");
        if (gpcOtsLineJsonFile.exists()) {
            logger.debug("GpcOtsLineTp is generated. Reading from Json");

            try {
                gpcOtsLineTp = new ObjectMapper().readValue(gpcOtsLineJsonFile, new TypeReference<List<GpcOtsLineTp>>() {
                });
            } catch (IOException e) {
                logger.error("IO exception while reading generated GpcOtsLineTp");
                logger.error("Exception: ", e);
            }

            return gpcOtsLineTp;
        }

        logger.debug("Generating GpcOtsLIneTp...");
        // The per-band C and L files are generated first when missing, then this step reads
        // them. It never returns null, so the null check below cannot fire; an empty list is
        // written to the file instead.
        getCBandGpcOtsLineTp();
        // Both per-band calls run for their side effect of leaving GpcOtsCLineTps.json and
        // GpcOtsLLineTps.json on disk; their returned lists are discarded.
        getLBandGpcOtsLineTp();
        // The merge reads the two per-band files back from disk, so a band whose file failed to
        // write counts as empty there.
        gpcOtsLineTp = getAllGpcOtsLineTp();

        if (gpcOtsLineTp == null) {
            logger.error("OTS line tp are not generated, returning");
            return null;
        }

        //create json file
        logger.debug("Creating GpcOtsLineTps Json");
        try {
            // A write failure is only logged and the merged list is still returned; the combined
            // file is then missing, so the next call regenerates it.
            JsonFileWriter.writeToFile(gpcOtsLineTp, targetDirectoryName, "GpcOtsLineTps.json", mapper);
        } catch (Exception e) {
            logger.error("EXCEPTION in Generating GpcOtsLineTps JSON : {}", e.getMessage(), e);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} ots line tps ", gpcOtsLineTp != null ? gpcOtsLineTp.size() : "0"));
        }

        return gpcOtsLineTp;
    }

    /**
     * Cache-or-generate for the C-band TPs in GpcOtsCLineTps.json; a null from the generator
     * returns null without writing, so the file stays absent and the next call asks the generator
     * again.
     */
    public List<GpcOtsLineTp> getCBandGpcOtsLineTp() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        List<GpcOtsLineTp> gpcOtsLineTp = null;

        File gpcOtsLineJsonFile = new File(targetDirectoryName + File.separator + "GpcOtsCLineTps.json");
        if (gpcOtsLineJsonFile.exists()) {
            logger.debug("GpcOtsLineTp is generated. Reading from Json");

            try {
                gpcOtsLineTp = new ObjectMapper().readValue(gpcOtsLineJsonFile, new TypeReference<List<GpcOtsLineTp>>() {
                });
            } catch (IOException e) {
                logger.error("IO exception while reading generated GpcOtsCLineTp");
                logger.error("Exception: ", e);
            }

            return gpcOtsLineTp;
        }

        logger.debug("Generating GpcOtsCLIneTp...");
        gpcOtsLineTp = jsonGenerator.getCBandGpcOtsLineTp();

        if (gpcOtsLineTp == null) {
            logger.error("OTS C line tp are not generated, returning");
            return null;
        }

        //create json file
        logger.debug("Creating GpcOtsCLineTps Json");
        try {
            // Write errors are swallowed here; the generated list is still returned to the caller.
            JsonFileWriter.writeToFile(gpcOtsLineTp, targetDirectoryName, "GpcOtsCLineTps.json", mapper);
        } catch (Exception e) {
            logger.error("EXCEPTION in Generating GpcOtsCLineTps JSON : {}", e.getMessage(), e);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} ots C line tps ", gpcOtsLineTp != null ? gpcOtsLineTp.size() : "0"));
        }

        return gpcOtsLineTp;
    }

    /**
     * L-band twin of getCBandGpcOtsLineTp over GpcOtsLLineTps.json, with the same null and
     * write-failure handling.
     */
    public List<GpcOtsLineTp> getLBandGpcOtsLineTp() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        List<GpcOtsLineTp> gpcOtsLineTp = null;

        File gpcOtsLineJsonFile = new File(targetDirectoryName + File.separator + "GpcOtsLLineTps.json");
        if (gpcOtsLineJsonFile.exists()) {
            logger.debug("GpcOtsLLineTp is generated. Reading from Json");

            try {
                gpcOtsLineTp = new ObjectMapper().readValue(gpcOtsLineJsonFile, new TypeReference<List<GpcOtsLineTp>>() {
                });
            } catch (IOException e) {
                logger.error("IO exception while reading generated GpcOtsLLineTp");
                logger.error("Exception: ", e);
            }

            return gpcOtsLineTp;
        }

        logger.debug("Generating GpcOtsLLineTp...");
        gpcOtsLineTp = jsonGenerator.getLBandGpcOtsLineTp();

        if (gpcOtsLineTp == null) {
            logger.error("OTS L line tp are not generated, returning");
            return null;
        }

        //create json file
        logger.debug("Creating GpcOtsLLineTp Json");
        try {
            // As with the C band, a failed write leaves no L-band file behind, and
            // getAllGpcOtsLineTp then treats the L band as empty.
            JsonFileWriter.writeToFile(gpcOtsLineTp, targetDirectoryName, "GpcOtsLLineTps.json", mapper);
        } catch (Exception e) {
            logger.error("EXCEPTION in Generating GpcOtsLLineTp JSON : {}", e.getMessage(), e);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} ots L line tps ", gpcOtsLineTp != null ? gpcOtsLineTp.size() : "0"));
        }

        return gpcOtsLineTp;
    }

    // for C+L network, set isCPlusL attribute on the C and L OTS tp entries.
    public List<GpcOtsLineTp> getAllGpcOtsLineTp() {
        // The two band lists start null; a missing file or a failed parse leaves a list null,
        // which the CollectionUtils checks below treat the same as empty.
        List<GpcOtsLineTp> gpcOtsLineTpListCBand = null;
        List<GpcOtsLineTp> gpcOtsLineTpListLBand = null;
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();

        // The L band is read first, then the C band; the order has no effect on the result because
        // both are read before any merge.
        File fileL = new File(targetDirectoryName + File.separator + "GpcOtsLLineTps.json");
        if (fileL.exists()) {
            try {
                gpcOtsLineTpListLBand = new ObjectMapper().readValue(fileL, new TypeReference<List<GpcOtsLineTp>>() {
                });

            } catch (StreamReadException e) {
                // Stream and databind errors are logged with their message only, while other IO
                // errors also log the stack trace.
                logger.error("EXCEPTION in GpcOtsLLineTps: {}", e.getMessage());
            } catch (DatabindException e) {
                logger.error("EXCEPTION in GpcOtsLLineTps: {}", e.getMessage());
            } catch (IOException e) {
                logger.error("EXCEPTION in GpcOtsLLineTps: {}", e.getMessage(), e);
            }
        } else {
            logger.error("GpcOtsLLineTps not found!!");
        }

        File fileC = new File(targetDirectoryName + File.separator + "GpcOtsCLineTps.json");
        if (fileC.exists()) {
            try {
                gpcOtsLineTpListCBand = new ObjectMapper().readValue(fileC, new TypeReference<List<GpcOtsLineTp>>() {
                });
            } catch (StreamReadException e) {
                logger.error("EXCEPTION in GpcOtsCLineTps: {}", e.getMessage());
            } catch (DatabindException e) {
                logger.error("EXCEPTION in GpcOtsCLineTps: {}", e.getMessage());
            } catch (IOException e) {
                logger.error("EXCEPTION in GpcOtsCLineTps: {}", e.getMessage(), e);
            }
        } else {
            logger.error("GpcOtsCLineTps not found!!");
        }

        // The branch is chosen by which bands have data: only C gives the C list, only L gives the
        // L list, and both give C then L with the C+L flags set. For example, 4 C entries and 0 L
        // entries give 4; 4 and 3 give 7.
        List<GpcOtsLineTp> gpcOtsLineTpList = new ArrayList<GpcOtsLineTp>();

        if (CollectionUtils.isNotEmpty(gpcOtsLineTpListCBand) && CollectionUtils.isEmpty(gpcOtsLineTpListLBand)) {
            logger.debug("getAllGpcOtsLineTp CBand Network!");
            gpcOtsLineTpList.addAll(gpcOtsLineTpListCBand);
        } else if (CollectionUtils.isNotEmpty(gpcOtsLineTpListLBand) && CollectionUtils.isEmpty(gpcOtsLineTpListCBand)) {
            logger.debug("getAllGpcOtsLineTp LBand Network!");
            gpcOtsLineTpList.addAll(gpcOtsLineTpListLBand);
        } else if (CollectionUtils.isNotEmpty(gpcOtsLineTpListCBand) && CollectionUtils.isNotEmpty(gpcOtsLineTpListLBand)) {
            logger.debug("getAllGpcOtsLineTp C+L Network!");
            // C+L node, match C and L entries by ptpid. key is a unique key.
            Map<Long, GpcOtsLineTp> ptpId2LineDataCBand = gpcOtsLineTpListCBand.stream().collect(Collectors.toMap(GpcOtsLineTp::getPtpid, Function.identity()));
            Map<Long, GpcOtsLineTp> ptpId2LineDataLBand = gpcOtsLineTpListLBand.stream().collect(Collectors.toMap(GpcOtsLineTp::getPtpid, Function.identity()));
            // Only C-band ptpids are visited. An L entry whose ptpid has no C partner keeps
            // whatever isCplusL it was read with, and a C entry with no L partner reaches
            // updateCPlusL with null and is left unchanged.
            ptpId2LineDataCBand.forEach((k, v) -> updateCPlusL(k, v, ptpId2LineDataLBand.get(k)));
            // The maps hold the same objects as the lists, so the flags set by updateCPlusL are
            // present in the entries added here.
            gpcOtsLineTpList.addAll(gpcOtsLineTpListCBand);
            gpcOtsLineTpList.addAll(gpcOtsLineTpListLBand);
        } else {
            // When neither band has data, an empty list rather than null is returned, and
            // getGeneratedOtsLineTp writes that empty list to the combined file.
            logger.error("Data generation failure for GpcOtsCLineTps, GpcOtsLLineTps");
        }
        logger.debug("getAllGpcOtsLineTp size {}", gpcOtsLineTpList.size());
        return gpcOtsLineTpList;
    }

    /**
     * Set C+L flag if the OMS ports of the C and L Port are different.
     *
     * @param k                 PtpId
     * @param gpcOtsLineTpC     C Port
     * @param gpcOtsLineTpL     L Port
     */
    private void updateCPlusL(Long k, GpcOtsLineTp gpcOtsLineTpC, GpcOtsLineTp gpcOtsLineTpL) {
        // Both sides must be present; a ptpid that appears only in the C band is logged and its
        // flag left untouched.
        if ((gpcOtsLineTpC == null) || (gpcOtsLineTpL == null)) {
            logger.error("updateCPlusL Null for gpcOtsLineTp");
            return;
        }
        // The OMS port ids are unboxed for comparison, so a null omsPortId on either side throws
        // NullPointerException. For example, C on OMS port 100 and L on OMS port 200 set both
        // flags to TRUE, while equal ids set both to FALSE.
        if (gpcOtsLineTpC.getOmsPortId().longValue() != gpcOtsLineTpL.getOmsPortId().longValue()) {
            logger.debug("updateCPlusL Set C+L flag for Port {} : PtpId : {}. C IfIndex {}, L IfIndex {} ",
                    new Object[]{gpcOtsLineTpC.getUserLabel(), k, gpcOtsLineTpC.getLocalIfIndex(), gpcOtsLineTpL.getLocalIfIndex()});
            gpcOtsLineTpC.setIsCplusL(Boolean.TRUE); // if TP Id different
            gpcOtsLineTpL.setIsCplusL(Boolean.TRUE);
        } else {
            logger.debug("updateCPlusL C+L flag not set for Port {} : PtpId : {}. C IfIndex {}, L IfIndex {} ",
                    new Object[]{gpcOtsLineTpC.getUserLabel(), k, gpcOtsLineTpC.getLocalIfIndex(), gpcOtsLineTpL.getLocalIfIndex()});
            gpcOtsLineTpC.setIsCplusL(Boolean.FALSE); // if TP Id same
            gpcOtsLineTpL.setIsCplusL(Boolean.FALSE);
        }
    }

    /**
     * Rebuilds each OTS TP's connectivity list from the restricted connectivity rows of its NE. A
     * row whose operational state is not "1" is skipped, and each row that touches the TP's
     * ifIndex contributes its other end.
     */
    private void addRestrictedConnectivityDataToOtsTp(GpcOtsLineTp[] otsLineTpArray, Map<String, NeData<RestrictedConnectivity>> restrictedConnectivity) {
        if (restrictedConnectivity == null) {
            logger.warn("Restricted connectivity is null. Cannot update Ots tp");
            return;
        }

        int connectivityIfIndex;

        List<RestrictedConnectivity> restrictedConnectivityPerNE = null;
        // cache each NE restricted connectivity data for faster lookup (but at the cost of slightly more memory usage)
        Map<Long, List<RestrictedConnectivity>> restrictedConnectivityPerNECache = new HashMap<>();
        GpcOtsLineTp.Connectivity connectivity = null;

        for (GpcOtsLineTp otsLineTp : otsLineTpArray) {
            Long neId = otsLineTp.getNprNeId();
            Long localIfIndex = otsLineTp.getLocalIfIndex();
            // find NE with id neId
            if (restrictedConnectivityPerNECache.containsKey(neId)) {
                restrictedConnectivityPerNE = restrictedConnectivityPerNECache.get(neId);
            } else {
                // lookup restrictive connectivity data for this NE and add to cache
                restrictedConnectivityPerNE = getRestrictedConnectivityPerNE(neId, restrictedConnectivity);
                restrictedConnectivityPerNECache.put(neId, restrictedConnectivityPerNE);
            }
            // For an NE without rows the TP is skipped before clearing, so its existing
            // connectivities stay as they were.
            if (restrictedConnectivityPerNE == null) {
                logger.warn("No restricted connectivity found for neId {}. Cannot update connectivity of OTS tp {} ", neId, otsLineTp.getUserLabel());
                continue;
            }

            // rebuild the connectivity list of the OTS tp from the restricted connectivity data
            if (otsLineTp.getConnectivities() == null) {
                otsLineTp.setConnectivities(new ArrayList<>());
            } else {
                otsLineTp.getConnectivities().clear();
            }

            for (RestrictedConnectivity rc : restrictedConnectivityPerNE) {
                if (!rc.getTnAbsNodeConnectivityOpState().equals("1")) {
                    logger.info("Ignoring the RestrictedConnectivity from {} to {} since opState is {} for neId {} OTS tp {} ",
                            new Object[]{rc.getTnAbsNodeConnectivityFromIfId(), rc.getTnAbsNodeConnectivityToIfId(), rc.getTnAbsNodeConnectivityOpState(), neId, otsLineTp.getUserLabel()});

                    continue;
                }

                // For local ifIndex 1010, a row from 1010 to 1020 yields 1020, and a row from 1030
                // to 1010 yields 1030; a row not touching 1010 is ignored.
                if (localIfIndex.intValue() == rc.getTnAbsNodeConnectivityFromIfId()) {
                    // this port is the FromIfIndex so select the other end for connection port...
                    connectivityIfIndex = rc.getTnAbsNodeConnectivityToIfId();
                } else if (localIfIndex.intValue() == rc.getTnAbsNodeConnectivityToIfId()) {
                    // this port is the ToIfIndex so select the other end for connection port...
                    connectivityIfIndex = rc.getTnAbsNodeConnectivityFromIfId();
                } else {
                    // this port is not either side so skip...
                    connectivityIfIndex = -1;
                    continue;
                }

                // A row with both ends equal to the local ifIndex would point back at the same TP,
                // so it is skipped.
                if (connectivityIfIndex == localIfIndex.intValue()) {
                    // do NOT connect to ourselves!
                    continue;
                }

                connectivity = new GpcOtsLineTp.Connectivity();
                connectivity.ifIndex = (long) connectivityIfIndex;
                // The kind is decided by the last decimal digit of the ifIndex: 1020 ends in 0 and
                // becomes IfGroup "IFGROUP-1020", while 1021 becomes Port "OTSTP-1021".
                if ((Integer.toString(connectivityIfIndex)).endsWith("0")) {
                    connectivity.ctype = GpcOtsLineTp.ConnectibleType.IfGroup;
                    connectivity.name = "IFGROUP-" + connectivityIfIndex;
                } else {
                    connectivity.ctype = GpcOtsLineTp.ConnectibleType.Port;
                    connectivity.name = "OTSTP-" + connectivityIfIndex;
                }
                otsLineTp.getConnectivities().add(connectivity);
            }
        }
    }


    /**
     * Copies endpoint type, prepared-for-ops, op state and central frequency granularity from
     * matching GpcOtsPort records onto the OTS line TPs. Records are matched on NE id and local
     * ifIndex. Any exception ends the pass, but TPs updated before it keep their changes.
     */
    private void addGmreDataToOtsLineTp(GpcOtsLineTp[] otsLineTpArray, Map<String, NeData<GpcOtsPort>> gmreOtsLineTps) {
        if (gmreOtsLineTps == null) {
            logger.error("No GMRE data for OTS Line TP. Cannot update Ots tp");
            return;
        }
        try {
            List<GpcOtsPort> allGmreOtsLineTp = new ArrayList<>();
            // All NE lists are flattened into one list, so each TP is found by a linear scan over
            // every port in the network.
            for (Map.Entry<String, NeData<GpcOtsPort>> e : gmreOtsLineTps.entrySet()) {
                String key = e.getKey();
                allGmreOtsLineTp.addAll(gmreOtsLineTps.get(key).getNeData());
            }
            // With no port records at all there is nothing to match, so the TPs are left
            // unchanged.
            if (allGmreOtsLineTp == null || allGmreOtsLineTp.isEmpty()) {
                logger.error("No GMRE data for OTS Line TP. Cannot update Ots tp");
                return;
            }

            for (GpcOtsLineTp otsLineTp : otsLineTpArray) {
                Long neId = otsLineTp.getNprNeId();
                Long localIfIndex = otsLineTp.getLocalIfIndex();

                // find ots line tp with id neId and ifIndex
                GpcOtsPort gmreOtsLineTp = allGmreOtsLineTp.stream().filter(c -> (c.getNprNeId().equals(neId) && c.getLocalIfIndex().equals(localIfIndex))).findFirst().orElse(null);
                if( gmreOtsLineTp != null ) {
                    otsLineTp.setEndPointType(gmreOtsLineTp.getEndPointType());
                    otsLineTp.setIsPreparedForOps(gmreOtsLineTp.getIsPreparedForOps());
                    otsLineTp.setIsOpStateUp(gmreOtsLineTp.getIsOpStateUp());
                    // Without flex grid parameters the granularity is not copied, but the three
                    // fields above are already set.
                    if (otsLineTp.getFlexGridParams() != null) {
                        otsLineTp.getFlexGridParams().setCentralFrequencyGranularity(gmreOtsLineTp.getCentralFrequencyGranularity());
                    }
                }
            }
        } catch( Exception e ) {
            logger.error("EXCEPTION in merging GMRE data to OTSLineTp : {}",e.getMessage(),e);
        }
    }


    /**
     * Returns the rows of the first NeData whose neId equals the boxed int value of neId, or null
     * when no NE matches.
     */
    private List<RestrictedConnectivity> getRestrictedConnectivityPerNE(Long neId, Map<String, NeData<RestrictedConnectivity>> restrictedConnectivity) {
        NeData<RestrictedConnectivity> data = restrictedConnectivity.values().stream().filter(i -> i.neId.equals(neId.intValue())).findFirst().orElse(null);
        if (data == null) {
            return null;
        }
        return data.neData;
    }

    public GpcJsonFileGenerator getJsonGenerator() {
        return jsonGenerator;
    }

    /**
     * Used only by main: it builds a context from GpcBeans.xml on the classpath, and a separate
     * SnmpDataExtractorDriver that initializes itself.
     */
    private void init() {
        ApplicationContext ctx = new ClassPathXmlApplicationContext("GpcBeans.xml");
        this.jsonGenerator = ctx.getBean("GpcJsonGenerator", GpcJsonFileGenerator.class);
        this.snmpDataExtractor = new SnmpDataExtractorDriver();
        this.snmpDataExtractor.init();
    }

    /**
     * Unlike the other getters, the list returned by generation is ignored and the file is always
     * read back, so the result reflects what was written to disk; a read error returns null.
     */
    public List<NetworkElement> getNEIdList() {
        File neIdListFile = new File(jsonGenerator.getTargetDirectoryName() + File.separator + "neattr.json");
        List<NetworkElement> networkElements = null;
        if (!neIdListFile.exists()) {
            jsonGenerator.generateNeIdList();
            if (!neIdListFile.exists()) {
                logger.error("Unable to generate ne id list file");
                return null;
            }
        }

        try {
            networkElements = new ObjectMapper().readValue(neIdListFile, new TypeReference<List<NetworkElement>>() {
            });
        } catch (IOException e) {
            logger.error("Error while getting NE ID list");
            logger.error("Exception: ", e);
            return null;
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} network elements ", networkElements.size()));
        }
        return networkElements;
    }

    /**
     * Same lookup as getGenerated3RPortAttributes over Gpc3RPortsInfo.json; this version feeds
     * getAll3Rports and getAll3RportsFromFile.
     */
    public List<NPTNpa3rList> get3RPortAttributes() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        File gpcTeLinkJsonFile = new File(targetDirectoryName + File.separator + "Gpc3RPortsInfo.json");
        List<NPTNpa3rList> gpc3RPorts = null;
        if (!gpcTeLinkJsonFile.exists()) {
            gpc3RPorts = jsonGenerator.getGpc3RPortAttributes();
            if (!gpcTeLinkJsonFile.exists()) {
                logger.error("Unable to generate 3R ports json file");
                return null;
            }
        } else { //read from file
            try {
                gpc3RPorts = new ObjectMapper().readValue(gpcTeLinkJsonFile, new TypeReference<List<NPTNpa3rList>>() {
                });
            } catch (IOException e) {
                logger.error("IO exception while reading 3R port attributes");
                logger.error("Exception: ", e);

            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug(MessageFormat.format("Read {0} 3r ports ", gpc3RPorts != null ? gpc3RPorts.size() : "0"));
        }
        return gpc3RPorts;
    }

    /**
     * Delegates entirely to the generator with the delta folder path; no local file check is made.
     */
    public List<NPTNpa3rList> getDelta3RPortAttributes() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName() + DELTA_FOLDER;
        return jsonGenerator.getDeltaGpc3RPortAttributes(targetDirectoryName);
    }

    /**
     * Pairs every 3R record from the main target directory with the OT line ports the SNMP
     * extractor reports.
     */
    public List<Set<XponderPort>> getAll3Rports() {
        List<NPTNpa3rList> all3rPorts = get3RPortAttributes();
        Map<String, NeData<XponderPort>> allOTLineTps = snmpDataExtractor.getOTLinePortData();
        return filter3Rports(allOTLineTps, all3rPorts);
    }

    /**
     * Uses the delta 3R records and the delta OT line port file; filterDelta3Rports also rewrites
     * the delta Gpc3RPortsInfo.json with the records it could match.
     */
    public List<Set<XponderPort>> getAll3RportsByNeIds(List<Long> neIds, String consolidated3rPortFileName) throws IOException {
        List<NPTNpa3rList> all3rPorts = getDelta3RPortAttributes();
        Map<String, NeData<XponderPort>> allOTLineTps = snmpDataExtractor.getDeltaOTLinePortDataFromFile();
        return filterDelta3Rports(allOTLineTps, all3rPorts);
    }

    /**
     * Same pairing as getAll3Rports, but the OT line ports come from the named file through the
     * generator's readFromFile.
     */
    public List<Set<XponderPort>> getAll3RportsFromFile(String fileName) {
        List<NPTNpa3rList> all3rPorts = get3RPortAttributes();
        Map<String, NeData<XponderPort>> allOTLineTps = jsonGenerator.readFromFile(fileName, XponderPort.class);
        return filter3Rports(allOTLineTps, all3rPorts);
    }

    /**
     * For each 3R record, finds its NE's ports and looks up the A and Z ends by ifIndex, then
     * returns each found pair as a set. For example, a record for NE 7 with A 1011 and Z 1021
     * yields a set holding those two ports, both stamped with NE 7.
     */
    private List<Set<XponderPort>> filter3Rports(Map<String, NeData<XponderPort>> allOTLineTps, List<NPTNpa3rList> threeRPorts) {
        List<Set<XponderPort>> all3RPorts = new ArrayList<>();
        if (threeRPorts == null || threeRPorts.isEmpty()) {
            logger.debug("No incoming 3r ports to filter.");
            return all3RPorts;
        }
        XponderPort aEnd3RPort;
        XponderPort zEnd3RPort;
        NeData<XponderPort> allPortsPerNE;
        Set<XponderPort> matchingOtPortsPerNE = null;

        //lookup port and make 3R port pair; add to list
        for (NPTNpa3rList _3rport : threeRPorts) {
            // Only the first NeData for the record's NE is searched; a record whose NE has no port
            // data is skipped.
            allPortsPerNE = allOTLineTps.values().stream().filter(i -> i.neId == _3rport.getNeId()).findFirst().orElse(null);
            if (allPortsPerNE == null) {
                logger.debug("No incoming 3r ports for NE {}.", _3rport.getNodeName());
                continue;
            }
            aEnd3RPort = allPortsPerNE.neData.stream().filter(i -> i.getIfIndex().equals(Integer.valueOf(_3rport.getaIfindex()))).findFirst().orElse(null);
            zEnd3RPort = allPortsPerNE.neData.stream().filter(i -> i.getIfIndex().equals(Integer.valueOf(_3rport.getzIfindex()))).findFirst().orElse(null);
            if (aEnd3RPort != null && zEnd3RPort != null) {
                // If A and Z name the same ifIndex, the same port object is added twice and the
                // set holds a single entry.
                matchingOtPortsPerNE = new HashSet<>(2);
                matchingOtPortsPerNE.add(aEnd3RPort);
                matchingOtPortsPerNE.add(zEnd3RPort);
                logger.debug("3R port pair found on NE {} aifIndex {}, zIfIndex {}", new Object[]{allPortsPerNE.neId, aEnd3RPort.getIfIndex(), zEnd3RPort.getIfIndex()});
            } else {
                logger.error("Unable to lookup 3R port pair on NE {} aifIndex {}, zIfIndex {}", new Object[]{allPortsPerNE.neId, _3rport.getaIfindex(), _3rport.getzIfindex()});
                continue;
            }
            // The set is copied to a local that is never reassigned so that it can be used inside
            // the lambda.
            Set<XponderPort> finalMatchingOtPortsPerNE = matchingOtPortsPerNE;
            // setNeId mutates the port objects held in the input map, so callers that share that
            // map see the NE id set on them.
            finalMatchingOtPortsPerNE.forEach(i -> i.setNeId(_3rport.getNeId()));
            all3RPorts.add(matchingOtPortsPerNE);
        }
        logger.debug("Found  {} 3R OT Port pairs in the network.", all3RPorts.size());
        return all3RPorts;
    }

    /**
     * Same pairing as filter3Rports, but it also records which 3R records matched. It then
     * rewrites the delta Gpc3RPortsInfo.json to hold only those records: for example, 3 records of
     * which 2 find both ports leave a file with 2.
     */
    private List<Set<XponderPort>> filterDelta3Rports(Map<String, NeData<XponderPort>> allOTLineTps, List<NPTNpa3rList> threeRPorts) throws IOException {
        List<Set<XponderPort>> all3RPorts = new ArrayList<>();
        if (threeRPorts == null || threeRPorts.isEmpty()) {
            logger.debug("No incoming 3r ports to filter.");
            return all3RPorts;
        }
        XponderPort aEnd3RPort;
        XponderPort zEnd3RPort;
        NeData<XponderPort> allPortsPerNE;

        //lookup port and make 3R port pair; add to list
        List<NPTNpa3rList> processed3RPorts = new ArrayList<>();
        Set<XponderPort> matchingOtPortsPerNE = null;
        for (NPTNpa3rList _3rport : threeRPorts) {
            allPortsPerNE = allOTLineTps.values().stream().filter(i -> i.neId == _3rport.getNeId()).findFirst().orElse(null);
            if (allPortsPerNE == null) {
                logger.debug("No incoming 3r ports for NE {}.", _3rport.getNodeName());
                continue;
            }
            aEnd3RPort = allPortsPerNE.neData.stream().filter(i -> i.getIfIndex().equals(Integer.valueOf(_3rport.getaIfindex()))).findFirst().orElse(null);
            zEnd3RPort = allPortsPerNE.neData.stream().filter(i -> i.getIfIndex().equals(Integer.valueOf(_3rport.getzIfindex()))).findFirst().orElse(null);
            if (aEnd3RPort != null && zEnd3RPort != null) {
                matchingOtPortsPerNE = new HashSet<>(2);
                matchingOtPortsPerNE.add(aEnd3RPort);
                matchingOtPortsPerNE.add(zEnd3RPort);
                logger.debug("3R port pair found on NE {} aifIndex {}, zIfIndex {}", new Object[]{allPortsPerNE.neId, aEnd3RPort.getIfIndex(), zEnd3RPort.getIfIndex()});
            } else {
                logger.error("Unable to lookup 3R port pair on NE {} aifIndex {}, zIfIndex {}", new Object[]{allPortsPerNE.neId, _3rport.getaIfindex(), _3rport.getzIfindex()});
                continue;
            }
            Set<XponderPort> finalMatchingOtPortsPerNE = matchingOtPortsPerNE;
            finalMatchingOtPortsPerNE.forEach(i -> i.setNeId(_3rport.getNeId()));
            processed3RPorts.add(_3rport);
            all3RPorts.add(matchingOtPortsPerNE);
        }
        logger.debug("Found  {} 3R OT Port pairs in the network.", all3RPorts.size());
        // When nothing matched the delta file is left untouched, so unmatched records survive
        // there.
        if (CollectionUtils.isNotEmpty(processed3RPorts)) {
            logger.debug("Re-writing {} 3R OT Port pairs in the network.", processed3RPorts.size());
            String targetDirectoryName = jsonGenerator.getTargetDirectoryName() + DELTA_FOLDER;
            File file = new File(targetDirectoryName+File.separator+"Gpc3RPortsInfo.json");
            // The old file is deleted before writing; the delete result is only logged, and a
            // failure to write the new file surfaces as IOException.
            boolean isFileDeleted = file .delete();
            logger.debug("Gpc3RPortsInfo isFileDeleted : {}", isFileDeleted);
            JsonFileWriter.writeDataToFile(processed3RPorts, targetDirectoryName, "Gpc3RPortsInfo.json", mapper);
        }
        return all3RPorts;
    }

    /**
     * Asks the generator for the C-band TPs and writes them to fileName in the delta folder on
     * every call, with no cache check; neIds appears only in the log. Write errors propagate as
     * IOException.
     */
    public List<GpcOtsLineTp> getCBandGpcOtsLineTpByNeIds(List<Long> neIds, String fileName) throws IOException {
        logger.debug("Generating GpcOtsCLIneTp for neIds: {}", neIds);
        List<GpcOtsLineTp> gpcOtsLineTp = jsonGenerator.getCBandGpcOtsLineTp();
        //create json file
        logger.debug("Creating GpcOtsCLineTps Json");
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName() + DELTA_FOLDER;
        JsonFileWriter.writeDataToFile(gpcOtsLineTp, targetDirectoryName, fileName, mapper);
        return gpcOtsLineTp;
    }

    /**
     * L-band twin of getCBandGpcOtsLineTpByNeIds, writing the generator's L-band list to fileName
     * in the delta folder.
     */
    public List<GpcOtsLineTp> getLBandGpcOtsLineTpByNeIds(List<Long> neIds, String fileName) throws IOException {
        logger.debug("Generating GpcOtsLLIneTp for neIds: {}",neIds);
        List<GpcOtsLineTp> gpcOtsLineTp = jsonGenerator.getLBandGpcOtsLineTp();
        // create json file
        logger.debug("Creating GpcOtsLLineTps Json");
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName() + DELTA_FOLDER;
        JsonFileWriter.writeDataToFile(gpcOtsLineTp, targetDirectoryName, fileName, mapper);
        return gpcOtsLineTp;
    }

    /**
     * Cache-or-generate over GpcOtnTp.json, reading with the injected mapper; a read error logs
     * and returns null.
     */
    public List<GpcOtnTpInfo> getGeneratedOtnTpAttributes() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        logger.debug("Target directory for OTN TP JSON: {}", targetDirectoryName);

        File gpcOtnTpJsonFile = new File(targetDirectoryName + File.separator + "GpcOtnTp.json");
        logger.debug("Checking for file: {}", gpcOtnTpJsonFile.getAbsolutePath());

        List<GpcOtnTpInfo> result = null;

        if (!gpcOtnTpJsonFile.exists()) {
            logger.info("File GpcOtnTp.json not found. Generating attributes...");
            result = jsonGenerator.getOtnTpAttributes();
            logger.debug("Generated {} OTN TP attributes from generator.", result != null ? result.size() : 0);

            if (!gpcOtnTpJsonFile.exists()) {
                logger.error("Unable to find GpcOtnTp.json even after generation.");
                return null;
            }
            logger.info("GpcOtnTp.json successfully created after generation.");
        } else {
            logger.info("File GpcOtnTp.json found. Reading from disk...");
            try {
                result = mapper.readValue(gpcOtnTpJsonFile, new TypeReference<List<GpcOtnTpInfo>>() {});
                logger.debug("Read {} OTN TP attributes from file.", result != null ? result.size() : 0);
            } catch (IOException e) {
                logger.error("Error reading GpcOtnTp.json", e);
            }
        }
        logger.info("Returning {} OTN TP attributes.", result != null ? result.size() : 0);
        return result;
    }

    /**
     * Cache-or-generate over GpcOtsiPool.json; a missing file after generation gives null, and a
     * read error also leaves null.
     */
    public List<OtsiPool> getAllOtsiPool() {
        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();

        File gpcOtsiPoolJsonFile = new File(targetDirectoryName + File.separator + "GpcOtsiPool.json");

        List<OtsiPool> result = null;
        if (!gpcOtsiPoolJsonFile.exists()) {
            result = jsonGenerator.getAllOtsiPool();
            if (!gpcOtsiPoolJsonFile.exists()) {
                logger.error("Unable to find GpcOtsiPool.json");
                return null;
            }
        } else { //read from file
            try {
                result = mapper.readValue(gpcOtsiPoolJsonFile, new TypeReference<List<OtsiPool>>() {
                });

            } catch (IOException e) {
                logger.error("Error reading GpcOtsiPool.json", e);
            }
        }
        return result;
    }

    /**
     * Builds OTSi TP configs when GpcOtsiTps.json is absent by grouping the generator's OTSi TPs
     * by teCpNodeId and pairing them with each NE's xponder ports. Otherwise it reads the file and
     * otPorts is not used. In both cases the result is then written back to the same file.
     */
    public List<OtsiTpConfig> getAllOtsiTps(Map<String, NeData<XponderPort>> otPorts) {
        logger.debug("Enter All OTSI TPs");
        List<OtsiTpConfig> result = new ArrayList<>();

        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        File file = new File(targetDirectoryName + File.separator + "GpcOtsiTps.json");
        if (!file.exists()) {

            List<GpcOtsiTpInfo> otsiTpList = jsonGenerator.getAllOtsiTps();

            // Groups OTSi TPs by NE so that each NE's xponder ports are matched only against that
            // NE's OTSi TPs.
            Map<Long, List<GpcOtsiTpInfo>> neIdToOtsiTpsMap = otsiTpList.stream().collect(Collectors.groupingBy(GpcOtsiTpInfo::getTeCpNodeId));
            logger.debug("neIdToOtsiTpsMap {}", neIdToOtsiTpsMap);

            for (Map.Entry<String, NeData<XponderPort>> entry : otPorts.entrySet()) {

                List<XponderPort> otPortlist = entry.getValue().getNeData();
                // An NE with xponder ports but no OTSi TPs gets an empty list, so
                // buildOtsiTpConfigPerNe returns nothing for it.
                List<GpcOtsiTpInfo> ostiPortList = neIdToOtsiTpsMap.getOrDefault(entry.getValue().getNeId().longValue(), new ArrayList<GpcOtsiTpInfo>());
                logger.debug("NeId {} : XponderPort size {}, ostiPortList {}", entry.getValue().getNeId(), otPortlist.size(), ostiPortList.size());

                List<OtsiTpConfig> neOtsiConfList = buildOtsiTpConfigPerNe(entry.getValue().getNeId().intValue(), otPortlist, ostiPortList);

                result.addAll(neOtsiConfList);
            }
        } else { //read from file
            try {
                result = mapper.readValue(file, new TypeReference<List<OtsiTpConfig>>() {
                });

            } catch (IOException e) {
                // On a read failure result keeps the empty list created above, and that empty list
                // is then written back to GpcOtsiTps.json.
                logger.error("Error reading ConfigureOtnTp.json", e);
            }
        }
        JsonFileWriter.writeToFile(result,targetDirectoryName,"GpcOtsiTps.json" ,mapper);
        logger.debug("Get all OtsiTp size {}", result.size());
        logger.debug("Exit All OTSI TPs");
        return result;
    }


    /**
     * Indexes both inputs, with the first entry kept on duplicate keys, then maps each xponder
     * ifIndex to the OTSi TP on its derived physical port. It stops early once the number of
     * configs equals the size of the OTSi TP list. Either input empty gives an empty result.
     */
    private List<OtsiTpConfig> buildOtsiTpConfigPerNe(long neId, List<XponderPort> otPortlist, List<GpcOtsiTpInfo> otsiPortList) {
        logger.debug("buildOtsiTpConfigPerNe: START for neId={}", neId);
        logger.debug("buildOtsiTpConfigPerNe: otPortlist size={}, otsiPortList size={}",
                otPortlist != null ? otPortlist.size() : 0,
                otsiPortList != null ? otsiPortList.size() : 0);

        List<OtsiTpConfig> otsiNeCfgList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(otPortlist) && CollectionUtils.isNotEmpty(otsiPortList)) {
            // Keyed by ifIndex, so a duplicated xponder port contributes only its first
            // occurrence.
            Map<Integer, XponderPort> ifIndexXponderPortMap = otPortlist.stream().collect(Collectors.toMap(XponderPort::getIfIndex, Function.identity(),(first, second) -> first));
            logger.debug("02..: Built ifIndexXponderPortMap with {} entries", ifIndexXponderPortMap);

            Map<Long, GpcOtsiTpInfo> ostiPhysicalPortMap = otsiPortList.stream().collect(Collectors.toMap(GpcOtsiTpInfo::getPhysicalPort, Function.identity(),(first, second) -> first));
            logger.debug("buildOtsiTpConfigPerNe: Built ostiPhysicalPortMap with {} entries", ostiPhysicalPortMap);

            OtsiTpConfig tp;
            int matchCount = 0;
            int noMatchCount = 0;

            // Iteration follows HashMap order. Ports that differ only in their last two digits,
            // such as 1201 and 1203, derive the same physical port 1202, so one OTSi TP can be
            // paired more than once, and each pairing counts toward the stop size.
            for (Map.Entry<Integer, XponderPort> otPortEntry : ifIndexXponderPortMap.entrySet()) {
                try {
                    Long xponerPortifIndex = otPortEntry.getKey().longValue();
                    // the OTSi physical port is the xponder port ifIndex with the last two digits replaced by 02
                    Long otsiPhyPort = (xponerPortifIndex/100) * 100 + 2;
                    logger.debug("buildOtsiTpConfigPerNe: Processing Xponder ifIndex={}, otsiPhyPort={}",
                            otPortEntry.getKey(), otsiPhyPort);

                    // For example, ifIndex 1234567 gives 1234567/100*100+2 = 1234502, which is
                    // looked up in the physical-port map.
                    GpcOtsiTpInfo tmpOtsiTp = ostiPhysicalPortMap.get(otsiPhyPort);
                    if (tmpOtsiTp != null) {
                        logger.debug("buildOtsiTpConfigPerNe: Found matching OtsiTpInfo for physicalPort={}, userLabel={}",
                                otsiPhyPort, tmpOtsiTp.getUserLabel());
                        tp = createOtsiTpConfig(otPortEntry.getValue(), tmpOtsiTp);
                        otsiNeCfgList.add(tp);
                        matchCount++;
                        logger.debug("buildOtsiTpConfigPerNe: Adding Config for NeId {}  TeTpIndex {} ",otPortEntry.getKey(),tp.getTeTpIndex());
                    } else {
                        noMatchCount++;
                        logger.debug("buildOtsiTpConfigPerNe: No matching OtsiTpInfo found for physicalPort={}", otsiPhyPort);
                    }
                    if (otsiNeCfgList.size() == otsiPortList.size()) {
                        logger.debug("buildOtsiTpConfigPerNe: Reached target size, breaking loop");
                        break;
                    }

                } catch (Exception e) {
                    logger.error("Exception in buildOtsiTpConfigPerNe ",e);
                }
           }

            logger.debug("buildOtsiTpConfigPerNe: Summary - matched={}, notMatched={}", matchCount, noMatchCount);
        } else {
            logger.debug("buildOtsiTpConfigPerNe: Skipping processing - otPortlist or otsiPortList is empty");
        }

        logger.debug("buildOtsiTpConfigPerNe: END - returning {} OtsiTpConfig entries", otsiNeCfgList.size());
        return otsiNeCfgList;
    }


    /**
     * Fills the config from the OTSi TP info and the xponder port. Profile ids come from the card
     * context first; if that lookup is empty, they are parsed from the port's comma-separated
     * string. An exception is logged and the config built so far is returned; it is null only if
     * the constructor itself throws.
     */
    private OtsiTpConfig createOtsiTpConfig(XponderPort otPort, GpcOtsiTpInfo otsip) {
        OtsiTpConfig config = null;

        try {
            config = new OtsiTpConfig(otsip.getTeDpNodeId(), otsip.getTeTpIndex());
            config.setUserLabel(otsip.getUserLabel());
            config.setCardType(otsip.getCardType());
            config.setTeCpNodeId(otsip.getTeCpNodeId());
            config.setOtsigTeOtnTpIndex(otsip.getOtnTpIndex());
            // The pool id is derived from shelf and slot by gpcServiceUtil.
            config.setOtsiPoolTeIndex(gpcServiceUtil.getPoolId(otsip.getShelfId(), otsip.getSlot()));
            config.setRemoteTeDpNodeId(otsip.getRemoteNodeId());
            config.setXponderPort(otPort);
            List<Integer> profIds = gpcServiceUtil.getProfileIdByCardContext(otsip.getModel(), otsip.getVersion(), otsip.getCardType());
            if (CollectionUtils.isNotEmpty(profIds)) {
                config.setSupportedProfiles(profIds);
            } else if (StringUtils.isNotEmpty(otPort.getSupportedProfileIds())) {
                // Each comma-separated token is trimmed before parsing, so "3, 5,12" gives [3, 5,
                // 12]; a non-numeric token throws and is caught below, leaving the profiles unset.
                List<Integer> profileIds = Arrays.stream(otPort.getSupportedProfileIds().split(",")).map(String::trim).map(Integer::parseInt).collect(Collectors.toList());
                config.setSupportedProfiles(profileIds);
            }

        } catch (Exception e) {
            logger.error("Exception in createOtsiTpConfig ",e);
        }


        return config;
    }

    /**
     * Returns the values of the generator's service map when GpcOtnServiceInfo.json is absent,
     * without checking that the file was written. Otherwise it reads the file, and a read error
     * leaves an empty list.
     */
    public List<GpcOtnServiceState> getAllGpcOtnServiceInfo() {
        logger.debug("Enter all Otn service");
        List<GpcOtnServiceState> result = new ArrayList<>();

        String targetDirectoryName = jsonGenerator.getTargetDirectoryName();
        File file = new File(targetDirectoryName + File.separator + "GpcOtnServiceInfo.json");
        if (!file.exists()) {
            logger.debug("Generate Otn Service Info");
            Map<Long, GpcOtnServiceState> serviceMap = jsonGenerator.getAllGpcOtnServices();
            result.addAll(serviceMap.values());
        } else { //read from file
            try {
                result = mapper.readValue(file, new TypeReference<List<GpcOtnServiceState>>() {});

            } catch (IOException e) {
                logger.error("Error reading ConfigureOtnTp.json", e);
            }
        }
        logger.debug("End all Otn service");
        return result;
    }

}
