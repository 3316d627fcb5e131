package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Client DSR formatter for several CTPs. It expects five args with four matched groups, so the
 * last slot comes from the args.
 */
public class XPonderClientDSRMultipleCtpFormatter extends AbstractCTPNameFormatter {
	
	XPonderClientDSRMultipleCtpFormatter(boolean isPrefixed,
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
			new XPonderClientDSRMultipleCtpFormatter(false  
					,4  //matched groups
					,5  //number of args
					,"%s-%s-%s-C%s-%s" //replacement //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		
	
	public static IFormatter getInstance() {
		return instance;
	}

}
