package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTUuid;
import com.belvevan.oms1350.wdm.common.model.npt.ResponseHeader;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonFileGenerator {

	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

	OtnNptInventoryJdbcDaoImpl jdbcImpl;

	protected String nptInvBaseDir;

	WdmOperation operation;

	WdmI18nMessageFactory i18nFactory;

	protected Object fileLock = new Object();

	/**
	 * Builds a header that always reports no error: the error code and reason are empty strings
	 * and the parameter list is an empty list. The originator is always "1350OMS".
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

	/**
	 * Passes straight through to the inventory DAO with no checks of its own.
	 */
	public Set<String> getUnusedCtpsForEnebyPtpandLayerRate(String eneName, String ptpName, String layerRateName) {
		return jdbcImpl.getUnusedCtpsForEnebyPtpandLayerRate(eneName, ptpName, layerRateName);
	}

	/**
	 * Clears any failed.flag from an earlier run, then runs the generators one after another in a
	 * fixed order. Each generator writes failed.flag again if its own step fails.
	 */
	private void generateUuids() {
		String baseDir = nptInvBaseDir + File.separator + "alluuid";

		File failedFlagFile = new File(baseDir + File.separator + "failed.flag");
		// If the delete fails, the flag stays in place and is only missing from the debug log. The
		// generators still run.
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
	 * Writes all node edge point UUIDs from the inventory DAO to nodeedgepointuuid.json under the
	 * alluuid directory. Writes nodeedgepointuuid.flag on success and failed.flag on failure.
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
			// A failed mkdirs is not checked here. The isDirectory test below then skips the
			// cleanup, and the later write fails into the catch block.
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (dirFile.isDirectory()) {
				// Clears every file whose name contains "nodeedgepointuuid", which covers both the
				// .json output and the .flag marker left by an earlier run. The marker is written
				// again only after the new JSON exists.
				String[] allFiles = dirFile.list();
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.getName().contains(thisFileName)) {
						if (myFile.delete()) {
							log.debug("generateNodeEdgePointUUID : {} deleted successfully ", myFile.getName());
						}
					}
				}
			}

			log.debug("generateNodeEdgePointUUID:{} ", nodeEdgePointUuidFileName);

			// The check and the creation of inProgress.flag happen under fileLock, so two
			// generators on this instance cannot both see the flag missing and both start writing
			// into the alluuid directory.
			synchronized (fileLock) {
				try {
					// An exception while writing the flag is only logged; generation then goes on
					// as if the flag had been claimed.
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
					// Runs on every path out of the block, including the early return, so any
					// thread waiting on fileLock is woken whether or not this call claimed the
					// flag.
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
			// Success is judged only by the JSON file existing after writeValue. Any exception
			// from the query or the write skips this check and is handled by the catch below.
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
			// The outer finally runs on every exit from the try, including the early return above
			// and any exception, so inProgress.flag is removed in every case.
			boolean isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		// Exactly one of the success or failure messages is logged, and only when both operation
		// and i18nFactory are set. The early return when the flag is already present skips this
		// step entirely.
		if (operation != null && i18nFactory != null && status) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEP_UUIDs_Success"));
		} else if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_NEP_UUIDs_Failure"));
		}
		log.debug("generateNodeEdgePointUUID: Exited with status  :{} ", status);
	}

	/**
	 * Writes all connection endpoint UUIDs to connectionendpointuuid.json. It uses the same flag
	 * and marker files as the node edge point generator.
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
				// Removes the previous connectionendpointuuid.json and its .flag before
				// regenerating, so a stale marker cannot outlive a failed run.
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

			// Same claim-or-leave protocol as in the node edge point generator. It shares the
			// single inProgress.flag, so only one generator on this instance can be running at a
			// time.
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
	 * Writes aggregated node edge point UUIDs to aggrnodeedgepointuuid.json. It uses the same flag
	 * and marker files as the other generators.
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
				// Removes files whose names contain "aggrnodeedgepointuuid". The names from the
				// other generators do not contain this string, so their outputs are left alone.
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

			// Same claim-or-leave protocol on the shared inProgress.flag as the other generators.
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

}
