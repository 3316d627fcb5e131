package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A-Side SSD consequent action parameter
 * 
 * 
 */
public class NeTxParam_AEndSSDConsequentAction extends NeTxParameterFactoryDefinition {

    public static final String NO_ACTION = "No Action";
    public static final String LASER_OFF = "Laser Off";
    protected static final String[] ALL = { "Use NE Value", NO_ACTION, LASER_OFF };
    protected static final String[] OPSB = { LASER_OFF, "Use NE Value", NO_ACTION };

    public NeTxParam_AEndSSDConsequentAction() {
        setLabel("AEndSSDConsequenctAction");
        setEnumeration();
        setValues(ALL);
        setParameter("AEndssd");
    }

    /**
     * Transforms raw value from NE into user friendly form for display.
     * 
     * @param value
     *        - Raw value from NE
     */
    @Override
    public String getValueForGUI(String value) {
        // A null value throws a NullPointerException here. "DISABLED" maps to "No Action" and
        // "SHUTDOWN" to "Laser Off".
        if (value.equalsIgnoreCase("DISABLED"))
            value = NO_ACTION;
        else if (value.equalsIgnoreCase("SHUTDOWN"))
            value = LASER_OFF;
        return value;
    }

    /**
     * Transforms user friendly value into the raw form for the NE.
     * 
     * @param value
     *        - User friendly value
     */
    @Override
    public String getValueForServer(String value) {
        // This is the inverse of getValueForGUI, and unknown values pass through. Unlike the CSF
        // variant, there is no layer overload here.
        if (value.equalsIgnoreCase(NO_ACTION))
            value = "DISABLED";
        else if (value.equalsIgnoreCase(LASER_OFF))
            value = "SHUTDOWN";
        return value;
    }

    /**
     * Update params based on "command" value
     * 
     * @param tx
     * @param command
     * @param p
     */
    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
        // A command containing OPSB moves Laser Off to the front of the offered values.
        if (containsValue(command, "OPSB")) { //$NON-NLS-1$
            setValues(OPSB);
        }
    }
}
