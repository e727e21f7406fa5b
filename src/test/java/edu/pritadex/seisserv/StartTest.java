/*
 * Starts the program as a user would and checks what the command-line argument and the debug
 * switches change. The first test runs SeisServ.main and polls SeisServ.getApplication until it is
 * set. The other tests build the application through TestSupport.start on the event thread. Debug
 * state is global: the root logger level, Swing's repaint manager, the marker file and the stored
 * configuration. The debug test therefore saves it and restores it in a finally block.
 */
package edu.pritadex.seisserv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.pritadex.commons.util.AppPaths;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.RepaintManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

/**
 * Starting the program through SeisServ.main; the rules of the command-line argument (header
 * extensions, DEBUG) and the other debug switches (.nssdebug file, debugMode setting).
 */
class StartTest extends TestSupport {

	@Test
	void mainOpensTheWindowAndLoadsTheHeaderGiven() throws Exception {
		File header = header(tmp, "run.1.C30", "BAS01.SHZ");
		SeisServ.main(new String[] { header.getPath(), });
		// The application is set some time after main returns, so this polls up to 100 times at 50
		// ms, about five seconds. A null after that fails the next assertion.
		for (int i = 0; i < 100 && SeisServ.getApplication() == null; i++)
			Thread.sleep(50);
		SeisServApp app = SeisServ.getApplication();
		assertNotNull(app);
		assertTrue(onEdt(() -> app.getMainFrame().isShowing()));
		String texts = text(app.getMainFrame());
		// Each panel is found by the title of its TitledBorder. The title is passed as the
		// assertion message, so a failure names the missing panel.
		for (String title : new String[] { "Example Datasets", "Applications", "Data", "Active stations" })
			assertTrue(onEdt(() -> all(app.getMainFrame()).stream().anyMatch(c -> c instanceof javax.swing.JComponent j
					&& j.getBorder() instanceof javax.swing.border.TitledBorder t && title.equals(t.getTitle()))), title);
		// The file is held as an absolute file, so the relative path given to main is compared
		// through getAbsoluteFile.
		assertEquals(header.getAbsoluteFile(), app.fileState.file);
		assertTrue(texts.contains(header.getAbsolutePath()));
		// With no DEBUG argument, no marker file and no setting, the root logger stays at INFO.
		assertEquals(Level.INFO, Logger.getRootLogger().getLevel());
	}

	@Test
	void argumentLoadsAnExistingHeaderWhoseLastExtensionIsKnown() throws Exception {
		// Letter case is ignored and only the last extension counts, so "run.1.c30" loads even
		// though it has two dots.
		for (String name : new String[] { "a.SHT", "b.Css", "run.1.c30", "d.c28" }) {
			File header = header(tmp, name, "BAS01.SHZ");
			assertEquals(header.getAbsoluteFile(), start(header.getPath()).fileState.file, name);
		}
		// "x.c30.txt" ends in .txt and is refused even though it contains .c30. "gone.c30" does
		// not exist. Both leave no file and zero traces.
		File wrong = header(tmp, "x.c30.txt", "BAS01.SHZ");
		for (String arg : new String[] { wrong.getPath(), tmp.resolve("gone.c30").toString() }) {
			SeisServApp app = start(arg);
			assertNull(app.fileState.file, arg);
			assertEquals(0, app.data.getTraceCount(), arg);
		}
	}

	@Test
	void debugIsSwitchedOnByArgumentMarkerFileOrSetting() throws Exception {
		Logger root = Logger.getRootLogger();
		Level before = root.getLevel();
		Path marker = Path.of(AppPaths.getBaseDirectory(), ".nssdebug");
		try {
			root.setLevel(Level.INFO);
			SeisServ.application = null;
			// DEBUG embedded in a longer argument still switches debug on. It also replaces the
			// repaint manager with a subclass.
			SeisServ.main(new String[] { "-xDEBUGx" });
			for (int i = 0; i < 100 && SeisServ.getApplication() == null; i++)
				Thread.sleep(50);
			assertNotNull(SeisServ.getApplication());
			assertEquals(Level.DEBUG, root.getLevel());
			assertTrue(onEdt(() -> RepaintManager.currentManager(null).getClass() != RepaintManager.class));

			// The level is reset before each case, so a DEBUG level can only come from the switch
			// that case sets.
			root.setLevel(Level.INFO);
			start();
			assertEquals(Level.INFO, root.getLevel());

			Files.createDirectories(marker.getParent());
			// The marker file is empty, so its presence alone is what switches debug on.
			Files.writeString(marker, "");
			start();
			assertEquals(Level.DEBUG, root.getLevel());
			// The marker is removed before the settings case, so the DEBUG level there comes from
			// the setting alone.
			Files.delete(marker);

			root.setLevel(Level.INFO);
			// The setting is stored in the default config file, which TestSupport.cleanState
			// deletes before each test.
			SeisServConfiguration config = new SeisServConfiguration();
			config.setDebugMode(true);
			config.store();
			start();
			assertEquals(Level.DEBUG, root.getLevel());
		} finally {
			SeisServ.application = null;
			Files.deleteIfExists(marker);
			root.setLevel(before);
			// Passing null to setCurrentManager on the event thread restores the default repaint
			// manager. Without this, later tests would run with the debug manager.
			onEdt(() -> {
				RepaintManager.setCurrentManager(null);
				return null;
			});
		}
	}
}
