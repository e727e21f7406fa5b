/*
 * Builds a button for the plugin class named by id, with its text below the icon. The id is
 * resolved by reflection. If it names no SuitePlugin class, the button keeps the id as its text
 * and gets no action. Otherwise clicks launch the plugin through the owner's launcher, a throwaway
 * plugin instance supplies the display name and icon file name, and a listener on the owner's file
 * state enables the button only while a file is set.
 */
package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.suite.SuitePlugin;
import edu.pritadex.commons.util.Log;
import edu.pritadex.seisserv.SeisServApp;
import edu.pritadex.seisserv.icons.IconLoader;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.event.ChangeListener;

/**
 * Button that launches a suite plugin; it is enabled only while a dataset is loaded.
 */
public class SuiteButton extends JButton {

    private static final long serialVersionUID = 1L;
    private final SeisServApp owner;
    private final Class<? extends SuitePlugin> suiteClass;

    public SuiteButton(final String id, final SeisServApp owner) {
        super(id);
        this.owner = owner;
        this.setMargin(new Insets(10, 10, 5, 10));
        this.setHorizontalTextPosition(JButton.CENTER);
        this.setVerticalTextPosition(JButton.BOTTOM);

        suiteClass = loadSuiteClass(id);
        if (suiteClass == null) {
            return;
        }

        addActionListener((ActionEvent ae) -> {
            owner.suiteLauncher.launch(suiteClass);
        });

        String name;
        try {
            // If instantiation fails, the click action stays registered but the name, icon and
            // enablement listener are never set.
            name = suiteClass.newInstance().getName();
        } catch (InstantiationException | IllegalAccessException e1) {
            return;
        }
        setName(name);
        setText(name);
        setIcon(IconLoader.getIcon(name + ".png"));
        ChangeListener enablement = (e) -> {
            boolean enabled = owner.fileState.file != null;
            setEnabled(enabled);
            setToolTipText(enabled ? null : "No dataset loaded.");
        };
        owner.fileState.addChangeListener(enablement);
        // Set the state now, as the button can be shown before any change event fires.
        enablement.stateChanged(null);
    }

    private static Class<? extends SuitePlugin> loadSuiteClass(String id) {
        Class<?> clazz;
        try {
            clazz = Class.forName(id);
        } catch (ClassNotFoundException e) {
            Log.logError(SuiteButton.class, e.getMessage());
            return null;
        }

        if (!SuitePlugin.class.isAssignableFrom(clazz)) {
            return null;
        }

        // The cast is unchecked but matches the isAssignableFrom check above.
        return (Class<? extends SuitePlugin>) clazz;
    }
}
