/*
 * Declares the client port holdoff timer as a hidden integer parameter from 0 to 2550 in steps of
 * 1, defaulting to 0. Both handleCommand forms lower the maximum to 2500 when the command mentions
 * 12P120_RANGE. When either end card name contains 16P200, getValueForGUI shows the stored number
 * times ten and getValueForServer divides the GUI number by ten; for other cards the number passes
 * through unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ClientPortHoldoffTimer extends NeTxParameterFactoryDefinition
{
    public NeTxParam_ClientPortHoldoffTimer()
    {
        super();


        setLabel ("ClientPortHoldoffTimer");
        setInteger();
        // The default is a string and lies inside the 0 to 2550 range set below.
        setValue ("0");
        setMinValue(0);
        setMaxValue(2550);
        setStepValue(1.0F);
        setShowInTable(false);
        setParameter ("ClientPortHoldoffTimer");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command, Provisionable p)
    {
        // A substring match, so any command containing 12P120_RANGE applies; nothing in this class
        // raises the maximum back to 2550 afterwards.
        if(command.contains("12P120_RANGE"))
        {
            setMaxValue(2500);
        }
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command,
                                  Provisionable p, String provisioningLayer)
    {
        // Same rule as the three-argument form; provisioningLayer is not used.
        if(command.contains("12P120_RANGE"))
        {
            setMaxValue(2500);
        }
    }

    @Override
    public String getValueForGUI (String value, String anycard, String zcard)
    {
        try
        {
            if (value == null)
            {
                // Null is mapped to the NE default before any parsing is attempted.
                return "Use NE Value";
            }

            // 16P200 cards keep the timer in units of ten
            Integer val;
            if ((anycard != null && anycard.contains("16P200"))
                    || (zcard != null && zcard.contains("16P200")))
            {
                // For example a stored "25" on a link where anycard contains 16P200 is shown as
                // "250".
                val = (Integer.parseInt(value) * 10);
            }
            else
            {
                val = Integer.parseInt (value);
            }

            return val.toString();
        }
        catch (Exception e)
        {
            // Any parse failure returns the input unchanged, so "abc" is shown as "abc".
            return value;
        }
    }

    @Override
    public String getValueForServer (String value, String anycard, String zcard)
    {
        // There is no try block here: a null or non-numeric value makes Integer.parseInt throw
        // NumberFormatException to the caller.
        Integer val;

        if ((anycard != null && anycard.contains("16P200"))
            || (zcard != null && zcard.contains("16P200")))
        {
            // Integer division truncates: both "250" and "255" become 25, so only multiples of ten
            // survive a GUI to server to GUI round trip exactly.
            val = (Integer.parseInt(value) / 10);
        }
        else
        {
            val = Integer.parseInt (value);
        }

        return val.toString();
    }
}
