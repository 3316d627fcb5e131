/*
 * Pairs an event type string with the ProtectionGroupEventStruct_M that carries the payload. Both
 * fields are public and also have accessors. The two-argument constructor assigns them directly,
 * and the no-argument constructor leaves both null.
 */
package com.belvevan.oms1350.model.deser.PGPEventChannel;

public class ProtectionGroupEvent_M {
	public String pgpEventType;
	public ProtectionGroupEventStruct_M pgpEventStruct;
	
	public ProtectionGroupEvent_M() {
	}

	public String getPgpEventType() {
		return pgpEventType;
	}

	public void setPgpEventType(String pgpEventType) {
		this.pgpEventType = pgpEventType;
	}

	public ProtectionGroupEventStruct_M getPgpEventStruct() {
		return pgpEventStruct;
	}

	public void setPgpEventStruct(ProtectionGroupEventStruct_M pgpEventStruct) {
		this.pgpEventStruct = pgpEventStruct;
	}

	public ProtectionGroupEvent_M(String pgpEventType,
			ProtectionGroupEventStruct_M pgpEventStruct) {
		this.pgpEventType = pgpEventType;
		this.pgpEventStruct = pgpEventStruct;
	}
	
}
