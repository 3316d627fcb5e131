/*
 * Prototype Spring bean that groups QmarginRetInitACmd commands. It adds only a logger to
 * AbstractCmdGroup, so all grouping behaviour comes from that base class.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Command group for QmarginRetInitACmd.
 */
@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.QmarginRetInitACmdGroup")
@Scope("prototype")
public class QmarginRetInitACmdGroup extends AbstractCmdGroup {

    private static Logger logger = LoggerFactory.getLogger(QmarginRetInitACmdGroup.class);

}
