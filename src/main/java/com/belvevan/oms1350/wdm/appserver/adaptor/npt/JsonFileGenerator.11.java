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
 * Writes the link, node, topology and device UUID lists as JSON files under nptInvBaseDir/alluuid,
 * with marker flag files that report progress and outcome.
 */
public class JsonFileGenerator {

	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);

	OtnNptInventoryJdbcDaoImpl jdbcImpl;

	protected String nptInvBaseDir;

	/**
	 * Both operation and i18nFactory must be set for any operation log message to be added; if
	 * either is null the generators still run and only use the logger.
	 */
	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;
	/**
	 * Guards only the check-and-create of inProgress.flag, so two threads in this JVM cannot both
	 * see the flag as absent and both start.
	 */
	protected Object fileLock = new Object();


	/**
	 * Removes this type's old files, claims inProgress.flag, queries the links, writes
	 * linkuuid.json and then a linkuuid.flag or failed.flag marker.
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

				// Every entry whose name contains "linkuuid" is deleted, which covers both
				// linkuuid.json and linkuuid.flag from an earlier run. This happens before the
				// in-progress check, so even a call that then returns early has already cleared
				// them.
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

				// An exception while creating the flag is only logged, and generation carries on
				// without the flag.
				try{
				if (!inProgressFlagFile.exists()) {
					log.debug("Inprogressflagfile generated");
					flagFilewriter(baseDir, "inProgress.flag");

				}else{
					log.debug("Return thread");
					// Returning here still runs the outer finally below, which deletes
					// inProgress.flag, and skips the Success/Failure message, so only the Started
					// message is logged for this call.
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


			// The query and the file write run outside fileLock; only the flag file keeps other
			// generations out for this span.
			log.debug("Performance *****Link*****DB Query  time before is :{}",new Date());
			List<NPTUuid> allLinkUUIDs = jdbcImpl.getLinkUUIDs();
			log.debug("Performance *****Link*****DB Query  time after is :{}",new Date());

			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****Link*****File Writing  time before is :{}",new Date());
			objectMapper.writeValue(linkUuidFileName, allLinkUUIDs);
			log.debug("Performance *****Link*****File Writing  time after is :{}",new Date());
			// Success is judged only by the JSON file existing after the write; an empty list
			// still produces a file and counts as success.
			if (linkUuidFileName.exists()) {
				status = true;
				flagFilewriter(baseDir, "linkuuid.flag");
				inPrgsFlagUpdater("Link");
			} else {
				log.error("generateLinkUUIDs: Failed to create connections file as status is :{} ", status);
				// Failure leaves failed.flag in the shared directory without a type name, so any
				// of the four generators can produce or overwrite it.
				flagFilewriter(baseDir, "failed.flag");
			}


		} catch (Exception e) {
			log.error("generateLinkUUIDs: Exception" , e);

			flagFilewriter(baseDir, "failed.flag");
		}finally {

			 // Runs on every exit from the try, so the in-progress flag is removed after success,
			 // failure or exception.
			 isDeleted = inProgressFlagFile.delete();
			if (isDeleted) {
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}
		// Reached only when the method did not return early from the flag check.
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
	 * Same steps as generateLinkUUIDs for node UUIDs, using nodeuuid.json and nodeuuid.flag.
	 */
	private void generateNodeUUID() {
		boolean status = false;
		log.debug("generateNodeUUID Entered ");

		String baseDir= nptInvBaseDir + File.separator + "alluuid";
		File nodeUuidFileName = new File(baseDir + File.separator + "nodeuuid.json");
		// inProgress.flag is the same file for all four generators, so a run of any type makes the
		// others return early.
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

				// Deletes every file whose name contains "nodeuuid", including the previous JSON
				// and flag, before the in-progress check.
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
	 * Same steps as generateLinkUUIDs for topology UUIDs, using topologyuuid.json and
	 * topologyuuid.flag.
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

				// Deletes every file whose name contains "topologyuuid", including the previous
				// JSON and flag, before the in-progress check.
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
	 * Same steps as generateLinkUUIDs for device UUIDs, using deviceuuid.json and deviceuuid.flag.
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

				// Deletes every file whose name contains "deviceuuid", including the previous JSON
				// and flag, before the in-progress check.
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




}
