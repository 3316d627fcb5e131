/*
 * Holds one hop of a route as plain string data. It has a from end and a to end, each described by
 * port, port id, network element, its id and sub id, node, node id and element type, plus the
 * server connection the hop runs over and its directionality, protection, connection type and
 * category. Every setter shown only assigns and every getter only returns, so nulls and any text
 * pass through unchecked. The constructor stamps the inherited class name with the route-component
 * constant, and the static factory returns an instance filled with the "NA" placeholder for most
 * fields.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class RouteComponentObject extends BaseObject{

    /**
     * The from fields describe one end of the hop and the to fields describe the other; the two
     * groups mirror each other field for field, so a change to one side usually needs the same
     * change on the other.
     */
    private String fromPort;
    private String fromPortId;
    private String fromNe;
    private String fromNeId;
    private String fromSubNeId;
    private String fromNode;
    private String fromNodeId;
    private String fromNeType;
    private String toPort;
    private String toPortId;
    private String toNe;
    private String toNeId;
    private String toSubNeId;
    private String toNode;
    private String toNodeId;
    private String toNeType;
    /**
     * serverId, serverConnectionName and serverConnectionRate describe the carrying connection;
     * the rate is kept as a string, so nothing here parses or range-checks it.
     */
    private String serverId;
    private String serverConnectionName;
    private String serverConnectionRate;
    private String directionality;
    private String linkProtectionType;
    /**
     * Spelled with a lower-case t, and its accessors follow that spelling, so the bean property
     * derived from getConnectiontype is connectiontype as written.
     */
    private String connectiontype;
    private String category;


    /**
     * Tagging the class name here means every instance, including those built by the factory
     * below, carries the route-component constant; all fields declared in this class start as
     * null.
     */
    public RouteComponentObject() {
        setClassName(CLASS_ROUTE_COMPONENT);
    }

    public String getFromPort() {
        return fromPort;
    }

    public void setFromPort(String fromPort) {
        this.fromPort = fromPort;
    }

    public String getFromNe() {
        return fromNe;
    }

    public void setFromNe(String fromNe) {
        this.fromNe = fromNe;
    }

    public String getFromNeId() {
        return fromNeId;
    }

    public void setFromNeId(String fromNeId) {
        this.fromNeId = fromNeId;
    }

    public String getFromNodeId() {
        return fromNodeId;
    }

    public void setFromNodeId(String fromNodeId) {
        this.fromNodeId = fromNodeId;
    }

    public String getToNodeId() {
        return toNodeId;
    }

    public void setToNodeId(String toNodeId) {
        this.toNodeId = toNodeId;
    }

    public String getFromSubNeId() {
        return fromSubNeId;
    }

    public void setFromSubNeId(String fromSubNeId) {
        this.fromSubNeId = fromSubNeId;
    }

    public String getFromNode() {
        return fromNode;
    }

    public void setFromNode(String fromNode) {
        this.fromNode = fromNode;
    }

    public String getFromNeType() {
        return fromNeType;
    }

    public void setFromNeType(String fromNeType) {
        this.fromNeType = fromNeType;
    }

    public String getToPort() {
        return toPort;
    }

    public void setToPort(String toPort) {
        this.toPort = toPort;
    }

    public String getToNe() {
        return toNe;
    }

    public void setToNe(String toNe) {
        this.toNe = toNe;
    }

    public String getToNeId() {
        return toNeId;
    }

    public void setToNeId(String toNeId) {
        this.toNeId = toNeId;
    }

    public String getToSubNeId() {
        return toSubNeId;
    }

    public void setToSubNeId(String toSubNeId) {
        this.toSubNeId = toSubNeId;
    }

    public String getToNode() {
        return toNode;
    }

    public void setToNode(String toNode) {
        this.toNode = toNode;
    }

    public String getToNeType() {
        return toNeType;
    }

    public void setToNeType(String toNeType) {
        this.toNeType = toNeType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerConnectionName() {
        return serverConnectionName;
    }

    public void setServerConnectionName(String serverConnectionName) {
        this.serverConnectionName = serverConnectionName;
    }

    public String getServerConnectionRate() {
        return serverConnectionRate;
    }

    public void setServerConnectionRate(String serverConnectionRate) {
        this.serverConnectionRate = serverConnectionRate;
    }

    public String getDirectionality() {
        return directionality;
    }

    public void setDirectionality(String directionality) {
        this.directionality = directionality;
    }

    public String getLinkProtectionType() {
        return linkProtectionType;
    }

    public void setLinkProtectionType(String linkProtectionType) {
        this.linkProtectionType = linkProtectionType;
    }

    public String getConnectiontype() {
        return connectiontype;
    }

    public void setConnectiontype(String connectiontype) {
        this.connectiontype = connectiontype;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFromPortId() {
        return fromPortId;
    }

    public void setFromPortId(String fromPortId) {
        this.fromPortId = fromPortId;
    }

    public String getToPortId() {
        return toPortId;
    }

    public void setToPortId(String toPortId) {
        this.toPortId = toPortId;
    }

    /**
     * Builds a placeholder hop whose values read "NA" instead of null. It sets the inherited id,
     * key and guiLabel and the descriptive fields. fromPortId, toPortId, fromNodeId and toNodeId
     * are not assigned here and stay null, so code reading them from such an instance must still
     * expect null.
     */
    public static RouteComponentObject getRoutComponentObject() {
        RouteComponentObject tmp = new RouteComponentObject();
        // These three are inherited fields written directly rather than through setters, which
        // only compiles because BaseObject makes them visible to this class.
        tmp.id = "NA";
        tmp.key = "NA";
        tmp.guiLabel = "NA";
        tmp.fromPort = "NA";
        tmp.fromNe = "NA";
        tmp.fromNeId = "NA";
        tmp.fromSubNeId = "NA";
        tmp.fromNode = "NA";
        tmp.fromNeType = "NA";
        tmp.toPort = "NA";
        tmp.toNe = "NA";
        tmp.toNeId = "NA";
        tmp.toSubNeId = "NA";
        tmp.toNode = "NA";
        tmp.toNeType = "NA";
        tmp.serverId = "NA";
        tmp.serverConnectionName = "NA";
        tmp.serverConnectionRate = "NA";
        tmp.directionality = "NA";
        tmp.linkProtectionType = "NA";
        tmp.connectiontype = "NA";
        tmp.category = "NA";
        return tmp;
    }
}
