/*
 * Tags database sessions with the current user's name through DBMS_SESSION.SET_IDENTIFIER before
 * an intercepted call runs. Both entry points take an AspectJ ProceedingJoinPoint and read the
 * user from UserContextHolder. They set the identifier, then proceed, logging and rethrowing
 * whatever the call throws. The JDBC variant uses the injected JdbcTemplate. The Hibernate variant
 * picks one of two session factories from the intercepted method's @Transactional attributes.
 */
package com.nokia.wsnoc.webserver.userinfo;

import com.nokia.ws.ual.userinfo.UserContextHolder;

import java.lang.reflect.Method;
import java.sql.CallableStatement;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class UserContextSetter {

	private static final long serialVersionUID = 1L;

	static final Logger log = LoggerFactory.getLogger(UserContextSetter.class);
	private static final String STR_OCSID_CLIENTID = "OCSID.CLIENTID";
	private static final Logger LOG = LoggerFactory.getLogger("all.services.log");

	@Autowired
	@Qualifier("otnJdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactoryotnAson;

	@Autowired
	@Qualifier("asonSessionFactory")
	private SessionFactory sessionFactoryAson;

	/**
	 * Does nothing when either the template or the user name is null; otherwise it runs the
	 * anonymous PL/SQL block with the name as its only bind value.
	 */
	public void setUsernameForObjHistory(String userName) {
		String sqlStr = "BEGIN DBMS_SESSION.SET_IDENTIFIER(?); END;";

		if (jdbcTemplate != null && userName != null) {
			log.debug("userName={}", userName);
			jdbcTemplate.update(sqlStr, userName);
		}

	}

	/**
	 * A null user from the holder is passed on and skipped by setUsernameForObjHistory, so the
	 * call still proceeds without an identifier.
	 */
	public Object jdbcUserContextSetter(ProceedingJoinPoint pjp) throws Throwable {

		String userName = UserContextHolder.getValue();
		MethodSignature signature = (MethodSignature) pjp.getSignature();
		java.lang.reflect.Method method = signature.getMethod();

		log.debug("username={}  method={} ", userName, method.toString());
		Object returnVal = null;

		try {
			setUsernameForObjHistory(userName);
			returnVal = pjp.proceed();
		} catch (Throwable t) {
			log.error("Transactional Service ({}) Threw Exception ", pjp, t);
			throw t;
		}
		return returnVal;
	}

	public Object hibernateUserContextSetter(ProceedingJoinPoint pjp) throws Throwable {

		MethodSignature signature = (MethodSignature) pjp.getSignature();
		Method method = signature.getMethod();
		String userName = UserContextHolder.getValue();
		LOG.debug("hibernateUserContextSetter={}  method1={} ", userName, method.getName());

		SessionFactory sessionFactoryHibernate = null;

		// Only an annotation on the method itself is checked. The value attribute wins when it is
		// not blank, even if it names neither known manager, and transactionManager is read only
		// when value is blank. Names are compared ignoring case. Any other name leaves the factory
		// null, which later skips setting the identifier.
		if (method.isAnnotationPresent(Transactional.class)) {
			String txMgrValue = method.getAnnotation(Transactional.class).value();
			String txMgr = method.getAnnotation(Transactional.class).transactionManager();
			LOG.trace("TXMGRVALUE:: {}, TXMGR {}", txMgrValue, txMgr);
			if (StringUtils.isNotBlank(txMgrValue)) {
				if (txMgrValue.equalsIgnoreCase("otnAsonTransactionManager")) {
					sessionFactoryHibernate = sessionFactoryotnAson;
				} else if (txMgrValue.equalsIgnoreCase("asonTransactionManager")) {
					sessionFactoryHibernate = sessionFactoryAson;
				}
			} else {
				if (StringUtils.isNotBlank(txMgr)) {
					if (txMgr.equalsIgnoreCase("otnAsonTransactionManager")) {
						sessionFactoryHibernate = sessionFactoryotnAson;
					} else if (txMgr.equalsIgnoreCase("asonTransactionManager")) {
						sessionFactoryHibernate = sessionFactoryAson;
					}
				}
			}
						
		}

		if (userName != null) {
			setClientContextForHibernateTemplateViaConn(userName, sessionFactoryHibernate, method.toString());
		}

		Object returnVal = null;
		try {
			returnVal = pjp.proceed();
		} catch (Throwable t) {
			LOG.error("Error:: ", t);
			throw t;
		}

		return returnVal;
	}
	
	public void setClientContextForHibernateTemplateViaConn(final String context, final SessionFactory sessionFactoryHibernate, final String method) {
		// getCurrentSession needs a transaction-bound session, hence the check for active
		// synchronization. Without it, or without a factory, or with a blank context, nothing is
		// set.
		if (sessionFactoryHibernate != null && TransactionSynchronizationManager.isSynchronizationActive()) {
			if (context != null) {
				if (!context.isBlank()) {
					Session session1 = sessionFactoryHibernate.getCurrentSession();
					// doWork runs the call on the JDBC connection of the current session, so the
					// identifier lands on the connection the surrounding transaction uses.
					session1.doWork(
							conn -> {
								try (java.sql.CallableStatement cs = conn.prepareCall("{call DBMS_SESSION.SET_IDENTIFIER(?)}")) {
								cs.setString(1, context);
								cs.execute();
								LOG.error("DBMS_SESSION.SET_IDENTIFIER1 set to [{}] from method [{}]", context, method);
							}
						});
				}
			}
		}
	}

}
