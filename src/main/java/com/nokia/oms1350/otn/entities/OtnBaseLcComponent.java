package com.nokia.oms1350.otn.entities;

public class OtnBaseLcComponent {

	private Object lccomponentid;
	private Object sinkTp;
	private Object srcTp;

	public Object getLccomponentid() {
		return lccomponentid;
	}

	public Object getSinkTp() {
		return sinkTp;
	}

	public Object getSrcTp() {
		return srcTp;
	}
}
