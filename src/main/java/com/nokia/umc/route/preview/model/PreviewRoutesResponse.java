/*
 * Response subtype that adds a text message and one PreviewRoutes result; both stay null until
 * set, and the rest comes from Response.
 */
package com.nokia.umc.route.preview.model;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

public class PreviewRoutesResponse extends Response {

	private String message;
	private PreviewRoutes previewRoutes;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public PreviewRoutes getPreviewRoutes() {
		return previewRoutes;
	}

	public void setPreviewRoutes(PreviewRoutes previewRoutes) {
		this.previewRoutes = previewRoutes;
	}
}
