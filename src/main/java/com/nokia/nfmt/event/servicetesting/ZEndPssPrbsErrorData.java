/*
 * Wraps a single PSS PRBS NE Rx reference string, set by the constructor and replaceable through
 * its setter.
 */
package com.nokia.nfmt.event.servicetesting;

public class ZEndPssPrbsErrorData {
	
    	private String pssPrbsNeRxRef;
		
		
    	public String getpssPrbsNeRxRef() {
			return pssPrbsNeRxRef;
		}
		public void setpssPrbsNeRxRef(String pssPrbsNeRxRef) {
			this.pssPrbsNeRxRef = pssPrbsNeRxRef;
		}		
		
		public ZEndPssPrbsErrorData(String pssPrbsNeRxRef) {
			this.pssPrbsNeRxRef		= pssPrbsNeRxRef;
		}
    	
	
}
