/*
 * Defines etherIngressRate as an integer shown in tables, empty by default and bounded from 1 to
 * 10000 in steps of 1.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_EthernetIngressRate extends NeTxParameterFactoryDefinition {
  public NeTxParam_EthernetIngressRate() {
    setLabel("EthernetIngressRate");
    setInteger();
    setValue("");
    setMinValue(1);
    setMaxValue(10000);
    setStepValue(1F);
    setShowInTable(true);
    setParameter("etherIngressRate");
  }
}
