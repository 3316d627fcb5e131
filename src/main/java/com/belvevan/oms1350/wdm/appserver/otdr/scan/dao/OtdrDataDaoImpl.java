/*
 * Persists and reads OTDR scan history through the Hibernate session of the current transaction,
 * with every data method running under otnAsonTransactionManager. saveScanData propagates failures
 * to its caller. findSuccessfulScansByConnectionIds builds a Criteria query on connection id and
 * the notes value BirthScan. getScanDataById maps the rows of a named query into OtdrScanDataDTO
 * objects. Both read methods log failures and return an empty or partial list instead of throwing.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrScanDataDTO;
import com.nokia.oms1350.otn.entities.OtdrScanHistory;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class {@code OtdrDataDaoImpl}. Implements the {@code OtdrDataDao}
 * interface.
 */
@Repository
public class OtdrDataDaoImpl implements OtdrDataDao {

  private static final Logger LOG = LoggerFactory.getLogger(OtdrDataDaoImpl.class);

  /**
   * Each method calls getCurrentSession() on this factory, so it must run inside a transaction
   * that has a session bound to this factory.
   */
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
   * Saves the given scan history records.
   * @param otdrScanHistories the records to save
   */
  @Transactional("otnAsonTransactionManager")
  @Override
  public void saveScanData(List<OtdrScanHistory>  otdrScanHistories) {
    // A failure on any record is logged and rethrown to the caller, so the current transaction
    // is rolled back together with the records saved before the failure.
    try {
      Session session = getSessionFactory().getCurrentSession();
      for (OtdrScanHistory otdrScanHistory : otdrScanHistories) {
        // Records are saved in list order but only queued for insertion, and the SQL may run at
        // flush or commit, so some constraint errors can surface after this loop. A null list
        // throws here and goes through the catch below.
        session.save(otdrScanHistory);
      }
    } catch (Exception e) {
      LOG.error("Exception occurred during insertion = {}", e.getMessage(), e);
      throw e;
    }
    
  }
  
  // Birth scans of the given connections; empty list on error.
  @Transactional("otnAsonTransactionManager")
  @Override
  public List<OtdrScanHistory> findSuccessfulScansByConnectionIds(Set<Integer> connectionIds) {
	  // This call sits outside the try, so a missing session reaches the caller instead of
	  // becoming an empty list.
	  Session session = getSessionFactory().getCurrentSession();
	    try {
	        CriteriaBuilder cb = session.getCriteriaBuilder();
	        CriteriaQuery<OtdrScanHistory> cq = cb.createQuery(OtdrScanHistory.class);
	        
	        Root<OtdrScanHistory> otdrRoot = cq.from(OtdrScanHistory.class);
	        
	        Predicate connectionIdPredicate = otdrRoot.get("connectionId").in(connectionIds);
	        Predicate scanStatusPredicate = cb.equal((Expression) otdrRoot.get("notes"), "BirthScan");
	        // Both conditions must hold: for ids {7, 9} the result holds rows of connection 7 or 9
	        // whose notes equal BirthScan exactly.
	        Predicate finalPredicate = cb.and((Expression) connectionIdPredicate, (Expression) scanStatusPredicate);
	        
	        cq.select(otdrRoot).where((Expression) finalPredicate);
	        
	        return session.createQuery(cq).getResultList();
	    } catch (Exception e) {
	      LOG.error(" Exception in findSuccessfulScansByConnectionIdAndPort  so returning empty {}", e.getMessage());
	      // List.of() is immutable, so callers cannot add to the list returned on failure.
	      return List.of(); 
	    }
	    
  }

  /**
   * The routine retrieves records by id.
   *
   * @param id identifier passed to the named query.
   * 
   * @return the scan data found for the id.
   */
 
  @Transactional("otnAsonTransactionManager")
  @Override
  public List<OtdrScanDataDTO> getScanDataById(final long id) {

    LOG.debug("getScanDataById id {} ", id);
    Session session = getSessionFactory().getCurrentSession();
    Query query =session.getNamedQuery("OtdrScanHistory.findScanDataById");

    // This conversion sits outside the try: an id beyond int range, such as 3000000000, throws
    // ArithmeticException to the caller rather than yielding an empty list.
    query.setParameter("id", Math.toIntExact(id));
    List<OtdrScanDataDTO> otdrScanDataDTOList = new ArrayList<>();
    try {
      List<Object[]> otdrScanReports = query.list();

      OtdrScanDataDTO otdrScanDataDTO = new OtdrScanDataDTO();
      for (Object[] row : otdrScanReports) {
        // Column 0 must come back as an Integer, since it is unboxed to int and then widened to
        // long. A failed cast lands in the catch, leaving only the rows mapped so far.
        otdrScanDataDTO = new OtdrScanDataDTO((long) ((int) row[0]),(String)row[1], (String)row[2], (String)row[3], (Date)row[4], (Date)row[5], (String)row[6], (String)row[7],(String)row[8]);
        otdrScanDataDTOList.add(otdrScanDataDTO);
      }


    } catch (Exception e) {
      LOG.error("Exception in  getScanDataById = {}", e.getMessage(), e);
    }

    LOG.debug("Returning otdrScanHistory {}", otdrScanDataDTOList.size());
    return otdrScanDataDTOList;
  }

}
