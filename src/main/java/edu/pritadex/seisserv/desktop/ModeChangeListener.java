/*
 * Reacts when a new mode is picked in a ResamplingModeComboBox. It enables the combo's mode action
 * only for executable modes and refreshes the tooltip. When a knowledge base is loaded, it also
 * stores the selected index as the campaign's resampling mode, persists it and updates the app's
 * menu state.
 */
package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.model.knowledgebase.Knowledgebase;
import edu.pritadex.commons.resamplingmodes.ExecutableResamplingMode;
import edu.pritadex.commons.resamplingmodes.ResamplingMode;
import edu.pritadex.commons.suite.SuiteManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 
 * <p>
 * Title: ModeChangeListener
 * </p>
 * <p>
 * Description: ModeChangeListener class
 * </p>
 * 
 * 
 */

final class ModeChangeListener implements ItemListener {

	/**
	 * ResamplingModeComboBox
	 */
	private ResamplingModeComboBox combo;

	/**
	 * constructor
	 * 
	 * @param combo
	 */
	ModeChangeListener(ResamplingModeComboBox combo) {
		this.combo = combo;

	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Swing also fires DESELECTED for the previous item, and this filter keeps the update from
		// running twice per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			//updating the data model with new mode
			ResamplingMode curMode = (ResamplingMode) combo.getSelectedItem();

			combo.modeAction.setEnabled(curMode instanceof ExecutableResamplingMode);
			combo.updateToolTip();

			Knowledgebase base = SuiteManager.INSTANCE
					.getKnowledgebase();

			if (base != null) {
				// The index is stored rather than the mode, so its meaning depends on the order of
				// the combo's model.
				base.campaign.setResamplingMode(combo.getSelectedIndex());

				base.campaign.store();

				combo.app.updateMenuState();
			}

		}

	}

}
