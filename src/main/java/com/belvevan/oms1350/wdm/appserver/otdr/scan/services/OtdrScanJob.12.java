package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.enums.otdr.ObjectStateEnum;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Scheduled job that turns the results of one OTDR scan into scan reference rows, scan profiles
 * and a summary result row for one connection.
 */
public class OtdrScanJob extends AbstractOMSJob {
	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	@Autowired
	private OtdrScanService otdrScanService;
	@Autowired
        @Qualifier("otdrScanProfileService")
        private OtdrScanProfileService otdrScanProfileService;
	private OtdrDbOpHelper otdrDbOpHelper;
	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	/**
	 * Writes one scan reference row per successful bean, reuses or creates the scan profile once
	 * per call, then applies the purge and replication rules for the scan type. Failures on one
	 * bean only mark that bean's result as failed; failures after the bean loop are rethrown.
	 */
	private void processSuccessfulOtdrScanData(boolean bIsBaselineScanIn,
	                                           boolean isPhysicalConn,
	                                           String assocDfIdIn,
	                                           String scanTypeIn,
	                                           long connId,
	                                           String connName,
	                                           List<OtdrScanBean> successfulOtdrScanBeanList,
	                                           List<OtdrScanBean> failedOtdrScanBeanList,
	                                           OtdrScanProfile otdrScanProfileIn,
	                                           String triggeredBy,
	                                           LocalDateTime scanCompletionTimeIn) {

		LOG.info(
		        "OTDRSCAN-STATUS: processSuccessfulOtdrScanData(): --start-- : Currently processing ConnId=[Id={}, Name={}, isPhysicalConn={}, AssociatedDfId={}, triggeredBy = {}",
		        connId, connName, isPhysicalConn, assocDfIdIn, triggeredBy);

		Double fiberLength = 0D;
		try {
			boolean isFiberCutCase = false;
			if (successfulOtdrScanBeanList.size() > 0) {
				OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(0);
				boolean isLOS = ((otdrScanBean.getAlarmType() != null)
				        && otdrScanBean.getAlarmType().equalsIgnoreCase("LOS"));
				boolean isTS = (otdrScanBean.getScanType().equalsIgnoreCase("TROUBLESHOOT")
				        || otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN")) ? true : false;
				boolean isManual = (triggeredBy.equals("Manual") || triggeredBy.equals("Scheduler")) ? true : false;
				boolean isManualTS = isTS && isManual;
				// A fiber cut is assumed when the first bean reports an LOS alarm, or when a
				// TROUBLESHOOT or FASTSCAN scan was started by "Manual" or "Scheduler". Only the
				// first bean is checked, and the result is passed to the summary update.
				isFiberCutCase = isLOS || isManualTS;
			}
			boolean clearOldScanData = this.otdrScanConfigUtil.shouldPurgeOldOtdrScanDataFromDb();
			long profileIdForScanRefTable = 1L;
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityCurrentList = new ArrayList<OtnOtdrScanReferenceEntity>();

			// The first bean decides the raman-off handling for the whole call: which cached rows
			// are loaded, whether troubleshoot rows are replicated, and the summary scan type.
			OtdrScanBean scanBean = successfulOtdrScanBeanList.get(0);
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityDbCacheList;
			// A raman-off baseline compares only against BL_RAMAN_OFF rows. A normal baseline
			// loads every row of the link but removes BL_RAMAN_OFF rows, so they are never matched
			// or purged here.
			if (bIsBaselineScanIn && scanBean != null && scanBean.isRamanOffScan()) {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntity((int) connId,
				        "BL_RAMAN_OFF");
			} else if (bIsBaselineScanIn) {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntityByPhyLinkId(connId);
				otdrScanRefEntityDbCacheList
				        .removeIf(entity -> "BL_RAMAN_OFF".equalsIgnoreCase(entity.getScanType()));
			} else
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntity((int) connId, scanTypeIn);

			// Every cached row starts as PERSISTED. Rows matched by a bean become
			// MODIFIED_INMEMORY, so rows still PERSISTED in step 7 are the ones this scan did not
			// touch.
			for (OtnOtdrScanReferenceEntity otdrScanRefEnityFromDb : otdrScanRefEntityDbCacheList) {
				otdrScanRefEnityFromDb.setObjectState(ObjectStateEnum.PERSISTED);
			}

			/*
			 * Iterate through the scan results and associate each one with an
			 * OtnOtdrScanReferenceEntity: insert a new entry if none is present
			 * in the DB cache, otherwise update the existing entry.
			 */

			// Unit in which fiber length values are stored
			String unitToStore = otdrScanConfigUtil.getFiberlengthValueStoreUnit().toUpperCase();
			OtnOtdrScanProfileEntity currentOtdrScanProfile = null;

			// Each bean has its own try block, so one bad bean sets only its own result to
			// OTDR_SCAN_RESULT_PROC_FAILED and the loop continues.
			for (int i = 0; i < successfulOtdrScanBeanList.size(); i++) {
				// STEP 1:Retrieve ScanResult item
				OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(i);
				try {
					LOG.info("processSuccessfulOtdrScanData():processing OtdrScanBean={}",otdrScanBean);
					String scanRef;
					String sourcePort = otdrScanBean.getPort();
						String sourceNeName = otdrScanBean.getNeName();
						String destNeName = otdrScanBean.getDestNeName();
						String destPort = otdrScanBean.getDestPortName();
						// A non-numeric NE id throws NumberFormatException, which sends this bean
						// to the failure branch below.
						int srcOtnNeId = Integer.parseInt(otdrScanBean.getOtnNeId());
						int destOtnNeId =Integer.parseInt( otdrScanBean.getDestOtnNeId());		
					String portDirectionality = otdrScanBean.getPortDirection();
					String otdrScanProfId = otdrScanBean.getOtdrScanProfileId();
					// Map OTDRTX to LINEOUT and OTDRRX to LINEIN
					sourcePort = sourcePort.replace("OTDRTX", "LINEOUT");
					sourcePort = sourcePort.replace("OTDRRX", "LINEIN");
					destPort = destPort.replace("OTDRTX", "LINEOUT");
					destPort = destPort.replace("OTDRRX", "LINEIN");
					// STEP 2: Build the ScanReference field
					if (isPhysicalConn) {
						scanRef = buildScanReferenceField(connId, srcOtnNeId, sourcePort);
					} else {
						// For connId 42, NE id 7 and port "LINEOUT", the reference is
						// "42/7/LINEOUT".
						scanRef = connId + "/" + srcOtnNeId + "/" + sourcePort;
					}
					/*
					 * Convert the fiberLength value into the storage unit and
					 * set current otdrScanbean with this value
					 */
					fiberLength = translateFiberLength(otdrScanBean, unitToStore);
					otdrScanBean.setFiberLength(fiberLength);
					otdrScanBean.setMeasuredUnits(unitToStore);
					profileIdForScanRefTable = otdrScanBean.getOtdrScanProfileIdAsLong();
					LOG.info(
							"Building OtdrScanReferenceEntity for PhyLinkId={},sourceNeName={},SourcePort={} ,destNeName={},destPort={}, PortDirection={},\tScanType={}, FiberLength={}, ScanProfileId={},scanProfileName={},SorFileName={}, TriggeredBy={}",
							connId, sourceNeName, sourcePort, destNeName, destPort, portDirectionality, scanTypeIn,
							fiberLength, profileIdForScanRefTable, otdrScanProfId, otdrScanBean.getTargetFileName(),triggeredBy);

					// STEP 3: Construct OtnOtdrScanReferenceEntity.
					OtnOtdrScanReferenceEntity scanRefEntity = otdrDbOpHelper.buildOtdrScanReferenceEntity(connId,
					        srcOtnNeId, sourcePort, destOtnNeId, destPort, portDirectionality, profileIdForScanRefTable,
					        scanTypeIn, scanCompletionTimeIn, fiberLength, scanRef, otdrScanBean.getTargetFileName(), triggeredBy);
					LOG.debug("Constructed OtnOtdrScanReferenceEntity:{}", scanRefEntity);
					// The scan type is set before the cache lookup, so a raman-off bean only
					// matches an existing BL_RAMAN_OFF row.
					if (otdrScanBean.isRamanOffScan()) {
						scanRefEntity.setScanType("BL_RAMAN_OFF");
					}
					// STEP 4: Check whether OtnOtdrScanReferenceEntity is present
					// in DB cache
					OtnOtdrScanReferenceEntity existingScanRefEntity = getExistingScanRefFromDbCache(scanRefEntity,
					        otdrScanRefEntityDbCacheList);
					LOG.debug("otdrScanRefEntityDbCacheList: {} existingScanRefEntity:{}, scanType:{}",
					        otdrScanRefEntityDbCacheList, existingScanRefEntity, scanRefEntity.getScanType());

					boolean isNewScanRefEntity = false;
					if (existingScanRefEntity != null) {
						existingScanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);

						scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);
					} else {
						isNewScanRefEntity = true;
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
					}

					if (LOG.isDebugEnabled()) {
						LOG.debug("Otdrscan reference entity status=[New= {} ]: ScanReference={}", isNewScanRefEntity,
						        scanRefEntity.printPrimaryKey());
					}

					LOG.info("OtdrScanProfileFinal:={}", currentOtdrScanProfile);
					/**************************************************************************
					 * STEP 5: Save the custom profile to DB (if supported)
					 **************************************************************************/
					if (currentOtdrScanProfile == null) {
						if (isNewScanRefEntity) {
							// Group "9990" always takes the bean's numeric profile id. Other
							// groups map the profile name "ALlProfiles" to id 101.
							if ((otdrScanBean.getGroup() != null) && !(otdrScanBean.getGroup().equals("9990"))) {
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,
										otdrScanBean.getOtdrScanProfileId().equalsIgnoreCase("ALlProfiles") ? 101
												: otdrScanBean.getOtdrScanProfileIdAsLong(),
										otdrScanBean.isCustomProfileSupported());
							} else {
								logger.debug("PSICL NE type");
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,
										otdrScanBean.getOtdrScanProfileIdAsLong(),
										otdrScanBean.isCustomProfileSupported());

							}
							if (currentOtdrScanProfile == null) {
								LOG.error(
								        "processSuccessfulOtdrScanData(): Unable to create custom profile. Creating Default profile....");
								/*
								 * Could not create new scan profile. - Retrieve standard default profile
								 * and mark it as CREATED_INMEMORY.
								 */
								currentOtdrScanProfile = otdrScanProfileService.getDefaultOtdrScanProfile();
								// If the custom profile cannot be created, the default profile is
								// used and marked CREATED_INMEMORY rather than persisted.
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
							} else {
								LOG.debug("processSuccessfulOtdrScanData(): Custom profile created/persisted in DB.");
								otdrScanBean.setOtdrScanProfileId(currentOtdrScanProfile.getProfName());
								// Profile has already been saved to DB
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
							}
						} else {
							LOG.info(
							        "processSuccessfulOtdrScanData(): Checking if Custom profile already present in DB...");
							// For an existing row, the profile it last used decides whether to
							// create a new custom profile, update the old custom one, or replace a
							// standard one.
							OtnOtdrScanProfileEntity prevProfEntity = otdrScanProfileService
							        .getOtdrScanProfileBasedOnProfileId(existingScanRefEntity.getScanProfId());
							if (prevProfEntity != null) {
								LOG.debug("processSuccessfulOtdrScanData():Custom profile already present in DB.");
								if (otdrScanBean.isCustomProfileSupported()) {
									currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(
											otdrScanProfileIn, otdrScanBean.getOtdrScanProfileIdAsLong(),
											otdrScanBean.isCustomProfileSupported());
									if ((otdrScanBean.getGroup() != null) && !(otdrScanBean.getGroup().equals("9990"))) {
										currentOtdrScanProfile.setProfId(
												otdrScanBean.getOtdrScanProfileId().equalsIgnoreCase("ALlProfiles") ? 101
														: otdrScanBean.getOtdrScanProfileIdAsLong());
									} else {
										logger.debug("PSICL NE type");
										currentOtdrScanProfile.setProfId(otdrScanBean.getOtdrScanProfileIdAsLong());
									}
									currentOtdrScanProfile.setProfName(otdrScanBean.getOtdrScanProfileId());
									currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
								} else if (prevProfEntity.isCustomProfile()) {
									// Reuse the previous custom profile and update its values
									currentOtdrScanProfile = prevProfEntity;
									currentOtdrScanProfile.setProfId(prevProfEntity.getProfId());
									currentOtdrScanProfile.setProfName(prevProfEntity.getProfName());
									LOG.debug("Updating Custom profile:ProfileId={}, ProfileName={}",
									        prevProfEntity.getProfId(), prevProfEntity.getProfName());
									otdrScanProfileService.updateOtdrScanProfile(otdrScanProfileIn,
									        currentOtdrScanProfile, otdrScanBean.isCustomProfileSupported());
									currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
								} else {
									if (LOG.isDebugEnabled()) {
										LOG.debug(
										        "processSuccessfulOtdrScanData(): Previous is standard profile [ {} ] where as selected is custom profile [{}]. Hence creating new custom profile for {}",
										        prevProfEntity.getProfId(), otdrScanProfId,
										        scanRefEntity.printPrimaryKey());
									}
									currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(
									        otdrScanProfileIn, otdrScanBean.getOtdrScanProfileIdAsLong(),
									        otdrScanBean.isCustomProfileSupported());
									if (currentOtdrScanProfile != null) {
										LOG.debug("Legacy: Update bean with new otdrScanProfile:{}",
										        currentOtdrScanProfile.getProfName());
										otdrScanBean.setOtdrScanProfileId(currentOtdrScanProfile.getProfName());
									}
								}
							} else {
								/*
								 * Previous profile is not present in DB, so
								 * create a new profile for the selected profile.
								 */
								LOG.debug(
								        "processSuccessfulOtdrScanData(): Custom profile [ID= {} ] not present in DB. Creating new one...",
								        existingScanRefEntity.getScanProfId());
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,
								        otdrScanBean.getOtdrScanProfileIdAsLong());
							} // end of else(Custom profile not present in DB)
							// In this branch the row's profile id first comes from the bean. It is
							// then overwritten below from the resolved profile.
							if (currentOtdrScanProfile != null) {
								// Profile has already been saved to DB
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
								scanRefEntity.setScanProfId(otdrScanBean.getOtdrScanProfileIdAsLong());
							} else {
								LOG.error(
								        "processSuccessfulOtdrScanData(): Unable to create custom profile. Not able to set profId in scan reference entity.");
							}
						} // end if this is not new scan reference entity
						if (currentOtdrScanProfile != null) {
							LOG.debug(
							        "processSuccessfulOtdrScanData(): Updating scan profile id:Bean-> {}" + otdrScanBean.getOtdrScanProfileId(),
							        currentOtdrScanProfile.getProfId(), currentOtdrScanProfile.getProfName());
							scanRefEntity.setScanProfId(currentOtdrScanProfile.getProfId());
							LOG.debug("ScanProfile is : {}",scanRefEntity.getScanProfId());
						} else {
							LOG.error("processSuccessfulOtdrScanData(): Unable to create custom profile...");
						}
					} // end if current profile is null
					else {
						// Current profile is already created or persisted. Then
						// just update scan Reference entity with that profile
						// ID
						LOG.debug("ScanProfile already created/persisted:CurrProfileId={},Name={}, BeanProfId={}",
						        currentOtdrScanProfile.getProfId(), currentOtdrScanProfile.getProfName(),
						        otdrScanBean.getOtdrScanProfileIdAsLong());
						scanRefEntity.setScanProfId(currentOtdrScanProfile.getProfId());
						LOG.debug("Last scan reference not present for : {}",scanRefEntity.getScanProfId());
					}

					// Every entity added to the current list starts as CREATED_INMEMORY, whether
					// it matched a cached row or not.
					scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);

					otdrScanRefEntityCurrentList.add(scanRefEntity);

					/*
					 * STEP 6a: If scan reference entry is new, insert new entry
					 * to OtnOtdrScanReferenceEntity table
					 */
					if (isNewScanRefEntity) {
						LOG.debug("Last scan reference not present for {} : {} : {}", scanRefEntity.getScanRef(),
						        scanRefEntity.getPortDirection(), scanRefEntity.getScanType());

						// getProfileId overrides any profile id set in step 5, so this is the
						// value written to the table.
						scanRefEntity.setScanProfId(getProfileId(otdrScanBean, otdrScanBean.getPortDirection()));
						if (bIsBaselineScanIn) {
							saveBLscanUsedCustomProfileParams(otdrScanBean, scanRefEntity);
							if (otdrScanBean.isRamanOffScan())
								scanRefEntity.setScanType("BL_RAMAN_OFF");
						}

						// The entity is marked CREATED_PERSISTED after the insert call returns.
						// The row count is only logged.
						int res = otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
						LOG.debug("{} rows updated for {} : {} : {}, customProfile:{}", res, scanRefEntity.getScanRef(),
						        scanRefEntity.getPortDirection(), scanRefEntity.getScanType(),scanRefEntity.getCustomProfileParamsValue());
					} // end if new scan Reference entry
					else {
						/*
						 * STEP 6b: If scan reference entry is already present,
						 * update the OtnOtdrScanReferenceEntity table entry.
						 */
						LOG.debug("Last scan reference already present: updating OtdrScanReference entry...");
						scanRefEntity.setScanProfId(getProfileId(otdrScanBean, otdrScanBean.getPortDirection()));
						if (bIsBaselineScanIn) {
							saveBLscanUsedCustomProfileParams(otdrScanBean, scanRefEntity);
						}
						LOG.debug("customProfile:{}, scanProfId:{}",scanRefEntity.getCustomProfileParamsValue(), scanRefEntity.getScanProfId());

						LOG.debug("rows updated for {} : {} : {}, customProfile:{}", scanRefEntity.getScanRef(),
						        scanRefEntity.getPortDirection(), scanRefEntity.getScanType(),scanRefEntity.getCustomProfileParamsValue());

						otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
						 scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
					}
					// End of [STEP 6b]
					OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();					
					// Update the OtdrScanResult status to JOB_COMPLETED
					otdrScanResult.updateScanJobStatus( OtdrScannerJobStatusEnum.JOB_COMPLETED );

				} catch (Exception e) {
					// The result status is set here, so the bean is not reported as completed
					// after a failed write.
					LOG.error("processSuccessfulOtdrScanData()- Exception occured while processing {}", otdrScanBean);
					LOG.error("processSuccessfulOtdrScanData():Exception:{} ,ExceptionMessage={}{}", e.getMessage(), e);
					otdrScanBean.getOtdrScanResult()
					        .updateScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_RESULT_PROC_FAILED);

				}
			} // end particular successfulOtdrScanResult processing [Loop 1]

			try {
				/*
				 * Step 7 :Check if any old Scan reference entries are present
				 * in DB and delete them when purging of old scan data is
				 * configured.
				 */

				boolean bShouldCreateTroubleShootEntries = true;
				// Raman-off scans never create troubleshoot copies.
				if (scanBean.isRamanOffScan()) {
					bShouldCreateTroubleShootEntries = false;
				}

				if (otdrScanRefEntityDbCacheList.size() > 0) {

					// For TROUBLESHOOT, only rows this scan did not touch (still PERSISTED) can be
					// deleted. This happens only when purging is configured, and rows covered by
					// the failed beans are kept.
					if (scanTypeIn.equals("TROUBLESHOOT")) {
						bShouldCreateTroubleShootEntries = false;
						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							ObjectStateEnum objState = scanRefEntity.getObjectState();
							if (objState == ObjectStateEnum.PERSISTED) {

								if(clearOldScanData)
								{
									if(isOtdrScanBeanPresentInDb(scanTypeIn,scanRefEntity,failedOtdrScanBeanList))
									{
										LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old scan reference entry:{}",scanRefEntity);
										continue;
									}
									LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_APPROVED: Removing old scan reference entry:{}",scanRefEntity);
									otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
								}
								else {
									if(LOG.isDebugEnabled())
										LOG.debug("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old scan reference entry:{}",scanRefEntity);
								}
							}
						}
					} else if (scanTypeIn.equals("BASELINE")) {
						// Existing troubleshoot entries are updated with the
						// baseline scan details

						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							// For BASELINE, existing TROUBLESHOOT rows get the new baseline values
							// copied into them. Their presence also stops the replication step
							// below.
							if (scanRefEntity.getScanType().equals("TROUBLESHOOT")) {
								bShouldCreateTroubleShootEntries = false;
								// retrieve corresponding baseline entry from
								// otdrScanRefEntityCurrentList
								OtnOtdrScanReferenceEntity baselineRefEntity = getEquivalentBaselineEntityForTroubleShootEntity(
								        scanRefEntity, otdrScanRefEntityCurrentList);
								if (baselineRefEntity != null) {
									/*
									 * Update last scan result with baseline
									 * entity's scan details.
									 */
									LOG.debug("processSuccessfulOtdrScanData(): Update last scan result with baseline data..");
									scanRefEntity.setFiberLength(baselineRefEntity.getFiberLength());
									scanRefEntity.setTimeStamp(baselineRefEntity.getTimeStamp());
									scanRefEntity.setSorFileName(baselineRefEntity.getSorFileName());
									scanRefEntity.setScanProfId(baselineRefEntity.getScanProfId());
									scanRefEntity.setTriggeredBy(baselineRefEntity.getTriggeredBy());
									LOG.debug("scanRefEntity = {}",scanRefEntity);
									otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
								}
							} else // delete old persisted entries
							{
								ObjectStateEnum objState = scanRefEntity.getObjectState();
								// Non-troubleshoot rows that this baseline did not touch follow
								// the same purge rule as in the troubleshoot branch.
								if (objState == ObjectStateEnum.PERSISTED) {
									if (clearOldScanData) {
										if(isOtdrScanBeanPresentInDb(scanTypeIn,scanRefEntity,failedOtdrScanBeanList))
										{
											LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old baseline scan entry:{}",scanRefEntity);
										}
										else
										{
											LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_APPROVED:Removing old baseline scan details entry:{}",scanRefEntity);											
											otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
										}										    
									}
									else {
										if(LOG.isDebugEnabled())
											LOG.debug("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old baseline scan details entry:{}",scanRefEntity);
									}
								}
							}
						}
					}
				}
				/*
				 * Replicate baseline results as troubleshoot entries unless
				 * troubleshoot entries are already present or this is a raman
				 * off scan.
				 */
				if (bIsBaselineScanIn && bShouldCreateTroubleShootEntries) {
					LOG.debug("Troubleshoot entries not present. Replicate current baseline scan result as troubleshoot scan result for PhyLink:{} :ScanType={}",connId,scanTypeIn);
					for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityCurrentList) {
						scanRefEntity.setScanType("TROUBLESHOOT");
						otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
					}
				}
			}catch(Exception te) {
				LOG.error("processSuccessfulOtdrScanData()- Post process Otdr scan result failed:{} {}", te.getMessage(),te);
				// The error is rethrown, so the summary update below is skipped when
				// post-processing fails.
				throw te;
			}
			LOG.info("OtdrScanReference table update completed. Now going to update OtdrScanResult table for PhyLink:{} :ScanType={}",connId,scanTypeIn);
			
			// Raman off scan: update summary status with "BL_RAMAN_OFF" scan type
			try {
				// The summary uses scan type BL_RAMAN_OFF only when the first bean is raman-off
				// and the system preference is enabled.
				boolean isRamanReadyEnable =  otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF");
				if (scanBean != null && scanBean.isRamanOffScan() && isRamanReadyEnable)
				{
					scanTypeIn = "BL_RAMAN_OFF";
				}
				/**********************************************************
				 * Step 13:Update "OTDR_SCAN_RESULT" table entry
				 **********************************************************/
				OtdrScanStatusEnum otdrSummaryStatus =  otdrScanService.updateOtdrScanResultTableEntry(connId, triggeredBy, isPhysicalConn, scanTypeIn,isFiberCutCase);
				LOG.info("OtdrScanResult table update completed for PhyLink: {} :ScanType={} ,SummaryStatus={}",connId,scanTypeIn, otdrSummaryStatus);
			} catch (Exception e) {
				LOG.error("Exception at updateOtdrScanResultTableEntry {}",e.getMessage(),e);
			}

		} catch (Throwable te) {
			LOG.error("processSuccessfulOtdrScanData()- Exception occured:{}", te.getMessage(), te);
			throw te;
		} finally {
			// Runs even when processing failed, so the raman ready status is always updated after
			// a raman-off BASELINE scan.
			OtdrScanBean ramanScanBean = successfulOtdrScanBeanList.size() > 0 ? successfulOtdrScanBeanList.get(0): null;
			if (ramanScanBean != null && "BASELINE".equalsIgnoreCase(ramanScanBean.getScanType()) && ramanScanBean.isRamanOffScan()) {
				// Update raman ready status after a raman off baseline scan
				otdrScanJobHelper.updateRamanReadyStatus(successfulOtdrScanBeanList);
			}
		}
		LOG.info("OTDRSCAN-STATUS: processSuccessfulOtdrScanData() --end--:");
	}
}
