package edu.pritadex.standin;

import edu.pritadex.commons.suite.SuitePlugin;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Stand-in for an analysis application of the suite, which is a separate program that cannot be
 * had here. It only opens a small window titled with the application's name, so that SeisServ's
 * launching, restarting and shutting down of its suites can run.
 */
public abstract class StandInSuite implements SuitePlugin {

	private JFrame window;

	private boolean running = false;

	@Override
	public void initialize() {
		window = new JFrame(getName());
		window.add(new JLabel("Stand-in for the " + getName() + " application.", SwingConstants.CENTER));
		window.setSize(360, 120);
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				running = false;
			}
		});
		running = true;
		window.setVisible(true);
	}

	@Override
	public void shutdown() {
		running = false;
		if (window != null)
			window.dispose();
	}

	@Override
	public boolean isRunning() {
		return running;
	}
}
