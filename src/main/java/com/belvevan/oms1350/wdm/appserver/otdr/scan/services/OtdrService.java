/*
 * Declares the OTDR service contract used by callers to annotate trace events with comments and
 * fiber types, query SOR event details, ports and profiles, and build dashboard data such as
 * histograms, recent fibercuts, scan counts and fibercut reports. Only method signatures appear
 * here, so the return shapes of nested maps and lists of maps are the main contract.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationAddRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationUpdateRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.nokia.nfmt.otdrdashboard.model.FibercutReportResponseData;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

public interface OtdrService {

	/**
	 * The event is described by distance, loss, type and a reflective flag. The servlet request
	 * and the dateFormat are passed alongside the comment text.
	 */
	AnnotationDTO addEventComment(int connectionId, String neName, String portLabel, Double event_distance, Double event_loss,
			String event_type, String comment, boolean isReflectiveEvent, HttpServletRequest request, String dateFormat);

	AnnotationDTO updateEventComment(Integer annotationId, Integer displayConnectionId,
			String neName,
			String portLabel, Double distance, Double loss, String type,
			String comment, HttpServletRequest request);

	AnnotationDTO deleteEventComment(Integer id, HttpServletRequest request);

	/**
	 * Returns a three-level map of lists of property maps, built from a baseline file location
	 * given as a relative path.
	 */
	Map<String, Map<String, List<Map<String, Object>>>> getSorEventDetailsWithComment(int connectionId,
			String latestBaselineRelativeFileLocation, String portLabel, List<String> displayModes);

	List<AnnotationDTO> getEventsCommentForConnection(Integer connectionId, String neName,
			HttpServletRequest request);

	AnnotationDTO getEventComment(Integer id);

	List<String> getPortLabels(Integer connectionId, String front);

	/**
	 * This overload takes the servlet request. The overload further down takes a dateFormat string
	 * instead.
	 */
	Map<String, List<AnnotationDTO>> getEventDetailsWithComment(int connectionId, String neName, String portLabel,
			List<String> displayModes, HttpServletRequest request);

	OtdrRequestOrResponse getOtdrProfiles(Long CurConnectionGroupId);

	/**
	 * Attenuation is a primitive double here, so unlike the boxed distance it cannot be null.
	 */
	AnnotationDTO updateSorEventComment(Integer annotationId, Integer displayConnectionId, String neName, String portLabel,
			Double distance, double attenuation, String type, String comment, HttpServletRequest request, String dateFormat);

	Map<String, List<AnnotationDTO>> getEventDetailsWithComment(int connectionId, String neName, String portLabel,
			List<String> displayModes, String dateFormat);

	List<String> getPorts(Integer ne_id, String ne_name);

	String getTimeZone();

	/**
	 * The sort column is passed as a raw name string, and the same applies to the dark-fiber query
	 * below.
	 */
	Map<String, List<Map<String, Object>>> getPhysicalConnRelatedData(String sortingcolumnname);

	Map<String, List<Map<String, Object>>> getDarkFiberRelatedData(String sortingcolumnname);

	Map<String, List<Map<String, Object>>> getNumberOfScans(String connectionIdStr);

	/**
	 * The end time is passed twice as strings, as endTimeStr and as endTime, together with an
	 * interval, NE and port.
	 */
	Map<String, List<Map<String, Object>>> getHistogramScanRelatedData(String endTimeStr, String interval, String ne, String port, String endTime);

	Map<String, List<Map<String, Object>>> getHistogramFibercutRelatedData(String endTimeStr, String interval, String ne,
			String port, String endTime);

	/**
	 * The limit count is passed as a string, not as a number.
	 */
	Map<String, List<Map<String, Object>>> getRecentFibercutData(String otdrlimitCount);

	Map<String, List<Map<String, Object>>> getRecentOtdrSummaryData(String connectionIdStr);

	/**
	 * This method takes a long connection id, while most other methods take int or Integer, and it
	 * returns an Integer count.
	 */
	Integer deletePortFiberTypeEvents(long connectionId, String neName, String displayPortName);

	void addEventsFiberTypeForConnection(Map<String, Object> map);

	List<AnnotationDTO> getEventsFiberTypeForConnection(Integer connectionId, String neName,HttpServletRequest request);

	Map<String, String> combineGuiFilterParams(Map<String, String> GUI_filter_params);

	/**
	 * Returns a wildcard-typed response built from a flattened filter map and the user name.
	 */
	FibercutReportResponseData<?> getAllFibercutReportDataList(Map<String, String> finalMap, String userName);

	/**
	 * Adds a fibercut id and a navigation direction to the report query, to fetch a neighbouring
	 * entry.
	 */
	FibercutReportResponseData<?> getAllFibercutNavigationDataList(Map<String, String> finalMap, String userName, String fibercutId, String navigationDirection);

	void updateEventCommentIfSpoolPresent(AnnotationUpdateRequest annotationDTO);	

	void addEventCommentIfSpoolPresent(AnnotationAddRequest annotationDTO);

	/**
	 * The NE id is a long, and the filters arrive as a string-to-string map.
	 */
	List<Map<String, Object>> getOtdrHistoryByNeId(long neId, Map<String, String> fdrFiltersMap);


}
