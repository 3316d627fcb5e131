/*
 * Defines the CsfDelayTimer integer parameter, whose GUI value is ten times the server value, so
 * GUI 0 to 2550 in steps of 10 maps to server 0 to 255.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

/**
 * Defines the CSFDelayTimer Tx Parameter
 */
public class NeTxParam_CSFDelayTimer extends NeTxParameterFactoryDefinition
{
  public NeTxParam_CSFDelayTimer()
  {
    setLabel("CsfDelayTimer");
    setInteger();
    setValue("0");
    
    setMinValue(0);
    setStepValue(10.0f);
    setMaxValue(2550);
    setShowInTable(false);
    
    setParameter("CsfDelayTimer");
  }

  @Override
  public String getValueForGUI(String serverValue)
  {
    try {
      if (serverValue == null) {
        return "Use NE Value";
      }
      // For example, server "25" becomes "250"; null gives the NE-default text, and unparsable
      // text comes back unchanged.
      Integer i = Integer.parseInt(serverValue);
      i = i * 10;
      return i.toString();
    } catch (Exception e) {
      return serverValue;
    }
  }

  @Override
  public String getValueForServer(String guiValue)
  {
    Integer i = Integer.parseInt(guiValue);
    // Integer division truncates, so "255" becomes "25"; null or non-numeric input throws here.
    i = i / 10;
    
    return i.toString();
  }

}
