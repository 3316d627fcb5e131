/*
 * Exposes a connection's SNC protection data as a string-keyed map or as an IDL name/value array,
 * with both int and string shape setters.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import java.util.Map;

public interface SncProtectionConfiguration {

	Map<String, Object> getSncProtectionDataMap();

	void setConnectionshape(int shape);

	void setConnectionshape(String shape);

	void updateForYCable(String protectionTypeAsStr);

	NameAndValueString_T[] getSncProtectionNVList();
}
