/*
 * Holds one bandwidth-resize request for a connection: identifiers, order data and the resize
 * options, all as strings that start null. The fields are public and also reachable through
 * getters and setters, which carry the @Schema documentation; toString renders a one-line summary
 * of most fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "BwResizeRequest")
public class BwResizeRequest {

    public String connectionId = null;
    public String connectionName = null;
    public String orderNumber = null;
    public String orderId = null;
    public String rearrangeType = null;
    public String actionType = null;
    public String bandwidth = null;
    public String allowRouteChange = null;
    public String context = null;

    /**
     * The explicit no-argument constructor lets callers create an empty request and fill it field
     * by field.
     */
    public BwResizeRequest() {
        super();
    }

    @Schema(description = "Connection id")
    public String getConnectionId() {
        return this.connectionId;
    }

    public void setConnectionId(final String id) {
        this.connectionId = id;
    }

    @Schema(description = "Connection Name")
    public String getConnectionName() {
        return this.connectionName;
    }

    public void setConnectionName(final String name) {
        this.connectionName = name;
    }

    @Schema(description = "Order number")
    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(final String order) {
        this.orderNumber = order;
    }

    @Schema(description = "Order id")
    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(final String id) {
        this.orderId = id;
    }

    /**
     * Marked mandatory only in the schema text; nothing in this class rejects a null or unlisted
     * value.
     */
    @Schema(description = "rearrangeType (Mandatory), Allowable Values : hard,soft")
    public String getRearrangeType() {
        return this.rearrangeType;
    }

    public void setRearrangeType(final String type) {
        this.rearrangeType = type;
    }

    @Schema(description = "actionType (Mandatory), Allowable Values : IncreaseBandwidth, DecreaseBandwidth")
    public String getActionType() {
        return this.actionType;
    }

    public void setActionType(final String type) {
        this.actionType = type;
    }

    @Schema(description = "new bandwidth")
    public String getBandwidth() {
        return this.bandwidth;
    }

    public void setBandwidth(final String b) {
        this.bandwidth = b;
    }

    /**
     * The schema documents false as the default and only listed value, yet the field itself starts
     * null, not "false".
     */
    @Schema(description = "Allow Route Change, if required for resize operation ;Default False, Allowable Values : false")
    public String getAllowRouteChange() {
        return this.allowRouteChange;
    }

    public void setAllowRouteChange(final String change) {
        this.allowRouteChange = change;
    }

    @Schema(description = "Resize context, Allowable Values : mOTN_topDown, mOTN_checkOnly")
    public String getContext() {
        return this.context;
    }

    public void setContext(final String c) {
        this.context = c;
    }

    @Override
    public String toString() {
        // Capacity 2000 is only a preallocation; longer output still grows the builder.
        final StringBuilder dbg = new StringBuilder(2000);
        // getSimpleName reports the runtime class, so a subclass prints its own name.
        dbg.append(this.getClass().getSimpleName());
        // Each field is written as label(value), and nulls print as "null". Example: name "c1", id
        // "7" and the rest unset give "BwResizeRequest name(c1) connId(7) orderNumber(null)
        // rearrangeType(null) actionType(null) bandwidth(null) allowRouteChange(null)
        // context(null) " with a trailing space; orderId is not included.
        dbg.append(" name(").append(getConnectionName());
        dbg.append(") connId(").append(getConnectionId());
        dbg.append(") orderNumber(").append(getOrderNumber());
        dbg.append(") rearrangeType(").append(getRearrangeType());
        dbg.append(") actionType(").append(getActionType());
        dbg.append(") bandwidth(").append(getBandwidth());
        dbg.append(") allowRouteChange(").append(getAllowRouteChange());
        dbg.append(") context(").append(getContext());
        dbg.append(") ");
        return dbg.toString();
    }
}
