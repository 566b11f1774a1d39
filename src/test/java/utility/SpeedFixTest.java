/*
 * Tests the refused-licence console path, the error window text, and the main window's folder
 * list, persistence and cleaning against real files. Each test writes a fresh configuration.ini
 * through operations(), builds Operations from it, and uses JUnit temporary folders as targets.
 * clean(form) turns the asynchronous clean into a blocking call: it joins the worker thread, then
 * waits on the event queue so the status label is set before it is read.
 */
package utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.Config;
import core.Constants;
import core.Operations;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs in target/work (see pom.xml), where the program reads and writes configuration.ini. */
public class SpeedFixTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@BeforeClass
	public static void logToConsole() throws IOException {
		// Copies the logging configuration from two directories up into the working directory once
		// per class, replacing any earlier copy.
		Files.copy(Paths.get("../../log4j.properties"), Paths.get("log4j.properties"), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Writes configuration.ini; the licence url points at a closed port on this machine. */
	private Operations operations(String... settings) throws IOException {
		try (FileWriter writer = new FileWriter("configuration.ini")) {
			writer.write("url=http\\://localhost\\:9/?mac=\n");
			for (String setting : settings)
				writer.write(setting.replace("\\", "/") + "\n");
		}
		return new Operations(new Config("configuration.ini"));
	}

	private File folderWithFile() throws IOException {
		File folder = temp.newFolder();
		// One file and one empty subfolder make two entries, which the console test expects to
		// remain and the clean tests expect to be gone.
		new File(folder, "junk.tmp").createNewFile();
		new File(folder, "sub").mkdir();
		return folder;
	}

	private String clean(MainForm form) throws Exception {
		form.clean();
		form.cleaner.join();
		// This empty task runs only after the worker's invokeLater update, because the event queue
		// runs tasks first in, first out.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return form.status.getText();
	}

	@Test
	public void consoleModeWithRefusedLicenceDeletesNothing() throws Exception {
		File folder = folderWithFile();
		operations("folderlist=[" + folder + "]");
		// The -nw argument takes the console path; with the licence refused, both entries in the
		// listed folder must survive.
		Utility.main(new String[] { "-nw" });
		assertEquals(2, folder.list().length);
	}

	@Test
	public void errorFormShowsConfiguredContactEmail() throws Exception {
		ErrorForm form = new ErrorForm(operations("contact_email=help@shop.example"));
		assertTrue(form.message.getText().contains("Contact Customer Support at help@shop.example."));
		form.dispose();
	}

	@Test
	public void cleanEmptiesListedFoldersAndKeepsThem() throws Exception {
		File first = folderWithFile(), second = folderWithFile();
		MainForm form = new MainForm(operations("folderlist=[]"));
		form.addFolder(first.getPath());
		form.addFolder(second.getPath());
		assertEquals(Constants.CLEAN_DONE, clean(form));
		// Both folders must still exist but be empty; File.list() would return null for a deleted
		// folder.
		assertEquals(0, first.list().length);
		assertEquals(0, second.list().length);
		form.dispose();
	}

	@Test
	public void folderListComesBackAfterRestart() throws Exception {
		MainForm form = new MainForm(operations("folderlist=[]"));
		form.addFolder("/one");
		form.addFolder("/two");
		form.folderList.setSelectedIndex(0);
		form.removeFolder();
		form.dispose();
		// A fresh Config re-reads configuration.ini as a restart would; after row 0 is removed,
		// only /two should be stored.
		Operations restarted = new Operations(new Config("configuration.ini"));
		assertArrayEquals(new String[] { "/two" }, restarted.getFolders());
		form = new MainForm(restarted);
		assertEquals("/two", form.folders.get(0));
		form.dispose();
	}

	@Test
	public void cleanOnEmptyListAsksForAFolder() throws Exception {
		MainForm form = new MainForm(operations("folderlist=[]"));
		assertEquals(Constants.CLEAN_EMPTY, clean(form));
		form.dispose();
	}

	@Test
	public void systemCacheCleansTheTempDirectory() throws Exception {
		File cache = folderWithFile();
		String tmpdir = System.getProperty("java.io.tmpdir");
		// The test expects SystemCache=1 to empty whatever java.io.tmpdir names; the finally block
		// restores the property for later tests.
		System.setProperty("java.io.tmpdir", cache.getPath());
		try {
			MainForm form = new MainForm(operations("folderlist=[" + temp.newFolder() + "]", "SystemCache=1"));
			assertEquals(Constants.CLEAN_DONE, clean(form));
			assertEquals(0, cache.list().length);
			form.dispose();
		} finally {
			System.setProperty("java.io.tmpdir", tmpdir);
		}
	}
}
