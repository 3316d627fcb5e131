/*
 * A raw ArrayList subclass with typed helpers for adding and reading PortCPStatus entries.
 * Inherited methods still accept any object, and getElement casts, so a foreign element read
 * through it throws ClassCastException.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms.window;

import java.util.ArrayList;

/**
 * Dynamic list of PortCPStatus elements.
 */
public class PortCPStatusArrayList extends java.util.ArrayList implements Cloneable
{
   public PortCPStatusArrayList(ArrayList portCPStatusArrayListIn)
   {
      // Copies the given list's elements, not the list itself; a null argument makes addAll throw
      // NullPointerException.
      super.addAll(portCPStatusArrayListIn);
   }

   public PortCPStatusArrayList()
   {
   }

   @Override
   public Object clone()
   {
      // The copy has its own backing array but holds the same PortCPStatus objects.
      return (PortCPStatusArrayList) super.clone();
   }

   public boolean addElement(PortCPStatus portCPStatusIn)
   {
      return super.add(portCPStatusIn);
   }

   /**
    * @param idx
    * @param portCPStatus
    */
   public boolean addElement(int idx,PortCPStatus portCPStatus)
   {
      // Throws IndexOutOfBoundsException when idx is below 0 or above size(), so true is returned
      // only after a successful insert.
      super.add(idx, portCPStatus);
      return true;
   }

   /**
    * @param idx
    */
   public PortCPStatus getElement(int idx)
   {
      return (PortCPStatus)super.get(idx);
   }
}
