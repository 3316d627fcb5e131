package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.datadictionary.DataDictionaryObject;
import java.util.List;

public class GenericFilteredDataHelper {

	private List<DataDictionaryObject> businessObjects;
	private List<String> businessObjectsNames;

	public List<DataDictionaryObject> getBusinessObjects() {
		return businessObjects;
	}

	public List<String> getBusinessObjectsNames() {
		return businessObjectsNames;
	}
}
