package com.nokia.ws.objectlabel.repository;

import org.springframework.stereotype.Repository;

/**
 * Stand-in for the object label repository of the web services platform, which is not part of this
 * build: it holds no labels, so moving the labels of an object to a new id updates no row.
 */
@Repository
public class ObjectLabelRepoImpl {

	public int updateOjbectId(Integer newObjectId, Integer oldObjectId, String objectType) {
		return 0;
	}
}
