/*
 * Registers an empty prototype-scoped command group bean whose behaviour comes entirely from
 * AbstractCmdGroup.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToMaintenanceZEndCmdGroup")
@Scope("prototype")
public class PrimaryStateToMaintenanceZEndCmdGroup extends AbstractCmdGroup {}
