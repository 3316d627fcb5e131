/*
 * Caches system configuration in this Properties map. run(), called once the bean is built, first
 * copies every value from the preferences service. It strips each key's prefix up to the first
 * underscore and maps two true/false flags to ENABLED/DISABLED. It then copies the parameter
 * service's list on top, so a parameter with the same name wins. The inherited getProperty
 * overloads retry run() once per call until a load succeeds. The typed getPropertyAs* readers
 * bypass this map, ask the preferences service directly and fall back to a default when it throws.
 */
package com.belvevan.oms1350.wdm.appserver.utils;

import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParametersService;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import jakarta.annotation.PostConstruct;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * System parameters loaded once, when the bean is made (or, failing that, on first read), from the
 * parameter service and from the preferences service into this Properties.
 */
public class OmsAppSystemParameters extends Properties {
    private static final long serialVersionUID = 1L;
    
    private Object syncObject = new Object();
    
    private SystemParametersService sysparams;

	@Autowired
	private  SystemPreferencesCommonService config;
    
	static final Logger slf4j = LoggerFactory.getLogger(OmsAppPropertiesImpl.class.getName());
	
    /**
     * Time of the last load that got a non-null parameter list; zero means no load has succeeded
     * yet, which keeps updateCheck calling run() again.
     */
    long lastupdate = 0;
    
    /**
     * @return the system parameters service
     */
    public SystemParametersService getSystemParameters() {
        return sysparams;
    }

    /**
     * @param sysp  the system parameters service to set
     */
    public void setSystemParameters(SystemParametersService sysp) {
        sysparams = sysp;
    }
    
    /**
     * Double-checked guard: the unlocked test keeps reads cheap once loaded, and the second test
     * inside the lock stops two threads that both saw zero from each running run().
     */
    private void updateCheck() {
    	// no lock in normal flow.
    	if (lastupdate > 0) {
    		return;
    	}
    	// Checking again, now in synchronized context
    	synchronized(syncObject) {
    		if (lastupdate > 0) {
    			return;
    		}
  
    		// Now fetch the config...
    		run();
    	}
    }
    
    @Override
    public String getProperty(String key) {
        updateCheck();
        return super.getProperty(key);
    }
    
    @Override
    public String getProperty(String key, String dflt) {
        updateCheck();
        return super.getProperty(key, dflt);
    }
    
    /**
     * The default is used only when the preferences service throws; whatever the service returns,
     * including null, is passed through.
     */
    public String getPropertyAsString(String propName, String defaultValue) {
		try {
			return config.getPropertyValue(propName);
		} catch (Exception e) {
			return defaultValue;
		}
	}
    
    public Boolean getPropertyAsBoolean(String propName, Boolean defaultValue) {
		try {
			return config.getPropertyValueAsBoolean(propName, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public Boolean getPropertyAsBoolean(String propName) {
		try {
			return config.getPropertyValueAsBoolean(propName);
		} catch (Exception e) {
			return false;
		}
	}

	public Date getPropertyAsDate(String propName, Date defaultValue) {
		try {
			return config.getPropertyValueAsDate(propName);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public Long getPropertyAsLong(String propName) {
		try {
			return config.getPropertyValueAsLong(propName);
		} catch (Exception e) {
			return 0L;
		}
	}

	public Long getPropertyAsLong(String propName, Long defaultValue) {
		try {
			return config.getPropertyValueAsLong(propName, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public Integer getPropertyAsInteger(String propName) {
		try {
			return config.getPropertyValueAsInteger(propName);
		} catch (Exception e) {
			return 0;
		}
	}

	public Integer getPropertyAsInteger(String propName, Integer defaultValue) {
		try {
			return config.getPropertyValueAsInteger(propName, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public Map<String, String> getAllSystemProperties() {
		try {
			return config.getAllProperties();
		} catch (Exception e) {
			return new HashMap<String, String>();
		}
	}
	
	public void reloadSystemProperties() {
		try {
			Map<String, String> newsysprops = config.getAllProperties();
			Set<String> keys = newsysprops.keySet();
			Iterator<String> itr = keys.iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				// Drops the prefix up to the first underscore, e.g. key "X_FM_OLCS" becomes
				// "FM_OLCS"; a key with no underscore gives indexOf -1, so the substring starts at
				// 0 and the key is kept whole.
				String onlyKey =  key.substring(key.indexOf('_') + 1);
				String value =  getMappedValue(onlyKey,  newsysprops.get(key));
				if(value == null)
					continue;
				this.setProperty(onlyKey, value);
				slf4j.trace("reloaded parameters {} = {}", key,newsysprops.get(key));
			}
		} catch (Exception e) {

		}
		
	}

	public void reloadAllProperties() {
		try {
			config.loadAllProperties(true);
		} catch (Exception e) {
			slf4j.error("Exception: {}", e.getStackTrace());
		}
	}

	@PostConstruct
	public void run() {
	    try {
	        List<SystemParameters> params = getSystemParameters().getAllSysParams();
	        
	        try {
	        	// Forces the preferences service to reload before reading it; any failure in this
	        	// block is caught here, so the parameter list below is still applied.
	        	config.loadAllProperties(true);
	        	
	        	Map<String, String> newsysprops = config.getAllProperties();
				Set<String> keys = newsysprops.keySet();
				Iterator<String> itr = keys.iterator();
				while (itr.hasNext()) {
					String key = itr.next();
					String onlyKey =  key.substring(key.indexOf('_') + 1);
					String value =  getMappedValue(onlyKey,  newsysprops.get(key));
					// getMappedValue returns null only for a null value, and Properties rejects
					// null values, so such keys are skipped rather than stored.
					if(value == null)
						continue;
					this.setProperty(onlyKey, value);
					slf4j.trace("loading new system parameters {} = {}", key, newsysprops.get(key));
				}
	        } catch (Exception e) {
				
			}
	        
	        // Applied after the preferences, so a parameter with the same name overwrites the
	        // preference value; parameters with a null value are left out.
	        if (params != null) {
	            for (SystemParameters p : params) {
	                if (p.getValue() != null) {
	                    this.setProperty(p.getName(), p.getValue());
	                }
	            }
	             
	            slf4j.info("{} : retrieved {} system parameters ",
	                       getClass().getSimpleName(), params.size());
	            
	            // Only mark the timestamp if we were successful.
	            lastupdate = System.currentTimeMillis();
	        }
	    } catch (Exception ee) {
	        // Also reached when no parameter service was set, since getSystemParameters() is null;
	        // lastupdate then stays zero and the next getProperty call tries the whole load again.
	        slf4j.info(" {} : failed to retrieve system parameters",
	                    getClass().getSimpleName(), ee);
	    }
	}
    
    public String getMappedValue(String paramName, String value) {

    	if (value == null)
			return null;
		// Only these two names are translated, e.g. FM_OLCS "True" becomes "ENABLED"; values other
		// than true/false, and every other name, pass through unchanged.
		switch (paramName) {
		case "FM_OLCS":
		case "UI_EXPERIMENTAL":
			return mapBooleanToString(value);
		default:
			return value;
		}
	}

	private String mapBooleanToString(String value) {
		if(value.equalsIgnoreCase("true")) {
			return "ENABLED";
		}else if(value.equalsIgnoreCase("false")) {
			return "DISABLED";
		} else {
			return value;
		}
	}
}
