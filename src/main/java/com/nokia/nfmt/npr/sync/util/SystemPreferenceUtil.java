package com.nokia.nfmt.npr.sync.util;

import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

/**
 * Static access to the system preferences for code that is not a bean; the preference service
 * registers itself here when it is created.
 */
public final class SystemPreferenceUtil {

	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static final SystemPreferenceUtil INSTANCE = new SystemPreferenceUtil();

	/**
	 * Volatile so a service set on one thread is seen by readers on other threads.
	 */
	private volatile SystemPreferencesCommonService service;

	private SystemPreferenceUtil() {
	}

	public static SystemPreferenceUtil getInstance() {
		return INSTANCE;
	}

	public void setService(SystemPreferencesCommonService service) {
		this.service = service;
	}

	public boolean getPropertyAsBoolean(String name) {
		// Falls back to false while no service is set.
		return getPropertyAsBoolean(name, false);
	}

	public boolean getPropertyAsBoolean(String name, boolean defaultValue) {
		// Until setService runs, every lookup returns defaultValue.
		return service == null ? defaultValue : service.getPropertyValueAsBoolean(name, defaultValue);
	}
}
