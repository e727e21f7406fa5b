package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.resamplingmodes.ResamplingMode;
import edu.pritadex.commons.resamplingmodes.ResamplingModes;
import edu.pritadex.seisserv.SeisServApp;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * 
 * <p>
 * Title: ResamplingModeComboBox
 * </p>
 * <p>
 * Description: ResamplingModeComboBox class
 * </p>
 * 
 * 
 */

public class ResamplingModeComboBox extends JComboBox<ResamplingMode> {
	
	/**
	 * The application
	 */
	final SeisServApp app;
	/**
	 * AbstractAction #modeAction
	 */
	final AbstractAction modeAction;

	/**
	 * constructor
	 * 
	 * @param app
	 * @param modeAction
	 */
	public ResamplingModeComboBox(SeisServApp app, AbstractAction modeAction) {
		super();
		// Items appear in the order of ResamplingModes.ALL. ModeChangeListener stores the selected
		// index, so that order must stay stable.
		this.setModel(new DefaultComboBoxModel<ResamplingMode>(ResamplingModes.ALL));
		this.setRenderer(new ResamplingModeRenderer());

		this.app = app;
		this.modeAction = modeAction;

	}

	/**
	 * 
	 * <p>
	 * Title: ResamplingModeRenderer
	 * </p>
	 * <p>
	 * Description: ResamplingModeRenderer class
	 * </p>
	 * 
	 * 
	 */
	static final class ResamplingModeRenderer extends DefaultListCellRenderer {

		@Override
		public final Component getListCellRendererComponent(JList<?> list,
				Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Other values, such as null when nothing is selected, reach the default renderer
			// unchanged.
			if (value instanceof ResamplingMode)
				value = ((ResamplingMode) value).toString();
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// This returns the label that super just configured.
			return this;
		}
	}

	/**
	 * Show the description of the selected mode as tooltip
	 */
	final void updateToolTip() {
		// Any failure, including a null selection, blanks the tooltip instead of throwing.
		try {
			this.setToolTipText(((ResamplingMode) this.getSelectedItem())
					.getDescription(true));
		} catch (Exception e) {
			this.setToolTipText("");
		}
	}
}
