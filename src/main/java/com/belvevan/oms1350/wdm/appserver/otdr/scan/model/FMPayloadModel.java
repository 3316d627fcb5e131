/*
 * Models a fault-management payload as plain beans: the outer object carries a discriminator
 * string and three event lists, and each alarm event nests a CommonData that in turn nests an
 * EventSource. Data moves only through setters and getters. The setters keep the list and object
 * references they receive, so later changes a caller makes to them show through the getters. The
 * nested types are static, so each can be built alone and then attached.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.model;

import java.util.List;

public class FMPayloadModel  {

    /**
     * The discriminator is stored as any string, and nothing here ties its value to which of the
     * lists is filled.
     */
    private String discriminator;
    /**
     * Lists that are never set stay null, so callers must check for null before iterating.
     */
    private List<AlarmEvent> alarmEventList;
    /**
     * tcaEventList and hsaEventList hold untyped Object elements, so readers must check and cast
     * each element themselves.
     */
    private List<Object> tcaEventList;
    private List<Object> hsaEventList;

    // Getters and Setters
    public String getDiscriminator() {
        return discriminator;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public List<AlarmEvent> getAlarmEventList() {
        return alarmEventList;
    }

    public void setAlarmEventList(List<AlarmEvent> alarmEventList) {
        this.alarmEventList = alarmEventList;
    }

    public List<Object> getTcaEventList() {
        return tcaEventList;
    }

    public void setTcaEventList(List<Object> tcaEventList) {
        this.tcaEventList = tcaEventList;
    }

    public List<Object> getHsaEventList() {
        return hsaEventList;
    }

    public void setHsaEventList(List<Object> hsaEventList) {
        this.hsaEventList = hsaEventList;
    }

    // Nested Class: AlarmEvent
    public static class AlarmEvent {
        /**
         * An AlarmEvent pairs shared event data in commonData with its own alarm fields, and
         * commonData stays null until set.
         */
        private CommonData commonData;
        /**
         * probableCauseQualifier, nativeProbableCause and additionalText are free strings stored
         * without trimming or checks.
         */
        private String probableCauseQualifier;
        /**
         * The int fields default to 0, so a value that was never set cannot be told apart from an
         * explicit 0.
         */
        private int raisedSeverity;
        private int location;
        private String nativeProbableCause;
        private String additionalText;
        private int rootAlarmId;

        // Getters and Setters
        public CommonData getCommonData() {
            return commonData;
        }

        /**
         * Stores the reference given, so later edits to that CommonData show through this event.
         */
        public void setCommonData(CommonData commonData) {
            this.commonData = commonData;
        }

        public String getProbableCauseQualifier() {
            return probableCauseQualifier;
        }

        public void setProbableCauseQualifier(String probableCauseQualifier) {
            this.probableCauseQualifier = probableCauseQualifier;
        }

        public int getRaisedSeverity() {
            return raisedSeverity;
        }

        public void setRaisedSeverity(int raisedSeverity) {
            this.raisedSeverity = raisedSeverity;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public String getNativeProbableCause() {
            return nativeProbableCause;
        }

        public void setNativeProbableCause(String nativeProbableCause) {
            this.nativeProbableCause = nativeProbableCause;
        }

        public String getAdditionalText() {
            return additionalText;
        }

        public void setAdditionalText(String additionalText) {
            this.additionalText = additionalText;
        }

        public int getRootAlarmId() {
            return rootAlarmId;
        }

        public void setRootAlarmId(int rootAlarmId) {
            this.rootAlarmId = rootAlarmId;
        }
    }

    // Nested Class: CommonData
    public static class CommonData {
        /**
         * CommonData gathers the identifying and timing fields of an event, and eventSource points
         * to a further nested object that stays null until set.
         */
        private int eventId;
        private int eventState;
        /**
         * elementTime and neFirstDetectedTime are long, so they can hold values above 2147483647
         * that the int fields here cannot, and nothing here fixes their unit.
         */
        private long elementTime;
        private long neFirstDetectedTime;
        private EventSource eventSource;
        private int sourceType;
        private int alarmType;
        /**
         * severity here and raisedSeverity in AlarmEvent are separate ints, and setting one does
         * not change the other.
         */
        private int severity;
        private String nativeEmsName;

        // Getters and Setters
        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public int getEventState() {
            return eventState;
        }

        public void setEventState(int eventState) {
            this.eventState = eventState;
        }

        public long getElementTime() {
            return elementTime;
        }

        public void setElementTime(long elementTime) {
            this.elementTime = elementTime;
        }

        public long getNeFirstDetectedTime() {
            return neFirstDetectedTime;
        }

        public void setNeFirstDetectedTime(long neFirstDetectedTime) {
            this.neFirstDetectedTime = neFirstDetectedTime;
        }

        public EventSource getEventSource() {
            return eventSource;
        }

        public void setEventSource(EventSource eventSource) {
            this.eventSource = eventSource;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public int getSeverity() {
            return severity;
        }

        public void setSeverity(int severity) {
            this.severity = severity;
        }

        public String getNativeEmsName() {
            return nativeEmsName;
        }

        public void setNativeEmsName(String nativeEmsName) {
            this.nativeEmsName = nativeEmsName;
        }
    }

    // Nested Class: EventSource
    public static class EventSource {
        /**
         * EventSource carries ids and two name strings for an event, and sourceName1 and
         * sourceName2 are kept apart and never combined here.
         */
        private int elementId;
        private int managerId;
        private String sourceName1;
        private String sourceName2;
        /**
         * Like the other int ids here, sourceId reads as 0 when it was never set.
         */
        private int sourceId;

        // Getters and Setters
        public int getElementId() {
            return elementId;
        }

        public void setElementId(int elementId) {
            this.elementId = elementId;
        }

        public int getManagerId() {
            return managerId;
        }

        public void setManagerId(int managerId) {
            this.managerId = managerId;
        }

        public String getSourceName1() {
            return sourceName1;
        }

        public void setSourceName1(String sourceName1) {
            this.sourceName1 = sourceName1;
        }

        public String getSourceName2() {
            return sourceName2;
        }

        public void setSourceName2(String sourceName2) {
            this.sourceName2 = sourceName2;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }
    }
}
