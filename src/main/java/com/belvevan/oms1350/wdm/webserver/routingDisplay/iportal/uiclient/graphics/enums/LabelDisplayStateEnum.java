/*
 * Five label display choices, each a static instance wrapping a distinct int code from 0 to 4
 * through IntEnum.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public class LabelDisplayStateEnum extends IntEnum
{
   public static final LabelDisplayStateEnum NAME_LABEL = new LabelDisplayStateEnum(0);
   public static final LabelDisplayStateEnum ACRONYM_LABEL = new LabelDisplayStateEnum(1);
   public static final LabelDisplayStateEnum NO_LABEL = new LabelDisplayStateEnum(2);
   public static final LabelDisplayStateEnum NAME_ACRONYM_LABEL = new LabelDisplayStateEnum(3);
   public static final LabelDisplayStateEnum ACRONYM_NAME_LABEL = new LabelDisplayStateEnum(4);
   
   
   /**
    * Protected like the communication-state type, so new label states can come only from this
    * class, its package or subclasses.
    */
   protected LabelDisplayStateEnum(int intValue) 
   {
      super(intValue);
   }
};
