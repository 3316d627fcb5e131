/*
 * Response object built from a request that carries a map of Wlt2Data values keyed by string, set
 * and read only through its accessors. It also defines three public string key constants.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.wlt;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;

import java.util.Map;

public class WLTExportToExcelResponse extends WdmResponseImpl {

	private static final long serialVersionUID = 1L;
	
	public static final String SERVICE_KEY = "service";
	public static final String PROTECTED_KEY = "protected";
	public static final String ADDITIONAL_PROTECTION_KEY = "additionalProtection";

	/**
	 * Null until setWlt2tDataMap is called; the getter returns the same reference that was set.
	 */
	Map<String, Wlt2Data> wlt2tDataMap = null;

	/**
	 * Constructor
	 * @param request
	 */
	public WLTExportToExcelResponse(WdmRequest request) {
		super(request);
	}

	
	/**
	 * @return the wlt2tDataMap
	 */
	public Map<String, Wlt2Data> getWlt2tDataMap() {
		return wlt2tDataMap;
	}

	/**
	 * @param wlt2tDataMap the wlt2tDataMap to set
	 */
	public void setWlt2tDataMap(Map<String, Wlt2Data> wlt2tDataMap) {
		this.wlt2tDataMap = wlt2tDataMap;
	}
}
