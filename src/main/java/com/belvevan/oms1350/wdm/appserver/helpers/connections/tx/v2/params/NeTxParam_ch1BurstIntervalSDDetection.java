/*
 * Defines the ch1 burst interval for SD detection as an enumeration of the whole numbers 2 through
 * 10, nine values after a leading "Use NE Value" choice, stored under parameter name ch1brstintvl.
 * The list is set once in the constructor, and the class overrides no other behaviour.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch1BurstIntervalSDDetection  extends NeTxParameterFactoryDefinition {

	public static final String BI_2 = "2"; //$NON-NLS-1$
	public static final String BI_3 = "3"; //$NON-NLS-1$
	public static final String BI_4 = "4"; //$NON-NLS-1$
	public static final String BI_5 = "5"; //$NON-NLS-1$
	public static final String BI_6 = "6"; //$NON-NLS-1$
	public static final String BI_7 = "7"; //$NON-NLS-1$
	public static final String BI_8 = "8"; //$NON-NLS-1$
	public static final String BI_9 = "9"; //$NON-NLS-1$
	public static final String BI_10 = "10"; //$NON-NLS-1$

	protected static final String[] ALL = new String[] {
			"Use NE Value", //$NON-NLS-1$
			BI_2, BI_3, BI_4, BI_5, BI_6, BI_7, BI_8, BI_9, BI_10
	};

	public NeTxParam_ch1BurstIntervalSDDetection() {
		setLabel("ch1BurstIntervalSDDetection"); //$NON-NLS-1$
		setEnumeration();
		setValues(ALL);
		setParameter("ch1brstintvl"); //$NON-NLS-1$
	}
}
