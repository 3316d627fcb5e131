/*
 * Lombok @Data generates the accessors, equals, hashCode and toString for the connection id and
 * its label string.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import lombok.Data;

@Data
public class ConnectionObjectLabel {
    private long connectionId;
    private String labelList;
}
