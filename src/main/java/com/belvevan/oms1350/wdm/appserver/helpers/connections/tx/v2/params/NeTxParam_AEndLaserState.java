/*
 * Enumeration parameter for the A-side laser state that converts between NE tokens such as
 * Laser_Off or send-ais-l and display labels. handleCommand derives the label prefix from the
 * rate, records the provisioning layer and picks the offered list. Within it, the OPSB order is
 * applied first and any matching GX card-and-layer list is applied after it. A later match
 * therefore replaces an earlier one.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Transmit parameter for the A-Side LASER state of the connection.
 * 
 *
 */
public class NeTxParam_AEndLaserState extends NeTxParameterFactoryDefinition {

    public static final String LASER_ON = "Laser On";
    public static final String LASER_OFF = "Laser Off";
    public static final String Ecode = "e-code";
    public static final String Send_Idles = "Send Idles";
    public static final String Send_If = "Send If";
    public static final String Send_Gais = "Send Gais";
    public static final String None = "none";
    public static final String ODU_AIS = "ODU-AIS";
    public static final String MS_AIS = "Send MS-AIS";
    public static final String Send_NOS = "Send NOS";
    public static final String Send_AISI = "Send AIS-L";

    /**
     * Each GX list is offered for the card and layer its name gives, and none of them includes
     * Laser On.
     */
    protected static final String[] GX_CHM6_ODU = { "Use NE Value", LASER_OFF, None, Send_AISI };
    protected static final String[] GX_CHM6_ETH = { "Use NE Value", LASER_OFF, Send_Idles, Send_If };
    protected static final String[] GX_CHM7_ODU = { "Use NE Value", LASER_OFF }; // only Laser Off is offered for the ODUk layer
    protected static final String[] GX_CHM7_ETH = { "Use NE Value", LASER_OFF, Send_Idles, Send_If };
    protected static final String[] ALL = { "Use NE Value", LASER_ON, LASER_OFF };
    /**
     * The same values as ALL, but with Laser Off moved to the front.
     */
    protected static final String[] OPSB = { LASER_OFF, "Use NE Value", LASER_ON };

    /**
     * Public constructor
     */
    public NeTxParam_AEndLaserState() {
        setLabel("ALOSPropagation");
        setEnumeration();
        setValues(ALL);
        setParameter("AEndLaserState");

    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
        // Delegates with a null layer, so the provisioning layer is recorded as null on this path.
        handleCommand(tx, command, p, null);
    }

    
    /**
     * Prefixes the label with "OTUk" or "ODUk" depending on the rate, sets the provisioning
     * layer and updates the offered values based on the command.
     */
    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {

        // The rate picks the label prefix, for example 249 turns "ALOSPropagation" into
        // "OTUkALOSPropagation" and 236 gives "ODUkALOSPropagation". Any other rate, such as 0,
        // leaves the label as it is.
        switch (getRate()) {
        case 232:
        case 234:
        case 239:
        case 244:
        case 249:
            // The prefix is prepended to the current label, whatever it holds at the time of the
            // call.
            StringBuilder n = new StringBuilder(100);
            n.append("OTUk");
            n.append(getLabel());
            setLabel(n.toString());

            setProvisioningLayer(layer);

            break;
        case 236:
        case 238:
        case 240:
        case 243:
        case 245:
        case 248:
        case 250:
        case 252:
            StringBuilder b = new StringBuilder(100);
            b.append("ODUk");
            b.append(getLabel());
            setLabel(b.toString());

            setProvisioningLayer(layer);
            break;
        // The layer is recorded in every branch, so only the label prefix depends on the rate.
        default:
            setProvisioningLayer(layer);
            break;
        }
        // A null provisionable skips only the protection check; the command checks below still
        // run.
        if (p != null) {
            boolean isOPSB = p.isOPSBProtected();
            if (isOPSB && (p.getConnectionid() == null || p.getConnectionid().equals("0"))) {
                setValues(OPSB);
            }
        }
        // Runs before the GX checks, so a GX match overrides OPSB; an unconnected OPSB-protected
        // provisionable with command GX_CHM7_ODU ends with only Use NE Value and Laser Off.
        if (containsValue(command, "OPSB")) {
            setValues(OPSB);
        }
        if (containsValue(command, "GX_CHM6_ETH")) {
            setValues(GX_CHM6_ETH);
        }
        if (containsValue(command, "GX_CHM6_ODU")) {
            setValues(GX_CHM6_ODU);
        }
        if (containsValue(command, "GX_CHM7_ETH")) {
            setValues(GX_CHM7_ETH);
        }
        if (containsValue(command, "GX_CHM7_ODU")) {
            setValues(GX_CHM7_ODU);
        }
    }

    /**
     * Transforms raw value from NE into user friendly form for display.
     * 
     * @param s
     *        - Raw value from NE
     */
    @Override
    public String getValueForGUI(String s) {
        // Null shows as "Use NE Value", and matching ignores case, so "LASER_OFF" becomes "Laser
        // Off".
        if (s == null)
            return "Use NE Value";
        if (s.equalsIgnoreCase("Laser_Off")) {
            return "Laser Off";
        } else if (s.equalsIgnoreCase("Laser_On")) {
            return "Laser On";
        } else if (s.equalsIgnoreCase(Ecode)) {
            return "e-code";
        } else if (s.equalsIgnoreCase("send-idles")) {
            return "Send Idles";
        } else if (s.equalsIgnoreCase("send-if")) {
            return "Send If";
        } else if (s.equalsIgnoreCase("send-gais")) {
            return "Send Gais";
        } else if (s.equalsIgnoreCase(None)) {
            return "none";
        } else if (s.equalsIgnoreCase("odu-ais")) {
            return "ODU-AIS";
        } else if (s.equalsIgnoreCase("send-ms-ais")) {
            return "Send MS-AIS";
        } else if (s.equalsIgnoreCase("send-nos")) {
            return "Send NOS";
        } else if (s.equalsIgnoreCase("send-ais-l")) {
            return "Send AIS-L";
        } else {
            // Unrecognised NE values are shown unchanged.
            return s;
        }

    }

    /**
     * Transforms user friendly value into the raw form for the NE.
     * 
     * @param s
     *        - User friendly value
     */
    @Override
    public String getValueForServer(String s) {
        // Null maps to an empty string, and "Send AIS-L" maps to "send-ais-l", the reverse of
        // getValueForGUI.
        if (s == null)
            return "";
        if (s.equalsIgnoreCase(LASER_OFF)) {
            return "Laser_Off";
        } else if (s.equalsIgnoreCase(LASER_ON)) {
            return "Laser_On";
        } else if (s.equalsIgnoreCase(Ecode)) {
            return "e-code";
        } else if (s.equalsIgnoreCase(Send_Idles)) {
            return "send-idles";
        } else if (s.equalsIgnoreCase(Send_If)) {
            return "send-if";
        } else if (s.equalsIgnoreCase(Send_Gais)) {
            return "send-gais";
        } else if (s.equalsIgnoreCase(None)) {
            return "none";
        } else if (s.equalsIgnoreCase(ODU_AIS)) {
            return "odu-ais";
        } else if (s.equalsIgnoreCase(MS_AIS)) {
            return "send-ms-ais";
        } else if (s.equalsIgnoreCase(Send_NOS)) {
            return "send-nos";
        } else if (s.equalsIgnoreCase(Send_AISI)) {
            return "send-ais-l";
        } else {
            // Labels without a mapping, including "Use NE Value", are sent unchanged.
            return s;
        }

    }
}
