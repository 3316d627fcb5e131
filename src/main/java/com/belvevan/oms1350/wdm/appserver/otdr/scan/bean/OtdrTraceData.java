/*
 * Immutable record grouping a connection's id and name, its SOR and PDF file names, type, port
 * label and an event-bar flag.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public record OtdrTraceData(Long connectionId, String connectionName,
							String blSorFileName, String tlSorFileName,
							String pdfFileName, String connectionType, String portLabel, boolean includeEventBar) {
}
