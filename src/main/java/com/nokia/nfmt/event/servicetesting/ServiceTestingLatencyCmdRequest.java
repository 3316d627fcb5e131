/*
 * Spring command request for the service testing latency command. Each lookup of the bean gets a
 * new instance because of prototype scope. The object acted upon becomes the only command target
 * when it is request data, and a write may proceed only for the first index while the connection's
 * TESTSTATUS reads as in progress.
 */
package com.nokia.nfmt.event.servicetesting;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ServiceTestingLatencyCmdRequest")
@Scope("prototype")
public class ServiceTestingLatencyCmdRequest extends AbstractCmdRequest {

    private static Logger logger = LoggerFactory.getLogger(ServiceTestingCmdRequest.class);
    
    /**
     * Injected by Spring; used only to read the connection's TESTSTATUS parameter.
     */
    @Autowired
    private ServiceTestingHelper stHelper;
    
    @Override
    @ExtensionPoint
    protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
       // The command name, scope and condition are ignored. The list holds the object acted upon
       // when it is ServiceTestingRequestData, and is empty otherwise.
       List<OtnObject> objs = new ArrayList<>();
       if(getObjectActedUpon() instanceof ServiceTestingRequestData){
           ServiceTestingRequestData reqData = (ServiceTestingRequestData)getObjectActedUpon();
           objs.add(reqData);
       }
       
       return objs; 
    }
    
    @Override
    @ExtensionPoint
    protected int mayIProceedDoWrite(int index) {
        logger.debug("Print index : {}",index);
        if(getObjectActedUpon() instanceof ServiceTestingRequestData){
            ServiceTestingRequestData reqData = (ServiceTestingRequestData) getObjectActedUpon();
            // The status is read afresh on each call, so a write can be refused as soon as the
            // status leaves INPROGRESS. A null status gives 0 without reaching equalsIgnoreCase.
            String testStatus = stHelper.getConnectionParameterValue(reqData.getConnectId(), "TESTSTATUS");
            // Only the first write proceeds, and only while the test is in progress
            if(testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && index == 0){
                return 1;
            }
        }
        // Also reached when the object acted upon is not ServiceTestingRequestData, in which case
        // stHelper is never consulted.
        return 0; 
     }
    
    
}
