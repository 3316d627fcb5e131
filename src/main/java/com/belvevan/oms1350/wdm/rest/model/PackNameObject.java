/*
 * Describes a pack and its replacement on one network element, by name and slot location, together
 * with the state of a pack swap job. The constructor tags every instance with CLASS_PACK_NAME. The
 * static factory simply returns a new instance, with all other fields null.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.nokia.nfmt.model.PackSwapJobState;

import org.springframework.stereotype.Component;

@Component
public class PackNameObject extends BaseObject {

    private static final long serialVersionUID = 1L;
    public Long neId;
    public String packName;
    public String replacementPackName;
    public String packSlotLocation;
    public String replacementPackSlotLocation;
    /**
     * Package-private, unlike the public fields above, so outside the package it is reachable only
     * through getState and setState.
     */
    PackSwapJobState state;

    public PackNameObject() {
        this.setClassName(CLASS_PACK_NAME);
    }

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

    public String getPackSlotLocation() {
        return packSlotLocation;
    }

    public void setPackSlotLocation(String packSlotLocation) {
        this.packSlotLocation = packSlotLocation;
    }

 
    public String getReplacementPackSlotLocation() {
        return replacementPackSlotLocation;
    }

    public void setReplacementPackSlotLocation(
    		String replacementPackSlotLocation) {
        this.replacementPackSlotLocation = replacementPackSlotLocation;
    }

    public String getReplacementPackName() {
        return replacementPackName;
    }

    public void setReplacementPackName(String replacementPackName) {
        this.replacementPackName = replacementPackName;
    }

    public PackSwapJobState getState() {
        return state;
    }

    public void setState(PackSwapJobState state) {
        this.state = state;
    }
    
    public static PackNameObject getPackNameObject(){
    	return new PackNameObject();
    }

}
