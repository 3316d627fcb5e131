/*
 * Stores and reads license detail records through Hibernate named queries on the session factory
 * qualified for the OTN ASON database, with Spring transactions around the public write and read
 * methods. Save and update share one pattern: collect distinct trimmed serial numbers, load the
 * stored rows for them, key the incoming records by serial number, then copy only non-blank or
 * non-null incoming fields onto stored rows before merging. Save additionally inserts records
 * whose serial numbers are new. Every session comes from getSession, which prefers the current
 * transactional session. Reads return null on failure, and delete and blanking failures are only
 * logged.
 */
package com.belvevan.oms1350.wdm.appserver.dao.license.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.license.LicenseDetailsAccessible;
import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDeploymentStatus;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsAction;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseViolation;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.NWState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

public class LicenseDetailsDAO implements LicenseDetailsAccessible{
	
	private static Logger mLogger = LoggerFactory.getLogger(LicenseDetailsDAO.class);
	
	/**
	 * Injected by Spring using the qualifier, and the setter lets it be wired by hand; getSession
	 * reads it through the getter, so it must be set before any DAO call.
	 */
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	/**
	 *  getSessionFactory method returns the session factory for otn_ason database.
	 * @return SessionFactory
	 */
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * setSessionFactory method sets the session factory for otn_ason database.
	 * @param sessionFactory
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * saveLicenseDetails method first check if the license already exist or not if license already exist and new license is imported on the same then update it 
	 */
	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional("otnAsonTransactionManager")
	public void saveLicenseDetails(List<LicenseDetails> licenseDetails, LicenseDetailsAction licenseDetailsAction) {
		// Works in two passes inside one transaction: first it persists records whose serial
		// numbers are not stored yet, then it merges incoming values onto the stored rows for the
		// rest. Records with a null serial number take part in neither pass.
		mLogger.debug("inside saveLicenseDetails method:::");	
		Session session = getSession();		
		mLogger.debug("got session object:::{}",session);
		
		int licenseDetailIndex = 0;
		// Null when the input is empty, which skips the lookup and leaves
		// existingLicenseDetailslist empty.
		List<String> serialNumberList = this.getSerialNumberList(licenseDetails);
		List<LicenseDetails> existingLicenseDetailslist = new ArrayList<LicenseDetails>();	
		
		if (serialNumberList!= null && serialNumberList.size()>0){
			
			existingLicenseDetailslist = this.getLicenseDetailsListBySerialNumberList(serialNumberList);
		}				
		// Serial numbers that were actually found in the database, or null when none were; the
		// flag below treats null and empty alike.
		List <String> existingSerialNumberList = getSerialNumberList(existingLicenseDetailslist);
		boolean existingSerialNumberListZero = true;
		if (existingSerialNumberList!= null && existingSerialNumberList.size()>0){
			
			existingSerialNumberListZero = false;
		}
		
		List<LicenseDetails> uploadedExistingLicenseDetailslist = new ArrayList<LicenseDetails>();
		
		for (LicenseDetails licenseDetail : licenseDetails) {
			mLogger.debug("before  licenseDetails save");
			if (session != null && licenseDetail.getSerialNumber()!=null ){				
				// The incoming serial number is trimmed before comparison because the
				// stored-serial list was built from trimmed values; matching records are held back
				// for the merge pass instead of being inserted.
				if (!existingSerialNumberListZero && existingSerialNumberList.contains(licenseDetail.getSerialNumber().trim())){
					
					uploadedExistingLicenseDetailslist.add(licenseDetail);
					continue;
				}
					mLogger.debug("after  licenseDetails save");		
					// New records always start as not present in the network and not deployed; a
					// violation already set to YES is kept, and anything else, including null,
					// becomes NO.
					licenseDetail.setNwStates(NWState.NWSTATE_NOT_PRESENT);					
					licenseDetail.setDeploymentStatus(LicenseDeploymentStatus.LICENSE_DEP_STATE_NO);
					
					if(licenseDetail.getViolation()!= LicenseViolation.LICENSE_VIOLATION_YES)
					{licenseDetail.setViolation(LicenseViolation.LICENSE_VIOLATION_NO);}
					
					session.persist(licenseDetail);
					mLogger.debug("after licenseDetails save");
					
					licenseDetailIndex++;
					
					// flush and clear the session every 30 records during the bulk insert
					if (licenseDetailIndex%30 == 0 ){
						// Flushing writes the pending inserts and clearing empties the session
						// cache so memory stays bounded. For example, 65 new records flush after
						// the 30th and the 60th, and the last 5 are left to the transaction's
						// flush at commit.
						session.flush();
						session.clear();
					}					
				}
	    	}
		// The counter restarts so that the merge pass batches its own rows in groups of 30.
		licenseDetailIndex = 0;
		if (!existingSerialNumberListZero){
			mLogger.debug("got existingSerialNumberList size::{}",existingLicenseDetailslist.size());
			// Keys are the incoming serial numbers as given, while transferLicenseDetails looks up
			// by the stored row's serial number, so only exact matches receive new values.
			Map<String,LicenseDetails> licenseSerialNumbertoLicenseDetailsMap = this.getLicenseSerialNumbertoLicenseDetailsMap(uploadedExistingLicenseDetailslist);
			for (LicenseDetails licenseDetail : existingLicenseDetailslist) {
				if (session != null && licenseDetail.getSerialNumber()!=null ){

					// The stored ASLM key is captured before transferLicenseDetails may overwrite
					// it, so that modifyDeploymentStatus can compare the old key with the new one.
					String existingLicenseDetails = licenseDetail.getAslmLicenseKey();
					this.transferLicenseDetails(licenseDetail, licenseSerialNumbertoLicenseDetailsMap);
					mLogger.debug("Before modify existingSerialNumberList id::{}",licenseDetail.getId());
					// Deployment status is reconsidered only for IMPORT; with any other action it
					// stays as transferred.
					if (LicenseDetailsAction.IMPORT.equals(licenseDetailsAction))
					{this.modifyDeploymentStatus(licenseDetail,existingLicenseDetails);}					
					mLogger.debug("got existingSerialNumberList id::{}",licenseDetail.getId());
					
					// merge copies the state onto a managed instance, so rows detached by an
					// earlier session.clear() are still saved.
					session.merge(licenseDetail);
					
					licenseDetailIndex++;
					
					if (licenseDetailIndex%30 == 0 ){
						session.flush();
						session.clear();
					}
				}
			}
		}			
		
		mLogger.debug("save license details {}",licenseDetails);
	}

	private void modifyDeploymentStatus(LicenseDetails licenseDetail,
			String existingLicenseDetails) {

		// By Java precedence of && over ||, the status becomes NO in two cases. In the first, the
		// old key is non-blank, differs from the current key, and the status is YES, null or
		// prints as empty. In the second, the status is FAILED, whatever the keys are. For
		// example, old key K1, new key K2 and status YES gives NO, while an unchanged key with
		// status YES is left alone. A blank incoming key leaves the old key in place, so it never
		// triggers the first case. The null test runs before toString, so a null status never
		// reaches it.
		if(!this.isEmpty(existingLicenseDetails)  && !existingLicenseDetails.equals(licenseDetail.getAslmLicenseKey()) &&
				(LicenseDeploymentStatus.LICENSE_DEP_STATE_YES.equals(licenseDetail.getDeploymentStatus())||
						licenseDetail.getDeploymentStatus()==null ||
						"".equals(licenseDetail.getDeploymentStatus().toString()) ) ||
						LicenseDeploymentStatus.LICENSE_DEP_STATE_FAILED.equals(licenseDetail.getDeploymentStatus()))
		{licenseDetail.setDeploymentStatus(LicenseDeploymentStatus.LICENSE_DEP_STATE_NO);}
	}

	private Map<String, LicenseDetails> getLicenseSerialNumbertoLicenseDetailsMap(
			List<LicenseDetails> existingLicenseDetailslist) {
		// Keys each held-back incoming record by its serial number as given and skips null or
		// blank serial numbers; when two records share a serial number, the later one wins.
		Map <String, LicenseDetails> licenseSerialNumbertoLicenseDetailsMap = new HashMap<String, LicenseDetails>();
		
		for (LicenseDetails licenseDetail : existingLicenseDetailslist){
		
			if (licenseDetail.getSerialNumber() != null && licenseDetail.getSerialNumber().trim().length()>0){
				
				licenseSerialNumbertoLicenseDetailsMap.put(licenseDetail.getSerialNumber(), licenseDetail);
			}
		}
		return licenseSerialNumbertoLicenseDetailsMap;
	}
	
	/**
	 *  getLicenseDetails method returns the whole list of license details present in database.
	 * @return List<LicenseDetails>
	 */
	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	public List<LicenseDetails> getLicenseDetails() {
		// Null is returned both when no session is obtained and when the query throws, so callers
		// must check for null rather than for an empty list.
		List<LicenseDetails> licenseDetails = null;
		try {
			Session session = getSession();
			if (session != null) {
				licenseDetails = (List<LicenseDetails>) session.getNamedQuery("LicenseDetails.findAll").list();
			}
		} catch (Exception e) {
			mLogger.error(
					"Error retrieving licenseDetails object in getLicenseDetails:::", e);
		}
		return licenseDetails;
	}
	
	/**
	 *  getAllSerialNumbers method returns the list of all serial numbers present in database.
	 * @return List<String>
	 */
	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	public List<String> getAllSerialNumbers() {
		List<String> serialNumberLists = null;
		try {
			Session session = getSession();
			if (session != null) {
				// The named query yields serial number strings rather than entities; failures
				// return null, as in getLicenseDetails.
				serialNumberLists = (List<String>) session.getNamedQuery("LicenseDetails.findAllSerialNumbers").list();
			}
		} catch (Exception e) {
			mLogger.error(
					"Error retrieving licenseDetails object in getLicenseDetails:::", e);
		}
		return serialNumberLists;
	}
	
	
	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	public List<String> getExistingSerialNumberList(List<String> serialNumberList) {
		List<String> licenseDetails = null;
		// serialNumberList must not be null: size() is called outside the try, so a null list
		// throws instead of being logged.
		mLogger.debug("serialNumberList size::: {}",serialNumberList.size());
		for(String serialNumber:serialNumberList)
		{
			mLogger.debug("serialNumber::: {}",serialNumber);
		}
		
		try {
			Session session = getSession();
			if (session != null) {
				// Returns those of the given serial numbers that the named query finds stored, or
				// null on failure.
				licenseDetails = (List<String>) session.getNamedQuery("LicenseDetails.isSerialNumbersExists").
						setParameterList("serialNumbers",serialNumberList).list();
				
				mLogger.debug("licenseDetails size::: {}",licenseDetails.size());
			}
		} catch (Exception e) {
			mLogger.error(
					"Error retrieving licenseDetails object in getExistingSerialNumberList:::", e);
		}
		return licenseDetails;
	}
	
	
	

	
	/**
	 *  getLicenseDetailsBySerialNumber method returns the license details stored for the given serial numbers.
	 * @param serialNumberList
	 * @return List<LicenseDetails>
	 */
	@Qualifier("otnAsonSessionFactory")
	private List<LicenseDetails> getLicenseDetailsBySerialNumber(List<String> serialNumberList) {
		// Has no transaction of its own, so it runs in whichever session getSession returns; a
		// null list throws at size() before the try.
		List<LicenseDetails> licenseDetails = null;
		mLogger.debug("serialNumberList size::: {}",serialNumberList.size());
		for(String serialNumber:serialNumberList)
		{
			mLogger.debug("serialNumber::: {}",serialNumber);
		}
		
		try {
			Session session = getSession();
			if (session != null) {
				licenseDetails = (List<LicenseDetails>) session.getNamedQuery("LicenseDetails.findBySerialNumbers").
						setParameterList("serialNumbers",serialNumberList).list();
				mLogger.debug("licenseDetails size::: {}",licenseDetails.size());
			}
		} catch (Exception e) {
			mLogger.error(
					"Error retrieving licenseDetails object in getLicenseDetailsBySerialNumber:::", e);
		}
		return licenseDetails;
	}
	
	/**
	 * deleteLicenseDetailsBySerialNumber method deletes license details corresponding to the serial numbers passed.
	 * @param serialNumberList
	 * @return NA
	 */
	
	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	public void deleteLicenseDetailsBySerialNumber(List <String> serialNumberList){
		try {
			Session session = getSession();
			if (session != null) {
				// executeUpdate runs the named statement directly in the database and discards the
				// row count; a failure is logged and not rethrown, so the caller cannot tell
				// whether any rows were deleted.
				session.getNamedQuery("LicenseDetails.deleteBySerialNumbers").
				setParameterList("serialNumbers",serialNumberList).executeUpdate();
			}
		} catch (Exception e) {
			mLogger.error("Error deleting licenseDetails object in deleteLicenseDetailsBySerialNumber:::", e);
		}
		
		
	}
	

	/**
	 * setAslmLicenseKeyBlank method blanks the ASLM license key for the given serial numbers.
	 * @param serialNumbers
	 * @return NA
	 */
	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional(transactionManager = "otnAsonTransactionManager")
	public void setAslmLicenseKeyBlank(List<String> serialNumbers) {
		try {
			Session session = getSession();
			if (session != null) {
				// Handles errors in the same way as the delete: the update count is discarded and
				// exceptions are only logged.
				session.getNamedQuery("LicenseDetails.makeAslmLicenseKeyBlank").
				setParameterList("serialNumbers",serialNumbers).executeUpdate();				
			}
		} catch (Exception e) {
			mLogger.error("Error setting AslmLicenseKey Blank in setAslmLicenseKeyBlank:::", e);
		}
	}

	
	/**
	 * updateLicenseDetails method preserve import value on given serial  numbers.
	 * @param List<LicenseDetails>
	 * @return NA
	 */
	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional(value="otnAsonTransactionManager")
	public void updateLicenseDetails(List<LicenseDetails> licenseDetails) {
		mLogger.debug("inside updateLicenseDetails:::");	
		
		// Only rows that already exist are updated: incoming records whose serial numbers are not
		// stored are neither inserted nor reported.
		List<String> serialNumberList = this.getSerialNumberList(licenseDetails);
		List<LicenseDetails> licenseDetailslistToUpdate = new ArrayList<LicenseDetails>();		
		
		if (serialNumberList!= null && serialNumberList.size()>0){
			
			licenseDetailslistToUpdate = this.getLicenseDetailsListBySerialNumberList(serialNumberList);
		}	
		Session session = getSession();	
		mLogger.debug("got session object inside update method:::{}",session);
		
		int licenseDetailIndex = 0;
		
		if (session != null && licenseDetailslistToUpdate!=null && !licenseDetailslistToUpdate.isEmpty()){
			
			// Incoming records keyed by serial number; a null serial number is skipped and a later
			// duplicate overwrites an earlier one.
			Map<String, LicenseDetails> licenseDetailsMap = this.prepareLicenseDetailsMap(licenseDetails);
			
			for (LicenseDetails licenseDetailToUpdate:licenseDetailslistToUpdate){							
				
				this.transferLicenseDetails(licenseDetailToUpdate,licenseDetailsMap);
				// Stored fields that are absent from the incoming record keep their values, since
				// transferLicenseDetails copies only non-blank strings and non-null values; rows
				// are flushed and cleared in batches of 30, as in the save path.
				session.merge(licenseDetailToUpdate);
				licenseDetailIndex++;
				
				if (licenseDetailIndex%30 == 0 ){
					session.flush();
					session.clear();
				}

				mLogger.debug("updated license details{}", licenseDetailToUpdate);
				
			}
		}	
	}

	/**
	 * transferLicenseDetails method preserve import value on given serial  numbers from newlicenseDetail to licenseDetailToUpdate.
	 * @param LicenseDetails
	 * @return NA
	 */

	private void transferLicenseDetails(LicenseDetails licenseDetailToUpdate,
			Map<String, LicenseDetails> licenseDetailsMap) {

		// With no incoming record for this serial number, nothing on the stored row changes.
		LicenseDetails newlicenseDetail = licenseDetailsMap.get(licenseDetailToUpdate.getSerialNumber());

		if (newlicenseDetail != null){

			// Blank strings and null values never overwrite a stored value, so this path cannot
			// clear a field.
			if (!isEmpty(newlicenseDetail.getLicenseKey())){
				licenseDetailToUpdate.setLicenseKey(newlicenseDetail.getLicenseKey());
			}			

			if (!isEmpty(newlicenseDetail.getAslmLicenseKey())){
				licenseDetailToUpdate.setAslmLicenseKey(newlicenseDetail.getAslmLicenseKey());
			}
			if (!isEmpty(newlicenseDetail.getRmaKey())){
				licenseDetailToUpdate.setRmaKey(newlicenseDetail.getRmaKey());
			}
			if (newlicenseDetail.getDeploymentStatus() != null){ 			
				licenseDetailToUpdate.setDeploymentStatus(newlicenseDetail.getDeploymentStatus());
			}			

			if (newlicenseDetail.getNwStates()!= null){ 	
				licenseDetailToUpdate.setNwStates(newlicenseDetail.getNwStates());
			}

			if (newlicenseDetail.getNeId()!= null){ 	
				licenseDetailToUpdate.setNeId(newlicenseDetail.getNeId());
			}

			// A non-blank aid also forces the network state to PRESENT, and because this runs
			// after the nwStates copy above, it overrides any incoming network state.
			if (!isEmpty(newlicenseDetail.getAid())){
				licenseDetailToUpdate.setAid(newlicenseDetail.getAid());
				licenseDetailToUpdate.setNwStates(NWState.NWSTATE_PRESENT);
			}
			if (newlicenseDetail.getViolation() != null){ 			
				licenseDetailToUpdate.setViolation(newlicenseDetail.getViolation());
			}

			if (!isEmpty(newlicenseDetail.getComments())){
				licenseDetailToUpdate.setComments(newlicenseDetail.getComments());
			}
		}		
	}
	
	/**
	 * isEmpty method returns whether the string is null or blank.
	 * @param String
	 * @return boolean
	 */
	private boolean isEmpty(String strValue) {		
		// Whitespace-only input counts as empty: "  " trims to length 0 and the method returns
		// true.
		if (strValue != null && strValue.trim().length()>0 ){
			return false;
		}
		return true;
	}
	
	/**
	 * prepareLicenseDetailsMap method used to prepare Map LicenseDetails with serial number key.
	 * @param List<LicenseDetails>
	 * @return Map<String, LicenseDetails>
	 */
	private Map<String, LicenseDetails> prepareLicenseDetailsMap(List<LicenseDetails> licenseDetails) {
		// Unlike getLicenseSerialNumbertoLicenseDetailsMap, this map also keeps blank serial
		// numbers as keys.
		Map<String, LicenseDetails> licenseDetailsMap = new HashMap<String, LicenseDetails>();
		for (LicenseDetails licenseDetail:licenseDetails){
			if (licenseDetail.getSerialNumber()!=null )
				licenseDetailsMap.put(licenseDetail.getSerialNumber(), licenseDetail);
		}
		return licenseDetailsMap;
	}
	
	/**
	 * getSerialNumberList method returns the list of serialnumber from list of licensedetails provided.
	 * @param List<LicenseDetails>
	 * @return List<String>
	 */
	private List<String> getSerialNumberList(
			List<LicenseDetails> licenseDetails) {
		// Returns null, not an empty list, for null or empty input; callers test for null before
		// querying.
		List<String> serialNumberList = null;
		if (licenseDetails!= null && licenseDetails.size()>0){
			serialNumberList = new ArrayList<String>();
			for (LicenseDetails licenseDetail:licenseDetails){
				// The list holds trimmed values, but the duplicate check uses the serial number as
				// given.
				if (licenseDetail.getSerialNumber()!=null && !serialNumberList.contains(licenseDetail.getSerialNumber())){
					serialNumberList.add(licenseDetail.getSerialNumber().trim());
				}				
			}
		}
		
		return serialNumberList;
	}
	
	/**
	 * getLicenseDetailsListBySerialNumberList method returns the list of LicenseDetails for given serialNumberList.
	 * @param List<String>
	 * @return List<LicenseDetails>
	 */
	@Override
	public List<LicenseDetails> getLicenseDetailsListBySerialNumberList(
			List<String> serialNumberList) {
		// Always returns a non-null list: a null query result, including one after a logged
		// failure, becomes an empty list.
		List<LicenseDetails> licenseDetailslistToUpdate = new ArrayList<LicenseDetails>();
		List<LicenseDetails> tempLicenseDetailsList = getLicenseDetailsBySerialNumber(serialNumberList);
		
		if (tempLicenseDetailsList!=null && tempLicenseDetailsList.size()>0)
			licenseDetailslistToUpdate.addAll(tempLicenseDetailsList);			
		return licenseDetailslistToUpdate;

	}
	
	/**
	 * getSession method returns the session object.
	 * @param NA
	 * @return Session
	 */
	private Session getSession() {
		// Prefers the session bound to the current transaction so that work joins the
		// @Transactional boundary. If that session is null, or getCurrentSession throws
		// HibernateException, a separately opened session is returned instead, and it is not the
		// transaction's session.
		Session session = null;
		try{
			session = getSessionFactory().getCurrentSession();
			if (session == null){
				session = getSessionFactory().openSession();
			}
		}catch(HibernateException he){
			session = getSessionFactory().openSession();
			return session;
		}finally{
			mLogger.debug("returning session ::: {}",session);
		}
		return session;
	}
}
