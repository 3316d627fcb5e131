/*
 * Contract for beans holding a WdmCorbaInterface handle and an i18n message factory, each with a
 * setter and getter.
 */
package com.belvevan.oms1350.wdm.appserver.corba;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;

public interface WdmCorbaBeanProperties {
	void setWdmCorbaInterface(WdmCorbaInterface c);

	void setI18nMessageFactory(WdmI18nMessageFactory i18n);

	WdmCorbaInterface getWdmCorbaInterface();

	WdmI18nMessageFactory getI18nMessageFactory();

}
