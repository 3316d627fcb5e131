/*
 * Empty prototype-scoped Spring bean registered under its full class name; all grouping behaviour
 * comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalDisableMonitorZendCmdGroup")
@Scope(value = "prototype")
public class PSSPRBSTestSignalDisableMonitorZendCmdGroup extends AbstractCmdGroup {

}
