/*
 * Trail trace parameter TrailTraceActualTx, shown as SourceAZTTI and limited to 15 characters.
 * Both handleCommand overloads defer to NeTxParam_TrailTrace, so with a rate in its OTUk group the
 * label becomes OTUkSourceAZTTI.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_TrailTraceActualTx extends NeTxParam_TrailTrace
{
  public NeTxParam_TrailTraceActualTx()
  {
    setLabel("SourceAZTTI");
    setString();
    setMaxLength(15);
    setParameter("TrailTraceActualTx");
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
