package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmRequestDTO;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Each implementation serves one object type and is picked through AlarmServiceRegistry. The
 * generic return type lets each one return its own response shape.
 */
public interface AlarmInventoryFactory {

    /**
     * Retrieve the alarms described by the given request.
     * @throws JsonProcessingException 
     */
    <T> T getAlarms(AlarmRequestDTO alarmRequest)
    throws JsonProcessingException;

}
