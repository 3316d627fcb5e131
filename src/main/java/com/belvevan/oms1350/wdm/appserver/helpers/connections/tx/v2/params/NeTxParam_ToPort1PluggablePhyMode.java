/*
 * Reuses the A-end pluggable phy mode parameter for the Z end, with ZEnd_ label and parameter
 * names, hidden from the table, FILTER validation and an empty starting value list.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ToPort1PluggablePhyMode extends NeTxParam_FromPort1PluggablePhyMode
{
  public static final String SINGLE = "Single";
  /**
   * Empty, so the constructor leaves this parameter with no choices of its own.
   */
  private static final String[] ALL = {  };

  public NeTxParam_ToPort1PluggablePhyMode()
  {
    setLabel("ZEnd_pluggablePhyMode ");
    setParameter("ZEnd_pluggableModulePhyMode");
    setEnumeration();
    setShowInTable(false);
    setValidation("FILTER");
    setValues(ALL);
  }
}
