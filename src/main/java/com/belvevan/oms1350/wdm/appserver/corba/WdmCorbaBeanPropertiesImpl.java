package com.belvevan.oms1350.wdm.appserver.corba;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Abstract class that is used as a base class for other beans that require the
 * 'corba handle to the OTN'.
 */
public abstract class WdmCorbaBeanPropertiesImpl implements WdmCorbaBeanProperties {
	/**
	 * Handle to the corba interface.
	 */
	protected WdmCorbaInterface __wdmCorbaInterface = null;

	/**
	 * Null until setI18nMessageFactory is called; subclasses must handle a missing factory.
	 */
	protected WdmI18nMessageFactory __i18n = null;

	/**
	 * Sets the handle to the corba interface; beans get the WdmCorbaInterface bean.
	 */
	@Override
	@Autowired
	public void setWdmCorbaInterface(WdmCorbaInterface c) {
		// Plain field assignment with no synchronization, so it is meant to be called during bean
		// wiring.
		__wdmCorbaInterface = c;
	}

	@Override
	public WdmCorbaInterface getWdmCorbaInterface() {
		return __wdmCorbaInterface;
	}

	@Override
	public void setI18nMessageFactory(WdmI18nMessageFactory f) {
		this.__i18n = f;
	}

	@Override
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return __i18n;
	}
}
