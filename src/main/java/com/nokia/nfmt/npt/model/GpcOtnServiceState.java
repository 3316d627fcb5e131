/*
 * Records the state of one service: its id and name, priority, colors, revertive and wait flags,
 * restoration type, and two lists of GpcOtnPathState for main and spare nominal paths. Scalars are
 * set through setters, and the path lists are filled by adding to the lists their getters return.
 */
package com.nokia.nfmt.npt.model;

import java.util.List;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.nokia.gpcint.tpce.core.model.enums.ProtectionRestorationType;

import java.util.Collection;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtnServiceState {
	/**
	 * Boxed; null until setServiceId is called.
	 */
	private Long serviceId;
	/**
	 * Final and created empty, so callers never see null here and cannot swap in another list;
	 * each getter hands out this same mutable list.
	 */
	private final List<GpcOtnPathState> mainNominal = new ArrayList<>();
	private final List<GpcOtnPathState> spareNominal = new ArrayList<>();
	private long excludeColor;
	private long includeColor;
	private int priority;
	private boolean revertibleMode;
	private String serviceName;
	private boolean waitForServerRestoration;
	public List<GpcOtnPathState> getMainNominal() {
		return mainNominal;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public List<GpcOtnPathState> getSpareNominal() {
		return spareNominal;
	}

	public void setExcludeColor(long excludeColor) {
		this.excludeColor = excludeColor;
	}

	public void setIncludeColor(long includeColor) {
		this.includeColor = includeColor;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setRevertibleMode(boolean revertibleMode) {
		this.revertibleMode = revertibleMode;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setWaitForServerRestoration(boolean waitForServerRestoration) {
		this.waitForServerRestoration = waitForServerRestoration;
	}
	private ProtectionRestorationType restorationType;

	public void setRestorationType(ProtectionRestorationType restorationType) {
		this.restorationType = restorationType;
	}
}
