package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	/**
	 * Returns null, not an empty list, for null or empty input. The id list is staged in
	 * TOP_TEMP_NUM and joined on, which avoids an IN list.
	 */
	public List<ParentChildTuple> getOrderedVSforNCs(List<Long> svNcIds) {
		// You have to order within a unit the list of connections; unit 0 goes
		// first
		if (svNcIds == null || svNcIds.size() == 0)
			return null;

		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

		// Clean then fill the IN data table
		insertInListData(svNcIds, delegate);
		String sql = "select lcc.ncid parentconnid, nc.connectionid childconnid\n"
				+ "from lcc\n"
				+ "inner join routecomponent rc on ( lcc.lccomponentid = rc.lccomponentid)\n"
				+ "inner join nccomponent ncc on ( ncc.nccomponentid = rc.nccomponentid)\n"
				+ "inner join networkconnection nc on ( nc.connectionid = ncc.connectionid)"
				+ "inner join TOP_TEMP_NUM ttn on ( ttn.id = lcc.ncid ) "
				+ "order by unit asc";
		List<ParentChildTuple> vsNcIdList = getNamedJdbcTemplate().query(sql, pcMapper);
		// The temp table is cleared after the query. If the query throws, this line is skipped and
		// the staged ids stay behind.
		clearInListData(delegate);
		return vsNcIdList;
	}

	/**
	 * Re-emits each comma-separated id through Long.parseLong, so only numeric ids reach the SQL
	 * text. Blank or null input is returned unchanged. An empty element, as in "1,,2", throws
	 * NumberFormatException.
	 */
	private static String toIdListStr(String idsStr) {
		if (idsStr == null || idsStr.trim().isEmpty()) {
			return idsStr;
		}
		StringBuilder ids = new StringBuilder();
		for (String id : idsStr.split(",")) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(Long.parseLong(id.trim()));
		}
		return ids.toString();
	}

	/**
	 * Doubles single quotes so the value can be placed inside a '...' SQL literal. Null passes
	 * through as null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public List<Long> getServerNcIdByVsNcId(Long vsNcId) {
		Logger lg = getDbLogger();
		String sql = "select SERVERCONNECTIONID from VIRTUALSERVERASSOC\n" + "where ASSOCIATEDCONNECTIONID = :vsncid\n"
				+ "and ASSOCIATIONSTATE != 0";
		Map<String, Long> paramMap = new HashMap<String, Long>();
		paramMap.put("vsncid", vsNcId);
		List<Long> serverNcIdList = getNamedJdbcTemplate().queryForList(sql, paramMap, Long.class);
		lg.info("getServerNcIdByVsNcId() returns server NC {} for vsNcId {}", serverNcIdList, vsNcId);
		return serverNcIdList;
	}

	public List<Long> getInUseConnIdInLcByServerNcId(Long serverNcId) {
		Logger lg = getDbLogger();
		String sql = "select distinct LCC.INUSECONNECTIONID\n" + "from LC, LCCOMPONENT LCC\n"
				+ "where LC.LCID = LCC.LCID\n" + "and LC.NCID = :svncid";
		Map<String, Long> paramMap = new HashMap<String, Long>();
		paramMap.put("svncid", serverNcId);
		List<Long> inUseNcIdList = getNamedJdbcTemplate().queryForList(sql, paramMap, Long.class);
		lg.info("getInUseConnIdInLcByServerNcId() returns inUseNcId {} for vsNcId {}", inUseNcIdList, serverNcId);
		return inUseNcIdList;
	}

	public List<Long> getInUseConnIdInLcByServerNcIdAndFreq(Long serverNcId, String freq) {
		Logger lg = getDbLogger();
		String sql = "select distinct INUSECONNECTIONID from LCC \n" + "where NCID =:svncid and FREQUENCY =:freq";
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("svncid", serverNcId);
		paramMap.put("freq", freq);
		List<Long> inUseNcIdList = getNamedJdbcTemplate().queryForList(sql, paramMap, Long.class);
		// DISTINCT can still return one null row for LCCs that have no in-use connection. It is
		// removed here so callers only get real ids.
		for (Iterator<Long> ncIt = inUseNcIdList.iterator(); ncIt.hasNext();) {
			if (ncIt.next() == null) {
				ncIt.remove();
			}
		}
		lg.info("getInUseConnIdInLcByServerNcIdAndFreq() returns inUseNcId {} for vsNcId {}", inUseNcIdList,
				serverNcId);
		return inUseNcIdList;
	}

	public String getTpIdsStrFromNEsAndTPs(String neIdsStr, String tpNames) {

		Logger lg = getDbLogger();

		String tpNamesStr = "";
		tpNamesStr = UsefulUtil.QuoteEachValueInCommaSeparatedList(escapeSqlLiteral(tpNames), "'");
		// An empty result from quoting means nothing can be matched, so null is returned and no
		// query is issued.
		if (tpNamesStr.length() == 0) {
			return null;
		}
		String query = "";
		// The NE ids are normalized numerically. A null or blank neIdsStr passes through unchanged
		// and yields invalid SQL.
		query = "select tpid from tp\n" + "where neid in ( " + toIdListStr(neIdsStr) + " ) \n" + " and tpnativename in  ( "
				+ tpNamesStr + " ) ";
		Map<String, Long> paramMap = new HashMap<String, Long>();
		List<Long> tpIds = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);

		/** Obtain the tps related to the tps sent */
		List<Long> tpIdPlus = new ArrayList<Long>();
		boolean skipInserts = false;
		// Related special-client TPs are appended after the direct matches. Duplicates are not
		// removed.
		tpIdPlus = getSpecialClientTpFromTpIds(tpIds, skipInserts);

		if (tpIdPlus != null && tpIdPlus.size() > 0) {
			tpIds.addAll(tpIdPlus);
		}

		StringBuilder tpIdsStr = new StringBuilder();

		lg.info("getTpIdsStrFromNEsAndTPs() returns tpIds{}", tpIds);
		// The output is comma-joined with no trailing comma. An empty id list gives "".
		for (int i = 0; i < tpIds.size(); i++) {
			tpIdsStr.append(tpIds.get(i));
			if (i < tpIds.size() - 1) {
				tpIdsStr.append(",");
			}
		}
		return tpIdsStr.toString();
	}

	/**
	 * This API is getting NEId, CardName as parameters and responding back with
	 * a List of TPId
	 * 
	 * @param neIdsStr
	 *            comma separated NE handles
	 * @param tpNames
	 *            comma separated tp names
	 * @return the TP ids found, or null when an input is null or empty
	 */
	public List<Long> getTpIdsFromNEsAndTPs(String neIdsStr, String tpNames) {

		Logger lg = getDbLogger();
		lg.debug("Inside getTpIdsFromNEsAndTPs neid ={} and CardNames ={}", neIdsStr, tpNames);
		// Empty or null inputs return null rather than an empty list. Callers must handle both.
		if (neIdsStr == null || tpNames == null || neIdsStr.length() == 0 || tpNames.length() == 0) {
			return null;
		}
		neIdsStr = toIdListStr(neIdsStr);

		String neWhere = "";
		String tpWhere = "";
		String tpWhere1 = "";
		if (neIdsStr.contains(",")) {
			neWhere = " in ( " + neIdsStr + " ) ";
			lg.debug("Inside Multiselect and neQuery ={} ", neWhere);
		} else {
			neWhere = " = " + neIdsStr;
		}

		/* Find out whether the NE is a ONE node */
		boolean isONE = false;
		// The NE model is looked up only for a single NE. With several NEs, isONE stays false and
		// the generic query is used.
		if (!neIdsStr.contains(",")) {
			// Passed neIdsStr is the NODE-HANDLE not the NODEID in DB.
			lg.debug("Query to get NE model for NE={}", neIdsStr);
			/**
			 * NOTE: This part is only executed when a single NE is passed.
			 */
			String neModel = "";
			// The handle is inlined as a number. toIdListStr has already forced it through
			// Long.parseLong, so a non-numeric value throws NumberFormatException before this
			// point.
			String querymodel = String.format("select MODEL from NODE where HANDLE = %s ", neIdsStr);
			lg.debug("querymodel={}", querymodel);
			NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

			List<String> modelList = new ArrayList<String>();
			modelList = namedTemplate.queryForList(querymodel, new HashMap(), String.class);

			if (modelList.size() > 0 && modelList.get(0) != null) {
				neModel = modelList.get(0);
			}
			lg.debug("Query result neModel={}", neModel);
			// Models starting with 1830ONE or LM1 are handled as ONE nodes
			if (!neModel.isEmpty() && (neModel.toUpperCase().startsWith("1830ONE")
					|| neModel.toUpperCase().startsWith("LM1"))) {
				isONE = true;
			}
		}

		String tpNamesStr = "";
		String tpNamesStr1 = "";
		// Quotes are doubled before splitting, so each name can be placed inside a single-quoted
		// SQL literal.
		String[] tpnamesStr = escapeSqlLiteral(tpNames).split(",");
		lg.debug("tpnamesStr ={}", tpnamesStr);
		/*
		 * Split the comma separated tpnames into those of a 2UC400 slot and
		 * the other ones
		 */
		StringBuilder tpNamesnon2UC400 = new StringBuilder();
		StringBuilder tpNames2UC400 = new StringBuilder();
        for (Iterator<String> it =Arrays.stream(tpnamesStr).iterator(); it.hasNext();) {
        	String  temp =it.next();
			
			// Names are routed by substring, not by slot parsing. Both lists keep the input order.
			if (temp.contains("2UC400")) {
				
				if(tpNames2UC400.length()>0) {
					tpNames2UC400.append(",");
				}
				
				tpNames2UC400.append(temp);
			} else {
				
				if(tpNamesnon2UC400.length()>0) {
					tpNamesnon2UC400.append(",");
				}
				tpNamesnon2UC400.append(temp);
			}
		}
		
		lg.debug("TP Names fourmulated{}",tpNamesnon2UC400.toString());
		lg.debug("TP Names fourmulated{}", tpNames2UC400.toString());

		/* Start of code block to get tpIds using oracle query for Non 2UC400 slot */
		List<Long> tpIds1 = new ArrayList<Long>();
		
		if (!tpNamesnon2UC400.toString().equals("")) {
			
			tpNamesStr = UsefulUtil.QuoteEachValueInCommaSeparatedList(tpNamesnon2UC400.toString(), "'");
			if (tpNamesStr.length() == 0) {
				lg.error("There are error while inserting quotes to tpnames.");
			} else {
				if (tpNamesStr.contains(",")) {
					tpWhere = " tpnativename in ( " + tpNamesStr + " ) ";
				} else {
					tpWhere = " tpnativename = " + tpNamesStr;
				}

				lg.debug("tp query = {}", tpWhere.toString());

				// The port-form clause is built from the full tpNames, not only the non-2UC400
				// part. That means 2UC400 names also appear in this OR clause.
				if (isONE) {
					tpNamesStr1 = UsefulUtil.QuoteEachValueInCommaSeparatedListForPortForONE("tpnativename",
							escapeSqlLiteral(tpNames), "'");
				} else {
					tpNamesStr1 = UsefulUtil.QuoteEachValueInCommaSeparatedListForPort("tpnativename",
							escapeSqlLiteral(tpNames), "'");
				}
				lg.debug("tpNamesStr1 = {}", tpNamesStr1.toString());
				if (tpNamesStr1.length() == 0) {
					lg.error("There are error while inserting quotes to tpnames.");
				} else {
					/*
					 * Start of ONE-specific portion to Query oracle DB to get TPCARDNAME
					 * using below oracle query.
					 */
					StringBuilder cardName = new StringBuilder();
					StringBuilder slotInfo = new StringBuilder();

					if (isONE) {
						StringBuilder eqpObjName = new StringBuilder();
						StringBuilder eqpObjAid = new StringBuilder();

						// Breaking the tpNamesnon2UC400 into slotInfo, eqpObjName and eqpObjAid
						lg.debug("Build slotInfo,eqpObjName,eqpObjAid from input param={}", tpNamesnon2UC400);

						// This split runs over the whole joined non-2UC400 list, so the parsing
						// assumes a single name on a ONE node. With several names, the commas stay
						// inside the pieces.
						String arr[] = tpNamesnon2UC400.toString().split("-");
						int length = arr.length;
						int counter = 0;
						boolean parsingAidNotStartedYet = true;
						for (int i = 0; i < length; i++) {
							// Once the first all-digit element is seen, every later element goes
							// to the AID, even non-numeric ones. Everything before it goes to the
							// equipment name. For "X-Y-1-4-C1" this gives name "X-Y", AID "1-4-C1"
							// and slot "1/4".
							if (arr[i].matches("[0-9]+") || !parsingAidNotStartedYet) {
								/*
								 *  Attribute 1762 stores the aid name (eqpObjName). The name of the
								 *  equipment object is present in the input param. From the first
								 *  element made of digits on, we are parsing the AID.
								 */
								parsingAidNotStartedYet = false;
								eqpObjAid.append(arr[i]);
								if (i < length - 1) {
									eqpObjAid.append("-");
								}
								// Slot Info is made of the first two elements of the AID.
								if (counter < 2) {
									slotInfo.append(arr[i]);
									if (i < length - 1) {
										slotInfo.append("-");
									}
									counter++;
								}
							} else {
								eqpObjName.append(arr[i]);
								if (i < length - 1) {
									eqpObjName.append("-");
								}
							}
						}

						//Replace last char "-" if any
						if (eqpObjName.toString().endsWith("-")) {
							eqpObjName = new StringBuilder(
									eqpObjName.substring(0, eqpObjName.toString().lastIndexOf('-')));
						}
						lg.debug("Get eqpObjName={}", eqpObjName);

						//Replace last char "-" if any
						if (eqpObjAid.toString().endsWith("-")) {
							eqpObjAid = new StringBuilder(eqpObjAid.substring(0, eqpObjAid.toString().lastIndexOf('-')));
						}
						lg.debug("Get eqpObjAid={}", eqpObjAid);

						//Replace last char "-" if any
						if (slotInfo.toString().endsWith("-")) {
							slotInfo = new StringBuilder(slotInfo.substring(0, slotInfo.toString().lastIndexOf('-')));
						}

						//Change to slot format
						slotInfo = new StringBuilder(slotInfo.toString().replace("-", "/"));
						lg.debug("Get slotInfo={}", slotInfo);

						if (lg.isDebugEnabled()) {
							lg.debug("Query DB to get TPCARDNAME for input param={}", tpNamesnon2UC400.toString());
						}
						//Get TPCARDNAME first (in case direct method will not work).
						String queryCardName = " select t.tpcardname  from tp t " + " where t.neid = " + neIdsStr
								+ " and t.tpnativename = '" + tpNamesnon2UC400 + "' and t.tptype=0";
						lg.debug("Do queryCardName={}", queryCardName);
						Map<String, Object> input2 = new HashMap<String, Object>();
						List<String> cardNameList = getNamedJdbcTemplate().queryForList(queryCardName, input2,
								String.class);
						if (cardNameList != null && cardNameList.size() != 0) {
							lg.debug("cardNameList size={}", cardNameList.size());
							for (String cn : cardNameList) {
								cardName = new StringBuilder(escapeSqlLiteral(cn));
							}
							if (lg.isDebugEnabled()) {
								lg.debug("From queryCardName get cardName={}", cardName.toString());
							}
						} else {

							/*
							 * No TPCARDNAME found: take the card name of a reference tp
							 * on the same slot and AID
							 */
							String queryCardName2 = " select t.tpid  from tp t " + " where t.neid = " + neIdsStr
									+ " and t.slotInfo = '" + slotInfo + "' and t.tpnativename like '%-" + eqpObjAid
									+ "%' and t.tpid in "
									+ " ( select tpid from tpparameters where NETWORKPARAMETERVALUE='" + eqpObjName
									+ "' and PARAMETERNAME=1762 )";
							lg.debug("Do queryCardName2={}", queryCardName2);
							Map<String, Long> paramMap = new HashMap<String, Long>();
							List<Long> tpIds = getNamedJdbcTemplate().queryForList(queryCardName2, paramMap,
									Long.class);
							if (tpIds != null && tpIds.size() > 0 && tpIds.get(0) != null) {
								long tpToRefer = tpIds.get(0);
								lg.debug("WS-1406394 - From queryCardName2 get reference tpId ={}", tpToRefer);
								String queryCardName3 = " select t.tpcardname  from tp t " + " where t.neid = "
										+ neIdsStr + " and t.tpid=" + tpToRefer;
								lg.debug("Do queryCardName3={}", queryCardName3);
								Map<String, Object> input3 = new HashMap<String, Object>();
								List<String> cnList = getNamedJdbcTemplate().queryForList(queryCardName3, input3,
										String.class);
								if (cnList != null && cnList.size() != 0) {
									lg.debug("cnList size={}", cnList.size());
									for (String cn : cnList) {
										cardName = new StringBuilder(escapeSqlLiteral(cn));
									}
									if (lg.isDebugEnabled()) {
										lg.debug("From queryCardName3 get cardName={}", cardName.toString());
									}
								}
							}
						}

						// Last resort: the card name is the run of name elements before the first
						// all-digit one. It is the same split as eqpObjName, but stops at the
						// digits.
						if (cardName.toString().equals("")) {
							//Extract cardName from input
							if (lg.isDebugEnabled()) {
								lg.debug("Query failed, extract cardName from input param={}",
										tpNamesnon2UC400.toString());
							}
							arr = tpNamesnon2UC400.toString().split("-");
							length = arr.length;
							for (int i = 0; i < length; i++) {
								if (arr[i].matches("[0-9]+"))
									break;
								else {
									cardName.append(arr[i]);
									if (i < length - 1) {
										cardName.append("-");
									}
								}
							}
							//Replace last char "-" if any
							if (cardName.toString().endsWith("-")) {
								cardName = new StringBuilder(
										cardName.substring(0, cardName.toString().lastIndexOf('-')));
							}
							lg.debug("Extracted cardName={}", cardName);
						}
					}

					tpWhere1 = tpNamesStr1;

					String query = "";
					if (isONE) {
						// ONE query: both name forms must also sit on equipment whose native name
						// is LIKE the card name, and on exactly the derived slot. An empty
						// slotInfo therefore matches only TPs with an empty slot.
						query = "select tpid  from tp \n" + " where neid " + neWhere + "\n" + " and ( " + tpWhere
								+ " or " + tpWhere1 + " ) \n"
								+ " and equipid in ( select EQUIPID from EQUIPMENT where neid " + neWhere
								+ " and NATIVENAME like '" + cardName + "' )\n" + " and slotInfo='" + slotInfo
								+ "'";
					} else {

						// Multi-NE path: NE i is paired with name i by position, so both lists are
						// expected to have the same count. If there are more NEs than names,
						// portIdArr[i] throws ArrayIndexOutOfBoundsException. Extra names beyond
						// the NE count are silently ignored.
						if (neIdsStr.contains(",") && tpNamesStr.contains(",")) {
							lg.debug("Inside forming the new query for multi select values");
							String[] neIdArr = neIdsStr.split(",");
							String[] portIdArr = tpNamesStr.split(",");
							String[] portIdArr1 = tpNamesnon2UC400.toString().split(",");

							StringBuilder queryBuilder = new StringBuilder();
							for (int i = 0; i < neIdArr.length; i++) {
								queryBuilder.append("SELECT tpid FROM tp WHERE neid = ").append(neIdArr[i])
										.append(" AND ( tpnativename = ").append(portIdArr[i])
										.append(" OR tpnativename LIKE '");
								// The LIKE pattern drops the first dash-separated part of the
								// name. For "A-1-2" it builds "%-1-2-%". A name with no dash gives
								// only "%-%", which matches any name that contains a dash.
								String[] arr = portIdArr1[i].split("-");
								StringBuilder tpName = new StringBuilder("%-");
								/*
								 * Drop the first element of the name and match
								 * the rest as %-<rest-part>%
								 */
								for (int j = 1; j < arr.length; j++) {
									tpName.append(arr[j]);
									tpName.append("-");
								}
								tpName.append("%')");
								queryBuilder.append(tpName);
								if (i < neIdArr.length - 1) {
									queryBuilder.append(" UNION ");
								}
							}
							query = queryBuilder.toString();
						} else {
							query = "select tpid  from tp \n" + " where neid " + neWhere + "\n" + " and ( " + tpWhere
									+ " or " + tpWhere1 + " ) ";
						}

					}

					lg.debug("Query Formed={}", query);
					Map<String, Long> paramMap = new HashMap<String, Long>();
					List<Long> tpIds = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
					
					if (tpIds != null && tpIds.size() > 0) {
						tpIds1.addAll(tpIds);
					}
					List<Long> tpIdPlus = new ArrayList<Long>();
					boolean skipInserts = false;
					lg.debug("calling getSpecialClientTpFromTpIds ");
					
					tpIdPlus = getSpecialClientTpFromTpIds(tpIds, skipInserts);
					if (tpIdPlus != null && tpIdPlus.size() > 0) {
						tpIds1.addAll(tpIdPlus);
					}
					
					lg.debug("Non2UC400 TPIDS formed:{}", tpIds1);
				}
				
			}
		}
		/* End of code block to get tpIds using oracle query for Non 2UC400 slot */
		
		/* Start of code block to get tpIds using oracle query for 2UC400 slot  */
		if (!tpNames2UC400.toString().equals("")) {
			tpNamesStr = UsefulUtil.QuoteEachValueInCommaSeparatedList(tpNames2UC400.toString(), "'");
			if (tpNamesStr.length() == 0) {
				lg.error("There are error while inserting quotes to tpnames.");
			} else {
				if (tpNamesStr.contains(",")) {
					tpWhere = " tpnativename in ( " + tpNamesStr + " ) ";
				} else {
					tpWhere = " tpnativename = " + tpNamesStr;
				}
				lg.debug("tpWhere {}", tpWhere);

				
				// Like the non-ONE branch, this port-form clause covers every input name, 2UC400
				// ones included. So TP ids can be found by both blocks and appear twice in the
				// result.
				tpNamesStr1 = UsefulUtil.QuoteEachValueInCommaSeparatedListForPort("tpnativename",
						escapeSqlLiteral(tpNames), "'");
				if (tpNamesStr1.length() == 0) {
					lg.error("There are error while inserting quotes to tpnames.");
				} else {

					tpWhere1 = tpNamesStr1;
					String query = "";
					query = "select tpid  from tp \n" + " where neid " + neWhere + "\n" + " and ( " + tpWhere
								+ " or " + tpWhere1 + " ) ";
					
					lg.debug("Query Formed{}", query);
					
					Map<String, Long> paramMap = new HashMap<String, Long>();
					List<Long> tpIds = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
					
					lg.info("getTpIdsStrFromNEsAndTPs() returns tpIds{}", tpIds);
					
					// No null check or special-client expansion here, unlike the non-2UC400 block.
					// Results are simply appended.
					tpIds1.addAll(tpIds);
					
				}
				
			}
		}
		/* End of code block to get tpIds using oracle query for 2UC400 slot  */
		
		lg.debug("getTpIdsFromNEsAndTPs return:{}", tpIds1);

		return tpIds1;

	}

	public List<TPData> getTPDataFromTpIds(List<Long> tpIds, boolean skipInserts) {

		Logger lg = getDbLogger();
		List<TPData> tpDatas = new ArrayList<TPData>();
		// When skipInserts is true, the caller must already have filled TOP_TEMP_NUM and must
		// clear it itself. The null return for empty input applies only when this method does the
		// staging.
		if (!skipInserts) {
			if (tpIds == null || tpIds.size() == 0)
				return null;
			insertInListData(tpIds);
		}

		// ptplayerrate is the parent TP's primary rate when ptpid is greater than 0, otherwise -1.
		String query = "select distinct ne.handle neid, ne.name nename, ne.nprneid nodeid, ne.nodename nodename, \n"
				+ "tp.ptpid ptpid, tp.tpid tpid, tp.tpnativename tpname, tp.tpdisplaylabel tpdisplaylabel,tp.tpcardname cardname, \n"
				+ "case when (tp.ptpid > 0 ) then ( select ptp.tpprimaryrate from tp ptp where ptp.tpid = tp.ptpid ) else -1 end as ptplayerrate, \n"
				+ "tp.tpprimaryrate layerrate, tp.tptype tptype, tp.effectiverate effectiverate \n"
				+ "from tp tp, node ne, TOP_TEMP_NUM ttn \n" + "where ttn.id=tp.tpid and ne.handle = tp.neid ";
		tpDatas = getNamedJdbcTemplate().query(query, tpDataMapper);
		if (!skipInserts) {
			clearInListData();
		}
		lg.info("getAllTPsOfNCsOnNEs retrieved objects: length = {}", tpDatas.size());

		return tpDatas;

	}

	public List<TPData> getAllTPsOfNCsOnNEs(String ncIdsStr, String neIdsStr) {
		// Both id lists are inlined after numeric normalization. Null or blank input produces an
		// empty IN () and invalid SQL.
		ncIdsStr = toIdListStr(ncIdsStr);
		neIdsStr = toIdListStr(neIdsStr);

		Logger lg = getDbLogger();
		List<TPData> tpDatas = new ArrayList<TPData>();
		String query = "select distinct ne.handle neid, ne.name nename, ne.nprneid nodeid, ne.nodename nodename, \n"
				+ "tp.ptpid ptpid, tp.tpid tpid, tp.tpnativename tpname, tp.tpdisplaylabel tpdisplaylabel,tp.tpcardname cardname, \n"
				+ "case when (tp.ptpid > 0 ) then ( select ptp.tpprimaryrate from tp ptp where ptp.tpid = tp.ptpid ) else -1 end as ptplayerrate, \n"
				+ "tp.tpprimaryrate layerrate, tp.tptype tptype, tp.effectiverate effectiverate \n"
				+ "from routecomponent r, tp tp, node ne, nccomponent ncc\n"
				+ "where r.nccomponentid = ncc.nccomponentid and ncc.connectionid in ( " + ncIdsStr + " ) \n"
				+ "and ( ( r.srctpid = tp.tpid and tp.neid = ne.handle and tp.neid in ( " + neIdsStr + " ) )\n"
				+ " or ( r.sinktpid = tp.tpid and tp.neid = ne.handle and tp.neid in ( " + neIdsStr + " ) ) )";
		tpDatas = getNamedJdbcTemplate().query(query, tpDataMapper);
		lg.info("getAllTPsOfNCsOnNEs retrieved objects: length = {}", tpDatas.size());

		return tpDatas;

	}

}
