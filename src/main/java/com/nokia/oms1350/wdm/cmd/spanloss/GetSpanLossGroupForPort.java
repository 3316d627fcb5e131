/*
 * Command group type for the span-loss port command, adding nothing to AbstractCmdGroup.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import com.nokia.oms.cmd.AbstractCmdGroup;

public class GetSpanLossGroupForPort extends AbstractCmdGroup {

		
}
