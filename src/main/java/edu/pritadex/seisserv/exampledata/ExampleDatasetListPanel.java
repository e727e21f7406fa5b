/*
 * Builds a vertically scrolling list of cards, one ExampleDatasetPanel per dataset info, in the
 * order given. Each card's load button gets an action from the app and its doc button gets an
 * OpenDocAction when a documentation PDF is found next to the header file. A card is enabled
 * unless its header file's absolute path equals the file currently held in fileState, and a
 * listener on fileState re-checks this on every change. Without an app, or when the header path is
 * not a regular file, the card is disabled.
 */
package edu.pritadex.seisserv.exampledata;

import edu.pritadex.commons.nswing.FlatLafUtil;
import edu.pritadex.commons.swing.SwingUtil;
import edu.pritadex.seisserv.SeisServApp;
import edu.pritadex.seisserv.OpenDocAction;
import edu.pritadex.seisserv.desktop.FileState;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ExampleDatasetListPanel extends JPanel {
	private static final long				serialVersionUID	= 1L;
	private JPanel							cardContainer		= new JPanel();
	private List<ExampleDatasetPanel>		cards				= new LinkedList<>();
	private ExampleDatasetPanel				selectedCard		= null;

	public ExampleDatasetListPanel(List<ExampleDatasetInfo> datasets, SeisServApp app,
			FileState fileState) {
		super();
		this.setLayout(new BorderLayout());

		JScrollPane cardPanelScrollPane = new JScrollPane(cardContainer);
		cardPanelScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		cardPanelScrollPane.getVerticalScrollBar()
				.setUnitIncrement(cardPanelScrollPane.getVerticalScrollBar().getUnitIncrement() * 4);
		cardPanelScrollPane.setBorder(null);
		cardContainer.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = FlatLafUtil.DEFAULT_INSETS;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridx = 0;
		gbc.gridy = 0;

		this.add(cardPanelScrollPane);

		Dimension panelMinSize = null;

		for (ExampleDatasetInfo dataset : datasets) {
			ExampleDatasetPanel panel = new ExampleDatasetPanel(dataset, 200);

			if (app != null) {
				if (dataset.getHeaderfile().isFile()) {

					AbstractAction loadAction = app.createLoadAction(dataset.getHeaderfile());
					panel.loadButton.setAction(loadAction);
					panel.loadButton.setText("Load");
					File currentlyLoadedFile = fileState.file;
					// Paths are compared in absolute form, so the card for the currently loaded
					// file is disabled and its button reads "Loaded".
					panel.setEnabled(currentlyLoadedFile == null
							|| !currentlyLoadedFile.getAbsolutePath()
									.equals(dataset.getHeaderfile().getAbsolutePath()));
					// Each card registers its own listener, so loading another file re-enables the
					// previous card and disables the new one.
					fileState.addChangeListener(new ChangeListener() {
						@Override
						public void stateChanged(ChangeEvent e) {
							File currentlyLoadedFile = fileState.file;
							panel.setEnabled(currentlyLoadedFile == null
									|| !currentlyLoadedFile.getAbsolutePath()
											.equals(dataset.getHeaderfile().getAbsolutePath()));
						}
					});
				} else {
					panel.setEnabled(false);
				}
			} else {
				panel.setEnabled(false);
			}

			File docFile = dataset.findDocumentationFile();
			OpenDocAction docAction;
			if (docFile != null && docFile.isFile()) {
				docAction = new OpenDocAction(app, "Open Documentation", docFile);
			} else {
				docAction = null;
			}
			if (docAction != null) {
				panel.docButton.setAction(docAction);
				panel.docButton.setEnabled(true);
			} else {
				panel.docButton.setText("No Documentation Avvailable");
				panel.docButton.setEnabled(false);
			}

			cardContainer.add(panel, gbc);
			gbc.gridy += 1;
			cards.add(panel);

			// The first card's minimum size is used as the size template for the whole list.
			if (panelMinSize == null) {
				panelMinSize = panel.getMinimumSize();
			}
		}
		// This filler is the only cell with weighty 1, so it takes the spare height and keeps the
		// cards packed at the top.
		gbc.weighty = 1;
		cardContainer.add(new JPanel(), gbc);

		// For an empty list no size is set and the scroll pane setup below is skipped.
		if (panelMinSize == null) {
			return;
		}
		// For example, a 400x150 first card and 3 datasets give a preferred size of 402x450.
		this.setPreferredSize(
				new Dimension(panelMinSize.width + 2, panelMinSize.height * datasets.size()));
		this.setMinimumSize(panelMinSize);

		SwingUtil.initScrollPane(cardPanelScrollPane);
	}

}
