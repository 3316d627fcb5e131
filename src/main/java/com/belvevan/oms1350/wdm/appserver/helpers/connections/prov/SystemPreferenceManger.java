/*
 * Lazily creates one shared instance that fetches the system preferences service bean by name and
 * loads its "PM" properties. The lookup methods then return the stored value or a fallback
 * whenever the service call throws.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;

import org.apache.log4j.Logger;

public class SystemPreferenceManger {
	
	private static SystemPreferenceManger systemPreferenceMangerInstance = null;
	private static Logger mLogger = Logger.getLogger(SystemPreferenceManger.class.getName());
	SystemPreferencesCommonsConfigServiceImpl spcs = null;

	private SystemPreferenceManger() {
		try{
		mLogger.debug("System preference value.object creating  ");
		// Any failure here is only logged at debug level and leaves spcs null. Every later lookup
		// then throws inside its own try and returns its fallback.
		spcs = (SystemPreferencesCommonsConfigServiceImpl) OTNSpringWrapper.getBean("systemPreferencesCommonsConfigServiceImpl");
		mLogger.debug("before load System preference value.  ");
		if(spcs != null){
		mLogger.debug("System preference value is not null  ");
		spcs.loadAllProperties("PM");
		}
		}catch(Exception e){
		mLogger.debug("exception  "+e);
			
		}
	}

	public static SystemPreferenceManger getInstance() {
		// Creates the instance on the first call and returns the same one afterwards.
		if (systemPreferenceMangerInstance == null) {
			systemPreferenceMangerInstance = new SystemPreferenceManger();
		}
		return systemPreferenceMangerInstance;
	}
	
	
	public String getPropertyAsString(String name){
		// Returns "" when the lookup throws, including when spcs is null.
		String returnValue = "";
		try{
		returnValue = spcs.getPropertyValue(name);
		}catch(Exception e){
		mLogger.debug("exception getPropertyAsString  "+e);
			
		}
		return returnValue;	
	}
	
	public Boolean getPropertyAsBoolean(String name){
		// Returns false when the lookup throws. A null from the service is returned unchanged.
		Boolean returnValue = false;
		try{
			returnValue = spcs.getPropertyValueAsBoolean(name);
		}catch(Exception e){
		mLogger.debug("exception getPropertyAsBoolean  "+e);
			
		}
		return returnValue;	

	}
	
	public Boolean getPropertyAsBoolean(String name, boolean defaultValue) {
		Boolean returnValue = defaultValue;
		try{
			// Queries the service twice. A null result gives defaultValue, so an unset property
			// asked for with defaultValue true returns true.
			returnValue = null!=spcs.getPropertyValueAsBoolean(name)?spcs.getPropertyValueAsBoolean(name):defaultValue;
		}catch(Exception e){
			mLogger.debug("exception getPropertyAsBoolean  "+e);
				
		}
		return returnValue;
	}
}
