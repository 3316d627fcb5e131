/*
 * Creates application users and places them in domain 0, and looks up user handles and domain ids
 * by user name. addUser inserts a USERPROFILES row and rethrows any failure. Only after that
 * succeeds does it add the user to DOMAINUSER and then ACTIVEDOMAINUSER. Each of those two inserts
 * logs its own failure and does not rethrow it.
 */
package com.belvevan.oms1350.wdm.appserver.dao.ua.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.ua.UserAdminBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class UserAdminBrowserJdbcDaoImpl extends AbstractJdbcDao implements
		UserAdminBrowserDao {

	private static String NL = "\n";

	@Override
	public void addUser(String userName, Long roleProfileId) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
		{

			/*
			 * If I have no log passed in, make one myself
			 */
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("addUser() entered with userName: {},  roleProfileId: {}",
				userName, roleProfileId);

		// Converts milliseconds to whole seconds for LASTLOGINTIME; for example, 1700000000123 ms
		// becomes 1700000000.
		long curTimeVal = (new Date().getTime() / 1000) ;

		JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate()
				.getJdbcOperations();
		
		// HANDLE comes from USERPROFILES_SEQ. The three placeholders bind in order to name, role
		// profile and login time. STATUS is 1, ATTEMPTS and the password-change time are 0, and
		// the auth method is 'ldap'.
		String querynew = 
				 "insert into userprofiles ( "
				+ "HANDLE, NAME, ORGANISATION, CUSTOMERHANDLE, ROLEPROFILEHANDLE, STATUS, ATTEMPTS, LASTLOGINTIME, LASTPWDCHANGETIME, USER_AUTH_METHOD, FIRSTNAME, LASTNAME " 
				+ ") " + "values ( " 
				+ "USERPROFILES_SEQ.NEXTVAL, ?,'',0,?,1,0,?,0,'ldap','','')";


		// A failed insert is logged and passed on to the caller.
		try {

			jdbcTemplate.update(querynew, userName, roleProfileId, curTimeVal);

		} catch (RuntimeException e) {
			lg.error("addUser failed with query[ \n{}\n]",
					querynew, e
					);
			throw e;
		}
		// Runs only when the profile insert succeeded.
		addUserToGlobalDomain(userName);// add user to global domain
	}
	@Override
	public List<Long> getUserIdByUserName(String userName) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		// DISTINCT leaves one entry per handle. The list is empty when no profile has this name
		// and can hold several entries if names repeat.
		String query = "select distinct HANDLE from USERPROFILES where NAME = :name";

		Map<String, Object> input = new HashMap<String, Object>();
		input.put("name", userName);
		List<Long> userIdList = getNamedJdbcTemplate().queryForList(query,
				input, Long.class);
		lg.info("getUserIdByUserName({}) returns: {}", userName, userIdList);
		return userIdList;
	}
	
	@Override
	public List<Long> getDomainIdByUserName(String userName) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		// Returns every distinct domain the user is active in, or an empty list if there are none.
		String query = "select distinct DOMAINID from ACTIVEDOMAINUSER where USERNAME = :name";

		Map<String, Object> input = new HashMap<String, Object>();
		input.put("name", userName);
		List<Long> domainIdList = getNamedJdbcTemplate().queryForList(query,
				input, Long.class);
		lg.info("getDomainIdByUserName({}) returns: {}", userName, domainIdList);
		return domainIdList;
	}
	
	/**
	 * DOMAINUSER is written first. Because each insert catches its own exception, a failure in the
	 * first still lets the ACTIVEDOMAINUSER insert run.
	 */
	@Override
	public void addUserToGlobalDomain(String userName){
		addDomainUser(userName);
		addActiveDomainUser(userName);
	}

	public void addActiveDomainUser(String userName) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
		{

			/*
			 * If I have no log passed in, make one myself
			 */
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("addActiveDomainUser() entered with userName: {}",
				userName);

		JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate()
				.getJdbcOperations();

		String querynew = "insert into ACTIVEDOMAINUSER ( DOMAINID, USERNAME ) "+"values ( 0,?)";

		try {

			jdbcTemplate.update(querynew, userName);

		} catch (Exception e) {
			lg.error("addActiveDomainUser failed with query[ \n{}\n]",
					querynew
					);

		}
	}
	
	public void addDomainUser(String userName) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
		{

			/*
			 * If I have no log passed in, make one myself
			 */
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("addDomainUser() entered with userName: {}",
				userName);

		JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate()
				.getJdbcOperations();

		String querynew = "insert into DOMAINUSER ( DOMAINID, USERNAME ) "+"values ( 0,?)";

		try {

			jdbcTemplate.update(querynew, userName);

		} catch (Exception e) {
			lg.error("addDomainUser failed with query[ \n{}\n]",
					querynew
					);

		}
	}

}
