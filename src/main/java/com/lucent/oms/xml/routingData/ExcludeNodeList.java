/*
 * One exclusion entry: an ExcludeNodeType_T value paired with an ExcludedEntity reference, both
 * null until set.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ExcludeNodeType_T;

public class ExcludeNodeList {

	private ExcludeNodeType_T _excludeNodeType;
	private ExcludedEntity _excludedEntity;

	public ExcludeNodeType_T getExcludeNodeType() {
		return _excludeNodeType;
	}

	public void setExcludeNodeType(ExcludeNodeType_T excludeNodeType) {
		_excludeNodeType = excludeNodeType;
	}

	public ExcludedEntity getExcludedEntity() {
		return _excludedEntity;
	}

	public void setExcludedEntity(ExcludedEntity excludedEntity) {
		_excludedEntity = excludedEntity;
	}
}
