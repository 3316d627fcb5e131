/*
 * Declares a prototype-scoped command group that adds nothing to AbstractCmdGroup, so each lookup
 * gets a fresh instance with the base behaviour.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalDisableAendCmdGroup")
@Scope("prototype")
public class PSSPRBSTestSignalDisableAendCmdGroup extends AbstractCmdGroup {

}
