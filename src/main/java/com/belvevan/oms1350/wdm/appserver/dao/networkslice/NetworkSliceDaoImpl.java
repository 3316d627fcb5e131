/*
 * Records which entities are assigned to a slice id, stored as OtnSliceIdAssignedObjects rows that
 * hold a slice id, an entity type and an entity id. Each method works on
 * sessionFactory.getCurrentSession() and none declares a transaction, so the caller must already
 * have a session bound to the current context. Writes report their outcome as a boolean or a row
 * count and log failures at debug level instead of throwing. getSliceIdObject alone rethrows; the
 * other lookups return an empty list on failure.
 */
package com.belvevan.oms1350.wdm.appserver.dao.networkslice;

import com.nokia.oms1350.otn.entities.OtnSliceIdAssignedObjects;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class NetworkSliceDaoImpl implements NetworkSliceDao {

    private static Logger mLogger = LoggerFactory.getLogger(NetworkSliceDaoImpl.class);

    /**
     * Public and replaceable through setSessionFactory; every method reads it at call time, so a
     * replacement takes effect on the next call.
     */
    @Autowired
    @Qualifier("otnAsonSessionFactory")
    public SessionFactory sessionFactory;
    
    
    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public boolean saveSliceIdAssignedObject(String sliceId, int entityType, Long entityId) {
        mLogger.debug("inside saveSliceIdAssignedObject method:::");
        // Becomes true only after persist returns; any exception leaves it false and is logged
        // only at debug level.
        boolean status = false;
        try {
            Session session = sessionFactory.getCurrentSession();
            mLogger.debug("saveSliceIdAssignedObject got session object:::{}", session);
            OtnSliceIdAssignedObjects ntwSlice = new OtnSliceIdAssignedObjects();
            ntwSlice.setSliceid(sliceId);
            ntwSlice.setEntitytype(entityType);
            ntwSlice.setEntityid(entityId);
            // persist queues the insert, and the SQL may run only at flush or commit, so a
            // database error raised then comes after this method has already returned true.
            session.persist(ntwSlice);
            status = true;
        } catch (HibernateException e) {
            mLogger.debug("saveSliceIdAssignedObject HibernateException : ", e);
        } catch (Exception e) {
            mLogger.debug(" saveSliceIdAssignedObject Exception : ", e);
        }
        return status;
    }

    @Override
    public boolean deleteSliceIdAssignedObject(String sliceId, int entityType, Long entityId) {
        mLogger.debug("inside deleteSliceIdAssignedObject method:::");
        boolean status = false;
        try {
            Session session = sessionFactory.getCurrentSession();
            mLogger.debug("deleteSliceIdAssignedObject got session object:::{}", session);
            List<OtnSliceIdAssignedObjects> sliceObjs = sessionFactory
                    .getCurrentSession()
                    .getNamedQuery("OtnSliceIdAssignedObjects.findBySliceIdAndObjectDetails")
                    .setParameter("sliceid", sliceId)
                    .setParameter("entitytype", entityType)
                    .setParameter("entityid", entityId).list();
            // Only the first match is removed, so duplicate rows with the same slice id, type and
            // id remain. No match still counts as success, so true means no error was raised, not
            // that a row was deleted.
            if (sliceObjs != null && sliceObjs.size() > 0) {
                session.remove(sliceObjs.get(0));
            }
            status = true;
        } catch (HibernateException e) {
            mLogger.debug("deleteSliceIdAssignedObject HibernateException : ", e);
        } catch (Exception e) {
            mLogger.debug("deleteSliceIdAssignedObject Exception : ", e);
        }
        return status;
    }

    @Override
    public boolean deleteSliceIdAssignedObject(OtnSliceIdAssignedObjects sliceObj) {
        mLogger.debug("inside deleteSliceIdAssignedObject (1) method:::");
        boolean status = false;
        try {
            Session session = sessionFactory.getCurrentSession();
            mLogger.debug("deleteSliceIdAssignedObject got session object:::{}", session);
            // A null argument is skipped and still returns true.
            if (sliceObj != null ) {
                session.remove(sliceObj);
            }
            status = true;
        } catch (HibernateException e) {
            mLogger.debug("deleteSliceIdAssignedObject HibernateException : ", e);
        } catch (Exception e) {
            mLogger.debug("deleteSliceIdAssignedObject Exception : ", e);
        }
        return status;
    }

    @Override
    public List<OtnSliceIdAssignedObjects> getSliceIdObject(String sliceid, int entitytype, Long entityid) {
        // A failed query is rethrown rather than returned as empty.
        List<OtnSliceIdAssignedObjects> sliceObjs;
        try {
            sessionFactory.getCurrentSession();
            sliceObjs = sessionFactory
                        .getCurrentSession()
                        .getNamedQuery("OtnSliceIdAssignedObjects.findBySliceIdAndObjectDetails")
                        .setParameter("sliceid", sliceid)
                        .setParameter("entitytype", entitytype)
                        .setParameter("entityid", entityid)
                        .list();
        } catch (RuntimeException e) {
            mLogger.debug("getSliceIdObject() Exception : ", e);
            throw e;
        }
        mLogger.debug("getSliceIdObject() for sliceid: {} with entitytype: {} and entityid : {} results : {}", sliceid, entitytype, entityid, sliceObjs);
        
        return sliceObjs;
    }

    @Override
    public List<OtnSliceIdAssignedObjects> getSliceIdObjectBySliceId(String sliceid) {
        // Starting from an empty list means a failure returns an empty list, which a caller cannot
        // tell apart from a slice with no assigned objects.
        List<OtnSliceIdAssignedObjects> sliceObjs = new ArrayList<OtnSliceIdAssignedObjects>();
        try {
            sessionFactory.getCurrentSession();
            sliceObjs = sessionFactory
                        .getCurrentSession()
                        .getNamedQuery("OtnSliceIdAssignedObjects.findBySliceId")
                        .setParameter("sliceid", sliceid)
                        .list();
        } catch (HibernateException e) {
            mLogger.debug("getSliceIdObjectBySliceId() HibernateException : ", e);
        } catch (Exception e) {
            mLogger.debug("getSliceIdObjectBySliceId() Exception : ", e);
        }
        mLogger.debug("getSliceIdObjectBySliceId() for sliceid: {} results : {}", sliceid, sliceObjs);
        
        return sliceObjs;
    }

    @Override
    public List<OtnSliceIdAssignedObjects> getSliceIdObjectByObjectDetails(int entitytype, Long entityid) {
        // Same empty-list default on failure, here for lookups by entity type and id across all
        // slices.
        List<OtnSliceIdAssignedObjects> sliceObjs = new ArrayList<OtnSliceIdAssignedObjects>();
        try {
            sessionFactory.getCurrentSession();
            sliceObjs = sessionFactory
                        .getCurrentSession()
                        .getNamedQuery("OtnSliceIdAssignedObjects.findByObjectDetails")
                        .setParameter("entitytype", entitytype)
                        .setParameter("entityid", entityid)
                        .list();
        } catch (HibernateException e) {
            mLogger.debug("getSliceIdObjectByObjectDetails() HibernateException : ", e);
        } catch (Exception e) {
            mLogger.debug("getSliceIdObjectByObjectDetails() Exception : ", e);
        }
        mLogger.debug("getSliceIdObjectByObjectDetails() for entitytype: {} and entityid : {} results : {}", entitytype, entityid, sliceObjs);
        
        return sliceObjs;
    }

    @Override
    public int removeAllSliceIdObjectsBySliceId(String sliceId) {
        int result = 0;
        try {
            Session session = sessionFactory.getCurrentSession();
            mLogger.debug("got session object:::{}", session);
            
           // An HQL bulk delete removes every row for the slice id in one statement without
           // loading the rows; objects for those rows already loaded in the session are not
           // updated by it.
           Query query =  session.createQuery("delete from OtnSliceIdAssignedObjects where sliceid = :sliceid");
            query.setParameter("sliceid", sliceId);
            // executeUpdate returns the number of rows deleted. Result stays 0 on failure, so 0
            // means either no rows or an error.
            result = query.executeUpdate();
            mLogger.debug("removeAllSliceIdObjectsBySliceId rowUpdated = {}",result);
            
        } catch (HibernateException e) {
            mLogger.debug("removeAllSliceIdObjectsBySliceId HibernateException : ", e);
        } catch (Exception e) {
            mLogger.debug("removeAllSliceIdObjectsBySliceId Exception : ", e);
        }
        mLogger.debug("removeAllSliceIdObjectsBySliceId returning with result = {}",result);
        return result;
    }

}
