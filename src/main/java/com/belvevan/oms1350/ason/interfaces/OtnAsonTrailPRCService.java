/*
 * Declares one switch command that takes an int array and a GUI command name.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface OtnAsonTrailPRCService {

	NprResponse switchCommandFrmTab(int[] ints, String guiCommand, String reqId, String jobUserName);
}
