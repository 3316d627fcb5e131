/*
 * Reads trail and port data from ASON tables in an Oracle database and writes rows pairing each
 * OTN trail id with a request id "neId:ifIndex" into OTNCONNREQASSOC. main runs four static steps
 * in a fixed order. init loads the connection settings, prepareMigrationData fills the shared list
 * trailReqL, populateUniqueReqIdForTrails sets each entry's request id, and insertMigrationData
 * writes the rows. Every database step opens its own connection through getDBConnection, so init
 * must run first. Exceptions that reach main are logged, not rethrown.
 */
package com.nokia.nfmt.gpc.provisioning.migration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpcDataMigrator {

	private static final String DB_DRIVER = "oracle.jdbc.driver.OracleDriver";
	/**
	 * Empty until init runs; afterwards null for any system property that was not set.
	 */
	private static String DBCONNECTION = "";
	private static String dbUser = "";
	private static String dbPass = "";
	/**
	 * Shared by all steps and never cleared, so running main twice in one JVM appends the query
	 * rows again.
	 */
	static List<TrailReqInfo> trailReqL = new ArrayList<TrailReqInfo>();
	private static Logger logger = LoggerFactory.getLogger(GpcDataMigrator.class);

	public static void main(String[] argv) {
		try {
			init();
			prepareMigrationData();
			populateUniqueReqIdForTrails();

			insertMigrationData();
		} catch (Exception e) {
			logger.error("Error in GPC migration"  ,  e);
		}
	}

	private static void init() {
		DBCONNECTION = System.getProperty("db.url");
		dbUser = System.getProperty("db.user");
		dbPass = System.getProperty("db.password");

	}

	/**
	 * Holds one row of the migration query plus the request id derived from it.
	 */
	public static class TrailReqInfo {
		Long asonTrailId;
		Long otnTrailId;
		long aNeId;
		long aPortId;
		String aPortUserLabel;
		String aPortIfIndex;
		String uniqueReqId; // aNeId:aPortIfIndex

		public Long getAsonTrailId() {
			return asonTrailId;
		}

		public void setAsonTrailId(Long asonTrailId) {
			this.asonTrailId = asonTrailId;
		}

		public Long getOtnTrailId() {
			return otnTrailId;
		}

		public void setOtnTrailId(Long otnTrailId) {
			this.otnTrailId = otnTrailId;
		}

		public long getaNeId() {
			return aNeId;
		}

		public void setaNeId(long aNeId) {
			this.aNeId = aNeId;
		}

		public long getaPortId() {
			return aPortId;
		}

		public void setaPortId(long aPortId) {
			this.aPortId = aPortId;
		}

		public String getaPortUserLabel() {
			return aPortUserLabel;
		}

		public void setaPortUserLabel(String aPortUserLabel) {
			this.aPortUserLabel = aPortUserLabel;
		}

		public String getaPortIfIndex() {
			return aPortIfIndex;
		}

		public void setaPortIfIndex(String aPortIfIndex) {
			this.aPortIfIndex = aPortIfIndex;
		}

		public String getUniqueReqId() {
			return uniqueReqId;
		}

		public void setUniqueReqId(String uniqueReqId) {
			this.uniqueReqId = uniqueReqId;
		}

		@Override
		public String toString() {
			return "TrailReqInfo [asonTrailId=" + asonTrailId + ", otnTrailId=" + otnTrailId + ", aNeId=" + aNeId
					+ ", aPortId=" + aPortId + ", aPortUserLabel=" + aPortUserLabel + ", aPortIfIndex=" + aPortIfIndex
					+ ", uniqueReqId=" + uniqueReqId + "]";
		}
		
		
		
	}

	private static void prepareMigrationData() throws SQLException {
		Connection dbConnection = null;
		PreparedStatement ps = null;
		// The first UNION half takes the port of the trail's endpoint TP (endtype 0) directly. The
		// second goes from an endpoint TP of tptype 2, through a connection of transpconntype 3
		// that has a non-null NE, to the other TP on that connection and its port. replace strips
		// "PTP:" from the native name, and UNION drops rows repeated across both halves.
		String selectSQL = " select distinct oduk.trailid,oduk.endtoendotntrailid otntrailid,asonprt.neid aneid, asonprt.portid aportid, \n"
				+ " asonprt.userlabel aportuserlabel, replace(asonprt.nativename,'PTP:') aportifindex \n"
				+ " from \n" + " ason_trail oduk \n"
				+ " inner join ason_tptran tpt on (( oduk.trailid = tpt.tranconnid) and (tpt.endtype=0)) \n"
				+ " inner join ason_tp asontp on (tpt.tpid = asontp.tpid) \n"
				+ " inner join ason_cap asoncap on (asontp.tpid = asoncap.capid) \n"
				+ " inner join ason_prt asonprt on ( asontp.prtid = asonprt.portid) \n" + " where  \n"
				+ " oduk.trailusage=2  \n" + " and oduk.transportntw in (0,3)  \n"
				+ " and oduk.transptechnology=1 \n" + " UNION \n"
				+ " select distinct oduk.trailid,oduk.endtoendotntrailid otntrailid,asonprt.neid aneid, asonprt.portid aportid, \n"
				+ " asonprt.userlabel aportuserlabel, replace(asonprt.nativename,'PTP:') aportifindex \n"
				+ " from \n" + " ason_trail oduk \n"
				+ " inner join ason_tptran tpt on (( oduk.trailid = tpt.tranconnid) and (tpt.endtype=0) and (tpt.tptype = 2)) \n"
				+ " inner join ason_tptran tptcointo on (( tpt.tpid =tptcointo.tpid) and (tptcointo.transpconntype=3)) \n"
				+ " inner join ason_tptran tptother on (( tptcointo.tranconnid =tptother.tranconnid) and (tptcointo.tpid  != tptother.tpid)) \n"
				+ " inner join ason_cointo cointo on ((tptcointo.tranconnid = cointo.connintopid) and (cointo.neid is not null)) \n"
				+ " inner join ason_tp tp on (tptother.tpid = tp.tpid) \n"
				+ " inner join ason_prt asonprt on ( tp.prtid = asonprt.portid) \n" + " where \n"
				+ " oduk.trailusage=2  \n" + " and oduk.transportntw in (0,3)   \n"
				+ " and oduk.transptechnology=1 \n";

		ResultSet rs = null;
		try {
			dbConnection = getDBConnection();
			ps = dbConnection.prepareStatement(selectSQL);

			rs = ps.executeQuery();
			while (rs.next()) {
				TrailReqInfo tr = new TrailReqInfo();
				// getLong returns 0 for SQL NULL, so a missing otntrailid becomes 0, never null.
				tr.setAsonTrailId(rs.getLong("trailid"));
				tr.setOtnTrailId(rs.getLong("otntrailid"));
				tr.setaNeId(rs.getLong("aneid"));
				tr.setaPortId(rs.getLong("aportid"));
				tr.setaPortUserLabel(rs.getString("aportuserlabel"));
				// JDBC matches column labels case-insensitively, so this finds aportifindex.
				tr.setaPortIfIndex(rs.getString("aPortifindex"));
				trailReqL.add(tr);
			}
		} catch (Exception e) {
			// A failure here is logged and swallowed: the list keeps the rows read so far and main
			// still runs the later steps.
			logger.error("Error while inserting the data" ,  e);
		} finally {
			if (ps != null) {
				ps.close();
			}

			if (dbConnection != null) {
				dbConnection.close();
			}
			
			if(rs!=null) {
				rs.close();
			}

		}
	}
	
	public static void populateUniqueReqIdForTrails() {
		for (TrailReqInfo tr : trailReqL) {
			// Only entries whose query ifIndex is null or empty get one derived from the label;
			// others keep the query value.
			if (tr.getaPortIfIndex() == null || tr.getaPortIfIndex().equals("")) {
				String ifIndex = "";
				// A label that is null or holds no '/' gives no uniqueReqId; otherwise the text after
				// the first '/' is taken as the port name, for example "NE/1-2-5-C3".
				String[] labelParts = tr.getaPortUserLabel() == null ? new String[0] : tr.getaPortUserLabel().split("\\/");
				if (labelParts.length < 2)
					continue;
				String port = labelParts[1];
				// Example: port "1-2-5-C3" gives subrack 2, slot 5, port 3, client suffix 4, and
				// the fixed rack 1, so ifIndex "102050304". Group 1 and the optional fifth group
				// are not used. Values above 99 print with more than two digits.
				Pattern pssPortPattern = Pattern
						.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-[LC](\\p{Digit}+)-?(\\p{Digit}+)?");
				Matcher matcher = pssPortPattern.matcher(port);
				// If find sees several matches, the last one sets ifIndex. A digit run too long
				// for int throws NumberFormatException, which ends the whole step and the
				// migration.
				while (matcher.find()) {
					int rackNumber = 1;
					int subRackNum = Integer.parseInt(matcher.group(2));
					int slotNum = Integer.parseInt(matcher.group(3));
					int portNum = Integer.parseInt(matcher.group(4));

					int d7d8 = 2; // LinePorts
					// isClientPort needs the whole port to match, so "1-2-5-C3x" is found here but
					// counted as a line port (2).
					if (isClientPort(port)) {
						d7d8 = 4; // ClientPorts
					}

					ifIndex = String.format("%1d%02d%02d%02d%02d", rackNumber, subRackNum, slotNum, portNum, d7d8);

				}
				
				// No match means uniqueReqId stays null, and insertMigrationData skips the entry.
				if (ifIndex.isEmpty())
					continue;
				
				tr.setaPortIfIndex(ifIndex);
			}
			
			// For example, neId 17 with ifIndex "102050304" gives "17:102050304".
			tr.setUniqueReqId(tr.getaNeId()+":"+tr.aPortIfIndex);
		}

	}
	
	/**
	 * Returns false for null and for names that are not wholly of the form alnum-digits-digits-C
	 * digits with an optional "-digits".
	 */
	public static boolean isClientPort(String portName) {
		boolean result = false;
		Pattern pssClientPortPattern = Pattern
				.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)-?(\\p{Digit}+)?");
		if (portName != null) {
			if (pssClientPortPattern.matcher(portName).matches()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Entries without a uniqueReqId, or whose OTN id already has a row, are skipped. Every other
	 * entry is queued and sent in one batch.
	 */
	private static void insertMigrationData() throws SQLException {
		logger.info("trailReqL -> {}" ,  trailReqL);
		Connection dbConnection = null;
		PreparedStatement ps = null;
		String insertTableSQL = "INSERT INTO OTNCONNREQASSOC(OTNCONNID, CONNREQID) VALUES"
				+ "(?,?)";
		try {
			dbConnection = getDBConnection();
			dbConnection.setAutoCommit(true);
			ps = dbConnection.prepareStatement(insertTableSQL);

			for (TrailReqInfo tr : trailReqL) {
								
				if(tr.getUniqueReqId()!=null) {
					// This opens a new connection for each entry. It sees only rows already in the
					// table, so two list entries with the same OTN id are both queued.
					String existingData = getExistingData(tr.getOtnTrailId());
					if(existingData != null && !existingData.isEmpty()) {
						continue;
					}
					ps.setLong(1,  tr.getOtnTrailId());
					ps.setString(2,  tr.getUniqueReqId());
					ps.addBatch();
				}
				
			}
			// With an empty batch nothing is sent.
			ps.executeBatch();
		} catch (Exception e) {
			logger.error("Error insertMigration" ,  e);
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (dbConnection != null) {
				dbConnection.close();
			}
		}

	}
	
	/**
	 * Returns connreqid from the first matching row. It returns null when there is no row, when
	 * the column is NULL, or when the query fails, because the failure is logged and swallowed.
	 */
	private static String getExistingData(Long connId) throws SQLException {
		Connection dbConnection = null;
		PreparedStatement ps = null;
		String selectSQL = "SELECT otnconnid, connreqid FROM OTNCONNREQASSOC where otnconnid = (?)";
		String data = null;
		ResultSet rs = null;
		try {

			dbConnection = getDBConnection();
			dbConnection.setAutoCommit(true);
			ps = dbConnection.prepareStatement(selectSQL);
			ps.setLong(1, connId);
			rs = ps.executeQuery();
			if(rs.next()) {
				data = rs.getString("connreqid");
			}
		} catch (Exception e) {
			logger.error("Error while getting existing data" ,  e);
		}
		finally {
				if (ps != null) {
					ps.close();
				}
				if (dbConnection != null) {
					dbConnection.close();
				}
				try {
					if (null != rs) {
						rs.close();
					}
				} catch (Exception e) {
				}
			}
			
		return data;
	}

	/**
	 * A missing driver class is only logged, and the connection attempt still follows. A
	 * SQLException from getConnection is logged and rethrown to the caller.
	 */
	private static Connection getDBConnection() throws SQLException {

		Connection dbConnection = null;
		try {
			Class.forName(DB_DRIVER);
		} catch (ClassNotFoundException e) {
			logger.error("class not found exception" ,  e);
		}
		try {
			dbConnection = DriverManager.getConnection(DBCONNECTION, dbUser, dbPass);
			return dbConnection;
		} catch (SQLException e) {
			logger.error("GOT a SQL Exception rethrowing it.");
			throw e;
		}

	}

}
