package com.nokia.nfmt.linkutil;

/**
 * A dashboard row: the number of links of a profile.
 */
public class TableDataReport {
	private int count;
	private String profileName;

	/**
	 * Values are fixed here; profileName may be null, as nothing checks it.
	 */
	public TableDataReport(int count, String profileName) {
		this.count = count;
		this.profileName = profileName;
	}

	public int getCount() {
		return count;
	}

	public String getProfileName() {
		return profileName;
	}
}
