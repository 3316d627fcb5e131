/*
 * On a cron schedule, sends two network statistics to the UI, provided the OTN database is
 * available. It sends NML alarm counts on the PathAndInfrastructure channel and connection state
 * counts on the PendingConn channel. Both come from NetworkStats with a request named
 * "otnServiceConnection". The NetworkStats source and the EventPublisher are supplied through
 * setters, and statsEvents dereferences both.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.AlarmStatsResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NetworkStats;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.StatsRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Scheduled;

public class StatsEventPublisher {

	private static final Logger logger = LoggerFactory.getLogger(StatsEventPublisher.class);
	
	private NetworkStats statsSev;
	private EventPublisher eventPublisher;
	@Autowired
	@Qualifier("webAppAdminBean")
	WebAppAdmin webAppAdmin;

	/**
	 * The cron expression comes from the scheduling.connection.stats.event.cron property.
	 */
	@Scheduled(cron = "${scheduling.connection.stats.event.cron}")
	public void statsEvents() {	
	
		// While the database is unavailable, the run is skipped entirely and nothing is published.
		if(!webAppAdmin.isOtnDbAvailable()){
			return;
		}

		StatsRequest req= new StatsRequest();
		AlarmStatsResponse resp= new AlarmStatsResponse();
		req.setClientName("otnServiceConnection");
		
		logger.debug("Before calling all the stats publishers");
		
	    //pushing NML alarm counts to UI
        resp = statsSev.getNMLAlarmsSummary(req); 
        // Alarm counts are published before connection counts. If the alarm query throws, the
        // pending counts are not sent in that run.
        eventPublisher.otnEventPublisher("/oms1350/events/otn/stats/PathAndInfrastructure", resp.getAlarmCounts(), "PathAndInfrastructure");

        //pushing pending connection states count to UI
        List<ConnectionStateCount> pendingcount;
        
        // The connection state counts are passed as the list returned by the service.
        pendingcount=statsSev.getConnectionStateCounts(req).getConnStateData();
        eventPublisher.otnEventPublisher("/oms1350/events/otn/stats/PendingConn", pendingcount, "PendingConn");

        logger.debug("After calling  all the stats publishers");
	}
	
	public NetworkStats getStatsSev() {
		return statsSev;
	}

	public void setStatsSev(NetworkStats statsSev) {
		this.statsSev = statsSev;
	}

	public EventPublisher getEventPublisher() {
		return eventPublisher;
	}

	public void setEventPublisher(EventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}
	
	
public static void main(String[] args) {
	new StatsEventPublisher();
	
}
	
}
