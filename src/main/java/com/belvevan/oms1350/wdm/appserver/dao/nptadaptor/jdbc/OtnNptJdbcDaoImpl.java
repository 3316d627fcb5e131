/*
 * Resolves network-planning channel ends, each given as an NE name plus port name, to
 * termination-point ids in the tp and node tables, then looks up the server connections that join
 * those ids. getOmsServerByNptChannel and getHOODUServerByNptChannel drive this flow. They turn
 * ends into ids with getPtpIdByNptPort or getCtpIdByNptPort, where -1 means no match, and query
 * connections by endpoint pair in either direction. They copy the channel's protection role and
 * frequency onto each row, and fall back to records built from the channel alone when an id is
 * missing or nothing is found. Other methods look up TP native names, NE ids, system parameters
 * and NE ids by group, all through the named-parameter template from AbstractJdbcDao.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.OtnNptJdbcDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTChannel;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPort;
import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;
import com.lucent.oms.infra.SubsysCtrl.ParamsManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class OtnNptJdbcDaoImpl extends AbstractJdbcDao implements OtnNptJdbcDAO {
	static final Logger log = LoggerFactory.getLogger(OtnNptJdbcDaoImpl.class);
	

	/**
	 * Reads only the "oid" column of each row, for getNadNes; a SQL NULL comes back as 0, as JDBC
	 * getLong defines.
	 */
	private RowMapper<Long> getNadNesLinkMapper = new RowMapper<Long>()
    {
        @Override
        public Long mapRow(ResultSet resultSet, int row) throws SQLException
        {
            // resultSet bean to populate result bean
        	
        		long nes = 0;
                nes = resultSet.getLong("oid");

            
            return nes;
        }
    };
    
	/**
	 * Shared by the three endpoint-pair queries, whose select aliases must keep these labels; JDBC
	 * matches labels without regard to case, so the alias aNeName still fits "anename". Every row
	 * is marked "deployed", while frequency and protection role are left for the caller to set.
	 */
	private RowMapper<NptLinkServerData> nptLinkServerMapper = new RowMapper<NptLinkServerData>()
    {
        @Override
        public NptLinkServerData mapRow(ResultSet resultSet, int row) throws SQLException
        {
            // resultSet bean to populate result bean
        	NptLinkServerData ls = new NptLinkServerData();
            ls.setServerName(resultSet.getString("connectionName"));
            ls.setServerId(resultSet.getLong("connectionId"));
            ls.setaNeName(resultSet.getString("anename"));
            ls.setaPortName(resultSet.getString("aportname"));
            ls.setzNeName(resultSet.getString("znename"));
            ls.setzPortName(resultSet.getString("zportname"));
            ls.setLinkServerStatus("deployed");
            ls.setServerRate(resultSet.getString("serverlayer"));
            
            return ls;
        }
    };
     
    /**
     * Builds records from the channel alone with no database access. The first record comes from
     * the A1/Z1 pair, with server id 0 and status "defined", which sets these records apart from
     * the database rows made by nptLinkServerMapper.
     */
    public List<NptLinkServerData> getLinkServerByNptChannel(NPTChannel channel) {
    	List<NptLinkServerData> linkServerList = new ArrayList<NptLinkServerData>();
    	
    	NptLinkServerData linkServer1 = new NptLinkServerData();
    	linkServer1.setaNeName(channel.getA1End().getNEName());
    	linkServer1.setaPortName(channel.getA1End().getPortName());
        linkServer1.setFrequency(channel.getFrequency());
        linkServer1.setProtRole(channel.getProtRole());
        linkServer1.setServerId(0);
        linkServer1.setServerName(channel.getServerLinkName());
        linkServer1.setzNeName(channel.getZ1End().getNEName());
        linkServer1.setzPortName(channel.getZ1End().getPortName());
        linkServer1.setLinkServerStatus("defined");
        linkServer1.setServerRate(channel.getA1End().getPortRate());
    	
        linkServerList.add(linkServer1);
        
		// A second, protecting record is added only when isPortEmpty finds the A2 end present, so
		// the list holds one or two entries.
		if (!this.isPortEmpty(channel.getA2End())) {
			NptLinkServerData linkServer2 = new NptLinkServerData();
	    	linkServer2.setaNeName(channel.getA2End().getNEName());
	    	linkServer2.setaPortName(channel.getA2End().getPortName());
	        linkServer2.setFrequency(channel.getFrequency());
	        linkServer2.setProtRole(channel.getProtRole());
	        linkServer2.setServerId(0);
	        linkServer2.setServerName(channel.getServerLinkName());
	        linkServer2.setzNeName(channel.getZ2End().getNEName());
	        linkServer2.setzPortName(channel.getZ2End().getPortName());
	        linkServer2.setLinkServerStatus("defined");
	        linkServer2.setServerRate(channel.getA1End().getPortRate());
	    	
	        linkServerList.add(linkServer2);
        }
		    
    	return linkServerList;
    }
    
    /**
     * A null port, or null in either field, counts as empty, but empty strings count only when both
     * are empty; one blank name alone is not treated as empty.
     */
    boolean isPortEmpty(NPTPort port) {
    	if (port == null) {
    		return true;
    	}
    	if (port.getNEName() == null || port.getPortName()== null)
    	{
    		return true;
    	}
    	if (port.getNEName().length()==0 && port.getPortName().length()==0) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Example: if A1 resolves to 101 and Z1 to 205, the OMS query runs on that pair, and the OS
     * query runs only if the OMS query found nothing. If Z1 resolves to -1 instead, no connection
     * query runs and the channel-built records are returned.
     */
    public List<NptLinkServerData> getOmsServerByNptChannel(NPTChannel channel) {
    	List<NptLinkServerData> nptLinkServerList = new ArrayList<NptLinkServerData>();
    	List<NptLinkServerData> dbLinkServerList;
    	
    	long aTpId = getPtpIdByNptPort(channel.getA1End());
    	long zTpId = getPtpIdByNptPort(channel.getZ1End());
    	
		// -1 is what getPtpIdByNptPort returns when no tp row matches the NE and port names.
		if (aTpId == -1  || zTpId == -1) {
    		//either of the end points is not valid
    		nptLinkServerList = getLinkServerByNptChannel(channel);
    	
    	}
    	else{
    		dbLinkServerList = getOmsServerByEndPtp(aTpId, zTpId);
    		if (dbLinkServerList.size() == 0)
    			dbLinkServerList = getOSServerByEndPtp(aTpId, zTpId);    		
    		
    		// The protecting pair is looked up only when both A2 and Z2 ends are present and not
    		// empty.
    		if (!isPortEmpty(channel.getA2End()) && !isPortEmpty(channel.getZ2End())) {
    	    	long a2TpId = getPtpIdByNptPort(channel.getA2End());
    	    	long z2TpId = getPtpIdByNptPort(channel.getZ2End());
				// The second pair uses the same OMS-then-OS order, and its rows are appended after
				// those of the first pair.
				List<NptLinkServerData> linkServerData = getOmsServerByEndPtp(a2TpId,z2TpId);
	    		if (linkServerData.size() == 0)
	    			linkServerData = getOSServerByEndPtp(a2TpId, z2TpId);
    	    	
    			dbLinkServerList.addAll(linkServerData);		
    		}
    		
    		// The mapper does not set role and frequency, so each database row takes them from the
    		// channel here.
    		for (int i = 0; i < dbLinkServerList.size(); i++) {
    			NptLinkServerData linkServer = dbLinkServerList.get(i);
    			linkServer.setProtRole(channel.getProtRole());
    			linkServer.setFrequency(channel.getFrequency());
        		nptLinkServerList.add(linkServer);
        	}
    		// The fallback applies only when both pairs together gave no rows; if only the
    		// protecting pair matched, its rows are returned without any channel-built record.
    		if (dbLinkServerList.size()==0) {
    			nptLinkServerList = getLinkServerByNptChannel(channel);
    		}
    	}
    	return nptLinkServerList;
    }
    /**
     * Matches tp.tpid directly on the component's source and sink, in either direction, and labels
     * each row's layer 'OS'. DISTINCT merges duplicate rows that the joins can produce for one
     * connection.
     */
    public List<NptLinkServerData> getOSServerByEndPtp(long aTpId, long zTpId) {
    	String query = "select distinct nc.connectionid, nc.connectionname, anode.name aNeName, atp.tpnativename aportname, znode.name znename, ztp.tpnativename zportname, 'OS' serverlayer  \n" +
    			" from networkconnection nc, nccomponent ncc, tp atp, tp ztp, node anode, node znode  \n" +
    			" where ncc.connectionid = nc.connectionid \n" +
    			" and nc.connectionrate = 20  \n" +
    			" and nc.connectionstate = 9  \n" +
    			" and ncc.srctpid = atp.tpid and ncc.sinktpid = ztp.tpid \n" +
    			" and ncc.srcneid = anode.handle and ncc.sinkneid = znode.handle \n" +
    			" and ((atp.tpid = :aTpId and ztp.tpid = :zTpId ) \n" +
    			" or (atp.tpid = :zTpId and ztp.tpid = :aTpId ))";
    	
    	MapSqlParameterSource paramsMap = new MapSqlParameterSource();
		paramsMap.addValue("aTpId", aTpId).addValue("zTpId", zTpId);
		List<NptLinkServerData> linkServerList = getNamedJdbcTemplate().query(query, paramsMap, nptLinkServerMapper);
    	
		return linkServerList;
    }
    @Override
    public List<NptLinkServerData> getOmsServerByEndPtp(long aTpId, long zTpId) {
    	String query = "select distinct nc.connectionid, nc.connectionname, anode.name aNeName, atp.tpnativename aportname, znode.name znename, ztp.tpnativename zportname, 'OMS' serverlayer  \n" +
    			" from networkconnection nc, nccomponent ncc, tp atp, tp ztp, node anode, node znode  \n" +
    			" where ncc.connectionid = nc.connectionid \n" +
    			" and nc.connectionrate = 40  \n" +
    			" and nc.connectionstate = 9  \n" +
    			" and ncc.srctpid = atp.tpid and ncc.sinktpid = ztp.tpid \n" +
    			" and ncc.srcneid = anode.handle and ncc.sinkneid = znode.handle \n" +
    			" and ((atp.ptpid = :aTpId and ztp.ptpid = :zTpId ) \n" +
    			" or (atp.ptpid = :zTpId and ztp.ptpid = :aTpId ))";
    	
    	MapSqlParameterSource paramsMap = new MapSqlParameterSource();
		paramsMap.addValue("aTpId", aTpId).addValue("zTpId", zTpId);
		List<NptLinkServerData> linkServerList = getNamedJdbcTemplate().query(query, paramsMap, nptLinkServerMapper);
    	
		return linkServerList;
    }

	/**
	 * Needs exact matches on node name and native port name, plus the tptype and tpstate filters.
	 * If several rows match, the first row returned is used, and since the query has no ORDER BY
	 * that choice is up to the database; it returns -1 when no row matches.
	 */
	public long getPtpIdByNptPort(NPTPort nptPort) {
		String query = "select tpid from tp, node  \n" +
				" where tptype = 0 \n" +
				" and tp.tpstate = 1  \n" +
				" and node.handle = tp.neid  \n" + 
				" and node.name = :nodeName \n" +
				" and tp.tpnativename = :portName";
		Map<String, String> input = new HashMap<String, String>();
		input.put("nodeName", nptPort.getNEName());
		input.put("portName", nptPort.getPortName());
		
		List<Long> ptpIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		long ptpId = -1;
		if ((ptpIds != null) && (ptpIds.size() > 0)) {
			ptpId = ptpIds.get(0);
		}
		
		return ptpId;
	}

	@SuppressWarnings("static-access")
	public String getSystemParamValueWebApp(String paramName) {
		@SuppressWarnings("unused")
		ParamsManager paramManager = ParamsManager.getInstance();
		String query = "select value from sysparams  \n" + 
		  " where name = :paramName";
		Map<String, String> input = new HashMap<String, String>();
		input.put("paramName", paramName);
		
		return getNamedJdbcTemplate().queryForObject(query, input, String.class);
	}

	/**
	 * Resolves the parent id first, then picks a tptype 1 child of it on the same node whose
	 * layer-rate name and interface name match after upper-casing. For example, rate "och" is
	 * compared as "OCH". Port rate and channel must not be null, because toUpperCase is called on
	 * both.
	 */
	public long getCtpIdByNptPort(NPTPort nptPort) {
		long ptpId = getPtpIdByNptPort(nptPort); 
		String query = "select tpid from tp, node, layerratemap lrm \n" +
				" where tptype = 1 \n" +
				" and node.handle = tp.neid  \n" + 
				" and lrm.layerratevalue = tp.tpprimaryrate  \n" +
				" and node.name = :nodeName \n" +
				" and tp.ptpid = :ptpId \n" + 
				" and upper(lrm.layerratename) = :portRate \n" +
				" and upper(tp.interfacename) = :interfaceName";
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("nodeName", nptPort.getNEName()); 
		input.put("ptpId", ptpId);
		input.put("portRate", nptPort.getPortRate().toUpperCase());
		input.put("interfaceName", nptPort.getChannel().toUpperCase());
		
		List<Long> ctpIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		long ctpId = -1;
		if ((ctpIds != null) && (ctpIds.size() > 0)) {
			ctpId = ctpIds.get(0);
		}
		
		return ctpId;
	}
	
	/**
	 * Works like the OS query but with no fixed connection rate; the layer name comes from
	 * layerratemap through the connection's rate.
	 */
	public List<NptLinkServerData> getLinkServerByEndTp(long aTpId, long zTpId) {
		String query = "select distinct nc.connectionid, nc.connectionname, anode.name aNeName, atp.tpnativename aportname, znode.name znename, ztp.tpnativename zportname, lrm.layerratename serverlayer  \n" +
    			" from networkconnection nc, nccomponent ncc, tp atp, tp ztp, node anode, node znode, layerratemap lrm  \n" +
    			" where ncc.connectionid = nc.connectionid \n" +
    			" and nc.connectionstate = 9  \n" +
    			" and lrm.layerratevalue = nc.connectionrate \n" +// TODO - nc.connectionstate = 9 constant with reference to deployed state
    			" and ncc.srctpid = atp.tpid and ncc.sinktpid = ztp.tpid \n" +
    			" and ncc.srcneid = anode.handle and ncc.sinkneid = znode.handle \n" +
    			" and ((atp.tpid = :aTpId and ztp.tpid = :zTpId ) \n" +
    			" or (atp.tpid = :zTpId and ztp.tpid = :aTpId ))";
		
		MapSqlParameterSource paramsMap = new MapSqlParameterSource();
		paramsMap.addValue("aTpId", aTpId).addValue("zTpId", zTpId);
    	
		return getNamedJdbcTemplate().query(query, paramsMap, nptLinkServerMapper);
	}

	/**
	 * NE names containing "#OCS" match on a suffix pattern: port "1-2-3" splits at the first '-'
	 * into "2-3", giving LIKE "%2-3". A port name with no '-' makes the split index fail; the
	 * general catch logs this and the empty initial name is returned. Other NEs need an exact
	 * native name and interface name. Because of the left join from the node subquery, a known
	 * node with no matching tp yields null, while an unknown node yields no row and ends in the
	 * DataAccessException catch.
	 */
	public String getAvailableTPForServiceFromNptPortName(NPTPort nptPort) {
		String tpName = "";
		try {
			if (nptPort.getNEName().contains("#OCS")){
				String query = "select distinct tp.tpnativename from  \n" +
						" (select handle from node  where name = :nodeName) node  \n" +
						" left join tp on ( tp.neid= node.handle and  tp.tpnativename like :tpname  \n" +
						" and (upper(tp.effectiverate)  = :portRate or effectiverate = '2')) ";
		
				Map<String, Object> input = new HashMap<String, Object>();
		
				String portName = nptPort.getPortName();
				String splitPortName = portName.split("-",2)[1];
				log.info("NPT2OMS: getServiceTPNativeNameFromNptPortName input port pattern :%{}",splitPortName);
				input.put("tpname", "%"+nptPort.getPortName().split("-",2)[1]);
		
				input.put("nodeName", nptPort.getNEName());
				input.put("portRate", nptPort.getPortRate().toUpperCase());
				tpName = getNamedJdbcTemplate().queryForObject(query, input, String.class);
			}else{
				String query = "select distinct tp.tpnativename from  \n" +
						" (select handle from node  where name = :nodeName) node \n" +
						" left join tp on ( tp.neid= node.handle and  tp.tpnativename = :tpname and upper(tp.interfacename) = :channel)";
		
				Map<String, Object> input = new HashMap<String, Object>();
				input.put("tpname", nptPort.getPortName());
				input.put("nodeName", nptPort.getNEName());
				input.put("channel", nptPort.getChannel().toUpperCase());
				tpName = getNamedJdbcTemplate().queryForObject(query, input, String.class);
			}
		}
		catch(DataAccessException e){
			log.error("NPT2OMS: getServiceTPNativeNameFromNptPortName DataAccessException :{}",e);
		}
		catch(Exception e1){
			log.error("NPT2OMS: getServiceTPNativeNameFromNptPortName Exception :{}",e1);
		}
		log.info("NPT2OMS: getServiceTPNativeNameFromNptPortName :{}",tpName);
		return tpName;
	}
	
	/**
	 * Two left joins first find the tptype 0 tp with this exact native name on the node, then find
	 * a tp whose ptpid is that tp's id and whose interface name matches the channel. The method
	 * returns that child's name, null when the node exists but nothing matches, and the initial
	 * empty name when the query throws.
	 */
	public  String getMappedAvailableTPForInfraFromNptPortname(NPTPort nptPort) {
		String tpName = "";
		try {

			String query = "select distinct tp1.tpnativename from  \n" +
					" (select handle from node  where name = :nodeName) nodet  \n" +
					" left join tp ptp1 on  (nodet.handle= ptp1.neid and ptp1.tpnativename =:tpname and ptp1.tptype=0)  \n" +
					" left join tp tp1 on ( tp1.ptpid= ptp1.tpid and upper(tp1.interfacename) =:channel) ";

		
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("nodeName", nptPort.getNEName());
			input.put("tpname", nptPort.getPortName());
			input.put("channel", nptPort.getChannel().toUpperCase());
			tpName = getNamedJdbcTemplate().queryForObject(query, input, String.class);
		}
		catch(DataAccessException e){
			log.info("NPT2OMS: getMappedAvailableTPForInfraFromNptPortname DataAccessException:{}",e);
		}
		catch(Exception e1){
			log.error("NPT2OMS: getMappedAvailablePortforHOODUFromNptPortname Exception :{}",e1);
		}
		log.info("NPT2OMS: getMappedAvailablePortforHOODUFromNptPortname :{}",tpName);
		return tpName;
	}

	
	/**
	 * Follows the same steps as getOmsServerByNptChannel, but resolves child ids with
	 * getCtpIdByNptPort and queries at any connection rate through getLinkServerByEndTp. Only the
	 * A1/Z1 pair is resolved.
	 */
	public List<NptLinkServerData> getHOODUServerByNptChannel(NPTChannel channel) {
		List<NptLinkServerData> nptLinkServerList = new ArrayList<NptLinkServerData>();
    	List<NptLinkServerData> dbLinkServerList;
    	
    	long aTpId = getCtpIdByNptPort(channel.getA1End());
    	long zTpId = getCtpIdByNptPort(channel.getZ1End());
    	/*Currently we are not going to consider the protected ports*/
		if (aTpId == -1  || zTpId == -1) {
    		//either of the end points is not valid
    		nptLinkServerList = getLinkServerByNptChannel(channel);
    	}
    	else{
    		dbLinkServerList = getLinkServerByEndTp(aTpId, zTpId);
    		
    		for (int i = 0; i < dbLinkServerList.size(); i++) {
    			NptLinkServerData linkServer = dbLinkServerList.get(i);
    			linkServer.setProtRole(channel.getProtRole());
    			linkServer.setFrequency(channel.getFrequency());
        		nptLinkServerList.add(linkServer);
        	}
    		if (dbLinkServerList.size()==0) {
    			nptLinkServerList = getLinkServerByNptChannel(channel);
    		}
    	}
    	return nptLinkServerList;
    }

	/**
	 * Takes the first handle found for the name and returns -1 when no node has that name.
	 */
	public long getNEId(String neName) {
        long neId = -1;
        String query = "select handle neid from node where name = :neName";

        Map<String, String> input = new HashMap<String, String>();
        input.put("neName", neName);

        List<Long> neIds = getNamedJdbcTemplate().queryForList(query, 
                                                               input, Long.class);
        log.debug("nename: {} neId: {}", neName, neIds);
        if (neIds.size() > 0) {
            neId = neIds.get(0);
        }

        return neId;
	}
	
	/**
	 * Runs one query per region and appends the results in input order; DISTINCT applies within
	 * each query only, so an NE listed under two regions appears twice. An empty region list
	 * returns an empty list without any query.
	 */
	public List<Long> getNadNes(List<String> nadRegions) {
        List<Long> listOfNadNes= new ArrayList<Long>();

        for (String nadRegion : nadRegions) {
             String query = "select distinct oid from nadobjects nb where "
                      + "nb.groupname = :nadRegion ";

        Map<String, String> input = new HashMap<String, String>();
        input.put("nadRegion", nadRegion);

        List<Long> nadNeList = getNamedJdbcTemplate().query(query,
                                                               input,
                                                               this.getNadNesLinkMapper);
        listOfNadNes.addAll(nadNeList);
        log.debug("List of NAD neids after query fetch : {}", nadNeList);
        }
        return listOfNadNes;
    }
	
	
}
