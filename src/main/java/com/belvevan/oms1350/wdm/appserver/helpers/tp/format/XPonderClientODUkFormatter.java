package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Client ODUk formatter with no prefix. Its output has the same shape as the single-CTP DSR form,
 * "C" plus the number and "-1".
 */
public class XPonderClientODUkFormatter extends AbstractCTPNameFormatter {
	
	XPonderClientODUkFormatter(boolean isPrefixed,
			int numMatched,
			int numArgs,
			String replaceWith,
			String facPrefix) {
		super( isPrefixed,
				numMatched,
				numArgs,
				replaceWith,
				facPrefix );
	}
	
	// All formatters should derive attributes and methods from AbstractCTPNameFormatter
	private static IFormatter instance = 
			new XPonderClientODUkFormatter(false  
					,4  //matched groups
					,4  //number of args
					,"%s-%s-%s-C%s-1" //replacement //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		
	
	public static IFormatter getInstance() {
		return instance;
	}

}
