/*
 * Maps the tagProtocolId parameter between the NE codes svlanTagProtocolId1 to svlanTagProtocolId4
 * and the GUI labels S-VLAN Tag Protocol ID 1 to 4. The constructor offers these as an enumeration
 * whose first choice is Use NE Value. getValueForGUI and getValueForServer convert between the two
 * forms, one in each direction.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_TagProtocolId extends NeTxParameterFactoryDefinition
{
  public static final String ID1 = "S-VLAN Tag Protocol ID 1";
  public static final String ID2 = "S-VLAN Tag Protocol ID 2";
  public static final String ID3 = "S-VLAN Tag Protocol ID 3";
  public static final String ID4 = "S-VLAN Tag Protocol ID 4";
  /**
   * Index 0 is the Use NE Value choice, which getValueForGUI returns for a null NE value; the four
   * IDs follow in order.
   */
  public static final String[] ALL = { 
    "Use NE Value", 
    ID1, 
    ID2, 
    ID3, 
    ID4 };

  public NeTxParam_TagProtocolId()
  {
    setLabel("TagProtocol");
    setEnumeration();
    setValues(ALL);
    setParameter("tagProtocolId");
  }

  /**
   * Matching ignores case, so SVLANTAGPROTOCOLID2 gives S-VLAN Tag Protocol ID 2; any unrecognised
   * value is returned unchanged.
   */
  public String getValueForGUI(String neValue)
  {
    if (neValue == null) {
      return "Use NE Value";
    }
    if (neValue.equalsIgnoreCase("svlanTagProtocolId1")) {
      return "S-VLAN Tag Protocol ID 1";
    }
    if (neValue.equalsIgnoreCase("svlanTagProtocolId2")) {
      return "S-VLAN Tag Protocol ID 2";
    }
    if (neValue.equalsIgnoreCase("svlanTagProtocolId3")) {
      return "S-VLAN Tag Protocol ID 3";
    }
    if (neValue.equalsIgnoreCase("svlanTagProtocolId4")) {
      return "S-VLAN Tag Protocol ID 4";
    }

    return neValue;
  }

  /**
   * Inverse of getValueForGUI: null becomes an empty string, and Use NE Value has no mapping, so
   * it is returned as is.
   */
  public String getValueForServer(String guiValue)
  {
    if (guiValue == null) {
      return "";
    }
    if (guiValue.equalsIgnoreCase("S-VLAN Tag Protocol ID 1")) {
      return "svlanTagProtocolId1";
    }
    if (guiValue.equalsIgnoreCase("S-VLAN Tag Protocol ID 2")) {
      return "svlanTagProtocolId2";
    }
    if (guiValue.equalsIgnoreCase("S-VLAN Tag Protocol ID 3")) {
      return "svlanTagProtocolId3";
    }
    if (guiValue.equalsIgnoreCase("S-VLAN Tag Protocol ID 4")) {
      return "svlanTagProtocolId4";
    }

    return guiValue;
  }
}
