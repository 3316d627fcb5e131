package com.belvevan.oms1350.ason.service;

/** Deletion of ASON connections, and the admin commands that move an ASON trail between its states. */
public interface AsonDeleteConnectionManager {

	/**
	 * force and skipGmre are passed on as given. Only implement and deimplement take skipGmre.
	 */
	void allocateTrail(Integer trailId, boolean force);
	void deallocateTrail(Integer trailId, boolean force);
	void deimplementTrail(Integer trailId, boolean force, boolean skipGmre);
	void implementTrail(Integer trailId, boolean force, boolean skipGmre);
	void removeTrail(Integer trailId, boolean force);
	void removeTrailEndToEndOtnTrailId(Integer endToEndOtnTrailId, boolean force);
	void removeTrailUserLabel(String asonUserlabel, boolean force);
}
