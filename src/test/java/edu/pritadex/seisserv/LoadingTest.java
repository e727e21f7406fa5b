/*
 * Drives the running app through its File menu and its load calls, then checks what the main
 * window shows: the path field in the Data panel, the station rows, the recent and demo submenus
 * and which suites are open. Actions that raise a modal dialog are fired with later, so the test
 * thread can wait for the dialog. State is read back through onEdt. The private helpers find menu
 * items by their text and throw when an item is missing, so a renamed item fails the test at once.
 */
package edu.pritadex.seisserv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.Site;
import edu.pritadex.commons.model.header.HeaderData;
import edu.pritadex.commons.model.knowledgebase.StationsKnowledge;
import edu.pritadex.commons.suite.SuiteManager;
import edu.pritadex.commons.util.Log;
import edu.pritadex.commons.util.XmlUtil;
import edu.pritadex.seisserv.desktop.HeaderFileDialog;
import edu.pritadex.seisserv.desktop.HistoryFileChooser;
import edu.pritadex.seisserv.desktop.StationsPanel;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * File > Load data, Load recent data, Load demo data, Unload Header, and what
 * loading a header shows; with the rules of header loading errors, addToHeaderHistory and
 * checkTraceDefinitions.
 */
class LoadingTest extends TestSupport {

	@Test
	void loadDataDialogCancelsAndApproves() throws Exception {
		// Two headers in separate folders. The old one only goes into the history, so the load
		// dialog's accessory list gets an entry for its folder.
		File old = header(tmp.resolve("old"), "old.fhd", "BAS01.SHZ");
		File h = header(tmp.resolve("new"), "run.fhd", "BAS01.SHZ");
		SeisServApp app = start();
		onEdt(() -> {
			app.config.setHeaderHistory(new File[] { old });
			return null;
		});
		HistoryFileChooser chooser = openLoadDialog(app);
		assertTrue(chooser.getFileFilter().getDescription().contains("*.fhd"));
		// This is the first entry of the accessory's folder list, or an empty string when there is
		// no list, which the next check rejects.
		String folder = onEdt(() -> all(chooser.getAccessory()).stream().filter(c -> c instanceof JList)
				.map(c -> (String) ((JList<?>) c).getModel().getElementAt(0)).findFirst().orElse(""));
		// The entry may begin with two dots in place of the front of the path. Only those dots are
		// dropped, and the rest must end the old header's folder path. A length above two rules
		// out a bare pair of dots.
		assertTrue(folder.length() > 2 && old.getParent().endsWith(folder.replaceFirst("^\\.\\.", "")), folder);
		onEdt(() -> {
			chooser.cancelSelection();
			return null;
		});
		// Lets the cancel finish on the event thread before the test checks that nothing was
		// loaded.
		flush();
		assertNull(app.fileState.file);
		assertEquals(0, app.data.getTraceCount());
		assertEquals("", pathField(app));

		HistoryFileChooser again = openLoadDialog(app);
		onEdt(() -> {
			again.setSelectedFile(h);
			again.approveSelection();
			return null;
		});
		// Loading may finish after approveSelection returns, so the test polls until a file is
		// set.
		waitFor(() -> app.fileState.file != null);
		assertEquals(h.getAbsoluteFile(), app.fileState.file);
		assertEquals(1, app.data.getTraceCount());
		assertEquals(h.getAbsolutePath(), pathField(app));
	}

	/**
	 * Load recent data with the rules of addToHeaderHistory: newest first, six at most, no
	 * reordering.
	 */
	@Test
	void recentMenuKeepsTheLastSixNewestFirst() throws Exception {
		// Seven headers, each named run.fhd in its own folder, one more than the history keeps.
		List<File> headers = new ArrayList<>();
		for (int i = 1; i <= 7; i++)
			headers.add(header(tmp.resolve("h" + i), "run.fhd", "BAS01.SHZ"));
		SeisServApp app = start();
		for (File h : headers)
			onEdt(() -> {
				app.loadHeader(h);
				app.updateMenuState();
				return null;
			});
		// Expected order is newest first, from the seventh header down to the second; the first
		// header has dropped out.
		List<String> expected = new ArrayList<>();
		for (int i = 6; i >= 1; i--)
			expected.add(headers.get(i).toString());
		assertRecent(app, expected, headers.get(6));

		File h4 = headers.get(3);
		// Reloading the fourth header from the menu must keep the order unchanged and only move
		// the disabled mark to that header's item.
		JMenuItem item = pick(fileMenu(app, "Load recent data ..."), h4.toString());
		later(item::doClick);
		waitFor(() -> h4.getAbsoluteFile().equals(app.fileState.file));
		assertRecent(app, expected, h4);
	}

	@Test
	void demoMenuListsAndLoadsTheExampleHeaders() throws Exception {
		// Two datasets with different header extensions. The menu must name each item after its
		// dataset folder, in sorted order.
		header(WORK.resolve("ExampleData/Alpha"), "header.fhd", "BAS01.SHZ");
		File beta = header(WORK.resolve("ExampleData/Beta"), "data.sht", "BAS01.SHZ");
		SeisServApp app = start();
		List<JMenuItem> items = fileMenu(app, "Load demo data ...");
		assertEquals(List.of("Alpha", "Beta"), items.stream().map(JMenuItem::getText).toList());
		later(pick(items, "Beta")::doClick);
		waitFor(() -> beta.getAbsoluteFile().equals(app.fileState.file));
		assertEquals(beta.getAbsolutePath(), pathField(app));
		// The demo that is loaded cannot be picked again.
		assertFalse(onEdt(pick(fileMenu(app, "Load demo data ..."), "Beta")::isEnabled));
	}

	@Test
	void unloadHeaderDropsTheData() throws Exception {
		// A .c30 header with a stations file beside it, so stations are loaded before the unload.
		File h = header(tmp, "run.c30", "BAS01.SHZ");
		stations(h, "BAS");
		SeisServApp app = start(h.getPath());
		JMenuItem unload = pick(fileMenu(app, null), "Unload Header");
		assertTrue(onEdt(unload::isEnabled));
		HeaderData loaded = app.data;
		// An error is logged and awaited in the error console, so an empty console afterwards
		// shows that the unload cleared it.
		Log.logError(getClass(), "old problem");
		waitFor(() -> SuiteManager.INSTANCE.getErrorConsoleUtil().textArea.getText().contains("old problem"));
		later(unload::doClick);
		waitFor(() -> app.fileState.file == null);
		assertEquals(0, app.data.getTraceCount());
		// The old HeaderData object must itself be emptied, not only replaced by a new one.
		assertTrue(loaded.getFiles().isEmpty(), "the unloaded header's files are still held");
		assertEquals("", onEdt(SuiteManager.INSTANCE.getErrorConsoleUtil().textArea::getText));
		assertNull(app.config.getLastOpenedHeader());
		assertEquals("", pathField(app));
		assertEquals(List.of("no stations loaded"), stationRows(app));
		assertFalse(onEdt(unload::isEnabled));
	}

	/**
	 * Loading a header, with the rules of checkTraceDefinitions: only active sites of active SNS
	 * are checked, one line per missing trace, all in one error dialog.
	 */
	@Test
	void loadingShowsStationsRestartsSuitesAndReportsMissingTraces() throws Exception {
		// Only BAS01.SHZ has data. The outer site of BAS names NOPE.SHZ but is inactive, and DIS
		// is disabled. KIL's centre and active outer site name three absent traces, so only those
		// three may be reported.
		File h = header(tmp, "run.fhd", "BAS01.SHZ");
		SNS bas = sns("BAS", "BAS01.SHZ");
		Site off = new Site();
		off.setTraceZ("NOPE.SHZ");
		off.setTraceActive(Site.SiteLabel.NO);
		bas.setSite(SNS.SNSSiteType.OUTER1, off);
		SNS kil = sns("KIL", "KIL01.SHZ");
		Site outer = new Site();
		outer.setTraceZ("KIL02.SHZ");
		outer.setTraceNS("KIL02.SHN");
		kil.setSite(SNS.SNSSiteType.OUTER1, outer);
		SNS dis = sns("DIS", "DIS01.SHZ");
		dis.setEnabled(false);
		StationsKnowledge stations = new StationsKnowledge();
		stations.setAllSNS(new SNS[] { bas, kil, dis });
		XmlUtil.write(stations, tmp.resolve("stations.xml").toFile());

		SeisServApp app = start();
		onEdt(() -> {
			// HypoLine runs before the load, so the end of the test can see that loading closes it
			// and starts SonoView.
			app.suiteLauncher.launchByName("edu.pritadex.hypoline.HypolinePlugin");
			return null;
		});
		waitFor(() -> frameShowing("HypoLine"));
		// Fired with later because the missing-trace report is a modal dialog, which error()
		// reads.
		later(() -> {
			app.loadHeader(h);
			app.updateMenuState();
		});
		String message = error().trim();
		// The part after the first colon and break: one line per missing trace, centre before
		// outer and Z before NS. There is no line for NOPE.SHZ or DIS01.SHZ.
		assertEquals("KIL01.SHZ<br>KIL02.SHZ<br>KIL02.SHN<br></html>", message.substring(message.indexOf(":<br>") + 5));
		// No second Error dialog is left, so all missing traces came in one report.
		flush();
		assertFalse(onEdt(() -> List.of(Window.getWindows()).stream()
				.anyMatch(w -> w.isShowing() && w instanceof Dialog d && "Error".equals(d.getTitle()))));
		assertEquals(h.getAbsolutePath(), pathField(app));
		assertEquals(List.of("BAS fs: 100.0Hz for 00:01:00", "KIL - no data", "DIS - no data"), stationRows(app));
		waitFor(() -> frameShowing("SonoView"));
		assertFalse(onEdt(() -> frameShowing("HypoLine")));
	}

	/** Rules of header loading: each bad header is reported and leaves no data loaded. */
	@Test
	void badHeadersAreReportedAndLeaveNoData() throws Exception {
		File good = header(tmp, "good.fhd", "BAS01.SHZ");
		String line = Files.readString(good.toPath());
		// Each case pairs broken header text with a fragment the error must contain: a line with
		// only three fields, a number written as 6k, and a data file name that does not exist.
		String[][] cases = { { "BAS SHZ 1.0\n", "Too few fields (3 of 17)" },
				{ line.replace(" 6000 ", " 6k "), "Cannot read time, nsamp or samprate" },
				{ line.replace("BAS01.SHZ.w", "GONE.w"), "GONE.w does not exist" } };
		SeisServApp app = start();
		for (String[] c : cases) {
			Path bad = tmp.resolve("bad.fhd");
			Files.writeString(bad, c[0]);
			// A good header is loaded first each time, so a bad header must actively drop the data
			// and not just find nothing loaded.
			onEdt(() -> {
				app.loadHeader(good);
				app.updateMenuState();
				return null;
			});
			// Fired with later because the error is a modal dialog that the next line reads.
			later(() -> app.createLoadAction(bad.toFile()).actionPerformed(null));
			String message = error();
			assertTrue(message.contains(c[1]), message);
			assertEquals(0, app.data.getTraceCount());
			assertNull(app.fileState.file);
			assertEquals("", pathField(app));
		}
	}

	/**
	 * Builds an SNS whose centre site has the id plus 01 and the given Z trace; for example, BAS
	 * gives centre BAS01.
	 */
	private static SNS sns(String id, String traceZ) {
		SNS sns = new SNS();
		sns.setID(id);
		Site centre = new Site();
		centre.setId(id + "01");
		centre.setTraceZ(traceZ);
		sns.setSite(SNS.SNSSiteType.CENTER, centre);
		return sns;
	}

	/** Presses File > Load data and returns the chooser of the load dialog it opens. */
	private static HistoryFileChooser openLoadDialog(SeisServApp app) throws Exception {
		later(pick(fileMenu(app, null), "Load data")::doClick);
		Dialog d = dialog("");
		// File > Load data must open the header dialog, which contains the history chooser.
		assertInstanceOf(HeaderFileDialog.class, d);
		return onEdt(() -> (HistoryFileChooser) all(d).stream().filter(c -> c instanceof HistoryFileChooser)
				.findFirst().orElseThrow());
	}

	/** The items of the File menu, or of its submenu with the given text. */
	private static List<JMenuItem> fileMenu(SeisServApp app, String submenu) throws Exception {
		// If several menus are titled File, the last one wins. A missing submenu makes pick throw.
		return onEdt(() -> {
			JMenuBar bar = app.getMainFrame().getJMenuBar();
			JMenu menu = null;
			for (int i = 0; i < bar.getMenuCount(); i++)
				if ("File".equals(bar.getMenu(i).getText()))
					menu = bar.getMenu(i);
			if (submenu != null)
				menu = (JMenu) pick(items(menu), submenu);
			return items(menu);
		});
	}

	private static List<JMenuItem> items(JMenu menu) {
		List<JMenuItem> list = new ArrayList<>();
		// JMenu.getItem returns null for separators, which are skipped.
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null)
				list.add(menu.getItem(i));
		return list;
	}

	private static JMenuItem pick(List<JMenuItem> items, String text) {
		// Throws NoSuchElementException when no item has this text.
		return items.stream().filter(i -> text.equals(i.getText())).findFirst().orElseThrow();
	}

	private static void assertRecent(SeisServApp app, List<String> expected, File loaded) throws Exception {
		List<JMenuItem> items = fileMenu(app, "Load recent data ...");
		assertEquals(expected, items.stream().map(JMenuItem::getText).toList());
		// Every item is enabled except the one for the loaded header.
		for (JMenuItem i : items)
			assertEquals(!i.getText().equals(loaded.toString()), i.isEnabled(), i.getText());
	}

	/** The text of the path field in the Data panel of the shown layout. */
	private static String pathField(SeisServApp app) throws Exception {
		JTextField field = find(titled(app.getMainFrame(), "Data"), JTextField.class);
		return onEdt(field::getText);
	}
	/** The rows of the Active stations panel of the shown layout, without markup. */
	private static List<String> stationRows(SeisServApp app) throws Exception {
		return onEdt(() -> {
			StationsPanel panel = (StationsPanel) all(app.getMainFrame()).stream()
					.filter(c -> c instanceof StationsPanel).findFirst().orElseThrow();
			JTable table = (JTable) all(panel).stream().filter(c -> c instanceof JTable).findFirst().orElseThrow();
			List<String> rows = new ArrayList<>();
			// Reads column 1 with tags removed and whitespace runs collapsed to one space, so
			// markup does not affect the comparison.
			for (int i = 0; i < table.getRowCount(); i++)
				rows.add(table.getModel().getValueAt(i, 1).toString().replaceAll("<[^>]*>", "")
						.replaceAll("\\s+", " ").trim());
			return rows;
		});
	}

	private static boolean frameShowing(String title) {
		// Only showing frames with exactly this title count, so a disposed suite window is not
		// found.
		for (Window w : Window.getWindows())
			if (w instanceof Frame f && f.isShowing() && title.equals(f.getTitle()))
				return true;
		return false;
	}

}
