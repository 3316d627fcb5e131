/*
 * Holds a source end and a sink end, each as an NE id and a TP id. The TP ids are primitive, so an
 * unset one reads 0.
 */
package com.nokia.oms1350.otn.entities;

public class OtnLcComponent {

	private Long lccomponentid;
	private Integer sinkneid;
	private long sinktp;
	private Integer srcneid;
	private long srctp;

	public Long getLccomponentid() {
		return lccomponentid;
	}

	public Integer getSinkneid() {
		return sinkneid;
	}

	public long getSinktp() {
		return sinktp;
	}

	public Integer getSrcneid() {
		return srcneid;
	}

	public long getSrctp() {
		return srctp;
	}
}
