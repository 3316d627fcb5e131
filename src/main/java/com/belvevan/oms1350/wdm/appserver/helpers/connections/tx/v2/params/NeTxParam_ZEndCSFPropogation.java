/*
 * Translates the Z-end CSF propagation setting between the codes exchanged with the server and the
 * labels shown in the GUI, and registers it as an enumerated parameter. The constructor sets the
 * label, enumeration mode, ALL choice list and parameter name. getValueForGUI and
 * getValueForServer are inverse lookups over the same four pairs, so a value survives a round
 * trip: "fwd" becomes "Forward" and then "FWD".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ZEndCSFPropogation extends NeTxParameterFactoryDefinition {
    public static final String FORWARD         = "Forward"; //$NON-NLS-1$
    public static final String FORWARD_BACKWARD = "Forward and Backward"; //$NON-NLS-1$
    public static final String ENHANCED_FORWARD = "Enhanced Forward"; //$NON-NLS-1$
    public static final String NONE            = "None"; //$NON-NLS-1$

    /**
     * The first entry, "Use NE Value", is recognised by neither mapping method, so it passes
     * through both unchanged.
     */
    public static final String[] ALL =
        new String[] {
                "Use NE Value", //$NON-NLS-1$
                NONE, FORWARD, FORWARD_BACKWARD, ENHANCED_FORWARD,
        };
    
    public NeTxParam_ZEndCSFPropogation() {
        setLabel("ZEndCSFProp"); //$NON-NLS-1$
        setEnumeration();
        setValues(ALL);
        setParameter("ZEndcsfprop"); //$NON-NLS-1$
    }
    
    /**
     * override getValueForGUI method
     */
    @Override
    public String getValueForGUI(String neValue) {
        // neValue must not be null, because equalsIgnoreCase is called on it directly;
        // getValueForServer has the same requirement for guiValue.
        if (neValue.equalsIgnoreCase("NONE")) { //$NON-NLS-1$
            return NONE;
        } else if (neValue.equalsIgnoreCase("FWD")) { //$NON-NLS-1$
            return FORWARD;
        } else if (neValue.equalsIgnoreCase("FWDBWD")) { //$NON-NLS-1$
            return FORWARD_BACKWARD;
        } else if (neValue.equalsIgnoreCase("FWDGFPENH")) { //$NON-NLS-1$
            return ENHANCED_FORWARD;
        } else {
            return neValue;
        }
    }

    /**
     * override getValueForServer method
     */
    @Override
    public String getValueForServer(String guiValue) {
        if (guiValue.equalsIgnoreCase(NONE)) {
            return "NONE";  //$NON-NLS-1$
        } else if (guiValue.equalsIgnoreCase(FORWARD)) {
            return "FWD";  //$NON-NLS-1$
        } else if (guiValue.equalsIgnoreCase(FORWARD_BACKWARD)) {
            return "FWDBWD";  //$NON-NLS-1$
        } else if (guiValue.equalsIgnoreCase(ENHANCED_FORWARD)) {
            return "FWDGFPENH";  //$NON-NLS-1$
        }
        return guiValue;
    }
}
