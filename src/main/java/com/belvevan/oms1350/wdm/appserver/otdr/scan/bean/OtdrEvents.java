/*
 * Holds one event's measured values and text labels, which can be read through public fields or
 * through matching getters and setters, so a write through either path is seen by the other.
 * toString renders all ten fields for logging.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrEvents {
    /**
     * Stored as a short, so values outside -32768 to 32767 cannot be held; the nine-argument
     * constructor also takes a short, so an int literal needs a cast such as (short) 3.
     */
    public short number;
    public double distances;
    public double slope;
    public double splice;
    public double reflloss;
    public String eventType;
    public String comments;
    public String eventName;

    public String userComment;
    public String eventFiberType;
    /**
     * Leaves the doubles at 0.0, number at 0 and every string null until setters or field writes
     * fill them.
     */
    public OtdrEvents()
    {}
    /**
     * Sets nine fields; eventFiberType is not a parameter, so it stays null unless
     * setEventFiberType is called afterwards. The last argument, userComments, is stored in
     * userComment.
     */
    public OtdrEvents(short number, double distances, double slope, double splice, double reflloss, String eventType, String comments, String eventName,String userComments) {
        this.number = number;
        this.distances = distances;
        this.slope = slope;
        this.splice = splice;
        this.reflloss = reflloss;
        this.eventType = eventType;
        this.comments = comments;
        this.eventName = eventName;
        this.userComment = userComments;
    }

    public short getNumber() {
        return number;
    }

    public void setNumber(short number) {
        this.number = number;
    }

    public double getDistances() {
        return distances;
    }

    public void setDistances(double distances) {
        this.distances = distances;
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public double getSplice() {
        return splice;
    }

    public void setSplice(double splice) {
        this.splice = splice;
    }

    public double getReflloss() {
        return reflloss;
    }

    public void setReflloss(double reflloss) {
        this.reflloss = reflloss;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }



    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getEventFiberType() {
        return eventFiberType;
    }

    public void setEventFiberType(String eventFiberType) {
        this.eventFiberType = eventFiberType;
    }

    @Override
    public String toString() {
        // Quotes string fields, so a null shows as eventType='null'; eventFiberType is printed
        // before userComment, not in declaration order.
        return "OtdrEvents{" +
                "number=" + number +
                ", distances=" + distances +
                ", slope=" + slope +
                ", splice=" + splice +
                ", reflloss=" + reflloss +
                ", eventType='" + eventType + '\'' +
                ", comments='" + comments + '\'' +
                ", eventName='" + eventName + '\'' +
                ", eventFiberType='" + eventFiberType + '\'' +
                ", userComment ='" + userComment + '\'' +
                '}';
    }
}
