/*
 * An empty prototype Spring component, registered under its class name, that inherits all its
 * behaviour from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalStopZEndCmdGroup")
@Scope("prototype")
public class EthernetIdleTestSignalStopZEndCmdGroup extends AbstractCmdGroup {

}
