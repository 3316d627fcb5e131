/*
 * Request body for adding an annotation at a distance on a port. It inherits connectionId,
 * connectionType and portLabel from AnnotationRequest and adds the position, spool length, comment
 * text, an event flag and the upload type. Jackson fills it through the setters, and both numeric
 * fields pass through DoubleDataDeserializer.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.swagger.v3.oas.annotations.media.Schema;

public class AnnotationAddRequest extends AnnotationRequest {
	/**
	 * The Schema text asks for a non-null value between 0 and the fiber length, but this class
	 * checks neither. DoubleDataDeserializer returns null for text it cannot parse, such as
	 * "12,5", so null here can mean either an absent value or a malformed one.
	 */
	@Schema(description = "'distance' is the unique position value against the port to store the annotation against the distance. Distance value should be decimal, distance value should not be null, not greater than fiber length and not less than 0 (Mandatory)")
	@JsonDeserialize(using = DoubleDataDeserializer.class)
	private Double distance;

	@Schema(description = "'spoolLength' is an extra fiber at distence  ")
	@JsonDeserialize(using = DoubleDataDeserializer.class)
	private Double spoolLength;

	@Schema(description = "'comments' is the user added text as details of event, text character length not more than 1000 (Mandatory)")
	private String comments;

	/**
	 * This is a primitive boolean, so a body that omits it deserializes as false, which is the
	 * value the Schema gives for an existing SOR event.
	 */
	@Schema(description = "'userAddedEvent' is the boolean value to use create new event position with annotation, value should be true for add new event OR add annotation for existing(SOR) event position, value should be false for SOR event (Mandatory)")
	private boolean userAddedEvent;
	@Schema(description = "'sorUploadType' used to specify if the externalSorFile is uploaded on port or on administer tab")
	private String sorUploadType;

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
		// Lists only the fields declared here; the inherited connection fields are not printed.
		return "AnnotationAddRequest [distance=" + distance + ", spoolLength=" + spoolLength + ", comments="
				+ comments + ", userAddedEvent=" + userAddedEvent + ", sorUploadType=" + sorUploadType + "]";
	}

}
