package com.nokia.oms.cmd.xos.data;

public class GetWLTDTpsCmd {

	private Object signalPathNEInfo;
	private boolean commandCompleted;
	private boolean commandFailed;

	public Object getSignalPathNEInfo() {
		return signalPathNEInfo;
	}

	public boolean isCommandCompleted() {
		return commandCompleted;
	}

	public boolean isCommandFailed() {
		return commandFailed;
	}
}
