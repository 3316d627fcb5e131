package com.nokia.oms.ason.proxy;

import com.belvevan.oms1350.ason.dao.Filter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stands in for the SNMP reader of the network elements, which cannot be reached from here: no NE
 * answers, so every extraction yields no rows.
 */
public class SnmpDataExtractorStandIn implements SnmpDataExtractor {

	private final String targetDirectoryName;

	public SnmpDataExtractorStandIn(String targetDirectoryName) {
		this.targetDirectoryName = targetDirectoryName;
	}

	@Override
	public String getTargetDirectoryName() {
		return targetDirectoryName;
	}

	@Override
	public <T> Map<String, NeData<T>> extractAllCPNEData(String table, Object mapper, int timeout) {
		return new HashMap<String, NeData<T>>();
	}

	@Override
	public <T> Map<String, NeData<T>> extractAllCPNEDataByNeIds(String table, Object mapper, int timeout, List<Long> neIds) {
		return new HashMap<String, NeData<T>>();
	}

	@Override
	public <T> Map<String, NeData<T>> extractAllNEData(String table, Object mapper, Filter filter, int timeout) {
		return new HashMap<String, NeData<T>>();
	}

	@Override
	public <T> void extractAllNEData(String table, Object mapper, Filter filter, int timeout, Consumer<Map<String, NeData<T>>> consumer) {
		consumer.accept(new HashMap<String, NeData<T>>());
	}

	@Override
	public <T> void extractNESpecificData(String table, Object mapper, Map<Integer, List<Integer>> ifIndexesByNe, Consumer<Map<String, NeData<T>>> consumer) {
		consumer.accept(new HashMap<String, NeData<T>>());
	}
}
