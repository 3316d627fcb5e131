/*
 * Keeps one shared formatter per ODUj rate, each built once in a static block with identical
 * settings except odujPrefix. getInstance hands them out by comparing the rate case-insensitively
 * against six names.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * IO client formatter for the ODUj rates.
*
 */

public class IoClientOdujFormatter extends AbstractCTPNameFormatter
{
      
    protected String odujPrefix = "";
  
  

    IoClientOdujFormatter( boolean isPrefixed,String odujPrefix,int numMatched,
                           int numArgs,String replaceWith,
                           String      facPrefix) {

        super(isPrefixed,numMatched,numArgs,replaceWith,facPrefix);
	// Stores the prefix that distinguishes the six preset instances; all their other constructor
	// arguments are the same.
	this.odujPrefix = odujPrefix;
    }




    private static IFormatter odu4Instance;
    private static IFormatter odu3Instance;
    private static IFormatter odu2eInstance;
    private static IFormatter odu2Instance;
    private static IFormatter odu1Instance;
    private static IFormatter odu0Instance;


    static {

        odu4Instance =  new IoClientOdujFormatter(false,"ODU4",4,4,"%s-%s-%s-%s","");
        odu3Instance =  new IoClientOdujFormatter(false,"ODU3",4,4,"%s-%s-%s-%s","");
        // The prefix is spelled ODU2e, while getInstance also accepts ODU2E or odu2e for it.
        odu2eInstance =  new IoClientOdujFormatter(false,"ODU2e",4,4,"%s-%s-%s-%s","");
        odu2Instance =  new IoClientOdujFormatter(false,"ODU2",4,4,"%s-%s-%s-%s","");
        odu1Instance =  new IoClientOdujFormatter(false,"ODU1",4,4,"%s-%s-%s-%s","");
        odu0Instance =  new IoClientOdujFormatter(false,"ODU0",4,4,"%s-%s-%s-%s","");
    }

	/**
	 * rate must be non-null, since equalsIgnoreCase is called on it and a null rate would throw
	 * NullPointerException.
	 */
	public static IFormatter getInstance( String rate) {
        
		if(rate.equalsIgnoreCase("odu4")) {
			return odu4Instance;
		} else if(rate.equalsIgnoreCase("odu3")) {
			return odu3Instance;
		} else if(rate.equalsIgnoreCase("odu2e")) {
			return odu2eInstance;
		} else if(rate.equalsIgnoreCase("odu2")) {
			return odu2Instance;
		} else if(rate.equalsIgnoreCase("odu1")) {
			return odu1Instance;
		} else if(rate.equalsIgnoreCase("odu0")) {
			return odu0Instance;
		} else {
			// Any other rate, such as ODU3e2 or an empty string, gets the ODU2e formatter instead
			// of an error.
			return  odu2eInstance;
		}

    }



    
   


}
