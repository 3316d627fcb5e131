/*
 * Declares an empty command group, registered as a prototype Spring bean under its fully qualified
 * class name; AbstractCmdGroup supplies everything.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalStartZEndCmdGroup")
@Scope("prototype")
public class EthernetIdleTestSignalStartZEndCmdGroup extends AbstractCmdGroup {
}
