package edu.pritadex.seisserv;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.Site;
import edu.pritadex.commons.model.knowledgebase.StationsKnowledge;
import edu.pritadex.commons.suite.SuiteManager;
import edu.pritadex.commons.util.XmlUtil;
import edu.pritadex.seisserv.desktop.SuiteLauncher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the window tests: a clean settings file and working folder for each test, data written
 * into a temporary folder, and helpers that run code on the event thread and answer the dialogs it
 * opens.
 */
public abstract class TestSupport {

	/** The working folder of the test run, where ExampleData/ and doc/ are looked up. */
	protected static final Path WORK = Path.of("").toAbsolutePath();

	@TempDir
	protected Path tmp;

	@BeforeEach
	void cleanState() throws Exception {
		new File(SeisServConfiguration.DEFAULT_CONFIGFILE).delete();
		deleteTree(WORK.resolve("ExampleData"));
		onEdt(() -> {
			SeisServ.application = null;
			SuiteLauncher.shutdownAll();
			SuiteManager.INSTANCE.setCurrentData(null, null);
			SuiteManager.INSTANCE.getErrorConsoleUtil().textArea.setText("");
			return null;
		});
	}

	@AfterEach
	void closeWindows() throws Exception {
		onEdt(() -> {
			SuiteLauncher.shutdownAll();
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** Starts the application on the event thread, as SeisServ.main does. */
	protected static SeisServApp start(String... args) throws Exception {
		return onEdt(() -> SeisServ.application = new SeisServApp(args));
	}

	/** Runs the call on the event thread and waits for it. */
	protected static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/** Runs code that opens a modal dialog: later, on the event thread. */
	protected static void later(Runnable code) {
		SwingUtilities.invokeLater(code);
	}

	/** Waits until every event queued so far has run. */
	protected static void flush() throws Exception {
		onEdt(() -> null);
	}

	/** Waits for a showing dialog whose title is the given one. */
	protected static Dialog dialog(String title) throws Exception {
		return window(Dialog.class, title);
	}

	/** Waits for a showing window of the type (a Dialog or Frame) whose title is the given one. */
	protected static <W extends Window> W window(Class<W> type, String title) throws Exception {
		Callable<W> find = () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()
						&& title.equals(w instanceof Dialog d ? d.getTitle() : ((Frame) w).getTitle()))
					return type.cast(w);
			return null;
		};
		waitFor(() -> find.call() != null);
		return onEdt(find);
	}

	/** Polls the condition on the event thread, failing after five seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !onEdt(condition); i++)
			Thread.sleep(50);
		assertTrue(onEdt(condition));
	}

	/** The texts of the labels and text components in the window, joined by new lines. */
	protected static String text(Container window) throws Exception {
		return onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (Component c : all(window))
				if (c instanceof JLabel l && l.getText() != null)
					sb.append(l.getText()).append('\n');
				else if (c instanceof JTextComponent t)
					sb.append(t.getText()).append('\n');
			return sb.toString();
		});
	}

	/** The first button with the given text in the window. */
	protected static AbstractButton button(Container window, String buttonText) throws Exception {
		return onEdt(() -> all(window).stream().filter(c -> c instanceof AbstractButton b && buttonText.equals(b.getText()))
				.map(c -> (AbstractButton) c).findFirst().orElseGet(() -> fail("No button " + buttonText)));
	}

	/** Presses the button with the given text in the window. */
	protected static void press(Container window, String buttonText) throws Exception {
		later(button(window, buttonText)::doClick);
	}

	/** Waits for the dialog titled so, returns its text and closes it with the button given. */
	protected static String answer(String title, String buttonText) throws Exception {
		Dialog d = dialog(title);
		String text = text(d);
		press(d, buttonText);
		waitFor(() -> !d.isShowing());
		flush();
		return text;
	}

	/** The error dialog's message: JOptionPane titles it "Error". */
	protected static String error() throws Exception {
		return answer("Error", "OK");
	}

	/** The component and everything inside it, depth first. */
	protected static List<Component> all(Component c) {
		List<Component> list = new ArrayList<>();
		list.add(c);
		if (c instanceof Container container)
			for (Component child : container.getComponents())
				list.addAll(all(child));
		return list;
	}

	/** The first component of the type in the container. */
	protected static <T> T find(Container in, Class<T> type) throws Exception {
		return onEdt(() -> all(in).stream().filter(type::isInstance).map(type::cast).findFirst()
				.orElseGet(() -> fail("No " + type.getSimpleName())));
	}

	/** The component with the titled border. */
	protected static JComponent titled(Container in, String title) throws Exception {
		return onEdt(() -> all(in).stream().filter(c -> c instanceof JComponent j
				&& j.getBorder() instanceof TitledBorder t && title.equals(t.getTitle())).map(c -> (JComponent) c)
				.findFirst().orElseGet(() -> fail("No panel " + title)));
	}

	/** The item of the menu bar's menu, both by text. */
	protected static AbstractButton item(JFrame frame, String menu, String text) throws Exception {
		return onEdt(() -> {
			for (Component m : frame.getJMenuBar().getComponents())
				if (m instanceof JMenu j && menu.equals(j.getText()))
					for (Component c : j.getMenuComponents())
						if (c instanceof AbstractButton b && text.equals(b.getText()))
							return b;
			return fail("No item " + menu + " > " + text);
		});
	}

	/** The SNS of the stations.xml in the folder. */
	protected static SNS[] savedStations(File folder) throws Exception {
		return ((StationsKnowledge) XmlUtil.read(new File(folder, "stations.xml"), StationsKnowledge.class)).getAllSNS();
	}

	/**
	 * Writes a header with one trace per name ("STA.CHAN"), each 6000 samples at 100 Hz in its own
	 * data file beside the header.
	 */
	protected static File header(Path dir, String fileName, String... traces) throws IOException {
		Files.createDirectories(dir);
		StringBuilder sb = new StringBuilder("# sta chan time wfid chanid jdate endtime nsamp samprate ...\n");
		int id = 1;
		for (String trace : traces) {
			String[] sc = trace.split("\\.");
			Files.writeString(dir.resolve(trace + ".w"), "data");
			sb.append("%s %s 1262304000.0 %d -1 2010001 1262304060.0 6000 100.0 1.0 1.0 - - s4 - . %s.w 0 -1 -\n"
					.formatted(sc[0], sc[1], id++, trace));
		}
		Path header = dir.resolve(fileName);
		Files.writeString(header, sb);
		return header.toFile();
	}

	/**
	 * Writes stations.xml beside the header: one SNS per id, each with a centre site whose traceZ is
	 * "ID01.SHZ".
	 */
	protected static void stations(File header, String... snsIds) throws Exception {
		List<SNS> list = new ArrayList<>();
		for (String id : snsIds) {
			SNS sns = new SNS();
			sns.setID(id);
			Site centre = new Site();
			centre.setId(id + "01");
			centre.setTraceZ(id + "01.SHZ");
			sns.setSite(SNS.SNSSiteType.CENTER, centre);
			list.add(sns);
		}
		StationsKnowledge stations = new StationsKnowledge();
		stations.setAllSNS(list.toArray(new SNS[0]));
		XmlUtil.write(stations, new File(header.getParentFile(), "stations.xml"));
	}

	static void deleteTree(Path path) throws IOException {
		if (!Files.exists(path))
			return;
		try (var walk = Files.walk(path)) {
			walk.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
		}
	}
}
