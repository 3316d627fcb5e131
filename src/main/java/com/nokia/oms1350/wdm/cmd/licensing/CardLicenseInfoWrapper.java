/*
 * Holds one EML adapter's share of a card license request behind the OtnObject interface: the
 * adapter name, a list of per-NE LicenseInfo entries and a serial-number-to-flag map, each
 * replaceable through its setter. CardLicenseReq creates and fills these objects. The Get and
 * Delete commands read the adapter name and license entries back from the wrapper they act upon.
 */
package com.nokia.oms1350.wdm.cmd.licensing;

import com.nokia.oms1350.adaptor.ifc.data.license.LicenseInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.RandomUtils;

public class CardLicenseInfoWrapper implements OtnObject {

	private String netAdaptorName = null;
	/**
	 * Starts as an empty mutable list, so code that fills the wrapper through the getter can
	 * append without a null check.
	 */
	private List<LicenseInfo> licenseInfo = new ArrayList<>();

	/**
	 * Drawn once per instance from 0 to 9,999,998; nothing prevents two wrappers from getting the
	 * same id.
	 */
	private BigDecimal objectId = new BigDecimal(RandomUtils.nextInt(9999999));
	private Map<String, Boolean> respListMap = new HashMap<>();

	@Override
	public BigDecimal getObjectId() {
		return objectId;
	}

	@Override
	public void setObjectId(BigDecimal objectId) {
	}

	@Override
	public String getOtnObjectName() {
		return null;
	}

	@Override
	public void setOtnObjectName(String otnObjectName) {
	}

	@Override
	public String getImplementingClassName() {
		return null;
	}

	@Override
	public void setImplementingClassName(String implementingClassName) {
	}

	@Override
	public String getObjectClass() {
		return null;
	}

	@Override
	public void setObjectClass(String objectClass) {
	}

	@Override
	public Class<?> getObjectIdClass() {
		return Double.class;

	}

	public String getNetAdaptorName() {
		return netAdaptorName;
	}

	public void setNetAdaptorName(String netAdaptorName) {
		this.netAdaptorName = netAdaptorName;
	}

	public List<LicenseInfo> getLicenseInfo() {
		return licenseInfo;
	}

	public void setLicenseInfo(List<LicenseInfo> licenseInfo) {
		this.licenseInfo = licenseInfo;
	}

	public Map<String, Boolean> getRespListMap() {
		return respListMap;
	}

	public void setRespListMap(Map<String, Boolean> respListMap) {
		this.respListMap = respListMap;
	}


}
