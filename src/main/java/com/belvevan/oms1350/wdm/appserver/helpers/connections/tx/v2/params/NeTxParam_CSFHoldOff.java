package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Defines the CSFHoldOff Tx Parameter. Note that the
 * server value is Yes or No, the GUI value is Enable or Disable.
 */
public class NeTxParam_CSFHoldOff extends NeTxParameterFactoryDefinition
{
  private static final String Enabled = "Enable";
  private static final String Disabled = "Disable";

  private static final String[] ALL =
  { "Use NE Value", Enabled, Disabled };
  
  
  public NeTxParam_CSFHoldOff()
  {
    setLabel("CSFHoldOff");

    setEnumeration();
    setValues(ALL);
    
    setParameter("CSFHoldOff");
  }
  
  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
  {
	  // Delegates with a null layer, so this two-argument form handles commands the same way as
	  // the layered form.
	  handleCommand(tx, command, p, null);
  }

  /*
   * Convert the Yes/No value to Disabled/Enable if possible
   */
  @Override
  public String getValueForGUI(String serverValue)
  {
    if (serverValue == null) {
      return "Use NE Value";
    }
    // Matching is case-insensitive, so "yes" or "YES" also map to Enable.
    if (serverValue.equalsIgnoreCase("Yes")) {
      return Enabled;
    }
    if (serverValue.equalsIgnoreCase("No")) {
      return Disabled;
    }
    // Any server value other than Yes or No is passed through unchanged.
    return serverValue; 
  }

  /*
   * Convert the Disabled/Enabled value to Yes/No if possible
   */
  @Override
  public String getValueForServer(String guiValue)
  {
    // Stays null for any GUI value other than Enable or Disable, "Use NE Value" included, so
    // callers must handle a null result.
    String value = null;
    // A null guiValue makes equalsIgnoreCase throw here.
    if (guiValue.equalsIgnoreCase(Enabled)) {
      value = "Yes";
    }
    if (guiValue.equalsIgnoreCase(Disabled)) {
      value = "No";
    }
    return value;
  }
}
