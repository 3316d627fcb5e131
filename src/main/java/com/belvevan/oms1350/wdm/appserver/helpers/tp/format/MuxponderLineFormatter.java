package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Muxponder line port formatters. All instances are prefixed and static, and the empty facility
 * prefix leaves values unchanged.
 */
public class MuxponderLineFormatter extends AbstractCTPNameFormatter {
	protected String otuOduPrefix = ""; //$NON-NLS-1$

	MuxponderLineFormatter(boolean isPrefixed, String otuOduPrefix,
			int numMatched, int numArgs, String replaceWith, String facPrefix) {
		super(isPrefixed, numMatched, numArgs, replaceWith, facPrefix);
		this.otuOduPrefix = otuOduPrefix;

	}

	// All formatters should derive attributes and methods from
	// AbstractCTPNameFormatter
	private static IFormatter instance = new MuxponderLineFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			4, // number of args
			"%s-%s-%s-L%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance() {
		return instance;
	}
	
	/**
	 * Expects four matched groups but five args. The fifth slot is filled from the args, not from
	 * the pattern.
	 */
	private static IFormatter instance_new = new MuxponderLineFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			5, // number of args
			"%s-%s-%s-L%s-%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance_new() {
		return instance_new;
	}
	
	
	/**
	 * Writes "UPLINK" in place of the short "L" tag.
	 */
	private static IFormatter  instance_wlm = new MuxponderLineFormatter( true  
			, "" //$NON-NLS-1$  //prefix 
			,4   //matched groups
			, 4   //number of args
			, "%s-%s-%s-UPLINK%s"  //$NON-NLS-1$
			, "" //$NON-NLS-1$  //facility prefix
			);		

	public static IFormatter getInstance_wlm(){
		return instance_wlm;
	}
	
	// PSD
	
private static IFormatter instance_psd = new MuxponderLineFormatter( true  
	, "" //$NON-NLS-1$    //prefix 
			,4   //matched groups
			, 4   //number of args
			, "%s-%s-%s-NETWORK%s"  //$NON-NLS-1$
			, "" //$NON-NLS-1$  //facility prefix
			);		

	public static IFormatter getInstance_psd(){
		return instance_psd;
	}

	/**
	 * Appends the fixed sub-index "-1" after the line number.
	 */
	private static IFormatter instance_d5x5_otu4half = new MuxponderLineFormatter( true  
			, "" //$NON-NLS-1$    //prefix 
					,4   //matched groups
					, 4   //number of args
					, "%s-%s-%s-L%s-1"  //$NON-NLS-1$
					, "" //$NON-NLS-1$  //facility prefix
					);		

			public static IFormatter getInstance_d5x5_otu4half(){
				return instance_d5x5_otu4half;
			}
}
