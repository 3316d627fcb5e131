/*
 * Holds the state and display labels of one connection keyed by id, together with the id and name
 * of its diversity group, for mapping through IMappable. The fields are filled one by one through
 * setters with no checks, so any string, including null, can be stored. Four public constants give
 * string values for an operational state. toString joins the fields into one line for logging.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.IMappable;

public class NcOperStateAndDgInfo implements IMappable {

    /**
     * The setters don't check against these constants, so operationalState and dgOperationalState
     * may hold other values. Code comparing with NA, UP, DOWN or DEGRADED should use equals on
     * these strings.
     */
    public static final String DEF_OPER_STATE_NA = "NA";// not applicable
    public static final String DEF_OPER_STATE_UP = "UP";
    public static final String DEF_OPER_STATE_DOWN = "DOWN";
    public static final String DEF_OPER_STATE_DEGRADED = "DEGRADED";

    /**
     * Primitive, so it reads 0 until setId runs, and getId boxes it into a Long that is never
     * null.
     */
    private long id;
    /**
     * Primitive, so a record with no group set reads 0, the same as a stored 0.
     */
    private long diversityGroupId;
    private String diversityGroupName;
    /**
     * almState and serverAlmState are separate fields with no link between them, and each is set
     * on its own.
     */
    private String almState;
    private String serverAlmState;
    /**
     * operationalState and dgOperationalState are independent too: setting one does not change the
     * other.
     */
    private String operationalState;
    private String dgOperationalState;
    /**
     * The fields from here down are plain strings, mostly labels, stored as given. This class does
     * no mapping from codes to labels.
     */
    private String connectionStateLabel;
    private String displayProtectionTypeLabel;
    private String implementationStatusLabel;
    private String acd;
    private String asapName;
    private String almprofenabled;
    private String categoryLabel;
    private String tcmenabledLabel;
    private String auditStateLabel;
    private String connectionTypeLabel;
    private String serviceStateLabel;
    private String olcStateLabel;
    /**
     * Stored as a string and left out of toString, so it never appears in the log line.
     */
    private String capacity;
    
    @Override
    public Long getId() {
        return id;
    }

    /**
     * The parameter is named connectionId, and toString prints this field under that name.
     */
    public void setId(long connectionId) {
        this.id = connectionId;
    }

    public long getDiversityGroupId() {
        return diversityGroupId;
    }

    public void setDiversityGroupId(long diversityGroupId) {
        this.diversityGroupId = diversityGroupId;
    }

    public String getDiversityGroupName() {
        return diversityGroupName;
    }

    public void setDiversityGroupName(String diversityGroupName) {
        this.diversityGroupName = diversityGroupName;
    }

    public String getAlmState() {
        return almState;
    }

    public void setAlmState(String almState) {
        this.almState = almState;
    }

    public String getServerAlmState() {
        return serverAlmState;
    }

    public void setServerAlmState(String serverAlmState) {
        this.serverAlmState = serverAlmState;
    }

    public String getOperationalState() {
        return operationalState;
    }

    public void setOperationalState(String operationalState) {
        this.operationalState = operationalState;
    }

    public String getDgOperationalState() {
        return dgOperationalState;
    }
    
    
    /**
     * The capacity accessors sit between getDgOperationalState and its setter but touch only
     * capacity.
     */
    public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public void setDgOperationalState(String dgOperationalState) {
        this.dgOperationalState = dgOperationalState;
    }

    public String getConnectionStateLabel() {
        return connectionStateLabel;
    }

    public void setConnectionStateLabel(String connectionStateLabel) {
        this.connectionStateLabel = connectionStateLabel;
    }

    public String getDisplayProtectionTypeLabel() {
        return displayProtectionTypeLabel;
    }

    public void setDisplayProtectionTypeLabel(String displayProtectionTypeLabel) {
        this.displayProtectionTypeLabel = displayProtectionTypeLabel;
    }

    public String getImplementationStatusLabel() {
        return implementationStatusLabel;
    }

    public void setImplementationStatusLabel(String implementationStatusLabel) {
        this.implementationStatusLabel = implementationStatusLabel;
    }

    public String getAcd() {
        return acd;
    }

    public void setAcd(String acd) {
        this.acd = acd;
    }

    public String getAsapName() {
        return asapName;
    }

    public void setAsapName(String asapName) {
        this.asapName = asapName;
    }

    public String getAlmprofenabled() {
        return almprofenabled;
    }

    public void setAlmprofenabled(String almprofenabled) {
        this.almprofenabled = almprofenabled;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    public void setCategoryLabel(String categoryLabel) {
        this.categoryLabel = categoryLabel;
    }

    public String getTcmenabledLabel() {
        return tcmenabledLabel;
    }

    public void setTcmenabledLabel(String tcmenabledLabel) {
        this.tcmenabledLabel = tcmenabledLabel;
    }

    public String getAuditStateLabel() {
        return auditStateLabel;
    }

    public void setAuditStateLabel(String auditStateLabel) {
        this.auditStateLabel = auditStateLabel;
    }

    public String getConnectionTypeLabel() {
        return connectionTypeLabel;
    }

    public void setConnectionTypeLabel(String connectionTypeLabel) {
        this.connectionTypeLabel = connectionTypeLabel;
    }

    public String getServiceStateLabel() {
        return serviceStateLabel;
    }

    public void setServiceStateLabel(String serviceStateLabel) {
        this.serviceStateLabel = serviceStateLabel;
    }

    public String getOlcStateLabel() {
        return olcStateLabel;
    }

    public void setOlcStateLabel(String olcStateLabel) {
        this.olcStateLabel = olcStateLabel;
    }

    /**
     * Builds the text by concatenation, so a null field prints as null and most values appear in
     * single quotes. The label is NcOperStateAndDiversityGroupInfo, and the id appears as
     * connectionId.
     */
    @Override
    public String toString() {
        return "NcOperStateAndDiversityGroupInfo{" + "connectionId=" + id + ", diversityGroupId=" + diversityGroupId
                + ", diversityGroupName='" + diversityGroupName + '\'' + ", almState='" + almState + '\''
                + ", serverAlmState='" + serverAlmState + '\'' + ", operationalState='" + operationalState + '\''
                + ", dgOperationalState='" + dgOperationalState + '\'' + ", connectionStateLabel='"
                + connectionStateLabel + '\'' + ", displayProtectionTypeLabel='" + displayProtectionTypeLabel + '\''
                + ", implementationStatusLabel='" + implementationStatusLabel + '\'' + ", auditStateLabel='"
                + auditStateLabel + '\'' + ", connectionTypeLabel='" + connectionTypeLabel + '\''
                + ", serviceStateLabel'" + serviceStateLabel + '\'' + ", acd='" + acd + '\'' + ", asapName='" + asapName
                + '\'' + ", almprofenabled='" + almprofenabled + '\'' + ", categoryLabel='" + categoryLabel + '\''
                + ", tcmenabledLabel='" + tcmenabledLabel + '\'' + ", olcStateLabel='" + olcStateLabel + '\'' + '}';
    }

}
