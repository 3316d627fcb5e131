/*
 * Jackson-mapped record of one OTDR scan's KPIs: identifying fields (scan time, NE, connection,
 * port), a nested KpiValue with measured totals and their deltas against the last baseline, and
 * per-event lists of value/distance pairs. Swagger @Schema annotations on the getters document
 * each field for the API. Unknown input properties are ignored. The delta getters use NON_DEFAULT
 * inclusion, so a delta of zero is left out of written JSON. Each class's toString prints every
 * field, and an enclosing toString includes the nested object's output.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;

/**
 * Extra properties in incoming JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtdrKpiData {

    /**
     * Epoch time in seconds per its schema; primitive, so 0 when absent from input.
     */
    private long scanTimeInSeconds;
    /**
     * Primitive ids default to 0 when not supplied, so a missing id cannot be told apart from 0.
     */
    private long neId;
    private long connectionId;
    /**
     * String fields stay null when absent from input.
     */
    private String neName;
    private String technology;
    private String scanType;
    private String otdrPort;
    private String portLabel;
    private String lastBaselineScanFile;
    private KpiValue KPI;
    /**
     * Free-form string pairs; null unless set.
     */
    private Map<String, String> additionalInfo;

    @Schema(description = "'scanTimeInSeconds' this is the time when scan has completed. This field can use only long "
            + "data type and time in seconds. This is mandatory field.")
    public long getScanTimeInSeconds() {
        return scanTimeInSeconds;
    }

    public void setScanTimeInSeconds(long scanTimeInSeconds) {
        this.scanTimeInSeconds = scanTimeInSeconds;
    }

    @Schema(description = "'neId' this is the unique id, scan has completed on this ne port. This field can use only long "
            + "data type. This is mandatory field.")
    public long getNeId() {
        return neId;
    }

    public void setNeId(long neId) {
        this.neId = neId;
    }

    @Schema(description = "'connectionId' is the unique id for a physical connection OR Dark Fiber connection. "
            + "This field can use only long data type. This is mandatory field.")
    public long getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(long connectionId) {
        this.connectionId = connectionId;
    }

    @Schema(description = "'neName' scan has completed on this ne port. This field data type is string . This is mandatory field.")
    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    @Schema(description = "'technology' is otdr always. This field differentiate which module data. "
            + "This field data type is string . This is mandatory field.")
    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    @Schema(description = "'scanType' is the field to differentiate which type of scan either fastscan or troubleshoot. "
            + "This field data type is string. This is mandatory field.")
    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    @Schema(description = "'otdrPort' scan has completed on this port. This field data type is string. This is mandatory field.")
    public String getOtdrPort() {
        return otdrPort;
    }

    public void setOtdrPort(String otdrPort) {
        this.otdrPort = otdrPort;
    }

    @Schema(description = "'portLabel' is the ld pack port, scan has triggered for this port. This field data type is string. "
            + "This is mandatory field.")
    public String getPortLabel() {
        return portLabel;
    }

    public void setPortLabel(String portLabel) {
        this.portLabel = portLabel;
    }

    @Schema(description = "'lastBaselineScanFile' is the sor file name of last baseline scan completed, "
            + "this file data used to calculate the derived kpi. This field data type is string. This is optional field.")
    public String getLastBaselineScanFile() {
        return lastBaselineScanFile;
    }

    public void setLastBaselineScanFile(String lastBaselineScanFile) {
        this.lastBaselineScanFile = lastBaselineScanFile;
    }

    @Schema(description = "'KPI' is the list of all kpi. This is mandatory field.")
    @JsonProperty("KPI")
    public KpiValue getKPI() {
        return KPI;
    }

    public void setKPI(KpiValue KPI) {
        this.KPI = KPI;
    }

    @Schema(description = "'additionalInfo' is the field to use for any additional data to be store. "
            + "This field key and value both data type is string. This is optional field.")
    public Map<String, String> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(Map<String, String> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Plain concatenation: null strings print as "null", and KPI prints through KpiValue.toString.
     */
    @Override
    public String toString() {
        return "OtdrKpiData{"
                + "scanTimeInSeconds=" + scanTimeInSeconds
                + ", neId=" + neId
                + ", connectionId=" + connectionId
                + ", neName='" + neName + '\''
                + ", technology='" + technology + '\''
                + ", scanType='" + scanType + '\''
                + ", otdrPort='" + otdrPort + '\''
                + ", portLabel='" + portLabel + '\''
                + ", lastBaselineScanFile='" + lastBaselineScanFile + '\''
                + ", KPI=" + KPI
                + ", additionalInfo=" + additionalInfo
                + '}';
    }

    public static class KpiValue {

        /**
         * Absolute values from the current scan; all primitives, so they read 0 when never set.
         */
        private double OTDR_Average_Loss;
        private int OTDR_Number_Of_Events;
        private double OTDR_Optical_Return_Loss;
        private double OTDR_Total_Length;
        private double OTDR_Total_Loss;
        /**
         * Baseline deltas; primitives that default to 0, and with NON_DEFAULT a zero delta is not
         * written, so an unset delta and a real zero both leave the key out.
         */
        private double OTDR_Average_Loss_Baseline_Delta;
        private int OTDR_Number_Of_Events_Baseline_Delta;
        private double OTDR_Optical_Return_Loss_Baseline_Delta;
        private double OTDR_Total_Length_Baseline_Delta;
        private double OTDR_Total_Loss_Baseline_Delta;
        /**
         * Event lists stay null until set; no inclusion rule is declared on them.
         */
        private List<OtdrEvent> OTDR_Event_Loss;
        private List<OtdrEvent> OTDR_Event_Reflection;

        @Schema(description = "'OTDR_Average_Loss' is the field of calculated average loss value. "
                + "This field data type is double. This is mandatory field.")
        @JsonProperty("OTDR_Average_Loss")
        public double getOTDR_Average_Loss() {
            return OTDR_Average_Loss;
        }

        public void setOTDR_Average_Loss(double OTDR_Average_Loss) {
            this.OTDR_Average_Loss = OTDR_Average_Loss;
        }

        @Schema(description = "'OTDR_Number_Of_Events' is the field of total no of events. "
                + "This field data type is integer. This is mandatory field.")
        @JsonProperty("OTDR_Number_Of_Events")
        public int getOTDR_Number_Of_Events() {
            return OTDR_Number_Of_Events;
        }

        public void setOTDR_Number_Of_Events(int OTDR_Number_Of_Events) {
            this.OTDR_Number_Of_Events = OTDR_Number_Of_Events;
        }

        @Schema(description = "'OTDR_Optical_Return_Loss' is the field of optical return loss. "
                + "This field data type is double. This is mandatory field.")
        @JsonProperty("OTDR_Optical_Return_Loss")
        public double getOTDR_Optical_Return_Loss() {
            return OTDR_Optical_Return_Loss;
        }

        public void setOTDR_Optical_Return_Loss(double OTDR_Optical_Return_Loss) {
            this.OTDR_Optical_Return_Loss = OTDR_Optical_Return_Loss;
        }

        @Schema(description = "'OTDR_Total_Length' is the field of total length of fiber. "
                + "This field data type is double. This is mandatory field.")
        @JsonProperty("OTDR_Total_Length")
        public double getOTDR_Total_Length() {
            return OTDR_Total_Length;
        }

        public void setOTDR_Total_Length(double OTDR_Total_Length) {
            this.OTDR_Total_Length = OTDR_Total_Length;
        }

        @Schema(description = "'OTDR_Total_Loss' is the field of calculated total loss value. "
                + "This field data type is double. This is mandatory field.")
        @JsonProperty("OTDR_Total_Loss")
        public double getOTDR_Total_Loss() {
            return OTDR_Total_Loss;
        }

        public void setOTDR_Total_Loss(double OTDR_Total_Loss) {
            this.OTDR_Total_Loss = OTDR_Total_Loss;
        }

        /**
         * NON_DEFAULT on a primitive getter drops the property when it equals the type default,
         * e.g. 0.0 is omitted while -0.25 is written.
         */
        @Schema(description = "'OTDR_Average_Loss_Baseline_Delta' is the field of calculated average loss value "
                + "compared with last baseline. This field data type is double. This is mandatory field.")
        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("OTDR_Average_Loss_Baseline_Delta")
        public double getOTDR_Average_Loss_Baseline_Delta() {
            return OTDR_Average_Loss_Baseline_Delta;
        }

        public void setOTDR_Average_Loss_Baseline_Delta(double OTDR_Average_Loss_Baseline_Delta) {
            this.OTDR_Average_Loss_Baseline_Delta = OTDR_Average_Loss_Baseline_Delta;
        }

        /**
         * Integer difference in event counts; a negative value is written, 0 is omitted.
         */
        @Schema(description = "'OTDR_Number_Of_Events_Baseline_Delta' is the field of difference "
                + "of total events of current scan and last baseline. This field data type is integer. "
                + "This is mandatory field.")
        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("OTDR_Number_Of_Events_Baseline_Delta")
        public int getOTDR_Number_Of_Events_Baseline_Delta() {
            return OTDR_Number_Of_Events_Baseline_Delta;
        }

        public void setOTDR_Number_Of_Events_Baseline_Delta(int OTDR_Number_Of_Events_Baseline_Delta) {
            this.OTDR_Number_Of_Events_Baseline_Delta = OTDR_Number_Of_Events_Baseline_Delta;
        }

        @Schema(description = "'OTDR_Optical_Return_Loss_Baseline_Delta' is the field of difference "
                + "of current scan optical return loss and last baseline optical return loss. "
                + "This field data type is double. This is mandatory field.")
        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("OTDR_Optical_Return_Loss_Baseline_Delta")
        public double getOTDR_Optical_Return_Loss_Baseline_Delta() {
            return OTDR_Optical_Return_Loss_Baseline_Delta;
        }

        public void setOTDR_Optical_Return_Loss_Baseline_Delta(double OTDR_Optical_Return_Loss_Baseline_Delta) {
            this.OTDR_Optical_Return_Loss_Baseline_Delta = OTDR_Optical_Return_Loss_Baseline_Delta;
        }

        @Schema(description = "'OTDR_Total_Length_Baseline_Delta' is the field of difference "
                + "of current scan total length and last baseline total length. This field data type is double. "
                + "This is mandatory field.")
        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("OTDR_Total_Length_Baseline_Delta")
        public double getOTDR_Total_Length_Baseline_Delta() {
            return OTDR_Total_Length_Baseline_Delta;
        }

        public void setOTDR_Total_Length_Baseline_Delta(double OTDR_Total_Length_Baseline_Delta) {
            this.OTDR_Total_Length_Baseline_Delta = OTDR_Total_Length_Baseline_Delta;
        }

        @Schema(description = "'OTDR_Total_Loss_Baseline_Delta' is the field of difference "
                + "of current scan total loss and last baseline total loss. This field data type is double. "
                + "This is mandatory field.")
        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("OTDR_Total_Loss_Baseline_Delta")
        public double getOTDR_Total_Loss_Baseline_Delta() {
            return OTDR_Total_Loss_Baseline_Delta;
        }

        public void setOTDR_Total_Loss_Baseline_Delta(double OTDR_Total_Loss_Baseline_Delta) {
            this.OTDR_Total_Loss_Baseline_Delta = OTDR_Total_Loss_Baseline_Delta;
        }

        /**
         * Each element is written as an object with "value" and "distance" keys taken from
         * OtdrEvent's getters.
         */
        @Schema(description = "'OTDR_Event_Loss' is the list of all event loss of current scan result, "
                + "value and distance are key. This field key data type is string and value data type is double. "
                + "This is mandatory field.")
        @JsonProperty("OTDR_Event_Loss")
        public List<OtdrEvent> getOTDR_Event_Loss() {
            return OTDR_Event_Loss;
        }

        public void setOTDR_Event_Loss(List<OtdrEvent> OTDR_Event_Loss) {
            this.OTDR_Event_Loss = OTDR_Event_Loss;
        }

        @Schema(description = "'OTDR_Event_Reflection' is the list of all reflection loss of current scan result, "
                + "value and distance are key. This field key data type is string and value data type is double. "
                + "This is mandatory field.")
        @JsonProperty("OTDR_Event_Reflection")
        public List<OtdrEvent> getOTDR_Event_Reflection() {
            return OTDR_Event_Reflection;
        }

        public void setOTDR_Event_Reflection(List<OtdrEvent> OTDR_Event_Reflection) {
            this.OTDR_Event_Reflection = OTDR_Event_Reflection;
        }

        /**
         * Lists print through List.toString, so each element uses OtdrEvent.toString; a null list
         * prints "null".
         */
        @Override
        public String toString() {
            return "{"
                    + "OTDR_Average_Loss=" + OTDR_Average_Loss
                    + ", OTDR_Number_Of_Events=" + OTDR_Number_Of_Events
                    + ", OTDR_Optical_Return_Loss=" + OTDR_Optical_Return_Loss
                    + ", OTDR_Total_Length=" + OTDR_Total_Length
                    + ", OTDR_Total_Loss=" + OTDR_Total_Loss
                    + ", OTDR_Average_Loss_Baseline_Delta=" + OTDR_Average_Loss_Baseline_Delta
                    + ", OTDR_Number_Of_Events_Baseline_Delta=" + OTDR_Number_Of_Events_Baseline_Delta
                    + ", OTDR_Optical_Return_Loss_Baseline_Delta=" + OTDR_Optical_Return_Loss_Baseline_Delta
                    + ", OTDR_Total_Length_Baseline_Delta=" + OTDR_Total_Length_Baseline_Delta
                    + ", OTDR_Total_Loss_Baseline_Delta=" + OTDR_Total_Loss_Baseline_Delta
                    + ", OTDR_Event_Loss=" + OTDR_Event_Loss
                    + ", OTDR_Event_Reflection=" + OTDR_Event_Reflection
                    + '}';
        }

        /**
         * One scan event as two doubles; with no annotations, Jackson maps it through its getters
         * and setters as "value" and "distance", and each defaults to 0.0.
         */
        public static class OtdrEvent {

            private double value;
            private double distance;

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            /**
             * Printed inside the enclosing lists, e.g. {value=0.3, distance=1250.0}.
             */
            @Override
            public String toString() {
                return "{"
                        + "value=" + value
                        + ", distance=" + distance
                        + '}';
            }
        }
    }
}
