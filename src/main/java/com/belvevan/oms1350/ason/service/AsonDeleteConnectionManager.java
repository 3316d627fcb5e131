package com.belvevan.oms1350.ason.service;

/** Deletion of ASON connections. */
public interface AsonDeleteConnectionManager {

	void allocateTrail(Integer trailId, boolean flag);
	void deallocateTrail(Integer trailId, boolean flag);
	void deimplementTrail(Integer trailId, boolean flag, boolean flag2);
	void implementTrail(Integer trailId, boolean flag, boolean flag2);
	void removeTrail(Integer trailId, boolean flag);
	void removeTrailEndToEndOtnTrailId(Integer endToEndOtnTrailId, boolean flag);
	void removeTrailUserLabel(String asonUserlabel, boolean flag);
}
