/*
 * Prototype-scoped Spring command group that declares nothing but a logger, so all of its
 * behaviour comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbRetInitZCmdGroup")
@Scope("prototype")
public class FecUcbRetInitZCmdGroup extends AbstractCmdGroup {

	private static Logger logger = LoggerFactory.getLogger(FecUcbRetInitZCmdGroup.class);

}
