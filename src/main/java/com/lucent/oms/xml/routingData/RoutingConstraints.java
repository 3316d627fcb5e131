/*
 * Expresses one routing constraint: its kind, the type of entity it targets together with the
 * Entity itself, the path type it applies to, an effort level, and three frequency strings. Every
 * field is independent and starts null, so a constraint may hold an entity type with no entity, or
 * an entity with no type.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ConstraintEntityType_T;
import com.lucent.oms.xml.routingData.types.Effort_T;
import com.lucent.oms.xml.routingData.types.PathType_T;
import com.lucent.oms.xml.routingData.types.RoutingConstraintType_T;

public class RoutingConstraints {

	private RoutingConstraintType_T _constraintType;
	private ConstraintEntityType_T _entityType;
	private Entity _entity;
	private PathType_T _applicablePathType;
	private Effort_T _effort;
	/**
	 * The three frequency values are plain strings; nothing here computes the effective frequency
	 * from the frequency and offset, so whoever fills them decides that value and keeps it
	 * consistent.
	 */
	private String _frequency;
	private String _frequencyOffset;
	private String _effectiveFrequency;

	public RoutingConstraintType_T getConstraintType() {
		return _constraintType;
	}

	public void setConstraintType(RoutingConstraintType_T constraintType) {
		_constraintType = constraintType;
	}

	public ConstraintEntityType_T getEntityType() {
		return _entityType;
	}

	public void setEntityType(ConstraintEntityType_T entityType) {
		_entityType = entityType;
	}

	public Entity getEntity() {
		return _entity;
	}

	public void setEntity(Entity entity) {
		_entity = entity;
	}

	public PathType_T getApplicablePathType() {
		return _applicablePathType;
	}

	public void setApplicablePathType(PathType_T applicablePathType) {
		_applicablePathType = applicablePathType;
	}

	public Effort_T getEffort() {
		return _effort;
	}

	public void setEffort(Effort_T effort) {
		_effort = effort;
	}

	public String getFrequency() {
		return _frequency;
	}

	public void setFrequency(String frequency) {
		_frequency = frequency;
	}

	public String getFrequencyOffset() {
		return _frequencyOffset;
	}

	public void setFrequencyOffset(String frequencyOffset) {
		_frequencyOffset = frequencyOffset;
	}

	public String getEffectiveFrequency() {
		return _effectiveFrequency;
	}

	public void setEffectiveFrequency(String effectiveFrequency) {
		_effectiveFrequency = effectiveFrequency;
	}
}
