/*
 * Reads and changes PhysicalLinkOtdrAssocEntity rows, each keyed by an NPR TL id and holding four
 * OTDR port slots (AZ Tx, AZ Rx, ZA Tx, ZA Rx) plus source and destination NE ids. Every data
 * method that touches a row runs under the "otnAsonTransactionManager" transaction and works
 * through the Hibernate current session. The add and remove methods load the row through the
 * lookup method, change one slot chosen by NE id and span or port, then merge it. The update and
 * remove paths delete the row once all four slots are null. Failures in lookup, update and delete
 * are logged and not rethrown.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.ason.service.GenericService;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * this class is used to do CRUD operations on PhysicalLinkOtdrAssocEntity.
 * 
**/

@Repository("phyLinkOtdrAssocDao")
public class PhyLinkOtdrAssocDaoImpl  implements PhyLinkOtdrAssocDao {

    private static final Logger log = LoggerFactory.getLogger(PhyLinkOtdrAssocDaoImpl.class);

    /**
     * Generic finder used to load the PhysicalConn for a link id during delete.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    @Autowired
    @Qualifier("otnAsonSessionFactory")
    private SessionFactory sessionFactory;

    /**
     * @return the sessionFactory
     */
    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    /**
     * @param sessionFactory the sessionFactory to set
     */
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional("otnAsonTransactionManager")
    public PhysicalLinkOtdrAssocEntity getPhylinkOtdrAssocEntityById(long id) {
        try {
            log.debug("Entered getPhylinkOtdrAssocEntityById() id: {}", id);

            Session session = getSessionFactory().getCurrentSession();
            // The named query filters on parameter nprTlId. uniqueResult returns null when no row
            // matches and throws when more than one does, and the catch turns that into null as
            // well.
            return (PhysicalLinkOtdrAssocEntity) session.getNamedQuery("PhysicalLinkOtdrAssocEntity.findById").setParameter("nprTlId", id).uniqueResult();
        } catch (Exception e) {
            // Callers cannot tell a missing row from a failed lookup, because both yield null.
            log.error("Exception during PhyLinkOtdrAssocDaoImpl for ID {}", id, e);
            return null;
        }
    }

    @Override
    @Transactional("otnAsonTransactionManager")
    public void updatePhyLinkAssocEntity(PhysicalLinkOtdrAssocEntity entity) {
        try {
            log.debug("Entered updatePhyLinkAssocEntity() id: {}", entity);

            Session session = getSessionFactory().getCurrentSession();
            // Loads the stored row by primary key. The argument itself is never saved; it only
            // says which ports to clear.
            PhysicalLinkOtdrAssocEntity dbEntry = session.get(PhysicalLinkOtdrAssocEntity.class, entity.getNprTlId());
            if (dbEntry != null) {

                // Each of the four checks clears a stored slot only when both the request slot and
                // the stored slot are non-blank, and the two values need not be equal. Example:
                // request AzRx "p1" and stored AzRx "p7" leaves stored AzRx null; an empty request
                // AzRx keeps the stored value.
                if (StringUtils.isNotBlank(entity.getOtdrPortAzRx()) && StringUtils.isNotBlank(dbEntry.getOtdrPortAzRx())) {
                    dbEntry.setOtdrPortAzRx(null);
                }

                if (StringUtils.isNotBlank(entity.getOtdrPortAzTx()) && StringUtils.isNotBlank(dbEntry.getOtdrPortAzTx())) {
                    dbEntry.setOtdrPortAzTx(null);
                }

                if (StringUtils.isNotBlank(entity.getOtdrPortZaRx()) && StringUtils.isNotBlank(dbEntry.getOtdrPortZaRx())) {
                    dbEntry.setOtdrPortZaRx(null);
                }

                if (StringUtils.isNotBlank(entity.getOtdrPortZaTx()) && StringUtils.isNotBlank(dbEntry.getOtdrPortZaTx())) {
                    dbEntry.setOtdrPortZaTx(null);
                }

                // This test uses == null, so a stored slot that is blank but not null keeps the
                // row alive, since the isNotBlank checks above never clear it.
                if (dbEntry.getOtdrPortAzRx() == null && dbEntry.getOtdrPortAzTx() == null && dbEntry.getOtdrPortZaRx() == null && dbEntry.getOtdrPortZaTx() == null ) {
                    log.debug("Deleting PhysicalLink_Otdr_Assoc entry as all the OTDR ports are disassociated for the NPR TL ID: {}", dbEntry.getNprTlId());
                    session.remove(dbEntry);
                } else {
                    session.merge(dbEntry);
                }

            }
        } catch (Exception e) {
            // The exception is not rethrown, so the caller sees a normal return.
            log.error("Exception during PhyLinkOtdrAssocDaoImpl:updatePhyLinkAssocEntity() for ID {}", entity.getNprTlId(), e);
        }

    }

    @Override
    @Transactional("otnAsonTransactionManager")
    public void deletePhyLinkOtdrAssocEntity(long nprTlId) {
        try {
            log.debug("Entered deletePhyLinkOtdrAssocEntity() id: {}", nprTlId);

            Session session = getSessionFactory().getCurrentSession();
            // An id with no row makes the whole call a no-op.
            PhysicalLinkOtdrAssocEntity entity = session.get(PhysicalLinkOtdrAssocEntity.class, nprTlId);
            String queryUpdateSnmlPrtOtdrSupported = "";

            if (entity != null) {
                PhysicalConn physicalConn = otnAsonGenericService.find(PhysicalConn.class, entity.getNprTlId());
                session.remove(entity);
            }

        } catch (Exception e) {
            log.error("Exception during PhyLinkOtdrAssocDaoImpl:deletePhyLinkOtdrAssocEntity() for ID {}", nprTlId, e);
        }

    }
    
    /**
     * Builds an UPDATE that sets OTDRSupported to 0 on SNML.PRT rows whose userlabel is one of the
     * connection's port labels. A label is included only when the matching OTDR slot of the entity
     * is non-blank. Example: with AzTx and ZaRx set, a label "A" and z2 label "B", the result ends
     * in('A','B'). Labels are placed between single quotes as they are, and the method returns an
     * empty string when no slot qualifies.
     */
    public String buildQueryToUpdateSnmlPrtOnDisassociation(PhysicalConn physicalConn, PhysicalLinkOtdrAssocEntity entity) {
        log.debug("Entered buildQueryToUpdateSnmlPrtTableOtdrSupported()");
                
        // get the port label for all the port fields.
        StringBuilder queryString = new StringBuilder();
        queryString.append("UPDATE SNML.PRT set OTDRSupported=0 WHERE userlabel in(");
        // dataAdded records whether a label is already in the list, so a comma goes before every
        // label but the first.
        boolean dataAdded = false;
        // The AZ Tx slot maps to the A port label and AZ Rx to the Z port label. These two labels
        // are not checked for blank, unlike the a2 and z2 labels below.
        String aztxPortLabel = physicalConn.getaPortLabel();
        if (StringUtils.isNotBlank(entity.getOtdrPortAzTx())) {
            queryString.append("'").append(aztxPortLabel).append("'");
            dataAdded = true;
        }
        String azrxPortLabel = physicalConn.getzPortLabel();
        if (StringUtils.isNotBlank(entity.getOtdrPortAzRx())) {
            if (dataAdded) {
                queryString.append(",");
            } else {
                dataAdded = true;
            }
            queryString.append("'").append(azrxPortLabel).append("'");
        }
        String zatxPortLabel = physicalConn.geta2PortLabel();
        if (StringUtils.isNotBlank(zatxPortLabel) && StringUtils.isNotBlank(entity.getOtdrPortZaTx())) {
            if (dataAdded) {
                queryString.append(",");
            } else {
                dataAdded = true;
            }
            queryString.append("'").append(zatxPortLabel).append("'");
        }
        String zarxPortLabel = physicalConn.getz2PortLabel();
        if (StringUtils.isNotBlank(zarxPortLabel) && StringUtils.isNotBlank(entity.getOtdrPortZaRx())) {
            if (dataAdded) {
                queryString.append(",");
            } else {
                dataAdded = true;
            }
            queryString.append("'").append(zarxPortLabel).append("'");
        }

        if (dataAdded) {
            queryString.append(")");
        } else {
            // With nothing to list, the partial "UPDATE ... in(" text is discarded so the caller
            // gets an empty string.
            queryString = new StringBuilder();
        }

        log.debug("SNML.PRT query string: {}", queryString);
        return queryString.toString();
    }
    
    
    @Override
    @Transactional(value="otnAsonTransactionManager", readOnly=false)
    public void addOtdrPortForEntity(long id, int neId, String otdrPort, String span) {
        log.debug("addOtdrPortForEntity({},{},{},{})", id, neId,otdrPort,span);
        // get the entity by id 
        PhysicalLinkOtdrAssocEntity entity = getPhylinkOtdrAssocEntityById(id);
        log.debug("Existing entity {}", entity);
        // determine which end tx/rx receives the PortID
        // alter the portID and update the phyLink OTDR Assoc entity
        if (entity != null) {
            // The source NE may take only the AZ Tx or ZA Rx slot, and the destination NE only AZ
            // Rx or ZA Tx. A slot is filled only while it is null, so an existing port is never
            // overwritten. Example: srcNeId 12, neId 12, span "ZARX" and ZaRx null sets ZaRx to
            // otdrPort; span "azrx" on that end changes nothing. When source and destination NE
            // are equal, only the source branch runs. A null span on a matching NE throws
            // NullPointerException.
            if(entity.getSrcNeId() == neId){
                if(entity.getOtdrPortAzTx() == null && span.equalsIgnoreCase("aztx")){
                    entity.setOtdrPortAzTx(otdrPort);
                }else if(entity.getOtdrPortZaRx() == null && span.equalsIgnoreCase("zarx")){
                    entity.setOtdrPortZaRx(otdrPort);
                }
            }else if(entity.getDestNeId() == neId){
                if(entity.getOtdrPortAzRx() == null && span.equalsIgnoreCase("azrx")){
                    entity.setOtdrPortAzRx(otdrPort);
                }else if(entity.getOtdrPortZaTx() == null && span.equalsIgnoreCase("zatx")){
                    entity.setOtdrPortZaTx(otdrPort);
                }
            }
        }
       
        Session session = getSessionFactory().getCurrentSession();
        if (entity != null) {
            if (log.isDebugEnabled()) {
                log.debug("Updated entity :- {}", entity.toString());
            }
            // The entity is merged even when no slot changed.
            session.merge(entity);
        }

    }

    @Override
    @Transactional(value="otnAsonTransactionManager", readOnly=false)
    public void removeOtdrPortForEntity(long id, int neId, String otdrPort, String span) {
        log.debug("removeOtdrPortForEntity({},{},{},{})", id, neId,otdrPort,span);
        // get the entity by id 
        PhysicalLinkOtdrAssocEntity entity = getPhylinkOtdrAssocEntityById(id);
        log.debug("Existing entity {}", entity);
        if (entity != null) {
            // Clears at most one slot: on the matching end, the first slot whose port equals
            // otdrPort exactly, checking AZ Tx before ZA Rx at the source and AZ Rx before ZA Tx
            // at the destination.
            if(entity.getSrcNeId() == neId){
                if(entity.getOtdrPortAzTx() != null && entity.getOtdrPortAzTx().equals(otdrPort)){
                    entity.setOtdrPortAzTx(null);
                }else if(entity.getOtdrPortZaRx() != null && entity.getOtdrPortZaRx().equals(otdrPort)){
                    entity.setOtdrPortZaRx(null);
                }
            }else if(entity.getDestNeId() == neId){
                if(entity.getOtdrPortAzRx() != null && entity.getOtdrPortAzRx().equals(otdrPort)){
                    entity.setOtdrPortAzRx(null);
                }else if(entity.getOtdrPortZaTx() != null && entity.getOtdrPortZaTx().equals(otdrPort)){
                    entity.setOtdrPortZaTx(null);
                }
            }
            
            Session session = getSessionFactory().getCurrentSession();
            if (log.isDebugEnabled()) {
                log.debug("Updated entity :- {}}", entity.toString());
            }
            // Once all four slots are null the row is deleted instead of saved, the same rule
            // updatePhyLinkAssocEntity applies.
            if (entity.getOtdrPortAzRx() == null && entity.getOtdrPortAzTx() == null && entity.getOtdrPortZaRx() == null && entity.getOtdrPortZaTx() == null) {
                // if all the tx/rx are null, remove the entity
                log.debug("Deleting PhysicalLink_Otdr_Assoc entry as no OTDR ports are associated..", entity.getNprTlId());
                session.remove(entity);
            } else {
                // pass the instance updated with the port id to the DB
                session.merge(entity);
            } 
        }

    }


}
