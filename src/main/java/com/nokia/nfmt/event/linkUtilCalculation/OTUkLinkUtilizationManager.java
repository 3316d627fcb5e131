/*
 * Computes nominal, current and overlap link-utilization ratios and the available capacity for an
 * OTUk server connection, then stores them in its link-util row. The ratio comes from the
 * infrastructure manager when the connection qualifies as an infrastructure link. Otherwise it is
 * derived from the server's ODU clients: the sum of their OTU ratios divided by their count.
 * Capacity is summed over the same clients. The connection category decides whether only the
 * nominal ratio is persisted or all three ratios are.
 */
package com.nokia.nfmt.event.linkUtilCalculation;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.nfmt.event.OtnEventProcessor;
import com.nokia.nfmt.provisioning.delegator.component.EndPointValidator;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("OTUkLinkUtilizationManager")
public class OTUkLinkUtilizationManager implements OtnEventProcessor{

	static final Logger LOG = LoggerFactory.getLogger(OTUkLinkUtilizationManager.class);
	
	public final int objectId=2;
	
	@Autowired
	NCBrowserJdbcDao connBrowserDao;

	@Autowired
	@Lazy
	private LinkUtilCalculationManager linkUtilCalcMgr;

	@Autowired
	@Lazy
	private InfraAvailableCapacityManager infraACManager;

	@Autowired
	@Lazy
	private InfraLinkUtilizationManager infraLUManager;
	
	@Autowired
	private EndPointValidator endPointValidator;
	
	public void updateLinkUtilRatioAvailCapacityForOTUk(long serverId) {
		int linkUtilEntry = connBrowserDao.linkUtilEntry(serverId);
		LOG.debug("Link Util entry {} serverId {} ", linkUtilEntry,serverId);
		Map<String,Double> linkUtilMap = new HashMap<String, Double>();
		double linkRatio_cr=0.0;
		double linkRatio_overlap=0.0;
		linkUtilMap=computeLinkUtilRatioForOTUk(serverId);
		// Missing keys default to 0.0. This covers an empty map from computeLinkUtilRatioForOTUk
		// when no branch filled it.
		double linkRatio =linkUtilMap.get("NOMINAL")!=null?linkUtilMap.get("NOMINAL"):0.0;
		 linkRatio_cr =linkUtilMap.get("CURRENT")!=null?linkUtilMap.get("CURRENT"):0.0;
		 linkRatio_overlap=linkUtilMap.get("OVERLAP")!=null?linkUtilMap.get("OVERLAP"):0.0;
		
		LOG.debug("linkRatio {} ", linkRatio);
			
		long availCapacity = computeAvailableCapacityForOTUk(serverId);
		LOG.debug("availCapacity {} ", availCapacity);
		// Falls back to profile 1 if the DAO lookup throws.
		int linkUtilProfile = getLinkUtilProfile(serverId);
		LOG.debug("linkUtilProfile {} ", linkUtilProfile);
		int connCategory = connBrowserDao.getConnectionCategory(serverId);
		LOG.debug("connCategory {} ", connCategory);
		// A positive entry count means a row already exists for serverId and is updated; zero or
		// less inserts a new one.
		if(linkUtilEntry>0){
			LOG.debug("updating linkutil for otuk !!");
			// The category is stored as an int and compared with the enum ordinal. Managed-plane
			// connections persist only the nominal ratio, others also current and overlap.
			if(connCategory == ConnectionCategory.CcManagedPlane.ordinal()){
			connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, linkRatio, availCapacity);
			}
			else
			{
			connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, linkRatio, linkRatio_cr, linkRatio_overlap, availCapacity);
			}
		}
		else
		{
			LOG.debug("inserting linkutil data for otuk !!");	
			
			if(connCategory == ConnectionCategory.CcManagedPlane.ordinal()){
				connBrowserDao.insertLinkUtilRatioAvailCapacity(2, serverId, linkRatio, linkUtilProfile,availCapacity);
			}
			else 
			{
				connBrowserDao.insertLinkUtilRatioAvailCapacity(2, serverId, linkRatio, linkRatio_cr, linkRatio_overlap, linkUtilProfile,availCapacity);
			}
		}
		LOG.debug("After creation of oduk under connection with connId {} Link Util Ratio is {}, CR Ratio is {}, Overlap Ratio is {} and availableCapacity {} ",serverId,linkRatio,linkRatio_cr,linkRatio_overlap,availCapacity);
	}
	
	public Map<String,Double> computeLinkUtilRatioForOTUk(long serverId){
		double ratio=0;
		double ratio_cr=0;
		double ratio_overlap = 0;
		Map<String,Double> linkUtilMap = new HashMap<String, Double>();	
		NetworkConnection otnConn=connBrowserDao.getNetworkConnectionByConnId(serverId);
		long assNprtlid = otnConn.getAssociatednprtlid();
		LOG.debug("computeLinkUtilRatioForOTUk assNprtlid :: {}  ", assNprtlid);
		// The associated connection's rate, not the OTN connection's own rate, decides whether the
		// link counts as physical.
		NetworkConnection opsNetConn = connBrowserDao.getNcByNprTlId(assNprtlid);
		int opsConnRate = opsNetConn.getConnRate();
		LOG.debug(" otnConnId :: {} and rate :: {} ",otnConn.getId(),otnConn.getConnRate());
		boolean isOtuk = linkUtilCalcMgr.isOTUK(otnConn.getConnRate());
		int connCategory = otnConn.getConnectionCategory();
		LOG.debug("computeLinkUtilRatioForOTUk isOtuk :: {} , connCategory :: {}  ", isOtuk, connCategory);
		LOG.debug("computeLinkUtilRatioForOTUk opsConnRate :: {} , isPhysicalConnection :: {}  ", opsConnRate, isPhysicalConnection(opsConnRate));
		// The infrastructure calculation is used for rate 232 at connection level 0, for an OTUk
		// over a physical-rate associated connection, or for an OTUk on an ASON logical link. Its
		// map is returned as is.
		if((otnConn.getConnRate()==232 && otnConn.getConnectionLevel()==0)||(isOtuk && isPhysicalConnection(opsConnRate)) || (isOtuk && connCategory == ConnectionCategory.CcAsonLogicalLink.ordinal()))
		{
			linkUtilMap = infraLUManager.computeLinkUtilRatio(serverId);
			ratio = linkUtilMap.get("NOMINAL")!=null?linkUtilMap.get("NOMINAL"):0.0;
			ratio_cr = linkUtilMap.get("CURRENT")!=null?linkUtilMap.get("CURRENT"):0.0;
			ratio_overlap = linkUtilMap.get("OVERLAP")!=null?linkUtilMap.get("OVERLAP"):0.0; 
			LOG.debug(" ratio {} ", ratio);
			LOG.debug(" ratio_cr {} ", ratio_cr);
			LOG.debug(" ratio_overlap {} ", ratio_overlap);
			return linkUtilMap;
		}
			else{
				double totalServices=0.0;
				double usedServices=0.0;
				totalServices = getTotalServices(serverId);
				usedServices = getUsedServices(serverId);
				LOG.debug("totalServices {}  usedServices {} ", totalServices, usedServices);
				// Example: 4 OTU server ids whose ratios sum to 1.5 give a nominal ratio of 1.5/4
				// = 0.375. Current and overlap stay 0.0 on this path.
				if(totalServices > 0.0){
					ratio=usedServices/totalServices;
					linkUtilMap.put("NOMINAL", ratio);
					linkUtilMap.put("CURRENT", ratio_cr);
					linkUtilMap.put("OVERLAP", ratio_overlap);
				}
				else if(totalServices==0.0 && usedServices==0.0)
				{	
					linkUtilMap.put("NOMINAL", ratio);
					linkUtilMap.put("CURRENT", ratio_cr);
					linkUtilMap.put("OVERLAP", ratio_overlap);	
				}
				LOG.debug(" serverId {} ratio {} " , serverId , ratio);
				return linkUtilMap;
			}
	}
	
	/**
	 * A server id of -1, or an optical service, adds the capacity from the infrastructure
	 * calculation to the running total; other ODU servers add their own OTU capacity to it.
	 */
	public long computeAvailableCapacityForOTUk(long serverId){
		long capacity=0;
		long availCapacity=0;
		LOG.debug("serverId in OTUK LU manager for capacity {} ",serverId);
		// A null or empty id list skips the loop and returns capacity 0.
		List<Long> oduServIds = connBrowserDao.getOTUServerIds(serverId);
		LOG.debug("oduServIds for capacity {} ", oduServIds);
		if(oduServIds !=null && oduServIds.size()>0){
			for(Long oduServId:oduServIds)
			{
				LOG.debug("oduServId for capacity {} ", oduServId);
			// Null ids are skipped and contribute nothing.
			if(oduServId==null){
				LOG.debug("returning as oduServId is {} ", oduServId);
				continue;
			}
			// With no ODU server, or an optical one, the infrastructure capacity is added to the
			// running total, so the capacity of servers already summed is kept.
			if(oduServId == -1 || isOptical(oduServId)){
				LOG.debug("serverId {} ", serverId);
				// The infrastructure capacity is computed for serverId, not oduServId, so each -1
				// or optical entry adds that same amount again. For example, two such entries add
				// it twice.
				capacity += infraACManager.computeAvailableCapacity(serverId);
				LOG.debug("capacity calcualtion for NNI service {} ",capacity);
			}
			else{
					// Any other client contributes its own OTU capacity.
					availCapacity = connBrowserDao.getOTUCapacity(oduServId);				
					LOG.debug("capacity for otuk {} ", availCapacity);
					LOG.debug("final result of capacity for otuk {} ", availCapacity);
					capacity = capacity + availCapacity;
				}
			}
			LOG.debug("otuk availableCapacity {} ", capacity);
		}
			LOG.debug("otuk availableCapacity {} ", capacity);
		return capacity;
	}
	
	/**
	 * Returns the DAO's count of OTU server ids as a double. It is the denominator of the nominal
	 * ratio.
	 */
	public double getTotalServices(long serverId)
	{
		double totalServices=0;
		LOG.debug("serverId in LU manager {} ",serverId);
		totalServices = connBrowserDao.getCountOfOTUServerIds(serverId);
		LOG.debug("totalServices {} ",totalServices);
		return totalServices;
	}

	/**
	 * Sums a ratio per ODU server id. A -1 entry contributes 0, an optical one the infrastructure
	 * nominal ratio for serverId, and any other its own OTU ratio.
	 */
	public double getUsedServices(long serverId)
	{
		double ratio=0;
		double utilRatio = 0;
		LOG.debug("serverId in OTUK LU manager {} ",serverId);
		List<Long> oduServIds = connBrowserDao.getOTUServerIds(serverId);
		LOG.debug("oduServIds {} ", oduServIds);
		for(Long oduServId:oduServIds)
		{
			LOG.debug("oduServId {} ", oduServId);
			if(oduServId == -1){
				utilRatio = 0;			
			}
			else if(oduServId!= -1 && isOptical(oduServId))
			{
				Map<String,Double> linkUtilMap = new HashMap<String, Double>();
				// For an optical service the nominal infrastructure ratio is taken as utilRatio
				// and added to the running sum at the end of the loop.
				linkUtilMap = infraLUManager.computeLinkUtilRatio(serverId);
				utilRatio = linkUtilMap.get("NOMINAL");
				LOG.debug("ratio for optical nni service {} ", utilRatio);

			}
			else{
				utilRatio = connBrowserDao.getOTURatio(oduServId);
				LOG.debug("ratio for otuk {} ", utilRatio);
			}
			LOG.debug("final value {} ", utilRatio);
			ratio =  ratio + utilRatio;
		}
		LOG.debug("otuRatio {} ",ratio);
		return ratio;
	}


	/**
	 * True only when the DAO reports service rate 1 for the connection.
	 */
	public boolean isOptical(long connId){
		LOG.debug("usedConnId {} ",connId);
		int serviceRate = connBrowserDao.getServiceRate(connId);
		if(serviceRate == 1)
			return true;
		else
			return false;
	}

	/**
	 * Starts from profile 1. If the DAO call throws, the exception is logged and that default is
	 * returned.
	 */
	public int  getLinkUtilProfile(long connId){
		LOG.debug("OTUK connId {} ",connId);
		int utilProfile = 1;
		try
		{
			utilProfile = connBrowserDao.getLinkUtilProfile(connId);
			LOG.debug("profile {}",utilProfile);
		}
		catch(Exception e)
		{
			LOG.error("Exception while fetching Link Util Profile for connId {}: {}",connId, e.getMessage());
		}

		LOG.debug("utilProfile {} ",utilProfile);
		return utilProfile;
	}

	/**
	 * Delegates the rate check to Wdm_LayerRate.isPhysicalConnectionRate.
	 */
	public boolean isPhysicalConnection(int serverConnRate){
		return Wdm_LayerRate.isPhysicalConnectionRate(serverConnRate);
	}
}
