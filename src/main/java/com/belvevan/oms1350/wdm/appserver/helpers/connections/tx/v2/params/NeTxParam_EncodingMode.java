/*
 * Defines the Encoding enumeration, hidden from tables and validated with FILTER, and picks its
 * allowed modulation values from the exact command name. handleCommand selects one fixed list for
 * each known command and keeps the current list otherwise. Then, for anything but a create
 * operation, it calls setUseNeValueIntoValueList on the list just chosen.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_EncodingMode extends NeTxParameterFactoryDefinition {
  public static final String _8QAM = "8QAM";
  public static final String _16QAM = "16QAM";
  public static final String QPSK = "QPSK";
  public static final String SPQPSK = "SP-QPSK";
  public static final String BPSK = "BPSK";
  public static final String _16QAM250G = "16QAM-250G";

  /**
   * Default list offered until a command narrows it. It holds neither QPSK nor "Use NE Value".
   */
  private static final String[] ALL = { _8QAM, _16QAM };
  private static final String[] ASON_ROUTED = { _8QAM };
  private static final String[] ODU4_ASON = { "Use NE Value", QPSK, SPQPSK };

  private static final String[] _4UC400 = { QPSK };
  private static final String[] OTU4_Default = { QPSK, SPQPSK };
  private static final String[] OTU4Halfx5_Default = { _16QAM250G };
  private static final String[] OTU4Half_Default = { BPSK };
  private static final String[] ODU4_Encoding = { "Use NE Value", QPSK };
  private static final String[] OTU4x2_S2AD = { _16QAM };
  private static final String[] OTU4_PSIM = { QPSK };
  private static final String[] OTU4X2_PSIM = { _16QAM };

  public NeTxParam_EncodingMode() {
    setLabel("encoding");
    setParameter("Encoding");
    setEnumeration();
    setShowInTable(false);
    setValidation("FILTER");
    setValues(ALL);
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    // Matching is exact and case-sensitive. command must be non-null, because a switch on a null
    // String throws NullPointerException.
    switch (command) {
    case "ASON_ROUTED":
      setValues(ASON_ROUTED);
      break;
    case "ODU4_ASON":
      setValues(ODU4_ASON);
      break;
    case "4UC400":
      setValues(_4UC400);
      break;
    case "OTU4_Default":
      setValues(OTU4_Default);
      break;
    case "OTU4_PSIM":
      setValues(OTU4_PSIM);
      break;
    case "OTU4X2_PSIM":
      setValues(OTU4X2_PSIM);
      break;
    case "OTU4Halfx5_Default":
      setValues(OTU4Halfx5_Default);
      break;
    case "OTU4Half_Default":
      setValues(OTU4Half_Default);
      break;
    case "ODU4_Encoding":
      setValues(ODU4_Encoding);
      break;
    // OTU4_OCH shares the OTU4_Default list, so it offers QPSK and SP-QPSK.
    case "OTU4_OCH":
      setValues(OTU4_Default);
      break;
    case "OTU4x2_S2AD":
      setValues(OTU4x2_S2AD);
      break;
    default:
      // Unknown commands keep whatever list was set before, such as ALL from the constructor.
      break;
    }

    // p must be non-null. This step comes after the switch, so it acts on whichever list was just
    // chosen.
    if (!p.isCreateOperation()) {
      setUseNeValueIntoValueList();
    }
  }
}
