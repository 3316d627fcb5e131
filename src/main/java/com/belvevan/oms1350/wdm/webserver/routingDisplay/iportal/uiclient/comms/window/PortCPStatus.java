/*
 * Holds three strings for one port: an NE name, a port name and a port status. Constructors that
 * take fewer arguments fill the missing fields with empty strings, so those fields start non-null.
 * Setters store whatever they receive, including null.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms.window;

public class PortCPStatus
{
   private String neName = null;
   private String portName = null;
   private String portStatus = null;

   public PortCPStatus(String neNameIn, String portNameIn, String portStatusIn)
   {
      this.neName = neNameIn;
      this.portName = portNameIn;
      this.portStatus = portStatusIn;
   }

   public PortCPStatus(String neNameIn, String portNameIn)
   {
      this.neName = neNameIn;
      this.portName = portNameIn;
      this.portStatus = "";
   }

   public PortCPStatus(String neNameIn)
   {
      this.neName = neNameIn;
      this.portName = "";
      this.portStatus = "";
   }

   /**
    * Every field starts as an empty string, matching the defaults of the shorter constructors.
    */
   public PortCPStatus()
   {
      this.neName = "";
      this.portName = "";
      this.portStatus = "";
   }

   /**
    * @param neNameIn
    */
   public void setNeName(String neNameIn)
   {
      this.neName = neNameIn;
   }

   /**
    * @return java.lang.String
    */
   public String getNeName()
   {
      return this.neName;
   }

   /**
    * @param portNameIn
    */
   public void setPortName(String portNameIn)
   {
      this.portName = portNameIn;
   }

   /**
    * @return java.lang.String
    */
   public String getPortName()
   {
      return this.portName;
   }

   /**
    * @param portStatusIn
    */
   public void setPortStatus(String portStatusIn)
   {
      this.portStatus = portStatusIn;
   }

   /**
    * @return java.lang.String
    */
   public String getPortStatus()
   {
      return this.portStatus;
   }
}
