/*
 * Prototype-scoped command group that adds nothing to AbstractCmdGroup and is registered under its
 * own bean name for Z-A generation.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementConfigureGenerationZACmdGroup")
@Scope("prototype")
public class PRBSMeasurementConfigureGenerationZACmdGroup extends AbstractCmdGroup {

}
