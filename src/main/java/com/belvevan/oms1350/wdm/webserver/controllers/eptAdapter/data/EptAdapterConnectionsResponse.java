package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data;

import com.belvevan.oms1350.wdm.common.model.ept.ConnectionsResponseHeader;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/**
 * Represents a connections response, made of a response header and a list of response files.
 * 
 */
@Schema(name = "NPT Adapter Connections Response")
public class EptAdapterConnectionsResponse {
    /**
     * The response header.
     */
    @JsonProperty(value = "responseHeader")
    private ConnectionsResponseHeader header;

    /**
     * The response files.
     */
    @JsonProperty(value = "responseFiles")
    private List<String> connectionsFiles;

    /**
     * Returns the response header.
     * 
     * @return the response header
     */
    @Schema(description = "Response Header")
    public ConnectionsResponseHeader getHeader() {
        // Null until set; the JSON name is responseHeader, not the field name.
        return header;
    }

    /**
     * Sets the response header.
     * 
     * @param header
     *            the response header to set
     */
    public void setHeader(ConnectionsResponseHeader header) {
        this.header = header;
    }

    /**
     * Returns the response files as list of Strings.
     * 
     * @return the response files
     */
    @Schema(description = "Response Files")
    public List<String> getConnectionsFiles() {
        // Returns the stored list itself, so changes made by the caller show in this response; may
        // be null if never set.
        return connectionsFiles;
    }

    /**
     * Sets the response files as list of Strings.
     * 
     * @param connectionsFiles
     *            the response files to set
     */
    public void setConnectionsFiles(List<String> connectionsFiles) {
        this.connectionsFiles = connectionsFiles;
    }

    @Override
    public String toString() {

        // The label says ConnectionsFilesResponse rather than the class name, so log searches must
        // use that text.
        return "ConnectionsFilesResponse [header= " + this.header + "], [connectionsFiles=" + this.connectionsFiles
                + "]";
    }

}
