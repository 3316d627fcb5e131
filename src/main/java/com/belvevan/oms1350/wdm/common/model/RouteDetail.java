/*
 * Holds a connection's route as a list of AZ segments, a list of ZA segments and a map of segments
 * per NC component, plus connection and route header values. getSegmentById searches the AZ list
 * before the ZA list. copyHeaders moves only the direction and shape between two details. Both
 * segment lists start empty, and segmentsZA can only be filled through the list its getter
 * returns.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteDetail {
	/** Segments by the id of the NC component that they belong to. */
	private Map<Long, List<RouteSegment>> nccSegments = new HashMap<>();

	private List<RouteSegment> segments = new ArrayList<>();
	private int connectionRate;
	private int connectionShape;
	/**
	 * Never replaced, so getSegmentsZA hands out this same list, and additions made through it
	 * change this detail.
	 */
	private List<RouteSegment> segmentsZA = new ArrayList<>();
	private Long connectionId;
	private String connectionName;
	private int connectionState;
	private String effectiveRate;
	private int connectionDirection;
	private int depth;
	private Long routeId;
	private int routeType;

	public List<RouteSegment> getSegments() {
		return segments;
	}

	/**
	 * Keeps the caller's list itself. Passing null makes getSegmentById throw, because List.of
	 * rejects null elements.
	 */
	public void setSegments(List<RouteSegment> segments) {
		this.segments = segments;
	}

	public int getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(int connectionRate) {
		this.connectionRate = connectionRate;
	}

	public int getConnectionShape() {
		return connectionShape;
	}

	public void setConnectionShape(int connectionShape) {
		this.connectionShape = connectionShape;
	}

	public List<RouteSegment> getSegmentsZA() {
		return segmentsZA;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public int getConnectionState() {
		return connectionState;
	}

	public void setConnectionState(int connectionState) {
		this.connectionState = connectionState;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public int getConnectionDirection() {
		return connectionDirection;
	}

	public void setConnectionDirection(int connectionDirection) {
		this.connectionDirection = connectionDirection;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public Long getRouteId() {
		return routeId;
	}

	public void setRouteId(Long routeId) {
		this.routeId = routeId;
	}

	public int getRouteType() {
		return routeType;
	}

	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

	/** Copies the connection direction and shape of source into target; segments are not copied. */
	public static void copyHeaders(RouteDetail target, RouteDetail source) {
		target.connectionDirection = source.connectionDirection;
		target.connectionShape = source.connectionShape;
	}

	/** The AZ or ZA segment with the given id, or null. */
	public RouteSegment getSegmentById(Long segmentId) {
		// AZ is searched first, so with id 7 in both lists the AZ segment is returned. A null
		// segmentId never matches, and segments with a null id fail the equals check and are
		// passed over.
		for (List<RouteSegment> list : List.of(segments, segmentsZA)) {
			for (RouteSegment s : list) {
				if (segmentId != null && segmentId.equals(s.getSegmentId())) {
					return s;
				}
			}
		}
		return null;
	}

	public void addSegmentToNcc(Long nccId, RouteSegment segment) {
		// The first segment for an id creates that id's list, and later ones append in call order;
		// the same segment added twice appears twice. HashMap also accepts a null nccId as a key.
		nccSegments.computeIfAbsent(nccId, k -> new ArrayList<>()).add(segment);
	}
}
