package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.nswing.Borders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * File chooser with a list of recently used directories as accessory. Row i always stands for
 * history entry i, because selection and tool tips index history directly.
 */
public class HistoryFileChooser extends JFileChooser {
   private static final long serialVersionUID = 1L;

   private ListPanel listPanel;

   JList<String> list;

   ListSelectionHandler listSelectionHandler;

   DefaultListModel<String> listModel;
   
   final ArrayList<String> history;
   
   /**
    * Maximum characters allowed in list item before it is treated as too long
    */
   private final int maxLabelLength = 27;




   /**
    * Constructor
    */
   public HistoryFileChooser(File dir, ArrayList<String> history) {
      super(dir);

      this.history = history;

      // Creates list and listModel. This must run before the loop below fills listModel.
      this.listPanel = new ListPanel();

      // Add the custom panel on the right
      JPanel rightPanel = new JPanel(new BorderLayout());
      rightPanel.add(this.listPanel, BorderLayout.CENTER);
      this.setAccessory(rightPanel);

      // add all directories to the list, unless missing
      for (int i = 0; i < history.size(); i++) {
         // if the list has a folder at this index
         if(history.get(i) != null && new File(history.get(i)).isDirectory()){
            // dont display label that is too long
            if(history.get(i).length() < this.maxLabelLength){
               // Only existing directories get a label. Any other entry gets an empty row, so row
               // indexes stay aligned with history.
               this.listModel.add(i, history.get(i));
            }else{
               // Paths of 27 or more characters show ".." plus their last 27, e.g. a 40 character
               // path becomes a 29 character label.
               this.listModel.add(i, ".." + history.get(i).substring(history.get(i).length() - this.maxLabelLength));
            }
         }else{
            // add an empty item to the list to maintain indexing
            this.listModel.add(i, "");
         }
      }
      

      /**
       * Checks whenever the directory of the file chooser has changed.
       */
      this.addPropertyChangeListener(new PropertyChangeListener() {
         @Override
         public void propertyChange(PropertyChangeEvent event) {
            // only proceed if the event is of the right kind
            if (event.getPropertyName().equals(
                  JFileChooser.DIRECTORY_CHANGED_PROPERTY)) {
               // Check for null pointer
               File newDir = (File) event.getNewValue();
               if (newDir == null) {
                  return;
               }

               // If param has wrong format, quit here.
               if (newDir.getName().equals("")) {
                  // File system roots such as "/" have an empty name, so they are never selected.
                  return;
               }

               // try to find an index for the dir
               // (if it exists)
               String newDirPath = newDir.getAbsolutePath();
               boolean found = false;
               int i;
               for (i = 0; i < HistoryFileChooser.this.listModel.getSize(); i++) {
                  // Compares against the full history path, not the shortened label, and needs an
                  // exact absolute path match.
                  if (newDirPath.equals(history.get(i))) {
                     found = true;
                     break;
                  }
               }

               // select the dir with the found index
               if (found) {
                  // A programmatic selection is not marked as adjusting, so ListSelectionHandler
                  // does not navigate again.
                  HistoryFileChooser.this.list.setSelectedIndex(i);
               }
            }
         }
      });

      // set the list initially to the front of history list
      if (dir != null) {
         // Passes the parent of dir, so the listener highlights the parent folder. A null parent
         // is ignored by the listener.
         this.firePropertyChange(JFileChooser.DIRECTORY_CHANGED_PROPERTY,
                                 "", dir.getParentFile());
      }
   }


   /** .################## LIST PANEL ####################### */
   final class ListPanel extends JPanel {
      private static final long serialVersionUID = 1L;


      /**
       * Constructor
       */
      public ListPanel() {
         this.setPreferredSize(new Dimension(250, 250));
         this.setBorder(Borders.standard());
         this.setLayout(new BorderLayout());

         // create the list component
         HistoryFileChooser.this.list = new JList<String>(){
             private static final long serialVersionUID = 1L;

             // enable tool tip for items
             @Override
           public String getToolTipText( MouseEvent event ) {
               java.awt.Point p = event.getPoint();
               
               // get the item from where the mouse hovers
               int index = locationToIndex( p );
               // The tool tip shows the full history path, and only when it is wider than the list
               // as measured with the list's font.
               String list_item = history.get(index);
               
               // create a dummy label with the full item text
               JLabel label = new JLabel(list_item);
               
               // set its font to be the same as for the list
               Font font = list.getFont();
               label.setFont(font);
              
               // compare widths
               if(label.getPreferredSize().width > list.getSize().width)
                  return list_item;
               
               return null;
            }
         };
         
         HistoryFileChooser.this.listModel = new DefaultListModel<String>();

         // set the model for the list
         HistoryFileChooser.this.list.setModel(HistoryFileChooser.this.listModel);

         // add the listeners to the list
         HistoryFileChooser.this.listSelectionHandler = new ListSelectionHandler();
         HistoryFileChooser.this.list
               .addListSelectionListener(HistoryFileChooser.this.listSelectionHandler);

         this.add(HistoryFileChooser.this.list, BorderLayout.NORTH);
      }


   }

   /** .###################### LIST SELECTION HANDLER ################## */
   final class ListSelectionHandler implements ListSelectionListener {
      private HistoryFileChooser owner;

      private String selectedPath;


      ListSelectionHandler() {
         this.owner = HistoryFileChooser.this;
      }


      @Override
      public final void valueChanged(ListSelectionEvent lse) {
         // Reacts only while the selection is adjusting, which mouse selection produces and
         // setSelectedIndex() does not, and only while a row is selected. Setting the directory
         // fires DIRECTORY_CHANGED, which selects the same row again.
         if (lse.getValueIsAdjusting() && this.owner.list.getSelectedIndex() >= 0) {
            // get selected item path and change the current dir displayed
            this.selectedPath = this.owner.history.get(this.owner.list
                  .getSelectedIndex());

            // set current displayed dir in fileChooser
            this.owner.setCurrentDirectory(new File(this.selectedPath));
         }
      }
   }
}
