package edu.pritadex.seisserv.desktop;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/** .########################## MEMORY PANEL ############################ */
public final class MemoryPanel extends JPanel {
   private static final NumberFormat bytesFormat = new DecimalFormat("0 Byte");

   private static final NumberFormat kbFormat = new DecimalFormat(
         "0.00 KByte");

   private static final NumberFormat mbFormat = new DecimalFormat(
         "0.00 MByte");

   private static final NumberFormat percentFormat = new DecimalFormat("(0.00%)");

   /**
    * Labels we want to edit
    */
   private final JLabel totalLabel = new JLabel();

   private final JLabel freeLabel = new JLabel();

   private final JLabel usedLabel = new JLabel();


   /** Helper function to format the given memory size in bytes */
   private static String formatBytes(long bytes) {
      // Choose the appropriate unit to scale to
      if (bytes >= 1024 * 1024) {
         return mbFormat.format((double) bytes / (double) (1024 * 1024));
      } else if (bytes >= 1024) {
         return kbFormat.format((double) bytes / 1024);
      } else {
         return bytesFormat.format(bytes);
      }
   }


   public MemoryPanel() {
      // This technique will reference the panel, not
      // the action listener ...
      final MemoryPanel panel = this;

      // Setup layout manager (for the panel)
      this.setLayout(new GridLayout(3, 2));

      // Create the layout (attach components)
      this.add(new JLabel("Memory Total:"));
      this.add(this.totalLabel);
      this.add(new JLabel("Memory Used:"));
      this.add(this.usedLabel);
      this.add(new JLabel("Memory Free:"));
      this.add(this.freeLabel);

      // Create listener ...
      ActionListener listener = new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent evt) {
            // The Swing Timer fires every 1000 ms on the event dispatch thread, so the labels may
            // be set directly. The constructor also updates once, so values show before the first
            // tick.
            panel.updateLabels();
         }
      };

      // ... and a timer (which triggered it)
      new Timer(1000, listener).start();

      // finally trigger the labels update manually (for the first time)
      this.updateLabels();
   }


   final void updateLabels() {
      // Memory and percentages
      long free = Runtime.getRuntime().freeMemory();
      long total = Runtime.getRuntime().totalMemory();

      String freeStr = formatBytes(free) + " " +
            percentFormat.format((double) free / (double) total);
      String usedStr = formatBytes(total - free) + " " +
            percentFormat.format((double) (total - free) / (double) total);
      String totalStr = formatBytes(total);

      // Updates fields
      this.totalLabel.setText(totalStr);
      this.usedLabel.setText(usedStr);
      this.freeLabel.setText(freeStr);
   }
}
