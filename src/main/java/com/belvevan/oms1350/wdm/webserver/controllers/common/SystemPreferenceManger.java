/*
 * Lazily creates one shared instance that fetches the preferences service bean through the Spring
 * wrapper and loads its "PM" properties, then answers string and boolean lookups by key. Each
 * lookup catches any exception, logs it at debug level and returns a fallback: "" for strings,
 * false for booleans, or the caller's default. If the bean lookup fails in the constructor, spcs
 * stays null, so every later lookup takes that fallback path.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;

import org.apache.log4j.Logger;

/**
 * 
 * Singleton class for Readin the system preference.
 * 
 *
 */
public class SystemPreferenceManger {
	private static SystemPreferenceManger systemPreferenceMangerInstance = null ;
	private static Logger mLogger = Logger.getLogger(SystemPreferenceManger.class.getName());
	SystemPreferencesCommonsConfigServiceImpl spcs=null;
	
	private SystemPreferenceManger(){
		try {
			mLogger.debug("System preference value.object creating  ");
			spcs = (SystemPreferencesCommonsConfigServiceImpl) OTNSpringWrapper.getBean("systemPreferencesCommonsConfigServiceImpl");
			mLogger.debug("before load System preference value.  ");
			if(null != spcs) {
				mLogger.debug("System preference value is not null  ");
				spcs.loadAllProperties("PM");
			}		
		}catch (Exception e) {
			mLogger.debug("exception  "+ e);
		}
	}
	/**
	 * The first call builds the instance and later calls return that same object.
	 */
	public static SystemPreferenceManger getInstance(){
		if(null==systemPreferenceMangerInstance)
			systemPreferenceMangerInstance = new SystemPreferenceManger();
		
		return systemPreferenceMangerInstance;
	}
	
	public String getPropertyAsString(String key)
	{
		try{
			return spcs.getPropertyValue(key);
			}catch(Exception e){
				mLogger.debug("exception getPropertyAsString  "+ e);
				return "";
			}
	}
	
	public Boolean getPropertyAsBoolean(String key)
	{
		try{
			return spcs.getPropertyValueAsBoolean(key);
			}catch(Exception e){
				mLogger.debug("exception getPropertyAsBoolean  "+ e);
				return false;
			}
	}
	public Boolean getPropertyAsBoolean(String key,boolean defaultValue)
	{
		Boolean value = defaultValue;
		try{
			// The service is asked twice; when it returns null the caller's default is used, e.g.
			// an unset key with defaultValue true yields true.
			value=(null!=spcs.getPropertyValueAsBoolean(key))?spcs.getPropertyValueAsBoolean(key):defaultValue;
			return value;
			}catch(Exception e){
				mLogger.debug("exception getPropertyAsBoolean  "+ e);
				return defaultValue;
			}
	}
}
