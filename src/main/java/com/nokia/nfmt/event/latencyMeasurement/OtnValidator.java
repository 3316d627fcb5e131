/*
 * Abstract contract for validating a termination point input, which returns an int code, and a TCM
 * trail, which returns a String, for a given operation and connection.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms1350.wdm.common.model.TCMTrail;

public abstract class OtnValidator {
    public abstract int validate(Object tpInput, Object tp, String operation, String operationType, Long connectionId,
            Boolean isClient, String currentTpId, String connectionLevel);

    public abstract String validateTCM(TCMTrail tcm, String operation, String operationType, Long connectionId,
            Boolean isUser, String requestSrcTpid);
}
