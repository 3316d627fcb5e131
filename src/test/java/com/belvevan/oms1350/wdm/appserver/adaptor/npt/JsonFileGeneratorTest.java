/*
 * Checks the inventory file generator against a temporary directory. A scheduled run writes
 * topology link files for each NE, and a link run that finds an in-progress flag leaves the
 * directory untouched. Each test swaps the generator's base directory, and the first also sets its
 * schedulerJob field; both are restored in finally because the generator is a shared bean.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

@SpringBootTest(classes = WdmApplication.class)
class JsonFileGeneratorTest {

	@Autowired
	private JsonFileGenerator generator;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void writesTheTopologyFilesOfEachNeWhenTheScheduledRunIsOn(@TempDir Path nptDir) throws Exception {
		// The node handle 950961 gives the name of the per-NE file the run should write.
		jdbc.update("insert into node (name, handle) values ('NET9509', 950961)");
		// the run and its directory come from otn_wdm.properties (scheduled.npt.job, otn.npt.dir) on an installed system
		String baseDir = generator.getNptInvBaseDir();
		// Set by reflection and reset in finally, so other tests keep the default.
		ReflectionTestUtils.setField(generator, "schedulerJob", true);
		generator.setNptInvBaseDir(nptDir.toString());
		try {
			generator.generateInventory();
		} finally {
			ReflectionTestUtils.setField(generator, "schedulerJob", false);
			generator.setNptInvBaseDir(baseDir);
		}

		// No link is seeded for the NE, so its file holds a SUCCESS status and an empty list.
		Path internal = nptDir.resolve("topologicallinks/950961.internal.json");
		assertThat(internal).exists();
		assertThat(Files.readString(internal)).contains("\"responseStatus\":\"SUCCESS\"").contains("\"topologicalLinks\":[]");
		assertThat(nptDir.resolve("topologicallinks/interCompound.external.json")).exists();
	}

	@Test
	void leavesTheTopologicalLinkFilesOfARunInProgressAlone(@TempDir Path nptDir) throws Exception {
		Path dir = Files.createDirectories(nptDir.resolve("alltopologicallinks"));
		Files.writeString(dir.resolve("inProgress.flag"), "");
		Files.writeString(dir.resolve("topologicallinks.json"), "[]");
		String baseDir = generator.getNptInvBaseDir();
		generator.setNptInvBaseDir(nptDir.toString());
		try {
			generator.generateAllTopologicallinks(null, null);
		} finally {
			generator.setNptInvBaseDir(baseDir);
		}

		assertThat(dir.resolve("inProgress.flag")).exists();
		assertThat(dir.resolve("topologicallinks.json")).exists();
		// The old files stay and no topologicallinks.flag appears, so the run in progress is left
		// alone.
		assertThat(dir.resolve("topologicallinks.flag")).doesNotExist();
	}
}
