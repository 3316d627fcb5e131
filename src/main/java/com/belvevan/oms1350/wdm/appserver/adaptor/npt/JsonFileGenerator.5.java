package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTAsonNPAs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPotentialCtps;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncs;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class JsonFileGenerator {

	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

	OtnNptInventoryJdbcDaoImpl jdbcImpl;
	protected String nptInvBaseDir;
	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;
	/**
	 * Shared by all four generators, so flag checks for different data types also wait on each
	 * other.
	 */
	protected Object fileLock = new Object();

    /**
     * Generates the JSON file of the given ASON NPAs.
     */
	public void generateAllAsonNPAs(List<Long> npaList) {
		boolean status = false;
		log.debug("generateAllNPAs Entered ");
		// Each data type has its own subdirectory, so the cleanup below only removes files of this
		// type. For example, NPA output goes to <nptInvBaseDir>/npas/npas.json.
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

					// list() returns null if the directory cannot be read. The surrounding catch
					// then turns that failure into failed.flag.
					for (int i = 0; i < allFiles.length; i++) {
						File myFile = new File(dirFile, allFiles[i]);
						if (myFile.delete()) {
							log.debug("generateNPAs : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateAlls allNPALinkFile:{}", npaFileName);

			// The in-progress flag is checked and created under fileLock, so two threads of this
			// instance cannot both create it. The second thread sees the flag and returns without
			// querying or writing.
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
			// The ID list is passed through unchanged, so its meaning for null or empty input is
			// decided by the DAO.
			List<NPTAsonNPAs> allNPAs = jdbcImpl.getAsonNPAs(npaList);
			log.debug("Performance *****NPAs*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****NPAs*****File Writing  time before is :{}", new Date());
			// writeValue overwrites any existing file and writes the whole list as one JSON array.
			// An empty list produces "[]", which still counts as success.
			objectMapper.writeValue(npaFileName, allNPAs);
			log.debug("Performance *****NPAs*****File Writing  time after is :{}", new Date());

			// Success is judged only by the JSON file existing after writeValue. Any serialization
			// error skips this check and goes to the catch block instead.
			if (npaFileName.exists()) {
				status = true;
				// The per-type flag and the in-progress update are written only on success. A
				// failure leaves failed.flag, and callers can tell the two outcomes apart by which
				// flag is present.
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

			// Runs on every exit from the try block, including the early return when a run is
			// already in progress.
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {

				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		// Exactly one of the Success or Failure messages is logged, and only when both operation
		// and i18nFactory are set. The early-return path also reaches this and logs Failure,
		// because status is still false.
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

			// The in-progress flag is checked and created under fileLock, so two threads of this
			// instance cannot both create it. The second thread sees the flag and returns without
			// querying or writing.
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
			// The ID list is passed through unchanged, so its meaning for null or empty input is
			// decided by the DAO.
			List<NPTSncs> allSNCs = jdbcImpl.getAsonSNCs(connIdList);
			log.debug("Performance *****SNCs*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();

			log.debug("Performance *****SNCs*****File Writing  time before is :{}", new Date());
			// writeValue overwrites any existing file and writes the whole list as one JSON array.
			// An empty list produces "[]", which still counts as success.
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
		// Passing null as the ID list requests NE details with no ID filter applied here. The
		// query runs inside the otnAsonTransactionManager transaction.
		generateAllNeDetails(null, nadString);
	}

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
			// The in-progress flag is checked and created under fileLock, so two threads of this
			// instance cannot both create it. The second thread sees the flag and returns without
			// querying or writing.
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
						// Records the given set in the flag file just created, so it must run
						// after flagFilewriter has written that file.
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
			// writeValue overwrites any existing file and writes the whole list as one JSON array.
			// An empty list produces "[]", which still counts as success.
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
    	 // Passing null as the ID list requests potential CTPs with no ID filter applied here. The
    	 // query runs inside the OtnTxManager transaction.
    	 generateAllPotentialCtps(null);
	}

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
			// The in-progress flag is checked and created under fileLock, so two threads of this
			// instance cannot both create it. The second thread sees the flag and returns without
			// querying or writing.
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
			// The chunked DAO call fetches potential CTPs in parts, but the combined list is still
			// written as a single file.
			List<NPTPotentialCtps> potentialCtpsList = jdbcImpl.getPotentialCTPsChunked(neIdList);
			log.debug("Performance *****potentialctps*****DB Query  time after is :{}",new Date());
			ObjectMapper objectMapper = new ObjectMapper();
            log.debug("Performance *****potentialctps*****File Writing  time before is :{}", new Date());
			// writeValue overwrites any existing file and writes the whole list as one JSON array.
			// An empty list produces "[]", which still counts as success.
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
	
}
