/*
 * Defines the EIR enumeration, hidden from tables, offering "Use NE Value" or 0 to 1000 in steps
 * of 100. Handling a command only records the provisioning layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ExcessInfoRate extends NeTxParameterFactoryDefinition {

  public static final String PIR_0 = "0";
  public static final String PIR_100 = "100";
  public static final String PIR_200 = "200";
  public static final String PIR_300 = "300";
  public static final String PIR_400 = "400";
  public static final String PIR_500 = "500";
  public static final String PIR_600 = "600";
  public static final String PIR_700 = "700";
  public static final String PIR_800 = "800";
  public static final String PIR_900 = "900";
  public static final String PIR_1000 = "1000";
  /**
   * Eleven numeric choices, 0, 100, 200 and so on up to 1000, each 100 apart, with "Use NE Value"
   * placed first.
   */
  public static final String[] ALL = { "Use NE Value", PIR_0, PIR_100, PIR_200,
      PIR_300, PIR_400, PIR_500, PIR_600, PIR_700, PIR_800, PIR_900, PIR_1000 };

  public NeTxParam_ExcessInfoRate() {
    setLabel("ExcessInfoRate");
    setEnumeration();
    setValues(ALL);
    setShowInTable(false);
    setParameter("EIR");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p,
      String layer) {
    // The command and p are ignored here, so this override leaves the value list as the
    // constructor set it.
    setProvisioningLayer(layer);
  }
}
