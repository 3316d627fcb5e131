/*
 * Holds statistics results in several shapes: flat data points, hierarchical data points and lists
 * of data points keyed by object id. It also carries a list of input ids and a generic item list.
 * The keyed map can be set whole or built one object at a time through addDataPoints.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.stats.DataPoint;
import com.belvevan.oms1350.wdm.common.model.stats.HierarchicalDataPoint;
import com.belvevan.oms1350.wdm.rest.model.BaseDataPointObject;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseStatsResponse extends Response
{

	private static final long serialVersionUID = 1L;
	/**
	 * The wildcard lets the setter take a list of any DataPoint subtype, but readers of the getter
	 * can treat elements only as DataPoint.
	 */
	private List<? extends DataPoint> dataPoints;
	private List<? extends HierarchicalDataPoint> hierarchicalDataPoints;
	/**
	 * Stays null until setDataPointsByObjectId is called or addDataPoints runs for the first time.
	 */
	private Map<Object, List<BaseDataPointObject>> dataPointsByObjectId;
	private List<Object> invalidInputIds;
	private List<Object> items;
	
	@Schema(description = "dataPoints")
    public List<? extends DataPoint> getDataPoints() {
		return dataPoints;
	}
	public void setDataPoints(List<? extends DataPoint> dataPoints) {
		this.dataPoints = dataPoints;
	}
	
	@Schema(description = "hierarchicalDataPoints")
	public List<? extends HierarchicalDataPoint> getHierarchicalDataPoints() {
		return hierarchicalDataPoints;
	}
	public void setHierarchicalDataPoints(List<? extends HierarchicalDataPoint> hierarchicalDataPoints) {
		this.hierarchicalDataPoints = hierarchicalDataPoints;
	}
	
	@Schema(description = "dataPointsByObjectId")
	public Map<Object, List<BaseDataPointObject>> getDataPointsByObjectId()
	{
		return dataPointsByObjectId;
	}

	public void setDataPointsByObjectId(Map<Object, List<BaseDataPointObject>> dataPointsByObjectIdIn)
	{
		this.dataPointsByObjectId = dataPointsByObjectIdIn;
	}
	
	/**
	 * Adds or replaces the list for one id. Calling addDataPoints(7, a) and then addDataPoints(7,
	 * b) leaves only b under key 7, because put overwrites rather than appends.
	 */
	public void addDataPoints(Object id, List<BaseDataPointObject> dataPoints)
    {
        // Creates the map lazily, so the field remains null when no per-object points are ever
        // added.
        if(dataPointsByObjectId == null)
        {
            dataPointsByObjectId = new HashMap<>();
        }
        // If a map came in through setDataPointsByObjectId, the entry goes into that same map, so
        // that map must accept put.
        dataPointsByObjectId.put(id, dataPoints);
    }

	public List<Object> getInvalidInputIds()
	{
		return invalidInputIds;
	}

	public void setInvalidInputIds(List<Object> invalidInputIds)
	{
		this.invalidInputIds = invalidInputIds;
	}

	@Schema(description = "items")
	public List<Object> getItems() {
		return items;
	}
	public void setItems(List<Object> items) {
		this.items = items;
	}	
}
