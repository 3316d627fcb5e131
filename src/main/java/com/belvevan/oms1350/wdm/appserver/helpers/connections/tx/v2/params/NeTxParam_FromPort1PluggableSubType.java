/*
 * Fills an A-end pluggable subtype choice list from the provisionable's additional storage map. A
 * list under "pluggableSubTypes" becomes the options, sorted ignoring case, and
 * "defaultPluggableSubType" becomes the selection. It starts with no options and is hidden from
 * tables.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import java.util.ArrayList;
import java.util.List;

public class NeTxParam_FromPort1PluggableSubType
	extends NeTxParameterFactoryDefinition
{

  public static final String SINGLE = "Single";

  private static final String[] ALL = new String[] { };

  public NeTxParam_FromPort1PluggableSubType() {

    // Names
    setLabel("AEnd_pluggableSubType");
    setParameter("AEnd_pluggableModuleSubType");

    setEnumeration();
    setShowInTable(false);
    setValidation("FILTER");
    setValues(ALL);

  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    Object pluggableSubTypes = p.getAdditionalStorageMap().get("pluggableSubTypes");
    String defaultPluggableSubType = (String)p.getAdditionalStorageMap().get("defaultPluggableSubType");

    // Only an ArrayList counts, and other List types are ignored. The default is applied only when
    // the list is present, and since there is no catch, an exception from a non-String element
    // reaches the caller.
    if (pluggableSubTypes instanceof ArrayList) {
       // Sort alphabetically
        List<String> pluggableSubTypesList = (List<String>) pluggableSubTypes;
        pluggableSubTypesList.sort(String.CASE_INSENSITIVE_ORDER);
        String[] finalList = pluggableSubTypesList.toArray(new String[0]);
        setValues(finalList);
        setValue(defaultPluggableSubType);
    }
  }

}
