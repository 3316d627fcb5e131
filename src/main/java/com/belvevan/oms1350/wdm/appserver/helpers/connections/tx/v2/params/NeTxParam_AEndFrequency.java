/*
 * A-side frequency parameter reusing the ALL value list from NeTxParam_Frequency, with validation
 * enabled.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

/**
 * A Side Frequency parameter
 * 
 * 
 */
public class NeTxParam_AEndFrequency extends NeTxParam_Frequency {

    public NeTxParam_AEndFrequency() {
        super();
        setLabel("AEndFrequency");
        setEnumeration();
        setValues(ALL);
        setValidation("enabled");
        setParameter("AEndFrequency");
    }

}
