/*
 * Enumeration parameter ZEndCsf mapping the NE values DISABLED and SHUTDOWN to the GUI choices No
 * Action and Laser Off, with Use NE Value listed first. handleCommand only records the layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZEndCSFConsequentAction extends NeTxParameterFactoryDefinition
{
  public static final String NO_ACTION = "No Action";
  public static final String LASER_OFF = "Laser Off";
  /**
   * Protected rather than public, so subclasses and this package can read it.
   */
  protected static final String[] ALL = { "Use NE Value", NO_ACTION, LASER_OFF };

  public NeTxParam_ZEndCSFConsequentAction()
  {
    setLabel("ZEndCSFConsequenctAction");
    setEnumeration();
    setValues(ALL);
    setParameter("ZEndCsf");
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity, String layer)
  {
    setProvisioningLayer(layer);
  }

  /**
   * DISABLED maps to No Action and SHUTDOWN to Laser Off, ignoring case; other values pass
   * through. neValue must not be null, because equalsIgnoreCase is called on it.
   */
  public String getValueForGUI(String neValue)
  {
    if (neValue.equalsIgnoreCase("DISABLED")) {
      return NO_ACTION;
    }
    if (neValue.equalsIgnoreCase("SHUTDOWN")) {
      return LASER_OFF;
    }
    return neValue;
  }

  /**
   * Inverse mapping: No Action goes to DISABLED and Laser Off to SHUTDOWN, while Use NE Value is
   * returned unchanged. guiValue must not be null.
   */
  public String getValueForServer(String guiValue)
  {
    if (guiValue.equalsIgnoreCase(NO_ACTION)) {
      return "DISABLED";
    }
    if (guiValue.equalsIgnoreCase(LASER_OFF)) {
      return "SHUTDOWN";
    }
    return guiValue;
  }
}
