package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

import java.util.regex.Matcher;

/**
 * Simple adaption of "Slot-Port-Facility" to "Facility Prefixed by its number".
 * 
 * This class is meant to be subclassed for each different format.
 */
public class AbstractCTPNameFormatter implements IFormatter {
	
	/**
	 * When true, the prefix comes from args[0] instead of the first matched group.
	 */
	protected boolean appendPrefix = false; 
	protected int numMatched = 4;
	/**
	 * Selects the output layout in format(); it is not an argument count. 301, 401 and 402 are
	 * layout codes, not counts.
	 */
	protected int numargs = 0;
	/**
	 * Format string for String.formatted. It must take as many placeholders as the chosen numargs
	 * branch passes.
	 */
	protected String replaceWith = "";
	protected String facilityPrefix = "";
	
	// No default constructor, only used by subclasses.
	AbstractCTPNameFormatter(boolean isPrefixed, int numMatched, int numArgs, String replaceWith, String facPrefix) {
		this.appendPrefix = isPrefixed;
		this.numargs = numArgs;
		this.numMatched = numMatched;
		this.replaceWith = replaceWith;
		this.facilityPrefix = facPrefix;
	}

	/**
	 * args follows CtpFormatter's layout: 0 is the prefix, 1 the facility (major), 2 the minor. A
	 * non-String args[1] makes the casts throw ClassCastException. CtpFormatter.formatCtpInfo
	 * catches it and falls back to the PTP name.
	 */
	@Override
	public String format(Matcher m, Object[] args) {
		String result = "";
		String fpfx = "";
		String pfx = "";
		if (appendPrefix == false) {
			switch (numargs) {
			case 0:
			case 1:
			case 2:
			case 3:
				// not enough arguments to interpret this. we must return the original string.
				result = m.group(0);
				break;
			case 4:
				result = replaceWith.formatted(m.group(1), m.group(2), m.group(3), m.group(4));
				break;
			case 5:
				// The facility is args[1], optionally preceded by the facility prefix.
				if (facilityPrefix.length() > 0) {
					fpfx = facilityPrefix + args[1];
				} else {
					fpfx = (String) args[1];
				}
				// A five-group pattern already holds the facility, so fpfx is computed but not
				// used here.
				if (m.groupCount() == 5) {
					// The output format is based on the matched groups 2 to 5.
					// The first match (prefix) is filled with a blank.
					result = replaceWith.formatted(pfx, m.group(2), m.group(3), m.group(4), m.group(5));
				} else {
					// The original string will be replaced as follows:
					// prefix+slot+logical_port+port+facility
					result = replaceWith.formatted(m.group(1), m.group(2), m.group(3), m.group(4), fpfx);
				}
				break;
			case 6:
				if (facilityPrefix.length() > 0) {
					fpfx = facilityPrefix + args[1];
				} else {
					fpfx = (String) args[1];
				}
				// facility and minor value appended to the matched groups
				result = replaceWith.formatted(m.group(1), m.group(2), m.group(3), m.group(4), fpfx, args[2]);
				break;
			case 7:
				// groups 4 and 5 joined into one port
				String pscPort = m.group(4) + m.group(5);
				result = replaceWith.formatted(m.group(1), m.group(2), m.group(3), pscPort);
				break;
			case 8:
				// "OCH" prefix, groups 4 to 6 joined
				String mdPattern = m.group(4) + m.group(5) + m.group(6);
				result = replaceWith.formatted("OCH", m.group(2), m.group(3), mdPattern);
				break;
			case 301:
				// Osnet (PTP names include Facility) : "ABC-103-1-1" - append same facility for CTP
				fpfx = (String) args[1];
				result = replaceWith.formatted(m.group(1), m.group(2), m.group(3), fpfx);
				break;
			case 401:
				// Osnet (PTP names without Facility) : "ABC-103-1-1" - facility computed from port and args[1]
				int potentials = Integer.parseInt((String) args[1]);
				String port = m.group(4);
				// Two CTPs per port. Example: port "3" with args[1] "2" gives 2*(3-1)+2 = 6. A
				// non-numeric port or argument throws NumberFormatException.
				String appendedString = Integer.toString(2 * (Integer.parseInt(port) - 1) + potentials);
				result = replaceWith.formatted(m.group(1), m.group(2), m.group(3), appendedString);
				break;
			case 402:
				// Frequency as facility for No Facility  : "VS-54928-1-1"
				String freq = m.group(4) + m.group(5) + m.group(6) + m.group(7);
				// The concatenated groups must parse as a float, otherwise NumberFormatException
				// is thrown. The float is formatted through replaceWith.
				result = replaceWith.formatted(m.group(1), m.group(2), m.group(3), Float.valueOf(freq));
				break;
			default:
				result = m.group(0);
				break;
			}
		} else {
			// Read before the switch, so every branch, including the fallback ones, requires args
			// to have at least one element.
			pfx = (String) args[0];
			// The prefix comes from the arguments instead of the first matched group.
			switch (numargs) {
			case 0:
			case 1:
				// not enough arguments to interpret this. we must return the original string.
				result = m.group(0);
				break;
			case 2:
				// Only the prefix is used.
				result = replaceWith.formatted(pfx);
				break;
			case 3:
				// prefix, slot and logical port
				result = replaceWith.formatted(pfx, m.group(2), m.group(3));
				break;
			case 4:
				result = replaceWith.formatted(pfx, m.group(2), m.group(3), m.group(4));
				break;
			case 5:
				// The facility is args[1], optionally preceded by the facility prefix.
				if (facilityPrefix.length() > 0) {
					fpfx = facilityPrefix + args[1];
				} else {
					fpfx = (String) args[1];
				}
				if (m.groupCount() == 5) {
					// The output format is based on the prefix and the matched groups 2 to 5.
					result = replaceWith.formatted(pfx, m.group(2), m.group(3), m.group(4), m.group(5));
				} else {
					// The original string will be replaced as follows:
					// prefix+slot+logical_port+port+facility
					result = replaceWith.formatted(pfx, m.group(2), m.group(3), m.group(4), fpfx);
				}
				break;
			case 6:
				if (facilityPrefix.length() > 0) {
					fpfx = facilityPrefix + args[1];
				} else {
					fpfx = (String) args[1];
				}
				// facility and minor value appended to the matched groups
				result = replaceWith.formatted(pfx, m.group(2), m.group(3), m.group(4), fpfx, args[2]);
				break;
			case 301:
				// Osnet (PTP names include Facility) : "ABC-103-1-1" - append same facility for CTP
				fpfx = (String) args[1];
				result = replaceWith.formatted(pfx, m.group(2), m.group(3), fpfx);
				break;
			case 401:
				// Osnet (PTP names without Facility) : "ABC-103-1-1" - facility computed from port and args[1]
				int potentials = Integer.parseInt((String) args[1]);
				String port = m.group(4);
				// Same facility arithmetic as the unprefixed 401 branch. Example: port "1" with
				// args[1] "1" gives 1.
				String appendedString = Integer.toString(2 * (Integer.parseInt(port) - 1) + potentials);
				result = replaceWith.formatted(pfx, m.group(2), m.group(3), appendedString);
				break;
			default:
				// Unsupported number of arguments: keep the original string.
				result = m.group(0);
				break;
			}
		}
		// An empty result, for example from an empty replaceWith, falls back to the whole matched
		// PTP name.
		if (result.length() == 0) {
			result = m.group(0);
		}
		return result;
	}
}
