/*
 * Holds the two names that identify one affected termination point as plain strings, with getters,
 * setters and two constructors.
 */
package com.belvevan.oms1350.model.deser.FaultEventNotification;

public class AffectedTpSource_M {

	/**
	 * Both fields start as "", so a no-arg instance never yields null; the two-argument
	 * constructor stores its arguments as given, null included.
	 */
	public String sourceName = "";
	public String nativeEmsName = "";

	
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getNativeEmsName() {
		return nativeEmsName;
	}
	public void setNativeEmsName(String nativeEmsName) {
		this.nativeEmsName = nativeEmsName;
	}
	
	public AffectedTpSource_M(String sourceName, String nativeEmsName) {
		super();
		this.sourceName = sourceName;
		this.nativeEmsName = nativeEmsName;
	}
	public AffectedTpSource_M(){}
}
