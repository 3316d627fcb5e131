/*
 * Response subtype for several services: it adds a message and a PreviewRoutesForMultiServices
 * result, kept in a field named previewRoutes as in the single-service response.
 */
package com.nokia.umc.route.preview.model;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

public class PreviewRoutesResponseForMultiServices extends Response {

	private String message;
	private PreviewRoutesForMultiServices previewRoutes;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public PreviewRoutesForMultiServices getPreviewRoutes() {
		return previewRoutes;
	}

	public void setPreviewRoutes(PreviewRoutesForMultiServices previewRoutes) {
		this.previewRoutes = previewRoutes;
	}
}
