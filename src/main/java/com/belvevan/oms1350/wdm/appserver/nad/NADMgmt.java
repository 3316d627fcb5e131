/*
 * Decides whether a user's NAD string covers the NAD held by a network object: both are split on
 * spaces, and every token of the object's NAD must appear among the user's tokens. The connection
 * check reads NADs from the database with the queries in NADDBQueryConstants. For certain
 * operations it first widens the connection set to the other members of the group, then joins all
 * rows into one token list. The NPA, node, NE, physical connection, trail and dark fiber checks
 * take the NAD from the object or from their arguments, and every public check funnels into the
 * same subset test and catches and logs exceptions.
 */
package com.belvevan.oms1350.wdm.appserver.nad;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Node;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.Trail;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class NADMgmt extends AbstractJdbcDao implements NADMgmtInterface {

	/**
	 * Logs to a shared named logger, not one named after this class.
	 */
	private static final Logger LOG = LoggerFactory.getLogger("all.services.log");

	/**
	 * The result starts as true: a blank connId or userNAD, or no non-blank NAD found for the
	 * connections, allows the operation, while a failed parse or query denies it through the
	 * catch. connId may hold several comma-separated ids, e.g. "12, 15" becomes the set {12, 15}.
	 */
	public boolean isConnMgmtOpeartionValidForGivenNAD(String connId, String userNAD, Object additionalInfo) {
		boolean operValid = true;
		List<NCIntegList> allncIntegLists = null;
		List<NCAndNADList> ncAndNadList = null;
		Map<String, Object> pmapForInteg = null;
		Map<String, Object> pmap = null;
		Set<Integer> connSet = null;

		LOG.debug("Enter::isConnMgmtOpeartionValidForGivenNAD:: {}  {}", connId, userNAD);
		LOG.debug("Enter::  Entered here CONNPROVISION:: {}  {}", connId, userNAD);
		try {
			if (StringUtils.isNotBlank(userNAD)&& StringUtils.isNotBlank(connId)) {
				allncIntegLists = new ArrayList();
				ncAndNadList = new ArrayList();
				pmapForInteg = null;
				pmap = new HashMap();
				connSet = new HashSet<Integer>();

				String[] multipleConnIdArray = connId.split(",");
				for(String connectionId:multipleConnIdArray){
					// Trimming handles the spaces after commas; a non-numeric id throws
					// NumberFormatException and the result becomes false.
					connSet.add(Integer.parseInt(connectionId.trim()));
					// The map holds a reference to the set, so ids added later, including group
					// members, are all bound when the final query runs.
					pmap.put("connectionid", connSet);
					// additionalInfo is expected as an array of operation words; without it only
					// the listed ids are checked.
					if ((additionalInfo != null) & (additionalInfo instanceof Object[])) {
						String[] userAdditionalInfo = (String[])additionalInfo;
						List<String> userAdditionalInfoList = Arrays.asList(userAdditionalInfo);


						// For these operations the other connections of the integ group are checked as well
						if((userAdditionalInfoList.contains("DELETE")) || (userAdditionalInfoList.contains("CANCEL"))
								|| (userAdditionalInfoList.contains("CONNPROVISION")
										|| userAdditionalInfoList.contains("DELETE_AUDIT")
										|| userAdditionalInfoList.contains("AUDIT"))
										){
							// For these operations the user must also cover every connection that
							// shares this one's group, e.g. deleting 12 in a group with 13 checks
							// the NADs of both 12 and 13.
							pmapForInteg = new HashMap();
							pmapForInteg.put("connectionid", connectionId);
							allncIntegLists = getNamedJdbcTemplate().query(NADDBQueryConstants.ALL_INTEG_NCS_FOR_GIVEN_CONNID, pmapForInteg,ncIntegList);
							LOG.debug("isConnMgmtOpeartionValidForGivenNAD::ALL NCS List::\n {}", allncIntegLists);
							for(NCIntegList ncList : allncIntegLists){
								// Group member ids join the same set, and the set drops duplicates
								// such as the connection itself.
								connSet.add(Integer.parseInt(ncList.getConnectionid()));
							}
						}

					}

				} 

				// One query after the loop reads the NAD string stored for every id in the set.
				ncAndNadList = getNamedJdbcTemplate().query(NADDBQueryConstants.NAD_CONN_VALID, pmap, ncAndNADList);
				LOG.debug("isConnMgmtOpeartionValidForGivenNAD::NCANDNADList::\n {}", ncAndNadList);
				// Rows are joined into one space-separated list, e.g. "A B" and "C" give "A B C",
				// so the user needs A, B and C; a null nadstring throws here and denies through
				// the catch.
				StringBuilder nadList = new StringBuilder();
				for(NCAndNADList ncAndNAD : ncAndNadList){
					nadList.append(ncAndNAD.getNadList().trim()).append(" ");
				}
				// With no rows, or only blank NADs, the subset test is skipped and the result
				// stays true.
				if(StringUtils.isNotBlank(nadList.toString().trim())) {
					operValid = checkNCNadisSubsetOfUserNAD(nadList.toString().trim(), userNAD);
				}
			} 

		} catch (Exception e) {
			LOG.error("Exception validating NAD",e);
			operValid = false;
		}
		LOG.debug("Exit::isConnMgmtOpeartionValidForGivenNAD:: {}", operValid);
		return operValid;
	}

	/**
	 * Splits both strings on single spaces and returns true when every object token equals some
	 * user token, ignoring order and repeats; e.g. ncNad "A B" against userNad "B C A" gives true,
	 * and "A D" gives false. Matching is exact and case-sensitive, and a double space gives an
	 * empty token that the user list must also hold.
	 */
	private boolean checkNCNadisSubsetOfUserNAD(String ncNad, String userNad){
		LOG.debug("Enter::checkNCNadisSubsetOfUserNAD:: NCNAD:: {}  UserNAD::  {}", ncNad, userNad);

		String[] ncNadArray = ncNad.split(" ");
		String[] userNadArray = userNad.split(" ");

		List<String> ncNadList = Arrays.asList(ncNadArray);
		List<String> userNadList = Arrays.asList(userNadArray);

		return userNadList.containsAll(ncNadList);
	}

	/**
	 * One row of NAD_CONN_VALID: a connection id and the NAD string stored for it.
	 */
	static class NCAndNADList {
		String connectionid;
		String nadList;

		public String getConnectionid() {
			return connectionid;
		}
		public void setConnectionid(String connectionid) {
			this.connectionid = connectionid;
		}
		public String getNadList() {
			return nadList;
		}
		public void setNadList(String nadList) {
			this.nadList = nadList;
		}
		@Override
		public String toString() {
			return "NCAndNADList [connectionid=" + connectionid + ", nadList="
					+ nadList + "]";
		}
	}

	/**
	 * Fills NCAndNADList from the connectionid column and the nadList alias; the static instance
	 * keeps no state between rows.
	 */
	private static RowMapper<NCAndNADList> ncAndNADList = new RowMapper<NCAndNADList>() {
		@Override
		public NCAndNADList mapRow(ResultSet rs, int rownum) throws SQLException {
			NCAndNADList ncAndNAD = new NCAndNADList();
			ncAndNAD.setConnectionid(rs.getString("connectionid"));
			ncAndNAD.setNadList(rs.getString("nadList"));
			return ncAndNAD;
		}
	};

	/**
	 * The result starts as true, so a blank user NAD or a blank NPA NAD allows the operation; only
	 * when both are set does the subset test decide. When additionalInfo is a String array of at
	 * least two entries, it gives the component first and then the operation.
	 */
	public boolean isNpaOperationValidForGivenNAD(Ason_Npa npa, String userNad, Object additionalInfo) {
		boolean operValid = true;

		LOG.debug("Enter::isConnMgmtOpeartionValidForGivenNAD:: {}  {}", npa, userNad);
		try {
			String[] addInfo = null;
			String component = null;
			String operation = null;
			if(additionalInfo != null && additionalInfo instanceof String[]) {
				addInfo = (String[]) additionalInfo;
				if(addInfo.length > 1){
					component=addInfo[0];
					operation=addInfo[1];
				}
			}
			
			// For these three operations a null or empty NPA NAD is logged as allowed; the
			// following check skips blank NADs, so the result stays true.
			if(operation!=null && (operation.equals("DELETENPA") || operation.equals("UNASSIGNFROMNPA") || operation.equals("MODIFYONNPA"))
					&& (npa.getNadString()==null || (npa.getNadString()!=null && npa.getNadString().isEmpty()))){
				LOG.debug("Npa Nad is empty.. allow operation..{}",operation);
				operValid = true;
			}
			if (StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(npa.getNadString())) {
				LOG.debug("UserNad & Npa nadstring:{}\n::{}",userNad,npa.getNadString());
				LOG.debug("Operation validity -->{}",checkNCNadisSubsetOfUserNAD(npa.getNadString(), userNad));
				operValid = checkNCNadisSubsetOfUserNAD(npa.getNadString(), userNad);

			}
		} catch (Exception e) {
			// A null npa throws on its first getNadString call and is denied here.
			LOG.error("",e);
			operValid = false;
		}
		return operValid;
	}

	/**
	 * Starts as false, so a blank user, A-node or Z-node NAD denies the operation. Both the A and
	 * Z checks must pass, and both failing labels go into the caller's list.
	 */
	public boolean isAsonPhysicalConnCreateOperationValidForGivenNAD(Node aNode, Node zNode, 
			String userNad, Object additionalInfo, List<String> physicalConnUserlabelListForNotValidNad) {
		boolean operValid = false;
		
		// Both NADs are read before the try, so a null node throws to the caller instead of being
		// caught.
		String aNodeNadString = aNode.getNadString();
		String zNodeNadString = zNode.getNadString();
		
		try {
			if (StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(aNodeNadString) 
					&& StringUtils.isNotBlank(zNodeNadString)) {
				
				operValid = checkNCNadisSubsetOfUserNAD(aNodeNadString, userNad);
				if (!operValid) { physicalConnUserlabelListForNotValidNad.add(aNode.getGuiLabel());}
				
				boolean zValid = checkNCNadisSubsetOfUserNAD(zNodeNadString, userNad);
				if (!zValid) { physicalConnUserlabelListForNotValidNad.add(zNode.getGuiLabel());}
				operValid = operValid && zValid;
			}
		} catch (Exception e) {
			LOG.error("",e);
		}
		return operValid;
	}

	/**
	 * Starts as false, so a blank user NAD or NE NAD denies; a null ne throws inside the try and
	 * also yields false.
	 */
	public boolean isNeOperationValidForGivenNAD(Ne ne, String userNad) {
		boolean operValid = false;
		try {			
			if (StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(ne.getNadString())) {
				operValid = checkNCNadisSubsetOfUserNAD(ne.getNadString(), userNad);
			}
		} catch (Exception e) {
			LOG.error("Exception in isNeOperationValidForGivenNAD :",e);
		}
		return operValid;
	}

	/**
	 *  Method to confirm whether user has specified Node NAD in the NAD Group.
	 *
	 * @param node Reference to {@link Node}
	 * @param userNad Reference to String
	 * @return boolean
	 */
	public boolean isNodeOperationValidForGivenNAD(Node node, String userNad) {
		boolean operValid = false;
		try {

			// Blank NADs deny here, unlike the connection and NPA checks, which allow when blank.
			if(StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(node.getNadString())) {
				operValid = checkNCNadisSubsetOfUserNAD(node.getNadString(), userNad);
			}
		} catch (Exception e) {
			LOG.error("Exception in isNodeOperationValidForGivenNAD :",e);
		}
		return operValid;
	}

	/**
	 * Same rule as the NE check, applied to the physical connection's own NAD string.
	 */
	public boolean isAsonPhysicalConnOperationValidForGivenNAD(PhysicalConn physicalConn,
							String userNad, Object additionalInfo){
		boolean operValid = false;
		try {			
			if (StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(physicalConn.getNadString())) {
				operValid = checkNCNadisSubsetOfUserNAD(physicalConn.getNadString(), userNad);
			}
		} catch (Exception e) {
			LOG.error("",e);
		}
		return operValid;	
	}
	
	/**
	 * Applies the subset test to a NAD string passed in directly; if either string is blank the
	 * result is false.
	 */
	public boolean isDarkFiberGivenNAD(String nadString, String userNad) {
		boolean operValid = false;
		try {			
			if (StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(nadString)) {
				operValid = checkNCNadisSubsetOfUserNAD(nadString, userNad);
			}
		} catch (Exception e) {
			LOG.error("",e);
		}
		return operValid;	
	}

	/**
	 * Mirrors the ASON physical connection create check: the return is true only when both node
	 * NADs are covered, and failing labels are added to the list.
	 */
	public boolean isDarkFiberOperationValidForGivenNAD(String aNodeLabel, String aNodeNad,
			String zNodelabel, String zNodeNad, String userNad,
			Object additionalInfo, List<String> darkFiberUserlabelListForNotValidNad) {
		boolean operValid = false;
		
		String aNodeNadString = aNodeNad;
		String zNodeNadString = zNodeNad;
		
		try {
			if (StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(aNodeNadString) 
					&& StringUtils.isNotBlank(zNodeNadString)) {
				
				operValid = checkNCNadisSubsetOfUserNAD(aNodeNadString, userNad);
				if (!operValid) {darkFiberUserlabelListForNotValidNad.add(aNodeLabel);}
				
				boolean zValid = checkNCNadisSubsetOfUserNAD(zNodeNadString, userNad);
				if (!zValid) {darkFiberUserlabelListForNotValidNad.add(zNodelabel);}
				operValid = operValid && zValid;
			}
		} catch (Exception e) {
			LOG.error("",e);
		}
		return operValid;
	}

	/**
	 * Same rule as the NE check, applied to the trail's NAD string.
	 */
	public boolean isAsonTrailOperationValidForGivenNAD(Trail trail, String userNad,
															Object additionalInfo) {
		
		boolean operValid = false;
		try {			
			if (StringUtils.isNotBlank(userNad) && StringUtils.isNotBlank(trail.getNadString())) {
				operValid = checkNCNadisSubsetOfUserNAD(trail.getNadString(), userNad);
			}
		} catch (Exception e) {
			LOG.error("",e);
		}
		return operValid;
	}
	
	/**
	 * Maps the four columns of the group query; the connection check reads only connectionid.
	 */
	private static RowMapper<NCIntegList> ncIntegList = new RowMapper<NCIntegList>() {
		@Override
		public NCIntegList mapRow(ResultSet rs, int rownum) throws SQLException {
			NCIntegList ncAndNAD = new NCIntegList();
			ncAndNAD.setConnectionid(rs.getString("connectionid"));
			ncAndNAD.setConnectionname(rs.getString("connectionname"));
			ncAndNAD.setConnectionrate(rs.getString("connectionrate"));
			ncAndNAD.setConnectioncategory(rs.getString("connectioncategory"));
			return ncAndNAD;
		}
	};

	/**
	 * One connection returned by the group query, with its id, name, rate and category held as
	 * strings.
	 */
	static class NCIntegList {
		String connectionid;
		String connectionname;
		String connectionrate;
		String connectioncategory;

		public String getConnectionid() {
			return connectionid;
		}

		public void setConnectionid(String connectionid) {
			this.connectionid = connectionid;
		}

		public String getConnectionname() {
			return connectionname;
		}

		public void setConnectionname(String connectionname) {
			this.connectionname = connectionname;
		}

		public String getConnectionrate() {
			return connectionrate;
		}

		public void setConnectionrate(String connectionrate) {
			this.connectionrate = connectionrate;
		}

		public String getConnectioncategory() {
			return connectioncategory;
		}

		public void setConnectioncategory(String connectioncategory) {
			this.connectioncategory = connectioncategory;
		}

		@Override
		public String toString() {
			return "NCIntegList [connectionid=" + connectionid + ", connectionname="
					+ connectionname + ", connectionrate=" + connectionrate
					+ ", connectioncategory=" + connectioncategory + "]";
		}

	}
}
