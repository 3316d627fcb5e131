/*
 * Defines ethernetMtu as a free-text string whose default is "Use NE Value".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_EthernetMTU extends NeTxParameterFactoryDefinition {
  public NeTxParam_EthernetMTU() {
    setLabel("EthernetMTU");
    setString();
    setValue("Use NE Value");
    setParameter("ethernetMtu");
  }
}
