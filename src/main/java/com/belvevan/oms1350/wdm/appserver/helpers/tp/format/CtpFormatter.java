package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;
import com.belvevan.oms1350.wdm.common.util.IFormatter;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class will format the CTP names retrieved. The formatting depends on
 * the card where the port [that this CTP is for] is located. If no formatter
 * applies or formatting fails, the raw PTP name is returned.
 */
public abstract class CtpFormatter {

	// Some regex patterns:
	public static final Pattern pssLinePortPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit})");
	/**
	 * Groups: 1 prefix, 2 slot, 3 logical port, 4 port digits after the letter marker. The other
	 * PSS patterns follow the same group order.
	 */
	public static final Pattern pssClientPortPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");

	public static final Pattern pssVACPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-G(\\p{Digit}+)");

	public static final Pattern pssIOPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)"); // PSD1-2-1-1

	public static final Pattern pssLinePortXPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-X(\\p{Digit})");
	public static final Pattern ocsPortXPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-X(\\p{Digit})");

	/**
	 * Five numeric-tail groups. A formatter that tests groupCount() == 5 treats these names
	 * specially.
	 */
	public static final Pattern ocsIOPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)"); // PSD1-2-1-2-2

	/**
	 * Group 2 is alphanumeric here, unlike the other patterns, where slot is digits.
	 */
	public static final Pattern oduPoolPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

	// The actual names are like "PSS-1-1-NETWORK1".
	public static final Pattern psdNetworkPortPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-NETWORK(\\p{Digit})");

	// The actual names are like "PSS-1-1-CLIENT1" or "PSS-1-1-CLIENT2".
	public static final Pattern psdClientPortPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-CLIENT(\\p{Digit}+)");

	// Formatter instance per card name
	private static Map<String, CtpFormatter> formatters = new HashMap<String, CtpFormatter>();

	static {

		// Handle the first simple pattern:
		CtpFormatter f = new FormatterFor11DPE();
		// One formatter instance is shared by several card names, so its CtpInfo list must not
		// hold card-specific mutable state beyond what formatCtpInfo normalises.
		formatters.put("11DPE12", f);
		formatters.put("11DPE12E", f);
		formatters.put("11DPE12A", f);

		f = new FormatterFor11DPM();
		formatters.put("11DPM12", f);
		formatters.put("11DPM8", f);
		formatters.put("11DPM4M", f);

		// One formatter which handles the port patterns of all these cards.
		// Depending on the pattern picked from the patterns list, the name will
		// be built differently
		f = new FormatterForIOOtuOdu();
		formatters.put("MT960C", f);
		formatters.put("MT1T9C", f);
		formatters.put("MT1T9", f);
		formatters.put("MT3T8", f);
		formatters.put("130SCUP", f);
		formatters.put("130SCUPB", f);
		formatters.put("130SCUPC", f);
		formatters.put("130SCUPH", f);
		formatters.put("43SCUP", f);
		formatters.put("11OCUP", f);
		formatters.put("11QCUP", f);
		formatters.put("11QCUPC", f);
		formatters.put("2XANY40G", f);
		formatters.put("2XANYQ40G", f);
		formatters.put("10XANY10G", f);
		formatters.put("10XANY10GB", f);
		formatters.put("10XANY10GC", f);
		formatters.put("10XOTH10G", f);
		formatters.put("10XETH10G", f);
		formatters.put("10XETH10GB", f);
		formatters.put("10XETH10GC", f);
		formatters.put("10XSTH10G", f);
		formatters.put("24XANYMR", f);
		formatters.put("24XANYMRB", f);
		formatters.put("24XETH1GB", f);
		formatters.put("24XETH1G", f);
		formatters.put("24XSTHMR", f);
		formatters.put("4XANY10G", f);
		formatters.put("8XETH1GB", f);
		formatters.put("8XETH1G", f);
		formatters.put("1XANY100G", f);
		formatters.put("SC96", f);
		formatters.put("SC48", f);
		formatters.put("SC16", f);
		formatters.put("103SCEC", f);
		formatters.put("11OCEC", f);
		formatters.put("1UX100", f);
		// S2AD200H and S2AD200R are registered again under the muxponder formatter below.
		// HashMap.put keeps the later value, so the muxponder entries win.
		formatters.put("S2AD200H", f);
		formatters.put("S2AD200R", f);
		formatters.put("SC24T", f);

		f = new FormatterForTransponders();
		formatters.put("112SCA1", f);
		formatters.put("112SA1L", f);
		formatters.put("112SNA1", f);
		formatters.put("130SCA1", f);
		formatters.put("130SLA1", f);
		formatters.put("43SCA1", f);
		formatters.put("43SCGE1", f);
		formatters.put("43STA1P", f);
		formatters.put("11QPA4", f);
		formatters.put("11QPA4B", f);
		formatters.put("11QPEN4", f);
		formatters.put("11STAR1", f);
		formatters.put("11STAR1A", f);
		formatters.put("11QPE24", f);
		formatters.put("11QCE12X", f);
		formatters.put("11OPE8", f);

		f = new FormatterForMuxponders();
		formatters.put("130SCX10", f);
		formatters.put("130SLX10", f);
		formatters.put("130SNX10", f);
		formatters.put("112SCX10", f);
		formatters.put("112SNX10", f);
		formatters.put("112SX10L", f);
		formatters.put("43SCX4", f);
		formatters.put("43SCX4E", f);
		formatters.put("43SCX4L", f);
		formatters.put("43STX4", f);
		formatters.put("43STX4P", f);
		formatters.put("11DPGE12", f);
		formatters.put("11STGE12", f);
		formatters.put("260SCX2", f);
		formatters.put("12P120", f);
		formatters.put("112SDX11", f);
		formatters.put("PSS1GBE", f);
		formatters.put("PSS1MD4", f);
		formatters.put("PSS1P21", f);
		formatters.put("1UD200", f);
		formatters.put("20P200", f);
		formatters.put("8P20", f);
		formatters.put("D5X500", f);
		formatters.put("D5X500/OTU4Half", f);
		formatters.put("D5X500Q", f);
		formatters.put("D5X500Q/OTU4Half", f);
		formatters.put("D5X500L", f);
		formatters.put("D5X500L/OTU4Half", f);
		formatters.put("4QPA8", f);
		formatters.put("30AN300", f);
		formatters.put("4AN400", f);
		formatters.put("4MX200", f);
		formatters.put("2UX200", f);
		formatters.put("20UC200", f);
		formatters.put("2UC400", f);
		formatters.put("4UC400", f);
		formatters.put("S13X100R", f);
		formatters.put("S13X100E", f);
		formatters.put("S13X100L", f);
		formatters.put("20AX200", f);
		formatters.put("20MX80", f);
		formatters.put("20AN80", f);
		formatters.put("LCI2000", f);
		formatters.put("PSDXA", f);
		formatters.put("PSDXD", f);
		// Overrides the earlier FormatterForIOOtuOdu entry for this card name.
		formatters.put("S2AD200H", f);
		formatters.put("12CE120", f);
		formatters.put("DA2C4", f);
		formatters.put("DA2C4E", f);
		formatters.put("WLM20", f);
		formatters.put("WLM200", f);
		formatters.put("WLM200B", f);
		formatters.put("WLM200OP", f);
		formatters.put("WLM200OPB", f);
		formatters.put("WLA200", f);
		formatters.put("WLA200B", f);
		formatters.put("10AN400", f);
		// Overrides the earlier FormatterForIOOtuOdu entry for this card name.
		formatters.put("S2AD200R", f);
		formatters.put("16P200", f);

		f = new FormatterForSwitchponders();
		formatters.put("11STMM10", f);
		formatters.put("4DPA2", f);
		formatters.put("4DPA4", f);

		f = new FormatterForMultiplexers();
		formatters.put("SFD44", f);
		formatters.put("SFD44B", f);
		formatters.put("SFD8A", f);
		formatters.put("SFD8B", f);
		formatters.put("SFD8C", f);
		formatters.put("SFD8D", f);
		formatters.put("SFD4A", f);
		formatters.put("SFD4B", f);
		formatters.put("SFD4C", f);
		formatters.put("SFD4D", f);
		formatters.put("SFD4F", f);
		formatters.put("SFD4G", f);
		formatters.put("SFD4H", f);
		formatters.put("SFD5A", f);
		formatters.put("SFD5B", f);
		formatters.put("SFD5C", f);
		formatters.put("SFD5D", f);
		formatters.put("SFD5E", f);
		formatters.put("SFD5F", f);
		formatters.put("SFD5G", f);
		formatters.put("SFD5H", f);
		formatters.put("SFD40", f);
		formatters.put("SFD40B", f);
		formatters.put("SFDC8A", f);
		formatters.put("SFDC8B", f);
		formatters.put("SFDC8C", f);
		formatters.put("SFDC8D", f);
		formatters.put("SFDC8E", f);
		formatters.put("PSC1-6", f);
		formatters.put("CWR8", f);
		formatters.put("CWR8-88", f);
		formatters.put("MCS8-16", f);
		formatters.put("MCS8-16L", f);
		formatters.put("MCS1615", f);
		formatters.put("IROADM9R", f);
		formatters.put("MLFSB", f);
		formatters.put("IR9", f);
		formatters.put("IR9LP", f);
		formatters.put("IR4", f);

	}

	/** Support class holding the information needed to format a certain type of PTP name to its CTP form:
	 * card name, rate, PTP name pattern, prefix and the formatter(s) to apply.
	 */

	protected static class CtpInfo {

		/**
		 * Compared by equals against the PTP card name. Null is replaced by "" on first use.
		 */
		String cardName;
		Pattern p;
		int numGroups;
		/**
		 * Compared by equals against the PTP CTP rate. Null is replaced by "" on first use.
		 */
		String rate;
		/**
		 * Placed in args[0] only when non-empty. With an empty prefix, args[0] stays null.
		 */
		String prefix;
		IFormatter formatter;
		/**
		 * Set only by the two-formatter constructor. formatCtpInfo applies only formatter.
		 */
		IFormatter formatter2;

		public CtpInfo(String cardName, String rate, Pattern p, String prefix, IFormatter formatter) {

			this.cardName = cardName;
			this.rate = rate;
			this.p = p;
			this.prefix = prefix;
			this.formatter = formatter;
			formatter2 = null;
		}

		public CtpInfo(String cardName, String rate, Pattern p, String prefix, IFormatter formatter1, IFormatter formatter2) {

			this.cardName = cardName;
			this.rate = rate;
			this.p = p;
			this.prefix = prefix;
			this.formatter = formatter1;
			this.formatter2 = formatter2;
		}

	}

	/** Index of the prefix in the formatter arguments. */
	public static final int PREFIX_POS = 0;

	/** Index of the facility (CTP major value) in the formatter arguments. */
	public static final int FACILITY_POS = 1;

	/** Index of the logical port (CTP minor value) in the formatter arguments. */
	public static final int LOGICAL_PORT_POS = 2;

	/** The CTP patterns handled by this formatter. */
	protected List<CtpInfo> ctpInfoList = new ArrayList<CtpInfo>();

	/**
	 * Package-private, so only subclasses in this package build formatters. They fill ctpInfoList.
	 */
	CtpFormatter() {
	}

	/**
	 * Formats the CTP name using the formatter registered for the card name of the PTP.
	 * 
	 * @param ptpInfo
	 *            the relevant PTP information
	 * @param ctpMajor
	 *            the major index read in the ctp position
	 * @param ctpMinor
	 *            the minor index read in the ctp position
	 * @return the formatted CTP name(s), or the PTP name if no formatting applies
	 */
	public static String[] format(TPDetailedDataDO ptpInfo, String ctpMajor, String ctpMinor) {

		String ctpName = "";
		String ptpName = ptpInfo.tpName;
		String cardName = ptpInfo.cardName;
		String ctpRate = ptpInfo.ctpErate;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("staticClass");
		}
		// The lookup is by exact card name. An unknown or null card name returns the PTP name
		// unchanged, in a one-element array.
		CtpFormatter fmtr = formatters.get(cardName);

		// We have 1 formatter for several similar cards.

		if (fmtr == null) {
			if (lg.isTraceEnabled()) {
				lg.trace("CtpFormatter.format(): ** warning: no formatter for CardName = {} and PTPName = {}", cardName, ptpName + ":" + ctpRate);
			}
			ctpName = ptpName;
			String[] result = { ctpName };
			return result;
		}

		// Subclasses may override multiFormatCTP to return several names. Only element 0 is
		// logged.
		String[] result = fmtr.multiFormatCTP(ptpInfo, ctpMajor, ctpMinor);

		// Guarantees callers always get at least one element, and element 0 is never null.
		if (result == null || result.length == 0 || result[0] == null) {
			result = new String[1];
			result[0] = ptpName;
		}
		ctpName = result[0];
		if (lg.isTraceEnabled()) {
			lg.trace("CtpFormatter.format(): using {} for CardName = {} and PTPName = {}  [major={} / minor={}] generate -> {}", fmtr.getClass().getSimpleName(),
					cardName, ptpName + ":" + ctpRate, ctpMajor, ctpMinor, ctpName);
		}

		return result;
	}

	/**
	 * Formats the CTP name and wraps it in an array.
	 * 
	 * @param ptpInfo
	 *            the information about the PTP to be formatted
	 * @param ctpMajor
	 *            the major index read in the ctp position
	 * @param ctpMinor
	 *            the minor index read in the ctp position
	 * @return the formatted CTP name, or the PTP name if the formatted name is empty.
	 */
	protected String[] multiFormatCTP(TPDetailedDataDO ptpInfo, String ctpMajor, String ctpMinor) {

		String ptpName = ptpInfo.tpName;
		String ctpName = this.formatCTP(ptpInfo, ctpMajor, ctpMinor);

		// A null name is passed through here. The static format() turns it into the PTP name.
		if (ctpName != null && ctpName.length() == 0) {
			ctpName = ptpName;
		}
		String[] result = { ctpName };
		return result;
	}

	/**
	 * Formats a single CTP name.
	 * 
	 * @param ptpInfo
	 *            the information about the PTP to be formatted
	 * @param ctpMajor
	 *            the major index read in the ctp position
	 * @param ctpMinor
	 *            the minor index read in the ctp position
	 * @return the formatted CTP string (or the PTP name, if no match)
	 */
	protected String formatCTP(TPDetailedDataDO ptpInfo, String ctpMajor, String ctpMinor) {

		return formatCtpInfo(ptpInfo, ctpMajor, ctpMinor);
	}

	/**
	 * Replaces the PTP name with a formatted CTP name, using the first CTP info whose card name
	 * and rate equal those of the PTP and whose pattern matches the PTP name.
	 * 
	 * @param ptpInfo
	 *            the TP info used to build the CTP name.
	 * @param ctpMajor
	 *            the major value of the CTP.
	 * @param ctpMinor
	 *            the minor value of the CTP.
	 * @return the name of the formatted CTP, or the PTP name if no formatting can or has been done.
	 */
	protected String formatCtpInfo(TPDetailedDataDO ptpInfo, String ctpMajor, String ctpMinor) {

		String ctpName = "";
		String ptpName = ptpInfo.tpName;
		String cardName = ptpInfo.cardName;
		String ctpRate = ptpInfo.ctpErate;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("staticClass");
		}
		// Returning early keeps the PTP name as the CTP name.
		if (ctpInfoList == null) {
			ctpName = ptpName;
			return ctpName;
		}
		
		int count = 0;
		
		lg.trace("ctpErate = {}", ctpRate);
		Iterator<CtpInfo> iter = ctpInfoList.iterator();
		while (iter.hasNext()) {
			
			CtpInfo ctp = iter.next();
			if (ctp == null) {
				continue;
			}

			// replace null rate and cardName with empty strings
			if (ctp.rate == null) {
				ctp.rate = "";
			}
			if (ctp.cardName == null) {
				ctp.cardName = "";
			}
			if (lg.isTraceEnabled()) {
				lg.trace("{}.formatCtpInfo(): {}]  {}/{} -- pattern {}", getClass().getSimpleName(), ++count, ctp.cardName, ctp.rate, ctp.p.pattern());
			}
			
			// Both rate and card name must match exactly. A PTP with a null rate or card name
			// never matches any entry.
			if(ctpRate == null || !ctpRate.equals(ctp.rate) || cardName == null || !cardName.equals(ctp.cardName)) {
				continue;
			}
			
			if(lg.isDebugEnabled()) { 
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(getClass().getSimpleName());
				dbg.append(".formatCTPInfo(");
				dbg.append(ptpName);
				dbg.append(", ");
				dbg.append(cardName);
				dbg.append(", ");
				dbg.append(ctpRate);
				dbg.append("): found potential pattern(");
				dbg.append(ctp.p.pattern());
				dbg.append(") for prefix(");
				dbg.append(ctp.prefix);
				dbg.append(") slot(");
				dbg.append(ctpMajor);
				dbg.append(") port(");
				dbg.append(ctpMinor);
				dbg.append(")");
				lg.debug(dbg.toString());
			}

			// matches() requires the whole PTP name to fit the pattern, not just a substring.
			Matcher m = ctp.p.matcher(ptpName);
			if(!m.matches()) {
				continue;
			}
						
			// Five slots, though only 0 to 2 are filled. Formatters indexing args[3] or args[4]
			// see null.
			Object[] args = new Object[5];
			if (ctp.prefix.length() > 0) {
				args[0] = ctp.prefix;
			}
			args[1] = ctpMajor;
			args[2] = ctpMinor;
			
			// Any formatter failure is logged and degrades to the PTP name instead of propagating.
			try {
				ctpName = ctp.formatter.format(m, args);
			} catch (Exception ee) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(getClass().getSimpleName());
				dbg.append(".formatCTPInfo(");
				dbg.append(ptpName);
				dbg.append(", ");
				dbg.append(cardName);
				dbg.append(", ");
				dbg.append(ctpRate);
				dbg.append("): found potential pattern(");
				dbg.append(ctp.p.pattern());
				dbg.append(") for prefix(");
				dbg.append(ctp.prefix);
				dbg.append(") slot(");
				dbg.append(ctpMajor);
				dbg.append(") port(");
				dbg.append(ctpMinor);
				dbg.append(") ** exception");
				lg.error(dbg.toString(), ee);
				ctpName = ptpName;
			}
			lg.trace("Formatted CTP = {}, {}", ctpName, args[1]);
			
			// The first matching entry wins. Order in ctpInfoList decides between overlapping
			// patterns, so a new entry must go before any broader pattern for the same card and
			// rate.
			break;
		}

		// Reached also when no entry matched, so an unmatched PTP keeps its own name.
		if (ctpName.length() == 0) {
			ctpName = ptpName;
		}

		return ctpName;
	}

}
