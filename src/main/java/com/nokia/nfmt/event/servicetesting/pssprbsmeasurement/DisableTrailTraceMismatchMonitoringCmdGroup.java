/*
 * An empty prototype-scoped subclass of AbstractCmdGroup, registered under its full class name, so
 * each bean lookup gives a fresh group with only inherited behaviour.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.DisableTrailTraceMismatchMonitoringCmdGroup")
@Scope("prototype")
public class DisableTrailTraceMismatchMonitoringCmdGroup extends AbstractCmdGroup {

	public DisableTrailTraceMismatchMonitoringCmdGroup() {
	}

}
