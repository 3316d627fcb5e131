package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

/**
 * <p>
 * <b>Class Name:</b> TerminationModeMap
 */

public class TerminationModeMap extends EnumTypeMap {
    /**
     * USE NE To USE EMS Mapping of TerminationModeMap.
     */
    public TerminationModeMap() {
        // Three fixed codes, 0–2. reverse() must come after the puts.
        try {
            this._dataMap.put("na", 0);
            this._dataMap.put("neitherTerminatedNorAvailableForMapping", 1);
            this._dataMap.put("terminatedAndAvailableForMapping", 2);
            // Failures are swallowed silently.
            reverse();
        } catch (final Exception e) {}
    }
}
