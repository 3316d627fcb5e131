package com.belvevan.oms1350.common.util;

import java.util.Map;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.stereotype.Component;

/** The system parameters of the application: its configured properties. */
@Component("asonSysPrefProperties")
public class SystemParametersUtil {

	@Autowired
	private ConfigurableEnvironment environment;

	public String getPropertyAsString(String name, String defaultValue) {
		return environment.getProperty(name, defaultValue);
	}

	/** True only when the parameter is set to "true" (in any case). */
	public boolean getPropertyAsBoolean(String name) {
		return Boolean.parseBoolean(environment.getProperty(name));
	}

	/** Every parameter by name. */
	public Map<String, String> getAllSystemProperties() {
		// TreeMap keeps the parameters sorted by name.
		Map<String, String> all = new TreeMap<>();
		environment.getPropertySources().forEach(source -> {
			// Sources that can not list their names are left out of the map.
			if (source instanceof EnumerablePropertySource) {
				for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
					// getProperty resolves through the whole environment, so the value is the one
					// of highest precedence, whichever source listed the name.
					all.putIfAbsent(name, environment.getProperty(name));
				}
			}
		});
		return all;
	}
}
