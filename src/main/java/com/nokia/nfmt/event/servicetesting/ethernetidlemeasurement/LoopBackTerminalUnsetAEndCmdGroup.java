/*
 * Prototype-scoped Spring command group, registered under its fully qualified class name, with all
 * of its behaviour inherited from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalUnsetAEndCmdGroup")
@Scope("prototype")
public class LoopBackTerminalUnsetAEndCmdGroup extends AbstractCmdGroup{

}
