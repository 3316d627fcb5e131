package com.nokia.wsnoc.objecthistory.service;

import com.nokia.wsnoc.objecthistory.ObjectHistoryDTO;

import java.util.List;

/**
 * Read access to the history of one object, picked by its id and type; neither method here takes a
 * limit, so the result size is set by the implementation.
 */
public interface ObjectHistoryService {

	/**
	 * Returns the list of ObjectType events
	 */
	public List<ObjectHistoryDTO> getAllObjectHistoryByIdAndTypeInTimeRange(Long objectId, String objectType, String fromTimeStamp,
			String toTimeStamp);
	
	
	/**
	 * To get the oldest timestamp of history entry of the provided objectType and id
	 * @param objectId
	 * @param objectType
	 */
	public List<ObjectHistoryDTO> getOldestObjectHistoryByIdAndType(Long objectId, String objectType);

}
