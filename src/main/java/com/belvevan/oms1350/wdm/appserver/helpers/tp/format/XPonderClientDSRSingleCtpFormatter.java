package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Client DSR formatter for a single CTP. It always appends the fixed sub-index "-1" after the
 * client number.
 */
public class XPonderClientDSRSingleCtpFormatter extends AbstractCTPNameFormatter {
	
	XPonderClientDSRSingleCtpFormatter(boolean isPrefixed,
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
			new XPonderClientDSRSingleCtpFormatter(false  
					,4  //matched groups
					,4  //number of args
					,"%s-%s-%s-C%s-1" //replacement //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		
	
	public static IFormatter getInstance() {
		return instance;
	}

}
