package com.nokia.oms.ason.proxy;

import com.belvevan.oms1350.ason.dao.Filter;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Reads SNMP tables from the network elements: each row is mapped to an object by the given mapper,
 * and the rows are collected per NE.
 */
public interface SnmpDataExtractor {

	/** Where the extracted data files are written. */
	String getTargetDirectoryName();

	<T> Map<String, NeData<T>> extractAllCPNEData(String table, Object mapper, int timeout);

	<T> Map<String, NeData<T>> extractAllCPNEDataByNeIds(String table, Object mapper, int timeout, List<Long> neIds);

	<T> Map<String, NeData<T>> extractAllNEData(String table, Object mapper, Filter filter, int timeout);

	<T> void extractAllNEData(String table, Object mapper, Filter filter, int timeout, Consumer<Map<String, NeData<T>>> consumer);

	<T> void extractNESpecificData(String table, Object mapper, Map<Integer, List<Integer>> ifIndexesByNe, Consumer<Map<String, NeData<T>>> consumer);
}
