package edu.pritadex.commons.resamplingmodes;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog panel to edit a custom resampling info: master sampling rate, sonogram increment,
 * sonogram frequency bins and base selection length (in seconds). The caller reads the fields.
 */
public class CustomResamplingPanel extends JPanel {
	/**
	 * The info being edited
	 */
	public final CustomResamplingInfo info;

	public final JTextField samplingRateField;
	public final JTextField incrementField;
	public final JTextField binsField;
	public final JTextField selectionLengthField;

	/**
	 * Creates the panel; each field starts with the text of the matching *Text() method.
	 */
	public CustomResamplingPanel(CustomResamplingInfo info) {
		super(new GridLayout(4, 2, 8, 4));
		this.info = info;
		this.samplingRateField = this.addField("Master sampling rate (Hz):", this.samplingRateText());
		this.incrementField = this.addField("Sonogram increment:", this.incrementText());
		this.binsField = this.addField("Sonogram frequency bins:", this.binsText());
		this.selectionLengthField = this.addField("Base selection length (s):",
				this.selectionLengthText());
	}

	private JTextField addField(String label, String text) {
		JTextField field = new JTextField(text, 10);
		this.add(new JLabel(label));
		this.add(field);
		return field;
	}

	/**
	 * @return the info's current master sampling rate as text
	 */
	public String samplingRateText() {
		return String.valueOf(this.info.getMasterSamplingRate());
	}

	/**
	 * @return the info's current sonogram increment as text
	 */
	public String incrementText() {
		return String.valueOf(this.info.getSonogramIncrement());
	}

	/**
	 * @return the info's current number of frequency bins as text
	 */
	public String binsText() {
		return String.valueOf(this.info.getSonogramFrequencyBins());
	}

	/**
	 * @return the info's current base selection length in seconds as text, e.g. "2.5"
	 */
	public String selectionLengthText() {
		return String.valueOf(this.info.getBaseSelectionLengthMs() / 1000.0D);
	}
}
