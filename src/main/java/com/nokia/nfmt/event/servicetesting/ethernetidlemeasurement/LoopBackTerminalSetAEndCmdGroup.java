/*
 * An empty prototype-scoped command group tied to the A-end loopback command; every behaviour
 * comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalSetAEndCmdGroup")
@Scope(value = "prototype")
public class LoopBackTerminalSetAEndCmdGroup extends AbstractCmdGroup {

}
