package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.util.cmd.CommandJobUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.CollectionUtils;

public class OtdrScanJob extends AbstractOMSJob

{
    private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

    @Autowired
    private OtdrInterface otdrInterface;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    @Autowired
    private OtdrScanService otdrScanService;

    @Autowired
    @Qualifier("otdrScanEventService")
    private OtdrScanEventService otdrScanEventService;

    @Autowired
    @Qualifier("otdrScanProfileService")
    private OtdrScanProfileService otdrScanProfileService;

    @Autowired
    NEBrowserHelper otnNeBrowserHelper;

    @Autowired
    private CommandJobUtil commandJobUtil;

    @Autowired
    private OtdrScanJobHelper otdrScanJobHelper;


    private boolean shouldRescanWithNewProfile(List<OtdrScanner> scannersForProfCheckListIn, String otdrScanProfName,
            OtdrScanProfile profileIn, OtdrScanProfile profileZEnd, List<String> visitedProfilesListOut,
            Boolean isCustomProfileSuported, List<OtnOtdrScanProfileEntity> nmsProfileEntities)
    {
        boolean retShouldRescan = false;

        // Only the first bean of the first scanner is inspected for the scan type; the list must
        // be non-empty or get(0) throws before any null check applies.
        if (scannersForProfCheckListIn.get(0) != null
                && scannersForProfCheckListIn.get(0).getOtdrScanBeans() != null
                && scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0) != null)
        {
            String scanType = scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0).getScanType();
			boolean isBaseline = "BASELINE".equalsIgnoreCase(scanType) ? true : false;
			// The auto-selection flag is read separately for baseline and non-baseline scans, so a
			// scan type other than BASELINE (case-insensitive) uses the non-baseline setting.
			boolean isAutoProfileSelectionEnable = otdrScanConfigUtil.determineBestProfileForOtdrScan(isBaseline);

        	LOG.debug("shouldRescanWithNewProfile() scanType:{}, isAutoProfileSelectionEnable:{}", scanType, isAutoProfileSelectionEnable);

        	// When the first scanner or bean is null this whole block is skipped and the
        	// auto-selection check is not applied at all.
        	if (isAutoProfileSelectionEnable == false) {
        		return retShouldRescan;		// automatic profile selection disabled, so just return
        	}
        }

        //Without custom profile support, a legacy custom profile (NONE) is not rescanned with a predefined profile.
        if(!isCustomProfileSuported && otdrScanProfName.equalsIgnoreCase("NONE")){
            LOG.info("Legacy Custom Profile: Rescan not requried for ProfileId:{}. Returning rescan=false", otdrScanProfName);
            return retShouldRescan;
        }

        LOG.info("shouldRescanWithNewProfile - otdrScanProfName={}, isCustomProfileSuported:{}", otdrScanProfName, isCustomProfileSuported);

        for (OtdrScanner currentScanner : scannersForProfCheckListIn) {
            double fiberLength;
            String fiberLengthUnits = "KM"; // Fixed units for profileId mapping.

            for (OtdrScanBean bean : currentScanner.getOtdrScanBeansList()) {
            	List<OtnOtdrScanProfileEntity> otdrScanProfileEntityList = null;

            	// One bean that does not need a rescan ends the whole check with false, even if
            	// later beans or scanners would need one.
            	if (!bean.isReScan()) {
            		//All Profile , Hence ReScan is Not Required
                    LOG.debug("All Profile , Hence ReScan is Not Required");
             	    return retShouldRescan;
            	}
                LOG.debug("USer Profile , Hence ReScan is  Required");
            	// Units are fixed to KM so the returned length matches the kilometre ranges the
            	// profile lookups map against.
            	fiberLength = translateFiberLength(bean, fiberLengthUnits);

            	// A zero length is only carried forward when the end-of-fiber key event was
            	// missing and no earlier scan stored a length; every other zero-length case stops
            	// with no rescan.
            	if (Double.compare(0.0, fiberLength) == 0) {
            		if (bean.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND) {
            			LOG.error("OTDRSCAN-STATUS: Not able to determine fiberlength. JobStatus={}", bean.getOtdrScanResult().getScanJobStatus());
            			return false;
            		} else if (bean.getAdditionalInfoMap().size() > 0) {
        				LOG.error("OTDRSCAN-STATUS: [EofKeyNotFound-case2] fiberlenth already determined using previous scans. FiberLength={}.", bean.getAdditionalInfoMap().values());
            			return false;
            		}

            		// Initialize info for case when 'end-of-fiber' key event not found (EOF_KEY_EVENT_NOT_FOUND)
            		bean.setInfo("'End-of-fiber' key event not present in " + bean.getScanFileName());
            	}
                // Only positive lengths are recorded, keyed by the target file name and a copy of
                // the profile used, so later passes can see which profile produced which length.
                if (fiberLength > 0.0) {	// store successful scan result in the bean's additional info.
	   		        LOG.info("OTDRSCAN-STATUS: Storing successful scan result in Bean->InfoMap: {}:{} Profile={},FiberLength={}", bean.getNeName(), bean.getScanPort(), profileIn, fiberLength);
                    Map<String, Double> fileNameFibLengthMap = new HashMap<>();
                    fileNameFibLengthMap.put(bean.getTargetFileName(), fiberLength);
                    bean.setAdditionalInfo(new OtdrScanProfile(profileIn), fileNameFibLengthMap);
                }
            	if (isCustomProfileSuported) {
                    String cardName  = bean.getCardName();
                	List<String> builtInOTDRPackList = otdrScanConfigUtil.getBuiltInOtdrScanCapablePacks();
                	logger.info("CardName={}", cardName);
                    // Cards on the built-in list use the OTDR lookup regardless of which OTDR pack
                    // is connected.
                    if(cardName != null && builtInOTDRPackList.contains(cardName)) {
                        otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOtdrBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                    } else {
                        String otdrCardName = bean.getConnectedOtdrPack();
                        LOG.info("otdrCardName {}",otdrCardName);

                        if (is1830ONE(bean.getSrcNeModel())) {
                       		LOG.info("selecting Profile based on Fiber length for 1830ONE");
                       		otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOneBasedOnFiberLength(fiberLength);
                        } else if (otdrCardName.equalsIgnoreCase("OTDR") || otdrCardName.equalsIgnoreCase("OTDRWB")) {
                            otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOtdrBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                        } else if(otdrCardName.equalsIgnoreCase("OTDRM")) {
                            otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOtdrMBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                        } else {
	                        // is1830ONE was already false on this path, so this branch leaves the
	                        // list null and no profile is chosen.
	                        if (is1830ONE(bean.getSrcNeModel())) {
	                       		otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOneBasedOnFiberLength(fiberLength);
	                        }
                        }
                    }

            	} else {
                    if (is1830ONE(bean.getSrcNeModel())) {
                   		LOG.info("Selecting Profile based on Fiber length for 1830ONE");
                   		otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOneBasedOnFiberLength(fiberLength);
                    } else {
                    	otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                    }
            	}
                LOG.debug(" otdrScanProfileEntityList:{}, size:{}", otdrScanProfileEntityList,
                        otdrScanProfileEntityList == null ? 0 : otdrScanProfileEntityList.size());
            	// A null or empty list means no profile matches this length, so the loop moves on
            	// to the next bean.
            	if (otdrScanProfileEntityList != null) {
		            for(OtnOtdrScanProfileEntity profEntity : otdrScanProfileEntityList){
		            	if(LOG.isInfoEnabled()){
		            		LOG.info("profile values {}", profEntity.toString());
		            	}
		            	// Skip profiles already used for a scan.
	                    if (visitedProfilesListOut.contains(profEntity.getProfName())) {
	                        // NMS profiles that were already used still get their profile map put
	                        // on the bean when a length is known.
	                        if (fiberLength > 0 && "NMS".equalsIgnoreCase(profEntity.getProfType())) {
	                            otdrScanJobHelper.setProfileMapOnOtdrScanBean(profEntity, bean);
	                        }
	                        continue;
	                    }
	                    visitedProfilesListOut.add(profEntity.getProfName());
	                    retShouldRescan = true;

						// NMS profiles copy their parameters through the helper, while standard
						// profiles take their values from the database; both change profileIn in
						// place.
						if ("NMS".equalsIgnoreCase(profEntity.getProfType())) {
                            otdrScanJobHelper.setNmsProfileParameters(profEntity, profileIn, bean);
						} else {
		                    otdrScanProfileService.updateOtdrScanProfileWithDbValues(profileIn, profEntity);
	                    }
	                    // Use the updated profile for the rescan
	                    currentScanner.setOtdrScanProfile(profileIn);

	                    if (fiberLength > 0) {
	                    	// For 1830ONE the old profile name is mapped before it is shown, so
	                    	// the info message names the profile as that model knows it.
	                    	if (is1830ONE(bean.getSrcNeModel())) {
	                            otdrScanProfName = otdrScanConfigUtil.mapProfileNameFor1830ONE(otdrScanProfName);
	                    	}
	                        bean.setInfo("Changing OtdrScan Profile from " + otdrScanProfName + " to " + profEntity.getProfName());

	                        LOG.debug("Changing OtdrScan Profile from {} to {}",otdrScanProfName,profEntity.getProfName());
	                    }

	                    		/* Apply the selected profile settings to the ZEnd profile as well,
	                    		after the NE end profile has been updated.
	                    		*/
	                    if (profileZEnd != null && "NMS".equalsIgnoreCase(profEntity.getProfType())) {
	                    	LOG.debug("profileZEnd for NMS profile after clear:{}",profileZEnd);
                            otdrScanJobHelper.setNmsProfileParameters(profEntity, profileZEnd, bean);
	                    	LOG.debug("profileZEnd for NMS profile:{}",profileZEnd);
	                    } else if (profileZEnd != null) {
		                    otdrScanProfileService.updateOtdrScanProfileWithDbValues(profileZEnd, profEntity);
	                    	LOG.debug("profileZEnd for standard profile:{}",profileZEnd);
	                    }

	                    LOG.info("execute(): ProfileCheck -> Triggering rescan with [ {} , {} ] Profile={}", profEntity.getProfId(), profEntity.getProfName(), profileIn);
	                    // Only one new profile is picked per call; the breaks below end the bean
	                    // and scanner loops so a single rescan is triggered.
	                    break;
            		}	// end-for(otdrScanProfileEntityList)
            	}	// end-if(otdrScanProfileEntityList)

            	if (retShouldRescan) {
            		break;
            	}
            }	// end-for(currentScanner.getOtdrScanBeansList())

            if (retShouldRescan) {
            	break;
            }
        }
        return retShouldRescan;
    }

    /**
     * Any status other than SCAN_STOP is recorded as SCAN_TIMEDOUT.
     */
    private void updateOtdrScanSatus(List<OtdrScanner> scannersForProfCheckListIn, OtdrScannerJobStatusEnum scanTimedout) {

        for (OtdrScanner scanner : scannersForProfCheckListIn) {
            if (OtdrScannerJobStatusEnum.SCAN_STOP == scanTimedout) {
                setOtdrJobStatus(scanner.getOtdrScanBeans(), OtdrScannerJobStatusEnum.SCAN_STOP);
            } else {
                setOtdrJobStatus(scanner.getOtdrScanBeans(), OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
            }
        }
    }

    // Set OtdrScanStatusnEnum for otdrScanjobResult.
    private void setOtdrJobStatus(List<OtdrScanBean> otdrScanBeanListIn, OtdrScannerJobStatusEnum otdrScannerJobStatusIn) {
        for (OtdrScanBean scanBean:otdrScanBeanListIn) {
            OtdrScanResult otdrScanResult = scanBean.getOtdrScanResult();
            // Every bean must already hold a scan result and a job history; neither is checked for
            // null.
            otdrScanResult.updateScanJobStatus(otdrScannerJobStatusIn);

            JobHistoryRunDetails jobHistory = otdrScanResult.getJobHistoryRunDetails();
            // The same timed-out text is written even when the status set was SCAN_STOP.
            jobHistory.setOuput("OTDR Scanner application timed out");
        }
    }

    // Loop through the result to find if all the jobs have the expectedState from otdrScanJobStatusEnum.
    private boolean getScanJobResultStatus(List<OtdrScanResult> resultIn, OtdrScannerJobStatusEnum expectedStateIn) {
        // A null or empty result list counts as all results having the expected state, so this
        // returns true.
        boolean retStatus = true;

        if (!CollectionUtils.isEmpty(resultIn)) {
            for(OtdrScanResult otdrScanResult:resultIn){
                // The loop does not stop early; any mismatch makes the answer false.
                if (otdrScanResult.getScanJobStatus() != expectedStateIn) {
                    retStatus = false;
                }
            }
        }

        return retStatus;
    }

    private List<OtdrScanner> buildOtdrScannersList(List<OtdrScanBean> txScanBeanList, OtdrScanProfile profileIn) {
    	List<OtdrScanner> retList = new ArrayList<>();

        for (OtdrScanBean txScanBean : txScanBeanList) {
            // A scanner is built before the null check, so null beans only cost a discarded
            // scanner and are left out of the list.
            OtdrScanner scannerProfCheck = new OtdrScanner(otdrScanConfigUtil, otdrInterface, otdrScanEventService,
                    otnNeBrowserHelper, commandJobUtil);
            if (txScanBean != null) {
                scannerProfCheck.addOtdrScanBeansToList(txScanBean);
                // All scanners share the same profileIn instance, so later in-place updates to it
                // reach every scanner.
                scannerProfCheck.setOtdrScanProfile(profileIn);
                retList.add(scannerProfCheck);
            }
        }
        return retList;
    }



    /**
     * Dev mode processing: no OTDR scan is performed, pregenerated SOR files are used instead.
     * <li> SOR file names are built from the connection id as: otdrscan-connId-direction-SORtype.sor
     * <li> The fiber length is determined from each SOR file and recorded in the job history.
     */
    private void generateSorFilesForDevMode(List<OtdrScanner> otdrScannersListIn, boolean isBaselineScan) {
        String fileSufix = "ns";
        if (isBaselineScan) {
            fileSufix = "bl";
        }

        for (OtdrScanner otdrScanner : otdrScannersListIn) {
            for (OtdrScanBean otdrScanbean : otdrScanner.getOtdrScanBeans()) {
                long connId = otdrScanbean.getConnId();
                int assocDfId = otdrScanbean.getAssociatedDfId();
                // A positive associated dark-fiber id replaces the connection id in the file name;
                // for example connId 12 with assocDfId 7 and direction "TX" on a baseline scan
                // gives otdrscan-7-tx-bl.sor.
                if (assocDfId > 0) {
                    LOG.info("Using Associated Darkfiber id for processing SOR files:ConnId={}, AssocDfID={}", connId, assocDfId);
                    connId = assocDfId;
                }

                OtdrScanResult otdrScanResult = otdrScanbean.getOtdrScanResult();

                otdrScanbean.setTargetFileName("otdrscan-" + connId + "-" + otdrScanbean.getPortDirection().toLowerCase() + "-" + fileSufix + ".sor");
                LOG.info("Using pregenerated SOR file for bean:{}", otdrScanbean);

                // The status is set to upload complete before the file is checked, and is then
                // replaced if the file cannot be read.
                otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE);

                otdrScanResult.getJobHistoryRunDetails().setOuput(otdrScanbean.getTargetFileName() + " uploaded to OTNE repository.");
                if (! otdrScanService.checkOtdrSorFileReadable(otdrScanbean.getTargetFileName())) {
                    otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_NOT_FOUND_OTNE);
                } else {
                    Double fibLength = 0d;
                    try {
                        fibLength = determineFiberLength(otdrScanbean);
                    } catch(OtdrSORFileEOFKeyNotFoundException e) { /*Silently ignored*/ }

                    if (fibLength > 0) {
                        otdrScanbean.setFiberLength(fibLength);
                        otdrScanResult.getJobHistoryRunDetails().setOuput("Fiber length determined for " + otdrScanbean.getTargetFileName() + " SOR file. Measured value=" + otdrScanbean.getFiberLength() + otdrScanbean.getMeasuredUnits());
                    } else {
                        otdrScanResult.getJobHistoryRunDetails().setOuput("Unable to determine fiber length from " + otdrScanbean.getTargetFileName() + " SOR file.");
                    }
                }
            }
        }
    }

}
