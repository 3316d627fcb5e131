package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTUuid;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.nptinterface.NPTServiceInterface;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the NPT inventory JSON files for equipment, equipment holders, access ports,
 * network elements and equipments.
 */
public class JsonFileGenerator {

    private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);
    /**
     * This is used for all DB reads and for setting the NAD user context.
     */
    OtnNptInventoryJdbcDaoImpl jdbcImpl;

    protected String nptInvBaseDir;

    WdmOperation operation;
    
    WdmI18nMessageFactory i18nFactory;
    
    /**
     * This monitor guards the check-then-create of inProgress.flag, which is shared by the three
     * uuid generators. It only serialises threads within this instance.
     */
    protected Object fileLock = new Object();

    @Autowired(required = false)
    private NPTServiceInterface nptService;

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
            // Operation logging is optional: the messages are added only when both operation and
            // i18nFactory are set.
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
                // Old files are removed before the inProgress.flag check, so a run that then backs
                // off has already deleted the earlier output of this type.
                String[] allFiles = dirFile.list();
                for (int i = 0; i < allFiles.length; i++) {
                    File myFile = new File(dirFile, allFiles[i]);
                    // Files are matched by substring, so every file whose name contains
                    // "equipmentuuid" is removed: the old .json, the old .flag and any other file
                    // with that text in its name.
                    if (myFile.getName().contains(thisFileName)) {
                        boolean isDeleted = myFile.delete();
                        if (isDeleted) {
                            log.debug("generateEquipmentUUID : {} deleted successfully ", myFile.getName());
                        }
                    }
                }

            }
            log.debug("generateEquipmentUUID:{} ", equipmentUuidFileName);

            // Only one run at a time may create inProgress.flag; the check and the write happen
            // together under fileLock so two threads cannot both see the flag missing. A run that
            // finds the flag already present returns here, and the finally block below still
            // deletes the flag it did not create.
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
            // The list is written as a JSON array; an empty DB result still produces "[]" and
            // counts as success.
            ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****Equipment*****File Writing  time before is :{}", new Date());
            objectMapper.writeValue(equipmentUuidFileName, allEquipmentUUIDs);
            log.debug("Performance *****Equipment*****File Writing  time after is :{}", new Date());

            // A writeValue failure throws and goes to the catch below, so this check only guards
            // against the file being absent after a write that did not throw.
            if (equipmentUuidFileName.exists()) {
                status = true;
                flagFilewriter(baseDir, "equipmentuuid.flag");
                // This runs only after the .json exists and its per-type .flag has been written,
                // so readers that poll for the flag see a finished file.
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
            // This always runs, including after the early return above, so a run that backs off
            // also removes the inProgress.flag held by the run still working.
            boolean isDeleted = inProgressFlagFile.delete();
            if (isDeleted)
                log.debug("File deleted");
            else
                log.debug("File not deleted");
        }
        
        // The status is reported only after the finally block, so it reflects the outcome after
        // the inProgress.flag has been cleaned up. The early return skips this, so a run that
        // backs off logs neither success nor failure.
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
                    // Substring match: every file whose name contains "equipmentholderuuid" is
                    // removed, the old .json and .flag included.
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
        
        // Skipped when the run returned early because another run held inProgress.flag.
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
                    // Substring match: every file whose name contains "accessportuuid" is removed,
                    // the old .json and .flag included.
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
        
        // Skipped when the run returned early because another run held inProgress.flag.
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
        // The NAD context is set before the DB and service calls so they run for this user, and it
        // is reset to an empty string afterwards. It is not reset if generateNEs throws, but
        // generateNEs catches its own exceptions.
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
            // A leftover failure flag from an earlier run is removed first, so neFailed.flag, once
            // present, describes only this run.
            if (failedFlagFile.exists() && failedFlagFile.delete()) {
                log.warn ("deleted the file {}", failedFlagFile.getAbsolutePath());
            }
            List<Long> asonNeIds = getAsonNEIdListfromNodeIds(nodeIdList);
            // There are three cases. If ids were given but none maps to an ASON NE, an empty JSON
            // array "[]" is written rather than asking the service. If ids were given and some
            // map, only those NEs are requested. A null or empty id list is passed through to the
            // service as is.
            if (CollectionUtils.isNotEmpty(nodeIdList)) { // node ids were given
                if (CollectionUtils.isEmpty(asonNeIds)) {  // none of them maps to an ASON NE: write an empty list
                    ObjectMapper om = new ObjectMapper();
                    om.writeValue(new File(fileName), Collections.emptyList());
                }
                else {
                    // The service writes fileName itself; nptService is an optional bean, so if it
                    // is absent a NullPointerException is thrown and ends in neFailed.flag.
                    nptService.getAllNEsForNPT(asonNeIds, null, fileName);
                }
            }
            else {
                nptService.getAllNEsForNPT(asonNeIds, null, fileName);
            }
            // The progress update and status=true are reached only when the file was produced
            // without an exception.
            inPrgsFlagUpdater("NE");
            status=true;
        

        } catch (Exception e) {
            // Any failure, including from the DAO lookup, leaves neFailed.flag in bulkInfo for
            // consumers to detect.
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
    
    /**
     * This is passed straight through to the DAO; null or empty input is handled there.
     */
    public List<Long> getAsonNEIdListfromNodeIds(List<Long> neIds) throws Exception {
        return jdbcImpl.getAsonNEIdListfromNodeIds(neIds);
    }
    
    @Transactional(value = "OtnTxManager")
    @Async("oms1350AsyncResponseExecutor")
    public void initializeEquipments(List<Long> nodeIdList,String userId) {
        // Same bracket as initializeNEs: set the user context, generate the file, then clear the
        // context with an empty string.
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
                // A leftover eqptFailed.flag from an earlier run is removed first, so the flag,
                // once present, describes only this run.
                if (failedFlagFile.exists() && failedFlagFile.delete()) {
                   log.warn ("deleted the file {}", failedFlagFile.getAbsolutePath());             
                }
                List<Long> asonNeIds = getAsonNEIdListfromNodeIds(nodeIdList);

                // There are three cases. If ids were given but none maps to an ASON NE, "[]" is
                // written. If ids were given and some map, the "ALL" mode is used. A null or empty
                // id list uses "IDFILTER" with whatever list the DAO returned.
                if (CollectionUtils.isNotEmpty(nodeIdList)) { // node ids were given
                    if (CollectionUtils.isEmpty(asonNeIds)) { // none of them maps to an ASON NE: write an empty list
                        ObjectMapper om = new ObjectMapper();
                        log.debug ("creating empty equipments file {}", fileName);
                        om.writeValue(new File(fileName), Collections.emptyList());
                    }
                    else {
                        log.debug ("creating TL1/SNMP equipments file {}", fileName);
                        // The service writes fileName itself; if the optional nptService bean is
                        // missing, the call fails and ends in eqptFailed.flag.
                        nptService.getAllEquipmentsForNPT(asonNeIds,"ALL", fileName, userId);
                    }
                } 
                else {
                    log.debug ("creating ID filtered equipments file {}", fileName);
                    nptService.getAllEquipmentsForNPT(asonNeIds,"IDFILTER", fileName, userId);
                }
                inPrgsFlagUpdater("Equipments");
                status=true;
                log.debug ("generateEquipments Exiting");
            }
            catch (Exception e) {
                // Any failure, including from the DAO lookup, leaves eqptFailed.flag in bulkInfo.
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
    
    private void setNADContext(String userId) {
        jdbcImpl.setNADContext(userId);
    }
    
}
