/*
 * Command request that supplies the object for an OTDR profile get command. If the object acted
 * upon is an OtdrProfileGetRequestData, it is returned as the only OtnObject in the list.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileGetterRequest")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class OtdrProfileGetterRequest extends AbstractCmdRequest {
    @ExtensionPoint
	@Override
    protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
        List<OtnObject> objs = new ArrayList<OtnObject>();
    	// A null or differently typed object fails the instanceof test and gives an empty list.
    	if(getObjectActedUpon() instanceof OtdrProfileGetRequestData) {
    		OtdrProfileGetRequestData reqData = (OtdrProfileGetRequestData) getObjectActedUpon();
    		objs.add((OtnObject)reqData);
    	}
        
        return objs;
    }  	
    
}
