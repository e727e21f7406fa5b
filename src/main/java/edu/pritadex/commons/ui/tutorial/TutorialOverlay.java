package edu.pritadex.commons.ui.tutorial;

import edu.pritadex.commons.ui.tutorial.TutorialModel.LinkTarget;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A frame's glass pane that draws a box around, or an arrow at, the marked tutorial targets. It is
 * visible (and takes clicks) only while something is marked; a click on it clears the mark.
 */
public class TutorialOverlay extends JComponent {
	private static final long serialVersionUID = 1L;

	private List<LinkTarget> marked;

	public TutorialOverlay() {
		setVisible(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				mark(null);
			}
		});
	}

	/**
	 * Marks the given targets; null or an empty list clears the mark.
	 */
	public void mark(List<LinkTarget> targets) {
		marked = targets;
		setVisible(targets != null && !targets.isEmpty());
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (marked == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(new Color(255, 80, 40));
		g2.setStroke(new BasicStroke(3));
		for (LinkTarget target : marked) {
			if (!target.component.isShowing()) {
				continue;
			}
			Rectangle r = SwingUtilities.convertRectangle(target.component.getParent(),
					target.component.getBounds(), this);
			if (target.type == LinkTarget.Type.BOX) {
				g2.drawRoundRect(r.x - 2, r.y - 2, r.width + 4, r.height + 4, 8, 8);
			} else {
				drawArrow(g2, r.x + r.width / 2 + 50, r.y + r.height + 50, r.x + r.width / 2,
						r.y + r.height + 2);
			}
		}
		g2.dispose();
	}

	/** Draws a line from the tail to the tip with a head at the tip. */
	private static void drawArrow(Graphics2D g2, int x0, int y0, int x1, int y1) {
		g2.drawLine(x0, y0, x1, y1);
		double angle = Math.atan2(y0 - y1, x0 - x1);
		for (double side : new double[] { -0.4, 0.4 }) {
			g2.drawLine(x1, y1, x1 + (int) (16 * Math.cos(angle + side)),
					y1 + (int) (16 * Math.sin(angle + side)));
		}
	}
}
