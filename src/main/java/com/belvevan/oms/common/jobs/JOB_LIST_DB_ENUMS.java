package com.belvevan.oms.common.jobs;

import com.belvevan.oms.esm.cmd.defs.State_T;

/**
 * Values kept in the job list tables (esm_n_joblist, esm_n_jobtasklist, esm_taskinfo). The tables
 * store the ordinals, so the order of the values below must not change.
 */
public final class JOB_LIST_DB_ENUMS {

	private JOB_LIST_DB_ENUMS() {
	}

	/**
	 * The stored value is the ordinal (SCHEDULED 0 to DELETED 5), so new states go at the end.
	 */
	public enum JOB_STATE {
		SCHEDULED, INPROGRESS, COMPLETED, ABORTED, EXPIRED, DELETED
	}

	/**
	 * Stored by ordinal like JOB_STATE: append new types at the end, never insert or reorder.
	 */
	public enum JOB_TYPE {
		CREATE, DELETE, MODIFY, ACTIVATE, IMPLEMENT, DEIMPLEMENT, ASSIGN, UNASSIGN, INSERT, SYNC, RESET, MANUAL,
		SCHEDULER, GETDATA, ADDDATA, ASSOCIATE, DISSOCIATE, COMPUTE_LATENCY, SERVICE_TESTING, SERVICE_TESTING_SCHEDULE,
		IMPORT_FIBER, OTDR_EMAIL, EXTERNAL_SOR_IMPORT, EXTERNAL_SOR_DELETE, FOUR_EYE_REVIEW, FOUR_EYE_REVIEW_APPROVE,
		FOUR_EYE_REVIEW_REJECT
	}

	/**
	 * Rows store the ordinal and the text is only for display, so the text may change but the
	 * order must not.
	 */
	public enum OBJECT_TYPE {
		OTN_SERVICE("OTN Service"), OTN_INFRASTRUCTURE("OTN Infrastructure"), OTN_PATH_SYNC("OTN Path Sync"),
		PATH_SYNC("Path Sync"), FULL_SYNC("Full Sync"), FAILED_SYNC("Failed Sync"), ALARM_SYNC("Alarm Sync"),
		PORT_SYNC("Port Sync"), INTERNALTL_SYNC("Internal TL Sync"), PG_SYNC("PG Sync"),
		CROSSCONNECTION_SYNC("Cross Connection Sync"), SUBNETWORKCONNECTION_SYNC("Subnetwork Connection Sync"),
		TXPARAM_SYNC("Tx Param Sync"), ASAP_SYNC("ASAP Sync"), ETHERNETPORT_SYNC("Ethernet Port Sync"),
		EQUIPMENT_SYNC("Equipment Sync"), CLUSTER_SYNC("Cluster Sync"), NEPARAM_SYNC("NE Param Sync"),
		ASON_CTRPLANE("ASON Control Plane"), ASON_REVERSION("ASON Reversion"), REVERSIONGROUP("Reversion Group"),
		PHYSICAL_CONNECTION("Physical Connection"), DARKFIBER_LINK("Dark Fiber Link"), OTDR_SCAN("OTDR Scan"),
		DF_OTDR_SCAN("Dark Fiber OTDR Scan"), OTDR_CUSTOM_PROFILE("OTDR Custom Profile"),
		OTDR_EMAIL_REPORT("OTDR Email Report"), EXTERNAL_SOR_IMPORT("External SOR Import"),
		EXTERNAL_SOR_DELETE("External SOR Delete"), FOUR_EYE_REVIEW("Four Eye Review"), IMPORT_FIBER("Import Fiber"),
		PORT_PRIMARY_STATE("Port Primary State"), RAMAN_APR_MODE("Raman APR Mode"), PM_BIN("PM Bin"), TCM("TCM"),
		PING_SWEEP("Ping Sweep"), LICENSE_MGMT("License Management"), SERVICE_TESTING("Service Testing");

		private final String text;

		OBJECT_TYPE(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	/** The task type stored with a task info row: 1 for a task, 2 for a subtask. */
	public enum TASK_TYPE {
		/**
		 * The numbers are explicit and differ from the ordinals (0 and 1), so reading a stored 1
		 * or 2 through the ordinal would give the wrong type.
		 */
		TASK(1), SUBTASK(2);

		private final int value;

		TASK_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum TASK_STATUS {
		INPROGRESS("In Progress"), SUCCESS("Complete - Success"), FAILURE("Complete - Failure"),
		PARTIAL("Complete - Partial"), ABORTED("Aborted"), SCHEDULED("Scheduled"), EXPIRED("Expired");

		private final String text;

		TASK_STATUS(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		/** The text of the status stored with the given ordinal, or "" for an unknown one. */
		public static String getTaskStatusFromOrdinal(int ordinal) {
			TASK_STATUS[] all = values();
			// Ordinal 2 gives "Complete - Failure"; -1 or 7 gives "" rather than throwing.
			return ordinal >= 0 && ordinal < all.length ? all[ordinal].getText() : "";
		}
	}

	/** The state of a sub task (esm_taskinfo.status); tasks still running hold S_INPROGRESS (5). */
	public enum State_T {
		/**
		 * Inside this class the name State_T means this nested enum, not the imported one. The
		 * orders differ: S_INPROGRESS is 5 here but 0 in com.belvevan.oms.esm.cmd.defs.State_T, so
		 * stored ordinals are read against this order.
		 */
		S_SUCCESS, S_FAILED, S_COMPLETED, S_TIMEOUT, S_ABORT, S_INPROGRESS
	}
}
