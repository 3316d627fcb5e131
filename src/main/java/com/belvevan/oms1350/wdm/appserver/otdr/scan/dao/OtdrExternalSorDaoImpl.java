/*
 * Stores and queries external SOR file records of OtdrExternalSorDetails. Every method except
 * deleteSorbyFilenName is transactional on otnAsonTransactionManager and works through the current
 * Hibernate session: saving a record, deleting or counting by file name, listing file names by
 * connection and port, mapping named-query rows into OtdrExtSorDataDTO, and taking the largest
 * endOfFiber of a connection. deleteSorbyFilenName instead runs native SQL through the JDBC
 * template. Failures are rethrown or wrapped in OtdrException, except in
 * getSorDataByConnectionIdAndUploadedOn, which logs them and returns what it has mapped.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrExtSorDataDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.nokia.oms1350.otn.entities.OtdrExternalSorDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class {@code OtdrExternalSorDaoImpl}.Implements the {@code OtdrExternalSorDao}
 * interface.
 * <p>
 *
 */
@Repository
public class OtdrExternalSorDaoImpl implements OtdrExternalSorDao {

  private static final Logger LOG = LoggerFactory.getLogger(OtdrExternalSorDaoImpl.class);

  /**
   * Only deleteSorbyFilenName uses this template. Its statement is native SQL, so
   * OtdrExternalSorDetails there must name a database table, while the HQL in the other methods
   * names the mapped entity.
   */
  @Autowired
  @Qualifier("otnNamedJdbcTemplate")
  private NamedParameterJdbcTemplate otdrJdbcTemplate;

  @Autowired
  @Qualifier("otnAsonSessionFactory")
  private SessionFactory sessionFactory;

  public SessionFactory getSessionFactory() {
    return sessionFactory;
  }

  public void setSessionFactory(SessionFactory sessionFactory) {
    this.sessionFactory = sessionFactory;
  }
  
  /**
   * 
   * insert into otdrExternalSorDetails
   */
  @Transactional("otnAsonTransactionManager")
  @Override
  public void saveExternalSorDetails(OtdrExternalSorDetails otdrExternalSorDetails) {
    // A save failure is logged and rethrown, so the caller can tell that nothing was
    // inserted.
    try {
      Session session = getSessionFactory().getCurrentSession();
      // The insert may be deferred to flush or commit, so some database errors appear after this
      // method returns and are not logged here.
      session.save(otdrExternalSorDetails);
    } catch (Exception e) {
      LOG.error("Exception in  saveExternalSorDetails {}", e.getMessage());
      throw e;
    }

  }

  /**
   * delete Sor File by filename
   *
   * @param fileName the file name to delete
   */
  @Override
  public void deleteSorbyFilenName(String fileName) {
    Map<String, Object> deleteQueryMap = new HashMap<>();
    deleteQueryMap.put("fileName", fileName);
    String deleteSorFile = "delete FROM OtdrExternalSorDetails where sorfileName = :fileName";
    LOG.debug("deleteSorFile deleteQueryMap = {} fileName = {} ", deleteQueryMap,
        fileName);
    try {
      // Deleting a name with no matching row is not an error, and the affected-row count is not
      // passed back. Only DataAccessException is logged before being rethrown.
      otdrJdbcTemplate.update(deleteSorFile, deleteQueryMap);
    } catch (DataAccessException e) {
      LOG.error("Unable to delete sor file in the otdr_ext_sor_details table", e);
      throw e;
    }

  }
  
  @Transactional("otnAsonTransactionManager")
  @Override
  public boolean deleteSorFilebyName(String fileName) throws OtdrException {
    
    LOG.debug("deleteSorFilebyName with fileName checking  {}", fileName);
    
    Session session = getSessionFactory().getCurrentSession();
    
    LOG.debug("deleteSorFilebyName Query is   {}", "delete FROM OtdrExternalSorDetails where sorfileName = :fileName");
    
    // The query is built outside the try, so an error raised while creating it reaches the caller
    // as a Hibernate exception, not an OtdrException.
    Query query = session.createQuery("delete FROM OtdrExternalSorDetails where sorfileName = :fileName");
    query.setParameter("fileName", fileName);
    
    int status = 0;
    try {
      // A bulk HQL delete needs the active transaction and bypasses entities already loaded in
      // this session. It returns the number of rows removed, so two rows sharing the name give 2
      // and true.
      status = query.executeUpdate();

      return status > 0;
    } catch (Exception e) {
      LOG.error("Exception in  deleteSorFilebyName", e);
      // The OtdrException carries only the message text of the original failure.
      throw new OtdrException(e.getMessage());
    }

  }
  
  @Transactional("otnAsonTransactionManager")
  @Override
  public boolean isSORfileAlreadyExists(String fileName) throws OtdrException {
    
    LOG.debug("isSORfileAlreadyExists with fileName checking  {}", fileName);
    
    Session session = getSessionFactory().getCurrentSession();
    
    LOG.debug("isSORfileAlreadyExists Query is   {}", "select count(*) from OtdrExternalSorDetails where sorfileName = :fileName");
    
    Query query = session.createQuery("select count(*) from OtdrExternalSorDetails where sorfileName = :fileName");
    query.setParameter("fileName", fileName);
    
    int count = 0;
    try {
    	// HQL count(*) yields a Long, and the null check maps a missing result to 0. For example,
    	// 3 matching rows return true and none return false.
    	Long result = (Long)query.uniqueResult();
    	count = (result != null) ? result.intValue() : 0; 
      return count > 0;
    } catch (Exception e) {
      LOG.error("Exception in  deleteSorFilebyName", e);
      throw new OtdrException(e.getMessage());
    }

  }
  
  @Transactional("otnAsonTransactionManager")
  @Override 
  public List<String> getSorFileNameByConnectionAndPort(int connectionId , String portName) throws OtdrException {
    
    LOG.debug("getSorFileNameByConnectionAndPort with connectionId {} and portName {}", connectionId,portName);
    
    Session session = getSessionFactory().getCurrentSession();
    LOG.debug("Session object is {}", session);
    LOG.debug("Query is {}", "select sorfileName from OtdrExternalSorDetails where connectionId =:connectionId and portName = :portName");
    Query<String> query = session.createQuery("select sorfileName from OtdrExternalSorDetails where connectionId =:connectionId and portName = :portName");
    query.setParameter("connectionId", connectionId);
    query.setParameter("portName", portName);
    
    try {
      // Returns every sorfileName of rows matching both connection and port, duplicates included;
      // no match gives an empty list.
      return query.getResultList();
    }catch (Exception e) {
      LOG.error("Exception in getSorFileNameByConnectionAndPort", e);
      throw new OtdrException(e.getMessage());
      
    }
  } 
  
  @Transactional("otnAsonTransactionManager")
  @Override
  public List<OtdrExtSorDataDTO> getSorDataByConnectionIdAndUploadedOn(long connectionId , String uploadedOn) {
    List<OtdrExtSorDataDTO> otdrExtSorDataDTOs = new ArrayList<>();
    LOG.debug("getSorDataByConnectionIdAndUploadedOn id {}", connectionId);
    Session session = getSessionFactory().getCurrentSession();
    // The named query must take parameters id and uploadedOn and return nine columns in the order
    // mapped below. uploadedOn is bound as the given string.
    Query<Object[]> query = session.createNamedQuery("OtdrExternalSorDetails.findSorDataByConnectionIdanduploadedOn", Object[].class);
    // This conversion sits outside the try, so a connection id beyond int range throws
    // ArithmeticException to the caller.
    query.setParameter("id", Math.toIntExact(connectionId));
    query.setParameter("uploadedOn", uploadedOn);
    
    try {
      List<Object[]> sordetailList = query.getResultList();
      for (Object[] row : sordetailList) {
        // Column 0 must be an Integer and column 5 a Date, and the rest strings. A failed cast
        // stops the loop, and the catch returns the DTOs built so far.
        OtdrExtSorDataDTO dto = new OtdrExtSorDataDTO(
                (long) (int) row[0],
      (String) row[1],
      (String) row[2],
      (String) row[3],
      (String) row[4],
      (Date) row[5],
      (String) row[6],
      (String) row[7],
      (String) row[8]
      );
        otdrExtSorDataDTOs.add(dto);
      }
    } catch (Exception e) {
      LOG.error("Exception in getScanDataById: {}", e.getMessage());
    }

    return otdrExtSorDataDTOs;
  }
  
  @Transactional("otnAsonTransactionManager")
  @Override
  public Double getExternalFiberLength(Integer connectionId) throws OtdrException {
    
    Double fiberlength = null ;
  
    
    LOG.debug("getExternalFiberLength with connectionId {}", connectionId);
    
    Session session = getSessionFactory().getCurrentSession();
    LOG.debug("Session object is {}", session);
    LOG.debug("Query is {}", "select max(endOfFiber) from OtdrExternalSorDetails where connectionId =:connectionId");
    // max is taken over all rows of the connection. Number.class accepts whichever numeric type
    // the column maps to, and doubleValue converts it.
    Query<Number> query = session.createQuery("select max(endOfFiber) from OtdrExternalSorDetails where connectionId =:connectionId", Number.class);
    query.setParameter("connectionId", connectionId);
    
    try {
        Number result = query.uniqueResult();
         // When there are no rows, max returns null, which becomes 0.0; rows holding 12.5 and 40.2
         // give 40.2.
         fiberlength = (result != null) ? result.doubleValue() : 0.0;
        return fiberlength;
    } catch (Exception e) {
        LOG.error("Exception in getExternalFiberLength", e);
        throw new OtdrException(e.getMessage());
    }
}

}
