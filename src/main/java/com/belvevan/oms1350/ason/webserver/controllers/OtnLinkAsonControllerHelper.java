/*
 * Backs LinkAson view tabs that list server physical connections, server SRGs, a link's own SRGs
 * and the links behind inverse-mux ports, each returned as a JSON HttpEntity. getServerConn is the
 * shared step: it turns a link's otnMapper into server link ids through two SQL queries on the OTN
 * JdbcTemplate plus a GenericService id lookup. Most tab methods then turn ids into an "id=..."
 * query, append the caller's own query string, convert it to RSQL through GenericService and fetch
 * the rows. When there is nothing to show or something throws, they return an empty response
 * rather than an error.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.context.request.ServletWebRequest;

@Component("otnLinkAsonControllerHelper")
public class OtnLinkAsonControllerHelper {

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	
	@Autowired
	@Qualifier("otnJdbcTemplate")
	public JdbcTemplate otnJdbcTemplate;
	
	private static final Logger LOG = LoggerFactory.getLogger(OtnLinkAsonControllerHelper.class);

	/**
	 * Returns physical connection tab part of LinkAson view
	 */
	public HttpEntity<String> serverPhysicalConnTab(@PathVariable("linkAsonId") final Integer linkAsonId, final ServletWebRequest request) {
		HttpEntity<String> rHttp = null;
		try {
			LOG.debug("Entered OtnLinkAsonControllerHelper serverPhysicalConnTab with {}"
					, linkAsonId);
			LinkAson linkAsonGet = otnAsonGenericService.get(LinkAson.class, linkAsonId);
			List<Integer> serverConnIds = getServerConn(linkAsonGet.getOtnMapper());
			if (serverConnIds != null && !serverConnIds.isEmpty()) {
				
				String fullQuery = "id="+serverConnIds.stream().map(String::valueOf).collect(Collectors.joining(","));
				String queryString = request.getRequest().getQueryString();
				if(null != queryString && !queryString.isEmpty()) {
					fullQuery +=  "&" + queryString;
				}
				String rsql = otnAsonGenericService.parseQuery(fullQuery);
				LOG.trace("fullQuery - {} rsql - {}", fullQuery, rsql);
				rHttp = otnAsonGenericService.httpGetWithRsql(PhysicalConn.class.getSimpleName(), rsql);
			}
		} catch (Exception e) {
			LOG.error(ExceptionUtils.getStackTrace(e));
		}
		if (rHttp == null)
			rHttp = otnAsonGenericService.httpEmpty();
		LOG.info("Http response for serverPhysicalConnections : {}",rHttp);
		LOG.debug("Exiting OtnLinkAsonControllerHelper serverPhysicalConnTab for  {}", linkAsonId);
		return rHttp;
	}

	/**
	 * Works in two hops. First it gets server link ids from getServerConn, then SRG ids from the
	 * GenericService path "LinkAsons/11,12/SharedRiskGroups". Those SRGs are then fetched with the
	 * same id-plus-query-string filter. An empty result at either hop returns httpEmpty.
	 */
	public HttpEntity<String> serverSrgTab(@PathVariable("linkAsonId") final Integer linkAsonId, final ServletWebRequest request) {
		HttpEntity<String> rHttp = null;
		LOG.debug("Entered OtnLinkAsonControllerHelper serverSrgTab with  {}", linkAsonId);
		try {
			LinkAson linkAsonGet = otnAsonGenericService.get(LinkAson.class, linkAsonId);
			List<Integer> serverConnIds = getServerConn(linkAsonGet.getOtnMapper());
			if (serverConnIds != null && !serverConnIds.isEmpty()) {
				StringBuilder uri = new StringBuilder("");
				uri.append("LinkAsons/");
				for (int i = 0; i < serverConnIds.size(); i++) {
					if (i > 0)
						uri.append(",");
					LOG.debug("serverPhysicalConn found - Id : {}",serverConnIds.get(i));
					uri.append(serverConnIds.get(i));
				}
				uri.append("/SharedRiskGroups");
				LOG.info("URI : {}", uri);
				List<Number> srgIds = otnAsonGenericService.getIds(uri.toString());
				LOG.info("srgIds: {}",srgIds);
				if (srgIds != null && !srgIds.isEmpty()) {
					LOG.info("SRG found : {}", srgIds.size());
					String fullQuery = "id="+srgIds.stream().map(String::valueOf).collect(Collectors.joining(","));
					String queryString = request.getRequest().getQueryString();
					if(null != queryString && !queryString.isEmpty()) {
						fullQuery +=  "&" + queryString;
					}
					String rsql = otnAsonGenericService.parseQuery(fullQuery);
					LOG.trace("fullQuery - {} rsql - {}", fullQuery, rsql);
					rHttp = otnAsonGenericService.httpGetWithRsql(SharedRiskGroup.class.getSimpleName(), rsql);
				} else {
					LOG.info("SRG found: 0");
				}
			}
		} catch (Exception e) {
			LOG.error(ExceptionUtils.getStackTrace(e));
		}
		if (rHttp == null)
			rHttp = otnAsonGenericService.httpEmpty();
		LOG.info("Http response for serverSRG: {}", rHttp);
		return rHttp;
	}

	/**
	 * Uses the SRGs held directly on the link, not those of its servers. Ids [3, 8] become
	 * "id=3,8"; an empty set joins to an empty string and falls through to httpEmpty.
	 */
	public HttpEntity<String> getAssociatedSrgs(@PathVariable("linkAsonId") final Integer linkAsonId, final ServletWebRequest request) {
		HttpEntity<String> rHttp = null;
		LOG.debug("Entered OtnLinkAsonControllerHelper getAssociatedSrgs with  {}", linkAsonId);
		try {
			LinkAson linkAsonGet = otnAsonGenericService.get(LinkAson.class, linkAsonId);
			Set<SharedRiskGroup> associatedSrgs = linkAsonGet.getSharedRiskGroups();	
			String ids = associatedSrgs.stream().map(SharedRiskGroup::getId).map(String::valueOf).collect(Collectors.joining(","));
			if(ids != null && !ids.isEmpty()) {
				String fullQuery = "id="+ids;
				String queryString = request.getRequest().getQueryString();
				if(null != queryString && !queryString.isEmpty()) {
					fullQuery +=  "&" + queryString;
				}
				String rsql = otnAsonGenericService.parseQuery(fullQuery);
				LOG.trace("fullQuery - {} rsql - {}", fullQuery, rsql);
				rHttp = otnAsonGenericService.httpGetWithRsql(SharedRiskGroup.class.getSimpleName(), rsql);
			}else {
				LOG.info("SRG found: 0");
			}
		}catch (Exception e) {
			LOG.error(ExceptionUtils.getStackTrace(e));
		}
		if (rHttp == null)
			rHttp = otnAsonGenericService.httpEmpty();
		LOG.info("Http response for serverSRG: {}", rHttp);
		return rHttp;
	}
	
	/**
	 * Both queries join the rows of get_servers_of_client_enh for one client id with
	 * topologicallink and keep leaf rows with a positive NPRTLID. They differ only in the selected
	 * column: this one yields link ids directly, and the next yields client ids for a further
	 * lookup.
	 */
	private final String SQL_SELECT_SERVER_CONN = 
			"SELECT tl.nprtlid as connectId FROM TABLE (get_servers_of_client_enh(?)) x, topologicallink tl WHERE x.leaf=1 AND x.SERVERID=tl.NCID AND tl.NPRTLID>0";
	private final String SQL_SELECT_OMS_CONN = 
			"SELECT clientid FROM TABLE (get_servers_of_client_enh(?)) x, topologicallink tl WHERE x.leaf=1 AND x.SERVERID=tl.NCID AND tl.NPRTLID>0";
	
	/**
	 * Retreive all the id of server link connections, getting client id as input parameter. 
	 */
	public List<Integer> getServerConn(final Integer otnMapper) {
		LOG.info("OTNASONLinkHelper START: getServerConn () - otnMapper: {}", otnMapper);
		List<Integer> serverPhysConnIds = new ArrayList<>();
		List<Integer> serverOmsConnIds = new ArrayList<>();
		List<Integer> serverOmsClientIds = new ArrayList<>();
		try {
			LOG.trace("sql: {}",SQL_SELECT_SERVER_CONN);
			Object[] parameters = new Object[] {otnMapper};
			serverPhysConnIds = otnJdbcTemplate.queryForList(SQL_SELECT_SERVER_CONN, parameters, Integer.class);
			serverOmsClientIds = otnJdbcTemplate.queryForList(SQL_SELECT_OMS_CONN,parameters, Integer.class);
			// remove duplicates clientIds
			serverPhysConnIds = serverPhysConnIds.stream().distinct().collect(Collectors.toList());
			serverOmsClientIds = serverOmsClientIds.stream().distinct().toList();
			LOG.trace("getServerConn : serverPhysicalConn found: {}", serverPhysConnIds);
			if (serverOmsClientIds.isEmpty()) {
				LOG.info("serverOmsClientIds found: 0");
			} else {
				LOG.trace("getServerConn : serverOmsClientIds found: {}", serverOmsClientIds);
				List<Number> asonOmsConnIds;
				asonOmsConnIds = otnAsonGenericService.getIds(Ason_LinkAson.class, Filter.in("otnMapper", serverOmsClientIds));
				for (Number n: asonOmsConnIds)
					serverOmsConnIds.add(n.intValue());
			}
		} catch (Exception e) {
			LOG.error("ERROR: queryForList Exception",e);
		}
		LOG.trace("getServerConn : serverOmsConnIds = {}", serverOmsConnIds);
		if (!serverOmsConnIds.isEmpty()) {
			serverPhysConnIds.addAll(serverOmsConnIds);		
		}
		LOG.trace("getServerConn : serverPhysConnIds = {}", serverPhysConnIds);
		return serverPhysConnIds;
	}
	
	/**
	 * For each mux port on the link's A port that has a port connection, adds that connection's
	 * ASON link id to a filter such as "id=21|id=22", which is fetched with httpGet rather than
	 * through parseQuery. A missing link, or no connected ports, returns a literal "[]" JSON body
	 * instead of httpEmpty. The request's query string is not applied here.
	 */
	public HttpEntity<String> invmuxports(final Integer linkId) {
		Ason_LinkAson link = otnAsonGenericService.get(Ason_LinkAson.class, linkId);
		HttpEntity<String> resp = null;
		if (link != null) {
			StringBuilder filter = new StringBuilder();
			for (Port p: link.getPortConn().getaPort().getMuxPortList()) {
				if (p.getPrtcon() != null) {
					if (filter.isEmpty())
						filter.append("id=").append(p.getPrtcon().getAsonLink().getId());
					else
						filter.append("|id=").append(p.getPrtcon().getAsonLink().getId());
				}
			}
			if (!filter.isEmpty()) {
				resp = otnAsonGenericService.httpGet(Ason_LinkAson.class.getSimpleName(), filter.toString());
			}
		} 
		if (resp == null) {
			HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Type", "application/json;charset=UTF-8");
			resp = new HttpEntity<>("[]", headers);
		}
		LOG.debug("resp: {}", resp);
		return resp;
	}
	
}
