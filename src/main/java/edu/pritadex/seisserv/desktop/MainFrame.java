package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.model.knowledgebase.CampaignKnowledge;
import edu.pritadex.commons.model.knowledgebase.Knowledgebase;
import edu.pritadex.commons.nswing.Borders;
import edu.pritadex.commons.resamplingmodes.CustomResamplingInfo;
import edu.pritadex.commons.resamplingmodes.CustomResamplingMode;
import edu.pritadex.commons.resamplingmodes.CustomResamplingPanel;
import edu.pritadex.commons.resamplingmodes.ResamplingMode;
import edu.pritadex.commons.suite.SuiteManager;
import edu.pritadex.commons.swing.SwingUtil;
import edu.pritadex.commons.themes.ThemeManager;
import edu.pritadex.commons.themes.ThemeManager.ThemeMode;
import edu.pritadex.commons.ui.AboutDialog;
import edu.pritadex.commons.ui.FrameUtils;
import edu.pritadex.commons.ui.tutorial.TutorialModel;
import edu.pritadex.commons.ui.tutorial.TutorialModel.LinkTarget;
import edu.pritadex.commons.ui.tutorial.TutorialOverlay;
import edu.pritadex.commons.ui.tutorial.TutorialPanel;
import edu.pritadex.commons.util.AppPaths;
import edu.pritadex.commons.util.Log;
import edu.pritadex.seisserv.SeisServApp;
import edu.pritadex.seisserv.exampledata.ExampleDatasetListPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main application window. Its center holds two alternative layouts in a card layout, both bound
 * to the shared file state, with a tutorial overlay as glass pane.
 */
public final class MainFrame extends JFrame {
	private static final File docDir = new File("doc/");

	/**
	 * Menus
	 */
	private final JMenu recentMenu = new JMenu("Load recent data ...");
	private final JMenu demoMenu = new JMenu("Load demo data ...");

	/**
	 * The main application
	 */
	final SeisServApp app;

	/**
	 * A card layout that contains the various configurable panels
	 */
	final CardLayout cardLayout = new CardLayout();

	/**
	 * The various layout panels
	 */
	private JPanel cardPanel = null;

	/**
	 * The main tutorial model
	 */
	private final TutorialModel tutorial = new TutorialModel();

	/**
	 * The file that is currently loaded
	 */
	public final FileState fileState;

	/**
	 * The frame main constructor.
	 */
	public MainFrame(String title, SeisServApp app) throws HeadlessException {
		super(title);

		this.app = app;

		// Works with files
		this.fileState = app.fileState;

		this.setMinimumSize(new Dimension(1300, 800));
		// Closing the window neither disposes it nor exits; the Exit item shuts down through
		// app.shutdown().
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		FrameUtils.decorate(this);

		// Rebuilds the recent and demo menus and sets the file to null. It runs before
		// getCardPanel(), so the panels created below do not see this first change.
		this.setCurrentFile(null);

		final MainFrame frame = this;
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu();
		frame.tutorial.addTarget("FILEMENU", new LinkTarget(menu, LinkTarget.Type.BOX));
		ToolsMenu menuTool = new ToolsMenu(this.app);
		JMenuItem menuFileExit = new JMenuItem();
		JMenu menuHelp = new JMenu();
		JMenuItem menuHelpAbout = new JMenuItem();
		JMenuItem menuFileLoadEx = new JMenuItem();

		JMenuItem menuHelpHelp = null;

		// File menu
		{
			// Initialise the entire menu
			menu.setMnemonic(KeyEvent.VK_F);
			menu.setText("File");

			// add the load data menu entry
			JMenuItem loadData = new JMenuItem();
			loadData.setAction(frame.app.loadDataAction);
			loadData.setMnemonic(KeyEvent.VK_L);
			loadData.setText("Load data");
			SwingUtil.styleMenuItem(loadData);
			menu.add(loadData);

			// Add the recent menu items
			{
				SwingUtil.styleMenuItem(frame.recentMenu);
				this.refreshRecentMenu(null);
				menu.add(frame.recentMenu);
				menu.add(frame.demoMenu);
			}

			// unload the current header
			menu.add(frame.app.unloadHeaderAction);

			// campaign setup menu entry
			JMenuItem campSetup = new JMenuItem();
			campSetup.setAction(frame.app.knowledgebaseAction);
			campSetup.setMnemonic(KeyEvent.VK_C);
			campSetup.setText("Campaign setup");
			menu.add(campSetup);

			// exit sub menu entry
			{
				menuFileExit
						.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
								Event.CTRL_MASK));
				menuFileExit.setMnemonic('x');
				menuFileExit.setText("Exit");
				menuFileExit.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						frame.app.shutdown();
					}
				});
				menu.add(menuFileExit);
			}

			menuBar.add(menu);
		}

		// Tools menu with suites
		{
			menuTool.setMnemonic(KeyEvent.VK_T);
			menuTool.setText("Tools");
			menuTool.addSuiteByName("edu.pritadex.sonoview.SonoViewApplication");
			menuTool.addSuiteByName("edu.pritadex.hypoline.HypolinePlugin");
			menuBar.add(menuTool);
		}

		// Theme menu
		{
			final JMenu menuTheme = new JMenu("Theme");
			final JRadioButton themeDark = new JRadioButton("Dark");
			final JRadioButton themeLight = new JRadioButton("Light");

			ButtonGroup themeGroup = new ButtonGroup();
			themeGroup.add(themeDark);
			themeGroup.add(themeLight);

			menuTheme.add(themeDark);
			menuTheme.add(themeLight);
			menuTheme.addSeparator();
			menuTheme.add(frame.toggleAction).setText("Switch layout");

			themeDark.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					frame.app.config.setTheme(ThemeMode.DARK);
					ThemeManager.getInstance().applyTheme(ThemeMode.DARK);
				}
			});

			themeLight.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					frame.app.config.setTheme(ThemeMode.LIGHT);
					ThemeManager.getInstance().applyTheme(ThemeMode.LIGHT);
				}
			});

			// setSelected() fires no ActionEvent, so marking the stored theme here neither
			// reapplies it nor writes the config again. A mode other than DARK or LIGHT leaves
			// both buttons unselected.
			switch (frame.app.config.getTheme()) {
			case DARK:
				themeDark.setSelected(true);
				break;
			case LIGHT:
				themeLight.setSelected(true);
				break;
			default:
				break;
			}

			menuBar.add(menuTheme);
		}

		frame.tutorial.addTarget("MENUBAR", new LinkTarget(menuBar, LinkTarget.Type.BOX));

		// Help menu
		{
			frame.tutorial.addTarget("ABOUT", new LinkTarget(menuHelp,
					LinkTarget.Type.ARROW));

			// The help menu is titled "About" and shares the mnemonic A with its first item.
			menuHelp.setMnemonic(KeyEvent.VK_A);
			menuHelp.setText("About");

			// the about menu
			{
				menuHelpAbout.setMnemonic('A');
				menuHelpAbout.setText("About");
				menuHelpAbout.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						AboutDialog.show(frame);
					}
				});
				menuHelp.add(menuHelpAbout);
			}

			// the help sub menu entry
			{
				menuHelpHelp = new JMenuItem();
				menuHelpHelp.setMnemonic('H');
				menuHelpHelp.setText("Help");
				// F1 with no modifier opens the documentation folder.
				menuHelpHelp.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_F1, 0));
				menuHelpHelp.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						frame.openDocumentation();
					}
				});
				menuHelp.add(menuHelpHelp);
			}

			menuBar.add(menuHelp);
		}

		this.setJMenuBar(menuBar);

		this.setLayout(new BorderLayout());

		// The first call builds both layouts and registers their file state listeners. Field
		// initializers run before this constructor body, so customResamplingAction already exists
		// when the data panels wire it in.
		JPanel cards = this.getCardPanel();

		// The tutorial panel (always put on top)
		TutorialOverlay glass = new TutorialOverlay();
		// The same overlay instance is handed to TutorialPanel below, so it can draw above all
		// content.
		this.setGlassPane(glass);

		// Register the tutorial manager
		SuiteManager.INSTANCE.registerTutorialModel(tutorial);
		tutorial.loadContent(SeisServApp.class.getResource("tutorial.html"));

		// And register the whole app brick with the tutorial manager
		TutorialPanel topWrapper = new TutorialPanel(cards, tutorial, glass);

		this.add(topWrapper, BorderLayout.CENTER);

		// pack() sizes the frame to its preferred size, but not below the 1300x800 minimum set
		// above.
		this.pack();
	}

	/**
	 * Returns the card shown in the center brick of the main application
	 * window. Contains the various layout panels
	 */
	final JPanel getCardPanel() {
		// Built lazily and only once; later calls return the same panel, which toggleAction relies
		// on.
		if (this.cardPanel == null) {
			this.cardPanel = new JPanel();
			this.cardPanel.setLayout(this.cardLayout);

			// The first card added is the one shown at start. Each card has its own data and
			// stations panels, all listening to fileState, so the hidden card stays current.
			this.cardPanel.add(this.createMainPanel(), "NEW_LAYOUT");
			this.cardPanel.add(this.createLegacyPanel(), "OLD_LAYOUT");
		}

		return this.cardPanel;
	}

	/**
	 * Creates the new main app UI
	 */
	private JPanel createMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(4, 4, 4, 4);

		// Example data panel
		{
			// The constraints object is reused for every cell. This panel spans all three rows of
			// column 0 and takes all extra height there.
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.gridheight = 3;

			JPanel examplePanel = new JPanel();
			examplePanel.setLayout(new BorderLayout());
			examplePanel.setBorder(Borders
					.titled("Example Datasets"));
			examplePanel.add(new ExampleDatasetListPanel(
					SeisServApp.listExampleDatasets(), this.app, this.fileState), BorderLayout.CENTER);

			mainPanel.add(examplePanel, gbc);
			this.tutorial.addTarget("EXAMPLES", new LinkTarget(examplePanel,
					LinkTarget.Type.BOX));
		}

		// Add a application panel to start sonoview or hypoline
		{
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			// Reset to one row. The data and stations blocks below rely on this and do not set
			// gridheight again.
			gbc.gridheight = 1;

			JPanel suitePanel = new JPanel();
			suitePanel.setPreferredSize(new Dimension(90, 170));
			suitePanel.setLayout(new FlowLayout());
			suitePanel.setBorder(Borders.titled(
					"Applications"));

			SuiteButton sonoview = new SuiteButton(
					"edu.pritadex.sonoview.SonoViewApplication", this.app);
			this.tutorial.addTarget("SONOVIEW", new LinkTarget(sonoview,
					LinkTarget.Type.BOX));
			suitePanel.add(sonoview);

			// add a button to start up hypoline
			SuiteButton hypoline = new SuiteButton(
					"edu.pritadex.hypoline.HypolinePlugin", this.app);
			this.tutorial.addTarget("HYPOLINE", new LinkTarget(hypoline,
					LinkTarget.Type.BOX));
			suitePanel.add(hypoline);

			mainPanel.add(suitePanel, gbc);
		}

		// Data Panel
		{
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			// In column 1 only the stations cell at row 2 grows vertically; the suite and data
			// cells keep their preferred heights.
			gbc.weighty = 0.0;

			JPanel dataPanel = this.createDataPanel();
			this.tutorial.addTarget("DATACONFIG", new LinkTarget(dataPanel,
					LinkTarget.Type.ARROW));
			mainPanel.add(dataPanel, gbc);
		}

		// Active Stations Panel
		{
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;

			// create station panel
			final StationsPanel stationsPanel = new StationsPanel(this.app);
			JPanel stationsPanelWrapper = new JPanel(new BorderLayout());
			stationsPanelWrapper.setLayout(new BorderLayout());
			stationsPanelWrapper.setBorder(Borders
					.titled("Active stations"));
			stationsPanelWrapper.add(stationsPanel);
			mainPanel.add(stationsPanelWrapper, gbc);

			// add headers listener
			this.fileState.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					stationsPanel.refresh();
				}
			});
		}

		return mainPanel;
	}

	/**
	 * Alternative layout: data, memory and an optional error console stacked vertically, with the
	 * active stations on the east side.
	 */
	private JPanel createLegacyPanel() {
		JPanel statusPanel = new JPanel();
		JPanel memoryAndError = new JPanel();

		// Stations panel
		StationsPanel stationsPanel = new StationsPanel(this.app);

		// Memory Panel
		memoryAndError.setBorder(Borders.titled("Memory Usage"));
		memoryAndError.add(new MemoryPanel(), BorderLayout.CENTER);

		// data, memory and error panels
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.PAGE_AXIS));
		southPanel.add(this.createDataPanel());
		southPanel.add(memoryAndError);
		// Read once, when the card panel is built. Changing the setting later does not add or
		// remove the console.
		if (this.app.config.isShowErrors()) {
			JPanel errorPanel = new JPanel();
			errorPanel.setBorder(Borders.titled("Error console"));
			errorPanel.setLayout(new BorderLayout());
			errorPanel.add(SuiteManager.INSTANCE.getErrorConsoleUtil().consolePanel,
					BorderLayout.CENTER);
			southPanel.add(errorPanel);
		}

		// combined panel
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add(southPanel, BorderLayout.CENTER);

		// Stations panel
		{
			JPanel stationsPanelWrapper = new JPanel(new BorderLayout());
			stationsPanelWrapper.setLayout(new BorderLayout());
			stationsPanelWrapper.setBorder(Borders
					.titled("Active stations"));
			stationsPanelWrapper.add(stationsPanel);

			this.fileState.addChangeListener(new StationsRefreshListener(stationsPanel));

			statusPanel.add(stationsPanelWrapper, BorderLayout.EAST);
		}

		return statusPanel;
	}

	private final class StationsRefreshListener implements ChangeListener {
		private final StationsPanel stationsPanel;

		public StationsRefreshListener(StationsPanel stationsPanel) {
			this.stationsPanel = stationsPanel;
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			this.stationsPanel.refresh();
		}
	}

	static final class ResamplingSyncListener implements ChangeListener {
		private final FileState fileState;
		private final JTextField pathField;
		private final ResamplingModeComboBox modeCombo;

		public ResamplingSyncListener(FileState fileState,
				JTextField pathField, ResamplingModeComboBox modeCombo) {
			this.fileState = fileState;
			this.pathField = pathField;
			this.modeCombo = modeCombo;
		}

		/**
		 * Keeps the path field and the resampling combo in line with fileState. Either component
		 * may be null and is then skipped.
		 */
		@Override
		public void stateChanged(ChangeEvent e) {
			// update the path field
			if (this.pathField != null) {
				File file = this.fileState.file;

				// With no file the field is cleared and disabled.
				if (file == null) {
					this.pathField.setEnabled(false);
					this.pathField.setText("");
				} else {
					this.pathField.setText(file.getAbsolutePath());
					this.pathField.setEnabled(true);
				}
			}

			// then update the resampling combo
			if (this.modeCombo != null) {
				// All item listeners are detached so the programmatic selection below is not
				// handled as a user choice. A single new ModeChangeListener is attached afterwards.
				for (ItemListener itemListener : this.modeCombo.getItemListeners()) {
					this.modeCombo.removeItemListener(itemListener);
				}

				Knowledgebase knowledgebase = SuiteManager.INSTANCE
						.getKnowledgebase();

				// Without a knowledgebase the combo is left unchanged, no item listener is
				// attached again and the custom button is disabled.
				if (knowledgebase != null) {
					try {
						// JComboBox throws IllegalArgumentException for an index outside
						// -1..itemCount-1. The catch then keeps the previous selection and skips
						// the button state and tool tip update.
						this.modeCombo.setSelectedIndex(knowledgebase.campaign
								.getResamplingMode());
						ResamplingMode selectedMode = (ResamplingMode) this.modeCombo
								.getSelectedItem();
						// The custom button is enabled only while a CustomResamplingMode is
						// selected.
						this.modeCombo.modeAction
								.setEnabled(selectedMode instanceof CustomResamplingMode);

						// sync the tool tip (now)
						this.modeCombo.updateToolTip();
					} catch (IllegalArgumentException ex) {
					}

					this.modeCombo.addItemListener(new ModeChangeListener(
							this.modeCombo));

					this.modeCombo.repaint();
				} else {
					this.modeCombo.modeAction.setEnabled(false);
				}
			}
		}
	}

	private JPanel createDataPanel() {
		JPanel dataPanel = new JPanel();

		// Setup the loaded path field
		final JTextField pathField = new JTextField();
		pathField.setEditable(false);
		pathField.setFocusable(false);

		// Setup the panel layout
		dataPanel.setBorder(Borders.titled("Data"));

		dataPanel.add(pathField);
		this.tutorial.addTarget("DATAPANEL", new LinkTarget(dataPanel,
				LinkTarget.Type.BOX));
		dataPanel.add(new JLabel("Master sample rate:"));

		// Resampling polynom combo for the client panel
		final ResamplingModeComboBox resamplingCombo = new ResamplingModeComboBox(
				app, this.customResamplingAction);

		// Create and add the comboBox + a button
		{
			JPanel resamplingPanel = new JPanel();
			resamplingPanel.setLayout(new BorderLayout());
			resamplingPanel.add(resamplingCombo, BorderLayout.CENTER);

			// The button takes its text and enabled state from the action, which the sync listener
			// toggles.
			resamplingPanel.add(new JButton(this.customResamplingAction),
					BorderLayout.EAST);

			// Add the entire box
			dataPanel.add(resamplingPanel);
		}

		// Finalize the panel
		GridLayout layout = new GridLayout(0, 1);
		// GridLayout(0, 1) gives a single column with one row per component: path field, label and
		// resampling row. It is set after the adds, which works because GridLayout takes no
		// constraints.
		layout.setVgap(2);
		dataPanel.setLayout(layout);

		// Listens for the updates of the configuration
		this.fileState.addChangeListener(new ResamplingSyncListener(this.fileState,
				pathField, resamplingCombo));

		return dataPanel;
	}

	private void refreshRecentMenu(File newFile) {
		String loaded = null;
		if (newFile != null)
			loaded = newFile.getAbsolutePath();

		if (this.recentMenu == null)
			return;

		// Files are listed in history order. Missing files and directories are skipped, and the
		// loaded file stays listed but disabled, matched by absolute path. That disabled entry
		// still counts, so the menu stays enabled when it is the only one.
		File[] recentFiles = this.app.config.getHeaderHistory();

		// Re-insert the list at the top
		this.recentMenu.removeAll();

		for (File f : recentFiles) {
			if (!f.exists() || !f.isFile()) {
				// Do not add non-existing files
				continue;
			}

			JMenuItem item = new JMenuItem(f.toString());
			item.addActionListener(this.app.createLoadAction(f));

			// Disable a menu if already loaded
			if (loaded != null && loaded.equals(f.getAbsolutePath())) {
				item.setEnabled(false);
			}

			this.recentMenu.add(item);
		}

		// Disable the menu if no other items exist
		this.recentMenu.setEnabled(this.recentMenu.getItemCount() != 0);
	}

	private void refreshDemoMenu(File loadedFile) {
		List<File> demoFiles = AppPaths.getExampleHeaderFiles();

		String loadedPath = null;
		if (loadedFile != null)
			loadedPath = loadedFile.getAbsolutePath();

		// Wipe the entire menu
		this.demoMenu.removeAll();

		// Rebuild the submenus and entries with the files that were found
		for (File f : demoFiles) {
			// The label is the parent folder's name, so two demo files in one folder get the same
			// label.
			String demoName = f.getParentFile().getName();

			JMenuItem item = new JMenuItem(demoName);

			// Disable a menu if already loaded
			if (loadedPath != null && loadedPath.equals(f.getAbsolutePath())) {
				item.setEnabled(false);
			}

			item.addActionListener(this.app.createLoadAction(f));

			// add the item
			this.demoMenu.add(item);
		}

		// Disable the menu if no other items exist
		if (this.demoMenu.getItemCount() == 0) {
			// This method only ever disables the menu. It does not enable it again when files
			// appear later.
			this.demoMenu.setEnabled(false);
		}
	}

	/**
	 * Opens the $dir/doc/ folder in the native file explorer
	 */
	final void openDocumentation() {
		// First use the browseFileDirectory() method
		try {
			// docDir is relative and resolves against the process working directory.
			// browseFileDirectory() throws on platforms without support, and any exception moves
			// on to the next attempt.
			Desktop.getDesktop().browseFileDirectory(docDir);

			// it worked, we are done
			return;
		} catch (Exception e) {
		}

		// Second. Try to just open the directory in the file browser
		try {
			// Fallback: let the desktop open the folder itself.
			Desktop.getDesktop().open(docDir);

			return;
		} catch (Exception e) {
		}

		// Finally ... show the path to the folder
		Log.showError(
				this.getClass(),
				"Could not open the documentation in the \""
						+ docDir.getAbsolutePath() + "\" directory.", true);
	}

	private AbstractAction toggleAction = new AbstractAction("toggle") {
		// next() wraps from the last card to the first, so with two cards each call flips between
		// the layouts.
		@Override
		public final void actionPerformed(ActionEvent event) {
			// switch to the next layout
			MainFrame.this.cardLayout.next(MainFrame.this.getCardPanel());
		}
	};

	/**
	 * Action to set up a custom resampling mode
	 */
	private AbstractAction customResamplingAction = new AbstractAction("custom") {
		// Requires a loaded knowledgebase; the sync listener disables the action while none is
		// loaded. Cancel or closing the dialog leaves without calling setCustomResamplingMode() or
		// store().
		@Override
		public final void actionPerformed(ActionEvent event) {
			final CampaignKnowledge campaign = SuiteManager.INSTANCE
					.getKnowledgebase().campaign;

			// Create an info object for the custom mode
			final CustomResamplingInfo customInfo = new CustomResamplingInfo(
					campaign.getCustomResamplingMode());

			// Display the dialogue
			final CustomResamplingPanel dialogue = new CustomResamplingPanel(
					customInfo);
			// After invalid input the same panel is shown again, so the user's typed text is kept.
			while (true) {
				if (JOptionPane.showConfirmDialog(MainFrame.this, dialogue,
						"Custom Resampling", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
					return;
				}
				try {
					// Make sure that all edit fields have now been entered into
					// the custom
					// resampling mode
					// Only fields whose text differs from the value held by info are parsed, so
					// untouched fields keep their stored values exactly. Setters run in order, and
					// if a later field fails to parse, the earlier ones stay applied to
					// customInfo.
					if (!dialogue.samplingRateField.getText().equals(
							dialogue.samplingRateText()))
						dialogue.info
								.setMasterSamplingRate(Float.parseFloat(dialogue.samplingRateField
										.getText()));
					if (!dialogue.incrementField.getText().equals(
							dialogue.incrementText()))
						dialogue.info.setSonogramIncrement(Integer
								.parseInt(dialogue.incrementField.getText()));
					if (!dialogue.binsField.getText().equals(
							dialogue.binsText()))
						dialogue.info.setSonogramFrequencyBins(Integer
								.parseInt(dialogue.binsField.getText()));
					// Entered in seconds, stored in milliseconds and truncated, e.g. "2.5" gives
					// 2500 and "0.0015" gives 1.
					if (!dialogue.selectionLengthField.getText().equals(
							dialogue.selectionLengthText()))
						dialogue.info.setBaseSelectionLengthMs((long) (1000.0D * Float
								.parseFloat(dialogue.selectionLengthField.getText())));

				} catch (Exception e) {
					// input is bad ... let the user try again
					Log.showError(this.getClass(),
							e.getMessage(), true);
					continue;
				}

				// Store the custom mode and leave
				campaign.setCustomResamplingMode(customInfo);
				campaign.store();

				// Rebuild the menu
				MainFrame.this.app.updateMenuState();
				return;
			}
		}
	};

	/**
	 * Sets the currently loaded file and refreshes the menus
	 */
	public void setCurrentFile(File f) {
		// Menus are rebuilt before the file is set, so listeners fired by setFile() run when the
		// menus already show the new state.
		this.refreshRecentMenu(f);
		this.refreshDemoMenu(f);
		this.fileState.setFile(f);
	}
}
