/*
 * Recomputes the highest-severity alarm status stored for each map subnet and writes changed
 * values back to MAP_SUBNET. propagateHsa picks the subnets to examine: every subnet on the first
 * call, and otherwise those with recent node or subnet changes plus the subnets of nodes reported
 * through WmapChangeEventPublisher. It then loads the whole subnet tree and walks it deepest level
 * first. Each examined subnet takes the preferred status among its child subnets' in-memory
 * statuses and its nodes' statuses; a change queues the subnet for one batch update and marks its
 * parent for examination later in the same walk. The JDBC template and the DAO must be set before
 * the first call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.map;

import com.belvevan.oms1350.ason.map.PhysConnLightForMapDao;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WmapChangeEventPublisher;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class MapSubnetHelper {
	
	/**
	 * Maps node ids reported through the event publisher to the ids of the map subnets holding
	 * them.
	 */
	@Autowired
	@Qualifier("physConnLightMapDao")
	private PhysConnLightForMapDao physConnLightMapDao;
	
	/**
	 * @return the physConnLightMapDao
	 */
	public PhysConnLightForMapDao getPhysConnLightMapDao() {
		return physConnLightMapDao;
	}

	/**
	 * @param physConnLightMapDao the physConnLightMapDao to set
	 */
	public void setPhysConnLightMapDao(PhysConnLightForMapDao physConnLightMapDao) {
		this.physConnLightMapDao = physConnLightMapDao;
	}
	
	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		return namedParameterJdbcTemplate;
	}

	public void setNamedParameterJdbcTemplate(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
	}

	private static Logger mLogger = LoggerFactory.getLogger("WebMap");

	/**
	 * Runs every query in this class and the final batch update, so it must be set before
	 * propagateHsa is called.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * True until the first propagateHsa call, which then recomputes every subnet instead of only
	 * changed ones.
	 */
	private boolean isFirstCheckPostStartup = true;

	/**
	 * Walks the subnet tree down from the subnet labelled ROOT, and LEVEL gives the depth (ROOT is
	 * 1), which propagateHsa uses to order the walk.
	 */
	private static final String SUBNET_LEVEL_HSA = "select parentid,userlabel, subnetid, almstatus, LEVEL from subnet connect by prior subnetid = parentid start with userlabel = 'ROOT' order by level desc";

	private static final String HSA_FROM_CHILD_NODE = "select NVL(MAX(N.ALARMSYNTESIS),0) from ASON_NODE_VIEW N where N.NODEID in (Select MN.NODEID from MAP_NODE MN where MN.PARENTID = :subnetId)";
	/**
	 * Distinct alarm values of the nodes whose MAP_NODE parent is the subnet, highest first, so
	 * the fallback in getPreferredAlarmStatusFromList picks the largest value.
	 */
	private static final String HSA_FROM_CHILD_NODE_LIST = "SELECT DISTINCT ALARMSYNTESIS FROM ASON_NODE_VIEW N "
			+ "WHERE N.NODEID IN (SELECT MN.NODEID FROM MAP_NODE MN WHERE MN.PARENTID = :subnetId) order by N.ALARMSYNTESIS desc";
	/**
	 * Union of subnets holding nodes whose alarm changed after a time in seconds and subnets
	 * updated after a time in milliseconds, always leaving out the DEFAULT subnet.
	 */
	private static final String SUBNET_MODIFIED = "Select DISTINCT SUBNETID from (Select MN.PARENTID AS SUBNETID from HIGESTSERVERITYALARMNPRNODE HSAN LEFT JOIN MAP_NODE MN ON (HSAN.NODEID = MN.NODEID) where HSAN.LASTCHANGETIME > :vLastChangeTime UNION SELECT SUBNETID from MAP_SUBNET where LASTUPDATED > :vLastUpdated) where SUBNETID != (SELECT SUBNETID from MAP_SUBNET where USERLABEL = 'DEFAULT')";
	private static final String UPDATE_SUBNET_HSA = "update MAP_SUBNET set almstatus = ? where subnetid = ?";
	/**
	 * Alarm status values in order of preference when combining the statuses
	 * of child nodes and subnets; the first one present wins.
	 */

	private static final List<Integer> ALARM_PRIORITY = List.of(5, 4, 3, 2, 1, 6);
	
	/**
	 * Propagate Highest severity Alarm status from nodes to subnet
	 * @param sinceThisTime time in milliseconds after which changes are considered
	 * 
	 * @return ids of the modified subnets
	 */
	public List<Integer> propagateHsa(long sinceThisTime) {
		boolean calculateForAll = false;
		List<Integer> modifiedSubnets = new ArrayList<>();
		MapSqlParameterSource paramSource = null;
		// The flag is cleared on this first pass, so every later call only examines subnets with
		// changes.
		if(isFirstCheckPostStartup)
		{
			isFirstCheckPostStartup = false;
			calculateForAll = true;
			mLogger.debug("Checking for HSA change post startup");
			//Checking all the hierarchy for any subnet level changes
		}
		else
		{
			mLogger.debug("Checking for HSA change for subnets updated since {}", sinceThisTime);
			paramSource = new MapSqlParameterSource();
			paramSource.addValue("vLastUpdated", sinceThisTime);
			// LASTCHANGETIME is compared in seconds, so 90,500 ms becomes 90.
			paramSource.addValue("vLastChangeTime", sinceThisTime/1000);

			modifiedSubnets = namedParameterJdbcTemplate.queryForList(SUBNET_MODIFIED, paramSource, Integer.class);
			// Duplicates are possible here; they only make contains checks match more than once.
			modifiedSubnets.addAll(getSubnetsForNodesHsaChange());
			mLogger.debug("List of modified subnet ids {}", modifiedSubnets);
		}
		
		// Nothing changed since the given time, so the tree is neither loaded nor written.
		if(CollectionUtils.isEmpty(modifiedSubnets) && !calculateForAll)
		{
			return Collections.emptyList();
		}
		int hsaOfChildSubnet = 0;
		int hsaOfChildNodes = 0;
		List<SubnetLevelInfo> subnetHierarchy = namedParameterJdbcTemplate.query(SUBNET_LEVEL_HSA, subnetLevelInfoRowMapper);
		// Deepest subnets come first (level 3 before level 1), so each child's status is already
		// recomputed in memory when its parent reads it.
		Collections.sort(subnetHierarchy,new Comparator<SubnetLevelInfo>() {
			
			@Override
			public int compare(SubnetLevelInfo o1, SubnetLevelInfo o2) {
				return o2.level - o1.level;
			}

		});
		mLogger.debug("Hierarchy of subnets {}", subnetHierarchy);
		List<SubnetLevelInfo> subnetHierarchyToUpdate = new ArrayList<>();
		for (SubnetLevelInfo aSubnetHierarchy : subnetHierarchy) {
			mLogger.debug("subnet to consider {}", aSubnetHierarchy);
			// A subnet whose parent was added to modifiedSubnets earlier in this loop also passes
			// this check, because parents sit at lower levels and come later.
			if(calculateForAll || modifiedSubnets.contains(aSubnetHierarchy.subnetId)) {
				paramSource = new MapSqlParameterSource();
				paramSource.addValue("subnetId", aSubnetHierarchy.subnetId);
				//Get the highest alarm status of all its children subnet
				hsaOfChildSubnet = computeHsaFromChildSubnet(subnetHierarchy, aSubnetHierarchy.subnetId);
				mLogger.debug("hsaOfChildSubnet post unsaved child subnet consideration {}", hsaOfChildSubnet);
				List<Integer> hsaOfChildNodesList = namedParameterJdbcTemplate.queryForList(HSA_FROM_CHILD_NODE_LIST, paramSource, Integer.class);
				hsaOfChildNodes = getPreferredAlarmStatusFromList(hsaOfChildNodesList);
				mLogger.debug("hsaOfChildNodes {}", hsaOfChildNodes);
				
				List<Integer> hsaOfSubnetAndNodes = new ArrayList<>();
				hsaOfSubnetAndNodes.add(hsaOfChildSubnet);
				hsaOfSubnetAndNodes.add(hsaOfChildNodes);
				// Combines both results under the same priority, e.g. child subnets 6 and nodes 3
				// give 3, and both 0 gives 0.
				int hsaComputedFromNodesAndSubnets = getPreferredAlarmStatusFromList(hsaOfSubnetAndNodes);
				mLogger.debug("hsaComputedFromNodesAndSubnets {}", hsaComputedFromNodesAndSubnets);
				if(aSubnetHierarchy.almstatus != hsaComputedFromNodesAndSubnets)
				{
					aSubnetHierarchy.almstatus = hsaComputedFromNodesAndSubnets;
					//Set the Child Node alarm status to parent subnet
					subnetHierarchyToUpdate.add(aSubnetHierarchy);
					if(!calculateForAll) {
						// Marks the parent for examination later in this walk, so a change ripples
						// upward level by level toward ROOT.
						modifiedSubnets.add(aSubnetHierarchy.parentId);
						mLogger.debug("updated list of modified subnet ids {}", modifiedSubnets);

					}

				}

			}

		}
		if(!subnetHierarchyToUpdate.isEmpty()) {
			mLogger.debug("Subnets to update {}", subnetHierarchyToUpdate);
			updateSubnetHsa(subnetHierarchyToUpdate);
		}
		// On the first call this list is never filled, so it is returned empty.
		return modifiedSubnets;
	}


	/**
	 * @return ids of the map subnets containing nodes whose alarm status has changed
	 */
	private Collection<? extends Integer> getSubnetsForNodesHsaChange() {
		//Nodes whose alarm status change was notified by FM
		List<Integer> nodes = WmapChangeEventPublisher.getNodeHsaChange();
		// Converts the reported node ids into the ids of the subnets that hold them.
		List<Integer> subnetIds = physConnLightMapDao.getMapSubnetIdsFromNodeIds(nodes);
		mLogger.debug("List of subnet ids {} for nodes notified by FM", subnetIds);
		return subnetIds;
	}

	/**
	 * Reads only direct children, using statuses already changed earlier in the walk; children
	 * with status 0 or below are ignored, and no children gives 0.
	 */
	private int computeHsaFromChildSubnet(List<SubnetLevelInfo> subnetHierarchy, int subnetId) {
		List<Integer> hsaOfChildNodesList = new ArrayList<>();
		for (SubnetLevelInfo aSubnetHierarchy : subnetHierarchy) {
			if(aSubnetHierarchy.parentId == subnetId && aSubnetHierarchy.almstatus >0) {
				hsaOfChildNodesList.add(aSubnetHierarchy.almstatus);
			}
		}
		return getPreferredAlarmStatusFromList(hsaOfChildNodesList);
	}

	private int getPreferredAlarmStatusFromList(List<Integer> hsaOfChildNodesList) {
		mLogger.debug("Entered getPreferredAlarmStatusFromList");
		if(hsaOfChildNodesList != null && !hsaOfChildNodesList.isEmpty()) {
			// A set makes each priority lookup a membership test instead of a list scan.
			Set<Integer> statuses = hsaOfChildNodesList instanceof Set ? (Set<Integer>) hsaOfChildNodesList : new HashSet<>(hsaOfChildNodesList);
			for (int priority : ALARM_PRIORITY) {
				if(statuses.contains(priority)) {
					return priority;
				}
			}
			// Reached only when no value is in ALARM_PRIORITY, e.g. [7, 0] returns 7, the first
			// element.
			return hsaOfChildNodesList.get(0);
		}
		// Null or empty input means no alarm, reported as 0.
		return 0;
	}
	
	/**
	 * Issues one UPDATE per queued subnet in a single JDBC batch, with the status bound first and
	 * the subnet id second.
	 */
	private void updateSubnetHsa(final List<SubnetLevelInfo> subnetHierarchyToUpdate) {
		namedParameterJdbcTemplate.getJdbcOperations().batchUpdate(UPDATE_SUBNET_HSA, new BatchPreparedStatementSetter() {          
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                    ps.setInt(1, subnetHierarchyToUpdate.get(i).almstatus);
                    ps.setInt(2, subnetHierarchyToUpdate.get(i).subnetId);
            }

			
            @Override
            public int getBatchSize() {
                    return subnetHierarchyToUpdate.size();
            }
		}); 	
	}

	/**
	 * One row of the subnet tree, whose almstatus is overwritten in memory during the walk so that
	 * parents see their children's new values.
	 */
	private static final class SubnetLevelInfo {
		String userLabel;
		int parentId;
		int subnetId;
		int almstatus;
		int level;
		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "SubnetLevelInfo [userLabel=" + userLabel + ", parentId=" + parentId + ", subnetId="
					+ subnetId + ", almstatus=" + almstatus + ", level=" + level + "]";
		}
	}

	/**
	 * getInt reads SQL NULL as 0, so a row with no parent gets parentId 0.
	 */
	private static RowMapper<SubnetLevelInfo> subnetLevelInfoRowMapper = new RowMapper<SubnetLevelInfo>() {

		@Override
		public SubnetLevelInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			SubnetLevelInfo subnetLevelInfo = new SubnetLevelInfo();
			subnetLevelInfo.parentId=rs.getInt("parentid");
			subnetLevelInfo.userLabel=rs.getString("userlabel");
			subnetLevelInfo.subnetId=rs.getInt("subnetid");
			subnetLevelInfo.almstatus=rs.getInt("almstatus");
			subnetLevelInfo.level=rs.getInt("LEVEL");
			return subnetLevelInfo;
		}
	};

}
