/*
 * Prototype-scoped group component that adds nothing to AbstractCmdGroup except a logger, so each
 * lookup of this bean name gets a new group instance.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.QmarginRetInitZCmdGroup")
@Scope("prototype")
public class QmarginRetInitZCmdGroup extends AbstractCmdGroup {

	private static Logger logger = LoggerFactory.getLogger(QmarginRetInitZCmdGroup.class);
	
}
