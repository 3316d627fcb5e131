/*
 * Plain mutable holder of strings for one network element's OTDR data: its EML id and domain, its
 * OTDR port and associated port, its OTN NE id and a user action.
 */
package com.nokia.oms1350.wdm.cmd.otn.otdr;

public class OtdrNeData {
	private String emlNeId;
	private String emlDomain;
	private String OtdrPort;
	private String AssociatedPort;
	private String otnNedId;
	private String userAction;
	
	public String getEmlNeId() {
		return emlNeId;
	}
	
	public void setEmlNeId(String emlNeId) {
		this.emlNeId = emlNeId;
	}
	
	public String getEmlDomain() {
		return emlDomain;
	}
	
	public void setEmlDomain(String emlDomain) {
		this.emlDomain = emlDomain;
	}
	
	public String getOtdrPort() {
		return OtdrPort;
	}
	
	public void setOtdrPort(String otdrPort) {
		OtdrPort = otdrPort;
	}
	
	public String getAssociatedPort() {
		return AssociatedPort;
	}
	
	public void setAssociatedPort(String associatedPort) {
		AssociatedPort = associatedPort;
	}
	
	public String getOtnNedId() {
		return otnNedId;
	}

	public void setOtnNedId(String otnNedId) {
		this.otnNedId = otnNedId;
	}

	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	/**
	 * Lists all six fields in declaration order; an unset field shows as "null".
	 */
	@Override
	public String toString() {
		return "OtdrNeData [emlNeId=" + emlNeId + ", emlDomain=" + emlDomain + ", OtdrPort=" + OtdrPort
				+ ", associatedPort=" + AssociatedPort + ", otnNedId=" + otnNedId + ", userAction=" + userAction + "]";
	}


	
}
