/*
 * Mutable holder for the inputs of one alarm query: connection, node and id filters, a raise time,
 * date bounds, a request id and the originating servlet request. It only stores values; no setter
 * checks, converts or derives anything.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.helpers;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Date;
import java.util.Map;

public class AlarmRequestDTO {
	private String connectionType;
	private String connId;
	private String alarmRaiseTime;
	private String nodeId;
	private String nprNeId;
	private String additionalfilters;
	/**
	 * Kept apart from the additionalfilters string; neither setter updates the other, so callers
	 * must fill whichever form they read later.
	 */
	private Map<String, String> additionalfiltersmap;
	private String otherId;
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private long newReqId;
	private String queryParameters;

	/**
	 * This field and the three below have no access modifier, so code in this package can read and
	 * write them directly, bypassing the accessors.
	 */
	HttpServletRequest servletReq;
	/**
	 * The setters store the given Date reference, so later changes to that Date by the caller show
	 * through here.
	 */
	Date startDate;
	Date endDate;
	/**
	 * Stored separately from startDate and endDate; setting one does not derive or check the
	 * others.
	 */
	String dateRange;

	public String getDateRange() {
		return dateRange;
	}

	public void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}

	public Map<String, String> getAdditionalfiltersmap() {
		return additionalfiltersmap;
	}

	public void setAdditionalfiltersmap(Map<String, String> additionalfiltersmap) {
		this.additionalfiltersmap = additionalfiltersmap;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getAlarmRaiseTime() {
		return alarmRaiseTime;
	}

	public void setAlarmRaiseTime(String alarmRaiseTime) {
		this.alarmRaiseTime = alarmRaiseTime;
	}

	public long getNewReqId() {
		return newReqId;
	}

	public void setNewReqId(long newReqId) {
		this.newReqId = newReqId;
	}

	/**
	 * Holds the live request object, so it is only meaningful while that request is being handled.
	 */
	public HttpServletRequest getServletReq() {
		return servletReq;
	}

	public void setServletReq(HttpServletRequest servletReq) {
		this.servletReq = servletReq;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public String getConnId() {
		return connId;
	}

	public void setConnId(String connId) {
		this.connId = connId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNprNeId() {
		return nprNeId;
	}

	public void setNprNeId(String nprNeId) {
		this.nprNeId = nprNeId;
	}

	public String getAdditionalfilters() {
		return additionalfilters;
	}

	public void setAdditionalfilters(String additionalfilters) {
		this.additionalfilters = additionalfilters;
	}

	public String getOtherId() {
		return otherId;
	}

	public void setOtherId(String otherId) {
		this.otherId = otherId;
	}

	public String getQueryParameters() {
		return queryParameters;
	}

	public void setQueryParameters(String queryParameters) {
		this.queryParameters = queryParameters;
	}

}
