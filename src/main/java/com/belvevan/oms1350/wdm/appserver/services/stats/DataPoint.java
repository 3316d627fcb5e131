package com.belvevan.oms1350.wdm.appserver.services.stats;

/**
 * Generic definition of a data point comprising a characteristic, a measure 
 * of that characteristic, and an optional data point group.
 *
 */
public interface DataPoint {
	
	/**
	 * Characteristic can be anything.
	 * 
	 * @return characteristic object
	 */
	public abstract Object getCharacteristic();
	
	/**
	 * null if nothing.
	 * 
	 * @return group object or null if no group
	 */
	public abstract Object getGroup();
	
	/**
	 * datum is generally a string or number, but can be any object.
	 * 
	 * @return datum object
	 */
	public abstract Object getDatum();
	
	/**
	 * Returns the measured value for this data point; callers log it next to the group and the
	 * datum, so it may be read for any implementation.
	 */
	public abstract Object getValue();
}
