/*
 * Saves, looks up, updates and deletes provisioning error records, each keyed by an error handle
 * id and a handle type, through the Hibernate session factory qualified as otnAsonSessionFactory.
 * Save, update, delete and the main lookup each run in a new transaction under
 * otnAsonTransactionManager, which suspends any caller transaction. The main lookup first runs a
 * criteria query on the current session. If that finds nothing, it falls back to the generic
 * service, which filters on the same two fields. Every query matches the handle type by its
 * toString form.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ProvisioningErrorDataAccessible;
import com.nokia.oms1350.otn.entities.ProvisioningErrorDetail;
import com.nokia.oms1350.otn.entities.enums.ErrorHandleTypeEnum;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate data access class for provisioning error details.
 */
@Repository
public class ProvisioningErrorDAO implements ProvisioningErrorDataAccessible {

    private static Logger mLogger = LoggerFactory.getLogger(ProvisioningErrorDAO.class.getName());

    /**
     * Every method reads this factory's current session, so that session belongs to the
     * transaction Spring opened for the method.
     */
    @Autowired
    @Qualifier("otnAsonSessionFactory")
    private SessionFactory sessionFactory;

    /**
     * Used only by the fallback lookup.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW)
    public void saveProvisioningErrorDetail(ProvisioningErrorDetail errDetail) {
        // A null errDetail throws NullPointerException here, before anything is saved.
        mLogger.debug("Saving ErrorDetail: {} {}", errDetail.getErrorHandleId(), errDetail.getErrorHandleType());
        Session session = getSessionFactory().getCurrentSession();
        // The insert commits when this method returns, in its own transaction, so a later rollback
        // by the caller does not undo it.
        session.save(errDetail);
    }

    @Override
    @Transactional(readOnly = true, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW)
    public ProvisioningErrorDetail getProvisioningErrorDetail(long handleId, ErrorHandleTypeEnum handleType) {
        mLogger.debug("Retrieving ErrorDetail: " + handleId + " " + handleType);

        CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
        CriteriaQuery<ProvisioningErrorDetail> criteriaQuery = cb.createQuery(ProvisioningErrorDetail.class);
        Root<ProvisioningErrorDetail> root = criteriaQuery.from(ProvisioningErrorDetail.class);
        // Both fields must match, and the handle type is compared as its string form, as it is in
        // the other lookups and the delete.
        criteriaQuery = criteriaQuery.select(root).where(cb.and(cb.equal(root.get("errorHandleId"), handleId),
                cb.equal(root.get("errorHandleType"), handleType.toString())));

        // uniqueResult returns null when no row matches and throws if more than one row matches.
        ProvisioningErrorDetail result = sessionFactory.getCurrentSession().createQuery(criteriaQuery).uniqueResult();
        ProvisioningErrorDetail errDetail = null;
        if (result != null) {
            errDetail = result;
        } else {
            // fall back to the generic service lookup
            errDetail = getProvisioningErrorDetails(handleId, handleType);
            mLogger.debug("Inside getProvisioningErrorDetails 2 {} ", errDetail);
        }
        mLogger.debug("Inside getProvisioningErrorDetails {} ", errDetail);
        return errDetail;
    }

    /**
     * Returns the first record the generic service gives back for both fields, or null. Unlike
     * uniqueResult, duplicate rows do not throw here; the first in the list is used.
     */
    @Transactional(readOnly = true, value = "otnAsonTransactionManager")
    public ProvisioningErrorDetail getProvisioningErrorDetails(long handleId, ErrorHandleTypeEnum handleType) {
        mLogger.debug("Retrieving ErrorDetail2: " + handleId + " " + handleType);
        getSessionFactory().getCurrentSession();

        Filter errorHandleId = Filter.eq("errorHandleId", handleId);
        Filter errorHandleType = Filter.eq("errorHandleType", handleType.toString());
        Filter filterList = Filter.and(errorHandleId, errorHandleType);

        List<ProvisioningErrorDetail> provisioningErrorDetailL = otnAsonGenericService
                .get(ProvisioningErrorDetail.class, filterList);
        ProvisioningErrorDetail errDetail = null;
        // A null list and an empty list are both treated as no match.
        if (provisioningErrorDetailL != null && !provisioningErrorDetailL.isEmpty()) {
            errDetail = provisioningErrorDetailL.get(0);
        }
        mLogger.debug("Retrieving ErrorDetail2: " + errDetail);
        return errDetail;
    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW)
    public void updateProvisioningErrorDetail(ProvisioningErrorDetail errDetail) {
        mLogger.debug("Updating ErrorDetail: {} {}", errDetail.getErrorHandleId(), errDetail.getErrorHandleType());
        Session session = getSessionFactory().getCurrentSession();
        // update attaches the given instance to the session, so the record is expected to exist
        // already; the change commits when this method returns.
        session.update(errDetail);
    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW)
    public void deleteProvisioningErrorDetail(long handleId, ErrorHandleTypeEnum handleType) {
        mLogger.debug("Deleting ErrorDetail: {} {}", handleId, handleType);

        Session session = getSessionFactory().getCurrentSession();

        // Bulk HQL delete that removes every row matching both fields. When no row matches,
        // nothing is removed and no error is raised.
        Query query = session.createQuery(
                "delete ProvisioningErrorDetail where errorHandleId = :errHandleId and errorHandleType = :errHandleType");
        query.setParameter("errHandleId", handleId);
        query.setParameter("errHandleType", handleType.toString());
        // The count of deleted rows that executeUpdate returns is ignored.
        query.executeUpdate();
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    /**
     * Replaces the factory for all methods, because the lookup reads the field directly and the
     * other methods read it through the getter.
     */
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

}
