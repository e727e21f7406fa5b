/*
 * Starts the desktop application: main sets a UK locale and a UTC default time zone, chooses debug
 * or INFO logging from the arguments, runs the shared UI and folder setup, and then queues
 * construction of SeisServApp on the Swing event thread. The built instance is kept in a static
 * field read through getApplication, so it stays null until that queued task finishes. A failure
 * while building it is logged and shown in an error dialog that names the log file.
 */
package edu.pritadex.seisserv;

import edu.pritadex.commons.ui.UiInitializer;
import edu.pritadex.commons.util.AppFolders;
import edu.pritadex.commons.util.LogUtil;

import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.apache.log4j.Level;

public final class SeisServ {

    /**
     * Written only inside the task that main queues on the event thread; stays null if
     * construction throws.
     */
    static SeisServApp application;

    public static SeisServApp getApplication() {
        return application;
    }

    public SeisServ() {
        super();
    }

    static {
        // Runs once when the class loads, before main; the returned folder is discarded.
        AppFolders.getAppFolder("Nanoseismic Suite");
    }

    public static void main(String[] args) {

        Locale.setDefault(Locale.UK);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        // make tooltips stay longer
        ToolTipManager.sharedInstance().setDismissDelay(20000);

        boolean DEBUG = false;
        // Matching is by case-sensitive substring, so "DEBUG" or "--DEBUG=1" turns debug on but
        // "debug" does not; the first match ends the loop.
        for (String argument : args) {

            if (argument.contains("DEBUG")) {

                DEBUG = true;
                break;

            }

        }

        if (DEBUG) {
            LogUtil.initDebug();
        } else {
            LogUtil.init(Level.INFO);
        }

        UiInitializer.initialize();
        AppFolders.initialize();

        try {


            // DEBUG is reassigned above, so the anonymous Runnable cannot capture it; this final
            // copy carries the choice into the task.
            final boolean debug = DEBUG;

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {

                    try {

                        if (debug) {

                            installRepaintLogger();

                        }

                        application = new SeisServApp(args);

                        application.getMainFrame();

                    } catch (Throwable t) {

                        // Throwable is caught, not just Exception, so errors raised while building
                        // the application also reach the log and the dialog.
                        LogUtil.error(SeisServ.class,
                            "unkown error caused the application to crash",
                            t);

                        JOptionPane //
                                .showMessageDialog(null,
                                                   "An unkown error caused the application to crash, please see log\n"
                                                   + LogUtil.logFile
                                                   + "\n for detailed information and send the log per mail to the developers.",
                                                   "Error", JOptionPane.ERROR_MESSAGE);
                    }

                }

            });
        } catch (Exception e) {

            // Only failures while queuing the task land here; anything thrown later inside run
            // happens on the event thread and goes to the inner handler.
            LogUtil.error(SeisServ.class,
                "Unkown error caused the application to crash, "
                + e.getLocalizedMessage(), e);

            JOptionPane //
                    .showMessageDialog(null,
                                       "An unkown error caused the application to crash, please see log\n"
                                       + LogUtil.logFile
                                       + "\n for detailed information and send the log per mail to the developers, "
                                       + e.getLocalizedMessage(), "Error",
                                       JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Replaces the global RepaintManager with one that counts dirty-region requests per component
     * class and logs every 20000th request of a class, then forwards each request unchanged.
     */
    static void installRepaintLogger() {
        RepaintManager.setCurrentManager(new RepaintManager() {

            private TreeMap<String, Integer> repaintCounts = new TreeMap<String, Integer>();

            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w,
                    int h) {

                String componentType = c.getClass().getName();
                // An unseen class reads 1 and stores 2, so the k-th request of a class reads k:
                // the 20000th request logs cnt=20000, and the next log comes at 40000.
                Integer cnt = repaintCounts.getOrDefault(componentType, 1);

                repaintCounts.put(componentType, cnt + 1);

                if (cnt % 20000 == 0) {

                    // formatted applies only to the first literal; the class name and region are
                    // appended after formatting.
                    LogUtil.debug(RepaintManager.class, "Excessive repaint (cnt=%d): "
                                              .formatted(cnt)
                                              + c.getClass().getName() + " "
                                              + "dirty: " + x + "," + y + " " + w
                                              + "x" + h);

                }

                // Forwarding every request keeps normal painting; without it the dirty region
                // would not be queued.
                super.addDirtyRegion(c, x, y, w, h);

            }

        });
    }

}
