/*
 * Guard-band width parameter, hidden from the table, whose choices are four symbolic labels.
 * getValueForGUI turns the server's numeric widths into those labels, getValueForServer turns them
 * back, and handleCommand restores the full list of four.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Guardband NeTxParameter.
 * 
 */

public class NeTxParam_GuardBand extends NeTxParameterFactoryDefinition {
	private final static String GUARDBAND_WIDTH625 = "guardband_625";
	private final static String GUARDBAND_WIDTH1250 = "guardband_1250";
	private final static String GUARDBAND_WIDTH1875 = "guardband_1875";
	private final static String GUARDBAND_WIDTH2500 = "guardband_2500";
	public static final String OTSIG = "OTSIG";
	/**
	 * Its order is the order of the offered choices; it holds only the four labels, with no "Use
	 * NE Value" entry unlike the other enumerations here.
	 */
	private static final String[] Default = new String[] {  GUARDBAND_WIDTH625, GUARDBAND_WIDTH1250, GUARDBAND_WIDTH1875,  GUARDBAND_WIDTH2500 };
	
    public NeTxParam_GuardBand() {
        super();
        this.setLabel("guardBand");
		this.setEnumeration();
		this.setValues(Default);
		this.setShowInTable(false);
		this.setParameter("guardBand");
    }

    @Override
    public String getValueForGUI(String value) {
        // Exact match ignoring case, so "6250" becomes "guardband_625" while "6250.0" or any
        // unknown width passes through unchanged.
        if(value.equalsIgnoreCase("6250")) {
            return GUARDBAND_WIDTH625;
        }else if(value.equalsIgnoreCase("12500")) {
            return GUARDBAND_WIDTH1250;
        }else if(value.equalsIgnoreCase("18750")) {
            return GUARDBAND_WIDTH1875;
        }else if(value.equalsIgnoreCase("25000")) {
            return GUARDBAND_WIDTH2500;
        }
        return value;
    }

    @Override
    public String getValueForServer(String value) {
        // Maps each label back to its width, for example "guardband_1875" to "18750", so a round
        // trip through getValueForGUI is stable.
        if(value.equalsIgnoreCase(GUARDBAND_WIDTH625)) {
            return "6250";
        }else if(value.equalsIgnoreCase(GUARDBAND_WIDTH1250)) {
            return "12500";
        }else if(value.equalsIgnoreCase(GUARDBAND_WIDTH1875)){
            return "18750";
        }else if(value.equalsIgnoreCase(GUARDBAND_WIDTH2500)){
            return "25000";
        }
        return value;
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable) {

        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(provisionable.getTransmissionParameters());
        AsonConfigurationImpl asonparms = new AsonConfigurationImpl(provisionable.getAsonParameters()); 
        String encodingMode = txp.getEncodingMode();
        String profileId = txp.getProfileId();

         // Whatever the provisionable's transmission and ASON settings are, the choices end up as
         // the full default list.
         setValues(Default);
    }
}
