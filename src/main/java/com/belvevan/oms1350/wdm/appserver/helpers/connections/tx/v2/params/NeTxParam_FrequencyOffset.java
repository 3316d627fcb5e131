/*
 * Describes a frequency offset as a number bounded to -2..2 in steps of 1, starting empty. When a
 * command matches "GX", handleCommand widens the bounds to -6000..6000 on this instance, and
 * nothing in the class narrows them again. The two value translators swap the empty string and a
 * single-space placeholder.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import java.util.ArrayList;
import java.util.List;

public class NeTxParam_FrequencyOffset
	extends NeTxParameterFactoryDefinition
{

  protected static final String None = " ";
  protected static final String SN2 = "-2";
  protected static final String SN1 = "-1";
  protected static final String S0 = "0";
  protected static final String S1 = "1";
  protected static final String S2 = "2";
  protected static final String[] ALL;
  static {

    List<String> list = new ArrayList<String>();
	list.add("Use NE Value");// Default Value
    float val = -2;
    float max = 2;
    for(; val <= max; val = val + ((float) 1)) {
      String formattedString = "%.03f".formatted(val);
      list.add(String.valueOf(formattedString));
    }

    // Default entry followed by the whole offsets -2 to 2 as plain integers, six strings in all.
    ALL = new String[] { "Use NE Value",// default value
      SN2,
      SN1,
      S0,
      S1,
      S2 };

  }

  public NeTxParam_FrequencyOffset() {

    setLabel("frequencyWithOffset");
    setValue("");
    setStepValue(1.0f);
    setMinValue(-2);
    setMaxValue(2);
    setParameter("offSetFrequency");

  }

  @Override
  public String getValueForGUI(String value) {
    // Empty shows as the single-space placeholder, which getValueForServer turns back into an
    // empty string.
    if(value.length() == 0) return None;
    return value;
  }

  @Override
  public String getValueForServer(String value) {
    if(value.equalsIgnoreCase(None)) return "";
    return value;
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {

    if(containsValue(command, "GX") == true) {
      setMinValue(-6000);
      setMaxValue(6000);
    }
  }

}
