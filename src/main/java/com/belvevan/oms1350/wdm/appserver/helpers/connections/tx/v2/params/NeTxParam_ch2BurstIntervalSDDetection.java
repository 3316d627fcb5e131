/*
 * Declares an enumeration parameter sent as "ch2brstintvl". Its choices are "Use NE Value"
 * followed by the interval values 2 through 10, all held as strings.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch2BurstIntervalSDDetection extends NeTxParameterFactoryDefinition {
	
	public static final String BI_2 = "2";
	public static final String BI_3 = "3";
	public static final String BI_4 = "4";
	public static final String BI_5 = "5";
	public static final String BI_6 = "6";
	public static final String BI_7 = "7";
	public static final String BI_8 = "8";
	public static final String BI_9 = "9";
	public static final String BI_10 = "10";

	/**
	 * The array holds ten entries: "Use NE Value" first, then BI_2 through BI_10 in ascending
	 * order. The constructor passes it to setValues, so this order is the order in which the
	 * choices are offered.
	 */
	protected static final String ALL[ ] = {
			"Use NE Value",
			NeTxParam_ch2BurstIntervalSDDetection.BI_2,
			NeTxParam_ch2BurstIntervalSDDetection.BI_3,
			NeTxParam_ch2BurstIntervalSDDetection.BI_4,
			NeTxParam_ch2BurstIntervalSDDetection.BI_5,
			NeTxParam_ch2BurstIntervalSDDetection.BI_6,
			NeTxParam_ch2BurstIntervalSDDetection.BI_7,
			NeTxParam_ch2BurstIntervalSDDetection.BI_8,
			NeTxParam_ch2BurstIntervalSDDetection.BI_9,
			NeTxParam_ch2BurstIntervalSDDetection.BI_10
	};
	
	public NeTxParam_ch2BurstIntervalSDDetection(){
		setLabel("ch2BurstIntervalSDDetection");
		setEnumeration();
		setValues(ALL);
		setParameter("ch2brstintvl");
	}
}
