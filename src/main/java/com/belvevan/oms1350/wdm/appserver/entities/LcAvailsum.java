package com.belvevan.oms1350.wdm.appserver.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of LCAVAILSUM: the number of link connections of a rate still available on a server, up to its end unit.
 */
@Entity
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LcAvailsum implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is serverid, lcrate and endunit together; numavailable is left out of it and out of
	 * equals and hashCode.
	 */
	@Id
	@Column(name = "SERVERID")
	private Long serverid;

	@Id
	@Column(name = "LCRATE")
	private Integer lcrate;

	@Column(name = "NUMAVAILABLE")
	private Integer numavailable;

	@Id
	@Column(name = "ENDUNIT")
	private Integer endunit;

	/**
	 * Rows are equal when their three key columns match, whatever their counts; a null key column
	 * matches only null.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof LcAvailsum)) {
			return false;
		}
		LcAvailsum o = (LcAvailsum) other;
		return Objects.equals(serverid, o.serverid) && Objects.equals(lcrate, o.lcrate) && Objects.equals(endunit, o.endunit);
	}

	@Override
	public int hashCode() {
		return Objects.hash(serverid, lcrate, endunit);
	}
}
