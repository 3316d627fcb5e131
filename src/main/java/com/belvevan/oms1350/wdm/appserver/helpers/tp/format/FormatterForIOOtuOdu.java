/*
 * Builds a table that maps a card name and a CTP rate to a pattern for PTP names, a prefix and a
 * formatter, then uses it to turn a PTP name into a CTP name. The constructor fills the inherited
 * ctpInfoList once. formatCtpInfo scans that list for the first entry whose card name and rate
 * equal the data object's cardName and ctpErate, ignoring case, and whose pattern matches the
 * whole tpName. It then passes the match, a prefix worked out by evaluatePrefix, and the caller's
 * major and minor values to that entry's formatter. When no entry fits, the PTP name is returned
 * unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The subclass only adds table rows and the lookup; ctpInfoList and the ocsIOPattern,
 * oduPoolPattern, ocsPortXPattern and pssIOPattern patterns come from CtpFormatter.
 */
public class FormatterForIOOtuOdu extends CtpFormatter {
	/**
	 * The table is filled here, so every instance has its rows before formatCtpInfo can be called
	 * on it. The constructor is package-private, so other classes in this package create the
	 * instances.
	 */
	FormatterForIOOtuOdu() {
		init();
	}
	//Respective values "ctpRate" in DB
	private static final String OTU = "OTU";

	/**
	 * Rate keys are stored in upper case, but formatCtpInfo compares them with ctpErate using
	 * equalsIgnoreCase, so "odu4" in the data still selects an ODU4 row.
	 */
	private static final String OTU4 = "OTU4";

	private static final String OTU3e2 = "OTU3E2";

	private static final String OTU3 = "OTU3";

	private static final String OTU2e = "OTU2E";

	private static final String OTU2 = "OTU2";

	private static final String ODU4 = "ODU4";

	private static final String ODU3e2 = "ODU3E2";

	private static final String ODU3 = "ODU3";

	private static final String ODU2e = "ODU2E";

	private static final String ODU2 = "ODU2";

	private static final String ODU1 = "ODU1";

	private static final String ODU0 = "ODU0";

	//Respective values "prefix" in Ctp Info Section
	private static final String OTUODU4 = "OTUODU4";

	/**
	 * These prefix values go into the rows and are passed on as args[0]. evaluatePrefix can
	 * replace them for some card families.
	 */
	private static final String OTUODU3e2 = "OTUODU3E2";

	private static final String OTUODU3 = "OTUODU3";

	private static final String OTUODU2e = "OTUODU2E";

	private static final String OTUODU2 = "OTUODU2";

	private static final String OTUODU1 = "OTUODU1";

	/**
	 * This mixed-case key is used only for the formatter of the 1UX100 ODU4 row.
	 */
	private static final String odu4_1UX100 = "odu4_1UX100";

	//Respective values of "prefix" in Ctp Info Section for ODU pool card.
	private static final String ODU4ODU2E = "ODU4ODU2E";

	private static final String ODU4ODU2 = "ODU4ODU2";

	/**
	 * ODU4ODU1 and ODU4ODU0 hold the same string as ODU4ODU2, so a formatter requested by either
	 * name is requested by the ODU4ODU2 string.
	 */
	private static final String ODU4ODU1 = ODU4ODU2;

	private static final String ODU4ODU0 = ODU4ODU2;

	private static final String ODU2ODU1 = "ODU2ODU1";

	private static final String ODU2ODU0 = "ODU2ODU0";

	
	/**
	 * Keeps setup in one place called by the constructor. The rows are appended to the inherited
	 * list, so calling this twice on the same instance would add every row a second time.
	 */
	private void init() {
		initOtuOdu();
	}

	/**
	 * Appends rows card by card, each group built in a fresh list and then added with addAll.
	 * Lookup keeps the first fitting row, so the order of rows matters when two rows share a card
	 * name and a rate.
	 */
	private void initOtuOdu() {
		List<CtpFormatter.CtpInfo> info;

		// 1x100GbE card
		info = new ArrayList<CtpFormatter.CtpInfo>();
		// Plain ODU cards use the rate itself as the prefix and ocsIOPattern for the PTP name, for
		// example card MT960C with rate ODU2E gives prefix "ODU2E".
		info.add(new CtpFormatter.CtpInfo("MT960C", ODU4, ocsIOPattern,
				ODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		info.add(new CtpFormatter.CtpInfo("MT960C", ODU3e2, ocsIOPattern,
				ODU3e2, IoOtuOdukFormatter.getInstance(ODU3e2)));
		info.add(new CtpFormatter.CtpInfo("MT960C", ODU3, ocsIOPattern,
				ODU3, IoOtuOdukFormatter.getInstance(ODU3)));
		info.add(new CtpFormatter.CtpInfo("MT960C", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		info.add(new CtpFormatter.CtpInfo("MT960C", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);

		// 1x100GbE card
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("MT1T9C", ODU4, ocsIOPattern,
				ODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		info.add(new CtpFormatter.CtpInfo("MT1T9C", ODU3e2, ocsIOPattern,
				ODU3e2, IoOtuOdukFormatter.getInstance(ODU3e2)));
		info.add(new CtpFormatter.CtpInfo("MT1T9C", ODU3, ocsIOPattern,
				ODU3, IoOtuOdukFormatter.getInstance(ODU3)));
		info.add(new CtpFormatter.CtpInfo("MT1T9C", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		info.add(new CtpFormatter.CtpInfo("MT1T9C", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		
		//1x100GbE card
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("MT3T8", ODU4, ocsIOPattern,
				ODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		info.add(new CtpFormatter.CtpInfo("MT3T8", ODU3e2, ocsIOPattern,
				ODU3e2, IoOtuOdukFormatter.getInstance(ODU3e2)));
		info.add(new CtpFormatter.CtpInfo("MT3T8", ODU3, ocsIOPattern,
				ODU3, IoOtuOdukFormatter.getInstance(ODU3)));
		info.add(new CtpFormatter.CtpInfo("MT3T8", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		info.add(new CtpFormatter.CtpInfo("MT3T8", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		

		//100GbE Modular Card
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		// On line cards each OTU rate row gets the generic "OTU" prefix, and its ODU row gets a
		// combined OTUODU prefix. For example, 130SCUP with ODU4 yields "OTUODU4".
		info.add(new CtpFormatter.CtpInfo("130SCUP", OTU4, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU4)));
		info.add(new CtpFormatter.CtpInfo("130SCUP", ODU4, ocsIOPattern,
				OTUODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		ctpInfoList.addAll(info);

		//130G card (option B)
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("130SCUPB", OTU4, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU4)));
		info.add(new CtpFormatter.CtpInfo("130SCUPB", ODU4, ocsIOPattern,
				OTUODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		ctpInfoList.addAll(info);
		

		//130G card (option C)
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("130SCUPC", OTU4, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU4)));
		info.add(new CtpFormatter.CtpInfo("130SCUPC", ODU4, ocsIOPattern,
				OTUODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		ctpInfoList.addAll(info);

		//130G card (option H)
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("130SCUPH", OTU4, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU4)));
		info.add(new CtpFormatter.CtpInfo("130SCUPH", ODU4, ocsIOPattern,
				OTUODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		ctpInfoList.addAll(info);
		
		//43G card
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		// The 43G card accepts both OTU3E2 and OTU3, and each rate keeps its own formatter.
		info.add(new CtpFormatter.CtpInfo("43SCUP", OTU3e2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU3e2)));
		info.add(new CtpFormatter.CtpInfo("43SCUP", ODU3e2, ocsIOPattern,
				OTUODU3e2, IoOtuOdukFormatter.getInstance(ODU3e2)));
		info.add(new CtpFormatter.CtpInfo("43SCUP", OTU3, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU3)));
		info.add(new CtpFormatter.CtpInfo("43SCUP", ODU3, ocsIOPattern,
				OTUODU3, IoOtuOdukFormatter.getInstance(ODU3)));
		ctpInfoList.addAll(info);
		
		//11G Card
		info = new ArrayList<CtpFormatter.CtpInfo>();
		
		info.add(new CtpFormatter.CtpInfo("11OCUP", OTU2e, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2e)));
		info.add(new CtpFormatter.CtpInfo("11OCUP", ODU2e, ocsIOPattern,
				OTUODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		info.add(new CtpFormatter.CtpInfo("11OCUP", OTU2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2)));
		info.add(new CtpFormatter.CtpInfo("11OCUP", ODU2, ocsIOPattern,
				OTUODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		// ODU1 and ODU0 on this card are prefixed as lower orders inside ODU2 (ODU2ODU1,
		// ODU2ODU0), unlike the OTU2 and ODU2 rows above them.
		info.add(new CtpFormatter.CtpInfo("11OCUP", ODU1, ocsIOPattern,
				ODU2ODU1, IoOtuOdukFormatter.getInstance(ODU1)));
		info.add(new CtpFormatter.CtpInfo("11OCUP", ODU0, ocsIOPattern,
				ODU2ODU0, IoOtuOdukFormatter.getInstance(ODU0)));
		ctpInfoList.addAll(info);

		//11G Card Q
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("11QCUP", OTU2e, ocsIOPattern, OTU,
				IoOtuOdukFormatter.getInstance(OTU2e)));
		info.add(new CtpFormatter.CtpInfo("11QCUP", ODU2e, ocsIOPattern,
				OTUODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		info.add(new CtpFormatter.CtpInfo("11QCUP", OTU2, ocsIOPattern, OTU,
				IoOtuOdukFormatter.getInstance(OTU2)));
		info.add(new CtpFormatter.CtpInfo("11QCUP", ODU2, ocsIOPattern,
				OTUODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		//11G Card QC
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("11QCUPC", OTU2e, ocsIOPattern, OTU,
				IoOtuOdukFormatter.getInstance(OTU2e)));
		info.add(new CtpFormatter.CtpInfo("11QCUPC", ODU2e, ocsIOPattern,
				OTUODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		info.add(new CtpFormatter.CtpInfo("11QCUPC", OTU2, ocsIOPattern, OTU,
				IoOtuOdukFormatter.getInstance(OTU2)));
		info.add(new CtpFormatter.CtpInfo("11QCUPC", ODU2, ocsIOPattern,
				OTUODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		
		// 10x10GbE apm cards
		info = new ArrayList<CtpFormatter.CtpInfo>();
		// For these Ethernet cards no OTU rows exist, so only ctpErate values ODU2 and ODU2E are
		// formatted; any other rate falls back to the PTP name.
		info.add(new CtpFormatter.CtpInfo("10XETH10G", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("10XETH10G", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);

		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("10XETH10GB", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("10XETH10GB", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("10XETH10GC", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("10XETH10GC", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		// For 10XOTH10G the ODU rows keep the plain ODU prefix here. evaluatePrefix later replaces
		// it from the data's eRate because the card name starts with 10XOTH10G.
		info.add(new CtpFormatter.CtpInfo("10XOTH10G", OTU2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2)));
		info.add(new CtpFormatter.CtpInfo("10XOTH10G", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("10XOTH10G", OTU2e, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2e)));
		info.add(new CtpFormatter.CtpInfo("10XOTH10G", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);
		
		// new APM cards
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("1XANY100G", OTU4, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU4)));
		info.add(new CtpFormatter.CtpInfo("1XANY100G", ODU4, ocsIOPattern,
				OTUODU4, IoOtuOdukFormatter.getInstance(ODU4)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("2XANY40G", OTU3, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU3)));
		info.add(new CtpFormatter.CtpInfo("2XANY40G", ODU3, ocsIOPattern,
				OTUODU3, IoOtuOdukFormatter.getInstance(ODU3)));
		
		info.add(new CtpFormatter.CtpInfo("2XANY40G", OTU3e2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU3e2)));
		info.add(new CtpFormatter.CtpInfo("2XANY40G", ODU3e2, ocsIOPattern,
				OTUODU3e2, IoOtuOdukFormatter.getInstance(ODU3e2)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("2XANYQ40G", OTU3, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU3)));
		info.add(new CtpFormatter.CtpInfo("2XANYQ40G", ODU3, ocsIOPattern,
				OTUODU3, IoOtuOdukFormatter.getInstance(ODU3)));
		info.add(new CtpFormatter.CtpInfo("2XANYQ40G", OTU3e2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU3e2)));
		info.add(new CtpFormatter.CtpInfo("2XANYQ40G", ODU3e2, ocsIOPattern,
				OTUODU3e2, IoOtuOdukFormatter.getInstance(ODU3e2)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("10XANY10G", OTU2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2)));
		info.add(new CtpFormatter.CtpInfo("10XANY10G", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("10XANY10G", OTU2e, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2e)));
		info.add(new CtpFormatter.CtpInfo("10XANY10G", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("10XANY10GB", OTU2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2)));
		info.add(new CtpFormatter.CtpInfo("10XANY10GB", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("10XANY10GB", OTU2e, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2e)));
		info.add(new CtpFormatter.CtpInfo("10XANY10GB", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("10XANY10GC", OTU2, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2)));
		info.add(new CtpFormatter.CtpInfo("10XANY10GC", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("10XANY10GC", OTU2e, ocsIOPattern,
				OTU, IoOtuOdukFormatter.getInstance(OTU2e)));
		info.add(new CtpFormatter.CtpInfo("10XANY10GC", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("4XANY10G", ODU2, ocsIOPattern,
				ODU2, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("4XANY10G", ODU2e, ocsIOPattern,
				ODU2e, IoOtuOdukFormatter.getInstance(ODU2e)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("8XETH1G", ODU0, ocsIOPattern,
				ODU0, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("8XETH1GB", ODU0, ocsIOPattern,
				ODU0, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("24XANYMR", ODU0, ocsIOPattern,
				ODU0, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("24XANYMR", ODU1, ocsIOPattern,
				ODU1, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("24XANYMRB", ODU0, ocsIOPattern,
				ODU0, IoOtuOdukFormatter.getInstance(ODU2)));
		info.add(new CtpFormatter.CtpInfo("24XANYMRB", ODU1, ocsIOPattern,
				ODU1, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);
		
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("24XETH1G", ODU0, ocsIOPattern,
				ODU0, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);

		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("24XETH1GB", ODU0, ocsIOPattern,
				ODU0, IoOtuOdukFormatter.getInstance(ODU2)));
		ctpInfoList.addAll(info);

		info = new ArrayList<CtpFormatter.CtpInfo>();
		// ODU pool cards match PTP names with oduPoolPattern. Several rows share card SC96 and
		// rate ODU4, so only the first one whose pattern matches is used.
		info.add(new CtpFormatter.CtpInfo("SC96", ODU4, oduPoolPattern,ODU4, 
				IoOtuOdukFormatter.getInstance(ODU4ODU2E)));
		info.add(new CtpFormatter.CtpInfo("SC96", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC96", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC96", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		
		info.add(new CtpFormatter.CtpInfo("SC96", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU1)));
		info.add(new CtpFormatter.CtpInfo("SC96", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU0)));
		ctpInfoList.addAll(info);
		

		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("SC48", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2E)));
		info.add(new CtpFormatter.CtpInfo("SC48", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC48", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC48", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		
		info.add(new CtpFormatter.CtpInfo("SC48", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU1)));
		info.add(new CtpFormatter.CtpInfo("SC48", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU0)));
		ctpInfoList.addAll(info);
		

		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("SC16", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2E)));
		info.add(new CtpFormatter.CtpInfo("SC16", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC16", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC16", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		
		info.add(new CtpFormatter.CtpInfo("SC16", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU1)));
		info.add(new CtpFormatter.CtpInfo("SC16", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU0)));
		ctpInfoList.addAll(info);
		

		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("SC24T", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2E)));
		info.add(new CtpFormatter.CtpInfo("SC24T", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC24T", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		info.add(new CtpFormatter.CtpInfo("SC24T", ODU4, oduPoolPattern,ODU4,
				IoOtuOdukFormatter.getInstance(ODU4ODU2)));
		
		info.add(new CtpFormatter.CtpInfo("SC24T", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU1)));
		info.add(new CtpFormatter.CtpInfo("SC24T", ODU2, oduPoolPattern,ODU2,
				IoOtuOdukFormatter.getInstance(ODU2ODU0)));
		ctpInfoList.addAll(info);

		/* Adding new entries in map for timing card (103SCEC) */
		info = new ArrayList<CtpFormatter.CtpInfo>();
		// Rows for 103SCEC and 11OCEC use ocsPortXPattern and the as-is client formatter instead
		// of an OTU/ODU formatter.
		info.add(new CtpFormatter.CtpInfo("103SCEC", ODU4, ocsPortXPattern,
				ODU4, IoClientAsIsFormatter.getAsIsInstance()));
		info.add(new CtpFormatter.CtpInfo("103SCEC", ODU3, ocsPortXPattern,
				ODU3, IoClientAsIsFormatter.getAsIsInstance()));
		info.add(new CtpFormatter.CtpInfo("103SCEC", ODU2e, ocsPortXPattern,
				ODU2e, IoClientAsIsFormatter.getAsIsInstance()));
		info.add(new CtpFormatter.CtpInfo("103SCEC", ODU2, ocsPortXPattern,
				ODU2, IoClientAsIsFormatter.getAsIsInstance()));
		ctpInfoList.addAll(info);

		/* Adding new entries in map for timing card (11OCEC) */
		info = new ArrayList<CtpFormatter.CtpInfo>();
		info.add(new CtpFormatter.CtpInfo("11OCEC", ODU4, ocsPortXPattern,
				ODU4, IoClientAsIsFormatter.getAsIsInstance()));
		info.add(new CtpFormatter.CtpInfo("11OCEC", ODU3, ocsPortXPattern,
				ODU3, IoClientAsIsFormatter.getAsIsInstance()));
		info.add(new CtpFormatter.CtpInfo("11OCEC", ODU2e, ocsPortXPattern,
				ODU2e, IoClientAsIsFormatter.getAsIsInstance()));
		info.add(new CtpFormatter.CtpInfo("11OCEC", ODU2, ocsPortXPattern,
				ODU2, IoClientAsIsFormatter.getAsIsInstance()));
		ctpInfoList.addAll(info);
		
		/** 1UX100 card **/
		info = new ArrayList<CtpFormatter.CtpInfo>();
		// The 1UX100 card uses the as-is formatter for OTU4. For ODU4 it switches to pssIOPattern
		// and the odu4_1UX100 formatter key.
		info.add(new CtpFormatter.CtpInfo("1UX100", OTU4, ocsIOPattern,
				OTU, IoClientAsIsFormatter.getAsIsInstance()));
		info.add(new CtpFormatter.CtpInfo("1UX100", ODU4, pssIOPattern,
		OTUODU4, IoOtuOdukFormatter.getInstance(odu4_1UX100)));
		
		ctpInfoList.addAll(info);
		
	}

	
	
	/**
	 * Returns the formatted CTP name, or the PTP name when the list is null, no row fits, or the
	 * chosen formatter returns an empty string. Example: cardName "130SCUP" and ctpErate "ODU4"
	 * select the row with prefix "OTUODU4". If ocsIOPattern matches tpName, that prefix, ctpMajor
	 * and ctpMinor are passed to the ODU4 formatter.
	 */
	@Override
	protected String formatCtpInfo(TPDetailedDataDO ptpInfo, String ctpMajor,
			String ctpMinor) {
		String ctpName = "";
		String ptpName = ptpInfo.tpName;
		String cardName = ptpInfo.cardName;
		String ctpRate = ptpInfo.ctpErate;

		// LogHolder may hand back no tracer, so a logger named "staticClass" is used instead. That
		// lets the trace calls below run without a null check each time.
		Logger lg = LogHolder.getTracer();
		
		if(null == lg)
		{
			lg = LoggerFactory.getLogger("staticClass");
		}
		
		lg.trace(" FormatterForIOOtuOdu: ctpErate = {}",ctpRate);
		// Without a table there is nothing to match, so the PTP name is returned as is.
		if (ctpInfoList == null) {
			ctpName = ptpName;
			return ctpName;
		} 
		lg.trace(" ctpInfoList is not NULL");
		// Null rows are skipped, and the loop stops at the first row that fits.
		for (CtpInfo ctp : ctpInfoList) {
			if (ctp == null)
				continue;
			// Null rate and card name are replaced with "" in the shared row itself, so the change
			// stays for later calls. A non-empty ctpErate or cardName never equals "".
			if(ctp.rate == null)
			 {
				ctp.rate="";
			 }
			if(ctp.cardName == null)
			{
				ctp.cardName="";
			}
			// The guard skips reading the pattern text when trace logging is off.
			if (lg.isTraceEnabled() )
					lg.trace("ctprate = {}, pattern {}",
							ctp.rate, ctp.p.pattern());
     		// Both input values are null-checked before comparing. A null ctpErate or cardName
     		// therefore matches no row and leads to the PTP-name fallback.
     		if (ctpRate!=null &&  ctpRate.equalsIgnoreCase(ctp.rate)
					&&  cardName!=null && cardName.equalsIgnoreCase(ctp.cardName)) {
				// The message is built by string concatenation, so it is assembled only when debug
				// logging is enabled.
				if (lg.isDebugEnabled()) {
					String dbg = getClass().getSimpleName() + ".formatCTPInfo("
							+ ptpName + ", " 
							+ cardName + ", " 
							+ ctpRate +"): found pattern("
							+ ctp.p.pattern() + ") for prefix("
							+ ctp.prefix + ") slot(" + ctpMajor
							+ ") port(" + ctpMinor + ")";
					lg.debug(dbg);
				}
				

				// matches() needs the whole tpName to fit the pattern. A row that fits by card and
				// rate but not by name is passed over, and the search goes on to later rows.
				Matcher m = ctp.p.matcher(ptpName);
				if (!m.matches()) {
					continue;
				}
				// Only slots 0 to 2 are filled, so the formatter receives null in slots 3 and 4.
				// Slot 0 stays null when the row's prefix is empty.
				Object[] args = new Object[5];
				// evaluatePrefix is reached only after cardName was found non-null and equal to
				// the row's card name.
				if (ctp.prefix.length() > 0)
				{
					args[0] = evaluatePrefix(ptpInfo, ctp);
				}
				args[1] = ctpMajor;
				args[2] = ctpMinor;
				// The formatter receives the Matcher after a successful matches(), so it can read
				// the groups captured from the PTP name.
				ctpName = ctp.formatter.format(m, args);
				lg.trace("Formatted CTP = {}, {}",ctpName,args[1]);
				// Breaking here makes the first fitting row win, even when later rows have the
				// same card name and rate.
				break;
			}
		}
		
		// An empty result means either no row was formatted or the formatter returned "". In both
		// cases the PTP name is the answer.
		if (ctpName.length() == 0)
			ctpName = ptpName;
		return ctpName;

	}
	
	
	/**
	 * Starts from the row's prefix and replaces it for three card families based on the data's
	 * eRate, which is a different field from the ctpErate used for lookup. The tests use
	 * startsWith, so "10XANY10G" also covers 10XANY10GB and 10XANY10GC.
	 */
	private String evaluatePrefix(TPDetailedDataDO ptpInfo, CtpInfo ctp) {
		String result = ctp.prefix;
		
		// For 1XANY100G any eRate beginning with "OTU" gives "OTUODU4", and any other eRate gives
		// "ODU4", whichever row was chosen.
		if (ptpInfo.cardName.startsWith("1XANY100G")) {
			if (ptpInfo.eRate.startsWith(OTU))
			{
				result = OTUODU4;
			}
			else
			{
				result = ODU4;
			}
		} else if (ptpInfo.cardName.startsWith("10XANY10G")
				|| ptpInfo.cardName.startsWith("10XOTH10G")
				|| ptpInfo.cardName.startsWith("4XANY10G")) {
			// If eRate and the row's rate are the same OTU2 or OTU2E rate, the generic "OTU"
			// prefix is kept. Example: eRate "OTU2E" on the OTU2E row gives "OTU".
			if((ptpInfo.eRate.startsWith(OTU2) && ctp.rate.equalsIgnoreCase(OTU2))
					|| (ptpInfo.eRate.startsWith(OTU2e) && ctp.rate.equalsIgnoreCase(OTU2e)))
			{
				result = OTU;
			}
			else
			{
				// OTU2E is tested before OTU2 because "OTU2E" also starts with "OTU2". With the
				// order reversed, an OTU2E eRate would get "OTUODU2". An eRate that is neither
				// uses the data's container value.
				if(ptpInfo.eRate.startsWith(OTU2e))
					result = OTUODU2e;
				else if(ptpInfo.eRate.startsWith(OTU2))
					result = OTUODU2;
				else
					result = ptpInfo.container;
					
			}
			
		}
		else if(ptpInfo.cardName.startsWith("24XANYMRB"))
		{
			// Only the 24XANYMRB variant is handled here, since "24XANYMR" does not start with
			// "24XANYMRB". An eRate starting with "OTU1" gives "OTUODU1", and anything else gives
			// the container.
			if(ptpInfo.eRate.startsWith("OTU1"))
			{
				result = OTUODU1;
			}else
			{
				result = ptpInfo.container;
			}
		}
		return result;

	}
	
	
	

	/**
	 * Runs the 130SCUP rows by hand: the first call carries ctpErate OTU4 and the second ODU4 on
	 * the same data object, with major "1" and an empty minor.
	 */
	public static void main(String args[]) {
		String source = "OCH-2-11-5";
		TPDetailedDataDO data = new TPDetailedDataDO();
		data.cardName = "130SCUP";
		data.tpName = source;
		data.ctpErate = "OTU4";
		data.layerRate = 234;

		// The constructor fills the table, so the formatter can be used as soon as it is created.
		CtpFormatter fmtr = new FormatterForIOOtuOdu();
		String dest = fmtr.formatCTP(data, Integer.toString(1), "");
		// Only ctpErate and layerRate differ from the first call, so ctpErate alone changes which
		// 130SCUP row fits.
		data.cardName = "130SCUP";
		data.tpName = source;
		data.ctpErate = "ODU4";
		data.layerRate = 236;
		dest = fmtr.formatCTP(data, Integer.toString(1), "");
	}

}
