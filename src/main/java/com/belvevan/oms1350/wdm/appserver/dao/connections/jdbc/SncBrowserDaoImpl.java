/*
 * Reads SNC rows and their components, parameters and attributes from the database through
 * Spring's NamedParameterJdbcTemplate, and hands each result set to a row mapper from
 * SncBrowserJdbcRowMappers. Most list queries join each SNC component to a second component of the
 * same SNC, to the nodes and termination points at both ends, and to any in-use network
 * connection, so one SNC can produce several rows. Several methods pass ids through the table
 * TOP_TEMP_NUM: they fill it, run a query that joins it, then clear it, so those three steps must
 * stay in that order. Paging comes in two forms, an Oracle rownum window and an OFFSET/FETCH
 * clause.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncAttributeDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncParameterDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.SncBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiFixedXcData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.common.util.NamedFilterHelper;
import com.belvevan.oms1350.wdm.rest.model.XCObject;
import com.belvevan.oms1350.wdm.rest.model.YcableNCDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Repository component. Contains methods used to communicate with the database.<br>
 */
@Repository("otnSncBrowserDao")
public class SncBrowserDaoImpl extends AbstractJdbcDao implements SncBrowserDao {
	
	private static final String NL = "\n";
	private static final String NWL = "%n";
	
	/**
	 * Select list shared by the SNC browser queries; it ends with a space and newline so callers
	 * can append "from" directly. count(1) over () adds to every row the total number of rows the
	 * query returns. The CASE takes the first matching branch: a connection with serviceconnection
	 * 1 and connectionrate 20 is labelled 'Service', and a component with no in-use connection has
	 * all nc columns null, so every test fails and it is labelled 'Trail'. Aliases ending in 2
	 * come from the second component sncc2.
	 */
	private static final String MAIN_SNC_LIST_COLUMNS = 
			"count(1) over () cnt,\n snc.SNCID, \n snc.SNCNAME, \n snc.EMSID, \n snc.SUBNETWORKID, \n snc.NATIVEEMSNAME, \n snc.USERLABEL, \n snc.OWNER, \n" +
					" snc.LAYERRATE, \n snc.DIRECTIONALITY, \n snc.ISXC, \n snc.SNCSTATE, \n snc.SNCTYPE, \n snc.PROTECTIONLEVEL, \n snc.SYNCMARK, \n snc.DISCREPANCYMARK, \n" +
					" snc.COMMANDSTATUS, \n snc.ISFIXED, \n snc.CREATEDBY, \n snc.OPERATIONTYPE, \n snc.STACKTOPPOSITION, \n snc.SNCSTACKID, \n snc.NEXCID, \n snc.SPECTRUMWIDTH, \n" +
					" snc.FREQUENCY, \n snc.SNCDOMAIN, \n snc.SNCCATEGORY, \n snc.GUARDBAND, \n snc.USAGELABEL, \n snc.PAYLOADTREATMENT, \n snc.USEDRESOURCES, \n snc.XCTYPE, \n" +
					" ucsnc.CREATIONTIME ucsncCreationTime, \n nc.connectionid inUseNcId, \n" + 
					" case when nc.serviceconnection = 1 then 'Service'\n when nc.connectionrate=20 then 'PhysicalLink'\n when nc.connectionrate=30 then 'PhysicalLink' \n " +
							"when nc.connectiontype=1 then 'Indirect SNC'\n when nc.connectiontype=3 then 'LOPC'\n when nc.connectiontype=4 then 'Virtual Server'\n else 'Trail'\n end ncObjecttype, \n" +
					" nc.connectionname inUseNcName, \n nc.creationtime  inUseNcCreationTime, \n" +
					" sncc.SNCCOMPONENTID snccid1, \n sncc.SHAPECOMPONENTTYPE shapecomptype1, \n sncc.DIRECTIONCOMPONENTTYPE dircomptype1, \n sncc.SNCGROUPID sncgroupid1, \n sncc.SNCGROUPTYPE sncgrouptype1, \n" +
					" sncc.SRCNEID aneid, srcne.name anename, srcne.nprneid anodeid, srcne.nodename anodename, \n sncc.SRCTP atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, \n" +
					" sncc.SINKNEID zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n sncc.SINKTP ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, \n" +
					" sncc2.SNCCOMPONENTID snccid2, \n sncc2.SHAPECOMPONENTTYPE shapecomptype2, \n sncc2.DIRECTIONCOMPONENTTYPE dircomptype2, \n sncc2.SNCGROUPID sncgroupid2, \n sncc2.SNCGROUPTYPE sncgrouptype2, \n" +
					" sncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n sncc2.srctp a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, \n" +
					" sncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n sncc2.sinktp z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, \n" +
					" srcptppm.SIGNALTYPE aptpsigtype, \n sinkptppm.SIGNALTYPE zptpsigtype \n ";
	
	/**
	 * Join clause meant to follow a "from"; it begins with the snc table itself. Components with
	 * shape type 3 or 4 are left out of both sncc and sncc2, and sncc2 is any other component of
	 * the same SNC. An SNC with components X and Y therefore yields two rows (X with Y, Y with X),
	 * while one with a single component yields one row with null sncc2 columns. Every join is a
	 * left join, so SNCs without components, nodes or TPs still appear. Signal types come from
	 * TPPARAMS_VIEW, keyed on each TP's parent ptpid.
	 */
	private static final String SNC_LIST_INCLUDE_TABLES = "  snc \n left join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 \n" +
			" left outer join snccomponent sncc2 on snc.sncid=sncc2.sncid and sncc.snccomponentid != sncc2.snccomponentid \n      and sncc.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n" +
			" left join ucsnc on ucsnc.sncid=snc.sncid \n" +
			" left join networkconnection nc on sncc.inuseconnectionid=nc.connectionid \n left join node srcne on sncc.srcneid=srcne.handle \n left join node sinkne on sncc.sinkneid=sinkne.handle \n" +
			" left join tp srctp on sncc.srctp=srctp.tpid \n left join tp sinktp on sncc.sinktp=sinktp.tpid \n" +
			" left join node srcne2 on sncc2.srcneid=srcne2.handle \n left join node sinkne2 on sncc2.sinkneid=sinkne2.handle \n" +
			" left join tp srctp2 on sncc2.srctp=srctp2.tpid \n left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid \n" +
			" left join TPPARAMS_VIEW srcptppm on srcptppm.tpid=srctp.ptpid \n" +
			" left join TPPARAMS_VIEW sinkptppm on sinkptppm.tpid=sinktp.ptpid \n ";
		
	
	/**
	 * Outer columns for the uncorrelated chunk query. The network connection columns are filled
	 * with nulls and a fixed 'Trail' label, so the row mapper finds the same aliases as in the
	 * main list. The sncc2 and TP columns are read from the joins in UC_SNCS_OUTER_JOINS.
	 */
	private static final String UC_SNCS_MAIN_LIST_OTHER_COLUMNS = 
			" null inUseNcId, \n'Trail' ncObjecttype, \n null inUseNcName, \n null  inUseNcCreationTime, \n" +
			"ucsnc.CREATIONTIME ucsncCreationTime, \n" +
			"sncc2.SNCCOMPONENTID snccid2, \n" + 
			"sncc2.SHAPECOMPONENTTYPE shapecomptype2, \n" +
			"sncc2.DIRECTIONCOMPONENTTYPE dircomptype2, \n" +
			"sncc2.SNCGROUPID sncgroupid2, \n" +
			"sncc2.SNCGROUPTYPE sncgrouptype2, \n" +
			"sncc2.srcneid a2neid, \n" + 
			"sncc2.srctp a2tpid,\n"+
			"sncc2.sinkneid z2neid, \n" + 
			"sncc2.sinktp z2tpid,\n" +
			"srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate,\n" +
			"sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate,\n" +
			"srcne2.userlabel a2nename, srcne2.associatednodeid a2nodeid, srcne2.userlabel a2nodename, \n" + 
			"srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, \n"+
			"srcne2.userlabel z2nename, srcne2.associatednodeid z2nodeid, srcne2.userlabel z2nodename, \n" + 
			"sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate,\n" +
			"srcptppm.signaltype aptpsigtype,sinkptppm.signaltype zptpsigtype\n";	
	
	
	
	/**
	 * Inner select list of the uncorrelated chunk query, read back by the outer level as tmp.*. It
	 * carries the first component's ids (snccid1, atpid, ztpid), which the outer joins key on, and
	 * node labels from the single srcne join. Its count(1) over () is computed in the innermost
	 * select before the rownum window, so cnt holds the total number of matching inner rows, not
	 * the chunk size.
	 */
	private static final String UC_SNCS_INNER_QUERY_COLUMNS =
			"\t\t\t count(1) over () cnt,\n" +
			"\t\t\t snc.SNCID, \n" + 
			"\t\t\t snc.SNCNAME, \n" + 
			"\t\t\t snc.EMSID, \n" + 
			"\t\t\t snc.SUBNETWORKID, \n" + 
			"\t\t\t snc.NATIVEEMSNAME, \n" +
			"\t\t\t snc.USERLABEL, \n" +
			"\t\t\t snc.OWNER, \n" + 
			"\t\t\t snc.LAYERRATE, \n" +
			"\t\t\t snc.DIRECTIONALITY, \n" +
			"\t\t\t snc.ISXC, \n" +
			"\t\t\t snc.SNCSTATE, \n" +
			"\t\t\t snc.SNCTYPE, \n" +
			"\t\t\t snc.PROTECTIONLEVEL, \n" +
			"\t\t\t snc.SYNCMARK, \n" +
			"\t\t\t snc.DISCREPANCYMARK, \n" +
			"\t\t\t snc.COMMANDSTATUS, \n" +
			"\t\t\t snc.ISFIXED, \n" +
			"\t\t\t snc.CREATEDBY, \n" +
			"\t\t\t snc.OPERATIONTYPE, \n" +
			"\t\t\t snc.STACKTOPPOSITION, \n" + 
			"\t\t\t snc.SNCSTACKID, \n"+
			"\t\t\t snc.NEXCID, \n" +
			"\t\t\t snc.SPECTRUMWIDTH, \n" +
			"\t\t\t snc.SNCDOMAIN, \n" +
			"\t\t\t snc.SNCCATEGORY, \t\t\t \n" +
			"\t\t\t snc.GUARDBAND, \t\t\t \n" +
			"\t\t\t snc.USAGELABEL, \t\t\t \n" +
			"\t\t\t sncc.inuseconnectionid, \t\t\t \n" +
			"\t\t\t sncc.SNCCOMPONENTID snccid1, \n" + 
			"\t\t\t sncc.SHAPECOMPONENTTYPE shapecomptype1, \n" +
			"\t\t\t sncc.DIRECTIONCOMPONENTTYPE dircomptype1, \n" +
			"\t\t\t sncc.SNCGROUPID sncgroupid1, \n" +
			"\t\t\t sncc.SNCGROUPTYPE sncgrouptype1, \n" +
			"\t\t\t sncc.SRCNEID aneid, \n" + 
			"\t\t\t sncc.SRCTP atpid,  \n" +
			"\t\t\t sncc.SINKNEID zneid, \n" + 
			"\t\t\t sncc.SINKTP ztpid, \n" +
			"\t\t\t srcne.nadstring nadstring,\n" +
			"\t\t\t srcne.userlabel znename, \n" +
			"\t\t\t srcne.userlabel anename, \n" + 
			"\t\t\t srcne.associatednodeid anodeid, \n"+
			"\t\t\t srcne.userlabel anodename, \n"+
			"\t\t\t srcne.associatednodeid znodeid, \n"+
			"\t\t\t srcne.userlabel znodename \n";
		
	
	/**
	 * Joins applied to the windowed tmp rows. sncc2 pairs the chunk's first component with any
	 * other component of the same SNC outside shape types 3 and 4, so one inner row can expand
	 * into several output rows. srctp and sinktp are inner joins, so an inner row whose endpoint
	 * TP is missing from tp is dropped from the output. Signal types are keyed directly on
	 * tmp.atpid and tmp.ztpid.
	 */
	private static final String UC_SNCS_OUTER_JOINS = 
			"\t\t left outer join snccomponent sncc2 on tmp.sncid=sncc2.sncid and tmp.snccid1 != sncc2.snccomponentid \n" +
			"\t\t\t\t  and tmp.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n" +
			"\t\t left join ucsnc on ucsnc.sncid=tmp.sncid \n" + 
			"\t\t join tp srctp on srctp.tpid=tmp.atpid \n" +
			"\t\t join tp sinktp on sinktp.tpid=tmp.ztpid \n" +
			"\t\t left join snml.ne_view srcne2 on sncc2.srcneid=srcne2.wdmnodehandle \n" + 
			"\t\t left join tp srctp2 on sncc2.srctp=srctp2.tpid \n" +
			"\t\t left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid\n" + 
			"\t\t left join TPPARAMS_VIEW srcptppm on tmp.atpid=srcptppm.tpid\n" + 
			"\t\t left join TPPARAMS_VIEW sinkptppm on tmp.ztpid=sinkptppm.tpid ";
	
	
	/**
	 * Restricts the inner query to SNCs with discrepancymark 2, a non-zero state, category 0, a
	 * domain other than 1 and group id 0. It keeps only the component with the lowest
	 * snccomponentid, so each SNC contributes one inner row. The order by sits inside chunkinner
	 * so that rownum, assigned one level up, numbers rows in sncid order and chunks stay
	 * consistent between calls.
	 */
	private static final String UC_SNCS_INNER_WHERE_CLAUSE = 
			"\t\t\t\twhere snc.discrepancymark=2 \n" +
			"\t\t\t\tand snc.sncstate!=0 \n" +
			"\t\t\t\tand snc.snccategory=0 \n" +
			"\t\t\t\tand snc.sncdomain!=1 \n" +
			"\t\t\t\tand sncc.sncGroupId = 0 \n" +
			"\t\t\t\tand sncc.snccomponentid = (select min(snccomponentid) from snccomponent where snc.sncid = snccomponent.sncid ) \n" +
			"\t\t\t\torder by snc.sncid \t\t\t\t\t\t\n";
	
	
	/**
	 * Lists the SNC rows touching a node, matched by nprneid at either end of the first component,
	 * together with two OPSA parameter values per SNC. A zero or negative nprNodeId returns an
	 * empty list without querying.
	 */
	@Override
	public List<OtnSnc> getSncsByNodeId(long nprNodeId) {
		// LogHolder may have no database logger, in which case the class logger is used; each
		// method here repeats this fallback.
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncsByNodeId() entered with: {}", nprNodeId);
		List<OtnSnc> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		if (nprNodeId<=0) return dataList;
		// parameter name codes matched against sncparameters
		int opsaRevertiveModePattern = 61;
		int opsaWaitToRestorePattern = 62;
		// Same select list as MAIN_SNC_LIST_COLUMNS, except that aptpsigtype and zptpsigtype come
		// from tpparameters.networkparametervalue instead of TPPARAMS_VIEW.SIGNALTYPE.
		String SNC_LIST_COLUMNS = 
				"count(1) over () cnt,\n snc.SNCID, \n snc.SNCNAME, \n snc.EMSID, \n snc.SUBNETWORKID, \n snc.NATIVEEMSNAME, \n snc.USERLABEL, \n snc.OWNER, \n" +
						" snc.LAYERRATE, \n snc.DIRECTIONALITY, \n snc.ISXC, \n snc.SNCSTATE, \n snc.SNCTYPE, \n snc.PROTECTIONLEVEL, \n snc.SYNCMARK, \n snc.DISCREPANCYMARK, \n" +
						" snc.COMMANDSTATUS, \n snc.ISFIXED, \n snc.CREATEDBY, \n snc.OPERATIONTYPE, \n snc.STACKTOPPOSITION, \n snc.SNCSTACKID, \n snc.NEXCID, \n snc.SPECTRUMWIDTH, \n" +
						" snc.FREQUENCY, \n snc.SNCDOMAIN, \n snc.SNCCATEGORY, \n snc.GUARDBAND, \n snc.USAGELABEL, \n snc.PAYLOADTREATMENT, \n snc.USEDRESOURCES, \n snc.XCTYPE, \n" +
						" ucsnc.CREATIONTIME ucsncCreationTime, \n nc.connectionid inUseNcId, \n" + 
						" case when nc.serviceconnection = 1 then 'Service'\n when nc.connectionrate=20 then 'PhysicalLink'\n when nc.connectionrate=30 then 'PhysicalLink' \n " +
								"when nc.connectiontype=1 then 'Indirect SNC'\n when nc.connectiontype=3 then 'LOPC'\n when nc.connectiontype=4 then 'Virtual Server'\n else 'Trail'\n end ncObjecttype, \n" +
						" nc.connectionname inUseNcName, \n nc.creationtime  inUseNcCreationTime, \n" +
						" sncc.SNCCOMPONENTID snccid1, \n sncc.SHAPECOMPONENTTYPE shapecomptype1, \n sncc.DIRECTIONCOMPONENTTYPE dircomptype1, \n sncc.SNCGROUPID sncgroupid1, \n sncc.SNCGROUPTYPE sncgrouptype1, \n" +
						" sncc.SRCNEID aneid, srcne.name anename, srcne.nprneid anodeid, srcne.nodename anodename, \n sncc.SRCTP atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, \n" +
						" sncc.SINKNEID zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n sncc.SINKTP ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, \n" +
						" sncc2.SNCCOMPONENTID snccid2, \n sncc2.SHAPECOMPONENTTYPE shapecomptype2, \n sncc2.DIRECTIONCOMPONENTTYPE dircomptype2, \n sncc2.SNCGROUPID sncgroupid2, \n sncc2.SNCGROUPTYPE sncgrouptype2, \n" +
						" sncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n sncc2.srctp a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, \n" +
						" sncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n sncc2.sinktp z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, \n" +
						" srcptppm.networkparametervalue aptpsigtype, \n sinkptppm.networkparametervalue zptpsigtype \n ";
		// Same joins as SNC_LIST_INCLUDE_TABLES, except that the signal-type joins read
		// tpparameters rows with parametername 690 and with connectionid and entitytype both -1,
		// for each TP's parent ptpid. A TP with no such row gets a null signal type.
		String SNC_LIST_TABLES = "  snc \n left join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 \n" +
				" left outer join snccomponent sncc2 on snc.sncid=sncc2.sncid and sncc.snccomponentid != sncc2.snccomponentid \n      and sncc.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n" +
				" left join ucsnc on ucsnc.sncid=snc.sncid \n" +
				" left join networkconnection nc on sncc.inuseconnectionid=nc.connectionid \n left join node srcne on sncc.srcneid=srcne.handle \n left join node sinkne on sncc.sinkneid=sinkne.handle \n" +
				" left join tp srctp on sncc.srctp=srctp.tpid \n left join tp sinktp on sncc.sinktp=sinktp.tpid \n" +
				" left join node srcne2 on sncc2.srcneid=srcne2.handle \n left join node sinkne2 on sncc2.sinkneid=sinkne2.handle \n" +
				" left join tp srctp2 on sncc2.srctp=srctp2.tpid \n left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid \n" +
				" left join tpparameters srcptppm on ( srcptppm.tpid = srctp.ptpid                                          AND srcptppm.parametername = 690                                          AND srcptppm.connectionid = - 1                                          AND srcptppm.entitytype = - 1 )  \n" +
				" left join tpparameters sinkptppm on ( sinkptppm.tpid = sinktp.ptpid                                           AND sinkptppm.parametername = 690                                           AND sinkptppm.connectionid = - 1                                           AND sinkptppm.entitytype = - 1 ) \n ";
		// The two %s receive nprNodeId through String.format, while :opsarevertivemodepattern and
		// :opsawaittorestorepattern are left for the template to bind; any literal percent sign
		// added to this SQL must be written %%. Besides group id 0, the filter keeps components on
		// OPSUM or OPSUML cards, SNCs with regen payload treatment, and group type 21 components
		// whose group id equals their own sncid.
		String query = String.format("select "+ SNC_LIST_COLUMNS +
				", sncp.PARAMETERVALUE opsaRevertiveModeValue, \n sncp1.PARAMETERVALUE opsaWaitToRestoreValue \n" +
				"from "+SNC_LIST_TABLES+
				" left join sncparameters sncp on snc.sncid=sncp.sncid and sncp.PARAMETERNAME like :opsarevertivemodepattern \n" +
				" left join sncparameters sncp1 on snc.sncid=sncp1.sncid and sncp1.PARAMETERNAME like :opsawaittorestorepattern \n" +
				"where snc.sncstate!=0 and snc.snccategory=0 and ( srcne.nprneid = %s or sinkne.nprneid = %s ) and (snc.sncdomain!=1) " +
				"and (sncc.sncGroupId = 0 OR sncc.srccardname = 'OPSUM' OR sncc.sinkcardname = 'OPSUM' OR sncc.srccardname = 'OPSUML' OR sncc.sinkcardname = 'OPSUML' OR snc.PAYLOADTREATMENT = 'regen' " +
				"OR (sncc.sncGroupId = sncc.sncid and sncc.sncgroupType = 21))" +
				"order by snc.sncid, sncc.snccomponentid ", nprNodeId, nprNodeId);
		
		// The integer codes are bound as the LIKE operands of the two sncparameters joins. Because
		// those joins are left joins, an SNC lacking either parameter still appears, with a null
		// value.
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("opsarevertivemodepattern", opsaRevertiveModePattern);
		paramMap.put("opsawaittorestorepattern", opsaWaitToRestorePattern);
		// This query, the "all" branch of getSncs and the paged getSncs all add the opsa columns
		// and all use getOtnSncOpsaMapper; the other list queries use getOtnSncMapper.
		dataList = namedTemplate.query(query, paramMap, SncBrowserJdbcRowMappers.getOtnSncOpsaMapper());
		
		lg.info("getSncsByNodeId() returns: {}", dataList);
		return dataList;
	}
	
	
	/**
	 * Lists SNC rows where either end node's handle equals otnNeId and the first component's
	 * source TP native name contains portLabel. A zero or negative id returns an empty list.
	 */
	@Override
	public List<OtnSnc> getSncsByNeId(long otnNeId, String portLabel) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncsByNeId() entered with portLabel: {}", portLabel);
		List<OtnSnc> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		if (otnNeId<=0) return dataList;
		
		// otnNeId is concatenated as a number, while portLabel goes through the :portLabel
		// parameter. Only the source TP name is tested, so a match on the sink TP alone is not
		// returned.
		String query = "select "+ MAIN_SNC_LIST_COLUMNS +
				" from "+SNC_LIST_INCLUDE_TABLES+
				" where snc.sncstate!=0 and snc.snccategory=0 and ( srcne.handle ="+otnNeId+
				" or sinkne.handle ="+otnNeId+
				") and srctp.tpnativename like :portLabel"+
				" order by snc.sncid, sncc.snccomponentid ";
		
		Map<String, Object> paramMap = new HashMap<>();
		// Wrapping the label in % makes a substring match: portLabel "1-3" becomes "%1-3%". A null
		// portLabel becomes the text "%null%" through string concatenation.
		paramMap.put("portLabel", "%" + portLabel + "%");
		dataList = namedTemplate.query(query, paramMap, SncBrowserJdbcRowMappers.getOtnSncMapper());
		
		lg.info("getSncsByNeId() returns: {}", dataList);
		return dataList;
	}

    /**
     * Lists SNC rows for the NE given as the "nprneid" filter value, matched against
     * NPRCOMPONENTNEID of either end node. Extra conditions and the sort order are taken from the
     * named filter, translated for the crossConnectsTab view.
     */
    @Override
    public List<OtnSnc> getSncsByNprNeId(NamedFilter filters) {
        Logger lg = LogHolder.getDbLogger();
        if (lg==null)
            lg = LoggerFactory.getLogger(getClass());
        
        // Long.parseLong throws NumberFormatException when the filter value is missing or not
        // numeric, before any query runs.
        String neIdStr = filters.getFilterValueString("nprneid");
        long otnNeId = Long.parseLong(neIdStr);
        
        lg.info("getSncsByNprNeId() entered with: {}", otnNeId);
        List<OtnSnc> dataList = new ArrayList<>();

        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        if (otnNeId<=0) {
            return dataList;
        }

        // A null or empty translation adds nothing; otherwise it is prefixed with " AND " so it
        // chains after the domain condition, e.g. "x = 1" becomes " AND x = 1".
        final String filterSql = Optional.ofNullable(NamedFilterHelper.mapNamedFilterToSql(filters, "crossConnectsTab"))
                .filter(str -> !str.isEmpty()).map(str -> " AND "+str).orElse("");

        // An empty result keeps the default order by sncid and component id; a non-empty one
        // replaces that whole clause, so it must carry its own order by. Because it is
        // concatenated into the format string itself, it must not contain a percent sign.
        String sortColumn = NamedFilterHelper
                .mapSortToSql(filters, "crossConnectsTab");
        // Same columns and joins as MAIN_SNC_LIST_COLUMNS and SNC_LIST_INCLUDE_TABLES, written out
        // inline. The three %s take otnNeId twice and then filterSql; filterSql is passed as an
        // argument, so it is inserted exactly as built.
        String query = String.format("select count(1) over () cnt,\n" + 
	    		" snc.SNCID, \n" + 
	    		" snc.SNCNAME, \n" + 
	    		" snc.EMSID, \n" + 
	    		" snc.SUBNETWORKID, \n" + 
	    		" snc.NATIVEEMSNAME, \n" + 
	    		" snc.USERLABEL, \n" + 
	    		" snc.OWNER, \n" + 
	    		" snc.LAYERRATE, \n" + 
	    		" snc.DIRECTIONALITY, \n" + 
	    		" snc.ISXC, \n" + 
	    		" snc.SNCSTATE, \n" + 
	    		" snc.SNCTYPE, \n" + 
	    		" snc.PROTECTIONLEVEL, \n" + 
	    		" snc.SYNCMARK, \n" + 
	    		" snc.DISCREPANCYMARK, \n" + 
	    		" snc.COMMANDSTATUS, \n" + 
	    		" snc.ISFIXED, \n" + 
	    		" snc.CREATEDBY, \n" + 
	    		" snc.OPERATIONTYPE, \n" + 
	    		" snc.STACKTOPPOSITION, \n" + 
	    		" snc.SNCSTACKID, \n" + 
	    		" snc.NEXCID, \n" + 
	    		" snc.SPECTRUMWIDTH, \n" + 
	    		" snc.FREQUENCY, \n" + 
	    		" snc.SNCDOMAIN, \n" + 
	    		" snc.SNCCATEGORY, \n" + 
	    		" snc.GUARDBAND, \n" + 
	    		" snc.USAGELABEL, \n" + 
	    		" snc.PAYLOADTREATMENT, \n" + 
	    		" snc.USEDRESOURCES, \n" + 
	    		" snc.XCTYPE, \n" + 
	    		" ucsnc.CREATIONTIME ucsncCreationTime, \n" + 
	    		" nc.connectionid inUseNcId, \n" + 
	    		" case when nc.serviceconnection = 1 then 'Service'\n" + 
	    		" when nc.connectionrate=20 then 'PhysicalLink'\n" + 
	    		" when nc.connectionrate=30 then 'PhysicalLink' \n" + 
	    		" when nc.connectiontype=1 then 'Indirect SNC'\n" + 
	    		" when nc.connectiontype=3 then 'LOPC'\n" + 
	    		" when nc.connectiontype=4 then 'Virtual Server'\n" + 
	    		" else 'Trail'\n" + 
	    		" end ncObjecttype, \n" + 
	    		" nc.connectionname inUseNcName, \n" +
	    		" nc.creationtime  inUseNcCreationTime, \n" + 
	    		" sncc.SNCCOMPONENTID snccid1, \n" +
	    		" sncc.SHAPECOMPONENTTYPE shapecomptype1, \n" +
	    		" sncc.DIRECTIONCOMPONENTTYPE dircomptype1, \n" +
	    		" sncc.SNCGROUPID sncgroupid1, \n" +
	    		" sncc.SNCGROUPTYPE sncgrouptype1, \n" +
	    		" sncc.SRCNEID aneid, srcne.name anename, srcne.nprneid anodeid, srcne.nodename anodename, \n" +
	    		" sncc.SRCTP atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, \n" + 
	    		" sncc.SINKNEID zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n" + 
	    		" sncc.SINKTP ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, \n" +
	    		" sncc2.SNCCOMPONENTID snccid2, \n" +
	    		" sncc2.SHAPECOMPONENTTYPE shapecomptype2, \n" + 
	    		" sncc2.DIRECTIONCOMPONENTTYPE dircomptype2, \n" +
	    		" sncc2.SNCGROUPID sncgroupid2, \n" +
	    		" sncc2.SNCGROUPTYPE sncgrouptype2, \n" +
	    		" sncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n" +
	    		" sncc2.srctp a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, \n" + 
	    		" sncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n" +
	    		" sncc2.sinktp z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, \n" +
	    		" srcptppm.SIGNALTYPE aptpsigtype, \n" +
	    		" sinkptppm.SIGNALTYPE zptpsigtype \n" +
	    		" from   snc \n" +
	    		" left join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 \n" +
	    		" left outer join snccomponent sncc2 on snc.sncid=sncc2.sncid and sncc.snccomponentid != sncc2.snccomponentid \n" +
	    		"      and sncc.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n" +
	    		" left join ucsnc on ucsnc.sncid=snc.sncid \n" +
	    		" left join networkconnection nc on sncc.inuseconnectionid=nc.connectionid \n" +
	    		" left join node srcne on sncc.srcneid=srcne.handle \n" +
	    		" left join node sinkne on sncc.sinkneid=sinkne.handle \n" +
	    		" left join tp srctp on sncc.srctp=srctp.tpid \n" +
	    		" left join tp sinktp on sncc.sinktp=sinktp.tpid \n" +
	    		" left join node srcne2 on sncc2.srcneid=srcne2.handle \n" +
	    		" left join node sinkne2 on sncc2.sinkneid=sinkne2.handle \n" +
	    		" left join tp srctp2 on sncc2.srctp=srctp2.tpid \n" +
	    		" left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid \n" +
	    		" left join TPPARAMS_VIEW srcptppm on srcptppm.tpid=srctp.ptpid \n" +
	    		" left join TPPARAMS_VIEW sinkptppm on sinkptppm.tpid=sinktp.ptpid \n" +
	    		" where snc.sncstate!=0 and snc.snccategory=0 and ( srcne.NPRCOMPONENTNEID = %s or sinkne.NPRCOMPONENTNEID = %s )" +
	    		" and (snc.sncdomain!=1) %s" +
                " and (sncc.sncGroupId = 0 OR sncc.srccardname = 'OPSUM' OR sncc.sinkcardname = 'OPSUM' OR sncc.srccardname = 'OPSUML' OR sncc.sinkcardname = 'OPSUML' OR snc.PAYLOADTREATMENT = 'regen') " +
                (sortColumn.isEmpty() ? "order by snc.sncid, sncc.snccomponentid " : sortColumn),
	            otnNeId, otnNeId, filterSql); 
        // No named parameters appear in the SQL, so an empty map is passed.
        dataList = namedTemplate.query(query, new HashMap<>(), SncBrowserJdbcRowMappers.getOtnSncMapper());
        
        lg.info("getSncsByNeId() returns: {}", dataList);
        return dataList;
    }
	
	
	/**
	 * The filter is compared ignoring case. "fixed" lists SNC rows with isfixed 1 for an NE
	 * matched by NPRCOMPONENTNEID, and "all" lists group id 0 rows for a node matched by nprneid,
	 * with the OPSA values. Any other value, null included, returns an empty list. Neither branch
	 * excludes sncstate 0.
	 */
	@Override
	public List<OtnSnc> getSncs(long id, String filter) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncs() entered with: {}", id);
		List<OtnSnc> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		if (id<=0) return dataList;
		
		if ("fixed".equalsIgnoreCase(filter)) {
			// The where clause is left open here, and the isfixed test and ordering are appended
			// next; this branch applies no domain or group id condition.
			String fixedXCQuery = String.format("select " + MAIN_SNC_LIST_COLUMNS +
					"from "+SNC_LIST_INCLUDE_TABLES+
					"where snc.snccategory=0 and ( srcne.NPRCOMPONENTNEID = %s or sinkne.NPRCOMPONENTNEID = %s ) ", id, id);
			// IsFixed already included in MAIN_SNC_LIST_COLUMNS
			fixedXCQuery += "and snc.isfixed = 1 order by snc.sncid, sncc.snccomponentid ";
			
			lg.debug("getSncs() fixedXCQuery: {}", fixedXCQuery);
			dataList = namedTemplate.query(fixedXCQuery, new HashMap<>(), SncBrowserJdbcRowMappers.getOtnSncMapper());
			
		} else if ("all".equalsIgnoreCase(filter)) {
			// parameter name codes matched against sncparameters
			int opsaRevertiveModePattern = 61;
			int opsaWaitToRestorePattern = 62;
			// Mirrors getSncsByNodeId but keeps only group id 0 components, without the OPSUM,
			// OPSUML, regen and group type 21 alternatives.
			String allXCQuery = String.format(
					"select " + MAIN_SNC_LIST_COLUMNS + ", sncp.PARAMETERVALUE opsaRevertiveModeValue, \n" +
					" sncp1.PARAMETERVALUE opsaWaitToRestoreValue \n" +
					"from "+SNC_LIST_INCLUDE_TABLES+
					" left join sncparameters sncp on snc.sncid=sncp.sncid and sncp.PARAMETERNAME like :opsarevertivemodepattern \n" +
					" left join sncparameters sncp1 on snc.sncid=sncp1.sncid and sncp1.PARAMETERNAME like :opsawaittorestorepattern \n" +
					"where snc.snccategory=0 and ( srcne.nprneid = %s or sinkne.nprneid = %s ) " +
					"and (snc.sncdomain!=1) and sncc.sncGroupId = 0 order by snc.sncid, sncc.snccomponentid ", id, id);
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("opsarevertivemodepattern", opsaRevertiveModePattern);
			paramMap.put("opsawaittorestorepattern", opsaWaitToRestorePattern);
			lg.debug("getSncs() allXCQuery: {}", allXCQuery);
			dataList = namedTemplate.query(allXCQuery, paramMap, SncBrowserJdbcRowMappers.getOtnSncOpsaMapper());
		}
	
		lg.debug("getSncs() returns: {}", dataList);
		return dataList;
		
	}
	
	
	/**
	 * Lists SNC rows for the given ids regardless of state, category or domain.
	 */
	@Override
	public List<OtnSnc> getSncsBySncIdSet(Set<Long> sncIdSet) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncsBySncIdSet() entered with: {}", sncIdSet);
		
		List<OtnSnc> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		// Returning early on an empty set keeps an empty "IN ()" clause out of the SQL.
		if (sncIdSet.isEmpty()) return dataList;

		// Joins the ids with commas, e.g. {5, 9} gives "5,9" and the clause "IN (5,9)". Set
		// iteration order does not matter because the query sorts the rows.
		String sncIdListStr = StringUtils.join(sncIdSet, ",");
	
		String query = String.format(
				"select " + MAIN_SNC_LIST_COLUMNS +
				"from "+SNC_LIST_INCLUDE_TABLES+
				"where snc.sncid IN (%s) order by snc.sncid, sncc.snccomponentid ", 
				sncIdListStr);

		dataList = namedTemplate.query(query, new HashMap<>(), SncBrowserJdbcRowMappers.getOtnSncMapper());
		
		lg.info("getSncsBySncIdSet() returns: {}", dataList);
		return dataList;
		
	}
	
	
	/**
	 * Returns a chunk of uncorrelated SNC rows (discrepancyMark = 2).
	 */
	@Override
	public List<OtnSnc> getUcSncsWithChunk(int startNum, int chunkSize) {		
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getUcSncsWithChunk() entered with startNum: {}, chunkSize: {}", startNum, chunkSize);
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		JdbcTemplate delegate = (JdbcTemplate) namedTemplate.getJdbcOperations();
		int rowsInOneSnc;
		// A non-positive chunkSize is replaced by the template's maxRows setting before the window
		// is built.
		if(chunkSize<=0)
		{
			chunkSize = delegate.getMaxRows();
			lg.warn("reset chunkSize to: {}", chunkSize);
		}
		// insert the node handles into the GTT used by the chunk query
		insertNodeIdsInGTTUsingSqlSubquery(lg, namedTemplate);
		
		// Row numbers are 1-based: startNum 1 with chunkSize 100 yields inner rows 1 to 100, and
		// startNum 101 yields rows 101 to 200. The query joins top_temp_num, so the insert above
		// must run first.
		String query = getUncorrelatedXCsListQuery(startNum, chunkSize);
		lg.info("Query string generated: {}", query);
		List<OtnSnc> dataList = namedTemplate.query(query, new HashMap<>(), SncBrowserJdbcRowMappers.getOtnSncMapperUC());
		// rowsInOneSnc counts returned rows, which can exceed the chunk size because the outer
		// sncc2 join can expand each windowed row.
		rowsInOneSnc = dataList.size();
		lg.info("Chunk: retrieved ({}) Snc data starting from {}", rowsInOneSnc, startNum);
		if(lg.isDebugEnabled())
			lg.debug("getUcSncsWithChunk() returns: {}", dataList);		
		
		return dataList;
	}
	
	/**
	 * Copies every wdmnodehandle from snml.ne_view into top_temp_num with one insert-select. The
	 * chunk query keeps only components whose source node handle is among these ids.
	 */
	protected void insertNodeIdsInGTTUsingSqlSubquery(Logger lg, NamedParameterJdbcTemplate namedTemplate) {
		
		
		String query = "insert into top_temp_num "
				+ "select wdmnodehandle from snml.ne_view ";
		lg.info("Query string generated for inserting node ids in GTT : {}", query);
		MapSqlParameterSource parameterSource = new MapSqlParameterSource();
		int rowsInserted= namedTemplate.update(query, parameterSource);
		lg.info("insertNodeIdsInGTTUsingSqlSubquery : Inserted {} nodeIds in GTT table(top_temp_num)",rowsInserted);
	}
	

	/**
	 * Builds the chunk query as nested selects. chunkinner filters and orders the rows; the next
	 * level numbers them with rownum and keeps rownum < startNum+chunkSize; chunkwrapper keeps rn
	 * >= startNum. The outer level then adds UC_SNCS_MAIN_LIST_OTHER_COLUMNS and
	 * UC_SNCS_OUTER_JOINS. The lower bound needs its own level because a rownum >= n test on the
	 * level that assigns rownum never passes for n above 1. Example: startNum 51 with chunkSize 25
	 * gives rownum < 76 and rn >= 51, i.e. rows 51 to 75.
	 */
	private String getUncorrelatedXCsListQuery(int startNum, int chunkSize)
	{
		
		return "select tmp.*,\n"
					+ UC_SNCS_MAIN_LIST_OTHER_COLUMNS
					+"from\n"
					+ "(select chunkwrapper.* from \n"
				    + "    ( select chunkinner.*, rownum rn from ("
				    		+ "\n        select \n"
				    		+ UC_SNCS_INNER_QUERY_COLUMNS
				    		+ "\t\t\t\tfrom \n"
				    		+ "\t\t\t\t\t snc \n"
				    		+ "\t\t\t\t\t join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 \t\t\t  \n"
				 			+ "\t\t\t\t\t join top_temp_num ttn on sncc.srcneid = ttn.id \t\t\t  \n"
				    		+ "\t\t\t\t\t join snml.ne srcne on srcne.wdmnodehandle=sncc.srcneid \t\t\t  \n"
				    		+ UC_SNCS_INNER_WHERE_CLAUSE
				    +"\t\t\t) chunkinner where rownum < "+(startNum+chunkSize)+"\n"
				    +"\t\t\t) chunkwrapper where  rn >= "+startNum+"\n"
				    + "            ) tmp           \n" 
				    	+ UC_SNCS_OUTER_JOINS;
	   
	}
	
	/**
	 * Returns every sncparameters row for the given SNC ids, ordered by sncid and then parameter
	 * name. The ids reach the query through TOP_TEMP_NUM, so the order insertInListData, query,
	 * clearInListData matters. An empty set returns before the table is touched.
	 */
	@Override
	public List<OtnSncParameterDO> getSncParametersBySncIdSet(Set<Long> sncIdSet) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncParametersBySncIdSet() entered with: {}", sncIdSet);
		
		List<OtnSncParameterDO> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		JdbcTemplate delegate = (JdbcTemplate) namedTemplate.getJdbcOperations();
		
		if (sncIdSet.isEmpty()) return dataList;
		
		insertInListData(sncIdSet, delegate);
	
		String query = 
				"select p.sncid, p.parametername, p.parametervalue \n" +
				"from SNCPARAMETERS P, TOP_TEMP_NUM X \n" +
				"where P.SNCID = X.ID \n" +
				"order by p.sncid, p.parametername" ;
			
		// The query has no parameters; the id filter comes entirely from the join with
		// TOP_TEMP_NUM.
		dataList = namedTemplate.query(query, SncBrowserJdbcRowMappers.getOtnSncParamMapper());
		
		clearInListData(delegate);
		
		lg.info("getSncParametersBySncIdSet() returns: {}", dataList);
		return dataList;

	}
	
	/**
	 * Finds the SNC whose component has tpId as its source or sink TP and returns that SNC's
	 * parameters. It uses TOP_TEMP_NUM twice, first to hold the TP id and then the SNC id. A tpId
	 * of 0 returns an empty list.
	 */
	@Override
	public List<OtnSncParameterDO> getSncParametersByTpId(Long tpId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncParametersByTpId() entered with: {}", tpId);
		
		List<OtnSncParameterDO> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		JdbcTemplate delegate = (JdbcTemplate) namedTemplate.getJdbcOperations();
		
		if (tpId == 0) return dataList;
		
		Set<Long> ids = new HashSet<>();
		ids.add(tpId);	
		insertInListData(ids, delegate);
	
		String sncidQuery = 
			"select distinct sncc.sncid from snccomponent sncc , TOP_TEMP_NUM X "
					+ " where sncc.srctp = x.id or sncc.sinktp = x.id";
			
		Integer sncid = 0;
		try {
		    // queryForObject needs exactly one row. When no SNC, or more than one distinct SNC,
		    // uses the TP, it throws a DataAccessException; that exception is logged and leaves
		    // sncid at 0, so the method returns an empty list.
		    sncid = delegate.queryForObject(sncidQuery, Integer.class);
		} catch (DataAccessException e) {
		    lg.warn("DataAccessException caught", e);
		}
		
		// The TP id must be cleared before the SNC id is inserted; otherwise both ids would sit in
		// TOP_TEMP_NUM and the parameter query would also match an SNC whose id equals the TP id.
		clearInListData(delegate);
		
		if (sncid == 0) return dataList;
		
		// The Integer from the query is widened to long to fit the Set<Long> taken by
		// insertInListData.
		Long sncId = (long) sncid.intValue();
		
		ids = new HashSet<>();
		ids.add(sncId);
		insertInListData(ids, delegate);
		
		String query =  
			"select p.sncid, p.parametername, p.parametervalue \n" +
			"from SNCPARAMETERS P, TOP_TEMP_NUM X \n" +
			"where P.SNCID = X.ID \n" +
			"order by p.sncid, p.parametername" ;
			
		dataList = namedTemplate.query(query, SncBrowserJdbcRowMappers.getOtnSncParamMapper());
		
		clearInListData(delegate);
		
		lg.info("getSncParametersByTpId() returns: {}", dataList);
		return dataList;
	}
	
	/**
	 * Returns a map with keys "workingPort" and "protectionPort", each holding the name of a
	 * network connection endpoint TP found through the SNC components that use tpId. A tpId of 0
	 * returns an empty map with neither key.
	 */
	@Override
	public HashMap<String,String> getYcablePortDetailsUsingSncByTpId(Long tpId) {
		Logger lg = LogHolder.getDbLogger();
		HashMap<String,String> respMap = new HashMap<String,String>();
		
		if (lg == null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getYcablePortDetailsUsingSncByTpId() entered with: {}", tpId);
		
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		JdbcTemplate delegate = (JdbcTemplate) namedTemplate.getJdbcOperations();
		
		if (tpId == 0) return respMap;
		
		Set<Long> ids = new HashSet<>();
		ids.add(tpId);	
		insertInListData(ids, delegate);
	
		// Starts from network connection components and takes each TP whose parent ptpid is the
		// connection's source or sink TP. It then keeps the SNC components that use such a TP at
		// either end, limited to components whose source or sink TP is in TOP_TEMP_NUM, which here
		// holds only tpId.
		String query = 
				"select ncc.nccomponentid nccid, ncc.connectionid ncid,ncc.srctpid ncsrctpid,ncsrc.tpnativename ncsrctpname,"
				+ "ncc.sinktpid ncsinktpid,ncsink.tpnativename ncsinktpname,tp.ptpid sncptpid,sncc.srctp sncsrctpid, sncc.sinktp sncsinktpid,"
				+ "sncc.SHAPECOMPONENTTYPE sncshape from nccomponent ncc\n" + 
				" join tp ncsrc on ncsrc.tpid = ncc.srctpid\n" + 
				" join tp ncsink on ncsink.tpid = ncc.sinktpid\n" + 
				" join tp tp on tp.ptpid = ncsrc.tpid or tp.ptpid = ncsink.tpid\n" + 
				" join snccomponent sncc on sncc.srctp = tp.tpid or sncc.sinktp = tp.tpid\n" +
				"where sncc.srctp in (select id from TOP_TEMP_NUM) or sncc.SINKTP in (select id from TOP_TEMP_NUM)";

			
		List<YcableNCDetails> sncDetails = null;
		try {
			
			// Errors are logged and leave sncDetails null; the finally block clears TOP_TEMP_NUM
			// whether or not the query succeeds.
			sncDetails = delegate.query(query, SncBrowserJdbcRowMappers.getYcableNcMapper());
			
		    
		} catch (DataAccessException e) {
		    lg.warn("DataAccessException caught", e);
		}finally {
			clearInListData(delegate);
		}
		String workingPort = null;
		String protectionPort = null;
		// Only results of zero to two rows are interpreted; with more rows both ports stay null.
		if( null != sncDetails && sncDetails.size() <= 2 ) {
			
			for (int i=0;i<sncDetails.size();i++) {
				
				YcableNCDetails ncDetails = sncDetails.get(i);
				
				// For a shape 1 component, the working port is the end of the connection that is
				// not the SNC's parent TP. If ncSrc is 100 and sncPtp is 100, the sink TP name is
				// picked; any other pair picks the source name. A later row of the same shape
				// overwrites an earlier one.
				if( ncDetails.getSncShape() == 1 ){
					
					Integer ncSrc = ncDetails.getSrcTpId();
					Integer sncPtp = ncDetails.getSncPtpId();
					if ( ncSrc.equals(sncPtp) ){
						workingPort = ncDetails.getSinkTpName();
					}else {
						workingPort = ncDetails.getSrcTpName();
					}
				}
				
				// Shape 2 fills protectionPort by the same rule.
				if( ncDetails.getSncShape() == 2 )  {
					
					Integer ncSrc = ncDetails.getSrcTpId();
					Integer sncPtp = ncDetails.getSncPtpId();
					if (ncSrc.equals(sncPtp)) {
						protectionPort = ncDetails.getSinkTpName();
					}else {
						protectionPort = ncDetails.getSrcTpName();
					}
				}
				
			}
		}
		
		// On this path both keys are put, each holding null when no row of that shape was seen.
		respMap.put("workingPort", workingPort);
		respMap.put("protectionPort", protectionPort);
		
		
		return respMap;
	}	


	/**
	 * Returns the attributes of all components of the given SNCs, one row per attribute, ordered
	 * by SNC, component and attribute type. The ids travel through TOP_TEMP_NUM as in
	 * getSncParametersBySncIdSet.
	 */
	@Override
	public List<OtnSncAttributeDO> getSncAttributesBySncIdSet(Set<Long> sncIdSet) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncAttributessBySncIdSet() entered with: {}", sncIdSet);
		
		List<OtnSncAttributeDO> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		JdbcTemplate delegate = (JdbcTemplate) namedTemplate.getJdbcOperations();
		
		if (sncIdSet.isEmpty()) return dataList;
		
		insertInListData(sncIdSet, delegate);
	
		String query = 
				"select SCC.SNCID, SCC.SNCCOMPONENTID SNCCID, \n" +
				"ATT.ATTRIBUTETYPE, ATT.USERVALUE, ATT.NETWORKVALUE \n" +
				"from SNCATTRIBUTES ATT, SNCCOMPONENT SCC, TOP_TEMP_NUM X \n" +
				"where SCC.SNCID = X.ID \n" +
				"and ATT.SNCCID=SCC.SNCCOMPONENTID \n" +
				"order by SCC.SNCID, SCC.SNCCOMPONENTID, ATT.ATTRIBUTETYPE";
			
		dataList = namedTemplate.query(query, SncBrowserJdbcRowMappers.getOtnSncAttributeMapper());
		
		clearInListData(delegate);
		
		lg.info("getSncAttributessBySncIdSet() returns: {}", dataList);	
		return dataList;
	}

	/**
	 * Returns the distinct ids of SNCs in a non-zero state that have a component carrying the
	 * wavekey pair, either as attribute types 8 and 9 or as types 10 and 11. A negative wavekey
	 * returns an empty list; zero is accepted.
	 */
	@Override
	public List<Long> getSncIdListByWavekeyPair(int wavekey1, int wavekey2)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncIdListByWavekeyPair() entered with wavekey <{}, {}>", wavekey1, wavekey2);
		
		List<Long> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		if (wavekey1<0 || wavekey2<0) return dataList;
		
		// Both wavekeys are formatted into quoted literals compared with NETWORKVALUE. Example:
		// wavekey1 12 and wavekey2 34 match a component with type 8 value '12' and type 9 value
		// '34', or with type 10 value '12' and type 11 value '34'. The pair 34, 12 does not match
		// that same component.
		String query = String.format(
					"select DISTINCT SNC.SNCID\n" +
					"from SNC, SNCCOMPONENT SNCC\n" +				
					"where SNC.SNCID=SNCC.SNCID\n" +
					"and SNC.SNCSTATE!=0\n" +
					"and SNCC.SNCCOMPONENTID IN (\n" +
					"     select A1.SNCCID from SNCATTRIBUTES A1, SNCATTRIBUTES A2\n" +
					"     where ( A1.SNCCID=A2.SNCCID and A1.ATTRIBUTETYPE=8 and A2.ATTRIBUTETYPE=9 and A1.NETWORKVALUE='%s' and A2.NETWORKVALUE='%s' )\n" +
					"     OR    ( A1.SNCCID=A2.SNCCID and A1.ATTRIBUTETYPE=10 and A2.ATTRIBUTETYPE=11 and A1.NETWORKVALUE='%s' and A2.NETWORKVALUE='%s' )\n" +
					"     )\n" +
					"order by SNC.SNCID",
					wavekey1, wavekey2, wavekey1, wavekey2);
		
		Map<String, Long> input = new HashMap<>();
		// The map is empty because the values are already in the SQL; each row's single column is
		// converted to Long.
		dataList = namedTemplate.queryForList(query, input, Long.class);
		lg.info("getSncIdListByWavekeyPair() returns: {}", dataList);

		return dataList;
	}
	
	/**
	 * Same search as getSncIdListByWavekeyPair, limited to SNCs with discrepancymark 2, the same
	 * marker the uncorrelated chunk query filters on.
	 */
	@Override
	public List<Long> getUcSncIdListByWavekeyPair(int wavekey1, int wavekey2)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getUcSncIdListByWavekeyPair() entered with wavekey <{}, {}>", wavekey1, wavekey2);
		
		List<Long> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		if (wavekey1<0 || wavekey2<0) return dataList;
		
		String query = String.format(
					"select DISTINCT SNC.SNCID\n" +
					"from SNC, SNCCOMPONENT SNCC\n" +				
					"where SNC.SNCID=SNCC.SNCID\n" +
					"and SNC.DISCREPANCYMARK=2\n" +
					"and SNC.SNCSTATE!=0\n" +
					"and SNCC.SNCCOMPONENTID IN (\n" +
					"     select A1.SNCCID from SNCATTRIBUTES A1, SNCATTRIBUTES A2\n" +
					"     where ( A1.SNCCID=A2.SNCCID and A1.ATTRIBUTETYPE=8 and A2.ATTRIBUTETYPE=9 and A1.NETWORKVALUE='%s' and A2.NETWORKVALUE='%s' )\n" +
					"     OR    ( A1.SNCCID=A2.SNCCID and A1.ATTRIBUTETYPE=10 and A2.ATTRIBUTETYPE=11 and A1.NETWORKVALUE='%s' and A2.NETWORKVALUE='%s' )\n" +
					"     )\n" +
					"order by SNC.SNCID",
					wavekey1, wavekey2, wavekey1, wavekey2);
		
		Map<String, Long> input = new HashMap<>();
		dataList = namedTemplate.queryForList(query, input, Long.class);
		lg.info("getUcSncIdListByWavekeyPair() returns: {}", dataList);

		return dataList;
	}
	
	/**
	 * Returns the distinct in-use network connection ids of components carrying the wavekey pair,
	 * under the same attribute-type rules, and skips components whose INUSECONNECTIONID is null.
	 * SNC state is not checked here.
	 */
	@Override
	public List<Long> getNcIdListByWavekeyPair(int wavekey1, int wavekey2)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getNcIdListByWavekeyPair() entered with wavekey <{}, {}>", wavekey1, wavekey2);
		
		List<Long> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		if (wavekey1<0 || wavekey2<0) return dataList;
		
		String query = String.format(
					"select DISTINCT SNCC.INUSECONNECTIONID \n" +
					"from SNCCOMPONENT SNCC\n" +				
					"where SNCC.INUSECONNECTIONID is not NULL\n" +
					"and SNCC.SNCCOMPONENTID IN (\n" +
					"     select A1.SNCCID from SNCATTRIBUTES A1, SNCATTRIBUTES A2\n" +
					"     where ( A1.SNCCID=A2.SNCCID and A1.ATTRIBUTETYPE=8 and A2.ATTRIBUTETYPE=9 and A1.NETWORKVALUE='%s' and A2.NETWORKVALUE='%s' )\n" +
					"     OR    ( A1.SNCCID=A2.SNCCID and A1.ATTRIBUTETYPE=10 and A2.ATTRIBUTETYPE=11 and A1.NETWORKVALUE='%s' and A2.NETWORKVALUE='%s' )\n" +
					"     )\n" +
					"order by SNCC.INUSECONNECTIONID",
					wavekey1, wavekey2, wavekey1, wavekey2);
		
		Map<String, Long> input = new HashMap<>();
		dataList = namedTemplate.queryForList(query, input, Long.class);
		lg.info("getNcIdListByWavekeyPair() returns: {}", dataList);

		return dataList;
	}	
	
	/**
	 * Returns the shape type of a component linking the two TPs in either direction (source tpId1
	 * and sink tpId2, or the reverse). It returns -1 when either id is not positive or no
	 * component matches.
	 */
	@Override
	public int getSncComponentShapeTypeByTpIds(long tpId1, long tpId2)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass()); 
		lg.info("getSncComponentShapeTypeByTpIds() entered with tpIds <{}, {}>", tpId1, tpId2);
		
		int shapeCompType = -1;
		if( (tpId1>0) && (tpId2>0) )
		{
			NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
			String query = String.format(
						"select SC.SHAPECOMPONENTTYPE\n" +
						"from SNCCOMPONENT SC\n" +				
						"where ( SC.SRCTP=%s and SC.SINKTP=%s )\n" +
						"or    ( SC.SRCTP=%s and SC.SINKTP=%s )\n" +
						"order by SC.SNCID, SC.SNCCOMPONENTID",
						tpId1, tpId2, tpId2, tpId1);
			
			Map<String, Long> input = new HashMap<>();
			List<Integer> sctList = namedTemplate.queryForList(query, input, Integer.class);
			// When several components match, the one with the lowest sncid and then the lowest
			// component id is taken, because of the order by.
			if( !sctList.isEmpty() )
				shapeCompType = sctList.get(0);		
			lg.info("getSncComponentShapeTypeByTpIds() returns: {}", shapeCompType);
		}

		return shapeCompType;
	}
	
	/**
	 * Builds an XCObject from the component of sncId whose source and sink lie on the same node
	 * handle. The object holds the node's nprneid and name and the native names of the two TPs. A
	 * non-positive sncId returns an empty XCObject.
	 */
	@Override
	public XCObject getCrossConnect(int sncId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		lg.info("getCrossConnect() entered with sncId <{}>", sncId);
		
		XCObject xcObject = new XCObject();
		
		if (sncId <= 0) return xcObject;
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		// %n becomes the platform line separator; there are no %s, so String.format adds no
		// values.
		String query = String.format("SELECT SRCNE.NPRNEID nenprid,%n" +
				" SRCNE.NODENAME nodename,%n"+
				" SRCTP.tpnativename aneid,%n"+
				" SINKTP.tpnativename zneid%n"+
				" FROM SNCCOMPONENT SC%n"+
				" left join NODE srcne on sc.srcneid=srcne.handle%n"+
				" left join NODE sinkne on sc.sinkneid=sinkne.handle%n"+
				" left join TP srctp on sc.srctp=srctp.tpid%n"+
				" left join TP sinktp on sc.sinktp=sinktp.tpid%n"+
				" where sc.sncid = :sncId%n"+
				" and srcne.NPRNEID = sinkne.NPRNEID %n"+
				" and sc.SRCNEID = sc.SINKNEID");
		Map<String, String> input = new HashMap<>();
		// sncId is bound as its decimal string.
		input.put("sncId", String.valueOf(sncId));
		
		// queryForObject expects exactly one row. With no matching component or with more than
		// one, it throws a DataAccessException to the caller, so an empty XCObject is returned
		// only for non-positive ids.
		xcObject = namedTemplate.queryForObject(query, input, SncBrowserJdbcRowMappers.getXcObjectMapper());
		
		lg.info("getCrossConnect() returns: {}", xcObject);
		return xcObject;
	}

	/**
	 * Returns one row per component whose source node handle equals neId, with the owning SNC's
	 * id, name, fixed flag and layer rate. An SNC with several such components appears several
	 * times, and the left join leaves those fields null for a component without an SNC row. A
	 * non-positive neId returns an empty list.
	 */
	@Override
	public List<NbiFixedXcData> getAllFixedXcDataByNeid(long neId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		lg.info("SncBrowserDaoImpl Class | getAllFixedXcDataByNeid() entered with neId <{}>", neId);
		
		List<NbiFixedXcData> dataList = new ArrayList<>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		if (neId<=0) return dataList;
	
		String query = String.format("SELECT SNCC.SNCID sncid,%n" +
				" SNCC.SNCNAME sncname,%n"+
				" SNCC.ISFIXED isfixed,%n"+
				" SNCC.LAYERRATE layerrate%n"+
				" FROM SNCCOMPONENT SNCCOM%n"+
				" left join SNC SNCC on SNCCOM.SNCID = SNCC.SNCID%n"+
				" where SNCCOM.SRCNEID = %s", neId );	
		
		dataList = namedTemplate.query(query, new HashMap<>(), SncBrowserJdbcRowMappers.getOtnFixedXcDataMapper());
		
		lg.info("SncBrowserDaoImpl Class | getAllFixedXcDataByNeid() returns: {}", dataList);
		return dataList;
	}
	
	/**
	 * Pages through SNC rows with state 3, category 0, a domain other than 1 and group id 0,
	 * together with the OPSA values. Here the node and TP joins for the first component are inner
	 * joins on ASON_NE and tp, so components whose nodes or TPs are missing there are not
	 * returned.
	 */
	@Override
	public List<OtnSnc> getSncs(int startNum, int chunkSize) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("getSncs()");
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        // parameter name codes matched against sncparameters
        int opsaRevertiveModePattern = 61;
        int opsaWaitToRestorePattern = 62;
        
        // Paging counts joined rows, not SNCs, and startNum is a 0-based offset. startNum 0 with
        // chunkSize 50 returns rows 1 to 50, and startNum 50 returns rows 51 to 100; this differs
        // from the 1-based startNum of getUcSncsWithChunk. cnt is computed before OFFSET and
        // FETCH, so it gives the total row count across all pages.
        String allXCQuery = String.format( "SELECT count(1) over () cnt, snc.sncid, snc.sncname, snc.emsid, snc.subnetworkid, snc.nativeemsname, snc.userlabel, snc.owner, \n" +
        		"snc.layerrate, snc.directionality, snc.isxc, snc.sncstate, snc.snctype, snc.protectionlevel, snc.syncmark, snc.discrepancymark, \n" +
        		"snc.commandstatus, snc.isfixed, snc.createdby, snc.operationtype, snc.stacktopposition, snc.sncstackid, snc.nexcid, \n" +
        		"snc.spectrumwidth, snc.frequency, snc.sncdomain, snc.snccategory, snc.guardband, snc.xctype, snc.payloadTreatment, \n" +
        		"snc.usedResources, snc.usagelabel, ucsnc.creationtime ucsnccreationtime, \n" +
        		"nc.connectionid inusencid, CASE WHEN nc.serviceconnection = 1 THEN 'Service' WHEN nc.connectionrate = 20 THEN 'PhysicalLink' \n" +
        		"WHEN nc.connectionrate = 30 THEN 'PhysicalLink' WHEN nc.connectiontype = 1 THEN 'Indirect SNC' WHEN nc.connectiontype = 3 \n" +
        		"THEN 'LOPC' WHEN nc.connectiontype = 4 THEN 'Virtual Server' ELSE 'Trail' END ncobjecttype, nc.connectionname inusencname, \n" +
        		"nc.creationtime inusenccreationtime, sncc.snccomponentid snccid1, sncc.shapecomponenttype shapecomptype1, \n" +
        		"sncc.directioncomponenttype dircomptype1, sncc.sncgroupid sncgroupid1, sncc.sncgrouptype sncgrouptype1, \n" +
        		"sncc.srcneid aneid, srcne.USERLABEL anename, srcne.associatednodeid anodeid, srcne.userlabel anodename, sncc.srctp atpid, \n" +
        		"srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, sncc.sinkneid zneid, \n" +
        		"sinkne.USERLABEL znename, sinkne.associatednodeid znodeid, sinkne.userlabel znodename, sncc.sinktp ztpid, sinktp.tpnativename \n" +
        		"ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sncc2.snccomponentid snccid2, \n" +
        		"sncc2.shapecomponenttype shapecomptype2, sncc2.directioncomponenttype dircomptype2, sncc2.sncgroupid sncgroupid2, \n" +
        		"sncc2.sncgrouptype sncgrouptype2, sncc2.srcneid a2neid, srcne2.USERLABEL a2nename, srcne2.associatednodeid a2nodeid, \n" +
        		"srcne2.userlabel a2nodename, sncc2.srctp a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, \n" +
        		"srctp2.tpprimaryrate a2tprate, sncc2.sinkneid z2neid, sinkne2.USERLABEL z2nename, sinkne2.associatednodeid z2nodeid, \n" +
        		"sinkne2.userlabel z2nodename, sncc2.sinktp z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, \n" +
        		"sinktp2.tpprimaryrate z2tprate, srcptppm.NETWORKPARAMETERVALUE aptpsigtype, sinkptppm.NETWORKPARAMETERVALUE zptpsigtype, \n" +
        		"sncp.parametervalue opsarevertivemodevalue, sncp1.parametervalue opsawaittorestorevalue FROM snc JOIN snccomponent sncc \n" +
    		    "ON snc.sncid = sncc.sncid AND sncc.shapecomponenttype != 3 AND sncc.shapecomponenttype != 4 \n" +
    		    "LEFT OUTER JOIN snccomponent sncc2 ON snc.sncid = sncc2.sncid AND sncc.snccomponentid != sncc2.snccomponentid \n" +
    		    "AND sncc.sncid = sncc2.sncid AND sncc2.shapecomponenttype != 3 AND sncc2.shapecomponenttype != 4 \n" +
    		    "LEFT JOIN ucsnc ON ucsnc.sncid = snc.sncid LEFT JOIN base_networkconnection nc ON sncc.inuseconnectionid = nc.connectionid \n" +
    		    "JOIN ASON_NE srcne ON sncc.srcneid = srcne.WDMNODEHANDLE JOIN ASON_NE sinkne ON sncc.sinkneid = sinkne.WDMNODEHANDLE \n" +
    		    "JOIN tp srctp ON sncc.srctp = srctp.tpid JOIN tp sinktp ON sncc.sinktp = sinktp.tpid LEFT JOIN ASON_NE srcne2 ON \n" +
    		    "sncc2.srcneid = srcne2.WDMNODEHANDLE LEFT JOIN ASON_NE sinkne2 ON sncc2.sinkneid = sinkne2.WDMNODEHANDLE \n" +
    		    "LEFT JOIN tp srctp2 ON sncc2.srctp = srctp2.tpid LEFT JOIN tp sinktp2 ON sncc2.sinktp = sinktp2.tpid \n" +
    		    "LEFT JOIN TPparameters srcptppm ON (srcptppm.tpid = srctp.ptpid AND srcptppm.parametername=690 AND \n" +
    		    "srcptppm.CONNECTIONID=-1 AND srcptppm.entitytype = -1) LEFT JOIN TPparameters sinkptppm ON\n" +
    		    " (sinkptppm.tpid = sinktp.ptpid AND sinkptppm.parametername =690 AND sinkptppm.CONNECTIONID=-1 AND sinkptppm.entitytype = -1)\n" +
    		    " LEFT JOIN sncparameters sncp ON snc.sncid = sncp.sncid AND sncp.parametername like :opsarevertivemodepattern \n" +
    		    "LEFT JOIN sncparameters sncp1 ON snc.sncid = sncp1.sncid AND sncp1.parametername like :opsawaittorestorepattern \n" +
    		    "WHERE snc.snccategory = 0 AND snc.sncstate = 3 AND ( snc.sncdomain != 1 ) AND sncc.sncgroupid = 0 ORDER BY snc.sncid, \n" +
    		    "sncc.snccomponentid OFFSET %s ROWS FETCH NEXT %s ROWS ONLY", startNum, chunkSize);
        
        // Only the two pattern codes are named parameters; startNum and chunkSize are already
        // formatted into the SQL.
        Map<String, Object> paramMap = new HashMap<>();      
		paramMap.put("opsarevertivemodepattern", opsaRevertiveModePattern);
		paramMap.put("opsawaittorestorepattern", opsaWaitToRestorePattern);
        lg.debug("getSncs() allXCQuery: {}", allXCQuery);
        List<OtnSnc> dataList = namedTemplate.query(allXCQuery, paramMap, SncBrowserJdbcRowMappers.getOtnSncOpsaMapper());
        
        lg.debug("getSncs() returns: {}", dataList);
        return dataList;
	}
	
}
