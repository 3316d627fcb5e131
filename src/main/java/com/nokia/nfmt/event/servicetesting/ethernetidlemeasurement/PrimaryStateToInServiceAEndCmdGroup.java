/*
 * Declares a prototype-scoped command group bean, named by its full class name, that adds nothing
 * to AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToInServiceAEndCmdGroup")
@Scope("prototype")
public class PrimaryStateToInServiceAEndCmdGroup extends AbstractCmdGroup {

}
