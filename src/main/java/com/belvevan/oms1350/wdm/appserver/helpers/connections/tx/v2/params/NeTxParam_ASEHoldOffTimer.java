/*
 * Defines the ASE hold-off timer as an integer from 8 to 60 in steps of 2, hidden from the table.
 * Both value converters share one normalisation rule. Null, "0" or blank input becomes defult.
 * Numeric text is re-serialised through Integer, and unparsable text is returned as given.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ASEHoldOffTimer extends NeTxParameterFactoryDefinition
{

	/**
	 * Fallback returned by both converters; it equals the minimum set in the constructor.
	 */
	public static final String defult = "8";

	public NeTxParam_ASEHoldOffTimer()
	{
		setLabel("ASEHoldOffTimer");
		setInteger();
		setValue("");
		setMinValue(8);
		setStepValue(2F);
		setMaxValue(60);
		setShowInTable(false);
		setParameter("ASEHoldOffTimer");
	}

	@Override
	public String getValueForGUI(String value)
	{
		try {
			// Null is tested first, so the trim() call that follows cannot hit a null value.
			if (value == null
					|| value.equalsIgnoreCase("0") || value.trim().isEmpty()) {
				return defult;
			} else {
				// Re-serialising strips leading zeros: "010" becomes "10". Text with surrounding
				// spaces, such as " 12", fails parseInt and comes back unchanged via the catch.
				Integer val = Integer.parseInt(value);
				return val.toString();
			}
		} catch (Exception ex) {
			return value;
		}

	}

	@Override
	public String getValueForServer(String value)
	{
		try {

			// Same normalisation as getValueForGUI, so a value survives a GUI-to-server round trip
			// unchanged apart from the leading-zero strip.
			if (value == null
					|| value.equalsIgnoreCase("0") || value.trim().isEmpty()) {
				return defult;
			} else {
				Integer val = Integer.parseInt(value);
				return val.toString();
			}
		} catch (Exception ex) {
			return value;
		}

	}

}
