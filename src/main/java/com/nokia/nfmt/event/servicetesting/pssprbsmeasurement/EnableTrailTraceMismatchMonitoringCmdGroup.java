/*
 * Registers a prototype-scoped Spring command group with no members of its own, so all behaviour
 * comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.EnableTrailTraceMismatchMonitoringCmdGroup")
@Scope("prototype")
public class EnableTrailTraceMismatchMonitoringCmdGroup extends AbstractCmdGroup {
}
