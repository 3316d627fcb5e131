/*
 * Fixed set of communication-state constants, each built once as a static instance that carries
 * its own int code, from 0 for CS_UP to 5 for CS_NA.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public class CommunicationStateEnum extends IntEnum
{
   public static final CommunicationStateEnum CS_UP = new CommunicationStateEnum(0);
   public static final CommunicationStateEnum CS_DOWN = new CommunicationStateEnum(1);
   public static final CommunicationStateEnum CS_FAILED = new CommunicationStateEnum(2);
   public static final CommunicationStateEnum CS_DEACTIVATED = new CommunicationStateEnum(3);
   public static final CommunicationStateEnum CS_INVALID_COMM_STATE = new CommunicationStateEnum(4);
   public static final CommunicationStateEnum CS_NA = new CommunicationStateEnum(5);
   
   
   /**
    * Protected, so only this class, its package and subclasses can create further states; the int
    * goes unchanged to IntEnum.
    */
   protected CommunicationStateEnum(int intValue) 
   {
      super(intValue);
   }
};
