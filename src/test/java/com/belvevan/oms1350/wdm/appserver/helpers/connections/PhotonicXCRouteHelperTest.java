/*
 * Checks the photonic cross-connect route helper and its flat route data holder. One test reads a
 * connection and uses its components and termination points after the read has returned. Another
 * calls a private port check on the unwrapped helper inside a transaction it opens itself. Two
 * more build a single-link route graph and check how its edges are found and removed; the link's
 * TP ids differ from its port ids, so these tests can tell which pair the holder keys its graph
 * by.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PhotonicXCRouteHelperTest {

	@Autowired
	private PhotonicXCRouteHelper helper;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	@Qualifier("otnAsonTransactionManager")
	private PlatformTransactionManager txManager;

	@Test
	void readsAConnectionWithItsNcComponentsAndTheirTpsForUseAfterItsSession() {
		// Seeds rows whose ids are built from 2220, such as connection 2220300 and NEs 2220001 and
		// 2220002.
		ConnectionRows.physicalLink(jdbc, 2220);

		// read outside the helper's transaction, as the route flattening does
		OtnNetworkconnection nc = helper.getNetworkConnection(2220300L);

		// The components and their TPs are used after getNetworkConnection returns, so they must
		// be loaded before its session ends.
		assertThat(nc.getNccomponents()).singleElement().satisfies(ncc -> {
			assertThat(ncc.getNccomponentid()).isEqualTo(2220301);
			assertThat(ncc.getSrcneid()).isEqualTo(2220001);
			assertThat(ncc.getSinkneid()).isEqualTo(2220002);
			assertThat(ncc.getSrctpid()).isEqualTo(2220011L);
			assertThat(ncc.getSrcTp().getPtpid()).isEqualTo(2220011L);
			assertThat(ncc.getSinkTp().getTpid()).isEqualTo(2220012L);
			assertThat(ncc.getSinkTp().getTpnativename()).isEqualTo("1-1-1");
		});
	}

	@Test
	void findsWhetherAPortIsOnAPhotonicXcRoute() {
		jdbc.update("insert into photonicxcroute (pxcid, ptpid, rteseqnum, directionality) values (7690001, 7690011, 1, 0)");
		// getTargetObject unwraps the Spring proxy, so reflection reaches the private method on
		// the helper itself.
		Object target = AopTestUtils.getTargetObject(helper);

		// Calling the target directly skips the proxy's transaction handling, so the template
		// opens one on the otnAsonTransactionManager for both calls.
		Boolean[] on = new TransactionTemplate(txManager).execute(s -> new Boolean[] {
				ReflectionTestUtils.invokeMethod(target, "hasPtpAssociationInXCRoute", 7690011L),
				ReflectionTestUtils.invokeMethod(target, "hasPtpAssociationInXCRoute", 7690012L) });

		// Only port 7690011 is on the seeded route, so 7690012 answers false.
		assertThat(on).containsExactly(true, false);
	}

	@Test
	void doesNotReportALinkOnAPathAsAnOtherLinkWhenItsPortsHavePtpIds() {
		FlatRouteDataHolder holder = new FlatRouteDataHolder();
		holder.setRouteResp(new RouteBrowserResponse());
		holder.addPtpRouteComponent(Ptp2PtpRouteComponent.createPtp2PtpLinkForRC(link(7770101L)));
		Map<String, Ptp2PtpRouteComponent> processed = new HashMap<String, Ptp2PtpRouteComponent>();

		// The map filled while finding the one path is passed to getOtherLinks, which then finds
		// no link left over.
		assertThat(holder.getAllSimplePaths(7770001L, 7770002L, processed)).hasSize(1);
		assertThat(holder.getOtherLinks(processed)).isEmpty();
	}

	@Test
	void removesTheGraphEdgesOfALinkWhoseTpIdsDifferFromItsPtpIds() {
		FlatRouteDataHolder holder = new FlatRouteDataHolder();
		holder.setRouteResp(new RouteBrowserResponse());
		holder.addPtpRouteComponent(Ptp2PtpRouteComponent.createPtp2PtpLinkForRC(link(7770102L)));

		// The key joins the two port ids, not the TP ids 7770011 and 7770012.
		holder.removePtpLink("7770001:7770002");

		// Both directions are checked because the link is bidirectional.
		assertThat(holder.getDgraph().containsEdge(7770001L, 7770002L)).isFalse();
		assertThat(holder.getDgraph().containsEdge(7770002L, 7770001L)).isFalse();
	}

	/** A bidirectional link from TP 7770011 (port 7770001) to TP 7770012 (port 7770002). */
	private static RouteComponent link(Long rcid) {
		RouteComponent rc = new RouteComponent();
		rc.rcid = rcid;
		rc.direction = FlatRouteDataHolder.DIRECTION_BI;
		rc.srcTpid = 7770011L;
		rc.srcPtpId = 7770001L;
		rc.sinkTpid = 7770012L;
		rc.sinkPtpId = 7770002L;
		return rc;
	}
}
