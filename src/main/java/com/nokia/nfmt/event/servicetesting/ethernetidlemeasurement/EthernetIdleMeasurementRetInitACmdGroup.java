/*
 * Prototype-scoped Spring bean that takes all its behaviour from AbstractCmdGroup and adds nothing
 * of its own beyond a static logger.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetInitACmdGroup")
@Scope("prototype")
public class EthernetIdleMeasurementRetInitACmdGroup extends AbstractCmdGroup {
	private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementRetInitACmdGroup.class);

}
