/*
 * Holds one shared name formatter, built once at class load and handed out by getInstance. All
 * naming work happens in the base class.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

public class XPonderLineODUkxFormatter extends AbstractCTPNameFormatter {
    XPonderLineODUkxFormatter(boolean isPrefixed, int numOfMatches,
			int numberOfReplaceableParams, String replaceWithParams, String prefix) {
		super(isPrefixed, numOfMatches, numberOfReplaceableParams,
				replaceWithParams, prefix);
	}
	/**
	 * The template has four slots: an X comes before the fourth value and a fixed -1 ends the
	 * name, with no prefix.
	 */
	private static IFormatter instance = new XPonderLineODUkxFormatter(false, 4, 4, 
		"%s-%s-%s-X%s-1", "" );
	
    public static IFormatter getInstance() {
        return instance;
    }

}
