/*
 * Interface whose operations answer with an AuditResponse, apart from the two lookups that return
 * Object. Three operations, auditCommand, acknowledgeAudit and scheduleAudit, take a ualRequestId,
 * while the delete and reset operations take only an id or nothing.
 */
package com.nokia.wsnoc.audit.connection.intfc;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditCommand;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditObjectType;
import com.nokia.wsnoc.audit.connection.common.AuditResponse;

/**
 * Audit of connections against the network: run, schedule and acknowledge audits and read their
 * mismatches.
 */
public interface AuditService {

	/**
	 * objectIds is an array, so one call can cover several objects of the given type; command
	 * selects the audit action, and requestId and ualRequestId are separate values.
	 */
	AuditResponse auditCommand(String requestId, AuditObjectType type, String[] objectIds, String user, String jobName,
			String ualRequestId, AuditCommand command);

	AuditResponse acknowledgeAudit(String[] objectIds, AuditObjectType type, String user, String ualRequestId);

	AuditResponse scheduleAudit(JobScheduleWrapper jobScheduleWrapper, String ualRequestId);

	AuditResponse deleteScheduledAuditJob(Long jobDetailsId);

	AuditResponse resetAuditTriggerPoints();

	AuditResponse resetInProgressAuditsByJobId(String jobId);

	AuditResponse resetInProgressAuditsForAllAuditJobs();

	Object getAuditMismatchData(String objectId, AuditObjectType type);

	Object getUnderlyingLayerObjects(String objectId, AuditObjectType type);
}
