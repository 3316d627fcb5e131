/*
 * Holds the source (A-end) and sink (Z-end) termination point details of a TCM trail for a latency
 * measurement request, on top of the generic request data. Each source or sink accessor reads or
 * writes the matching aEnd or zEnd field directly. setSourceTCMTPData and setSinkTCMTPData work
 * apart from those flat fields: each builds a new TCMTrailTPdata from a given TCMTrail and does
 * not touch the flat fields or the stored tcmTrail. Callers must fill the two views separately,
 * and neither is kept in step with the other.
 */
package com.nokia.nfmt.event.latencyMeasurement.model;

import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.common.model.TCMTrailTPdata;

public class TCMLatencyMeasurementRequestData extends LatencyMeasurementRequestData {

    /**
     * Read and written through two accessor pairs, getSourceTcmTpId/setSourceTcmTpId and
     * getaEndTcmTpId/setaEndTcmTpId, so a write through either pair is seen by both getters.
     */
    private long aEndTcmTpId;

    private long zEndTcmTpId;

    private String aEndTcmDisplayLabel;

    private String zEndTcmDisplayLabel;

    private String aEndTcmNode;

    private long aNeId;

    private String zEndTcmNode;

    private long zNeId;

    private long aEndCtpId;

    private long zEndCtpId;

    private String aEndCtpName;

    private String zEndCtpName;

    /**
     * Type and rate codes are stored as raw ints and are not checked or interpreted anywhere in
     * this class.
     */
    private int aEndTpType;

    private int zEndTpType;

    private int aEndTpRate;

    private int zEndTpRate;

    /**
     * A nullable Long, unlike the primitive ids, so null means not set; it is set on its own and
     * is not derived from or checked against tcmTrail.
     */
    private Long tcmTrailId;

    private TCMTrail tcmTrail;

    private String latencyType;

    /**
     * Both stay null until the matching setSourceTCMTPData or setSinkTCMTPData call builds them
     * from a trail.
     */
    private TCMTrailTPdata sourceTPData;
    private TCMTrailTPdata sinkTPData;

    public long getSourceTcmTpId() {
        return aEndTcmTpId;
    }

    public void setSourceTcmTpId(long aEndTcmTpId) {
        this.aEndTcmTpId = aEndTcmTpId;
    }

    public long getSinkTcmTpId() {
        return zEndTcmTpId;
    }

    public void setSinkTcmTpId(long zEndTcmTpId) {
        this.zEndTcmTpId = zEndTcmTpId;
    }

    public String getSourceTcmDisplayLabel() {
        return aEndTcmDisplayLabel;
    }

    public void setSourceTcmDisplayLabel(String aEndTcmDisplayLabel) {
        this.aEndTcmDisplayLabel = aEndTcmDisplayLabel;
    }

    public String getSinkTcmDisplayLabel() {
        return zEndTcmDisplayLabel;
    }

    public void setSinkTcmDisplayLabel(String zEndTcmDisplayLabel) {
        this.zEndTcmDisplayLabel = zEndTcmDisplayLabel;
    }

    public String getSourceTcmNode() {
        return aEndTcmNode;
    }

    public void setSourceTcmNode(String aEndTcmNode) {
        this.aEndTcmNode = aEndTcmNode;
    }

    public long getSourceNeId() {
        return aNeId;
    }

    public void setSourceNeId(long aNeId) {
        this.aNeId = aNeId;
    }

    public String getSinkTcmNode() {
        return zEndTcmNode;
    }

    public void setSinkTcmNode(String zEndTcmNode) {
        this.zEndTcmNode = zEndTcmNode;
    }

    public long getSinkNeId() {
        return zNeId;
    }

    public void setSinkNeId(long zNeId) {
        this.zNeId = zNeId;
    }

    public long getSourceCtpId() {
        return aEndCtpId;
    }

    public void setSourceCtpId(long aEndCtpId) {
        this.aEndCtpId = aEndCtpId;
    }

    public long getSinkCtpId() {
        return zEndCtpId;
    }

    public void setSinkCtpId(long zEndCtpId) {
        this.zEndCtpId = zEndCtpId;
    }

    public String getSourceCtpName() {
        return aEndCtpName;
    }

    public void setSourceCtpName(String aEndCtpName) {
        this.aEndCtpName = aEndCtpName;
    }

    public String getSinkCtpName() {
        return zEndCtpName;
    }

    public void setSinkCtpName(String zEndCtpName) {
        this.zEndCtpName = zEndCtpName;
    }

    public Long getTcmTrailId() {
        return tcmTrailId;
    }

    public void setTcmTrailId(Long tcmTrailId) {
        this.tcmTrailId = tcmTrailId;
    }

    public TCMTrail getTcmTrail() {
        return tcmTrail;
    }

    public void setTcmTrail(TCMTrail tcmTrail) {
        this.tcmTrail = tcmTrail;
    }

    public String getLatencyType() {
        return latencyType;
    }

    public void setLatencyType(String latencyType) {
        this.latencyType = latencyType;
    }

    /**
     * Second getter for the same field as getSourceTcmTpId; the Z end has no such second pair.
     */
    public long getaEndTcmTpId() {
        return aEndTcmTpId;
    }

    public void setaEndTcmTpId(long aEndTcmTpId) {
        this.aEndTcmTpId = aEndTcmTpId;
    }

    public int getSourceTpType() {
        return aEndTpType;
    }

    public void setSourceTpType(int aEndTpType) {
        this.aEndTpType = aEndTpType;
    }

    public int getSinkTpType() {
        return zEndTpType;
    }

    public void setSinkTpType(int zEndTpType) {
        this.zEndTpType = zEndTpType;
    }

    public int getSourceTpRate() {
        return aEndTpRate;
    }

    public void setSourceTpRate(int aEndTpRate) {
        this.aEndTpRate = aEndTpRate;
    }

    public int getSinkTpRate() {
        return zEndTpRate;
    }

    public void setSinkTpRate(int zEndTpRate) {
        this.zEndTpRate = zEndTpRate;
    }

    public TCMTrailTPdata getSourceTCMTPData() {
        return sourceTPData;
    }

    /**
     * Each call discards any previous sourceTPData. It copies the trail-level belongTrailId and
     * ncId, then the trail's A-end TP and NE fields, in the argument order setTpAndNeData takes.
     * The argument is not stored in tcmTrail. A null trail throws NullPointerException after
     * sourceTPData has already been replaced by an empty object.
     */
    public void setSourceTCMTPData(TCMTrail tcmTrail) {
        sourceTPData = new TCMTrailTPdata();
        sourceTPData.setBelongTrailId(tcmTrail.getBelongTrailId());
        sourceTPData.setNcId(tcmTrail.getNcId());

        sourceTPData.setTpAndNeData(tcmTrail.getaEndTcmTpId(), tcmTrail.getaEndTcmDisplayLabel(),
                tcmTrail.getaEndTcmNode(), tcmTrail.getaNeId(), tcmTrail.getaEndCtpId(), tcmTrail.getaEndCtpName(),
                tcmTrail.getaTpType(), tcmTrail.getaTpRate());

    }

    public TCMTrailTPdata getSinkTCMTPData() {
        return sinkTPData;
    }

    /**
     * Mirror of setSourceTCMTPData for the trail's Z end. It has the same effects: the previous
     * sinkTPData is replaced, tcmTrail is left untouched, and a null argument leaves an empty
     * object.
     */
    public void setSinkTCMTPData(TCMTrail tcmTrail) {
        sinkTPData = new TCMTrailTPdata();
        sinkTPData.setBelongTrailId(tcmTrail.getBelongTrailId());
        sinkTPData.setNcId(tcmTrail.getNcId());

        sinkTPData.setTpAndNeData(tcmTrail.getzEndTcmTpId(), tcmTrail.getzEndTcmDisplayLabel(),
                tcmTrail.getzEndTcmNode(), tcmTrail.getzNeId(), tcmTrail.getzEndCtpId(), tcmTrail.getzEndCtpName(),
                tcmTrail.getzTpType(), tcmTrail.getzTpRate());
    }

    @Override
    public String toString() {
        // Prints the flat fields and tcmTrail through its own toString, but leaves out
        // sourceTPData and sinkTPData.
        return "TCMLatencyMeasurementRequestData{" + "aEndTcmTpId=" + aEndTcmTpId + ", zEndTcmTpId=" + zEndTcmTpId
                + ", aEndTcmDisplayLabel='" + aEndTcmDisplayLabel + '\'' + ", zEndTcmDisplayLabel='"
                + zEndTcmDisplayLabel + '\'' + ", aEndTcmNode='" + aEndTcmNode + '\'' + ", aNeId=" + aNeId
                + ", zEndTcmNode='" + zEndTcmNode + '\'' + ", zNeId=" + zNeId + ", aEndCtpId=" + aEndCtpId
                + ", zEndCtpId=" + zEndCtpId + ", aEndCtpName='" + aEndCtpName + '\'' + ", zEndCtpName='" + zEndCtpName
                + '\'' + ", aEndTpType=" + aEndTpType + ", zEndTpType=" + zEndTpType + ", aEndTpRate=" + aEndTpRate
                + ", zEndTpRate=" + zEndTpRate + ", tcmTrailId=" + tcmTrailId + ", tcmTrail=" + tcmTrail
                + ", latencyType='" + latencyType + '\'' + '}';
    }
}
