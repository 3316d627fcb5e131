/*
 * Holds one card's identity and location for the REST layer as private fields that are reached
 * only through plain getters and setters, with no validation, no defaults and no base class.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class FF3CardObject {


    /**
     * The numeric ids are primitive longs, so an unset one reads 0, whereas an unset string field
     * reads null.
     */
    private long equipId;

    private long neId;

    private long nprNeId;

    private String neName;

    private String cardAddress;

    private String ff3Mode;

    /**
     * className, id and key are declared here rather than inherited, because this class extends
     * only Object.
     */
    private String className;

    private String id;

    private String key;


    public long getEquipId() {
        return equipId;
    }


    public void setEquipId(long equipId) {
        this.equipId = equipId;
    }


    public long getNeId() {
        return neId;
    }


    public void setNeId(long neId) {
        this.neId = neId;
    }


    public long getNprNeId() {
        return nprNeId;
    }


    public void setNprNeId(long nprNeId) {
        this.nprNeId = nprNeId;
    }


    public String getNeName() {
        return neName;
    }


    public void setNeName(String neName) {
        this.neName = neName;
    }


    public String getCardAddress() {
        return cardAddress;
    }


    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }


    public String getFf3Mode() {
        return ff3Mode;
    }


    public void setFf3Mode(String ff3Mode) {
        this.ff3Mode = ff3Mode;
    }


    public String getClassName() {
        return className;
    }


    public void setClassName(String className) {
        this.className = className;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getKey() {
        return key;
    }


    public void setKey(String key) {
        this.key = key;
    }


}
