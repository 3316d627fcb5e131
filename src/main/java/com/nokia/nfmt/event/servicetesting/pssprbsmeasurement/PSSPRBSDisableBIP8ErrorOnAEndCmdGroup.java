/*
 * An empty, prototype-scoped command group that takes all of its behaviour from AbstractCmdGroup
 * and is registered under its full class name.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSDisableBIP8ErrorOnAEndCmdGroup")
@Scope("prototype")
public class PSSPRBSDisableBIP8ErrorOnAEndCmdGroup extends AbstractCmdGroup {

}
