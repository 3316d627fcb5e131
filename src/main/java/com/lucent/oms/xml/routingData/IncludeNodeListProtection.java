/*
 * Pairs an IncludeNodeType_T value with an IncludedEntity; its fields match
 * IncludeNodeListService, but neither class extends the other.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.IncludeNodeType_T;

public class IncludeNodeListProtection {

	private IncludeNodeType_T _includeNodeType;
	private IncludedEntity _includedEntity;

	public IncludeNodeType_T getIncludeNodeType() {
		return _includeNodeType;
	}

	public void setIncludeNodeType(IncludeNodeType_T includeNodeType) {
		_includeNodeType = includeNodeType;
	}

	public IncludedEntity getIncludedEntity() {
		return _includedEntity;
	}

	public void setIncludedEntity(IncludedEntity includedEntity) {
		_includedEntity = includedEntity;
	}
}
