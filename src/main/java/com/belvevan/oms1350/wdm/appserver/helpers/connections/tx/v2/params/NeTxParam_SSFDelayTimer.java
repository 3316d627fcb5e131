/*
 * Defines the hidden SSF delay timer as an integer field defaulting to 0, with range 0 to 2550 and
 * step 1.25. handleCommand changes the maximum according to range tokens in the command. The GUI
 * and server conversions scale by 100 when either end's card name contains S13X100 or D5X500, and
 * by 10 otherwise.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_SSFDelayTimer extends NeTxParameterFactoryDefinition
{
    public NeTxParam_SSFDelayTimer()
    {
        setLabel("SSFDelayTimer");
        setInteger();
        setValue("0");
        setMinValue(0);
        setMaxValue(2550);

        setShowInTable(false);
        setStepValue(1.25f);
        setParameter("ssfDelayTimer");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
    {

        // The three checks are independent ifs, so when several tokens are present the last
        // matching one sets the maximum. With none present, the previous range stays.
        if (containsValue(command, "D5X500_BOTH_RANGE"))
        {
            setMinValue(0);
            setMaxValue(3100);
        }
        if (containsValue(command, "D5X500_RANGE"))
        {
            setMinValue(0);
            setMaxValue(2500);
        }
        if (containsValue(command, "PSD_BOTH_RANGE"))
        {
            setMinValue(0);
            setMaxValue(2550);
        }

    }

    @Override
    public String getValueForGUI(String text, String acard, String zcard)
    {
        try
        {
            // Null shows as Use NE Value. For text 25, a card name containing D5X500 gives 2500
            // and other cards give 250. Non-integer text falls to the catch and is returned as is.
            if (text == null) return "Use NE Value";
            Integer val = null;
            if ((acard != null && (acard.contains("S13X100") || acard.contains("D5X500")))
                    || (zcard != null && (zcard.contains("S13X100") || zcard.contains("D5X500"))))
            {
                val = Integer.parseInt(text) * 100;
            }
            else
            {
                val = Integer.parseInt(text) * 10;
            }
            return val.toString();
        }
        catch (Exception e)
        {
        }
        return text;
    }

    @Override
    public String getValueForServer(String text, String acard, String zcard)
    {
        Integer val = null;
        if ((acard != null && (acard.contains("S13X100") || acard.contains("D5X500")))
                || (zcard != null && (zcard.contains("S13X100") || zcard.contains("D5X500"))))
        {
            // Integer division truncates: 1250 with an S13X100 card gives 12, and 2555 on other
            // cards gives 255.
            val = Integer.parseInt(text) / 100;
        }
        else
        {
            val = Integer.parseInt(text) / 10;
        }
        return val.toString();
    }
}
