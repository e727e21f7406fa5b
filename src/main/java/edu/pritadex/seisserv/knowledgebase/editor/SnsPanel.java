/*
 * Edits the SNS list of a stations knowledge and the sites of the selected SNS. The upper JList is
 * backed by SnsListModel, which rewrites the knowledge's SNS array on each reorder, add, remove or
 * replace. The lower table gets a fresh SiteTableModel from the selected SNS whenever the list
 * selection settles or a site action finishes. updateButtonStates derives the enabled state of the
 * buttons from the editable flag, both selections, and whether the selected SNS still has a free
 * site type. Until setKnowledgebase installs a model over real stations knowledge, the list is
 * empty and list edits are dropped.
 */
package edu.pritadex.seisserv.knowledgebase.editor;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.SNS.SNSSiteType;
import edu.pritadex.commons.model.Site;
import edu.pritadex.commons.model.knowledgebase.StationsKnowledge;
import edu.pritadex.commons.nswing.Borders;
import edu.pritadex.commons.util.LogUtil;
import edu.pritadex.seisserv.SeisServ;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A combined panel with a list for editing the SNS and a table for displaying the Sites if an SNS has been
 * selected.
 */
@SuppressWarnings("serial")
public final class SnsPanel extends JPanel implements EditableKnowledgeView
{
	/**
	 * Set only through setEditable; it gates the list buttons, the site New button and the table.
	 * The site Edit and Remove buttons depend only on the two selections.
	 */
	private boolean editable = false;
	/**
	 * Stays null until setKnowledgebase is called; it is passed to every SiteEditPanel opened from
	 * this panel.
	 */
	KnowledgeBundle knowledge = null;

	/**
	 * Creates the components, wires their listeners and lays them out. Most buttons start
	 * disabled, and updateButtonStates sets their real state on the first selection change,
	 * setEditable or refreshSites.
	 */
	public SnsPanel()
	{
		snsListPanel = new JPanel();
		snsScrollPane = new JScrollPane();
		snsList = new JList();
		editButton = new JButton();
		toggleActiveButton = new JButton();
		upButton = new JButton();
		removeButton = new JButton();
		downButton = new JButton();
		newButton = new JButton();
		sitesPanel = new JPanel();
		sitesScrollPane = new JScrollPane();
		siteTable = new JTable();
		editSiteButton = new JButton();
		newSiteButton = new JButton();
		removeSiteButton = new JButton();
		snsListPanel.setBorder(Borders.titled("SNS List"));
		final GroupLayout snsListPanelLayout = new GroupLayout(snsListPanel);
		snsListPanel.setLayout(snsListPanelLayout);
		// A model with no knowledge has size 0, so the list starts empty until setKnowledgebase
		// replaces this model.
		snsList.setModel(new SnsListModel());
		snsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		snsList.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent evt)
			{
				// Skips the intermediate events fired while a selection is still being dragged, so
				// the site table is rebuilt once per settled choice.
				if (!evt.getValueIsAdjusting())
					SnsPanel.this.refreshSites();
			}
		});
		snsScrollPane.setViewportView(snsList);
		editButton.setText("Edit");
		editButton.setEnabled(false);
		editButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				final int selectedIndex = snsList.getSelectedIndex();
				if (selectedIndex >= 0)
				{
					// The current ID and layer model prefill the dialog fields.
					final SnsListModel model = getSnsModel();
					final SNS sns = model.getSns(selectedIndex);
					final String id = sns.getID();
					final String layermodel = sns.getLayermodel();

					final JTextField id_field = new JTextField(5);
					id_field.setText(id);

					final JTextField layermodel_field = new JTextField(5);
					layermodel_field.setText(layermodel);

					final JPanel inputs_panel = new JPanel();
					inputs_panel.add(new JLabel("SNS ID:"));
					inputs_panel.add(id_field);
					inputs_panel.add(Box.createHorizontalStrut(15));
					inputs_panel.add(new JLabel("SNS layer model (optional):"));
					inputs_panel.add(layermodel_field);

					final int result = JOptionPane.showConfirmDialog(SeisServ.getApplication().getMainFrame(), inputs_panel, "Please Enter the new SNS ID and optional layer model",
							JOptionPane.OK_CANCEL_OPTION);
					// Cancel, or OK with an empty ID, leaves the SNS untouched; an empty layer
					// model is accepted.
					if ((result == JOptionPane.OK_OPTION) && (id_field.getText().length() > 0))
					{
						sns.setID(id_field.getText());
						sns.setLayermodel(layermodel_field.getText());
						// The SNS is already changed in place; storing it back at the same index
						// fires contentsChanged so the list redraws its text.
						model.setSns(selectedIndex, sns);
					}
				}
			}
		});
		toggleActiveButton.setText("Switch active status");
		toggleActiveButton.setEnabled(false);
		toggleActiveButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				final int selectedIndex = snsList.getSelectedIndex();
				// Selects the same row again so the selection stays on the toggled SNS.
				getSnsModel().toggleSnsEnabled(selectedIndex);
				snsList.setSelectedIndex(selectedIndex);
			}
		});
		upButton.setText("Up");
		upButton.setEnabled(false);
		upButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				final int selectedIndex = snsList.getSelectedIndex();
				getSnsModel().moveSnsUp(selectedIndex);
				// Moves the selection with the item. For example, index 3 swaps with 2 and 2
				// becomes selected; at index 0 nothing moves and 0 stays selected.
				snsList.setSelectedIndex((selectedIndex > 0) ? (selectedIndex - 1) : selectedIndex);
			}
		});
		removeButton.setText("Remove");
		removeButton.setEnabled(false);
		removeButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				final int selectedIndex = snsList.getSelectedIndex();
				getSnsModel().removeSns(selectedIndex);
				// Keeps the same index, which now holds the following SNS. If the last item was
				// removed, the new last item is selected: removing index 2 of 3 leaves size 2, 2 <
				// 2 fails, and index 1 is selected.
				snsList.setSelectedIndex((selectedIndex < getSnsModel().getSize()) ? selectedIndex : (selectedIndex - 1));
			}
		});
		downButton.setText("Down");
		downButton.setEnabled(false);
		downButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				final int selectedIndex = snsList.getSelectedIndex();
				getSnsModel().moveSnsDown(selectedIndex);
				// Moves the selection with the item. For example, in a list of 4, index 1 moves to
				// 2; the last index, 3, stays put and stays selected.
				snsList.setSelectedIndex((selectedIndex < (getSnsModel().getSize() - 1)) ? (selectedIndex + 1) : selectedIndex);
			}
		});
		newButton.setText("New");
		newButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// A fresh SNS supplies the default ID and layer model shown in the dialog.
				final SNS sns = new SNS();
				final String id = sns.getID();
				final String layermodel = sns.getLayermodel();

				final JTextField id_field = new JTextField(5);
				id_field.setText(id);

				final JTextField layermodel_field = new JTextField(5);
				layermodel_field.setText(layermodel);

				final JPanel inputs_panel = new JPanel();
				inputs_panel.add(new JLabel("SNS ID:"));
				inputs_panel.add(id_field);
				inputs_panel.add(Box.createHorizontalStrut(15));
				inputs_panel.add(new JLabel("SNS layer model (optional):"));
				inputs_panel.add(layermodel_field);

				final int result = JOptionPane.showConfirmDialog(SeisServ.getApplication().getMainFrame(), inputs_panel, "Please Enter SNS ID and optional layer model",
						JOptionPane.OK_CANCEL_OPTION);
				// Cancel or an empty ID discards the new SNS; otherwise addSns appends it at the
				// end of the list.
				if ((result == JOptionPane.OK_OPTION) && (id_field.getText().length() > 0))
				{
					sns.setID(id_field.getText());
					sns.setLayermodel(layermodel_field.getText());
					getSnsModel().addSns(sns);
				}
			}
		});
		// The list pane takes the spare width; the buttons share one column and are stretched to a
		// common width.
		snsListPanelLayout.setHorizontalGroup(snsListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING, snsListPanelLayout.createSequentialGroup().addContainerGap().addComponent(snsScrollPane, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
						.addGap(18, 18, 18).addGroup(snsListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(toggleActiveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(upButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(editButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(removeButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(downButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(newButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		snsListPanelLayout.setVerticalGroup(snsListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(snsListPanelLayout.createSequentialGroup().addGroup(snsListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(snsScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 225,
				Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, snsListPanelLayout.createSequentialGroup().addComponent(toggleActiveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(upButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(downButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE).addComponent(newButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(removeButton)))
				.addContainerGap()));
		sitesPanel.setBorder(Borders.titled("SNS Sites"));
		// An empty model gives the table zero rows until an SNS is selected.
		siteTable.setModel(new SiteTableModel(null));
		siteTable.setEnabled(false);
		siteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sitesScrollPane.setViewportView(siteTable);
		editSiteButton.setText("Edit");
		editSiteButton.setEnabled(false);
		editSiteButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				final int snsIndex = snsList.getSelectedIndex();
				final int siteIndex = siteTable.getSelectedRow();
				// Nothing happens without a selected row; the button is disabled in that case
				// anyway.
				if (siteIndex >= 0)
				{
					final SNS sns = getSnsModel().getSns(snsIndex);
					// The row is mapped to its site type through the model, because empty types
					// have no row.
					final SNSSiteType snsType = ((SiteTableModel) siteTable.getModel()).getSiteType(siteIndex);
					final Site site = sns.getSite(snsType);
					// All site types are offered, so the dialog can move the site to another
					// position; the panel's chosen type is read back afterwards.
					final SiteEditPanel sitePanel = new SiteEditPanel(snsType, site, SNSSiteType.values(), knowledge, sns);
					JOptionPane.showMessageDialog(SnsPanel.this, sitePanel, "Edit SNS Site", JOptionPane.PLAIN_MESSAGE);
					// An empty ID is only reported, and the steps below still store the site.
					if ((site.getId() == null) || site.getId().equals(""))
						LogUtil.error(SnsPanel.this.getClass(), "Site ID can not be empty!", true);
					final SNSSiteType type = sitePanel.siteType;

					// Swap with the site already at the chosen position, if any
					if ((sns.getSite(type) != null) && (sns.getSite(type) != site))
						sns.setSite(snsType, sns.getSite(type));
					else
						sns.setSite(snsType, null);

					sns.setSite(type, site);
					// Rows may have moved or changed, so the table is rebuilt from the SNS.
					refreshSites();
				}
			}
		});
		newSiteButton.setText("New");
		newSiteButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				final int selectedIndex = snsList.getSelectedIndex();
				final SNS sns = getSnsModel().getSns(selectedIndex);
				final Site site = new Site();
				// Collects the types with no site. The button is enabled only when one exists, so
				// this list is non-empty in normal use.
				final List<SNSSiteType> missingTypes = new ArrayList<SNSSiteType>();
				for (final SNSSiteType snsType : SNSSiteType.values())
				{
					if (sns.getSite(snsType) == null)
						missingTypes.add(snsType);
				}
				final SNSSiteType[] snsSiteTypes = missingTypes.toArray(new SNSSiteType[missingTypes.size()]);
				// There is no current type and only free types are offered, so the chosen position
				// should not hold a site yet.
				final SiteEditPanel sitePanel = new SiteEditPanel(null, site, snsSiteTypes, knowledge, sns);
				JOptionPane.showMessageDialog(SnsPanel.this, sitePanel, "New SNS Site", JOptionPane.PLAIN_MESSAGE);
				if ((site.getId() == null) || site.getId().equals(""))
					LogUtil.error(SnsPanel.this.getClass(), "Site ID can not be empty!", true);
				// The site is stored under whatever type the panel reports when the dialog closes.
				sns.setSite(sitePanel.siteType, site);
				refreshSites();
			}
		});
		removeSiteButton.setText("Remove");
		removeSiteButton.setEnabled(false);
		removeSiteButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				final int snsIndex = snsList.getSelectedIndex();
				final int siteIndex = siteTable.getSelectedRow();
				if (siteIndex >= 0)
				{
					final SNS sns = getSnsModel().getSns(snsIndex);
					final SNSSiteType type = ((SiteTableModel) siteTable.getModel()).getSiteType(siteIndex);

					// Clearing the type's slot removes the site from the SNS; the rebuilt table
					// then drops its row.
					sns.setSite(type, null);
					refreshSites();
				}
			}
		});
		final GroupLayout sitesPanelLayout = new GroupLayout(sitesPanel);
		sitesPanel.setLayout(sitesPanelLayout);
		sitesPanelLayout.setHorizontalGroup(sitesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(sitesPanelLayout.createSequentialGroup().addContainerGap().addComponent(sitesScrollPane, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
				.addGap(18, 18, 18)
				.addGroup(
						sitesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(editSiteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(newSiteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(removeSiteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap()));
		sitesPanelLayout.setVerticalGroup(sitesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, sitesPanelLayout.createSequentialGroup().addGroup(sitesPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(sitesScrollPane, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE).addGroup(sitesPanelLayout.createSequentialGroup().addComponent(editSiteButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 88, Short.MAX_VALUE).addComponent(newSiteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(removeSiteButton)))
				.addContainerGap()));
		final GroupLayout panelLayout = new GroupLayout(this);
		this.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(sitesPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(snsListPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap()));
		panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup().addContainerGap().addComponent(snsListPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sitesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()));
		// A change in table row selection only toggles the site Edit and Remove buttons, so they
		// follow the chosen row.
		siteTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				updateButtonStates();
			}
		});
	}

	/**
	 * Applies the new mode to the buttons and table immediately.
	 */
	@Override
	public void setEditable(boolean flag)
	{
		this.editable = flag;
		updateButtonStates();
	}

	/**
	 * Replaces the table model with a fresh snapshot of the selected SNS, or with an empty one
	 * when nothing is selected. The new model starts without a selected row, so updateButtonStates
	 * then disables the site Edit and Remove buttons.
	 */
	final void refreshSites()
	{
		int selectedIndex = snsList.getSelectedIndex();
		if (selectedIndex >= 0)
		{
			final SNS sns = getSnsModel().getSns(selectedIndex);
			siteTable.setModel(new SiteTableModel(sns));
		}
		else
			siteTable.setModel(new SiteTableModel(null));
		updateButtonStates();
	}

	/**
	 * Updates the enabled/disabled state of the SNS-List and sites buttons.
	 */
	final void updateButtonStates()
	{
		// Reads both selections; -1 means nothing is selected.
		int snsIndex = snsList.getSelectedIndex();
		int siteIndex = siteTable.getSelectedRow();

		if (snsIndex >= 0)
		{
			final SNS sns = getSnsModel().getSns(snsIndex);
			boolean hasEmptySites = false;
			// True when at least one site type of the selected SNS has no site, which is the only
			// case where a new site can be added.
			for(final SNSSiteType st: SNSSiteType.values())
				if(sns.getSite(st) == null)
					hasEmptySites = true;
			editButton.setEnabled(editable);
			toggleActiveButton.setEnabled(editable);
			upButton.setEnabled(editable);
			downButton.setEnabled(editable);
			removeButton.setEnabled(editable);
			newSiteButton.setEnabled(editable && hasEmptySites);
		}
		else
		{
			editButton.setEnabled(false);
			toggleActiveButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
			removeButton.setEnabled(false);
			newSiteButton.setEnabled(false);
		}
		if ((snsIndex >= 0) && (siteIndex >= 0))
		{
			editSiteButton.setEnabled(true);
			removeSiteButton.setEnabled(true);
		}
		else
		{
			editSiteButton.setEnabled(false);
			removeSiteButton.setEnabled(false);
		}
		// traceActive, the table's only editable column, can only be changed while the table is
		// enabled, which follows the editable flag.
		siteTable.setEnabled(editable);
		newButton.setEnabled(editable);
	}

	/**
	 * Stores the bundle for later site dialogs and shows its stations' SNS. JList.setModel clears
	 * the list selection. A null bundle fails when its stations field is read.
	 */
	@Override
	public void setKnowledgebase(KnowledgeBundle knowledge)
	{
		this.knowledge = knowledge;
		snsList.setModel(new SnsListModel(knowledge.stations));
	}

	/**
	 * @return the SNS model
	 */
	final SnsListModel getSnsModel()
	{
		// The cast holds because the panel only ever installs SnsListModel instances.
		return (SnsListModel) snsList.getModel();
	}

	// Variables declaration - do not modify
	private javax.swing.JButton downButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton editSiteButton;
	private javax.swing.JPanel snsListPanel;
	private javax.swing.JScrollPane snsScrollPane;
	private javax.swing.JPanel sitesPanel;
	private javax.swing.JScrollPane sitesScrollPane;
	private javax.swing.JButton newButton;
	private javax.swing.JButton newSiteButton;
	private javax.swing.JButton removeButton;
	private javax.swing.JButton removeSiteButton;
	private javax.swing.JTable siteTable;
	private javax.swing.JList snsList;
	private javax.swing.JButton upButton;
	private javax.swing.JButton toggleActiveButton;

	// End of variables declaration

	/**
	 * Model class for list of SNS.
	 */
	static final class SnsListModel extends AbstractListModel
	{
		/**
		 * Null in a model made with the no-argument constructor; then every method below does
		 * nothing or returns 0 or null.
		 */
		private StationsKnowledge stations = null;

		/**
		 * Constructor for creating an empty model without knowledge.
		 */
		public SnsListModel()
		{
		}

		/**
		 * Constructor for creating a model for the SNS of the given stations knowledge.
		 *
		 * @param stations
		 *            the stations knowledge
		 */
		public SnsListModel(StationsKnowledge stations)
		{
			this.stations = stations;
		}

		/**
		 * @param index
		 *            to select element from list
		 * @return SNS object from the specified index
		 */
		public final SNS getSns(int index)
		{
			if (stations != null)
			{
				// Reads the current array on each call, so indexes always follow the latest order
				// written by setAllSNS.
				return stations.getAllSNS()[index];
			}
			else
			{
				return null;
			}
		}

		/**
		 * Toggles the enabled flag of an sns.
		 *
		 * @param index
		 *            to select sns
		 */
		public final void toggleSnsEnabled(int index)
		{
			if (stations != null)
			{
				if (index >= 0)
				{
					SNS selected_sns = stations.getAllSNS()[index];
					selected_sns.setEnabled(!selected_sns.isEnabled());
					fireContentsChanged(this, index, index);
				}
			}
		}

		/**
		 * Move a SNS in the list one position up.
		 *
		 * @param index
		 *            position
		 */
		public final void moveSnsUp(int index)
		{
			if (stations != null)
			{
				// Index 0 has nothing above it, so it cannot move up.
				if (index > 0)
				{
					// Swaps the two entries in a copied list and writes the result back as a new
					// array through setAllSNS.
					final List<SNS> list = new ArrayList<SNS>(Arrays.asList((stations.getAllSNS())));
					final SNS sns_at_index_minus_one = list.get(index - 1);
					list.set(index - 1, list.get(index));
					list.set(index, sns_at_index_minus_one);
					stations.setAllSNS(list.toArray(new SNS[list.size()]));
					fireContentsChanged(this, (index - 1), index);
				}
			}
		}

		/**
		 * Move a SNS in the list one position down.
		 *
		 * @param index
		 *            position
		 */
		public final void moveSnsDown(int index)
		{
			if (stations != null)
			{
				// The last index has nothing below it, so it cannot move down.
				if (index < (getSize() - 1))
				{
					final List<SNS> list = new ArrayList<SNS>(Arrays.asList((stations.getAllSNS())));
					final SNS sns_at_index_plus_one = list.get((index + 1));
					list.set((index + 1), list.get(index));
					list.set(index, sns_at_index_plus_one);
					stations.setAllSNS((list.toArray(new SNS[list.size()])));
					fireContentsChanged(this, index, (index + 1));
				}
			}
		}

		/**
		 * Adds a new SNS at last position.
		 *
		 * @param newSns
		 *            SNS to add
		 */
		public final void addSns(SNS newSns)
		{
			if (stations != null)
			{
				List<SNS> list = new ArrayList<SNS>(Arrays.asList(stations.getAllSNS()));
				list.add(newSns);
				stations.setAllSNS((list.toArray(new SNS[list.size()])));
				// Reports one row appended at the new last index.
				fireIntervalAdded(this, (list.size() - 1), (list.size() - 1));
			}
		}

		/**
		 * Removes an SNS from the list.
		 *
		 * @param position
		 *            index to select SNS
		 */
		public final void removeSns(int position)
		{
			if (stations != null)
			{
				List<SNS> list = new ArrayList<SNS>(Arrays.asList(stations.getAllSNS()));
				// Removes by position, because the int overload of List.remove is chosen.
				list.remove(position);
				stations.setAllSNS((list.toArray(new SNS[list.size()])));
				fireIntervalRemoved(this, position, position);
			}
		}

		/**
		 * @return the number of SNS
		 */
		@Override
		public final int getSize()
		{
			if (stations != null)
			{
				return stations.getAllSNS().length;
			}
			else
			{
				return 0;
			}
		}

		/**
		 * Replaces an SNS with a new one.
		 *
		 * @param index
		 *            position of SNS
		 * @param replacingSNS
		 *            new SNS
		 */
		public final void setSns(int index, SNS replacingSNS)
		{
			if (stations != null)
			{
				List<SNS> list = new ArrayList<SNS>(Arrays.asList((stations.getAllSNS())));
				list.set(index, replacingSNS);
				stations.setAllSNS((list.toArray(new SNS[list.size()])));
				fireContentsChanged(this, index, index);
			}
		}

		/**
		 * @param index
		 *            of selected item
		 * @return item on index
		 */
		@Override
		public final Object getElementAt(int index)
		{
			if (stations != null)
			{
				// The list displays each SNS through its toString.
				return stations.getAllSNS()[index].toString();
			}
			else
			{
				return null;
			}
		}
	}
}
