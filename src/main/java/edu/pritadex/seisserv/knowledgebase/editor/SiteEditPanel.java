/*
 * Edits one Site in place through a Swing form and keeps the chosen SNS position in the panel
 * itself. The constructor builds two titled sub-panels and two buttons. Each formatted field, and
 * each combo except the position combo, writes its value straight into the shared Site when it
 * changes. The id field writes only when it loses focus. The two buttons compute new x/y offsets
 * from dialog input through GeoUtils, store them on the Site and call refresh(). refresh() copies
 * the Site back into the widgets. askDouble() gives both buttons a dialog that repeats until it
 * gets a number or is cancelled.
 */
package edu.pritadex.seisserv.knowledgebase.editor;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.Site;
import edu.pritadex.commons.nswing.Borders;
import edu.pritadex.commons.util.GeoUtils;
import edu.pritadex.seisserv.SeisServ;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Holds the Site by reference, so every listener below changes the caller's object directly. The
 * panel does not buffer edits for a later save.
 */
public final class SiteEditPanel extends JPanel {

	private static final long serialVersionUID = 1;
	/**
	 * Trace names are read once from the application data in the constructor. This array is the
	 * choice list for all three trace combos.
	 */
	private final String[] traceIds;
	/**
	 * Choices for the position combo. The constructor falls back to element 0, so this array must
	 * not be empty when no site type is given.
	 */
	private final SNS.SNSSiteType[] snsSiteTypes;
	/**
	 * The current SNS position of the site. It is kept here rather than in the Site, is updated
	 * only by the position combo's listener, and is package-visible.
	 */
	SNS.SNSSiteType siteType;

	/**
	 * The object being edited. The setters are called on it as soon as a widget reports a change.
	 */
	final Site site;
	/**
	 * Used only by the Lat/Lon button, which needs the campaign's reference point.
	 */
	final KnowledgeBundle context;
	/**
	 * Used only by the Backazimuth button, to prefill the origin offsets from the SNS center when
	 * one exists.
	 */
	final SNS sns;

	/**
	 * The formatted fields display and parse through DecimalFormat patterns that carry a unit
	 * suffix. Their committed values reach the Site through "value" property listeners.
	 */
	JFormattedTextField clockField;
	JFormattedTextField staticField;
	JFormattedTextField xOffsetField;
	JFormattedTextField yOffsetField;
	JFormattedTextField zOffsetField;
	private JButton backazimuthButton;
	private JButton latLonButton;
	JTextField siteIdField;
	JComboBox positionCombo;
	JComboBox activeCombo;
	JComboBox traceEWCombo;
	JComboBox traceNSCombo;

	JComboBox traceZCombo;

	/**
	 * Needs the application instance to be set up already, because the trace names are fetched
	 * here.
	 */
	public SiteEditPanel(final SNS.SNSSiteType siteType, final Site site,
			final SNS.SNSSiteType[] snsSiteTypes, final KnowledgeBundle context,
			final SNS sns) {
		this.traceIds = SeisServ.getApplication().data.getTraceNames();
		this.snsSiteTypes = snsSiteTypes;
		this.site = site;
		// If siteType is null and snsSiteTypes is {A, B}, the panel starts at A.
		this.siteType = siteType != null ? siteType : snsSiteTypes[0];
		this.context = context;
		this.sns = sns;

		// Inside the anonymous listeners "this" means the listener, so they reach the panel's
		// fields and methods through this alias.
		final SiteEditPanel self = this;

		final JPanel sitePanel = new JPanel();
		final JLabel staticLabel = new JLabel();
		final JLabel traceZLabel = new JLabel();
		traceZCombo = new JComboBox<>();
		staticField = new JFormattedTextField();
		final JLabel clockLabel = new JLabel();
		clockField = new JFormattedTextField();
		final JLabel traceEWLabel = new JLabel();
		traceEWCombo = new JComboBox<>();
		final JLabel traceNSLabel = new JLabel();
		traceNSCombo = new JComboBox<>();
		final JLabel xOffsetLabel = new JLabel();
		xOffsetField = new JFormattedTextField();
		yOffsetField = new JFormattedTextField();
		final JLabel yOffsetLabel = new JLabel();
		zOffsetField = new JFormattedTextField();
		final JLabel zOffsetLabel = new JLabel();
		final JLabel siteIdLabel = new JLabel();
		siteIdField = new JTextField();
		final JLabel activeLabel = new JLabel();
		activeCombo = new JComboBox<>();
		final JPanel snsPanel = new JPanel();
		final JLabel positionLabel = new JLabel();
		positionCombo = new JComboBox<>();
		backazimuthButton = new JButton();
		latLonButton = new JButton();

		sitePanel.setBorder(Borders.titled("Site Properties"));

		staticLabel.setText("Static::");

		traceZLabel.setText("TraceZ Id:");

		// The combo is editable, so a trace id missing from the list can still be typed. The
		// listener then receives that text as a String.
		traceZCombo.setEditable(true);
		traceZCombo.setModel(new DefaultComboBoxModel(traceIds));
		// A selection change fires a DESELECTED and a SELECTED event. Because the listener reads
		// the current selection each time, both events store the same final value.
		traceZCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				site.setTraceZ((String) traceZCombo.getSelectedItem());
			}
		});

		// The "#" pattern has no fraction digits, so the value is shown as a whole number with the
		// suffix; 250 appears as "250 ms".
		staticField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("# ms"))));
		staticField.setHorizontalAlignment(SwingConstants.TRAILING);
		staticField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// A JFormattedTextField fires several kinds of property change. Only "value"
				// carries a committed number, so the others are ignored.
				if (evt.getPropertyName().equals("value")) {
					// The committed Number is converted to Long through its string form.
					site.setStaticMs(Long.valueOf(staticField.getValue()
							.toString()));
				}
			}
		});

		clockLabel.setText("Clock:");

		// Same whole-millisecond format as the static field. The committed value goes to the clock
		// setter instead.
		clockField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("# ms"))));
		clockField.setHorizontalAlignment(SwingConstants.TRAILING);
		clockField.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					site.setClockMs(Long.valueOf(clockField.getValue()
							.toString()));
				}
			}
		});

		traceEWLabel.setText("TraceEW Id:");

		traceEWCombo.setEditable(true);
		traceEWCombo.setModel(new DefaultComboBoxModel(traceIds));
		// Same pattern as the Z trace combo, writing to the EW trace.
		traceEWCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				site.setTraceEW((String) traceEWCombo.getSelectedItem());
			}
		});

		traceNSLabel.setText("TraceNS Id:");

		traceNSCombo.setEditable(true);
		traceNSCombo.setModel(new DefaultComboBoxModel(traceIds));
		// Same pattern, writing to the NS trace.
		traceNSCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				site.setTraceNS((String) traceNSCombo.getSelectedItem());
			}
		});

		xOffsetLabel.setText("x-Offset:");

		// "#0.00###" keeps at least one integer digit and two to five fraction digits. For
		// example, 1.5 shows as "1.50 km" and 0.123456 rounds to "0.12346 km".
		xOffsetField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00### km"))));
		xOffsetField.setHorizontalAlignment(SwingConstants.TRAILING);
		xOffsetField.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					// Offsets are stored on the Site as kilometre doubles, matching the unit shown
					// in the field.
					site.setXOffsetKm(Double.valueOf(xOffsetField.getValue()
							.toString()));
				}
			}
		});

		yOffsetField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00### km"))));
		yOffsetField.setHorizontalAlignment(SwingConstants.TRAILING);
		yOffsetField.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					site.setYOffsetKm(Double.valueOf(yOffsetField.getValue()
							.toString()));
				}
			}
		});

		yOffsetLabel.setText("y-Offset:");

		zOffsetField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00### km"))));
		zOffsetField.setHorizontalAlignment(SwingConstants.TRAILING);
		zOffsetField.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					site.setZOffsetKm(Double.valueOf(zOffsetField.getValue()
							.toString()));
				}
			}
		});

		zOffsetLabel.setText("z-Offset:");

		siteIdLabel.setText("Site Id:");

		// The id is written only when focus leaves the field. Text typed without leaving the field
		// stays out of the Site, and the next refresh() overwrites it with the Site's id.
		siteIdField.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				site.setId(siteIdField.getText());
			}
		});

		activeLabel.setText("Active:");

		// The choices come from the Site.SiteLabel constants. The combo is not editable, so only
		// those constants can be selected.
		activeCombo.setModel(new DefaultComboBoxModel(Site.SiteLabel.values()));
		activeCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				site.setTraceActive((Site.SiteLabel) activeCombo
						.getSelectedItem());
			}
		});

		// Labels form one leading column and the inputs form a second one, 44 px to the right;
		// both columns share one row order. The inputs stretch horizontally up to Short.MAX_VALUE.
		final GroupLayout sitePanelLayout = new GroupLayout(sitePanel);
		sitePanel.setLayout(sitePanelLayout);
		sitePanelLayout.setHorizontalGroup(sitePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						sitePanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(clockLabel)
												.addComponent(traceZLabel)
												.addComponent(traceEWLabel)
												.addComponent(traceNSLabel)
												.addComponent(xOffsetLabel)
												.addComponent(yOffsetLabel)
												.addComponent(zOffsetLabel)
												.addComponent(staticLabel)
												.addComponent(siteIdLabel)
												.addComponent(activeLabel))
								.addGap(44, 44, 44)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)

												.addComponent(siteIdField,
														GroupLayout.DEFAULT_SIZE,
														472, Short.MAX_VALUE)
												.addComponent(clockField,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														472, Short.MAX_VALUE)
												.addComponent(staticField,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														472, Short.MAX_VALUE)
												.addComponent(zOffsetField,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														472, Short.MAX_VALUE)
												.addComponent(yOffsetField,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														472, Short.MAX_VALUE)
												.addComponent(xOffsetField,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														472, Short.MAX_VALUE)
												.addComponent(traceNSCombo,
														GroupLayout.Alignment.TRAILING,
														0, 501, Short.MAX_VALUE)
												.addComponent(traceEWCombo,
														GroupLayout.Alignment.TRAILING,
														0, 472, Short.MAX_VALUE)
												.addComponent(traceZCombo, 0,
														472, Short.MAX_VALUE)
												.addComponent(activeCombo, 0,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		// Rows run id, Z, EW, NS, x, y, z, static, clock and active, each baseline-aligned with
		// its label. Only the gap above the active row can grow.
		sitePanelLayout.setVerticalGroup(sitePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						sitePanelLayout
								.createSequentialGroup()
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(siteIdLabel)
												.addComponent(siteIdField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(
														traceZCombo,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(traceZLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(
														traceEWCombo,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(traceEWLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(
														traceNSCombo,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(traceNSLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(xOffsetField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(xOffsetLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(yOffsetField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(yOffsetLabel))
								.addGap(8, 8, 8)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(zOffsetField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(zOffsetLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(staticField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(staticLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(clockField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(clockLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED,
										8, Short.MAX_VALUE)
								.addGroup(
										sitePanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(activeLabel)
												.addComponent(
														activeCombo,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap()));

		snsPanel.setBorder(Borders.titled("SNS"));

		positionLabel.setText("Position in SNS:");

		// The combo holds the same array passed to the constructor. Its selection is mirrored into
		// siteType, and the Site is left unchanged.
		positionCombo
				.setModel(new DefaultComboBoxModel(this.snsSiteTypes));
		positionCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				self.siteType = (SNS.SNSSiteType) positionCombo.getSelectedItem();
			}
		});

		final GroupLayout snsPanelLayout = new GroupLayout(snsPanel);
		snsPanel.setLayout(snsPanelLayout);
		// One row: the label, an unrelated-size gap, then the combo, which can stretch from 471
		// px.
		snsPanelLayout
				.setHorizontalGroup(snsPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								snsPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(positionLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(positionCombo, 0, 471,
												Short.MAX_VALUE).addContainerGap()));
		snsPanelLayout
				.setVerticalGroup(snsPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								snsPanelLayout
										.createSequentialGroup()
										.addGroup(
												snsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																positionLabel)
														.addComponent(
																positionCombo,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		// Four prompts run in turn. Because of the short-circuiting &&, cancelling any prompt
		// stops the chain and leaves the Site unchanged.
		backazimuthButton.setText("Set positon as Backazimuth");
		backazimuthButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Boxed Doubles hold askDouble's null result, which means the prompt was
				// cancelled.
				Double baz, distance, originX, originY;
				// The origin prompts default to the SNS center's offsets when a center exists, and
				// to 0 otherwise.
				if ((baz = self.askDouble("Insert Backazimuth",
						"Please insert the Backazimuth value [degree]:",
						0d)) != null
						&& (distance = self.askDouble("Insert Distance",
								"Please insert the Distance value [m]:", 0d)) != null
						&& (originX = self.askDouble(
								"Insert x0",
								"Please insert the x offset value [km]:",
								self.sns.getCenter() != null ? self.sns
										.getCenter().getXOffsetKm() : 0d)) != null
						&& (originY = self.askDouble(
								"Insert y0",
								"Please insert the y offset value [km]:",
								self.sns.getCenter() != null ? self.sns
										.getCenter().getYOffsetKm() : 0d)) != null) {
					// Distance is entered in metres and converted to kilometres first; 1500 m
					// becomes 1.5 km. The origin is already in km.
					GeoUtils.Offset coords = GeoUtils.backazimuthToOffset(baz,
							distance / 1000d, originX, originY);
					// Only x and y are replaced; the z offset keeps its value.
					self.site.setXOffsetKm(coords.x);
					self.site.setYOffsetKm(coords.y);
					// Writes the new offsets back into the fields. Their "value" listeners then
					// store the same numbers on the Site again.
					self.refresh();
				}
			}
		});

		latLonButton.setText("Set positon as Lat/Lon (inaccurate)");
		// The tooltip explains the "(inaccurate)" note in the button label.
		latLonButton
				.setToolTipText("<html>Setting the coordinates of a station in WGS84 (lat/lon)<br>"
						+ "coordinates can lead to inaccurate locations.<br><html>");
		latLonButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Double lat, lon;
				// Both prompts default to 0. Cancelling either one skips the conversion and leaves
				// the Site unchanged.
				if ((lat = self.askDouble("Insert Latitude",
						"Please insert the Latitude value [decimal]:", 0d)) != null
						&& (lon = self.askDouble("Insert Longitude",
								"Please insert the Longitude value [decimal]:",
								0d)) != null) {
					// Arguments go campaign reference latitude and longitude first, then the
					// entered latitude and longitude. The campaign must have a reference point.
					GeoUtils.Offset coords = GeoUtils.latLonToOffset(
							self.context.campaign.getReferencePoint()
									.getLatitude(),
							self.context.campaign.getReferencePoint()
									.getLongitude(), lat, lon);
					self.site.setXOffsetKm(coords.x);
					self.site.setYOffsetKm(coords.y);
					self.refresh();
				}
			}
		});

		// Stacks the SNS panel (preferred height 54), then the site panel, then the two buttons.
		// The buttons are pushed right by a gap of at least 231 px.
		final GroupLayout layout = new GroupLayout(self);
		self.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(snsPanel, GroupLayout.Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(sitePanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap(231, Short.MAX_VALUE)
								.addComponent(latLonButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(backazimuthButton)));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(snsPanel,
										GroupLayout.PREFERRED_SIZE, 54,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(sitePanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(backazimuthButton)
												.addComponent(latLonButton))));

		// Runs after every listener is attached. Filling the widgets therefore fires those
		// listeners, which write the Site's own values back into it. siteType was set earlier, so
		// the position combo shows it.
		refresh();
	}

	/**
	 * Pulls every edited Site value, and siteType, into the widgets. It is safe to repeat because
	 * each listener only writes back the value it was just given.
	 */
	final void refresh() {
		// Sets the position combo to siteType, which fires the combo's listener with that same
		// value.
		positionCombo.setSelectedItem(siteType);

		// Overwrites any unsaved text in the id field with the Site's id.
		siteIdField.setText(site.getId());
		traceZCombo.setSelectedItem(site.getTraceZ());
		traceEWCombo.setSelectedItem(site.getTraceEW());
		traceNSCombo.setSelectedItem(site.getTraceNS());
		// setValue fires the "value" listener of each formatted field.
		xOffsetField.setValue(site.getXOffsetKm());
		yOffsetField.setValue(site.getYOffsetKm());
		zOffsetField.setValue(site.getZOffsetKm());
		staticField.setValue(site.getStaticMs());
		clockField.setValue(site.getClockMs());
		// Also fires the active combo's listener, which writes the same label back to the Site.
		activeCombo.setSelectedItem(site.getTraceActive());

	}

	/**
	 * Shows a text input dialog prefilled with previousValue; 0d appears as "0.0". Returns the
	 * parsed number, or null when the user cancels or closes the dialog.
	 */
	final Double askDouble(final String title, final String message,
			final double previousValue) {
		String value;
		// With no selection values, showInputDialog offers a free text field and returns its
		// String, or null on cancel, so the cast holds.
		while ((value = (String) JOptionPane.showInputDialog(this, message,
				title, JOptionPane.PLAIN_MESSAGE, null, null, previousValue)) != null) {
			try {
				// Double.parseDouble trims surrounding spaces: " 12.5 " returns 12.5, while "abc"
				// throws and the loop asks again.
				return Double.parseDouble(value);
			} catch (NumberFormatException ex) {
				// not a number: ask again until cancelled
			}
		}
		// Reached only when the dialog returns null, so callers treat null as "cancelled".
		return null;
	}
}
