package com.nokia.oms1350.wdm.cmd.licensing;

import com.nokia.oms.cmd.AbstractCmdGroup;

/**
 * A related set of card license commands
 */

public class CardLicenseCmdGroup extends AbstractCmdGroup {   


}
