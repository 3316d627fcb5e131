package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

/**
 * <p>
 * <b>Class Name:</b> XmnDirectionMap
 */

public class XmnDirectionMap extends EnumTypeMap {
    /**
     * USE NE To USE EMS Mapping of XmnDirectionMap.
     */
    public XmnDirectionMap() {
        // Codes 0–2 must stay unique so that key(value) is unambiguous.
        try {
            this._dataMap.put("na", 0);
            this._dataMap.put("unidirectional", 1);
            this._dataMap.put("bidirectional", 2);
            reverse();
        } catch (final Exception e) {}
    }
}
