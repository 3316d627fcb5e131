/*
 * Declares the CDPreCompensation transmit parameter as an integer bound to cdPreComp. It starts
 * empty, with a range of -3100 to 3100 in steps of 100. The handleCommand overloads widen that
 * range when the command text names certain signal types. They do this through the inherited
 * setters on this same instance, so a range set for one command stays in place for later calls.
 * The string constants give each hundred-step value of the default range, and the two arrays group
 * them into choice lists headed by the NE-default entry.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the CDPreCompensation TX Parameter
 */
public class NeTxParam_CDPreCompensation extends NeTxParameterFactoryDefinition
{
  static final Logger log = LoggerFactory
      .getLogger(NeTxParam_CDPreCompensation.class);  
  
  /**
   * The constants cover -3100 to 3100 in steps of 100, 63 values in all, which matches the
   * constructor's default minimum, maximum and step.
   */
  public static final String CDPRE_M_3100 = "-3100";
  public static final String CDPRE_M_3000 = "-3000";
  public static final String CDPRE_M_2900 = "-2900";
  public static final String CDPRE_M_2800 = "-2800";
  public static final String CDPRE_M_2700 = "-2700";
  public static final String CDPRE_M_2600 = "-2600";
  public static final String CDPRE_M_2500 = "-2500";
  public static final String CDPRE_M_2400 = "-2400";
  public static final String CDPRE_M_2300 = "-2300";
  public static final String CDPRE_M_2200 = "-2200";
  public static final String CDPRE_M_2100 = "-2100";
  public static final String CDPRE_M_2000 = "-2000";
  public static final String CDPRE_M_1900 = "-1900";
  public static final String CDPRE_M_1800 = "-1800";
  public static final String CDPRE_M_1700 = "-1700";
  public static final String CDPRE_M_1600 = "-1600";
  public static final String CDPRE_M_1500 = "-1500";
  public static final String CDPRE_M_1400 = "-1400";
  public static final String CDPRE_M_1300 = "-1300";
  public static final String CDPRE_M_1200 = "-1200";
  public static final String CDPRE_M_1100 = "-1100";
  public static final String CDPRE_M_1000 = "-1000";
  public static final String CDPRE_M_900 = "-900";
  public static final String CDPRE_M_800 = "-800";
  public static final String CDPRE_M_700 = "-700";
  public static final String CDPRE_M_600 = "-600";
  public static final String CDPRE_M_500 = "-500";
  public static final String CDPRE_M_400 = "-400";
  public static final String CDPRE_M_300 = "-300";
  public static final String CDPRE_M_200 = "-200";
  public static final String CDPRE_M_100 = "-100";
  public static final String CDPRE_0 = "0";
  public static final String CDPRE_100 = "100";
  public static final String CDPRE_200 = "200";
  public static final String CDPRE_300 = "300";
  public static final String CDPRE_400 = "400";
  public static final String CDPRE_500 = "500";
  public static final String CDPRE_600 = "600";
  public static final String CDPRE_700 = "700";
  public static final String CDPRE_800 = "800";
  public static final String CDPRE_900 = "900";
  public static final String CDPRE_1000 = "1000";
  public static final String CDPRE_1100 = "1100";
  public static final String CDPRE_1200 = "1200";
  public static final String CDPRE_1300 = "1300";
  public static final String CDPRE_1400 = "1400";
  public static final String CDPRE_1500 = "1500";
  public static final String CDPRE_1600 = "1600";
  public static final String CDPRE_1700 = "1700";
  public static final String CDPRE_1800 = "1800";
  public static final String CDPRE_1900 = "1900";
  public static final String CDPRE_2000 = "2000";
  public static final String CDPRE_2100 = "2100";
  public static final String CDPRE_2200 = "2200";
  public static final String CDPRE_2300 = "2300";
  public static final String CDPRE_2400 = "2400";
  public static final String CDPRE_2500 = "2500";
  public static final String CDPRE_2600 = "2600";
  public static final String CDPRE_2700 = "2700";
  public static final String CDPRE_2800 = "2800";
  public static final String CDPRE_2900 = "2900";
  public static final String CDPRE_3000 = "3000";
  public static final String CDPRE_3100 = "3100";

  /**
   * This choice list holds the NE-default text followed by every constant in ascending order, 64
   * entries in total.
   */
  protected static final String[] ALL = new String[] { "Use NE Value",
      CDPRE_M_3100, CDPRE_M_3000, CDPRE_M_2900, CDPRE_M_2800, CDPRE_M_2700,
      CDPRE_M_2600, CDPRE_M_2500, CDPRE_M_2400, CDPRE_M_2300, CDPRE_M_2200,
      CDPRE_M_2100, CDPRE_M_2000, CDPRE_M_1900, CDPRE_M_1800, CDPRE_M_1700,
      CDPRE_M_1600, CDPRE_M_1500, CDPRE_M_1400, CDPRE_M_1300, CDPRE_M_1200,
      CDPRE_M_1100, CDPRE_M_1000, CDPRE_M_900, CDPRE_M_800, CDPRE_M_700,
      CDPRE_M_600, CDPRE_M_500, CDPRE_M_400, CDPRE_M_300, CDPRE_M_200,
      CDPRE_M_100, CDPRE_0, CDPRE_100, CDPRE_200, CDPRE_300, CDPRE_400,
      CDPRE_500, CDPRE_600, CDPRE_700, CDPRE_800, CDPRE_900, CDPRE_1000,
      CDPRE_1100, CDPRE_1200, CDPRE_1300, CDPRE_1400, CDPRE_1500, CDPRE_1600,
      CDPRE_1700, CDPRE_1800, CDPRE_1900, CDPRE_2000, CDPRE_2100, CDPRE_2200,
      CDPRE_2300, CDPRE_2400, CDPRE_2500, CDPRE_2600, CDPRE_2700, CDPRE_2800,
      CDPRE_2900, CDPRE_3000, CDPRE_3100 };

  /**
   * This is a narrower choice list, from -1900 to 1900: 39 values plus the NE-default entry.
   */
  protected static final String[] SP_QPSK = new String[] { "Use NE Value",
    CDPRE_M_1900, CDPRE_M_1800, CDPRE_M_1700, CDPRE_M_1600, CDPRE_M_1500,
    CDPRE_M_1400, CDPRE_M_1300, CDPRE_M_1200, CDPRE_M_1100, CDPRE_M_1000,
    CDPRE_M_900, CDPRE_M_800, CDPRE_M_700, CDPRE_M_600, CDPRE_M_500,
    CDPRE_M_400, CDPRE_M_300, CDPRE_M_200, CDPRE_M_100, CDPRE_0, CDPRE_100,
    CDPRE_200, CDPRE_300, CDPRE_400, CDPRE_500, CDPRE_600, CDPRE_700,
    CDPRE_800, CDPRE_900, CDPRE_1000, CDPRE_1100, CDPRE_1200, 
    CDPRE_1300, CDPRE_1400, CDPRE_1500, CDPRE_1600, 
    CDPRE_1700, CDPRE_1800, CDPRE_1900 };
  
  public NeTxParam_CDPreCompensation()
  {
    setLabel("CDPreCompensation");
    setInteger();
    // The value starts as empty text rather than a number such as 0.
    setValue("");
    
    setStepValue(100.0F);
    setMinValue(-3100);
    setMaxValue(3100);
        
    setParameter("cdPreComp");
  }

  /**
   * The two-argument form passes a null layer to the four-argument form, so both entry points
   * apply the same range rules.
   */
  @Override
  protected void handleCommand(NeTxParameter tx, String command,
      Provisionable p) {
	handleCommand(tx, command, p, null);
  }
  
  /**
   * Only the step and range change, and they depend on the command text alone; the tx, p and layer
   * arguments are not read. The two checks are not exclusive: a command matching both PSIM and GX
   * ends with the GX settings, because that check runs last. Nothing restores the -3100 to 3100
   * defaults, so a later command that matches neither keeps the last widened range.
   */
  @Override
  protected void handleCommand(NeTxParameter tx, String command,
      Provisionable p, String layer) {
	log.debug("Start handle command with command as {}", command);
    // check whether it's for PSIM and OTSIG
    if (containsValue(command, "PSIM")
        || containsValue(command, "OTSIG")) {
      //Increased the range to 10000
    	setStepValue(10f);
    	// For PSIM or OTSIG the step becomes 10 and the range -10000 to 10000, a wider span with a
    	// finer step than the default.
    	setMinValue(-10000);
    	setMaxValue(10000);
    }
    // check whether it's for GX    
    if (containsValue(command, "GX")) {
    	setStepValue(0.01f);
    	// For GX the step becomes 0.01 and the range runs from -211000 to 211000, since -21100 *
    	// 10 = -211000.
    	setMinValue(-21100 * 10);
    	setMaxValue(21100 * 10);
    }
  }

}
