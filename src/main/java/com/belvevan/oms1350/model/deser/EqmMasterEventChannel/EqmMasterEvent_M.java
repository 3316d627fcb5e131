/*
 * Pairs an event-type string with one EqmEventEorH_M that holds the event's details. Both fields
 * are public and can also be set through the accessors or the two-argument constructor.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

public class EqmMasterEvent_M {
	public String eohEventType;
	public EqmEventEorH_M eqmEventeoh;

	public EqmMasterEvent_M() {
		super();
	}

	public String getEohEventType() {
		return this.eohEventType;
	}

	public void setEohEventType(String eohEventType) {
		this.eohEventType = eohEventType;
	}

	public EqmEventEorH_M getEqmEventeoh() {
		return this.eqmEventeoh;
	}

	public void setEqmEventeoh(EqmEventEorH_M eqmEventeoh) {
		this.eqmEventeoh = eqmEventeoh;
	}

	public EqmMasterEvent_M(String eohEventType, EqmEventEorH_M eqmEventeoh) {
		super();
		this.eohEventType = eohEventType;
		this.eqmEventeoh = eqmEventeoh;
	}

}
