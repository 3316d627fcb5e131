/*
 * Defines the Z-end laser shutdown on equipment failure flag as an N/Y enumeration. The list
 * starts as ALL. handleCommand switches it to OPSB, which holds the same three entries with Y
 * first, either when the command contains "OPSB" or when the provisionable is OPSB-protected.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Laser Shutdown Policy
 */
public class NeTxParam_ZEndLaserShutdownonEquipmentFailure extends NeTxParameterFactoryDefinition {

    protected static final String N = "N"; //$NON-NLS-1$
    protected static final String Y = "Y"; //$NON-NLS-1$

    protected static final String[] ALL = new String[] {
        "Use NE Value", //$NON-NLS-1$
        N, Y,
    };

    protected static final String[] OPSB = new String[] {
        Y,
        "Use NE Value", //$NON-NLS-1$
        N,
    };

    public NeTxParam_ZEndLaserShutdownonEquipmentFailure() {
        setLabel("ZEndinopsb");
        setEnumeration();
        setValues(ALL);
        setParameter("ZEndinopsb");
    }

    @Override
    protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable) {
        if (provisionable != null) {
            boolean isOPSB = provisionable.isOPSBProtected();
            // A missing connection id and the id "0" both qualify; any other id keeps the current
            // list unless the command check below matches.
            if (isOPSB && (provisionable.getConnectionid() == null || provisionable.getConnectionid().equals("0"))) { //$NON-NLS-1$
                setValues(OPSB);
            }
        }
        if (containsValue(command, "OPSB")) { //$NON-NLS-1$
            setValues(OPSB);
        }
    }
}
