/*
 * Id-and-name pair that implements IMappable; getId returns the boxed Long that serves as its map
 * key.
 */
package com.belvevan.oms1350.wdm.common.model;

public class Connection implements IMappable {
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	/**
	 * Takes a primitive long, so getId returns null only until this is first called.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
