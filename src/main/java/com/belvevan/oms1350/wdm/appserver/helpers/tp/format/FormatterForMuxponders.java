/*
 * Builds the lookup table that ties a card type, a rate string and a TP-name regular expression to
 * a CTP formatter for muxponder and transponder cards. Every static pattern here captures four
 * groups from a TP name: a card token, two digit runs and a port number. The constructor runs the
 * init chain, which fills the ctpInfoList inherited from CtpFormatter with CtpInfo entries. Each
 * entry pairs one of these patterns, or an inherited one, with a fourth string argument and a
 * formatter instance. Entries are appended block by block in a fixed order, and a reused working
 * list makes some blocks add entries more than once. The inherited formatCTP does the formatting,
 * and main drives it with one sample TPDetailedDataDO.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * CTP formatters for muxponder and transponder cards.
 */
public class FormatterForMuxponders extends CtpFormatter {

    /**
     * Client names carry C before the port number and line names carry L. For 12P120-1-3-C2 the
     * client pattern gives the groups 12P120, 1, 3 and 2. The same name fails the line pattern
     * because that pattern needs L after the third hyphen. The 12P120 block below uses both
     * patterns, so one rate can have a client entry and a line entry.
     */
    public static final Pattern pss12P120ClientPortPattern = Pattern.compile("(12P120)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");
    public static final Pattern pss12P120LinePortPattern = Pattern.compile("(12P120)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");

    /**
     * Same C/L layout as the 12P120 pair, but the first group must be the literal token D5X500.
     */
    public static final Pattern pssD5X500ClientPortPattern = Pattern.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");
    public static final Pattern pssD5X500Line_PortPattern = Pattern.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");

    /**
     * In these patterns a bare digit run follows the third hyphen, with no C or L prefix.
     * 4AN400-1-5-3 gives the groups 4AN400, 1, 5 and 3, while 4AN400-1-5-C3 does not match because
     * C is not a digit. Each of these patterns serves only the block for its own card token.
     */
    public static final Pattern pss4AN400ClientPortPattern = Pattern.compile("(4AN400)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    public static final Pattern pss4MX200ClientPortPattern = Pattern.compile("(4MX200)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    public static final Pattern pss2UC400ClientPortPattern = Pattern.compile("(2UC400)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    public static final Pattern pss2UX200ClientPortPattern = Pattern.compile("(2UX200)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    public static final Pattern pss4UC400ClientPortPattern = Pattern.compile("(4UC400)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

    /**
     * Same unprefixed shape as the patterns above, for the 30AN300 and 20UC200 blocks.
     */
    public static final Pattern pss30AN300ClientPortPattern = Pattern.compile("(30AN300)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    public static final Pattern pss20UC200ClientPortPattern = Pattern.compile("(20UC200)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

	/**
	 * The first group is exactly ODU2E, so a name built on an ODU token instead of a card token
	 * can still reach a 20UC200 entry. Both 20UC200 entries that use this pattern pass OTUODU2E as
	 * the fourth argument.
	 */
	public static final Pattern pssOdu2EClientPortPattern = Pattern.compile("(ODU2E)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

    /**
     * The first group is ODU2 followed by any characters, so both ODU2-1-2-3 and ODU2E-1-2-3
     * match. Because .* is greedy and may contain hyphens, ODU2-1-2-3-4 also matches, with ODU2-1
     * as the first group and 2, 3, 4 as the rest. The 20P200 block pairs this pattern with ODU2
     * and ODU2E.
     */
    public static final Pattern pss20P200ODU2ClientPortPattern = Pattern.compile("(ODU2.*)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    /**
     * Matches 20P200 names with a bare port number. The 20P200 block registers its ODU2 and ODU2E
     * rates under this pattern as well as under the ODU2-prefixed one.
     */
    public static final Pattern pss20P200ClientPortPattern = Pattern.compile("(20P200)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

    public static final Pattern pss10AN400ClientPortPattern = Pattern.compile("(10AN400)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

    /**
     * Line-side variant of the 20P200 pattern, with L before the port number.
     */
    public static final Pattern pss20P200LinePortPattern = Pattern.compile("(20P200)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");
    /**
     * The only pattern of the single 12CE120 entry. Its port group has no letter prefix.
     */
    public static final Pattern pss12CE120PortPattern = Pattern.compile("(12CE120)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

    /**
     * Accepts any LCI2000 line port number. It is used for the ODU4/OTU4 rate, while the two
     * patterns below split the ports into pairs.
     */
    public static final Pattern pssLCI2000Line_PortPattern = Pattern.compile("(LCI2000)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");
    // line ports L1/L2 and L3/L4
    public static final Pattern pssLCI200_LinePortPatternHaf5_12 = Pattern.compile("(LCI2000)-(\\p{Digit}+)-(\\p{Digit}+)-L(1|2)");
    /**
     * Accepts only L3 or L4, while the pattern above accepts only L1 or L2. LCI2000-1-4-L3
     * therefore fits this pattern and not the other. This lets the same card and rate,
     * ODU4/OTU4Halfx5, get a different formatter instance for each pair of line ports.
     */
    public static final Pattern pssLCI200_LinePortPatternHaf5_34 = Pattern.compile("(LCI2000)-(\\p{Digit}+)-(\\p{Digit}+)-L(3|4)");

    /**
     * DA2C4 line ports carry L and client ports carry C. The DA2C4 and DA2C4E blocks both use the
     * client pattern, and neither uses the line pattern; their line entries use the inherited line
     * pattern.
     */
    public static final Pattern pssDA2C4Line_PortPattern = Pattern.compile("(DA2C4)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");
    public static final Pattern pssDA2C4ClientPortPattern = Pattern.compile("(DA2C4)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");

	/*
	 * WLM, WLA.
	 * Line port example: WLM200-1-8-UPLINK1
	 */
    public static final Pattern WLM200Line_PortPattern = Pattern.compile("(WLM200)-(\\p{Digit}+)-(\\p{Digit}+)-UPLINK(\\p{Digit}+)");
    /**
     * Client-side counterpart of the UPLINK pattern, with C before the port number. The WLM200B,
     * WLM200OP and WLM200OPB blocks reuse both WLM200 patterns unchanged.
     */
    public static final Pattern WLM200ClientPortPattern = Pattern.compile("(WLM200)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");

    /**
     * WLA200 copies of the WLM200 UPLINK and client patterns. The WLA200 and WLA200B blocks use
     * them.
     */
    public static final Pattern WLA200Line_PortPattern = Pattern.compile("(WLA200)-(\\p{Digit}+)-(\\p{Digit}+)-UPLINK(\\p{Digit}+)");
    public static final Pattern WLA200ClientPortPattern = Pattern.compile("(WLA200)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");

	/*
	 * QPA8
	 * TPNAME= 4QPA8-n-m-C5
	 */
    public static final Pattern pss4QPA8ClientPortPattern = Pattern.compile("(4QPA8)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");
    /**
     * Line-side 4QPA8 pattern, with L before the port number. The 4QPA8 block uses it for ODU1 and
     * OTU1 and uses the client pattern for ODU0 and OPTSG.
     */
    public static final Pattern pss4QPA8LinePortPattern = Pattern.compile("(4QPA8)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");

    /**
     * Unprefixed client patterns. For example, 20MX80-2-3-7 gives the groups 20MX80, 2, 3 and 7.
     */
    public static final Pattern pss20AX200ClientPortPattern = Pattern.compile("(20AX200)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    public static final Pattern pss20MX80ClientPortPattern  = Pattern.compile("(20MX80)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
    public static final Pattern pss20AN80ClientPortPattern  = Pattern.compile("(20AN80)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

    /**
     * The first group is the literal PORT, not a card token, so the 16P200 entries match names
     * such as PORT-1-2-C3 and not names that start with 16P200.
     */
    public static final Pattern pss16P200ClientPortPattern = Pattern.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");

	/**
	 * Runs one sample TP through the formatter. It fills a TPDetailedDataDO with a card name, TP
	 * name, client rate and a layer rate of 200, builds the table through the constructor and
	 * calls the inherited formatCTP with the string 1 and an empty string. Nothing is done with
	 * any result. No entry added in initXPonder uses the card name 11QPA4, so any match depends on
	 * what CtpFormatter itself supplies.
	 */
	public static void main(String[] args)    {
		String source = "11QPA4-2-11-C5";
		TPDetailedDataDO data = new TPDetailedDataDO();
		data.cardName = "11QPA4";
		data.tpName= source;
		data.ctpErate= "10GbE";
		data.layerRate= 200;

		CtpFormatter fmtr = new FormatterForMuxponders();
		fmtr.formatCTP(data, Integer.toString(1), "");
	}	

	/**
	 * Package-private, so only code in this package, main included, can create the formatter. The
	 * table is filled during construction, so formatCTP on a new instance sees every entry
	 * registered below. The static patterns are initialized when the class loads, before this
	 * runs, so none of this class's own patterns is null when passed to CtpInfo.
	 */
	FormatterForMuxponders() {
		init();
	}

	/**
	 * Only delegates to initXPonder.
	 */
	private void init()  {
		initXPonder();
	}

	/**
	 * Appends every card block to ctpInfoList in source order. For each block, the local list ls
	 * collects CtpInfo entries and a single addAll copies them across. When the same card and rate
	 * appear more than once, the pattern (line or client side), the fourth argument or the
	 * formatter instance is what separates the entries. How ties among matching entries are
	 * resolved is up to the inherited lookup.
	 */
	private void initXPonder()  {
		List<CtpInfo> ls;

		// A new list per block stops the next addAll from copying an earlier block's entries a
		// second time. Where the code skips this step, the earlier entries are added again.
		ls = new ArrayList<CtpInfo>();
		// 130SCX10
		ls.add(new CtpInfo("130SCX10", "ODU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("130SCX10", "OTU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		// ODU2 is registered here with the line pattern and again below with the client pattern,
		// so the port type of the TP name decides which formatter applies.
		ls.add(new CtpInfo("130SCX10", "ODU2",   pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("130SCX10", "DSR",    pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SCX10", "10GbE",  pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SCX10", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SCX10", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SCX10", "ODU2",   pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("130SCX10", "ODU2e",  pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		ls = new ArrayList<CtpInfo>();
		// 130SNX10
		ls.add(new CtpInfo("130SNX10", "ODU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "OTU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "ODU2",   pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "DSR",    pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "10GbE",  pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "ODU2",   pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("130SNX10", "ODU2e",  pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		ls = new ArrayList<CtpInfo>();
		// 130SLX10
		ls.add(new CtpInfo("130SLX10", "ODU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("130SLX10", "OTU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("130SLX10", "ODU2",   pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("130SLX10", "DSR",    pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SLX10", "10GbE",  pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SLX10", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SLX10", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("130SLX10", "ODU2",   pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		ls = new ArrayList<CtpInfo>();
		// 112SCX10
		ls.add(new CtpInfo("112SCX10", "ODU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "OTU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "ODU2",   pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "DSR",    pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "10GbE",  pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "ODU2",   pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SCX10", "ODU2e",  pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		ls = new ArrayList<CtpInfo>();
		// 112SNX10
		ls.add(new CtpInfo("112SNX10", "ODU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "OTU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "ODU2",   pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "DSR",    pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "10GbE",  pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "ODU2",   pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SNX10", "ODU2e",  pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		ls = new ArrayList<CtpInfo>();
		// 112SX10L
		ls.add(new CtpInfo("112SX10L", "ODU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "OTU4",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "ODU2",   pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "DSR",    pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "10GbE",  pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "ODU2",   pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("112SX10L", "ODU2e",  pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 43SCX4
		ls = new ArrayList<CtpInfo>();
		// The line side carries ODU3 and ODU3E2 through the ODUk line formatter in place of ODU4
		// and OTU4. The remaining seven entries match the 112 and 130 blocks.
		ls.add(new CtpInfo("43SCX4", "ODU3",     pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "ODU3E2",   pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "ODU2",     pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "DSR",      pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "10GbE",    pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "OC-192",   pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "STM-64",   pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "ODU2",     pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4", "ODU2e",    pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 43SCX4E
		ls = new ArrayList<CtpInfo>();
		// Same nine entries as 43SCX4, for card 43SCX4E.
		ls.add(new CtpInfo("43SCX4E", "ODU3", pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "ODU3E2", pssLinePortPattern, "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "ODU2", pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "DSR", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "10GbE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "ODU2", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4E", "ODU2e", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 43SCX4L
		ls = new ArrayList<CtpInfo>();
		// Same nine entries as 43SCX4, for card 43SCX4L.
		ls.add(new CtpInfo("43SCX4L", "ODU3", pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "ODU3E2", pssLinePortPattern, "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "ODU2", pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "DSR", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "10GbE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "ODU2", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43SCX4L", "ODU2e", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 43STX4P
		ls = new ArrayList<CtpInfo>();
		// Like 43SCX4 without the ODU3E2 line entry, eight entries.
		ls.add(new CtpInfo("43STX4P", "ODU3", pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4P", "ODU2", pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4P", "DSR", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4P", "10GbE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4P", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4P", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4P", "ODU2", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4P", "ODU2e", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 43STX4
		ls = new ArrayList<CtpInfo>();
		// Same eight entries as 43STX4P, for card 43STX4.
		ls.add(new CtpInfo("43STX4", "ODU3", pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4", "ODU2", pssLinePortPattern,   "", XPonderLineODUjFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4", "DSR", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4", "10GbE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4", "OC-192", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4", "STM-64", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4", "ODU2", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ls.add(new CtpInfo("43STX4", "ODU2e", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 11DPGE12
		ls = new ArrayList<CtpInfo>();
		// Here line-side ODU2 goes to the ODUk line formatter, not the ODUj one used for line ODU2
		// in the 10-port blocks above. Client 1GbE and DSR use the as-is DSR formatter.
		ls.add(new CtpInfo("11DPGE12", "ODU2",     pssLinePortPattern,   "", XPonderLineODUkFormatter.getInstance()));       
		ls.add(new CtpInfo("11DPGE12", "1GbE",     pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));  
		ls.add(new CtpInfo("11DPGE12", "DSR",      pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// PSS1GBE
		ls = new ArrayList<CtpInfo>();
		// Same three entries as 11DPGE12.
		ls.add(new CtpInfo("PSS1GBE", "ODU2", pssLinePortPattern,   "",  XPonderLineODUkFormatter.getInstance()));       
		ls.add(new CtpInfo("PSS1GBE", "1GbE", pssClientPortPattern, "",  XPonderClientDSRAsIsFormatter.getInstance()));  
		ls.add(new CtpInfo("PSS1GBE", "DSR",  pssClientPortPattern, "",  XPonderClientDSRAsIsFormatter.getInstance()));  
		ctpInfoList.addAll(ls);

		// PSS1MD4
		ls = new ArrayList<CtpInfo>();
		// A single line rate, ODU1, plus client DSR.
		ls.add(new CtpInfo("PSS1MD4", "ODU1", pssLinePortPattern,   "",  XPonderLineODUkFormatter.getInstance()));       
		ls.add(new CtpInfo("PSS1MD4", "DSR",  pssClientPortPattern, "",  XPonderClientDSRAsIsFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// PSS1P21
		ls = new ArrayList<CtpInfo>();
		// Client DSR is the only entry for this card.
		ls.add(new CtpInfo("PSS1P21", "DSR",  pssClientPortPattern, "",  XPonderClientDSRAsIsFormatter.getInstance()));
		ctpInfoList.addAll(ls);
		
		// 11STGE12
		ls = new ArrayList<CtpInfo>();
		// Both ODU2 and OTU2 on the line side use the ODUk line formatter.
		ls.add(new CtpInfo("11STGE12", "ODU2",  pssLinePortPattern,   "",  XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("11STGE12", "OTU2",  pssLinePortPattern,   "",  XPonderLineODUkFormatter.getInstance()));
		ls.add(new CtpInfo("11STGE12", "1GbE",  pssClientPortPattern, "",  XPonderClientDSRAsIsFormatter.getInstance()));       
		ls.add(new CtpInfo("11STGE12", "DSR",   pssClientPortPattern, "",  XPonderClientDSRAsIsFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 260SCX2
		ls = new ArrayList<CtpInfo>();
		// From this block on, the fourth argument is usually non-empty. In this block OTU4 passes
		// OTU and the ODU rates pass OTUODU4.
		ls.add(new CtpInfo("260SCX2", "OTU4",  pssLinePortPattern,  "OTU",       MuxponderLineOTUODUFormatter.getInstance()));
		// This entry and the next share card, rate, pattern and fourth argument and differ only in
		// the formatter instance.
		ls.add(new CtpInfo("260SCX2", "ODU4",  pssLinePortPattern,  "OTUODU4",   MuxponderLineOTUODUFormatter.getInstance()));
		ls.add(new CtpInfo("260SCX2", "ODU4",  pssLinePortPattern,  "OTUODU4",   MuxponderLineOTUODUFormatter.getAsIsInstance_Client()));
		ls.add(new CtpInfo("260SCX2", "ODU4/OTU4",  pssLinePortPattern,"OTUODU4",MuxponderLineOTUODUFormatter.getAsIsInstance_Client()));
		// The only client-side entry for 260SCX2, for the combined rate ODU4/OS.
		ls.add(new CtpInfo("260SCX2", "ODU4/OS",  pssClientPortPattern, "OTUODU4",    MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// LCI2000
		ls = new ArrayList<CtpInfo>();
		// Client DSR uses the psi2T as-is instance of the line OTU/ODU formatter and passes
		// LCI2000 as the fourth argument.
		ls.add(new CtpInfo("LCI2000", "DSR",      pssClientPortPattern,   "LCI2000",  MuxponderLineOTUODUFormatter.getAsIsInstance_psi2T()));   
		ls.add(new CtpInfo("LCI2000", "OTU4X2",   pssLinePortPattern,   "OCH",   MuxponderLineFormatter.getInstance()));   
		ls.add(new CtpInfo("LCI2000", "OTU4",     pssLinePortPattern,   "OCH",   MuxponderLineOTUODUwithChannelFormatter.getInstance_psi2T()));   
		ls.add(new CtpInfo("LCI2000", "OTU4_OCH", pssLinePortPattern,   "OCH",   MuxponderLineFormatter.getInstance()));   
		// The next entry repeats this one with identical arguments.
		ls.add(new CtpInfo("LCI2000", "OTU4HalfX5", pssLinePortPattern, "OCH", MuxponderLineFormatter.getInstance()));   
		ls.add(new CtpInfo("LCI2000", "OTU4HalfX5", pssLinePortPattern, "OCH", MuxponderLineFormatter.getInstance()));   
		// Uses the LCI2000 pattern that accepts any L port, where the entries above use the
		// inherited line pattern.
		ls.add(new CtpInfo("LCI2000", "ODU4/OTU4",  pssLCI2000Line_PortPattern,  "OTUODU4", MuxponderLineOTUODUwithChannelFormatter.getInstance_psi2T()));
		// Same card and rate as the next entry. The L1/L2 and L3/L4 patterns choose between the
		// Half5_12 and Half5_34 formatter instances.
		ls.add(new CtpInfo("LCI2000", "ODU4/OTU4Halfx5", pssLCI200_LinePortPatternHaf5_12, "OTUODU4",MuxponderLineOTUODUwithChannelFormatter.getInstance_psi2THalf5_12()));   
		ls.add(new CtpInfo("LCI2000", "ODU4/OTU4Halfx5", pssLCI200_LinePortPatternHaf5_34, "OTUODU4",MuxponderLineOTUODUwithChannelFormatter.getInstance_psi2THalf5_34()));   
		ctpInfoList.addAll(ls);

		// DA2C4
		ls = new ArrayList<CtpInfo>();
		// OTU4 is registered twice on the line pattern, with OCH and OTU as the fourth argument.
		// Line ODU4 uses the as-is client formatter, while client ODU4 matches the DA2C4 client
		// pattern and uses the plain client formatter instance.
		ls.add(new CtpInfo("DA2C4", "OTU4X2",  pssLinePortPattern,  "OCH", MuxponderLineFormatter.getInstance()));   
		ls.add(new CtpInfo("DA2C4", "OTU4",    pssLinePortPattern,  "OCH", MuxponderLineFormatter.getInstance()));   
		ls.add(new CtpInfo("DA2C4", "OTU4",    pssLinePortPattern,  "OTU", MuxponderLineFormatter.getInstance()));      
		ls.add(new CtpInfo("DA2C4", "ODU4",    pssLinePortPattern,  "OTUODU4", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("DA2C4", "ODU4",    pssDA2C4ClientPortPattern,  "OTUODU4", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);
		
		// DA2C4E
		ls = new ArrayList<CtpInfo>();
		// Same five entries as DA2C4, including the DA2C4 client pattern for client ODU4.
		ls.add(new CtpInfo("DA2C4E", "OTU4X2",  pssLinePortPattern,  "OCH",      MuxponderLineFormatter.getInstance()));   
		ls.add(new CtpInfo("DA2C4E", "OTU4",    pssLinePortPattern,  "OCH",      MuxponderLineFormatter.getInstance()));   
		ls.add(new CtpInfo("DA2C4E", "OTU4",    pssLinePortPattern,  "OTU",      MuxponderLineFormatter.getInstance()));      
		ls.add(new CtpInfo("DA2C4E", "ODU4",    pssLinePortPattern,  "OTUODU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("DA2C4E", "ODU4",    pssDA2C4ClientPortPattern,  "OTUODU4", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);
		
		// WLM200
		ls = new ArrayList<CtpInfo>();
		// Line ODU4 on an UPLINK port uses the wlm instance of the line formatter. The client ODU
		// rates use the plain client formatter, and their fourth argument is OTUODU followed by
		// the rate.
		ls.add(new CtpInfo("WLM200", "ODU4",   WLM200Line_PortPattern,     "OTUODU4", MuxponderLineFormatter.getInstance_wlm()));   
		ls.add(new CtpInfo("WLM200", "ODU3",   WLM200ClientPortPattern,   "OTUODU3", MuxponderClientFormatter.getInstance()));    
		ls.add(new CtpInfo("WLM200", "ODU2",   WLM200ClientPortPattern,   "OTUODU2", MuxponderClientFormatter.getInstance()));  
		ls.add(new CtpInfo("WLM200", "ODU4",   WLM200ClientPortPattern,   "OTUODU4", MuxponderClientFormatter.getInstance()));      
		ls.add(new CtpInfo("WLM200", "ODU2E",  WLM200ClientPortPattern,   "OTUODU2E", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// WLM200B
		ls = new ArrayList<CtpInfo>();
		// Same five entries as WLM200, for card WLM200B.
		ls.add(new CtpInfo("WLM200B", "ODU4",   WLM200Line_PortPattern,     "OTUODU4", MuxponderLineFormatter.getInstance_wlm()));   
		ls.add(new CtpInfo("WLM200B", "ODU3",   WLM200ClientPortPattern,   "OTUODU3", MuxponderClientFormatter.getInstance()));    
		ls.add(new CtpInfo("WLM200B", "ODU2",   WLM200ClientPortPattern,   "OTUODU2", MuxponderClientFormatter.getInstance()));  

		ls.add(new CtpInfo("WLM200B", "ODU4",   WLM200ClientPortPattern,   "OTUODU4", MuxponderClientFormatter.getInstance()));      
		ls.add(new CtpInfo("WLM200B", "ODU2E",  WLM200ClientPortPattern,   "OTUODU2E", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// WLM200OP
		ls = new ArrayList<CtpInfo>();
		// Same five entries as WLM200, for card WLM200OP.
		ls.add(new CtpInfo("WLM200OP", "ODU4",   WLM200Line_PortPattern,     "OTUODU4", MuxponderLineFormatter.getInstance_wlm()));   
		ls.add(new CtpInfo("WLM200OP", "ODU3",   WLM200ClientPortPattern,   "OTUODU3", MuxponderClientFormatter.getInstance()));    
		ls.add(new CtpInfo("WLM200OP", "ODU2",   WLM200ClientPortPattern,   "OTUODU2", MuxponderClientFormatter.getInstance()));  

		ls.add(new CtpInfo("WLM200OP", "ODU4",   WLM200ClientPortPattern,   "OTUODU4", MuxponderClientFormatter.getInstance()));      
		ls.add(new CtpInfo("WLM200OP", "ODU2E",  WLM200ClientPortPattern,   "OTUODU2E", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// WLM200OPB
		ls = new ArrayList<CtpInfo>();
		// Same five entries as WLM200, for card WLM200OPB.
		ls.add(new CtpInfo("WLM200OPB", "ODU4",   WLM200Line_PortPattern,     "OTUODU4", MuxponderLineFormatter.getInstance_wlm()));   
		ls.add(new CtpInfo("WLM200OPB", "ODU3",   WLM200ClientPortPattern,   "OTUODU3", MuxponderClientFormatter.getInstance()));    
		ls.add(new CtpInfo("WLM200OPB", "ODU2",   WLM200ClientPortPattern,   "OTUODU2", MuxponderClientFormatter.getInstance()));  

		ls.add(new CtpInfo("WLM200OPB", "ODU4",   WLM200ClientPortPattern,   "OTUODU4", MuxponderClientFormatter.getInstance()));      
		ls.add(new CtpInfo("WLM200OPB", "ODU2E",  WLM200ClientPortPattern,   "OTUODU2E", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

	    // WLA200 is configured like WLM200
		ls = new ArrayList<CtpInfo>();
		// Uses the WLA200 UPLINK and client patterns. Otherwise the entries match the WLM200
		// block.
		ls.add(new CtpInfo("WLA200", "ODU4",   WLA200Line_PortPattern,      "OTUODU4", MuxponderLineFormatter.getInstance_wlm()));   
		ls.add(new CtpInfo("WLA200", "ODU3",   WLA200ClientPortPattern,   "OTUODU3", MuxponderClientFormatter.getInstance()));    
		ls.add(new CtpInfo("WLA200", "ODU2",   WLA200ClientPortPattern,   "OTUODU2", MuxponderClientFormatter.getInstance()));  

		ls.add(new CtpInfo("WLA200", "ODU4",   WLA200ClientPortPattern,   "OTUODU4", MuxponderClientFormatter.getInstance()));      
		ls.add(new CtpInfo("WLA200", "ODU2E",  WLA200ClientPortPattern,   "OTUODU2E", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// WLA200B
		ls = new ArrayList<CtpInfo>();
		// Same five entries as WLA200, for card WLA200B.
		ls.add(new CtpInfo("WLA200B", "ODU4",   WLA200Line_PortPattern,     "OTUODU4", MuxponderLineFormatter.getInstance_wlm()));   
		ls.add(new CtpInfo("WLA200B", "ODU3",   WLA200ClientPortPattern,   "OTUODU3", MuxponderClientFormatter.getInstance()));    
		ls.add(new CtpInfo("WLA200B", "ODU2",   WLA200ClientPortPattern,   "OTUODU2", MuxponderClientFormatter.getInstance()));  

		ls.add(new CtpInfo("WLA200B", "ODU4",   WLA200ClientPortPattern,   "OTUODU4", MuxponderClientFormatter.getInstance()));      
		ls.add(new CtpInfo("WLA200B", "ODU2E",  WLA200ClientPortPattern,   "OTUODU2E", MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// D5X500 variants
		ls = new ArrayList<CtpInfo>();
		// Holds the three D5X500 card variants, which get identical entries from the loop below.
		List<String> d5l = new ArrayList<String>();	
		d5l.add("D5X500");
		d5l.add("D5X500L");
		d5l.add("D5X500Q");

		// Each pass adds 13 entries for one variant, so the single addAll after the loop copies 39
		// entries.
		for(String pack : d5l)  {
			// Halfx5 and Half differ only in the formatter instance, CHx versus CH1, because both
			// use the inherited line pattern and OTUODU4.
			ls.add(new CtpInfo(pack, "ODU4/OTU4Halfx5",pssLinePortPattern, "OTUODU4",MuxponderLineOTUODUFormatter.getInstance_d5x500_L1_L2_CHx()));   
			ls.add(new CtpInfo(pack, "ODU4/OTU4Half",pssLinePortPattern, "OTUODU4",MuxponderLineOTUODUFormatter.getInstance_d5x500_L1_L2_CH1()));   
			ls.add(new CtpInfo(pack, "ODU4/OTU4x2",pssLinePortPattern, "OTUODU4",MuxponderLineOTUODUFormatter.getInstance()));   
			ls.add(new CtpInfo(pack, "ODU4/OTU4",pssLinePortPattern, "OTUODU4",MuxponderLineOTUODUFormatter.getInstance()));  

			// On the client side, ODU4/OTU4 and ODU4 both use the new as-is client instance, while
			// OCH and OTU4 use the plain client formatter instance.
			ls.add(new CtpInfo(pack, "ODU4/OTU4",pssClientPortPattern, "OTUODU4",MuxponderClientFormatter.getAsIsInstance_new()));
			ls.add(new CtpInfo(pack, "ODU4",pssClientPortPattern, "OTUODU4",MuxponderClientFormatter.getAsIsInstance_new()));
			ls.add(new CtpInfo(pack, "OCH",pssClientPortPattern, "OCH",MuxponderClientFormatter.getInstance()));
			ls.add(new CtpInfo(pack, "OTU4/OTU4x2",     pssLinePortPattern, "OTU", MuxponderLineOTUODUFormatter.getInstance()));   
			ls.add(new CtpInfo(pack, "OTU4",            pssLinePortPattern, "OTU", MuxponderLineOTUODUFormatter.getInstance()));   
			ls.add(new CtpInfo(pack, "OTU4",            pssClientPortPattern, "OTU", MuxponderClientFormatter.getInstance()));
			// The three OTU4Half rates share the d5x5 otu4half line formatter. Their fourth
			// argument is OTU4HALF, or OTU4HALFX5 for the x5 rate.
			ls.add(new CtpInfo(pack, "OTU4Half/OTU4Halfx5",pssLinePortPattern, "OTU4HALF", MuxponderLineFormatter.getInstance_d5x5_otu4half()));
			ls.add(new CtpInfo(pack, "OTU4Half",pssLinePortPattern, "OTU4HALF",             MuxponderLineFormatter.getInstance_d5x5_otu4half()));
			ls.add(new CtpInfo(pack, "OTU4Halfx5",pssLinePortPattern, "OTU4HALFX5",         MuxponderLineFormatter.getInstance_d5x5_otu4half()));
		}
		ctpInfoList.addAll(ls);

		// 20AX200
		ls = new ArrayList<CtpInfo>();
		// Every 20AX200 entry uses the as-is client instance with the 20AX200 pattern. ODU0 and
		// ODUFLEX take OTUODU2 as their fourth argument.
		ls.add(new CtpInfo("20AX200", "OTU2",     pss20AX200ClientPortPattern, "OTU2",     MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AX200", "OTU2e",    pss20AX200ClientPortPattern, "OTU2e",    MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AX200", "ODU2",     pss20AX200ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AX200", "ODU2E",    pss20AX200ClientPortPattern, "OTUODU2E", MuxponderClientFormatter.getAsIsInstance()));
		// Registered under card 20UC200 inside this block. The 20UC200 block below adds an entry
		// with the same arguments.
		ls.add(new CtpInfo("20UC200", "ODU2E",    pssOdu2EClientPortPattern,   "OTUODU2E", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AX200", "ODU0",     pss20AX200ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AX200", "ODUFLEX",  pss20AX200ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ctpInfoList.addAll(ls);
		
		// 20MX80
		ls = new ArrayList<CtpInfo>();						
		
		// Twenty entries, all on the as-is client instance. SONET, SDH and Ethernet rates pass the
		// card name 20MX80 as their fourth argument.
		ls.add(new CtpInfo("20MX80", "OTU2",    pss20MX80ClientPortPattern, "OTU2",     MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "OTU2e",   pss20MX80ClientPortPattern, "OTU2e",    MuxponderClientFormatter.getAsIsInstance()));
		// OTU2e is registered twice, with OTU2e and OTUODU2E as the fourth argument.
		ls.add(new CtpInfo("20MX80", "OTU2e",   pss20MX80ClientPortPattern, "OTUODU2E", MuxponderClientFormatter.getAsIsInstance()));
		// ODU1 here, and ODU2 below, use the inherited pssIOPattern instead of the 20MX80 pattern.
		ls.add(new CtpInfo("20MX80", "ODU1",    pssIOPattern,               "OTUODU1", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "ODU0",    pss20MX80ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "ODUFLEX", pss20MX80ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "ODU2", 	pssIOPattern, "OTUODU2", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "ODU2E",   pss20MX80ClientPortPattern,"OTUODU2E", MuxponderClientFormatter. getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "OC3",     pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "OC12",    pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "OC48",    pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "OC192",   pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "STM-1",   pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "STM-4",   pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "STM-16",  pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "STM-64",  pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "1GbE",    pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "10GbE",   pss20MX80ClientPortPattern, "20MX80", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "ODU0/OTU1",pss20MX80ClientPortPattern, "OTUODU1", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20MX80", "ODUFLEX/OTU1",pss20MX80ClientPortPattern,"OTUODU1", MuxponderClientFormatter.getAsIsInstance()));

		// ls is not reset afterwards and still holds these 20 entries.
		ctpInfoList.addAll(ls);

		// 20AN80: appended to the same list, so the entries above are added again
		ls.add(new CtpInfo("20AN80", "OTU1",    pss20AN80ClientPortPattern, "OTU1",     MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AN80", "OTU2",    pss20AN80ClientPortPattern, "OTU2",     MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AN80", "OTU2e",   pss20AN80ClientPortPattern, "OTU2e",    MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AN80", "ODU1",    pssIOPattern,               "OTUODU1", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AN80", "ODU0",    pss20AN80ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AN80", "ODUFLEX", pss20AN80ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AN80", "ODU2", 	pssIOPattern, "OTUODU2", MuxponderClientFormatter.getAsIsInstance()));
		// Unlike 20MX80, which uses its card pattern for ODU2E, 20AN80 matches ODU2E through
		// pssIOPattern.
		ls.add(new CtpInfo("20AN80", "ODU2E",   pssIOPattern,"OTUODU2E", MuxponderClientFormatter.getAsIsInstance()));
	
		ls.add(new CtpInfo("20AN80", "OC3",     pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "OC12",    pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "OC48",    pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "OC192",   pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "STM-1",   pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "STM-4",   pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "STM-16",  pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "STM-64",  pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "1GbE",    pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "10GbE",   pss20AN80ClientPortPattern, "20AN80", MuxponderClientFormatter.getAsIsInstance()));    
		ls.add(new CtpInfo("20AN80", "ODU0/OTU1",pss20AN80ClientPortPattern, "OTUODU1", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20AN80", "ODUFLEX/OTU1",pss20AN80ClientPortPattern,"OTUODU1",MuxponderClientFormatter.getAsIsInstance()));
		// ls now holds the 20 20MX80 entries followed by 20 20AN80 entries, so this call adds 40
		// entries.
		ctpInfoList.addAll(ls);

		// 16P200
		ls.add(new CtpInfo("16P200", "ODU0",    pss16P200ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("16P200", "ODUFLEX", pss16P200ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 30AN300
		ls = new ArrayList<CtpInfo>();
		ls.add(new CtpInfo("30AN300", "OTU2",    pss30AN300ClientPortPattern, "OTU2",    MuxponderClientFormatter.getAsIsInstance()));
		// Repeats the previous entry with identical arguments.
		ls.add(new CtpInfo("30AN300", "OTU2",    pss30AN300ClientPortPattern, "OTU2",    MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("30AN300", "ODU2",    pss30AN300ClientPortPattern, "OTUODU2", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("30AN300", "ODU2E",   pss30AN300ClientPortPattern, "OTUODU2E", MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("30AN300", "ODU0",    pss30AN300ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("30AN300", "ODUFLEX", pss30AN300ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));

		// Adds the six 30AN300 entries. ls is kept, so the blocks that follow add them again.
		ctpInfoList.addAll(ls);
		
		// 4AN400
		ls.add(new CtpInfo("4AN400", "OTU4",  pss4AN400ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("4AN400", "OTU4",  pss4AN400ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("4AN400", "ODU4",  pss4AN400ClientPortPattern, "OTUODU4",  MuxponderClientFormatter.getAsIsInstance()));

		ctpInfoList.addAll(ls);

		// 10AN400
		ls.add(new CtpInfo("10AN400", "OTU4",  pss10AN400ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("10AN400", "OTU4",  pss10AN400ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("10AN400", "ODU4",  pss10AN400ClientPortPattern, "OTUODU4",  MuxponderClientFormatter.getAsIsInstance()));

		ctpInfoList.addAll(ls);
	
		// 2UC400
		ls.add(new CtpInfo("2UC400", "OTU4",  pss2UC400ClientPortPattern, "OTU",  MuxponderLineOTUODUFormatter.getInstance_uc400_Otuodu()));
		ls.add(new CtpInfo("2UC400", "OTU4",  pss2UC400ClientPortPattern, "OTU", MuxponderLineOTUODUFormatter.getInstance_uc400_Otuodu()));
		ls.add(new CtpInfo("2UC400", "ODU4",  pss2UC400ClientPortPattern, "OTUODU4",  MuxponderLineOTUODUFormatter.getInstance_uc400_Otuodu()));
		ctpInfoList.addAll(ls);

		// 2UX200
		ls.add(new CtpInfo("2UX200", "OTU4",  pss2UX200ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("2UX200", "OTU4x2",pss2UX200ClientPortPattern, "OCH",   MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("2UX200", "ODU4",  pss2UX200ClientPortPattern, "OTUODU4",  MuxponderClientFormatter.getAsIsInstance()));
		ctpInfoList.addAll(ls);

		// 4UC400
		ls.add(new CtpInfo("4UC400", "OTU4",  pss4UC400ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("4UC400", "OTU4",  pss4UC400ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("4UC400", "ODU4",  pss4UC400ClientPortPattern, "OTUODU4",  MuxponderClientFormatter.getAsIsInstance()));
		ctpInfoList.addAll(ls);

		// 4MX200
		ls.add(new CtpInfo("4MX200", "OTU4",  pss4MX200ClientPortPattern, "OTU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("4MX200", "ODU4",  pss4MX200ClientPortPattern, "OTUODU4",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("4MX200", "ODU4",  pss4MX200ClientPortPattern, "ODU4",  MuxponderClientFormatter.getAsIsInstance()));
		ctpInfoList.addAll(ls);
		
		// 20UC200
		ls.add(new CtpInfo("20UC200", "OTU2",  pss20UC200ClientPortPattern, "OTU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20UC200", "OTU2",  pss20UC200ClientPortPattern, "OTU2",  MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20UC200", "ODU2",  pss20UC200ClientPortPattern, "OTUODU2",  MuxponderClientFormatter.getAsIsInstance()));

		ls.add(new CtpInfo("20UC200", "ODU2E", pss20UC200ClientPortPattern, "OTUODU2E",  MuxponderClientFormatter.getAsIsInstance()));
		// Same arguments as the 20UC200 entry placed in the 20AX200 block.
		ls.add(new CtpInfo("20UC200", "ODU2E", pssOdu2EClientPortPattern, "OTUODU2E",  MuxponderClientFormatter.getAsIsInstance()));

		ctpInfoList.addAll(ls);

		// 1UD200
		ls = new ArrayList<CtpInfo>();
		// 100GbE on the line side uses the 1ud200 instance and passes 1UD200 as the fourth
		// argument. OTU4 and ODU4 use the default instance.
		ls.add(new CtpInfo("1UD200", "OTU4",  pssLinePortPattern,     "OTU",  MuxponderLineOTUODUFormatter.getInstance()));
		ls.add(new CtpInfo("1UD200", "ODU4",  pssLinePortPattern,     "OTUODU4", MuxponderLineOTUODUFormatter.getInstance()));
		ls.add(new CtpInfo("1UD200", "100GbE",pssLinePortPattern,     "1UD200",  MuxponderLineOTUODUFormatter.getInstance_1ud200()));
		ctpInfoList.addAll(ls);

		// 8P20
		ls = new ArrayList<CtpInfo>();
		// OCH is registered on both sides: the client pattern uses the client formatter and the
		// line pattern uses the line formatter.
		ls.add(new CtpInfo("8P20", "OTU1",   pssClientPortPattern,   "OTU",    MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("8P20", "OCH",    pssClientPortPattern,   "OCH",    MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("8P20", "OTU2",   pssLinePortPattern,     "OTU",    MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("8P20", "OCH",    pssLinePortPattern,     "OCH",    MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("8P20", "ODU2",   pssLinePortPattern,     "OTUODU2",MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("8P20", "ODU0",   pssClientPortPattern,   "OTUODU1",MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 12P120
		ls = new ArrayList<CtpInfo>();
		// The ODU rates use 12P120's own client and line patterns. The OTU rates use the inherited
		// line pattern, and both spellings OTU2E and OTU2e are registered as separate entries.
		ls.add(new CtpInfo("12P120", "ODU2",   pss12P120ClientPortPattern,  "OTUODU2",      MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("12P120", "ODU2E",  pss12P120ClientPortPattern,  "OTUODU2E",     MuxponderClientFormatter.getInstance()));

		ls.add(new CtpInfo("12P120", "ODU2",   pss12P120LinePortPattern,  "OTUODU2",      MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("12P120", "ODU2E",  pss12P120LinePortPattern,  "OTUODU2E",     MuxponderLineFormatter.getInstance()));

		ls.add(new CtpInfo("12P120", "OTU2",   pssLinePortPattern,   "OTU",      MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("12P120", "OTU2E",  pssLinePortPattern,   "OTU",      MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("12P120", "OTU2e",  pssLinePortPattern,   "OTU",      MuxponderLineFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 20P200
		ls = new ArrayList<CtpInfo>();
		// ODU2 and ODU2E are registered under the ODU2-prefixed pattern and the 20P200 client
		// pattern, so names starting with either token can match. OTU rates go through the
		// inherited line pattern.
		ls.add(new CtpInfo("20P200", "ODU2",   pss20P200ODU2ClientPortPattern,  "OTUODU2",     MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20P200", "ODU2E",  pss20P200ODU2ClientPortPattern,  "OTUODU2E",    MuxponderClientFormatter.getAsIsInstance()));

		ls.add(new CtpInfo("20P200", "ODU2",   pss20P200ClientPortPattern,  "OTUODU2",    MuxponderClientFormatter.getAsIsInstance()));
		ls.add(new CtpInfo("20P200", "ODU2E",  pss20P200ClientPortPattern,  "OTUODU2E",   MuxponderClientFormatter.getAsIsInstance()));

		ls.add(new CtpInfo("20P200", "OTU2",   pssLinePortPattern,   "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("20P200", "OTU2E",  pssLinePortPattern,   "OTU",       MuxponderLineFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// 4QPA8
		ls = new ArrayList<CtpInfo>();
		// Line ODU1 and OTU1 use the 4QPA8 L pattern, and client ODU0 and OPTSG use the C pattern
		// with an empty fourth argument.
		ls.add(new CtpInfo("4QPA8", "ODU1",   pss4QPA8LinePortPattern,  "OTUODU1",    MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("4QPA8", "OTU1",   pss4QPA8LinePortPattern,  "OTU",        MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("4QPA8", "ODU0",   pss4QPA8ClientPortPattern,  "",         MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("4QPA8", "OPTSG",  pss4QPA8ClientPortPattern,  "",         MuxponderClientFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// the 4QPA8 entries are registered twice
		ctpInfoList.addAll(ls);

		// 112SDX11
		ls = new ArrayList<CtpInfo>();
		// For the ODU rates, the line-side fourth argument is ODU4 followed by the rate, for
		// example ODU4ODU2E; ODUFlex maps to ODU4ODU2Flex.
		ls.add(new CtpInfo("112SDX11", "OTL4.4",   pssLinePortPattern, "OTL4", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "OCH",      pssLinePortPattern, "OCH",  MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU4",     pssLinePortPattern, "ODU4", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU0",     pssLinePortPattern, "ODU4ODU0", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU1F",    pssLinePortPattern, "ODU4ODU1F", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU2",     pssLinePortPattern, "ODU4ODU2", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU2E",    pssLinePortPattern, "ODU4ODU2E", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODUFlex",  pssLinePortPattern, "ODU4ODU2Flex", MuxponderLineFormatter.getInstance()));
		// client
		ls.add(new CtpInfo("112SDX11", "OCH",      pssClientPortPattern, "OCH", MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "OTU1F",    pssClientPortPattern, "OTUODU1F", MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU1F",    pssClientPortPattern, "OTUODU1F", MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "OTU2",     pssClientPortPattern, "OTU2", MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU2",     pssClientPortPattern, "OTUODU2", MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "OTU2E",    pssClientPortPattern, "OTU2E", MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU2E",    pssClientPortPattern, "OTUODU2E", MuxponderClientFormatter.getInstance()));
		// DSR, DDR and SDR use the as-is DSR formatter. The Fibre Channel, Ethernet and CBR10G3
		// rates use the single-CTP DSR formatter, all with an empty fourth argument.
		ls.add(new CtpInfo("112SDX11", "DSR",      pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "DDR",      pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "SDR",      pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "FC400",    pssClientPortPattern, "", XPonderClientDSRSingleCtpFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "FC800",    pssClientPortPattern, "", XPonderClientDSRSingleCtpFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "FC1200",   pssClientPortPattern, "", XPonderClientDSRSingleCtpFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "FC1600",   pssClientPortPattern, "", XPonderClientDSRSingleCtpFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "10GbE",    pssClientPortPattern, "", XPonderClientDSRSingleCtpFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "40GbE",    pssClientPortPattern, "", XPonderClientDSRSingleCtpFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "CBR10G3",  pssClientPortPattern, "", XPonderClientDSRSingleCtpFormatter.getInstance()));
		// ODU2, ODU2E and ODU1F get a second client entry here, with the as-is DSR formatter and a
		// fourth argument without the OTU prefix.
		ls.add(new CtpInfo("112SDX11", "ODU2",     pssClientPortPattern, "ODU2", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU2E",    pssClientPortPattern, "ODU2E", XPonderClientDSRAsIsFormatter.getInstance()));
		ls.add(new CtpInfo("112SDX11", "ODU1F",    pssClientPortPattern, "ODU1F", XPonderClientDSRAsIsFormatter.getInstance()));
		ctpInfoList.addAll(ls);
	
		// S13X100R
		ls = new ArrayList<CtpInfo>();            
		// OTU2 and OTU2E match the client pattern but still use the line formatter. The ODU rates
		// use the line pattern.
		ls.add(new CtpInfo("S13X100R", "OTU4",     pssLinePortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100R", "ODU4",     pssLinePortPattern, "OTUODU4", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100R", "OTU2",     pssClientPortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100R", "ODU2",     pssLinePortPattern, "OTUODU2", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100R", "OTU2E",    pssClientPortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100R", "ODU2E",    pssLinePortPattern, "OTUODU2E", MuxponderLineFormatter.getInstance()));
		ctpInfoList.addAll(ls);
		
		// S13X100E
		ls = new ArrayList<CtpInfo>();  
		// Same six entries as S13X100R.
		ls.add(new CtpInfo("S13X100E", "OTU4",     pssLinePortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100E", "ODU4",     pssLinePortPattern, "OTUODU4", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100E", "OTU2",     pssClientPortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100E", "ODU2",     pssLinePortPattern, "OTUODU2", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100E", "OTU2E",    pssClientPortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100E", "ODU2E",    pssLinePortPattern, "OTUODU2E", MuxponderLineFormatter.getInstance()));
		ctpInfoList.addAll(ls);

		// S13X100L
		ls = new ArrayList<CtpInfo>();  
		// Same six entries as S13X100R.
		ls.add(new CtpInfo("S13X100L", "OTU4",     pssLinePortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100L", "ODU4",     pssLinePortPattern, "OTUODU4", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100L", "OTU2",     pssClientPortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100L", "ODU2",     pssLinePortPattern, "OTUODU2", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100L", "OTU2E",    pssClientPortPattern, "OTU", MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S13X100L", "ODU2E",    pssLinePortPattern, "OTUODU2E", MuxponderLineFormatter.getInstance()));
		ctpInfoList.addAll(ls);
		
		// 12CE120
		ls = new ArrayList<CtpInfo>();	
		// The only entry for this card, using the unprefixed 12CE120 pattern.
		ls.add(new CtpInfo("12CE120", "ODU2E",   pss12CE120PortPattern, "OTUODU2E", MuxponderClientFormatter.getAsIsInstance()));
		ctpInfoList.addAll(ls);

		// PSDXA: network port
		ls = new ArrayList<CtpInfo>();
		// On the network port, OTU rates use the default line formatter and ODU rates use its psd
		// instance. Both psd patterns come from CtpFormatter.
		ls.add(new CtpInfo("PSDXA", "OTU1",   psdNetworkPortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("PSDXA", "OTU2",   psdNetworkPortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("PSDXA", "OTU2E",  psdNetworkPortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("PSDXA", "ODU1",   psdNetworkPortPattern,  "OTUODU1",   MuxponderLineFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXA", "ODU2",   psdNetworkPortPattern,  "OTUODU2",   MuxponderLineFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXA", "ODU2E",  psdNetworkPortPattern,  "OTUODU2E",  MuxponderLineFormatter.getInstance_psd()));
		// client 
		ls.add(new CtpInfo("PSDXA", "ODU1",   psdClientPortPattern,  "OTUODU1",    MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXA", "ODU2",   psdClientPortPattern,  "OTUODU2",    MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXA", "ODU2E",  psdClientPortPattern,  "OTUODU2E",   MuxponderClientFormatter.getInstance_psd()));

		ls.add(new CtpInfo("PSDXA", "DSR",    psdClientPortPattern,  "DSR",        MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXA", "1GbE",   psdClientPortPattern,  "DSR",        MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXA", "10GbE",  psdClientPortPattern,  "DSR",        MuxponderClientFormatter.getInstance_psd()));
		ctpInfoList.addAll(ls);

		// PSDXD: network port
		ls = new ArrayList<CtpInfo>();
		// Same twelve entries as PSDXA, for card PSDXD.
		ls.add(new CtpInfo("PSDXD", "OTU1",   psdNetworkPortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("PSDXD", "OTU2",   psdNetworkPortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("PSDXD", "OTU2E",  psdNetworkPortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("PSDXD", "ODU1",   psdNetworkPortPattern,  "OTUODU1",   MuxponderLineFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXD", "ODU2",   psdNetworkPortPattern,  "OTUODU2",   MuxponderLineFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXD", "ODU2E",  psdNetworkPortPattern,  "OTUODU2E",  MuxponderLineFormatter.getInstance_psd()));
		// client 
		ls.add(new CtpInfo("PSDXD", "ODU1",   psdClientPortPattern,  "OTUODU1",    MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXD", "ODU2",   psdClientPortPattern,  "OTUODU2",    MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXD", "ODU2E",  psdClientPortPattern,  "OTUODU2E",   MuxponderClientFormatter.getInstance_psd()));

		ls.add(new CtpInfo("PSDXD", "DSR",    psdClientPortPattern,  "DSR",        MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXD", "1GbE",   psdClientPortPattern,  "DSR",        MuxponderClientFormatter.getInstance_psd()));
		ls.add(new CtpInfo("PSDXD", "10GbE",  psdClientPortPattern,  "DSR",        MuxponderClientFormatter.getInstance_psd()));
		ctpInfoList.addAll(ls);

		// S2AD200H
		ls = new ArrayList<CtpInfo>();
		// Line OTU4 and OTU4x2 use the line formatter, while line ODU4 uses the as-is client
		// instance.
		ls.add(new CtpInfo("S2AD200H", "OTU4",      pssLinePortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S2AD200H", "OTU4x2",    pssLinePortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S2AD200H", "ODU4",      pssLinePortPattern,  "OTUODU4",   MuxponderClientFormatter.getAsIsInstance()));
		
		// client
		ls.add(new CtpInfo("S2AD200H", "ODU4",      pssClientPortPattern,  "OTUODU4",   MuxponderClientFormatter.getInstance()));
		// The 100Gbe and 100GbE spellings are registered as two entries with identical other
		// arguments.
		ls.add(new CtpInfo("S2AD200H", "100Gbe",    pssClientPortPattern,  "S2AD200",   MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("S2AD200H", "100GbE",    pssClientPortPattern,  "S2AD200",   MuxponderClientFormatter.getInstance()));

		ctpInfoList.addAll(ls);

		// S2AD200R
		ls = new ArrayList<CtpInfo>();
		// Same six entries as S2AD200H, for card S2AD200R.
		ls.add(new CtpInfo("S2AD200R", "OTU4",      pssLinePortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S2AD200R", "OTU4x2",    pssLinePortPattern,  "OTU",       MuxponderLineFormatter.getInstance()));
		ls.add(new CtpInfo("S2AD200R", "ODU4",      pssLinePortPattern,  "OTUODU4",   MuxponderClientFormatter.getAsIsInstance()));
		
		// client
		ls.add(new CtpInfo("S2AD200R", "ODU4",      pssClientPortPattern,  "OTUODU4",   MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("S2AD200R", "100Gbe",    pssClientPortPattern,  "S2AD200",   MuxponderClientFormatter.getInstance()));
		ls.add(new CtpInfo("S2AD200R", "100GbE",    pssClientPortPattern,  "S2AD200",   MuxponderClientFormatter.getInstance()));

		// ls was reset for this block, so only the six S2AD200R entries are added.
		ctpInfoList.addAll(ls);
	}

}
