/*
 * Carries the parameters of a latency measurement job for a TCM trail: the trail id, the trail
 * object and the latency type. The job handle, session, request, user flag, status and job id are
 * passed on to MeasureLatencyParameter.
 */
package com.nokia.nfmt.event.latencyMeasurement.model;

import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

public class TCMMeasureLatencyParameter extends MeasureLatencyParameter {

    private Long tcmTrailId;

    private TCMTrail tcmTrail;

    private String latencyType;

    public TCMMeasureLatencyParameter(Long jobHandle, String sessionId, String requestId, Boolean isUser,
            RequestStatus clogStatus, Long jobId, Long tcmTrailId, TCMTrail tcmTrail, String latencyType) {
        // Passes null for the superclass's first, third and last arguments; their meaning is set
        // by MeasureLatencyParameter's constructor.
        super(null, jobHandle, null, sessionId, requestId, isUser, clogStatus, jobId, null);
        this.tcmTrailId = tcmTrailId;
        this.tcmTrail = tcmTrail;
        this.latencyType = latencyType;

    }

    public Long getTcmTrailId() {
        return tcmTrailId;
    }

    public void setTcmTrailId(Long tcmTrailId) {
        this.tcmTrailId = tcmTrailId;
    }

    public TCMTrail getTcmTrail() {
        return tcmTrail;
    }

    public void setTcmTrail(TCMTrail tcmTrail) {
        this.tcmTrail = tcmTrail;
    }

    public String getLatencyType() {
        return latencyType;
    }

    public void setLatencyType(String latencyType) {
        this.latencyType = latencyType;
    }

    @Override
    public String toString() {
        // Lists only the three TCM fields and none of the inherited job fields.
        StringBuilder builder = new StringBuilder();
        builder.append("TCMMeasureLatencyParameter [tcmTrailId=");
        builder.append(tcmTrailId);
        builder.append(", tcmTrail=");
        builder.append(tcmTrail);
        builder.append(", latencyType=");
        builder.append(latencyType);
        builder.append("]");
        return builder.toString();
    }

}
