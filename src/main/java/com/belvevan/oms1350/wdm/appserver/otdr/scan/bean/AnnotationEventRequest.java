/*
 * Request body naming the SOR files whose events are wanted for a connection and port, reusing the
 * connection fields of AnnotationRequest.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class AnnotationEventRequest extends AnnotationRequest {
	@Schema(description = " 'sorFileNames' is List of SOR file name with .sor extension which has event details against selected portLabel (Mandatory)")
	private List<String> sorFileNames;

	public List<String> getSorFileNames() {
		return sorFileNames;
	}

	public void setSorFileNames(List<String> sorFileNames) {
		this.sorFileNames = sorFileNames;
	}

	@Override
	public String toString() {
		// Prints only the file list, not the inherited connection fields.
		return "AnnotationEventRequest{" +
				"sorFileNames=" + sorFileNames +
				'}';
	}
}
