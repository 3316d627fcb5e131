/*
 * Tags database connections with the NAD context key from NADContextHolder, and guards methods
 * annotated with @NadPost using a validation step that other beans supply. contextSetter writes
 * the key to the connection's OCSID.CLIENTID client-info property through jdbcTemplate, and
 * nadHibernateContextSetter does the same through a Hibernate session factory; after the wrapped
 * call, each writes an empty string there. NADContextHolder's hasBeenSet flag is the shared state:
 * the call that finds it unset claims it, and only that call clears it and the key afterwards, so
 * nested calls reuse the outer setting. postHandler picks the arguments named in @NadPost, can
 * reshape them with an extractor bean, and asks a validator bean to accept them. If the validator
 * rejects them, it returns a failure response matching the method's return type instead of
 * invoking the method.
 */
package com.belvevan.oms1350.wdm.nad;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.service.NpaValidatorUtil;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.nad.validator.NadPostProcessor;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnAsapConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.otdr.OtdrResponse;
import com.nokia.eqm.eqmws.provisioning.Status;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponse;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.wsnoc.audit.connection.common.AuditResponse;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.hibernate.SessionFactory;
import org.hibernate.jdbc.Work;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.Ordered;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * The superclass supplies getI18nMessageFactory, which postHandler uses to build failure messages.
 * Through Ordered, getOrder ranks this aspect against other ordered advice.
 */
@Aspect
public class NADContextSetter extends WdmCorbaBeanPropertiesImpl implements Ordered, ApplicationContextAware {

	/**
	 * Both the JDBC and the Hibernate paths store the context key under this client-info name. The
	 * empty string written after a call means no context.
	 */
	private static final String STR_OCSID_CLIENTID = "OCSID.CLIENTID";
	private ApplicationContext ctx;
	private static final Logger LOG = LoggerFactory.getLogger("all.services.log");
	/**
	 * Returned by getOrder. Spring runs ordered advice with lower values first, so changing this
	 * through setOrder moves this aspect relative to transaction and other aspects.
	 */
	private int order = 21;

	/**
	 * contextSetter writes the key onto the connection this template uses.
	 */
	@Autowired
	@Qualifier(value = "otnJdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	/**
	 * Used only to build the ASON failure response in postHandler.
	 */
	@Autowired
	private NpaValidatorUtil npaValidatorUtil;

	@Autowired
	@Qualifier(value = "otnAsonSessionFactory")
	private SessionFactory sessionFactoryotnAson;

	@Autowired
	@Qualifier(value = "asonSessionFactory")
	private SessionFactory sessionFactoryAson;

	@Autowired(required = false)
	public void setApplicationContext(ApplicationContext ctx) throws BeansException {
		this.ctx = ctx;
	}


	public int getOrder() {
		return order;
	}

	public void setOrder(int ord) {
		this.order = ord;
	}


	public SessionFactory getSessionFactoryotnAson() {
		return sessionFactoryotnAson;
	}

	public void setSessionFactoryotnAson(SessionFactory sessionFactoryotnAson) {
		this.sessionFactoryotnAson = sessionFactoryotnAson;
	}

	public SessionFactory getSessionFactoryAson() {
		return sessionFactoryAson;
	}

	public void setSessionFactoryAson(SessionFactory sessionFactoryAson) {
		this.sessionFactoryAson = sessionFactoryAson;
	}


	/**
	 * Only the call that finds a non-blank key and an unset flag writes the key, so a service
	 * called from inside another one sees the flag already true and neither writes nor clears.
	 * Example: A calls B. A sets the flag and writes the key. B skips both steps and, in its
	 * finally block, leaves the key in place. A's finally block then clears the flag and writes
	 * "". The finally block runs on both normal return and exception.
	 */
	@Around("com.belvevan.oms1350.wdm.aspects.SystemArchitecture.serviceLayer()")
	public Object contextSetter(ProceedingJoinPoint pjp) throws Throwable {
		Boolean nadContextCreated = false;
		String nadContext = NADContextHolder.getNadContext();
		String nadContextkey = NADContextHolder.getNadContextKey();

		LOG.trace("NADContextSetter.contextSetter : nadContext : {}, nadContextkey : {}", nadContext, nadContextkey);

		// StringUtils.isNotBlank treats null, "" and whitespace-only keys as absent, so no flag is
		// claimed for them.
		if (StringUtils.isNotBlank(nadContextkey)
				&& (NADContextHolder.getHasBeenSet() == null || NADContextHolder.getHasBeenSet() == Boolean.FALSE)) {
			LOG.trace("NAD Context Setter: [{}], [{}] ", nadContextkey, pjp);
			NADContextHolder.setHasBeenSet(true);
			setClientContextForJDBCTemplateViaConn(nadContextkey);
			nadContextCreated = true;
			LOG.trace("NADContextSetter.contextSetter : nadContextCreated : {}", nadContextCreated);
		}
		Object returnVal = null;
		try {
			returnVal = pjp.proceed();
		} catch (Throwable t) {
			LOG.error("Transactional Service ({}) Threw Exception ", pjp, t);
			throw t;
		} finally {
			// The flag is cleared before the empty key is written. If that write throws, later
			// calls can still claim the flag.
			if (nadContextCreated) {
				NADContextHolder.unsetHasBeenSet();
				setClientContextForJDBCTemplateViaConn("");
			}
		}

		return returnVal;
	}

	public Object nadHibernateContextSetter(ProceedingJoinPoint pjp) throws Throwable {
		Boolean nadContextCreated = false;
		String nadContext = NADContextHolder.getNadContext();
		String nadContextkey = NADContextHolder.getNadContextKey();
		MethodSignature signature = (MethodSignature) pjp.getSignature();

		Method method = signature.getMethod();
		SessionFactory sessionFactoryHibernate = null;

		if (method.isAnnotationPresent(Transactional.class)) {
			String txMgrValue = method.getAnnotation(Transactional.class).value();
			String txMgr = method.getAnnotation(Transactional.class).transactionManager();
			LOG.trace("TXMGRVALUE:: {}, TXMGR {}", txMgrValue, txMgr);
			if (StringUtils.isNotBlank(txMgrValue)) {
				if (txMgrValue.equalsIgnoreCase("otnAsonTransactionManager"))
					sessionFactoryHibernate = sessionFactoryotnAson;
				else if (txMgrValue.equalsIgnoreCase("asonTransactionManager"))
					sessionFactoryHibernate = sessionFactoryAson;

			} else if (StringUtils.isNotBlank(txMgr)) {
				if (txMgr.equalsIgnoreCase("otnAsonTransactionManager"))
					sessionFactoryHibernate = sessionFactoryotnAson;
				else if (txMgr.equalsIgnoreCase("asonTransactionManager"))
					sessionFactoryHibernate = sessionFactoryAson;
			}
		}
		// As in contextSetter, this branch runs only when the flag is not yet set, so a call
		// nested inside one that set the key leaves the outer setting alone.
		if (StringUtils.isNotBlank(nadContextkey)
				&& (NADContextHolder.getHasBeenSet() == null || NADContextHolder.getHasBeenSet() == Boolean.FALSE)) {
			LOG.trace("NAD nadHibernateContextSetter {}", nadContextkey);
			NADContextHolder.setHasBeenSet(true);
			nadContextCreated = true;
			setClientContextForHibernateTemplateViaConn(nadContextkey, sessionFactoryHibernate);
			nadContextCreated = true;
		} else if (NADContextHolder.getHasBeenSet() != Boolean.TRUE) {
			setClientContextForHibernateTemplateViaConn("", sessionFactoryHibernate);
		}
		Object returnVal = null;
		try {
			returnVal = pjp.proceed();
		} catch (Throwable t) {
			LOG.error("Error:: ", t);
			throw t;
		} finally {
			if (nadContextCreated) {
				NADContextHolder.unsetHasBeenSet();
				LOG.trace("Setting ason NadContext around= {}", nadContext);
				setClientContextForHibernateTemplateViaConn("", sessionFactoryHibernate);
			}
		}
		return returnVal;
	}


	@Around("@annotation(com.belvevan.oms1350.wdm.nad.NadPost)")
	public Object postHandler(ProceedingJoinPoint pjp) throws Throwable {

		// Collects the signature, return type and annotation settings for the warn and error logs.
		final StringBuilder dbg = new StringBuilder(200);
		dbg.append(this.getClass().getSimpleName()).append(".postHandler() - interceptor called: ");

		final MethodSignature signature = (MethodSignature) pjp.getSignature();
		final Method method = signature.getMethod();

		Class<?> returnType = method.getReturnType();
		dbg.append("returnType(").append(method.getReturnType()).append(") ");
		LOG.trace("Interceptor called - Return Type:: {}", method.getReturnType());
		Type genericReturnType = method.getGenericReturnType();
		// For a generic return such as DeferredResult<X>, the matching below is done on the type
		// argument X, not on the wrapper. With several type arguments the last one wins. A nested
		// generic argument is matched on its raw class, a wildcard is skipped, and a Map return
		// keeps its own type.
		if (genericReturnType instanceof ParameterizedType && !Map.class.equals(returnType)) {
			ParameterizedType type = (ParameterizedType) genericReturnType;
			Type[] typeArguments = type.getActualTypeArguments();

			for (Type typeArgument : typeArguments
			) {
				Type argType = typeArgument instanceof ParameterizedType
						? ((ParameterizedType) typeArgument).getRawType() : typeArgument;
				if (argType instanceof Class) {
					returnType = (Class<?>) argType;
				}
				LOG.trace("genericReturnType = {}", returnType);
				dbg.append("genericReturnType(").append(method.getReturnType()).append(") ");
			}
		}
		if (method.isAnnotationPresent(NadPost.class)) {    // not worrying about possibility of more than one postProcessor at a time
			int[] paramIndex = method.getAnnotation(NadPost.class).paramIndex();
			String dataExtractor = method.getAnnotation(NadPost.class).dataExtractorBeanRef();
			String postValidator = method.getAnnotation(NadPost.class).postValidatorBeanRef();
			String[] additionalInfo = method.getAnnotation(NadPost.class).additionalInfo();
			// Sorting means the selected arguments reach the extractor in ascending index order.
			// For example, paramIndex {2, 0} yields arg = [args[0], args[2]].
			Arrays.sort(paramIndex);
			int max = Arrays.stream(paramIndex).max().getAsInt();  // highest argument index the annotation refers to
			String _trace = pjp.getSignature() + "::" + paramIndex + "::" + dataExtractor + "::" + postValidator + " ";
			LOG.trace(_trace);
			dbg.append(_trace);
			Object[] args = pjp.getArgs();
			// When this check fails, extraction and validation are both skipped and the method
			// proceeds.
			if (args.length >= max) {
				int z = 0;
				Object[] arg = new Object[paramIndex.length];
				for (int m : paramIndex) {
					arg[z++] = pjp.getArgs()[m];
				}
				// Without an extractor, the validator receives the array of selected arguments
				// itself. With one, it receives whatever extractData returns.
				Object targetVal = arg;
				if (dataExtractor != null && dataExtractor.length() > 0) {
					NadPostProcessor extractor = (NadPostProcessor) ctx.getBean(dataExtractor);
					targetVal = extractor.extractData(arg);
				}
				boolean valid = true;   // if no post-processing
				if (postValidator != null && postValidator.length() > 0) {
					NadPostProcessor validator = (NadPostProcessor) ctx.getBean(postValidator);
					valid = validator.validatePost(targetVal, additionalInfo);
					if (!valid) {
						// returnType is the unwrapped type argument at this point, so a method
						// declared as DeferredResult<OtnConnectionResponse> lands here and gets
						// back a DeferredResult already completed with the failure response.
						if (OtnConnectionResponse.class.equals(returnType)) {
							OtnConnectionResponse rsp = new OtnConnectionResponse();
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							rsp.setMessageSeverity("E");
							rsp.setStatus("FAILURE");
							rsp.setMessage(err.getMessage());
							DeferredResult<OtnConnectionResponse> otnDeferred = new DeferredResult<>();
							otnDeferred.setResult(rsp);
							dbg.append("otnConnectionRsp: ").append(err.getMessage());
							LOG.warn("{}", dbg);
							return otnDeferred;
						} else if (ComputeLatencyMeasurementResponse.class.equals(returnType)) {
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							ComputeLatencyMeasurementResponse resp = new ComputeLatencyMeasurementResponse();
							resp.setMessage(err.getMessage());
							resp.setCompletionStatus_failed();
							dbg.append("ComputeLatencyMeasurementResponse: ").append(err.getMessage());
							LOG.warn("{}", dbg);
							return resp;

						} else if (OtnAsapConnectionResponse.class.equals(returnType)) {
							OtnAsapConnectionResponse rsp = new OtnAsapConnectionResponse();
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							rsp.setstatus(false);
							rsp.sethttpResponse(HttpServletResponse.SC_BAD_REQUEST);
							rsp.setMessage("NADFAILURE:: " + err.getMessage());
							DeferredResult<OtnAsapConnectionResponse> otnDeferred = new DeferredResult<>();
							// Unlike the OtnConnectionResponse branch, this one completes the
							// DeferredResult as an error result, carrying HTTP 400 inside the
							// body.
							otnDeferred.setErrorResult(rsp);
							dbg.append("asapConnectionRsp: ").append(err.getMessage());
							LOG.warn("{}", dbg);
							return otnDeferred;
						} else if (NprResponse.class.equals(returnType)) {
							// sessionID stays "" unless at least two arguments were selected and
							// one is an HttpSession. If several are, the last one wins.
							String sessionID = "";
							if ((arg != null) && arg.length > 1) {
								for (Object argData : arg) {
									if (argData instanceof HttpSession) {
										HttpSession http = (HttpSession) argData;
										sessionID = http.getId();
										LOG.trace("Retrieved http session for nprResponse as {}", sessionID);
									}
								}
							}
							NprResponse nprResp = new NprResponse();
							nprResp.setOk(false);
							nprResp.setHTTPResponse(HttpServletResponse.SC_BAD_REQUEST);
							nprResp.setId(sessionID);
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							LOG.debug("Error Message:{}", err.getMessage());
							nprResp.setResponseMessage("NADFAILURE:: " + err.getMessage());
							LOG.debug("nprResp is {}", nprResp);
							dbg.append("nprRsp: ").append(err.getMessage());
							LOG.warn("{}", dbg);
							return nprResp;
						} else if (DarkFiberResponse.class.equals(returnType)) {
							DarkFiberResponse dfRsp = new DarkFiberResponse();
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							LOG.debug("Error Message:{}", err.getMessage());
							dfRsp.setIdentifier("1");
							dfRsp.setMessage("NADFAILURE:: " + err.getMessage());
							dfRsp.setStatus("failure");
							return dfRsp;
						} else if (OtdrResponse.class.equals(returnType)) {
							OtdrResponse otdrRsp = new OtdrResponse();
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							LOG.debug("Error Message:{}", err.getMessage());
							otdrRsp.setMessage("NADFAILURE:: " + err.getMessage());
							otdrRsp.setResponseObject(null);
							otdrRsp.setStatusCode(0);
							return otdrRsp;
						} else if (AuditResponse.class.equals(returnType)) {
							AuditResponse auditResp = new AuditResponse();
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							LOG.debug("Error Message:{}", err.getMessage());
							auditResp.setMessagetag("NADFAILURE:: " + err.getMessage());
							auditResp.setErrorMsgData(null);
							auditResp.setRequestStatus(RequestStatus.Failed);
							return auditResp;
						} else if (Status.class.equals(returnType)) {
							Status eqmResp = new Status();
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							eqmResp.setOpStatus("FAILURE");
							eqmResp.setMsg(err.getMessage());
							dbg.append("EqmProvisioning: ").append(err.getMessage());
							LOG.warn("{}", dbg);
							LOG.trace("EQM Status Resp is {}", eqmResp);
							return eqmResp;
						} else if (Map.class.equals(returnType)) {
							Map<String, String> eqmMapResp = new HashMap<String, String>();
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							eqmMapResp.put("Status", "FAILURE");
							eqmMapResp.put("Message", err.getMessage());
							dbg.append("EqmMap: ").append(err.getMessage());
							LOG.warn("{}", dbg);
							LOG.trace("EQM Status Map Resp is {}", eqmMapResp);
							return eqmMapResp;
						} else if (String.class.equals(returnType)) {
							OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_NAD");
							String mapStringResp = "FAILURE: " + err.getMessage();
							LOG.trace("MAP status Resp is {}", mapStringResp);
							return mapStringResp;
						} else if (additionalInfo != null && additionalInfo[0].indexOf("ASON") != -1
								&& NprResponse.class.equals(returnType)) { // ASON Exclusive
							dbg.append("NprResponse validation response --->").append(npaValidatorUtil.failureResponseForAsonOperation(additionalInfo));
							LOG.warn("{}", dbg);
							return npaValidatorUtil.failureResponseForAsonOperation(additionalInfo);
						}
					}
					// Reached when the validator accepted, or when it rejected but the return type
					// matched no branch.
					LOG.trace("Modified Valid = {}", valid);

				}
			}
		}

		Object returnVal = null;
		try {
			// The original arguments are passed through unchanged. The extractor's output is used
			// only for validation.
			returnVal = pjp.proceed(pjp.getArgs());
		} catch (Throwable throwable) {
			// The throwable is the element left over after both placeholders, so SLF4J logs it
			// with its stack trace.
			LOG.error("{} Error::  {}", new Object[]{dbg.toString(), throwable.getMessage(), throwable});
			throw throwable;
		}

		return returnVal;
	}

	/**
	 * Compares before writing, so a connection that already holds the context is not updated
	 * again. Example: with the stored value "abc", a context of "abc" does nothing, while ""
	 * overwrites it.
	 */
	private void setClientContextForJDBCTemplateViaConn(final String context) {
		jdbcTemplate.execute(new ConnectionCallback<Boolean>() {
			@Override
			public Boolean doInConnection(Connection con) throws SQLException,
					DataAccessException {
				if (con.getClientInfo(STR_OCSID_CLIENTID) == null
						|| !con.getClientInfo(STR_OCSID_CLIENTID).equals(context)) {
					con.setClientInfo(STR_OCSID_CLIENTID, context);
					LOG.trace("Current jdbc Template clientinfo ::{}", context);
				}
				return true;
			}
		});
	}


	/**
	 * Writes nothing when the factory is null or no transaction synchronization is active, because
	 * getCurrentSession is only reached inside a Spring-managed transaction. Like the JDBC helper,
	 * it writes only when the stored value differs.
	 */
	public void setClientContextForHibernateTemplateViaConn(final String context, final SessionFactory sessionFactoryHibernate) {

		if (sessionFactoryHibernate != null && TransactionSynchronizationManager.isSynchronizationActive()) {
			sessionFactoryHibernate.getCurrentSession().doWork(new Work() {
				@Override
				public void execute(Connection con)
						throws SQLException {
					if (con.getClientInfo(STR_OCSID_CLIENTID) == null
							|| !con.getClientInfo(STR_OCSID_CLIENTID).equals(context)) {
						con.setClientInfo(STR_OCSID_CLIENTID, context);

					}
				}
			});
		}
	}

}
