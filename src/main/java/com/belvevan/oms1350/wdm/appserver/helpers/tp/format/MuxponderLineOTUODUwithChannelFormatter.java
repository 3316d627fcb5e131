package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

import java.util.regex.Matcher;

/**
 * Line formatter that adds a channel number, worked out from the frequency argument.
 */
public class MuxponderLineOTUODUwithChannelFormatter extends
		AbstractCTPNameFormatter {
	protected String otuOduPrefix = ""; //$NON-NLS-1$

	MuxponderLineOTUODUwithChannelFormatter(boolean isPrefixed,
			String otuOduPrefix, int numMatched, int numArgs,
			String replaceWith, String facPrefix) {
		super(isPrefixed, numMatched, numArgs, replaceWith, facPrefix);
		this.otuOduPrefix = otuOduPrefix;

	}

	// All formatters should derive attributes and methods from
	// AbstractCTPNameFormatter
	private static IFormatter instance = new MuxponderLineOTUODUwithChannelFormatter(
			true, 
			"OTU",    // Always prefixed //$NON-NLS-1$
			5, // matched groups
			6, // number of args
			"%s-%s-%s-L%s-CH%s-%s", //$NON-NLS-1$      //(SID-RUPC-CARDC-OTUODUC-CHX-ODUCTPC)
			""
	);

	public static IFormatter getInstance() {
		return instance;
	}
	
// psi2T 
	private static IFormatter instance_psi2T = new MuxponderLineOTUODUwithChannelFormatter(
			true, 
			"OTU",    // Always prefixed //$NON-NLS-1$
			5, // matched groups
			6, // number of args
			"%s-%s-%s-L%s-CH%s", //$NON-NLS-1$      //(SID-RUPC-CARDC-OTUODUC-CHX)
			""
	);

	public static IFormatter getInstance_psi2T() {
		return instance_psi2T;
	}
	
// psi2T  OTU/ODU4
		private static IFormatter instance_psi2TODU4 = new MuxponderLineOTUODUwithChannelFormatter(true, 
				"OTU",    // Always prefixed //$NON-NLS-1$
				5, // matched groups
				6, // number of args
				"%s-%s-%s-L%s_L%s-CH%s", //$NON-NLS-1$
				""
		);

		public static IFormatter getInstance_psi2TODU4() {
			return instance_psi2TODU4;
		}
	
	
	private static IFormatter instance_new = new MuxponderLineOTUODUwithChannelFormatter(
			true, 
			"OTUODU4",    // Always prefixed //$NON-NLS-1$
			5, // matched groups
			6, // number of args
			"%s-%s-%s-L%s-CH%s-%s", //$NON-NLS-1$      //(SID-RUPC-CARDC-OTUODUC-CHX-ODUCTPC)
			""
	);

	public static IFormatter getInstance_new() {
		return instance_new;
	}

	// psi2T half, lines 1 and 2
		private static IFormatter instance_psi2THalf5_12 = new MuxponderLineOTUODUFormatter(true, 
				"", //$NON-NLS-1$
				4, // matched groups
				301, // number of args
				"%s-%s-%s-L1_L2-CH%s", //$NON-NLS-1$
				"" //$NON-NLS-1$
		);
		
		public static IFormatter getInstance_psi2THalf5_12(){
			return instance_psi2THalf5_12;
		}
		
		// psi2T half, lines 3 and 4
				private static IFormatter instance_psi2THalf5_34 = new MuxponderLineOTUODUFormatter(true, 
						"", //$NON-NLS-1$
						4, // matched groups
						301, // number of args
						"%s-%s-%s-L3_L4-CH%s", //$NON-NLS-1$
						"" //$NON-NLS-1$
				);
				
				public static IFormatter getInstance_psi2THalf5_34(){
					return instance_psi2THalf5_34;
				}
				
	

	/**
	 * Replaces the line (OTU/ODU) matched groups according to the naming
	 * convention, using the replacement format and the passed arguments.
	 * 
	 * @param m
	 *            (matched object)
	 * @param args
	 *            (argument list)
	 * @return formatted tp name
	 */
	@Override
	public String format(Matcher m, Object[] args) {
		// Reverse the pattern using the pattern format and arguments passed
		String result = "";  //$NON-NLS-1$
		String fpfx = "";  //$NON-NLS-1$
		String pfx = "";  //$NON-NLS-1$

		// Without a prefix, pfx stays empty, so the first slot is filled with an empty string
		// wherever pfx is used.
		if (!this.appendPrefix) {
			switch (this.numargs) {
			case 0:
			case 1:
			case 2:
			case 3:
				result = m.group(0);
				break;
			case 4:
				result = String.format(this.replaceWith, m.group(1), m.group(2),
						m.group(3), m.group(4));
				break;
			case 5:
				// A non-empty facility prefix is joined directly to args[1]. For example, "F" and
				// "7" give "F7".
				if (this.facilityPrefix.length() > 0) {
					fpfx = this.facilityPrefix + args[1];
				} else {
					fpfx = (String) args[1];
				}
				// With five groups, the fifth slot comes from the pattern and fpfx is ignored.
				if (m.groupCount() == 5) {
					result = String.format(replaceWith, pfx, m.group(2),
							m.group(3), m.group(4), m.group(5));
				} else {
					result = String.format(replaceWith, m.group(1), m.group(2),
							m.group(3), m.group(4), fpfx);
				}
				break;
			// For example, a frequency of "85" gives channel "2" and frequency "5", while "40"
			// stays on channel "1".
			case 6: // ChannelNo and frequency; frequencies above 80 belong to channel 2
				 
				String channelNo = "1";  //$NON-NLS-1$
				String frequency = (String) args[1];

				// A frequency that is not an integer, such as "" or "A1", is kept as is on channel
				// "1".
				try {
					int i = Integer.parseInt(frequency);
					if (i > 80) {
						channelNo = "2";  //$NON-NLS-1$
						frequency = String.valueOf(i - 80);
					}
				} catch (Exception e) {

				}

				if (this.facilityPrefix.length() > 0) {
					fpfx = this.facilityPrefix + frequency;
				} else {
					fpfx = frequency;
				}

				result = String.format(replaceWith, pfx, m.group(2),
						m.group(3), m.group(4), channelNo, fpfx);
				break;
			default:
				result = m.group(0);
			}

		} else {
			// When prefixed, args[0] must be a String. It replaces group 1 in every slot that uses
			// the prefix.
			pfx = (String) args[0];
			switch (this.numargs) {
			case 0:
			case 1:
				result = m.group(0);
				break;
			case 2:
				// Only the prefix is formatted, so replaceWith must have exactly one slot in use.
				result = String.format(this.replaceWith, pfx);
				break;
			case 3:
				result = String.format(this.replaceWith, pfx, m.group(2),
						m.group(3));
				break;
			case 4:
				result = String.format(this.replaceWith, pfx, m.group(2),
						m.group(3), m.group(4));
				break;
			case 5:
				if (this.facilityPrefix.length() > 0) {
					fpfx = this.facilityPrefix + args[1];
				} else {
					fpfx = (String) args[1];
				}
				if (m.groupCount() == 5) {
					result = String.format(replaceWith, pfx, m.group(2),
							m.group(3), m.group(4), m.group(5));
				} else {
					result = String.format(replaceWith, pfx, m.group(2),
							m.group(3), m.group(4), fpfx);
				}
				break;
			case 6: // ChannelNo and frequency; frequencies above 80 belong to channel 2

				String channelNo = "1";  //$NON-NLS-1$
				String frequency = (String) args[1];

				try {
					int i = Integer.parseInt(frequency);
					if (i > 80) {
						channelNo = "2";   //$NON-NLS-1$
						frequency = String.valueOf(i - 80);
					}
				} catch (Exception e) {

				}

				if (this.facilityPrefix.length() > 0) {
					fpfx = this.facilityPrefix + frequency;
				} else {
					fpfx = frequency;
				}

				result = String.format(replaceWith, pfx, m.group(2),
						m.group(3), m.group(4), channelNo, fpfx);
				break;
			default:
				result = m.group(0);
			}
		}
		// An empty result falls back to the original matched text, so the method never returns "".
		if (result.length() == 0) {
			result = m.group(0);
		}
		return result;
	}
}
