/*
 * Shows and edits the campaign part of a KnowledgeBundle: start and end epochs as dates, the
 * campaign name, a reference point's latitude, longitude and height, and the station map's x and y
 * offsets and halfsize. setKnowledgebase keeps the bundle and pushes its values into the fields.
 * From then on, each formatted field's listener writes its committed value straight back into
 * knowledgebase.campaign, while the name is written when its field loses focus. setEditable
 * enables or disables the input fields, which decides whether user edits can reach the bundle at
 * all. Every listener reads the knowledgebase field, so a bundle must be set before any field
 * value changes.
 */
package edu.pritadex.seisserv.knowledgebase.editor;

import edu.pritadex.commons.nswing.Borders;
import edu.pritadex.commons.util.DateUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

@SuppressWarnings("serial")
public final class CampaignPanel extends JPanel implements EditableKnowledgeView {

	/**
	 * Empty label stacked under the four titled panels; it spans the full width and shows no text.
	 */
	private final JLabel spacerLabel = new JLabel();
	/**
	 * One formatter factory, built once for the class, serves both date fields. It parses and
	 * renders with DateUtil.DATE_FORMAT and yields Date values, which the start and end listeners
	 * cast to Date.
	 */
	private static final DefaultFormatterFactory dateFormatterFactory = new DefaultFormatterFactory(
			new DateFormatter(DateUtil.DATE_FORMAT));
	/**
	 * Records the last flag passed to setEditable; the enabled state of the fields is what
	 * actually blocks user input.
	 */
	private boolean editable = false;
	/**
	 * Bundle whose campaign the fields show and write to. It is package-private, null until
	 * setKnowledgebase runs, and dereferenced by every value listener.
	 */
	KnowledgeBundle knowledgebase = null;

	public CampaignPanel() {
		initComponents();
	}

	@Override
	public final void setEditable(final boolean editable) {
		this.editable = editable;

		startField.setEnabled(editable);
		endField.setEnabled(editable);

		nameField.setEnabled(editable);

		latitudeField.setEnabled(editable);
		longitudeField.setEnabled(editable);
		heightField.setEnabled(editable);

		xOffsetField.setEnabled(editable);
		yOffsetField.setEnabled(editable);
		halfsizeField.setEnabled(editable);
	}

	@Override
	public final void setKnowledgebase(final KnowledgeBundle knowledgebase) {
		// Assigned before any setValue call because each setValue that changes a field's value
		// fires that field's listener, which writes into this.knowledgebase. Assigning later would
		// send those writes to the previous bundle or dereference null.
		this.knowledgebase = knowledgebase;

		// The epoch start arrives as milliseconds and the calendar turns it into a Date for the
		// field. getTime returns the same instant whatever DateUtil.TIME_ZONE holds; how it is
		// rendered is left to DATE_FORMAT.
		final Calendar startClndr = new GregorianCalendar(
				DateUtil.TIME_ZONE);
		startClndr.setTimeInMillis(this.knowledgebase.campaign
				.getCampaignEpochStart());
		// If this Date differs from the field's previous value, the start listener fires and
		// writes the same milliseconds back, so loading leaves the campaign's epoch as it was.
		startField.setValue(startClndr.getTime());

		final Calendar endClndr = new GregorianCalendar(
				DateUtil.TIME_ZONE);
		endClndr.setTimeInMillis(this.knowledgebase.campaign
				.getCampaignEpochEnd());
		endField.setValue(endClndr.getTime());

		// The name field has no value listener, so setText writes nothing back here; typed names
		// reach the campaign only on focus loss.
		nameField.setText(this.knowledgebase.campaign.getCampaignName());

		// Rendered with exactly five decimals by the '#0.00000' formatter, e.g. 48.1 appears as
		// 48.10000; display alone does not change the stored number.
		latitudeField.setValue(this.knowledgebase.campaign.getReferencePoint()
				.getLatitude());
		longitudeField.setValue(this.knowledgebase.campaign.getReferencePoint()
				.getLongitude());
		heightField.setValue(this.knowledgebase.campaign.getReferencePoint()
				.getHeight());

		// Offsets and halfsize render with two to five decimals and a ' km' suffix, e.g. 2.5
		// appears as '2.50 km' and 1.234567 as '1.23457 km'.
		xOffsetField.setValue(this.knowledgebase.campaign.getStationMap()
				.getXOffset());
		yOffsetField.setValue(this.knowledgebase.campaign.getStationMap()
				.getYOffset());
		halfsizeField.setValue(this.knowledgebase.campaign.getStationMap()
				.getHalfsize());
	}

	@SuppressWarnings("all")
	private void initComponents() {

		final CampaignPanel p = this;
		durationPanel = new JPanel();

		startField = new JFormattedTextField();
		endField = new JFormattedTextField();
		startLabel = new JLabel();
		endLabel = new JLabel();
		commonPanel = new JPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		referencePanel = new JPanel();
		latitudeField = new JFormattedTextField();
		longitudeField = new JFormattedTextField();
		latitudeLabel = new JLabel();
		longitudeLabel = new JLabel();
		heightField = new JFormattedTextField();
		heightLabel = new JLabel();
		noteLabel = new JLabel();
		offsetPanel = new JPanel();
		xOffsetField = new JFormattedTextField();
		yOffsetField = new JFormattedTextField();
		xOffsetLabel = new JLabel();
		yOffsetLabel = new JLabel();
		halfsizeField = new JFormattedTextField();
		halfsizeLabel = new JLabel();

		durationPanel.setBorder(Borders.titled("Campaign duration"));

		// COMMIT on focus loss turns parseable text into the new value. Text the formatter cannot
		// parse leaves the value unchanged and keeps the text as typed.
		startField.setFormatterFactory(dateFormatterFactory);
		startField.setHorizontalAlignment(SwingConstants.TRAILING);
		startField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		// Reacts only to the bound 'value' property, which the field fires after a commit or a
		// setValue with a new value; other property events such as 'editValid' are ignored. The
		// committed Date is stored as epoch milliseconds.
		startField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign
							.setCampaignEpochStart(((Date) p.startField
									.getValue()).getTime());
				}
			}
		});

		// Same setup as the start field; the committed Date becomes the campaign's end epoch.
		endField.setFormatterFactory(dateFormatterFactory);
		endField.setHorizontalAlignment(SwingConstants.TRAILING);
		endField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		endField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign.setCampaignEpochEnd(((Date) p.endField
							.getValue()).getTime());
				}
			}
		});

		startLabel.setText("Start:");
		endLabel.setText("End:");

		final GroupLayout durationPanelLayout = new GroupLayout(
				durationPanel);
		durationPanel.setLayout(durationPanelLayout);
		// Two left-aligned columns: labels at their preferred width, then the date fields, which
		// start at 438 pixels and stretch with the panel.
		durationPanelLayout
				.setHorizontalGroup(durationPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								durationPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												durationPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																startLabel)
														.addComponent(endLabel))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												durationPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																endField,
																GroupLayout.DEFAULT_SIZE,
																438,
																Short.MAX_VALUE)
														.addComponent(
																startField,
																GroupLayout.DEFAULT_SIZE,
																438,
																Short.MAX_VALUE))
										.addContainerGap()));
		// Each row aligns label and field on their text baseline. The bottom gap is at least 12
		// pixels and may grow.
		durationPanelLayout.setVerticalGroup(durationPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						durationPanelLayout
								.createSequentialGroup()
								.addGroup(
										durationPanelLayout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(
														startField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(startLabel))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										durationPanelLayout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(
														endField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(endLabel))
								.addContainerGap(12, Short.MAX_VALUE)));

		commonPanel.setBorder(Borders.titled("Campaign common properties"));

		nameLabel.setText("Name:");

		// The name goes into the campaign only when the field loses focus; keystrokes alone change
		// nothing in the bundle.
		nameField.addFocusListener(new FocusAdapter() {
			@Override
			public final void focusLost(final FocusEvent evt) {
				p.knowledgebase.campaign.setCampaignName(p.nameField.getText());
			}
		});

		final GroupLayout commonPanelLayout = new GroupLayout(
				commonPanel);
		commonPanel.setLayout(commonPanelLayout);
		// Name label, a fixed 46-pixel gap, then the name field, preferred 398 pixels wide and
		// growing with the panel.
		commonPanelLayout
				.setHorizontalGroup(commonPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								commonPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												commonPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																commonPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				nameLabel)
																		.addGap(46,
																				46,
																				46)
																		.addComponent(
																				nameField,
																				GroupLayout.DEFAULT_SIZE,
																				398,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		commonPanelLayout.setVerticalGroup(commonPanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						commonPanelLayout
								.createSequentialGroup()
								.addGroup(
										commonPanelLayout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(nameLabel)
												.addComponent(
														nameField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addContainerGap(15, Short.MAX_VALUE)));

		referencePanel.setBorder(Borders.titled("Map reference point"));

		// Latitude and longitude each get their own formatter with exactly five decimals and no
		// unit suffix, so plain input such as 48.5 parses.
		latitudeField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00000"))));
		latitudeField.setHorizontalAlignment(SwingConstants.TRAILING);
		latitudeField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		// Going through toString and Double.valueOf turns any committed number into a double, e.g.
		// a Long 12 gives "12" and then 12.0.
		latitudeField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign
							.getReferencePoint()
							.setLatitude(
									Double.valueOf(p.latitudeField.getValue()
											.toString()));
				}
			}
		});

		longitudeField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00000"))));
		longitudeField.setHorizontalAlignment(SwingConstants.TRAILING);
		longitudeField
				.setFocusLostBehavior(JFormattedTextField.COMMIT);
		longitudeField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign
							.getReferencePoint()
							.setLongitude(
									Double.valueOf(p.longitudeField.getValue()
											.toString()));
				}
			}
		});

		latitudeLabel.setText("Latitude:");
		longitudeLabel.setText("Longitude:");

		// The pattern '#0.00### km' shows at least two and at most five decimals followed by the
		// literal ' km'. DecimalFormat requires that suffix when parsing, so '1.5 km' commits 1.5,
		// while '1.5' fails to parse and is not committed.
		heightField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00### km"))));
		heightField.setHorizontalAlignment(SwingConstants.TRAILING);
		heightField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		// Uses the same toString and Double.valueOf conversion as latitude and writes the height
		// of the reference point the campaign returns.
		heightField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign.getReferencePoint().setHeight(
							Double.valueOf(p.heightField.getValue().toString()));
				}
			}
		});

		heightLabel.setText("Height:");

		// The colour comes from the UI defaults key 'nb.errorForeground'. If the look and feel has
		// no such colour, getColor returns null and the label takes its parent's foreground.
		noteLabel.setForeground(UIManager.getDefaults().getColor(
				"nb.errorForeground"));
		noteLabel.setHorizontalAlignment(SwingConstants.CENTER);
		noteLabel
				.setText("Note: Changing this values does not update the coordinates relative to it!");

		final GroupLayout referencePanelLayout = new GroupLayout(
				referencePanel);
		referencePanel.setLayout(referencePanelLayout);
		// The note label and the row of three label/field pairs share the width. Each field starts
		// at 86 pixels and takes extra space; vertically the note sits below the row after a gap
		// of at least 7 pixels.
		referencePanelLayout
				.setHorizontalGroup(referencePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								referencePanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												referencePanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																noteLabel,
																GroupLayout.DEFAULT_SIZE,
																482,
																Short.MAX_VALUE)
														.addGroup(
																referencePanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				latitudeLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				latitudeField,
																				GroupLayout.DEFAULT_SIZE,
																				86,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				longitudeLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				longitudeField,
																				GroupLayout.DEFAULT_SIZE,
																				86,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				heightLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				heightField,
																				GroupLayout.DEFAULT_SIZE,
																				86,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		referencePanelLayout
				.setVerticalGroup(referencePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								referencePanelLayout
										.createSequentialGroup()
										.addGroup(
												referencePanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																latitudeLabel)
														.addComponent(
																latitudeField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																longitudeLabel)
														.addComponent(
																longitudeField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																heightField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																heightLabel))
										.addPreferredGap(
												ComponentPlacement.RELATED, 7,
												Short.MAX_VALUE)
										.addComponent(noteLabel).addContainerGap()));

		// The offset panel's three fields share one 'km' pattern, but each field gets its own
		// formatter instance.
		offsetPanel.setBorder(Borders
				.titled("Epimap offset from map reference point"));

		xOffsetField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00### km"))));
		xOffsetField.setHorizontalAlignment(SwingConstants.TRAILING);
		xOffsetField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		// Writes into the station map the campaign returns, converting the committed number as the
		// latitude listener does.
		xOffsetField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign.getStationMap().setXOffset(
							Double.valueOf(p.xOffsetField.getValue().toString()));
				}
			}
		});

		yOffsetField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00### km"))));
		yOffsetField.setHorizontalAlignment(SwingConstants.TRAILING);
		yOffsetField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		yOffsetField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign.getStationMap().setYOffset(
							Double.valueOf(p.yOffsetField.getValue().toString()));
				}
			}
		});

		xOffsetLabel.setText("x-Offset:");
		yOffsetLabel.setText("y-Offset:");

		halfsizeField.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00### km"))));
		halfsizeField.setHorizontalAlignment(SwingConstants.TRAILING);
		halfsizeField
				.setFocusLostBehavior(JFormattedTextField.COMMIT);
		halfsizeField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					p.knowledgebase.campaign.getStationMap().setHalfsize(
							Double.valueOf(p.halfsizeField.getValue()
									.toString()));
				}
			}
		});

		halfsizeLabel.setText("Halfsize:");

		final GroupLayout offsetPanelLayout = new GroupLayout(
				offsetPanel);
		offsetPanel.setLayout(offsetPanelLayout);
		// One row of three label/field pairs, with fields preferred at 85 pixels wide and sharing
		// extra width.
		offsetPanelLayout
				.setHorizontalGroup(offsetPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								offsetPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(xOffsetLabel)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(xOffsetField,
												GroupLayout.DEFAULT_SIZE, 85,
												Short.MAX_VALUE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(yOffsetLabel)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(yOffsetField,
												GroupLayout.DEFAULT_SIZE, 85,
												Short.MAX_VALUE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(halfsizeLabel)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(halfsizeField,
												GroupLayout.DEFAULT_SIZE, 85,
												Short.MAX_VALUE)
										.addContainerGap()));
		offsetPanelLayout.setVerticalGroup(offsetPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						offsetPanelLayout
								.createSequentialGroup()
								.addGroup(
										offsetPanelLayout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(xOffsetLabel)
												.addComponent(
														xOffsetField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(yOffsetLabel)
												.addComponent(
														yOffsetField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														halfsizeField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(halfsizeLabel))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// Every sub-panel and the spacer stretch to the panel's width. Vertically they stack as
		// common, duration, reference point, offset and spacer, each at its preferred height, and
		// a bottom gap of at least 13 pixels takes any spare height.
		final GroupLayout layout = new GroupLayout(p);
		p.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(referencePanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(commonPanel,
														Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(durationPanel,
														Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(offsetPanel,
														Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(spacerLabel,
														Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(commonPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(durationPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(referencePanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(offsetPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(spacerLabel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(13, Short.MAX_VALUE)));
	}

	// Variables declaration - do not modify
	private JPanel durationPanel;
	private JPanel commonPanel;
	private JPanel referencePanel;
	/**
	 * Input fields are package-private, unlike the labels and sub-panels, and are driven by
	 * setEditable and setKnowledgebase.
	 */
	JTextField nameField;
	private JLabel nameLabel;
	private JLabel noteLabel;
	/**
	 * Latitude, longitude and height map to the campaign's reference point; the x offset, y offset
	 * and halfsize fields map to its station map.
	 */
	JFormattedTextField xOffsetField;
	JFormattedTextField yOffsetField;
	JFormattedTextField heightField;
	JFormattedTextField latitudeField;
	JFormattedTextField longitudeField;
	JFormattedTextField halfsizeField;
	private JLabel heightLabel;
	private JLabel longitudeLabel;
	private JLabel latitudeLabel;
	private JPanel offsetPanel;
	private JLabel xOffsetLabel;
	private JLabel halfsizeLabel;
	private JLabel yOffsetLabel;
	/**
	 * Both hold Date objects whose milliseconds are the campaign's epoch start and end.
	 */
	JFormattedTextField startField;
	JFormattedTextField endField;
	private JLabel endLabel;
	private JLabel startLabel;
	// End of variables declaration
	
}
