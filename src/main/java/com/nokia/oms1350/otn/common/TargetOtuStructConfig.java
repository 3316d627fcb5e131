/*
 * Carries a target OTU structure between helper calls. getTargetOtuTypeDetails sets the
 * rate-to-count map, and findDiffOf reads that map before it sets the list of OTUs with clients to
 * delete.
 */
package com.nokia.oms1350.otn.common;

import java.util.List;
import java.util.Map;

public class TargetOtuStructConfig {

	private List<Object> deleteOtuWithClients;
	private Map<String, Integer> otuStructMap;

	public List<Object> getDeleteOtuWithClients() {
		return deleteOtuWithClients;
	}

	public Map<String, Integer> getOtuStructMap() {
		return otuStructMap;
	}

	public void setDeleteOtuWithClients(List<Object> deleteOtuWithClients) {
		this.deleteOtuWithClients = deleteOtuWithClients;
	}

	public void setOtuStructMap(Map<String, Integer> otuStructMap) {
		this.otuStructMap = otuStructMap;
	}
}
