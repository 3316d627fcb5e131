package com.belvevan.oms1350.ason.service;

public interface AsonDeleteConnectionManager {

	void allocateTrail(Integer number, boolean flag);
	void deallocateTrail(Integer number, boolean flag);
	void deimplementTrail(Integer number, boolean flag, boolean flag2);
	void implementTrail(Integer number, boolean flag, boolean flag2);
	void removeTrail(Integer number, boolean flag);
	void removeTrailEndToEndOtnTrailId(Integer number, boolean flag);
	void removeTrailUserLabel(String value, boolean flag);
}
