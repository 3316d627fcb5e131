/*
 * Stores, reads, updates and deletes fiber route records keyed by connection id, using the session
 * factory injected under the otnAsonSessionFactory qualifier. Coordinates travel as strings in the
 * entity's tmp fields but are stored in Blob fields. Writes turn the AZ string and the optional ZA
 * string into Blob proxies before persisting or binding them, and getFiberRouteDetailsbyId reads
 * the Blobs back into the tmp strings. Each data method runs in its own otnAsonTransactionManager
 * transaction and takes the current session inside it. Only the insert lets failures reach the
 * caller; the other methods log them and return normally.
 */
package com.belvevan.oms1350.wdm.appserver.dao.mapFiberRoute.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.mapFiberRoute.FiberRouteDetailsHibernetDataAccessible;
import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;

import java.sql.Blob;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.jdbc.BlobProxy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernet DAO Impl Class for the fiber route details.
 *
 */
@Repository(value = "otnFiberDao")
public class OtnFiberHibernetDAO implements
        FiberRouteDetailsHibernetDataAccessible {

    private static final Logger logger = LoggerFactory
            .getLogger(OtnFiberHibernetDAO.class);

    @Autowired
    @Qualifier("otnAsonSessionFactory")
    private SessionFactory sessionFactory;

    /**
     * 
     * @param fiberRouteDetails:
     *            object which should be inserted in DB.
     * @param connId:
     *            connection Id of the connection for which the conn should be
     *            inserted.
     */
    @Override
    @Transactional(value = "otnAsonTransactionManager")
    public void updateFiberRouteDetailsUsingConnId(
            final OtnFiberRouteDetails fiberRouteDetails, final long connId) {

        logger.debug("Inside updateConnNameAndRateUsingConnId {}",
                fiberRouteDetails.getaEndNode());
        try {

            // The cast keeps only the low 32 bits of the connection id: 42 stays 42, while
            // 4294967338 would also become 42.
            fiberRouteDetails.setNprTlId((int) connId);
            // Every record inserted here gets association status 1, whatever the caller had set.
            fiberRouteDetails.setFiberAssociationStatus(1);
            // AZ coordinates are required. A null getAzTmpFiberCoordinates throws
            // NullPointerException, which the HibernateException handler does not catch, so it
            // reaches the caller without being logged. getBytes uses the platform default charset,
            // the same one new String uses when the record is read back.
            byte[] azBytes = fiberRouteDetails.getAzTmpFiberCoordinates()
                    .getBytes();
            fiberRouteDetails.setAzFiberRouteCoordinates(BlobProxy
                    .generateProxy(azBytes));
            // ZA coordinates are optional; when the tmp string is null, empty or whitespace, the
            // ZA Blob field is left as the caller set it.
            if (StringUtils.isNotBlank(fiberRouteDetails
                    .getZaTmpFiberCoordinates())) {
                byte[] zaBytes = fiberRouteDetails.getZaTmpFiberCoordinates()
                        .getBytes();
                fiberRouteDetails.setZaFiberRouteCoordinates(BlobProxy
                        .generateProxy(zaBytes));
            }
            Session session = sessionFactory.getCurrentSession();
            // persist schedules the insert in the transaction's session, so the SQL may run at
            // flush or commit rather than on this line.
            session.persist(fiberRouteDetails);
        } catch (HibernateException e) {
            // Hibernate failures are logged and rethrown, so the caller sees that the insert failed.
            logger.error("Error while inserting into DB", e);
            throw e;
        }
        logger.debug("updateConnNameAndRateUsingConnId completed");
    }

    /**
     * 
     * @param connId:
     *            connection Id of the connection for which the details are
     *            requested.
     * @return the fiber route details with the coordinates filled in, or null
     *         if none are found.
     */
    @Override
    @Transactional(value = "otnAsonTransactionManager")
    public OtnFiberRouteDetails getFiberRouteDetailsbyId(final long connId) {
        logger.debug("Inside getFiberRouteDetailsbyId{}", connId);
        final int conId = (int) connId;
        List<OtnFiberRouteDetails> rslt = null;
        try {
            Session session = sessionFactory.getCurrentSession();
            // Only the first row of the result is used; any further rows for the same id are
            // ignored.
            rslt = session.getNamedQuery("fiberRouteDetails.findbyNcId")
                    .setParameter("Id", conId).list();
            if (CollectionUtils.isNotEmpty(rslt)) {
                Blob azfrCoords = rslt.get(0).getAzFiberRouteCoordinates();
                // JDBC Blob positions start at 1, so getBytes(1, length) reads the whole value. A
                // null AZ Blob throws here; the handler below logs it, and the row is still
                // returned without its tmp coordinates.
                String azfrCo = new String(azfrCoords.getBytes(1,
                        (int) azfrCoords.length()));
                if (rslt.get(0).getZaFiberRouteCoordinates() != null) {
                    Blob zafrCoords = rslt.get(0).getZaFiberRouteCoordinates();
                    String zafrCo = new String(zafrCoords.getBytes(1,
                            (int) zafrCoords.length()));
                    rslt.get(0).setZaTmpFiberCoordinates(zafrCo);
                }
                // AZ tmp is set after the ZA read, so a failure while reading the ZA Blob leaves
                // both tmp fields unset on the returned row.
                rslt.get(0).setAzTmpFiberCoordinates(azfrCo);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. A failed query leaves rslt null, so null is
            // returned, which looks the same as no match.
            logger.error("Error in getting fiber route details for connId:{}",
                    connId, e);

        }

        return CollectionUtils.isNotEmpty(rslt) ? rslt.get(0) : null;
    }

    /**
     * 
     * @param connId:
     *            connection Id of the connection for which the details need to
     *            be deleted.
     */
    @Override
    @Transactional(value = "otnAsonTransactionManager")
    public void deleteFiberRouteDetailsbyId(final long connId) {

        logger.debug("Inside deleteFiberRouteDetailsbyId{}", connId);
        try {
            final int conId = (int) connId;
            Session session = sessionFactory.getCurrentSession();
            // The row count from executeUpdate is discarded and errors are only logged, so the
            // caller cannot tell whether a row existed or whether the delete failed.
            session.getNamedQuery("fiberRouteDetails.deletebyNcId")
                    .setParameter("Id", conId).executeUpdate();
        } catch (Exception e) {

            logger.error("Error in deleting fiber route details for connId:{}",
                    connId, e);
        }
    }

    /**
     * delete all fiber route details from DB.
     */
    @Override
    @Transactional(value = "otnAsonTransactionManager")
    public void deleteAllRouteDetails() {
        logger.debug("Inside deleteAllRouteDetails");
        try {

            Session session = sessionFactory.getCurrentSession();
            // Removes every fiber route row in one statement; as with the single delete, failures
            // are logged and not reported.
            session.getNamedQuery("fiberRouteDetails.deleteAll")
                    .executeUpdate();
        } catch (Exception e) {

            logger.error("Error in deleting all fiber route details", e);
        }
    }

    /**
     * Update ZA coordinates by connection Id.
     * 
     * @param otnFiberDetails:
     *            object to be updated to.
     * @param connId:
     *            connection ID used to identify the object.
     */
    @Override
    @Transactional(value = "otnAsonTransactionManager")
    public void updateZaCoOrdByConnId(
            final OtnFiberRouteDetails otnFiberDetails, final long connId) {

        logger.debug("Inside updateZaCoOrdByConnId");
        try {
            final int conId = (int) connId;
            Session session = sessionFactory.getCurrentSession();

            // A null ZA tmp string throws NullPointerException here, which the Exception handler
            // logs, so nothing is updated and the caller gets no error.
            final String tmpCo = otnFiberDetails.getZaTmpFiberCoordinates();
            final byte[] zaBytes = tmpCo.getBytes();
            // The Blob is stored on the passed entity and then read back from it as the zaCoord
            // parameter, so the caller's object also changes.
            otnFiberDetails.setZaFiberRouteCoordinates(BlobProxy
                    .generateProxy(zaBytes));
            // Only the ZA coordinates of rows matching the id are changed; zero matching rows is
            // not treated as an error.
            session.getNamedQuery("fiberRouteDetails.updateZA")
                    .setParameter("zaCoord",
                            otnFiberDetails.getZaFiberRouteCoordinates())
                    .setParameter("Id", conId).executeUpdate();

        } catch (Exception e) {
            logger.error(
                    "Error in updating fiber Route details for connId:{}with error",
                    connId, e);
        }
    }

    /**
     * API to update data in DB by taking connection ID as parameter.
     * 
     * @param otnFiberDetails:
     *            object to be updated to.
     * @param connId:
     *            connection ID used to identify the object.
     */
    @Transactional(value = "otnAsonTransactionManager")
    public void overWriteCoOrdByConnId(
            final OtnFiberRouteDetails otnFiberDetails, final long connId) {
        logger.debug("Inside overWriteCoOrdByConnId");
        try {
            final int conId = (int) connId;
            Session session = sessionFactory.getCurrentSession();
            // As in the insert, AZ coordinates must be present; a null AZ string is caught by the
            // Exception handler and logged, so no update runs.
            final byte[] azBytes = otnFiberDetails.getAzTmpFiberCoordinates()
                    .getBytes();
            otnFiberDetails.setAzFiberRouteCoordinates(BlobProxy
                    .generateProxy(azBytes));
            // When the ZA string is blank, whatever the passed object's ZaFiberRouteCoordinates
            // already holds, possibly null, is bound as zaCoord.
            if (StringUtils.isNotBlank(otnFiberDetails
                    .getZaTmpFiberCoordinates())) {
                final byte[] zaBytes = otnFiberDetails
                        .getZaTmpFiberCoordinates().getBytes();
                otnFiberDetails.setZaFiberRouteCoordinates(BlobProxy
                        .generateProxy(zaBytes));
            }
            // Binds the AZ and ZA Blobs, both node locations, the four spool values and
            // additionalInfo, all taken from the passed object, for the rows with the given id.
            session.getNamedQuery("fiberRouteDetails.bulkUpdate")
                    .setParameter("zaCoord",
                            otnFiberDetails.getZaFiberRouteCoordinates())
                    .setParameter("azCoord",
                            otnFiberDetails.getAzFiberRouteCoordinates())
                    .setParameter("aNodeLoc",
                            otnFiberDetails.getaEndNodeLoc())
                    .setParameter("zNodeLoc",
                            otnFiberDetails.getzEndNodeLoc())
                    .setParameter("aSpool", otnFiberDetails.getSpoolANode())
                    .setParameter("zSpool", otnFiberDetails.getSpoolZNode())
                    .setParameter("aSpoolZA",
                            otnFiberDetails.getSpoolANodeZA())
                    .setParameter("zSpoolZA",
                            otnFiberDetails.getSpoolZNodeZA())
                    .setParameter("addInfo",
                            otnFiberDetails.getAdditionalInfo())
                    .setParameter("Id", conId).executeUpdate();

        } catch (Exception e) {

            logger.error(
                    "Error in updating fiber Route details for connId:{}with error ",
                    connId, e);
        }

    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    /**
     * Lets the session factory be set directly, bypassing the qualified autowiring.
     */
    public void setSessionFactory(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

}
