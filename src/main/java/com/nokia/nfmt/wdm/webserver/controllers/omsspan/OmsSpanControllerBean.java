package com.nokia.nfmt.wdm.webserver.controllers.omsspan;

import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanCreateRequest;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanInventoryResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMapInventoryResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanOperationResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanRenameRequest;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.List;
import java.util.Map;

/**
 * Contract for the OMS span web controller. The list, map and operation methods report failure
 * inside the returned response rather than by throwing, while the connection id lookups propagate
 * OmsSpanException to the caller.
 */
public interface OmsSpanControllerBean {

    /**
     * Get list of OmsSpans
     * @param session session instance
     * @param id spanId for which data is required
     * @return {@link OmsSpanInventoryResponse}
     */
    OmsSpanInventoryResponse getOmsSpanList(HttpSession session, Long id);

    /**
     * Get list of OmsSpans
     * @param session session instance
     * @param id spanId for which data is required
     * @param filters list of filters to be applied
     * @return {@link OmsSpanInventoryResponse}
     */
    OmsSpanInventoryResponse getOmsSpanList(HttpSession session, Long id, Map<String, String> filters);

    /**
     * Get all physical spans details for oms span
     * @param spanId
     * @return list of span maps
     */
    OmsSpanMapInventoryResponse getOmsSpanMapByOmsSpanId(Long spanId);

    /**
     * Rename oms span
     * @param servletReq http request
     * @param request request details
     * @return Oms Span operation response
     */
    OmsSpanOperationResponse renameOmsSpan(HttpServletRequest servletReq, OmsSpanRenameRequest request);

    /**
     * Resync oms span with inventory
     * @param servletReq http request
     * @return Oms Span operation response
     */
    OmsSpanOperationResponse resyncOmsSpans(HttpServletRequest servletReq);

    /**
     * create oms span with inventory
     * @param servletReq http request
     * @param request request details
     * @return Oms Span operation response
     */
    OmsSpanOperationResponse createOmsSpan(HttpServletRequest servletReq, OmsSpanCreateRequest request);

    /**
     * delete oms span with inventory
     * @param servletReq http request
     * @param spanId spanId which to be deleted
     * @return Oms Span operation response
     */
    OmsSpanOperationResponse deleteOmsSpan(HttpServletRequest servletReq, long spanId);

    /**
     * Method is meant to return List of OMS connection Ids for the given span Id
     * @param spanId Span Id
     * @return List of OMS connection IDs
     * @throws OmsSpanException 
     */
    List<Long> getOmsConnIdBySpanId(Long spanId) throws OmsSpanException;

    /**
     * Method is meant to return List of OTS connection Ids for the given span Id
     * @param spanId Span Id
     * @return List of OTS connection IDs
     * @throws OmsSpanException 
     */
    List<Long> getOtsConnIdBySpanId(Long spanId) throws OmsSpanException;

    /**
     * Method is meant to return List of physical connection Ids for the given span Id
     * @param spanId Span Id
     * @return List of physical connection IDs
     * @throws OmsSpanException 
     */
    List<Long> getPhysicalConnIdBySpanId(Long spanId) throws OmsSpanException;

}
