package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

/**
 * Response message for PM scheduler calls.
 */
public class PMSchedulerResponse extends WdmResponseImpl {
    /**
     * Fixed at 1 so serialized instances stay readable as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String message;
    private String status;
    /**
     * Holds the comet endpoint the client may use for follow-up notifications; it stays null
     * unless set.
     */
    private String cometURL;
    private String uniqueId;
    private String portId;

    /**
     * Default constructor.
     */
    public PMSchedulerResponse() {
    }

    /**
     * Response to the specified request.
     * 
     * @param req
     *            the associated request.
     */
    public PMSchedulerResponse(WdmRequest req) {
        // Links this response to the request it answers.
        super(req);
    }

    /**
     * 
     * @return message
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Get the status
     * 
     * @return status
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Get the cometUrl
     * 
     * @return cometUrl
     */
    public String getCometURL() {
        return cometURL;
    }

    public void setCometURL(String cometURL) {
        this.cometURL = cometURL;
    }

    /**
     * 
     * @return uniqueId
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

}
