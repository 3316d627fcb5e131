package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.nptinterface.NPTServiceInterface;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileCopyUtils;

public class JsonFileGenerator {
	private static final Logger log = LoggerFactory
			.getLogger(JsonFileGenerator.class);


	@Autowired(required = false)
	private NPTServiceInterface nptService;
	OtnNptInventoryJdbcDaoImpl jdbcImpl;
	protected String nptInvBaseDir;
	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;

	public void initializeLogging(WdmOperation opr, WdmI18nMessageFactory i18,
			String[] targetObjects, String logActivity) {
		try {
			operation = opr;
			i18nFactory = i18;
			operation.getActivityLogProxy().setLogEnabled(true);
			operation.logActivity(logActivity, targetObjects);
		} catch (Exception e) {
			log.error("intializeLogging Exception", e);
		}
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAllTopologicallinks(List<Long> tlList, String userId) {
		setNADContext(userId);
		generateAllTopologicallinks(tlList, null);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeConnectionXC(List<Long> neIdList, String userId) {
		setNADContext(userId);
		generateConnectionXC(neIdList, null);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAllPhysicalPorts(List<Long> neIdList, String userId) {
		setNADContext(userId);
		generateAllPTPs(neIdList, null);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeSRGs(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllSRGs(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeDiversityGrps(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllDiversityGrps(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAsonNPAs(List<Long> npaList, String userId) {
		setNADContext(userId);
		generateAllAsonNPAs(npaList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeOptiFeas(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllOptiFeas(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeLbandOptiFeas(List<Long> constraintList, String userId) {
		setNADContext(userId);
		generateAllLbandOptiFeas(constraintList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeAsonSNCs(List<Long> connIdList, String userId) {
		setNADContext(userId);
		generateAllAsonSNCs(connIdList);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeNeDetails(List<Long> asonNeIdList, String userId) {
		setNADContext(userId);
		generateAllNeDetails(asonNeIdList, null);
		setNADContext("");
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeCepEligibleLayers(List<Long> neIdList) {
		generateAllCepEligibleLayers(neIdList);
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializePotentialCtps(List<Long> neIdList) {
		generateAllPotentialCtps(neIdList);
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeFtps(List<Long> neIdList) {
		generateAllFtps(neIdList);
	}

	@Transactional("OtnTxManager")
	@Async("oms1350AsyncResponseExecutor")
	public void initializeUuids() {
		generateUuids();
	}

	@Async("oms1350AsyncResponseExecutor")
	public void generateNEs(String neIPList) {
		boolean status = false;
		List<String> filenameloc;
		String fileName;
		String[] EPTFileMergerComprsr = null;

		try {
			if (operation != null && i18nFactory != null)
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_NE_Started"));
			// get all the Files names.
			filenameloc = nptService.getAllNEs(neIPList);

			File nesFile;
			String nesFileName;

			fileName = nptInvBaseDir + File.separator + "bulkInfo" + File.separator + "nes.json";

			if (filenameloc.size() > 0) {
				nesFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(0));
				// 相对路径
				nesFileName = filenameloc.get(0);
				// A lone response whose path matches the GetAllNEResponse pattern is copied
				// straight to nes.json with no merge; any other case, including one file that does
				// not match, goes through the numbered copies and the merge script.
				if (filenameloc.size() == 1 && nesFileName.matches("/oms1350/web/eqm/data/(.*)GetAllNEResponse.json")) {
					FileCopyUtils.copy(nesFile, new File(fileName));

					log.debug("ONLY 1 EML :generateNEs calling filenameloc :{}", filenameloc.get(0));
					inPrgsFlagUpdater("NE");
				} else {

					// copy all the files
					log.debug("Many EMLs");
					for (int i = 0; i <= (filenameloc.size() - 1); i++) {
						try {
							nesFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(i));
							nesFileName = filenameloc.get(i);
							// Entries whose path does not match are skipped, so their index leaves
							// a gap in the numbered names, e.g. files 0 and 2 give 0.nes.json and
							// 2.nes.json.
							if (nesFileName.matches("/oms1350/web/eqm/data/(.*)GetAllNEResponse.json")) {
								FileCopyUtils.copy(nesFile, new File(
										nptInvBaseDir + File.separator + "bulkInfo" + File.separator + i + ".nes.json"));
								log.debug("generateNEs calling filenameloc :{}", filenameloc.get(i));
							}
						} catch (Exception e) {
							log.error("generateNEs Exception in copy", e);
						}
					}//end of for loop.
					
					//合并，后 单独 一个json，就是 nes.json
					EPTFileMergerComprsr = new String[] {
							getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/WDM_WEB/bin/eptFileMerger",
							"nes", "nes" };
					// 调用合并脚本 eptFileMerger
					Process p = Runtime.getRuntime().exec(EPTFileMergerComprsr, null, null);
					if (log.isDebugEnabled()) {
						log.debug("Executed commmand for NEs: {} Waiting for completion", StringUtils.join(EPTFileMergerComprsr, ","));
					}
					// Blocks this executor thread until the script ends; the exit code decides
					// only whether the NE in-progress flag is updated.
					int i = p.waitFor();
					log.debug("Exit Status for process: NES :{} ", p.exitValue());

					log.debug("calling EPTFileMerger....:{} ", i);
					if (i == 0) {
						log.debug("Completed the  EPTFileMerger:::SUCCESSFULLY");
						inPrgsFlagUpdater("NE");
					} else {
						log.error("Failed while calling the following  script EPTFileMerger:::Failure......:{} ", i);
					}
				}
				// The check on nes.json decides the result even when the merge script exits
				// nonzero, so a nes.json that already exists can still count as success.
				if (new File(fileName).exists())
					status = true;
				else
					// Create a Failed File.
					flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "neFailed.flag");
			} else {
				// An empty list from the service writes the failure flag without touching
				// nes.json.
				flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "neFailed.flag");
			}

			log.debug("generateNEs Exiting");
		} catch (InterruptedException e) {
			log.error("Thread is interrupted : {} ", e);
			// Restores the interrupt status cleared by waitFor so the executor can see the
			// interruption; no failure flag is written on this path.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// create a failed.flag;
			flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "neFailed.flag");
			log.error("generateNEs Exception", e);
		}
		// Success is reported only when the output file exists; every other path, including an
		// interrupt, reports failure, but only when initializeLogging has set both collaborators.
		if (operation != null && i18nFactory != null && status)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_NE_Success"));
		else if (operation != null && i18nFactory != null)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_NE_Failure"));
	}

	@Async("oms1350AsyncResponseExecutor")
	public void generateEquipments(String filterObj) {
		boolean status = false;
		List<String> filenameloc = null;
		String fileName;
		File eqptFile;
		String eqptFileName;
		String[] EPTFileMergerComprsr = null;
		try {
			if (operation != null && i18nFactory != null)
				operation.addOperationLogMessage(i18nFactory
						.otnI18nMessage("I18N_NDF_EQPT_Started"));

			log.debug("filterObj {}", filterObj);
			// A filter starting with IPADDRESS is passed through as is; otherwise the snmp and tl1
			// results are joined, and the second call appends to the list returned by the first,
			// which must therefore be modifiable.
			if (filterObj != null && filterObj.startsWith("IPADDRESS"))
				filenameloc = nptService.getAllEquipmentForNPT(filterObj);
			else {

				filenameloc = nptService.getAllEquipmentForNPT("snmp");
				filenameloc.addAll(nptService.getAllEquipmentForNPT("tl1"));
			}
			fileName = nptInvBaseDir + File.separator + "bulkInfo" + File.separator + "equipments.json";
			// Null or empty both lead to the failure flag below.
			if (CollectionUtils.isNotEmpty(filenameloc)) {
				log.debug("No of  Equip Files: {}, : {}", filenameloc.size(), filenameloc);
				eqptFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(0));
				eqptFileName = filenameloc.get(0);

				// As for NEs, a single matching response is copied to equipments.json directly,
				// and everything else is copied under index-prefixed names and merged.
				if (filenameloc.size() == 1 && eqptFileName.matches("/oms1350/web/eqm/data/(.*)GetAllEQPTResponse.json")) {
					FileCopyUtils.copy(eqptFile, new File(fileName));
					inPrgsFlagUpdater("Equipments");
					log.debug("ONLY 1 EML :generateEquipments calling filenameloc :{}", filenameloc.get(0));
				} else {

					// copy all the files
					log.debug("Many EMLs or Files :{} ", filenameloc.size());
					for (int i = 0; i <= (filenameloc.size() - 1); i++) {
						try {
							log.debug("generateEquipments filename loc :{}", filenameloc.get(i));
							eqptFile = new File("/opt/hpws/tomcat/webapps" + filenameloc.get(i));
							eqptFileName = filenameloc.get(i);
							if (eqptFileName.matches("/oms1350/web/eqm/data/(.*)GetAllEQPTResponse.json")) {
								FileCopyUtils.copy(eqptFile,
										new File(nptInvBaseDir + File.separator + "bulkInfo" + File.separator + i
												+ ".equipments.json"));
								log.debug("generateEquipments calling copy completetd for  filenameloc :{}", filenameloc.get(i));
							}
						} catch (Exception e) {
							log.error("generateEquipments Iteration Exception :", e);
						}
					}
					// The merge script is called with "equipments" for both arguments;
					// equipments.json existing afterward is what marks success.
					EPTFileMergerComprsr = new String[] {
							getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")
									+ "/WDM_WEB/bin/eptFileMerger", "equipments",
							"equipments" };

					Process p = Runtime.getRuntime().exec(EPTFileMergerComprsr, null, null);
					if (log.isDebugEnabled()) {
						log.debug("Executed commmand for Equipments : {} Waiting for completion", StringUtils.join(EPTFileMergerComprsr, ","));
					}
					int i = p.waitFor();
					log.debug("Exit Status for (equipments) process:{} ", p.exitValue());

					log.debug("calling EPTFileMerger for eqpt....:{} ", i);
					if (i == 0) {
						log.debug("Completed the  EPTFileMerger (EQPT):::SUCCESSFULLY");
						inPrgsFlagUpdater("Equipments");
					} else {
						log.error("Failed while calling the following  script EPTFileMerger:::Failure......:{} ", i);
					}
				}
				// Success depends only on equipments.json existing, not on the script's exit code.
				if (new File(fileName).exists())
					status = true;
				else
					// Create a Failed File.
					flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "eqptFailed.flag");
			} else {
				flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "eqptFailed.flag");
			}

			log.debug("generateEquipments Exiting");
		} catch (InterruptedException e) {
			log.error("Thread is interrupted : {} ", e);
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// create a failed.flag;
			flagFilewriter(nptInvBaseDir + File.separator + "bulkInfo", "eqptFailed.flag");
			log.error("generateEquipments Exception", e);
		}
		if (operation != null && i18nFactory != null && status)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_EQPT_Success"));
		else if (operation != null && i18nFactory != null)
			operation.addOperationLogMessage(i18nFactory
					.otnI18nMessage("I18N_NDF_EQPT_Failure"));
	}
	/**
	 * Runs synchronously, unlike the generate methods above. It rebuilds the allneattrinfo
	 * directory from scratch: it empties the directory, marks it in progress, writes
	 * neattrinfo.json, then writes neattrinfo.flag or failed.flag.
	 */
	public void generateAllNeAttrInfo() {
		boolean status = false;
		log.debug("generateAllNeAttrInfo Entered ");

		String baseDir = nptInvBaseDir + File.separator + "allneattrinfo";
		File neAttrFileName = new File(baseDir + File.separator + "neattrinfo.json");
		File inProgressFlagFile = new File(baseDir + File.separator + "inProgress.flag");

		try {
			log.debug("generateAllNeAttrInfo Entered ");
			File dirFile = new File(baseDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// Clears every file left from a previous run, flags included, so a stale
			// neattrinfo.flag or failed.flag never outlives a new run.
			if (dirFile.isDirectory()) {
				String[] allFiles = dirFile.list();
				// Only direct entries are deleted; a subdirectory that is not empty stays, because
				// delete fails on it.
				for (int i = 0; i < allFiles.length; i++) {
					File myFile = new File(dirFile, allFiles[i]);
					if (myFile.delete()) {
						log.debug("generateAllNeAttrInfo : {} deleted successfully ", myFile.getName());
					}
				}
			}

			log.debug("generateAllNeAttrInfo allneattrinfoFile:{}", neAttrFileName);
			// The in-progress flag is written before the query so a reader sees the run has
			// started while the file is being built.
			flagFilewriter(baseDir, "inProgress.flag");
			log.debug("Performance *****NeAttrInfo*****DB Query  time before is :{}", new Date());
			List<NPTNeIdMapper> allneattrinfo = jdbcImpl.getOtnNprEmlIDs();
			log.debug("Performance *****NeAttrInfo*****DB Query  time after is :{}", new Date());

			ObjectMapper objectMapper = new ObjectMapper();
			log.debug("Performance *****NeAttrInfo*****File Writing  time before is :{}", new Date());
			objectMapper.writeValue(neAttrFileName, allneattrinfo);
			log.debug("Performance *****NeAttrInfo*****File Writing  time after is :{}", new Date());

			if (neAttrFileName.exists()) {
				status = true;
				// The completion flag is written only after the JSON file is fully written.
				flagFilewriter(baseDir, "neattrinfo.flag");
			} else {
				log.error("generateAllNeAttrInfo: Failed to create connections file as status is :{} ", status);
				// create a failed flag file.
				flagFilewriter(baseDir, "failed.flag");
			}
		} catch (Exception e) {
			log.error("generateAllNeAttrInfo: Exception", e);
			flagFilewriter(baseDir, "failed.flag");
		} finally {

			// The in-progress flag is always removed, whether the run succeeded or failed, so only
			// neattrinfo.flag or failed.flag remains afterward.
			boolean isDeleted = inProgressFlagFile.delete();
			if(isDeleted){
				log.debug("File deleted");
			} else {
				log.debug("File not deleted");
			}
		}

		log.debug("generateAllNeAttrInfo: Exited with status  :{} ", status);
	}

	@Transactional("OtnTxManager")
	public List<Long> getPhyListfromTrailOrPathIds(List<Long> constraintList) throws Exception{
		return jdbcImpl.getPhyListfromTrailOrPathIds(constraintList);
	}
	
	@Transactional("OtnTxManager")
	public List<Long> getPhysicalConnsList(List<Long> physIdList) throws Exception {
		return jdbcImpl.getPhysicalConnsList(physIdList);
	  	}
	
	@Transactional("OtnTxManager")
	public List<Long> getOTNPhyListfromNPRids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getOTNPhyListfromNPRids(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getPhyListfromSRGids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getPhyListfromSRGids(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getAllDiversityGrpsForConnections(List<Long> constraintList) throws Exception {
		return jdbcImpl.getDiversityGrpsList(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getNesListfromPhyids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getNesListfromPhyids(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getAsonNeIdListfromNeids(List<Long> neIdList) throws Exception {
		return jdbcImpl.getAsonNeIdListfromNeids(neIdList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getAllConnsListfromPhyids(List<Long> constraintList) throws Exception {
		return jdbcImpl.getAllConnsListfromPhyids(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getSrgListfromPhyIds(List<Long> constraintList) throws Exception {
		return jdbcImpl.getSrgListfromPhyIds(constraintList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getNPAListfromNeIdsAndConnIds(List<Long> neIdList, List<Long> connIdList) throws Exception{
		return jdbcImpl.getNPAListfromNeIdsAndConnIds(neIdList,connIdList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getTLListfromNeids(List<Long> neIdList) throws Exception {
		return jdbcImpl.getTLListfromNeids(neIdList);
	}
	@Transactional("OtnTxManager")
	public List<Long> getTLListfromPhysIdList(List<Long> phyIdList) throws Exception {
		return jdbcImpl.getTLListfromPhysIdList(phyIdList);
	}
	@Transactional("OtnTxManager")
	public List<String> getNeIPListfromNeids(List<Long> neIdList) throws Exception {
		return jdbcImpl.getNeIPListfromNeids(neIdList);
	}
	/**
	 * Returns an empty array instead of null when the path is missing or is not a directory; the
	 * match is a plain suffix test, so ".json" also matches "x.nes.json".
	 */
	public File[] listOfFilesbyExt(String dirName, final String extension) {
		File dir = new File(dirName);
		if (dir.exists() && dir.isDirectory()) {
			return dir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					return filename.endsWith(extension);
				}
			});
		} else {
			return new File[0];
		}
	}

}
