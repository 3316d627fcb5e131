/*
 * Supplies two shared formatters with no prefix, each built once in a static initializer. One
 * matches four parts into a four-value hyphenated template, and the other matches five.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * IO client formatter keeping the CTP name parts as they are.
*
 */

public class IoClientAsIsFormatter extends AbstractCTPNameFormatter
{
      
    IoClientAsIsFormatter( boolean isPrefixed,int numMatched,
                           int numArgs,String replaceWith,
                           String      facPrefix) {

        super(isPrefixed,numMatched,numArgs,replaceWith,facPrefix);

    }


    private static IFormatter instance;

    static {

        // Four matched parts and four arguments, joined by hyphens.
        instance =  new IoClientAsIsFormatter(false,4,4,"%s-%s-%s-%s","");
    }

	public static IFormatter getInstance() {
        
        return instance;
    }
    
    


    private static IFormatter instance_AsIs;

    static {

        // The five-part variant, which getAsIsInstance returns.
        instance_AsIs =  new IoClientAsIsFormatter(false,5,5,"%s-%s-%s-%s-%s","");
    }

    public static IFormatter getAsIsInstance() {

        return instance_AsIs;
    }


    
   
}
