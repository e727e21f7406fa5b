/*
 * Switches the configured data source to a header, replaces the loaded header with one fixed file,
 * and saves the configuration.
 */
package edu.pritadex.seisserv;

import java.awt.event.ActionEvent;
import java.io.File;

final class LoadHeaderAction extends SeisServApp.NamedAction {

    private static final long serialVersionUID = -2893408136111928224L;
    private File file;
    private SeisServApp app;

    LoadHeaderAction(SeisServApp app, String name, String description, File file) {
        super(name, description, false);
        this.app = app;
        this.file = file;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        app.config.setDataSource(SeisServConfiguration.DATA_SOURCE.HEADER);
        app.unloadHeader();
        // Either branch of updateMenuState calls setPluginActive(false), so this refresh shuts
        // plugins down before the new header is read.
        app.updateMenuState();
        app.loadHeader(file);
        app.config.store();
        app.updateMenuState();
    }
}
