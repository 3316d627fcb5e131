/*
 * Pairs a connection name with a PortCPStatusArrayList of per-port status entries, and offers
 * several ways to copy it. The copy constructor and clone() give the copy its own list. ArrayList
 * cloning is shallow, though, so the PortCPStatus objects inside are still shared. The
 * two-argument constructor and setConnectionCPStatus keep the very list they are given, so later
 * changes to that list show up in both holders.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms.window;

/**
 * Holds a connection name together with the control plane status of its ports.
 */
public class ConnectionCPStatus implements Cloneable
{
   private String connectionName = null;
   private PortCPStatusArrayList portCPStatusArrayList = null;


   public ConnectionCPStatus(String connectionNameIn, PortCPStatusArrayList portCPStatusArrayListIn)
   {
      this.connectionName = connectionNameIn;
      this.portCPStatusArrayList = portCPStatusArrayListIn;
   }

   public ConnectionCPStatus(ConnectionCPStatus connectionCPStatusIn)
   {
      this.connectionName = connectionCPStatusIn.getConnectionName();
      // The argument's list must be non-null, because clone() is called on it directly; clone()
      // below checks for null instead.
      this.portCPStatusArrayList = (PortCPStatusArrayList)connectionCPStatusIn.getPortCPStatusArrayList().clone();
   }

   @Override
   public Object clone()
   {
      ConnectionCPStatus connectionCPStatus = null;
      try
      {
         connectionCPStatus = (ConnectionCPStatus) super.clone();
         // super.clone() copied only the list reference; without this step the clone and the
         // original would share one list.
         if (this.portCPStatusArrayList != null)
         {
            connectionCPStatus.portCPStatusArrayList = (PortCPStatusArrayList) this.portCPStatusArrayList.clone();
         }
      }
      catch (CloneNotSupportedException cnse)
      {
         //should never get an exception.
         connectionCPStatus = new ConnectionCPStatus(); // fall back to an empty instance
      }
      return connectionCPStatus;
   }

   public ConnectionCPStatus()
   {
      // A default instance has an empty name and an empty list, so both getters return non-null
      // values.
      this.connectionName = "";
      this.portCPStatusArrayList = new PortCPStatusArrayList();
   }

   /**
    * @param connectionNameIn
    */
   public void setConnectionName(String connectionNameIn)
   {
      this.connectionName = connectionNameIn;
   }

   /**
    * @return java.lang.String
    */
   public String getConnectionName()
   {
      return this.connectionName;
   }

   /**
    * @param portCPStatusArrayListIn
    */
   public void setPortCPStatusArrayList(PortCPStatusArrayList portCPStatusArrayListIn)
   {
      this.portCPStatusArrayList = portCPStatusArrayListIn;
   }

   /**
    * @return PortCPStatusArrayList
    */
   public PortCPStatusArrayList getPortCPStatusArrayList()
   {
      return this.portCPStatusArrayList;
   }

   public void setConnectionCPStatus(ConnectionCPStatus connectionCPStatusIn)
   {
      this.connectionName = connectionCPStatusIn.getConnectionName();
      // No copy is made: this object and the argument now share the same list.
      this.portCPStatusArrayList = connectionCPStatusIn.getPortCPStatusArrayList();
   }
}
