/*
 * Mutable holder for one reference string, set by the constructor and replaceable through the
 * setter without validation.
 */
package com.nokia.nfmt.event.servicetesting;

public class AEndPssPrbsErrorData {
	private String pssPrbsNeRxRef;

	public String getpssPrbsNeRxRef() {
		return pssPrbsNeRxRef;
	}

	public void setpssPrbsNeRxRef(String pssPrbsNeRxRef) {
		this.pssPrbsNeRxRef = pssPrbsNeRxRef;
	}

	public AEndPssPrbsErrorData(String pssPrbsNeRxRef){
		super();
		this.pssPrbsNeRxRef = pssPrbsNeRxRef;
	}

}
