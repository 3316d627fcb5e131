package com.belvevan.oms1350.wdm.common.model;

/**
 * A port (PTP, FTP or CTP) of a node as the NBI reads it: the same data as any TP.
 */
public class NbiPortData extends NbiTPData {

}
