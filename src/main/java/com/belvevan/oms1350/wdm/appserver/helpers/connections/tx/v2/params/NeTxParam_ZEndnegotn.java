/*
 * Defines the Z-end negotiation setting as an Enabled / Disabled enumeration with a leading "Use
 * NE Value" choice, under parameter name ZEndnegotn. Neither mapping method is overridden here.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZEndnegotn extends NeTxParameterFactoryDefinition {

    public static final String ENABLED = "Enabled"; //$NON-NLS-1$
    public static final String DISABLED = "Disabled"; //$NON-NLS-1$

    public static final String[] ALL =
        new String[] {
                "Use NE Value", //$NON-NLS-1$
                ENABLED, DISABLED,
        };

    public NeTxParam_ZEndnegotn() {
        setLabel("ZEndNegotn"); //$NON-NLS-1$
        setEnumeration();
        setValues(ALL);
        setParameter("ZEndnegotn"); //$NON-NLS-1$
    }

    /**
     * Only the provisioning layer is recorded; the choice list stays as the constructor set it.
     */
    @Override
    protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable, String provisioningLayer) {
    	 setProvisioningLayer(provisioningLayer);
    }
}
