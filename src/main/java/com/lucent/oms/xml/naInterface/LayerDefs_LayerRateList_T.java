/*
 * Ordered list of boxed Short layer rates, held by DsPMdata_PMTPselect_T; using boxed values
 * allows the indexed setter to pad missing slots with null.
 */
package com.lucent.oms.xml.naInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerDefs_LayerRateList_T {

	private java.util.List<Short> _layerDefs_LayerRateList_Telem = new java.util.ArrayList<Short>();

	public Short[] getLayerDefs_LayerRateList_Telem() {
		return _layerDefs_LayerRateList_Telem.toArray(new Short[0]);
	}

	public void setLayerDefs_LayerRateList_Telem(Short[] values) {
		_layerDefs_LayerRateList_Telem.clear();
		java.util.Collections.addAll(_layerDefs_LayerRateList_Telem, values);
	}

	public void addLayerDefs_LayerRateList_Telem(Short value) {
		_layerDefs_LayerRateList_Telem.add(value);
	}

	/**
	 * Index 1 on an empty list adds two nulls, then sets slot 1, so slot 0 stays null; unboxing
	 * that slot later throws NullPointerException.
	 */
	public void setLayerDefs_LayerRateList_Telem(int index, Short value) {
		while (_layerDefs_LayerRateList_Telem.size() <= index) {
			_layerDefs_LayerRateList_Telem.add(null);
		}
		_layerDefs_LayerRateList_Telem.set(index, value);
	}
}
