package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

/**
 * A to Z timeslot actual parameter
 * 
 */
public class NeTxParam_azTimeslotActual extends NeTxParameterFactoryDefinition {

	
	/**
	 * A free-text parameter that starts with an empty value and maps to the "AEndtimeslotActualTx"
	 * parameter.
	 */
	public NeTxParam_azTimeslotActual() {
		setLabel("AZTimeSlotActual"); //$NON-NLS-1$
		setValue(""); //$NON-NLS-1$
		setString();
		setParameter("AEndtimeslotActualTx"); //$NON-NLS-1$
	}

}
