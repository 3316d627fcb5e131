/*
 * Holds constant preference key strings for latency: one general key, plus one-way and round-trip
 * variants.
 */
package com.belvevan.oms1350.wdm.common.CommonDefs;

public class LatencyDefs {

    public static final String PREF_Latency = "OTN_dmDlc";
    public static final String PREF_Latency_OneWay   = "dmDlc_OneWay";
    public static final String PREF_Latency_RoundTrip = "dmDlc_RoundTrip";
    
    
}
