package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.entities.DarkFiberView;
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

public class OtdrScanJob extends AbstractOMSJob {
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;

	@Autowired
	private OtdrScanService otdrScanService;

	@Autowired
	private DarkFiberService darkFiberService;

	@Autowired
	@Qualifier("otdrScanProfileService")
	private OtdrScanProfileService otdrScanProfileService;

	private OtdrDbOpHelper otdrDbOpHelper;

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	/**
	 * Stores the successful OTDR scan results of the associated dark fiber in the scan reference
	 * table and then updates the scan result table.
	 */
	private void processSuccessfulOtdrScanDataForAssociatedDF(boolean bIsBaselineScanIn, boolean isPhysicalConn, int assocDfIdIn, String scanTypeIn, long phyConnId, String connName,
			List<OtdrScanBean> successfulOtdrScanBeanList, List<OtdrScanBean> failedOtdrScanBeanList, OtdrScanProfile otdrScanProfileIn, String triggeredBy, LocalDateTime scanCompletionTimeIn) {
		LOG.info("OTDRSCAN-STATUS: processSuccessfulOtdrScanDataForAssociatedDF(): --start-- [ConnId=[Id={}, Name={}, isPhysicalConn={}, AssociatedDfId={}],triggeredBy = {}", phyConnId,
				connName, isPhysicalConn, assocDfIdIn, triggeredBy);

		// Holds the last converted length. It is reassigned for each bean.
		Double fiberLength = 0.0;

		boolean isFiberCutCase = false;
		
		// Only the first successful bean decides the fiber-cut flag. The flag is set by an LOS
		// alarm, or by a troubleshoot or fast scan triggered manually or by the scheduler. For
		// example, a FASTSCAN triggered by "Scheduler" with no alarm still counts as a fiber cut.
		// With an empty list the flag stays false.
		if(successfulOtdrScanBeanList.size()>0) {
			OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(0);
			final boolean isLOS = otdrScanBean.getAlarmType()!= null && otdrScanBean.getAlarmType().equalsIgnoreCase("LOS") ? true: false;
			final boolean isTS= (otdrScanBean.getScanType().equalsIgnoreCase("TROUBLESHOOT") || otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN")) ? true : false;
			final boolean isManual = (triggeredBy.equals("Manual") || triggeredBy.equals("Scheduler")) ? true : false;
			final boolean isManualTS = isTS && isManual ? true: false;
			isFiberCutCase = isLOS || isManualTS ? true : false;
		}
		
		try {

			// With no dark fiber record, nothing is stored and the result table is left untouched.
			// The finally block still runs.
			DarkFiberView darkFiberView = darkFiberService.getDarkFiberDataByDfId(assocDfIdIn);
			if (darkFiberView == null) {
				LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): DarkFiber not found in DB [phyConnId={},DfId={}]", phyConnId, assocDfIdIn);
				return;
			}

			// Whether old OTDR scan data is to be removed from the DB
			boolean clearOldScanData = otdrScanConfigUtil.shouldPurgeOldOtdrScanDataFromDb();

			// Reference entities built in this run. Entities that failed during processing are not
			// added.
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityCurrentList = new ArrayList<OtnOtdrScanReferenceEntity>();

			// The first successful bean is read without a size check, so this method expects a
			// non-empty list. An empty list raises an exception that the outer catch rethrows.
			OtdrScanBean scanBean = successfulOtdrScanBeanList.get(0);
			if (bIsBaselineScanIn && scanBean!=null && scanBean.isRamanOffScan()) {
				otdrDbOpHelper.getOtdrScanReferenceEntity(assocDfIdIn, "BL_RAMAN_OFF");

			}
						
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityDbCacheList=null;
			// A baseline scan compares against all reference rows of the dark fiber except the
			// Raman-off baseline, which is kept apart. Other scan types compare only against rows
			// of their own type.
			if (bIsBaselineScanIn) {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntityByPhyLinkId(assocDfIdIn);
				//Exclude the boff entry if any present
				otdrScanRefEntityDbCacheList.removeIf(entity -> ("BL_RAMAN_OFF".equalsIgnoreCase(entity.getScanType())));
			} else {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntity(assocDfIdIn, scanTypeIn);
			}
			
			// Marks every reference row already in the database as PERSISTED. Rows matched by this
			// scan are later switched to MODIFIED_INMEMORY, so any row still PERSISTED after the
			// loop was not refreshed and becomes a candidate for deletion.
			for (OtnOtdrScanReferenceEntity otdrScanRefEnityFromDb : otdrScanRefEntityDbCacheList) {
				otdrScanRefEnityFromDb.setObjectState(ObjectStateEnum.PERSISTED);

			}
			
			// All fiber lengths in this run are converted to this single configured unit before
			// storing, so stored lengths stay comparable.
			String unitToStore = otdrScanConfigUtil.getFiberlengthValueStoreUnit().toUpperCase();
			
			OtnOtdrScanProfileEntity currentOtdrScanProfile = null;
			for (int i = 0; i < successfulOtdrScanBeanList.size(); i++) {
				OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(i);
				OtdrScanBean dfOtdrScanBean = updateOtdrScanBeanWithDfData(otdrScanBean, darkFiberView);
				try {

					// The initial value is always overwritten from the bean before it is used.
					long profileIdForScanRefTable = 1;
					String otdrScanProfId = otdrScanBean.getOtdrScanProfileId();
					// Search in standard list
					currentOtdrScanProfile = otdrScanProfileService.getStandardOtdrScanProfile(otdrScanProfId);
					
					LOG.info("processSuccessfulOtdrScanDataForAssociatedDF():processing OtdrScanBean={}", otdrScanBean);

					
					String sourcePort = dfOtdrScanBean.getPort();
					// The source and destination fields come from the bean after it is merged with
					// the dark fiber data, not from the raw scan bean.
					String sourceNeName = dfOtdrScanBean.getNeName();

					String destNeName = dfOtdrScanBean.getDestNeName();
					String destPort = dfOtdrScanBean.getDestPortName();
					// Both NE ids must be numeric strings. A parse failure is caught per bean and
					// marks only that bean's result as failed, not the whole run.
					int srcOtnNeId = Integer.parseInt(dfOtdrScanBean.getOtnNeId());
					int destOtnNeId = Integer.parseInt(dfOtdrScanBean.getDestOtnNeId());
					String portDirectionality = dfOtdrScanBean.getPortDirection();

					// Generating reference ID as DF ID/ source otnneId /source port.
					String scanRef = assocDfIdIn + "/" + srcOtnNeId + "/" + sourcePort;

					LOG.debug(
							"AssocDFId={} ,sourceNeName={} ,SourcePort={} ,destNeName={} ,destPort={} ,portDirection={} ,ScanRef={}",
							assocDfIdIn, sourceNeName, sourcePort, destNeName, destPort, portDirectionality,
							scanRef);
					fiberLength = translateFiberLength(dfOtdrScanBean,unitToStore);
					dfOtdrScanBean.setFiberLength(fiberLength);
					dfOtdrScanBean.setMeasuredUnits(unitToStore);
					
					profileIdForScanRefTable = otdrScanBean.getOtdrScanProfileIdAsLong();
					LOG.info("Building OtdrScanReferenceEntity for DarkFiber={},sourceNeName={},SourcePort={},destNeName={},destPort={}, PortDirection={},ScanType={}, FiberLength={}, ScanProfileId={},scanProfileName={},SorFileName={}, TriggeredBy={}", assocDfIdIn,sourceNeName, sourcePort, destNeName, destPort, portDirectionality, scanTypeIn, fiberLength, profileIdForScanRefTable,otdrScanProfId,otdrScanBean.getTargetFileName(),triggeredBy);
					OtnOtdrScanReferenceEntity scanRefEntity = otdrDbOpHelper.buildOtdrScanReferenceEntity(
							assocDfIdIn, srcOtnNeId, sourcePort, destOtnNeId, destPort, portDirectionality,
							profileIdForScanRefTable, scanTypeIn, scanCompletionTimeIn, fiberLength, scanRef,
							dfOtdrScanBean.getTargetFileName(), triggeredBy);
					
					LOG.debug("Constructed OtnOtdrScanReferenceEntity:{}",scanRefEntity);
					
					// Raman-off scans are stored under their own scan type so they do not
					// overwrite the ordinary baseline reference. Setting it before the cache
					// lookup makes matching use the Raman-off type.
					if (otdrScanBean.isRamanOffScan()) {
						scanRefEntity.setScanType("BL_RAMAN_OFF");
					}
					

					// The match decides between insert and update below. A matched cached row is
					// marked MODIFIED_INMEMORY so the cleanup after the loop keeps it.
					OtnOtdrScanReferenceEntity existingScanRefEntity = getExistingScanRefFromDbCache(scanRefEntity,
									otdrScanRefEntityDbCacheList);
					boolean isNewScanRefEntity = false;
					if (existingScanRefEntity != null) {					
						
					    existingScanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);
						scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);
					} else {
						isNewScanRefEntity = true;
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
					}
					
					if (LOG.isDebugEnabled()) {
						LOG.debug("Otdrscan reference entity status=[New={} ]: ScanReference={}", isNewScanRefEntity,scanRefEntity.printPrimaryKey());
					}
					
					// Not a standard profile
					if(currentOtdrScanProfile==null) { 
						if(isNewScanRefEntity) {
							currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong());
							if(currentOtdrScanProfile==null) {
								LOG.error("processSuccessfulOtdrScanDataForAssociatedDF(): Unable to create custom profile...");
							}else {
								LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): Custom profile already present in DB.");
							    currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
							}
						}
						else {
							LOG.info("processSuccessfulOtdrScanDataForAssociatedDF(): Checking if Custom profile already present in DB...");
							//Get from db.
							OtnOtdrScanProfileEntity prevProfEntity = otdrScanProfileService.getOtdrScanProfileBasedOnProfileId(existingScanRefEntity.getScanProfId());
							if (prevProfEntity!=null) {
								LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF():Custom profile already present in DB.");
								
								if(otdrScanBean.isCustomProfileSupported()) {
									currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong(),otdrScanBean.isCustomProfileSupported());
									currentOtdrScanProfile.setProfId(otdrScanBean.getOtdrScanProfileIdAsLong());
									currentOtdrScanProfile.setProfName(otdrScanBean.getOtdrScanProfileId());
									currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
								}else {
									//previous is custom .. update it .
									if (prevProfEntity.isCustomProfile()) {
										currentOtdrScanProfile=prevProfEntity;
										currentOtdrScanProfile.setProfId(prevProfEntity.getProfId());
										currentOtdrScanProfile.setProfName(prevProfEntity.getProfName());
										LOG.debug("Updating Custom profile:ProfileId={}, ProfileName={}", prevProfEntity.getProfId(),prevProfEntity.getProfName());
										otdrScanProfileService.updateOtdrScanProfile(otdrScanProfileIn,currentOtdrScanProfile,otdrScanBean.isCustomProfileSupported());
										currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
									
									}
									else {
										if(LOG.isDebugEnabled()) {
											LOG.debug("processSuccessfulOtdrScanData(): Previous is standard profile [ {} ] where as selected is custom profile [{} ]. Hence creating new custom profile for {}",prevProfEntity.getProfId(),otdrScanProfId,scanRefEntity.printPrimaryKey());
										}
										// The previous profile was standard and the new one is
										// custom. The bean's profile id is replaced with the new
										// profile's name so later steps see the created profile.
										currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong(),otdrScanBean.isCustomProfileSupported());
										if(currentOtdrScanProfile!=null) {
											LOG.debug("Legacy: Update bean with new otdrScanProfile:{}",currentOtdrScanProfile.getProfName());
											otdrScanBean.setOtdrScanProfileId(currentOtdrScanProfile.getProfName());
										}
										
									}
								}
							}
							else {
								LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): Custom profile [ID={}] not present in DB. Creating new one...",existingScanRefEntity.getScanProfId());
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong());
							}
							if(currentOtdrScanProfile!=null) {
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
								scanRefEntity.setScanProfId(dfOtdrScanBean.getOtdrScanProfileIdAsLong());
							}
							else {
								LOG.error("processSuccessfulOtdrScanDataForAssociatedDF(): Unable to create custom profile. Not able to set profId in scan reference entity.");
							}
							
						}
						
						// Whichever branch ran, the reference row ends up pointing to the resolved
						// profile's id. If no profile could be resolved, it keeps the id set
						// earlier, if any.
						if (currentOtdrScanProfile != null) {
							LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): Updating scan profile id:Bean-> {},currProf->profId={},profName={}",otdrScanBean.getOtdrScanProfileId(),currentOtdrScanProfile.getProfId(),currentOtdrScanProfile.getProfName());
							scanRefEntity.setScanProfId(currentOtdrScanProfile.getProfId());
							
						} else {
							LOG.error("processSuccessfulOtdrScanDataForAssociatedDF(): Unable to create custom profile...");
						}
					}
					else {
						// Standard profiles already exist in the database, so they are only marked
						// as persisted and nothing is written for them.
						currentOtdrScanProfile.setObjectState(ObjectStateEnum.PERSISTED);
						scanRefEntity.setScanProfId(dfOtdrScanBean.getOtdrScanProfileIdAsLong());
					}

					// Added to the current list, which the post-loop steps use to find baseline
					// equivalents and to copy troubleshoot rows.
					scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
					otdrScanRefEntityCurrentList.add(scanRefEntity);
					
					//Save the last reference to db
					if (isNewScanRefEntity) {
						if (otdrScanBean.isRamanOffScan()) {
							scanRefEntity.setScanType("BL_RAMAN_OFF");
						}
						LOG.debug("Last scan reference not present for {}: {}: {} ", scanRefEntity.getScanRef(),
								scanRefEntity.getPortDirection(), scanRefEntity.getScanType());
						int res = otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
						
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
						LOG.debug("{} rows updated for {}: {} :{} ", res, scanRefEntity.getScanRef(),
								scanRefEntity.getPortDirection(), scanRefEntity.getScanType());
					} else {
						LOG.debug("Last scan reference already present: updating OtdrScanReference entry:{}",
								scanRefEntity);
						
				        LOG.debug("Fibercut column status dark fiber {}",scanRefEntity.getFibercutStatus());
					    otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
						scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
					}

					OtdrScanResult otdrScanResult = dfOtdrScanBean.getOtdrScanResult();
					// The job status is set per bean. A failure on one bean marks only that bean
					// failed and the loop continues with the next.
					otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.JOB_COMPLETED);

				}

				catch (Exception e) {
					LOG.error("processSuccessfulOtdrScanDataForAssociatedDF()- Exception occured while processing ",
							dfOtdrScanBean);
					LOG.error("processSuccessfulOtdrScanDataForAssociatedDF():Exception:{} ,ExceptionMessage={}", e.getMessage(),e );
					dfOtdrScanBean.getOtdrScanResult()
							.updateScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_RESULT_PROC_FAILED);
				}
			} // ..end of for loop

			try {
				boolean bShouldCreateTroubleShootEntries = true;

				// The cleanup below depends on the object states set in the loop. TROUBLESHOOT
				// rows still PERSISTED were not refreshed and are deleted only when purging is
				// configured and no failed scan bean still refers to them. For BASELINE, existing
				// TROUBLESHOOT rows are overwritten with the matching new baseline data.
				if (otdrScanRefEntityDbCacheList.size() > 0) {

					if (scanTypeIn.equals("TROUBLESHOOT")) {
						// Delete old troubleshoot scan reference entries not refreshed by this scan
						bShouldCreateTroubleShootEntries = false;
						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							ObjectStateEnum objState = scanRefEntity.getObjectState();
							if (objState == ObjectStateEnum.PERSISTED) {

								if (clearOldScanData) {
									boolean isValidScanRefBeanPresentInDb = isOtdrScanBeanPresentInDb(scanTypeIn,
											scanRefEntity, failedOtdrScanBeanList);
									if (isValidScanRefBeanPresentInDb) {
										LOG.info(
												"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old scan reference entry:{}",
												scanRefEntity);
									} else {
										
										LOG.info(
												"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_APPROVED: Removing old scan reference entry:{}",
												scanRefEntity);
										otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
									}
								} else {
									if(LOG.isDebugEnabled()) {
										LOG.debug(
											"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old scan reference entry:{}",
											scanRefEntity);
									}
								}
							}
						}
					} else if (scanTypeIn.equals("BASELINE")) {

						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							if (scanRefEntity.getScanType().equals("TROUBLESHOOT")) {
								bShouldCreateTroubleShootEntries = false;
								OtnOtdrScanReferenceEntity baselineRefEntity = getEquivalentBaselineEntityForTroubleShootEntity(
										scanRefEntity, otdrScanRefEntityCurrentList);
								if (baselineRefEntity != null) {
									LOG.debug(
											"processSuccessfulOtdrScanDataForAssociatedDF(): Update last scan result with baseline data..");
									scanRefEntity.setFiberLength(baselineRefEntity.getFiberLength());
									scanRefEntity.setTimeStamp(baselineRefEntity.getTimeStamp());
									scanRefEntity.setSorFileName(baselineRefEntity.getSorFileName());
									scanRefEntity.setScanProfId(baselineRefEntity.getScanProfId());
									scanRefEntity.setTriggeredBy(baselineRefEntity.getTriggeredBy());
									otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
								}
							} else {
								ObjectStateEnum objState = scanRefEntity.getObjectState();
								if (objState == ObjectStateEnum.PERSISTED) {
									
									if (clearOldScanData) {
										
										boolean isValidScanRefBeanPresentInDb = isOtdrScanBeanPresentInDb(scanTypeIn,scanRefEntity, failedOtdrScanBeanList);
										if (isValidScanRefBeanPresentInDb) {
											LOG.info(
													"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old baseline scan entry:{}",
													scanRefEntity);
										}else {
											LOG.info(
													"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_APPROVED:Removing old baseline scan details entry:{}",
													scanRefEntity);
										    otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
										}
									}
									else {
										if (LOG.isDebugEnabled()) {
											LOG.debug(
												"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old baseline scan details entry:{}",
												scanRefEntity);
										}
									}
								}
							}

						}
					}
				}

				// When a baseline scan finds no troubleshoot rows for this dark fiber, the
				// baseline rows built in this run are copied as TROUBLESHOOT rows. This gives
				// later troubleshoot scans a starting reference. The same entity objects are
				// relabelled in place, so their scan type is TROUBLESHOOT from here on.
				if (bIsBaselineScanIn && bShouldCreateTroubleShootEntries) {
					LOG.debug(
							"Troubleshoot entries not present. Replicate current baseline scan result as troubleshoot scan result for DarkFiberId:{} :ScanType={}",
							assocDfIdIn, scanTypeIn);
					for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityCurrentList) {
						scanRefEntity.setScanType("TROUBLESHOOT");
						otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
					}
				}

			} catch (Exception te) {
				LOG.error("processSuccessfulOtdrScanDataForAssociatedDF()- Post process Otdr scan result failed:{} {}",
						te.getMessage(), te);
				// A failure in post-processing is rethrown, so the result-table update below is
				// skipped. The finally block still runs.
				throw te;
			}
			LOG.info(
					"OtdrScanReference table update completed. Now going to update OtdrScanResult table for DarkFiberId: {} :ScanType={}",
					assocDfIdIn, scanTypeIn);
			try {
				boolean isRamanReadyEnable;
				isRamanReadyEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF");
				// The result table is updated under the Raman-off type only when the scan was
				// Raman-off and the system preference allows baseline scans with Raman pumps off.
				if((scanBean!=null) && scanBean.isRamanOffScan() && isRamanReadyEnable) {
                     scanTypeIn = "BL_RAMAN_OFF";
                 }
				// Errors here are logged and not rethrown, because the reference table has already
				// been updated.
				OtdrScanStatusEnum otdrSummaryStatus = otdrScanService.updateOtdrScanResultTableEntry(assocDfIdIn, triggeredBy, false,scanTypeIn,isFiberCutCase);
				LOG.info("OtdrScanResult table update completed for DarkFiberId:{} :ScanType={} ,SummaryStatus={}",
						assocDfIdIn, scanTypeIn, otdrSummaryStatus);

			} catch (Exception e) {
				LOG.error("updateOtdrScanResultTableEntry {}", e.getMessage(), e);
			}
		} catch (Throwable te) {
			LOG.error("processSuccessfulOtdrScanDataForAssociatedDF()- Exception occured:{} {}", te.getMessage(), te);
			throw te;
		}finally {
			// For a Raman-off baseline scan, update the Raman ready status
			OtdrScanBean ramanScanBean=  successfulOtdrScanBeanList.size() > 0 ? successfulOtdrScanBeanList.get(0):null;
			if(ramanScanBean!=null&&"BASELINE".equalsIgnoreCase(ramanScanBean.getScanType())&&ramanScanBean.isRamanOffScan()) {
				otdrScanJobHelper.updateRamanReadyStatus(successfulOtdrScanBeanList);
			}
		}

		LOG.info("OTDRSCAN-STATUS: processSuccessfulOtdrScanDataForAssociatedDF() --end--:");

	}
}
