/*
 * Base for trail trace string parameters. It supplies a TTI value holder sized 15, and when it
 * handles a command it prefixes the label with OTUk or ODUk according to getRate and then records
 * the provisioning layer. Subclasses set their own label, length and parameter name and delegate
 * both handleCommand overloads here.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_TrailTrace extends NeTxParameterFactoryDefinition
{
  /**
   * Sized 15; a subclass that needs another length overrides this method.
   */
  public NeTxParameter getNeTxParameter()
  {
    return new NeTxTTIParameter(15);
  }

  /**
   * The three-argument form forwards to the four-argument one with a null layer.
   */
  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity)
  {
    handleCommand(tx, command, entity, null);
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity, String layer)
  {
    switch (getRate())
    {
    // For these rates, label SourceAZTTI becomes OTUkSourceAZTTI; the prefix goes in front of
    // whatever label is current at the time of the call.
    case 100:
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
    // These rates get the ODUk prefix instead; any rate outside both groups leaves the label
    // unchanged.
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
      setProvisioningLayer(layer);
      break;
    }

    // Runs for every rate, so the layer is recorded even when no case matched.
    setProvisioningLayer(layer);
  }
}
