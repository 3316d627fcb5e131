package com.nokia.oms1350.otn.entities.enums;

public class LinkUtilization {

	public enum LinkUtilizationConnType {

		TRAIL;
	}
	public enum LinkUtilizationProfileType {

		CUSTOM;
	}
}
