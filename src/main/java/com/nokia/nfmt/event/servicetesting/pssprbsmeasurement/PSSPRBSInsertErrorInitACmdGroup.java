/*
 * Registers a prototype-scoped Spring bean, named by its fully qualified class name, whose group
 * behaviour all comes from AbstractCmdGroup; it declares only a logger.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSInsertErrorInitACmdGroup")
@Scope("prototype")
public class PSSPRBSInsertErrorInitACmdGroup extends AbstractCmdGroup {
	
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSInsertErrorInitACmdGroup.class);
	
}
