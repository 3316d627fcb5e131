package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.ept.EPTFlagFileData;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

public class JsonFileGenerator {

	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);
	OtnNptInventoryJdbcDaoImpl jdbcImpl;
	protected String nptInvBaseDir;
	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;
	protected Object fileLock = new Object();
	boolean isDimension = true;
	OmsAppSystemParameters systemParams;

	/**
	 * Builds nodeinformation.json through the stored function and leaves nodeinformation.flag on
	 * success or failed.flag otherwise; inProgress.flag marks a running generation.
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

	@Async("oms1350AsyncResponseExecutor")
	public void generateConnections(List<Long> connIdList, String userId,Set<String> nadString) {
		Boolean newFlow  = systemParams.getPropertyAsBoolean("OTN_NDF_CONNECTIONS_NEW_FLOW");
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
		// An early check before the directory is cleared, so a run already in progress keeps its
		// flag and partial files; the locked check further down decides the race between two
		// callers.
		if (inProgressfl.exists() == true) {
			log.debug("generateConnections: state EXITING as state is 'Already In progress'  ");
			return;
		}

		File connListFile = new File(baseDir + File.separator + "connList" + ".txt");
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
						// Returning here skips the final flag handling, so the running generation
						// keeps its inProgress.flag and no failed.flag is written.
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
				// Despite the label, isDimension == false selects the stored-function path; the
				// default of true takes the script path.
				if (isDimension == false) {
					/******************** Dimension bench: generate through the stored function *********************************/
					log.debug("Is dimension bench:{}", isDimension);
					{
						log.debug("not a dimension bench");
						status = jdbcImpl.getAllConnections("XSL_DIR", connIdList);
					}
					/********************** END of main block for Dimension ***********************************************/
				} else {
					/********************** Main block starts for scalability bench: generate through the script **********************************/
					log.debug("Entered ProcessBuilder dimensionBench={}", isDimension);
					StringBuilder tempInsertQuery;

					tempInsertQuery = new StringBuilder(1000);
					// "full" regenerates every connection; "partial" is used only for a non-empty
					// id list, which is also written one id per line to connList.txt for the
					// script to read.
					String argForScript = "full";
					
					if (connIdList != null && !connIdList.isEmpty()) {	
						tempInsertQuery.append(connIdList);

						log.debug("Connection id List size to be inserted :{}", connIdList.size());
						argForScript = "partial";
/**************************************** start :write to file ******************************************/
		PrintWriter writer = null;
		// A failure while writing connList.txt is ignored, so the script may still run with
		// "partial" against an incomplete or missing list.
		try {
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
					ProcessBuilder pb2 = new ProcessBuilder(
							getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")
									+ "/WDM_WEB/bin/nptConnectionGenerator", argForScript,
							StringUtils.defaultIfBlank(userId, ""));
					log.debug("ProcessBuilder pb {}", pb2.command());
					log.debug("ProcessBuilder pb2 {}", pb2);

					Process script_exec = pb2.start();
					// Blocks until the generator script exits; its stdout is read only afterwards,
					// so a script that fills the pipe buffer before exiting would stall here.
					int q = script_exec.waitFor();
					log.debug("Exit Status for process ConnectionFile :{} ", script_exec.exitValue());
					log.debug("calling ConnectionFile :{}", q);

					BufferedReader reader = null;
					String line = new String();
					String output = new String();
					StringBuilder bld = new StringBuilder();
					// Script output is collected only on a zero exit, and status turns true only
					// when the exit value is zero, so a non-zero exit leaves status false and
					// skips the merger.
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
					script_exec.destroy();
					// connList.txt is removed only on this path after the script ends; an
					// exception before this point leaves it, but the next run's directory clear
					// removes it.
					if (connListFile.exists())
						if (connListFile.delete())
							log.debug("generateConnections :{} deleted successfully ", connListFile.getName());
					/********************** Main block for Scalability bench ends ***********************************************/

				}
			} catch (InterruptedException e) {
				log.error("Thread is interrupted : {} ", e);
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				log.debug("Exception caught during connection file generation", e);
			}

			/**************************** MERGER INTEGRATION ***************************************/
			{
				// The merger runs only after a successful generation, whether through the stored
				// function or the script; a false status goes straight to the failed.flag branch.
				if (status == true) {
					final String cmd[] = { getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")
							+ "/WDM_WEB/bin/nptFileMerger" };
					Runtime rt = Runtime.getRuntime();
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

				// Records "All_connections" as completed in the bulkInfo in-progress flag file, if
				// one exists, before the ACD data is set on connections.flag.
				inPrgsFlagUpdater("All_connections");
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
	 * Creates an empty marker file. An existing file is left as it is and only logged, and an IO
	 * error is logged, never thrown.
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
	 * Synchronized so that two completions cannot read and rewrite the same flag file at once and
	 * lose one task name. Only the first *.inprogress.flag in bulkInfo is updated, and nothing
	 * happens when none exists or filesCompleted is null.
	 */
	public synchronized void inPrgsFlagUpdater(String task) {
				
		try {
			log.debug("inPrgsFlagUpdater: Entered  with task  :{} ",task);
			ObjectMapper jsonMapper = new ObjectMapper();	
			
			File[] ipFlfileList = listOfFilesbyExt(
					nptInvBaseDir + File.separator + "bulkInfo", ".inprogress.flag");
			
			File ipFlagfile = null;			
			
			if(ipFlfileList.length > 0) {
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
	 * Overwrites bulkInfo/<inPrgrsFlagName> with a fresh JSON record, so filesCompleted starts as
	 * whatever EPTFlagFileData gives by default. Errors are logged and not thrown.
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

	@Transactional(value = "otnAsonTransactionManager")
	public void generateAllTopologicallinksForNPT(Set<String> nadString) {
		
		generateAllTopologicallinks(null,nadString);
	}
}
