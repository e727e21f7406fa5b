/*
 * Opens the knowledgebase editor through File > Campaign setup of a main window started on a
 * header in tmp, and drives it button by button. The editor opens in view mode with its fields
 * disabled, and Edit enables them. Apply asks "Commit Modifications"; on Yes it writes
 * campaign.xml and stations.xml beside the header and returns to view mode. Cancel and window
 * close ask "Revert Modifications" instead. Modal dialogs are opened through press or later and
 * answered through fill and answer, so the test thread never blocks. Results are read from the
 * list, the site table and the written XML.
 */
package edu.pritadex.seisserv.knowledgebase.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.SNS.SNSSiteType;
import edu.pritadex.seisserv.SeisServApp;
import edu.pritadex.seisserv.TestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * File > Campaign setup: the knowledgebase editor's view and edit modes, Apply writing
 * campaign.xml and stations.xml, Cancel and window close asking before edits are dropped; the
 * rules of the SNS list buttons and of the site buttons (free positions, position swap,
 * backazimuth and lat/lon input) and the commit checks for an SNS without centre and a site
 * without id or traceZ.
 */
class KnowledgebaseEditorTest extends TestSupport {

	/**
	 * Title of the editor dialog, which open waits for.
	 */
	private static final String EDITOR = "Knowledgebase Editor";
	/**
	 * Title of the input dialog shown by New in the SNS List box.
	 */
	private static final String NEW_SNS = "Please Enter SNS ID and optional layer model";

	@Test
	void campaignSetupCommitsEditsBesideTheHeader() throws Exception {
		File header = header(tmp, "run.c30", "BAS01.SHZ");
		stations(header, "BAS");
		Dialog editor = open(header);
		// The SNS List and SNS Sites boxes have their own Edit and New buttons. The editor's own
		// Edit and Apply are therefore looked up inside this bar, and the others inside their
		// titled box.
		Container bar = bar(editor);
		CampaignPanel campaign = find(editor, CampaignPanel.class);
		assertFalse(onEdt(campaign.nameField::isEnabled));

		press(bar, "Edit");
		flush();
		assertTrue(onEdt(campaign.nameField::isEnabled));
		// type commits each field as leaving it would, so the values reach the model before Apply.
		type(campaign.nameField, "Survey 7");
		type(campaign.latitudeField, "47.5");
		// The start text is stored as epoch milliseconds; the expected 1262304000000 is the header
		// start time 1262304000.0 s times 1000.
		type(campaign.startField, "2010-01-01 00:00:00");
		// stations.xml is deleted so that finding it after Apply proves the commit wrote it.
		Files.delete(tmp.resolve("stations.xml"));
		press(bar, "Apply");
		answer("Commit Modifications", "Yes");

		String xml = Files.readString(tmp.resolve("campaign.xml"));
		assertTrue(xml.contains("<campaignName>Survey 7</campaignName>"), xml);
		assertTrue(xml.contains("<latitude>47.5</latitude>"), xml);
		assertTrue(xml.contains("<campaignEpochStart>1262304000000</campaignEpochStart>"), xml);
		assertEquals("BAS", savedStations(tmp.toFile())[0].getID());
		assertFalse(onEdt(campaign.nameField::isEnabled));
		press(bar, "Close");
		waitFor(() -> !editor.isShowing());
	}

	@Test
	void cancelAndWindowCloseAskBeforeDroppingEdits() throws Exception {
		File header = header(tmp, "run.c30", "BAS01.SHZ");
		stations(header, "BAS");
		Dialog editor = open(header);
		Container bar = bar(editor);
		CampaignPanel campaign = find(editor, CampaignPanel.class);

		press(bar, "Edit");
		type(campaign.nameField, "Changed");
		press(bar, "Cancel");
		// No keeps the edits and edit mode. Yes reverts the name to empty and returns to view
		// mode.
		answer("Revert Modifications", "No");
		assertTrue(onEdt(campaign.nameField::isEnabled));
		press(bar, "Cancel");
		answer("Revert Modifications", "Yes");
		assertFalse(onEdt(campaign.nameField::isEnabled));
		assertEquals("", onEdt(campaign.nameField::getText));

		press(bar, "Edit");
		type(campaign.nameField, "Changed");
		// WINDOW_CLOSING raises the same question as Cancel. Answering No leaves the editor open.
		later(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
		answer("Revert Modifications", "No");
		assertTrue(onEdt(editor::isShowing));
		later(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
		answer("Revert Modifications", "Yes");
		waitFor(() -> !editor.isShowing());
		// Nothing was ever committed, so campaign.xml was never written.
		assertFalse(Files.exists(tmp.resolve("campaign.xml")));
	}

	@Test
	void snsListButtonsKeepTheListAndSelectionConsistent() throws Exception {
		File header = header(tmp, "run.c30", "A01.SHZ", "B01.SHZ", "C01.SHZ");
		stations(header, "A", "B", "C");
		Dialog editor = open(header);
		press(bar(editor), "Edit");
		Container box = titled(editor, "SNS List");
		JList<?> list = find(box, JList.class);

		// Up moves B to the top and the selection follows it. Up at the top and Down at the bottom
		// change nothing.
		select(list, 1);
		press(box, "Up");
		assertList(list, 0, "B", "A", "C");
		press(box, "Up");
		assertList(list, 0, "B", "A", "C");
		press(box, "Down");
		assertList(list, 1, "A", "B", "C");
		select(list, 2);
		press(box, "Down");
		assertList(list, 2, "A", "B", "C");
		// Removing the last item selects the new last item.
		press(box, "Remove");
		assertList(list, 1, "A", "B");
		// An inactive SNS is shown with " (inactive)" after its ID.
		press(box, "Switch active status");
		assertList(list, 1, "A", "B (inactive)");

		// OK with an empty ID and Cancel with "X" both add nothing, as the next assertList shows.
		press(box, "New");
		answer(NEW_SNS, "OK");
		press(box, "New");
		fill(NEW_SNS, "X");
		answer(NEW_SNS, "Cancel");
		assertList(list, 1, "A", "B (inactive)");
		press(box, "New");
		fill(NEW_SNS, "D");
		answer(NEW_SNS, "OK");
		// D is added third, then renamed to E through Edit.
		select(list, 2);
		press(box, "Edit");
		String edit = "Please Enter the new SNS ID and optional layer model";
		fill(edit, "E");
		answer(edit, "OK");
		assertList(list, 2, "A", "B (inactive)", "E");

		// E is removed before commit, so two SNS are saved, and B is saved disabled.
		press(box, "Remove");
		press(bar(editor), "Apply");
		answer("Commit Modifications", "Yes");
		SNS[] saved = savedStations(tmp.toFile());
		assertEquals(2, saved.length);
		assertFalse(saved[1].isEnabled());
	}

	@Test
	void siteButtonsOfferFreePositionsSwapAndCheckTheSites() throws Exception {
		File header = header(tmp, "run.c30", "BAS01.SHZ", "BAS02.SHZ");
		stations(header, "BAS");
		Dialog editor = open(header);
		press(bar(editor), "Edit");
		JTabbedPane tabs = find(editor, JTabbedPane.class);
		onEdt(() -> {
			tabs.setSelectedIndex(1);
			return null;
		});
		select(find(titled(editor, "SNS List"), JList.class), 0);
		Container box = titled(editor, "SNS Sites");
		JTable table = find(box, JTable.class);

		press(box, "New");
		Dialog d = dialog("New SNS Site");
		SiteEditPanel site = find(d, SiteEditPanel.class);
		// BAS has only a centre site, so New offers only the three free outer positions.
		assertEquals(List.of(SNSSiteType.OUTER1, SNSSiteType.OUTER2, SNSSiteType.OUTER3), onEdt(() -> {
			List<Object> items = new ArrayList<>();
			for (int i = 0; i < site.positionCombo.getItemCount(); i++)
				items.add(site.positionCombo.getItemAt(i));
			return items;
		}));
		type(site.siteIdField, "BAS02");
		onEdt(() -> {
			site.traceZCombo.setSelectedItem("BAS02.SHZ");
			return null;
		});
		// Backazimuth 90 with distance 2000 and x0, y0 left as offered shows as x 2, y 0 in table
		// columns 5 and 6.
		press(d, "Set positon as Backazimuth");
		fill("Insert Backazimuth", "90");
		answer("Insert Backazimuth", "OK");
		fill("Insert Distance", "2000");
		answer("Insert Distance", "OK");
		answer("Insert x0", "OK");
		answer("Insert y0", "OK");
		answer("New SNS Site", "OK");
		assertSite(table, 1, "outer1", "BAS02", 2, 0);

		select(table, 1);
		press(box, "Edit");
		Dialog e = dialog("Edit SNS Site");
		SiteEditPanel moved = find(e, SiteEditPanel.class);
		// Edit offers all four positions, including the occupied centre. Picking it swaps the two
		// sites.
		assertEquals(4, onEdt(moved.positionCombo::getItemCount));
		onEdt(() -> {
			moved.positionCombo.setSelectedItem(SNSSiteType.CENTER);
			return null;
		});
		press(e, "Set positon as Lat/Lon (inaccurate)");
		// Latitude 0.5 with the longitude left as offered gives x 0 and y 0.5 times 111.195.
		fill("Insert Latitude", "0.5");
		answer("Insert Latitude", "OK");
		answer("Insert Longitude", "OK");
		answer("Edit SNS Site", "OK");
		assertSite(table, 0, "center", "BAS02", 0, 0.5 * 111.195);
		// BAS01 takes the position outer1 vacated by the swap, at 0, 0.
		assertSite(table, 1, "outer1", "BAS01", 0, 0);

		select(table, 1);
		press(box, "Remove");
		flush();
		assertEquals(1, onEdt(table::getRowCount));

		// OK with an empty site ID shows an error, yet the row is still added. The commit then
		// refuses it until the row is removed.
		press(box, "New");
		answer("New SNS Site", "OK");
		assertTrue(error().contains("Site ID can not be empty!"));
		assertEquals(2, onEdt(table::getRowCount));
		press(bar(editor), "Apply");
		answer("Commit Modifications", "Yes");
		assertTrue(error().contains("Detected invalid Site in SNS BAS without mandatory site id or traceZ."));
		select(table, 1);
		press(box, "Remove");
		press(bar(editor), "Apply");
		answer("Commit Modifications", "Yes");
		SNS saved = savedStations(tmp.toFile())[0];
		assertEquals("BAS02", saved.getCenter().getId());
		assertNull(saved.getSite(SNSSiteType.OUTER1));
		press(bar(editor), "Close");
		waitFor(() -> !editor.isShowing());
	}

	@Test
	void commitWithAnSnsWithoutCentreOrASiteWithoutTraceZSavesNothingAndKeepsEditing() throws Exception {
		File header = header(tmp, "run.c30", "BAS01.SHZ", "BAS02.SHZ");
		stations(header, "BAS");
		// Kept so that a refused commit can be shown to leave stations.xml unchanged.
		String stations = Files.readString(tmp.resolve("stations.xml"));
		Dialog editor = open(header);
		Container bar = bar(editor);
		CampaignPanel campaign = find(editor, CampaignPanel.class);
		press(bar, "Edit");
		type(campaign.nameField, "Survey 7");
		Container snsBox = titled(editor, "SNS List");
		JList<?> list = find(snsBox, JList.class);
		// The new SNS X has no centre site, so the commit is refused.
		press(snsBox, "New");
		fill(NEW_SNS, "X");
		answer(NEW_SNS, "OK");
		press(bar, "Apply");
		answer("Commit Modifications", "Yes");
		assertTrue(error().contains("Detected invalid SNS X without mandatory center station."));
		assertNothingSaved(stations, campaign);

		// Removes X, then selects BAS so the SNS Sites box lists its sites.
		select(list, 1);
		press(snsBox, "Remove");
		select(list, 0);
		Container siteBox = titled(editor, "SNS Sites");
		press(siteBox, "New");
		// The site has an ID but no traceZ, so the next commit is refused.
		type(find(dialog("New SNS Site"), SiteEditPanel.class).siteIdField, "BAS02");
		answer("New SNS Site", "OK");
		press(bar, "Apply");
		answer("Commit Modifications", "Yes");
		assertTrue(error().contains("Detected invalid Site in SNS BAS without mandatory site id or traceZ."));
		assertNothingSaved(stations, campaign);

		JTable table = find(siteBox, JTable.class);
		select(table, 1);
		press(siteBox, "Remove");
		press(bar, "Apply");
		answer("Commit Modifications", "Yes");
		// With both invalid entries removed, the commit writes the name and the one SNS, then
		// returns to view mode.
		assertTrue(Files.readString(tmp.resolve("campaign.xml")).contains("<campaignName>Survey 7</campaignName>"));
		assertEquals(1, savedStations(tmp.toFile()).length);
		assertFalse(onEdt(campaign.nameField::isEnabled));
	}

	/** A rejected commit leaves campaign.xml unwritten, stations.xml as it was and the editor editing. */
	private void assertNothingSaved(String stations, CampaignPanel campaign) throws Exception {
		assertFalse(Files.exists(tmp.resolve("campaign.xml")));
		assertEquals(stations, Files.readString(tmp.resolve("stations.xml")));
		assertTrue(onEdt(campaign.nameField::isEnabled));
	}

	/** Starts the program on the header and opens File > Campaign setup. */
	private Dialog open(File header) throws Exception {
		SeisServApp app = start(header.getPath());
		AbstractButton item = item(app.getMainFrame(), "File", "Campaign setup");
		// The item is enabled here because a header is loaded.
		assertTrue(onEdt(item::isEnabled));
		// The editor is modal, so the click is queued rather than run through onEdt.
		later(item::doClick);
		return dialog(EDITOR);
	}
	/** The panel of the editor's own Edit/Apply and Close/Cancel buttons. */
	private static Container bar(Dialog editor) throws Exception {
		return onEdt(() -> {
			for (Component c : all(editor))
				if (c instanceof AbstractButton b && ("Close".equals(b.getText()) || "Cancel".equals(b.getText())))
					return b.getParent();
			// Reached only if the editor has no Close or Cancel button.
			return null;
		});
	}

	/** Types into the field and commits it as leaving the field does. */
	private static void type(JTextField field, String text) throws Exception {
		onEdt(() -> {
			field.setText(text);
			if (field instanceof JFormattedTextField f)
				f.commitEdit();
			else
				for (FocusListener l : field.getFocusListeners())
					l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			return null;
		});
	}

	/** Types into the first text field of the dialog titled so. */
	private static void fill(String title, String text) throws Exception {
		// The input dialogs here hold one text field, the first one found.
		JTextField field = find(dialog(title), JTextField.class);
		onEdt(() -> {
			field.setText(text);
			return null;
		});
	}

	private static void select(JList<?> list, int index) throws Exception {
		onEdt(() -> {
			list.setSelectedIndex(index);
			return null;
		});
	}

	private static void select(JTable table, int row) throws Exception {
		onEdt(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
	}

	private static void assertList(JList<?> list, int selected, String... shown) throws Exception {
		// Runs the events queued by the last press before the list is read.
		flush();
		assertEquals(List.of(shown), onEdt(() -> {
			List<Object> items = new ArrayList<>();
			for (int i = 0; i < list.getModel().getSize(); i++)
				items.add(list.getModel().getElementAt(i));
			return items;
		}));
		assertEquals(selected, onEdt(list::getSelectedIndex));
	}

	private static void assertSite(JTable table, int row, String pos, String id, double x, double y) throws Exception {
		flush();
		assertEquals(pos, onEdt(() -> table.getValueAt(row, 0)));
		assertEquals(id, onEdt(() -> table.getValueAt(row, 1)));
		// Columns 5 and 6 hold the x and y coordinates as Double values, compared within 1e-9.
		assertEquals(x, (Double) onEdt(() -> table.getValueAt(row, 5)), 1e-9);
		assertEquals(y, (Double) onEdt(() -> table.getValueAt(row, 6)), 1e-9);
	}

}
