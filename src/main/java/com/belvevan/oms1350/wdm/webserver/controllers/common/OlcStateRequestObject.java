/*
 * Carries eight string fields describing one managed object's OLC state request, with a getter and
 * setter for each field and a toString that lists them all.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.common;

/*******************************************************************************
 *
 * OlcStateRequestObject
 * Instances of this class represent an OLC State request for a single managed object.
 *
 ******************************************************************************/


public class OlcStateRequestObject {

	    /**
	     * Fields are package-private and unvalidated; each setter stores its argument as given,
	     * including null.
	     */
	    String id;
	    String olcState;
	    String objectType;
	    String fdn;
	    String targetPageUrl;
	    String targetDataUrl;
	    String userLabel;
	    String additionalInfo;

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getOlcState() {
			return olcState;
		}
		public void setOlcState(String olcState) {
			this.olcState = olcState;
		}
		public String getObjectType() {
			return objectType;
		}
		public void setObjectType(String objectType) {
			this.objectType = objectType;
		}
		public String getFdn() {
			return fdn;
		}
		public void setFdn(String fdn) {
			this.fdn = fdn;
		}
		public String getTargetPageUrl() {
			return targetPageUrl;
		}
		public void setTargetPageUrl(String targetPageUrl) {
			this.targetPageUrl = targetPageUrl;
		}
		public String getTargetDataUrl() {
			return targetDataUrl;
		}
		public void setTargetDataUrl(String targetDataUrl) {
			this.targetDataUrl = targetDataUrl;
		}
		public String getUserLabel() {
			return userLabel;
		}
		
		public void setUserLabel(String userLabel) {
			this.userLabel = userLabel;
		}


	    public String getAdditionalInfo() {
			return additionalInfo;
		}
		public void setAdditionalInfo(String additionalInfo) {
			this.additionalInfo = additionalInfo;
		}

		/**
		 * Concatenates every field in declaration order, and null fields print as the text null,
		 * so partly filled objects still print without error.
		 */
		@Override
		public String toString() {
			return "OlcStateRequestObject [id=" + id + ", olcState=" + olcState + ", objectType=" + objectType + ", fdn=" + fdn
					+ ", targetPageUrl=" + targetPageUrl + ", targetDataUrl=" + targetDataUrl + ", userLabel=" + userLabel + ", additionalInfo=" + additionalInfo +"]";
		}
	}
