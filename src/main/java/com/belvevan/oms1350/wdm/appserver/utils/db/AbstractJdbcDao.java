/*
 * Base class for data-access objects that holds a JdbcTemplate, a NamedParameterJdbcTemplate and a
 * DataSource, which init can copy from another instance so several DAOs share the same
 * connections. Its helpers batch-insert numeric IDs into the TOP_TEMP_NUM table and delete them
 * again, time a database round trip, and count rows of a named table. Static helpers split an
 * NE/TP user label and rebuild comma-split tokens whose first element is an NE label that itself
 * holds commas. The ID helpers and the timing test reach the database through the named template's
 * underlying JdbcTemplate, while the timeout and count methods use the jdbcTemplate field.
 */
package com.belvevan.oms1350.wdm.appserver.utils.db;

import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public abstract class AbstractJdbcDao 
{
	protected NamedParameterJdbcTemplate namedJdbcTemplate;
	protected JdbcTemplate				 jdbcTemplate;
	protected DataSource				 dataSource;

	/**
	 * Newline padded with spaces on both sides, so SQL fragments joined with it stay separated by
	 * whitespace.
	 */
	protected static final String NL=" \n ";

	/** Maps the columns to the properties of the same name; a null column leaves a primitive property at 0. */
	public static <T> RowMapper<T> beanMapper(Class<T> type) {
		BeanPropertyRowMapper<T> mapper = BeanPropertyRowMapper.newInstance(type);
		mapper.setPrimitivesDefaultedForNullValue(true);
		return mapper;
	}

	/**
	 * Copies references, not templates, so this DAO and ajd then share the same DataSource and
	 * templates; ajd must not be null.
	 */
	public void init(AbstractJdbcDao ajd) {
		setDataSource(ajd.getDataSource());
		setNamedJdbcTemplate(ajd.getNamedJdbcTemplate());
		setJdbcTemplate(ajd.getJdbcTemplate());
	}
	
	public void setDataSource(DataSource ds) {
		this.dataSource = ds;
	}
	
	public DataSource getDataSource() {
		return this.dataSource;
	}
	
	public NamedParameterJdbcTemplate getNamedJdbcTemplate() {
		return namedJdbcTemplate;
	}
	
	public void setNamedJdbcTemplate(NamedParameterJdbcTemplate namedJdbcTemplate) {
		this.namedJdbcTemplate = namedJdbcTemplate;
	}
	
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}
	
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	protected int insertInListData(Set<Long> idSet) {
		// The named template must already be set, and its underlying JdbcOperations must be a
		// JdbcTemplate, or the cast throws ClassCastException.
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		return insertInListData(idSet, delegate);
	}
	
	protected int insertInListData(Set<Long> idSet, JdbcTemplate delegate) {
		// The set is copied into a list so the batch setter can read IDs by position; their order
		// is the set's iteration order.
		List<Long> idList = new ArrayList<>(idSet);
		return insertInListData(idList, delegate);
	}
	
	/***********************************************************************
	 * Batch insert an ID into TOP_TEMP_NUM 
	 * for each id in idList.
	 * Return the number inserted.
	 * @param 	idList
	 * @return
	 *********************************************************************/
	
	protected int insertInListData(List<Long> idList) {
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		return insertInListData(idList, delegate);
	}
	
	/**
	 * Returns the number of statements in the batch (the length of the batchUpdate result), not a
	 * sum of affected rows; for example three IDs give 3.
	 */
	protected int insertInListData(List<Long> idList, JdbcTemplate delegate) {
		Logger lg = LogHolder.getDbLogger();
		final List<Long> idArr = idList; //needed for inner class below
		String[] strArr = new String[idList.size()];
		int i=0;
		for (Iterator<Long> iter = idList.iterator(); iter.hasNext(); ) 
		{
			Long id = iter.next();
			strArr[i++] = "insert into TOP_TEMP_NUM(id) values("+ id + ")";
		}
		int[] nr = delegate.batchUpdate("insert into TOP_TEMP_NUM(id) values (?) ",
				new BatchPreparedStatementSetter() {
			        public void setValues(PreparedStatement ps, int i) throws SQLException {  
			       	    // i is the 0-based batch index; each statement binds one ID to its single
			       	    // parameter.
			       	    ps.setLong(1, idArr.get(i));  
			        }  
			        public int getBatchSize() {  
			            return idArr.size();  
			        }  
				});
		if (lg != null) {
			lg.info("Inserted {} number of rows", nr.length);
		}
		return nr.length;
	}
	
	public void clearInListData() {
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		clearInListData(delegate);
	}
	
	public void clearInListData(JdbcTemplate delegate) {
		Logger lg = LogHolder.getDbLogger();
		// Deletes every row in TOP_TEMP_NUM, including rows that other callers inserted, not only
		// the ones this DAO added.
		delegate.execute("delete from TOP_TEMP_NUM ");
		if (lg != null) {
			lg.info("TOP_TEMP_NUM Truncated: ");
		}
	}
	
	/**
	 * Reads and sets the timeout only on the JdbcTemplate held in jdbcTemplate, not on the named
	 * template's delegate.
	 */
	public int getQueryTimeout() {
		return getJdbcTemplate().getQueryTimeout(); //Seconds
	}
	
	public void setQueryTimeout(int queryTimeout) {
		getJdbcTemplate().setQueryTimeout(queryTimeout);   //Seconds
	}
	
	
	/**
	 * Returns the elapsed milliseconds, or -1 when no named template is set or the query throws.
	 * The clock starts before the blank-query check, so that check is included in the time.
	 */
	public Long dbResponseTimeTest(String query) {
		Long totalTimeInMs = -1L;
		try
		{
			LocalDateTime test_startTime=LocalDateTime.now();
			NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
			if ( StringUtils.isBlank(query) )
			{
				// The column name is bound as a string value rather than spliced into the SQL, so
				// this counts the rows of dual.
				query = "select count(:thecolumn) from dual";
			}
			if (namedTemplate != null)
			{
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("thecolumn", "*");
				Integer result = namedTemplate.queryForObject(query, parameterMap, Integer.class);
				LocalDateTime test_endTime=LocalDateTime.now();
				totalTimeInMs= Duration.between(test_startTime,	test_endTime).toMillis();
			}
		}
		catch(Exception e)
		{
			int i=1;
		}
		
		return totalTimeInMs;
	}
	
	/**
	 * Splits at the last '/', so "A/B/C" gives ["A/B", "C"], "A/" gives ["A", ""], and a label
	 * with no slash gives [label, ""]; a null label throws NullPointerException.
	 */
	public static String[] splitUserLabel(String userLabel) { 
	String[] neNameTpName;    
		if (userLabel.indexOf("/") >=0) 
	     { 
	        //this condition is to split the user label with "/" 
	        //and to extract the neName and tpName   
	       int index = userLabel.lastIndexOf('/');                 // get the "/" position 
	       String neName = userLabel.substring(0, index);              // get neName  
	       String tpName = userLabel.substring (index + 1, userLabel.length());    // get tpName  
	       neNameTpName = new String[] {neName, tpName};      // set both tp name and ne name         
	     } 
	     else 
	     { 
	        //this condition is to split the user label without "/" 
	        //and to set the neName and blank tpName  
	        neNameTpName = new String[] {userLabel, ""};       //blank tpName set if userLabel is neName  
	     } 
	     return neNameTpName;   
	}	
	/**
	 * Acts only when the NE label contains a comma and the caller's tokens have more than one
	 * element; otherwise it returns tokens unchanged. With label "X,Y" and additional info
	 * "X,Y/p,q", the text after the label ("/p,q") is split and the label is put back in front,
	 * giving ["X,Y/p", "q"]. With "X,Y,p,q", the second branch gives ["X,Y", "p", "q"].
	 */
	public static String[] getTokensIfUserLabelContainsComma(ElementaryAlarmInfo elem, String[] tokens) {

		if ((elem.getAdditionalInfo().startsWith(elem.getNeUserLabel() + "/") && 
				(elem.getNeUserLabel().contains(",") && (tokens.length > 1))))
		{
			String tempAdditionalInfo = elem.getAdditionalInfo().substring(elem.getNeUserLabel().length());
			String[] tempTokens = tempAdditionalInfo.split(",");
			if(tempTokens!=null && tempTokens.length>0)
			{
				tokens = tempTokens;
				tokens[0] = elem.getNeUserLabel() + tokens[0]; 					
			}
		}
		else if(elem.getAdditionalInfo().startsWith(elem.getNeUserLabel() + ",")
				&& elem.getNeUserLabel().contains(",")
				&& tokens.length > 1)
		{
			String tempAdditionalInfo = elem.getAdditionalInfo().substring(elem.getNeUserLabel().length() + 1);
			String[] tempTokens = tempAdditionalInfo.split(",");
			if(tempTokens !=null && tempTokens.length > 0)
			{
				String[] FinalTokens = new String[tempTokens.length+1];
				FinalTokens[0] = elem.getNeUserLabel();

				for(int i=0; i<tempTokens.length; i++){
					FinalTokens[i+1] = tempTokens[i];
				}
				return FinalTokens;
			}
		}

		return tokens;	
	}
	/**
	 * Returns -1 when tableName is null or empty. Both arguments are placed directly into the SQL
	 * text, and "where" is added only if the trimmed clause does not already start with it,
	 * ignoring case; for example ("T", "a=1") runs "select count(*) from T where  a=1".
	 */
	public int getCountOfAnyTable(String tableName, String whereClause) {
		Logger lg = LogHolder.getDbLogger();
		lg.debug("Entering getCountOfAnyTable()");
		int result=-1;

		if(tableName!=null && tableName.length()>0) {
			String query=" select count(*) from " + tableName;

			if(whereClause!=null && whereClause.length()>0) {

				if(!StringUtils.startsWithIgnoreCase(whereClause.trim(), "where")) {
					query = query + " where ";
				}
				query= query + " " + whereClause;
			}
			result = getJdbcTemplate().queryForObject(query, Integer.class);
			lg.info("Exiting getCountOfAnyTable() with Result : {}", result);
		}
		return result;
	}

}
