/*
 * Tests the OTDR annotation endpoints of a server on a random port. Each test that writes an
 * annotation seeds the chain a physical connection needs to reach its end ports. The connection
 * row points to a port connection, which points to an A and a Z port; each port points to an NE,
 * the NE to a node, and the node to an OTS termination point. That termination point's id is the
 * object an annotation is stored on. The fiber length comes from otdr_scan_details, and key events
 * come from SOR files written into OtdrScanService's repository path.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtdrAnnotationControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private OtdrScanService otdrScanService;

	@Test
	void annotatesAnEventOnTheAEndPortOfALinkAndListsIt() {
		// link 950201 from NEA9502/1-5-1-OTS to NEZ9502/1-5-2-OTS, 40 km (40000 m) of fiber after its last scan
		jdbc.update("insert into snml.connec (connectid, userlabel, portconnid, implst) values (950201, 'PL-950201', 950202, 1)");
		// The port labels join a node name and an OTS port name with a slash, the same pair that
		// the node and tp rows below carry.
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (950201, 'NEA9502/1-5-1-OTS', 'NEZ9502/1-5-2-OTS')");
		jdbc.update("insert into otn_otdr_connec_view (connectid, userlabel, aportlabel, zportlabel) "
				+ "values (950201, 'PL-950201', 'NEA9502/1-5-1-OTS', 'NEZ9502/1-5-2-OTS')");
		// prtcon 950202 is the connection's portconnid. Its A port 950203 sits on NE 950205, whose
		// associatednodeid 950207 is the nprneid of node NEA9502 (handle 950209), and that node
		// owns tp 950211.
		jdbc.update("insert into snml.prtcon (portconnid, aportid, zportid) values (950202, 950203, 950204)");
		jdbc.update("insert into snml.prt (portid, neid) values (950203, 950205), (950204, 950206)");
		jdbc.update("insert into snml.ne (neid, associatednodeid) values (950205, 950207), (950206, 950208)");
		jdbc.update("insert into node (handle, nprneid, name, displayname) values (950209, 950207, 'NEA9502', 'NEA9502'), "
				+ "(950210, 950208, 'NEZ9502', 'NEZ9502')");
		jdbc.update("insert into tp (tpid, neid, tpnativename, effectiverate) values (950211, 950209, '1-5-1-OTS', 'OTS'), "
				+ "(950212, 950210, '1-5-2-OTS', 'OTS')");
		jdbc.update("insert into otdr_scan_details (connectid, endoffiber) values (950201, 40000)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// The request's port label is the A port's label with -TX added; the answer is expected to
		// report the direction AZ for it.
		String added = rest.postForObject("/data/otn/otdr/annotation", new HttpEntity<>("{\"connectionId\":950201,"
				+ "\"connectionType\":\"PhysicalConnection\",\"portLabel\":\"NEA9502/1-5-1-OTS-TX\",\"distance\":12.5,"
				+ "\"comments\":\"splice box\",\"userAddedEvent\":false}", headers), String.class);

		assertThat(added).contains("\"statusCode\":200").contains("\"portDirection\":\"AZ\"");
		// The annotation is stored as a note on the A port's tp 950211. Its associatedobjectid
		// packs the direction, the distance 12.5 and a last field that is 0.0 here.
		assertThat(jdbc.queryForObject("select associatedobjectid from notes where objectid = 950211", String.class)).isEqualTo("AZ:12.5:0.0");

		String listed = rest.getForObject("/data/otn/otdr/annotation/950201/PhysicalConnection", String.class);

		// The listing gives the port label back without the -TX suffix.
		assertThat(listed).contains("\"statusCode\":200").contains("\"comments\":\"splice box\"").contains("\"distance\":12.5")
				.contains("\"portLabel\":\"NEA9502/1-5-1-OTS\"");
	}

	@Test
	void listsTheKeyEventsOfASorFileOfTheScanRepository() throws Exception {
		// Same port chain as the test above, but without scan details or the connection view row;
		// the expected events come from the SOR file alone.
		jdbc.update("insert into snml.connec (connectid, userlabel, portconnid, implst) values (1830601, 'PL-1830601', 1830602, 1)");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (1830601, 'NEA1836/1-5-1-OTS', 'NEZ1836/1-5-2-OTS')");
		jdbc.update("insert into snml.prtcon (portconnid, aportid, zportid) values (1830602, 1830603, 1830604)");
		jdbc.update("insert into snml.prt (portid, neid) values (1830603, 1830605), (1830604, 1830606)");
		jdbc.update("insert into snml.ne (neid, associatednodeid) values (1830605, 1830607), (1830606, 1830608)");
		jdbc.update("insert into node (handle, nprneid, name, displayname) values (1830609, 1830607, 'NEA1836', 'NEA1836'), "
				+ "(1830610, 1830608, 'NEZ1836', 'NEZ1836')");
		jdbc.update("insert into tp (tpid, neid, tpnativename, effectiverate) values (1830611, 1830609, '1-5-1-OTS', 'OTS'), "
				+ "(1830612, 1830610, '1-5-2-OTS', 'OTS')");
		// The repository directory is created if absent, and the file name sent in sorFileNames
		// below must match the name written here.
		Path repo = Files.createDirectories(Path.of(otdrScanService.getOtdrScanRepo()));
		Files.write(repo.resolve("trace-1830601.sor"), OtdrExternalSorControllerTest.sorFile());
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		String events = rest.postForObject("/data/otn/otdr/annotation/events", new HttpEntity<>("{\"connectionId\":1830601,"
				+ "\"connectionType\":\"PhysicalConnection\",\"portLabel\":\"NEA1836/1-5-1-OTS-TX\","
				+ "\"sorFileNames\":[\"trace-1830601.sor\"]}", headers), String.class);

		// the file's one key event: the end of the fiber, 12.5 km out
		assertThat(events).contains("\"statusCode\":200").contains("\"trace-1830601.sor\":[{\"distance\":12.49")
				.contains("\"eventType\":\"0E9999\"").contains("\"number\":1");
	}

	/** A SOR file that is not in the scan repository is reported as unreadable, not read as a file without events. */
	@Test
	@ExtendWith(OutputCaptureExtension.class)
	void reportsASorFileMissingFromTheScanRepository(CapturedOutput output) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// Nothing is seeded and the answer is not checked; only the log line shows how the absent
		// file was handled.
		rest.postForObject("/data/otn/otdr/annotation/events", new HttpEntity<>("{\"connectionId\":8080201,"
				+ "\"connectionType\":\"PhysicalConnection\",\"portLabel\":\"NEA8082/1-5-1-OTS-TX\","
				+ "\"sorFileNames\":[\"missing-8080201.sor\"]}", headers), String.class);

		assertThat(output).contains("getSorData(): cannot read missing-8080201.sor");
	}

	/** A new distance of an event moves it within the fiber; one past the fiber's end is refused. */
	@Test
	void movesAnEventToANewDistanceWithinTheFiber() {
		// Same chain as the first test, under its own ids. The fiber is again 40000 m (40 km), so
		// 50.0 falls past its end and 20.0 within it.
		jdbc.update("insert into snml.connec (connectid, userlabel, portconnid, implst) values (8130201, 'PL-8130201', 8130202, 1)");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (8130201, 'NEA8132/1-5-1-OTS', 'NEZ8132/1-5-2-OTS')");
		jdbc.update("insert into otn_otdr_connec_view (connectid, userlabel, aportlabel, zportlabel) "
				+ "values (8130201, 'PL-8130201', 'NEA8132/1-5-1-OTS', 'NEZ8132/1-5-2-OTS')");
		jdbc.update("insert into snml.prtcon (portconnid, aportid, zportid) values (8130202, 8130203, 8130204)");
		jdbc.update("insert into snml.prt (portid, neid) values (8130203, 8130205), (8130204, 8130206)");
		jdbc.update("insert into snml.ne (neid, associatednodeid) values (8130205, 8130207), (8130206, 8130208)");
		jdbc.update("insert into node (handle, nprneid, name, displayname) values (8130209, 8130207, 'NEA8132', 'NEA8132'), "
				+ "(8130210, 8130208, 'NEZ8132', 'NEZ8132')");
		jdbc.update("insert into tp (tpid, neid, tpnativename, effectiverate) values (8130211, 8130209, '1-5-1-OTS', 'OTS'), "
				+ "(8130212, 8130210, '1-5-2-OTS', 'OTS')");
		jdbc.update("insert into otdr_scan_details (connectid, endoffiber) values (8130201, 40000)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		rest.postForObject("/data/otn/otdr/annotation", new HttpEntity<>("{\"connectionId\":8130201,\"connectionType\":\"PhysicalConnection\","
				+ "\"portLabel\":\"NEA8132/1-5-1-OTS-TX\",\"distance\":12.5,\"comments\":\"splice box\"}", headers), String.class);
		// The note's id is assigned by the database, so it is read back for the moves below to
		// name the event.
		Integer eventId = jdbc.queryForObject("select notesid from notes where objectid = 8130211", Integer.class);
		// The JSON is left open after newDistance, so each call appends its own value and the
		// closing brace.
		String move = "{\"eventId\":" + eventId + ",\"connectionId\":8130201,\"connectionType\":\"PhysicalConnection\","
				+ "\"portLabel\":\"NEA8132/1-5-1-OTS-TX\",\"distance\":12.5,\"comments\":\"moved splice\",\"newDistance\":";

		// The refused move runs first. The stored value checked afterwards is 20.0, which shows
		// that the refusal left no 50.0 behind and the later move still found the note.
		String tooFar = rest.exchange("/data/otn/otdr/annotation", HttpMethod.PUT, new HttpEntity<>(move + "50.0}", headers), String.class).getBody();
		String moved = rest.exchange("/data/otn/otdr/annotation", HttpMethod.PUT, new HttpEntity<>(move + "20.0}", headers), String.class).getBody();

		assertThat(tooFar).contains("\"statusCode\":422");
		assertThat(moved).contains("\"statusCode\":200").contains("\"distance\":20.0");
		assertThat(jdbc.queryForObject("select associatedobjectid from notes where notesid = ?", String.class, eventId)).isEqualTo("AZ:20.0:0.0");
	}
}
