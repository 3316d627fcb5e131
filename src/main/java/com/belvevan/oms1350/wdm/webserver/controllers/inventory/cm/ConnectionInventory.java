/*
 * Supplies connection alarms through the AlarmInventoryFactory interface and is registered as the
 * "connection" component. getAlarms tags the request DTO with connection type "connection" and
 * delegates to getAlarmDetails. getAlarmDetails pulls filter values out of the DTO's query string
 * with getParam and collects the non-empty ones, along with the connection id, into a map. It
 * passes that map to AlarmInventoryHelper.findAlarms. The result comes back wrapped in a
 * GenericResponse, and getAlarms unwraps it as an unchecked generic value.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmRequestDTO;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.GenericResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.AlarmInventoryResponse;
import com.fasterxml.jackson.core.JsonProcessingException;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("connection")
public class ConnectionInventory implements AlarmInventoryFactory {

    @Autowired
    AlarmInventoryHelper alarmInventoryHelper;

    protected final static Logger logger = LoggerFactory.getLogger( ConnectionInventory.class );


    /**
     * Returns "" when filters or key is null or empty, or when the key is absent. Everything up to
     * the first '?' is dropped, then the key must start the string or follow '&', and the value
     * runs to the next '&'. For example, "?a=1&neUserLabel=abc&b=2" with key "neUserLabel" gives
     * "abc", while "xneUserLabel=1" does not match. Pattern.quote makes the key's characters
     * literal, the first occurrence wins, and the value is not URL-decoded.
     */
    private static String getParam(String filters, String key) {
        if (filters == null || filters.isEmpty() || key == null || key.isEmpty()) return "";

        int q = filters.indexOf('?');
        String qs = (q >= 0) ? filters.substring(q + 1) : filters;

        Matcher m = Pattern
                .compile("(^|&)" + Pattern.quote(key) + "=([^&]*)")
                .matcher(qs);

        return m.find() ? m.group(2) : "";
    }

    /**
     * Writes the connection type into the caller's DTO before delegating; the return cast is
     * unchecked, so a caller expecting a type other than the stored alarm object gets a
     * ClassCastException at its own assignment.
     */
    @Override
    public <T> T getAlarms(AlarmRequestDTO alarmRequestDTO) throws JsonProcessingException {
        String CONTYPE="connection";
        logger.debug("inside getAlarms,"+alarmRequestDTO +" "+ CONTYPE);
        alarmRequestDTO.setConnectionType(CONTYPE);
        GenericResponse genericResponse =  getAlarmDetails(alarmRequestDTO);
        return (T) genericResponse.getAlarmObj();
    }

    public GenericResponse getAlarmDetails(AlarmRequestDTO alarmRequestDTO) throws JsonProcessingException {
        GenericResponse genericResponse = new GenericResponse<>();
        AlarmInventoryResponse infraResponseObj = new AlarmInventoryResponse();
        HttpServletRequest servletReq = alarmRequestDTO.getServletReq();
        long newReqId = alarmRequestDTO.getNewReqId();
        // Both otherId and id take the connection id: id goes into the filter map under "id", and
        // otherId is passed to findAlarms as a separate argument.
        String otherId = alarmRequestDTO.getConnId();
        String id = alarmRequestDTO.getConnId();
        // Unlike the other filters, alarmRaiseTime comes from a DTO field rather than from the
        // query string.
        String alarmRaiseTime = alarmRequestDTO.getAlarmRaiseTime();
        
        String queryPrmtr = alarmRequestDTO.getQueryParameters(); // e.g: ?neUserLabel=abc&alarmRaiseTime=34343&eAlmSeverity=ALARM&tpNativeName=AAS&eSAStatus=NeSa&almraiseNature=Uknown
        String neUserLabel = getParam(queryPrmtr, "neUserLabel");
        String eAlmSeverity = getParam(queryPrmtr, "eAlmSeverity");
        String tpNativeName = getParam(queryPrmtr, "tpNativeName");
        String eSAStatus = getParam(queryPrmtr, "eSAStatus");
        String almraiseNature = getParam(queryPrmtr, "almraiseNature");
        String eAlmDetails = getParam(queryPrmtr, "eAlmDetails");
        String timeRaised = getParam(queryPrmtr, "timeRaised"); 
        String connectionRate = getParam(queryPrmtr, "connectionRate");
        String connectionName = getParam(queryPrmtr, "connectionName");
        String nAlmDetails = getParam(queryPrmtr, "nAlmDetails");
        String pathAckStatus = getParam(queryPrmtr, "pathAckStatus");
        String nAlmSeverity = getParam(queryPrmtr, "nAlmSeverity");

        // The "id" entry is always added, even when it is null, which HashMap allows. Each other
        // filter is added only when non-empty; for example, "?eAlmSeverity=&tpNativeName=AAS" adds
        // only tpNativeName.
        Map<String, String> additionalfilters = new HashMap<>();
        additionalfilters.put("id", id);
       
        if(alarmRaiseTime != null && !alarmRaiseTime.isEmpty())
            additionalfilters.put("alarmRaiseTime", alarmRaiseTime);
        if(neUserLabel != null && !neUserLabel.isEmpty())
            additionalfilters.put("neUserLabel", neUserLabel);
        if(eAlmSeverity != null && !eAlmSeverity.isEmpty())
            additionalfilters.put("eAlmSeverity", eAlmSeverity);
        if(tpNativeName != null && !tpNativeName.isEmpty())
            additionalfilters.put("tpNativeName", tpNativeName);
        if(eSAStatus != null && !eSAStatus.isEmpty())
            additionalfilters.put("eSAStatus", eSAStatus);
        if(almraiseNature != null && !almraiseNature.isEmpty())
            additionalfilters.put("almraiseNature", almraiseNature);
        if(eAlmDetails != null && !eAlmDetails.isEmpty())
            additionalfilters.put("eAlmDetails", eAlmDetails);
        if(timeRaised != null && !timeRaised.isEmpty())
            additionalfilters.put("timeRaised", timeRaised);
        if(connectionRate != null && !connectionRate.isEmpty())
            additionalfilters.put("connectionRate", connectionRate);
        if(connectionName != null && !connectionName.isEmpty())
            additionalfilters.put("connectionName", connectionName);
        if(nAlmDetails != null && !nAlmDetails.isEmpty())
            additionalfilters.put("nAlmDetails", nAlmDetails);
        if(pathAckStatus != null && !pathAckStatus.isEmpty())
            additionalfilters.put("pathAckStatus", pathAckStatus);
        if(nAlmSeverity != null && !nAlmSeverity.isEmpty())
            additionalfilters.put("nAlmSeverity", nAlmSeverity);
        // The helper's answer replaces the empty AlarmInventoryResponse created at the top of the
        // method.
        infraResponseObj= alarmInventoryHelper.findAlarms(additionalfilters,servletReq,newReqId,otherId);
        
        logger.debug("alarmInventoryResponse is "+ infraResponseObj);
        genericResponse.setAlarmObj(infraResponseObj);
        return genericResponse;    
    }
}
