/*
 * Payload holding one DsNe_T reference, null until set; Message_T carries it.
 */
package com.lucent.oms.xml.naInterface;

public class Notification_Handling_NeChangerqst_T {

	private DsNe_T _ne;

	public DsNe_T getNe() {
		return _ne;
	}

	public void setNe(DsNe_T ne) {
		_ne = ne;
	}
}
