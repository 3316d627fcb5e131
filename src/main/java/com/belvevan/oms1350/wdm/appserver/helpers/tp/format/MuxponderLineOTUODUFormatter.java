package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Line OTU/ODU formatters. Some fields here hold client-formatter instances, so the getter name,
 * not this class, decides the behaviour.
 */
public class MuxponderLineOTUODUFormatter extends AbstractCTPNameFormatter {
	protected String otuOduPrefix = ""; //$NON-NLS-1$

	MuxponderLineOTUODUFormatter(boolean isPrefixed, String otuOduPrefix,
			int numMatched, int numArgs, String replaceWith, String facPrefix) {
		super(isPrefixed, numMatched, numArgs, replaceWith, facPrefix);
		this.otuOduPrefix = otuOduPrefix;

	}

	// All formatters should derive attributes and methods from
	// AbstractCTPNameFormatter
	private static IFormatter instance = new MuxponderLineOTUODUFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			5, // number of args
			"%s-%s-%s-L%s-CH%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance() {
		return instance;
	}
	
	/**
	 * The line pair "L1_L2" is literal, so only the channel comes from the input.
	 */
	private static IFormatter instance_new = new MuxponderLineOTUODUFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			4, // number of args
			"%s-%s-%s-L1_L2-CH%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance_new() {
		return instance_new;
	}

	// psi 2T
	private static IFormatter instance_psi2T = new MuxponderClientFormatter(true,
			"", //$NON-NLS-1$
			4, // matched groups
			4, // number of args
			"%s-%s-%s-C%s_1", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getAsIsInstance_psi2T() {
		return instance_psi2T;
	}
	
	private static IFormatter instance_Client = new MuxponderClientFormatter(true,
			"", //$NON-NLS-1$
			4, // matched groups
			4, // number of args
			"%s-%s-%s-C1", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getAsIsInstance_Client() {
		return instance_Client;
	}
	
	
	
// 1ud200
	private static IFormatter instance_1ud200 = new MuxponderLineOTUODUFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			3, // number of args
			"%s-%s-%s-L1-CH1", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance_1ud200() {
		return instance_1ud200;
	}
	
// D5x500
	private static IFormatter instance_d5x500_L1_L2_CHx = new MuxponderLineOTUODUFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			301, // number of args
			"%s-%s-%s-L1_L2-CH%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance_d5x500_L1_L2_CH1() {
		return instance_d5x500_L1_L2_CH1;
	}
	
	private static IFormatter instance_d5x500_L1_L2_CH1 = new MuxponderLineOTUODUFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			3, // number of args
			"%s-%s-%s-L1_L2-CH1", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);
	

	public static IFormatter getInstance_d5x500_L1_L2_CHx() {
		return instance_d5x500_L1_L2_CHx;
	}
	
	/**
	 * An arg count of 401 selects special handling in the base class. The fourth value is inserted
	 * without any tag.
	 */
	private static IFormatter instance_uc400_Otuodu = new MuxponderLineOTUODUFormatter(true, "", //$NON-NLS-1$
			4, // matched groups
			401, // number of args
			"%s-%s-%s-%s", //$NON-NLS-1$
			"" //$NON-NLS-1$
	);

	public static IFormatter getInstance_uc400_Otuodu() {
		return instance_uc400_Otuodu;
	}
	
}
