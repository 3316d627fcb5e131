/*
 * Names one measurement point by node, port, direction, measurement type and power-management
 * type. Jackson skips unknown JSON properties when reading it.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "XLabel")
@JsonIgnoreProperties(ignoreUnknown = true)
public class XLabel {
    public String ne;
    public String portName;
    /**
     * Kept as a free string. The trailing note and the schema text list IN and OUT, but the setter
     * accepts any value.
     */
    public String direction; // IN, OUT
    public String measurementType;
    public String powerMgmtType;

    @Schema(description = "Node Name")
    public String getNe() {
        return ne;
    }

    /**
     * Stores the value as given, including null. No setter in this class checks its input.
     */
    public void setNe(String ne) {
        this.ne = ne;
    }

    @Schema(description = "Port Name")
    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    @Schema(description = "Direction: IN, OUT")
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Both type fields are free strings with no fixed set of values enforced here.
     */
    @Schema(description = "Measurement Type")
    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    @Schema(description = "Power Management Type")
    public String getPowerMgmtType() {
        return powerMgmtType;
    }

    public void setPowerMgmtType(String powerMgmtType) {
        this.powerMgmtType = powerMgmtType;
    }
}
