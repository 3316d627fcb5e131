/*
 * Groups one termination point name with four filter lists (layer rates, granularities, directions
 * and locations) for a current PM data request. All fields start null, and the setters store the
 * caller's object itself, so later changes to a list passed in show through this object.
 */
package com.lucent.oms.xml.naInterface;

public class DsPMdata_PMTPselect_T {

	private DsCommon_TPname_T _name;
	private LayerDefs_LayerRateList_T _layerRateList;
	private DsPMdata_GranularityList_T _granularityList;
	private DsPMdata_PMDirectionList_T _pmDirectionList;
	private DsPMdata_PMLocationList_T _pmLocationList;

	public DsCommon_TPname_T getName() {
		return _name;
	}

	public void setName(DsCommon_TPname_T name) {
		_name = name;
	}

	/**
	 * Holds Short layer rate values; LayerDefs_LayerRateList_T pads with nulls when set by an
	 * index past its end.
	 */
	public LayerDefs_LayerRateList_T getLayerRateList() {
		return _layerRateList;
	}

	public void setLayerRateList(LayerDefs_LayerRateList_T layerRateList) {
		_layerRateList = layerRateList;
	}

	public DsPMdata_GranularityList_T getGranularityList() {
		return _granularityList;
	}

	public void setGranularityList(DsPMdata_GranularityList_T granularityList) {
		_granularityList = granularityList;
	}

	public DsPMdata_PMDirectionList_T getPmDirectionList() {
		return _pmDirectionList;
	}

	public void setPmDirectionList(DsPMdata_PMDirectionList_T pmDirectionList) {
		_pmDirectionList = pmDirectionList;
	}

	public DsPMdata_PMLocationList_T getPmLocationList() {
		return _pmLocationList;
	}

	public void setPmLocationList(DsPMdata_PMLocationList_T pmLocationList) {
		_pmLocationList = pmLocationList;
	}
}
