/*
 * Describes an SNC component through its source and sink ends. Each end has a TP id, a PTP id, a
 * card name and a loaded OtnTp. The component also holds the source NE id, an untyped sncid and a
 * list of OtnPhotonicxc. Every field is read-only here, and srcneid is a primitive long, so it
 * reads 0 when unset.
 */
package com.nokia.oms1350.otn.entities;

import java.util.List;

public class OtnSnccomponent {

	private List<OtnPhotonicxc> photonicxcs;
	private OtnTp sinkTp;
	private String sinkcardname;
	private Long sinkptpid;
	private Long sinktp;
	private Long snccomponentid;
	private Object sncid;
	private OtnTp srcTp;
	private String srccardname;
	private long srcneid;
	private Long srcptpid;
	private Long srctp;

	public List<OtnPhotonicxc> getPhotonicxcs() {
		return photonicxcs;
	}

	public OtnTp getSinkTp() {
		return sinkTp;
	}

	public String getSinkcardname() {
		return sinkcardname;
	}

	public Long getSinkptpid() {
		return sinkptpid;
	}

	public Long getSinktp() {
		return sinktp;
	}

	public Long getSnccomponentid() {
		return snccomponentid;
	}

	public Object getSncid() {
		return sncid;
	}

	public OtnTp getSrcTp() {
		return srcTp;
	}

	public String getSrccardname() {
		return srccardname;
	}

	public long getSrcneid() {
		return srcneid;
	}

	public Long getSrcptpid() {
		return srcptpid;
	}

	public Long getSrctp() {
		return srctp;
	}
}
