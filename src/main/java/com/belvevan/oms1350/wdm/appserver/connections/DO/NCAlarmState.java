package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.IMappable;

/**
 * Domain Object class representing the propagation of information of the state of the link <br>
 */
public class NCAlarmState implements IMappable {

  /* Default value for link element operational state. */
  public static final String DEF_OPER_STATE = "Up";
  /* Default value for link element operational state. NA => NOT APPLICABLE */
  public static final String DEF_OPER_STATE_NA = "NA";
  /* Default value for link element alarm state. */
  public static final String DEF_ALARM_STATE = "Cleared";

  private long id;

  /**
   * These fields start null; the DEF_ constants above are not applied here, so callers must set
   * them.
   */
  private String operState;
  private String alarmState;
  private String serverAlmState;

  /**
   * Boxes the primitive field, so this never returns null; an unset id reads as 0.
   */
  public Long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getOperState() {
    return operState;
  }

  public void setOperState(String operState) {
    this.operState = operState;
  }

  public String getAlarmState() {
    return alarmState;
  }

  public void setAlarmState(String alarmState) {
    this.alarmState = alarmState;
  }

  public String getServerAlmState() {
    return serverAlmState;
  }

  public void setServerAlmState(String serverAlmState) {
    this.serverAlmState = serverAlmState;
  }

  /**
   * Prints the server alarm state under the label serverAlarm, not the field name.
   */
  public String toString() {
    return "NCAlarmState [id=" + id + ", operState=" + operState + ", alarmState=" + alarmState + ", serverAlarm="
        + serverAlmState + "]";
  }

}
