/*
 * Declares CND resolution as an enumeration of "Use NE Value", C1D and C8D, and swaps in a
 * reordered list when the command asks for interworking.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_CndResolution extends NeTxParameterFactoryDefinition
{
    protected static final String C1D = "C1D";
    protected static final String C8D = "C8D";
    
    protected static final String [] ALL =  new String[]
        {
                "Use NE Value",
                C1D, C8D
        };

    /**
     * Holds the same three values as ALL, but with C8D ahead of "Use NE Value".
     */
    protected static final String [] InterworkingWith1XANY100G = {C8D, "Use NE Value", C1D};
    
    public NeTxParam_CndResolution() 
    {
        super();
        
        setLabel ("CndResolution");    
        setEnumeration();
        setValues (ALL);
     
        setParameter ("CndResolution");
    }
    
    @Override
    protected void handleCommand (NeTxParameter tx, String command, Provisionable p)
    {
        // When containsValue finds "InterworkingWith1XANY100G" in the command the reordered list
        // replaces ALL; for any other command the constructor's list stays.
        if (containsValue (command, "InterworkingWith1XANY100G"))
        {
           setValues (InterworkingWith1XANY100G);
        }
    }
}
