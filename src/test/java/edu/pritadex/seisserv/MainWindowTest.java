/*
 * Starts the app through the shared test support and exercises the main window through its menus,
 * buttons, keys and tutorial links. Each test then reads back windows, dialogs, the look and feel,
 * and the stored settings. Exit runs through the exit helper, which refuses System.exit with a
 * temporary security manager so the JVM survives and the calls are counted. A later start then
 * shows what the previous run stored. The settings class is also stored and loaded directly, and
 * read from a broken file.
 */
package edu.pritadex.seisserv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.pritadex.commons.suite.Suite;
import edu.pritadex.commons.themes.ThemeManager.ThemeMode;
import edu.pritadex.commons.ui.SuiteStarter;
import edu.pritadex.commons.ui.tutorial.TutorialOverlay;
import edu.pritadex.commons.util.Log;
import edu.pritadex.seisserv.desktop.MainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

/**
 * The main window: the Applications buttons and Tools menu, the Theme menu, the
 * About menu and Help (F1), the tutorial, the layout switch and Exit (menu, Ctrl+X, window close)
 * with the settings restored at the next start; the settings' store/load round trip and an
 * unreadable settings file.
 */
class MainWindowTest extends TestSupport {

	@Test
	void applicationButtonsAndToolsMenuStartEachSuiteOnce() throws Exception {
		// Without a header, both suite buttons are disabled and their tooltip says why.
		MainFrame empty = start().getMainFrame();
		for (String name : new String[] { "SonoView", "HypoLine" }) {
			AbstractButton b = button(empty, name);
			assertFalse(b.isEnabled(), name);
			assertEquals("No dataset loaded.", b.getToolTipText());
		}
		// With a header, SonoView opens on its own at start, and HypoLine is opened by its button.
		SeisServApp app = start(header(tmp, "a.sht", "BAS01.SHZ").getPath());
		MainFrame frame = app.getMainFrame();
		assertTrue(button(frame, "HypoLine").isEnabled());
		window(Frame.class, "SonoView");
		press(frame, "HypoLine");
		Frame hypoline = window(Frame.class, "HypoLine");
		// A second launch of a running suite gives an information dialog, whether it comes from a
		// button or from the Tools menu.
		press(frame, "SonoView");
		assertTrue(answer("Information", "OK").contains("SonoView is already running."));
		later(item(frame, "Tools", "HypoLine")::doClick);
		assertTrue(answer("Information", "OK").contains("HypoLine is already running."));
		// After HypoLine's window is disposed and the default-suite task runs, the test expects a
		// HypoLine frame other than the disposed one.
		onEdt(() -> {
			hypoline.dispose();
			return null;
		});
		flush();
		onEdt(() -> {
			SuiteStarter.getInstance().defaultSuiteTask.run();
			return null;
		});
		assertNotEquals(hypoline, window(Frame.class, "HypoLine"));
		Frame sonoview = window(Frame.class, "SonoView");
		// SonoView must likewise give a new frame when launched from the Tools menu after its
		// window is disposed.
		onEdt(() -> {
			sonoview.dispose();
			return null;
		});
		flush();
		later(item(frame, "Tools", "SonoView")::doClick);
		assertNotEquals(sonoview, window(Frame.class, "SonoView"));
		// a suite that cannot be built is not kept, so the next launch still runs
		onEdt(() -> {
			// The failing launch must not disturb the record of running suites, so SonoView is
			// still reported as running afterwards.
			app.suiteLauncher.launch(Unbuildable.class);
			return null;
		});
		later(item(frame, "Tools", "SonoView")::doClick);
		assertTrue(answer("Information", "OK").contains("SonoView is already running."));
	}

	/** A suite class that cannot be instantiated. */
	abstract static class Unbuildable implements Suite {
	}

	@Test
	void themeIsAppliedAtOnceAndKeptForTheNextStart() throws Exception {
		SeisServApp app = start();
		// Dark is the default look, checked by the look-and-feel class name.
		assertTrue(UIManager.getLookAndFeel().getClass().getSimpleName().contains("Dark"));
		Color dark = onEdt(() -> app.getMainFrame().getContentPane().getBackground());
		click(item(app.getMainFrame(), "Theme", "Light"));
		assertTrue(UIManager.getLookAndFeel().getClass().getSimpleName().contains("Light"));
		// A changed background shows the theme reached the open frame and not only UIManager.
		assertNotEquals(dark, onEdt(() -> app.getMainFrame().getContentPane().getBackground()));
		// Exit stores the theme. The next start reads it back and marks it in the Theme menu.
		exit(item(app.getMainFrame(), "File", "Exit")::doClick);
		SeisServApp next = start();
		assertEquals(ThemeMode.LIGHT, next.config.getTheme());
		assertTrue(UIManager.getLookAndFeel().getClass().getSimpleName().contains("Light"));
		assertTrue(onEdt(item(next.getMainFrame(), "Theme", "Light")::isSelected));
	}

	@Test
	void aboutShowsTheTitleAndHelpSaysWhereTheDocumentationIs() throws Exception {
		// With the doc folder gone, F1 must report that folder's path as an error.
		deleteTree(WORK.resolve("doc"));
		MainFrame frame = start().getMainFrame();
		// Fired with later because the About box is modal; answer closes it and returns its text.
		later(item(frame, "About", "About")::doClick);
		assertTrue(answer("About", "OK").contains("Nanoseismic Suite"));
		// F1 with no modifiers, sent to the root pane. The error dialog must name the folder it
		// looked in.
		later(() -> key(frame, KeyEvent.VK_F1, 0));
		assertTrue(error().contains(WORK.resolve("doc").toString()));
	}

	@Test
	void tutorialLinkMarksItsTargetAndOtherLinkClearsIt() throws Exception {
		MainFrame frame = start().getMainFrame();
		JEditorPane guide = onEdt(() -> (JEditorPane) all(frame).stream().filter(c -> c instanceof JEditorPane)
				.findFirst().orElseThrow());
		assertTrue(onEdt(() -> guide.isShowing() && guide.getText().contains("example datasets")));
		// The frame's glass pane is the tutorial overlay.
		TutorialOverlay glass = (TutorialOverlay) frame.getGlassPane();
		JComponent examples = titled(frame, "Example Datasets");
		onEdt(() -> {
			// A link activation with no URL. The panel reads only the description, which here is
			// the registered key EXAMPLES.
			guide.fireHyperlinkUpdate(new HyperlinkEvent(guide, HyperlinkEvent.EventType.ACTIVATED, null, "EXAMPLES"));
			return null;
		});
		assertTrue(onEdt(glass::isVisible));
		// The overlay is painted into an image, and the pixel two to the left of the Example
		// Datasets panel at half its height is read. A BOX mark is a round rectangle drawn at x
		// minus 2 with a 3-pixel stroke, so that pixel carries the mark colour.
		int rgb = onEdt(() -> {
			BufferedImage image = new BufferedImage(glass.getWidth(), glass.getHeight(), BufferedImage.TYPE_INT_RGB);
			glass.paint(image.getGraphics());
			Rectangle r = SwingUtilities.convertRectangle(examples.getParent(), examples.getBounds(), glass);
			return image.getRGB(r.x - 2, r.y + r.height / 2);
		});
		assertEquals(new Color(255, 80, 40).getRGB(), rgb);
		onEdt(() -> {
			// An unregistered description gives null targets, which hides the overlay.
			guide.fireHyperlinkUpdate(new HyperlinkEvent(guide, HyperlinkEvent.EventType.ACTIVATED, null, "nowhere"));
			return null;
		});
		assertFalse(onEdt(glass::isVisible));
	}

	@Test
	void switchLayoutShowsMemoryAndErrorConsoleAndSwitchesBack() throws Exception {
		MainFrame frame = start().getMainFrame();
		// Logged before the switch; the console must show it with a WARN: prefix.
		Log.warn(getClass(), "disk nearly full");
		click(item(frame, "Theme", "Switch layout"));
		assertTrue(onEdt(titled(frame, "Memory Usage")::isShowing));
		assertFalse(onEdt(titled(frame, "Example Datasets")::isShowing));
		JComponent errors = titled(frame, "Error console"), memory = titled(frame, "Memory Usage");
		JTextArea console = onEdt(() -> (JTextArea) all(errors).stream()
				.filter(c -> c instanceof JTextArea && c.isShowing()).findFirst().orElseThrow());
		// Lets queued console updates reach the text area.
		flush();
		assertTrue(onEdt(console::getText).contains("WARN: disk nearly full"));
		List<JLabel> figures = onEdt(() -> all(memory).stream()
				.filter(c -> c instanceof JLabel l && l.getText().contains("Byte")).map(c -> (JLabel) c).toList());
		// There must be three memory figures, each with Byte in its text.
		assertEquals(3, figures.size());
		// The figures are blanked. The test then polls up to 60 times at 50 ms, three seconds in
		// all, for the panel to write them again.
		onEdt(() -> {
			figures.forEach(l -> l.setText("-"));
			return null;
		});
		for (int i = 0; i < 60 && onEdt(() -> figures.get(0).getText()).equals("-"); i++)
			Thread.sleep(50);
		assertTrue(onEdt(() -> figures.stream().allMatch(l -> l.getText().contains("Byte"))));
		click(item(frame, "Theme", "Switch layout"));
		assertTrue(onEdt(titled(frame, "Example Datasets")::isShowing));
	}

	@Test
	void exitSavesTheSettingsAndTheNextStartRestoresThem() throws Exception {
		File header = header(tmp, "a.sht", "BAS01.SHZ");
		SeisServApp app = start(header.getPath());
		// Bounds set before exit must come back unchanged at the next start.
		Rectangle bounds = new Rectangle(40, 30, 1350, 850);
		onEdt(() -> {
			app.getMainFrame().setBounds(bounds);
			return null;
		});
		exit(item(app.getMainFrame(), "File", "Exit")::doClick);
		// Exit shows a closing message and disposes the frame.
		assertTrue(text(app.getMainFrame()).contains("Closing the Nanoseismic Suite"));
		assertFalse(onEdt(app.getMainFrame()::isDisplayable));

		SeisServApp next = start();
		assertEquals(bounds, onEdt(next.getMainFrame()::getBounds));
		// The next start loads nothing by default, yet the header is first in the recent list.
		assertNull(next.fileState.file);
		JMenu recent = (JMenu) item(next.getMainFrame(), "File", "Load recent data ...");
		assertEquals(header.getPath(), onEdt(() -> recent.getItem(0).getText()));
		// Ctrl+X is the second way to exit.
		exit(() -> key(next.getMainFrame(), KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));

		// Autoload is switched on in the stored settings, so the third start loads the last
		// header.
		SeisServConfiguration config = new SeisServConfiguration();
		config.load();
		config.setLastHeaderAutoload(true);
		config.store();
		SeisServApp third = start();
		assertEquals(header.getAbsoluteFile(), third.fileState.file);
		onEdt(() -> {
			third.getMainFrame().setLocation(70, 20);
			return null;
		});
		JFrame f = third.getMainFrame();
		// A window-closing event is the third way to exit, and it must store the new position.
		exit(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
		config.load();
		assertEquals(new Point(70, 20), config.getSeisServFramePosition());
	}

	@Test
	void settingsRoundTripAndAnUnreadableFileLeavesTheDefaults() throws Exception {
		// Only paths are stored, so these files need not exist.
		File a = tmp.resolve("a.sht").toFile(), b = tmp.resolve("b.css").toFile();
		SeisServConfiguration stored = new SeisServConfiguration();
		stored.setTheme(ThemeMode.LIGHT);
		stored.setHeaderHistory(new File[] { a, b });
		stored.setLastOpenedHeader(b);
		stored.setLastHeaderAutoload(true);
		stored.setSeisServFrameSize(new Dimension(700, 500));
		stored.setSeisServFramePosition(new Point(5, 6));
		stored.store();
		SeisServConfiguration read = new SeisServConfiguration();
		read.load();
		assertEquals(ThemeMode.LIGHT, read.getTheme());
		assertEquals(List.of(a, b), List.of(read.getHeaderHistory()));
		assertEquals(b, read.getLastOpenedHeader());
		assertTrue(read.isLastHeaderAutoload());
		assertEquals(new Dimension(700, 500), read.getSeisServFrameSize());
		assertEquals(new Point(5, 6), read.getSeisServFramePosition());

		// A truncated settings file. Loading it must leave every value at its default, the same as
		// in a fresh object.
		Files.writeString(Path.of(SeisServConfiguration.DEFAULT_CONFIGFILE), "<SeisServ><theme>LIGHT</th");
		SeisServConfiguration defaults = new SeisServConfiguration(), garbage = new SeisServConfiguration();
		garbage.load();
		assertEquals(ThemeMode.DARK, garbage.getTheme());
		assertEquals(0, garbage.getHeaderHistory().length);
		assertFalse(garbage.isLastHeaderAutoload());
		assertEquals(defaults.getLastOpenedHeader(), garbage.getLastOpenedHeader());
		assertEquals(defaults.getSeisServFrameSize(), garbage.getSeisServFrameSize());
	}

	/** Runs the trigger on the event thread with System.exit refused; fails unless exit was called. */
	private static void exit(Runnable trigger) throws Exception {
		AtomicInteger exits = new AtomicInteger();
		// checkPermission allows everything, while checkExit counts the call and throws, so the
		// JVM stays up; that SecurityException is caught below as expected.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exits.incrementAndGet();
				throw new SecurityException("exit " + status);
			}
		});
		try {
			onEdt(() -> {
				trigger.run();
				return null;
			});
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally, so a failed trigger does not leave exit refused for later tests.
			System.setSecurityManager(null);
		}
		// Each trigger must call exit exactly once.
		assertEquals(1, exits.get());
	}

	/** Presses the key on the frame's root pane, as if typed in the window. */
	private static void key(JFrame frame, int code, int modifiers) {
		// Only a KEY_PRESSED event without a character is sent, which is what the F1 and Ctrl+X
		// handling reacts to here.
		frame.getRootPane().dispatchEvent(new KeyEvent(frame.getRootPane(), KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	private static void click(AbstractButton button) throws Exception {
		// Runs doClick on the event thread through onEdt, for actions that open no modal dialog.
		onEdt(() -> {
			button.doClick();
			return null;
		});
	}

}
