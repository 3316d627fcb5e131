/*
 * Static helpers that turn the raw strings of command detail attributes into display text. Numeric
 * codes become enum names through the EnumTypeMap subclasses, epoch seconds become Dates, trace
 * values pass through HexData, and protection type constants become readable labels. Calls share
 * no state except the lazily built CRC lookup map.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

import com.belvevan.oms1350.wdm.appserver.utils.HexData;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmdDeployerUtils {
	static Logger log = LoggerFactory.getLogger(CmdDeployerUtils.class
			.getName());

	private static final int MILLISEC_IN_SEC = 1000;
	/**
	 * Stays null until getcrcLookup first runs; after that, every call returns the same map
	 * instance.
	 */
	private static Map<String, String> _crcLookup = null;

	/**
	 * Multiplies seconds by 1000 for the millisecond Date constructor, e.g. 90 becomes 90000 ms;
	 * zero or negative input returns the current time instead.
	 */
	public static Date getDateFromLong(long dateInSecs) {
		Date returnDate = new Date();
		if (dateInSecs > 0) {
			Calendar calendar = Calendar.getInstance();
			long longDateInSecs = dateInSecs * MILLISEC_IN_SEC;
			Date date = new Date(longDateInSecs);
			calendar.setTime(date);
			returnDate = calendar.getTime();
		}
		return returnDate;
	}

	/**
	 * Like the five getters below, builds a fresh map and looks up Integer.parseInt(value), so
	 * null or non-numeric text throws NumberFormatException to the caller.
	 */
	public static String getSncType(String value) {
		ConnectionShapeMap cShapeMap = new ConnectionShapeMap();
		return (cShapeMap.key(Integer.parseInt(value)));
	}

	public static String getSwitchCommand(String value) {
		SwitchCommandMap switchcommandMap = new SwitchCommandMap();
		return (switchcommandMap.key(Integer.parseInt(value)));
	}

	public static String getProtectionType(String value) {
		CmdProtectionTypeMap protectiontypeMap = new CmdProtectionTypeMap();
		return (protectiontypeMap.key(Integer.parseInt(value)));
	}

	public static String getOCSsncType(String value) {
		CmdOCSSNCTypeMap OCSsncMap = new CmdOCSSNCTypeMap();
		return (OCSsncMap.key(Integer.parseInt(value)));
	}

	public static String getDirectionString(String value) {
		XmnDirectionMap cDirectionMap = new XmnDirectionMap();
		return (cDirectionMap.key(Integer.parseInt(value)));
	}

	public static String getTPMappingMode(String value) {
		TerminationModeMap terminationModeMap = new TerminationModeMap();
		return (terminationModeMap.key(Integer.parseInt(value)));
	}

	/**
	 * Pairs hex digits 8 to f with 0 to 7, each value being the digit minus 8, e.g. a (10) gives
	 * 2.
	 */
	public static Map<String, String> getcrcLookup() {
		if (_crcLookup == null) {
			_crcLookup = new HashMap<String, String>();
			_crcLookup.put("8", "0");
			_crcLookup.put("9", "1");
			_crcLookup.put("a", "2");
			_crcLookup.put("b", "3");
			_crcLookup.put("c", "4");
			_crcLookup.put("d", "5");
			_crcLookup.put("e", "6");
			_crcLookup.put("f", "7");
		}
		return _crcLookup;
	}

	/**
	 * Strings longer than two characters have padding removed and then the CRC; shorter ones only
	 * have the CRC removed. Any exception is logged and the input is returned unchanged.
	 */
	public static String processTraceValue(String val) {
		HexData hdata = null;
		String result = val;
		try {
			hdata = new HexData(val);
			if (val.length() > 2) {
				hdata.removePadding();
				hdata.removeCRC();
				result = hdata.toExtString();
			} else {
				hdata.removeCRC();
				result = hdata.toExtString();
			}
		} catch (Exception e) {
			log.error("Error in processTraceValue{}", e);
		}
		return result;
	}

	/**
	 * Keeps the text after the last underscore, e.g. A_B_C gives C; with no underscore,
	 * lastIndexOf returns -1, so the whole string comes back.
	 */
	public static String getConnRate(String value) {

		return value.substring(value.lastIndexOf("_") + 1,
				value.length());

	}

	/**
	 * Matching ignores case, and unknown values give Not Applicable. Some labels are shared, e.g.
	 * PT_GOLD_PLUS and PT_M_BY_N_PROTECTED both give MxN Protected, so a label cannot be mapped
	 * back to one code. A null argument throws NullPointerException.
	 */
	public static String getProtectionString(String protType) {
		if (protType.equalsIgnoreCase("PT_PROTECTED"))
			return "Protected";
		else if (protType.equalsIgnoreCase("PT_UN_PROTECTED"))
			return "Unprotected";
		else if (protType.equalsIgnoreCase("PT_PRE_EMPTIBLE"))
			return "Preemptible";
		else if (protType.equalsIgnoreCase("PT_Y_PROTECTED"))
			return "Y Protected";
		else if (protType.equalsIgnoreCase("PT_M_BY_N_PROTECTED"))
			return "MxN Protected";
		else if (protType.equalsIgnoreCase("PT_1_BY_1_MSP_APS"))
			return "1x1 APS";
		else if (protType.equalsIgnoreCase("PT_1_PLUS_1_MSP_APS"))
			return "1+1 APS";
		else if (protType.equalsIgnoreCase("PT_SEGMENT"))
			return "Segment Protected";
		else if (protType.equalsIgnoreCase("PT_END_TO_END"))
			return "End To End Protected";
		else if (protType.equalsIgnoreCase("PT_BRONZE"))
			return "Preemptible (Bronze)";
		else if (protType.equalsIgnoreCase("PT_SILVER"))
			return "Unprotected (Silver)";
		else if (protType.equalsIgnoreCase("PT_GOLD"))
			return "Segment Protected (Gold)";
		else if (protType.equalsIgnoreCase("PT_PLATINUM"))
			return "Protected (Platinum)";
		else if (protType.equalsIgnoreCase("PT_TITANIUM"))
			return "Titanium";
		else if (protType.equalsIgnoreCase("PT_GOLD_PLUS"))
			return "MxN Protected";
		else if (protType.equalsIgnoreCase("PT_SILVER_PLUS"))
			return "Y Protected";
		else if (protType.equalsIgnoreCase("PT_PLATINUM_PLUS"))
			return "Protected (PlatinumPlus)";
		else if (protType.equalsIgnoreCase("PT_OMSP"))
			return "Protected (OMSP)";
		else if (protType.equalsIgnoreCase("PT_OLP"))
			return "Protected (OLP)";
		else
			return "Not Applicable";
	}

}
