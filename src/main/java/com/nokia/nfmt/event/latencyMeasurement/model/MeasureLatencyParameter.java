/*
 * Bundles the inputs for measuring latency on one service: ODUj id, job handle, service id,
 * session and request ids, user flag, clog status, job id and the network component. The
 * constructor fills every field except isDsrService, which starts true and changes only through
 * its setter. toString prints every field except isDsrService.
 */
package com.nokia.nfmt.event.latencyMeasurement.model;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.entities.OtnNccomponent;

public class MeasureLatencyParameter {
	private Long odujId;
	private Long jobHandle;
	private Long svcId;
	private String sessionId;
    private String requestId;
    private Boolean isUser;
    private RequestStatus clogStatus;
    private Long jobId;
    private OtnNccomponent otnNccomponent;
    /**
     * Package access and initialised true, unlike the other fields, so isDsrService() returns true
     * until setDsrService(false) is called.
     */
    boolean isDsrService=true;
	
	 /**
	  * The connectId argument is stored as svcId, and setSvcId writes the same field, so getSvcId
	  * returns whichever value came last.
	  */
	 public MeasureLatencyParameter(Long odujId, Long jobHandle, Long connectId, 
			 String  sessionId, String  requestId,
			 Boolean isUser, RequestStatus clogStatus,Long jobId, OtnNccomponent otnNccomponent) {
	        super();
	        this.odujId = odujId;
	        this.jobHandle = jobHandle;
	        this.svcId = connectId;
	        this.sessionId = sessionId;
	        this.requestId = requestId;
	        this.isUser = isUser;
	        this.clogStatus = clogStatus;
	        this.jobId = jobId;
	        this.otnNccomponent = otnNccomponent;
	    }
	 
	 public Boolean getIsUser() {
			return isUser;
		}

		public RequestStatus getClogStatus() {
			return clogStatus;
		}
		public void setClogStatus(RequestStatus clogStatus) {
			this.clogStatus = clogStatus;
		}
		public void setIsUser(Boolean isUser) {
			this.isUser = isUser;
		}
	 
	 public Long getOdujId() {
			return odujId;
		}

		public void setOdujId(Long odujId) {
			this.odujId = odujId;
		}

		public Long getJobHandle() {
			return jobHandle;
		}

		public void setJobHandle(Long jobHandle) {
			this.jobHandle = jobHandle;
		}

		public Long getSvcId() {
			return svcId;
		}

		public void setSvcId(Long connectId) {
			this.svcId = connectId;
		}
		
		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		public String getRequestId() {
			return requestId;
		}

		public void setRequestId(String requestId) {
			this.requestId = requestId;
		}

		public OtnNccomponent getOtnNccomponent() {
			return otnNccomponent;
		}

		public void setOtnNccomponent(OtnNccomponent otnNccomponent) {
			this.otnNccomponent = otnNccomponent;
		}

		

		public Long getJobId() {
			return jobId;
		}

		public void setJobId(Long jobId) {
			this.jobId = jobId;
		}
		

		public boolean isDsrService() {
			return isDsrService;
		}

		public void setDsrService(boolean isDsrService) {
			this.isDsrService = isDsrService;
		}

		/**
		 * The component is appended through its own toString, and null fields print as "null".
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("MeasureLatencyParameter [odujId=").append(odujId).append(", jobHandle=").append(jobHandle)
					.append(", svcId=").append(svcId).append(", sessionId=").append(sessionId).append(", requestId=")
					.append(requestId).append(", isUser=").append(isUser).append(", clogStatus=").append(clogStatus)
					.append(", jobId=").append(jobId).append(", otnNccomponent=").append(otnNccomponent).append("]");
			return builder.toString();
		}
		
	 
}
