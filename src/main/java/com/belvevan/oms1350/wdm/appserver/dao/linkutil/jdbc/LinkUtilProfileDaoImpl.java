/*
 * Hibernate-backed implementation of LinkUtilProfileDao whose only shared state is the injected
 * otnAsonSessionFactory. Each public method runs in an otnAsonTransactionManager transaction, gets
 * a session through getSession, and then runs a named query or merges or saves profile entities.
 * Readers catch every exception: list readers then return an empty list, while the single-profile
 * lookups and the navigation query return null. The threshold writers log and rethrow, and
 * updateLinkUtilProfile has no catch, so write failures reach the caller.
 */
package com.belvevan.oms1350.wdm.appserver.dao.linkutil.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.linkutil.LinkUtilProfileDao;
import com.nokia.nfmt.linkutil.LinkUtilizationProfileDTO;
import com.nokia.oms1350.otn.entities.LinkUtilInfraReport;
import com.nokia.oms1350.otn.entities.LinkUtilPhysicalConnReport;
import com.nokia.oms1350.otn.entities.LinkUtilReport;
import com.nokia.oms1350.otn.entities.LinkUtilizationProfile;
import com.nokia.oms1350.otn.entities.enums.LinkUtilization.LinkUtilizationProfileType;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("linkUtilProfileDao")
public class LinkUtilProfileDaoImpl implements LinkUtilProfileDao{
	
	private static Logger mLogger = LoggerFactory
			.getLogger(LinkUtilProfileDaoImpl.class);
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}
	public void setSessionFactory(final SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public List<LinkUtilizationProfile> getLinkUtilProfiles() {
		// Stays null if getSession yields no session, so callers can receive null rather than an
		// empty list.
		List<LinkUtilizationProfile> linkUtilProfiles = null;
		try {
			Session session = getSession();
			if(session != null) {
				linkUtilProfiles = session.getNamedQuery("LinkUtilizationProfile.findAll").list();
			}
		} catch(Exception e) {
			mLogger.error("Error retrieving profiles from LinkUtilProfile table returning empty list",e);
			// Collections.emptyList is immutable, so a caller that adds to the result on this
			// error path gets UnsupportedOperationException.
			linkUtilProfiles = Collections.emptyList();
		}
		return linkUtilProfiles;
	}
	
	@Qualifier("otnAsonSessionFactory")
	@Transactional("otnAsonTransactionManager")
	@Override
	public void updateLinkUtilProfile(LinkUtilizationProfile linkUtilProfile) {
		mLogger.debug("inside updateLinkUtilProfile");
		Session session = getSession();
		mLogger.debug("got session object inside update method:::{}",session);
		if(session != null) {
			session.merge(linkUtilProfile); // adds the profile if it does not exist; no cascading is required.
			// Flushing sends the SQL inside this method, so constraint errors surface here and,
			// with no catch, propagate to the caller; clear then detaches every entity so the
			// merged copy is not kept in the session.
			session.flush();
			session.clear();
		}
		mLogger.debug("updated link utilization profile {}",linkUtilProfile);
	}
	
	// Any failure while obtaining a session is swallowed and the current value (possibly null) is returned.
	private Session getSession() {
		Session session = null;
		try {
			// getCurrentSession returns the session bound to the running transaction; when none
			// can be obtained Hibernate throws HibernateException, which lands in the catch below.
			session = getSessionFactory().getCurrentSession();
			if(session == null) {
				session = getSessionFactory().openSession();
			}
		} catch (HibernateException he) {
			session = getSessionFactory().openSession();
		} finally {
			mLogger.debug("returning session {}",session);
			return session;
		}
	}
	
	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public void updateLinkUtilProfileThresholdById(int id, Float lowlinkUtilThreshold, Float highlinkUtilThreshold,String name) 
	{
		try {
			Session session = getSession();
			if(session != null) {
				 // The named query must declare the parameters id, lowlinkUtilThreshold,
				 // highlinkUtilThreshold and name, or setParameter fails and the error is logged
				 // and rethrown. The count returned by executeUpdate is ignored, so an id that
				 // matches no row passes silently.
				 session.getNamedQuery("LinkUtilizationProfile.updateLinkUtilProfileThresholdByProfileId")
							.setParameter("id", id)
							.setParameter("lowlinkUtilThreshold", lowlinkUtilThreshold)
							.setParameter("highlinkUtilThreshold",highlinkUtilThreshold)
							.setParameter("name", name).executeUpdate();
			}
		} catch(Exception e) {
			mLogger.error("Error setting threshold in updateLinkUtilProfileThresholdById:::",e);
			// The try body throws only unchecked exceptions, so Java's precise rethrow lets e
			// escape without a throws clause; as a runtime exception it marks the Spring
			// transaction for rollback.
			throw e;
		}
	}
	
	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public void updateLinkUtilProfileThresholdByIdValues( List<LinkUtilizationProfileDTO> profileDTO) 
	{
		try {
			Session session = getSession();
			if(session != null) {
					// Each DTO is saved and flushed on its own; a failure stops the loop, is logged
					// and rethrown so the transaction rolls back the rows already flushed. A null list
					// or a null name ends the loop with a logged and rethrown exception.
					for (LinkUtilizationProfileDTO linkUtilizationDTO :profileDTO) {
						// Built fresh from the DTO instead of loaded from the table, so id, name,
						// thresholds and type all come from the caller.
						LinkUtilizationProfile lup = new LinkUtilizationProfile();
						lup.setId(linkUtilizationDTO.getId());
						// Surrounding spaces are dropped before saving, so " Gold " is stored as
						// "Gold".
						lup.setName(linkUtilizationDTO.getName().trim());
						lup.setLowlinkUtilThreshold(linkUtilizationDTO.getLowlinkUtilThreshold());
						lup.setHighlinkUtilThreshold(linkUtilizationDTO.getHighlinkUtilThreshold());
						lup.setType(LinkUtilizationProfileType.CUSTOM);  // since it is user defined
						// Whether this inserts or updates is decided from the id according to the
						// entity mapping.
						session.saveOrUpdate(lup);
						session.flush();
						// Clearing after each flush detaches lup, so a later DTO with the same id
						// does not collide with an instance the session already holds.
						session.clear();
					}
			}	
		} catch(Exception e) {
			mLogger.error("Error setting threshold in updateLinkUtilProfileThresholdById:::",e);
			throw e;
		}
	}
	
	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public LinkUtilizationProfile getLinkUtilizationProfileById(int profileId) {
		LinkUtilizationProfile linkUtilProfile = null;
		try {
			Session session = getSession();
			if(session != null) {
				// uniqueResult gives null when no row matches and throws when more than one does;
				// the catch turns the second case into a null result as well.
				linkUtilProfile = (LinkUtilizationProfile)session.getNamedQuery("LinkUtilizationProfile.findByProfileId").setParameter("id", profileId).uniqueResult();
			}
		} catch(Exception e) {
			mLogger.error("Error retrieving profile from LinkUtilProfile table, returning null",e);
		}
		return linkUtilProfile;
	}


	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public LinkUtilizationProfile getLinkUtilizationProfileByName(String profileName) {
		LinkUtilizationProfile linkUtilProfile = null;
		try {
			Session session = getSession();
			if(session != null) {
				// The name is bound exactly as given, untrimmed, whereas
				// updateLinkUtilProfileThresholdByIdValues saves trimmed names, so callers should
				// trim before looking up a name saved that way.
				linkUtilProfile = (LinkUtilizationProfile)session.getNamedQuery("LinkUtilizationProfile.findByProfileName").setParameter("name", profileName).uniqueResult();
			}
		} catch(Exception e) {
			mLogger.error("Error retrieving profile from LinkUtilProfile table, returning null",e);
		}
		return linkUtilProfile;
	}
	
	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public List<LinkUtilReport> getLinkUtilReport(int objectType) {
		List<LinkUtilReport> linkUtilReport = null;
		try {
			Session session = getSession();
			if(session != null) {
				// When objectType matches no rows, list returns an empty list, not null.
				linkUtilReport = session.getNamedQuery("LinkUtilReport.findByObjectType").setParameter("objecttype", objectType).list();
			}
		} catch(Exception e) {
			mLogger.error("Error linkUtilReport returning empty list",e);
			linkUtilReport = Collections.emptyList();
		}
		return linkUtilReport;
	}
	
	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public List<LinkUtilPhysicalConnReport> getLinkUtilPhysicalConnReport() {
		List<LinkUtilPhysicalConnReport> linkUtilPhysicalConnReport = null;
		try {
			Session session = getSession();
			if(session != null) {
				linkUtilPhysicalConnReport = session.getNamedQuery("LinkUtilPhysicalConnReport.findAll").list();
			}
		} catch(Exception e) {
			mLogger.error("Error LinkUtilPhysicalConnReport returning empty list",e);
			linkUtilPhysicalConnReport = Collections.emptyList();
		}
		return linkUtilPhysicalConnReport;
	}
	
	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public List<LinkUtilInfraReport> getLinkUtilInfraReport() {
		List<LinkUtilInfraReport> linkUtilInfraReport = null;
		try {
			Session session = getSession();
			if(session != null) {
				linkUtilInfraReport = session.getNamedQuery("LinkUtilInfraReport.findAllData").list();
			}
		} catch(Exception e) {
			mLogger.error("Error LinkUtilInfraReport returning empty list",e);
			linkUtilInfraReport = Collections.emptyList();
		}
		return linkUtilInfraReport;
	}
	
	@SuppressWarnings("unchecked") 
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	@Override
	public List<Long> getLinkUtilInfraConnNavigationReport(String profileName,String category) {
		List<Long> connectionIdList = null;
		try {
			Session session = getSession();
			if(session != null) {
				// Only the three category names, compared ignoring case, select a query; for
				// example "OVERHIGHTHRESHOLD" takes the third branch. A null category or any other
				// string leaves connectionIdList null, and the null check keeps equalsIgnoreCase
				// from being called on null.
				if ((category != null || StringUtils.isNotBlank(category)) && category.equalsIgnoreCase("belowLowThreshold")) {
				connectionIdList = session.getNamedQuery("LinkUtilInfraReport.belowLowThreshold").setParameter("profileName", profileName).list();
				} else if ((category != null || StringUtils.isNotBlank(category)) && category.equalsIgnoreCase("withinThresholdRange")) {
				connectionIdList = session.getNamedQuery("LinkUtilInfraReport.withinThresholdRange").setParameter("profileName", profileName).list();
				} else if ((category != null || StringUtils.isNotBlank(category)) && category.equalsIgnoreCase("overHighThreshold")) {
				connectionIdList = session.getNamedQuery("LinkUtilInfraReport.overHighThreshold").setParameter("profileName", profileName).list();
				}
			}
		} catch(Exception e) {
			// Unlike the report readers, a failure here returns null rather than an empty list.
			mLogger.error("Error LinkUtilInfraReport returning empty list",e);
		}
		return connectionIdList;
	}

}
