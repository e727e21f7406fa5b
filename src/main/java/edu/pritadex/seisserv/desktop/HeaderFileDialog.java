/*
 * Shows a file dialog with a single "CSS" tab holding a HistoryFileChooser for fixed header files
 * (*.fhd). The chooser is seeded with the last opened header and the folders of header history
 * files that still exist. Approving records the absolute file in selectedFile, switches the
 * configuration's data source to HEADER, sets approved and closes the dialog. Cancelling only
 * closes it, leaving approved false, so callers read approved and selectedFile after the dialog is
 * gone.
 */
package edu.pritadex.seisserv.desktop;

import edu.pritadex.seisserv.SeisServConfiguration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * 
 * <p>
 * Title: HeaderFileDialog
 * </p>
 * <p>
 * Description: The HeaderFileDialog class is the class for the load dialog
 * </p>
 * 
 * 
 */

public class HeaderFileDialog extends JDialog {
	
	private static final long serialVersionUID = 1296620742872509155L;
	/**
	 * if true user selections are ok
	 */
	public boolean approved = false;
	/**
	 * selected data file
	 */
	public File selectedFile;
	private int historyLimit = 10;

	/**
	 * File chooser filters for header files.
	 */
	private static final FileNameExtensionFilter[] headerFilters = new FileNameExtensionFilter[] {
		new FileNameExtensionFilter("Fixed header files (*.fhd)",
				"fhd") };

	/**
	 * Tabbed pane
	 */
	private JTabbedPane tabs;

	SeisServConfiguration config;

	/**
	 * 
	 * Constructor for the HeaderFileDialog class
	 * 
	 * @param frame
	 * @param config
	 * 
	 */
	public HeaderFileDialog(final JFrame frame, SeisServConfiguration config) {
		super();
		this.config = config;
		tabs = new JTabbedPane();
		final JDialog dialog = this;
		// Only history files that still exist give their parent folder; two files in one folder
		// add that folder twice, since the list does not drop duplicates.
		File[] headerHistory = this.config.getHeaderHistory();
		ArrayList<String> dirs = new ArrayList<String>();
		for (File f : headerHistory) {
			if (f.exists())
				dirs.add(f.getParent());
		}
		
		JPanel panel = new JPanel();
		final HistoryFileChooser chooser = new HistoryFileChooser(this.config.getLastOpenedHeader(), dirs);

		for (FileNameExtensionFilter filter : headerFilters) {
			chooser.setFileFilter(filter);
		}
		chooser.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent e) {
				// Cancel leaves approved false and selectedFile untouched, so the caller sees no
				// choice.
				if (e.getActionCommand().equals("CancelSelection")) {
					dialog.setVisible(false);
					dialog.dispose();
				}
				if (e.getActionCommand().equals("ApproveSelection")) {
					// Kept absolute so later use of the file does not depend on the working
					// directory.
					selectedFile = chooser.getSelectedFile().getAbsoluteFile();
					config.setDataSource(SeisServConfiguration.DATA_SOURCE.HEADER);
					approved = true;
					dialog.setVisible(false);
					dialog.dispose();
				}

			}

		});

		panel.add(chooser);

		this.tabs.addTab("CSS", null, panel, "Load css/sht header file");
		// The null check is required because a switch on a null enum throws NullPointerException;
		// with one tab, index 0 is already the selection.
		if (config.getDataSource() != null)
			switch (config.getDataSource()) {
			case HEADER:
				this.tabs.setSelectedIndex(0);
				break;
			default:
				break;
			}
		add(this.tabs);
	}

}
