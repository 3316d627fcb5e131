package com.nokia.wsnoc.audit.connection.intfc;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditCommand;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditObjectType;
import com.nokia.wsnoc.audit.connection.common.AuditResponse;

/**
 * Stand-in for the connection audit service of the network operations centre, which is not part of this build: every call fails.
 */
public class AuditServiceStandIn implements AuditService {

	private static final String NOT_AVAILABLE = "connection audit service of the network operations centre not available";

	@Override
	public AuditResponse auditCommand(String requestId, AuditObjectType type, String[] objectIds, String user, String jobName, String ualRequestId, AuditCommand command) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public AuditResponse acknowledgeAudit(String[] objectIds, AuditObjectType type, String user, String ualRequestId) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public AuditResponse scheduleAudit(JobScheduleWrapper jobScheduleWrapper, String ualRequestId) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public AuditResponse deleteScheduledAuditJob(Long jobDetailsId) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public AuditResponse resetAuditTriggerPoints() {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public AuditResponse resetInProgressAuditsByJobId(String jobId) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public AuditResponse resetInProgressAuditsForAllAuditJobs() {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Object getAuditMismatchData(String objectId, AuditObjectType type) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Object getUnderlyingLayerObjects(String objectId, AuditObjectType type) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
