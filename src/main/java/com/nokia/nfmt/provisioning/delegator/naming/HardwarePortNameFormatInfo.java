/*
 * Mutable holder for one parsed port naming rule (version, line number, line signal type, client
 * format and valid port suffix), all kept as strings and read by HardwarePortInfoMapper to build
 * its keys and values.
 */
package com.nokia.nfmt.provisioning.delegator.naming;

public class HardwarePortNameFormatInfo {

	private String clientFormat;
	private String version; 
	private String lineNum;
	/**
	 * Exposed through getSignalType and setSignalType rather than under its own name.
	 */
	private String lineSignalType;	
	private String validPortSuffix;

	/**
	 * Arguments follow the same order as the five comma-separated fields of a rule line.
	 */
	protected HardwarePortNameFormatInfo(String version, String lineNum, String signalType, String clientFormat, String validPortSuffix) {
		this.version = version;
		this.lineNum = lineNum;
		this.lineSignalType = signalType;
		this.clientFormat = clientFormat;
		this.validPortSuffix = validPortSuffix;
	}
	
	/**
	 * Starting every field as an empty string means getters return "" rather than null until a
	 * setter is called.
	 */
	public HardwarePortNameFormatInfo() {
		clientFormat = "";
		version = "";
		lineNum = "";
		lineSignalType = "";
		validPortSuffix = "";
	}
	
	@Override
	public String toString() {
		return "HardwarePortNameFormatInfo [clientFormat=" + clientFormat + ", version=" + version + ", lineNum="
				+ lineNum + ", lineSignalType=" + lineSignalType + ", validPortSuffix=" + validPortSuffix + "]";
	}
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getLineNum() {
		return lineNum;
	}
	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}
	public String getSignalType() {
		return lineSignalType;
	}
	public void setSignalType(String signalType) {
		this.lineSignalType = signalType;
	}
	public String getClientFormat() {
		return clientFormat;
	}
	public void setClientFormat(String clientFormat) {
		this.clientFormat = clientFormat;
	}
	public String getValidPortSuffix() {
		return validPortSuffix;
	}
	public void setValidPortSuffix(String validPortSuffix) {
		this.validPortSuffix = validPortSuffix;
	}


	
	
}
