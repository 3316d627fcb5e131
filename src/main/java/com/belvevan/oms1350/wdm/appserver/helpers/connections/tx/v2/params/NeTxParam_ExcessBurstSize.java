/*
 * Defines the EBS enumeration, hidden from tables, whose choices are "Use NE Value" plus eleven
 * sizes from 16 to 16384. Handling a command only records the provisioning layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ExcessBurstSize extends NeTxParameterFactoryDefinition {
  public static final String EBS_16 = "16";
  public static final String EBS_32 = "32";
  public static final String EBS_64 = "64";
  public static final String EBS_128 = "128";
  public static final String EBS_256 = "256";
  public static final String EBS_512 = "512";
  public static final String EBS_1024 = "1024";
  public static final String EBS_2048 = "2048";
  public static final String EBS_4096 = "4096";
  public static final String EBS_8192 = "8192";
  public static final String EBS_16384 = "16384";

  /**
   * Each size is twice the one before: 16, 32, 64 and so on up to 16384, which is 16 times 2 to
   * the tenth. "Use NE Value" comes first.
   */
  public static final String[] ALL = { "Use NE Value", EBS_16, EBS_32, EBS_64,
      EBS_128, EBS_256, EBS_512, EBS_1024, EBS_2048, EBS_4096, EBS_8192, EBS_16384 };

  public NeTxParam_ExcessBurstSize() {
    setLabel("ExcessBurstSize");
    setEnumeration();
    setValues(ALL);

    setShowInTable(false);
    setParameter("EBS");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p,
      String layer) {
    // The command and p are ignored, so this override leaves the value list as the constructor set
    // it.
    setProvisioningLayer(layer);
  }
}
