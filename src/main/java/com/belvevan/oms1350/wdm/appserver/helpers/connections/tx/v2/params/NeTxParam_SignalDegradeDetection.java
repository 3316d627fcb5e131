/*
 * Defines the signal degrade detection setting as a table-visible enumeration of Use NE Value,
 * Enabled and Disabled, sent as degUcbMon, with no command handling or value translation.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_SignalDegradeDetection extends NeTxParameterFactoryDefinition
{
    public final static String  ENABLED  = "Enabled";
    public final static String  DISABLED = "Disabled";
    public final static String  ALL[]    = { "Use NE Value", ENABLED, DISABLED };

    public NeTxParam_SignalDegradeDetection()
    {
        setLabel("SignalDegradeDetection");
        setEnumeration();
        setValues(ALL);
        setShowInTable(true);
        setParameter("degUcbMon");
    }

}
