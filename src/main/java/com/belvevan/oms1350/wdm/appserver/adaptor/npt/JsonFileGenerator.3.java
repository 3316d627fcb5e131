package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLink;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCData;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes network inventory as JSON files, one directory per kind, under nptInvBaseDir. Each run
 * empties its directory, marks it with inProgress.flag, writes the JSON file, then adds a
 * completion flag or failed.flag.
 */
public class JsonFileGenerator {

	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

	OtnNptInventoryJdbcDaoImpl jdbcImpl;

	protected String nptInvBaseDir;

	WdmOperation operation;

	WdmI18nMessageFactory i18nFactory;

	protected Object fileLock = new Object();

	boolean xcTopSync = false;

	OmsAppSystemParameters systemParams;

	/**
	 * @param tlList
	 * @param nadString
	 */
	public void generateAllTopologicallinks(List<Long> tlList,Set<String> nadString) {

		boolean status = false;
		log.debug("generateAllTopologicallinks Entered ");

		String baseDir = nptInvBaseDir + File.separator + "alltopologicallinks";

		File allTLfileName = new File(baseDir + File.separator + "topologicallinks.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");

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
				// list() is only called once isDirectory() is true, so it is not expected to be
				// null here. Only plain files and empty subdirectories can be deleted, and a
				// failed delete is silently ignored.
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]); 
					if (myFile.delete()) { 
						log.debug("generateAllTopologicallinks : {} deleted successfully " ,myFile.getName());
					}
				}
			}

			log.debug("generateAllToplogicalLinks allTLLinkFile:{}", allTLfileName);
			// The flag-file check and creation happen under fileLock, so only one thread at a time
			// of those sharing this instance can claim the directory. This does not span
			// processes.
			synchronized (fileLock) {
				try{
					if (!inProgressFlagFile.exists()){
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
						// Records nadString in the flag file so a reader can see which request the
						// running job belongs to.
						setAcdInFlagFile(inProgressFlagFile, nadString);
					} else {
						log.debug("Return thread");
						// Leaving here skips the DB query, the write and the status messages
						// further down. The outer finally still runs and deletes inProgress.flag.
						return;//If file exists, return..	
					}
				}catch(Exception e){
					log.debug("Exception caught while inProgress flag file gen/lock");
				}finally{
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					// Wakes any thread waiting on fileLock, whether or not this thread claimed the
					// directory.
					fileLock.notifyAll();
				}
			}
			
			log.debug("Performance *****TL*****DB Query time before is :{}" ,new Date());
			
			List<NPTTopologicalLink> allTLlinks = jdbcImpl.getAllTopologicallinks(tlList) ;
			
			log.debug("Performance *****TL*****DB Query  time after is :{}" ,new Date());
			
            ObjectMapper objectMapper = new ObjectMapper();
            
            log.debug("Performance *****TL*****File Writing  time before is :{}" ,new Date());
            
            objectMapper.writeValue(allTLfileName, allTLlinks);
            
            log.debug("Performance *****TL*****File Writing  time after is :{}" ,new Date());

			// status becomes true only if the JSON file exists after the write. The completion
			// flag is written after the data file, and before the in-progress state is updated.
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
			// Runs on every exit path, including the early return, so inProgress.flag does not
			// outlive the call.
			boolean isDeleted = inProgressFlagFile.delete();
			if(isDeleted) {
				log.debug("File deleted");
			}else {
				log.debug("File not deleted");
			}
		}
		// Exactly one of Success or Failure is logged when both operation and i18nFactory are set.
		// Nothing is logged if either is null.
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
			
			// xcTopSync is false unless set elsewhere. Its meaning is defined by the DAO.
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
	 * Runs generateConnectionXC inside the otnAsonTransactionManager transaction with a null NE
	 * list. How null is treated depends on getXCsChunked.
	 */
	@Transactional("otnAsonTransactionManager")
	public void generateConnectionXCForNPT(Set<String> nadString) {
	    generateConnectionXC(null,nadString);
	}
	
    /**
     * Writes cross connections for the given NEs to crossconnections/crossconnections.json.
     */
    public void generateConnectionXC(List<Long> neIdList,Set<String> nadString) {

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
			// Limits how many NEs go into one query. It falls back to 500 when the property is
			// absent, for example 1200 NEs become queries of 500, 500 and 200 if the DAO splits
			// evenly.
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
				// This shares the "CrossConnections" key with generateAllConnectionXC, so both
				// runs update the same in-progress entry.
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
	 * Runs generateAllPTPs inside the otnAsonTransactionManager transaction with a null NE list.
	 * How null is treated depends on getPTPsChunked.
	 */
	@Transactional("otnAsonTransactionManager")
	public void generateAllPTPsForNPT(Set<String> nadString) {
	  generateAllPTPs(null,nadString);
	}
    /**
     * Writes the physical ports of the given NEs to the JSON file.
     */
    public void generateAllPTPs(List<Long> neIdList, Set<String> nadString) {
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
		// Chunk size for port queries, defaulting to 500 NEs when NDF_MAX_NE_PER_QUERY_PTP is
		// absent.
		int ptpChunksize = systemParams.getPropertyAsInteger("NDF_MAX_NE_PER_QUERY_PTP", 500);
        List<NPTPhysicalPorts> allphysicalports = jdbcImpl.getPTPsChunked(neIdList,ptpChunksize);
		log.debug("Performance *****PTP*****DB Query  time after is :{}" ,new Date());
        ObjectMapper objectMapper = new ObjectMapper();
        log.debug("Performance *****PTP*****File Writing  time before is :{}" ,new Date());
        objectMapper.writeValue(ptpFileName, allphysicalports);
        log.debug("Performance *****PTP*****File Writing  time after is :{}" ,new Date());

		if(ptpFileName.exists()) {
			status = true;
			// Written only after physicalports.json exists, so its presence means the JSON was
			// written.
			flagFilewriter(baseDir, "physicalports.flag");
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


}
