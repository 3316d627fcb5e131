/*
 * Groups the trail-trace and consequent-action settings that OtnTCMCreateInfoResponse holds as a
 * list, one TransParams per entry. Each value is a public String field with a plain getter and
 * setter, and nothing is checked or derived. The class can go through Java serialization under a
 * fixed version id, and the getters supply the OpenAPI descriptions.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm.data;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

@Schema
public class TransParams implements Serializable{
  
  /**
   * A fixed serialVersionUID makes Java serialization compare this constant rather than an id
   * computed from the class shape. Serialized copies stay readable after edits only while this
   * value is kept.
   */
  private static final long serialVersionUID = 201411261852L;
  /**
   * The AZ and ZA pairs hold the source and destination traces for each direction separately, and
   * each defaults to null.
   */
  public String azDestinationTrailTrace;
  public String azSourceTrailTrace;
  public String zaDestinationTrailTrace;
  public String zaSourceTrailTrace;
  public String operatorSpecificDestinationTrailTrace;
  /**
   * The last three settings are free-form strings. The class places no limit on the values a
   * caller may set.
   */
  public String lossOfTandemConnectionConsequentAction;
  public String trailTraceMismatchDetectionMode;
  public String trailTraceMismatchConsequentAction;
  
  
  
  

  @Schema(description = "AZ Destination Trail Trace")
  public String getAzDestinationTrailTrace() {
    return azDestinationTrailTrace;
  }
  
  public void setAzDestinationTrailTrace(String azDestinationTrailTrace) {
    this.azDestinationTrailTrace = azDestinationTrailTrace;
  }
  @Schema(description = "AZ Source Trail Trace")
  public String getAzSourceTrailTrace() {
    return azSourceTrailTrace;
  }
  public void setAzSourceTrailTrace(String azSourceTrailTrace) {
    this.azSourceTrailTrace = azSourceTrailTrace;
  }
  @Schema(description = "ZA Destination Trail Trace")
  public String getZaDestinationTrailTrace() {
    return zaDestinationTrailTrace;
  }
  public void setZaDestinationTrailTrace(String zaDestinationTrailTrace) {
    this.zaDestinationTrailTrace = zaDestinationTrailTrace;
  }
  @Schema(description = "ZA Source Trail Trace")
  public String getZaSourceTrailTrace() {
    return zaSourceTrailTrace;
  }
  public void setZaSourceTrailTrace(String zaSourceTrailTrace) {
     this.zaSourceTrailTrace = zaSourceTrailTrace;
  }
  
  @Schema(description = "Operator Specific Destination Trail Trace")
  public String getOperatorSpecificDestinationTrailTrace() {
    return operatorSpecificDestinationTrailTrace;
  }
  public void setOperatorSpecificDestinationTrailTrace(String operatorSpecificDestinationTrailTrace) {
    this.operatorSpecificDestinationTrailTrace = operatorSpecificDestinationTrailTrace;
  }
  @Schema(description = "Loss of Tandem Connection Consequent Action")
  public String getLossOfTandemConnectionConsequentAction() {
    return lossOfTandemConnectionConsequentAction;
  }
  public void setLossOfTandemConnectionConsequentAction(String lossOfTandemConnectionConsequentAction) {
    this.lossOfTandemConnectionConsequentAction = lossOfTandemConnectionConsequentAction;
  }
  @Schema(description = "Trail Trace Mismatch Detection Mode")
  public String getTrailTraceMismatchDetectionMode() {
    return trailTraceMismatchDetectionMode;
  }
  public void setTrailTraceMismatchDetectionMode(String trailTraceMismatchDetectionMode) {
    this.trailTraceMismatchDetectionMode = trailTraceMismatchDetectionMode;
  }
  @Schema(description = "Trail Trace Mismatch Consequent Action")
  public String getTrailTraceMismatchConsequentAction() {
    return trailTraceMismatchConsequentAction;
  }
  public void setTrailTraceMismatchConsequentAction(String trailTraceMismatchConsequentAction) {
    this.trailTraceMismatchConsequentAction = trailTraceMismatchConsequentAction;
  }
  /**
   * Lists all eight fields with labels in declaration order, printing "null" for any unset value.
   * OtnTCMCreateInfoResponse.toString embeds this text for each list entry.
   */
  @Override
  public String toString() {
    return "TransParams [azDestinationTrailTrace=" + azDestinationTrailTrace + ", azSourceTrailTrace=" + azSourceTrailTrace
        + ", zaDestinationTrailTrace=" + zaDestinationTrailTrace + ", zaSourceTrailTrace=" + zaSourceTrailTrace
        + ", operatorSpecificDestinationTrailTrace=" + operatorSpecificDestinationTrailTrace
        + ", lossOfTandemConnectionConsequentAction=" + lossOfTandemConnectionConsequentAction + ", trailTraceMismatchDetectionMode="
        + trailTraceMismatchDetectionMode + ", trailTraceMismatchConsequentAction=" + trailTraceMismatchConsequentAction + "]";
  }
  
}
