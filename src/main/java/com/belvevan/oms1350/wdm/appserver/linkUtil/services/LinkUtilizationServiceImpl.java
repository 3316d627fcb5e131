/*
 * Serves link-utilization profiles and dashboards, and triggers recomputation of a connection's
 * percentage utilization. Profile reads and threshold updates go through the profile DAO and the
 * helper, which turns rows into DTOs, logs user activity, sets the operation's message and status
 * and publishes changes. The three dashboard methods load report rows, split them into below,
 * within and over threshold, then group each split by profile into table rows. The recompute
 * method validates a numeric id, resolves its rate and names through the connection DAO and
 * browser, and hands it to the OTUk, OTSiG or generic calculation manager.
 */
package com.belvevan.oms1350.wdm.appserver.linkUtil.services;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.linkutil.LinkUtilProfileDao;
import com.belvevan.oms1350.wdm.appserver.helpers.linkUtil.LinkUtilizationHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.nfmt.event.linkUtilCalculation.LinkUtilCalculationManager;
import com.nokia.nfmt.event.linkUtilCalculation.OTSigLinkUtilizationManager;
import com.nokia.nfmt.event.linkUtilCalculation.OTUkLinkUtilizationManager;
import com.nokia.nfmt.linkutil.LinkUtilizationProfileDTO;
import com.nokia.nfmt.linkutil.LinkUtilizationReport;
import com.nokia.nfmt.linkutil.LinkUtilizationResponse;
import com.nokia.nfmt.linkutil.TableDataReport;
import com.nokia.oms1350.otn.entities.LinkUtilInfraReport;
import com.nokia.oms1350.otn.entities.LinkUtilPhysicalConnReport;
import com.nokia.oms1350.otn.entities.LinkUtilReport;
import com.nokia.oms1350.otn.entities.LinkUtilizationProfile;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Qualifier("LinkUtilizationService")
public class LinkUtilizationServiceImpl implements LinkUtilizationService {

	private static final Logger logger = LoggerFactory.getLogger(LinkUtilizationServiceImpl.class);
	/**
	 * Operation name used both to create the WdmOperation and as the activity-log action for both
	 * profile update methods.
	 */
	private static final String STR_MODIFY_PROFILE = "updatelinkUtilProfile";
	/**
	 * Category labels passed into each LinkUtilizationReport; the three dashboard methods always
	 * add them in the order below, within, over.
	 */
	private static final String BELOW_THRESHOLD = "belowLowThreshold";
	private static final String WITHIN_THRESHOLD_RANGE = "withinThresholdRange";
	private static final String OVER_THRESHOLD = "overHighThreshold";
	private static final String DEFAULT_PROFILE = "DEFAULT";
	/**
	 * Profile ids that getObjectsbasedonCategory groups on, in this fixed order; rows with any
	 * other profile id are counted in the category total but get no table row there.
	 */
	private static final int DEFAULT_PROFILE_ID = 1;
	private static final int CUSTOM1_PROFILE_ID = 2;
	private static final int CUSTOM2_PROFILE_ID = 3;
	private static final int CUSTOM3_PROFILE_ID = 4;

	@Autowired
	private WdmOperationFactory operationFactory;
	@Autowired
	private WdmI18nMessageFactory i18nFactory;
	@Autowired
	@Qualifier("LinkUtilizationHelper")
	private LinkUtilizationHelper linkUtilizationHelper;
	@Autowired
	LinkUtilProfileDao lupdao;

	@Autowired
	private LinkUtilCalculationManager linkUtilManager;

	/**
	 * Used by updatePercentageUtilizationValue for rate, LC count, connection and TL names, and
	 * server-connection lists.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowserDao;
	/**
	 * This accessor pair reads and writes the qualified connectionBrowserDAO field declared below,
	 * not connBrowserDao above.
	 */
	public ConnectionBrowserDAO getConnBrowserDao() {
		return connectionBrowserDAO;
	}
	public void setConnBrowserDao(ConnectionBrowserDAO connectionBrowserDAO) {
		this.connectionBrowserDAO = connectionBrowserDAO;
	}

	@Autowired
	private OTUkLinkUtilizationManager otukLUManager;

	@Autowired
	private OTSigLinkUtilizationManager otsigLUManager;

	@Autowired
	NetworkConnectionBrowser otnConnBrowser;

	/**
	 * Resolved by bean name because more than one ConnectionBrowserDAO bean may exist.
	 */
	@Autowired
	@Qualifier("otnConnBrowserJdbcDao")
	private ConnectionBrowserDAO connectionBrowserDAO;

	/**
     * Get All available Link Utilization Profiles from database and it is
     * return to controller.
     * 
     * @param includeHiddenProfile
     * @return List linkUtilizationProfileDTO
     */
	@Override
	public List<LinkUtilizationProfileDTO> getAllLinkUtilizationProfiles(boolean includeHiddenProfile) {
		// Every stored profile is loaded; the helper decides whether hidden ones survive based on
		// includeHiddenProfile.
		List<LinkUtilizationProfile> lups = lupdao.getLinkUtilProfiles();
		return linkUtilizationHelper.transformModelToUIObject(lups, includeHiddenProfile);
	}
	
	/**
     * Update selected link utilization profiles threshold.
     * 
     * @param profileDTO
     */
	@Override
	public void updateLinkUtilizationProfile(LinkUtilizationProfileDTO profileDTO) {
		// The operation carries the outcome back: this method returns nothing and never rethrows,
		// so callers read the status and message set on the operation in the finally block.
		WdmOperation operation = operationFactory.createOperation(STR_MODIFY_PROFILE);
		// Status codes: 0 while validating, 1 after the DB update succeeds, 4 after any exception.
		int actionStatus = 0;
		
		try {
			// The activity log is written with status 0 before any validation, so an attempt is
			// logged even when it is rejected.
			linkUtilizationHelper.setUserActivityLog(operation, actionStatus, STR_MODIFY_PROFILE, 
					i18nFactory, new String[] { profileDTO.getName() });
			
			// Both thresholds must lie in 1..99 inclusive; for example low 0 or high 100 is
			// rejected here before the order check runs.
			if (profileDTO.getLowlinkUtilThreshold() < 1 || profileDTO.getLowlinkUtilThreshold() > 99
					|| profileDTO.getHighlinkUtilThreshold() < 1 || profileDTO.getHighlinkUtilThreshold() > 99) {
				// This value, like the 3 and 5 below, is replaced by 4 in the catch block, so only
				// 1 or 4 reaches the finally block.
				actionStatus = 2;
				throw new RuntimeException("Invalid input, valid number range 1-99");
			} else if (profileDTO.getLowlinkUtilThreshold() > profileDTO.getHighlinkUtilThreshold()) {
				// Equal thresholds pass, since only low > high is rejected; for example low 20,
				// high 10 fails here, while low 20, high 20 is accepted.
				throw new RuntimeException("Invalid input, LowerLinkThreshold should be less than HigherThreshould");
			} else if (profileDTO.getId() < 2) {
				actionStatus = 3;
				// Ids below 2, that is the system profile id 1 or any non-positive id, are never
				// written.
				throw new RuntimeException("Invalid input, cannot change System profile");
			}else if (profileDTO.getId() > 1) {
				actionStatus = 5;
				// Every id above 1 reaches this check; the comparison ignores case, so "default"
				// is also refused.
				if(profileDTO.getName().equalsIgnoreCase(DEFAULT_PROFILE)) {
					throw new RuntimeException("Invalid input, custom profile cannot have default name");
				}											
			}

			// The id selects the row; thresholds and the name are all overwritten.
			lupdao.updateLinkUtilProfileThresholdById(profileDTO.getId(),
					profileDTO.getLowlinkUtilThreshold(), profileDTO.getHighlinkUtilThreshold(),profileDTO.getName());
			// Success is marked before publishing, so if publishing throws the catch still turns
			// the status into 4 although the row is already updated.
			actionStatus = 1;
			linkUtilizationHelper.publishToChannel(profileDTO, "Modify");
			
		} catch (Exception e) {
			actionStatus = 4;
			logger.error("Unable to set threshold to Link Utilization Profile", e);
		} finally {
			// Runs on success and failure alike, so the message key is always derived from the
			// final status and the profile name.
			String messageKey = linkUtilizationHelper.getMessageKey(operation, actionStatus);
			OtnI18nMessage message = i18nFactory.otnI18nMessage(messageKey,
					new String[] { profileDTO.getName() });
			linkUtilizationHelper.setOperationMessage(new OtnI18nMessage[] { message }, operation);
			linkUtilizationHelper.setResponseStatus(operation, actionStatus);
		}
	}
	
	@Override
	public void updateLinkUtilizationProfileValues(List<LinkUtilizationProfileDTO> profileDTO) {
		// Batch version of the update: all DTOs are validated first and written in one DAO call,
		// so one bad entry stops the whole batch before anything is stored.
		WdmOperation operation = operationFactory.createOperation(STR_MODIFY_PROFILE);
		int actionStatus = 0;
		// Starts empty so the finally block still has message arguments when validation fails
		// before the names are joined.
		String[] linkUtilizationDTONameArr = {};
		try {
			StringBuilder profileNames = new StringBuilder();
			String prefix ="";
			// Same checks as the single update, applied to each DTO in list order; the first
			// failing DTO throws and the rest are not examined.
			for (LinkUtilizationProfileDTO linkUtilizationDTO : profileDTO) {
				if (linkUtilizationDTO.getLowlinkUtilThreshold() < 1 || linkUtilizationDTO.getLowlinkUtilThreshold() > 99
						|| linkUtilizationDTO.getHighlinkUtilThreshold() < 1 || linkUtilizationDTO.getHighlinkUtilThreshold() > 99) {
					actionStatus = 2;
					throw new RuntimeException("Invalid input, valid number range 1-99");
				} else if (linkUtilizationDTO.getLowlinkUtilThreshold() > linkUtilizationDTO.getHighlinkUtilThreshold()) {
					throw new RuntimeException(
							"Invalid input, LowerLinkThreshold should be less than HigherThreshould");
				} else if (linkUtilizationDTO.getId() < 2) {
					actionStatus = 3;
					throw new RuntimeException("Invalid input, cannot change System profile");
				} else if (linkUtilizationDTO.getId() > 1) {
					if (linkUtilizationDTO.getName().equalsIgnoreCase(DEFAULT_PROFILE)) {
						actionStatus = 5;
						throw new RuntimeException("Invalid input, custom profile cannot have default name");
					}			
				}
				// Joins names with commas and no spaces; for profiles A and B the result is "A,B".
				profileNames.append(prefix);
				prefix= ",";
				profileNames.append(linkUtilizationDTO.getName());
			}
			// All names go into one message argument rather than one argument per profile.
			linkUtilizationDTONameArr = new String[] { profileNames.toString() };
			// Unlike the single update, the activity log here is written only after every DTO has
			// passed validation.
			linkUtilizationHelper.setUserActivityLog(operation, actionStatus, STR_MODIFY_PROFILE, i18nFactory,
					linkUtilizationDTONameArr);

			// The whole list is handed to the DAO at once; splitting it per profile is left to the
			// DAO.
			lupdao.updateLinkUtilProfileThresholdByIdValues(profileDTO);
			actionStatus = 1;
			linkUtilizationHelper.publishToChannelValues(profileDTO, "Modify");

		} catch (Exception e) {
			actionStatus = 4;
			logger.error("Unable to set threshold to Link Utilization Profile", e);
		} finally {
			String messageKey = linkUtilizationHelper.getMessageKey(operation, actionStatus);
			OtnI18nMessage message = null;
			// If validation failed, the argument array is still the empty one, so the message has
			// no profile names.
			message = i18nFactory.otnI18nMessage(messageKey, linkUtilizationDTONameArr);
			linkUtilizationHelper.setOperationMessage(new OtnI18nMessage[] { message }, operation);
			linkUtilizationHelper.setResponseStatus(operation, actionStatus);
		}
	}

	/**
     * Get Link Utilization Profile based on profile id
     * 
     * @param profileId
     */
	@Override
	public LinkUtilizationProfileDTO getLinkUtilizationProfileById(int profileId) {
		// Loads one row by id and converts it through the same helper used for the profile list.
		return linkUtilizationHelper.transformModelToUIObject(lupdao.getLinkUtilizationProfileById(profileId));
	}

	/**
     * Get profile Id based on profile name
     * 
     * @param profileName
     */
	@Override
	public Integer getLinkUtilProfileIdProfileByName(String profileName) {
		// The id is read back from the converted DTO rather than from the entity.
		LinkUtilizationProfileDTO linkUtilProfile  = linkUtilizationHelper.transformModelToUIObject(lupdao.getLinkUtilizationProfileByName(profileName));
		return linkUtilProfile.getId();
	}

	/*
	 * This method returns LinkUtilization report which contains Total count, number
	 * of low,medium and high utilization category and categorywise profilename with
	 * objects
	 */
	@Override
	public List<LinkUtilizationReport> getLinkUtilDashboardData(int objectType) {
		logger.info("LinkUtilizationServiceImpl.getLinkUtilDashboardData()");
		// Loaded outside the try, so a DAO exception propagates to the caller instead of producing
		// the empty list below.
		List<LinkUtilReport> dbReport = lupdao.getLinkUtilReport(objectType);
		logger.debug("dbReport:{} ", dbReport);
		List<LinkUtilizationReport> reports = new ArrayList<>();
		try {
			// The over-threshold code is read as 1 = below, 2 = within, 3 = over; rows with any
			// other code fall into no category but still count in the total.
			List<LinkUtilReport> low = dbReport.stream().filter(dbObj -> dbObj.getOverThreshold() == 1)
					.collect(Collectors.toList());
			List<LinkUtilReport> medium = dbReport.stream().filter(dbObj -> dbObj.getOverThreshold() == 2)
					.collect(Collectors.toList());
			List<LinkUtilReport> high = dbReport.stream().filter(dbObj -> dbObj.getOverThreshold() == 3)
					.collect(Collectors.toList());

			// Empty categories are left out, so the result has zero to three reports, always in
			// the order below, within, over.
			if (!low.isEmpty()) {
				LinkUtilizationReport lowfinalList = getObjectsbasedonCategory(low, dbReport, BELOW_THRESHOLD);
				logger.debug("lowfinalList:{} ", lowfinalList);
				reports.add(lowfinalList);
			}
			if (!medium.isEmpty()) {
				LinkUtilizationReport mediumfinalList = getObjectsbasedonCategory(medium, dbReport,
						WITHIN_THRESHOLD_RANGE);
				logger.debug("lowfinalList:{} ", mediumfinalList);
				reports.add(mediumfinalList);
			}
			if (!high.isEmpty()) {
				LinkUtilizationReport highfinalList = getObjectsbasedonCategory(high, dbReport, OVER_THRESHOLD);
				logger.debug("highfinalList:{} ", highfinalList);
				reports.add(highfinalList);
			}
			
		} catch (Exception e) {
			logger.error("Unable to fetch Link Utilization Report from Dao, returning empty list", e);
			// Any failure while building reports discards the partial results and returns an
			// immutable empty list.
			return Collections.emptyList();
		}
		return reports;

	}

	// Returns profilewise objects list for total objects based on utilization category
	public static LinkUtilizationReport getObjectsbasedonCategory(List<LinkUtilReport> filterData,
			List<LinkUtilReport> dbRecords, String category) {
		// Each table row holds a profile's row count in this category and that profile's name,
		// taken from its first row.
		List<TableDataReport> tableData = new ArrayList<>();
		// Example: five rows, three with profile 1 and two with profile 3, give two table rows,
		// (3, profile 1's name) then (2, profile 3's name).
		List<LinkUtilReport> defaultprofileData = filterData.stream()
				.filter(dbObj -> dbObj.getProfileId() == DEFAULT_PROFILE_ID).collect(Collectors.toList());
		List<LinkUtilReport> custom1profileData = filterData.stream()
				.filter(dbObj -> dbObj.getProfileId() == CUSTOM1_PROFILE_ID).collect(Collectors.toList());
		List<LinkUtilReport> custom2profileData = filterData.stream()
				.filter(dbObj -> dbObj.getProfileId() == CUSTOM2_PROFILE_ID).collect(Collectors.toList());
		List<LinkUtilReport> custom3profileData = filterData.stream()
				.filter(dbObj -> dbObj.getProfileId() == CUSTOM3_PROFILE_ID).collect(Collectors.toList());

		if (!defaultprofileData.isEmpty()) {
			tableData.add(
					new TableDataReport(defaultprofileData.size(), defaultprofileData.get(0).getProfileName()));
		}
		if (!custom1profileData.isEmpty()) {
			tableData.add(
					new TableDataReport(custom1profileData.size(), custom1profileData.get(0).getProfileName()));
		}
		if (!custom2profileData.isEmpty()) {
			tableData.add(
					new TableDataReport(custom2profileData.size(), custom2profileData.get(0).getProfileName()));
		}
		if (!custom3profileData.isEmpty()) {
			tableData.add(
					new TableDataReport(custom3profileData.size(), custom3profileData.get(0).getProfileName()));
		}
		// The first number is the size of the whole unfiltered report and the third is this
		// category's size, so the client can show a share of the total.
		return new LinkUtilizationReport(dbRecords.size(),
				category, filterData.size(), tableData);
	}

	@Override
	public List<LinkUtilizationReport> getLinkUtilDashboardPhysicalConnData() {
		logger.info("LinkUtilizationServiceImpl.getLinkUtilDashboardPhysicalConnData()");
		// Fetched outside the try, so DAO failures propagate to the caller.
		List<LinkUtilPhysicalConnReport> dbReport = lupdao.getLinkUtilPhysicalConnReport();
		logger.debug("getLinkUtilDashboardPhysicalConnData dbReport:{} ", dbReport.size());
		List<LinkUtilizationReport> reports = new ArrayList<>();
		try {
			List<LinkUtilPhysicalConnReport> low = new ArrayList<>();
			List<LinkUtilPhysicalConnReport> medium = new ArrayList<>();
			List<LinkUtilPhysicalConnReport> high = new ArrayList<>();
			
			// Unlike the object-type dashboard, the category here is computed from each row's own
			// ratio and its profile's thresholds rather than read from a stored code.
			for (LinkUtilPhysicalConnReport physicalconn : dbReport) {
				Integer utilizationRatio = physicalconn.getUtilizationRatio();
				Integer lowUtilizationThreshold = physicalconn.getLowUtilizationThreshold();
				Integer highUtilizationThreshold = physicalconn.getHighUtilizationThreshold();
				// Example with low 30 and high 80: ratio 20 is below, 30 through 80 inclusive is
				// within, and 85 is over.
				if (physicalconn.getUtilizationRatio() < physicalconn.getLowUtilizationThreshold()) {
					low.add(physicalconn);
					logger.debug("getLinkUtilDashboardPhysicalConnData low:{} ", low.size());

				} else if (lowUtilizationThreshold <= utilizationRatio && utilizationRatio <= highUtilizationThreshold) {
					medium.add(physicalconn);
					logger.debug("getLinkUtilDashboardPhysicalConnData medium:{} ", medium.size());

				} else if (utilizationRatio > highUtilizationThreshold) {
					high.add(physicalconn);
					logger.debug("getLinkUtilDashboardPhysicalConnData high:{} ", high.size());

				}
			}	
			// Empty categories are omitted; present ones keep the order below, within, over.
			if (!low.isEmpty()) {
				LinkUtilizationReport lowfinalList = getObjectsbasedonCategoryForPhysicalConn(low, dbReport,
						BELOW_THRESHOLD);
				logger.debug("getLinkUtilDashboardPhysicalConnData lowfinalList:{} ", lowfinalList);
				reports.add(lowfinalList);
			}
			if (!medium.isEmpty()) {
				LinkUtilizationReport mediumfinalList = getObjectsbasedonCategoryForPhysicalConn(medium, dbReport,
						WITHIN_THRESHOLD_RANGE);
				logger.debug("getLinkUtilDashboardPhysicalConnData mediumfinalList:{} ", mediumfinalList);
				reports.add(mediumfinalList);
			}
			if (!high.isEmpty()) {
				LinkUtilizationReport highfinalList = getObjectsbasedonCategoryForPhysicalConn(high, dbReport,
						OVER_THRESHOLD);
				logger.debug("getLinkUtilDashboardPhysicalConnData highfinalList:{} ", highfinalList);
				reports.add(highfinalList);
			}
		} catch (Exception e) {
			logger.error("Unable to fetch Link Utilization Physical connecection Report from Dao, returning empty list",
					e);
			return Collections.emptyList();
		}
		return reports;
	}

	// Returns profilewise objects list for total objects based on utilization category for Physical connection report
	public static LinkUtilizationReport getObjectsbasedonCategoryForPhysicalConn(
			List<LinkUtilPhysicalConnReport> filterData, List<LinkUtilPhysicalConnReport> dbRecords, String category) {
		List<TableDataReport> tableData = new ArrayList<>();
		// Groups rows by profile id for any id, unlike getObjectsbasedonCategory, which knows only
		// four fixed ids.
		Map<Integer, List<LinkUtilPhysicalConnReport>> profileDataMap = new HashMap<>();

		for (LinkUtilPhysicalConnReport item : filterData) {
			profileDataMap.computeIfAbsent(item.getProfileId(), k -> new ArrayList<>()).add(item);
		}

		// HashMap iteration order is unspecified, so the order of table rows is not fixed.
		for (Map.Entry<Integer, List<LinkUtilPhysicalConnReport>> entry : profileDataMap.entrySet()) {
			List<LinkUtilPhysicalConnReport> profileList = entry.getValue();
			// Always true here, since a list is only created when its first item is added.
			if (!profileList.isEmpty()) {
				tableData.add(new TableDataReport(profileList.size(), profileList.get(0).getProfileName()));
			}
		}

		return new LinkUtilizationReport(dbRecords.size(), category, filterData.size(), tableData);
	}

	@Override
	public List<LinkUtilizationReport> getLinkUtilDashboardInfraData() {
		logger.info("LinkUtilizationServiceImpl.getLinkUtilDashboardInfraData()");
		// Fetched outside the try, so DAO failures propagate to the caller.
		List<LinkUtilInfraReport> dbReport = lupdao.getLinkUtilInfraReport();
		logger.debug("getLinkUtilDashboardInfraData dbReport:{} ", dbReport.size());
		List<LinkUtilizationReport> reports = new ArrayList<>();
		try {
			List<LinkUtilInfraReport> low = new ArrayList<>();
			List<LinkUtilInfraReport> medium = new ArrayList<>();
			List<LinkUtilInfraReport> high = new ArrayList<>();
			
			for (LinkUtilInfraReport infra : dbReport) {
				Integer utilizationRatio = infra.getUtilizationRatio();
				Integer lowUtilizationThreshold = infra.getLowUtilizationThreshold();
				Integer highUtilizationThreshold = infra.getHighUtilizationThreshold();
				// Same three-way split as the physical-connection dashboard: below is ratio < low,
				// within is low ≤ ratio ≤ high, and over is ratio > high.
				if (utilizationRatio < lowUtilizationThreshold) {
					low.add(infra);
					logger.debug("getLinkUtilDashboardInfraData low:{} ", low.size());
				} else if (lowUtilizationThreshold <= utilizationRatio
						&& utilizationRatio <= infra.getHighUtilizationThreshold()) {
					medium.add(infra);
					logger.debug("getLinkUtilDashboardInfraData medium:{} ", medium.size());
				} else if (utilizationRatio > highUtilizationThreshold) {
					high.add(infra);
					logger.debug("getLinkUtilDashboardInfraData high:{} ", high.size());
				}
			}

			// Empty categories are omitted; present ones keep the order below, within, over.
			if (!low.isEmpty()) {
				LinkUtilizationReport lowfinalList = getObjectsbasedonCategoryForInfra(low, dbReport,
						BELOW_THRESHOLD);
				logger.debug("getLinkUtilDashboardInfraData lowfinalList:{} ", lowfinalList);
				reports.add(lowfinalList);
			}
			if (!medium.isEmpty()) {
				LinkUtilizationReport mediumfinalList = getObjectsbasedonCategoryForInfra(medium, dbReport,
						WITHIN_THRESHOLD_RANGE);
				logger.debug("getLinkUtilDashboardInfraData lowfinalList:{} ", mediumfinalList);
				reports.add(mediumfinalList);
			}
			if (!high.isEmpty()) {
				LinkUtilizationReport highfinalList = getObjectsbasedonCategoryForInfra(high, dbReport,
						OVER_THRESHOLD);
				logger.debug("getLinkUtilDashboardInfraData highfinalList:{} ", highfinalList);
				reports.add(highfinalList);
			}
			
		} catch (Exception e) {
			logger.error("Unable to fetch Link Utilization Infra Report from Dao, returning empty list", e);
			return Collections.emptyList();
		}
		return reports;
	}

	// Returns profilewise objects list for total objects based on utilization category for Infra report
	public static LinkUtilizationReport getObjectsbasedonCategoryForInfra(List<LinkUtilInfraReport> filterData,
			List<LinkUtilInfraReport> dbRecords, String category) {
		List<TableDataReport> tableData = new ArrayList<>();

		// Group by profile ID
		Map<Integer, List<LinkUtilInfraReport>> profileDataMap = new HashMap<>();

		// Same grouping as the physical-connection variant; table row order follows HashMap
		// iteration and is not fixed.
		for (LinkUtilInfraReport item : filterData) {
			profileDataMap.computeIfAbsent(item.getProfileId(), k -> new ArrayList<>()).add(item);
		}

		 // Debug log to see the profile groups
		logger.debug("getObjectsbasedonCategoryForInfra profile groups size: {}",
				profileDataMap.entrySet().stream()
                .map(e -> String.format("profileId %d: %d items", e.getKey(), e.getValue().size()))
                .collect(Collectors.joining(", ")));

		for (Map.Entry<Integer, List<LinkUtilInfraReport>> entry : profileDataMap.entrySet()) {
			List<LinkUtilInfraReport> profileList = entry.getValue();
			if (!profileList.isEmpty()) {
				tableData.add(new TableDataReport(profileList.size(), profileList.get(0).getProfileName()));
			}
		}
		// The total is the full infra report size and the category count is filterData.size().
		return new LinkUtilizationReport(dbRecords.size(), category, filterData.size(), tableData);
	}

    /*
     * This method is used to update the % utilization of the given connection
     */

    @Override
    public LinkUtilizationResponse updatePercentageUtilizationValue(String ncId) {
        // Only numeric ids are accepted
        logger.debug("conn Id:{}", ncId);
        // The response always carries a message; the id is set on every path except a rejected
        // non-numeric input.
        LinkUtilizationResponse data = new LinkUtilizationResponse();
        int count = 0;
        // Counts non-digit characters; any count above zero rejects the input, for example "12a"
        // gives count 1.
        for (int i = 0; i < ncId.length(); i++) {
            if (!Character.isDigit(ncId.charAt(i))) {

                count++;

            }
        }
        logger.debug("count:{}", count);
        if (count == 0) {
             // Input of only digits still fails here with NumberFormatException when it is empty
             // or too large for a long, and that exception leaves the method.
             long id  = Long.parseLong(ncId);

            logger.debug("id :{}", id);
            NetworkConnection otnconn = null;
            try {
				// The input is first treated as an nprTlId; for an OTS connection with a positive
				// id, that connection id replaces the input for all DAO lookups below.
				otnconn = otnConnBrowser.getNcbyNprTlId(id);

				if (otnconn.getConnRate() == 30) { // connectionRate = 30 for OTS
					if (otnconn != null && (otnconn.getId() > 0)) {
						id = otnconn.getId();	
					}
				}
			} catch (Exception e1) {
				// A failed lookup is only logged, and the input id is then used unchanged as a
				// connection id.
				logger.error(" nprtlid entry not retrived {} ", e1.getMessage(), e1);
			}

            // get the connection rate and name based on conn id
            int connRate = connBrowserDao.getConnectionRate(id);
            // Together with the rate this separates the DSR case: rate 200 with an LC count of 0
            // is reported as not applicable and nothing is computed.
            int lcCount = connBrowserDao.getLcCountNcid(id);
            String connName = connBrowserDao.getConnName(id);
            String tlName = connBrowserDao.getTLName(id);
            // Only dereferenced in the ODUk branch, after the name and rate checks have already
            // passed.
            NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(id);
            logger.debug("connRate = {} , lcCount = {} , connName = {} , TLName = {} , conn = {} ",connRate, lcCount, connName, tlName, conn);

            // returning DSR connection
			if (connRate == 200 && lcCount == 0) {
				data.setMessage("This is DSR [ID=" + id + "] connection and not applicable for link utilzation calculation.");
				data.setId(id);

			} else {

                // Branches are tried in order and the first match wins: OTUk, then OTSiG, then
                // secondary ODUk, then the generic server-list case, then not found, then OTS.
                if (connName != null
						&& linkUtilManager.isOTUK(connRate)) {
					// OTUk connectionid check
					logger.debug("OTUk id  : {}", id);
					// The OTUk manager recomputes the ratio and available capacity for this one
					// id.
					otukLUManager.updateLinkUtilRatioAvailCapacityForOTUk(id);
					data.setId(id);
					data.setMessage("Updated % utilization value for the given connection id.");
			 } else if (connName != null && connRate == Wdm_LayerRate.Wdm_LayerRate_OTSIG.value()) { // for otsig
                    logger.debug("OTSIG id  : {}", id);
                    otsigLUManager.updateLinkUtilRatioAvailCapacityForOTSig(id);
                    data.setId(id);
					data.setMessage("Updated % utilization value for the given connection id.");

				 } else if (connName != null
						&& linkUtilManager.isODUk((short) connRate)
						&& (conn.getConnectionLevel() == ConnectionLevel.ClSecondary.ordinal())) {
					// ODUj
					logger.debug("ODUj id : {}", id);
					// passing single conn id
					linkUtilManager.linkUtilAndAvlCapUpdateGivenConnId(id);
					// Only a secondary-level ODUk connection is recomputed on its own id without a
					// server list.
					data.setId(id);
					data.setMessage("Updated % utilization value for the given connection id.");

				 } else if ((connName != null && (tlName == null || tlName.isEmpty()) && (connRate != 30))
						|| ((connName != null && connRate == 101))) {

                    //returns server conn id list
                    List<Long> serverConnIdList = connBrowserDao.getConnServerListConnId(id);
                    logger.debug("serverConnIdList :{}", serverConnIdList);
                    // Connections with a name and no TL name (rate not 30), or any named rate-101
                    // connection, are recomputed together with their server connections.
                    linkUtilManager.linkUtilAndAvlCapUpdateGivenConnId(id, serverConnIdList);
                    data.setId(id);
					data.setMessage("Updated % utilization value for the given connection id.");

                } else if (connName == null && tlName == null) {
					// Reached only when both names are missing; a connection with only a TL name
					// falls through to the later branches.
					data.setMessage("The given connection [ID=" + id + "] is not present in the DB");
					data.setId(id);

                } else if (id != 0 && connRate == 30) { // OTS: update using the nprtlid
					
                    logger.debug("OTS id {} ", id);
					if (otnconn != null) {
						// The OTS case switches the id back to the nprTlId, because server
						// connections for OTS are looked up by that id, and the response reports
						// the nprTlId.
						id = otnconn.getNprTlId();
					}
					logger.debug("nprtilid {} ", id);
					List<Long> serverConnIds = connBrowserDao.getServerConnectionIdForOTS(id);
                    logger.debug("serverConnIds :{}", serverConnIds);
                    
					linkUtilManager.linkUtilAndAvlCapUpdateGivenConnId(id, serverConnIds);
					data.setId(id);
					data.setMessage("Updated % utilization value for the given connection id.");

                } else {
                    // Catches anything left, for example a named connection with a TL name whose
                    // rate matches none of the earlier branches.
                    logger.warn("Not handled case. Didn't trigger link util calculations for given id {} ", id);
					data.setId(id);
					data.setMessage("Unsupported case, link util calculations not done");
                }

            }// end of else
        } else {
            // Non-numeric ids get only this message; no lookups are made and no id is set.
            data.setMessage( "connectionId is not valid");
        }

        return data;
    }
    @Override
    public List<Long> getLinkUtilInfraConnNavigationReport(String profileName, String category) {
        logger.info("LinkUtilizationServiceImpl.getLinkUtilInfraConnNavigationReport()");
        // Forwards the profile name and category unchanged to the DAO and returns its list of ids.
        return lupdao.getLinkUtilInfraConnNavigationReport(profileName, category);

    }

}
