package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncAttributeDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncParameterDO;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiFixedXcData;
import com.belvevan.oms1350.wdm.rest.model.XCObject;
import com.belvevan.oms1350.wdm.rest.model.YcableNCDetails;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

/**
 * Row mappers of the SNC (cross-connection) browser queries. Each maps the selected columns to the
 * properties of the same name (case and underscores ignored); columns without a property are left
 * out.
 */
public final class SncBrowserJdbcRowMappers {

	private SncBrowserJdbcRowMappers() {
	}

	/** For the SNC list queries, main and opsa columns alike. */
	public static RowMapper<OtnSnc> getOtnSncMapper() {
		return BeanPropertyRowMapper.newInstance(OtnSnc.class);
	}

	/** For the SNC list of the uncommissioned SNCs (table ucsnc). */
	public static RowMapper<OtnSnc> getOtnSncMapperUC() {
		return BeanPropertyRowMapper.newInstance(OtnSnc.class);
	}

	public static RowMapper<OtnSnc> getOtnSncOpsaMapper() {
		return BeanPropertyRowMapper.newInstance(OtnSnc.class);
	}

	public static RowMapper<OtnSncAttributeDO> getOtnSncAttributeMapper() {
		return BeanPropertyRowMapper.newInstance(OtnSncAttributeDO.class);
	}

	public static RowMapper<OtnSncParameterDO> getOtnSncParamMapper() {
		return BeanPropertyRowMapper.newInstance(OtnSncParameterDO.class);
	}

	public static RowMapper<NbiFixedXcData> getOtnFixedXcDataMapper() {
		return BeanPropertyRowMapper.newInstance(NbiFixedXcData.class);
	}

	public static RowMapper<XCObject> getXcObjectMapper() {
		return BeanPropertyRowMapper.newInstance(XCObject.class);
	}

	public static RowMapper<YcableNCDetails> getYcableNcMapper() {
		return BeanPropertyRowMapper.newInstance(YcableNCDetails.class);
	}
}
