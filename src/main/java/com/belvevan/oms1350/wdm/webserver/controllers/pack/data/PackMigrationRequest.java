/*
 * Request body for one pack migration: the node id, the current pack and its slot, and the
 * replacement pack and its slot. Jackson binds it and ignores unknown JSON properties.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pack.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PackMigrationRequest {
    Long neId;
    String packName;
    String replacementPackName;
    /**
     * Expected as "shelf-slot". PackSwapTransformer splits it at the first '-' and also joins it
     * with the node id into a target string.
     */
    String packSlotLocation;
    /**
     * Also "shelf-slot", split the same way for the new pack.
     */
    String replacementPackSlotLocation;

    public Long getNeId() {
        return neId;
    }

    public void setNeId(Long neId) {
        this.neId = neId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getReplacementPackName() {
        return replacementPackName;
    }

    public void setReplacementPackName(String replacementPackName) {
        this.replacementPackName = replacementPackName;
    }

    public String getPackSlotLocation() {
        return packSlotLocation;
    }

    public void setPackSlotLocation(String packSlotLocation) {
        this.packSlotLocation = packSlotLocation;
    }

    public String getReplacementPackSlotLocation() {
        return replacementPackSlotLocation;
    }

    public void setReplacementPackSlotLocation(String replacementPackSlotLocation) {
        this.replacementPackSlotLocation = replacementPackSlotLocation;
    }
}
