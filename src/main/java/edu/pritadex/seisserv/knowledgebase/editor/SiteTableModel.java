/*
 * Presents the sites of one SNS as rows of a Swing table. There is one row per site type that
 * currently has a site, in the declaration order of SNSSiteType. The rows are a snapshot taken in
 * the constructor, so sites added to or removed from the SNS later stay hidden until a new model
 * is built; SnsPanel.refreshSites builds a new one. Each column index is the ordinal of a
 * SiteColumn constant. Only the traceActive column accepts edits, and setValueAt writes those
 * edits into the Site object captured for that row.
 */
package edu.pritadex.seisserv.knowledgebase.editor;

import edu.pritadex.commons.model.SNS;
import edu.pritadex.commons.model.SNS.SNSSiteType;
import edu.pritadex.commons.model.Site;
import edu.pritadex.commons.model.Site.SiteLabel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.table.AbstractTableModel;

/**
 * Swing model class for table of SNS sites.
 */
final class SiteTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 7710975160054433251L;

	/**
	 * The columns shown in the table.
	 */
	enum SiteColumn
	{
		SNSPOS(String.class, "Pos"),
		SITEID(String.class, "Id"),
		TRACEZ(String.class, "TraceZ"),
		TRACEEW(String.class, "TraceEW"),
		TRACENS(String.class, "TraceSN"),
		X(Double.class, "x"),
		Y(Double.class, "y"),
		Z(Double.class, "z"),
		STATIC(Double.class, "static"),
		CLOCK(Double.class, "clock"),
		ACTIVE(SiteLabel.class, "traceActive");

		public final Class<?> columnClass;
		public final String columnName;

		private SiteColumn(Class<?> columnClass, String columnName)
		{
			this.columnClass = columnClass;
			this.columnName = columnName;
		}
	}

	/**
	 * Row i is entries[i]; the array is fixed after construction.
	 */
	private final Entry<SNSSiteType, Site>[] entries;
	private final SNS sns;

	@SuppressWarnings("unchecked")
	public SiteTableModel(SNS sns)
	{
		// LinkedHashMap keeps insertion order, so rows follow SNSSiteType.values() and skip types
		// with no site. For example, if the second of three types is empty, row 1 shows the third
		// type. A null SNS gives zero rows.
		final Map<SNSSiteType, Site> sites = new LinkedHashMap<SNSSiteType, Site>();
		if (sns != null)
		{
			for (final SNSSiteType t : SNSSiteType.values())
			{
				final Site site = sns.getSite(t);
				if (site != null)
					sites.put(t, site);
			}
		}
		// The raw Entry array needs the unchecked suppression on the constructor, since a generic
		// array cannot be created directly.
		entries = sites.entrySet().toArray(new Entry[0]);
		this.sns = sns;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		final SiteColumn column = SiteColumn.values()[columnIndex];
		switch (column)
		{
			case ACTIVE:
				return true;
			default:
				return false;
		}
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		final SiteColumn column = SiteColumn.values()[columnIndex];
		switch (column)
		{
			case ACTIVE:
				// Changes the Site in place, so anything holding the same SNS sees the new
				// traceActive value.
				final Site site = (entries[rowIndex].getValue());
				site.setTraceActive((SiteLabel) aValue);
				fireTableCellUpdated(rowIndex, columnIndex);
				break;
			default:
				break;
		}
	}

	@Override
	public final String getColumnName(int columnIndex)
	{
		return SiteColumn.values()[columnIndex].columnName;
	}

	@Override
	public final Class<?> getColumnClass(int columnIndex)
	{
		return SiteColumn.values()[columnIndex].columnClass;
	}

	@Override
	public final int getColumnCount()
	{
		return SiteColumn.values().length;
	}

	@Override
	public final int getRowCount()
	{
		return entries.length;
	}

	/**
	 * Row indexes do not match type ordinals when types are skipped, so SnsPanel uses this to turn
	 * a selected row back into its site type.
	 */
	public final SNSSiteType getSiteType(int rowIndex)
	{
		return entries[rowIndex].getKey();
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		final SiteColumn column = SiteColumn.values()[columnIndex];
		final Entry<SNSSiteType, Site> entry = entries[rowIndex];

		Object output;
		switch (column)
		{
			case SNSPOS:
				// Shows the type's constant name in lower case.
				output = (entry.getKey()).name().toLowerCase();
				break;
			case SITEID:
				output = ((entry.getValue()).getId());
				break;
			case TRACEEW:
				output = ((entry.getValue()).getTraceEW());
				break;
			case TRACENS:
				output = ((entry.getValue()).getTraceNS());
				break;
			case TRACEZ:
				output = ((entry.getValue()).getTraceZ());
				break;
			case X:
				output = (entry.getValue()).getXOffsetKm();
				break;
			case Y:
				output = (entry.getValue()).getYOffsetKm();
				break;
			case Z:
				output = (entry.getValue()).getZOffsetKm();
				break;
			case CLOCK:
				output = (entry.getValue()).getClockMs();
				break;
			case STATIC:
				output = (entry.getValue()).getStaticMs();
				break;
			case ACTIVE:
				output = (entry.getValue()).getTraceActive();
				break;
			default:
				// Every SiteColumn constant has its own case above.
				output = "Not Set";
		}
		return output;
	}
}
