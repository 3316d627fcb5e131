/*
 * Builds text for a regex match from the match and the call's arguments.
 */
package com.belvevan.oms1350.wdm.common.util;

import java.util.regex.Matcher;

public interface IFormatter {

	String format(Matcher m, Object[] args);
}
