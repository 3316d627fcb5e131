/*
 * Holds one alarm notification as a mutable bean that Jackson fills from JSON. Every value is a
 * public field with a matching getter and setter. The nested commonData carries the shared event
 * header, and affectedTPList carries the affected sources. Nothing here validates or derives
 * values, so callers read the fields exactly as delivered.
 */
package com.belvevan.oms1350.model.deser.FaultEventChannel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so payloads that carry
 * extra fields still map onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmEvent_M {

    /**
     * The nested header has no default and stays null when the payload omits it, so readers must
     * check it before dereferencing.
     */
    public CommonEventDetails_M commonData;
    public short probableCause;
    /**
     * String fields start as empty strings, so an absent JSON property reads as "" rather than
     * null. An explicit JSON null, or a null passed to the full constructor, still overwrites them
     * with null.
     */
    public String probableCauseQualifier = "";
    public String nativeProbableCause = "";
    public short notifiedSA;
    public short ituCategory;
    public int connectionId;
    public int oldConnectionId;
    public short direction;
    public short location;
    public int uncataloguedId;
    public int nnDomainId;
    public String additionalText = "";
    /**
     * Unlike the string fields, this array has no default and stays null when the payload omits
     * it.
     */
    public AffectedTpSource_M[] affectedTPList;
    /**
     * Explicitly zero. The full constructor does not take this value, so events built there keep 0
     * until setImpactCount or deserialization sets it.
     */
    public long impactCount = 0;
    /**
     * Also outside the full constructor, so it stays 0 unless a setter or deserialization assigns
     * it.
     */
    public short raisedSeverity;

    public CommonEventDetails_M getCommonData() {
        return commonData;
    }

    public void setCommonData(final CommonEventDetails_M commonData) {
        this.commonData = commonData;
    }

    public short getProbableCause() {
        return probableCause;
    }

    public void setProbableCause(final short probableCause) {
        this.probableCause = probableCause;
    }

    public String getProbableCauseQualifier() {
        return probableCauseQualifier;
    }

    public void setProbableCauseQualifier(final String probableCauseQualifier) {
        this.probableCauseQualifier = probableCauseQualifier;
    }

    public String getNativeProbableCause() {
        return nativeProbableCause;
    }

    public void setNativeProbableCause(final String nativeProbableCause) {
        this.nativeProbableCause = nativeProbableCause;
    }

    public short getNotifiedSA() {
        return notifiedSA;
    }

    public void setNotifiedSA(final short notifiedSA) {
        this.notifiedSA = notifiedSA;
    }

    public short getItuCategory() {
        return ituCategory;
    }

    public void setItuCategory(final short ituCategory) {
        this.ituCategory = ituCategory;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(final int connectionId) {
        this.connectionId = connectionId;
    }

    public int getOldConnectionId() {
        return oldConnectionId;
    }

    public void setOldConnectionId(final int oldConnectionId) {
        this.oldConnectionId = oldConnectionId;
    }

    public short getDirection() {
        return direction;
    }

    public void setDirection(final short direction) {
        this.direction = direction;
    }

    public short getLocation() {
        return location;
    }

    public void setLocation(final short location) {
        this.location = location;
    }

    public int getUncataloguedId() {
        return uncataloguedId;
    }

    public void setUncataloguedId(final int uncataloguedId) {
        this.uncataloguedId = uncataloguedId;
    }

    public int getNnDomainId() {
        return nnDomainId;
    }

    public void setNnDomainId(final int nnDomainId) {
        this.nnDomainId = nnDomainId;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(final String additionalText) {
        this.additionalText = additionalText;
    }

    public AffectedTpSource_M[] getAffectedTPList() {
        return affectedTPList;
    }

    public void setAffectedTPList(final AffectedTpSource_M[] affectedTPList) {
        this.affectedTPList = affectedTPList;
    }

    public long getImpactCount() {
        return impactCount;
    }

    public void setImpactCount(final long impactCount) {
        this.impactCount = impactCount;
    }

    /**
     * @return the raisedSeverity
     */
    public short getRaisedSeverity() {
        return raisedSeverity;
    }

    /**
     * @param raisedSeverity the raisedSeverity to set
     */
    public void setRaisedSeverity(final short raisedSeverity) {
        this.raisedSeverity = raisedSeverity;
    }

    /**
     * No-argument constructor that Jackson uses to create the instance before filling fields; all
     * the defaults above apply.
     */
    public AlarmEvent_M() {
    }

    /**
     * Assigns fourteen values directly, with no null checks. The caller's affectedTPList array is
     * stored as given, so later changes to that array show through here. impactCount and
     * raisedSeverity are not parameters and keep their defaults, and null strings replace the ""
     * defaults.
     */
    public AlarmEvent_M(final CommonEventDetails_M commonData,
            final short probableCause,
            final String probableCauseQualifier,
            final String nativeProbableCause,
            final short notifiedSA,
            final short ituCategory,
            final int connectionId,
            final int oldConnectionId,
            final short direction,
            final short location,
            final int uncataloguedId,
            final int nnDomainId,
            final String additionalText,
            final AffectedTpSource_M[] affectedTPList) {
        this.commonData = commonData;
        this.probableCause = probableCause;
        this.probableCauseQualifier = probableCauseQualifier;
        this.nativeProbableCause = nativeProbableCause;
        this.notifiedSA = notifiedSA;
        this.ituCategory = ituCategory;
        this.connectionId = connectionId;
        this.oldConnectionId = oldConnectionId;
        this.direction = direction;
        this.location = location;
        this.uncataloguedId = uncataloguedId;
        this.nnDomainId = nnDomainId;
        this.additionalText = additionalText;
        this.affectedTPList = affectedTPList;
    }
}
