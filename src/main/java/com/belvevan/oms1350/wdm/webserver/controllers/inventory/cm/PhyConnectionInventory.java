/*
 * Alarm inventory component, registered under the bean name "phyconnections", that fetches the
 * alarms of one physical connection. getAlarms stamps the connection type onto the request DTO and
 * delegates to getAlarmDetails. getAlarmDetails parses the connection id, asks elemAlarmService
 * for alarms using that id and the query parameters, and wraps the returned HttpEntity in a
 * GenericResponse marked Success or Failure. getAlarms then returns only that entity, cast to the
 * caller's type.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.ason.service.ElemAlarmServiceImpl;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmRequestDTO;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.GenericResponse;
import com.fasterxml.jackson.core.JsonProcessingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Component;

@Component("phyconnections")
public class PhyConnectionInventory implements AlarmInventoryFactory {

  @Autowired
  AlarmInventoryHelper alarmInventoryHelper;

  @Autowired
  ElemAlarmServiceImpl elemAlarmService;

  protected static final Logger logger = LoggerFactory.getLogger(PhyConnectionInventory.class);

  @Override
  public <T> T getAlarms(AlarmRequestDTO alarmRequestDTO) throws JsonProcessingException {

    String CONTYPE = "phyconnections";
    // This modifies the caller's DTO, so the type stays set on it after the call returns.
    alarmRequestDTO.setConnectionType(CONTYPE);
    GenericResponse genericResponse = getAlarmDetails(alarmRequestDTO);
    // This is an unchecked cast decided by the caller. On failure the entity is never set on the
    // response.
    return (T) genericResponse.getHttpEntity();
  }
  
  public GenericResponse getAlarmDetails(AlarmRequestDTO alarmRequestDTO) throws JsonProcessingException {

    GenericResponse genericResponse = new GenericResponse<>();

    String queryPrmtr = alarmRequestDTO.getQueryParameters();
    
	// Integer.parseInt throws NumberFormatException for a non-numeric connId. It is not caught
	// here, so it reaches the caller before any alarm lookup.
	int connId = Integer.parseInt(alarmRequestDTO.getConnId());

	if (logger.isTraceEnabled()) logger.trace("queryparams {}", queryPrmtr);

    HttpEntity<String> elemAlarmList = elemAlarmService.getPhysicalConnAlarmsService(connId,queryPrmtr);
    
    logger.debug("elemAlarmsList in single controller= " + elemAlarmList);

    // A null entity from the service becomes a Failure response with its data set to null, rather
    // than an exception.
    if (elemAlarmList!=null){

      logger.debug("inside genericResponse Object" +elemAlarmList);

      genericResponse.setHttpEntity(elemAlarmList);

      logger.debug("generic response message is: " +genericResponse.getHttpEntity());

      genericResponse.setMessage("Success");

      genericResponse.setSuccess(true);

      logger.debug("generic response message is: " +genericResponse.getMessage());
      
      return genericResponse;

    }else{
      genericResponse.setData(null);
      genericResponse.setMessage("Failure");
      genericResponse.setSuccess(false);
      return genericResponse;
    }
  }

}
