/*
 * Maps request verb labels to integer codes for lookup in both directions. The constructor fills
 * the label-to-code table and then calls reverse() to build the code-to-label table from it. Every
 * code here is distinct, so the reverse table is exact and holds one entry per label.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

/**
 * <p>
 * <b>Class Name:</b> ReqVerbMap
 */

public class ReqVerbMap extends EnumTypeMap {
    /**
     * USE EMS To USE NE Mapping of ReqVerbMap .
     */
    public ReqVerbMap() {
        // An exception thrown by the puts is only logged at debug level, and any entries already
        // added stay in place.
        try {
            // Keys must match exactly, including case and spaces, so value("set user label")
            // returns null rather than 12.
            this._dataMap.put("Set User Label", 12);
            this._dataMap.put("RT_NCMODIFICATIONACTIVATION", 6);
            this._dataMap.put("Connection Modification", 5);
            this._dataMap.put("Connection deletion", 4);
            this._dataMap.put("Protection Switching", 14);
            this._dataMap.put("Connection provisioning", 2);
            this._dataMap.put("Connection de-provisioning", 3);
            this._dataMap.put("RT_NCMODIFICATIONCREATIONACTIVATION", 7);
            // The order of the puts does not matter: codes 0 through 42 are all used except 9, so
            // key(9) returns null.
            this._dataMap.put("Connection creation", 0);
            this._dataMap.put("Perf Mon Disabling", 11);
            this._dataMap.put("Modify Trans. Parameters", 13);
            this._dataMap.put("RT_NCACTIVATION", 1);
            this._dataMap.put("Perf Mon Enabling", 10);
            this._dataMap.put("Port Provisioning", 8);
            this._dataMap.put("Create Customer", 15);
            this._dataMap.put("Delete Customer", 16);
            this._dataMap.put("Modify Customer", 17);
              this._dataMap.put("Create Ethernet Non-switched Service", 18);
            this._dataMap.put("Delete Ethernet Non-switched Service", 19);
            this._dataMap.put("Modify Ethernet Non-switched Service", 20);
            this._dataMap.put("Create Ethernet Virtual Switch Network", 21);
            this._dataMap.put("Delete Ethernet Virtual Switch Network", 22);
            this._dataMap.put("Modify Ethernet Virtual Switch Network", 23);
             this._dataMap.put("Create Ethernet Switched Service", 24);
            this._dataMap.put("Delete Ethernet Switched Service", 25);
            this._dataMap.put("Modify Ethernet Switched Service", 26);
            this._dataMap.put("Create Protection Group", 27);
            this._dataMap.put("Delete Protection Group", 28);
            this._dataMap.put("Modify Protection Group", 29);
            this._dataMap.put("Perform Loop Back", 30);
             this._dataMap.put("Delete SNCs", 31);
             this._dataMap.put("Create Hub and Spoke", 32);
             this._dataMap.put("Delete Hub and Spoke", 33);
             this._dataMap.put("Modify Hub and Spoke", 34);
             this._dataMap.put("Create SNCs", 35);
            this._dataMap.put("Create Link Aggregation Group", 36);
            this._dataMap.put("Delete Link Aggregation Group", 37);
            this._dataMap.put("Modify Link Aggregation Group", 38);
            this._dataMap.put("Modify TNC NWC", 39);
              this._dataMap.put("NC Hard Modify", 40);
            this._dataMap.put("NC Soft Modify", 41);
            this._dataMap.put("NC PROT Modify", 42);
              // Above 42 only 50, 51, 52 and 59 are used. Code 51 is Modify and 52 is Delete, so
              // key(52) returns "Delete Virtual LAN".
              this._dataMap.put("Create Virtual LAN", 50);
            this._dataMap.put("Delete Virtual LAN", 52);
            this._dataMap.put("Modify Virtual LAN", 51);
            this._dataMap.put("Modify Port Parameter", 59);
            // Lookups by code compare with Object equality, so callers must pass an Integer:
            // key(59) returns "Modify Port Parameter" but key(59L) returns null.
            reverse();
        } catch (final Exception e) {
            log.debug("ReqVerbMap Failure to map key : {}", e.toString());
        }
    }
}
