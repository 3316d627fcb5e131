/*
 * Computes link-utilization percentages for a connection from used and total LC counts and
 * spectrum widths, all read through the injected JDBC DAO and the network-connection browser.
 * Callers supply totalLCCount (getTotalLCCount reads it), and each compute method divides a used
 * amount by it and multiplies by 100. Most compute methods first read the flex-grid flag: only the
 * value "yes" takes the flex-grid path, and there a C+L band check decides whether amounts are
 * summed over the list of OMS ids returned for the connection or read for the connection id alone.
 * The class keeps no state of its own between calls beyond the two injected collaborators.
 */
package com.nokia.nfmt.event.linkUtilCalculation;

import com.belvevan.oms1350.wdm.appserver.connections.DO.FrequencySpectrumWidthTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ReroutedConnectionTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.event.OtnEventProcessor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under this name; both collaborators are field-injected, so the
 * methods only work on a container-managed instance.
 */
@Component("OTSLinkUtilizationManager")
public class OTSLinkUtilizationManager implements OtnEventProcessor{
	static final Logger LOG = LoggerFactory.getLogger(OTSLinkUtilizationManager.class);
	/**
	 * DAO behind every count, width, flag and id list used here; each call goes straight to it, so
	 * results reflect the database at call time.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowserDao;
	/**
	 * Used only to read a connection's display protection type, which decides whether the
	 * protection-specific used-LC query replaces the ordinary one.
	 */
	@Autowired
	NetworkConnectionBrowser otnConnBrowser;

	/**
	 * 
	 * @param serverId
	 * @param totalLCCount
	 * @return double
	 */
	public double computeLinkUtilRatio(long serverId, double totalLCCount) {
		// Uses getUsedLCCount, so the numerator already includes the marked-for-deletion
		// adjustment and the protection-type replacement; the division is unguarded double
		// arithmetic, so totalLCCount must be positive for a finite result.
		double usedLCCount = getUsedLCCount(serverId);
		double result = (usedLCCount / totalLCCount) * 100;
		LOG.debug("Link Util Ratio for connId :: {} is :: {}", serverId,result);
		// Rounds to two decimals via scaling: a result of 12.345 becomes 1234.5, rounds to 1235
		// and returns 12.35; a NaN result rounds to 0.
		int roundedResult = (int) Math.round(result * 100);
		return roundedResult / 100.0;
	}

	/**
	 * This method computes the Current Route Link Util Ratio as the sum of the
	 * nominal route ratio and the current route ratio (flex grid only).
	 * 
	 * @param serverId
	 * @param totalLCCount
	 */
	public double computeCRLinkUtilRatio(long serverId, double totalLCCount) {
		// The flag is re-read from the database on every call rather than passed in, so each
		// compute method can be called independently.
		String flexGridEnabledValueInDb = connBrowserDao.getFlexGridEnabledValue(serverId);
		LOG.debug("computeCRLinkUtilRatio for connId :: {} and is Fixed Grid Enabled :: {}", serverId,flexGridEnabledValueInDb);
		double ratio = 0;
		// equalsIgnoreCase on the literal also handles a null flag, which falls through to the
		// fixed-grid branch.
		if ("yes".equalsIgnoreCase(flexGridEnabledValueInDb)) {
			boolean isCplusLBand = connBrowserDao.checkIfCPlusLBand(serverId);
			LOG.debug("Flex Grid Case :: In Nominal Route serverId :: {} is associated with C+L Band:: {} ", serverId, isCplusLBand);
			double usedLCCount = 0;
			double usedCrLCCount = 0;
			double spectrumWidth = 0;
			if (isCplusLBand) {
				// Each OMS id in the C+L list is counted separately and the results are added; an
				// empty list leaves both counts at zero and the ratio at 0.
				List<Long> omsConnIds = connBrowserDao.getCPlusLBandOMSIds(serverId);
				LOG.debug("Flex Grid Case :: In Nominal Route omsConnIds :: {} has Band :: {}", omsConnIds, isCplusLBand);
				double usedLCCountPerOMS = 0;
				double usedCrLCCountPerOMS = 0;
				long spectrumWidthPerOMS = 0;
				long addnSpectrumWidthForInvMuxPerOMS = 0;
				for (Long omsConnId:omsConnIds) {
					usedLCCountPerOMS = getUsedLCCount_NR(omsConnId);
					LOG.debug("Flex Grid C+L Band Case :: In Nominal Route ConnId :: {} has usedLCCount :: {}", omsConnId, usedLCCountPerOMS);
					usedLCCount = usedLCCount + usedLCCountPerOMS;
					usedCrLCCountPerOMS = getL0UsedLcCountInCurrentRouteGivenOmsId(omsConnId);
					usedCrLCCount = usedCrLCCount + usedCrLCCountPerOMS;
					LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} has usedCrLCCountPerOMS :: {} and usedCrLCCount :: {} ", omsConnId, usedCrLCCountPerOMS, usedCrLCCount);
				}
			} else {
				usedLCCount = getUsedLCCount_NR(serverId);
				LOG.debug("Flex Grid Case :: In Nominal Route ConnId :: {} has usedLCCount :: {}", serverId, usedLCCount);
				usedCrLCCount = getL0UsedLcCountInCurrentRouteGivenOmsId(serverId);
				LOG.debug("Flex Grid Case :: ConnId :: {} has usedCrLCCount :: {}", serverId, usedCrLCCount);
			}
			// Both ratios use the same totalLCCount, so with 40 nominal and 8 current-route LCs
			// out of 400 the result is 10 + 2 = 12.
			double nominalRouteRatio = (usedLCCount / totalLCCount) * 100;
			double currentRouteRatio =  (usedCrLCCount / totalLCCount) * 100;
			LOG.debug("Flex Grid Case :: In Current Route ConnId :: {} , has ratio is :: {}", serverId, currentRouteRatio);
			LOG.debug("Flex Grid Case :: In Current Route for ConnId :: {} , NR ratio  is :: {} and CR ratio is :: {} ", serverId, nominalRouteRatio, currentRouteRatio);
			// Unlike computeLinkUtilRatio and the overlap methods, this sum is returned unrounded.
			ratio = nominalRouteRatio + currentRouteRatio ;
			LOG.debug("Flex Grid Case:: Finally for connId :: {}   CR Ratio :: {} ", serverId, ratio);
		} else {
			// In this branch the computed result becomes the returned ratio.
			double usedLCCount = getUsedLCCount_CR(serverId);
			LOG.debug("Fixed Grid Case:: ConnId :: {} has usedLCCount :: {}", serverId, usedLCCount);
			// Only the current-route count feeds the fixed-grid ratio; no nominal-route part is
			// added here.
			double result = (usedLCCount / totalLCCount) * 100;
			LOG.debug("Fixed Grid Case:: In CR ConnId :: {} has result :: {}", serverId, result);
			ratio = result;
		}
		LOG.debug("For ConnId :: {}, Current Route Link Util Ratio :: {}", serverId, ratio);
		return ratio;
	}

	/**
	 * Overlap ratio whose flex-grid value comes from overlapped spectrum width converted to LCs,
	 * then reduced by the nominal delta from computePartialNominalLinkUtilRatio; the fixed-grid
	 * value comes from the overlap LC count. Both branches round to two decimals.
	 */
	public double computeOverlapLinkUtilRatio(long serverId, double totalLCCount) {
		String flexGridEnabledValueInDb = connBrowserDao.getFlexGridEnabledValue(serverId);
		LOG.debug("computeOverlapLinkUtilRatio for connId :: {} and is Fixed Grid Enabled :: {}", serverId,flexGridEnabledValueInDb);
		double overlapRatio = 0;
		if ("yes".equalsIgnoreCase(flexGridEnabledValueInDb)) {
			boolean isCplusLBand = connBrowserDao.checkIfCPlusLBand(serverId);
			LOG.debug("Flex Grid Case :: In Overlap case serverId :: {} is associated with C+L Band:: {} ", serverId, isCplusLBand);
			double usedLCCount = 0;
			double spectrumWidthOverlapped =0;
			if (isCplusLBand) {
				// In the C+L case each OMS contributes both its overlapped width and the
				// additional inverse-mux width, so the total is the sum of both values across
				// every OMS in the list.
				List<Long> omsConnIds = connBrowserDao.getCPlusLBandOMSIds(serverId);
				LOG.debug("Flex Grid Case :: In Overlap case omsConnIds :: {} has Band :: {}", omsConnIds, isCplusLBand);
				Long spectrumWidthOverlappedPerOMS = 0L;
				Long addnSpectrumWidthOverlappedForInvMuxPerOMS = 0L;
				for (Long omsConnId:omsConnIds) {
					spectrumWidthOverlappedPerOMS = connBrowserDao.getSpectrumWidthOverlappedGivenOmsId(omsConnId);
					addnSpectrumWidthOverlappedForInvMuxPerOMS = connBrowserDao.getAddnSpecWidthOverlappedForInvMuxConnsGivenOmsId(omsConnId);
					LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} has spectrumWidthOverlapped :: {} , spectrumWidthOverlappecPerOMS :: {} and addnSpectrumWidthOverlappedForInvMuxPerOMS :: {} ", omsConnId,spectrumWidthOverlapped, spectrumWidthOverlappedPerOMS, addnSpectrumWidthOverlappedForInvMuxPerOMS);
					spectrumWidthOverlapped = spectrumWidthOverlapped + spectrumWidthOverlappedPerOMS + addnSpectrumWidthOverlappedForInvMuxPerOMS;
					LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} now has spectrumWidthOverlapped :: {} ", omsConnId, spectrumWidthOverlapped);
				}
				LOG.debug("Flex Grid C+L Band Case :: In Overlap case ConnIds :: {} has used spectrumWidthOverlapped :: {}", omsConnIds,spectrumWidthOverlapped);
			} else {
				// The single-OMS path reads only the overlapped width; the inverse-mux addition is
				// fetched only in the C+L loop.
				spectrumWidthOverlapped = connBrowserDao.getSpectrumWidthOverlappedGivenOmsId(serverId);
				LOG.debug("Flex Grid Case :: ConnId :: {} has spectrumWidthOverlapped :: {}",serverId, spectrumWidthOverlapped);
			}
			// Width is divided by 1000 and then by 6.25: 100000 gives 100, then 16 LCs; with
			// totalLCCount 768 the ratio is about 2.0833.
			double usedLCOverlappedFromSpectrumWidth = (spectrumWidthOverlapped/1000)/6.25;
			LOG.debug("Flex Grid Case :: For ConnId :: {}, usedLCOverlappedFromSpectrumWidth :: {}, totalLCCount :: {} ", serverId, usedLCOverlappedFromSpectrumWidth, totalLCCount);
			overlapRatio = (usedLCOverlappedFromSpectrumWidth / totalLCCount) * 100;
			LOG.debug("Flex Grid Case :: In Overlap case ConnId :: {} , has overlapRatio is :: {}", serverId, overlapRatio);
			LOG.debug("Flex Grid Case :: In Overlap case for ConnId :: {} , overlapRatio is :: {}", serverId, overlapRatio);
			// A zero ratio skips the nominal-delta lookup entirely, so nothing below can make it
			// negative.
			if (overlapRatio > 0) {
				try {
					// Any exception from the delta computation is caught below, leaving
					// overlapRatio as computed from width alone.
					double deltaNRRatio = computePartialNominalLinkUtilRatio(serverId,totalLCCount);
					LOG.debug("Flex Grid Case:: deltaNRRatio for connId :: {}  deltaNRRatio :: {} ", serverId, deltaNRRatio);
					// remove the part already counted in the nominal route
					if (deltaNRRatio > 0 && overlapRatio > deltaNRRatio) {
						// Applied only when the delta is positive and smaller: overlap 2.08 with
						// delta 0.52 gives 1.56, while a delta of 2.5 leaves 2.08 unchanged.
						overlapRatio = overlapRatio - deltaNRRatio;
						LOG.debug("Flex Grid Case:: After deletion of deltaNRRatio for connId :: {}  overlapRatio :: {} ", serverId, overlapRatio);
					}
				} catch (Exception e) {
					// The failure is only logged at debug level; the method still rounds and
					// returns the unreduced ratio.
					LOG.debug("Flex Grid Case :: In Overlap case for ConnId :: {} , found exception :: {}", serverId, e);
				}
			}
			LOG.debug("Flex Grid Case:: Finally for connId :: {}  overlapRatio :: {} ", serverId, overlapRatio);
			// Same two-decimal rounding as computeLinkUtilRatio, applied after the delta
			// subtraction.
			int roundedResult = (int) Math.round(overlapRatio * 100);
			LOG.debug("Flex Grid Case:: For ConnId :: {}, the roundedResult :: {}", serverId, roundedResult);
			overlapRatio = roundedResult / 100.0;
		} else {
			// Fixed grid uses the overlap LC count from getUsedLCCount_Overlap with no width
			// conversion and no delta subtraction.
			double usedLCCount = getUsedLCCount_Overlap(serverId);
			LOG.debug("Get usedLc count for Overlap Link Util Ratio is :: {}", usedLCCount);
			double result = (usedLCCount / totalLCCount) * 100;
			LOG.debug("Overlap Link Util Ratio is :: {}", result);
			int roundedResult = (int) Math.round(result * 100);
			overlapRatio = roundedResult / 100.0;
		}
		LOG.debug("Overlap Link Util Ratio percentage is :: {}", overlapRatio);
		return overlapRatio;
	}

	
	/**
	 * Returns the current-route part of partial overlaps as a percentage: the sum of
	 * getDeltaCRRatio over each C+L OMS, or for the connection alone; fixed grid returns 0, and
	 * the value is not rounded.
	 */
	public double computePartialOverlapLinkUtilRatio(long serverId, double totalLCCount) {
		String flexGridEnabledValueInDb = connBrowserDao.getFlexGridEnabledValue(serverId);
		LOG.debug("In partialOverlapLinkUtilRatio for connId :: {} and is Fixed Grid Enabled :: {}", serverId,flexGridEnabledValueInDb);
		double deltaCRRatio = 0;
		if ("yes".equalsIgnoreCase(flexGridEnabledValueInDb)) {
			boolean isCplusLBand = connBrowserDao.checkIfCPlusLBand(serverId);
			LOG.debug("Flex Grid Case :: In partialOverlapLinkUtilRatio case serverId :: {} is associated with C+L Band:: {} ", serverId, isCplusLBand);
			double usedLCCount = 0;
			Long spectrumWidthOverlapped =0L;
			if (isCplusLBand) {
				List<Long> omsConnIds = connBrowserDao.getCPlusLBandOMSIds(serverId);
				LOG.debug("Flex Grid Case :: In partialOverlapLinkUtilRatio case omsConnIds :: {} has Band :: {}", omsConnIds, isCplusLBand);
				Long spectrumWidthOverlappedPerOMS = 0L;
				Long addnSpectrumWidthOverlappedForInvMuxPerOMS = 0L;
				for (Long omsConnId:omsConnIds) {
					LOG.debug("Flex Grid Case :: In partialOverlapLinkUtilRatio case omsConnIds :: {} and processing omsConnId :: {}", omsConnIds,omsConnId);
					// Each OMS is evaluated against the same totalLCCount, so per-OMS percentages
					// add directly into the connection-level delta.
					double partialDeltaPerOMS = getDeltaCRRatio(omsConnId, totalLCCount);
					LOG.debug("Flex Grid Case :: In partialOverlapLinkUtilRatio case processing omsConnId :: {} and has partialDeltaPerOMS :: {} ", omsConnId,partialDeltaPerOMS);
					deltaCRRatio = deltaCRRatio + partialDeltaPerOMS;
					LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} now has spectrumWidthOverlapped :: {} ", omsConnId, deltaCRRatio);
				}
				LOG.debug("Flex Grid C+L Band Case :: In partialOverlapLinkUtilRatio case ConnIds :: {} has deltaCRRatio :: {}", omsConnIds,deltaCRRatio);
			} else {
				deltaCRRatio = getDeltaCRRatio(serverId, totalLCCount);
				LOG.debug("Flex Grid C Band Case :: In partialOverlapLinkUtilRatio case serverId :: {} has deltaCRRatio :: {}", serverId,deltaCRRatio);
			}
		} else {
			// Nothing is computed for fixed grid, so deltaCRRatio stays at its initial 0.
			LOG.debug("Fixed Grid Case :: ConnId :: {} has no partial overlap ",serverId);

		}
		LOG.debug("Flex Grid C+L Band Case :: partialOverlapLinkUtilRatio case returning omsId :: {} with deltaCRRatio :: {}", serverId,deltaCRRatio);
		return deltaCRRatio;
	}


	/**
	 * For each L0 connection overlapping this OMS, compares the connection's own spectrum width
	 * with the width this OMS holds at the same frequency, and adds a percentage only when the
	 * overlapped connection's width is larger; getDeltaNominalRatio handles the opposite
	 * direction, so any tuple contributes to at most one of the two.
	 */
	private double getDeltaCRRatio(long omsConnId, double totalLCCount) {
		double deltaCRRatio = 0.0;
		double partialCRRatio = 0.0;
		double usedLCsDiff = 0.0;
		LOG.debug("Flex Grid Case :: In partialOverlapLinkUtilRatio processing omsConnId :: {}",omsConnId);
		List<FrequencySpectrumWidthTuple> overLappedL0ConnDetails = connBrowserDao.getL0OverlappedConnectionDetailsGivenOtnMapper(omsConnId);
		// A null or empty tuple list returns 0 without further queries.
		if (overLappedL0ConnDetails != null && overLappedL0ConnDetails.size() > 0) {
			LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} now has overLappedL0ConnDetails of size :: {} ", omsConnId,overLappedL0ConnDetails.size());
			for (FrequencySpectrumWidthTuple overLappedConnTuple:overLappedL0ConnDetails) {
				// Reset per tuple so a skipped comparison never re-adds the previous tuple's
				// value.
				partialCRRatio = 0;
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and processing overLappedConnTuple :: {} ", omsConnId,overLappedConnTuple);
				String wdmFreqOfOverlappedConn = overLappedConnTuple.getWdmFrequency();
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and wdmFreq :: {} ", omsConnId, wdmFreqOfOverlappedConn);
				double swOfOverllappedConn = overLappedConnTuple.getSpectrumWdith();
				// Both widths are divided by 1000 before comparing, so they are compared and
				// subtracted on the same scale.
				swOfOverllappedConn = swOfOverllappedConn/1000;
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and channelWidthOfOverlappedConn :: {} ", omsConnId, swOfOverllappedConn);
				double sWOfOverlappingConn = connBrowserDao.getSpectrumWidthGivenOmsIdAndFreq(omsConnId, wdmFreqOfOverlappedConn);
				sWOfOverlappingConn = sWOfOverlappingConn/1000;
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and channelWidthOfOverlappingConn :: {} ", omsConnId, sWOfOverlappingConn);
				// Argument order matters: a positive result means the overlapped connection's
				// width exceeds the overlapping one.
				int compareResult = Double.compare(swOfOverllappedConn, sWOfOverlappingConn);
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {}, swOfOverllappedConn ::{} , sWOfOverlappingConn:: {} and compareResult :: {} ", omsConnId, swOfOverllappedConn , sWOfOverlappingConn, compareResult);
				if (compareResult > 0) {
					// Example: overlapped 75000 and overlapping 50000 become 75 and 50; (75 - 50)
					// / 6.25 = 4 LCs, and with totalLCCount 384 that adds about 1.0417.
					usedLCsDiff = (swOfOverllappedConn - sWOfOverlappingConn)/6.25;
					LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and usedLCsDiff :: {} ", omsConnId, usedLCsDiff);
					partialCRRatio = (usedLCsDiff / totalLCCount) * 100;
					LOG.debug("Flex Grid partialOverlapLinkUtilRatio Case2 :: processing omsConnId :: {}  ChannelWidths are overlapped :: {} with overlapping :: {} and partialCRRatio :: {} ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn,partialCRRatio);
					deltaCRRatio = deltaCRRatio + partialCRRatio;
					LOG.debug("Flex Grid partialOverlapLinkUtilRatio Case2 :: processing omsConnId :: {}  ChannelWidths are overlapped :: {} with overlapping :: {} and deltaCRRatio :: {} ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn,deltaCRRatio);
				} else if(compareResult < 0){
					LOG.debug("Flex Grid partialOverlapLinkUtilRatio Case3 :: processing omsConnId :: {}  SpectrumWidths are overlapped :: {} is less than overlapping :: {} and hence its already considered in nominal continue with next omsId  ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn);
				} else {
					LOG.debug("Flex Grid partialOverlapLinkUtilRatio Case1 :: processing omsConnId :: {}  both SpectrumWidths are same overlapped :: {} and overlapping :: {} and hence ignore and continue with next omsId ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn);
				}
			}
		}
		LOG.debug("Flex Grid C+L Band partialOverlapLinkUtilRatio Case :: ConnId :: {} now has partialOverlapLinkUtilRatio :: {} ", omsConnId,deltaCRRatio);
		return deltaCRRatio;
	}

	/**
	 * This method returns the total LC count from DB.
	 * 
	 * @param connId
	 * @return totalLCCount
	 */
	public int getTotalLCCount(long connId) {
		// Reads the total LC count for the connection; the value is used as the divisor by the
		// compute methods.
		LOG.debug("Entering to obtain totalLCCount for connId ::  {}", connId);
		int lcCount = 0;
		lcCount= connBrowserDao.getTotalLcCountGivenOMSId(connId);
		// Halving happens only for a dual OMS whose count is exactly 1536, giving 768; any other
		// count is returned as read, dual or not.
		if (connBrowserDao.isDualOMS(connId) && lcCount == 1536) {
			lcCount = lcCount/2;
		}
		LOG.debug("Returning totalLCCount ::  {}", lcCount);
		return lcCount;
	}

	/**
	 * This method return the total LC count used for given sncId in DB.
	 * 
	 * @param connId
	 * @return usedLCCount
	 */
	public long getUsedLCCount(long connId) {
		// Combines the plain used-LC query with the deletion adjustment, then may replace the
		// whole result with the protection-specific query.
		LOG.debug("Entering to obtain usedLCCount for connId ::  {}", connId);
		long usedLcCount = 0; 
		usedLcCount = connBrowserDao.getUsedLCCountForGivenConnection(connId);
		LOG.debug("For connId :: {}, usedLCCount  :: {} before considering deletion ", connId, usedLcCount);
		// Applies the marked-for-deletion correction, which only changes the count for flex grid.
		usedLcCount = getUsedLCCountConsideringDeletion(connId, usedLcCount);
		LOG.debug("For connId :: {}, usedLCCount  :: {} after considering deletion ", connId, usedLcCount);
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
		// For display protection type 20 with a positive count, the protection-specific query
		// replaces the value entirely, so the deletion correction above does not carry over; a
		// zero count is kept as is.
		if (conn.getDisplayProtectionType() ==20) {
			if (usedLcCount != 0 && usedLcCount > 0) {
				usedLcCount = connBrowserDao.getUsedLCCountForOLPOMS(connId);
			} 
		}
		LOG.debug("Returning usedLCCount ::  {}", usedLcCount);
		return usedLcCount;
	}
	
	/**
	 * This method return CR(current route) LC count 
	 * @param connId
	 * @return usedLCCount
	 */
	public long getUsedLCCount_CR(long connId) {
		// Current-route count: unlike getUsedLCCount and getUsedLCCount_NR, no deletion correction
		// is applied.
		LOG.debug("Entering to obtain current usedLCCount for connId ::  {}", connId);
		long usedLcCount = 0; 
		usedLcCount = connBrowserDao.getUsedLCCountForGivenConnection_CR(connId);
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
		// Protection type 20 with a positive count switches to the current-route
		// protection-specific query.
		if (conn.getDisplayProtectionType() == 20){
			if (usedLcCount != 0 && usedLcCount > 0) {
				usedLcCount = connBrowserDao.getUsedLCCountForOLPOMS_CR(connId);
			} 
		} 
		LOG.debug("Returning usedLCCount for current route ::  {}", usedLcCount);
		return usedLcCount;
	}
	
	/**
	 * This method return NR(nominal route) LC count 
	 * @param connId
	 * @return usedLCCount
	 */
	public long getUsedLCCount_NR(long connId) {
		// Nominal-route count with the deletion correction applied; called per OMS by
		// computeCRLinkUtilRatio.
		LOG.debug("Entering to obtain Nominal Route usedLCCount for connId ::  {}", connId);
		long usedLcCount = 0; 
		long usedLcCountMarkedForDeletion = 0;
		usedLcCount = connBrowserDao.getNominalRouteUsedLCCountForGivenConnectionId(connId);
		LOG.debug("usedLCCount for Nominal route ::  {}", usedLcCount);
		usedLcCount = getUsedLCCountConsideringDeletion(connId, usedLcCount);
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
		// For protection type 20 the replacement query is the _CR variant, the same one
		// getUsedLCCount_CR uses.
		if (conn.getDisplayProtectionType() ==20) {
			if (usedLcCount != 0 && usedLcCount > 0) {
				usedLcCount = connBrowserDao.getUsedLCCountForOLPOMS_CR(connId);
			} 
		} 
		LOG.debug("Returning usedLCCount for Nominal route ::  {}", usedLcCount);
		return usedLcCount;
	}
	
	/**
	 * Corrects a used-LC count for connections marked for deletion, for flex grid only; fixed grid
	 * and an empty or null marked list return the input unchanged.
	 */
	public long getUsedLCCountConsideringDeletion(long connId, long usedLcCount) {
		LOG.debug("Entering getUsedLCCountConsideringDeletion for connId ::  {}, having usedLcCount :: {} ", connId, usedLcCount);
		String flexGridEnabledValueInDb = connBrowserDao.getFlexGridEnabledValue(connId);
		LOG.debug("flexGridEnabledValueInDb :: {} ", flexGridEnabledValueInDb);
		if ("yes".equalsIgnoreCase(flexGridEnabledValueInDb)) {
			LOG.debug("Entering getUsedLCCountConsideringDeletion for connId ::  {}, having usedLcCount :: {} ", connId, usedLcCount);
			// The ids marked for deletion are read per call; their count is the number added back
			// below.
			List<Long> connsMarkedForDeletion = connBrowserDao.getConnIdsMarkedForDeletion(connId);
			LOG.debug("connsMarkedForDeletion ::  {}", connsMarkedForDeletion);
			long usedLcCountMarkedForDeletion = 0;
			if (connsMarkedForDeletion != null && connsMarkedForDeletion.size() > 0) {
				int mainLCCountMarkedForDeletion = connsMarkedForDeletion.size();
				LOG.debug("mainLCCountMarkedForDeletion ::  {}", mainLCCountMarkedForDeletion);
				// The ids are passed to the DAO as one comma-joined string, for example 11,12,13.
				String centerFreqReqIds = StringUtils.join(connsMarkedForDeletion, ",");
				LOG.debug("centerFreqReqIds ::  {}", centerFreqReqIds);
				usedLcCountMarkedForDeletion = connBrowserDao.getUsedLCCountMarkedForDeletion(connId, centerFreqReqIds);
				LOG.debug("usedLcCount :: {}  and usedLcCountMarkedForDeletion ::  {}", usedLcCount, usedLcCountMarkedForDeletion);
				if (usedLcCountMarkedForDeletion > 0) {
					// Adds one per marked id and removes the LCs counted for them: used 40 with 3
					// marked ids holding 24 LCs gives 40 + 3 - 24 = 19; a DAO result of 0 leaves
					// the count unchanged.
					usedLcCount = usedLcCount + mainLCCountMarkedForDeletion - usedLcCountMarkedForDeletion; 
				}
				LOG.debug("usedLcCount After cleanup ::  {}", usedLcCount);
			}
		}
		LOG.debug("returning usedLcCount :: {} after considering deletion for connId ::  {}", usedLcCount, connId);
		return usedLcCount;
	}

	public long getUsedLCCount_Overlap(long connId) {
		// Overlap-route count: no deletion correction, with the overlap-specific protection query
		// for type 20.
		LOG.debug("Entering to obtain overlap usedLCCount for connId ::  {}", connId);
		long usedLcCount = 0; 
		usedLcCount = connBrowserDao.getUsedLCCountForGivenConnection_Overlap(connId);
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
		if (conn.getDisplayProtectionType() == 20) {
			if (usedLcCount != 0 && usedLcCount > 0) {
				usedLcCount = connBrowserDao.getUsedLCCountForOLPOMS_Overlap(connId);
			}
		} 
		LOG.debug("Returning usedLCCount for overlap route ::  {}", usedLcCount);
		return usedLcCount;
	}


	/**
	 * Nominal-route part of partial overlaps as a percentage, summed over each C+L OMS or taken
	 * for the connection alone; fixed grid returns 0. computeOverlapLinkUtilRatio calls it and
	 * catches whatever it throws.
	 */
	public double computePartialNominalLinkUtilRatio(long serverId,double totalLCCount) throws Exception {
		String flexGridEnabledValueInDb = connBrowserDao.getFlexGridEnabledValue(serverId);
		LOG.debug("In partialNRLinkUtilRatio for connId :: {} and is Fixed Grid Enabled :: {}", serverId,flexGridEnabledValueInDb);
		double deltaNRRatio = 0;
		if ("yes".equalsIgnoreCase(flexGridEnabledValueInDb)) {
			boolean isCplusLBand = connBrowserDao.checkIfCPlusLBand(serverId);
			LOG.debug("Flex Grid Case :: In partialNRLinkUtilRatio case serverId :: {} is associated with C+L Band:: {} ", serverId, isCplusLBand);
			if (isCplusLBand) {
				List<Long> omsConnIds = connBrowserDao.getCPlusLBandOMSIds(serverId);
				LOG.debug("Flex Grid Case :: In partialNRLinkUtilRatio case omsConnIds :: {} has Band :: {}", omsConnIds, isCplusLBand);
				for (Long omsConnId:omsConnIds) {
					LOG.debug("Flex Grid Case :: In partialNRLinkUtilRatio case omsConnIds :: {} and processing omsConnId :: {}", omsConnIds,omsConnId);
					// Per-OMS deltas share totalLCCount, so they add directly.
					double partialNRDeltaPerOMS = getDeltaNominalRatio(omsConnId, totalLCCount);
					LOG.debug("Flex Grid Case :: In partialNRLinkUtilRatio case processing omsConnId :: {} and has partialNRDeltaPerOMS :: {} ", omsConnId,partialNRDeltaPerOMS);
					deltaNRRatio = deltaNRRatio + partialNRDeltaPerOMS;
					LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} now has deltaNRRatio :: {} ", omsConnId, deltaNRRatio);
				}
				LOG.debug("Flex Grid C+L Band Case :: In partialNRLinkUtilRatio case ConnIds :: {} has deltaNRRatio :: {}", omsConnIds,deltaNRRatio);
			} else {
				deltaNRRatio = getDeltaNominalRatio(serverId, totalLCCount);
				LOG.debug("Flex Grid C Band Case :: In partialNRLinkUtilRatio case serverId :: {} has deltaNRRatio :: {}", serverId,deltaNRRatio);
			}
		} else {
			LOG.debug("Fixed Grid Case :: ConnId :: {} has no partial NR Overlap ",serverId);
		}
		LOG.debug("Flex Grid C+L Band Case :: partialNRLinkUtilRatio case returning omsId :: {} with deltaNRRatio :: {}", serverId,deltaNRRatio);
		return deltaNRRatio;
	}

	/**
	 * Mirror of getDeltaCRRatio over the same overlapped tuples and per-frequency widths, but it
	 * counts only tuples where the width on this OMS exceeds the overlapped connection's width.
	 */
	private double getDeltaNominalRatio(long omsConnId, double totalLCCount) {
		double deltaNRRatio = 0.0;
		double partialNRRatio = 0.0;
		double usedLCsDiff = 0.0;
		LOG.debug("Flex Grid Case :: In getDeltaNominalRatio processing omsConnId :: {}",omsConnId);
		List<FrequencySpectrumWidthTuple> overLappedL0ConnDetails = connBrowserDao.getL0OverlappedConnectionDetailsGivenOtnMapper(omsConnId);
		// A null or empty tuple list returns 0.
		if (overLappedL0ConnDetails != null && overLappedL0ConnDetails.size() > 0) {
			LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} now has overLappedL0ConnDetails of size :: {} ", omsConnId,overLappedL0ConnDetails.size());
			for (FrequencySpectrumWidthTuple overLappedConnTuple:overLappedL0ConnDetails) {
				partialNRRatio = 0;
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and processing overLappedConnTuple :: {} ", omsConnId,overLappedConnTuple);
				String wdmFreqOfOverlappedConn = overLappedConnTuple.getWdmFrequency();
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and wdmFreq :: {} ", omsConnId, wdmFreqOfOverlappedConn);
				double swOfOverllappedConn = overLappedConnTuple.getSpectrumWdith();
				swOfOverllappedConn = swOfOverllappedConn/1000;
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and channelWidthOfOverlappedConn :: {} ", omsConnId, swOfOverllappedConn);
				double sWOfOverlappingConn = connBrowserDao.getSpectrumWidthGivenOmsIdAndFreq(omsConnId, wdmFreqOfOverlappedConn);
				sWOfOverlappingConn = sWOfOverlappingConn/1000;
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and channelWidthOfOverlappingConn :: {} ", omsConnId, sWOfOverlappingConn);
				// The arguments are swapped relative to getDeltaCRRatio, so a positive result
				// means the overlapping width is larger.
				int compareResult = Double.compare(sWOfOverlappingConn, swOfOverllappedConn);
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {}, swOfOverllappedConn ::{} , sWOfOverlappingConn:: {} and compareResult :: {} ", omsConnId, swOfOverllappedConn , sWOfOverlappingConn, compareResult);
				if (compareResult > 0) {
					// Example: overlapping 100000 and overlapped 50000 become 100 and 50; 50 /
					// 6.25 = 8 LCs, and with totalLCCount 768 that adds about 1.0417.
					usedLCsDiff = (sWOfOverlappingConn - swOfOverllappedConn)/6.25;
					LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and usedLCsDiff :: {} ", omsConnId, usedLCsDiff);
					partialNRRatio = (usedLCsDiff / totalLCCount) * 100;
					LOG.debug("Flex Grid getDeltaNominalRatio Case2 :: processing omsConnId :: {}  ChannelWidths are overlapped :: {} with overlapping :: {} and partialNRRatio :: {} ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn,partialNRRatio);
					deltaNRRatio = deltaNRRatio + partialNRRatio;
					LOG.debug("Flex Grid getDeltaNominalRatio Case2 :: processing omsConnId :: {}  ChannelWidths are overlapped :: {} with overlapping :: {} and deltaNRRatio :: {} ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn,deltaNRRatio);
				} else if (compareResult < 0){
					// An overlapped width larger than the overlapping one adds nothing here;
					// getDeltaCRRatio counts that case.
					LOG.debug("Flex Grid getDeltaNominalRatio Case3 :: processing omsConnId :: {}  SpectrumWidths are overlapped :: {} is more than overlapping :: {} and hence its already considered in nominal continue with next omsId  ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn);
				} else { 
					LOG.debug("Flex Grid getDeltaNominalRatio Case1 :: processing omsConnId :: {}  both SpectrumWidths are same overlapped :: {} and overlapping :: {} and hence ignore and continue with next omsId ", omsConnId,swOfOverllappedConn,sWOfOverlappingConn);
				}
			}
		}
		LOG.debug("Flex Grid C+L Band getDeltaNominalRatio Case :: ConnId :: {} now has getDeltaNominalRatio :: {} ", omsConnId,deltaNRRatio);
		return deltaNRRatio;
	}

	/**
	 *  This method returns the Overlap Link Utilization Ratio
	 * 	
	 * @param serverId
	 * @param totalLCCount
	 * @return double
	 * 
	 */
	public double computeOverlappedLinkUtilRatio(long serverId, double totalLCCount) {
		// Overlap ratio counted from individual frequencies instead of spectrum width: for flex
		// grid it counts the LCs marked in the nominal route at each frequency used by rerouted L0
		// connections, and for fixed grid it uses the overlap LC count; every branch is rounded to
		// two decimals at the end.
		LOG.debug("Flex Grid Case :: In computeOverlappedLinkUtilRatio processing serverId :: {} and totalLCCount :: {}", serverId,totalLCCount);
		String flexGridEnabledValueInDb = connBrowserDao.getFlexGridEnabledValue(serverId);
		LOG.debug("computeOverlappedLinkUtilRatio for connId :: {} and is Fixed Grid Enabled :: {}", serverId,flexGridEnabledValueInDb);
		double usedLcCount = 0;
		double overlapRatio =0;
		if ("yes".equalsIgnoreCase(flexGridEnabledValueInDb)) {
			boolean isCplusLBand = connBrowserDao.checkIfCPlusLBand(serverId);
			LOG.debug("Flex Grid Case :: In Overlap case serverId :: {} is associated with C+L Band:: {} ", serverId, isCplusLBand);
			if (isCplusLBand) {
				// The C+L case sums the per-OMS counts before dividing, in
				// computeOverlapRatioForCPlusLBand.
				overlapRatio = computeOverlapRatioForCPlusLBand(serverId, totalLCCount);
				LOG.debug("Flex Grid C+L Band serverId :: {} with totalLCCount :: {}, has overlapRatio:: {}  ", serverId, totalLCCount,overlapRatio);
			} else {
				// The int count is widened to double here, so the division below is
				// floating-point.
				usedLcCount = getL0UsedLcCountGivenOmsId(serverId);
				LOG.debug(" usedLcCount :: {} and totalLCCount :: {}", usedLcCount,totalLCCount);
				overlapRatio = (usedLcCount / totalLCCount) * 100;
				LOG.debug("Flex Grid C or L Band usedLcCount :: {} and totalLCCount :: {},hence overlapRatio:: {}  ",usedLcCount, totalLCCount,overlapRatio);
			}
		} else {
			// Same fixed-grid source as computeOverlapLinkUtilRatio, so both methods agree for
			// fixed grid.
			usedLcCount = getUsedLCCount_Overlap(serverId);
			LOG.debug("Get usedLc count for Overlap Link Util Ratio is :: {}", usedLcCount);
			overlapRatio = (usedLcCount / totalLCCount) * 100;
			LOG.debug("Fixed Grid  usedLcCount :: {} and totalLCCount :: {},hence overlapRatio:: {}  ",usedLcCount, totalLCCount,overlapRatio);
		}
		// Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314 and returns 3.14.
		int roundedResult = (int) Math.round(overlapRatio * 100);
		LOG.debug("Flex Grid Case:: For ConnId :: {}, the roundedResult :: {}", serverId, roundedResult);
		overlapRatio = roundedResult / 100.0;
		LOG.debug("Overlap Link Util Ratio percentage for serverId :: {} overlapRatio :: {}",serverId, overlapRatio);
		return overlapRatio;
	}
	
	/**
	 * Sums getL0UsedLcCountGivenOmsId over each C+L OMS id; an empty list gives 0.
	 */
	private double computeOverlapRatioForCPlusLBand(long serverId, double totalLCCount) {
		List<Long> omsConnIds = connBrowserDao.getCPlusLBandOMSIds(serverId);
		LOG.debug("Flex Grid Case :: In Overlap for omsConnIds :: {} with  totalLCCount :: {}", omsConnIds, totalLCCount);
		int usedLcCount =0;
		for (Long omsConnId: omsConnIds) {
			int usedLcCountPerOms = getL0UsedLcCountGivenOmsId(omsConnId);
			usedLcCount = usedLcCount + usedLcCountPerOms;
			LOG.debug("computeL0LinkUtilRatio usedLcCount :: {} ", usedLcCount);
		}
		LOG.debug("computeL0LinkUtilRatio usedLcCount :: {} and totalLCCount :: {} ", usedLcCount, totalLCCount);
		// usedLcCount is an int but totalLCCount is a double, so this is floating-point division:
		// 12 out of 768 gives 1.5625.
		double overlapRatioL0 =(usedLcCount / totalLCCount) * 100;
		LOG.debug("computeL0LinkUtilRatio usedLcCount :: {}, totalLCCount :: {} and overlapRatioL0 :: {} ", usedLcCount, totalLCCount, overlapRatioL0);
		return overlapRatioL0;
	}

	/**
	 * For each rerouted L0 connection on this OMS, expands its spectrum into frequencies and adds
	 * the DAO's current-route LC count for each one; a null or empty list gives 0.
	 */
	private int getL0UsedLcCountInCurrentRouteGivenOmsId(long omsConnId) {
		int usedLcCountPerOms = 0;
		List<ReroutedConnectionTuple> reroutedL0ConnDetails = connBrowserDao.getL0ReroutedConnDetailsGivenOtnMapper(omsConnId);
		LOG.debug("Flex Grid Case :: In Overlap case omsConnId :: {} has reroutedL0ConnDetails :: {}", omsConnId, reroutedL0ConnDetails);
		if (reroutedL0ConnDetails != null && reroutedL0ConnDetails.size() > 0) {
			LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} now has reroutedL0ConnDetails of size :: {} ", omsConnId,reroutedL0ConnDetails.size());
			for (ReroutedConnectionTuple reRoutedConnTuple:reroutedL0ConnDetails) {
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and processing reRoutedConnTuple :: {} ", omsConnId,reRoutedConnTuple);
				List<String> usedFrequencies = getUsedFrequenciesInCR(reRoutedConnTuple);
				LOG.debug("Flex Grid C+L Band Case :: omsConnId :: {} with reRoutedConnTuple :: {} has usedFrequencies :: {} ", omsConnId, reRoutedConnTuple, usedFrequencies);
				for (String usedFreq: usedFrequencies) {
					LOG.debug("Flex Grid C+L Band Case :: omsConnId :: {} with reRoutedConnTuple :: {} has usedFreqList :: {} ", omsConnId, reRoutedConnTuple, usedFreq);
					// One DAO call per generated frequency, so the query count grows with the
					// number of rerouted connections times their frequency counts.
					int usedLcCountPerReroutedSnc = connBrowserDao.getCountOfL0LCCurrentRoute(omsConnId, usedFreq);
					LOG.debug("computeL0LinkUtilRatio omsId :: {} has usedLcCountPerReroutedSnc :: {}, now usedLcCountPerOms :: {} ", omsConnId, usedLcCountPerReroutedSnc, usedLcCountPerOms);
					usedLcCountPerOms = usedLcCountPerOms + usedLcCountPerReroutedSnc;
				}
			}
		}
		LOG.debug("computeL0LinkUtilRatio finally usedLcCountPerOms :: {}", usedLcCountPerOms);
		return usedLcCountPerOms;
	}

	/**
	 * Same expansion as getL0UsedLcCountInCurrentRouteGivenOmsId, but each frequency is counted
	 * with the nominal-route marking query instead of the current-route one.
	 */
	private int getL0UsedLcCountGivenOmsId(long omsConnId) {
		int usedLcCountPerOms = 0;
		List<ReroutedConnectionTuple> reroutedL0ConnDetails = connBrowserDao.getL0ReroutedConnDetailsGivenOtnMapper(omsConnId);
		LOG.debug("Flex Grid Case :: In Overlap case omsConnId :: {} has reroutedL0ConnDetails :: {}", omsConnId, reroutedL0ConnDetails);
		if (reroutedL0ConnDetails != null && reroutedL0ConnDetails.size() > 0) {
			LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} now has reroutedL0ConnDetails of size :: {} ", omsConnId,reroutedL0ConnDetails.size());
			for (ReroutedConnectionTuple reRoutedConnTuple:reroutedL0ConnDetails) {
				LOG.debug("Flex Grid C+L Band Case :: ConnId :: {} and processing reRoutedConnTuple :: {} ", omsConnId,reRoutedConnTuple);
				List<String> usedFrequencies = getUsedFrequenciesInCR(reRoutedConnTuple);
				LOG.debug("Flex Grid C+L Band Case :: omsConnId :: {} with reRoutedConnTuple :: {} has usedFrequencies :: {} ", omsConnId, reRoutedConnTuple, usedFrequencies);
				for (String usedFreq: usedFrequencies) {
					LOG.debug("Flex Grid C+L Band Case :: omsConnId :: {} with reRoutedConnTuple :: {} has usedFreqList :: {} ", omsConnId, reRoutedConnTuple, usedFreq);
					// The frequency string passed here comes from getUsedFrequenciesInCR and
					// carries its BigDecimal scale, for example 190.600.
					int usedLcCountPerReroutedSnc = connBrowserDao.getCountOfL0LCMarkedInNominalRoute(omsConnId, usedFreq);
					usedLcCountPerOms = usedLcCountPerOms + usedLcCountPerReroutedSnc;
					LOG.debug("computeL0LinkUtilRatio omsId :: {} has usedLcCountPerReroutedSnc :: {}, now usedLcCountPerOms :: {} ", omsConnId, usedLcCountPerReroutedSnc, usedLcCountPerOms);
				}
			}
		}
		LOG.debug("computeL0LinkUtilRatio finally usedLcCountPerOms :: {}", usedLcCountPerOms);
		return usedLcCountPerOms;
	}

	/**
	 * Turns a rerouted connection's center frequency and spectrum width into the list of
	 * frequencies it covers, spaced 0.625 apart, starting at the lower edge and stopping before
	 * the upper edge.
	 */
	private List<String> getUsedFrequenciesInCR(ReroutedConnectionTuple reRoutedConnTuple) {
		long connId = reRoutedConnTuple.getConnectionId();
		String wdmFreqOfReroutedConn = reRoutedConnTuple.getWdmFrequency();
		double spectrumWidth = reRoutedConnTuple.getSpectrumWdith();
		// Half the width on the frequency scale: 50000 / 1000 = 50, / 2 = 25, / 10 = 2.5.
		double channelWidth = ((spectrumWidth/1000)/2)/10;
		BigDecimal channelWidthDelta = BigDecimal.valueOf(channelWidth);
		LOG.debug("Flex Grid C+L Band Case :: ConnId :: {},wdmFreq :: {}, spectrumWidth :{} , channelWidth :: {} and channelWidthDelta :: {} ", connId, wdmFreqOfReroutedConn, spectrumWidth, channelWidth,channelWidthDelta);
		// The center frequency is parsed from the tuple's string, so it must be a plain decimal
		// number or the constructor throws NumberFormatException.
		BigDecimal centerFrequency = new BigDecimal(wdmFreqOfReroutedConn);
		BigDecimal lowerFrequency = centerFrequency.subtract(channelWidthDelta);
		BigDecimal upperFrequency = centerFrequency.add(channelWidthDelta);
		LOG.debug("Flex Grid C+L Band Case :: ConnId :: {},centerFrequency :: {}, lowerFrequency :: {}  and upperFrequency :: {} ", connId,centerFrequency,lowerFrequency, upperFrequency);
		BigDecimal step = new BigDecimal(0.625);
		// The band width is always 2 × channelWidth, so the count equals spectrumWidth / 6250:
		// 50000 gives 5.0 / 0.625 = 8; dividing by 0.625 always terminates, and any fraction is
		// rounded half-up.
		BigDecimal numOfFreqInBD = (upperFrequency.subtract(lowerFrequency)).divide(step);
		BigDecimal numOfFreqRounded= numOfFreqInBD.setScale(0, RoundingMode.HALF_UP);
		int numOfFrequencies = numOfFreqRounded.intValue();
		LOG.debug("getUsedFrequenciesInCR :: channelWidth has {} numFrequencies :: {}", channelWidth,numOfFrequencies);
		List<String> frequencies = new ArrayList<>();
		// Example with center 193.1 and width 50000: lower 190.6, and the eight values 190.600,
		// 191.225, … 194.975; the upper edge 195.6 is never included.
		for(int i = 0; i < numOfFrequencies; i++){
			BigDecimal freq = lowerFrequency.add(BigDecimal.valueOf(i).multiply(step));
			LOG.debug("getUsedFrequenciesInCR :: adding freq :: {} ", freq);
			frequencies.add(freq.toString());
		}
		LOG.debug("getUsedFrequenciesInCR :: returning frequencies :: {} ", frequencies);
		return frequencies;
	}

}
