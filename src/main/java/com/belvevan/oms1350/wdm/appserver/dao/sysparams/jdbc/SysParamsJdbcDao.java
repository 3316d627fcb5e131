/*
 * Reads system parameter rows from the sysparams table through the named-parameter JDBC template
 * that the base class supplies. Both queries share the column and table constants and turn each
 * row into a SystemParameters object with one row mapper, so a column added to the select list
 * must also be read in the mapper.
 */
package com.belvevan.oms1350.wdm.appserver.dao.sysparams.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.sysparams.SystemParamsDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParameters;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class SysParamsJdbcDao extends AbstractJdbcDao implements SystemParamsDao {

    private static final String NL = "\n";

    private static final String SP_COLUMNS =
            " name, value, userconfigurable, validvalues, restart, usedbyna ";

    private static final String SP_TABLE =" sysparams ";
    /**
     * The flag columns are read with getInt, which gives 0 for SQL NULL, while the text columns
     * stay strings and may be null.
     */
    protected RowMapper<SystemParameters> sysParamsMapper = new RowMapper<SystemParameters>() {
        @Override
        public SystemParameters mapRow(ResultSet rs, int rowNum) throws SQLException {
            SystemParameters sp = new SystemParameters();
            sp.setName(rs.getString("name"));
            sp.setValue(rs.getString("value"));
            sp.setIsUserConfigurable(rs.getInt("userconfigurable"));
            sp.setValidvalues(rs.getString("validvalues"));
            sp.setRestart(rs.getString("restart"));
            sp.setIsUsedByNA(rs.getInt("usedbyna"));
            return sp;
        }
    };
    @Override
    public List<SystemParameters> getAllSystemParamters() {
        List<SystemParameters> dataList = new ArrayList<>();
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass());
        }
        // The joined text has no format specifiers, so formatted() returns it unchanged. The
        // parameter map is empty because nothing is bound.
        String query = ( "select " + SP_COLUMNS  + NL + " from " + SP_TABLE  ).formatted();

        Map<String, Object>  params = new HashMap<>();
        dataList = namedTemplate.query(query, params, sysParamsMapper);
        return dataList;
    }

    @Override
    public SystemParameters getSystemParametersByName(String name) {
        // A null or empty name returns null before any query runs, the same result as a name that
        // matches no row.
        if ( name == null || name.length() == 0) {
            return null;
        }
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass());
        }
        String query = ( "select " + SP_COLUMNS  + NL + " from " + SP_TABLE  + NL +" where name = :name ").formatted();

        Map<String, Object>  params = new HashMap<>();
        params.put("name",name);
        lg.trace("received system parameter name: {}",params.get("name"));
        List<SystemParameters> dataList = namedTemplate.query(query, params, sysParamsMapper);
        // If several rows share the name, the first row the database returns is used.
        return dataList.isEmpty() ? null : dataList.get(0);
    }

}
