/*
 * Administrative states, from locked through soft shutting down.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum AdminState {

	AdminState_locked, AdminState_unlocked, AdminState_shuttingDown, AdminState_notApplicable, AdminState_unknown, AdminState_softShuttingDown;
}
