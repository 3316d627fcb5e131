/*
 * Registers an empty, prototype-scoped AbstractCmdGroup subclass as a Spring bean under its fully
 * qualified class name, so all of its behaviour is inherited.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementConfigureMonitorAZCmdGroup")
@Scope("prototype")
public class PRBSMeasurementConfigureMonitorAZCmdGroup extends AbstractCmdGroup {
}
