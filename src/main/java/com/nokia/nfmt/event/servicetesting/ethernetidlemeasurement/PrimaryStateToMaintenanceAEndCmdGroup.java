/*
 * Empty Spring prototype command group, registered under its full class name, that takes all of
 * its behaviour from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToMaintenanceAEndCmdGroup")
@Scope("prototype")
public class PrimaryStateToMaintenanceAEndCmdGroup extends AbstractCmdGroup {


}
