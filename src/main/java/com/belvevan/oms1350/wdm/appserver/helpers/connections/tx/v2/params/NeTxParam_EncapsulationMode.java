/*
 * Defines the EncapsulationMode enumeration and narrows its allowed values by keywords matched in
 * the command. The constructor starts with the ALL list. Each handleCommand call then tests the
 * command against a fixed series of keywords, replaces the value list for every keyword that
 * matches, and finally records the provisioning layer. The three-argument form delegates to the
 * four-argument one with a null layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_EncapsulationMode extends NeTxParameterFactoryDefinition {
  public static final String LAN11049 = "CBRLAN11.049";
  public static final String LAN11096 = "CBRLAN11.096";
  public static final String GFPF = "GFP-F";
  public static final String GFPP = "GFP-P";
  public static final String CBRFC1200 = "CBRFC1200";
  public static final String GFPPOS = "GFP-PPOS";
  public static final String GFPPOSOLD = "GFP-PPOS-OLD";

  /**
   * Starting list offered until a command narrows it. The lists differ in where "Use NE Value"
   * sits: it is first here and in most lists, but last in ODU2E and ODU2_12P120.
   */
  private static final String[] ALL = { "Use NE Value", LAN11049, LAN11096,
      GFPF, GFPP };

  private static final String[] ODU2E = { LAN11096, "Use NE Value" };
  private static final String[] ODU2_11QPA = { "Use NE Value", LAN11049, GFPF };

  private static final String[] ODU2_DEFAULT = { "Use NE Value", LAN11049, GFPF,
      GFPP };
  private static final String[] ODU2E_MODIFY = { "Use NE Value", LAN11096 };
  private static final String[] ODU2_MODIFY = { "Use NE Value", LAN11049, GFPF,
      GFPP };

  private static final String[] ODU2_12P120 = { GFPF, "Use NE Value" };

  private static final String[] DSR_11QPA = { "Use NE Value", LAN11049, LAN11096,
      GFPF };
  private static final String[] ODU2_MODIFY2 = { "Use NE Value", GFPF };
  private static final String[] ODU2_MODIFY3 = { "Use NE Value", LAN11049, GFPF };
  private static final String[] ODU2_MODIFY4 = { "Use NE Value", GFPF, GFPPOS,
      GFPPOSOLD };
  private static final String[] ODU2_MODIFY5 = { "Use NE Value", GFPF, GFPP };

  public NeTxParam_EncapsulationMode() {
    setLabel("EncapsulationMode");
    setEnumeration();
    setValues(ALL);
    setParameter("EncapsulationMode");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    // Passing null means setProvisioningLayer at the end of the four-argument method receives null
    // when the caller gives no layer.
    handleCommand(tx, command, p, null);
  }

  @Override
  public void handleCommand(NeTxParameter tx, String command, Provisionable p,
      String layer) {
    // These are separate ifs, not else-if, so a command matching several keywords has each
    // matching list set in turn, and the last match in this order wins. For example, a command
    // matching both ODU2_DEFAULT and DSR_11QPA ends with the DSR_11QPA list.
    if (containsValue(command, "ODU2E")) {
      setValues(ODU2E);
    }

    // This branch and the one above only replace the value list, while every branch below also
    // calls setEnumeration before setValues.
    if (containsValue(command, "ODU2_11QPA")) {
      setValues(ODU2_11QPA);
    }

    if (containsValue(command, "ODU2_DEFAULT")) {
      setEnumeration();
      setValues(ODU2_DEFAULT);
    }

    if (containsValue(command, "ODU2_MODIFY")) {
      setEnumeration();
      setValues(ODU2_MODIFY);
    }
    if (containsValue(command, "ODU2_12P120")) {
      setEnumeration();
      setValues(ODU2_12P120);
    }

    if (containsValue(command, "ODU2E_MODIFY")) {
      setEnumeration();
      setValues(ODU2E_MODIFY);
    }

    if (containsValue(command, "ODU2_MODIFY2")) {
      setEnumeration();
      setValues(ODU2_MODIFY2);
    }

    if (containsValue(command, "ODU2_MODIFY3")) {
      setEnumeration();
      setValues(ODU2_MODIFY3);
    }

    if (containsValue(command, "ODU2_MODIFY4")) {
      setEnumeration();
      setValues(ODU2_MODIFY4);
    }

    if (containsValue(command, "ODU2_MODIFY5")) {
      setEnumeration();
      setValues(ODU2_MODIFY5);
    }

    if (containsValue(command, "DSR_11QPA")) {
      setEnumeration();
      setValues(DSR_11QPA);
    }

    // Runs whether or not any keyword matched, so the layer is updated even when the value list
    // stays as it was.
    setProvisioningLayer(layer);
  }
}
