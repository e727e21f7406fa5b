package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.suite.Suite;
import edu.pritadex.seisserv.SeisServApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * 
 * <p>
 * Title: ToolsMenu
 * </p>
 * <p>
 * Description: ToolsMenu class
 * </p>
 * 
 * 
 */

public final class ToolsMenu extends JMenu {

	private static final long serialVersionUID = -786331681439389010L;

	private SeisServApp app;

	/**
	 * ToolsMenu constructor
	 * 
	 * @param app
	 */
	public ToolsMenu(SeisServApp app) {
		super("Tools");
		this.app = app;
	}

	/**
	 * add suite by name reflection
	 * 
	 * @param className
	 */
	@Deprecated
	public final void addSuiteByName(String className) {
		Class<?> cls;
		try {
			// A name that does not resolve, or a class that is not a Suite, adds no item and
			// reports nothing.
			cls = Class.forName(className);
			if (Suite.class.isAssignableFrom(cls))
				this.add(new SuiteMenuItem(
						(Class<? extends Suite>) cls, app));
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * 
	 * <p>
	 * Title: SuiteMenuItem
	 * </p>
	 * <p>
	 * Description: SuiteMenuItem class
	 * </p>
	 * 
	 * 
	 */
	static final class SuiteMenuItem extends JMenuItem implements ActionListener {

		private static final long serialVersionUID = -8753800254032068245L;

		/**
		 * plugin class
		 */
		private final Class<? extends Suite> suiteClass;


		private final SeisServApp app;

		/**
		 * constructor for the SuiteMenuItem class
		 * 
		 * @param suiteClass the suite class
		 * @param app the application
		 */
		public SuiteMenuItem(Class<? extends Suite> suiteClass, SeisServApp app) {
			this.suiteClass = suiteClass;
			this.app = app;
			try {
				// A throwaway instance is built just to read the display name, so suite classes
				// need an accessible no-argument constructor. If construction fails, the item has
				// no text but still launches on click.
				this.setText(this.suiteClass.newInstance().getName());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			this.addActionListener(this);
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			app.suiteLauncher.launch(suiteClass);
		}
	}

}
