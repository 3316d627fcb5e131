/*
 * Defines client FEC mode as a choice among the default entry, Enabled and Disabled, with no
 * narrowing of the options here. The translators map lowercase server words to capitalised labels
 * and back, ignoring case. Null becomes "Use NE Value" for the GUI and an empty string for the
 * server, and other text passes through.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_GXFECMode
	extends NeTxParameterFactoryDefinition
{

  public static final String ENABLED = "Enabled";
  public static final String DISABLED = "Disabled";
  public static final String[] ALL = { "Use NE Value",//default value
    ENABLED,
    DISABLED };

  public NeTxParam_GXFECMode() {

    setLabel("GXFECMode");
    setEnumeration();
    setValues(ALL);
    setParameter("ClientFecMode");

  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    // Forwards with a null layer to the four-argument form.
    handleCommand(tx, command, p, null);
  }
  
  @Override
  public String getValueForGUI(String value) {
    if(value == null) return "Use NE Value" ;
    if(value.equalsIgnoreCase("enabled")) return ENABLED;
    if(value.equalsIgnoreCase("disabled")) return DISABLED;

    return value;
  }

  @Override
  public String getValueForServer(String value) {
    if(value == null) return "" ;
    if(value.equalsIgnoreCase(ENABLED)) return "enabled";
    if(value.equalsIgnoreCase(DISABLED)) return "disabled";

    return value;
  }

}
