/*
 * Enumeration parameter TrailTraceEnablePoints, shown as TraceMismatchMonitor, choosing between
 * enabling at end-points only or at all points. handleCommand first narrows the choices according
 * to the command, then prefixes the label by rate much as NeTxParam_TrailTrace does. The getValue
 * methods pass the two enable options through in both directions with the same wording.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_TrailTraceEnablePoints extends NeTxParameterFactoryDefinition
{
  public static final String ENABLE_ALL = "Enable All";
  public static final String ENABLE_ENDS = "Enable End-points only";
  /**
   * Default list; only this one includes Use NE Value.
   */
  public static final String[] ALL = {  "Enable End-points only",  "Enable All",  "Use NE Value" };

  /**
   * PSI2T, TE_1830ONE and GX hold the same two options and leave out Use NE Value.
   */
  public static final String[] PSI2T = {  "Enable End-points only",  "Enable All" };
  public static final String[] TE_1830ONE = {  "Enable End-points only",  "Enable All" };
  public static final String[] GX = {  "Enable End-points only",  "Enable All" };

  public NeTxParam_TrailTraceEnablePoints()
  {
    setLabel("TraceMismatchMonitor");
    setEnumeration();
    setValues(ALL);
    setParameter("TrailTraceEnablePoints");
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity, String layer)
  {
    // The layer is set before the checks and the switch, so it is recorded for every rate,
    // including rates the switch skips.
    setProvisioningLayer(layer);
    // The three checks are independent; if containsValue matches more than one, the last matching
    // check sets the list.
    if (containsValue(command, "PSI2T"))
      setValues(PSI2T);
    if (containsValue(command,"1830ONE"))
      setValues(TE_1830ONE);
    if (containsValue(command,"GX"))
      setValues(GX);

    // Unlike NeTxParam_TrailTrace, rate 100 has no case here, so its label stays unprefixed.
    switch (getRate()) {
    case 234:
    case 239:
    case 244:
    case 249:
      StringBuilder n = new StringBuilder(100);
      n.append("OTUk");
      n.append(getLabel());
      setLabel(n.toString());
      break;
    case 136:
    case 138:
    case 140:
    case 236:
    case 238:
    case 240:
    case 243:
    case 245:
    case 248:
    case 250:
    case 252:
    case 2236:
    case 2248:
    case 2249:
      StringBuilder ln = new StringBuilder(100);
      ln.append("ODUk");
      ln.append(getLabel());
      setLabel(ln.toString());
      break;
    }
  }

  /**
   * Null maps to Use NE Value; the two options are returned in their stored spelling, so enable
   * all becomes Enable All.
   */
  public String getValueForGUI(String neValue)
  {
    if (neValue == null) {
      return "Use NE Value";
    }
    if (neValue.equalsIgnoreCase("Enable End-points only")) {
      return "Enable End-points only";
    }
    if (neValue.equalsIgnoreCase("Enable All")) {
      return "Enable All";
    }
    return neValue;
  }

  /**
   * Null becomes an empty string; each known option is sent using the same text the GUI shows.
   */
  public String getValueForServer(String guiValue)
  {
    if (guiValue == null) {
      return "";
    }
    if (guiValue.equalsIgnoreCase("Enable End-points only")) {
      return "Enable End-points only";
    }
    if (guiValue.equalsIgnoreCase("Enable All")) {
      return "Enable All";
    }
    return guiValue;
  }
}
