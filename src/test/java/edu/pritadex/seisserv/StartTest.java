package edu.pritadex.seisserv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

/**
 * Job 1: starting the program through SeisServ.main.
 */
class StartTest extends TestSupport {

	@Test
	void mainOpensTheWindowAndLoadsTheHeaderGiven() throws Exception {
		File header = header(tmp, "run.1.C30", "BAS01.SHZ");
		SeisServ.main(new String[] { header.getPath(), });
		for (int i = 0; i < 100 && SeisServ.getApplication() == null; i++)
			Thread.sleep(50);
		SeisServApp app = SeisServ.getApplication();
		assertNotNull(app);
		assertTrue(onEdt(() -> app.getMainFrame().isShowing()));
		String texts = text(app.getMainFrame());
		for (String title : new String[] { "Example Datasets", "Applications", "Data", "Active stations" })
			assertTrue(onEdt(() -> all(app.getMainFrame()).stream().anyMatch(c -> c instanceof javax.swing.JComponent j
					&& j.getBorder() instanceof javax.swing.border.TitledBorder t && title.equals(t.getTitle()))), title);
		assertEquals(header.getAbsoluteFile(), app.headers.file);
		assertTrue(texts.contains(header.getAbsolutePath()));
		assertEquals(Level.INFO, Logger.getRootLogger().getLevel());
	}
}
