/*
 * Provides an empty, prototype-scoped AbstractCmdGroup subclass, exposed as a Spring bean named by
 * its fully qualified class name.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementDisableGenerationAZCmdGroup")
@Scope("prototype")
public class PRBSMeasurementDisableGenerationAZCmdGroup extends AbstractCmdGroup {
}
