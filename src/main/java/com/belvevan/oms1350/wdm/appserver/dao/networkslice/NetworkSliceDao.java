/*
 * Declares storage and lookup of slice assignments, each a slice id paired with an entity type and
 * an entity id. An assignment can be deleted as a loaded object or by its three values. Lookups
 * match on all three values, on the slice id alone, or on the entity alone.
 */
package com.belvevan.oms1350.wdm.appserver.dao.networkslice;

import com.nokia.oms1350.otn.entities.OtnSliceIdAssignedObjects;

import java.util.List;

public interface NetworkSliceDao {
    public boolean  saveSliceIdAssignedObject (String sliceId, int entityType, Long entityId);
    public boolean  deleteSliceIdAssignedObject (OtnSliceIdAssignedObjects sliceObj);
    public boolean  deleteSliceIdAssignedObject (String sliceId, int entityType, Long entityId);
    public int      removeAllSliceIdObjectsBySliceId (String sliceId);
    public List<OtnSliceIdAssignedObjects>   getSliceIdObject(String sliceid, int entitytype, Long entityid);
    public List<OtnSliceIdAssignedObjects>   getSliceIdObjectBySliceId(String sliceid);
    public List<OtnSliceIdAssignedObjects>   getSliceIdObjectByObjectDetails(int entitytype, Long entityid);
}
