package com.nokia.wsnoc.objecthistory.dao;

import com.nokia.wsnoc.objecthistory.ObjectHistoryDTO;

import java.util.List;

/**
 * Interface for accessing object history data from the Pinot database.
 * This interface provides methods to retrieve object history records based on different criteria.
 *
 */
public interface ObjectHistoryDao {

    /**
     * Retrieves all object history records for a given object ID and type within a specified time range.
     *
     * @param objectId The ID of the object to retrieve history for
     * @param objectType The UI type of the object (e.g., 'networkconn')
     * @param fromTimeStampISO8601 The start time of the range in ISO8601 format
     * @param toTimeStampISO8601 The end time of the range in ISO8601 format
     * @return A list of ObjectHistoryDTO objects representing the object's history
     */
    List<ObjectHistoryDTO> getAllObjectHistoryByIdAndTypeInTimeRange(Long objectId, String objectType,
                                                                      String fromTimeStampISO8601,
                                                                      String toTimeStampISO8601);

    /**
     * Retrieves the oldest object history record for a given object ID and type.
     *
     * @param objectId The ID of the object to retrieve history for
     * @param objectType The UI type of the object (e.g., 'networkconn')
     * @return A list containing at most one ObjectHistoryDTO object representing the oldest record
     */
    List<ObjectHistoryDTO> getOldestObjectHistoryByIdAndType(Long objectId, String objectType);
}
