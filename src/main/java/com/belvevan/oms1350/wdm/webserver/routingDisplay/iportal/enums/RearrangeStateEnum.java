/*
 * Defines four rearrange state constants, numbered 0 to 3, on top of IntEnum.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

/**
 * Rearrange State Enum
 */
public class RearrangeStateEnum extends IntEnum
{
   public static final RearrangeStateEnum RSTATE_NA = new RearrangeStateEnum(0);
   public static final RearrangeStateEnum RSTATE_ADDED = new RearrangeStateEnum(1);
   public static final RearrangeStateEnum RSTATE_DELETED = new RearrangeStateEnum(2);
   public static final RearrangeStateEnum RSTATE_REUSED = new RearrangeStateEnum(3);
   
   /**
    * The other enums here have protected constructors, but this one is public, so any caller can
    * build values beyond the four constants.
    */
   public RearrangeStateEnum( int n )
   {
      super(n);
   }
}
