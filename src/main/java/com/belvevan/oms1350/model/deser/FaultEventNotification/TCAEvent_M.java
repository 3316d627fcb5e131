/*
 * Pairs the shared CommonEventDetails_M with a TCAParams_M from the FMTCASupport package; both
 * start null with the no-arg constructor.
 */
package com.belvevan.oms1350.model.deser.FaultEventNotification;

import com.belvevan.oms1350.model.deser.FMTCASupport.TCAParams_M;

public class TCAEvent_M {
	public CommonEventDetails_M commonData;
	public TCAParams_M tcaParams;

	public TCAEvent_M() {
	}

	public CommonEventDetails_M getCommonData() {
		return commonData;
	}

	public void setCommonData(CommonEventDetails_M commonData) {
		this.commonData = commonData;
	}

	public TCAParams_M getTcaParams() {
		return tcaParams;
	}

	public void setTcaParams(TCAParams_M tcaParams) {
		this.tcaParams = tcaParams;
	}

	/**
	 * Keeps both references as passed, so later changes to either object show through this event.
	 */
	public TCAEvent_M(CommonEventDetails_M commonData, TCAParams_M tcaParams) {
		super();
		this.commonData = commonData;
		this.tcaParams = tcaParams;
	}
}
