/*
 * An empty prototype-scoped command group whose bean name is its fully qualified class name, so
 * all behaviour comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToInServiceZEndCmdGroup")
@Scope(value = "prototype")
public class PrimaryStateToInServiceZEndCmdGroup extends AbstractCmdGroup {

}
