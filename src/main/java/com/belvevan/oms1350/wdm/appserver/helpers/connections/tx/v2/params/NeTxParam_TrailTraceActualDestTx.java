/*
 * Trail trace parameter TrailTraceActualDestTx, shown as TTIActualDestTx and limited to 15
 * characters. Both handleCommand overloads pass straight to NeTxParam_TrailTrace, which adds the
 * OTUk or ODUk label prefix by rate and sets the layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_TrailTraceActualDestTx extends NeTxParam_TrailTrace
{
  public NeTxParam_TrailTraceActualDestTx()
  {
    setLabel("TTIActualDestTx");
    setString();
    setMaxLength(15);
    setParameter("TrailTraceActualDestTx");
  }

  /**
   * Size 15 matches the setMaxLength(15) call in the constructor.
   */
  public NeTxParameter getNeTxParameter()
  {
    return new NeTxTTIParameter(15);
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity)
  {
    super.handleCommand(tx, command, entity);
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity, String layer) {
    super.handleCommand(tx, command, entity, layer);
  }
}
