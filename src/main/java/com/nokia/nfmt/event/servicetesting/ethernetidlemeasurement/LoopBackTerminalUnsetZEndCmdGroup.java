/*
 * A prototype-scoped Spring command group registered under its fully qualified name, with no
 * members of its own; all of its behaviour comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalUnsetZEndCmdGroup")
@Scope("prototype")
public class LoopBackTerminalUnsetZEndCmdGroup extends AbstractCmdGroup {

}
