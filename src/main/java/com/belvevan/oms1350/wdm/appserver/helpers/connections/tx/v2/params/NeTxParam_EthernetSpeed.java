/*
 * Defines EthernetSpeed as a string shown in tables with an empty default. It becomes a one-value
 * enumeration when the command matches a PSD_1GbE keyword.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeTxParam_EthernetSpeed extends NeTxParameterFactoryDefinition {

  static final Logger log = LoggerFactory.getLogger(NeTxParam_EthernetSpeed.class);

  private static final String[] PSD_1GbEConv = { "100" };
  private static final String[] PSD_1GbE = { "1000" };

  public NeTxParam_EthernetSpeed() {
    setLabel("EthernetSpeed");
    setString();
    setValue("");
    setShowInTable(true);
    setParameter("EthernetSpeed");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    handleCommand(tx, command, p, null);
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p,
      String layer) {
    // PSD_1GbEConv is tested first and the else-if stops at the first match, giving 100 or 1000.
    // With no match the parameter stays a string, and the layer argument is not used.
    if (containsValue(command, "PSD_1GbEConv")) {
      setEnumeration();
      setValues(PSD_1GbEConv);
    } else if (containsValue(command, "PSD_1GbE")) {
      setEnumeration();
      setValues(PSD_1GbE);
    }
  }
}
