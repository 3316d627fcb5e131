package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.dsTPdata.Directionality;

public class OtnPhotonicxcroutePK {

	private Directionality directionality;
	private long ptpid;
	private Object rteseqnum;

	public Directionality getDirectionality() {
		return directionality;
	}

	public long getPtpid() {
		return ptpid;
	}

	public Object getRteseqnum() {
		return rteseqnum;
	}
}
