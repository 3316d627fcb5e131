package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Defines the Z-end SSF delay consequent action as an enumeration of LFI and IDLE plus a leading
 * "Use NE Value", marked to be shown in the table. Neither mapping method is overridden here.
 */
public class NeTxParam_ZEndSSFDelayConsequentAction extends NeTxParameterFactoryDefinition {

    protected static final String[] ALL = new String[] {
        "Use NE Value", //$NON-NLS-1$
        "LFI", "IDLE",
    };

    public NeTxParam_ZEndSSFDelayConsequentAction() {
        setLabel("ZEndSSFDelayConsequentAction"); //$NON-NLS-1$
        setEnumeration();
        setValues(ALL);
        setShowInTable(true);
        setParameter("ZEndSsfdelayca"); //$NON-NLS-1$
    }

    /**
     * The override only delegates, so command handling is exactly the superclass's.
     */
    @Override
    protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable) {
        super.handleCommand(neTxParameter, command, provisionable);
    }
}
