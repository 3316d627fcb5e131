/*
 * Builds three network-statistics SQL queries and registers them, under the public name constants,
 * with the inherited named-query store. Each query is put together from a with-clause pre-query
 * that derives rows from networkconnection, nccomponent, serviceorder or connectionparameters,
 * plus a select list over the derived table and order or group clauses. The constructor runs init,
 * so the queries are registered as soon as an instance exists. Callers then refer to a query by
 * its constant name.
 */
package com.belvevan.oms1350.wdm.appserver.dao.stats.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractNamedJdbcQuery;

public class NetworkStatsNamedQuery extends AbstractNamedJdbcQuery{
	
	/**
	 * Joins the SQL fragments with newlines. Every fragment also begins with a space, so
	 * concatenating them never runs two words together.
	 */
	private static final String NL = "\n";
	/**
	 * The three name constants are the keys under which init registers each query and its clauses,
	 * so a lookup must use exactly these strings.
	 */
	public static final String NSQN_NETWORK_CONN_COUNTS = "getNCCounts";
	public static final String NSQN_CONN_STATE_COUNTS = "getNCStateCounts";
	public static final String NSQN_RESERVEDCONN_STATE_COUNTS = "getReservedNCStateCounts";
	
	/**
	 * Connections whose state is at most 9 are counted, and only those whose component source NE
	 * differs from its sink NE; a connection with no matching nccomponent is not counted, and each
	 * connection is counted once however many of its components match.
	 */
	private static final String NS_CONNECTION_COUNT_PREQUERY =
	"  \twith connections (crate,erate,cstate,objecttype) as " 
	+NL+" \t( "
	+NL+"   select "
	+NL+" \t        nc.connectionrate crate, "
	+NL+" \t        nc.effectiverate erate, "
	+NL+" \t        nc.connectionstate cstate, "
	+NL+" \t        case "
	+NL+" \t                when nc.connectionrate in (20,30) then 1 "
	+NL+" \t                when nc.serviceconnection=1 then 4 "
	+NL+" \t                when nc.connectiontype=3 then 3 "
	+NL+" \t                when nc.connectiontype=4 then 5 "
	+NL+" \t                else 2 "
	+NL+" \t        end objecttype "
	+NL+" \t        from networkconnection nc "
	+NL+" \t        where "
	+NL+" \t        nc.connectionstate <= 9 "
	+NL+" \t        and exists (select 1 from nccomponent ncc where nc.connectionid=ncc.connectionid and "
	+NL+" \t        case "
	+NL+" \t                when (ncc.srcneid <> ncc.sinkneid) then 1 "
	+NL+" \t                when (ncc.srcneid = ncc.sinkneid) then 0 "
	+NL+" \t        end=1) "
	+NL+" \t      ) "
	+NL+" ";
	
	/**
	 * The objecttype CASE is checked top to bottom, so its order matters. For example, a
	 * connection with rate 30 and serviceconnection 1 gets 1, not 4. State codes 0 to 13 get a
	 * name and any other state gives a null name. The where clause tests serviceorder columns, so
	 * only connections with a matching order row remain, and that row needs orderstate 1 and
	 * entitytype other than 3. State 9 is excluded.
	 */
	private static final String NS_CONNECTION_STATE_COUNT_PREQUERY =
	"  \twith connections (cstatename, cstate, objecttype) as " 
	+NL+" \t( "
	+NL+"   select "	
	+NL+"           case "
	+NL+"                   when nc.connectionstate = 0 then 'NA'"
	+NL+"                   when nc.connectionstate = 1 then 'PLANNED'"
	+NL+"                   when nc.connectionstate = 2 then 'LOCAL_DESIGN'"
	+NL+"                   when nc.connectionstate = 3 then 'LOW_LEVEL_DESIGN_IN_PROGRESS'"
	+NL+"                   when nc.connectionstate = 4 then 'LOW_LEVEL_DESIGN_FAILED'"
	+NL+"                   when nc.connectionstate = 5 then 'LOW_LEVEL_DESIGN'"
	+NL+"                   when nc.connectionstate = 6 then 'IMPLEMENTATION_IN_PROGRESS'"
	+NL+"                   when nc.connectionstate = 7 then 'IMPLEMENTATION_FAILED'"
	+NL+"                   when nc.connectionstate = 8 then 'IMPLEMENTAION'"
	+NL+"                   when nc.connectionstate = 9 then 'IN_EFFECT'"
	+NL+"                   when nc.connectionstate = 10 then 'HISTORY'"
	+NL+"                   when nc.connectionstate = 11 then 'PREPLAN_COMPLETED'"
	+NL+"                   when nc.connectionstate = 12 then 'LOCAL_DESIGN_IN_PROGRESS'"
	+NL+"                   when nc.connectionstate = 13 then 'LOCAL_DESIGN_FAILED'"
	+NL+"           end cstatename, "
	+NL+" \t        nc.connectionstate cstate, "
	+NL+" \t        case "
	+NL+" \t                when nc.connectionrate in (20,30) then 1 "	
	+NL+" \t                when nc.serviceconnection=1 then 4 "
	+NL+" \t                when nc.connectiontype=3 then 3 "
	+NL+" \t                when nc.connectiontype=4 then 5 "
	+NL+" \t                else 2 "
	+NL+" \t        end objecttype "
	+NL+" \t        from networkconnection nc left join serviceorder so "
	+NL+" \t            on nc.connectionid=so.connectionid and nc.reservedby < 1 "
	+NL+" \t                where so.entitytype!=3 and so.orderstate = 1 and nc.connectionstate != 9 "
	+NL+" \t      ) "
	+NL+" ";

	/**
	 * Uses the same connections rows as the plain state pre-query, then adds window counts. stgcnt
	 * counts rows per state, and otpcnt counts rows per objecttype and state. For example, three
	 * state-1 connections, two of type 2 and one of type 4, give rows with stgcnt 3 and otpcnt 2,
	 * 2 and 1. The outer select distinct then collapses the two identical type-2 rows into one.
	 */
	private static final String NS_DISTINCT_CONNECTION_STATE_COUNT_PREQUERY =
		    "  \twith connections (cstatename, cstate, objecttype) as "
			+NL+" \t( "
			+NL+"   select "
			+NL+"           case "
			+NL+"                   when nc.connectionstate = 0 then 'NA'"
			+NL+"                   when nc.connectionstate = 1 then 'PLANNED'"
			+NL+"                   when nc.connectionstate = 2 then 'LOCAL_DESIGN'"
			+NL+"                   when nc.connectionstate = 3 then 'LOW_LEVEL_DESIGN_IN_PROGRESS'"
			+NL+"                   when nc.connectionstate = 4 then 'LOW_LEVEL_DESIGN_FAILED'"
			+NL+"                   when nc.connectionstate = 5 then 'LOW_LEVEL_DESIGN'"
			+NL+"                   when nc.connectionstate = 6 then 'IMPLEMENTATION_IN_PROGRESS'"
			+NL+"                   when nc.connectionstate = 7 then 'IMPLEMENTATION_FAILED'"
			+NL+"                   when nc.connectionstate = 8 then 'IMPLEMENTAION'"
			+NL+"                   when nc.connectionstate = 9 then 'IN_EFFECT'"
			+NL+"                   when nc.connectionstate = 10 then 'HISTORY'"
			+NL+"                   when nc.connectionstate = 11 then 'PREPLAN_COMPLETED'"
			+NL+"                   when nc.connectionstate = 12 then 'LOCAL_DESIGN_IN_PROGRESS'"
			+NL+"                   when nc.connectionstate = 13 then 'LOCAL_DESIGN_FAILED'"
			+NL+"           end cstatename, "
			+NL+" \t        nc.connectionstate cstate, "
			+NL+" \t        case "
			+NL+" \t                when nc.connectionrate in (20,30) then 1 "
			+NL+" \t                when nc.serviceconnection=1 then 4 "
			+NL+" \t                when nc.connectiontype=3 then 3 "
			+NL+" \t                when nc.connectiontype=4 then 5 "
			+NL+" \t                else 2 "
			+NL+" \t        end objecttype "
			+NL+" \t        from networkconnection nc left join serviceorder so "
			+NL+" \t            on nc.connectionid=so.connectionid and nc.reservedby < 1 "
			+NL+" \t                where so.entitytype!=3 and so.orderstate = 1 and nc.connectionstate != 9 "
			+NL+" \t      ) "
			+NL+" , distinctconnections as ( select  cstatename, cstate, objecttype,  count(*) over (partition by cstate) stgcnt, count(*) over (partition by objecttype,cstate) otpcnt " +
					"  from connections  )";
	/**
	 * Only connectionparameters rows named reservationState are read. Values 0, 1 and 2 get a name
	 * and any other value gives a null name. With the left join, a parameter row is kept even when
	 * no networkconnection row matches, since no nc column is selected.
	 */
	private static final String NS_RESERVED_CONNECTION_STATE_COUNT_PREQUERY =
	"  \twith reservedcconnections(reservedstatename,reservedstate) as " 
	+NL+" \t( "
	+NL+"   select "
	+NL+"           case "
	+NL+"                  when cp.connectionparametervalue=0 then 'ZTP_RESERVED'"
	+NL+"                  when cp.connectionparametervalue=1 then 'ZTP_IN_PROGRESS'"
	+NL+"                  when cp.connectionparametervalue=2 then 'ZTP_COMPLETED'"
	+NL+"           end reservedstatename ,"
	+NL+" \t        cp.connectionparametervalue reservedstate "
	+NL+" \t        from connectionparameters cp left join networkconnection nc "
	+NL+" \t        on (cp.connectionid=nc.connectionid) "
	+NL+" \t        where cp.connectionparametername='reservationState'"
	+NL+" \t      ) "
	+NL+" ";
	//Columns etc
	private static final String NS_CONNECTION_COUNT_COLS =
	"  distinct objecttype, "
	+NL+" \terate,\tcount(*) over (partition by objecttype) ocount, "
	+NL+" \tcount(*) over (partition by objecttype,erate) eratecnt "
	+NL+" ";
	private static final String NS_CONNECTION_STATE_COUNT_COLS =
	"  cstatename, cstate, objecttype, "
	+NL+" \tcount(*) over (partition by cstate) stgcnt, "
	+NL+" \tcount(*) over (partition by objecttype,cstate) otpcnt "
	+NL+" ";
	/**
	 * Mixing plain columns with count(*) makes this select valid only with the group by that init
	 * registers for the same query.
	 */
	private static final String NS_RESERVED_CONNECTION_STATE_COUNT_COLS =
	"  reservedstatename,reservedstate, "
	+NL+" \tcount(*) rccount "
	+NL+" ";
	//Tables etc
	private static final String NS_CONNECTION_COUNT_TBLS =" connections "	+NL;
	/**
	 * Names the CTE defined only in the distinct state pre-query, so the state-count query depends
	 * on that pre-query being attached.
	 */
	private static final String NS_DISTINCT_CONNECTION_COUNT_TBLS =" distinctconnections "	+NL;
	/**
	 * The spelling must match the CTE name declared in the reserved pre-query, including the
	 * doubled c.
	 */
	private static final String NS_RESERVED_CONNECTION_COUNT_TBLS =" reservedcconnections "	+NL;
	//Group by etc
	private static final String NS_RESERVED_CONNECTION_STATE_COUNT_GROUP_BY =" group by reservedstatename, reservedstate"	+NL;
	//Order by etc
	private static final String NS_CONNECTION_COUNT_ORDER_BY =" order by objecttype, erate"	+NL;
	private static final String NS_CONNECTION_STATE_COUNT_ORDER_BY =" order by cstate, objecttype"	+NL;
	private static final String NS_RESERVED_CONNECTION_STATE_COUNT_ORDER_BY =" order by reservedstate"	+NL;
	
	
	/**
	 * super() runs first so the inherited store exists before init adds queries to it.
	 */
	public NetworkStatsNamedQuery() {
		super();
		init();
	}

	/**
	 * Each chained call passes the same key, so the order, group and pre-query clauses attach to
	 * the query just added under that name.
	 */
	public void init() {
		// Each connection yields one row with its objecttype and erate. ocount is the total for
		// the objecttype, and eratecnt is the total for that objecttype and erate. distinct then
		// leaves one row per pair. For example, type 2 with three connections at erate 10 and one
		// at erate 40 gives (2,10,4,3) and (2,40,4,1).
		addQuery(NSQN_NETWORK_CONN_COUNTS,"select  " + NS_CONNECTION_COUNT_COLS +" from " + NS_CONNECTION_COUNT_TBLS)
		.addOrderBy(NSQN_NETWORK_CONN_COUNTS, NS_CONNECTION_COUNT_ORDER_BY)
		.addPreQuery(NSQN_NETWORK_CONN_COUNTS, NS_CONNECTION_COUNT_PREQUERY);
		
		// Yields one row per state and objecttype pair, carrying both window counts, ordered by
		// cstate and then objecttype.
		addQuery(NSQN_CONN_STATE_COUNTS,"select  distinct * from " + NS_DISTINCT_CONNECTION_COUNT_TBLS)
				.addOrderBy(NSQN_CONN_STATE_COUNTS, NS_CONNECTION_STATE_COUNT_ORDER_BY)
				.addPreQuery(NSQN_CONN_STATE_COUNTS, NS_DISTINCT_CONNECTION_STATE_COUNT_PREQUERY);
		
		// Gives one row per reservation value with its count in rccount, ordered by the numeric
		// state.
		addQuery(NSQN_RESERVEDCONN_STATE_COUNTS,"select  " + NS_RESERVED_CONNECTION_STATE_COUNT_COLS +" from " 
				+NS_RESERVED_CONNECTION_COUNT_TBLS)
				.addOrderBy(NSQN_RESERVEDCONN_STATE_COUNTS, NS_RESERVED_CONNECTION_STATE_COUNT_ORDER_BY)
				.addGroupBy(NSQN_RESERVEDCONN_STATE_COUNTS, NS_RESERVED_CONNECTION_STATE_COUNT_GROUP_BY)
				.addPreQuery(NSQN_RESERVEDCONN_STATE_COUNTS, NS_RESERVED_CONNECTION_STATE_COUNT_PREQUERY);
	}

}
