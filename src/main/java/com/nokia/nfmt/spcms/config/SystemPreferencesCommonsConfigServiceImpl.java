/*
 * Loads every preference row into a map on first use and answers all getters from that map. On
 * reload it swaps in a fresh map and passes the changed keys to each registered watcher. The
 * constructor registers the instance with SystemPreferenceUtil. The JdbcTemplate must be injected
 * before the first getter, which runs the query.
 */
package com.nokia.nfmt.spcms.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.nokia.nfmt.npr.sync.util.SystemPreferenceUtil;

/**
 * System preferences kept in the SYS_PREF_PROPERTIES table (PROP_KEY, PROP_VALUE) and cached
 * here until the next reload. User preferences are the entries keyed "user.USERID.NAME".
 * The typed getters without a default throw NoSuchElementException for a key that is not set; the
 * callers fall back in their catch.
 */
public class SystemPreferencesCommonsConfigServiceImpl implements SystemPreferencesCommonsConfigService {

	private static final Logger logger = LoggerFactory.getLogger(SystemPreferencesCommonsConfigServiceImpl.class);
	private static final String SELECT_ALL = "SELECT PROP_KEY, PROP_VALUE FROM SYS_PREF_PROPERTIES";
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Only ever replaced as a whole, never edited in place; volatile so other threads see a
	 * swapped map. Null until the first read.
	 */
	private volatile Map<String, String> properties;
	private JdbcTemplate jdbcTemplate;
	/**
	 * Keyed by name, so a second watcher under the same name replaces the first.
	 */
	private final Map<String, Function<Map<String, String>, Object>> watchers = new ConcurrentHashMap<>();

	public SystemPreferencesCommonsConfigServiceImpl() {
		SystemPreferenceUtil.getInstance().setService(this);
	}

	@Autowired
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	private Map<String, String> read() {
		Map<String, String> map = new HashMap<>();
		// A key repeated in the table keeps the last row's value; a null PROP_VALUE is stored as
		// null.
		jdbcTemplate.query(SELECT_ALL, rs -> {
			map.put(rs.getString(1), rs.getString(2));
		});
		return map;
	}

	private Map<String, String> props() {
		if (properties == null) {
			properties = read();
		}
		return properties;
	}

	@Override
	public void addWatcher(String watcherName, Function<Map<String, String>, Object> watcher) {
		watchers.put(watcherName, watcher);
	}

	@Override
	public Map<String, String> getAllProperties() {
		return new HashMap<>(props());
	}

	@Override
	public Map<String, Object> getAllUserProperties(String userId) {
		// Example: userId "u1" turns "user.u1.theme" into "theme".
		String prefix = "user." + userId + ".";
		Map<String, Object> map = new HashMap<>();
		props().forEach((k, v) -> {
			if (k.startsWith(prefix)) {
				map.put(k.substring(prefix.length()), v);
			}
		});
		return map;
	}

	private String required(String name) {
		String v = props().get(name);
		// A key stored with a null value also counts as not set.
		if (v == null) {
			throw new NoSuchElementException("System preference " + name + " is not set");
		}
		return v;
	}

	@Override
	public String getPropertyValue(String name) {
		return props().get(name);
	}

	@Override
	public Boolean getPropertyValueAsBoolean(String name) {
		// Only "true", in any case, gives true; any other text gives false rather than an error.
		return Boolean.valueOf(required(name).trim());
	}

	@Override
	public Boolean getPropertyValueAsBoolean(String name, Boolean defaultValue) {
		String v = props().get(name);
		return v == null ? defaultValue : Boolean.valueOf(v.trim());
	}

	@Override
	public Date getPropertyValueAsDate(String name) {
		String v = props().get(name);
		try {
			// A new formatter per call keeps concurrent callers off a shared SimpleDateFormat;
			// parse reads a leading date and ignores any trailing text.
			return v == null ? null : new SimpleDateFormat(DATE_FORMAT).parse(v.trim());
		} catch (ParseException e) {
			logger.warn("System preference {} is not a date: {}", name, v);
			return null;
		}
	}

	@Override
	public Integer getPropertyValueAsInteger(String name) {
		return Integer.valueOf(required(name).trim());
	}

	@Override
	public Integer getPropertyValueAsInteger(String name, Integer defaultValue) {
		String v = props().get(name);
		// The default covers only a missing key; a present non-numeric value still throws
		// NumberFormatException.
		return v == null ? defaultValue : Integer.valueOf(v.trim());
	}

	@Override
	public Long getPropertyValueAsLong(String name) {
		return Long.valueOf(required(name).trim());
	}

	@Override
	public Long getPropertyValueAsLong(String name, Long defaultValue) {
		String v = props().get(name);
		return v == null ? defaultValue : Long.valueOf(v.trim());
	}

	@Override
	public void loadAllProperties(String group) {
		loadAllProperties(true);
	}

	@Override
	public void loadAllProperties(boolean notify) {
		// On the very first call props() itself reads the table, so old and fresh match and no
		// watcher is called.
		Map<String, String> old = props();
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
		// Dropped keys are reported as null. Example: old {a=1,b=2} and fresh {a=1,c=4} give {c=4,
		// b=null}.
		old.keySet().stream().filter(k -> !fresh.containsKey(k)).forEach(k -> changed.put(k, null));
		if (!changed.isEmpty()) {
			// All watchers get the same map and their results are ignored; a watcher that throws
			// stops the ones after it.
			watchers.values().forEach(w -> w.apply(changed));
		}
	}
}
