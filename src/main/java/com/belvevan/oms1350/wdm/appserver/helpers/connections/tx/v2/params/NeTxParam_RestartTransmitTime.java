/*
 * Defines the restart transmit time as an enumeration of 2.0 to 10.0 in steps of 0.5, plus Use NE
 * Value. The server value is ten times the displayed one, so getValueForGUI divides by ten and
 * getValueForServer multiplies by ten. No command handling is overridden.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_RestartTransmitTime extends NeTxParameterFactoryDefinition
{
    public final static String  ALS_TXTIME_2_0   = "2.0";
    public final static String  ALS_TXTIME_2_5   = "2.5";
    public final static String  ALS_TXTIME_3_0   = "3.0";
    public final static String  ALS_TXTIME_3_5   = "3.5";
    public final static String  ALS_TXTIME_4_0   = "4.0";
    public final static String  ALS_TXTIME_4_5   = "4.5";
    public final static String  ALS_TXTIME_5_0   = "5.0";
    public final static String  ALS_TXTIME_5_5   = "5.5";
    public final static String  ALS_TXTIME_6_0   = "6.0";
    public final static String  ALS_TXTIME_6_5   = "6.5";
    public final static String  ALS_TXTIME_7_0   = "7.0";
    public final static String  ALS_TXTIME_7_5   = "7.5";
    public final static String  ALS_TXTIME_8_0   = "8.0";
    public final static String  ALS_TXTIME_8_5   = "8.5";
    public final static String  ALS_TXTIME_9_0   = "9.0";
    public final static String  ALS_TXTIME_9_5   = "9.5";
    public final static String  ALS_TXTIME_10_0  = "10.0";

    private final static String ALL[]            = { "Use NE Value", ALS_TXTIME_2_0, ALS_TXTIME_2_5, ALS_TXTIME_3_0, ALS_TXTIME_3_5,
            ALS_TXTIME_4_0, ALS_TXTIME_4_5, ALS_TXTIME_5_0, ALS_TXTIME_5_5, ALS_TXTIME_6_0, ALS_TXTIME_6_5, ALS_TXTIME_7_0, ALS_TXTIME_7_5, ALS_TXTIME_8_0,
            ALS_TXTIME_8_5, ALS_TXTIME_9_0, ALS_TXTIME_9_5, ALS_TXTIME_10_0 };

    public NeTxParam_RestartTransmitTime()
    {
        setLabel("AlsTxTime");
        setEnumeration();
        setValues(ALL);
        setParameter("AlsTxTime");
    }

    @Override
    public String getValueForGUI(String text)
    {
        try
        {
            // Null shows as 2.0 rather than Use NE Value. For 25, 25 / 10 gives 2.5, which
            // Float.toString renders as 2.5. Text that does not parse is caught here and returned
            // unchanged.
            if (text == null) return ALS_TXTIME_2_0;
            Float val = (Float.parseFloat(text) / (float) 10);
            return val.toString();
        }
        catch (Exception e)
        {
        }
        return text;
    }

    @Override
    public String getValueForServer(String text)
    {
        // Multiplies by ten and truncates to int, so 2.5 gives 25. There is no fallback: Use NE
        // Value or null goes straight to Float.parseFloat, and its exception propagates to the
        // caller.
        Integer val = (int) (Float.parseFloat(text) * 10);
        return val.toString();
    }
}
