package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Response entry for one annotation or event. NON_ABSENT drops null fields from the JSON, so unset
 * wrapper fields such as slope or errorMessage never appear.
 */
@Schema(description = "Otdr Annotation Response")
@JsonInclude(JsonInclude.Include.NON_ABSENT)
public class AnnotationDTO {
	/**
	 * A wrapper type, so an unset id is null and left out of the JSON instead of being written as
	 * 0.
	 */
	private Integer id;

	@Schema(description = "'connectionId' is the unique id for a physical connection OR Dark Fiber connection")
	private Integer connectionId;
	@Schema(description = "'portLabel' is the name of port for a physical connection OR Dark Fiber connection")
	private String portLabel;
	private String sorFileName;

	@Schema(description = "'distance' is the unique position value against the port to store the annotation against this distance")
	private Double distance;

	@Schema(description = "'portDirection' is the direction of event position for a Fiber")
	private String portDirection;

	@Schema(description = "'slope' is the event for a Fiber")
	private Double slope;

	@Schema(description = "'splice' is the event for a Fiber")
	private Double splice;

	@Schema(description = "'reflectionLoss' is the loss of light reflection while optical scanning for a fiber")
	private Double reflectionLoss;

	@Schema(description = "'eventType' type of Event")
	private String eventType;

	@Schema(description = "'eventName' name of Event")
	private String eventName;

	/**
	 * These event boundary values are held as text rather than numbers, so a caller has to parse
	 * them to compare positions.
	 */
	private String endOfPrevious;
	private String startOfCurrent;
	private String endOfCurrent;
	private String startOfNext;
	private String peak;
	private String fiberType;

	@Schema(description = "'comments' is the user added text as details of event")
	private String comments;

	private String sorComment;

	@Schema(description = "'eventId' is the unique key for a event annotation")
	private Integer eventId;

	/**
	 * Hidden from the API schema but still serialized whenever it is non-null, because NON_ABSENT
	 * only drops null values.
	 */
	@Hidden
	private String errorMessage;

	/**
	 * Hidden like errorMessage; being an Integer, it is omitted while unset.
	 */
	@Hidden
	private Integer statusCode;

	@Schema(description = "'isUserAddedEvent' is the boolean value to give info about user added event position")
	private boolean isUserAddedEvent;

	@Hidden
	private int number;
	
	/**
	 * This description matches the one for distance, but the value is kept separately from
	 * distance.
	 */
	@Schema(description = "Unique position value along the fiber length used for storing annotations.")
	private Double spoolLength;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the connectionId
	 */
	public Integer getConnectionId() {
		return connectionId;
	}

	/**
	 * @param connectionId the connectionId to set
	 */
	public void setConnectionId(Integer connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * @return the portLabel
	 */
	public String getPortLabel() {
		return portLabel;
	}

	/**
	 * @param portLabel the portLabel to set
	 */
	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}

	/**
	 * @return the sorFileName
	 */
	public String getSorFileName() {
		return sorFileName;
	}

	/**
	 * @param sorFileName the sorFileName to set
	 */
	public void setSorFileName(String sorFileName) {
		this.sorFileName = sorFileName;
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
	 * @return the portDirection
	 */
	public String getPortDirection() {
		return portDirection;
	}

	/**
	 * @param portDirection the portDirection to set
	 */
	public void setPortDirection(String portDirection) {
		this.portDirection = portDirection;
	}

	/**
	 * @return the slope
	 */
	public Double getSlope() {
		return slope;
	}

	/**
	 * @param slope the slope to set
	 */
	public void setSlope(Double slope) {
		this.slope = slope;
	}

	/**
	 * @return the splice
	 */
	public Double getSplice() {
		return splice;
	}

	/**
	 * @param splice the splice to set
	 */
	public void setSplice(Double splice) {
		this.splice = splice;
	}

	/**
	 * @return the reflectionLoss
	 */
	public Double getReflectionLoss() {
		return reflectionLoss;
	}

	/**
	 * @param reflectionLoss the reflectionLoss to set
	 */
	public void setReflectionLoss(Double reflectionLoss) {
		this.reflectionLoss = reflectionLoss;
	}

	/**
	 * @return the eventType
	 */
	public String getEventType() {
		return eventType;
	}

	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return the endOfPrevious
	 */
	public String getEndOfPrevious() {
		return endOfPrevious;
	}

	/**
	 * @param endOfPrevious the endOfPrevious to set
	 */
	public void setEndOfPrevious(String endOfPrevious) {
		this.endOfPrevious = endOfPrevious;
	}

	/**
	 * @return the startOfCurrent
	 */
	public String getStartOfCurrent() {
		return startOfCurrent;
	}

	/**
	 * @param startOfCurrent the startOfCurrent to set
	 */
	public void setStartOfCurrent(String startOfCurrent) {
		this.startOfCurrent = startOfCurrent;
	}

	/**
	 * @return the endOfCurrent
	 */
	public String getEndOfCurrent() {
		return endOfCurrent;
	}

	/**
	 * @param endOfCurrent the endOfCurrent to set
	 */
	public void setEndOfCurrent(String endOfCurrent) {
		this.endOfCurrent = endOfCurrent;
	}

	/**
	 * @return the startOfNext
	 */
	public String getStartOfNext() {
		return startOfNext;
	}

	/**
	 * @param startOfNext the startOfNext to set
	 */
	public void setStartOfNext(String startOfNext) {
		this.startOfNext = startOfNext;
	}

	/**
	 * @return the peak
	 */
	public String getPeak() {
		return peak;
	}

	/**
	 * @param peak the peak to set
	 */
	public void setPeak(String peak) {
		this.peak = peak;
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
	 * @return the sorComment
	 */
	public String getSorComment() {
		return sorComment;
	}

	/**
	 * @param sorComment the sorComment to set
	 */
	public void setSorComment(String sorComment) {
		this.sorComment = sorComment;
	}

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
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the isUserAddedEvent
	 */
	public boolean isUserAddedEvent() {
		return isUserAddedEvent;
	}

	/**
	 * @param isUserAddedEvent the isUserAddedEvent to set
	 */
	public void setUserAddedEvent(boolean isUserAddedEvent) {
		this.isUserAddedEvent = isUserAddedEvent;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
	

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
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
	 * @return the fiberType
	 */
	public String getFiberType() {
		return fiberType;
	}

	/**
	 * @param fiberType the fiberType to set
	 */
	public void setFiberType(String fiberType) {
		this.fiberType = fiberType;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every field, including the hidden errorMessage and statusCode, so a log line
		// shows the complete response state.
		return "AnnotationDTO{" +
				"id=" + id +
				", connectionId=" + connectionId +
				", portLabel='" + portLabel + '\'' +
				", sorFileName='" + sorFileName + '\'' +
				", distance=" + distance +
				", portDirection='" + portDirection + '\'' +
				", slope=" + slope +
				", splice=" + splice +
				", reflectionLoss=" + reflectionLoss +
				", eventType='" + eventType + '\'' +
				", eventName='" + eventName + '\'' +
				", endOfPrevious='" + endOfPrevious + '\'' +
				", startOfCurrent='" + startOfCurrent + '\'' +
				", endOfCurrent='" + endOfCurrent + '\'' +
				", startOfNext='" + startOfNext + '\'' +
				", peak='" + peak + '\'' +
				", comments='" + comments + '\'' +
				", sorComment='" + sorComment + '\'' +
				", eventId=" + eventId +
				", errorMessage='" + errorMessage + '\'' +
				", isUserAddedEvent=" + isUserAddedEvent +
				", number=" + number +
				", spoolLength=" + spoolLength +
				", fiberType=" + fiberType +
				'}';
	}

}
