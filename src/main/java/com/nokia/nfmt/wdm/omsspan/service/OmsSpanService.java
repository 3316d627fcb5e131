package com.nokia.nfmt.wdm.omsspan.service;

import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanCreateRequest;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanRenameRequest;

import jakarta.servlet.http.HttpSession;

import java.util.List;
import java.util.Map;

/**
 * Service contract for OMS spans, their span maps and the connection ids linked to a span.
 */
public interface OmsSpanService {

	/**
	 * Returns the spans for one OMS connection, with no extra filters applied.
	 */
	public List<OmsSpan> getOmsSpans(HttpSession session, Long omsConnectionID) throws OmsSpanException;

	/**
	 * Same as the two-argument form, but narrowed by the given filter map.
	 */
	public List<OmsSpan> getOmsSpans(HttpSession session, Long omsConnectionID, Map<String, String> filters)
			throws OmsSpanException;

	/**
	 * Returns the span map rows that belong to the given span id.
	 */
	public List<OmsSpanMap> getOmsSpanMapByOmsSpanId(Long omsSpanId) throws OmsSpanException;

	/**
	 * Renames spans as the request describes and returns the names and ids of the connections
	 * affected.
	 */
	List<ConnNameId> renameOmsSpan(HttpSession session, OmsSpanRenameRequest omsSpanRenameRequest)
			throws OmsSpanException;

	/**
	 * This method is used for resyncing OmsSpans and OmsSpanMap table from network
	 * 
	 * @param session
	 * @return
	 * @throws OmsSpanException
	 */
	public List<ConnNameId> resyncSpans(HttpSession session) throws OmsSpanException;

	/**
	 * This method is to create OMS span
	 * 
	 * @param session
	 * @param omsSpanCreateRequest
	 * @return
	 */
	OmsSpan createOmsSpan(HttpSession session, OmsSpanCreateRequest omsSpanCreateRequest)
			throws OmsSpanException, InterruptedException;

	/**
	 * This method is to delete OmsSpan from database
	 * 
	 * @param session
	 * @param omsSpanId
	 */
	void deleteOmsSpan(HttpSession session, long omsSpanId);

	/**
	 * Returns the OMS connection ids that are linked to the given span.
	 */
	public List<Long> getOmsConnIdBySpanId(Long omsSpanId) throws OmsSpanException;

	/**
	 * Returns the OTS connection ids that are linked to the given span.
	 */
	public List<Long> getOtsConnIdBySpanId(Long omsSpanId) throws OmsSpanException;

	/**
	 * Returns the physical connection ids that are linked to the given span.
	 */
	public List<Long> getPhysicalConnIdBySpanId(Long omsSpanId) throws OmsSpanException;

}
