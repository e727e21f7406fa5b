/*
 * Drives the Active stations panel and the resampling controls in the main window, started on a
 * header that has stations BAS and KAT. Results are checked through files: stations.xml and
 * campaign.xml beside the header are read back with XmlUtil after a flush or a dialog answer. An
 * assertion therefore sees what the panel wrote, not its in-memory state. Buttons that open modal
 * dialogs are clicked through press or later, so the test thread is never blocked, and their
 * dialogs are answered through TestSupport.
 */
package edu.pritadex.seisserv.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.knowledgebase.CampaignKnowledge;
import edu.pritadex.commons.resamplingmodes.CustomResamplingInfo;
import edu.pritadex.commons.resamplingmodes.CustomResamplingPanel;
import edu.pritadex.commons.util.XmlUtil;
import edu.pritadex.seisserv.SeisServApp;
import edu.pritadex.seisserv.TestSupport;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * The Active stations panel (Apply writes only changes, none active refused) and
 * the master sample rate combo with its Custom Resampling dialog (bad input asked again with the
 * text kept, only changed fields parsed, seconds stored as milliseconds).
 */
class StationsAndResamplingTest extends TestSupport {

	/**
	 * Set by open, which every test calls first, because file resolves names against the header's
	 * folder.
	 */
	private SeisServApp app;
	private File header;

	/** Writes a header with stations BAS and KAT and starts the program on it. */
	private void open(CampaignKnowledge campaign) throws Exception {
		header = header(tmp, "run.c30", "BAS01.SHZ", "KAT01.SHZ");
		stations(header, "BAS", "KAT");
		if (campaign != null)
			XmlUtil.write(campaign, file("campaign.xml"));
		app = start(header.getPath());
	}

	private File file(String name) {
		return new File(header.getParentFile(), name);
	}

	private CampaignKnowledge campaign() throws Exception {
		return (CampaignKnowledge) XmlUtil.read(file("campaign.xml"), CampaignKnowledge.class);
	}

	/**
	 * Ticks or unticks column 0 of the row, then queues an Apply click. Callers must flush or
	 * answer a dialog before they read files.
	 */
	private static void apply(StationsPanel panel, int row, boolean active) throws Exception {
		onEdt(() -> {
			panel.stationTable.setValueAt(active, row, 0);
			return null;
		});
		press(panel, "Apply");
	}

	@Test
	void applySavesActiveStations() throws Exception {
		open(null);
		StationsPanel panel = find(app.getMainFrame(), StationsPanel.class);
		// Row 1 is KAT, the second SNS written by stations. Unticking it saves BAS enabled and KAT
		// disabled.
		apply(panel, 1, false);
		flush();
		SNS[] saved = savedStations(header.getParentFile());
		assertTrue(saved[0].isEnabled());
		assertFalse(saved[1].isEnabled());

		// With the file deleted, an Apply that changes nothing must not write it again.
		Files.delete(file("stations.xml").toPath());
		press(panel, "Apply");
		flush();
		assertFalse(file("stations.xml").exists(), "unchanged Apply wrote stations.xml");

		// Unticking BAS as well leaves no active station, so Apply shows an error and writes
		// nothing.
		apply(panel, 0, false);
		assertTrue(error().contains("No active stations selected"));
		assertFalse(file("stations.xml").exists());

		// The refused Apply kept BAS unticked in the table. Ticking KAT again gives one active
		// station, so this Apply saves BAS off and KAT on.
		apply(panel, 1, true);
		flush();
		saved = savedStations(header.getParentFile());
		assertFalse(saved[0].isEnabled());
		assertTrue(saved[1].isEnabled());
	}

	@Test
	void pickedModeIsStoredAndCustomDialogSaves() throws Exception {
		open(null);
		ResamplingModeComboBox combo = find(app.getMainFrame(), ResamplingModeComboBox.class);
		AbstractButton custom = button(app.getMainFrame(), "custom");
		onEdt(() -> {
			// A pick is stored in campaign.xml at once. Only the last entry enables the custom
			// button, so it stays disabled for index 2.
			combo.setSelectedIndex(2);
			return null;
		});
		assertEquals(2, campaign().getResamplingMode());
		assertFalse(onEdt(custom::isEnabled));
		onEdt(() -> {
			combo.setSelectedIndex(combo.getItemCount() - 1);
			return null;
		});
		assertEquals(combo.getItemCount() - 1, campaign().getResamplingMode());
		assertTrue(onEdt(custom::isEnabled));

		later(custom::doClick);
		CustomResamplingPanel dialog = find(dialog("Custom Resampling"), CustomResamplingPanel.class);
		onEdt(() -> {
			// Only the selection length is changed. It is entered in seconds, so "2.5" is stored
			// as 2500 ms.
			dialog.selectionLengthField.setText("2.5");
			return null;
		});
		answer("Custom Resampling", "OK");
		assertEquals(2500, campaign().getCustomResamplingMode().getBaseSelectionLengthMs());

		// Disposes the windows and starts again on the same header, to show the stored Custom mode
		// is read back and enables custom.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		app = start(header.getPath());
		ResamplingModeComboBox reloaded = find(app.getMainFrame(), ResamplingModeComboBox.class);
		assertEquals("Custom", onEdt(() -> String.valueOf(reloaded.getSelectedItem())));
		AbstractButton customAgain = button(app.getMainFrame(), "custom");
		assertTrue(onEdt(customAgain::isEnabled));
		onEdt(() -> {
			// After unloading the header there is no knowledgebase, and custom must turn disabled.
			app.unloadHeaderAction.actionPerformed(null);
			return null;
		});
		assertFalse(onEdt(customAgain::isEnabled), "custom stays enabled without a knowledgebase");
	}

	@Test
	void customDialogAsksAgainAndParsesOnlyChangedFields() throws Exception {
		CampaignKnowledge campaign = new CampaignKnowledge();
		campaign.setResamplingMode(4);
		// 1234567891 ms shows as "1234567.891" s, which would come back as 1234567875 if parsed.
		campaign.getCustomResamplingMode().setBaseSelectionLengthMs(1234567891L);
		open(campaign);
		press(app.getMainFrame(), "custom");
		CustomResamplingPanel dialog = find(dialog("Custom Resampling"), CustomResamplingPanel.class);
		onEdt(() -> {
			// "abc" is not a number, so OK shows an error naming it and then reopens the dialog.
			dialog.samplingRateField.setText("abc");
			return null;
		});
		answer("Custom Resampling", "OK");
		assertTrue(error().contains("abc"));

		// The reopened dialog still holds the rejected text rather than the stored value.
		CustomResamplingPanel again = find(dialog("Custom Resampling"), CustomResamplingPanel.class);
		assertEquals("abc", onEdt(again.samplingRateField::getText));
		onEdt(() -> {
			again.samplingRateField.setText("250");
			return null;
		});
		answer("Custom Resampling", "OK");
		CustomResamplingInfo stored = campaign().getCustomResamplingMode();
		assertEquals(250f, stored.getMasterSamplingRate());
		// The selection length field was left untouched, so its value stays exact.
		assertEquals(1234567891L, stored.getBaseSelectionLengthMs());
		// The sonogram increment field was never edited and reads 4 after saving.
		assertEquals(4, stored.getSonogramIncrement());
	}
}
