/*
 * Carries the result of a wavelength-tracking query: the connection details in an OtnWLTDetails,
 * six lists of OtnTPOpticalPower and a status envelope. The lists split into channel power and
 * total power for the working path, the protected path and an additional protected path.
 * setFailure fills the whole envelope from one localized OtnI18nMessage, while success data is set
 * field by field. All fields start null, so an absent path shows as a null list rather than an
 * empty one.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.belvevan.oms1350.common.message.OtnI18nMessage;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Locale;

@Schema(name="OtnWLTResponse")
public class OtnWLTResponse {
	
	public String message;
	public String messageId;
	public String messageSeverity;
	public String status;
	public String wltKey;
	/**
	 * Each category has a channel list and a total list; the additional pair mirrors the protected
	 * pair and may stay null while the others are filled.
	 */
	public List<OtnTPOpticalPower> channelPowerWorking;
	public List<OtnTPOpticalPower> totalPowerWorking;
	public List<OtnTPOpticalPower> channelPowerProtected;
	public List<OtnTPOpticalPower> totalPowerProtected;
	public List<OtnTPOpticalPower> additionalChannelPowerProtected;
	public List<OtnTPOpticalPower> additionalTotalPowerProtected;
	
	public OtnWLTDetails otnWLTDetails;
	
	public void setMessage(String message) {
		this.message = message;
	}

	@Schema(description="Message")
	public String getMessage() {
		return message;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Schema(description="Message Id")
	public String getMessageId() {
		return messageId;
	}
	
	public void setMessageSeverity(String messageSeverity) {
		this.messageSeverity = messageSeverity;
	}

	@Schema(description="Message Severity")
	public String getMessageSeverity() {
		return messageSeverity;
	}
	
	
	public void setStatus(String status) {
		this.status = status;
	}

	@Schema(description="Status")
	public String getStatus() {
		return status;
	}

	@Schema(description="WLT key")
	public String getWltKey() {
		return wltKey;
	}
	
	public void setWltKey(String wltKey) {
		this.wltKey = wltKey;
	}
	
	
	@Schema(description="Channel Power details for Working Connection")
	public List<OtnTPOpticalPower> getChannelPowerWorking() {
		return channelPowerWorking;
	}

	public void setChannelPowerWorking(List<OtnTPOpticalPower> tpList) {
		this.channelPowerWorking = tpList;
	}
	
	
	@Schema(description="Total Power details for Working Connection")
	public List<OtnTPOpticalPower> getTotalPowerWorking() {
		return totalPowerWorking;
	}

	public void setTotalPowerWorking(List<OtnTPOpticalPower> tpList) {
		this.totalPowerWorking = tpList;
	}

	@Schema(description="Channel Power details for Protected Connection")
	public List<OtnTPOpticalPower> getChannelPowerProtected() {
		return channelPowerProtected;
	}

	public void setChannelPowerProtected(List<OtnTPOpticalPower> tpList) {
		this.channelPowerProtected = tpList;
	}
	
	
	@Schema(description="Total Power details for Working Connection")
	public List<OtnTPOpticalPower> getTotalPowerProtected() {
		return totalPowerProtected;
	}

	public void setTotalPowerProtected(List<OtnTPOpticalPower> tpList) {
		this.totalPowerProtected = tpList;
	}
	
	
	@Schema(description = "Additional Channel Power details for Protected Connection")
	public List<OtnTPOpticalPower> getAdditionalChannelPowerProtected() {
		return additionalChannelPowerProtected;
	}

	public void setAdditionalChannelPowerProtected(List<OtnTPOpticalPower> additionalChannelPowerProtected) {
		this.additionalChannelPowerProtected = additionalChannelPowerProtected;
	}

	@Schema(description = "Additional Total Power details for Protected Connection")
	public List<OtnTPOpticalPower> getAdditionalTotalPowerProtected() {
		return additionalTotalPowerProtected;
	}

	public void setAdditionalTotalPowerProtected(List<OtnTPOpticalPower> additionalTotalPowerProtected) {
		this.additionalTotalPowerProtected = additionalTotalPowerProtected;
	}

	@Schema(description="OTN WLT details")
	public OtnWLTDetails getOtnWLTDetails() {
		return otnWLTDetails;
	}

	public void setOtnWLTDetails(OtnWLTDetails detailInfo) {
		this.otnWLTDetails = detailInfo;
	}

	/**
	 * Turns an OtnI18nMessage into a failure reply: the message text is resolved for the given
	 * locale, the id is copied, status becomes FAILURE and severity becomes E. A null msg returns
	 * at once and leaves every field as it was, so any earlier status stays. Power lists and
	 * details that are already set are not cleared, so a failure reply may still carry partial
	 * data. For example, after setStatus("SUCCESS"), a call with a non-null msg leaves status
	 * FAILURE and severity E, with the earlier otnWLTDetails still in place.
	 */
	public void setFailure(OtnI18nMessage msg,Locale locale) {
		if(msg == null) return;
		
		setMessage(msg.getMessage(locale));
		setMessageId(msg.getMessageId());
		setStatus("FAILURE");
		setMessageSeverity("E");
	}

}
