/*
 * Links a server connection id to an associated connection id, with an integer association state.
 * VirtualServerAssocMapper fills one instance per database row.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class VirtualServerAssoc {
	 private Long serverConnectionId;
	 private Long associatedConnectionId;
	 /**
	  * Starts at 0 until it is set, while the two boxed ids start as null.
	  */
	 private int associationState;
	public Long getServerConnectionId() {
		return serverConnectionId;
	}
	public void setServerConnectionId(Long serverConnectionId) {
		this.serverConnectionId = serverConnectionId;
	}
	public Long getAssociatedConnectionId() {
		return associatedConnectionId;
	}
	public void setAssociatedConnectionId(Long associatedConnectionId) {
		this.associatedConnectionId = associatedConnectionId;
	}
	public int getAssociationState() {
		return associationState;
	}
	public void setAssociationState(int associationState) {
		this.associationState = associationState;
	}
	/**
	 * Prints both ids and the state, showing null for any id that was never set.
	 */
	@Override
	public String toString() {
		return "VirtualServerAssoc [serverConnectionId=" + serverConnectionId + ", associatedConnectionId="
				+ associatedConnectionId + ", associationState=" + associationState + "]";
	}
	
	 
}
