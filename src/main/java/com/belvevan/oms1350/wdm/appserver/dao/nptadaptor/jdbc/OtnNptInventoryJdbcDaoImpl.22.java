package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.nfmt.npt.model.ConnectionPortInfo;
import com.nokia.nfmt.npt.model.WdmConnectionRouteInfo;
import com.nokia.nfmt.npt.model.WdmInfraConnServerPhysicalPortInfo;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConfigurationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConnecTechnology;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TrailUsage;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TunnelType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {
	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
	private int maxRows = 300000;
	   
    /**
     * Returns the route rows for non-tunnel trails followed by the rows from
     * getWdmConnectionRouteInfoForTunnel, in one list. A true protType selects trails stored as
     * not protected; false selects end-to-end 1+1 protected trails.
     */
    public List<WdmConnectionRouteInfo> getWdmConnectionRouteInfo(long otnConnId, boolean protType)
	{
    	// An otnConnId of zero or less leaves this clause empty, so the query covers every
    	// matching connection rather than a single one.
    	String connIdClause = "";
        if(otnConnId > 0) {
        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
        }
        // The result aliases (odukid, ochid, aochportifindex, fectype, channelspacing and so on)
        // must match the column names read by wdmConnectionRouteInfoMapper. The ORDER BY keeps the
        // rows of one ODUk trail and its OCH trail next to each other. Each inner join drops any
        // trail that lacks that link, port, termination point or color profile, so a partly
        // modelled trail returns no rows at all.
        String unprotConnectionsQuery =
        						"SELECT distinct oduk.trailid odukid, oduk.tunneltype tunneltype, NVL(CONNPARAM.connectionparametervalue, CONNREQASSOC.connreqid) uniqueid, oduk.userlabel oduklabel, \n" +
						         " oduk.defaultrerouting restorationMode, oduk.prottype, oduk.defaultpriority, och.trailid ochid , och.userlabel ochlabel, \n"	+
						         " aochport.neid aochneid,aochport.userlabel aochportlabel, aochport.internalemlaid aemlaid, \n " + 
						         " case when (oduk.tunneltype = 0) then replace(nvl(aochport.nativename, aodukport.nativename),'PTP:') else concat(replace(nvl(aochport.nativename, aodukport.nativename), 'PTP:OCH-'), '02') end as aochportifindex, aochport.involvedin3r a3r, \n"	+ 
						         " zochport.neid zochneid,zochport.userlabel zochportlabel, zochport.internalemlaid zemlaid,  \n" +
						         " case when (oduk.tunneltype = 0) then replace(nvl(zochport.nativename,zodukport.nativename),'PTP:') else concat(replace(nvl(zochport.nativename,zodukport.nativename), 'PTP:OCH-'), '02') end as zochportifindex, zochport.involvedin3r z3r, \n"	+  
						         " omslink.connectid, omslink.telinkid telinkid, omslink.userlabel telinklabel, omslink.portconnid, \t" +
						         "omslink.wdmbandident band, \n"+
						         " aport.neid aneid, aport.userlabel aportlabel, replace(aport.nativename,'PTP:') adatalinkid, \n" +
						         " zport.neid zneid, zport.userlabel zportlabel, replace(zport.nativename,'PTP:') zdatalinkid, \n" + 
						         " NVL(tpp1.NETWORKPARAMETERVALUE, tpp2.NETWORKPARAMETERVALUE) as fectype,  \n" +
						         " aochport.nominalfrequency channel, \n"+
						         " SUBSTR(BASE_NETWORKCONNECTION.SPECTRUMWIDTH,1,2) AS channelspacing, \n"+
						         " asnclrInclude.COLORS AS includecolornumeric, \n"+
						         " oduk.includeanycolorname AS includecolorlabel, \n"+
						         " asnclrExclude.COLORS AS excludecolornumeric, \n"+
						         " oduk.excludeanycolorname AS excludecolorlabel, \n"+
						         " aodukport.neid aodukneid \n"+
						         " FROM ASON_TRAIL oduk \n"+
						         " inner join ASON_LC otuoduklc on (oduk.trailid=otuoduklc.belongtrailid) \n"+  
	         						" inner join ASON_LC ochotulc on (otuoduklc.trailid=ochotulc.belongtrailid) \n"+
	         						" inner join ASON_TRAIL och on (ochotulc.trailid=och.trailid) \n"+  
	                                 " inner join ASON_LC omsochlc on (och.trailid=omsochlc.belongtrailid) \n"+
	                                 " inner join ASON_CONNEC omslink on (omsochlc.trailid=omslink.associatedtrailid) \n"+  
	                                 " inner join ASON_PRTCON prtconn on (omslink.portconnid=prtconn.portconnid) \n"+  
	                                 " inner join ASON_PRT aport on (prtconn.aportid=aport.portid) \n"+  
	                                 " inner join ASON_PRT zport on (prtconn.zportid=zport.portid) \n"+  
	                                 " inner join ASON_TPTRAN ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0)) \n"+  
	                                 " inner join ASON_TPTRAN ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1)) \n"+  
	                                 " inner join ASON_TPTRAN oduktranA on ((oduk.trailid=oduktranA.tranconnid) and (oduktranA.endtype=0)) \n"+  
	                                 " inner join ASON_TPTRAN oduktranZ on ((oduk.trailid=oduktranZ.tranconnid) and (oduktranZ.endtype=1)) \n"+  
	                                 " inner join ASON_TP ochTpA on (ochtranA.tpid=ochTpA.tpid) \n"+  
	                                 " inner join ASON_TP ochTpZ on (ochtranZ.tpid=ochTpZ.tpid) \n"+  
	                                 " inner join ASON_TP odukTpA on (oduktranA.tpid=odukTpA.tpid) \n"+  
	                                 " inner join ASON_TP odukTpZ on (oduktranZ.tpid=odukTpZ.tpid) \n"+  
	                                 " inner join ASON_PRT aochport on (ochTpA.prtid=aochport.portid) \n"+  
	                                 " inner join ASON_PRT zochport on (ochTpz.prtid=zochport.portid) \n"+  
	                                 " inner join ASON_PRT aodukport on (odukTpA.prtid=aodukport.portid) \n"+  
	                                 " inner join ASON_PRT zodukport on (odukTpz.prtid=zodukport.portid) \n"+  
	                                 " left join OTNCONNREQASSOC CONNREQASSOC on (oduk.endToEndOtnTrailId=CONNREQASSOC.otnconnid) \n"+
	                                 " inner join BASE_NETWORKCONNECTION bnc on bnc.CONNECTIONID = oduk.ENDTOENDOTNTRAILID \n"+
	                                 " inner join BASE_NETWORKCONNECTION on bnc.NCGROUPID=BASE_NETWORKCONNECTION.NCGROUPID AND BASE_NETWORKCONNECTION.CONNECTIONCATEGORY=10 \n"+
	                                 " inner join NCCOMPONENT ncc on ncc.CONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID AND ncc.NCCOMPONENTTYPE=1 \n"+
	                                 " inner join TP tp on tp.tpid = ncc.SRCTPID \n" +
			         " left join TPPARAMETERS tpp1 on tpp1.tpid = tp.ptpid and tpp1.PARAMETERNAME = 421 \n" +
			         " inner  join TP tp1 on (nvl(tp1.ptpid,tp1.tpid) = nvl(tp.ptpid,tp.tpid) and tp1.tpprimaryrate = decode(tp.tpprimaryrate, 232, 234, tp1.tpprimaryrate)) \n" +
			         " left join TPPARAMETERS tpp2 on (tpp2.TPID = tp1.TPID AND tpp2.PARAMETERNAME=421) \n" +     
			         " left join CONNECTIONPARAMETERS CONNPARAM on (oduk.endToEndOtnTrailId = CONNPARAM.connectionid and CONNPARAM.connectionparametername='connReqId') \n"+
			         " inner join ason_colorprofile asnclrInclude on asnclrInclude.colorstring = oduk.includeanycolorstring \n"+
			         " inner join ason_colorprofile asnclrExclude on asnclrExclude.colorstring = oduk.excludeanycolorstring \n"+	         
						         " WHERE   \n"+
						         " oduk.trailusage= :trailusage \n"+
						         " AND oduk.transportntw= :transportntw \n"+
						         " AND oduk.transptechnology= :transptechnology  \n"+
				         		 " AND oduk.confst - 1 != :confst \n"+
				         		 " AND oduk.prottype = :prottype \n"
								  + connIdClause
								 + " ORDER BY oduk.trailid,och.trailid ";
        // Logged in full because connIdClause is built into the text rather than bound as a
        // parameter.
        log.debug("unprotConnectionsQuery: {}", unprotConnectionsQuery);
		
        Map<String, Object> params = new HashMap<String, Object>();
        // Each filter binds the enum's ordinal, so the stored column values depend on the declared
        // order of these enum constants.
        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
        // The SQL compares confst - 1 with this ordinal, so the stored state is one higher than
        // the ordinal, and trails in the allocated state are excluded.
        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
        // The two branches bind different protection types to the same :prottype parameter.
        // Nothing else in the query changes between them.
        if (protType) {
        	params.put("prottype", ProtectionPathType.ProtectionPathType_notProtected.ordinal());
        }
        else {
        	params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
        }
        
 // The row limit is set on the shared JdbcTemplate, so the previous value is saved here and put
 // back once both queries have run.
 int existingMaxRow = getJdbcTemplate().getMaxRows();
        
 // Set maxRows limit
        getJdbcTemplate().setMaxRows(maxRows);
        
 // This assumes the named template uses the same JdbcTemplate, since that is the only way the
 // limit set above reaches this query.
 List<WdmConnectionRouteInfo> wdmConnectionRouteInfoL = getNamedJdbcTemplate().query(unprotConnectionsQuery, params,  wdmConnectionRouteInfoMapper); 
 // The tunnel query runs before the limit is restored, so it is also capped at maxRows.
 List<WdmConnectionRouteInfo> wdmConnectionRouteInfoLTunnel = getWdmConnectionRouteInfoForTunnel(otnConnId, protType);    
        // The tunnel rows are added to the list returned by the first query, so that list must be
        // modifiable.
        wdmConnectionRouteInfoL.addAll(wdmConnectionRouteInfoLTunnel);
        
 getJdbcTemplate().setMaxRows(existingMaxRow);
        
 return wdmConnectionRouteInfoL;		
    }
    
    /**
     * Reads only the trailid and portid aliases, which both port queries must select under exactly
     * those names.
     */
    private RowMapper <ConnectionPortInfo> connectionPortsMapper 
    = new RowMapper<ConnectionPortInfo> () {
    	@Override
        public ConnectionPortInfo mapRow(ResultSet rs, int rownum) throws SQLException {
            ConnectionPortInfo connectionPortinfo = new ConnectionPortInfo();
            connectionPortinfo.setConnId(rs.getLong("trailid"));
            connectionPortinfo.setPortId(rs.getLong("portid"));
            return connectionPortinfo;
    	}
    };

	/**
	 * Walks the termination points of terminated-tunnel 1+1 protected trails through an Oracle
	 * hierarchical query. It starts from each trail's A-end termination point (endtype 0) and
	 * returns each distinct pair of trail and port.
	 */
	public List<ConnectionPortInfo> getProtConnectionPortInfoForTunnel(long otnConnId, boolean workingSeg)
	{
    	// Inside one cross-connect or link connection, the walk follows only TPs whose role is 7
    	// or the segment's own role: 5 for working and 10 for protecting. A null role counts as
    	// the segment's own role because of the nvl default.
    	String tpRoleClause;
    	String connIdClause = "";
    	if(workingSeg) {
    	    tpRoleClause = "((prior tranconnid=tranconnid) and (nvl(tprole,5) in (7,5)))";	
    	}	
    	else {
    		tpRoleClause = "((prior tranconnid=tranconnid) and (nvl(tprole,10) in (7,10)))";
    	}    
			    	
        if(otnConnId > 0) {
        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
        }
      
        // The second CONNECT BY branch jumps between rows that share a TP but have different end
        // types, which moves the walk from one connection to the next one. NOCYCLE stops the walk
        // from looping when the chain leads back to a TP it has already visited. The trail filter
        // appears twice, in the candidate rows and in START WITH, so connIdClause must be added to
        // both places.
        String trailPhysicalPrtsQuery = 
				 "select distinct odukprts.trailid , odukprts.portid \n" +
				 " from \n (select level, tpt.*, prt.portid, prt.userlabel, Sys_Connect_By_Path(tpt.tpid, '/') \n" +
				 " from \n ( \n" +
				 " select trailid, trailuserlabel, tpid, tranconnid, endtype, tprole \n" +
				 " from \n ( \n" +
				 " select oduk.trailid, oduk.userlabel trailuserlabel \n" +
				 " from \n" +
				 " ason_trail oduk \n" +
				 " where \n"+
				 " oduk.trailusage= :trailusage \n"+
				 " AND oduk.transportntw= :transportntw \n"+
				 " AND oduk.transptechnology= :transptechnology  \n"+
				 " AND oduk.tunneltype = :tunneltype \n" +
				 " AND oduk.confst - 1 != :confst \n"+
				 " AND oduk.prottype = :prottype \n"
				 + connIdClause + " ) protectedOduks, \n"+
				 " ason_tptran tptran \n" +
				 " where  \n" +
				 " tranconnid in  \n"+
				 " ((select connintopid from ason_cointo cointo where (nvl(neid,0)>0) and belongtrailid=protectedOduks.trailid) \n" +
				 " UNION \n" +
				 "  (select lcid from ason_lc lc where belongtrailid=protectedOduks.trailid) \n" +
				 " ) \n" +
				 " )tpt \n" +
				 " inner join ason_tp tp on (tpt.tpid=tp.tpid) \n" +
				 " inner join ason_prt prt on (tp.Prtid = prt.portid) \n" +
				 " start with tpt.tpid in ( \n" +
				 " select oduktran.tpid \n" +
				 " from \n" +
				 " ason_trail oduk \n" +
				 " inner join ason_tptran oduktran on ((oduk.trailid=oduktran.tranconnid) and (oduktran.endtype=0)) \n" +
				 " where \n"+
				 " oduk.trailusage= :trailusage \n"+
				 " AND oduk.transportntw= :transportntw \n"+
				 " AND oduk.transptechnology= :transptechnology  \n"+
				 " AND oduk.tunneltype = :tunneltype \n" +
				 " AND oduk.confst - 1 != :confst \n"+
				 " AND oduk.prottype = :prottype \n"
				 + connIdClause + " ) \n" +
				 " connect by Nocycle ( \n"+
				 tpRoleClause+
				 " or ( \n" +
				 " (prior tpt.tpid=tpt.tpid)  \n" +
				 " and ( prior nvl(endtype,-1) != nvl(endtype,-1)) \n" +
				 " ) \n" +
				 " ) \n" +
				 " ) odukprts  ";
		
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
        // The walk covers only terminated tunnels. getProtConnectionPortInfo covers trails whose
        // tunnel type is not applicable.
        params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
       
        return getNamedJdbcTemplate().query(trailPhysicalPrtsQuery, params,  connectionPortsMapper);	
	}

     
	 /**
	  * Returns the ports of either the working or the protecting segment. It combines the
	  * non-tunnel rows found through int-to connections with the tunnel rows from
	  * getProtConnectionPortInfoForTunnel.
	  */
	 public List<ConnectionPortInfo> getProtConnectionPortInfo(long otnConnId, boolean workingSeg)
	 {
		 String connIdClause = "";
		 
		 String tpRoleClause;
		 if(workingSeg) {
			    // A working port is either role 5 on spare 0 or role 10 on spare 1. The protecting
			    // clause swaps the spare numbers.
			    tpRoleClause = "and ((tptran.tprole=5 and cointo.sparenum=0) or (tptran.tprole=10 and cointo.sparenum=1))";	
		 }	
		 else {
			    tpRoleClause = "and ((tptran.tprole=5 and cointo.sparenum=1) or (tptran.tprole=10 and cointo.sparenum=0))";
		 }		 
		
/*      For an OCH-10 connection, working segment can be of two types:
 *      1. One end TPs had int-to TPs with TPRole=5 and the other end TPs had int-to TPs with TPRole=10
 *          In this case, spareNum zero int-to-TP of one end will be inter connected with spareNum one int-to-TP.
 *          In this case, connection port of working segment of the connection
 *          can be identified by having either TPRole 5 -SpareNum zero or TPRole 10 - spareNum one int-to-TPs. 
 *      2. One end TPs had int-to TPs with TPRole=5 and the other end TPs had int-to TPs with TPRole=5
 *          In this case, spareNum zero int-to-TP of one end will interconnected with spareNum one int-to-TP.
 *          Similarly spareNum one int-to-TP of one end will be interconnected with spareNum zero int-to-TP.
 *          In this case the working segment connectivity port can be found by having either of the two int-to-TPs.
 *      Above both the cases have been taken care of in the condition at the end of the where clause. 
 */	
		 if(otnConnId > 0) {
			 connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
	        }
		 
		 // No DISTINCT is used, so a port reached through several int-to TPs appears once for each
		 // of them. The nvl(neid,0) > 0 test drops int-to connections that have no network
		 // element.
		 String trailPhysicalPrtsQuery = 
		        "select oduk.trailid, prt.portid \n"+
			    " from ason_trail oduk \n"+
			    " inner join ason_cointo cointo on ((nvl(cointo.neid,0)>0) and cointo.belongtrailid = oduk.trailid) \n"+
			    " inner join ason_tptran tptran on (tptran.tranconnid = cointo.connintopid) \n"+
			    " inner join ason_tp tp on tp.tpid=tptran.tpid \n"+
			    " inner join ason_prt prt on prt.portid = tp.prtid \n"+
			    " where \n"+
			    " oduk.trailusage= :trailusage \n"+
			    " and oduk.transportntw= :transportntw \n"+
			    " and oduk.transptechnology= :transptechnology \n"+
			    " and oduk.tunneltype = :tunneltype \n" +
			    " and oduk.confst-1 != :confst \n"+
			    " and oduk.prottype= :prottype \n"+
			    tpRoleClause+  
			    connIdClause;
         
		 Map<String, Object> params = new HashMap<String, Object>();
	        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
	        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
	        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
	        params.put("tunneltype", TunnelType.TunnelType_notApplicable.ordinal());
	        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
	        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
	       
         // This query runs under whatever row limit the shared JdbcTemplate already has, because
         // maxRows is not applied here.
         List<ConnectionPortInfo> ConnectionPortsL = getNamedJdbcTemplate().query(trailPhysicalPrtsQuery, params,  connectionPortsMapper);
         List<ConnectionPortInfo> ConnectionPortsTunnelL = getProtConnectionPortInfoForTunnel(otnConnId, workingSeg);
         // The tunnel rows are appended to the list returned by the query, so that list must be
         // modifiable.
         ConnectionPortsL.addAll(ConnectionPortsTunnelL);
         
         return ConnectionPortsL;
	 }    
	 
	    /**
	     * Reads the odukid, ochid, aportid and zportid aliases, which both server-port queries
	     * must select.
	     */
	    private RowMapper <WdmInfraConnServerPhysicalPortInfo> connServerPhysicalPortsMapper 
		    = new RowMapper<WdmInfraConnServerPhysicalPortInfo> () {
		    	@Override
		        public WdmInfraConnServerPhysicalPortInfo mapRow(ResultSet rs, int rownum) throws SQLException {
		    		WdmInfraConnServerPhysicalPortInfo connServerPortinfo = new WdmInfraConnServerPhysicalPortInfo();
		    		connServerPortinfo.setConnectionId(rs.getLong("odukid"));
		    		connServerPortinfo.setServerConnId(rs.getLong("ochid"));
		    		connServerPortinfo.setaPortId(rs.getLong("aportid"));
		    		connServerPortinfo.setzPortId(rs.getLong("zportid"));
		            return connServerPortinfo;
		    	}
		    };
	 
	
    /**
     * For terminated tunnels, the OCH trail is found with a single LC hop below the ODUk trail.
     * The non-tunnel query needs two hops, going through the OTU level.
     */
    public List<WdmInfraConnServerPhysicalPortInfo> getConnServerPortsInfoForTunnel(long otnConnId)
	{    
    	String connIdClause = "";
        if(otnConnId > 0) {
        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
        }
		
        // The ORDER BY sits inside the derived table, so the outer select does not promise any row
        // order.
        String connServerPrtsQuery = 
        "select odukid, ochid, aportid, zportid \n"+		
		" from \n (select oduk.trailid odukid, oduk.prottype, och.trailid ochid , och.userlabel ochlabel, \n" + 
		" aport.neid, aport.portid aportid, aport.userlabel aportlabel, \n" +
		" zport.neid,zport.portid zportid, zport.userlabel zportlabel \n" + 
		
        " from \n" +
        " ason_trail oduk \n" +      
        " inner join ason_lc otuoduklc on (oduk.trailid=otuoduklc.belongtrailid) \n" + 
        " inner join ason_trail och on (otuoduklc.trailid=och.trailid) \n" +   
        " inner join ason_tptran ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0)) \n" + 
        " inner join ason_tptran ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1)) \n" +
        " inner join ason_tp ochTpA on (ochtranA.tpid=ochTpA.tpid) \n" +        
        " inner join ason_tp ochTpZ on (ochtranZ.tpid=ochTpZ.tpid) \n" +         
        " inner join ason_prt aport on (ochTpA.prtid=aport.portid) \n" +         
        " inner join ason_prt zport on (ochTpZ.prtid=zport.portid) \n" +
        " where \n"+
        " oduk.trailusage= :trailusage  \n"+
        " and oduk.transportntw= :transportntw  \n"+
        " and oduk.transptechnology= :transptechnology \n"+
        " and oduk.tunneltype = :tunneltype  \n" +
        " and oduk.confst-1 != :confst \n"+
        " and oduk.prottype= :prottype \n"+
        connIdClause +
        " order by \n"+
        " oduk.trailid,och.trailid ) ";
        
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
        params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
       
        return getNamedJdbcTemplate().query(connServerPrtsQuery, params, connServerPhysicalPortsMapper);	
	}
   
	 /**
	  * Returns the A and Z OCH ports of each non-tunnel 1+1 protected ODUk trail, followed by the
	  * terminated-tunnel rows.
	  */
	 public List<WdmInfraConnServerPhysicalPortInfo> getConnServerPortsInfo(long otnConnId)
	 {  
		 
		 String connIdClause = "";
	        if(otnConnId > 0) {
	        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
	        }
			
	        String connServerPrtsQuery = 
	        "select odukid, ochid, aportid, zportid \n"+		
			" from \n (select oduk.trailid odukid, oduk.prottype, och.trailid ochid , och.userlabel ochlabel, \n" + 
			" aport.neid, aport.portid aportid, aport.userlabel aportlabel, \n" +
			" zport.neid,zport.portid zportid, zport.userlabel zportlabel \n" + 
			
	        " from \n" +
	        " ason_trail oduk \n" +      
	        " inner join ason_lc otuoduklc on (oduk.trailid=otuoduklc.belongtrailid) \n" + 
	        " inner join ason_lc ochotulc on (otuoduklc.trailid=ochotulc.belongtrailid) \n" +
	        " inner join ason_trail och on (ochotulc.trailid=och.trailid) \n" +   
	        " inner join ason_tptran ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0)) \n" + 
	        " inner join ason_tptran ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1)) \n" +
	        " inner join ason_tp ochTpA on (ochtranA.tpid=ochTpA.tpid) \n" +        
	        " inner join ason_tp ochTpZ on (ochtranZ.tpid=ochTpZ.tpid) \n" +         
	        " inner join ason_prt aport on (ochTpA.prtid=aport.portid) \n" +         
	        " inner join ason_prt zport on (ochTpZ.prtid=zport.portid) \n" +
	        " where \n"+
	        " oduk.trailusage= :trailusage  \n"+
	        " and oduk.transportntw= :transportntw  \n"+
	        " and oduk.transptechnology= :transptechnology \n"+
	        " and oduk.tunneltype = :tunneltype  \n" +
	        " and oduk.confst-1 != :confst \n"+
	        " and oduk.prottype= :prottype \n"+
	        connIdClause +
	        " order by \n"+
	        " oduk.trailid,och.trailid ) ";
	        
	        
	        Map<String, Object> params = new HashMap<String, Object>();
	        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
	        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
	        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
	        params.put("tunneltype", TunnelType.TunnelType_notApplicable.ordinal());
	        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
	        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
	        
 // The limit is saved and set around both queries, so the tunnel query is also capped at maxRows.
 // The previous value is restored before the tunnel rows are appended.
 int existingMaxRow = getJdbcTemplate().getMaxRows();
        
 // Set maxRows limit
        getJdbcTemplate().setMaxRows(maxRows);
        
 List<WdmInfraConnServerPhysicalPortInfo> connServerPortsL = getNamedJdbcTemplate().query(connServerPrtsQuery, params, connServerPhysicalPortsMapper);
	        List<WdmInfraConnServerPhysicalPortInfo> connServerPortsLTunnel = getConnServerPortsInfoForTunnel(otnConnId);
	        
 getJdbcTemplate().setMaxRows(existingMaxRow);
	        
 // The tunnel rows are appended to the list returned by the query, so that list must be
 // modifiable.
 connServerPortsL.addAll(connServerPortsLTunnel);
	        
 return connServerPortsL;	
	 }
	 	 
}
