package com.nokia.ws.objectlabel.repository;

/**
 * Stand-in for the object label repository of the web services platform, which is not part of this
 * build.
 */
public class ObjectLabelRepoImpl {

	public int updateOjbectId(Integer newObjectId, Integer oldObjectId, String objectType) {
		throw new UnsupportedOperationException("object label repository not available");
	}
}
