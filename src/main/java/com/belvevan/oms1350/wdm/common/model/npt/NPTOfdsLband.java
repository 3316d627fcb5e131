/*
 * Groups three lists of L-suffixed entry beans (impairment, enhanced impairment and wavelength
 * set) with port-level String values for one neName and portName, as a mutable bean. Each list
 * getter returns the same List object that was set, so adding to or clearing it through a getter
 * changes this bean's content. No list is created by default, so each list getter returns null
 * until its setter runs. Nothing here orders, deduplicates or cross-checks the entries, so two
 * entries with the same indexL are both kept.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTOfdsLband {
	/**
	 * List order is whatever the caller supplied, and the index fields inside the entries are not
	 * used here to sort or find them.
	 */
	private List<NPTOfdsImpairmentEntryLband> impairmentEntryL;
	private List<NPTOfdsEnhImpairmentEntryLband> enhImpairmentEntryL;
	private List<NPTOfdsWaveLengthSetLband> wavelengthSetEntryL;
	private String neName;
	private String portName;
	private String dcuFreeL;
	private String dispersionL;
	private String fiberTypeL;
	private String maxallowedChannelsL;
	private String pmdL;
	private String pmlL;

	public List<NPTOfdsImpairmentEntryLband> getImpairmentEntryL() {
		return impairmentEntryL;
	}

	/**
	 * Passing a list shares it, so later changes the caller makes to that list also show through
	 * the getter.
	 */
	public void setImpairmentEntryL(List<NPTOfdsImpairmentEntryLband> impairmentEntryL) {
		this.impairmentEntryL = impairmentEntryL;
	}

	public List<NPTOfdsEnhImpairmentEntryLband> getEnhImpairmentEntryL() {
		return enhImpairmentEntryL;
	}

	public void setEnhImpairmentEntryL(List<NPTOfdsEnhImpairmentEntryLband> enhImpairmentEntryL) {
		this.enhImpairmentEntryL = enhImpairmentEntryL;
	}

	public List<NPTOfdsWaveLengthSetLband> getWavelengthSetEntryL() {
		return wavelengthSetEntryL;
	}

	public void setWavelengthSetEntryL(List<NPTOfdsWaveLengthSetLband> wavelengthSetEntryL) {
		this.wavelengthSetEntryL = wavelengthSetEntryL;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getDcuFreeL() {
		return dcuFreeL;
	}

	public void setDcuFreeL(String dcuFreeL) {
		this.dcuFreeL = dcuFreeL;
	}

	public String getDispersionL() {
		return dispersionL;
	}

	public void setDispersionL(String dispersionL) {
		this.dispersionL = dispersionL;
	}

	public String getFiberTypeL() {
		return fiberTypeL;
	}

	public void setFiberTypeL(String fiberTypeL) {
		this.fiberTypeL = fiberTypeL;
	}

	public String getMaxallowedChannelsL() {
		return maxallowedChannelsL;
	}

	public void setMaxallowedChannelsL(String maxallowedChannelsL) {
		this.maxallowedChannelsL = maxallowedChannelsL;
	}

	public String getPmdL() {
		return pmdL;
	}

	public void setPmdL(String pmdL) {
		this.pmdL = pmdL;
	}

	public String getPmlL() {
		return pmlL;
	}

	public void setPmlL(String pmlL) {
		this.pmlL = pmlL;
	}
}
