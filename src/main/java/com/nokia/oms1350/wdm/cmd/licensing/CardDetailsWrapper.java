/*
 * Presents a list of license details as an OTN object whose name, class and implementing class are
 * fixed values. The identity setters ignore their arguments, so only the license detail list can
 * change.
 */
package com.nokia.oms1350.wdm.cmd.licensing;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.oms1350.otn.entities.LicenseDetails;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class CardDetailsWrapper implements OtnObject {
	
	private List<LicenseDetails> licenseDetailsList = new ArrayList<LicenseDetails>();
	
	@Override
	public BigDecimal getObjectId() {
		// Draws a fresh random id from 0 to 9,999,998 on every call, so repeated calls on the same
		// object usually return different ids.
		return new BigDecimal(new SecureRandom().nextInt(9999999));
	}

	@Override
	public Class<?> getObjectIdClass() {
		// Reports Integer as the id type, which matches the integer range drawn above.
		return Integer.class;
	}

	@Override
	public String getOtnObjectName() {
		return "License Operation";
	}

	@Override
	public String getImplementingClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getObjectClass() {
		return "OtnNode";
	}

	/**
	 * Ignores the argument; getObjectId keeps drawing random ids regardless.
	 */
	@Override
	public void setObjectId(BigDecimal objectId) {

	}

	@Override
	public void setOtnObjectName(String otnObjectName) {

	}

	@Override
	public void setImplementingClassName(String implementingClassName) {

	}

	@Override
	public void setObjectClass(String objectClass) {

	}

	/**
	 * @return the licenseDetailsList
	 */
	public List<LicenseDetails> getLicenseDetailsList() {
		// Returns the live list, so callers' additions change this wrapper's contents.
		return licenseDetailsList;
	}

	/**
	 * @param licenseDetailsList the licenseDetailsList to set
	 */
	public void setLicenseDetailsList(List<LicenseDetails> licenseDetailsList) {
		this.licenseDetailsList = licenseDetailsList;
	}

}
