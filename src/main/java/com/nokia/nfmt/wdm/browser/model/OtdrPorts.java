/*
 * Holds one OTDR port: its TP id, owning NE id and name, native port name, shelf, slot and lookup
 * key. It has plain accessors plus a toString used in log output; getId is derived from the TP id
 * rather than stored.
 */
package com.nokia.nfmt.wdm.browser.model;

public class OtdrPorts {
	
	private long tpId;
	private long nprNeId;
	private String neName;
	private String otdrPort;
	private String shelf;
	private String slot;
	private String key;
	private long id;
	
	public long getTpId() {
		return tpId;
	}
	
	public void setNprNeId(final long id) {
		this.nprNeId = id;		
	}
	
	public long getNprNeId() {
		return nprNeId;
	}

	public void setTpId(final long id) {
		this.tpId = id;
	}
	
	public String getOtdrPort() {
		return otdrPort;
	}

	public void setOtdrPort(final String otdrPort) {
		this.otdrPort = otdrPort;
	}

	public String getShelf() {
		return shelf;
	}

	public void setShelf(final String shelf) {
		this.shelf = shelf;
	}

	public String getSlot() {
		return slot;
	}

	public void setSlot(final String slot) {
		this.slot = slot;
	}
	
	public String getKey(){
		return key;
		
	}
	
	public void setKey(final String key) {
		this.key = key;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(final String neName) {
		this.neName = neName;
	}

	/**
	 * Returns the TP id, so callers asking for an id get the same value as getTpId.
	 */
	public long getId() {
		return this.getTpId();
	}

	@Override
	public String toString()
	{
		// The text leaves out TP id and key, so two ports with equal NE, shelf, slot and name
		// print identically.
		StringBuilder retStr = new StringBuilder();
		retStr.append("NpNeId=").append(this.getNprNeId());
		retStr.append(",NeName=").append(this.getNeName());
		retStr.append(",Shelf=").append(this.getShelf());
		retStr.append(",Slot=").append(this.getSlot());
		retStr.append(",OtdrPort=").append(this.getOtdrPort());
		return retStr.toString();
	}
}
