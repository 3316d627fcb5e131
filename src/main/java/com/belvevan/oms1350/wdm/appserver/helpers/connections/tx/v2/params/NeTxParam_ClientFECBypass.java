/*
 * Declares the client FEC bypass setting as a three-choice enumeration that is shown in the table,
 * and hands command handling straight to the base class.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ClientFECBypass extends NeTxParameterFactoryDefinition
{
    private static final String[] ALL =  new String[]{
        "Use NE Value", "Enable", "Disable"
    };

    public NeTxParam_ClientFECBypass()
    {
        setLabel ("fecBypass");
        setShowInTable(true);
        // The one-argument setEnumeration form supplies the value list directly, instead of the
        // setEnumeration() then setValues pair used by the other parameters.
        setEnumeration (ALL);

        setParameter ("fecBypass");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command, Provisionable p)
    {
        // The override adds nothing of its own; the inherited three-argument handling runs
        // unchanged.
        super.handleCommand(tx,command,p);
    }

}
