/*
 * Lets the user pick a version of an ant from a table and link that version to a destination ant.
 * Building the table model fetches the history by invoking the ant's "Get Version History" method
 * and drops a leading experimental entry. Selecting a row refreshes an open info dialog, and a
 * table action opens the dialog. interact() with event type 0 invokes "Link Version" with the
 * destination and the selected version string. Lookup or invocation failures are shown in
 * option-pane dialogs rather than thrown.
 */
package dino.mount.hwtp;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.service.DInteractable;
import dino.awt.swing.DTable;
import dino.awt.swing.DTableActionEvent;
import dino.awt.swing.DTableActionListener;
import dino.louse.DProperties;
import dino.mount.hwtp.method.DHWVersionEntry;
import dino.mount.hwtp.service.DHWCommentInfoDialog;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.DateFormat;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class DHWLinkVersionPanel
	extends JPanel
	implements DInteractable, ListSelectionListener
{
	/**
	 * Name of the method looked up on ant_ in interact(), with parameter types DAnt and String.
	 */
	public static final String LINK_VERSION_METHOD = "Link Version";

	public static final String LINK_VERSION_FRAME_TITLE = DProperties.getLangString("HWLinkVersionFrameTitle");

	public static final String LINK_VERSION_ERROR_HEADER = DProperties.getLangString("lblCouldNotLinkVersion");

	/**
	 * Non-final static copies of the constants that the message dialogs read.
	 */
	public static String link_version_error_header_ = LINK_VERSION_ERROR_HEADER;

	public static final String NO_LINK_VERSION_METHOD_GIVEN = DProperties.getLangString("lblNoLinkVersionMethod");

	public static String no_link_version_method_given_ = NO_LINK_VERSION_METHOD_GIVEN;

	public static final String ERROR = DProperties.getLangString("lblError");

	public static String error_ = ERROR;

	public static final String GET_VERSION_HISTORY_METHOD = "Get Version History";

	public static String no_version_history_method_given_ = DProperties.getLangString("errVHistMeth");

	/**
	 * The number of titles fixes the table's column count, and each row array must have the same
	 * length.
	 */
	public static String[] selector_titles_ =
	{
		DProperties.getLangString("colTitleVers"),
		DProperties.getLangString("colTitleOwner"),
		DProperties.getLangString("colTitleTime")
	};

	private DAnt ant_;

	private DAnt dest_;

	private Component parent_comp_;

	private String version_string_;

	private DTable version_selector_;

	private DHWLinkVersionTableModel table_model_;

	/**
	 * Created by the first table action; valueChanged() and update() only touch it when it is
	 * visible.
	 */
	private DHWCommentInfoDialog info_dialog_;

	public DHWLinkVersionPanel(DAnt ant, DAnt dest, Component parent_comp)
	{
		ant_ = ant;
		dest_ = dest;
		parent_comp_ = parent_comp;
		setLayout(new BorderLayout());
		JLabel selectorTitleLabel = new JLabel(DProperties.getLangString("lblLVVersNr"));
		selectorTitleLabel.setBorder(new EmptyBorder(2,0,5,0));
		add(selectorTitleLabel, BorderLayout.NORTH);
		// ant_ must be assigned before this call, because building the table model already fetches
		// the history from ant_.
		add(createSelectorPanel(), BorderLayout.CENTER);
	}

	protected Component createSelectorPanel()
	{
		table_model_ = new DHWLinkVersionTableModel(this);
		version_selector_ = new DTable(table_model_);
		version_selector_.disableDnD();
		version_selector_.addTableActionListener(new DHWLinkVersionTableActionListener());

		version_selector_.getSelectionModel().addListSelectionListener(this);
		version_selector_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The first row starts selected, so interact() has a version even if the user clicks
		// nothing.
		if(table_model_.getRowCount() > 0)
			version_selector_.getSelectionModel().setSelectionInterval(0, 0);

		return (new JScrollPane(version_selector_));
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Only the final selection event is handled, and row -1 means nothing is selected.
		if(e.getValueIsAdjusting())
			return;

		int row = version_selector_.getSelectedRow();

		if(row < 0)
			return;

		DHWVersionEntry version_entry = table_model_.getVersionAt(row);
		if(info_dialog_ != null && info_dialog_.isVisible())
		{
			if(version_entry.isExperimental())
				info_dialog_.setVersion("experimental");
			else
				info_dialog_.setVersion(version_entry.getVersionString());
			info_dialog_.setComment(version_entry.getComment());
			info_dialog_.validate();
			info_dialog_.repaint();
		}
	}


	public boolean interact(int event_type, Object event)
	{
		// Event types other than 0 return true without linking. If no row is selected,
		// getVersionAt(-1) yields null and nothing is linked.
		if(event_type == 0)
		{
			DHWVersionEntry version_entry = table_model_.getVersionAt(version_selector_.getSelectedRow());
			if(version_entry != null)
			{
				version_string_ = version_entry.getVersionString();
				try
				{
					DAntMethod method = ant_.getMethod(LINK_VERSION_METHOD, new Class[] {dAntClass != null ? dAntClass : (dAntClass = classForName("dino.ant.DAnt")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
					if(method != null)
					{
						ant_.syncInvoke(method, new Object[] {dest_, version_string_});
						return true;
					}
					else
					{
						// Message type 2 is JOptionPane.WARNING_MESSAGE. A missing method returns
						// false so the caller can tell the link did not happen.
						JOptionPane.showMessageDialog(this, (link_version_error_header_ + " '" + ant_.getTitle() + "'") + "\n" + no_link_version_method_given_, DProperties.getLangString("lblWarning"), 2);
						return false;
					}
				}
				catch(Exception ex)
				{
					// Type 0 is JOptionPane.ERROR_MESSAGE; any failure from the lookup or
					// invocation lands here.
					JOptionPane.showMessageDialog(this, (link_version_error_header_ + " '" + ant_.getTitle() + "'") + "\n" + ex.getMessage(), error_, 0);
					return false;
				}
			}
		}
		return true;
	}

	protected synchronized DHWVersionEntry[] getVersionHistory()
	{
		return getVersionHistory(ant_, this);
	}

	/**
	 * A history of [experimental, 3, 2, 1] is returned as [3, 2, 1]. Every failure shows a warning
	 * and returns an empty array, so callers never receive null from the catch or no-method paths.
	 */
	public static DHWVersionEntry[] getVersionHistory(DAnt ant, Component comp)
	{
		try
		{
			DAntMethod method = ant.getMethod(GET_VERSION_HISTORY_METHOD, new Class[0]);
			if(method != null)
			{
				try
				{
					DHWVersionEntry version_history[] = (DHWVersionEntry[])ant.syncInvoke(method, new Object[0]);

					// An empty history is returned as it is.
					if(version_history.length > 0 && version_history[0].isExperimental())
					{
						DHWVersionEntry tmp[] = new DHWVersionEntry[version_history.length - 1];
						System.arraycopy(version_history, 1, tmp, 0, version_history.length - 1);
						version_history = tmp;
					}

					return version_history;
				}
				catch(Exception e)
				{
					JOptionPane.showMessageDialog(comp, DProperties.getLangString("excVHist2", new String[] {
						ant.getTitle(), e.getMessage()
					}), DProperties.getLangString("dlgWarningTitle"), 2);

					return new DHWVersionEntry[0];
				}
			}// end of if (method != null)
			else
			{
				JOptionPane.showMessageDialog(comp, DProperties.getLangString("excVHist", new String[] {
					ant.getTitle(), no_version_history_method_given_
				}), DProperties.getLangString("dlgWarningTitle"), 2);

				return new DHWVersionEntry[0];
			}

		}
		catch(DAntException e)
		{
			JOptionPane.showMessageDialog(comp, DProperties.getLangString("excVHist2", new String[] {
				ant.getTitle(), e.getMessage()
			}), DProperties.getLangString("dlgWarningTitle"), 2);

			return new DHWVersionEntry[0];
		}
	}

	/*
	* wrapper for Class.forName() to handle
	* ClassNotFoundException
	*/
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	private static Class dAntClass;

	private static Class stringClass;

	/**
	 * Row i of entries_ holds the display strings built from version_history_[i], so the two stay
	 * index-aligned and getVersionAt() can bound its check by entries_.
	 */
	static class DHWLinkVersionTableModel extends AbstractTableModel
	{
		private DHWLinkVersionPanel outer_panel_;

		private Vector entries_;

		private DHWVersionEntry version_history_[];

		public DHWLinkVersionTableModel(DHWLinkVersionPanel outer_panel)
		{
			outer_panel_ = outer_panel;
			entries_ = new Vector();
			update();
		}

		public DHWVersionEntry getVersionAt(int row)
		{
			if(row >= 0 && getRowCount() > row)
				return version_history_[row];
			else
				return null;
		}

		public int getRowCount()
		{
			return entries_.size();
		}

		public String getColumnName(int column)
		{
			return DHWLinkVersionPanel.selector_titles_[column];
		}

		public int getColumnCount()
		{
			return DHWLinkVersionPanel.selector_titles_.length;
		}

		public Object getValueAt(int row, int column)
		{
			return ((String[])entries_.elementAt(row))[column];
		}

		public void update()
		{
			// Removal of the old rows is announced before the reload and insertion of the new rows
			// after it, so the table never sees rows beyond entries_.
			int old_row_count = entries_.size();
			entries_.clear();
			if(old_row_count > 0)
				fireTableRowsDeleted(0, old_row_count - 1);

			version_history_ = outer_panel_.getVersionHistory();

			for(int i = 0; i < version_history_.length; i++)
			{
				DHWVersionEntry version_entry = version_history_[i];
				// An experimental entry left after the leading one shows a label with empty owner
				// and time cells.
				if(version_entry.isExperimental())
					entries_.add((Object)(new String[] {
						DProperties.getLangString("lblExper"), "", ""
					}));
				else
				{
					TimeZone tz = TimeZone.getDefault();

					// if tz is MET or CET we use ECT (European Central Time)
					String tz_id = tz.getID();
					// A default zone of MET or CET is replaced by ECT before formatting. Any other
					// zone is used as it is.
					if("MET".equals(tz_id) || "CET".equals(tz_id))
						tz = TimeZone.getTimeZone("ECT");

					// The formatter uses the default locale's date and time style.
					DateFormat date_fmt = DateFormat.getDateTimeInstance();
					date_fmt.setTimeZone(tz);

					entries_.add((Object)(new String[] {
						version_entry.getVersionString(), version_entry.getOwner(),
						date_fmt.format(version_entry.getDate())
					}));
				}
			}// end of for (int i=0; i<version_history_.length; ++i)

			// A visible info dialog is hidden because its version may no longer match any row.
			if(outer_panel_.info_dialog_ != null && outer_panel_.info_dialog_.isVisible())
				outer_panel_.info_dialog_.setVisible(false);

			if(version_history_.length > 0)
				fireTableRowsInserted(0, version_history_.length - 1);
		}
	}

	class DHWLinkVersionTableActionListener implements DTableActionListener
	{
		public void actionPerformed(DTableActionEvent event)
		{
			// The row is taken from the event rather than from the current selection.
			int prow = event.getRow();

			if(info_dialog_ == null)
			{
				// The first action creates the dialog and centres it on this panel; later actions
				// reuse it.
				info_dialog_ = new DHWCommentInfoDialog(JOptionPane.getFrameForComponent(DHWLinkVersionPanel.this), DProperties.getLangString("dlgVInfoTitle"), ant_.getTitle(), table_model_.getVersionAt(prow).getVersionString(), table_model_.getVersionAt(prow).getComment());

				info_dialog_.pack();
				info_dialog_.setLocationRelativeTo(DHWLinkVersionPanel.this);
			}

			info_dialog_.setVersion(table_model_.getVersionAt(prow).getVersionString());
			info_dialog_.setComment(table_model_.getVersionAt(prow).getComment());
			info_dialog_.validate();

			// An already visible dialog is only repainted with the new version and comment.
			if(!info_dialog_.isVisible())
				info_dialog_.show();
			else
				info_dialog_.repaint();
		}
	}
}
