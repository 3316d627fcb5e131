package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTDiversityGrp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfds;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgs;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.util.Date;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes four inventory exports (SRGs, diversity groups, optical feasibility and its L-band
 * variant) as JSON, each into its own folder under nptInvBaseDir. Each folder also gets marker
 * files that report progress and outcome.
 */
public class JsonFileGenerator {

	private static final Logger log = LoggerFactory
			.getLogger(JsonFileGenerator.class);
	OtnNptInventoryJdbcDaoImpl jdbcImpl;
	protected String nptInvBaseDir;
	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;
	/**
	 * Shared by all four generators, so only one thread at a time runs the in-progress flag check
	 * and create step, across every export type.
	 */
	protected Object fileLock = new Object();

	/**
	 * Messages to the operation log are sent only when both operation and i18nFactory are set.
	 * Otherwise the run is reported only through the logger and the flag files.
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
			// Every file already in the folder is deleted first, including the previous JSON and
			// any earlier success or failure flags. A reader then never pairs old data with a new
			// flag.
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
			// The existence check and the flag creation sit in one synchronized block, so two
			// threads cannot both see the flag missing and both create it.
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						// If creating the flag throws, the exception is only logged and the export
						// still goes on.
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
						log.debug("Return thread");
						// Returning here still runs the outer finally block, which deletes
						// inProgress.flag. It also skips the final Started/Success/Failure
						// message.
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
			List<NPTSrgs> allSRGs = jdbcImpl.getSRGs(constraintList);
			log.debug(
					"Performance *****SRGs*****DB Query  time after is :{}",
					new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug(
					"Performance *****SRGs*****File Writing  time before is :{}",
					new Date());
			// An empty list from the DAO still produces a valid file containing "[]", which counts
			// as success.
			objectMapper.writeValue(srgFileName, allSRGs);
			log.debug(
					"Performance *****SRGs*****File Writing  time after is :{}",
					new Date());
			// Success is judged only by the JSON file existing after the write. A write that
			// throws goes to the catch block instead.
			if (srgFileName.exists()) {
				status = true;
				// The per-type flag is written before inPrgsFlagUpdater is called, so the type's
				// done marker is already in the folder when the shared progress update runs.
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
			// This runs on every exit from the try block, including the early return, so no path
			// leaves inProgress.flag behind.
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else
				log.debug("File not deleted");
		}
		// status is true only if the success branch was reached. Every other path logs the Failure
		// message, provided both collaborators are set.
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
	 * This follows the same steps as generateAllSRGs, with one difference: if inProgress.flag
	 * already exists, it logs that and carries on with the export instead of returning.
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
			// Unlike the other three generators, there is no early return here. A run that finds
			// the flag present still queries and overwrites diversitygrps.json.
			synchronized (fileLock) {
				try {
					if (!inProgressFlagFile.exists()) {
						log.debug("Inprogressflagfile generated");
						flagFilewriter(baseDir, "inProgress.flag");
					} else {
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
				// The key passed here is "diversitygrps". Each generator passes its own key:
				// "SRG", "diversitygrps", "OpticalFeasibilty" and "OpticalFeas_L".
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
	 * This follows the same steps as generateAllSRGs, writing opticalfeasibilty.json from
	 * jdbcImpl.getOFD. The folder and file names are spelled "opticalfeasibilty", and readers must
	 * use the same spelling.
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
			// If inProgress.flag is already present, the method returns without querying, and the
			// outer finally deletes the flag.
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
				// The per-type flag is named opticalfeasibilty.flag. The key given to
				// inPrgsFlagUpdater is "OpticalFeasibilty".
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
	 * This follows the same steps as generateAllOptiFeas, writing the L-band data from
	 * jdbcImpl.getLbandOFDs into its own folder. That folder is cleared independently of the plain
	 * optical feasibility folder.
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
			// This shares fileLock with the other generators, so a running export of another type
			// briefly blocks this check but never stops the L-band export.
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
				// "OpticalFeas_L" is the progress key for this export. It differs from the folder
				// name opticalfeasibiltyLband.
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
}
