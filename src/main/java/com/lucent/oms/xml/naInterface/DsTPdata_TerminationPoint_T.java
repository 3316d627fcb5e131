/*
 * Describes a single termination point: its name, a card name string, and per-layer transmission
 * parameters. Three response and notification wrappers each hold one of these; all fields are null
 * until set.
 */
package com.lucent.oms.xml.naInterface;

public class DsTPdata_TerminationPoint_T {

	private DsCommon_TPname_T _tpName;
	private String _cardName;
	private DsTPdata_LayeredParameterList_T _transmissionParams;

	public DsCommon_TPname_T getTpName() {
		return _tpName;
	}

	public void setTpName(DsCommon_TPname_T tpName) {
		_tpName = tpName;
	}

	public String getCardName() {
		return _cardName;
	}

	public void setCardName(String cardName) {
		_cardName = cardName;
	}

	public DsTPdata_LayeredParameterList_T getTransmissionParams() {
		return _transmissionParams;
	}

	public void setTransmissionParams(DsTPdata_LayeredParameterList_T transmissionParams) {
		_transmissionParams = transmissionParams;
	}
}
