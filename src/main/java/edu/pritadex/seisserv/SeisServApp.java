/*
 * Runs the desktop application: it holds the loaded header data and the configuration, and wires
 * menu actions to loading and unloading headers. The constructor loads the configuration, then may
 * load a header named on the command line or else the last opened one, and then refreshes the
 * menus. Every load and unload path replaces the shared data object and points the suite manager
 * at it. Callers finish with updateMenuState, which enables actions and restarts plugins depending
 * on whether traces are present. The main frame is created on first request, and closing it saves
 * the frame geometry and exits the process.
 */
package edu.pritadex.seisserv;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.Site;
import edu.pritadex.commons.model.header.HeaderData;
import edu.pritadex.commons.suite.SuiteManager;
import edu.pritadex.commons.suite.SuitePlugin;
import edu.pritadex.commons.themes.ThemeManager;
import edu.pritadex.commons.ui.FrameUtils;
import edu.pritadex.commons.ui.SuiteStarter;
import edu.pritadex.commons.util.AppPaths;
import edu.pritadex.commons.util.Log;
import edu.pritadex.commons.util.ProjectDirectories;
import edu.pritadex.seisserv.desktop.FileState;
import edu.pritadex.seisserv.desktop.HeaderFileDialog;
import edu.pritadex.seisserv.desktop.MainFrame;
import edu.pritadex.seisserv.desktop.SuiteLauncher;
import edu.pritadex.seisserv.knowledgebase.editor.KnowledgebaseEditor;
import edu.pritadex.seisserv.exampledata.ExampleDatasetInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class SeisServApp {
    /**
     * Shared with the suite buttons, which launch their plugins through this launcher.
     */
    public SuiteLauncher suiteLauncher = new SuiteLauncher();
    /**
     * Recreated on each Load Data click and read after it closes for the approval flag and the
     * selected file.
     */
    HeaderFileDialog loadDialog;

    private MainFrame frame;
    /**
     * Reassigned on every load and unload, so code should read this field again rather than keep
     * an old reference.
     */
    public HeaderData data = new HeaderData();

    public SeisServConfiguration config = new SeisServConfiguration();

    public FileState fileState = new FileState();

    // Default suite for SeisServ
    public static String defaultPluginClass = "edu.pritadex.hypoline.HypolinePlugin";


    /**
     * Shows a modal dialog. After approval it reloads only when the configured source is a header,
     * but it stores the configuration and refreshes the menus for any approved source.
     */
    public final AbstractAction loadDataAction = new NamedAction("Load Data", "Load data.", false) {

        private static final long serialVersionUID = 4254486165750258439L;

        @Override
        public final void actionPerformed(ActionEvent e) {
            loadDialog = new HeaderFileDialog(getMainFrame(), config);
            loadDialog.pack();
            // Modal makes setVisible block until the dialog closes, so the approval check below
            // sees the user's choice.
            loadDialog.setModal(true);
            loadDialog.setLocationRelativeTo(getMainFrame());
            loadDialog.setVisible(true);
            if (loadDialog.approved) {
                switch (config.getDataSource()) {
                    case HEADER:
                        unloadHeader();
                        // Either branch of updateMenuState calls setPluginActive(false), so
                        // plugins stop before the new header is read.
                        updateMenuState();
                        loadHeader(loadDialog.selectedFile);
                        break;
                    default:
                        break;
                }
                config.store();
                updateMenuState();
            }
        }
    };
    public final AbstractAction unloadHeaderAction = new NamedAction("Unload Header", "Unload current header", false) {


        private static final long serialVersionUID = 2163385484705957800L;

        @Override
        public final void actionPerformed(ActionEvent e) {
            unloadHeader();
            updateMenuState();
        }


    };
    /**
     * Installed as the suite starter's default task by the constructor. It loads the class named
     * by defaultPluginClass and launches it only if it implements SuitePlugin. A missing class is
     * logged and nothing is launched.
     */
    private final Runnable suiteLoader = new Runnable() {
        @Override
        public final void run() {
            Class clazz;
            try {
                clazz = Class.forName(defaultPluginClass);
            } catch (ClassNotFoundException e) {
                Log.logError(SeisServApp.class, e.getMessage());
                return;
            }
            if (!SuitePlugin.class.isAssignableFrom(clazz)) return;
            if (clazz == null) return;
            suiteLauncher.launch(clazz);
        }
    };
    /**
     * Menus are refreshed only when the editor reports a commit; with traces loaded, that refresh
     * reruns the knowledgebase trace check.
     */
    public final AbstractAction knowledgebaseAction = new NamedAction("Knowledgebase", "Start the Knowledgebase editor", false) {

        private static final long serialVersionUID = -1951898978124678678L;

        @Override
        public final void actionPerformed(ActionEvent e) {
            KnowledgebaseEditor dialog = new KnowledgebaseEditor(getMainFrame(), true);
            dialog.setVisible(true);
            if (dialog.committed) updateMenuState();
        }
    };

    /**
     * The action's name and description use the file name without its directory.
     */
    public final AbstractAction createLoadAction(File file) {
        return new LoadHeaderAction(this, "Load Data " + file.getName(), "Load data " + file.getName(), file);
    }

    /**
     * Creates the frame on the first call and returns the same instance afterwards. The theme is
     * applied before the frame is built. Because the frame is made visible here, the first call
     * from anywhere, including header loading in the constructor, shows the window.
     */
    public final MainFrame getMainFrame() {
        if (frame != null) return frame;
        ThemeManager.getInstance().applyTheme(config.getTheme());
        frame = new MainFrame("Nanoseismic Suite", this);
        // Closing is routed to the listener below, which saves settings and exits instead of
        // letting Swing close the window.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setSize(config.getSeisServFrameSize());
        frame.setMinimumSize(new Dimension(650, 400));
        frame.setLocation(config.getSeisServFramePosition());
        FrameUtils.decorate(frame);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent e) {
                shutdown();
            }
        });
        frame.setVisible(true);
        return frame;
    }

    /**
     * Sets the menu text, tooltip and initial enabled state. Every action in this code passes
     * false, and updateMenuState later enables the three declared in this class.
     */
    static abstract class NamedAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        public NamedAction(String name, String description, boolean enabled) {
            putValue(Action.NAME, name);
            putValue(Action.SHORT_DESCRIPTION, description);
            setEnabled(enabled);
        }
    }

    public SeisServApp(String[] args) {
        this.config.load();

        // Enable debug mode by configuration or by a marker file
        if (config.isDebugMode() || new File(AppPaths.getBaseDirectory() + "/.nssdebug").exists()) {
            Log.enableDebug();
        }
        // Hands the default-plugin loader to the suite starter, which decides when to run it.
        SuiteStarter.getInstance().defaultSuiteTask = suiteLoader;

        // Set only when a command-line header was loaded; it suppresses the autoload below.
        boolean fileLoaded = false;

        // This branch is taken when SeisServ is launched with a header file as its only argument
        if (args != null && args.length == 1 && Files.exists(Path.of(args[0].trim()))) {
            String assumedPath = args[0].trim();
            // The extension includes the dot, so "run1.SHT" gives ".SHT", which passes the
            // case-insensitive check. A name with no dot gives an empty extension and loads
            // nothing.
            int dot = assumedPath.lastIndexOf(".");
            String extension = dot >= 0 ? assumedPath.substring(dot) : "";
            if (extension.equalsIgnoreCase(".sht") || extension.equalsIgnoreCase(".css") || extension.equalsIgnoreCase(".c30")
                    || extension.equalsIgnoreCase(".c28")) {
                File file = new File(assumedPath);
                // Files.exists above also accepts directories; isFile rules them out.
                if (file.isFile() && file.exists()) {
                    loadHeader(file);
                    fileLoaded = true;
                }
            }
        }

        // Otherwise reload the last opened header if autoload is enabled
        if (!fileLoaded && config.isLastHeaderAutoload() && config.getLastOpenedHeader().exists()) {
            loadHeader(config.getLastOpenedHeader());
        }

        // Runs even when nothing was loaded, so the actions get their initial state, plugins are
        // shut down and, through getMainFrame, the window is created and shown.
        updateMenuState();
    }

    /**
     * Releases the current data's files and starts from a fresh HeaderData before reading, so a
     * failed read leaves empty data rather than the previous header. On an IOException the error
     * is shown and the suite manager, history, frame file and last-opened setting keep their old
     * values. Menus are not refreshed here; each caller calls updateMenuState afterwards.
     */
    final void loadHeader(File fileToLoad) {
        for (File f : data.getFiles()) {
            data.release(f);
        }
        data = new HeaderData();
        try {
            data.load(fileToLoad);
        } catch (IOException e) {
            Log.showError(getClass(), e.getMessage(), true);
            return;
        }
        SuiteManager.INSTANCE.setCurrentData(new ProjectDirectories(fileToLoad), data);
        addToHeaderHistory(fileToLoad);
        getMainFrame().setCurrentFile(fileToLoad);
        // Stored as an absolute path, so autoload on the next start does not depend on the working
        // directory.
        config.setLastOpenedHeader(fileToLoad.getAbsoluteFile());
    }

    /**
     * Plugins stop before the data is replaced, and the old data's files are released. The last
     * opened header is cleared, so the next start will not autoload it.
     */
    final void unloadHeader() {
        setPluginActive(false);
        for (File f : data.getFiles()) {
            data.release(f);
        }
        data = new HeaderData();
        SuiteManager.INSTANCE.setCurrentData(null, data);
        getMainFrame().setCurrentFile(null);
        config.setLastOpenedHeader(null);
        Arrays.sort(data.getTraceNames());
        // Clears the error console so messages about the unloaded header do not remain.
        SuiteManager.INSTANCE.getErrorConsoleUtil().textArea.setText("");
    }

    /**
     * Keeps the most recent file first and at most 6 entries. With 6 entries, size = min(7, 6) = 6:
     * the new file goes to index 0, the old entries 0 to 4 shift down, and the old entry 5 is
     * dropped. A path already in the history leaves the order unchanged.
     */
    private void addToHeaderHistory(File fileToLoad) {
        // A file that does not exist is never recorded.
        if (!fileToLoad.exists()) return;
        File[] headers = config.getHeaderHistory();
        String path = fileToLoad.getAbsolutePath();
        // Paths are compared in absolute form, so a relative and an absolute name for the same
        // file count as a duplicate.
        for (File header : headers)
            if (header.getAbsolutePath().equals(path)) return;
        int size = Math.min(headers.length + 1, SeisServConfiguration.NUM_RECENT_HEADERS);
        File[] history = new File[size];
        history[0] = fileToLoad;
        for (int i = 1; i < size; i++)
            history[i] = headers[i - 1];
        config.setHeaderHistory(history);
    }

    /**
     * Replaces the window content with a closing message, saves frame position, size and the rest
     * of the configuration, shuts plugins down, disposes the frame and ends the JVM with status 0,
     * so it never returns.
     */
    public final void shutdown() {
        MainFrame frame = getMainFrame();
        String s = "Closing the Nanoseismic Suite";
        JLabel label = new JLabel(s);
        Log.logInfo(frame.getClass(), s);
        frame.getContentPane().removeAll();
        frame.getContentPane().add(label, BorderLayout.CENTER);
        frame.getContentPane().validate();
        frame.getContentPane().repaint();
        // The settings are written before the plugin shutdown and dispose steps, so they are saved
        // even if those steps fail.
        config.setSeisServFramePosition(this.frame.getLocation());
        config.setSeisServFrameSize(this.frame.getSize());
        config.store();

        setPluginActive(false);

        getMainFrame().setVisible(false);
        getMainFrame().dispose();

        System.exit(0);
    }

    /**
     * Updates the state of the current menus and plugins.
     */
    public final void updateMenuState() {
        // The trace count decides the state: zero or fewer means no usable data is loaded.
        if (data.getTraceCount() <= 0) {
            // No data loaded
            loadDataAction.setEnabled(true);
            unloadHeaderAction.setEnabled(false);
            knowledgebaseAction.setEnabled(false);
            setPluginActive(false);
        } else {
            checkTraceDefinitions();
            loadDataAction.setEnabled(true);
            unloadHeaderAction.setEnabled(true);
            knowledgebaseAction.setEnabled(true);
            // Stopping first means a running plugin instance is shut down before the viewer is
            // launched again.
            setPluginActive(false);
            setPluginActive(true);
        }

        // Notify buttons and other consumers that file state has changed
        getMainFrame().fileState.fireChanged();

    }

    /**
     * For each active station set, each site marked YES has its Z, NS and EW trace names looked up
     * by exact match among the header's trace names, and null names are skipped. Every name not
     * found, duplicates included, goes one per line into a single HTML error message; nothing is
     * shown when all are found. Example: site traces A, B and null against header traces A and C
     * report only B.
     */
    private void checkTraceDefinitions() {
        // Check whether defined traces in knowledgebase are present in the header
        List<String> missing = new ArrayList<>();

        for (SNS sns : SuiteManager.INSTANCE.getKnowledgebase().stations.getAllActiveSNS()) {
            for (Site site : sns.getAllSitesCenterFirst()) {
                if (site.getTraceActive().equals(Site.SiteLabel.YES)) {
                    String z = site.getTraceZ();
                    String ns = site.getTraceNS();
                    String ew = site.getTraceEW();
                    for (String trace : new String[]{z, ns, ew}) {
                        if (trace == null) continue;
                        boolean found = false;
                        for (String header : data.getTraceNames()) {
                            if (header.equals(trace)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            missing.add(trace);
                        }
                    }
                }
            }
        }

        if (missing.size() > 0) {
            String traces = "";
            for (String miss : missing)
                traces += miss + "<br>";
            Log.showError(
                    getClass(),
                    "<html>Problem loading data, following traces are defined in the stations knowbase but not in the header:<br>"
                            + traces + "</html>",
                    true
            );
        }
    }

    /**
     * Sets a plugin to be active or not.
     *
     * @param newValue whether the plugin should be active.
     */
    private void setPluginActive(boolean newValue) {
        if (newValue) {
            // true launches the viewer plugin by class name; false calls shutdownAll rather than
            // stopping a single plugin.
            this.suiteLauncher.launchByName("edu.pritadex.sonoview.SonoViewApplication");
        } else {
            SuiteLauncher.shutdownAll();
        }
    }

    /**
     * Gets a list of available example datasets from the example data repository.
     *
     * @return a {@link List} containing {@link ExampleDatasetInfo} objects.
     */
    public static List<ExampleDatasetInfo> listExampleDatasets() {
        // Header files for which fromHeaderFile returns null are skipped, and the rest are sorted
        // by example order, highest first.
        List<ExampleDatasetInfo> example = new LinkedList<>();
        for (File headerFile : AppPaths.getExampleHeaderFiles()) {
            ExampleDatasetInfo data = ExampleDatasetInfo.fromHeaderFile(headerFile);
            if (data != null) example.add(data);
        }
        Collections.sort(example, Comparator.comparing(ExampleDatasetInfo::getExampleOrder).reversed());
        return example;
    }
}
