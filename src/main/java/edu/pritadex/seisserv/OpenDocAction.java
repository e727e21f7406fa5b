/*
 * Opens a fixed documentation file with the desktop's default application and reports the result
 * to the user. The success message is logged only after open returns. Any failure is shown as an
 * error message instead.
 */
package edu.pritadex.seisserv;

import edu.pritadex.commons.util.Log;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * The open documentation action opens local documentation in the system's default application.
 */
public final class OpenDocAction extends AbstractAction {
    /**
     * The SID
     */
    private static final long serialVersionUID = 1L;
    /**
     * The desired document file
     */
    private File docFile;
    /**
     * The application.
     */
    private SeisServApp app;

    public OpenDocAction(SeisServApp app, String name, File file) {
        super(name);
        this.app = app;
        this.docFile = file;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        try {
            Desktop.getDesktop().open(docFile);
            Log.showInfo(getClass(), "Opening documentation file: " + docFile.getAbsolutePath(), true);
        } catch (Exception ex) {
            Log.showError(
                    getClass(),
                    "Could not open documentation file: " + docFile.getAbsolutePath() + "\nERROR:" + ex.getLocalizedMessage(),
                    true
            );
        }
    }
}
