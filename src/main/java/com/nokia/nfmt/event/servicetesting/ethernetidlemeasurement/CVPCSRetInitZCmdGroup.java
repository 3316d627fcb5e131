/*
 * Declares a prototype-scoped Spring command group for the Z-end CVPCS command; each lookup yields
 * a new instance, and it adds only a logger to the inherited group behaviour.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.CVPCSRetInitZCmdGroup")
@Scope("prototype")
public class CVPCSRetInitZCmdGroup extends AbstractCmdGroup {
	private static Logger logger = LoggerFactory.getLogger(CVPCSRetInitZCmdGroup.class);
	
	
}
