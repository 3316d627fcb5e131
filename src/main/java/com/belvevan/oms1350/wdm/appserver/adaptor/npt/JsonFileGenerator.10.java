package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTUuid;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.util.Date;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes UUID lists from the inventory DAO as JSON files under nptInvBaseDir/alluuid. Each
 * generator follows the same sequence: start message, clear old files, claim the shared
 * inProgress.flag, query, write, then write a per-task flag or failed.flag.
 */
public class JsonFileGenerator {
	/**
	 * Lock for generating the in-progress flag file. Once a thread has checked or generated the file, it notifies the other threads that
	 * are waiting on this lock.
	 */
	protected Object fileLock = new Object();
	OtnNptInventoryJdbcDaoImpl jdbcImpl;
	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;
	protected String nptInvBaseDir;
	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

	/**
	 * Writes serviceinterfacepointuuid.json. Any exception is caught, so the caller never sees
	 * one; the outcome shows only as flag files and operation log messages.
	 */
	private void generateServiceInterfacePointUUID() {
		boolean status = false;
		log.debug("generateServiceInterfacePointUUID Entered ");
		// All four generators share this folder, so they also share inProgress.flag and
		// failed.flag.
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
				// Deletes every entry whose name contains thisFileName, which removes both the
				// previous .json and its .flag before regenerating.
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
						// The return skips the query and the start-success/failure messages. The
						// finally block below still runs before the method leaves.
						return; // Force return to avoid file write
					}
				} catch (Exception e) {
					log.debug("Exception caught while inProgress flag file gen/lock");
				} finally {
					log.debug("Notifying all threads from Thread: {} ", Thread.currentThread().getName());
					// notifyAll is legal here only because the thread holds fileLock inside this
					// block. Moving it outside the block would throw IllegalMonitorStateException.
					fileLock.notifyAll();
				}
			}
			log.debug("Performance *****ServiceInterfacePoint*****DB Query  time before is :{}", new Date());
			List<NPTUuid> allServiceInterfacePointUUIDs = jdbcImpl.getServiceInterfacePointsUUIDs();
			log.debug("Performance *****ServiceInterfacePoint*****DB Query  time after is :{}", new Date());
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****ServiceInterfacePoint*****File Writing  time before is :{}", new Date());
			// Jackson replaces any existing file. An empty result list is written as an empty JSON
			// array, and that still counts as success.
			objectMapper.writeValue(serviceInterfacePointUuidFileName, allServiceInterfacePointUUIDs);
			log.debug("Performance *****ServiceInterfacePoint*****File Writing  time after is :{}", new Date());
			// Success is judged only by the file existing after the write. A write that throws
			// goes to the catch block instead.
			if (serviceInterfacePointUuidFileName.exists()) {
				status = true;
				// The per-task flag is written only after the JSON file is complete, so its
				// presence marks a finished file.
				flagFilewriter(baseJsonFolder, "serviceinterfacepointuuid.flag");
				// Update the in-progress flag for this task
				inPrgsFlagUpdater("ServiceInterfacePoint");
			} else {
				log.error("generateServiceInterfacePointUUID: Failed to create connections file as status is : {}", status);
				// failed.flag has the same name for every task, so its presence does not say which
				// generator failed.
				flagFilewriter(baseJsonFolder, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateServiceInterfacePointUUID: Exception", e);
			flagFilewriter(baseJsonFolder, "failed.flag");
		} finally {
			// This runs on every exit from the try, including the early return from the lock
			// block. A false result from delete is only logged.
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		// status stays false after any exception, so the Failure message is logged then. Both
		// messages are skipped when operation or i18nFactory is null.
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_SIP_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_SIP_UUIDs_Failure"));
		}
		log.debug("generateServiceInterfacePointUUID: Exited with status  :{} ", status);
	}

	/**
	 * Writes lowerconnectionuuid.json. It follows the same claim, write and flag sequence as
	 * generateServiceInterfacePointUUID and shares the same inProgress.flag.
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
				// Removes any entry whose name contains "lowerconnectionuuid", including the
				// previous .flag.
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
			// An empty list is written as an empty array and still counts as success.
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
			// This runs on every exit from the try, including the early return from the lock
			// block.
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
	 * Writes connectionuuid.json using the same sequence and shared flag files as the other
	 * generators.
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
				// The match is by substring, so any entry whose name contains "connectionuuid" is
				// deleted here.
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(file, allFiles[i]);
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
			// An empty list is written as an empty array and still counts as success.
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
			// This runs on every exit from the try, including the early return from the lock
			// block.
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
	 * Writes connectivityserviceuuid.json. The variable name connectionUuidFileName is reused, but
	 * the path is the connectivity-service file.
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
					// Removes any entry whose name contains "connectivityserviceuuid", including
					// the previous .flag.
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
			// An empty list is written as an empty array and still counts as success.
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
			// This runs on every exit from the try, including the early return from the lock
			// block.
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		// The Success message needs status to be true. Any exception leads to the Failure message
		// instead.
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONNSVC_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONNSVC_UUIDs_Failure"));
		}
		log.debug("generateConnectivityServiceUUIDs: Exited with status  :{} ", status);
	}
}
