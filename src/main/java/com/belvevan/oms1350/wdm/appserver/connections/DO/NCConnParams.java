/*
 * Holds one NameValueStr link parameter tied to a numeric id, as a mappable domain object exposed
 * through plain getters and setters.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.IMappable;
import com.belvevan.oms1350.wdm.common.model.NameValueStr;

/**
 * Domain Object class representing the propagation of information related to the link <br>
 */
public class NCConnParams implements IMappable {

  private long id;

  private NameValueStr connParam;

  /**
   * Boxes the primitive id, so the result is never null and an unset id reads as 0.
   */
  public Long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public NameValueStr getConnParam() {
    return connParam;
  }

  public void setConnParam(NameValueStr connParam) {
    this.connParam = connParam;
  }

  public String toString() {
    return "NCParams [id=" + id + ", connParam=" + connParam + "]";
  }

}
