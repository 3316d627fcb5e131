package com.nokia.nfmt.spcms.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.nokia.nfmt.npr.sync.util.SystemPreferenceUtil;

/**
 * System preferences read from a properties file (the file named by the system property
 * "spcms.preferences.file", else "systemPreferences.properties" on the class path). User
 * preferences are the entries named "user.USERID.NAME".
 */
public class SystemPreferencesCommonsConfigServiceImpl implements SystemPreferencesCommonsConfigService {

	private static final Logger logger = LoggerFactory.getLogger(SystemPreferencesCommonsConfigServiceImpl.class);
	private static final String FILE_PROPERTY = "spcms.preferences.file";
	private static final String RESOURCE = "systemPreferences.properties";
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private volatile Map<String, String> properties = new HashMap<>();
	private final Map<String, Function<Map<String, String>, Object>> watchers = new ConcurrentHashMap<>();

	public SystemPreferencesCommonsConfigServiceImpl() {
		properties = read();
		SystemPreferenceUtil.getInstance().setService(this);
	}

	private Map<String, String> read() {
		Properties props = new Properties();
		String file = System.getProperty(FILE_PROPERTY);
		try (InputStream in = file != null ? Files.newInputStream(Path.of(file))
				: getClass().getClassLoader().getResourceAsStream(RESOURCE)) {
			if (in != null) {
				props.load(in);
			}
		} catch (IOException e) {
			logger.error("Unable to read the system preferences", e);
		}
		Map<String, String> map = new HashMap<>();
		props.stringPropertyNames().forEach(n -> map.put(n, props.getProperty(n)));
		return map;
	}

	@Override
	public void addWatcher(String watcherName, Function<Map<String, String>, Object> watcher) {
		watchers.put(watcherName, watcher);
	}

	@Override
	public Map<String, String> getAllProperties() {
		return new HashMap<>(properties);
	}

	@Override
	public Map<String, Object> getAllUserProperties(String userId) {
		String prefix = "user." + userId + ".";
		Map<String, Object> map = new HashMap<>();
		properties.forEach((k, v) -> {
			if (k.startsWith(prefix)) {
				map.put(k.substring(prefix.length()), v);
			}
		});
		return map;
	}

	@Override
	public String getPropertyValue(String name) {
		return properties.get(name);
	}

	@Override
	public Boolean getPropertyValueAsBoolean(String name) {
		String v = properties.get(name);
		return v == null ? null : Boolean.valueOf(v.trim());
	}

	@Override
	public Boolean getPropertyValueAsBoolean(String name, Boolean defaultValue) {
		Boolean v = getPropertyValueAsBoolean(name);
		return v == null ? defaultValue : v;
	}

	@Override
	public Date getPropertyValueAsDate(String name) {
		String v = properties.get(name);
		try {
			return v == null ? null : new SimpleDateFormat(DATE_FORMAT).parse(v.trim());
		} catch (ParseException e) {
			logger.warn("System preference {} is not a date: {}", name, v);
			return null;
		}
	}

	@Override
	public Integer getPropertyValueAsInteger(String name) {
		String v = properties.get(name);
		return v == null ? null : Integer.valueOf(v.trim());
	}

	@Override
	public Integer getPropertyValueAsInteger(String name, Integer defaultValue) {
		Integer v = getPropertyValueAsInteger(name);
		return v == null ? defaultValue : v;
	}

	@Override
	public Long getPropertyValueAsLong(String name) {
		String v = properties.get(name);
		return v == null ? null : Long.valueOf(v.trim());
	}

	@Override
	public Long getPropertyValueAsLong(String name, Long defaultValue) {
		Long v = getPropertyValueAsLong(name);
		return v == null ? defaultValue : v;
	}

	@Override
	public void loadAllProperties(String group) {
		loadAllProperties(true);
	}

	@Override
	public void loadAllProperties(boolean notify) {
		Map<String, String> old = properties;
		Map<String, String> fresh = read();
		properties = fresh;
		if (!notify) {
			return;
		}
		Map<String, String> changed = new HashMap<>();
		fresh.forEach((k, v) -> {
			if (!Objects.equals(old.get(k), v)) {
				changed.put(k, v);
			}
		});
		old.keySet().stream().filter(k -> !fresh.containsKey(k)).forEach(k -> changed.put(k, null));
		if (!changed.isEmpty()) {
			watchers.values().forEach(w -> w.apply(changed));
		}
	}

	public Boolean getPropertyValueAsBoolean(String arg0, boolean arg1) {
		throw new UnsupportedOperationException("getPropertyValueAsBoolean");
	}

	public Boolean getPropertyValueAsBoolean(String arg0) {
		throw new UnsupportedOperationException("getPropertyValueAsBoolean");
	}

	public String getPropertyValue(String arg0) {
		throw new UnsupportedOperationException("getPropertyValue");
	}
}
