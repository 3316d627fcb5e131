/*
 * Bean carrying preview results for several services under one request identifier: a list of
 * PreviewResponse values plus a map from one Long to another. All three fields are null until set
 * and are stored exactly as passed.
 */
package com.nokia.umc.route.preview.model;

import java.util.List;
import java.util.Map;

public class PreviewRoutesForMultiServices {

	private String reqIdentifier;
	private List<PreviewResponse> previewResponsePairs;
	/**
	 * Keys and values are both boxed Long; nothing in this class fills the map or checks its
	 * entries.
	 */
	private Map<Long,Long> serverIdMapWithReservedCapacity;

	public String getReqIdentifier() {
		return reqIdentifier;
	}

	public void setReqIdentifier(String reqIdentifier) {
		this.reqIdentifier = reqIdentifier;
	}

	public List<PreviewResponse> getPreviewResponsePairs() {
		return previewResponsePairs;
	}

	public void setPreviewResponsePairs(List<PreviewResponse> previewResponsePairs) {
		this.previewResponsePairs = previewResponsePairs;
	}

	public Map<Long,Long> getServerIdMapWithReservedCapacity() {
		return serverIdMapWithReservedCapacity;
	}

	public void setServerIdMapWithReservedCapacity(Map<Long,Long> serverIdMapWithReservedCapacity) {
		this.serverIdMapWithReservedCapacity = serverIdMapWithReservedCapacity;
	}
}
