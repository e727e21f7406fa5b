/*
 * Shows campaign and station knowledge in a modal tabbed dialog and lets the user edit it and then
 * commit it. reload builds a new KnowledgeBundle, fills it through setValuesByValue from
 * SuiteManager.INSTANCE's knowledgebase, and hands it to every panel that implements
 * EditableKnowledgeView, which then write into that bundle. setEditMode relabels the buttons and
 * enables or disables those panels. commitOrEdit either enters edit mode or, after confirmation
 * and validation, copies the bundle back, saves and reloads. Closing or cancelling while editing
 * asks before discarding changes.
 */
package edu.pritadex.seisserv.knowledgebase.editor;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.Site;
import edu.pritadex.commons.model.knowledgebase.CampaignKnowledge;
import edu.pritadex.commons.model.knowledgebase.StationsKnowledge;
import edu.pritadex.commons.suite.SuiteManager;
import edu.pritadex.commons.util.Log;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;

@SuppressWarnings("serial")
public final class KnowledgebaseEditor extends JDialog {

	/**
	 * True from entering edit mode until a commit or revert; the close paths ask for confirmation
	 * only while it is set.
	 */
	boolean editing = false;
	private KnowledgeBundle knowledgebase = null;
	/**
	 * The map's insertion order fixes the tab order: Campaign first, Stations second.
	 */
	private final LinkedHashMap<String, JPanel> panels = new LinkedHashMap<String, JPanel>();
	/**
	 * Set to true after a successful save and never reset in this class, so a caller can check it
	 * after the dialog closes.
	 */
	public boolean committed = false;

	public KnowledgebaseEditor(final Frame parent, boolean modal) {
		super(parent, modal);

		panels.put("Campaign", new CampaignPanel());
		panels.put("Stations", new SnsPanel());

		initComponents();

		// Tabs are added only after initComponents, because tabbedPane does not exist before it
		// runs.
		for (final Map.Entry<String, JPanel> entry : panels.entrySet()) {
			final JScrollPane pane = new JScrollPane(entry.getValue(),
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// Wheel and arrow scrolling move 16 pixels per unit.
			pane.getVerticalScrollBar().setUnitIncrement(16);
			tabbedPane.addTab(entry.getKey(), pane);
		}

		// Loading comes before setEditMode(false), so the panels hold a bundle before their fields
		// are disabled; the dialog opens in view mode.
		reload();
		setEditMode(false);
	}

	final void reload() {
		// Each call drops the current bundle, including unsaved edits, and builds a new one; the
		// cancel path depends on this to revert.
		knowledgebase = new KnowledgeBundle(new CampaignKnowledge(),
				new StationsKnowledge());
		knowledgebase.campaign.setValuesByValue(SuiteManager.INSTANCE
				.getKnowledgebase().campaign);
		knowledgebase.stations.setValuesByValue(SuiteManager.INSTANCE
				.getKnowledgebase().stations);
		notifyPanels();
	}

	private void notifyPanels() {
		for (final JPanel p : panels.values()) {
			if (p instanceof EditableKnowledgeView) {
				((EditableKnowledgeView) p).setKnowledgebase(knowledgebase);
			}
		}
	}

	/**
	 * Hides the dialog and releases its window resources. It is reached only outside edit mode, or
	 * after the user agreed to revert.
	 */
	final void close() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Switches the button labels between Edit/Close and Apply/Cancel and passes the flag to every
	 * EditableKnowledgeView panel.
	 */
	public final void setEditMode(final boolean active) {
		editing = active;
		if (editing) {
			editButton.setText("Apply");
			closeButton.setText("Cancel");
		} else {
			editButton.setText("Edit");
			closeButton.setText("Close");
		}

		for (final JPanel p : panels.values()) {
			if (p instanceof EditableKnowledgeView) {
				((EditableKnowledgeView) p).setEditable(editing);
			}
		}
	}

	/**
	 * Edit button handler. In view mode it only enters edit mode; in edit mode it commits after a
	 * yes on the confirm dialog, and a no leaves everything unchanged.
	 */
	final void commitOrEdit() {
		if (editing) {
			if (JOptionPane
					.showConfirmDialog(
							this,
							"Do you really want to make your modifications permanent?",
							"Commit Modifications", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Each SNS needs a center station, and each site a non-empty id and traceZ.
				// Violations are reported through Log.error; any of them leaves the method with
				// nothing copied or saved, still in edit mode.
				boolean valid = true;
				for (SNS sns : knowledgebase.stations.getAllSNS()) {
					if (sns.getCenter() == null) {
						Log.error(getClass(), "Detected invalid SNS "
								+ sns.getID()
								+ " without mandatory center station.", true);
						valid = false;
					}
					for (Site s : sns.getAllSites()) {
						if (s.getId() == null || s.getId().isEmpty()
								|| s.getTraceZ() == null
								|| s.getTraceZ().isEmpty()) {
							Log.error(getClass(), "Detected invalid Site in SNS "
									+ sns.getID()
									+ " without mandatory site id or traceZ.",
									true);
							valid = false;
						}
					}
				}
				if (!valid) {
					return;
				}
				// Order matters: copy campaign and stations into the shared knowledgebase, save
				// it, then reload so the panels get a bundle built from what was saved, and only
				// then leave edit mode.
				SuiteManager.INSTANCE.getKnowledgebase().campaign
						.setValuesByValue(knowledgebase.campaign);
				SuiteManager.INSTANCE.getKnowledgebase().stations
						.setValuesByValue(knowledgebase.stations);
				SuiteManager.INSTANCE.getKnowledgebase().save();
				reload();
				committed = true;
				setEditMode(false);
			}
		} else {
			setEditMode(true);
		}
	}

	@SuppressWarnings("all")
	private void initComponents() {

		final KnowledgebaseEditor p = this;
		contentPanel = new JPanel();
		tabbedPane = new JTabbedPane();
		buttonPanel = new JPanel();
		closeButton = new JButton();
		editButton = new JButton();

		// Closing from the window frame is handled by the listener below, which can refuse to
		// close.
		p.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		p.setTitle("Knowledgebase Editor");
		p.setIconImage(null);
		p.setLocationByPlatform(true);

		// The minimum size is 1200x700 when the screen is larger in both directions, otherwise the
		// full screen size; for example, a 1024x768 screen yields 1024x768.
		final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension minimum = new Dimension(1200, 700);
		if (screen.height > minimum.height && screen.width > minimum.width) {
			p.setMinimumSize(minimum);
		} else {
			p.setMinimumSize(screen);
		}
		// Whatever modal flag the constructor received, this call leaves the dialog modal.
		p.setModal(true);
		p.addWindowListener(new WindowAdapter() {
			@Override
			public final void windowClosing(final WindowEvent evt) {
				if (!p.editing
						|| JOptionPane
								.showConfirmDialog(
										p,
										"Do you really want to revert your changes?",
										"Revert Modifications",
										JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					p.close();
				}
			}
		});

		final GroupLayout contentPanelLayout = new GroupLayout(
				contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout
				.setHorizontalGroup(contentPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE,
								610, Short.MAX_VALUE));
		contentPanelLayout.setVerticalGroup(contentPanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(tabbedPane,
						GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE));

		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				// In edit mode, Cancel reverts by reloading and returning to view mode without
				// closing, and declining the confirm keeps editing. In view mode the button closes
				// the dialog.
				if (p.editing) {
					if (JOptionPane
							.showConfirmDialog(
									p,
									"Do you really want to revert your changes?",
									"Revert Modifications",
									JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						reload();
						setEditMode(false);
						return;
					}
				} else {
					p.close();
				}
			}
		});

		editButton.setText("Edit");
		editButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent evt) {
				commitOrEdit();
			}
		});

		final GroupLayout buttonPanelLayout = new GroupLayout(
				buttonPanel);
		buttonPanel.setLayout(buttonPanelLayout);
		// The Edit and Close buttons, 85 pixels each, sit at the right end of the row behind a gap
		// that absorbs extra width.
		buttonPanelLayout
				.setHorizontalGroup(buttonPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								buttonPanelLayout
										.createSequentialGroup()
										.addContainerGap(422, Short.MAX_VALUE)
										.addComponent(editButton,
												GroupLayout.PREFERRED_SIZE, 85,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(closeButton,
												GroupLayout.PREFERRED_SIZE, 85,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));
		buttonPanelLayout.setVerticalGroup(buttonPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						buttonPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										buttonPanelLayout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(closeButton)
												.addComponent(editButton))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		final GroupLayout layout = new GroupLayout(p.getContentPane());
		p.getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		// The tab content takes all spare height above the button row, which stays at its
		// preferred height.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						Alignment.TRAILING,
						layout.createSequentialGroup().addComponent(
								contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addPreferredGap(
								ComponentPlacement.RELATED).addComponent(
								buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)));

		p.pack();
	}

	// Variables declaration - do not modify
	private JTabbedPane tabbedPane;
	private JPanel buttonPanel;
	private JButton editButton;
	private JButton closeButton;
	private JPanel contentPanel;
	// End of variables declaration
	
}
