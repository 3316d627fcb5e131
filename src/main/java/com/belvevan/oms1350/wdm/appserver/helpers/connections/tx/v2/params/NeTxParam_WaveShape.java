/*
 * Enumeration parameter waveShape offering Single, Super and Alien, hidden from the table and
 * FILTER-validated. handleCommand swaps in a smaller list for known command names. When the entity
 * is not being created, it also calls setUseNeValueIntoValueList.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_WaveShape extends NeTxParameterFactoryDefinition
{
  public static final String SINGLE = "Single";
  public static final String SUPER = "Super";
  public static final String ALIEN = "Alien";
  private static final String[] ALL = { SINGLE, SUPER, ALIEN };
  private static final String[] _4UC400 = {  "Single" };
  private static final String[] ASON_ROUTED = { SINGLE };
  private static final String[] _PSIM = { SINGLE };
  private static final String[] SINGLE_ALIEN = { SINGLE ,ALIEN };
  private static final String[] _ALIEN = { ALIEN };

  public NeTxParam_WaveShape()
  {
    setLabel("waveshape");
    setParameter("waveShape");
    setEnumeration();
    setShowInTable(false);
    setValidation("FILTER");
    setValues(ALL);
  }

  /**
   * Only the three-argument overload is defined here.
   */
  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity)
  {
    // A switch on a String throws on a null command; any command not listed keeps the current
    // list, such as ALL from the constructor.
    switch (command)
    {
    case "ASON_ROUTED":
       setValues(ASON_ROUTED);
      break;
    case "4UC400":
       setValues(_4UC400);
      break;
    case "PSIM":
       setValues(_PSIM);
      break;
    // ODU4_ASON reuses the ASON_ROUTED list, so the only choice is Single.
    case "ODU4_ASON":
       setValues(ASON_ROUTED);
      break;
    case "SINGLE_ALIEN":
      setValues(SINGLE_ALIEN);
      break;
    case "_ALIEN":
      setValues(_ALIEN);
      break;
    }
    // Runs after the switch for every command, so a non-create operation gets both the narrowed
    // list and the setUseNeValueIntoValueList call.
    if (!entity.isCreateOperation())
      setUseNeValueIntoValueList();
  }
}
