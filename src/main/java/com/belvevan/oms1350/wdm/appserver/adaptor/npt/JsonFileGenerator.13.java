package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.CapacityObject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProtectionGroup;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteData;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class JsonFileGenerator {

	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);
	OtnNptInventoryJdbcDaoImpl jdbcImpl;
	protected String nptInvBaseDir;
	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;
	protected Object fileLock = new Object();
	OmsAppSystemParameters systemParams;
	protected String olcBaseDir;
	protected String lcBaseDir;
	/**
	 * A fixed pool of five threads is shared by all chunk queries and aggregation steps of this
	 * instance.
	 */
	ExecutorService connectionExecutor = Executors.newFixedThreadPool(5);

	/**
	 * writes the olc state of objects into a json file.
	 *
	 * @param objectType the object type
	 */
	public void generateOlcStateOfObjects(String objectType) {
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

			// Every file in the directory is deleted before the run, including earlier output and
			// flag files. Consumers therefore never see a stale olcstate.json next to a new flag.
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

			// Only the thread that finds no inProgress.flag goes on to query and write. Any other
			// caller returns at once, so two runs never write into the same directory together.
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

			// Success needs the JSON file to exist after writing. olcstate.flag is written only
			// after that, so a reader that waits for the flag sees a complete file.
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
			// This always runs and removes the in-progress marker, whether the run succeeded,
			// failed or returned early, so the next request can start.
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

			// This guard works like the OLC one: only one capacity run per directory at a time,
			// and a second caller returns without querying.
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

			// A null connection id list makes the query use serverRate alone. The list overload
			// below passes a null rate instead.
			List<CapacityObject> capacityObjects = jdbcImpl.generateCapacityOfTheNetwork(serverRate, null);
			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Writing lc capacity summary into File");

			objectMapper.writeValue(linkConnectionFileName, capacityObjects);

			// linkconnectioncapacity.flag is written only once the JSON file exists. On failure,
			// failed.flag is written instead.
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
	 * This returns capacity for the given connection ids directly, without files or flags. The
	 * server rate is null here.
	 */
	@Transactional(value = "OtnTxManager")
	public List<CapacityObject> generateCapacityOfTheNetwork(List<Long> connIds) {
		return jdbcImpl.generateCapacityOfTheNetwork(null, connIds);
	}

	/**
	 * A null set writes nothing and leaves the flag file as it is. Otherwise the file is replaced
	 * with JSON of the form {"nadString":[...]}.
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
		log.debug("generateNPTConnections Entered  ");
		String baseDir = nptInvBaseDir + File.separator + "connection";
		File inProgressfile = new File(baseDir + File.separator + "inProgress.flag");
		File connectionFlagFile = new File(baseDir + File.separator + "connections.flag");
		File connectionsFile = new File(baseDir + File.separator + "connections.tar.gz");

		// This check runs before any cleanup, so a run already in progress keeps its partial
		// files. The check under the lock below repeats it to cover callers that race past this
		// point.
		if (inProgressfile.exists())
			return;
		try {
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
			// This writes tsconnections1..N.json and then t2connections.json, the input the merger
			// script works on.
			generateNPTConnectionData(connId, baseDir, userId);

			boolean mergeStatus = false;
			try {
				String[] NPTFileMergerComprsr = {
						getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/WDM_WEB/bin/nptConnectionFileMerger" };
				// The external merger must exit with 0, and connections.tar.gz must then exist.
				// Both are needed before connections.flag is written.
				Process p = Runtime.getRuntime().exec(NPTFileMergerComprsr, null, null);
				int proccessExitCode = p.waitFor();
				if (proccessExitCode == 0) {
					mergeStatus = true;
					log.debug("Merge success");
				}
			} catch (InterruptedException e) {
				log.error("Thread is interrupted : {} ", e);
				// The interrupt status is restored so callers up the stack can still see the
				// interruption.
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				log.error("Exception while merging data {}", e);
			}

			if (mergeStatus && connectionsFile.exists()) {
				flagFilewriter(baseDir, "connections.flag");
				inPrgsFlagUpdater("All_connections");
				// This runs after connections.flag is created, so the flag file ends up holding
				// the NAD strings as JSON.
				setAcdInFlagFile(connectionFlagFile, nadString);
				if (operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_CONN_Success"));
			} else {
				log.error("generateConnections: Failed to create connections file as status is :{} ", mergeStatus);
				// On failure, partial chunk files and archives are cleared before failed.flag is
				// written. Only the failure marker remains.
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

	private void generateNPTConnectionData(List<Long> connectionIds, String baseDir, String userId) throws Exception {
		// A null or empty id list means bulk upload. The ids are then taken from the bulk upload
		// query for userId instead.
		boolean isBulkUpload = (connectionIds == null || connectionIds.isEmpty() ? true : false);
		log.debug("generateNPTConnectionData() Entered, userId: {}, isBulkUplod : {} ", userId, isBulkUpload);

		int fileNum = 1;
		// The chunk size defaults to 5000 when the property is absent. The next line also covers a
		// null return.
		Integer CHUNK_SIZE = systemParams.getPropertyAsInteger("OTN_NDF_CONNECTIONS_CHUNK_SIZE", 5000);
		CHUNK_SIZE = (CHUNK_SIZE == null ? 5000 : CHUNK_SIZE);
		log.debug("NPT Connections chunk size : {}", CHUNK_SIZE);

		// The row limit starts from getMaxRows and is replaced by the bulk upload count when that
		// query returns a value. The JDBC template limit is then set to it.
		int totalConnections = jdbcImpl.getMaxRows();
		List<Integer> bulkUploadIdCount = jdbcImpl.getBulkUploadConnectionsCount();
		if (CollectionUtils.isNotEmpty(bulkUploadIdCount)) {
			totalConnections = bulkUploadIdCount.get(0);
		}
		jdbcImpl.setJDBCTemplateMaxRows(totalConnections);

		if (isBulkUpload) {
			connectionIds = jdbcImpl.getBulkUploadConnectionIds(userId);
		}
		log.debug("Total connections : {}", totalConnections);

		Queue<List<Long>> chunks = jdbcImpl.populateChunk(connectionIds, CHUNK_SIZE);

		ObjectMapper objectMapper = new ObjectMapper();
		while (!chunks.isEmpty()) {
			List<Long> chunk = chunks.poll();
			List<NPTConnectionDetails> connDetails = populateAndAggregateConnSection(isBulkUpload, chunk);

			// fileNum starts at 1 and rises by one per chunk. Three chunks give
			// tsconnections1.json, tsconnections2.json and tsconnections3.json.
			objectMapper.writeValue(new File(baseDir + File.separator + "tsconnections" + fileNum + ".json"),
					connDetails);

			fileNum += 1;

		}

		// This is written after all chunk files as the completion marker ["Completed"]. It is
		// written even when there were no chunks.
		objectMapper.writeValue(new File(baseDir + File.separator + "t2connections.json"),
				Arrays.asList(new String[] { "Completed" }));
		log.debug("generateNPTConnectionData() End");
	}

	private List<NPTConnectionDetails> populateAndAggregateConnSection(boolean isBulkUpload, List<Long> ids) {

		log.debug(" populateAndAggregateConnSection () - started ");

		log.debug(" populating connections sections in parallel");
		// The four queries for one chunk run in parallel on connectionExecutor. The aggregation
		// step runs on the same pool, and the final join blocks the caller until the chunk is
		// fully built.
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
					// One NPTConnectionDetails is added per entry of connDataList, so the output
					// list has the same length as the query result.
					for (List<NPTConnectionData> connData : connDataList) {
						NPTConnectionDetails details = new NPTConnectionDetails();
						// An empty entry still adds an empty details object. Its connection id is
						// taken from the first row only.
						if (!connData.isEmpty()) {
							long connId = connData.get(0).getCONNECTIONID();
							// Add connection tl1 params in to connection data
							jdbcImpl.aggregateConnDataAndConnParams(connData, connParams);
							details.setConnectionData(connData);
							// Get rds matches with conn id
							List<NPTRouteData> routeDataList = routeDataMap.get(connId);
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
	 * A missing directory is created, so later writes into baseDir have a place to go. Files that
	 * cannot be deleted are skipped without error.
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

	public void unTarFile(String path, String fileName) throws IOException, InterruptedException {
		boolean status = false;

		// The command is passed as an argument array, not through a shell. The archive is
		// extracted into the directory it sits in.
		String[] command = { "tar", "-xvzf", path + File.separator + fileName, "-C", path };

		log.debug("tar command: {}", String.join(" ", command));
		Process process = Runtime.getRuntime().exec(command);
		int exitValue = process.waitFor();

		if (exitValue == 0) {
			log.debug("File untared in path {} ", path);
		} else {
			log.error("Failed to untar {} ", fileName);
			// A non-zero tar exit becomes a RuntimeException, so callers cannot go on with a
			// partially extracted tree.
			throw new RuntimeException("Unable to untar file");
		}

	}

	/**
	 * This locks on the instance itself, not on fileLock, so it does not serialize with the
	 * flag-file checks above.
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
