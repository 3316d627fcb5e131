/*
 * Declares the data access contract for physical-link OTDR association records: lookup by id,
 * update and delete of whole records, and adding or removing one OTDR port on one link end.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;

public interface PhyLinkOtdrAssocDao{
  
    public PhysicalLinkOtdrAssocEntity getPhylinkOtdrAssocEntityById(long id);   
    
    public void updatePhyLinkAssocEntity(PhysicalLinkOtdrAssocEntity entity);
    
    public void deletePhyLinkOtdrAssocEntity(long nprTlId);
    
    void addOtdrPortForEntity(long id, int neId, String otdrPort, String span);
    
    void removeOtdrPortForEntity(long id, int neId, String otdrPort, String span);

}
