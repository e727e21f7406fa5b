/*
 * Lists each station of the loaded knowledge base as a row, with an enabled checkbox beside an
 * HTML label giving its ID and the sampling rate and duration of its data. refresh rebuilds the
 * table model from SuiteManager's knowledge base and the traces in app.data, and keeps the
 * stations knowledge for the Apply handler. Apply recovers each ID from its label, copies the
 * checkbox states onto the SNS objects, and saves the knowledge base only if something changed and
 * at least one station stays active.
 */
package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.Trace;
import edu.pritadex.commons.model.knowledgebase.Knowledgebase;
import edu.pritadex.commons.model.knowledgebase.StationsKnowledge;
import edu.pritadex.commons.suite.SuiteManager;
import edu.pritadex.commons.util.Log;
import edu.pritadex.seisserv.SeisServApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import info.clearthought.layout.TableLayout;

/**
 * 
 * <p>
 * Title: StationsPanel
 * </p>
 * <p>
 * Description: StationsPanel is a gui class to enable or disable stations
 * </p>
 * 
 * 
 */

public final class StationsPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JButton applyButton;
	JTable stationTable;
	SeisServApp app;
	StationsKnowledge knowledge;
	/**
	 * Used as both minimum and maximum width, so the checkbox column stays fixed at 20 pixels.
	 */
	private int checkColumnWidth = 20;
	private int gap = 3;

	/**
	 * refresh the stationtable if new stations added
	 */
	public final void refresh() {
		Knowledgebase base = SuiteManager.INSTANCE
				.getKnowledgebase();
		if (base != null) {

			knowledge = base.stations;
			SNS[] allSNS = knowledge.getAllSNS();
			// Column 0 holds the Boolean enabled flag and column 1 the label.
			Object[][] o = new Object[allSNS.length][2];
			Object[] header = new Object[] { "", "select active stations" };
			for (int i = 0; i < allSNS.length; i++) {
				// The ID must sit directly after "<html>" and before the first "<font": Apply
				// strips both to read it back, e.g. "<html>ST01 <font size='-2' ...>" gives
				// "ST01".
				o[i][1] = "<html>" + allSNS[i].getID();
				o[i][0] = allSNS[i].isEnabled();
				String zTrace = allSNS[i].getCenter().getTraceZ();

				// The " <font/>" marker in the no-data branch lets Apply cut off the " - no data"
				// text as well.
				if (!app.data.hasTrace(zTrace)) {
					o[i][1] += " <font/>" + " - no data";
				} else {
					Trace curTrace = app.data
							.getTrace(zTrace);
					// A 100 Hz trace shows as "fs: 100.0Hz for " followed by its duration.
					o[i][1] += " <font size='-2' color='gray'>fs: %.1fHz for %s</font>"
							.formatted(curTrace.getSamplingRate(), curTrace.getDuration());
				}
				o[i][1] += "</html>";
			}
			DefaultTableModel m = new DefaultTableModel(o, header);
			stationTable.setModel(m);
		}
		else {
			// knowledge is not reset here, so Apply returns early only while no knowledge base has
			// been loaded yet.
			Object[][] o = new Object[1][2];
			o[0][0] = false;
			o[0][1] = "no stations loaded";
			Object[] header = new Object[] { "", "select active stations" };
			DefaultTableModel m = new DefaultTableModel(o, header);
			stationTable.setModel(m);
		}
		// setModel rebuilds the columns, so the widths must be set again after every refresh.
		stationTable.getColumnModel().getColumn(0)
				.setMaxWidth(checkColumnWidth);
		stationTable.getColumnModel().getColumn(0)
				.setMinWidth(checkColumnWidth);
	}

	/**
	 * Constructor
	 * 
	 * @param app
	 */
	public StationsPanel(SeisServApp app) {
		super();
		this.app = app;
		stationTable = new JTable() {

			// A Boolean column class makes JTable render and edit column 0 as a checkbox.
			@Override
			@SuppressWarnings("rawtypes")
			public final Class getColumnClass(int column) {
				switch (column) {
				case 0:
					return Boolean.class;
				default:
					return String.class;
				}
			}
		};
		// String falls back to the Object editor, now null, so only the checkbox column is
		// editable.
		stationTable.setDefaultEditor(Object.class, null);
		// This must run after stationTable and app are set, because refresh uses both.
		refresh();
		this.applyButton = new JButton("Apply");
		this.applyButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				if (knowledge == null)
					return;
				TableModel m = stationTable.getModel();
				int rows = m.getRowCount();
				boolean hasChanges = false;
				for (int i = 0; i < rows; i++) {
					String snsId = (String) m.getValueAt(i, 1);
					snsId = snsId.replaceAll("<html>", "");
					snsId = snsId.replaceAll("<font.*", "");
					snsId = snsId.trim();
					boolean isChecked = (boolean) m.getValueAt(i, 0);
					SNS s = knowledge.getSNSById(snsId);
					// Only real changes count, so Apply with untouched boxes saves nothing.
					if (s.isEnabled() != isChecked) {
						s.setEnabled(isChecked);
						hasChanges = true;
					}

				}
				if (hasChanges) {
					// If no station would remain active, an error is shown and nothing is saved,
					// but the flags set above stay on knowledge.
					if (knowledge.getAllActiveSNS().length > 0) {
						SuiteManager.INSTANCE
								.getKnowledgebase().stations
								.setValuesByValue(knowledge);
						SuiteManager.INSTANCE
								.getKnowledgebase().save();

						StationsPanel.this.app.updateMenuState();
					}
					else {
						Log.showError(StationsPanel.this.getClass(),
								"<html><center>No active stations selected</center></html>",
								true);
					}
				}
			}
		});
		// Columns are gap, fill, gap; rows are gap, table (fill), gap, button (minimum), gap, so
		// cell "1, 1" is the table and "1, 3" the button.
		this.setLayout(new TableLayout(new double[][] {
				{ this.gap, TableLayout.FILL, this.gap },
				{ this.gap, TableLayout.FILL, this.gap, TableLayout.MINIMUM, this.gap } }));

		this.add(new JScrollPane(stationTable), "1, 1");
		this.add(this.applyButton, "1, 3");
	}

}
