/*
 * Records dark fiber work as a three-level job record: createDFJob returns a job id,
 * createDFJobTask takes it and returns a task id, and createDFJobSubTask takes that and returns a
 * sub-task id, so creation must go top-down. The update methods then move each level through
 * states using the nested enums, whose getValue gives the int code for each constant.
 */
package com.nokia.nfmt.wdm.darkfiber.service;

public interface DarkFiberJobService {

    public long createDFJob(String jobName, String jobDescription, String jobOwner, DarkFiberJobService.ESM_JOB_TYPE_ENUM_MAPPER futureJobType, Object netAct_Handle);

    public void updateDFJob(long jobId, DarkFiberJobService.ESM_JOB_STATE_ENUM_MAPPER jobStatus);

    public void updateDFJobCompleted(long jobId);

    public long createDFJobTask(long jobId, String activityName, String taskName);

    public void updateDFJobTask(long jobTaskId, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER jobTaskStatus);

    public void updateDFJobTaskCompleted(long jobTaskId, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER jobTaskStatus);

    public void updateDFJobTaskObjectHandle(long jobTaskId, Object netAct_Handle);

    public long createDFJobSubTask(long jobTaskId, String subTaskNo, String subTaskStartTime, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER subTaskStatus);

    public void updateDFJobSubTask(long jobSubTaskId, ESM_TASK_STATUS_ENUM_MAPPER jobSubTaskStatus);

    /**
     * Takes both the job id and the task id so one failure call can address both levels.
     */
    public void updateDfJobFailed(String jobFailureDescription, long futureJobId, long jobTaskId, String technicalDetails);

    public void updateDFJobByConnectionId(long serviceId, long jobId);

    public enum ESM_JOB_TYPE_ENUM_MAPPER {
        /**
         * Values equal declaration order, 0 to 13, so getValue matches ordinal() here.
         */
        CREATE_JOB(0),
        DELETE_JOB(1),
        MODIFY_JOB(2),
        ASSIGN_JOB(3),
        UNASSIGN_JOB(4),
        IMPLEMENT_JOB(5),
        DEIMPLEMENT_JOB(6),
        JOB_COMPLETED(7),
        GET_JOB(8),
        SYNC_JOB(9),
        INSERT_JOB(10),
        CREATE_CONNECTION_JOB(11),
        ASSOCIATE_JOB(12),
        DISASSOCIATE_JOB(13);

        int value;

        private ESM_JOB_TYPE_ENUM_MAPPER(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ESM_TASK_STATUS_ENUM_MAPPER {
        /**
         * Values start at 8, not 0, so getValue and ordinal() differ: SUCCESS is 8 but has ordinal
         * 0; use getValue for the int code.
         */
        SUCCESS(8),
        FAILURE(9);

        int value;

        private ESM_TASK_STATUS_ENUM_MAPPER(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ESM_JOB_STATE_ENUM_MAPPER {
        /**
         * Values 0 to 5 follow declaration order.
         */
        SCHEDULED(0),
        INPROGRESS(1),
        ABORTED(2),
        EXPIRED(3),
        COMPLETED(4),
        DELETED(5);

        int value;

        private ESM_JOB_STATE_ENUM_MAPPER(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
