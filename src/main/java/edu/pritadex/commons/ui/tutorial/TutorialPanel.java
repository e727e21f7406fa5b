package edu.pritadex.commons.ui.tutorial;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Shows the content in the centre and the tutorial text beside it. A link whose href is a
 * registered key marks that key's targets on the overlay; any other link clears the mark.
 */
public class TutorialPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public TutorialPanel(JPanel content, TutorialModel model, TutorialOverlay overlay) {
		super(new BorderLayout());
		add(content, BorderLayout.CENTER);

		JEditorPane text = new JEditorPane("text/html", model.getContent());
		text.setEditable(false);
		text.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				overlay.mark(model.getTargets(e.getDescription()));
			}
		});

		JScrollPane scroll = new JScrollPane(text);
		scroll.setPreferredSize(new Dimension(280, 400));
		add(scroll, BorderLayout.EAST);
	}
}
