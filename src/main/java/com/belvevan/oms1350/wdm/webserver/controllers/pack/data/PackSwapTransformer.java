/*
 * Converts a list of PackMigrationRequest into the two forms used for a pack swap. One is a
 * PackSwapReqInfo holding one old/new checkpoint pair per request, in input order. The other is a
 * list of "neId/slot" target strings. Both public methods are static, keep no state, and return an
 * empty result for an empty list.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pack.data;

import com.nokia.nfmt.model.PackSwapCkpInfo;
import com.nokia.nfmt.model.PackSwapCkpPair;
import com.nokia.nfmt.model.PackSwapReqInfo;

import java.util.ArrayList;
import java.util.List;

public class PackSwapTransformer {
    public static PackSwapReqInfo transformToPackSwapReqInfo(List<PackMigrationRequest> req) {
        PackSwapReqInfo ps = new PackSwapReqInfo();
        PackSwapCkpPair ckpList = new PackSwapCkpPair();
        ArrayList<PackSwapCkpPair> ckpPairList = new ArrayList<>();
        for (PackMigrationRequest pmReq : req) {
            ckpList = mapPackMigrationRequestToPSInfo(pmReq);
            ckpPairList.add(ckpList);
        }
        ps.setCkpPairs(ckpPairList);
        return ps;
    }

    /**
     * Both packs get the same node id; only their names and locations differ.
     */
    private static PackSwapCkpPair mapPackMigrationRequestToPSInfo(PackMigrationRequest pmReq) {
        PackSwapCkpPair ckpList = new PackSwapCkpPair();
        Long neId = pmReq.getNeId();
        String oldPackName = pmReq.getPackName();
        String newPackName = pmReq.getReplacementPackName();
        String oldSlot = pmReq.getPackSlotLocation();
        String newSlot = pmReq.getReplacementPackSlotLocation();
        // Each location is split at its first '-': "3-12" gives shelf "3" and slot "12", and
        // "1-2-3" gives shelf "1" and slot "2-3". A location without '-' makes substring throw
        // StringIndexOutOfBoundsException, and a null location throws NullPointerException.
        String shelfId = oldSlot.substring(0, oldSlot.indexOf('-'));
        String slotId = oldSlot.substring(oldSlot.indexOf('-') + 1, oldSlot.length());
        String newShelfId = newSlot.substring(0, newSlot.indexOf('-'));
        String newSlotId = newSlot.substring(newSlot.indexOf('-') + 1, newSlot.length());
        PackSwapCkpInfo oldPack = new PackSwapCkpInfo(neId, oldPackName, shelfId, slotId);
        PackSwapCkpInfo newPack = new PackSwapCkpInfo(neId, newPackName, newShelfId, newSlotId);
        ckpList.setOldPack(oldPack);
        ckpList.setNewPack(newPack);
        return ckpList;
    }

    public static List<String> transformToTargetObject(List<PackMigrationRequest> req) {
        List<String> tarObj = new ArrayList<>();

        for (PackMigrationRequest pmReq : req) {
            String res = mapPackMigrationRequestToTRObj(pmReq);
            tarObj.add(res);

        }
        return tarObj;

    }

    /**
     * Uses only the current slot, not the replacement one. Example: node 42 and slot "1-5" give
     * "42/1-5", and a null node id gives "null/1-5".
     */
    private static String mapPackMigrationRequestToTRObj(PackMigrationRequest pmReq) {
        Long neId = pmReq.getNeId();
        String oldSlot = pmReq.getPackSlotLocation();
        return neId + "/" + oldSlot; // NE id and slot joined by '/'
    }
}
