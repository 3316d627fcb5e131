/*
 * Maps the Z-end CSF type between the codes LCS and LCCS and their GUI labels, registered as an
 * enumerated parameter with a leading "Use NE Value" choice. Both mapping methods accept null: a
 * null NE value is shown as "Use NE Value", and a null label is sent as an empty string.
 * handleCommand only records the provisioning layer passed in.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZEndCSFType extends NeTxParameterFactoryDefinition {

    public static final String LOSS_CLIENT_SIGNAL = "Loss of Client Signal"; //$NON-NLS-1$
    public static final String LOSS_CLIENT_SYNC = "Loss of Client Synchronization"; //$NON-NLS-1$

    
    public static final String[] ALL =
        new String[] {
            "Use NE Value", //$NON-NLS-1$
            LOSS_CLIENT_SIGNAL,
            LOSS_CLIENT_SYNC
            };

    public NeTxParam_ZEndCSFType() {
        setLabel("ZEndCSFType"); //$NON-NLS-1$
        setEnumeration();
        setValues(ALL);
        setParameter("ZEndcsftype"); //$NON-NLS-1$
    } // end ctor

    /**
     * Overrides the variant that carries a provisioning layer; it keeps the layer and leaves the
     * choice list as the constructor set it.
     */
    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable, String provisioningLayer) {
    	 setProvisioningLayer(provisioningLayer);
    }

    /**
     * override getValueForGUI method
     */
    @Override
    public String getValueForGUI(String neValue) {
        if (neValue == null) {
            return "Use NE Value"; //$NON-NLS-1$
        } else if (neValue.equalsIgnoreCase("LCS")) {//$NON-NLS-1$
            return LOSS_CLIENT_SIGNAL;
        } else if (neValue.equalsIgnoreCase("LCCS")) {//$NON-NLS-1$
            return LOSS_CLIENT_SYNC;
        } else {
            return neValue;
        }
    }

    /**
     * override getValueForServer method
     */
    @Override
    public String getValueForServer (String label) {
        if (label == null) {
            return "";                  //$NON-NLS-1$
        } else if (label.equalsIgnoreCase(LOSS_CLIENT_SIGNAL)) {
            return "LCS";  //$NON-NLS-1$
        } else if (label.equalsIgnoreCase(LOSS_CLIENT_SYNC)) {
            return "LCCS";  //$NON-NLS-1$
        } else {
            // Any other label, "Use NE Value" included, is sent as given, and case is ignored only
            // when matching the two known labels.
            return label;
        }
    }
} // end class
