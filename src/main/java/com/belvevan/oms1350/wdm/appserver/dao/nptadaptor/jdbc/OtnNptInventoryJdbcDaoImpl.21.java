package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.nfmt.npt.model.FlexGridParams;
import com.nokia.nfmt.npt.model.WdmConnectionRouteInfo;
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
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
	/**
	 * Upper bound on rows fetched by getWdmConnectionRouteInfoForTunnel; rows past this are
	 * dropped silently.
	 */
	private int maxRows = 300000; 

    /**
     * Row holder for ids written to top_temp_num before the flex-grid query joins against it.
     */
    class Top_Temp_Num {
        long id;
        Top_Temp_Num(long connId) {
            this.id = connId;
        }
        public long getId() {
            return id;
        }
        public void setId(long connId) {
            this.id = connId;
        }
    }

	FlexGridParamsRowMapper flexGridParamsRowMapper = new FlexGridParamsRowMapper();
	
	
	
	private RowMapper<WdmConnectionRouteInfo> wdmAllConnectionRouteInfoMapper = new RowMapper<WdmConnectionRouteInfo>() {
		@Override
		public WdmConnectionRouteInfo mapRow(ResultSet rs, int rownum) throws SQLException {
			WdmConnectionRouteInfo wdmConnectionRouteInfo = new WdmConnectionRouteInfo();
			try {
				wdmConnectionRouteInfo.setConnectionId(rs.getLong("odukid"));
				wdmConnectionRouteInfo.setTunnelType(rs.getInt("tunneltype"));
				wdmConnectionRouteInfo.setUniqueReqId(rs.getString("uniqueid"));
				wdmConnectionRouteInfo.setConnectionname(rs.getString("oduklabel"));
				wdmConnectionRouteInfo.setProttype(rs.getLong("prottype"));
				wdmConnectionRouteInfo.setRestorationMode(rs.getInt("restorationMode"));
				wdmConnectionRouteInfo.setDefaultPriority(rs.getLong("defaultpriority"));
				wdmConnectionRouteInfo.setChannel(rs.getString("channel"));
				wdmConnectionRouteInfo.setFecType(rs.getString("fectype"));
				wdmConnectionRouteInfo.setProfileId(rs.getInt("profileid"));
				wdmConnectionRouteInfo.setChannelSpacing(rs.getInt("channelspacing"));
				wdmConnectionRouteInfo.setOchId(rs.getLong("ochid"));
				wdmConnectionRouteInfo.setOchUserLabel(rs.getString("ochlabel"));
				wdmConnectionRouteInfo.setaOchNeId(rs.getLong("aochneid"));
				wdmConnectionRouteInfo.setaOchport(rs.getString("aochportlabel"));
				wdmConnectionRouteInfo.setaEmlaid(rs.getString("aemlaid"));
				wdmConnectionRouteInfo.setA3r(rs.getInt("a3r"));
				// getLong returns 0 for SQL NULL, so the column is read as a string first to tell
				// "no cluster NE" apart from id 0 and leave the field unset.
				if (rs.getString("clusterAneid") != null ) {
					wdmConnectionRouteInfo.setClusterAneID(rs.getLong("clusterAneid"));
				}
				if (rs.getString("clusterZneid") != null ) {
					wdmConnectionRouteInfo.setClusterZneID(rs.getLong("clusterZneid"));
				}
				// Without an ifindex from the query, derive it from the three-part EML address
				if (rs.getString("aochportifindex") == null) {
					if (wdmConnectionRouteInfo.getaEmlaid() != null && !wdmConnectionRouteInfo.getaEmlaid().isEmpty()) {
						String[] toks = wdmConnectionRouteInfo.getaEmlaid().split("/");
						if (toks.length == 3) {
							log.error("aochportifindex is null,  aEmlaid: {}", wdmConnectionRouteInfo.getaEmlaid());
							// Fallback ifindex is a leading 1 followed by the three address parts
							// and a suffix, each padded to two digits. The suffix is 2 when the
							// port is not in 3R and 4 otherwise. For example, "3/14/5" with a3r 0
							// gives "103140502". A part above 99 widens its field and shifts the
							// layout, and a non-numeric part throws into the catch below.
							String ifindex = String.format("%d%02d%02d%02d%02d",1,
									Integer.parseInt(toks[0]),
									Integer.parseInt(toks[1]),
									Integer.parseInt(toks[2]),
									(wdmConnectionRouteInfo.getA3r() == 0) ? 2 : 4);
							log.error("ODUk connId: {} setting computed value to aochportifindex : {} ", wdmConnectionRouteInfo.getConnectionId(), ifindex);
							wdmConnectionRouteInfo.setaOchportifindex(ifindex);
						}
					}
				} else {
					wdmConnectionRouteInfo.setaOchportifindex(rs.getString("aochportifindex"));
				}
				wdmConnectionRouteInfo.setzOchNeId(rs.getLong("zochneid"));
				wdmConnectionRouteInfo.setzOchport(rs.getString("zochportlabel"));
				wdmConnectionRouteInfo.setzEmlaid(rs.getString("zemlaid"));
				wdmConnectionRouteInfo.setZ3r(rs.getInt("z3r"));
				if (rs.getString("zochportifindex") == null) {
					if (wdmConnectionRouteInfo.getzEmlaid() != null && !wdmConnectionRouteInfo.getzEmlaid().isEmpty()) {
						String[] toks = wdmConnectionRouteInfo.getzEmlaid().split("/");
						if (toks.length == 3) {
							log.error("zochportifindex is null,  zEmlaid: {}", wdmConnectionRouteInfo.getzEmlaid());
							String ifindex = String.format("%d%02d%02d%02d%02d",1,
									Integer.parseInt(toks[0]),
									Integer.parseInt(toks[1]),
									Integer.parseInt(toks[2]),
									(wdmConnectionRouteInfo.getZ3r() == 0) ? 2 : 4);
							log.error("setting computed value to zochportifindex : {}", ifindex);
							wdmConnectionRouteInfo.setzOchportifindex(ifindex);
						}
					}
				} else {
					wdmConnectionRouteInfo.setzOchportifindex(rs.getString("zochportifindex"));
				}
				wdmConnectionRouteInfo.setConnectid(rs.getLong("connectid"));
				wdmConnectionRouteInfo.setTeLinkId(rs.getLong("telinkid"));
				wdmConnectionRouteInfo.setTelinkLabel(rs.getString("telinklabel"));
				wdmConnectionRouteInfo.setBand(rs.getInt("band"));
				wdmConnectionRouteInfo.setaNeId(rs.getLong("aneid"));
				wdmConnectionRouteInfo.setaDatalinkId(rs.getLong("adatalinkid"));
				wdmConnectionRouteInfo.setaDatalinkport(rs.getString("aportlabel"));
				wdmConnectionRouteInfo.setzNeId(rs.getLong("zneid"));
				wdmConnectionRouteInfo.setzDatalinkId(rs.getLong("zdatalinkid"));
				wdmConnectionRouteInfo.setzDatalinkport(rs.getString("zportlabel"));
				wdmConnectionRouteInfo.setIncludeColor(rs.getLong("includecolornumeric"));
				wdmConnectionRouteInfo.setExcludeColor(rs.getLong("excludecolornumeric"));
				wdmConnectionRouteInfo.setAodukneid(rs.getLong("aodukneid"));
			} catch (Exception e) {
				log.error("unable to create wdmConnectionRouteInfo for the connection : {}" , rs.getLong("odukid"));
				log.error("Getting Exception while fetching the connection ", e);
			}
			return wdmConnectionRouteInfo;
		}
	};
	/**
	 * Loads the flex-grid tp parameters for the given port ids through the top_temp_num temp
	 * table. The ids must be inserted before the query runs, because the query's inner join on
	 * ttn.id is the only filter on tpid.
	 */
	public List<FlexGridParams> getFlexGridParams(Set<Integer> otnOtsPortIds) {
		List<Top_Temp_Num> tempList = convertToTopTempNum(otnOtsPortIds);
		insertIdsIntoTempTable(tempList);
		// Pivots one row per tp parameter into one row per port. Each max(decode(...)) picks the
		// value for one parameter code, and a code absent for a port yields NULL in that column.
		// The IN list must keep every code used in the select list, or that column is always NULL.
		final String flexQuery ="select nprneid,nename,tpid, portname,\n"
				+" max(decode(parametername,1411,networkparametervalue)) chnmonallowsoffgridout , \n"
				+" max(decode(parametername,1412,networkparametervalue)) chnmonallowsoffgridin  ,\n"
                +" max(decode(parametername,1413,networkparametervalue)) linewssisflexgrid  ,\n"
                +" max(decode(parametername,1351,networkparametervalue)) linegranularitymhz  ,\n"
                +" max(decode(parametername,1414,networkparametervalue)) linemin12500mhzslicesperxc  ,\n"
                +" max(decode(parametername,1415,networkparametervalue)) linemax12500mhzslicesperxc  ,\n"
                +" max(decode(parametername,1405,networkparametervalue)) cbandlowestfrequencyghzin  ,\n"
                +" max(decode(parametername,1406,networkparametervalue)) cbandhighestfrequencyghzin  \n"
                +" from (select asne.neid nprneid, asne.userlabel nename , tp.tpid tpid, \n"
                +"         tp.tpnativename portname, tpp.parametername ,tpp.networkparametervalue"
		  +"           from"
		  +"          top_temp_num ttn \n"
		  +"         inner join tpparameters tpp " 
		  + " on (ttn.id=tpp.tpid) \n"
		  + "         inner join tp on ((tpp.tpid =tp.tpid) and (tpp.parametername in "
		  + " (1351,1405,1406,1411,1412,"
			+ "          1413,1414,1415))) "
			+" \n          inner join ason_ne asne on (tp.neid = asne.wdmnodehandle)"
			+"          ) \n"
			+" group by nprneid,nename,tpid,portname";

		Map<String, Object> params = new HashMap<String, Object>();
		List<FlexGridParams> result = (List<FlexGridParams>) getNamedJdbcTemplate().query(flexQuery, params,
				flexGridParamsRowMapper);
		// Not reached if the query throws, so ids inserted above stay in the temp table.
		cleanupIdsFromTempTable();
		return result;
	}

	/**
	 * Builds the route query for terminated WDM tunnels. protType true selects unprotected tunnels
	 * and joins peer ports only through the OTSi ports. protType false selects end-to-end 1+1
	 * protected tunnels and adds the Z-side ODUk joins and the reliable-port lookups. A
	 * non-positive otnConnId returns every matching tunnel rather than one.
	 */
	public List<WdmConnectionRouteInfo> getWdmConnectionRouteInfoForTunnel(long otnConnId, boolean protType) {
		String connIdClause = "";
		// The id is concatenated into the SQL rather than bound. It is a long, so the text can
		// only hold digits and a sign.
		if (otnConnId > 0) {
			connIdClause = "AND oduk.endtoendotntrailid = " + otnConnId;
		}
		String joinForProtectionClause = "";
		String aochIfIndexClause = "";
		String zochIfIndexClause = "";
		// Each branch defines the aliases aprt and zprt that the shared select list needs in its
		// CASE and NVL expressions. Any branch added here must define both aliases.
		if (!protType) {
			joinForProtectionClause = 
				"inner join ASON_TPTRAN otsigOduktranZ on ((oduk.trailid=otsigOduktranZ.tranconnid)"
				+ " and (otsigOduktranZ.endtype=1)) " + "\r\n"
				+ "inner join ASON_TP otsigOdukTpZ on (otsigOduktranZ.tpid=otsigOdukTpZ.tpid)" + "\r\n"
				+ "inner join ASON_PRT otsigOdukPortZ on (otsigOdukTpZ.prtid=otsigOdukPortZ.invmuxprtid)" + "\r\n"
				+ "left join ason_prt relportA on relportA.portid = aochport.reliableprt" + "\r\n"
				+ "left join ason_prt aochprt on aochprt.portconnid = relportA.portconnid and aochprt.neid != relportA.neid"
				+ "\r\n"
				+ "left join ason_prt aSigPort on aSigPort.portid = otsigPortA.reliableprt" + "\r\n"
				+ "inner join ASON_PRT zochport on (ochTpz.prtid=zochport.portid)" + "\r\n"
				+ "left join ason_prt relportz on relportz.portid = zochport.reliableprt" + "\r\n"
				+ "left join ason_prt zochprt on zochprt.portconnid = relportz.portconnid and zochprt.neid != relportz.neid"
				+ "\r\n"
				+ "left join ason_prt zSigPort on zSigPort.portid = otsigPortZ.reliableprt" + "\r\n"
				+ "left join ason_prt aprt on aprt.portconnid = aSigPort.portconnid and aprt.neid !=aSigPort.neid"
				+ "\r\n"
				+ "left join ason_prt zprt on zprt.portconnid = zSigPort.portconnid and zprt.neid != zSigPort.neid " + "\n" 
				;
				// The Oracle decode yields aSigPort.neid only when aprt.neid is non-null, and NULL
				// otherwise. So a cluster NE is reported only when a peer port exists on another
				// NE.
				aochIfIndexClause = "decode(aprt.neid, null, aprt.neid, aSigPort.neid) clusterAneid,"
				+"NVL(aochprt.neid, aochport.neid) aochneid,"
				+"\r\n"
				+ "case when (aochport.involvedin3r = 1) then replace(aochport.nativename,'PTP:') else concat(replace(NVL2(aprt.neid, aSigPort.nativename, NVL( otsigPortA.nativename, otsigOdukPortA.nativename)), 'PTP:OCH-'), '02') end as aochportifindex, "
				+ "\n";
				zochIfIndexClause=" decode(zprt.neid, null, zprt.neid, zSigPort.neid) clusterZneid,NVL(zochprt.neid, zochport.neid) zochneid, \r\n"
				+ " case when (zochport.involvedin3r = 1) then replace(zochport.nativename,'PTP:') else concat(replace(NVL2(zprt.neid, zSigPort.nativename, NVL(otsigPortZ.nativename, otsigOdukPortZ.nativename)), 'PTP:OCH-'), '02') end as zochportifindex, "
				+ "\n";
		} else {
			joinForProtectionClause = 
				"left join ason_prt aprt on aprt.portconnid = otsigPortA.portconnid and aprt.neid !=otsigPortA.neid"
				+ "\r\n" 
				+ "left join ason_prt zprt on zprt.portconnid = otsigPortZ.portconnid and zprt.neid != otsigPortZ.neid "
				+ "\r\n";
			aochIfIndexClause = " aprt.neid clusterAneid, aochport.neid aochneid, "
				+ "case when (aochport.involvedin3r = 1) then replace(aochport.nativename,'PTP:') else concat(replace(NVL2(aprt.neid, aprt.nativename, otsigPortA.nativename), 'PTP:OCH-'), '02') end as aochportifindex, "
				+ "\n";
			zochIfIndexClause = " zprt.neid clusterZneid, zochport.neid zochneid, "
				+ "case when (zochport.involvedin3r = 1) then replace(zochport.nativename,'PTP:') else concat(replace(NVL2(zprt.neid, zprt.nativename, otsigPortZ.nativename), 'PTP:OCH-'), '02') end as zochportifindex, "
				+ "\n";
		}
		// DISTINCT plus the ORDER BY keep one row per combination in tunnel-then-OCh order. The
		// inner joins drop tunnels lacking a ProfileId parameter, a matching line-mode profile, or
		// either colour profile. The left join on connReqId leaves uniqueid NULL when that
		// parameter is absent.
		String unprotConnectionsQuery = "SELECT distinct oduk.trailid odukid, oduk.tunneltype tunneltype, CONNPARAM.connectionparametervalue uniqueid, oduk.userlabel oduklabel, oduk.defaultrerouting restorationMode, oduk.prottype, oduk.defaultpriority, och.trailid ochid , och.userlabel ochlabel, "
			+ "\n case when (aprt.neid is null ) then aochport.userlabel else aprt.userlabel "
			+ " end as aochportlabel, aochport.internalemlaid aemlaid, \n "
			+ aochIfIndexClause
			+ " aochport.involvedin3r a3r, \n"
			+ " case when (zprt.neid is null) then zochport.userlabel else zprt.userlabel end as zochportlabel, zochport.internalemlaid zemlaid,  \n"
			+ zochIfIndexClause
			+ " zochport.involvedin3r z3r, "
			+ "\n omslink.connectid, omslink.telinkid telinkid, omslink.userlabel telinklabel,"
			+ " omslink.portconnid, omslink.wdmbandident band, "
			+ "\n aport.neid aneid, aport.userlabel aportlabel, replace(aport.nativename,'PTP:') adatalinkid,"
			+ " \n zport.neid zneid, zport.userlabel zportlabel, replace(zport.nativename,'PTP:') zdatalinkid, "
			+ "\n prfl.fectype  as fectype, prfl.linemodeprofileid as profileid,"
			+ " \n omsochlc.wdmfrequency channel, "
			+ "\n case when aochport.width is null then 50 else aochport.width END channelspacing,"
			+ " \n asnclrInclude.COLORS AS includecolornumeric, " 
			+ "\n oduk.includeanycolorname AS includecolorlabel,"
			+ " \n asnclrExclude.COLORS AS excludecolornumeric, " 
			+ "\n oduk.excludeanycolorname AS excludecolorlabel, "
			+ "\n NVL(aprt.neid,otsigOdukPortA.neid) aodukneid \n"
			+ " FROM ASON_TRAIL oduk"
			+ " \n inner join ASON_LC otuoduklc on (oduk.trailid=otuoduklc.belongtrailid)"
			+ " \n inner join ASON_TRAIL och on (otuoduklc.trailid=och.trailid)"
			+ " \n inner join ASON_LC omsochlc on (och.trailid=omsochlc.belongtrailid)"
			+ " \n inner join ASON_CONNEC omslink on (omsochlc.trailid=omslink.associatedtrailid)"
			+ " \n inner join ASON_PRTCON prtconn on (omslink.portconnid=prtconn.portconnid)"
			+ " \n inner join ASON_PRT aport on (prtconn.aportid=aport.portid)"
			+ " \n inner join ASON_PRT zport on (prtconn.zportid=zport.portid)"
			+ " \n inner join ASON_TPTRAN ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0))"
			+ " \n inner join ASON_TPTRAN ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1))"
			+ " \n inner join ASON_TPTRAN otsigtranA on ((och.trailid=otsigtranA.tranconnid) and (otsigtranA.endtype=0))"
			+ " \n inner join ASON_TPTRAN otsigtranZ on ((och.trailid=otsigtranZ.tranconnid) and (otsigtranZ.endtype=1))"
			+ " \n inner join ASON_TP otsigTpA on (otsigtranA.tpid=otsigTpA.tpid)"
			+ " \n inner join ASON_TP otsigTpZ on (otsigtranZ.tpid=otsigTpZ.tpid)"
			+ " \n inner join ASON_PRT otsigPortA on (otsigTpA.prtid=otsigPortA.invmuxprtid)"
			+ " \n inner join ASON_PRT otsigPortZ on (otsigTpZ.prtid=otsigPortZ.invmuxprtid)" 
			+ " \n inner join ASON_TP ochTpA on (ochtranA.tpid=ochTpA.tpid)"
			+ " \n inner join ASON_TP ochTpZ on (ochtranZ.tpid=ochTpZ.tpid)"
			+ " \n inner join ASON_PRT aochport on (ochTpA.prtid=aochport.portid)"
			+ " \n inner join ASON_PRT zochport on (ochTpz.prtid=zochport.portid)" + 
			" \n inner join ASON_TPTRAN otsigOduktranA on ((oduk.trailid=otsigOduktranA.tranconnid) and (otsigOduktranA.endtype=0))" + 
			" \n inner join ASON_TP otsigOdukTpA on (otsigOduktranA.tpid=otsigOdukTpA.tpid)" + 
			" \n inner join ASON_PRT otsigOdukPortA on (otsigOdukTpA.prtid=otsigOdukPortA.invmuxprtid)" 	
			+ " \n" +joinForProtectionClause 
			+" left join CONNECTIONPARAMETERS CONNPARAM on (oduk.endToEndOtnTrailId = CONNPARAM.connectionid and CONNPARAM.connectionparametername='connReqId') " 
			+"\n inner join CONNECTIONPARAMETERS cp on cp.connectionid = oduk.endToEndOtnTrailId and cp.connectionparametername = 'ProfileId' "
			+ "\n inner join line_mode_profiles prfl on prfl.linemodeprofileid = cp.connectionparametervalue"
			+ " \n inner join ason_colorprofile asnclrInclude on asnclrInclude.colorstring = oduk.includeanycolorstring"
			+ " \n inner join ason_colorprofile asnclrExclude on asnclrExclude.colorstring = oduk.excludeanycolorstring " 
			+ "\n WHERE  " 
			+" \n oduk.trailusage= :trailusage " 
			+" \n AND oduk.transportntw= :transportntw "
			+" \n AND oduk.transptechnology= :transptechnology  " 
			+" \n AND oduk.tunneltype = :tunneltype"	
			+" \n AND oduk.confst - 1 != :confst"
			+" \n AND oduk.prottype = :prottype \n" 
			+ connIdClause
			+ " ORDER BY oduk.trailid,och.trailid ";

		Map<String, Object> params = new HashMap<String, Object>();
		// The enum ordinals are bound, so the column encoding must match the declaration order of
		// these enums.
		params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
		params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
		params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
		params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
		params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());				
		// Despite the name, protType true filters for not-protected tunnels and false filters for
		// 1+1 end-to-end protection.
		if (protType)
			params.put("prottype", ProtectionPathType.ProtectionPathType_notProtected.ordinal());
		else
			params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
		
		// The row cap is applied to the shared JdbcTemplate and restored afterwards. If the query
		// throws, the restore is skipped and the 300000 cap stays on the template. Other callers
		// sharing the template can also observe the raised cap while the query runs.
		int existingMaxRow = getJdbcTemplate().getMaxRows();
		getJdbcTemplate().setMaxRows(maxRows);
		List<WdmConnectionRouteInfo> wdmConnectionRouteInfo = (List<WdmConnectionRouteInfo>) getNamedJdbcTemplate().query(unprotConnectionsQuery,
			params, wdmAllConnectionRouteInfoMapper);
		getJdbcTemplate().setMaxRows(existingMaxRow);
		return wdmConnectionRouteInfo;

	}
	
	
}
