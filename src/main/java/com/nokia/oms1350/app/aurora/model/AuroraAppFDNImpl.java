package com.nokia.oms1350.app.aurora.model;

/**
 * Full distinguished name of a managed object, within a naming domain.
 */
public class AuroraAppFDNImpl {

	private final String fdn;
	private final String domain;

	public AuroraAppFDNImpl(String fdn, String domain) {
		this.fdn = fdn;
		this.domain = domain;
	}

	public String getFDN() {
		return fdn;
	}

	public String getDomain() {
		return domain;
	}

	@Override
	public String toString() {
		// Domain first: fdn "a=1" in domain "sam" prints "sam:a=1".
		return domain + ":" + fdn;
	}
}
