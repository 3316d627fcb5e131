/*
 * Runs a native SQL statement supplied in the request body through a Hibernate session and reports
 * the outcome in a SqlQueryResult. The query type chooses the path. GET lists rows as maps keyed
 * by column alias and reports their count. UPDATE or DELETE runs executeUpdate and reports Success
 * only if at least one row changed. The result object is created up front and written from inside
 * the session callbacks, which is why it is final. Any other or missing query type returns the
 * result without setting any of its fields.
 */
package com.belvevan.oms1350.esm.controller;

import com.belvevan.oms1350.common.sql.query.SqlQueryRequest;
import com.belvevan.oms1350.common.sql.query.SqlQueryResult;
import com.belvevan.oms1350.esm.service.dao.impl.HibernateContextSession;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate5.HibernateCallback;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Tag(name = "Optical Transport Network", description = "SQL Query Controller")
@RequestMapping(value = "/esmSQLQueryService/")
	
public class ESM_SQLQueryController extends ESMController {
	/**
	 * Field-injected wrapper whose execute method runs the callbacks below against a Hibernate
	 * Session and returns what they return.
	 */
	@Autowired
	public HibernateContextSession template;
	private static Logger logger = LoggerFactory.getLogger(ESM_SQLQueryController.class);

	@PostMapping("getSQLQueryResult")
	@Operation(summary = "getSQLQueryResult", description = 
			"<p> This operation provides the execution result of native Sql queries.</p>"+
			"<p><span style='text-decoration: underline;'><span style='color: #ff0000;'><strong>Disclaimer:</strong></span></span></p>" + 
			"<ol><li><span style='color: #ff0000;'>This API should be used only if there are no other API available for equivalent functionality, " + 
			"and should be used only by expert users who understand the internals of OMS DB model.&nbsp;</span></li>" +
			"<li><span style='color: #ff0000;'>Internal DB model of OMS is subject to change across the releases and no guarantee of backward compatibility.&nbsp;</span></li>" +
			"<li><span style='color: #ff0000;'>In particular, executing SQL DML statements like INSERT/UPDATE/DELETE/MERGE should be avoided. Improper updates may render the system unusable. "
			+ "or it might even impact the performance of the system</span></li></ol>", tags = "Optical Transport Network"
			)
	@ResponseBody
	public SqlQueryResult getSQLQueryResult(@io.swagger.v3.oas.annotations.Parameter(description = "Sql Query request data", required = true)
									@RequestBody SqlQueryRequest req
									) {
		logger.debug("Entered getSQLQueryResult ");
		final SqlQueryResult result = new SqlQueryResult();
		final String hql = req.getSqlQuery();
		// The type is matched after upper-casing, so "get" or "Get" also selects this branch; a
		// null type skips both branches.
		if((req.getQueryType() != null) && (req.getQueryType().toUpperCase().equals("GET"))) {
			List<Map<String, Object>> rsList = (List<Map<String, Object>>) template.execute(
					new HibernateCallback() {
						@Override
						public List doInHibernate(Session session) {
							try {
								NativeQuery q = session.createNativeQuery(hql);
								// Success is set before list() runs. If creating or running the
								// query throws, the catch overwrites it with Failure and records
								// the error text.
								result.setSqlQueryResult("Success");
								// ALIAS_TO_ENTITY_MAP turns each row into a map keyed by column
								// alias, and that list becomes the JSON result.
								return q.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
							}catch (Exception e) {
								result.setErrorString(e.getMessage());
								result.setSqlQueryResult("Failure");
								// Returning null makes rsList null, which the count step below
								// checks for.
								return null;
							}
						}
					});
			// Example: three rows turn the status into "Success- Total number of records found
			// :3"; after an error the status stays "Failure".
			if("Success".equals(result.getSqlQueryResult()) && rsList != null) {
				result.setSqlQueryResult(result.getSqlQueryResult()+"- Total number of records found :" + rsList.size());
			}
			result.setSqlQuery(req.getSqlQuery());
			// On failure this stores null as the JSON result.
			result.setSqlJSONResult(rsList);
		} else if ((req.getQueryType() != null) && (req.getQueryType().toUpperCase().equals("UPDATE")
				|| (req.getQueryType().toUpperCase().equals("DELETE")))) {

			// The statement text is run through executeUpdate whatever it contains; the value
			// returned is the affected row count.
			Integer deletedData = (Integer) template.execute(new HibernateCallback() {
				@Override
				public Integer doInHibernate(Session session) {
					try {
						NativeQuery deleteQuery = session.createNativeQuery(hql);
						int updated = deleteQuery.executeUpdate();
						return updated;
					}catch (Exception e) {
						// No Failure status is set here; returning 0 lets the check below set it.
						result.setErrorString(e.getMessage());
						return 0 ;
					}
				}
			});

			// Zero affected rows is reported as Failure even when the statement raised no error,
			// and in that case no error string is written.
			if(deletedData > 0) {
				result.setSqlQueryResult("Success");
			} else {
				result.setSqlQueryResult("Failure");
			}
			result.setSqlQuery(req.getSqlQuery());
		}
		return result;
	}

}
