package com.nokia.wsnoc.audit.connection.intfc;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditCommand;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditObjectType;
import com.nokia.wsnoc.audit.connection.common.AuditResponse;
import java.util.ArrayList;

/**
 * Stand-in for the connection audit service of the network operations centre, which is not part
 * of this build. It answers as an audit service that manages no network element and holds no
 * audit: an audit or an audit schedule of objects fails, as there is no network to audit them
 * against; there is no scheduled audit job to delete; acknowledging and resetting find nothing to
 * change and succeed; there is no mismatch data and no underlying object.
 */
public class AuditServiceStandIn implements AuditService {

	private static final String NO_NETWORK = "no network elements to audit against";

	@Override
	public AuditResponse auditCommand(String requestId, AuditObjectType type, String[] objectIds, String user,
			String jobName, String ualRequestId, AuditCommand command) {
		return response(requestId, RequestStatus.Failed, NO_NETWORK);
	}

	@Override
	public AuditResponse acknowledgeAudit(String[] objectIds, AuditObjectType type, String user, String ualRequestId) {
		return response(null, RequestStatus.Success, null);
	}

	@Override
	public AuditResponse scheduleAudit(JobScheduleWrapper jobScheduleWrapper, String ualRequestId) {
		return response(null, RequestStatus.Failed, NO_NETWORK);
	}

	@Override
	public AuditResponse deleteScheduledAuditJob(Long jobDetailsId) {
		return response(null, RequestStatus.Failed, "no scheduled audit job " + jobDetailsId);
	}

	@Override
	public AuditResponse resetAuditTriggerPoints() {
		return response(null, RequestStatus.Success, null);
	}

	@Override
	public AuditResponse resetInProgressAuditsByJobId(String jobId) {
		return response(null, RequestStatus.Success, null);
	}

	@Override
	public AuditResponse resetInProgressAuditsForAllAuditJobs() {
		return response(null, RequestStatus.Success, null);
	}

	@Override
	public Object getAuditMismatchData(String objectId, AuditObjectType type) {
		return new ArrayList<Object>();
	}

	@Override
	public Object getUnderlyingLayerObjects(String objectId, AuditObjectType type) {
		return new ArrayList<Object>();
	}

	private static AuditResponse response(String requestId, RequestStatus status, String message) {
		AuditResponse response = new AuditResponse();
		response.setRequestId(requestId);
		response.setRequestStatus(status);
		response.setMessagetag(message);
		return response;
	}
}
