/*
 * Offers the A-end pluggable physical mode as a one-option list taken from the "phyMode" entry of
 * the provisionable's additional storage map. It starts with no options and is hidden from tables.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_FromPort1PluggablePhyMode
	extends NeTxParameterFactoryDefinition
{

  public static final String SINGLE = "Single";

  private static final String[] ALL = new String[] { };

  public NeTxParam_FromPort1PluggablePhyMode() {

    // Names
    setLabel("AEnd_pluggablePhyMode");
    setParameter("AEnd_pluggableModulePhyMode");

    setEnumeration();
    setShowInTable(false);
    setValidation("FILTER");
    setValues(ALL);

  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {

    Object phyMode = p.getAdditionalStorageMap().get("phyMode");

    // Anything other than a String under that key leaves the current options and value as they
    // were.
    if (phyMode instanceof String) {
      setValues(new String[] {(String)phyMode});
      setValue((String)phyMode);
    }

  }

}
