/*
 * Extends the shared pack-type record with a GUI label and a class name. The overridden accessors
 * only call the parent versions, so the parent's storage and rules stay in force. The two added
 * properties are private fields whose plain setters store any value, null included.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.belvevan.oms1350.wdm.common.model.PackTypesDetailedData;

public class OtnPackTypes extends PackTypesDetailedData {

	/**
	 * Each override below forwards straight to super without adding checks or conversions.
	 */
	@Override
	public String getCardName() {
		return super.getCardName();
	}

	@Override
	public void setCardName(String cardName) {
		super.setCardName(cardName);
	}

	@Override
	public long getNeId() {
		return super.getNeId();
	}

	@Override
	public void setNeId(long neId) {
		super.setNeId(neId);
	}

	@Override
	public String getNeName() {
		return super.getNeName();
	}

	@Override
	public void setNeName(String neName) {
		super.setNeName(neName);
	}

	@Override
	public String getInputConneRate() {
		return super.getInputConneRate();
	}

	@Override
	public void setInputConneRate(String inputConneRate) {
		super.setInputConneRate(inputConneRate);
	}

	@Override
	public String getModel() {
		return super.getModel();
	}

	@Override
	public void setModel(String model) {
		super.setModel(model);
	}

	/**
	 * These two fields exist only in this subclass and are read and written solely through the
	 * accessors below.
	 */
	private String guiLabel;
	
	private String className;
	
	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
	

	
	
	
	
	

}
