/*
 * A prototype-scoped Spring command group that adds only its own logger to AbstractCmdGroup, so
 * all grouping behaviour comes from the base class.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbRetInitACmdGroup")
@Scope("prototype")
public class FecUcbRetInitACmdGroup extends AbstractCmdGroup {

	private static Logger logger = LoggerFactory.getLogger(FecUcbRetInitACmdGroup.class);

}
