/*
 * Embedded composite key of a photonic cross-connection route row; ptpid is primitive, so unlike
 * the two Integer parts it can never be null.
 */
package com.nokia.oms1350.otn.entities;

import jakarta.persistence.Embeddable;

@Embeddable
public class OtnPhotonicxcroutePK {

	private Integer directionality;
	private long ptpid;
	private Integer rteseqnum;

	public Integer getDirectionality() {
		return directionality;
	}

	public long getPtpid() {
		return ptpid;
	}

	public Integer getRteseqnum() {
		return rteseqnum;
	}
}
