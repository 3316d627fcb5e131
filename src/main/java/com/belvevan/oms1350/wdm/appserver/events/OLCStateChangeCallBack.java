/*
 * Listener for OLC state changes that only logs, at debug level, each changed object's fdn, object
 * type and target state, and takes no other action.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OLCStateChangeListener;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OLCStateData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OLCStateChangeCallBack implements OLCStateChangeListener {
    static final Logger logger = LoggerFactory.getLogger(OLCStateChangeCallBack.class);

    @Override
    public void stateChanged(List<OLCStateData> olcStateList) {
        // A null list throws a NullPointerException, and with debug logging disabled the loop does
        // no work for each element.
        for(OLCStateData olcState : olcStateList){
            if(logger.isDebugEnabled()){
                logger.debug("OLCStateChangeCallBack.stateChanged() :: fdn = {}  objectType = {}  toState = {}", 
                    new Object[]{olcState.getFdn(), olcState.getObjectType().toString(), olcState.getOlcState().toString()});
            }  
        }
    }

}
