package com.nokia.oms1350.otn.entities.enums;

public class LinkUtilization {

	/**
	 * Only TRAIL is defined as a link utilization connection type.
	 */
	public enum LinkUtilizationConnType {

		TRAIL;
	}

	/**
	 * CUSTOM: defined by the user; DEFAULT: the system profile that provisioning falls back to;
	 * STANDARD: the other system-defined profiles (as for the OTDR and service testing profiles).
	 */
	public enum LinkUtilizationProfileType {

		CUSTOM, DEFAULT, STANDARD;
	}
}
