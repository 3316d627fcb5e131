/*
 * Carrier-count enumeration, hidden from the table and validated with "FILTER", that defaults to
 * the choices "1" and "2". For commands naming an OTSIG tunnel, it replaces them with the list
 * stored on the provisionable under "noOfCarrier".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import org.apache.commons.lang3.StringUtils;

public class NeTxParam_NoofCarrier extends NeTxParameterFactoryDefinition {
    
    public static final String OTSIG_TUNNEL = "OTSIG_Tunnel";
    
    private static final String Carrier_1 = "1";
    private static final String Carrier_2 = "2";
    private static final String[] ALL = new String[] { Carrier_1,  Carrier_2};
    
    public NeTxParam_NoofCarrier() {
        super();
        this.setLabel("noOfCarrier");
        this.setEnumeration();
        this.setShowInTable(false);

        this.setEnumeration(ALL);
        this.setParameter("noOfCarrier");
        this.setValidation("FILTER");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable, String layer) {
        // the stored value is a comma separated list of allowed carrier counts
        if(containsValue(command,OTSIG_TUNNEL) && StringUtils.isNotBlank(((CharSequence)provisionable.getStorageMap().get("noOfCarrier")))){
            // For example, a stored "2" yields the single choice "2", while "1,2" yields both.
            String scheme[] = ((String)provisionable.getStorageMap().get("noOfCarrier")).split(",");
            this.setValues(scheme);
        }
    }

}
