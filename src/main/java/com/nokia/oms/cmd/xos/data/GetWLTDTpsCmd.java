/*
 * Holds the signal path NE info of a command plus two flags, completed and failed. The flags
 * default to false and have no setters in this class.
 */
package com.nokia.oms.cmd.xos.data;

import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;

public class GetWLTDTpsCmd {

	private SignalPathNEInfo signalPathNEInfo;
	private boolean commandCompleted;
	private boolean commandFailed;

	public SignalPathNEInfo getSignalPathNEInfo() {
		return signalPathNEInfo;
	}

	public boolean isCommandCompleted() {
		return commandCompleted;
	}

	public boolean isCommandFailed() {
		return commandFailed;
	}
}
