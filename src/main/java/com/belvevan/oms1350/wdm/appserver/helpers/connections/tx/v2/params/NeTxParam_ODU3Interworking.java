/*
 * Enumerated ODU3 interworking parameter offering "Use NE Value", "Enable" or "Disable". For
 * commands carrying the marker "ENABLE_ONLY" it narrows the choices to "Enable" alone, and both
 * handleCommand variants record the provisioning layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * ODU3 Interworking NeTxParameter.
 * 
 */
public class NeTxParam_ODU3Interworking extends NeTxParameterFactoryDefinition {
   
    public final static String ENABLED = "Enable";
    public final static String DISABLED = "Disable";
    
    public NeTxParam_ODU3Interworking() {
        super();
        this.setLabel("ODU3Interworking");
        this.setEnumeration();
        this.setValues(ALL);
        this.setParameter("odu3Interworking");
    }
    
    public static final String[] ALL = new String[] { "Use NE Value", ENABLED, DISABLED };
    public static final String[] ENABLE_ONLY = new String[] { ENABLED};

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable) {
    	// Routes the call without a layer through the layer-aware variant with a null layer, so
    	// the marker check still runs and the provisioning layer is set to null.
    	handleCommand(tx, command, provisionable, null);
    }

    
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable, String layer) {
        // Without the marker, the choice list is left as it stands rather than restored to ALL.
        if(containsValue(command,"ENABLE_ONLY")){
            this.setValues(ENABLE_ONLY);
        }
		setProvisioningLayer(layer);
	}
}
