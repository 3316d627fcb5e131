package com.belvevan.oms1350.ason.common;

public class ThreeRData {

	private Object localAssociatedNpa;
	private Object remoteAssociatedNpa;

	public Object getLocalAssociatedNpa() {
		return localAssociatedNpa;
	}

	public Object getRemoteAssociatedNpa() {
		return remoteAssociatedNpa;
	}
}
