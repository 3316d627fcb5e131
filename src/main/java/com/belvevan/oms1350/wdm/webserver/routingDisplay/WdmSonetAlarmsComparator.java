/*
 * Raw Comparator for ParentAlarms that sorts alarms by their numeric severity type, lowest first.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.xml.LayoutData.ParentAlarms;
import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;

import java.util.Comparator;

/*
 * Orders alarms by ascending severity type.
 */

class WdmSonetAlarmsComparator implements Comparator
{
    /**
     * Turns the severity's type code into decimal text; a null severity throws
     * NullPointerException.
     */
    public static String getAlarmSeverity(OmsAlarmSeverity_T alarmSeverity)
	{
			return (Integer.toString(alarmSeverity.getType()));		
	}
		
    // comparator method
    @Override
    public int compare(Object obj1, Object obj2) 
    {
		// Arguments that are not ParentAlarms throw ClassCastException.
		ParentAlarms alarm1 = (ParentAlarms)obj1;
		ParentAlarms alarm2 = (ParentAlarms)obj2;
		
		String sevStr1 = getAlarmSeverity(alarm1.getSeverity());
		String sevStr2 = getAlarmSeverity(alarm2.getSeverity());
		
		// Parsing the text back gives the same int, so compare in effect compares the getType()
		// values.
		int sev1 = Integer.parseInt(sevStr1);
    	int sev2 = Integer.parseInt(sevStr2);
		
        // Returns -1, 0 or 1; e.g. severities 2 and 5 give -1, so the alarm with 2 sorts first.
        int result = -1;
        if (sev1 == sev2) 		{
        	result = 0;
    	}
        else
        {
		if (sev1<sev2) 	{ result = -1; }
        	else
            result = 1;
        }
        return result;
    }
}
