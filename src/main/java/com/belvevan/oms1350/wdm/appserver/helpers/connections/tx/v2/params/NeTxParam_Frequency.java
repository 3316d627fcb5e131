/*
 * Supplies the choices for a frequency parameter as strings, starting with whole values in steps
 * of 5 and switching to a finer list when a command arrives. The static block builds three arrays
 * once, when the class loads: two grids generated in steps of 0.625 and a hand-written grid of
 * whole numbers. handleCommand picks which array becomes the current values through setValues, and
 * the command text decides the pick. getValueForGUI and getValueForServer translate between the
 * empty string sent to the server and the single-space placeholder shown in the list.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import java.util.ArrayList;
import java.util.List;

public class NeTxParam_Frequency
	extends NeTxParameterFactoryDefinition
{

  /**
   * A single space stands for an unset value. The generated grids put it right after the default
   * entry so it can be picked, and the two value translators map it to and from the empty string.
   */
  protected static final String None = " ";
  /**
   * Grid from 9130.000 to 9605.000 in steps of 0.625: (9605 - 9130) / 0.625 = 760 steps gives 761
   * values, plus the default and None entries, 763 strings in all.
   */
  protected static final String[]  ALL_PSI_2T;
  /**
   * Same layout as ALL_PSI_2T but from 8610.000 to 9085.000, again 761 generated values and 763
   * strings.
   */
  protected static final String[] LBAND;
  protected static final String S9170 = "9170";
  protected static final String S9175 = "9175";
  protected static final String S9180 = "9180";
  protected static final String S9185 = "9185";
  protected static final String S9190 = "9190";
  protected static final String S9195 = "9195";
  protected static final String S9200 = "9200";
  protected static final String S9205 = "9205";
  protected static final String S9210 = "9210";
  protected static final String S9215 = "9215";
  protected static final String S9220 = "9220";
  protected static final String S9225 = "9225";
  protected static final String S9230 = "9230";
  protected static final String S9235 = "9235";
  protected static final String S9240 = "9240";
  protected static final String S9245 = "9245";
  protected static final String S9250 = "9250";
  protected static final String S9255 = "9255";
  protected static final String S9260 = "9260";
  protected static final String S9265 = "9265";
  protected static final String S9270 = "9270";
  protected static final String S9275 = "9275";
  protected static final String S9280 = "9280";
  protected static final String S9285 = "9285";
  protected static final String S9290 = "9290";
  protected static final String S9295 = "9295";
  protected static final String S9300 = "9300";
  protected static final String S9305 = "9305";
  protected static final String S9310 = "9310";
  protected static final String S9315 = "9315";
  protected static final String S9320 = "9320";
  protected static final String S9325 = "9325";
  protected static final String S9330 = "9330";
  protected static final String S9335 = "9335";
  protected static final String S9340 = "9340";
  protected static final String S9345 = "9345";
  protected static final String S9350 = "9350";
  protected static final String S9355 = "9355";
  protected static final String S9360 = "9360";
  protected static final String S9365 = "9365";
  protected static final String S9370 = "9370";
  protected static final String S9375 = "9375";
  protected static final String S9380 = "9380";
  protected static final String S9385 = "9385";
  protected static final String S9390 = "9390";
  protected static final String S9395 = "9395";
  protected static final String S9400 = "9400";
  protected static final String S9405 = "9405";
  protected static final String S9410 = "9410";
  protected static final String S9415 = "9415";
  protected static final String S9420 = "9420";
  protected static final String S9425 = "9425";
  protected static final String S9430 = "9430";
  protected static final String S9435 = "9435";
  protected static final String S9440 = "9440";
  protected static final String S9445 = "9445";
  protected static final String S9450 = "9450";
  protected static final String S9455 = "9455";
  protected static final String S9460 = "9460";
  protected static final String S9465 = "9465";
  protected static final String S9470 = "9470";
  protected static final String S9475 = "9475";
  protected static final String S9480 = "9480";
  protected static final String S9485 = "9485";
  protected static final String S9490 = "9490";
  protected static final String S9495 = "9495";
  protected static final String S9500 = "9500";
  protected static final String S9505 = "9505";
  protected static final String S9510 = "9510";
  protected static final String S9515 = "9515";
  protected static final String S9520 = "9520";
  protected static final String S9525 = "9525";
  protected static final String S9530 = "9530";
  protected static final String S9535 = "9535";
  protected static final String S9540 = "9540";
  protected static final String S9545 = "9545";
  protected static final String S9550 = "9550";
  protected static final String S9555 = "9555";
  protected static final String S9560 = "9560";
  protected static final String S9565 = "9565";
  protected static final String S9570 = "9570";
  protected static final String S9575 = "9575";
  protected static final String S9580 = "9580";
  protected static final String S9585 = "9585";
  protected static final String S9590 = "9590";
  protected static final String S9595 = "9595";
  protected static final String S9600 = "9600";
  protected static final String S9605 = "9605";
  /**
   * Initial choices set by the constructor: the default entry, then 9170 to 9605 in steps of 5,
   * which is 88 values and 89 strings. They are written without decimals and there is no None
   * entry.
   */
  protected static final String[] ALL;
  static {

    List<String> list = new ArrayList<String>();
    list.add("Use NE Value");// Default Value
    list.add(None);
    float val = (float) 9130.000;
    float max = (float) 9605.000;
    // 0.625 is 5/8, so every sum up to 9605 is exact in float and the loop does reach max, giving
    // 9130.000, 9130.625, 9131.250 and so on.
    for(; val <= max; val = val + ((float) 0.625)) {
      // formatted uses the default locale, so three decimals are always written but the decimal
      // mark follows that locale.
      String formattedString = "%.03f".formatted(val);
      list.add(String.valueOf(formattedString));
    }
    // The array keeps the order built above: default, None, then ascending frequencies.
    ALL_PSI_2T = list.toArray(new String[list.size()]);

    List<String> lbandList = new ArrayList<String>();
    lbandList.add("Use NE Value");// Default Value
    lbandList.add(None);
    float lbval = (float) 8610.000;
    float lbmax = (float) 9085.000;
    for(; lbval <= lbmax; lbval = lbval + ((float) 0.625)) {
      String formattedString = "%.03f".formatted(lbval);
      lbandList.add(String.valueOf(formattedString));
    }
    LBAND = lbandList.toArray(new String[lbandList.size()]);

    ALL = new String[] {
    		"Use NE Value",//default value
    		S9170,
    		S9175,
    		S9180,
    		S9185,
    		S9190,
    		S9195,
    		S9200,
    		S9205,
    		S9210,
    		S9215,
    		S9220,
    		S9225,
    		S9230,
    		S9235,
    		S9240,
    		S9245,
    		S9250,
    		S9255,
    		S9260,
    		S9265,
    		S9270,
    		S9275,
    		S9280,
    		S9285,
    		S9290,
    		S9295,
    		S9300,
    		S9305,
    		S9310,
    		S9315,
    		S9320,
    		S9325,
    		S9330,
    		S9335,
    		S9340,
    		S9345,
    		S9350,
    		S9355,
    		S9360,
    		S9365,
    		S9370,
    		S9375,
    		S9380,
    		S9385,
    		S9390,
    		S9395,
    		S9400,
    		S9405,
    		S9410,
    		S9415,
    		S9420,
    		S9425,
    		S9430,
    		S9435,
    		S9440,
    		S9445,
    		S9450,
    		S9455,
    		S9460,
    		S9465,
    		S9470,
    		S9475,
    		S9480,
    		S9485,
    		S9490,
    		S9495,
    		S9500,
    		S9505,
    		S9510,
    		S9515,
    		S9520,
    		S9525,
    		S9530,
    		S9535,
    		S9540,
    		S9545,
    		S9550,
    		S9555,
    		S9560,
    		S9565,
    		S9570,
    		S9575,
    		S9580,
    		S9585,
    		S9590,
    		S9595,
    		S9600,
    		S9605 };

  }

  /**
   * Starts as an enumeration over ALL with validation "enabled". handleCommand may replace the
   * list on this instance, and nothing in this class restores ALL afterwards.
   */
  public NeTxParam_Frequency() {

    setLabel("Frequency");
    setEnumeration();
    setValues(ALL);
    setValidation("enabled");
    setParameter("Frequency");

  }

  @Override
  public String getValueForGUI(String value) {
    // An empty value is shown as the None placeholder so the list has a matching entry; any other
    // value, including the default entry, passes through.
    if(value.length() == 0) return None;
    return value;
  }

  @Override
  public String getValueForServer(String value) {
    // Reverses getValueForGUI: the single-space placeholder goes back to the empty string.
    if(value.equalsIgnoreCase(None)) return "";
    return value;
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {

    // The three checks are independent rather than else-if, so when a command matches more than
    // one, the last setValues wins and a comma range overrides either named grid.
    if(containsValue(command, "ALL_PSI_2T")) {

      // isLBandSelection being true redirects the ALL_PSI_2T request to the LBAND grid.
      if(p.isLBandSelection() == true) {
        setValues(LBAND);
      }
      else {
        setValues(ALL_PSI_2T);
      }
    }

    if(containsValue(command, "LBAND")) {
      setValues(LBAND);
    }

    /* command given as "min,max" frequency range */
    if(containsValue(command, ",") == true) {
      // For "9130,9200" the split yields two parts and the list runs from 9130.000 to 9200.000: 70
      // / 0.625 = 112 steps, so 113 values and 115 strings with the two leading entries. Any other
      // count of parts, such as "a,b,c", leaves the values unchanged.
      String[] range = command.split(",");
      if(range.length == 2) {
        setValues(getFrequencyListByRange(range[0], range[1]));
      }
    }

  }

  /**
   * Builds a grid in the same layout as ALL_PSI_2T for any bounds: default, None, then min to max
   * in steps of 0.625. If min is above max, the loop never runs and only the two leading entries
   * are returned.
   */
  protected String[] getFrequencyListByRange(String minF, String maxF) {
    List<String> list = new ArrayList<String>();
	list.add("Use NE Value");// Default Value
    list.add(None);
    // Float.parseFloat throws NumberFormatException for text that is not a number, so
    // handleCommand exits before setValues.
    float val = Float.parseFloat(minF);
    float max = Float.parseFloat(maxF);
    // The top value appears only if max lies exactly on the 0.625 grid from min; for "9130,9131"
    // the last entry is 9130.625.
    for(; val <= max; val = val + ((float) 0.625)) {
      String formattedString = "%.03f".formatted(val);
      list.add(String.valueOf(formattedString));
    }
    return list.toArray(new String[list.size()]);
  }

}
