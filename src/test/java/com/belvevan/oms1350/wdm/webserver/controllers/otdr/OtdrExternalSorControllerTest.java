/*
 * Tests the SOR upload endpoints of a server on a random port. Files are posted as multipart
 * forms, either for administration or for a port of a physical connection. The tests check the
 * answer, the rows written and the task log. sorFile builds a small SOR file in memory, a Map
 * block listing a FxdParams and a KeyEvents block, which these tests upload and
 * OtdrAnnotationControllerTest writes into its scan repository.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtdrExternalSorControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void keepsTheFiberLengthOfAnUploadedSorFileAndListsIt() {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("action", "administer");
		// The anonymous subclass gives the byte resource a file name, so the form sends it as a
		// file part named like a SOR file.
		form.add("sorfile", new ByteArrayResource(sorFile()) {
			@Override
			public String getFilename() {
				return "trace-950301.sor";
			}
		});

		String uploaded = rest.postForObject("/data/otn/otdr/uploadsor/upload", form, String.class);

		// An administered upload is stored under its file name with an AdminExt- prefix, which the
		// queries below rely on.
		assertThat(uploaded).contains("\"statusCode\":200");
		// the end-of-fiber event lies 12.5 km out (file in km), kept in meters
		assertThat(jdbc.queryForObject("select endoffiber from otdrexternalsordetails where sorfilename = 'AdminExt-trace-950301.sor'",
				Double.class)).isCloseTo(12500.0, within(1.0));
		assertThat(rest.getForObject("/data/otn/otdr/uploadsor/otdrAdminUplaodedTraces", String.class))
				.contains("\"fileName\":\"AdminExt-trace-950301.sor\"").contains("\"fileType\":\"External\"");

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Deletes the uploaded file again so the name is free for later runs; the answer of the
		// delete is not checked.
		rest.postForObject("/data/otn/otdr/uploadsor/deletesor",
				new HttpEntity<>(Map.of("filenames", new String[] { "AdminExt-trace-950301.sor" }), headers), String.class);
	}

	/** The next id the table hands out is taken already, so the details of the upload cannot be saved. */
	@Test
	void answersAFailureWhenTheDetailsOfAnUploadedSorFileCannotBeSaved() {
		// Seeds a row on id 7980002 and restarts the id sequence at that same value, so the
		// upload's insert is handed a key that is already taken.
		jdbc.update("insert into otdrexternalsordetails (id, connectionid, sorfilename, filetype) values (7980002, 0, 'held-7980002', 'External')");
		jdbc.update("alter table otdrexternalsordetails alter column id restart with 7980002");
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("action", "administer");
		form.add("sorfile", new ByteArrayResource(sorFile()) {
			@Override
			public String getFilename() {
				return "trace-7980102.sor";
			}
		});

		String answer = rest.postForObject("/data/otn/otdr/uploadsor/upload", form, String.class);
		// The held row is removed straight after the request, before the assertions, so a failing
		// assertion cannot leave it behind.
		jdbc.update("delete from otdrexternalsordetails where id = 7980002");

		assertThat(answer).contains("\"statusCode\":500");
		// No details row may remain for the upload's file name.
		assertThat(jdbc.queryForObject("select count(*) from otdrexternalsordetails where sorfilename = 'AdminExt-trace-7980102.sor'",
				Integer.class)).isZero();
	}

	@Test
	void recordsTheScanDirectionOfAPortOfAFourEndedPhysicalConnection() {
		jdbc.update("insert into snml.connec (connectid, userlabel) values (1710501, 'PC-1710501')");
		// Four port labels are set: the A end's line out on aportlabel, the Z end's line out on
		// a2portlabel, and the two line ins on zportlabel and z2portlabel.
		jdbc.update("insert into ason_connec (connectid, aportlabel, a2portlabel, zportlabel, z2portlabel) values (1710501,"
				+ " 'A1710501/PORT-1-LINEOUT', 'Z1710501/PORT-1-LINEOUT', 'Z1710501/PORT-1-LINEIN', 'A1710501/PORT-1-LINEIN')");
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("action", "port");
		form.add("connId", "1710501");
		form.add("portLabel", "Z1710501/PORT-1-OTDRTX");
		// The content is plain text rather than a SOR file; only the direction task is checked,
		// not the upload's answer.
		form.add("sorfile", new ByteArrayResource("not read for the direction".getBytes(StandardCharsets.US_ASCII)) {
			@Override
			public String getFilename() {
				return "trace-1710501.sor";
			}
		});

		rest.postForObject("/data/otn/otdr/uploadsor/upload", form, String.class);

		// the scanned port transmits on the second a port (the z end's line out): from Z to A
		assertThat(jdbc.queryForList("select d.taskdetail from esm_taskinfo d, esm_taskinfo p where d.parentid = p.handle"
				+ " and p.taskdetail like '%Z1710501/PORT-1-OTD%' and d.taskname = 'Calculate the Direction'", String.class))
				.singleElement().asString().endsWith("ZATX");
	}

	@Test
	void keepsAFileUploadedOnTheZEndOfALinkWithoutSecondEnds() {
		// A two-ended link: only aportlabel and zportlabel are set, and the upload names the Z
		// port with a -TX suffix.
		jdbc.update("insert into snml.connec (connectid, userlabel, implst) values (1810302, 'PL-1810302', 1)");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (1810302, 'NEA18103/1-5-1-LINE', 'NEZ18103/1-5-2-LINE')");
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("action", "port");
		form.add("connId", "1810302");
		form.add("portLabel", "NEZ18103/1-5-2-LINE-TX");
		form.add("sorfile", new ByteArrayResource(sorFile()) {
			@Override
			public String getFilename() {
				return "trace-1810302.sor";
			}
		});

		assertThat(rest.postForObject("/data/otn/otdr/uploadsor/upload", form, String.class)).contains("\"statusCode\":200");
		// The trace details must list the port without the -TX suffix and the scan direction
		// recorded as AZRX.
		assertThat(rest.getForObject("/data/otn/otdr/uploadsor/otdrtracedetails?connectionId=1810302&type=PhysicalConnection&uploadedOn=port",
				String.class)).contains("\"portLabel\":\"NEZ18103/1-5-2-LINE\"").contains("\"scanDirection\":\"AZRX\"");
	}

	/** A SOR file (little endian blocks Map, FxdParams, KeyEvents) whose one key event ends the fiber. */
	static byte[] sorFile() {
		// The block opens with its NUL-terminated name and then writes its fields in order. The
		// unit km is two bytes with no terminator, unlike the block names.
		ByteBuffer fixed = buffer().put(text("FxdParams")).putInt(0).put("km".getBytes(StandardCharsets.US_ASCII)).putShort((short) 1610)
				.putInt(0).putInt(0).putShort((short) 1).putShort((short) 100).putInt(1000).putInt(100)
				// group index 1.468, then backscatter, averages, averaging time, ranges, offsets and thresholds
				.putInt(146800).putShort((short) 0).putInt(1).putShort((short) 180).putInt(0).putInt(0).putInt(0)
				.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
				.put(text("ST")).putInt(0).putInt(0).putInt(0).putInt(0);
		// event 1 at 612083 (0.1 ns): 12.5 km at index 1.468; code "0E..." marks the end of the fiber
		ByteBuffer events = buffer().put(text("KeyEvents")).putShort((short) 1).putShort((short) 1).putInt(612083)
				.putShort((short) 0).putShort((short) 0).putInt(0).put("0E9999LS".getBytes(StandardCharsets.US_ASCII))
				.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).put(text("")).putInt(0).putInt(0).putInt(0).putShort((short) 0)
				.putInt(0).putInt(0);
		// Each block is cut to the bytes actually written, so the length entered for it in the Map
		// matches its content.
		byte[] fixedBlock = bytes(fixed);
		byte[] eventBlock = bytes(events);
		// The Map block is its name (4 bytes), then a revision, its length and the block count (2
		// + 4 + 2 = 8). Each listed block adds its name and 6 bytes for a 2-byte revision and a
		// 4-byte length, giving 4 + 8 + 10 + 6 + 10 + 6 = 44 bytes.
		int mapLength = text("Map").length + 8 + text("FxdParams").length + 6 + text("KeyEvents").length + 6;
		// The file buffer is sized exactly to the Map plus both blocks, so array() returns the
		// file with no trailing bytes; writing any more would throw BufferOverflowException.
		ByteBuffer file = ByteBuffer.allocate(mapLength + fixedBlock.length + eventBlock.length).order(ByteOrder.LITTLE_ENDIAN)
				.put(text("Map")).putShort((short) 100).putInt(mapLength).putShort((short) 3)
				.put(text("FxdParams")).putShort((short) 100).putInt(fixedBlock.length)
				.put(text("KeyEvents")).putShort((short) 100).putInt(eventBlock.length).put(fixedBlock).put(eventBlock);
		return file.array();
	}

	/**
	 * 256 bytes is the room for one block; a block written past it would throw
	 * BufferOverflowException.
	 */
	private static ByteBuffer buffer() {
		return ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Appends a NUL terminator, so text("Map") is 4 bytes and text("") is a single zero byte.
	 */
	private static byte[] text(String value) {
		return (value + "\0").getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * Copies only up to the buffer's position, so a block with 100 written bytes comes back as 100
	 * bytes, not 256.
	 */
	private static byte[] bytes(ByteBuffer buffer) {
		return Arrays.copyOf(buffer.array(), buffer.position());
	}
}
