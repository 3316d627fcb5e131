package com.belvevan.oms1350.ason.adapter;

/** The common part of an ASON request body: its command log tag. */
public class NprCommonRequest {

	/**
	 * Set and read directly; the class has no accessors or checks.
	 */
	public String Tag;
}
