/*
 * On each call, picks a start time, gets the ASON SNC ids updated since then, and collects both
 * their current and their historical OTN mapper ids. It asks the link-utilization manager to
 * recalculate utilization and available capacity for those mappers, then stores the SNCs' routes
 * as historical. lastPollTime is static, so every instance shares one window start.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.wdm.appserver.helpers.linkUtil.LinkUtilizationHelper;
import com.nokia.nfmt.event.linkUtilCalculation.LinkUtilCalculationManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class LinkUtilCurrentRouteRatioHandler {
	
	private static final Logger logger = LoggerFactory.getLogger(LinkUtilCurrentRouteRatioHandler.class);
	private static long lastPollTime = -1;
	private static final Integer batchSize = 2;
	
	@Autowired
	@Qualifier("LinkUtilizationHelper")
	private LinkUtilizationHelper linkUtilizationHelper;
	
	@Autowired
	private LinkUtilCalculationManager linkUtilManager;
	
	public void lookForLinkUtilCRRatioChanges() {
		long currentPollTime = Instant.now().toEpochMilli();
		long pollingInterval = linkUtilizationHelper.getPollingIntervalFromCronJob();
		// The first run takes its start time from the helper. Later runs go back one polling
		// interval from now. For example, an interval of 300000 ms at now=1000000 gives
		// lastPollTime=700000.
		if (lastPollTime == -1) {
			lastPollTime = linkUtilizationHelper.getAsonSncLastPollTime(currentPollTime);
		} else {
			lastPollTime = currentPollTime - pollingInterval;
		}
		logger.trace("CR LU CRON Job begins : lastPollTime :: {}, currentPollTime = {}", lastPollTime, currentPollTime);
		
		List<Long> asonSncsList = linkUtilizationHelper.getAsonSncsUpdateGivenLastPollTime(lastPollTime);
		logger.trace("CRLinkUtilRatioHandler asonSncsListUpdated :: {} ", asonSncsList);
		Set<Long> otnMappers = linkUtilizationHelper.getOtnMappers(asonSncsList);
		logger.trace("CRLinkUtilRatioHandler otnMappers :: {} ", otnMappers);
		List<Long> asonSncHistoricalOtnMappers = linkUtilizationHelper.getAsonSncHistoricalOtnMappers(asonSncsList);
		logger.trace("CRLinkUtilRatioHandler historicalOtnMappers :: {} ", asonSncHistoricalOtnMappers);
		
		// Current and historical mappers are merged into a List, not a Set, so an id found in both
		// is passed twice.
		List<Long> otnMapperList = new ArrayList<>();
		otnMapperList.addAll(otnMappers);
		otnMapperList.addAll(asonSncHistoricalOtnMappers);
		logger.trace("CRLinkUtilRatioHandler otnMapperList :: {} ", otnMapperList);
		
		linkUtilManager.linkUtilAndAvlCapUpdateGivenConnId(0L, otnMapperList);
		logger.trace("CRLinkUtilRatioHandler updated LU for otnMapperList :: {} ", otnMapperList);
		linkUtilizationHelper.insertOrUpdateAsonSncHistoricalRoute(asonSncsList);
	}
}
