/*
 * Defines the fcMode enumeration and translates its values between the server spelling, which has
 * no spaces, and the GUI labels, which have spaces. A command matching FCMODE_FC200 narrows the
 * choices to ISC3 Peer Mode alone. The provisioning layer is recorded on every command.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_FCMode extends NeTxParameterFactoryDefinition {
  public static final String FIBER = "Fibre Channel";
  public static final String FICON = "FICON";
  public static final String IC3 = "ISC3 Peer Mode";
  public static final String[] ALL = { "Use NE Value", FIBER, FICON, IC3 };
  public static final String[] FCMODE_FC200 = { IC3 };

  public NeTxParam_FCMode() {
    setLabel("FCMode");
    setEnumeration();
    setValues(ALL);
    setParameter("fcMode");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    // Delegates with a null layer, so setProvisioningLayer receives null.
    handleCommand(tx, command, p, null);
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p,
      String layer) {
    if (containsValue(command, "FCMODE_FC200")) {
      setValues(FCMODE_FC200);
    }

    setProvisioningLayer(layer);

  }

  @Override
  public String getValueForGUI(String val) {
    String rv;

    // null maps to "Use NE Value", and unknown values pass through unchanged. Example round trip:
    // "Fibre Channel" becomes "FibreChannel" for the server, which matches FIBRECHANNEL when case
    // is ignored and comes back as "Fibre Channel".
    if (val == null) {
      rv = "Use NE Value";
    } else if (val.equalsIgnoreCase("FIBRECHANNEL")) {
      rv = "Fibre Channel";
    } else if (val.equalsIgnoreCase("FICON")) {
      rv = "FICON";
    } else if (val.equalsIgnoreCase("ISC3PeerMode")) {
      rv = "ISC3 Peer Mode";
    } else {
      rv = val;
    }
    return rv;
  }

  @Override
  public String getValueForServer(String val) {
    String rv;

    // null maps to an empty string. "Use NE Value" matches no branch, so it is sent unchanged.
    if (val == null) {
      rv = "";
    } else if (val.equalsIgnoreCase("Fibre Channel")) {
      rv = "FibreChannel";
    } else if (val.equalsIgnoreCase("FICON")) {
      rv = "FICON";
    } else if (val.equalsIgnoreCase("ISC3 Peer Mode")) {
      rv = "ISC3PeerMode";
    } else {
      rv = val;
    }

    return rv;
  }

}
