/*
 * Reads and deletes network map rows with Spring's NamedParameterJdbcTemplate, binding every value
 * as a named parameter. The change queries compare a last-change column with a Timestamp built
 * from a long of milliseconds and map rows to beans through lambdas. Link rows of both layers
 * share one mapper that receives a constructor, so Link and OtnLink are filled the same way.
 * Nullable integer columns go through a helper that keeps SQL NULL as null instead of 0.
 */
package com.belvevan.oms1350.ason.map;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * The network map tables: links of the NPR layer (MAP_NPR_LINK) and of the WDM layer
 * (MAP_WDM_LINK), their off-page connectors (MAP_NPR_OPC, MAP_WDM_OPC), the nodes (MAP_NODE with
 * the ASON node view) and the subnets (MAP_SUBNET). A link row with a negative id tells that the
 * link was deleted; it is removed once published.
 */
@Repository("physConnLightMapDao")
public class PhysConnLightForMapDaoImpl implements PhysConnLightForMapDao {

	/**
	 * Shared by both link queries; the mapper reads these columns by name, so each name has to
	 * exist in both MAP_NPR_LINK and MAP_WDM_LINK.
	 */
	private static final String LINK_COLUMNS = "ID, CLASSNAME, LINKKEY, SUBLAYER, PARENTID, ALMSTATUS, CONNNUMPERTYPE, ATYPE, AID, ZTYPE, ZID";

	/**
	 * Field injection: the bean has to be created by Spring, or the template stays null and every
	 * method fails.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedJdbcTemplate;

	@Override
	public void deleteNprLinks(int linkId) {
		// If no row has this id the update changes nothing and raises no error; the same holds for
		// the other deletes.
		namedJdbcTemplate.update("DELETE FROM MAP_NPR_LINK WHERE ID = :id", new MapSqlParameterSource("id", linkId));
	}

	@Override
	public void deleteWdmLinks(int linkId) {
		namedJdbcTemplate.update("DELETE FROM MAP_WDM_LINK WHERE ID = :id", new MapSqlParameterSource("id", linkId));
	}

	@Override
	public void deleteNprOpc(Integer aid, boolean isWDM) {
		// The table name comes from one of two fixed literals and only the id is bound; a true
		// isWDM deletes from MAP_WDM_OPC.
		namedJdbcTemplate.update("DELETE FROM " + (isWDM ? "MAP_WDM_OPC" : "MAP_NPR_OPC") + " WHERE ID = :id",
				new MapSqlParameterSource("id", aid));
	}

	@Override
	public List<Integer> getMapSubnetIdsFromNodeIds(List<Integer> nodes) {
		// A null or empty list returns an empty result without a query, which would otherwise
		// carry an empty IN list.
		if (nodes == null || nodes.isEmpty()) {
			return new ArrayList<>();
		}
		// DISTINCT merges nodes that share a subnet: node ids 4 and 5 both under parent 10 give a
		// single 10.
		return namedJdbcTemplate.queryForList("SELECT DISTINCT PARENTID FROM MAP_NODE WHERE NODEID IN (:nodes)",
				new MapSqlParameterSource("nodes", nodes), Integer.class);
	}

	@Override
	public List<MapNode> getUpdatedMapNodeDetails(long sinceThisTime) {
		// A node is returned only when its row in HIGESTSERVERITYALARMNPRNODE changed after the
		// given time and it also has a MAP_NODE row, because the inner joins drop nodes missing
		// from either table. NECOUNT counts the NE rows tied to the node.
		String sql = "SELECT n.NODEID, n.USERLABEL, n.ALARMSYNTESIS, n.COMMUNICATIONSTATE, mn.LOCALIZATION,"
				+ " (SELECT COUNT(*) FROM SNML.NE ne WHERE ne.ASSOCIATEDNODEID = n.NODEID) NECOUNT"
				+ " FROM ASON_NODE_VIEW n JOIN MAP_NODE mn ON mn.NODEID = n.NODEID"
				+ " JOIN HIGESTSERVERITYALARMNPRNODE h ON h.NODEID = n.NODEID WHERE h.LASTCHANGETIME > :since";
		return namedJdbcTemplate.query(sql, since(sinceThisTime), (rs, i) -> {
			MapNode node = new MapNode();
			node.setId(rs.getInt("NODEID"));
			node.setGuiLabel(rs.getString("USERLABEL"));
			node.setAlarmSyntesis(rs.getString("ALARMSYNTESIS"));
			node.setCommunicationState(rs.getString("COMMUNICATIONSTATE"));
			node.setLocalization(rs.getString("LOCALIZATION"));
			// A count of 2 gives true; 1 or 0 gives false.
			node.setIsMultiNEs(rs.getInt("NECOUNT") > 1);
			return node;
		});
	}

	@Override
	public List<Link> getUpdatedMapNprLinkDetails(long sinceThisTime) {
		// The comparison is strict, so a row stamped exactly at sinceThisTime is left out.
		return namedJdbcTemplate.query("SELECT " + LINK_COLUMNS + " FROM MAP_NPR_LINK WHERE LASTUPDATED > :since",
				since(sinceThisTime), linkMapper(Link::new));
	}

	@Override
	public List<OtnLink> getUpdatedMapOtnLinkDetails(long sinceThisTime) {
		// Uses the same mapper as the NPR query, given the OtnLink constructor so the list comes
		// back typed as OtnLink.
		return namedJdbcTemplate.query("SELECT " + LINK_COLUMNS + " FROM MAP_WDM_LINK WHERE LASTUPDATED > :since",
				since(sinceThisTime), linkMapper(OtnLink::new));
	}

	@Override
	public List<NprOPC> getUpdatedMapNprOpcsDetails(long sinceThisTime) {
		// Reads only MAP_NPR_OPC, with the same strict time filter as the link queries.
		return namedJdbcTemplate.query("SELECT ID, USERLABEL FROM MAP_NPR_OPC WHERE LASTUPDATED > :since", since(sinceThisTime),
				(rs, i) -> {
					NprOPC opc = new NprOPC();
					opc.setId(rs.getInt("ID"));
					opc.setGuiLabel(rs.getString("USERLABEL"));
					return opc;
				});
	}

	@Override
	public List<Subnet> getUpdatedMapSubnetDetailsFromIds(List<Integer> modifiedSubnets) {
		// Same empty-input guard as for node ids: no query runs and an empty list comes back.
		if (modifiedSubnets == null || modifiedSubnets.isEmpty()) {
			return new ArrayList<>();
		}
		// The LEFT JOIN keeps map subnets that have no SUBNET row; their PARENTID comes back NULL.
		String sql = "SELECT ms.SUBNETID, s.PARENTID, ms.USERLABEL, ms.ALMSTATUS FROM MAP_SUBNET ms"
				+ " LEFT JOIN SUBNET s ON s.SUBNETID = ms.SUBNETID WHERE ms.SUBNETID IN (:ids)";
		return namedJdbcTemplate.query(sql, new MapSqlParameterSource("ids", modifiedSubnets), (rs, i) -> {
			Subnet subnet = new Subnet();
			subnet.setId(rs.getInt("SUBNETID"));
			// getInt gives 0 for NULL, so wasNull is checked right after it to keep a missing
			// parent as null; reading another column in between would reset that check.
			int parentId = rs.getInt("PARENTID");
			subnet.setParentId(rs.wasNull() ? null : parentId);
			subnet.setGuiLabel(rs.getString("USERLABEL"));
			subnet.setAlmStatus(rs.getString("ALMSTATUS"));
			return subnet;
		});
	}

	/**
	 * Timestamp takes milliseconds since the epoch, so a sinceThisTime of 0 matches every row with
	 * a later time.
	 */
	private static MapSqlParameterSource since(long sinceThisTime) {
		return new MapSqlParameterSource("since", new Timestamp(sinceThisTime));
	}

	/**
	 * Generic over the link type: the supplier makes the empty bean and each column is then copied
	 * by name.
	 */
	private static <L extends Link> RowMapper<L> linkMapper(Supplier<L> factory) {
		return (rs, i) -> {
			L link = factory.get();
			link.setId(rs.getInt("ID"));
			link.setClassName(rs.getString("CLASSNAME"));
			link.setKey(rs.getString("LINKKEY"));
			link.setSubLayer(integer(rs, "SUBLAYER"));
			link.setParentId(integer(rs, "PARENTID"));
			link.setAlmStatus(rs.getString("ALMSTATUS"));
			link.setConnNumPerType(rs.getString("CONNNUMPERTYPE"));
			link.setAType(termination(rs.getString("ATYPE")));
			link.setAID(integer(rs, "AID"));
			link.setZType(termination(rs.getString("ZTYPE")));
			link.setZID(integer(rs, "ZID"));
			return link;
		};
	}

	/**
	 * Returns null for SQL NULL rather than the 0 that getInt yields; wasNull has to follow
	 * directly after the getInt it refers to.
	 */
	private static Integer integer(ResultSet rs, String column) throws SQLException {
		int value = rs.getInt(column);
		return rs.wasNull() ? null : value;
	}

	/** A link end type stored as the enum name ("TERMINTYPES_Opc") or its short form ("Opc"). */
	private static TERMINTYPES termination(String type) {
		// A null type column gives a null end type instead of failing.
		if (type == null) {
			return null;
		}
		// valueOf throws IllegalArgumentException for a name with no enum constant, which aborts
		// the whole query rather than skipping that row.
		return TERMINTYPES.valueOf(type.startsWith("TERMINTYPES_") ? type : "TERMINTYPES_" + type);
	}
}
