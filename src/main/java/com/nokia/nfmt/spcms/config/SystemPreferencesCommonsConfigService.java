package com.nokia.nfmt.spcms.config;

import java.util.Map;
import java.util.function.Function;

/**
 * System preferences with change watchers: a watcher gets the entries that changed on a reload.
 */
public interface SystemPreferencesCommonsConfigService extends SystemPreferencesCommonService {
	/**
	 * A watcher added under a name already in use replaces the earlier one.
	 */
	void addWatcher(String watcherName, Function<Map<String, String>, Object> watcher);
}
