/*
 * Where an object stands between memory and storage: persisted, or created or modified in memory
 * or persisted.
 */
package com.nokia.oms1350.otn.entities.enums.otdr;

public enum ObjectStateEnum {

	PERSISTED, MODIFIED_INMEMORY, CREATED_INMEMORY, CREATED_PERSISTED, MODIFIED_PERSISTED;
}
