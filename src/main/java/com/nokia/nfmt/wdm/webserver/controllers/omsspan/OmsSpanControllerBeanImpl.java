/*
 * Connects web requests to the OMS span service. The read calls turn service results or failures
 * into responses that carry a status, so they do not throw. Rename, create and delete also keep a
 * user activity log. Each opens a log entry to get a request id, calls the service, and adds
 * numbered Info or Error steps. It then closes the entry as Success or Failed, but only when a
 * request id was obtained. Resync returns the service's section list with no logging, and the
 * three connection-id lookups pass lists through and rethrow service failures as a new
 * OmsSpanException that carries only the message.
 */
package com.nokia.nfmt.wdm.webserver.controllers.omsspan;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanCreateRequest;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanInventoryResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMapInventoryResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanOperationResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanRenameRequest;
import com.nokia.nfmt.wdm.omsspan.service.OmsSpanService;
import com.nokia.nfmt.wdm.omsspan.service.impl.OmsSpanUserActivityHelper;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.CollectionUtils;

@Component("omsSpanControllerBean")
public class OmsSpanControllerBeanImpl extends BaseInventoryHelper implements OmsSpanControllerBean {

    private static final Logger logger = LoggerFactory.getLogger(OmsSpanControllerBeanImpl.class);

    /**
     * Does the actual span reads and changes, and every public method of this class calls it.
     */
    @Autowired
    @Qualifier("omsSpanService")
    private OmsSpanService omsSpanService;
    
    /**
     * Writes the activity log entries for rename, create and delete. The id returned by
     * createUserActivityLog ties the later update and stop calls to the same entry.
     */
    @Autowired
    @Qualifier("omsSpanUserActivityHelper")
    private OmsSpanUserActivityHelper omsSpanUserActivityHelper;

    /**
     * Never throws. Any exception from the service is logged at debug level and becomes a Failure
     * status holding the exception message, with items left unset, so callers must check the
     * status instead of catching.
     */
    @Override
    public OmsSpanInventoryResponse getOmsSpanList(HttpSession session, Long id, Map<String, String> filters) {
        OmsSpanInventoryResponse inv = new OmsSpanInventoryResponse();

        try {
            List<OmsSpan> items = omsSpanService.getOmsSpans(session, id, filters);
            inv.setItems(items);
            inv.setStatus("Success");
        } catch (Exception ex) {
            logger.debug("Exception while retrieving span details ", ex);
            inv.setMessage(ex.getMessage());
            inv.setStatus("Failure");
        }

        return inv;
    }

    /**
     * Runs the same lookup with no filters, passing a null map straight to the filtered overload.
     */
    @Override
    public OmsSpanInventoryResponse getOmsSpanList(HttpSession session, Long id) {
        return getOmsSpanList(session, id, null);
    }

    /**
     * Works like getOmsSpanList but does not log the caught exception; on failure the status is
     * Failure and the response carries the exception message.
     */
    @Override
    public OmsSpanMapInventoryResponse getOmsSpanMapByOmsSpanId(Long spanId) {
        OmsSpanMapInventoryResponse inv = new OmsSpanMapInventoryResponse();

        try {
            List<OmsSpanMap> items = omsSpanService.getOmsSpanMapByOmsSpanId(spanId);
            inv.setItems(items);
            inv.setStatus("Success");
        } catch (Exception e) {
            inv.setMessage(e.getMessage());
            inv.setStatus("Failure");
        }
        return inv;
    }

    @Override
    public OmsSpanOperationResponse renameOmsSpan(HttpServletRequest servletReq, OmsSpanRenameRequest request) {
        OmsSpanOperationResponse response = new OmsSpanOperationResponse();
        // Stays null until the activity log entry exists, and the final stop call is guarded on
        // it, so a failure before the entry is created leaves nothing to close.
        String requestId = null;
        // Step counter for activity log updates, pre-incremented so the first step is 1. For
        // example, a rename that touches two sections logs steps 1, 2 and 3, and a failure inside
        // the section loop after step 1 logs its error as step 2.
        int i = 0;
        boolean isOpSuccess = true;
        try {
            // The entry is created before the rename, so the attempt is recorded even if the
            // service then fails. It is keyed by the span id and the old name.
            requestId = omsSpanUserActivityHelper.createUserActivityLog(request.getSpanId(), request.getOldName(),
                    "Rename OMS Span",
                    servletReq);
            // The service returns the OMS sections renamed together with the span, and each gets
            // its own Info step below after the span's own step.
            List<ConnNameId> omsSections = omsSpanService.renameOmsSpan(servletReq.getSession(), request);
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Info, "OMS Span '" + request.getOldName() + "' renamed to '"
                    + request.getNewName() + "'", new String[] {"OMS Span Renamed successfully"});
            for (ConnNameId conn : omsSections) {
                omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                        RequestType.Info, "OMS Section renamed to '"
                        + conn.getConnName() + "'", new String[] {"OMS Section Renamed successfully"});
            }
            response.setMessage("Successfully updated span and section name");
            response.setStatus("success");
        } catch (OmsSpanException ex) {
            logger.error("Exception while renaming span details ", ex);
            response = new OmsSpanOperationResponse(ex);
            isOpSuccess = false;
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Error, ex.getMessage(), new String[] {"OMS Span '" + request.getOldName()
                    + "' rename operation failed"});
        } catch (Exception ex) {
            logger.error("Exception while renaming span details ", ex);
            response = new OmsSpanOperationResponse(ex);
            response.setMessage("Failed to update span and section name : Generic Error");
            isOpSuccess = false;
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Error, "Failed to update span and section name : Generic Error",
                    new String[] {"OMS Span '" + request.getOldName()
                    + "' rename operation failed"});
        }
        // Closes the entry exactly once, after success or failure. The final status follows
        // isOpSuccess, which only the catch blocks set to false.
        if (requestId != null) {
            omsSpanUserActivityHelper.stopUserActivityLog(servletReq.getSession().getId(), requestId,
                    isOpSuccess ? RequestStatus.Success : RequestStatus.Failed);
        }
        return response;
    }

    @Override
    public OmsSpanOperationResponse resyncOmsSpans(HttpServletRequest servletReq) {
        OmsSpanOperationResponse response = new OmsSpanOperationResponse();

        // Unlike rename, create and delete, resync writes no activity log. On success the returned
        // sections are placed in the response objects, and on failure the response comes from the
        // exception constructor, with a fixed message for non-span exceptions.
        try {
            List<ConnNameId> omsSections = omsSpanService.resyncSpans(servletReq.getSession());
            response.setObjects(omsSections);
            response.setMessage("Successfully submitted oms span sync request");
            response.setStatus("success");
        } catch (OmsSpanException ex) {
            logger.error("Exception while performing oms span sync ", ex);
            response = new OmsSpanOperationResponse(ex);
        } catch (Exception ex) {
            logger.error("Generic Exception while performing oms span sync ", ex);
            response = new OmsSpanOperationResponse(ex);
            response.setMessage("Failed to resync spans : Generic Error");
        }
        return response;
    }

    @Override
    public OmsSpanOperationResponse createOmsSpan(HttpServletRequest servletReq, OmsSpanCreateRequest request) {
        OmsSpanOperationResponse response = new OmsSpanOperationResponse();
        String requestId = null;
        int i = 0;
        boolean isOpSuccess = true;
        try {
            requestId = omsSpanUserActivityHelper.createUserActivityLog(0L,
                    StringUtils.defaultIfBlank(request.getSpanName(), "AutoGenerated"),
                    "Create OMS Span",
                    servletReq);
            // A null result from the service still counts as success, and None is written in the
            // log step in place of the label.
            OmsSpan omsSpan = omsSpanService.createOmsSpan(servletReq.getSession(), request);
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Info, "OMS Span '" + (omsSpan == null ? "None" : omsSpan.getGuiLabel()) + "' created",
                    new String[] {"OMS Span created successfully"});
            response.setMessage("Successfully created span");
            response.setStatus("success");
        } catch (OmsSpanException ex) {
            // The message is passed both as the placeholder argument and inside the exception, so
            // it appears in the log line and in the stack trace.
            logger.error("OmsSpanException while creating span details {}", ex.getMessage(), ex);
            response = new OmsSpanOperationResponse(ex);
            isOpSuccess = false;
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Error, ex.getMessage(),
                    new String[] {"OMS Span " + StringUtils.defaultIfBlank(request.getSpanName(), "AutoGenerated")
                        + " create operation failed"});
        } catch (Exception ex) {
            logger.error("Exception while creating span details ", ex);
            response = new OmsSpanOperationResponse(ex);
            response.setMessage("Failed to create span : Generic Error");
            isOpSuccess = false;
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Error, "Failed to create span : Generic Error",
                    new String[] {"OMS Span " + StringUtils.defaultIfBlank(request.getSpanName(), "AutoGenerated")
                    + " create operation failed"});
        }
        if (requestId != null) {
            omsSpanUserActivityHelper.stopUserActivityLog(servletReq.getSession().getId(), requestId,
                    isOpSuccess ? RequestStatus.Success : RequestStatus.Failed);
        }
        return response;
    }

    @Override
    public OmsSpanOperationResponse deleteOmsSpan(HttpServletRequest servletReq, long spanId) {
        OmsSpanOperationResponse response = new OmsSpanOperationResponse();
        String requestId = null;
        int i = 0;
        boolean isOpSuccess = true;
        try {
            // Looks the span up first so its label can go into the log entry and the reply. This
            // uses the service's two-argument overload, with no filters.
            List<OmsSpan> spans = omsSpanService.getOmsSpans(servletReq.getSession(), spanId);
            // A span that is not found is reported as success with no log entry. The early return
            // also skips the stop block, which would not run anyway because requestId is still
            // null.
            if (CollectionUtils.isEmpty(spans)) {
                response.setMessage("No Span found with id :" + spanId);
                response.setStatus("success");
                return response;
            }
            // The label of the first span found names the entry, and it is reused in the Info step
            // and the success message.
            requestId = omsSpanUserActivityHelper.createUserActivityLog(0L,
                    spans.get(0).getGuiLabel(),
                    "Delete OMS Span",
                    servletReq);
            // If deletion throws, the entry already exists, so the catch blocks log an Error step
            // and the stop call marks it Failed.
            omsSpanService.deleteOmsSpan(servletReq.getSession(), spanId);
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Info, "OMS Span '" + spans.get(0).getGuiLabel() + "' deleted",
                    new String[] {"OMS Span deleted successfully"});
            response.setMessage("Successfully deleted span : " + spans.get(0).getGuiLabel());
            response.setStatus("success");
        } catch (OmsSpanException ex) {
            logger.error("Exception while deleting span details ", ex);
            response = new OmsSpanOperationResponse(ex);
            isOpSuccess = false;
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Error, ex.getMessage(), new String[] {"OMS Span delete operation failed"});
        } catch (Exception ex) {
            logger.error("Exception while deleting span details ", ex);
            response = new OmsSpanOperationResponse(ex);
            response.setMessage("Failed to delete span : Generic Error");
            isOpSuccess = false;
            omsSpanUserActivityHelper.updateUserActivityLog(servletReq.getSession().getId(), requestId, String.valueOf(++i),
                    RequestType.Error, "Failed to delete span : Generic Error",
                    new String[] {"OMS Span delete operation failed"});
        }
        if (requestId != null) {
            omsSpanUserActivityHelper.stopUserActivityLog(servletReq.getSession().getId(), requestId,
                    isOpSuccess ? RequestStatus.Success : RequestStatus.Failed);
        }
        return response;
    }

    /**
     * Returns the service list unchanged, including null or empty, which is only traced. A service
     * failure is logged and rethrown as a new OmsSpanException built from the message alone,
     * without the original cause.
     */
    @Override
    public List<Long> getOmsConnIdBySpanId(Long spanId) throws OmsSpanException {
        logger.trace("Controller Beam Impl for getting conn id and service method called...");
        try {
            logger.trace("Calling service by sending the span ID : {}", spanId);
            List<Long> omsConnIds = omsSpanService.getOmsConnIdBySpanId(spanId);
            if (omsConnIds == null || omsConnIds.isEmpty()) {
                logger.trace("No OMS connection IDs found for SpanId: {}", spanId);
            }
            return omsConnIds;
        } catch (OmsSpanException e) {
            logger.error("Error in getOmsConnIdBySpanId: {}", e.getMessage(), e);
            throw new OmsSpanException(e.getMessage());
        }
    }

    /**
     * Follows the same pass-through and rethrow pattern as getOmsConnIdBySpanId, but for OTS
     * connection ids.
     */
    @Override
    public List<Long> getOtsConnIdBySpanId(Long spanId) throws OmsSpanException {
        logger.trace("OMS Controller Beam Impl for getting conn id and service method called...");
        try {
            logger.trace("OMS Calling service by sending the span ID : {}", spanId);
            List<Long> otsConnIds = omsSpanService.getOtsConnIdBySpanId(spanId);
            if (otsConnIds == null || otsConnIds.isEmpty()) {
                logger.trace("No OMS connection IDs found for the SpanId: {}", spanId);
            }
            return otsConnIds;
        } catch (OmsSpanException e) {
            logger.error("Error in getOtsConnIdBySpanId: {}", e.getMessage(), e);
            throw new OmsSpanException(e.getMessage());
        }
    }

    /**
     * Follows the same pass-through and rethrow pattern for physical connection ids. A null or
     * empty list reaches the caller as is.
     */
    @Override
    public List<Long> getPhysicalConnIdBySpanId(Long spanId) throws OmsSpanException {
        logger.trace("Controller Beam Impl for getting physical id and service method called...");
        try {
            logger.trace("Calling service method by sending the span ID : {}", spanId);
            List<Long> omsConnIds = omsSpanService.getPhysicalConnIdBySpanId(spanId);
            if (omsConnIds == null || omsConnIds.isEmpty()) {
                logger.trace("No Physical connection IDs found for SpanId: {}", spanId);
            }
            return omsConnIds;
        } catch (OmsSpanException e) {
            logger.error("Error in getPhysicalConnIdBySpanId: {}", e.getMessage(), e);
            throw new OmsSpanException(e.getMessage());
        }
    }
}
