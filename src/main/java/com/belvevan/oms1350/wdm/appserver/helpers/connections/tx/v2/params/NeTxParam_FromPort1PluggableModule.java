/*
 * Fills an A-end pluggable module choice list from the provisionable's additional storage map. A
 * list stored under "pluggableTypes" becomes the options, sorted ignoring case, and the value
 * under "defaultPluggableType" becomes the selection. The constructor starts with no options and
 * hides the parameter from tables.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import java.util.ArrayList;
import java.util.List;

public class NeTxParam_FromPort1PluggableModule
	extends NeTxParameterFactoryDefinition
{

  public static final String ALIEN = "Alien";

  private static final String[] ALL = new String[] { };

  public NeTxParam_FromPort1PluggableModule() {

    // Names
    setLabel("AEnd_pluggableModule");
    setParameter("AEnd_pluggableModuleType");

    setEnumeration();
    setShowInTable(false);
    setValidation("FILTER");
    setValues(ALL);

  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {

    Object pluggableTypesObj = p.getAdditionalStorageMap().get("pluggableTypes");
    String defaultPluggableType = (String)p.getAdditionalStorageMap().get("defaultPluggableType");

    if (pluggableTypesObj instanceof ArrayList) {
        try {
            // Sort alphabetically
            List<String> pluggableTypes = (List<String>) pluggableTypesObj;
            // List.sort reorders the stored list itself, so the map entry is left sorted. A
            // non-String element makes sort or toArray throw; the empty catch absorbs it and the
            // previous values stay.
            pluggableTypes.sort(String.CASE_INSENSITIVE_ORDER);
            String[] finalList = pluggableTypes.toArray(new String[0]);
            setValues(finalList);
        } catch (Exception e) {
            // Intentionally empty
        }

    }

    // The default is set whether or not a list was found.
    setValue(defaultPluggableType);
  }

}
