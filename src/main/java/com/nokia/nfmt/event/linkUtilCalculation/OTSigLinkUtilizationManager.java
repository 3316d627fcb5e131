/*
 * Writes link-utilization ratio, available capacity and profile rows for an OTSig server
 * connection. It reads those figures from the server's client connections through the injected
 * JDBC DAO. For each client it either inserts or updates the single row keyed by the server id.
 */
package com.nokia.nfmt.event.linkUtilCalculation;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.nokia.nfmt.event.OtnEventProcessor;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("OTSigLinkUtilizationManager")
public class OTSigLinkUtilizationManager implements OtnEventProcessor {

	static final Logger LOG = LoggerFactory.getLogger(OTSigLinkUtilizationManager.class);
	
	public final int objectId=2;
		
	@Autowired
	NCBrowserJdbcDao connBrowserDao;


	/**
	 * Looks up whether a link-util row already exists for the server once, before the loop; once
	 * a row has been inserted, the remaining client connections update that row.
	 */
	public void updateLinkUtilRatioAvailCapacityForOTSig(long serverId) {
		int linkUtilEntry = connBrowserDao.linkUtilEntry(serverId);
		LOG.debug("LinkUtil data entry {} ", linkUtilEntry);
		List<Long> connIds = connBrowserDao.getClientIdListFromConnServerByServerId(serverId);
		LOG.debug("connIds {} ", connIds);
		// Every iteration writes to the row keyed by serverId, so after the loop that row holds
		// the last client's ratio and capacity. An empty client list writes nothing.
		for(Long connId:connIds){
			LOG.debug("connId {} ", connId);
		double linkUtilRatio = connBrowserDao.getOTURatio(connId);
		LOG.debug("linkRatio {} ", linkUtilRatio);
		long availCapacity = connBrowserDao.getOTUCapacity(connId);
		LOG.debug("availCapacity {} ", availCapacity);
		int linkUtilProfile = connBrowserDao.getLinkUtilProfile(connId);
		LOG.debug("linkUtilProfile {} ", linkUtilProfile);
		if(linkUtilEntry>0){
			LOG.debug("Updating linkutil for otsig !!");
		connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, linkUtilRatio, availCapacity);
		}
		else
		{
			LOG.debug("Inserting linkutil data for otsig !!");	
			// The literal 2 matches objectId. Setting linkUtilEntry to 1 makes later clients
			// update the row just inserted instead of inserting again.
			connBrowserDao.insertLinkUtilRatioAvailCapacity(2, serverId, linkUtilRatio,linkUtilProfile,availCapacity);
			linkUtilEntry = 1;
		}
		LOG.debug("After creation of tunnel under connection with connId {} Link Util Ratio is {} and availableCapacity {} ",serverId,linkUtilRatio,availCapacity);
		}
	}

		
}
