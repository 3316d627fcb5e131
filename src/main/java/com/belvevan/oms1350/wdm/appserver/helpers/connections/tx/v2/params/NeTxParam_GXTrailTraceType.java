/*
 * Defines the trail trace type as a fixed single option, ITU-T-G709, which the constructor sets
 * and every command resets.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_GXTrailTraceType
	extends NeTxParameterFactoryDefinition
{

  public static final String ITUTG709 = "ITU-T-G709";
  
  private static final String[] Default = { ITUTG709,//default value
  };

  public NeTxParam_GXTrailTraceType() {

    setLabel("GXTrailTraceType");
    setEnumeration();
    setValues(Default);
    setParameter("TrailTraceType");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
	  // Ignores the command and the provisionable, and always reinstates the one option.
	  setValues(Default);
  }


}
