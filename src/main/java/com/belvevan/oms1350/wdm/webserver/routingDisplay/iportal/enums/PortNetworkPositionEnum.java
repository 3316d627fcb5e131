package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

/**
 * This enumeration tells where the port is located, client side or network side.
 */
public class PortNetworkPositionEnum extends IntEnum
{
   /**
    * Protected, so values outside the declared constants can only come from subclasses.
    */
   protected PortNetworkPositionEnum( int n ) { super(n); }

   /**
    * PNP_NA (0) is used when the position is not known or does not apply.
    */
   public static final PortNetworkPositionEnum PNP_NA = new PortNetworkPositionEnum(0);
   public static final PortNetworkPositionEnum PNP_CLIENT = new PortNetworkPositionEnum(1);
   public static final PortNetworkPositionEnum PNP_NETWORK = new PortNetworkPositionEnum(2);    
}
