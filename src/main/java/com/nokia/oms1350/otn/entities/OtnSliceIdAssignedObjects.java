package com.nokia.oms1350.otn.entities;

public class OtnSliceIdAssignedObjects {

	private Long entityid;
	private Integer entitytype;
	private String sliceid;

	public void setEntityid(Long entityid) {
		this.entityid = entityid;
	}

	public void setEntitytype(Integer entitytype) {
		this.entitytype = entitytype;
	}

	public void setSliceid(String sliceid) {
		this.sliceid = sliceid;
	}
}
