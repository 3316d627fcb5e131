/*
 * Declares a prototype-scoped Spring command group for the A end initialization with nothing
 * beyond AbstractCmdGroup, so each lookup of its bean name yields a fresh group that uses only
 * inherited behaviour.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleInsertErrorInitACmdGroup")
@Scope("prototype")
public class EthernetIdleInsertErrorInitACmdGroup extends AbstractCmdGroup {

    private static Logger logger = LoggerFactory.getLogger(EthernetIdleInsertErrorInitACmdGroup.class);

}
