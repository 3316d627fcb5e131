/*
 * Reuses the A-end pluggable module parameter for the Z end, renaming the label and parameter to
 * ZEnd_ forms, hiding it from the table, applying FILTER validation and starting from an empty
 * value list.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ToPort1PluggableModule extends NeTxParam_FromPort1PluggableModule
{
  public static final String ALIEN = "Alien";
  /**
   * Empty, so the constructor leaves this parameter with no choices of its own.
   */
  private static final String[] ALL = {  };

  public NeTxParam_ToPort1PluggableModule()
  {
    setLabel("ZEnd_pluggableModule");
    setParameter("ZEnd_pluggableModuleType");
    setEnumeration();
    setShowInTable(false);
    setValidation("FILTER");
    setValues(ALL);
  }
}
