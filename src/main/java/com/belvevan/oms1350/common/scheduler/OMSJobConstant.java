package com.belvevan.oms1350.common.scheduler;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;

/** Constants of the OMS jobs kept in the job list. */
public final class OMSJobConstant {

	private OMSJobConstant() {
	}

	/** The state of a job's sub task; its value is the status stored in the job list. */
	public enum JobTaskInfoState {
		S_INPROGRESS(JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS), S_SUCCESS(JOB_LIST_DB_ENUMS.State_T.S_SUCCESS),
		S_COMPLETED(JOB_LIST_DB_ENUMS.State_T.S_COMPLETED), S_FAILED(JOB_LIST_DB_ENUMS.State_T.S_FAILED),
		S_ABORT(JOB_LIST_DB_ENUMS.State_T.S_ABORT);

		private final int value;

		JobTaskInfoState(JOB_LIST_DB_ENUMS.State_T state) {
			// The value is the ordinal of the job list state, so reordering the constants of
			// State_T changes what is stored.
			this.value = state.ordinal();
		}

		public int getValue() {
			return value;
		}
	}
}
