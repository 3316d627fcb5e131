/*
 * Maps a logical NE id to an NE id; Jackson binds the private fields directly under their own
 * names, logcialNeid included.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * With field visibility ANY, Jackson uses the fields even where no accessor exists.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class AsonNeIDMap {
	private long logcialNeid;
	private long neid;

	public long getLogcialNeid() {
		return logcialNeid;
	}

	public long getNeid() {
		return neid;
	}

	public void setLogcialNeid(long logcialNeid) {
		this.logcialNeid = logcialNeid;
	}

	public void setNeid(long neid) {
		this.neid = neid;
	}
}
