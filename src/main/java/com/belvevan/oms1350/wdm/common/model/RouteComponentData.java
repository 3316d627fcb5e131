/*
 * Holds one route component row, with every id and code as a primitive long or int behind a getter
 * and setter. Unlike RouteComponent, whose matching ids are Long, no field here can be null, and
 * an unset field reads 0. Copying from RouteComponent through these setters unboxes, so a null
 * rcid or sncid there throws NullPointerException. Copying back boxes 0 into a non-null Long.
 */
package com.belvevan.oms1350.wdm.common.model;

public class RouteComponentData {
	/**
	 * routeComponentId, ncComponentId, sncComponentId, lcComponentId and asonTcComponentId are
	 * separate ids; no setter fills one from another.
	 */
	private long routeComponentId;
	private long ncComponentId;
	private long routeId;
	private long sncComponentId;
	private long lcComponentId;
	/**
	 * routeSegmentId and segmentId are two fields; setSegmentId does not touch routeSegmentId.
	 */
	private long routeSegmentId;
	private int routeComponentType;
	private int routeProtectionType;
	private int routeSequence;
	private long segmentId;
	private int segmentType;
	private int direction;
	private long serverId;
	private long srcTpId;
	private long sinkTpId;
	/**
	 * blsrSrcNodeId and blsrSinkNodeId are kept apart from srcTpId and sinkTpId; none of them is
	 * derived from the others.
	 */
	private long blsrSrcNodeId;
	private long blsrSinkNodeId;
	/**
	 * activity is an int code that reads 0 until set; this class gives no meaning to any value.
	 */
	private int activity;
	private long asonTcComponentId;
	/**
	 * long here, but Long in RouteComponent and RouteDetail and int in PseFmData. Moving it into
	 * PseFmData needs a cast, which wraps values above 2147483647 to other numbers.
	 */
	private long connectionId;

	public long getRouteComponentId() {
		return routeComponentId;
	}

	public void setRouteComponentId(long routeComponentId) {
		this.routeComponentId = routeComponentId;
	}

	public long getNcComponentId() {
		return ncComponentId;
	}

	public void setNcComponentId(long ncComponentId) {
		this.ncComponentId = ncComponentId;
	}

	public long getRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public long getSncComponentId() {
		return sncComponentId;
	}

	public void setSncComponentId(long sncComponentId) {
		this.sncComponentId = sncComponentId;
	}

	public long getLcComponentId() {
		return lcComponentId;
	}

	public void setLcComponentId(long lcComponentId) {
		this.lcComponentId = lcComponentId;
	}

	public long getRouteSegmentId() {
		return routeSegmentId;
	}

	public void setRouteSegmentId(long routeSegmentId) {
		this.routeSegmentId = routeSegmentId;
	}

	public int getRouteComponentType() {
		return routeComponentType;
	}

	public void setRouteComponentType(int routeComponentType) {
		this.routeComponentType = routeComponentType;
	}

	public int getRouteProtectionType() {
		return routeProtectionType;
	}

	public void setRouteProtectionType(int routeProtectionType) {
		this.routeProtectionType = routeProtectionType;
	}

	public int getRouteSequence() {
		return routeSequence;
	}

	public void setRouteSequence(int routeSequence) {
		this.routeSequence = routeSequence;
	}

	public long getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(long segmentId) {
		this.segmentId = segmentId;
	}

	public int getSegmentType() {
		return segmentType;
	}

	public void setSegmentType(int segmentType) {
		this.segmentType = segmentType;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public long getSrcTpId() {
		return srcTpId;
	}

	public void setSrcTpId(long srcTpId) {
		this.srcTpId = srcTpId;
	}

	public long getSinkTpId() {
		return sinkTpId;
	}

	public void setSinkTpId(long sinkTpId) {
		this.sinkTpId = sinkTpId;
	}

	public long getBlsrSrcNodeId() {
		return blsrSrcNodeId;
	}

	public void setBlsrSrcNodeId(long blsrSrcNodeId) {
		this.blsrSrcNodeId = blsrSrcNodeId;
	}

	public long getBlsrSinkNodeId() {
		return blsrSinkNodeId;
	}

	public void setBlsrSinkNodeId(long blsrSinkNodeId) {
		this.blsrSinkNodeId = blsrSinkNodeId;
	}

	public int getActivity() {
		return activity;
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	public long getAsonTcComponentId() {
		return asonTcComponentId;
	}

	public void setAsonTcComponentId(long asonTcComponentId) {
		this.asonTcComponentId = asonTcComponentId;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}
}
