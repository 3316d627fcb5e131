package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Line DSR formatter for several CTPs. It takes five args from four matched groups, and the fifth
 * fills the slot after the line number.
 */
public class XPonderLineDSRMultipleCtpFormatter extends AbstractCTPNameFormatter {
	
	XPonderLineDSRMultipleCtpFormatter(boolean isPrefixed,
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
			new XPonderLineDSRMultipleCtpFormatter(false  
					,4  //matched groups
					,5  //number of args
					,"%s-%s-%s-L%s-%s" //replacement //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		
	
	public static IFormatter getInstance() {
		return instance;
	}

}
