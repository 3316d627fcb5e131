/*
 * Declares a prototype-scoped command group for the sink-end Ethernet idle retrieval; it adds only
 * a logger to AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetInitZCmdGroup")
@Scope("prototype")
public class EthernetIdleMeasurementRetInitZCmdGroup extends AbstractCmdGroup {
	private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementRetInitZCmdGroup.class);
}
