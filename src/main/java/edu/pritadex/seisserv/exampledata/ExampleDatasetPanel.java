/*
 * Lays out one dataset card: the title and load button on the top row, the scaled icon on the left
 * with the doc button under it, and the subtitle and a scrollable HTML description on the right.
 * loadButton and docButton are package-visible so the list panel can install actions on them after
 * construction. setEnabled also relabels the load button. ScrollWheelForwarder hands wheel events
 * to the enclosing container once the description cannot scroll further, so the outer list keeps
 * scrolling.
 */
package edu.pritadex.seisserv.exampledata;

import edu.pritadex.commons.nswing.Borders;
import edu.pritadex.commons.nswing.FlatLafUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;

public class ExampleDatasetPanel extends JPanel {
	private static final long		serialVersionUID	= 1L;
	private ExampleDatasetInfo		dataset;
	private JLabel					iconLabel			= new JLabel();
	private JLabel					titleLabel			= new JLabel();
	private JTextPane				subtitleLabel		= new JTextPane();
	private JTextPane				textPane			= new JTextPane();
	/**
	 * The placeholder labels are replaced when the list panel sets an action or text on these
	 * buttons.
	 */
	JButton							loadButton			= new JButton("NO FILE");
	JButton							docButton			= new JButton("NO DOC");

	public ExampleDatasetPanel(ExampleDatasetInfo dataset, int iconMinWidth) {
		this.dataset = dataset;
		this.setBorder(Borders.createPanelBorder());

		FlatLafUtil.setStyleClass(titleLabel, "h3");
		titleLabel.setAlignmentX(2.0f);
		FlatLafUtil.setStyleClass(subtitleLabel, "h4");
		subtitleLabel.setAlignmentX(2.0f);
		textPane.setAlignmentX(2.0f);
		textPane.setAlignmentY(JTextPane.BOTTOM_ALIGNMENT);

		BufferedImage img_org = this.dataset.getIcon();
		BufferedImage img_scaled;
		// A transparent square of iconMinWidth pixels; it stays empty if the dataset has no icon.
		img_scaled = new BufferedImage(iconMinWidth, iconMinWidth, BufferedImage.TYPE_INT_ARGB);
		/* Without an icon, the empty image is shown */
		if (img_org != null) {
			AffineTransform tx = new AffineTransform();
			// The icon is stretched to the square without keeping its aspect ratio; for example, a
			// 400x200 image with iconMinWidth 200 scales by 0.5 and 1.0.
			tx.scale((double) iconMinWidth / img_org.getWidth(), (double) iconMinWidth / img_org.getHeight());
			AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
			op.filter(img_org, img_scaled);
		}

		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(4, 4, 4, 4);

		/* Title */
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		ExampleDatasetPanel.this.add(titleLabel, gbc);

		/* Load Button */
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		ExampleDatasetPanel.this.add(loadButton, gbc);

		/* icon */
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		// The icon spans rows 1 and 2 of column 0, and the doc button takes row 3 below it.
		gbc.gridheight = 2;
		ExampleDatasetPanel.this.add(iconLabel, gbc);

		/* doc button */
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		ExampleDatasetPanel.this.add(docButton, gbc);

		/* TextPane for subtitle */
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		ExampleDatasetPanel.this.add(subtitleLabel, gbc);
		subtitleLabel.setEditable(false);
		subtitleLabel.setContentType("text/html");

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1;
		// The description is the only cell with weighty 1, so it takes any extra card height.
		gbc.weighty = 1;
		gbc.gridwidth = 2;
		gbc.gridheight = 2;
		JScrollPane textPaneScroller = new JScrollPane(textPane);
		textPane.setEditable(false);
		textPane.setContentType("text/html");
		((DefaultCaret) textPane.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE); // Keep the view from scrolling to bottom
		textPaneScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		textPaneScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The listener is attached to the scroller, not the text pane, so it sees the wheel events
		// over the description area.
		textPaneScroller.addMouseWheelListener(new ScrollWheelForwarder(textPaneScroller));
		ExampleDatasetPanel.this.add(textPaneScroller, gbc);

		this.iconLabel.setIcon(new ImageIcon(img_scaled));
		titleLabel.setText(dataset.getTitle());
		subtitleLabel.setText(dataset.getSubtitle());
		textPane.setText(dataset.getText());

		// The width is twice the icon width, and the height is the minimum that the layout reports
		// at this point; the preferred size is set equal to it.
		this.setMinimumSize(new Dimension(iconMinWidth * 2, (int) this.getMinimumSize().getHeight()));
		this.setPreferredSize(this.getMinimumSize());
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		loadButton.setEnabled(enabled);
		// The label follows the enabled state, so any card disabled by the caller reads "Loaded".
		loadButton.setText(enabled ? "Load" : "Loaded");
	}

	/**
	 * This MouseWheelListener passes received events on to the parent of a given scroll pane if its vertical scrollbar can not be scrolled
	 * anymore.
	 */
	final class ScrollWheelForwarder implements MouseWheelListener {
		private final JScrollPane	scrollPane;

		/**
		 * Holds the scrollbar value seen at the previous event, so forwarding starts only after
		 * one event that found the bar unmoved at its end.
		 */
		private int					lastValue	= 0;

		public ScrollWheelForwarder(JScrollPane scrollPane) {
			this.scrollPane = scrollPane;
		}

		/**
		 * Forwards the given event to the parent of the scroll pane if its vertical scrollbar is not visible, or if it is scrolled to the top
		 * or bottom and has not moved since the last event.
		 */
		@Override
		public final void mouseWheelMoved(MouseWheelEvent e) {
			JScrollBar scrollbar = scrollPane.getVerticalScrollBar();
			if (scrollbar != null && scrollbar.isVisible()) {

				boolean isAtScrollEnd = true;
				int val;
				// A changed value means the pane is still scrolling, so nothing is forwarded.
				// Otherwise, a wheel-up forwards only at value 0, and a wheel-down forwards only
				// when value plus visible amount reaches the maximum; for example, with maximum
				// 500, visible 200 and an unchanged value of 300, the bar is at the bottom and the
				// event is forwarded.
				if ((val = scrollbar.getValue()) != this.lastValue) {
					isAtScrollEnd = false;
				} else if (e.getWheelRotation() < 0) {
					if (val > 0) { // scrollbar is scrolled up
						isAtScrollEnd = false;
					}
				} else if (val + scrollbar.getVisibleAmount() < scrollbar.getMaximum()) {
					isAtScrollEnd = false;
				}

				if (isAtScrollEnd) {
					forwardEvent(e);
				}

				this.lastValue = val;
			} else {
				// Without a visible scrollbar every wheel event is forwarded.
				forwardEvent(e);
			}
		}

		private void forwardEvent(MouseWheelEvent e) {
			Component parent = scrollPane.getParent();
			if (parent != null) {
				// The event is converted to the parent's coordinate space before it is dispatched.
				parent.dispatchEvent(SwingUtilities.convertMouseEvent(scrollPane, e, parent));
			}
		}
	}

}
