package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import org.springframework.jdbc.core.JdbcTemplate;

/** Rows of connections between two NEs, for the connection tests: ids n*1000 + 1.. under the prefix n. */
public final class ConnectionRows {

	private ConnectionRows() {
	}

	/** NEs n001 and n002 (NPR ids n101, n102) with ports n011 and n012, and the OTS n300 between them (NPR TL n301). */
	public static void physicalLink(JdbcTemplate jdbc, int n) {
		// Base of the id block. With n = 994 the NEs are 994001 and 994002, the ports 994011 and
		// 994012 and the OTS 994300. A different n per test keeps the ids of the tests apart.
		int b = n * 1000;
		nodes(jdbc, n);
		// Rate 30 makes connection() store effective rate "OTS" and associated NPR TL id + 1, here
		// n301, the nprtlid given to the link row below.
		connection(jdbc, b + 300, "OTS-" + (b + 300), 30, b + 11, b + 12, b + 1, b + 2);
		jdbc.update("insert into topologicallink (tlid, ncid, nprtlid, tlname, userlabel, aendtp, zendtp, aendne, zendne, layerrate) values (?, ?, ?, ?, ?, ?, ?, ?, ?, 30)",
				b + 301, b + 300, b + 301, "OTS-" + (b + 300), "OTS-" + (b + 300), b + 11, b + 12, b + 1, b + 2);
	}

	/** The NEs and ports of physicalLink, and the OTU4 trail n200 between them with its service order. */
	public static void trail(JdbcTemplate jdbc, int n) {
		int b = n * 1000;
		nodes(jdbc, n);
		// Any rate other than 30 stores effective rate "OTU4" and associated NPR TL 0. The
		// component n201 and the service order n201 share a number in different tables.
		connection(jdbc, b + 200, "TRL-" + (b + 200), 234, b + 11, b + 12, b + 1, b + 2);
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate, ordernumber) values (?, ?, 0, 9, 1)", b + 201, b + 200);
	}

	/**
	 * Both physicalLink and trail call this. Calling both with one n inserts the same node and tp
	 * ids twice, so a test takes one of them per n.
	 */
	private static void nodes(JdbcTemplate jdbc, int n) {
		int b = n * 1000;
		jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename) values (?, ?, ?, ?, ?)", b + 1, b + 101, b + 101, "NE-" + (b + 1), "NODE-" + (b + 1));
		jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename) values (?, ?, ?, ?, ?)", b + 2, b + 102, b + 102, "NE-" + (b + 2), "NODE-" + (b + 2));
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate) values (?, ?, ?, '1-1-1', ?, 0, 30)", b + 11, b + 1, b + 11, "P-" + (b + 11));
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate) values (?, ?, ?, '1-1-1', ?, 0, 30)", b + 12, b + 2, b + 12, "P-" + (b + 12));
	}

	/**
	 * The component id is always id + 1, with direction 2 from aTp on aNe to zTp on zNe.
	 */
	private static void connection(JdbcTemplate jdbc, int id, String name, int rate, int aTp, int zTp, int aNe, int zNe) {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype, serviceconnection, "
				+ "connectiontype, connectionshape, effectiverate, creationtime, associatednprtlid, reservedby) values (?, ?, ?, 9, 9, 0, 0, 8, ?, 1700000000, ?, 0)",
				id, name, rate, rate == 30 ? "OTS" : "OTU4", rate == 30 ? id + 1 : 0);
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction) values (?, ?, ?, ?, ?, ?, 1, 2)",
				id + 1, id, aTp, zTp, aNe, zNe);
	}
}
