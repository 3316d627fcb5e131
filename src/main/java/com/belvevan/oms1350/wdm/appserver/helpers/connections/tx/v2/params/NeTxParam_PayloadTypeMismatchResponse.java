/*
 * Defines the enumerated payload-type mismatch response setting, offered as Use NE Value, Enable
 * or Disable. When a command is handled, the current rate picks an OTUk or ODUk prefix for the
 * label, and the given layer is stored as the provisioning layer. A command containing VALUES then
 * narrows the choices to Enable and Disable. The three-argument handler forwards to the
 * four-argument one with no layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * PayloadTypeMismatchResponse ||
 * For OTUk and ODUk rates the label is prefixed with the layer and the provisioning layer is set.
 */
public class NeTxParam_PayloadTypeMismatchResponse extends NeTxParameterFactoryDefinition
{
    public final static String  ENABLED                  = "Enable";
    public final static String  DISABLED                 = "Disable";
    /**
     * ALL, with the leading Use NE Value entry, is the constructor's default list; VALUES leaves
     * that entry out and replaces the list only when the command asks for it.
     */
    public final static String  ALL[]                    = { "Use NE Value", ENABLED, DISABLED };
    public final static String  VALUES[]                 = { ENABLED, DISABLED };

    public NeTxParam_PayloadTypeMismatchResponse()
    {
        setLabel("PayloadTypeResp");
        setEnumeration();
        setValues(ALL);
        setParameter("PayloadTypeMismatchResponse");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
    {
        // Forwarding with a null layer still runs the rate-based label logic, so for the listed
        // rates setProvisioningLayer receives null.
        handleCommand(tx, command, p, null);
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
    {
        // For example, at rate 234 a label of PayloadTypeResp becomes OTUkPayloadTypeResp, with no
        // separator. Rates in neither group keep the label and leave the provisioning layer as it
        // was.
        switch (getRate())
        {
            // OTUk rates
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
                break;
            }
            // ODUk rates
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
            {
                StringBuilder n = new StringBuilder(100);
                n.append("ODUk");
                n.append(getLabel());
                setLabel(n.toString());
                setProvisioningLayer(layer);
                break;
            }
        }
        // Runs whatever the rate, after the label step; containsValue decides whether the command
        // carries the VALUES token.
        if (containsValue(command, "VALUES"))
        {
            setEnumeration();
            setValues(VALUES);
        }
    }
}
