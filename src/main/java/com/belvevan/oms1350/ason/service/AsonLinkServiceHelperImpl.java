/*
 * Finds the ASON links that share the port connection of a given physical connection and returns
 * them as JSON in an HttpEntity.
 */
package com.belvevan.oms1350.ason.service;

import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** The ASON links laid on a physical connection: those on its port connection. */
@Service("asonLinkServiceHelper")
public class AsonLinkServiceHelperImpl implements AsonLinkServiceHelper {

	/**
	 * Returns every ASON_CONNEC row whose PORTCONNID equals that of the SNML.CONNEC row with the
	 * given id. An unknown connectId gives no ids.
	 */
	private static final String LINK_IDS = "SELECT a.CONNECTID FROM ASON_CONNEC a, SNML.CONNEC c"
			+ " WHERE c.CONNECTID = ? AND a.PORTCONNID = c.PORTCONNID";

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public HttpEntity<Object> getASONLinks(Integer connectId) {
		List<Integer> ids = jdbcTemplate.queryForList(LINK_IDS, Integer.class, connectId);
		HttpEntity<String> json = genericService.convertPojoToJson(genericService.get(LinkAson.class, ids));
		// Rewraps the JSON body and headers as HttpEntity<Object> to match the interface's return
		// type.
		return new HttpEntity<>(json.getBody(), json.getHeaders());
	}
}
