/*
 * Defines the TrailTraceMonitor enumeration parameter, which starts with the PSS32 value list.
 * handleCommand can swap in another list per command key, then prefix the label with ODUk or OTUk
 * by rate. The keys are tested as separate ifs, so when a command satisfies several, the last
 * one's setValues call runs last. getValueForGUI and getValueForServer translate between GUI
 * tokens such as sourceEnabled and the display strings in the constants, passing unknown values
 * through unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_TTIMonitor extends NeTxParameterFactoryDefinition{

	public static final String DISABLED = "Disabled";
	public static final String SOURCE_ENABLED = "Source Enabled";
	public static final String DESTINATION_ENABLED = "Destination Enabled";
	public static final String SRC_AND_DESTINATION_ENABLED = "Source and Destination Enabled";
	public static final String ENABLED = "Enabled";
	public static final String Operator_Enabled = "Operator Enabled";
	public static final String Src_Opr_Enabled = "Source and Operator Enabled";
	public static final String Des_Opr_Enabled = "Destination and Operator Enabled";
	public static final String Src_Des_Opr_Enabled = "All Enabled";
	
	/**
	 * GX_CHM6 is the only list that offers the operator-enabled values. Every list in this class
	 * begins with "Use NE Value".
	 */
	public static final String [] GX_CHM6 ={"Use NE Value", SOURCE_ENABLED, DESTINATION_ENABLED, Operator_Enabled, SRC_AND_DESTINATION_ENABLED, Src_Opr_Enabled, Des_Opr_Enabled, Src_Des_Opr_Enabled, DISABLED };
	public static final String [] GX_CHM7 ={"Use NE Value", SOURCE_ENABLED, DESTINATION_ENABLED, SRC_AND_DESTINATION_ENABLED, DISABLED };
	
	// -------------------------------------------------PSS32--------------------------------------------------------------

	private static final String [] PSS32 ={"Use NE Value", SOURCE_ENABLED, DISABLED };
	/**
	 * The section-trace list offers a plain "Enabled", the same text as ENABLED, instead of
	 * separate source and destination choices.
	 */
	private static final String [] Section_Trace ={"Use NE Value", "Enabled", DISABLED };
	// --------------------------------------------------------------------------------------------------------------------
	
	// ---------------------------------------------------PSS64-------------------------------------------------------------

	private static final String [] PSS64 ={"Use NE Value", SOURCE_ENABLED, DESTINATION_ENABLED, SRC_AND_DESTINATION_ENABLED, DISABLED };

	private static final String [] PSS32_D5X500 ={"Use NE Value", SOURCE_ENABLED, DESTINATION_ENABLED, SRC_AND_DESTINATION_ENABLED, DISABLED };

	// ---------------------------------------------------PSI2T--------------------------------------------------------------
	private static final String[] PSI2T = { "Use NE Value", SOURCE_ENABLED, DESTINATION_ENABLED, SRC_AND_DESTINATION_ENABLED, DISABLED };
	// --------------------------------------------------------------------------------------------------------------------
	
		
	// ---------------------------------------------------1830_ONE--------------------------------------------------------------
	private static final String[] ONE1830 = { "Use NE Value", SOURCE_ENABLED, DESTINATION_ENABLED, SRC_AND_DESTINATION_ENABLED, DISABLED };
	// --------------------------------------------------------------------------------------------------------------------

	public NeTxParam_TTIMonitor() {

        super();
        setLabel("TTIMonitor");
        setEnumeration();
        // PSS32 stays the list unless a key in handleCommand replaces it.
        setValues(PSS32);
		setParameter("TrailTraceMonitor");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
        this.handleCommand(tx, command, p, null);
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {

    	if(containsValue(command,"pss64")){
    		setValues(PSS64);
    	}
        // sectiontrace sets both the label and the list. A later key such as GX_CHM7 can still
        // replace the list while the renamed label is kept.
        if(containsValue(command, "sectiontrace")){
            setLabel("SectionTraceTTIMonitor");
            setValues(Section_Trace);
        }
		if (containsValue(command, "PSS32_D5X500")) {
			setValues(PSS32_D5X500);
		}
		// Some keys reuse other lists: PSS32_S2AD200 loads the PSS32_D5X500 list, and PSS32_OTU4x2
		// loads PSS64.
		if (containsValue(command, "PSS32_S2AD200")) {
			setValues(PSS32_D5X500);
		}
		if (containsValue(command, "PSS32_OTU4x2")) {
			setValues(PSS64);
		}
		if(containsValue(command,"PSI2T")){
    		setValues(PSI2T);
    	}		
		if(containsValue(command,"1830ONE")){
    		setValues(ONE1830);
		}
		
		if(containsValue(command,"GX_CHM6")){
    		setValues(GX_CHM6);
		}
		
		if(containsValue(command,"GX_CHM7")){
    		setValues(GX_CHM7);
		}


        // changing label according to layer of provisioning
		switch (getRate()) {
    	case 136:
		case 138:	
		case 140:
		case 236:
		case 238:
		case 240:
		case 243:
		case 245:
		case 248:
		case 250:
		case 252:
		// Unlike the switch in the TTIMismatchConsequentAction parameter, this one also gives
		// 2236, 2248 and 2249 the ODUk prefix, while 249 still gets OTUk below.
		case 2236:
		case 2248:
		case 2249:
		{
			StringBuilder n = new StringBuilder(100);
			n.append("ODUk");
			n.append(getLabel());
			setLabel(n.toString());
            setProvisioningLayer(layer);
		}
			break;
		case 234:
		case 239:
		case 244:
		case 249:
		{
			StringBuilder n = new StringBuilder(100);
			n.append("OTUk");
			n.append(getLabel());
			setLabel(n.toString());
            setProvisioningLayer(layer);
		}
			break;
		// For rates not listed, the label is not prefixed and setProvisioningLayer is not called.
		default:
			break;
		}
    }
    
    @Override
    public String getValueForGUI(String gui) {
        // A null token maps to "Use NE Value", the first entry of every list in this class.
        if (gui == null) {
            return "Use NE Value";
        }
        if(gui.equalsIgnoreCase("sourceEnabled")) {
            return SOURCE_ENABLED;
        }
        if(gui.equalsIgnoreCase("destinationEnabled")) {
            return DESTINATION_ENABLED;
        }
        // This test is case-sensitive, so only lowercase "enabled" maps to "Source and Destination
        // Enabled". "Enabled" fails here and the earlier tests, then matches the case-insensitive
        // test below and returns "Enabled". This test must stay above that one.
        if(gui.equals("enabled")){
            return SRC_AND_DESTINATION_ENABLED;
        }
        if(gui.equalsIgnoreCase("disabled")){
            return DISABLED;
        }
        if(gui.equalsIgnoreCase("Enabled")){
            return "Enabled";
        }
        if(gui.equalsIgnoreCase("operatorEnabled")) {
            return Operator_Enabled;
        }
        if(gui.equalsIgnoreCase("sourceAndOperatorEnabled")) {
            return Src_Opr_Enabled;
        }
        if(gui.equalsIgnoreCase("destinationAndOperatorEnabled")){
            return Des_Opr_Enabled;
        }
        if(gui.equalsIgnoreCase("allEnabled")){
            return Src_Des_Opr_Enabled;
        }
        // Tokens that are not mapped, such as "Use NE Value", are returned unchanged.
        return gui;
        
    }

    /**
     * This is the reverse of getValueForGUI. A null value maps to an empty string and an unmapped
     * value is returned as it is.
     */
    @Override
    public String getValueForServer (String server) {
        if(server == null){
            return "";
        }
        // These mappings mirror getValueForGUI. "Source and Destination Enabled" gives "enabled",
        // which maps back to the same string, and "Enabled" gives "Enabled", which maps back to
        // "Enabled".
        if (server.equalsIgnoreCase(SOURCE_ENABLED)) {
            return "sourceEnabled";
        }
        if(server.equalsIgnoreCase(DESTINATION_ENABLED)){
            return "destinationEnabled";
        }
        if(server.equalsIgnoreCase(SRC_AND_DESTINATION_ENABLED)){
            return "enabled";
        }
        if(server.equalsIgnoreCase(DISABLED)){
            return "disabled";
        }
        if(server.equalsIgnoreCase(ENABLED)){
            return "Enabled";
        }
	if(server.equalsIgnoreCase(Operator_Enabled)){
            return "operatorEnabled";
        }
	if(server.equalsIgnoreCase(Src_Opr_Enabled)){
            return "sourceAndOperatorEnabled";
        }
	if(server.equalsIgnoreCase(Des_Opr_Enabled)){
            return "destinationAndOperatorEnabled";
        }
	if(server.equalsIgnoreCase(Src_Des_Opr_Enabled)){
            return "allEnabled";
        }
        // "Use NE Value" has no mapping here and comes back as it is.
        return server;
        
    }
 
}
