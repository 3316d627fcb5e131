/*
 * Defines the trail trace mismatch monitoring mode. It starts as the single option "intrusive" and
 * switches to Non-Intrusive plus the default entry when a command matches "ODU4Service". No branch
 * here restores the single option on the same instance, and the three-argument handler forwards
 * with a null layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_GXTrailTraceMismatchMonitorMode
	extends NeTxParameterFactoryDefinition
{

  public static final String Intrusive = "intrusive";
  public static final String NonIntrusive = "Non-Intrusive";
  
  public static String[] Default = { Intrusive,//default value
  };
  public static String[] ODU4service = { NonIntrusive, "Use NE Value" };
  public NeTxParam_GXTrailTraceMismatchMonitorMode() {

    setLabel("GXTrailTraceMismatchMonitorMode");
    setEnumeration();
    setValues(Default);
    setParameter("TrailTraceMismatchMonitoringMode");

  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    handleCommand(tx, command, p, null);
  }
  
  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
    if(containsValue(command, "ODU4Service") == true) {
        setValues(ODU4service);
      }
      
    }

}
