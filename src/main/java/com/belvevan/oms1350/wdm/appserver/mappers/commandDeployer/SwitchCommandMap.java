/*
 * Maps protection switch command names to integer codes and back, filling the table first and then
 * calling reverse(). Codes 0 to 6 are consecutive and only "exercise" uses 45, so key(7) returns
 * null.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

/**
 * <p>
 * <b>Class Name:</b> SwitchCommandMap
 */

public class SwitchCommandMap extends EnumTypeMap {
    /**
     * USE NE To USE EMS Mapping of SwitchCommandMap.
     */
    public SwitchCommandMap() {
        try {
            this._dataMap.put("na", 0);
            this._dataMap.put("clear", 1);
            this._dataMap.put("lockout", 2);
            this._dataMap.put("ForcedToWorking", 3);
            this._dataMap.put("ForcedToProtection", 4);
            this._dataMap.put("ManualToWorking", 5);
            this._dataMap.put("ManualToProtection", 6);
            this._dataMap.put("exercise", 45);
            reverse();
        } catch (final Exception e) {}
    }
}
