/*
 * Acts as the route proxy bean named gpcRoutingEngine. computeRoute passes the request to a
 * private step that maps it into an L0 connection, opens a provisioning job and task, asks the
 * TPCE service for a path, and writes the outcome back into the same request-response object. A
 * computed path fills the response and marks it Completed. A failed or unsupported request records
 * a failed sub task and continues in best effort mode, unless mustUseGpc is set; in that case it
 * marks the job and throws PathNotFoundException. The callback receives the job details map at the
 * end unless an exception was thrown.
 */
package com.nokia.nfmt.route.gpc.services;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.enums.ConnectionStatus;
import com.nokia.gpcint.tpce.core.model.impl.ConnectionL0Impl;
import com.nokia.gpcint.tpce.service.TpceService;
import com.nokia.nfmt.gre.model.ErrorMessage;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.provisioning.helper.ProvisioningJobHelper;
import com.nokia.nfmt.route.exception.PathNotFoundException;
import com.nokia.nfmt.route.interfaces.OtnRouteProxy;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;

import java.util.ArrayList;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("gpcRoutingEngine")
public class GpcL0RouteService implements OtnRouteProxy {

	private static final Logger LOG = LoggerFactory.getLogger(GpcL0RouteService.class);
	
	@Autowired
	private TpceService tpceService;
	
	@Autowired
	private RouteServiceHelper routeServiceHelper;
	
	@Autowired
	private ProvisioningJobHelper provisioningJobHelper;
	
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	SessionFactory sessionFactory;

	
	/**
	 * The following method computes and validates a feasible path for an L0 connection 
	 */
	@Override
	public OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse otnReqResp, OtnAsonServiceCallback serviceCb)
			throws RuntimeException {
		
		LOG.debug("computeRoute invoked for clientReqId: {}", otnReqResp.getRouteRequest().getClientRequestId());
		
		LOG.debug("invoking computeL0RouteWithTpce for ReqIdentifier: {}", otnReqResp.getRouteRequest().getClientRequestId());
		// The object returned is the same instance that was passed in, changed in place; any
		// PathNotFoundException from this call reaches the caller.
		computeL0RouteWithTpce(otnReqResp, serviceCb);
		
		return otnReqResp;
	}
	
	
	
	/**
	 *  This method can be used to provision L0 connection 
	 *  If the path cannot be computed, or the configuration is not supported by GPC,
	 *    the provisioning is stopped only when mustUseGpc is set;
	 *    otherwise it continues in best effort mode  
	 */
	private void computeL0RouteWithTpce(OtnRouteRequestResponse otnReqResp, OtnAsonServiceCallback serviceCb) throws RuntimeException {
		//request to compute path
		ConnectionL0Impl l0Req = new ConnectionL0Impl();
		
		//Map the request to the TPCE request as shown below
		getRouteServiceHelper().mapOtnRouteReqToL0TpceReq(l0Req, otnReqResp, serviceCb);
	
		LOG.debug("invoking Tpce computePath for ReqIdentifier: {}", otnReqResp.getRouteRequest().getClientRequestId());
		
		// Uses the connectionName entry when present, otherwise the client request id; a stored
		// value that is not a String fails the cast.
		String jobName = (String)otnReqResp.getAdditionalData().getOrDefault("connectionName", otnReqResp.getRouteRequest().getClientRequestId());
		String jobDesc = "Provision Connection(Integrated)";
		int action = 11;
		String taskName = jobName; 
		String taskDetails = "Computing optical feasible route";
		// The returned map is later read for jobId, jobTaskId and jobSubTaskId, and each read
		// falls back to -1L when its key is absent.
		Map<String, Object> jobDetailsMap = getProvisioningJobHelper().createJobAndTaskDetails(otnReqResp, 
				jobName,jobDesc,action,taskName,taskDetails);

		// With neither flag present, the defaults mean GPC is tried and a failure does not abort
		// provisioning.
		boolean mustUseGpc = (Boolean)otnReqResp.getAdditionalData().getOrDefault("mustUseGpc", false);
		boolean supportedByGpc = (Boolean)otnReqResp.getAdditionalData().getOrDefault("supportedByGpc", true);		
		
		//Compute path via TPCE if the input is supported by GPC
		if (supportedByGpc) {
			ConnectionL0 l0Resp2 = getTpceService().computePath(l0Req, true);
		
			//Map the Resp back to the OTN route response here
			if (l0Resp2.getConnectionStatus().equals(ConnectionStatus.CT_PATH_COMPUTED)) {
				LOG.debug(" invoking mapOtnRouteRespFromL0TpceResp for : {}", otnReqResp.getRouteRequest().getClientRequestId());
				getRouteServiceHelper().mapOtnRouteRespFromL0TpceResp(l0Resp2,otnReqResp,serviceCb);
				otnReqResp.setResponseStatus(ResponseStatus.Completed);
				getProvisioningJobHelper().updateAsonJobSubTasks((Long)jobDetailsMap.getOrDefault("jobSubTaskId",-1L), taskDetails, 8, true);
			} else if  (l0Resp2.getConnectionStatus().equals(ConnectionStatus.CT_PATH_COMPUTE_FAILED)) {
				// GPC failed to compute path at L0 and if mustUseGpc set true by client, we abort here; else just continue with the flow
				getProvisioningJobHelper().createJobSubTask((Long)jobDetailsMap.getOrDefault("jobSubTaskId",-1L), taskDetails+" failed",l0Resp2.getErrorMessage());
				// The failed sub task is recorded before mustUseGpc is checked, so it is logged in
				// best effort mode too.
				getProvisioningJobHelper().updateAsonJobSubTasks((Long)jobDetailsMap.getOrDefault("jobSubTaskId",-1L), taskDetails, 9, true);
				if (mustUseGpc) {
					getProvisioningJobHelper().updateJobAndTaskEntityWithStatus((Long)jobDetailsMap.getOrDefault("jobId",-1L), (Long)jobDetailsMap.getOrDefault("jobTaskId",-1L), 9, true);
					ArrayList<ErrorMessage> eMsgL = new ArrayList<ErrorMessage>();
					ErrorMessage eMsg = new ErrorMessage();
					eMsg.setErrorKey(l0Resp2.getErrorMessage());
					eMsgL.add(eMsg);
					otnReqResp.setResponseStatus(ResponseStatus.Failed);
					otnReqResp.setErrorMessageList(eMsgL);
					// Throwing here skips serviceCb.update; the response already carries status
					// Failed and the error list, and the message embeds that list's string form.
					throw new PathNotFoundException("I18N_OPTICAL_FEASIBLE_PATH_NOT_FOUND"+":"+otnReqResp.getErrorMessageList());	
				} else {
					LOG.debug("Continue with regular provisioning flow in best effort mode");
				}
			}
		} else {
			// Unlike the path-failure branch, this branch records job state through
			// routeServiceHelper, and its updateAsonJobSubTasks takes no final boolean.
			getRouteServiceHelper().createJobSubTask((Long)jobDetailsMap.getOrDefault("jobSubTaskId",-1L), taskDetails+" failed","Configuration not supported by GPC");
			getRouteServiceHelper().updateAsonJobSubTasks((Long)jobDetailsMap.getOrDefault("jobSubTaskId",-1L), taskDetails, 9);
			if (mustUseGpc) {
				getRouteServiceHelper().updateJobAndTaskEntityWithStatus((Long)jobDetailsMap.getOrDefault("jobId",-1L), (Long)jobDetailsMap.getOrDefault("jobTaskId",-1L), 9, true);
				ArrayList<ErrorMessage> eMsgL = new ArrayList<ErrorMessage>();
				ErrorMessage eMsg = new ErrorMessage();
				eMsg.setErrorKey("Configuration not supported by GPC");
				eMsgL.add(eMsg);
				otnReqResp.setResponseStatus(ResponseStatus.Failed);
				otnReqResp.setErrorMessageList(eMsgL);
				// The message is ':' followed by the ErrorMessage's own string form, not its key.
				throw new PathNotFoundException(":"+eMsg);	
			}
		}
		
		// Reached after a computed path, after best effort continuation and after an unchecked
		// status, but never after an abort.
		serviceCb.update(jobDetailsMap);
	}
	
	
	/**
	 * Getter and setter methods 
	 */
	
	public TpceService getTpceService() {
		return tpceService;
	}



	public void setTpceService(TpceService tpceService) {
		this.tpceService = tpceService;
	}

	public RouteServiceHelper getRouteServiceHelper() {
		return routeServiceHelper;
	}

	public void setRouteServiceHelper(RouteServiceHelper routeServiceHelper) {
		this.routeServiceHelper = routeServiceHelper;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}


	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public ProvisioningJobHelper getProvisioningJobHelper() {
		return provisioningJobHelper;
	}

	public void setProvisioningJobHelper(ProvisioningJobHelper provisioningJobHelper) {
		this.provisioningJobHelper = provisioningJobHelper;
	}

	

}
