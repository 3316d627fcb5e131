/*
 * Immutable-looking row of four boxed Long values describing a connection, built in one call by
 * the constructor but still changeable through setters. Each value may be null, and toString
 * prints a null as "null".
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class ConnectionDetailsTuple {

	private Long connectionId;
	
	private Long connCategory; 
	
	private Long assNprTlId; 
	
	private Long phyConnTlRate;

	/**
	 * The arguments are stored in the order given, so callers must pass the category, the
	 * associated id and the rate in exactly this order.
	 */
	public ConnectionDetailsTuple(Long connectionId, Long connCategory, Long assNprTlId, Long phyConnTlRate) {
		this.connectionId=connectionId;
		this.connCategory=connCategory;
		this.assNprTlId=assNprTlId;
		this.phyConnTlRate=phyConnTlRate;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public Long getConnCategory() {
		return connCategory;
	}

	public void setConnCategory(Long connCategory) {
		this.connCategory = connCategory;
	}

	public Long getAssNprTlId() {
		return assNprTlId;
	}

	public void setAssNprTlId(Long assNprTlId) {
		this.assNprTlId = assNprTlId;
	}

	public Long getPhyConnTlRate() {
		return phyConnTlRate;
	}

	public void setPhyConnTlRate(Long phyConnTlRate) {
		this.phyConnTlRate = phyConnTlRate;
	}

	/**
	 * For example, values 5, 2, null, 10 print as "ConnectionDetailsTuple{connectionId=5,
	 * connCategory=2, assNprTlId=null, phyConnTlRate=10}".
	 */
	@Override
	public String toString() {
		return "ConnectionDetailsTuple{" +
				"connectionId=" + connectionId +
				", connCategory=" + connCategory +
				", assNprTlId=" + assNprTlId +
				", phyConnTlRate=" + phyConnTlRate +
				'}';
	}
}
