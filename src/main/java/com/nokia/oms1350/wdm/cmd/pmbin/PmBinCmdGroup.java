/*
 * Empty command group type for PM bin commands; all behavior comes from AbstractCmdGroup.
 */
package com.nokia.oms1350.wdm.cmd.pmbin;

import com.nokia.oms.cmd.AbstractCmdGroup;

public class PmBinCmdGroup extends AbstractCmdGroup  {
}
