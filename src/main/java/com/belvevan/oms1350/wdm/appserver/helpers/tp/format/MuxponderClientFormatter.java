package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Muxponder client port formatters. Each variant differs only in the literal text wrapped around
 * the fourth value.
 */
public class MuxponderClientFormatter extends AbstractCTPNameFormatter {
	protected String otuOduPrefix = ""; //$NON-NLS-1$

	MuxponderClientFormatter(boolean isPrefixed, String otuOduPrefix,
			int numMatched, int numArgs, String replaceWith, String facPrefix) {
		super(isPrefixed, numMatched, numArgs, replaceWith, facPrefix);
		this.otuOduPrefix = otuOduPrefix;

	}

	// All formatters should derive attributes and methods from
	// AbstractCTPNameFormatter
	private static IFormatter instance = new MuxponderClientFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			4, // number of args
			"%s-%s-%s-C%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance() {
		return instance;
	}

	/**
	 * Passes the fourth value through unchanged, with no "C" tag.
	 */
	private static IFormatter instance_AsIs = new MuxponderClientFormatter(true,
			"", //$NON-NLS-1$
			4, // matched groups
			4, // number of args
			"%s-%s-%s-%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getAsIsInstance() {
		return instance_AsIs;
	}
	
	/**
	 * Same as the default instance, but always appends the fixed sub-index "-1".
	 */
	private static IFormatter instance_new = new MuxponderClientFormatter(true,
			"", //$NON-NLS-1$
			4, // matched groups
			4, // number of args
			"%s-%s-%s-C%s-1", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getAsIsInstance_new() {
		return instance_new;
	}
	
	// PSD
	private static IFormatter instance_psd = new MuxponderClientFormatter( true  
			, "" //$NON-NLS-1$    //prefix 
					,4   //matched groups
					, 4   //number of args
					, "%s-%s-%s-CLIENT%s"  //$NON-NLS-1$
					, "" //$NON-NLS-1$  //facility prefix
					);		

	public static IFormatter getInstance_psd(){
		return instance_psd;
	}
}
