/*
 * Plain holder for Z-end Ethernet idle reference values. It keeps four BBE references (NE and FE,
 * Rx and Tx), a BBE threshold kept as a String, two UAS Rx references (NE and FE) and a UAS
 * threshold kept as a long. No checks are made, so nulls and any strings are stored as given.
 */
package com.nokia.nfmt.event.servicetesting;

public class ZEndEthernetIdleData {
	
    	private String bbeNeRxRef;
    	private String bbeFeRxRef;
    	private String bbeNeTxRef;
    	private String bbeFeTxRef;
    	/**
    	 * Kept as a String, unlike uasThreshold, which is a long; callers must convert it
    	 * themselves if they compare it numerically.
    	 */
    	private String bbeThreshold;
    	private String uasNeRxRef;
    	private String uasFeRxRef;
    	private long   uasThreshold;
		
		
    	public String getBbeNeRxRef() {
			return bbeNeRxRef;
		}
		public void setBbeNeRxRef(String bbeNeRxRef) {
			this.bbeNeRxRef = bbeNeRxRef;
		}
		public String getBbeFeRxRef() {
			return bbeFeRxRef;
		}
		public void setBbeFeRxRef(String bbeFeRxRef) {
			this.bbeFeRxRef = bbeFeRxRef;
		}
		
		/**
		 * No no-arg constructor is declared, so every instance gets all eight values here. The UAS
		 * parameters arrive NE before FE, and each is assigned to its matching field despite the
		 * reversed assignment order.
		 */
		public ZEndEthernetIdleData(String bbeNeRxRef, String bbeFeRxRef , String bbeNeTxRef, String bbeFeTxRef,  String bbeThreshold, String uasNeRxRef , String uasFeRxRef, long uasThreshold) {
			this.bbeNeRxRef 		= bbeNeRxRef;
			this.bbeFeRxRef 		= bbeFeRxRef;
			this.bbeNeTxRef 		= bbeNeTxRef;
			this.bbeFeTxRef 		= bbeFeTxRef;
			this.bbeThreshold 		= bbeThreshold;
			this.uasFeRxRef 		= uasFeRxRef;
			this.uasNeRxRef 		= uasNeRxRef;
			this.uasThreshold 		= uasThreshold;

		}
		public String getBbeNeTxRef() {
			return bbeNeTxRef;
		}
		public void setBbeNeTxRef(String bbeNeTxRef) {
			this.bbeNeTxRef = bbeNeTxRef;
		}
		public String getBbeFeTxRef() {
			return bbeFeTxRef;
		}
		public void setBbeFeTxRef(String bbeFeTxRef) {
			this.bbeFeTxRef = bbeFeTxRef;
		}
		
		public String getBbeThreshold() {
			return bbeThreshold;
		}
		public void setBbeThreshold(String bbeThreshold) {
			this.bbeThreshold = bbeThreshold;
		}	
		
		/**
		 * The UAS accessors use a lowercase "uas" after get/set, which differs from the BBE
		 * accessors.
		 */
		public String getuasNeRxRef() {
			return uasNeRxRef;
		}
		public void setuasNeRxRef(String uasNeRxRef) {
			this.uasNeRxRef = uasNeRxRef;
		}
		public String getuasFeRxRef() {
			return uasFeRxRef;
		}
		public void setuasFeRxRef(String uasFeRxRef) {
			this.uasFeRxRef = uasFeRxRef;
		}
    	
		public long getuasThreshold() {
			return uasThreshold;
		}
		public void setuasThreshold(long uasThreshold) {
			this.uasThreshold = uasThreshold;
		}			
    	
	
}
