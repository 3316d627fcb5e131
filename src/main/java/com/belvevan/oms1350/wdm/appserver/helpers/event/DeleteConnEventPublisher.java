/*
 * Runs on a cron schedule and deletes network connections whose reservationExpiryDate parameter
 * has passed, allowing one day of grace. Each run reads all such parameters through the NC browser
 * DAO and collects the ids whose date is older than the grace day. It then re-reads each of those
 * connections and sends a delete request through the connection LC service for the ones still in
 * an accepted state. Nothing runs while the OTN database is unavailable.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCdto;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.lucent.oms.spring.OTNSpringWrapper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * Scheduled task that deletes reserved network connections
 * whose reservation expiry date has passed.
 */
public class DeleteConnEventPublisher {
 
  private static final Logger logger = LoggerFactory
      .getLogger(DeleteConnEventPublisher.class);
  private static final String RESERVE_DATE_PARAM_KEY = "reservationExpiryDate";
   
  @Autowired
  @Qualifier("WdmConnectionServices")
  private ConnectionLCService connLcService;

  @Autowired
  @Qualifier("webAppAdminBean")
  WebAppAdmin webAppAdmin;
  
  @Scheduled(cron = "${scheduling.deleteconn.event.dailyInterval.cron}")
  public void deleteEvents() {
	  logger.debug("Before calling all the DeleteConnEventPublisherWithCron");
	  if (webAppAdmin.isOtnDbAvailable() == false) {
		  return;
	  }
	  	try {
				
				NCBrowserJdbcDao helper=null;
				// The DAO is looked up from the Spring wrapper on every run rather than being
				// injected.
				helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
				
				List<NameStrVal> paramList = helper.connParamByParamNameAndExDate(RESERVE_DATE_PARAM_KEY);	
				
				// A null result ends the run without logging anything.
				if(paramList !=null ) {
						
						ArrayList<Long> connIdListToDelete = new ArrayList<Long>();
						
						// Today is taken from the system default time zone.
						LocalDate currentDate = LocalDate.now();
						// Values that do not match this pattern are logged and skipped.
						DateTimeFormatter uiDateFormat = DateTimeFormatter.ofPattern("dd-MM-yyyy");
						
						for (int i = 0; i < paramList.size(); i++) {
							logger.debug("DeleteConnEventPublisherWithCron_name:{}",paramList.get(i).getId());
							// Blank values are ignored rather than deleted.
							if(StringUtils.isNotBlank(paramList.get(i).getVal())) {							
								
							//Add one day after expiration date to add a 24 hours grace period				
							LocalDate dateFromParam;
							try {
								dateFromParam = LocalDate.parse(paramList.get(i).getVal(), uiDateFormat);
							} catch (DateTimeParseException pe) {
								logger.warn("Skipping unparsable reservation expiry date for id:{}", paramList.get(i).getId());
								continue;
							}
							// An expiry on day D is kept through D+1 and is selected from D+2
							// onward, because today must be strictly after the grace day.
							LocalDate reservedExpiredDate = dateFromParam.plusDays(1);
						  	if(currentDate.isAfter(reservedExpiredDate)) {						  		
						  			connIdListToDelete.add(paramList.get(i).getId());
						  		} 
							}
					    }						    
						
					    if (connIdListToDelete != null && !connIdListToDelete.isEmpty())  {					    
							String type = "NtwConnDelete";
							String serviceName = "DeleteConnection";
					  
							for (int i = 0; i < connIdListToDelete.size(); i++) {
								 // The connection is read again, and it is deleted only if it
								 // still exists, has a name, and is in state 2, 1 or 5;
								 // connections in other states are left alone even though their
								 // reservation has expired.
								 NCdto ncObj = helper.getNetworkConnectionDtoDetails(connIdListToDelete.get(i));
						 		 // delete all connections by id and state
						         if (ncObj != null && ncObj.getConnectionName() != null && (ncObj.getConnectionState() == 2 ||
						        		 												 	ncObj.getConnectionState() == 1 ||
						        		 												 	ncObj.getConnectionState() == 5)) {
									
							          logger.trace("getConnectionName ncObjbefore delete:{}", ncObj.getConnectionName());
							          ConnFilterParams connFilter = new ConnFilterParams();
							          connFilter.setConnectionid(ncObj.getConnectionId());
							          connFilter.setActiontype("NtwConnDelete");      
							          connFilter.set("type", type);
								      WdmOperationImpl operation = new WdmOperationImpl();
								      operation.setServiceName(serviceName);
								      // The request id is a pseudo-random value from 0 to 999999,
								      // seeded from the clock.
								      operation.setRequestId(new Random(System.currentTimeMillis()).nextInt(1000000));
								      operation.setSessionId("DeleteConnectionNotif");              
								      operation.setClientName("adminusr");
								      operation.setClientLocation("127.0.0.0");
								      // Each delete is a separate call; an exception here, or
								      // anywhere above, ends the run and skips the remaining ids
								      // for this run.
								      connLcService.deleteConnection(operation.getRequest(), connFilter);
						         }
							}
					    } else {
					    	logger.trace("connIdListToDelete is empty nothing to delete");
					   }
             }
	      } catch (Exception e) {	
	    	logger.error("ERROR processing DeleteConnEventPublisher{} {} {} ",e.getMessage(), e.getStackTrace(), e.getCause(), e);  
	      }
 }	 	  
}
