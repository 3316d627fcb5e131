/*
 * Declares the asynchronous entry points for WLT views, each returning a Spring DeferredResult
 * that an implementation completes later instead of answering on the calling thread. Queries
 * return layout, port, power and detail data as OtnWLT or Wlt2_ response types. Changes such as
 * modifying details, accepting power, adjusting, auto-adjusting and closing a page return
 * OtnConnectionResponse. The three handleException overloads turn each connection-management
 * exception into a RuntimeException for a given Locale.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTAdjustRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTLDPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTOTSResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_DetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_Response;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathContainer;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnWLTControllerBean {
	/**
	 * Filters arrive as an untyped Object array and the export choice as a String, so parsing both
	 * is left to the implementation.
	 */
	public abstract DeferredResult<OtnWLTResponse> retrieveWltConnectionBarChartInfo(String ownerId, String connectionId,
			boolean isUnicast, Object[] filters, String exportToExcel);

	public abstract DeferredResult<OtnWLTLDPortResponse> getWltLDPortsList(String ownerId, String connectionId);

	public abstract DeferredResult<OtnWLTOTSResponse> retrieveWLTPortInfo(String ownerId, String connectionId, String dirLayer);

	public abstract DeferredResult<OtnWltDetailsResponse> viewDetails(String ownerId, String connectionId);

	/**
	 * Overload that takes only an owner and an sId, without the unicast flag, filters or export
	 * flag, yet completes with the same OtnWLTResponse type.
	 */
	public abstract DeferredResult<OtnWLTResponse> retrieveWltConnectionBarChartInfo(String ownerId, String sId);
	
	/**
	 * All five selectors, including the sort key ppsort, are plain Strings.
	 */
	public abstract DeferredResult<OtnWLTOTSResponse> retrieveWltConnectionInfo(String sId, String gid, String dir, String layer, String ppsort);

	public abstract DeferredResult<OtnConnectionResponse> modifyDetails(OtnWltDetailsRequest request);

	/**
	 * Shares its parameter list with adjustOperationTP: a service id, a single gid and a gids
	 * string.
	 */
	public abstract DeferredResult<OtnConnectionResponse> acceptPower(String sId, String gid, String gids);

	public abstract DeferredResult<OtnConnectionResponse> adjustOperationTP(String sId, String gid, String gids);

	/**
	 * Names the source and target replace-TP ids together with the sId and gid they belong to.
	 */
	public abstract DeferredResult<OtnConnectionResponse> adjustOperationConn(String sId, String gid, String sourceReplaceTPId, String targetReplaceTPId);

	/**
	 * Each overload returns the RuntimeException rather than throwing it, so the caller decides
	 * whether to throw it.
	 */
	public abstract RuntimeException handleException(OtnConnectionMissingDataException e, Locale locale);

	public abstract RuntimeException handleException(OtnConnectionInvalidValueException e, Locale locale);

	public abstract RuntimeException handleException(OtnConnectionRuntimeException exception, Locale locale);

	public abstract DeferredResult<OtnConnectionResponse> closePage(String pageId);

	public abstract DeferredResult<OtnConnectionResponse> autoAdjust(OtnWLTAdjustRequest request);

	public abstract DeferredResult<Wlt2_Response> wlt2_retrieveLayout(
			String serviceId,
			String groomingId);

	public abstract DeferredResult<Wlt2_Response> wlt2_retrieveLayout_currentRouteViews(
			String sid,
			String gid,
			String portId,
			String pathId,
			String eTag,
			String sort);

	public abstract DeferredResult<Wlt2_Response> wlt2_retrieveCurrentRouteLayout(
			String serviceId,
			String groomingId);
	
	/**
	 * Takes an existing Wlt2_Response alongside the ids, as both wlt2_retrieveProtectedPower
	 * overloads also do.
	 */
	public abstract DeferredResult<Wlt2_Response> wlt2_retrieveServicePower(
			String serviceId,
			String groomingId,
			Wlt2_Response response);

	public abstract DeferredResult<Wlt2_Response> wlt2_retrieveProtectedPower(
			String serviceId,
			String groomingId,
			Wlt2_Response response);

	/**
	 * Same as the three-argument overload but also narrows the query by portId.
	 */
	public abstract DeferredResult<Wlt2_Response> wlt2_retrieveProtectedPower(
			String serviceId,
			String groomingId,
			String portId,
			Wlt2_Response response);
	
	/**
	 * The single-argument form takes only a groomingId; the overload below adds a serviceId and a
	 * portId.
	 */
	public abstract DeferredResult<Wlt2_DetailsResponse> wlt2_retrievelDetails(
			String groomingId);

	public abstract DeferredResult<Wlt2_DetailsResponse> wlt2_retrievelDetails(
			String serviceId,
			String groomingId,
			String portId);
	
	/**
	 * Takes a Wlt2_SignalPathContainer rather than plain ids, but answers with the
	 * OtnWltDetailsResponse type used by viewDetails.
	 */
	public abstract DeferredResult<OtnWltDetailsResponse> wlt2_retrievePortDetails(
			String sid, 
			Wlt2_SignalPathContainer wltPath);
	
	public abstract DeferredResult<OtnConnectionResponse> wlt2_modifyPortDetails(OtnWltDetailsRequest request);
}
