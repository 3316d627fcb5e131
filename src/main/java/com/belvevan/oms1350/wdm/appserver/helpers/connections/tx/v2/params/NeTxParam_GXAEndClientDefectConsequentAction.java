/*
 * Defines the A-end client defect consequent action as three options: the default entry plus two
 * actions. The value translators map the spaced GUI labels to the joined server words, for example
 * "Los Propagation" to "LosPropagation", ignoring case both ways; unknown text passes through
 * unchanged. handleCommand resets the options to ALL whatever the command says.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_GXAEndClientDefectConsequentAction
	extends NeTxParameterFactoryDefinition
{

  public static final String NO_ACTION = "No Action";
  public static final String LOS_Propagation = "Los Propagation";
  protected static final String[] ALL = { "Use NE Value",//default value
	NO_ACTION,
	LOS_Propagation
  };

  public NeTxParam_GXAEndClientDefectConsequentAction() {

    setLabel("GXAEndClientDefectConsequentAction");
    setEnumeration();
    setValues(ALL);
    setParameter("AEndClientDefectConsequentAction");

  }

  @Override
  public String getValueForGUI(String value) {
    if(value.equalsIgnoreCase("NoAction")) return NO_ACTION;
    if(value.equalsIgnoreCase("LosPropagation")) return LOS_Propagation;

    return value;
  }

  @Override
  public String getValueForServer(String value) {
    if(value.equalsIgnoreCase(NO_ACTION)) return "NoAction";
    if(value.equalsIgnoreCase(LOS_Propagation)) return "LosPropagation";

    return value;
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    setValues(ALL);
  }

}
