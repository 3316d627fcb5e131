/*
 * Computes how much capacity of a network connection is still free by turning the effective-rate
 * strings of its link connections into capacity values and subtracting the used total from the
 * full total. All topology is read through the injected JDBC DAO. computeAvailableCapacity is the
 * entry point: it takes the full capacity from getTotalCapacity, picks a used-capacity path by
 * whether real servers, virtual servers or ODUCn tunnel rates are present, and finally lowers the
 * result for LOPC clients. Every total goes through getTotalUsedCapacity, which adds per-rate
 * capacities from getCapacity onto a running sum. A call also writes available capacities of
 * related connections back through the DAO, so it has database side effects.
 */
package com.nokia.nfmt.event.linkUtilCalculation;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.nokia.nfmt.event.OtnEventProcessor;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under this name; it keeps no per-call state, since every method
 * works only on locals and DAO results.
 */
@Component("InfraAvailableCapacityManager")
public class InfraAvailableCapacityManager  implements OtnEventProcessor {
	
	static final Logger LOG = LoggerFactory.getLogger(InfraAvailableCapacityManager.class);

	@Autowired
	NCBrowserJdbcDao connBrowserDao;
	
	/**
	 * Injected as a lazy proxy, so the InfraLinkUtilizationManager bean is resolved on first use;
	 * only isLOPC is called on it here.
	 */
	@Autowired
	@Lazy
	private InfraLinkUtilizationManager infraLUManager;

	/**
	 * Method to compute the available capacity for a network connection.
	 * This method calculates the total capacity and the total used capacity of the connection
	 * and returns the available capacity of the connection
	 * 
	 * @param connId - connection Id
	 * @return total available capacity
	 */
	public long computeAvailableCapacity(long connId) {
		// Locals start at zero; the returned available capacity is total minus used and can be
		// negative, since nothing clamps it.
		long totalCapacity=  0;
		long totalUsedCapacity=0;
		long availableCapacity=0;
		long lOUsedCapacity=0;
		long hOUsedCapacity =0;

		
		int realServerCount = connBrowserDao.getLCCountHavingLOServiceGivenConnId(connId);
		LOG.debug("realServerCount :{}", realServerCount);
		// The full capacity is the sum of getCapacity over the connection's LC effective rates,
		// taken before any branch so every path subtracts from the same total.
		totalCapacity = getTotalCapacity(connId);
		
		
		// ODUCn tunnel
		boolean isODUCTunnel = connBrowserDao.isODUCTunnel(connId);
		LOG.debug("isODUCTunnel ::  {}", isODUCTunnel);
		// The ODUCn tunnel flag and this count decide below whether ODUCn rates are appended: more
		// than one LC fetches a list, exactly one fetches a single rate.
		int countOfODUCLC =connBrowserDao.getCountOfODUCTunnel(connId);
		LOG.debug("countOfODUCLC ::  {}", countOfODUCLC);
		List<String> usedLcEffectiveRates;
		// A positive count selects the simple path: used capacity is the LO capacity of associated
		// servers plus the HO capacity left after removing real-server LCs.
		if(realServerCount > 0) {	
			lOUsedCapacity = getUsedLOCapacity(connId);
			hOUsedCapacity = getHOUsedCapacity(connId);
			totalUsedCapacity = hOUsedCapacity + lOUsedCapacity  ;
		}else {
			// This list is appended to in place further down, so the DAO must return a mutable
			// list.
			usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExcludingL0PC(connId);
				
			// ODUCn tunnel rates

			LOG.debug("isODUCTunnel ::  {}", isODUCTunnel);
			if(isODUCTunnel && countOfODUCLC > 1) {
				List<String> usedODUCnLcEffectiveRates = connBrowserDao.getEffectiveRatesForODUCn(connId);
				LOG.debug(" usedODUCnLcEffectiveRates ::  {}", usedODUCnLcEffectiveRates);
				for (String usedODUCnLcEffectiveRate : usedODUCnLcEffectiveRates) {
					// The prefix test is done in upper case, so oduc4 is kept while ODU4 is
					// dropped.
					if (usedODUCnLcEffectiveRate.toUpperCase().startsWith("ODUC")) {
						usedLcEffectiveRates.add(usedODUCnLcEffectiveRate);
					}
				}

			}else if(isODUCTunnel && countOfODUCLC > 0) {
				String usedODUCnLcEffectiveRate = connBrowserDao.getEffectiveRateForODUCn(connId);
				usedLcEffectiveRates.add(usedODUCnLcEffectiveRate);
			}	
			
			

			LOG.debug("Connection with connId :: {} has usedLcEffectiveRates :: {} size is :: {}", connId,usedLcEffectiveRates, usedLcEffectiveRates.size());
			// The three cases below depend on whether the used rate list is empty and whether
			// virtual-server connections exist; a null vsConnIds list falls through to the last
			// case.
			List <Long> vsConnIds = connBrowserDao.getVSConnIds(connId);
			LOG.debug("vsConnIds :{}",vsConnIds);
			if(usedLcEffectiveRates != null && usedLcEffectiveRates.size() == 0 && vsConnIds != null && !vsConnIds.isEmpty()) {
				for (Long vsConnId : vsConnIds) {
					LOG.debug("vsConnId :{}",vsConnId);
					long vstotalCapacity = getTotalCapacity(vsConnId);
					LOG.debug("vs capacity  :{}",vstotalCapacity);
					usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExcludingL0PC(vsConnId);
					LOG.debug("usedLcEffectiveRates :{}",usedLcEffectiveRates);	
					// totalUsedCapacity carries across iterations, so each virtual server's rates
					// add onto the sum of the ones before it.
					totalUsedCapacity = getTotalUsedCapacity(usedLcEffectiveRates,  vsConnId, totalUsedCapacity);
					LOG.debug("Tunnel totalUsedCapacity ::  {}", totalUsedCapacity);
					// a used capacity of 400 is converted to bytes as 80 ODU5G units
					if (totalUsedCapacity == 400) {
						// The test compares the running sum, so it fires only when the accumulated
						// total is exactly 400 at this point; the replacement 5.262906902654867E06
						// × 80 is about 4.21E08.
						LOG.debug("As totalUsedLOCapacity :: {} this will be converted to bytes", totalUsedCapacity);
						double ODU5Gcapacity = 5.262906902654867E06;
						LOG.debug("ODU5Gcapacity :: {}", ODU5Gcapacity);
						totalUsedCapacity = (long) (ODU5Gcapacity * 80.0);
						LOG.debug("totalUsedCapacity in bytes:: {}", totalUsedCapacity);
					}
					if(totalUsedCapacity == 0) {
						// If the virtual servers contributed nothing, the alternative rate list of
						// the parent connection is summed instead.
						usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesAltExludingVirtualServer(connId);
						LOG.debug("get usedLcEffectiveRates from alternatively :: {}", usedLcEffectiveRates);
						totalUsedCapacity = getTotalUsedCapacity(usedLcEffectiveRates,  connId, totalUsedCapacity);
					}
					LOG.debug("Tunnel totalCapacity ::  {}", totalCapacity);
					availableCapacity = totalCapacity - totalUsedCapacity;
					LOG.debug("Tunnel availableCapacity ::  {}", availableCapacity);
					
					// Each virtual server gets its own total capacity, from getTotalCapacity,
					// written as its available capacity.
					connBrowserDao.updateAvailableCapacity(vsConnId, vstotalCapacity);
				}
			} else if(usedLcEffectiveRates != null && usedLcEffectiveRates.size() == 0 && vsConnIds != null && vsConnIds.isEmpty()) {
				// With no used rates and no virtual servers, only the rates of HO LCs used by LOPC
				// are summed.
				List<String> usedEffForLOPCHOLCs = connBrowserDao.getEffRatesForLopcUsedHOLcs(connId);
				LOG.debug("usedEffForLOPCHOLCs ::  {}", usedEffForLOPCHOLCs);
				usedLcEffectiveRates.addAll(usedEffForLOPCHOLCs);
				LOG.debug("final usedLcEffectiveRates ::  {}", usedLcEffectiveRates);
				totalUsedCapacity = getTotalUsedCapacity(usedLcEffectiveRates,  connId, totalUsedCapacity);
			} else {
				LOG.debug("usedLC effectiveRateList ::  {}", usedLcEffectiveRates);
				List<String> usedLcEffectiveRatesAlt = connBrowserDao.getUsedLCEffectiveRatesAltExludingVirtualServer(connId);				
				LOG.debug("Alternatively GetUsedLC effectiveRateList ::  {}", usedLcEffectiveRatesAlt);

				// The alternative list replaces the first one only when their sizes differ; equal
				// sizes keep the first list even if the contents differ.
				if(usedLcEffectiveRates != null && usedLcEffectiveRates.size() != usedLcEffectiveRatesAlt.size()) {
					usedLcEffectiveRates = usedLcEffectiveRatesAlt;
					LOG.debug("effectiveRateList ::  {}", usedLcEffectiveRates);
				}

				// ODUCn tunnel rates
				if(isODUCTunnel && countOfODUCLC > 1) {
					List<String> usedODUCnLcEffectiveRates = connBrowserDao.getEffectiveRatesForODUCn(connId);
					LOG.debug(":: usedODUCnLcEffectiveRates ::  {}", usedODUCnLcEffectiveRates);
					for (String usedODUCnLcEffectiveRate : usedODUCnLcEffectiveRates) {
						if (usedODUCnLcEffectiveRate.toUpperCase().startsWith("ODUC")) {
							usedLcEffectiveRates.add(usedODUCnLcEffectiveRate);
						}
					}
				}else if(isODUCTunnel && countOfODUCLC > 0) {
					String usedODUCnLcEffectiveRate = connBrowserDao.getEffectiveRateForODUCn(connId);
					usedLcEffectiveRates.add(usedODUCnLcEffectiveRate);
				}

				// A list still empty at this point is refetched with the query that excludes L0PC.
				if(usedLcEffectiveRates != null && usedLcEffectiveRates.size() == 0) {
					usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExcludingL0PC(connId);
					LOG.debug("used effectiveRateList ::  {}", usedLcEffectiveRates);
				}
				// Rates of HO LCs used by LOPC are added to whichever list was chosen, before
				// summing.
				List<String> usedEffForLOPCHOLCs = connBrowserDao.getEffRatesForLopcUsedHOLcs(connId);
				LOG.debug("usedEffForLOPCHOLCs ::  {}", usedEffForLOPCHOLCs);
				usedLcEffectiveRates.addAll(usedEffForLOPCHOLCs);
				LOG.debug("final usedLcEffectiveRates ::  {}", usedLcEffectiveRates);
				totalUsedCapacity = getTotalUsedCapacity(usedLcEffectiveRates,  connId, totalUsedCapacity);

				// Virtual servers are refetched and their rates added on top, except any whose
				// list contains the exact string ODU5G, which is skipped whole.
				vsConnIds = connBrowserDao.getVSConnIds(connId);
				LOG.debug("vsConnIds :{}",vsConnIds);
				for (Long vsConnId : vsConnIds) {
					LOG.debug("vsConnId :{}",vsConnId);
					usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExcludingL0PC(vsConnId);
					if(usedLcEffectiveRates.contains("ODU5G")) {
						continue;
					}
					LOG.debug("usedLcEffectiveRates :{}",usedLcEffectiveRates);	
					totalUsedCapacity = getTotalUsedCapacity(usedLcEffectiveRates,  vsConnId, totalUsedCapacity);
					LOG.debug("Tunnel totalUsedCapacity ::  {}", totalUsedCapacity);
				}

			}
			
			LOG.debug("Tunnel totalUsedCapacity ::  {}", totalUsedCapacity);
			
		}
		
		// an unused total capacity of 400 is converted to bytes as 80 ODU5G units
		if(totalUsedCapacity == 0 && totalCapacity == 400) {
			// Only when nothing is used and the total is exactly 400 is the total swapped for the
			// 80 × ODU5G value, about 4.21E08; any other total is kept.
			LOG.debug("As totalUsedLOCapacity :: {} this will be converted to bytes", totalCapacity);
			double ODU5Gcapacity = 5.262906902654867E06;
			LOG.debug("ODU5Gcapacity :: {}", ODU5Gcapacity);
			
			totalCapacity = (long) (ODU5Gcapacity * 80.0);
			LOG.debug("As totalCapacity in bytes:: {}", totalCapacity);
		}

		int vsCount = connBrowserDao.getVSCount(connId);
		LOG.debug("vsCount ::  {}", vsCount);
		// For ODUCn tunnels with virtual servers, each associated connection's available capacity
		// is recomputed from its own effective rate and stored; this loop does not change the
		// value returned.
		if (vsCount > 0 && isODUCTunnel) {
			List<Long> associatedConnIds = connBrowserDao.getVsNcIdByServerNcId(connId);
			LOG.debug("associatedConnIds ::  {}", associatedConnIds);
			long usedCapacityForODUC4 = 0,availableCapacityForODUC4 = 0;
			for (Long associatedConnId: associatedConnIds) {
				List<String> usedODUCnLcEffectiveRates;
				String TotalODUCnLcEffectiveRate = connBrowserDao.getEffectiveRate(associatedConnId);
				LOG.debug("TotalODUCnLcEffectiveRate ::  {}",TotalODUCnLcEffectiveRate);
				long totalCapacityForODUC4 = getCapacity(TotalODUCnLcEffectiveRate);
				LOG.debug("Connection with connId :: {}  has LcEffRate  :: {} and its capacity   :: {}", associatedConnId, TotalODUCnLcEffectiveRate, totalCapacityForODUC4);

				usedODUCnLcEffectiveRates = connBrowserDao.getEffectiveRatesForODUCn(associatedConnId);
				LOG.debug("usedODUCnLcEffectiveRates ::  {}",usedODUCnLcEffectiveRates.size());
				if(usedODUCnLcEffectiveRates.size() > 0) {

					LOG.debug("As totalUsedLOCapacity :: {} this will be converted to bytes", totalUsedCapacity);
					double ODU5Gcapacity = 5.262906902654867E06;
					long usedCapacityForODUC = (long) (ODU5Gcapacity * 80.0);
					LOG.debug("Connection with connId :: {} and its capacity   ::  {}", associatedConnId, usedCapacityForODUC4);

					// When the associated connection carries ODUCn rates, a fixed 80 × ODU5G
					// amount, about 4.21E08, is subtracted however many rates there are.
					availableCapacityForODUC4 = totalCapacityForODUC4 - usedCapacityForODUC;
					connBrowserDao.updateAvailableCapacity(associatedConnId, availableCapacityForODUC4);

				}else {
					LOG.debug("Connection with connId :: {} and its capacity   :: {} ", associatedConnId, usedCapacityForODUC4 );
					// With no ODUCn rates, usedCapacityForODUC4 is still zero here, so the stored
					// value equals the connection's full capacity.
					availableCapacityForODUC4 = totalCapacityForODUC4 - usedCapacityForODUC4;
					LOG.debug("availableCapacity ::  {}", availableCapacityForODUC4);
					connBrowserDao.updateAvailableCapacity(associatedConnId, availableCapacityForODUC4);
				}	
			}

		}
		LOG.debug("Tunnel totalCapacity ::  {}", totalCapacity);
		LOG.debug("Tunnel totalUsedCapacity ::  {}", totalUsedCapacity);

		availableCapacity = totalCapacity - totalUsedCapacity;
		// an LOPC client reduces the available capacity by its used LO capacity
		List <Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
		LOG.debug("clientIds ::  {}",clientIds);
		// The first client found to be LOPC hands off to getAvailableCapacitywithLopc, which scans
		// all clients again and subtracts the LO capacity of every LOPC one; with no LOPC client
		// the plain difference is returned.
		for (Long clientId : clientIds) {
			LOG.debug("clientId ::  {}",clientId);
			if(infraLUManager.isLOPC(clientId)) {
				return getAvailableCapacitywithLopc(connId, availableCapacity);
			}
		}
		LOG.debug("Tunnel availableCapacity ::  {}", availableCapacity);

		return availableCapacity;

	}

	
	/**
	 * Maps one effective-rate string to a capacity. The tests run in order, so ODUC/OTUC prefixes
	 * win, ODU5G counts as 5, OTSIGTunnel and any rate containing GBE in any case count as 0, and
	 * anything else is looked up in the DAO, with a missing row giving 0. A null rate throws
	 * NullPointerException at the first startsWith.
	 */
	private long getCapacity(String effectiveRate) {
		long capacity = 0;
		LOG.debug("getCapacity ::  {}",effectiveRate);
		if(effectiveRate.startsWith("ODUC") || effectiveRate.startsWith("OTUC")) {
			capacity = getCapacityForODUCnAndOTUCn(effectiveRate);
		}else if(effectiveRate.startsWith("ODU5G")){
			capacity =  5;
		}else if(effectiveRate.equals("OTSIGTunnel")){
			capacity =  0;
		}else if(effectiveRate.toUpperCase().contains("GBE")) {
			capacity =  0;
		}else {
			try {
				capacity = connBrowserDao.getCapacity(effectiveRate);
			}catch(EmptyResultDataAccessException e) {
				capacity = 0;
			}
		}
		return capacity;
	}

	// the last character of the rate gives the number of ODUC/OTUC slots
	private long getCapacityForODUCnAndOTUCn(String effectiveRate) {
		// Letters form the prefix and the final character is the multiplier: ODUC4 gives ODUC and
		// 4, so 4 × 1.0575221238938053 × 9.95328E07, about 4.21E08. A non-digit last character
		// makes Integer.valueOf throw NumberFormatException.
		long capacity = 0;

		String effectiveRatePrefix = effectiveRate.replaceAll("[^a-zA-Z]+","");
		String effectiveRatePostfix = effectiveRate.substring(effectiveRate.length() - 1);
		switch(effectiveRatePrefix) {
			case "ODUC":
				capacity = BigDecimal.valueOf(Integer.valueOf(effectiveRatePostfix) * 1.0575221238938053 * 9.95328E07).longValue();
				LOG.debug("For conn with effectiveRate :: {} the  capacity is :: {}", effectiveRate, capacity);
				break;
			case "OTUC":
				capacity =  BigDecimal.valueOf(Integer.valueOf(effectiveRatePostfix) * 1.0622222222222222 * 9.95328E07).longValue();
				LOG.debug("For conn with effectiveRate :: {} the  capacity is :: {}",effectiveRate, capacity);
				break;
	
		// A prefix matching neither case, such as ODUCn with its lower-case letter, is logged and
		// yields 0.
		default:
			LOG.error("lcEffRate {} not present", effectiveRate);
		}
		return capacity;
	}

	/**
	 * 
	 * @param connId
	 * @return total capacity for given connId
	 */
	public long getTotalCapacity(long connId) {
		long totalCapacity=  0;
		List<String> lcEffectiveRates = connBrowserDao.getLCEffectiveRates(connId);
		LOG.debug("Connection with connId :: {} has lcEffectiveRates :: {}", connId, lcEffectiveRates );
		// The used-capacity summer is reused with a zero start, so the full capacity is the sum
		// over every rate from getLCEffectiveRates.
		totalCapacity = getTotalUsedCapacity(lcEffectiveRates,  connId, totalCapacity);
		LOG.debug("Tunnel totalCapacity ::  {}", totalCapacity);
		return totalCapacity;
	}

	/**
	 * Method to get total used lower order capacity
	 * 
	 * @param connId
	 * @return used capacity
	 */
	private long getUsedLOCapacity(long connId) {
		long totalUsedLOCapacity=  0;
		// Each associated server's rates, including those of its LOPC clients, are added onto one
		// running total.
		List<Long> servIds = connBrowserDao.getAssociateConnectionId(connId);
		LOG.debug("list of server Ids  {}", servIds);
		for(Long servId:servIds) {
			LOG.debug("server Id{}",servId);
			List<String> usedLcEffectiveRates =  getUsedLCEffectiveRates(servId);
			LOG.debug( " Connection with connId :: {} has usedLcEffectiveRates :: {}", servId, usedLcEffectiveRates );

			totalUsedLOCapacity = getTotalUsedCapacity(usedLcEffectiveRates,  servId, totalUsedLOCapacity);
		}

		// totals of 400 and 800 are converted to bytes as 80 and 160 ODU5G units
		if(totalUsedLOCapacity == 400) {
			LOG.debug("As totalUsedLOCapacity :: {} this will be converted to bytes", totalUsedLOCapacity);
			double ODU5Gcapacity = 5.262906902654867E06;
			LOG.debug("ODU5Gcapacity :: {}", ODU5Gcapacity);
			totalUsedLOCapacity = (long) (ODU5Gcapacity * 80.0);
		}
		// Only one of the 400 and 800 tests can apply, because 400 is already replaced by about
		// 4.21E08 when this runs; 800 becomes 160 × ODU5G, about 8.42E08.
		if(totalUsedLOCapacity == 800) {
			LOG.debug("As totalUsedLOCapacity :: {} this will be converted to bytes", totalUsedLOCapacity);
			double ODU5Gcapacity = 5.262906902654867E06;
			LOG.debug("ODU5Gcapacity :: {}", ODU5Gcapacity);
			totalUsedLOCapacity = (long) (ODU5Gcapacity * 160.0);
		}

		LOG.debug("Tunnel totalUsedLOCapacity ::  {}", totalUsedLOCapacity);

		return totalUsedLOCapacity;
	}
	
	/**
	 * Adds the capacity of a rate list onto initialTotalUsedCapacity and returns the new sum, so
	 * callers chain it as an accumulator; servId only labels log lines. Identical rates are
	 * grouped so getCapacity runs once per distinct rate: [ODU5G, ODU5G, GBE10] with start 10
	 * gives 5×2 + 0×1 + 10 = 20. An empty list returns the start unchanged; a null list throws
	 * NullPointerException.
	 */
	private long getTotalUsedCapacity(List<String> usedLcEffectiveRates, Long servId, long initialTotalUsedCapacity) {
		Map<String, Long> rateCounts = usedLcEffectiveRates.stream()
				.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
	
		LOG.debug("ServId {}: Grouped effective rates and their counts: {}", servId, rateCounts);
	
		long calculatedAdditionalCapacity = rateCounts.entrySet().stream()
				.mapToLong(entry -> {
					String effectiveRate = entry.getKey();
					long count = entry.getValue();
					long capacityPerRate = getCapacity(effectiveRate);
					LOG.debug("ServId {}: Rate '{}' (x{}) contributes {} capacity.", servId, effectiveRate, count, capacityPerRate * count);
					return capacityPerRate * count;
				})
				.sum();
	
		long finalTotalUsedCapacity = initialTotalUsedCapacity + calculatedAdditionalCapacity;
	
		LOG.debug("ServId {}: Initial total capacity: {}, Additional calculated capacity: {}, Final total used capacity: {}",
				servId, initialTotalUsedCapacity, calculatedAdditionalCapacity, finalTotalUsedCapacity);
	
		return finalTotalUsedCapacity;
	}
	

	/**
	 * 
	 * @param connId- Server connection ID
	 * @return total used higher order capacity of a connection, counted only for the possibility of LO_PC+HO_PC 
	 */
	private long getHOUsedCapacity(long connId) {
		long usedHOCapacity = 0;
		int HOLCEffectiveCount = connBrowserDao.getLcCountNcid(connId);
		LOG.debug("count of effective rates {}",HOLCEffectiveCount);
		int virtualServerCount = connBrowserDao.getVSCount(connId);
		LOG.debug("count of server Ids{}",virtualServerCount);
		List<Long> hOLcIds = connBrowserDao.getHoLcIds(connId);
		LOG.debug("list of higher order used lcids :  {}",hOLcIds);
		//check for the possibility of LO_PC+HO_PC 
		if (HOLCEffectiveCount>virtualServerCount) {
			// Reached only when HO LCs outnumber virtual servers: 3 HO LCs with 1 virtual server
			// proceed, while 2 with 2 return 0.
			List<Long> servIds = connBrowserDao.getAssociateConnectionId(connId);
			LOG.debug("server ids :  {}",servIds);
			for (Long servId:servIds) {
				LOG.debug("server Id{}",servId);
				Long RSLcId = connBrowserDao.getRsLcIds(connId,servId);
				LOG.debug("real server id {}",RSLcId);
				// RSLcId is a Long, so List.remove(Object) drops the first equal element instead
				// of removing by index; unboxing it to long would switch the overload. hOLcIds
				// must be mutable.
				hOLcIds.remove(RSLcId);
				LOG.debug("remaining hOLcId list :{}",hOLcIds);
			}
			// Each remaining HO LC's rates are added onto the same running total.
			for (Long hOLcId : hOLcIds) {
				LOG.debug("hOLcId : {}",hOLcId);
				List<String> usedLcHOEffectiveRates = connBrowserDao.getLcHOEffectiveRates(hOLcId);
				LOG.debug("Connection with connId :: {} has usedLcHOEffectiveRates :: {}", connId, usedLcHOEffectiveRates );
				usedHOCapacity = getTotalUsedCapacity(usedLcHOEffectiveRates,  connId, usedHOCapacity);
			}

			LOG.debug("Tunnel totalUsedHOCapacity ::  {}", usedHOCapacity);
		}
		return usedHOCapacity;
	}

	
	/**
	 * 
	 * @param connId
	 * @param capacity
	 * @return availablecapacity with consideration of LOPC as client
	 */
	private long getAvailableCapacitywithLopc(long connId, long capacity) {
		long availableCapacity = 0;
		long loCapcity = 0;
		List <Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
		LOG.debug("clientIds ::  {}",clientIds);
		for (Long clientId : clientIds) {
			LOG.debug("clientId ::  {}",clientId);
			if(infraLUManager.isLOPC(clientId)) {
				long loUsedCapacity = getUsedLOCapacity(clientId);
				LOG.debug("loUsedCapacity ::  {}",loUsedCapacity);
				loCapcity += loUsedCapacity;
			}
		}
		LOG.debug("Capacity ::  {}",loCapcity);
		// The result is the given capacity minus the summed LO capacity of all LOPC clients, and
		// nothing keeps it from going negative.
		availableCapacity = capacity - loCapcity;
		LOG.debug("Tunnel availableCapacity ::  {}", availableCapacity);
		return availableCapacity;

	}
	
	/**
	 * Returns the server's rates excluding L0PC with each LOPC client's rates appended in place,
	 * so the DAO list must be mutable; repeated rates stay and getTotalUsedCapacity counts each
	 * one.
	 */
	private List<String> getUsedLCEffectiveRates(long serverId) {
		List<String> usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExcludingL0PC(serverId);
		LOG.debug( " Connection with connId :: {} has usedLcEffectiveRates :: {}", serverId, usedLcEffectiveRates );
		// add the rates used by LOPC clients
		List <Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(serverId);
		LOG.debug("list of clientIds ::{}",clientIds);
		for (long clientId : clientIds) {
			LOG.debug("clientId ::{}",clientId);
			if(infraLUManager.isLOPC(clientId)) {
				List<String> usedLcEffectiveRatesForLOPC = connBrowserDao.getUsedLCEffectiveRatesForLOPC(clientId);
				LOG.debug( " Connection with connId :: {}  has usedLcEffectiveRates :: {}", clientId, usedLcEffectiveRates );
				usedLcEffectiveRates.addAll(usedLcEffectiveRatesForLOPC);
				LOG.debug("usedLcEffectiveRates ::{}",usedLcEffectiveRates);
			}
		}
		LOG.debug("Final usedLcEffectiveRates ::{}",usedLcEffectiveRates);
		return usedLcEffectiveRates;
	}
}
