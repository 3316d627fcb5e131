/*
 * Reads the SNC ids of an ASON trail and asks the ASON server for their routes. Only when that
 * answer is ok does it convert the trail's current route to nominal through the connection
 * management controller. The route data itself is not passed on. On failure, the error is set on
 * the OtnDeferredResult carried in additionalInfo, if there is one.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.AsonRouteResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.AsonRouteService;
import com.belvevan.oms1350.ason.interfaces.AsonTrailManager;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBean;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Converts the current route of an ASON trail to its nominal route: the routes of the trail's SNCs
 * are first asked of the ASON server, then the conversion runs with the deferred result and
 * operation of this request (carried in the additional info).
 */
@Service("asonTrailManager")
public class AsonTrailManagerImpl implements AsonTrailManager {

	private static final Logger LOG = LoggerFactory.getLogger(AsonTrailManagerImpl.class);

	private static final String SNCS_OF_TRAIL = "SELECT SNCID FROM ASON_SNC WHERE BELONGTRAILID = ?";

	@Autowired
	@Qualifier("asonRouteService")
	private AsonRouteService asonRouteService;

	@Autowired
	@Qualifier("asonJdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Lazy
	@Autowired
	@Qualifier("OtnConnMgmtControllerBean")
	private OtnConnMgmtControllerBean otnConnMgmtControllerBean;

	@Override
	public void getRouteAndConvCurrentToNominal(long asonTrailId, long connectionId, String connectionName,
			HttpSession httpSession, Locale locale, Object additionalInfo) {
		// The ids are copied into an ArrayList because getAsonRoute takes that type. A trail with
		// no SNCs still sends a route request.
		ArrayList<Integer> sncIds = new ArrayList<>(jdbcTemplate.queryForList(SNCS_OF_TRAIL, Integer.class, asonTrailId));
		LOG.debug("getting the route of SNCs {} of ASON trail {} ({})", sncIds, asonTrailId, connectionName);
		AsonRouteResponse routeResponse = asonRouteService.getAsonRoute(sncIds);
		NprResponse answer = routeResponse.getAnswer();
		// A null answer and a refused answer both end the request here without conversion.
		if (answer == null || !answer.isOk()) {
			LOG.error("route of ASON trail {} not retrieved: {}", asonTrailId, answer == null ? null : answer.getResponseMessage());
			failRequest(additionalInfo, answer == null ? "No answer from the ASON server" : answer.getResponseMessage());
			return;
		}
		otnConnMgmtControllerBean.convertCurrentToNorminalRoute(connectionId, asonTrailId, connectionName, httpSession,
				locale, additionalInfo);
	}

	private void failRequest(Object additionalInfo, String message) {
		// Only a Map holding an OtnDeferredResult under otnDeferred gets the error; for any other
		// additionalInfo, the failure is left in the log alone.
		if (additionalInfo instanceof Map<?, ?> info && info.get("otnDeferred") instanceof OtnDeferredResult<?> deferred) {
			deferred.setErrorResult(message);
		}
	}
}
