/*
 * Eagerly built singleton whose two-level string-keyed map is never assigned within this class, so
 * the getter returns null.
 */
package com.nokia.oms1350.ept;

import java.util.Map;

public class OATypesHelper {

	private static final OATypesHelper INSTANCE = new OATypesHelper();
	private Map<String,Map<String,OATypesData>> oATypesData;

	public Map<String,Map<String,OATypesData>> getOATypesData() {
		return oATypesData;
	}

	public static OATypesHelper getInstance() {
		return INSTANCE;
	}
}
