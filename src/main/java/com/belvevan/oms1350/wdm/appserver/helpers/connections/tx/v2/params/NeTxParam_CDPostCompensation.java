/*
 * Declares the CDPostCompensation transmit parameter as an enumeration of three choices (the NE
 * default, standard reach and extended reach) bound to the parameter name cdComp, with label,
 * type, choices and name all set in the constructor.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the CDPostCompensation Tx Parameter
 */
public class NeTxParam_CDPostCompensation extends NeTxParameterFactoryDefinition
{
  static final Logger log = LoggerFactory
      .getLogger(NeTxParam_CDPostCompensation.class);  
  
  public static final String usenevalue = "Use NE Value";
  public static final String standardReach = "standard";
  public static final String extendedReach = "extended";

  protected static final String[] ALL = new String[] { usenevalue, standardReach,
      extendedReach };
  
  public NeTxParam_CDPostCompensation()
  {
	log.debug("NeTxParam_CDPostCompensation Initialized");
    setLabel("CDPostCompensation");
    setEnumeration();
    setValues(ALL);
    setParameter("cdComp");
  }

}
