package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * Maps a topologicallink row to a TopologicalLink, column by property name; a null column leaves
 * a number at 0.
 */
public class TopologicalLinkMapper extends BeanPropertyRowMapper<TopologicalLink> {

	public TopologicalLinkMapper() {
		super(TopologicalLink.class);
		// Without this, a null column mapped to a primitive property fails the row instead of
		// defaulting.
		setPrimitivesDefaultedForNullValue(true);
	}
}
