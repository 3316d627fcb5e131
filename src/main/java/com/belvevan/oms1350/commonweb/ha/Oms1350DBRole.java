package com.belvevan.oms1350.commonweb.ha;

/** The database of this server takes another role. */
public class Oms1350DBRole {

	public enum DBRole {
		READWRITE, READONLY
	}

	/**
	 * The role the database takes after the change.
	 */
	private final DBRole newDbRole;

	public Oms1350DBRole(DBRole newDbRole) {
		this.newDbRole = newDbRole;
	}

	public DBRole getNewDbRole() {
		return newDbRole;
	}
}
