/*
 * Declares double scrambling as an enumeration of "Use NE Value", Enable and Disable, sent under
 * the parameter name scrammode, with no command-specific handling.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_DoubleScrambling extends NeTxParameterFactoryDefinition
{

    protected static final String ENABLED = "Enable";
    protected static final String DISABLED = "Disable";

    protected static final String[] ALL =  new String[]
    {
        "Use NE Value", ENABLED, DISABLED
    };

    public NeTxParam_DoubleScrambling()
    {
        super();
        setLabel ("Double Scrambling");
        setEnumeration();
        setValues (ALL);
        setParameter ("scrammode");
    }
}
