/*
 * Bundles one OLC state change into bulk processing and, when run, drives up to three controller
 * calls in order. The constructors fill id, type, state, fdn, label and URL data either from
 * separate arguments or from an OlcStateRequestObject; one of them also records a service name,
 * and another records a connection flag. performOperation first runs the by-fdn InService call
 * when that service name matches, then a connection-specific call when the flag is set, and always
 * ends with setOLCState, which gets every stored field and the item itself. setOlcStateController
 * must be called before performOperation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationItemV2;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.OLCStateControllerBeanImpl;

/**
 * Used for bulk operations with OLCState
 */
public class OLCStateUpdateBulkOperationItem extends BulkOperationItemV2 {

    String type = null;
    OLCStateControllerBeanImpl beanImpl;
    /**
     * Held as text so that request-object ids and numeric ids share one field; the long
     * constructors convert them, e.g. 12 becomes "12".
     */
    String id = "-1";
    String fdn = null;
    OlcState state = OlcState.OlcState_InService;
    boolean isConnection = false;

    /**
     * Starts empty; the argument constructors keep it empty when given null, while the
     * request-object constructors copy the object's label as is, null included.
     */
    String userLabel = "";

    String targetPageUrl;
    String targetDataUrl;
    String additionalInfo;

    OlcStateRequestObject item;



    public OLCStateUpdateBulkOperationItem(String id, String type, OlcState state) {
    	
        this.id = id;
        this.type = type;
        this.state = state;
    
    }

    public OLCStateUpdateBulkOperationItem(long id, String type, OlcState state) {
        
    	this.id = String.valueOf(id);
        this.type = type;
        this.state = state;
    }

    public OLCStateUpdateBulkOperationItem(long id, String fdn, String type, String userLabel, OlcState state) {
        this.id = String.valueOf(id);
        this.type = type;
        this.state = state;
        this.fdn = fdn;
        if (userLabel != null)
            this.userLabel = userLabel;
    }

    public OLCStateUpdateBulkOperationItem(long id, String fdn, String type, String userLabel, OlcState state, String targetPageUrl,
            String targetDataUrl, String additionalInfo) {

        this.id = String.valueOf(id);
        this.type = type;
        this.state = state;
        this.fdn = fdn;
        if (userLabel != null)
            this.userLabel = userLabel;
        this.targetDataUrl = targetDataUrl;
        this.targetPageUrl = targetPageUrl;
        this.additionalInfo = additionalInfo;
    }

    public OLCStateUpdateBulkOperationItem(OlcStateRequestObject item) {
        this.id = item.getId();
        this.type = item.getObjectType();
        this.state = OlcState.valueOf(item.getOlcState());
        this.fdn = item.getFdn();
        this.targetPageUrl = item.getTargetPageUrl();
        this.targetDataUrl = item.getTargetDataUrl();
        this.additionalInfo = item.getAdditionalInfo();
        this.userLabel = item.getUserLabel();
    }
    
    String serviceName;
    
    /**
     * Only this constructor sets serviceName. performOperation compares it with one fixed name to
     * decide whether an InService item runs the extra by-fdn call.
     */
    public OLCStateUpdateBulkOperationItem(String serviceName, OlcStateRequestObject item) {
    	this.serviceName = serviceName;
    	this.id = item.getId();
        this.type = item.getObjectType();
        this.state = OlcState.valueOf(item.getOlcState());
        this.fdn = item.getFdn();
        this.targetPageUrl = item.getTargetPageUrl();
        this.targetDataUrl = item.getTargetDataUrl();
        this.additionalInfo = item.getAdditionalInfo();
        this.userLabel = item.getUserLabel();
    }
    
    public OLCStateUpdateBulkOperationItem(long id, String type, OlcState olcState, boolean isConn)
    {
    	this.id = String.valueOf(id);
        this.type = type;
        this.state = olcState;
        // Only this constructor sets isConnection; with false it builds the same item as the
        // three-argument long constructor.
        this.isConnection = isConn;
    }


    public void performOperation() {
    	
    	if(this.serviceName != null && "setOlcStateObjectAndDescendentsByFdn".equals(serviceName)
    			&& this.state == OlcState.OlcState_InService)
    	{
     		// Only InService has a by-fdn call; it sets the object and its descendants InService.
     		beanImpl.setOlcStateObjectAndDescendentsInServiceByFdn(fdn, type, null, this);
    	}
    	// Only Maintenance and InService have connection calls; any other state falls through to
    	// setOLCState alone. An item built with serviceName leaves this flag false, so as
    	// constructed its by-fdn call and these calls do not run together.
    	if(isConnection)
    	{
    		if (this.state == OlcState.OlcState_Maintenance)
    		{
    			beanImpl.setOLCStateToMaintenanceForOtnConns(id, type, this);
    		}
    		else if (this.state == OlcState.OlcState_InService)
    		{
    			beanImpl.setOLCStateToInServiceForOtnConns(id, type, this);
    		}
    	}
    	
    	// Runs for every item whatever the branches above did, so a connection item set to
    	// Maintenance gets both the connection call and this one.
    	beanImpl.setOLCState(this.id, this.fdn, this.type, userLabel, this.state, targetPageUrl, targetDataUrl,
                this.additionalInfo, this);
    	
    }

    public void setOlcStateController(OLCStateControllerBeanImpl beanImpl) {
        this.beanImpl = beanImpl;
    }

}
