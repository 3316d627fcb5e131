/*
 * Handles a switch status request by reading the NC id from the request's user label and asking
 * the PSE service to fetch PSE data for that NC. The outcome becomes a response with a completion
 * status and a localized message. A second entry point queues the same fetch to run later, outside
 * any client request. Before each PSE call, the user name is set on the shared job utility, so
 * those two calls must stay in that order.
 */
package com.nokia.oms1350.wdm.appserver.helpers.pse;

import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.nokia.oms1350.pse.svc.PSEServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("switchStatusServiceHelper")
public class SwitchStatusServiceHelper extends WdmCorbaBeanPropertiesImpl {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(SwitchStatusServiceHelper.class);

	@Autowired
	PSEServiceImpl pseService;

	public PSEServiceImpl getPseService() {
		return pseService;
	}

	public void setPseService(PSEServiceImpl pseService) {
		this.pseService = pseService;
	}

	@Autowired
	@Qualifier("otnAsonJobUtil")
	private AsonJobUtil asonJobUtil;
	
	static int dummyid = 10001;

	/**
	 * WdmCORBA Service api (GetSwitchStatus)
	 */
	public WdmResponse getSwitchStatus(WdmRequest req) {
		// The request supplies its own logger, so this method's log lines go to the request's
		// logger rather than to DEFAULT_LOG.
		Logger log = req.getLogger();

		OtnSyncSwitchResponse rsp = new OtnSyncSwitchResponse(req);

		if (log.isInfoEnabled()) { log.info(toStringService(req)); }

		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Get Switch Status: ");

		// The parse sits outside the try block, so a user label that is not a number throws
		// NumberFormatException to the caller instead of producing a failed response.
		long ncId = Long.parseLong(req.getUserLabel());
		// An empty command name and the request id in decimal text are passed to the PSE fetch,
		// e.g. request id 7 becomes "7".
		String commandName = "";
		String requestId = Long.valueOf(req.getRequestId()).toString();

		try {
			asonJobUtil.setUserName(req.getClientName());
			pseService.getPseDataOnNc(ncId, commandName, requestId);

		} catch (Exception e) {
			// Any exception from setting the user name or from the fetch is logged and turned into
			// a failed response carrying the localized message for that exception; the early
			// return keeps the success message from being added.
			log.error("Get Switch Status: Error :: ", e);
			OtnI18nMessage m = getI18nMessageFactory().otnI18nMessage(e);
			rsp.setCompletionStatus_failed();

			rsp.addRspMessage(m);
			rsp.setMessage(m.getMessage());
			
			return rsp;
		}


		// Reached only when the fetch returned without throwing.
		rsp.setCompletionStatus_successful();

		OtnI18nMessage message = getI18nMessageFactory().otnI18nMessage("I18N_SWITCH_STATUS_SUCCESS");
		rsp.addRspMessage(message);
		rsp.setMessage(message.getMessage());
		
		//json string
		if (log.isInfoEnabled()) { log.info("SwitchStatusServiceHelper::getSwitchStatus():: response :: {}", rsp.toString()); }

		return rsp;
	}

    /**
     * Schedules a later PSE data sync for the given NC.
     * @param ncId
     */
    public void triggerSwitchStatusSyncByNcId(long ncId) {
        String commandName = "";
        // Here the NC id doubles as the request id, e.g. NC 42 gives request id "42".
        String requestId = Long.toString(ncId);
        // No client is behind this call, so the user name is set to null before the deferred fetch
        // is queued.
        asonJobUtil.setUserName(null);
        pseService.getPseDataOnNc_runLater(ncId, commandName, requestId);

    }

	
	/**
	 * For logging..
	 */
	public String toStringService(WdmRequest req) {

		// Produces text such as "SwitchStatusServiceHelper: <serviceName> id(<requestId>)", using
		// the runtime class's simple name.
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(")");
		
		return dud.toString();
	}

}
