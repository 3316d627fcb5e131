/*
 * Prototype-scoped Spring command group registered under its full class name; it adds no behaviour
 * to AbstractCmdGroup, so each instance works entirely through the base class.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSErrorMeasurementRetInitACmdGroup")
@Scope("prototype")
public class PSSPRBSErrorMeasurementRetInitACmdGroup extends AbstractCmdGroup 
{

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSErrorMeasurementRetInitACmdGroup.class);

}
