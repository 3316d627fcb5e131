package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Locale;

@Schema(description = "Otn connection Response")
@JsonIgnoreProperties(ignoreUnknown=true)
public class OtnConnectionResponse implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Empty-string defaults mean getters return "" rather than null for responses that never set
     * these, so string checks can skip null tests.
     */
    public String message = "";

    public String messageId = "";

    public String messageParams = "";

    /**
     * Starts as I; setFailure changes it to E.
     */
    public String messageSeverity = "I";

    /**
     * A fresh response reports SUCCESS until setStatus or setFailure changes it.
     */
    public String status = "SUCCESS";

    public String connectionName = "";

    /**
     * -1 marks that no connection id was assigned.
     */
    public int connectionId = -1;

    public String orderNumber = "";

    public String orderId = "";

    public int orderStep = 0;

    /**
     * Unlike the other strings this has no initializer, so it stays null until setId is called.
     */
    public String id; // request Id

    public String errorField = "";

    public String errorValue = "";

    /**
     * Shared by every instance in the class loader; -1 means unset, and the constructor copies it
     * only when it is greater than zero.
     */
    static int default_pollForJobStatus_suggestedPollingIntervalInSec = -1;

    static int default_pollForJobStatus_suggestedOperationTimeoutInSec = -1;

    /**
     * Per-response value, -1 until the constructor copies a positive static default or the setter
     * overrides it.
     */
    int pollForJobStatus_suggestedPollingIntervalInSec = -1;

    int pollForJobStatus_suggestedOperationTimeoutInSec = -1;

    public OtnConnectionResponse()
    {
        // Apply the static defaults if they have been set
        if (default_pollForJobStatus_suggestedOperationTimeoutInSec > 0)
        {
            // Example: after setDefault_pollForJobStatus_suggestedOperationTimeoutInSec(300), each
            // new response starts with 300; with the default left at -1 or set to 0, the field
            // stays -1.
            pollForJobStatus_suggestedOperationTimeoutInSec =
                default_pollForJobStatus_suggestedOperationTimeoutInSec;
        }

        // Defaults are read once here, so changing a static default later affects only responses
        // created afterwards.
        if (default_pollForJobStatus_suggestedPollingIntervalInSec > 0)
        {
            pollForJobStatus_suggestedPollingIntervalInSec =
                default_pollForJobStatus_suggestedPollingIntervalInSec;
        }

    }

    public void setId(String id)
    {
        this.id = id;
    }

    @Schema(description = "Request Id (Identifier of the request)")
    public String getId()
    {
        return this.id;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Schema(description = "Message ( localized message)")
    public String getMessage()
    {
        return this.message;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    @Schema(description = "Message Id (ID of the localized message)")
    public String getMessageId()
    {
        return this.messageId;
    }

    /**
     * @return the message Params
     */
    @Schema(description = "Generic Message param in case of failures.")
    public String getMessageParams()
    {
        return messageParams;
    }

    /**
     * @param messageParams
     *            message required to set the message Params
     */
    public void setMessageParams(String messageParams)
    {
        this.messageParams = messageParams;
    }

    public void setMessageSeverity(String messageSeverity)
    {
        this.messageSeverity = messageSeverity;
    }

    @Schema(description = "Message Severity (will be empty when status is success and E when there is a failure)")
    public String getMessageSeverity()
    {
        return this.messageSeverity;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    @Schema(description = "Status, Allowable Values = SUCCESS,FAILURE,IN_PROGRESS")
    public String getStatus()
    {
        return this.status;
    }

    public void setConnectionName(String connectionName)
    {
        this.connectionName = connectionName;
    }

    @Schema(description = "Connection Name")
    public String getConnectionName()
    {
        return this.connectionName;
    }

    public void setConnectionId(int id)
    {
        this.connectionId = id;
    }

    @Schema(description = "Connection Id (Here Connection Id represents the group Id)")
    public int getConnectionId()
    {
        return this.connectionId;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    @Schema(description = "Order Number (number prefixed by the ordertype like A for Add,D for delete, "
                    + "DV for Discovered, DD for DbDelete,R for Rearrange, RR for Rearrange with reinstate etc"
                    + "These ordertype shall be prefixed with additional I if it is integrated operations)")
    public String getOrderNumber()
    {
        return this.orderNumber;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    @Schema(description = "Order Id ( unique number generated by sequence)")
    public String getOrderId()
    {
        return this.orderId;
    }

    public void setOrderStep(int orderStep)
    {
        this.orderStep = orderStep;
    }

    @Schema(description = "Order Step")
    public int getOrderStep()
    {
        return this.orderStep;
    }

    public void setErrorField(String errorField)
    {
        this.errorField = errorField;
    }

    @Schema(description = "Error Field ( shall be the name of the incorrect attribute)")
    public String getErrorField()
    {
        return this.errorField;
    }

    public void setErrorValue(String errorValue)
    {
        this.errorValue = errorValue;
    }

    @Schema(description = "Error Value ( shall be the value of the incorrect attribute)")
    public String getErrorValue()
    {
        return this.errorValue;
    }

    // attribute methods
    @Schema(description = "Suggested polling interval for jobs in seconds for connection status.")
    public int getPollForJobStatus_suggestedPollingIntervalInSec()
    {
        return this.pollForJobStatus_suggestedPollingIntervalInSec;
    }

    public void setPollForJobStatus_suggestedPollingIntervalInSec(int seconds)
    {
        this.pollForJobStatus_suggestedPollingIntervalInSec = seconds;
    }

    @Schema(description = "Suggested polling timeout in seconds for the connection operation.")
    public int getPollForJobStatus_suggestedOperationTimeoutInSec()
    {
        return this.pollForJobStatus_suggestedOperationTimeoutInSec;
    }

    public void setPollForJobStatus_suggestedOperationTimeoutInSec(int seconds)
    {
        this.pollForJobStatus_suggestedOperationTimeoutInSec = seconds;
    }

    // attribute methods
    @Schema(description = "Default polling interval in seconds for connection Status.")
    public static int getDefault_pollForJobStatus_suggestedPollingIntervalInSec()
    {
        return default_pollForJobStatus_suggestedPollingIntervalInSec;
    }

    public static void setDefault_pollForJobStatus_suggestedPollingIntervalInSec(int seconds)
    {
        // Changes the value every later constructor copies; existing instances keep what they
        // already hold.
        default_pollForJobStatus_suggestedPollingIntervalInSec = seconds;
    }

    @Schema(description = "Default polling timeout in seconds for the connection operation.")
    public static int getDefault_pollForJobStatus_suggestedOperationTimeoutInSec()
    {
        return default_pollForJobStatus_suggestedOperationTimeoutInSec;
    }

    public static void setDefault_pollForJobStatus_suggestedOperationTimeoutInSec(int seconds)
    {
        default_pollForJobStatus_suggestedOperationTimeoutInSec = seconds;
    }

    /**
     * Marks this response as failed from an i18n message resolved in the given locale.
     * messageParams, errorField and errorValue are left as they were, so set them separately.
     */
    public void setFailure(OtnI18nMessage msg, Locale locale)
    {
        // A null message leaves the response untouched, including its SUCCESS status.
        if ( msg == null )
        {
            return;
        }
        // The localized text is resolved here, once, for the given locale.
        setMessage(msg.getMessage(locale));
        setMessageId(msg.getMessageId());
        setStatus("FAILURE");
        setMessageSeverity("E");

    }

    @Override
    public String toString()
    {
        // Initial capacity of 500 chars avoids regrowing the builder for typical summaries.
        StringBuilder dbg = new StringBuilder(500);
        // Uses the runtime class name, so a subclass instance prints its own name.
        dbg.append(getClass().getSimpleName());
        dbg.append(" message=");
        dbg.append(this.message);
        dbg.append("/");
        dbg.append(this.messageId);
        dbg.append("   status= ");
        dbg.append(this.status);
        dbg.append("  ");
        // Connection details are added only for a non-null, non-empty name, e.g. "conn=ABC/12";
        // with an empty name the id is omitted even if it is set.
        if ((this.connectionName != null) && (this.connectionName.length() > 0))
        {
            dbg.append("conn=");
            dbg.append(this.connectionName);
            dbg.append("/");
            dbg.append(this.connectionId);
        }
        return dbg.toString();
    }

}
