/*
 * Defines client FEC generation as a choice among the default entry, Enabled and Disabled.
 * Commands narrow it to the default plus Enabled for OTU4_UCM4 and OTU4_CHM6 and widen it back to
 * all three for OTU4_CHM7. The translators map lowercase server words to capitalised labels and
 * back, and turn null into "Use NE Value" for the GUI and an empty string for the server.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_GXClientFECGeneration
	extends NeTxParameterFactoryDefinition
{

  public static final String ENABLED = "Enabled";
  public static final String DISABLED = "Disabled";
  public static final String[] ALL = { "Use NE Value",//default value
    ENABLED,
    DISABLED };
  public static final String[] OTU4_UCM4 = { "Use NE Value",
	ENABLED};

  public NeTxParam_GXClientFECGeneration() {

    setLabel("GXClientFECGeneration");
    setEnumeration();
    setValues(ALL);
    setParameter("ClientFECGeneration");

  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    // Delegates with a null layer, which the four-argument form does not read.
    handleCommand(tx, command, p, null);
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
    if(containsValue(command, "OTU4_UCM4") == true) {
      setValues(OTU4_UCM4);
    }
    if(containsValue(command, "OTU4_CHM6") == true) {
      setValues(OTU4_UCM4);
    }
    // Checked last, so OTU4_CHM7 wins when a command matches more than one; a command matching
    // none keeps the current options.
    if(containsValue(command, "OTU4_CHM7") == true) {
        setValues(ALL);
      }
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
