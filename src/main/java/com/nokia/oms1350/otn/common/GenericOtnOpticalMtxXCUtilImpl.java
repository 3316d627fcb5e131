/*
 * Reads the optical matrix cross-connects of one OTN port with a single named-parameter SQL query.
 * Each row is mapped to AsonOpticalMtxXC through a new OtnFieldRowMapper.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.ason.nml.entities.AsonOpticalMtxXC;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The optical matrix cross-connects of the ASON inventory (SNML.OPTICALMTX).
 */
@Component("genericOtnOpticalMtxXCUtil")
public class GenericOtnOpticalMtxXCUtilImpl implements GenericOtnOpticalMtxXCUtil {

	/**
	 * Named-parameter JDBC template picked by qualifier; the :name placeholders are bound from the
	 * map passed to each query.
	 */
	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** The optical matrix cross-connects on an OTN port. */
	@Override
	public List<AsonOpticalMtxXC> getOtnOpticalMtxXCByFilterOtnTpId(Long value) {
		// value must not be null, because Map.of rejects null values with a NullPointerException;
		// a port without rows gives an empty list.
		return jdbcTemplate.query("SELECT * FROM SNML.OPTICALMTX WHERE OTNPORTID = :tpId", Map.of("tpId", value),
				new OtnFieldRowMapper<>(AsonOpticalMtxXC.class));
	}
}
