/*
 * Records who started a command: an int id, an originator type, a name and an interface. The
 * no-argument constructor leaves the id 0 and the other three fields null.
 */
package com.lucent.oms.idl.cmdDefs;

public final class CmdOriginator_T {

	public int originatorId;
	public OriginatorType_T originatorType;
	public String originatorName;
	public OriginatorInterface_T originatorInterface;

	public CmdOriginator_T() {
	}

	/**
	 * Assigns all four fields from the arguments, in declaration order.
	 */
	public CmdOriginator_T(int originatorId, OriginatorType_T originatorType, String originatorName,
			OriginatorInterface_T originatorInterface) {
		this.originatorId = originatorId;
		this.originatorType = originatorType;
		this.originatorName = originatorName;
		this.originatorInterface = originatorInterface;
	}
}
