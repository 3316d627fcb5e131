package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Client DSR formatter with no prefix. It tags the fourth group with "C" and otherwise keeps the
 * matched name.
 */
public class XPonderClientDSRAsIsFormatter extends AbstractCTPNameFormatter {
	
	XPonderClientDSRAsIsFormatter(boolean isPrefixed,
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
			new XPonderClientDSRAsIsFormatter(false  
					,4  //matched groups
					,4  //number of args
					,"%s-%s-%s-C%s" //replacement //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		
	
	public static IFormatter getInstance() {
		return instance;
	}

}
