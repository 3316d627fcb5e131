package com.nokia.oms1350.otn.entities;

public class OtnInsertNodeData {

	private Object nwTransfData;

	public Object getNwTransfData() {
		return nwTransfData;
	}
}
