/*
 * Declares a second command group type that also adds nothing to AbstractCmdGroup.
 */
package com.nokia.oms1350.wdm.cmd.pmmodify;

import com.nokia.oms.cmd.AbstractCmdGroup;

public class CPMEnablePMCmdGroup  extends AbstractCmdGroup {
}
