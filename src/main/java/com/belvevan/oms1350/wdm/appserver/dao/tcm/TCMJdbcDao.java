/*
 * Reads and updates TCM trail rows and a few related tables with SQL run through the base class's
 * named JDBC template. The two trail lookups join each trail to its A-end and Z-end TCM
 * termination points, their underlying TPs, the nodes and any matching alarms. They then group the
 * rows so that the lowest alarm severity value can be folded in with min. One row mapper turns
 * each result into a TCMTrail and derives its GUI label. The update methods build fixed SQL and
 * expect the named values in their parameter maps.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tcm;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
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

public class TCMJdbcDao extends AbstractJdbcDao
{
	/**
	 * The row mapper reads these alias names, so renaming one means changing both places. Severity
	 * is -1 when no alarm row joins.
	 */
	String tcmColumns = "select tcmt.TCMTRAILID tcmTrailId, tcmt.TCMLEVEL tcmLevel, tcmt.belongncid ncId,  \n" +
	" tcmt.AENDTCMTPID aTcmTpId, tcmt.ZENDTCMTPID zTcmTpId, tcmt.TCMDMSTATUS tcmDmStatus, tcmt.TCMDMTIMESTAMP tcmDmTimeStamp, tcmt.LATENCYREQUIRED latency, \n" + 
	" tcmt.TCMDMVALUE tcmDmValue, tp1.TCMTPDISPLAYLABEL aTcmTp, tp1.TCMTPPOSSEQ aEndPosition, tp2.TCMTPDISPLAYLABEL zTcmTp, tp2.TCMTPPOSSEQ zEndPosition, \n" + 
	" tp1.CTPID actpId, tp2.CTPID zctpId, tp1.TCMTPRATE aTpRate, tp2.TCMTPRATE zTpRate, ne1.handle aneid, ne1.name aNeName, ctp1.TPDISPLAYLABEL actp, ctp1.tptype atptype," +
	"ne2.handle zneid, ne2.name zNeName, ctp2.TPDISPLAYLABEL zctp , ctp2.tptype ztptype," +
	"nvl(min(alm.severity),-1) severity ";
	/**
	 * Left joins keep a trail row even when its end points, TPs or nodes are absent, with nulls in
	 * their place. An alarm joins when its source is either end's CTP and its native name equals
	 * that end's TCM label.
	 */
	String tcmTables = 	"from TCMTRAIL tcmt  \n" + 
	" left join tcmtp tp1 on tp1.TCMTPID = tcmt.AENDTCMTPID \n" + 
	" left join tcmtp tp2 on tp2.tcmtpid = tcmt.ZENDTCMTPID \n" +
	 
	" left join tp ctp1 on tp1.CTPID = ctp1.tpid  \n" +
	" left join tp ctp2 on tp2.CTPID = ctp2.tpid  \n" +
	 
	" left join node ne1 on ctp1.NEID = ne1.handle  \n" +
	 " left join node ne2 on ctp2.neid = ne2.handle  \n" +
	" left join ealarms alm on ((alm.SOURCEID = tp1.CTPID and tp1.TCMTPDISPLAYLABEL = alm.NATIVEEMSNAME) OR" +
	" (alm.SOURCEID = tp2.CTPID and tp2.TCMTPDISPLAYLABEL = alm.NATIVEEMSNAME)) " ;

	/**
	 * This lists every non-aggregated select column, which the min over severity requires. A
	 * column added to the select list must be added here too.
	 */
	String tcmGroupByClause = "group by tcmt.TCMTRAILID, tcmt.TCMLEVEL , tcmt.belongncid , \n" +
			" tcmt.AENDTCMTPID , tcmt.ZENDTCMTPID , tcmt.TCMDMSTATUS , tcmt.TCMDMTIMESTAMP , tcmt.LATENCYREQUIRED,  \n"+
			" tcmt.TCMDMVALUE , tp1.TCMTPDISPLAYLABEL , tp1.TCMTPPOSSEQ, tp2.TCMTPDISPLAYLABEL ,tp2.TCMTPPOSSEQ, tp1.TCMTPRATE, tp2.TCMTPRATE,  \n" +  
			 " tp1.CTPID , tp2.CTPID, ne1.name, ctp1.TPDISPLAYLABEL , ctp1.tptype, ne2.name, ctp2.TPDISPLAYLABEL,ctp2.tptype, ne1.handle, ne2.handle" ;
	private RowMapper<TCMTrail> tcmTrailMapper =  new RowMapper<TCMTrail>() 
	{
		@Override
		public TCMTrail mapRow(ResultSet rs, int rowNum) throws SQLException 
		{
			TCMTrail trail= new TCMTrail ();
			trail.setBelongTrailId(rs.getLong("tcmTrailId"));
			trail.setLevel(rs.getInt("TCMLEVEL"));
			trail.setNcId(rs.getLong("ncId"));
			trail.setTcmDmStatus(rs.getString("tcmDmStatus"));
			trail.setTcmDmTimeStamp(rs.getString("tcmDmTimeStamp"));
			trail.setTcmDmValue(rs.getString("tcmDmValue"));
			trail.setaEndTcmTpId(rs.getLong("aTcmTpId"));
			trail.setzEndTcmTpId(rs.getLong("zTcmTpId"));
			trail.setaEndTcmDisplayLabel(rs.getString("aTcmTp"));
			trail.setzEndTcmDisplayLabel(rs.getString("zTcmTp"));
			trail.setaEndCtpId(rs.getLong("actpId"));
			trail.setzEndCtpId(rs.getLong("zctpId"));
			trail.setaEndCtpName(rs.getString("actp"));
			trail.setzEndCtpName(rs.getString("zctp"));
			trail.setSeverity(rs.getInt("severity"));
			trail.setaEndTcmNode(rs.getString("aNeName"));
			trail.setzEndTcmNode(rs.getString("zNeName"));
			trail.setaNeId(rs.getLong("aneid"));
			trail.setzNeId(rs.getLong("zneid"));
			trail.setaTpType(rs.getInt("atptype"));
			trail.setzTpType(rs.getInt("ztptype"));
			trail.setaTpRate(rs.getInt("aTpRate"));
			trail.setzTpRate(rs.getInt("zTpRate"));
			String latency = rs.getString("latency");
			// Only the text true, in any letter case, sets the flag. Null or any other value gives
			// false.
			trail.setCompuateLatency(latency != null && Boolean.parseBoolean(latency));
			// This must follow the setters for the end labels and node names, because getGuiLabel
			// reads them from the trail.
			trail.setGuiLabel(getGuiLabel(trail));
			trail.setaEndPosition(rs.getInt("aEndPosition"));
			trail.setzEndPosition(rs.getInt("zEndPosition"));
			
			return trail;
		}
	};

	/**
	 * Falls back to a logger named after the runtime class when LogHolder provides none.
	 */
	public Logger getDbLogger() 
	{
		Logger lg = LogHolder.getDbLogger();
		if ( lg == null ) 
		{
		    lg = LoggerFactory.getLogger(getClass());
		}
		return lg;
	    }

	public String getGuiLabel(TCMTrail tr) 
	{
		String guiLabel= "";
		// The A part always contains a slash, so guiLabel is empty below exactly when the A-end
		// label is null.
		guiLabel = (tr.getaEndTcmDisplayLabel() != null) ? tr.getaEndTcmNode() + "/" +tr.getaEndTcmDisplayLabel() : guiLabel;
		if ( guiLabel.isEmpty())
			guiLabel = (tr.getzEndTcmDisplayLabel() != null) ? tr.getzEndTcmNode() + "/" +tr.getzEndTcmDisplayLabel() : guiLabel;
		else
			guiLabel = (tr.getzEndTcmDisplayLabel() != null) ? guiLabel + " "+ tr.getzEndTcmNode() +"/" + tr.getzEndTcmDisplayLabel() : guiLabel;
		// For example, node NE1 with label L1 at A and node NE2 with label L2 at Z gives
		// tcmTrail-NE1/L1 NE2/L2. With neither label set, the result is just tcmTrail-.
		return "tcmTrail-" + guiLabel;
	}

	public List<TCMTrail> retrieveTcmTrailList(String id) 
	{
	  
	    Logger lg = getDbLogger();

	    List<TCMTrail> ports = new ArrayList<>();
	    // A null id returns an empty list without querying. A non-numeric id makes Long.valueOf
	    // throw NumberFormatException.
	    if (id == null) 
	    {
		return ports;
	    }

	    // For the SQL to parse, the where clause must sit between the joins and the group by
	    // clause.
	    String query = tcmColumns + 
	    		" \n " + tcmTables + 
	    		" \n where tcmt.BELONGNCID = :ncid " +
	    		" \n " + tcmGroupByClause;

	    Map<String, Long> input = new HashMap<>();
	    input.put("ncid", Long.valueOf(id));
	    lg.debug("Executing query: {} ", query);

	    ports = getNamedJdbcTemplate().query(query, input, tcmTrailMapper);

	    lg.debug("returning {} records", ports.size());
	    return ports;
 
	}
	

	/**
	 * Runs the same query as retrieveTcmTrailList but filters on the trail id instead of the
	 * connection id. A null id returns an empty list.
	 */
	public List<TCMTrail> retrieveTcmTrailById(String tcmTrailId) 
	{
		Logger lg = getDbLogger();

		List<TCMTrail> ports = new ArrayList<>();
		if (tcmTrailId == null) 
		{
		    return ports;
		}

		String query = tcmColumns +
				" \n " + tcmTables +
				" \n where tcmt.TCMTRAILID = :tcmTrailId " +
				" \n " + tcmGroupByClause;

		Map<String, Long> input = new HashMap<>();
		input.put("tcmTrailId", Long.valueOf(tcmTrailId));
		lg.debug("Executing query: {} ", query);

		ports = getNamedJdbcTemplate().query(query, input, tcmTrailMapper);

		lg.debug("returning {} records", ports.size());
		return ports;
	}
	
	/**
	 * Updates one of three DM columns of a single trail. The input map must hold tcmNewDmValue and
	 * tcmTrailid. dbColumnString is matched without regard to case, so DmValue selects tcmdmvalue.
	 */
	public void UpdateTCMTrailsLatencyParams(Map<String, Object> input , String dbColumnString)
	{
		Logger lg = getDbLogger();       
		StringBuilder query = new StringBuilder();		 
        
        query.append("update tcmtrail tcmt set " +
         		"tcmt.");   
		
		switch(dbColumnString.toLowerCase())
		{
			case "dmstatus":
				query.append( "TCMdmStatus".toLowerCase() );
				break;
			case "dmtimestamp":
				query.append( "TCMdmTimestamp".toLowerCase() );
				break;
			case "dmvalue":
				query.append( "TCMdmValue".toLowerCase() );
				break;
		}
		query.append(" = ");
		query.append(":tcmNewDmValue");
		query.append(" where tcmt.tcmtrailid = ");
		query.append(":tcmTrailid");
		if(lg.isDebugEnabled()) 
			lg.debug("UpdateTCMTrailsLatencyParams :: executing query= {}", query);
		int count = getNamedJdbcTemplate().update(query.toString(), input); 
		lg.debug("Number of rows updated = {}", count);
		
	}
	

	/**
	 * Returns the distinct source and sink TP ids of all route components under the connection's
	 * NC components. UNION reduces a TP that appears on both sides to one entry.
	 */
	public List<Long> retrievePortsOfConnection(String connId) 
	{
	    Logger lg = getDbLogger();

	    List<Long> ids = new ArrayList<>();
	    if (connId == null)
	    {
		return ids;
	    }

	    String query = 
	    		"SELECT DISTINCT R.SRCTPID TPID FROM ROUTECOMPONENT R, NCCOMPONENT NCC " +
	    		" \n WHERE NCC.CONNECTIONID=:connectionid AND R.NCCOMPONENTID=NCC.NCCOMPONENTID " +
	    		" UNION " +
	    		" \n   ( " +
	    		" \n     SELECT DISTINCT R.SINKTPID TPID FROM ROUTECOMPONENT R, NCCOMPONENT NCC " +
	    		" \n     WHERE NCC.CONNECTIONID=:connectionid AND R.NCCOMPONENTID=NCC.NCCOMPONENTID " +
	    		" \n   )";

	    Map<String, Long> input = new HashMap<>();
	    // The same value is bound at both places where :connectionid occurs in the query.
	    input.put("connectionid", Long.valueOf(connId));
	    lg.debug("Executing query: {} ", query);

	    ids = getNamedJdbcTemplate().queryForList(query, input, Long.class);
	    lg.debug("returning {} records", ids.size());
	    return ids;

	}
	
	/**
	 * Sets oamstate for one trail. The input map must hold tcmNewOamState and tcmTrailid.
	 */
	public void UpdateOAMStateForTCMTrails(Map<String, Object> input)
	{
		Logger lg = getDbLogger();       
		StringBuilder query = new StringBuilder();		 
        
        query.append("update tcmtrail tcmt set " +
         		"tcmt.");   		
		query.append( "oamstate" );
		
		query.append(" = ");
		query.append(":tcmNewOamState");
		query.append(" where tcmt.tcmtrailid = ");
		query.append(":tcmTrailid");
		if(lg.isDebugEnabled()) 
			lg.debug("UpdateOAMStateForTCMTrails :: executing query= {}", query);
		int count = getNamedJdbcTemplate().update(query.toString(), input); 
		lg.debug("Number of rows updated = {}", count);
		
	}
	
	/**
	 * Sets taskstatus on the job task whose handle matches and returns the number of rows updated,
	 * which is 0 when no handle matches.
	 */
	public int UpdateESMJobTasksList(  long jobHandle, long newTaskStatus)
	{
		Logger lg = getDbLogger();     
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("jobHandle", jobHandle);
		input.put("newTaskStatus", newTaskStatus);
		StringBuilder query = new StringBuilder();		 
        
        query.append("update esm_n_jobtasklist esmjobtask set " +
         		"esmjobtask.");   		
		query.append( "taskstatus" );
		
		query.append(" = ");
		query.append(":newTaskStatus");
		query.append(" where esmjobtask.handle = ");
		query.append(":jobHandle");
		if(lg.isDebugEnabled()) 
			lg.debug("UpdateESMJobTasksList :: executing query= {}", query);
		int count = getNamedJdbcTemplate().update(query.toString(), input); 
		lg.debug("Number of rows updated = {}", count);
		return count;
	}

	
}
