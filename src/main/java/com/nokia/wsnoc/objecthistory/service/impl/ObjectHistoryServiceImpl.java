/*
 * Spring service that answers object history queries by passing each call straight to the injected
 * ObjectHistoryDao: one returns the entries for an object id and type between two timestamps, the
 * other the oldest entry for that id and type. Nothing is filtered, converted or caught here, so
 * results, nulls and exceptions come unchanged from the DAO.
 */
package com.nokia.wsnoc.objecthistory.service.impl;

import com.nokia.wsnoc.objecthistory.ObjectHistoryDTO;
import com.nokia.wsnoc.objecthistory.dao.ObjectHistoryDao;
import com.nokia.wsnoc.objecthistory.service.ObjectHistoryService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Qualifier("otnObjectHistoryService")
public class ObjectHistoryServiceImpl implements ObjectHistoryService{
	private static final Logger logger = LoggerFactory.getLogger(ObjectHistoryServiceImpl.class);

	@Autowired
	ObjectHistoryDao dao;

	/**
	 * Returns the list of ObjectType events
	 */
	@Override
	public List<ObjectHistoryDTO> getAllObjectHistoryByIdAndTypeInTimeRange(
			Long objectId, String objectType, String fromTimeStamp,
			String toTimeStamp) {
		return dao.getAllObjectHistoryByIdAndTypeInTimeRange(objectId, objectType, fromTimeStamp, toTimeStamp);
	}

	@Override
	public List<ObjectHistoryDTO> getOldestObjectHistoryByIdAndType(
			Long objectId, String objectType) {
		return dao.getOldestObjectHistoryByIdAndType(objectId, objectType);
	}

}
