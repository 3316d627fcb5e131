/*
 * Stand-in for the high availability platform's event manager, which tells the application
 * whether this server is the active one. Here the role is configured (oms.ha.role: ACTIVE,
 * STANDBY or HOTSTANDBY) and the database role is read from the database.
 */
package com.belvevan.oms1350.commonweb.ha;

import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.nokia.oms1350.fileutils.HAState;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("oms1350HAManager")
public class Oms1350HAEventManager implements Oms1350HAEventManagerI {

	@Value("${oms.ha.role}")
	private HASwitchEvent.HAApplRole role;

	@Autowired
	@Qualifier("webAppAdminBean")
	private WebAppAdmin webAppAdmin;

	@Override
	public boolean waitToBecomeActive() {
		return isActive();
	}

	@Override
	public void haStateChanged(HAState oldState, HAState newState) {
	}

	@Override
	public boolean isActive() {
		return role == HASwitchEvent.HAApplRole.ACTIVE;
	}

	@Override
	public boolean isDBInReadWrite() {
		return webAppAdmin.isOtnDBReadWriteMode();
	}

	@Override
	public boolean isHotStandby() {
		return role == HASwitchEvent.HAApplRole.HOTSTANDBY;
	}

	@Override
	public boolean isStandBy() {
		return role == HASwitchEvent.HAApplRole.STANDBY;
	}

	@Override
	public void publishDBStateChange() {
	}
}
