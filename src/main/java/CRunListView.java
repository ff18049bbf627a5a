/*
 * Shows a Swing JTable inside a JScrollPane on the frame's panel, built from the binary definition
 * read in createRunObject. The mouse listeners record clicks in flags and push the matching
 * events. handleRunObject clears those flags after two calls, so conditions can still see them.
 * Conditions, actions and expressions go to three helper objects that hold a reference back to
 * this object. saveRunObject and loadRunObject write and read the same fields in the same order,
 * with the Swing components stored through Java object streams.
 */
import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import Extensions.CRunExtension;

import RunLoop.CCreateObjectInfo;

import Services.CBinaryFile;
import Services.CFontInfo;
import Services.CRect;

import Sprites.CMask;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class CRunListView extends CRunExtension implements MouseListener, MouseMotionListener
{
	/**
	 * Flag bits tested against the style or extended-style words from the definition; SHOWGRID and
	 * FULLROW are tested against exStyle, the rest against style.
	 */
	private final int WS_EX_CLIENTEDGE		= 0x00000200;
	private final int WS_EX_STATICEDGE		= 0x00020000;
	private final int BORDER				= 0x00800000;
	private final int WS_VISIBLE			= 0x10000000;
    final int OPT_SYSCOLOR					= 0x0002;

	private final int SINGLESELECTION		= 0x0004;	
	private final int SHOWGRID		 	 	= 0x0001;
	private final int NOSCROLLING	    	= 0x2000;	
	private final int FULLROW			 	= 0x0020;
	private final int NOHEADERS			 	= 0x4000;
	private final int NOCLICKABLEHEADERS    = 0x8000;
			
	CFontInfo textLf;
	Color textColor;
	Color bkdColor;
	JScrollPane mScrollPane;
	JTable mTable;
	
	boolean mClickableColumns;
	/**
	 * One entry per column, in column order; the alignments are SwingConstants values that the
	 * renderers are rebuilt from, indexed by view column.
	 */
	ArrayList<Integer> mColumnWidths = new ArrayList<Integer>();
	ArrayList<Integer> mColumnAlignments = new ArrayList<Integer>();
	
	boolean mLeftClicked;
	boolean mRightClicked;
	boolean mDoubleClicked;
	boolean mClickedOnColumn;
	/**
	 * Row under the last left or right press, or -1 when the press is below the last row.
	 */
	int mClickedLine;
	int mClickedColumn;
	
	boolean mOverTable;
	int mNextSelection=-1;
	
	boolean mCanEdit;
	
	ListViewItem mEditing;
	int mEditX;
	int mEditY;
	
	int mNextSearch;
	String mSearchText = "";
	int mSearchColumn;
	int mSearchSensitive;
	int mSearchExactOrSubstring;
	
	ListViewActs actions;
	ListViewCnds conditions;
	ListViewExpr expressions;
	
	/**
	 * Matches the eight CND_ codes, 0 to 7, in ListViewCnds.
	 */
	public int getNumberOfConditions()
	{
		return 8;
	}

	/**
	 * Only when parentType is 0 is the rest of the definition read and the list added to the
	 * panel; otherwise the scroll pane is built but not shown, and true is still returned.
	 */
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		actions = new ListViewActs(this);
		conditions = new ListViewCnds(this);
		expressions = new ListViewExpr(this);
				
		ho.setX(cob.cobX);
		ho.setY(cob.cobY);
		ho.setWidth(file.readInt());
		ho.setHeight(file.readInt());
		int parentType = file.readInt();
		
		ListViewTableModel tableModel = new ListViewTableModel();
		mTable = new ListViewTable(this, tableModel);
		

		mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		mScrollPane = new JScrollPane();
		mScrollPane.setBounds(ho.hoX, ho.hoY, ho.hoImgWidth, ho.hoImgHeight);
		
		mScrollPane.setViewportView(mTable);
		
		if (parentType == 0)
		{
			int style = file.readInt();
			int exStyle = file.readInt();
			// The client-edge bit is forced on, so the lowered bevel is applied unless BORDER
			// later replaces it.
			exStyle |= WS_EX_CLIENTEDGE;

			textLf = file.readLogFont();
			mTable.setFont(textLf.createFont());
			file.skipBytes(40);
			int nColumns = file.readInt();
			int nItems = file.readInt();
			textColor = new Color(file.readColor());
			bkdColor = new Color(file.readColor());
			// These three values are byte offsets from the position just past the column widths,
			// used with seek below.
			int alignments = file.readInt();
			int columns = file.readInt();
			int items = file.readInt();
			
			for (int n=0; n<nColumns; n++)
			{
				mColumnWidths.add(Integer.valueOf(file.readShort()));
			}
			
			// Each later section is reached by seeking from this position rather than by reading
			// on in sequence.
			int pos = file.getFilePointer();

			file.seek(pos + alignments);
			for (int n=0; n<nColumns; n++)
			{
				// 0 -> LEFT (2), 1 -> RIGHT (4), 2 -> CENTER (0) as SwingConstants values
				int align = (file.readByte() * 2)+2;

				if (align == 6)
					align = SwingConstants.CENTER;

				mColumnAlignments.add(align);
			}
				
			file.seek(pos + columns);
			
			// Columns are created by hand in addColumn with their own widths and renderers;
			// without this, adding model columns would rebuild the view columns and drop those
			// settings.
			mTable.setAutoCreateColumnsFromModel(false);
			
			for (int n=0; n<nColumns; n++)
			{
				TableColumn column = addColumn(file.readString());
				
				column.setPreferredWidth(mColumnWidths.get(n));
				
				column.setCellRenderer(new ListViewCellRenderer(mColumnAlignments.get(n), false, bkdColor, textColor));
				
				column.setHeaderRenderer(new ListViewCellRenderer(mColumnAlignments.get(n), true, bkdColor, textColor));
			}

			file.seek(pos + items);
			// Each cell is a ListViewItem holding its row index and its text.
			for (int i=0; i<nItems; i++)
			{
				Object[] linearray = new Object[nColumns];
				
				for (int n=0; n<nColumns; n++)
				{				
					linearray[n] = new ListViewItem(i, file.readString());
					if (linearray[n] == null)
						linearray[n] = new ListViewItem(i,"");
				}
					
				tableModel.addRow(linearray);
			}
			
			
			if ((exStyle & WS_EX_CLIENTEDGE) !=0)
			{
				if ((exStyle & WS_EX_STATICEDGE) != 0)
				{
					mScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
				}
				else
				{
					mScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), null));
				}
			} 
			else if ((exStyle & WS_EX_STATICEDGE) != 0)
			{
					mScrollPane.setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
			}
			
			// A BORDER style replaces whichever bevel border was chosen above.
			if ((style & BORDER) != 0)
			{
				mScrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			}
			
			if ((style & WS_VISIBLE) != 0)
				mScrollPane.setVisible(true);
			else
				mScrollPane.setVisible(false);
			
			if ((style & SINGLESELECTION) != 0)
			{
				mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			else
				mTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				
			// A hidden grid is drawn in the background colour; setBackgroundColour tests for this
			// to keep the grid hidden.
			if ((exStyle & SHOWGRID) == 0)
			{
				mTable.setGridColor(bkdColor);
			}

			if ((style & NOSCROLLING) != 0)
			{
				mScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);	
				mScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);	
			}
			else
			{
				mScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);	
				mScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);	
			}
			
			// Without FULLROW, single cells can be selected rather than only whole rows.
			if ((exStyle & FULLROW) == 0)
			{
				mTable.setCellSelectionEnabled(true);
			}
			
			// A header height of 0 hides the headers while their width stays the total column
			// width.
			if ((style & NOHEADERS) != 0)
			{
				mTable.getTableHeader().setPreferredSize(new Dimension(mTable.getColumnModel().getTotalColumnWidth(),0));
			}
			else
			{
				mTable.getTableHeader().setPreferredSize(new Dimension(mTable.getColumnModel().getTotalColumnWidth(),24));
			}
				
			mTable.setRowHeight(20);
				
			// With reordering off, view column order stays model order, which insertColumn and the
			// alignment list rely on.
			mTable.getTableHeader().setReorderingAllowed(false);
				
			// Header clicks are only listened to when this is set; destroyRunObject removes that
			// listener on the same test.
			if ((style & NOCLICKABLEHEADERS)==0)
			{
				mClickableColumns = true;
			}
				
			// After setViewportView the parent is the viewport, so the area below the rows takes
			// the background colour.
			mTable.getParent().setBackground(bkdColor);
		
			addToPanel();
		}
		
		return true;
	}
	
	// The table asks its owner whether a cell can be edited; the owner is not saved with the table.
	static class ListViewTable extends JTable
	{
		transient CRunListView owner;

		ListViewTable(CRunListView owner, DefaultTableModel model)
		{
			super(model);
			this.owner = owner;
		}

		public boolean isCellEditable(int row, int column)
		{
			return owner.mCanEdit;
		}

		// Escape removes the editor without cancelling the edit on Java 17: the edit ends here too.
		public void removeEditor()
		{
			owner.actions.editingCanceled(null);
			super.removeEditor();
		}
	}

	// Puts the scroll pane on the frame's panel and listens to the table; destroyRunObject undoes it.
	void addToPanel()
	{
		if (mClickableColumns)
			mTable.getTableHeader().addMouseListener(this);

		mTable.addMouseListener(this);

		ho.getJPanel().add(mScrollPane);

		// The table's key events are passed to the application's key listener as well.
		mTable.addKeyListener(ho.hoAdRunHeader.rhApp);

		mTable.addMouseMotionListener(this);
		mScrollPane.addMouseMotionListener(this);
		mTable.getTableHeader().addMouseMotionListener(this);
	}

	/**
	 * The new view column is bound to the next model index before the model column exists; since
	 * auto-creation is off, adding the model column does not rebuild the view columns.
	 */
	public TableColumn addColumn(String columnName)
	{
		DefaultTableModel myModel = (DefaultTableModel)mTable.getModel();
		TableColumn newcol = new TableColumn(myModel.getColumnCount());
		

		newcol.setHeaderValue(columnName);
		mTable.addColumn(newcol);
		myModel.addColumn(columnName);
		
		// Keeps the current header height and widens the header to the new total; under NOHEADERS
		// a height of 0 stays 0.
		int h = (int)mTable.getTableHeader().getPreferredSize().getHeight();

		mTable.getTableHeader().setPreferredSize(new Dimension(mTable.getColumnModel().getTotalColumnWidth(),h));
		
		return newcol;
	}
	
	/**
	 * Appends the column, then moves it to index in both view and model. Example: columns A, B, C
	 * with X inserted at 1 become A, X, B, C in both, with model indexes 0 to 3. moveColumn throws
	 * when index is outside the column range.
	 */
	public TableColumn insertColumn(String columnName, int index)
	{
		TableColumn newcol = addColumn(columnName);
		
		mTable.moveColumn(mTable.getColumnCount()-1, index);
		
		// The model takes the new column at the same index, so that its order stays the view's order
		ListViewTableModel tableModel = (ListViewTableModel)mTable.getModel();

		Vector data = tableModel.getDataVector();
		Vector colIds = tableModel.getColumnIdentifiers();
		int last = colIds.size()-1;

		colIds.add(index, colIds.remove(last));

		for (int r=0; r < data.size(); r++)
		{
			 Vector row = (Vector) data.get(r);
			 row.add(index, row.remove(last));
		}

		// After the rotation the model order equals the view order, so each view column's model
		// index becomes its position.
		for (int c=0; c < mTable.getColumnCount(); c++)
		{
			mTable.getColumnModel().getColumn(c).setModelIndex(c);
		}

		tableModel.setDataVector(data, colIds);
		
		return newcol;
	}
	
	/**
	 * index is a view column index; its model index is read first because the model data is
	 * removed by that index.
	 */
	public void deleteColumn(int index)
	{
		ListViewTableModel tableModel = (ListViewTableModel)mTable.getModel();

		
		TableColumn col = mTable.getColumnModel().getColumn(index);
		
		int modelIndex = col.getModelIndex();
		
		Vector data = tableModel.getDataVector();
		Vector colIds = tableModel.getColumnIdentifiers();
	
		mTable.removeColumn(col);
		colIds.removeElementAt(modelIndex);
	
		for (int r=0; r < data.size(); r++)
		{
			 Vector row = (Vector) data.get(r);
			 row.removeElementAt(modelIndex);
		}
	
		tableModel.setDataVector(data, colIds);

		// Shift the model indexes of the remaining columns down past the removed one
		Enumeration columns = mTable.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			col = (TableColumn) columns.nextElement();
			// Example: deleting model index 1 from 0, 1, 2, 3 leaves 0, 2, 3, which become 0, 1,
			// 2.
			if (col.getModelIndex() >= modelIndex)
			{
				col.setModelIndex(col.getModelIndex()-1);
			}
		}

		// Auto-creation is off, so this refreshes the table without rebuilding the view columns.
		tableModel.fireTableStructureChanged();
	}

	public void mouseClicked(MouseEvent e)
	{
		if (e.getSource() == mTable)
		{
			// The first click of a double click already raised CND_LCLICK in mousePressed; this
			// adds CND_DBLCLICK on the second.
			if (e.getClickCount() == 2)
			{
				mDoubleClicked = true;
				ho.pushEvent(ListViewCnds.CND_DBLCLICK, ho.getEventParam());		
			}
		}
	}
	
	public void mouseEntered(MouseEvent e)
	{
		if (e.getSource() == mTable)
		{
			mOverTable = true;
		}	
	}
	
	public void mouseExited(MouseEvent e)
	{
		if (e.getSource() == mTable)
		{
			mOverTable = false;
		}	
	}
	
	public void mousePressed(MouseEvent e)
	{
		if (e.getSource() == mTable)
		{
			if (e.getButton() == MouseEvent.BUTTON1)
			{
				mLeftClicked = true;
				
				mClickedLine = mTable.rowAtPoint(e.getPoint());
				
				ho.pushEvent(ListViewCnds.CND_LCLICK, ho.getEventParam());
			}
			else
			{
				if (e.getButton() == MouseEvent.BUTTON3)
				{
					mClickedLine = mTable.rowAtPoint(e.getPoint());
					mRightClicked = true;
					ho.pushEvent(ListViewCnds.CND_RCLICK, ho.getEventParam());
				}
			}
		}
		else
		{
			if (e.getSource() == mTable.getTableHeader())
			{
				if (e.getButton() == MouseEvent.BUTTON1)
				{
					mClickedOnColumn = true;
					
					// View column under the press, or -1 past the last column.
					mClickedColumn = mTable.getColumnModel().getColumnIndexAtX(e.getX());
					
					ho.pushEvent(ListViewCnds.CND_COLUMNCLICK, ho.getEventParam());
				}
			}
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
		
	}
	
	public void mouseDragged(MouseEvent e)
	{
		
	}
	
	/**
	 * Converts the point from the table, header or scroll pane to panel coordinates, so the
	 * application still sees the mouse move over the list.
	 */
	public void mouseMoved(MouseEvent e)
	{
		MouseEvent nev = SwingUtilities.convertMouseEvent((Component)e.getSource(), e, ho.getJPanel());
		ho.hoAdRunHeader.rhApp.mouseMoved(nev);
	}
	
	/**
	 * Removes each listener addToPanel added; the header mouse listener is removed only if
	 * mClickableColumns still has the value it had when added.
	 */
	public void destroyRunObject(boolean bFast)
	{
		mTable.removeKeyListener(ho.hoAdRunHeader.rhApp);
		mTable.removeMouseMotionListener(this);
		mScrollPane.removeMouseMotionListener(this);
		mTable.getTableHeader().removeMouseMotionListener(this);
		
		if (mClickableColumns)
			mTable.getTableHeader().removeMouseListener(this);
			
		mTable.removeMouseListener(this);

		ho.getJPanel().remove(mScrollPane);
	}

	int mLoop;
	/**
	 * Example: a press sets mLeftClicked; the next call makes mLoop 1, the one after makes it 2
	 * and clears all four flags, so a click stays true for two calls.
	 */
	public int handleRunObject()
	{
		if (mLeftClicked || mRightClicked || mDoubleClicked || mClickedOnColumn)
			mLoop++;
		
		if (mLoop == 2)
		{
			mLeftClicked = false;
			mRightClicked = false;
			mDoubleClicked = false;
			mClickedOnColumn = false;
			mLoop = 0;
		}	
		return 0;
	}
	
	public void displayRunObject(Graphics2D g)
	{
	}
	
	public void pauseRunObject()
	{
	}

	public void continueRunObject()
	{

	}

	/**
	 * Writes format version 1; loadRunObject reads every field back in this exact order.
	 */
	public boolean saveRunObject(DataOutputStream dos)
	{
		try	
		{
			// A running edit ends first, as Enter ends it: its text goes into its own cell.
			if (mTable.isEditing())
				mTable.getCellEditor().stopCellEditing();
			dos.writeInt(1);
			
			textLf.write(dos);
			dos.writeInt(textColor.getRGB());
			dos.writeInt(bkdColor.getRGB());
			
			ObjectOutputStream oos;
			oos = new ObjectOutputStream(dos);
		
			// The components go with their models and renderers; the table's owner is transient
			// and is not written.
			oos.writeObject(mScrollPane);
			oos.writeObject(mTable);
						
			oos.close();
	
			dos.writeBoolean(mClickableColumns);
			dos.writeInt(mColumnWidths.size());
			// Only the width count is written; the alignments follow without their own count and
			// are read back with it, so both lists must have equal length.
			for (int n=0; n<mColumnWidths.size(); n++)
				dos.writeInt(mColumnWidths.get(n));
			for (int n=0; n<mColumnAlignments.size(); n++)
				dos.writeInt(mColumnAlignments.get(n));
			
			dos.writeBoolean(mLeftClicked);
			dos.writeBoolean(mRightClicked);
			dos.writeBoolean(mDoubleClicked);
			dos.writeBoolean(mClickedOnColumn);
			dos.writeInt(mClickedLine);
			dos.writeInt(mClickedColumn);
			dos.writeBoolean(mOverTable);
			dos.writeInt(mNextSelection);
			dos.writeBoolean(mCanEdit);
	
			oos = new ObjectOutputStream(dos);
			oos.writeObject(mEditing);
			oos.close();
			
			dos.writeInt(mEditX);
			dos.writeInt(mEditY);
			dos.writeInt(mNextSearch);
			dos.writeUTF(mSearchText);
			dos.writeInt(mSearchColumn);
			dos.writeInt(mSearchSensitive);
			dos.writeInt(mSearchExactOrSubstring);
		}
		catch (IOException e)
		{	
			return false;			
		}		
		return true;
	}

	public boolean loadRunObject(DataInputStream dis)
	{
		try	
		{
			int version = dis.readInt();
			// Any other format version makes the load fail before anything is changed.
			if (version != 1)
				return false;
			
			textLf.read(dis);
			textColor = new Color(dis.readInt());
			bkdColor = new Color(dis.readInt());
			
			ObjectInputStream ois;
			ois = new ObjectInputStream(dis);
	
			JScrollPane scrollPane = (JScrollPane)ois.readObject();
			JTable table = (JTable)ois.readObject();

			ois.close();

			// The restored list takes the place of the old one
			destroyRunObject(false);
			mScrollPane = scrollPane;
			mTable = table;
			((ListViewTable)mTable).owner = this;
			
			mClickableColumns = dis.readBoolean();
			int cwidthsize = dis.readInt();
			mColumnWidths.clear();
			mColumnAlignments.clear();
			for (int n=0; n<cwidthsize; n++)
				mColumnWidths.add(Integer.valueOf(dis.readInt()));
			for (int n=0; n<cwidthsize; n++)
				mColumnAlignments.add(Integer.valueOf(dis.readInt()));
			
			mLeftClicked = dis.readBoolean();
			mRightClicked = dis.readBoolean();
			mDoubleClicked = dis.readBoolean();
			mClickedOnColumn = dis.readBoolean();
			mClickedLine = dis.readInt();
			mClickedColumn = dis.readInt();
			mOverTable = dis.readBoolean();
			mNextSelection = dis.readInt();
			mCanEdit = dis.readBoolean();
			
			ois = new ObjectInputStream(dis);
			mEditing = (ListViewItem)ois.readObject();
			ois.close();
			
			mEditX = dis.readInt();
			mEditY = dis.readInt();
			mNextSearch = dis.readInt();
			mSearchText = dis.readUTF();
			mSearchColumn = dis.readInt();
			mSearchSensitive = dis.readInt();
			mSearchExactOrSubstring = dis.readInt();
			
			// Rebuilds the font and every column's renderers from the restored values; the
			// alignments must already be loaded.
			setRunObjectFont(textLf, null);
			setRunObjectTextColor(textColor.getRGB());
			mScrollPane.setViewportView(mTable);
			// Puts the restored scroll pane on the panel and attaches the listeners again.
			addToPanel();
		}
		catch (IOException e)
		{	
			return false;			
		}		
		catch (ClassNotFoundException e)
		{	
			return false;			
		}		
		return true;
	}

	public void saveBackground(BufferedImage pImage){}

	public void restoreBackground(Graphics2D g){}

	public void killBackground(){}

	public CFontInfo getRunObjectFont()
	{
		return textLf;
	}

	public void setRunObjectFont(CFontInfo fi, CRect rc)
	{
		textLf = fi;
		mTable.setFont(textLf.createFont());
	}

	public int getRunObjectTextColor()
	{
		return textColor.getRGB();
	}

	/**
	 * Replaces every column's cell and header renderer; mColumnAlignments must hold an entry for
	 * each view column, or get throws.
	 */
	public void setRunObjectTextColor(int rgb)
	{
		textColor = new Color(rgb);
		
		int nColumns = mTable.getColumnCount();
		
		TableColumn column;
		
		for (int n=0; n<nColumns; n++)
		{
			column = mTable.getColumnModel().getColumn(n);
			column.setCellRenderer(new ListViewCellRenderer(mColumnAlignments.get(n), false, bkdColor, textColor));
			column.setHeaderRenderer(new ListViewCellRenderer(mColumnAlignments.get(n), true, bkdColor, textColor));
		}
	}

	public void setBackgroundColour(Color newCol)
	{
		boolean bShowGrid = true;
		
		// A grid drawn in the background colour means the grid is hidden
		if (bkdColor.equals(mTable.getGridColor()))
			bShowGrid = false;
			
		bkdColor = newCol;
		
		int nColumns = mTable.getColumnCount();
		
		TableColumn column;
		
		for (int n=0; n<nColumns; n++)
		{
			column = mTable.getColumnModel().getColumn(n);
			column.setCellRenderer(new ListViewCellRenderer(mColumnAlignments.get(n), false, bkdColor, textColor));
			column.setHeaderRenderer(new ListViewCellRenderer(mColumnAlignments.get(n), true, bkdColor, textColor));
		}
		
		// A hidden grid moves to the new colour so it stays hidden; a visible grid keeps its
		// colour.
		if (!bShowGrid)
		{
			mTable.setGridColor(bkdColor);
		}
		
		mTable.getParent().setBackground(bkdColor);
	}

	public CMask getRunObjectCollisionMask(int flags)
	{
		return null;
	}

	public BufferedImage getRunObjectSurface()
	{
		return null;
	}

	public void getZoneInfos()
	{
	}

	/**
	 * Condition, action and expression numbers go unchanged to the helper objects.
	 */
	public boolean condition(int num, CCndExtension cnd)
	{
		return conditions.get(num, cnd);
	}

	public void action(int num, CActExtension act)
	{
		actions.action(num, act);
	}

	public CValue expression(int num)
	{
		return expressions.get(num);
	}
}
