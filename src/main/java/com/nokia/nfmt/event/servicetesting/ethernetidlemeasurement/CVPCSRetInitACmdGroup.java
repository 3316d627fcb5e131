/*
 * Declares a prototype-scoped Spring component, registered under its full class name, that extends
 * AbstractCmdGroup and adds only a static logger.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.CVPCSRetInitACmdGroup")
@Scope("prototype")
public class CVPCSRetInitACmdGroup extends AbstractCmdGroup {
    
    private static Logger logger = LoggerFactory.getLogger(CVPCSRetInitACmdGroup.class);
    
}
