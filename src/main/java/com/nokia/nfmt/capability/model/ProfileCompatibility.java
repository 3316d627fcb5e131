/*
 * Pairs a profile id, kept as a short, with the card classes it cannot be used with. Both values
 * are read through getters.
 */
package com.nokia.nfmt.capability.model;

import java.util.Collection;

public class ProfileCompatibility {
	private Collection<? extends String> incompatibleCardClass;
	private short profileIdValue;

	public Collection<? extends String> getIncompatibleCardClass() {
		return incompatibleCardClass;
	}

	public short getProfileIdValue() {
		return profileIdValue;
	}
}
