/*
 * Request body for changing an existing annotation, located by the inherited connection fields
 * plus eventId and distance. Besides comments and the event flag it carries spoolLength and
 * newDistance. All three numeric fields go through DoubleDataDeserializer, so bad numeric text
 * becomes null instead of a parse failure.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

public class AnnotationUpdateRequest extends AnnotationRequest {
	/**
	 * As a boxed Integer, an absent eventId stays null; the Schema calls it Mandatory, but this
	 * class does not enforce that.
	 */
	@Schema(description = "'eventId' is the unique value against the port and distance combination, which can be retrieved from the REST call '/data/otn/otdr/annotation/{connectionId}/{connectionType}' (Mandatory)")
	private Integer eventId;

	@Schema(description = "'distance' is the unique position value against the port to store the annotation against the distance (Mandatory)")
	@JsonDeserialize(using = DoubleDataDeserializer.class)
	private Double distance;
	
	/**
	 * Has no Schema annotation, so it carries no description in the generated API docs, yet
	 * Jackson still reads it from the body.
	 */
	@JsonDeserialize(using = DoubleDataDeserializer.class)
	private Double spoolLength;
	
	/**
	 * Hidden only removes it from the OpenAPI description; Jackson still binds a newDistance sent
	 * in the body.
	 */
	@Hidden
	@JsonDeserialize(using = DoubleDataDeserializer.class)
	private Double newDistance;

	/**
	 * Optional per the Schema. A null is stored as given, and this class does not check the
	 * 1000-character limit.
	 */
	@Schema(description = "'comments' is the user added text as details of event, text character length not more than 1000 (Optional)")
	private String comments;

	/**
	 * This is a primitive boolean, so a body that omits it binds as false, the default the Schema
	 * names. Callers must send back the value they retrieved to keep a stored true.
	 */
	@Schema(description = "'userAddedEvent' is the boolean value to use create new event position or modify the existing event position annotation, Default value is false, Existing value need to pass as retrieved from the REST call '/data/otn/otdr/annotation/{connectionId}/{connectionType}' (Optional)")
	private boolean userAddedEvent;

	@Schema(description = "'sorUploadType' used to specify if the externalSorFile is uploaded on port or on administer tab")
	private String sorUploadType;

	/**
	 * @return the eventId
	 */
	public Integer getEventId() {
		return eventId;
	}

	/**
	 * @param eventId the eventId to set
	 */
	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	/**
	 * @return the distance
	 */
	public Double getDistance() {
		return distance;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	/**
	 * @return the spoolLength
	 */
	public Double getSpoolLength() {
		return spoolLength;
	}

	/**
	 * @param spoolLength the spoolLength to set
	 */
	public void setSpoolLength(Double spoolLength) {
		this.spoolLength = spoolLength;
	}

	/**
	 * @return the newDistance
	 */
	public Double getNewDistance() {
		return newDistance;
	}

	/**
	 * @param newDistance the newDistance to set
	 */
	public void setNewDistance(Double newDistance) {
		this.newDistance = newDistance;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the userAddedEvent
	 */
	public boolean isUserAddedEvent() {
		return userAddedEvent;
	}

	/**
	 * @param userAddedEvent the userAddedEvent to set
	 */
	public void setUserAddedEvent(boolean userAddedEvent) {
		this.userAddedEvent = userAddedEvent;
	}

	public String getSorUploadType() {
		return sorUploadType;
	}

	public void setSorUploadType(String sorUploadType) {
		this.sorUploadType = sorUploadType;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints distance and newDistance side by side but leaves out the inherited connection
		// fields.
		return "AnnotationUpdateRequest [eventId=" + eventId + ", distance=" + distance + ", spoolLength=" + spoolLength
				+ ", newDistance=" + newDistance + ", comments=" + comments + ", userAddedEvent=" + userAddedEvent
				+ ", sorUploadType=" + sorUploadType + "]";
	}


}
