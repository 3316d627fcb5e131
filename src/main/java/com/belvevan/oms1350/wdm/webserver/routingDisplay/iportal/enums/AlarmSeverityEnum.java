/*
 * Defines eleven fixed alarm severity constants. Each one hands a distinct integer from 0 to 10 to
 * the IntEnum constructor.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public class AlarmSeverityEnum extends IntEnum
{
   /**
    * The numbers rise in declaration order, so AS_NA is 0 and AS_CRITICAL is 10. These differ from
    * the color codes in ColorUserPreferencesInterface, where critical is 5.
    */
   public static final AlarmSeverityEnum AS_NA = new AlarmSeverityEnum(0);
   public static final AlarmSeverityEnum AS_NONE = new AlarmSeverityEnum(1);
   public static final AlarmSeverityEnum AS_CLEAR = new AlarmSeverityEnum(2);
   public static final AlarmSeverityEnum AS_INDETERMINATE = new AlarmSeverityEnum(3);
   public static final AlarmSeverityEnum AS_WARNING = new AlarmSeverityEnum(4);
   public static final AlarmSeverityEnum AS_INFO = new AlarmSeverityEnum(5);
   public static final AlarmSeverityEnum AS_MINOR = new AlarmSeverityEnum(6);
   public static final AlarmSeverityEnum AS_DEFERRED = new AlarmSeverityEnum(7);
   public static final AlarmSeverityEnum AS_MAJOR = new AlarmSeverityEnum(8);
   public static final AlarmSeverityEnum AS_PROMPT = new AlarmSeverityEnum(9);
   public static final AlarmSeverityEnum AS_CRITICAL = new AlarmSeverityEnum(10);

   /**
    * Because the constructor is protected, code outside this package and its subclasses cannot
    * create more values.
    */
   protected AlarmSeverityEnum( int n )
   {
      super(n);
   }
}
