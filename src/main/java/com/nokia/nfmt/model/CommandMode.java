/*
 * Modes in which a connection command can run; the cancel, deletion, state-change and creation
 * requests each carry one.
 */
package com.nokia.nfmt.model;

public enum CommandMode {
	CmForceComplete, CmNa, CmOtnAsonDbClear, CmSkipCommands;
}
