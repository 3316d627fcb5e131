/*
 * Spring component that puts the data dictionary's business objects into a model for the
 * "DataDictionary" view.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.datadictionary.DataDictionaryObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

@Component
public class DataDictionaryObjectHelper extends BaseInventoryHelper {

	protected static Logger logger = LoggerFactory.getLogger(DataDictionaryObjectHelper.class);
	public static final String LIST_BUSINESSOBJECTS = "BusinessObjectsList";

	/**
	 * The business objects come from the helper passed in, not from this class; they are stored
	 * under the BusinessObjectsList key for the view.
	 */
	ModelAndView getListOfBusinessObjects(GenericFilteredDataHelper genericFilteredDataHelper) {
	  
	    List<DataDictionaryObject> businessObjects = genericFilteredDataHelper.getBusinessObjects();
	    ModelAndView mav = new ModelAndView();
	    mav.setViewName("DataDictionary");
	    mav.addObject(LIST_BUSINESSOBJECTS, businessObjects);
	    
	    return mav;
	  }

}
