/*
 * Pairs one layer number with its transmission parameters, held as a name-value list.
 */
package com.lucent.oms.xml.naInterface;

public class DsTPdata_LayeredParameters_T {

	/**
	 * A primitive short, so an unset layer reads as 0 rather than null.
	 */
	private short _layer;
	private GlobalDefs_NVSList_T _transmissionParams;

	public short getLayer() {
		return _layer;
	}

	public void setLayer(short layer) {
		_layer = layer;
	}

	public GlobalDefs_NVSList_T getTransmissionParams() {
		return _transmissionParams;
	}

	public void setTransmissionParams(GlobalDefs_NVSList_T transmissionParams) {
		_transmissionParams = transmissionParams;
	}
}
