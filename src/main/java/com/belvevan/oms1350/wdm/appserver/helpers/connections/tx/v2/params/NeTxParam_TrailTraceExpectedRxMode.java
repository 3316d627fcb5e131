/*
 * Enumeration parameter TrailTraceExpectedRxMode offering 16-byte string or specific byte, which
 * are sent to the NE as 16 and 1. handleCommand prefixes the label with OTUk or ODUk by rate and
 * sets the layer only for those rates. The getValue methods translate between the GUI text and the
 * numeric NE form.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_TrailTraceExpectedRxMode extends NeTxParameterFactoryDefinition
{
  public static final String BYTE16 = "16-byte string";
  public static final String SPECIFICBYTE = "specific byte";
  public static final String[] ALL = { "Use NE Value", BYTE16, SPECIFICBYTE };

  public NeTxParam_TrailTraceExpectedRxMode()
  {
    setLabel("TrailTraceExpectedRxMode");
    setEnumeration();
    setValues(ALL);
    setParameter("TrailTraceExpectedRxMode");
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity)
  {
    // The three-argument form forwards with a null layer.
    handleCommand(tx, command, entity, null);
  }

  /**
   * The layer is set only inside the two cases; for any other rate neither the label nor the layer
   * changes.
   */
  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity, String layer)
  {
    switch (getRate())
    {
    case 234:
    case 239:
    case 244:
    case 249:
      StringBuilder n = new StringBuilder(100);
      n.append("OTUk");
      n.append(getLabel());
      setLabel(n.toString());
      setProvisioningLayer(layer);
      break;
    // A narrower ODUk set than NeTxParam_TrailTrace uses; rates such as 248 and 252 are not
    // listed, so they leave the label as it is.
    case 250:
    case 243:
    case 240:
    case 238:
    case 245:
    case 236:
      StringBuilder ln = new StringBuilder(100);
      ln.append("ODUk");
      ln.append(getLabel());
      setLabel(ln.toString());
      setProvisioningLayer(layer);
    }
  }

  /**
   * 16-byte string becomes 16 and specific byte becomes 1; null gives an empty string, and any
   * other text, including Use NE Value, is sent unchanged.
   */
  public String getValueForServer(String guiValue)
  {
    if (guiValue == null) {
      return "";
    }
    if (guiValue.equalsIgnoreCase(BYTE16)) {
      return "16";
    }
    if (guiValue.equalsIgnoreCase(SPECIFICBYTE)) {
      return "1";
    }
    return guiValue;
  }

  /**
   * Inverse mapping: 16 and 1 map back to the two labels, and null maps to Use NE Value.
   */
  public String getValueForGUI(String neValue)
  {
    if (neValue == null) {
      return "Use NE Value";
    }
    if (neValue.equalsIgnoreCase("16")) {
      return BYTE16;
    }
    if (neValue.equalsIgnoreCase("1")) {
      return SPECIFICBYTE;
    }
    return neValue;
  }
}
