/*
 * Carries out the numbered actions of a list-view run object. action() reads each action's
 * parameters through CActExtension and calls one private method that changes the Swing JTable and
 * DefaultTableModel held by the CRunListView given to the constructor. Cells are ListViewItem
 * objects, and new rows take identifiers above ListViewItem.getHighestIdentifier(). Column widths
 * and alignments are also kept in the run object's mColumnWidths and mColumnAlignments lists,
 * which the column methods keep indexed like the column model. Search settings stay in the run
 * object, so Action_SearchNext continues from the last Action_Search.
 */
import Actions.CActExtension;

import Services.CFile;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Implements CellEditorListener so that an edit opened by Action_Edit reports its end back to this
 * object.
 */
public class ListViewActs implements CellEditorListener
{
	/**
	 * Action numbers that action() switches on; a number not listed here matches no case and does
	 * nothing.
	 */
	static final int		ACT_INSERTITEM	= 0;
	static final int		ACT_SETSUBITEM	= 1;
	static final int		ACT_INSERTCOLUMN	= 2;
	static final int		ACT_DELETEITEM	= 3;
	static final int		ACT_DELETECOLUMN	= 4;
	static final int		ACT_SORTASC	= 5;
	static final int		ACT_SORTDESC	= 6;
	static final int		ACT_SETBACKCOLOR	= 7;
	static final int		ACT_SETTEXTCOLOR	= 8;
	static final int		ACT_SAVE	= 9;
	static final int		ACT_LOAD	= 10;
	static final int		ACT_EDIT	= 11;
	static final int		ACT_SHOW	= 12;
	static final int		ACT_HIDE	= 13;
	static final int		ACT_SETWIDTH	= 14;
	static final int		ACT_SETHEIGHT	= 15;
	static final int		ACT_ENABLE	= 16;
	static final int		ACT_DISABLE	= 17;
	static final int		ACT_CLEARALL	= 18;
	static final int		ACT_SETCOLUMN	= 19;
	static final int		ACT_LOADARRAY	= 20;
	static final int		ACT_SAVEARRAY	= 21;
	static final int		ACT_LOADASCII	= 22;
	static final int		ACT_SAVEASCII	= 23;
	static final int		ACT_CLEARALLLINES	= 24;
	static final int		ACT_SELECTLINE	= 25;
	static final int		ACT_UNSELECTLINE	= 26;
	static final int		ACT_SEARCH	= 27;
	static final int		ACT_SEARCHNEXT	= 28;
	static final int		ACT_SORTNUMBER	= 29;
	static final int		ACT_SETFOCUS	= 30;

	/**
	 * Bit flags in the flags word of a CNC ARRAY file: Action_LoadArray tests the first two to
	 * choose numeric or text cells, and Action_SaveArray always sets INDEX_BASE1 with one of them,
	 * e.g. text gives 4|2 = 6 and numbers 4|1 = 5.
	 */
	public static long				ARRAY_TYPENUM	= 1;
	public static long				ARRAY_TYPETXT	= 2;
	public static long				INDEX_BASE1		= 4;

    /**
     * Run object whose table, scroll pane, column lists and search and edit fields every action
     * reads and changes.
     */
    CRunListView thisObject;

    public ListViewActs(CRunListView obj)
    {
        thisObject = obj;
    }

    /**
     * Reads parameters in the order each action declares them, index 0 first, through the run
     * object's rh, then calls the matching method; show, hide, enable, disable and focus act on
     * the components directly.
     */
    public void action(int num, CActExtension act)
    {
        switch(num)
        {
        case ACT_INSERTITEM:
            Action_InsertItem(act.getParamExpression(thisObject.rh, 0), act.getParamExpString(thisObject.rh, 1));
            break;
        case ACT_SETSUBITEM:
            Action_SetSubItem(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpString(thisObject.rh, 2));
            break;
        case ACT_INSERTCOLUMN:
            Action_InsertColumn(act.getParamExpression(thisObject.rh, 0), act.getParamExpString(thisObject.rh, 1), act.getParamExpression(thisObject.rh, 2), act.getParamExpression(thisObject.rh, 3));
            break;
        case ACT_DELETEITEM:
            Action_DeleteItem(act.getParamExpression(thisObject.rh, 0));
            break;
        case ACT_DELETECOLUMN:
            Action_DeleteColumn(act.getParamExpression(thisObject.rh, 0));
            break;
        case ACT_SORTASC:
            Action_SortAsc(act.getParamExpression(thisObject.rh, 0));
            break;
        case ACT_SORTDESC:
            Action_SortDesc(act.getParamExpression(thisObject.rh, 0));
            break;
        case ACT_SETBACKCOLOR:
            Action_SetBackColor(act.getParamColour(thisObject.rh, 0));
            break;
        case ACT_SETTEXTCOLOR:
            Action_SetTextColor(act.getParamColour(thisObject.rh, 0));
            break;
        case ACT_SAVE:
            Action_Save(act.getParamFilename(thisObject.rh, 0));
            break;
        case ACT_LOAD:
            Action_Load(act.getParamFilename(thisObject.rh, 0));
            break;
        case ACT_EDIT:
            Action_Edit(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
            break;
        case ACT_SHOW:
            thisObject.mScrollPane.setVisible(true);
            break;
        case ACT_HIDE:
            thisObject.mScrollPane.setVisible(false);
            break;
        case ACT_SETWIDTH:
            Action_SetWidth(act.getParamExpression(thisObject.rh, 0));
            break;
        case ACT_SETHEIGHT:
            Action_SetHeight(act.getParamExpression(thisObject.rh, 0));
            break;        
        case ACT_ENABLE:
            // Enable and disable switch the table, its header, the scroll pane and both scroll
            // bars the same way, so they change state together.
            thisObject.mTable.setEnabled(true);
            thisObject.mTable.getTableHeader().setEnabled(true);
            thisObject.mScrollPane.setEnabled(true);
            thisObject.mScrollPane.getHorizontalScrollBar().setEnabled(true);
            thisObject.mScrollPane.getVerticalScrollBar().setEnabled(true);
        	break;
        case ACT_DISABLE:
            thisObject.mTable.setEnabled(false);
            thisObject.mTable.getTableHeader().setEnabled(false);
            thisObject.mScrollPane.setEnabled(false);
            thisObject.mScrollPane.getHorizontalScrollBar().setEnabled(false);
            thisObject.mScrollPane.getVerticalScrollBar().setEnabled(false);
        	break;
        case ACT_CLEARALL:
            Action_ClearAll();
        	break;
        case ACT_SETCOLUMN:
            Action_SetColumn(act.getParamExpression(thisObject.rh, 0), act.getParamExpString(thisObject.rh, 1), 
            		         act.getParamExpression(thisObject.rh, 2), act.getParamExpression(thisObject.rh, 3));
        	break;
        case ACT_LOADARRAY:
            Action_LoadArray(act.getParamFilename(thisObject.rh, 0));
        	break;
        case ACT_SAVEARRAY:
            Action_SaveArray(act.getParamFilename(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
        	break;
        case ACT_LOADASCII:
            Action_LoadAscii(act.getParamFilename(thisObject.rh, 0), act.getParamExpString(thisObject.rh, 1));
        	break;
        case ACT_SAVEASCII:
            Action_SaveAscii(act.getParamFilename(thisObject.rh, 0));
        	break;
        case ACT_CLEARALLLINES:
            Action_ClearAllLines();
        	break;
        case ACT_SELECTLINE:
            Action_SelectLine(act.getParamExpression(thisObject.rh, 0));
        	break;
        case ACT_UNSELECTLINE:
            Action_UnSelectLine(act.getParamExpression(thisObject.rh, 0));
        	break;
        case ACT_SEARCH:
            // A new search always starts from match 0; later matches come from ACT_SEARCHNEXT.
            Action_Search(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1),
            		      act.getParamExpression(thisObject.rh, 2), act.getParamExpression(thisObject.rh, 3), 0);
        	break;
        case ACT_SEARCHNEXT:
            Action_SearchNext();
        	break;
        case ACT_SETFOCUS:
        	// Focus is asked for the scroll pane first and then the table, so the table ends up as
        	// the requested owner.
        	thisObject.mScrollPane.requestFocusInWindow();
        	thisObject.mTable.requestFocusInWindow();
        	break;        	
                	
        case ACT_SORTNUMBER:
            Action_SortNumber(act.getParamExpression(thisObject.rh, 0));
        	break;
        }
    }

    /**
     * A row equal to the row count appends; any other out-of-range row is ignored. The new first
     * cell gets an identifier one above the highest in use, e.g. 7 when the highest is 6.
     */
    private void Action_InsertItem(int row, String item)
    {
    	if (row >= 0 && row <= thisObject.mTable.getModel().getRowCount() )
    	{
    		((DefaultTableModel)thisObject.mTable.getModel()).insertRow(row, new Object[]{new ListViewItem(ListViewItem.getHighestIdentifier()+1, item)});
    	}
    }

    private void Action_SetSubItem(int row, int column, String text)
    {	
    	if (row >= 0 && row < thisObject.mTable.getModel().getRowCount()
    		&& column >= 0 && column < thisObject.mTable.getModel().getColumnCount())
    	{
    		// The new cell reuses the identifier of the row's first-column item, so every cell
    		// written here shares its row's identifier.
    		int id = ((ListViewItem)((DefaultTableModel)thisObject.mTable.getModel()).getValueAt(row, 0)).getIdentifier();
    		((DefaultTableModel)thisObject.mTable.getModel()).setValueAt(new ListViewItem(id, text), row, column);
    	}
    }

    private void Action_InsertColumn(int column, String text, int width, int format)
    {
    	int nColumns = thisObject.mTable.getColumnCount();
    	if (column >= 0 && column <= nColumns)
    	{
    		// Maps the format number to a SwingConstants value as format*2+2: 0 gives 2 (LEFT), 1
    		// gives 4 (RIGHT), and 2 gives 6, which is replaced by CENTER (0). A column equal to
    		// the column count appends.
    		int alignment = format*2+2;
    		if (alignment == 6)
    			alignment = SwingConstants.CENTER;
    		TableColumn newColumn = thisObject.insertColumn(text, column);
    		newColumn.setPreferredWidth(width);
    		// Cell and header renderers both get the alignment and the run object's current
    		// colours; the header one is marked by true.
    		newColumn.setCellRenderer(new ListViewCellRenderer(alignment, false, thisObject.bkdColor, thisObject.textColor));
    		newColumn.setHeaderRenderer(new ListViewCellRenderer(alignment, true, thisObject.bkdColor, thisObject.textColor));
    		// Width and alignment are inserted at the column's own index so both lists stay
    		// indexed like the column model, which Action_Save relies on when it reads them by
    		// column.
    		thisObject.mColumnWidths.add(column, width);
    		thisObject.mColumnAlignments.add(column, alignment);
    	}
    }
   
    private void Action_DeleteItem(int row)
    {
    	if (row >= 0 && row < thisObject.mTable.getModel().getRowCount())
    	{
    		((DefaultTableModel)thisObject.mTable.getModel()).removeRow(row);
    	}
    }

    private void Action_DeleteColumn(int column)
    {
    	// Removes the table column and the entries at the same index from both lists, keeping them
    	// aligned with the remaining columns.
    	if (column >= 0 && column < thisObject.mTable.getColumnModel().getColumnCount())
    	{    	
    		thisObject.deleteColumn(column);
    		thisObject.mColumnAlignments.remove(column);
    		thisObject.mColumnWidths.remove(column);    		
    	}
    }

    /**
     * Sorts all rows by the text of one column, ignoring case, by inserting each row into
     * sortedRows, then writes every cell back in the new order; no rows are added or removed.
     */
    private void Action_SortAsc(int column)
    {
    	int nColumns = thisObject.mTable.getModel().getColumnCount();
    	
    	if (column >= 0 && column < nColumns)
    	{
    	    ArrayList sortedRows = new ArrayList();
    		for (int i=0; i<thisObject.mTable.getModel().getRowCount(); i++)
	        {
    			// The whole row is copied so its cells move together.
    			ListViewItem[] vals = new ListViewItem[nColumns];
    			for (int j=0; j<nColumns; j++)
    				vals[j] = (ListViewItem)thisObject.mTable.getModel().getValueAt(i, j);
    			if (sortedRows.size() == 0)
    				sortedRows.add(vals);
    			else
    			{
    				// A row goes before the first kept row whose key is greater, so equal keys
    				// keep their original order. Example: kept keys b, d and new key c: index 0
    				// fails, index 1 has d > c, so c goes at 1 and j jumps past the end.
    				for (int j=0; j<sortedRows.size(); j++)
    				{
                        if ( ((ListViewItem[])sortedRows.get(j))[column].toString().compareToIgnoreCase(vals[column].toString()) > 0 )
                        {
                            sortedRows.add(j, vals);
                            j = sortedRows.size();
                        }
                        // j is at the last index here only when no insertion happened, so a key
                        // not smaller than every kept one is appended; after an insertion j equals
                        // the size and this test fails.
                        if ( j == sortedRows.size()-1 )
                        {
                            sortedRows.add(vals);
                            j = sortedRows.size();
                        }
    				}
    			}	    				
   				
	        }
    		// Writes back by position, so table row i receives the i-th sorted row.
    		for (int i=0; i<sortedRows.size(); i++)
            {
                for (int j=0;j<nColumns;j++)
                	thisObject.mTable.getModel().setValueAt( ((ListViewItem[])sortedRows.get(i))[j], i, j );
            }
    	}
    }

    /**
     * Same scheme as Action_SortAsc with the test reversed: a row goes before the first kept row
     * whose key is smaller, giving descending case-insensitive order with ties in original order.
     */
    private void Action_SortDesc(int column)
    {
    	int nColumns = thisObject.mTable.getModel().getColumnCount();
    	
    	if (column >= 0 && column < nColumns)
    	{
    		ArrayList sortedRows = new ArrayList();
    		for (int i=0; i<thisObject.mTable.getModel().getRowCount(); i++)
	        {
    			ListViewItem[] vals = new ListViewItem[nColumns];
    			for (int j=0; j<nColumns; j++)
    				vals[j] = (ListViewItem)thisObject.mTable.getModel().getValueAt(i, j);
    			if (sortedRows.size() == 0)
    				sortedRows.add(vals);
    			else
    			{
    				for (int j=0; j<sortedRows.size(); j++)
    				{
                        if ( ((ListViewItem[])sortedRows.get(j))[column].toString().compareToIgnoreCase(vals[column].toString()) < 0 )
                        {
                            sortedRows.add(j, vals);
                            j = sortedRows.size();
                        }
                        if ( j == sortedRows.size()-1 )
                        {
                            sortedRows.add(vals);
                            j = sortedRows.size();
                        }
    				}
    			}	    				
   				
	        }
    		for (int i=0; i<sortedRows.size(); i++)
            {
                for (int j=0;j<nColumns;j++)
                	thisObject.mTable.getModel().setValueAt( ((ListViewItem[])sortedRows.get(i))[j], i, j );
            }
    	}
    }

    /**
     * java.awt.Color(int) takes the low 24 bits as 0xRRGGBB, so 0xFF0000 gives red.
     */
    private void Action_SetBackColor(int color)
    {
    	thisObject.setBackgroundColour(new Color(color));
    }

    /**
     * The int is handed to the run object unchanged.
     */
    private void Action_SetTextColor(int color)
    {
    	thisObject.setRunObjectTextColor(color);
    }

    /**
     * DataOutputStream writes big-endian, so reversing the bytes first puts the value on disk low
     * byte first; e.g. 0x0102 is written as 02 01.
     */
    private static void writeAShort(DataOutputStream dos, short v) throws IOException
    {
    	dos.writeShort(Short.reverseBytes(v));
    }
    /**
     * Same reversal for ints: 0x01020304 is written as 04 03 02 01.
     */
    private static void writeAnInt(DataOutputStream dos, int dw) throws IOException
    {
    	dos.writeInt(Integer.reverseBytes(dw));
    }

	/**
	 * Writes the whole table in the ListView layout that Action_Load reads back, with string bytes
	 * in the platform default charset. Any exception stops writing and closes the streams, leaving
	 * whatever was already written.
	 */
	private void Action_Save (String name)
	{
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		DataOutputStream dos = null;		

		try
		{
			File f = new File(name);
			fos = new FileOutputStream(f);
			bos = new BufferedOutputStream(fos);
			dos = new DataOutputStream(bos);

			// Create signature
			// File layout: the 8-byte signature with no terminator, then column and row counts as
			// little-endian shorts. Each column follows with width, format, the name's byte count
			// including a trailing zero, the name bytes and a 0. Each cell is then written as its
			// byte count+1, its bytes and a 0.
			dos.write("ListView".getBytes());

			// Create header
			writeAShort(dos, (short)thisObject.mTable.getColumnCount());
			// The (short) casts keep only the low 16 bits, so counts and lengths above 65535 do
			// not fit.
			writeAShort(dos, (short)thisObject.mTable.getRowCount());
			// Column width, alignment; The column name length and name
			for (int i=0; i<thisObject.mTable.getColumnCount(); i++)
			{
			    // Widths come from mColumnWidths by column index, not from the live column width.
			    writeAShort(dos, thisObject.mColumnWidths.get(i).shortValue());
			    // Turns the stored SwingConstants alignment back into the format number
			    // Action_InsertColumn takes: CENTER (0) first becomes 6, then (a-2)/2 gives LEFT 2
			    // to 0, RIGHT 4 to 1 and CENTER to 2.
			    short alignment = thisObject.mColumnAlignments.get(i).shortValue();
			    if (alignment == SwingConstants.CENTER)
			    	alignment = 6;
			    writeAShort(dos, (short)((alignment-2)/2));
			    String colName = thisObject.mTable.getColumnModel().getColumn(i).getHeaderValue().toString();
			    byte[] nameBytes = colName.getBytes();
			    // The length counts the zero written after the name, which is why Action_Load
			    // reads len-1 bytes and then skips one.
			    writeAShort(dos, (short)(nameBytes.length+1));
			    dos.write(nameBytes);
			    dos.writeByte(0);
			}
			for (int i=0; i<thisObject.mTable.getRowCount(); i++)
			{
				for (int j=0; j<thisObject.mTable.getColumnCount(); j++)
				{
					String value = ((ListViewItem)thisObject.mTable.getValueAt(i, j)).toString();
				    byte[] valueBytes = value.getBytes();
				    writeAShort(dos, (short)(valueBytes.length+1));
				    dos.write(valueBytes);
				    dos.writeByte(0);
				}
			}
			dos.flush();
		}
		catch(Exception e)
		{
			try
			{
				if (fos != null)
					fos.close();
				if (bos != null)
					bos.close();
				if (dos != null)
					dos.close();								
			}
			catch (Exception f)
			{					
			}
			return;
		}	
		try	
		{
			if (fos != null)	
				fos.close();	
			if (bos != null)	
				bos.close();
			if (dos != null)
				dos.close();									
		}
		catch (Exception f)
		{						
		}			
	}

	/**
	 * Reads a ListView file through the run object's openHFile and replaces the whole table,
	 * columns included. A file whose first 8 bytes are not the signature is ignored, and any
	 * exception is swallowed.
	 */
	private void Action_Load(String name)
	{
		CFile fis = null;
						
		try
		{			
			fis = thisObject.ho.openHFile(name);

			byte [] Signature = new byte[8];
			fis.read(Signature);					
			String test = new String(Signature);

			if (test.equals("ListView"))
			{
				// Retrieve header; column count, row count
				int nColumns, nRows;
				// Counts are read with readAShort in the order Action_Save wrote them.
				nColumns = fis.readAShort();
				nRows = fis.readAShort();
				ArrayList colList = new ArrayList();
				ArrayList rowList = new ArrayList();
				ArrayList colWidths = new ArrayList();
				ArrayList colAligns = new ArrayList();
				// Rows are built in temporary arrays; the table is cleared only after the whole
				// file has been read, so a read that throws leaves the table as it was.
				for (int i=0; i<nRows; i++)
				{
					rowList.add(new ListViewItem[nColumns]);
				}
			    // For each column; Column width, alignment; The column name length and name
				for (int i=0; i<nColumns; i++)
				{
					int width = fis.readAShort();
					// align is the saved format number, which Action_InsertColumn maps to an
					// alignment again below.
					int align = fis.readAShort();
					colWidths.add(width);
					colAligns.add(align);
					int len = fis.readAShort();
					// len includes the trailing zero, so len-1 bytes are the name and skipBytes(1)
					// steps over the zero; a len of 0 gives a negative array size, which throws
					// and ends the load before the table is touched.
					byte[] nameBytes = new byte[len-1];
					fis.read(nameBytes);
					fis.skipBytes(1);
					colList.add(new String(nameBytes));
				}
				// Row content
				int count = ListViewItem.getHighestIdentifier();
				for (int i=0; i<nRows; i++)
				{
					ListViewItem[] row = (ListViewItem[])rowList.get(i);
					// count advances once per row, so all cells of a row share one identifier, one
					// above the previous row's.
					count++;
					for (int j=0; j<nColumns; j++)
					{					
						int len = fis.readAShort();
						byte[] valueBytes = new byte[len-1];
						fis.read(valueBytes);
						fis.skipBytes(1);
						row[j] = new ListViewItem(count, new String(valueBytes));
					}
				}

				// Clear the list
				Action_ClearAll();			
				// Now, create the header
				for (int i=0; i<nColumns; i++)
				{
					// Rebuilding through Action_InsertColumn also refills the width and alignment
					// lists that Action_ClearAll emptied.
					Action_InsertColumn(i, (String)colList.get(i), (Integer)colWidths.get(i), (Integer)colAligns.get(i));
				}
				// And the rows
				for (int i=0; i< rowList.size(); i++)
				{
				    ((DefaultTableModel)thisObject.mTable.getModel()).addRow((Object[])rowList.get(i));
				}
			}
		}
		catch (Exception e)
		{

		}
		try
		{
			if (fis != null)
				thisObject.ho.closeHFile(fis);
		}
		catch (Exception e)
		{

		}		
	}

    /**
     * Called when an edit is cancelled: clears mCanEdit and unregisters this listener from the
     * editor of the cell at mEditY, mEditX; any failure there is ignored.
     */
    public void editingCanceled(ChangeEvent e)
    {
    	thisObject.mCanEdit = false;
    	try
    	{
    		thisObject.mTable.getCellEditor(thisObject.mEditY, thisObject.mEditX).removeCellEditorListener(this);
    	}
    	catch(Exception ex)
    	{
    		
    	}    	
    }

    public void editingStopped(ChangeEvent e)
    {
    	thisObject.mCanEdit = false;
    	try
    	{
    		// mEditY is the row and mEditX the column, as Action_Edit set them.
    		TableCellEditor editor = thisObject.mTable.getCellEditor(thisObject.mEditY, thisObject.mEditX);
    		editor.removeCellEditorListener(this);
    		// The editor's value is taken as a String and stored into the same ListViewItem that
    		// was in the cell, which is then set back so the model reports the change.
    		thisObject.mEditing.setText((String)editor.getCellEditorValue());
    		thisObject.mTable.setValueAt(thisObject.mEditing, thisObject.mEditY, thisObject.mEditX);
    		// The listener was removed above, so this cancel ends the editor session without
    		// calling editingCanceled on this object.
    		editor.cancelCellEditing();
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }

    /**
     * Starts editing one cell from code; coordinates that the table rejects throw inside the try
     * and are ignored.
     */
    private void Action_Edit(int row, int column)
    {
    	try
    	{
    		// A running edit ends first, as Enter ends it: its text goes into its own cell.
    		if (thisObject.mTable.isEditing())
    			thisObject.mTable.getCellEditor().stopCellEditing();
    		// mCanEdit and the cell position are stored before editCellAt so the listener methods
    		// can find the cell again; both listener methods reset mCanEdit to false.
    		thisObject.mCanEdit = true;
    		thisObject.mEditing = (ListViewItem)thisObject.mTable.getValueAt(row, column);
    		thisObject.mEditX = column;
    		thisObject.mEditY = row;
    		thisObject.mTable.setEditingColumn(column);
    		thisObject.mTable.setEditingRow(row);
    		thisObject.mTable.editCellAt(row, column);
    		// Focus moves to the editor component so typing goes into the cell.
    		thisObject.mTable.getEditorComponent().requestFocusInWindow();    		    		    		
    		// Listen for the end of the edit
    		thisObject.mTable.getCellEditor(row, column).addCellEditorListener(this);
    	}
    	catch(Exception e)
    	{
    		
    	}    	
    }

    /**
     * Negative widths become 0 and the other bounds stay; the table is then set again as the
     * viewport view.
     */
    private void Action_SetWidth(int value)
    {
    	Rectangle r = thisObject.mScrollPane.getBounds();
    	r.width = Math.max(0, value);
    	thisObject.mScrollPane.setBounds(r);
    	thisObject.mScrollPane.setViewportView(thisObject.mTable);
    }

    private void Action_SetHeight(int value)
    {
    	Rectangle r = thisObject.mScrollPane.getBounds();
    	r.height = Math.max(0, value);
    	thisObject.mScrollPane.setBounds(r);
    	thisObject.mScrollPane.setViewportView(thisObject.mTable);
    }

    /**
     * Rows go first through the model, then columns through Action_DeleteColumn, so the width and
     * alignment lists empty along with the columns.
     */
    private void Action_ClearAll()
    {
    	// Remove all table content
    	while (thisObject.mTable.getModel().getRowCount() > 0)
    		Action_DeleteItem(0);
    	while(thisObject.mTable.getColumnModel().getColumnCount() > 0)
    		Action_DeleteColumn(0);
    }

    /**
     * title is always applied; a negative width or alignment leaves that property as it was, so -1
     * keeps it. alignment uses the same format mapping as Action_InsertColumn.
     */
    private void Action_SetColumn(int position, String title, int width, int alignment)
    {
    	if (position >= 0 && position < thisObject.mTable.getColumnCount())
    	{
    		TableColumn col = thisObject.mTable.getColumnModel().getColumn(position);
    		col.setHeaderValue(title);
    		if (width>=0)	
    		{
    			thisObject.mColumnWidths.set(position, width);
    			col.setPreferredWidth(width);
    		}
    		if (alignment >= 0)
    		{
        		int align = alignment*2+2;
        		if (align == 6)
        			align = SwingConstants.CENTER;
    			thisObject.mColumnAlignments.set(position, align);
    			col.setCellRenderer(new ListViewCellRenderer(align, false, thisObject.bkdColor, thisObject.textColor));
    			col.setHeaderRenderer(new ListViewCellRenderer(align, true, thisObject.bkdColor, thisObject.textColor));
    		}    		
    	}
    }

	/**
	 * Replaces the table rows with the contents of a CNC ARRAY file while keeping the current
	 * columns. The file needs 1 or 2 dimensions, a zero short after that, non-negative first and
	 * second sizes and a third size of exactly 1; otherwise nothing changes.
	 */
	private void Action_LoadArray(String name)
	{
		CFile fis = null;
						
		try
		{			
			fis = thisObject.ho.openHFile(name);
			ArrayList rows = new ArrayList();		
			int nColumns = thisObject.mTable.getColumnCount();
			int nRows, nArrays;
		    // Check signature
			byte [] Signature = new byte[9];
			fis.read(Signature);
			String test = new String(Signature);
			if (test.equals("CNC ARRAY"))
			{
			    // We have a VALID array file
				// Skip the terminating zero
				fis.skipBytes(1);
				int dimensions = fis.readAShort();
				if ((dimensions == 1 || dimensions == 2) && fis.readAShort() == 0)
				{
					// We can proceed with this file
					int dim1 = fis.readAInt();
					int dim2 = fis.readAInt();
					int dim3 = fis.readAInt();
					int nFlags = fis.readAInt();
				    // The 1st dimension gives the columns, the 2nd one the rows
					nRows = dim2;
					nArrays = dim1;				
					// Each row array is sized by the table's current column count; columns the
					// file lacks stay null.
					for (int i=0; i<nRows; i++)
					{
						rows.add(new ListViewItem[nColumns]);
					}
				
					if ((dim1 >= 0) && (dim2 >= 0) && (dim3 == 1))
					{
						// Our data is either ALPHANUM or TEXT
						if ((nFlags & ARRAY_TYPENUM) != 0)
						{
							int count = ListViewItem.getHighestIdentifier();
							for (int i=0; i<nArrays; i++)
							{
								for (int j=0; j<nRows; j++)
								{				
									// count advances per value, so here each cell gets its own
									// identifier, unlike Action_Load.
									count++;
									int number = fis.readAInt();
									// Values for arrays beyond the table's column count are still
									// read to keep the stream position, then dropped. Example: 3
									// arrays and a 2-column table fill columns 0 and 1, and array
									// 2 is read and discarded.
									if (i < nColumns)
									{
										ListViewItem[] row = (ListViewItem[])rows.get(j);
										row[i] = new ListViewItem(count, Integer.toString(number));
										rows.set(j, row);
									}
								}					
							}
						}
						else if ((nFlags & ARRAY_TYPETXT) != 0)
						{
							int count = ListViewItem.getHighestIdentifier();
							for (int i=0; i<nArrays; i++)
							{
								for (int j=0; j<nRows; j++)
								{
									count++;
									// Text entries are an int byte count followed by that many
									// bytes, with no terminator.
									int len = fis.readAInt();
									byte[] string = new byte[len];
									fis.read(string);
									if (i < nColumns)
									{
										ListViewItem[] row = (ListViewItem[])rows.get(j);
										row[i] = new ListViewItem(count, new String(string));
										rows.set(j, row);
									}
								}					
							}
						}
						// Clear the table of all data
						while (thisObject.mTable.getModel().getRowCount() > 0)
						{
							// Old rows are removed only after every value has been read, so a read
							// that throws leaves the table as it was.
							Action_DeleteItem(0);
						}
						// Now create a new content
						for (int i=0; i<rows.size(); i++)
						{
	                        ((DefaultTableModel)thisObject.mTable.getModel()).insertRow(i, (Object[])rows.get(i));					
						}
					}
				}
			}
		}
		catch (Exception e)
		{

		}
		try
		{
			if (fis != null)
				thisObject.ho.closeHFile(fis);
		}
		catch (Exception e)
		{

		}				
	}

	/**
	 * Writes the table as a two-dimensional CNC ARRAY: columns as the first size, rows as the
	 * second, third size 1. type 0 writes text, any other value writes numbers.
	 */
	private void Action_SaveArray (String name, int type)
	{
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		DataOutputStream dos = null;		

		try
		{
			File f = new File(name);
			fos = new FileOutputStream(f);
			bos = new BufferedOutputStream(fos);
			dos = new DataOutputStream(bos);

			// Create signature
			dos.write("CNC ARRAY".getBytes());
			dos.writeByte(0);

			// Create header
			writeAShort(dos, (short)2);
			writeAShort(dos, (short)0);
			// The column count goes first because Action_LoadArray takes the first size as
			// columns.
			writeAnInt(dos, thisObject.mTable.getColumnCount());
			writeAnInt(dos, thisObject.mTable.getRowCount());
			writeAnInt(dos, 1);
			int flags = (int)INDEX_BASE1;
			if (type == 0) // we demand text
				flags |= ARRAY_TYPETXT;
			else
				flags |= ARRAY_TYPENUM;
			writeAnInt(dos, flags);
			
			if ( (flags & ARRAY_TYPENUM) != 0)
			{
				// One whole column after another, as Action_LoadArray reads them
				for (int j=0; j<thisObject.mTable.getColumnCount(); j++)
				{
					for (int i=0; i<thisObject.mTable.getRowCount(); i++)
					{
						String value = ((ListViewItem)thisObject.mTable.getValueAt(i, j)).toString();
						int nVal = 0;
						try
						{
							// A cell that is not a plain int, including empty or decimal text, is
							// saved as 0.
							nVal = Integer.parseInt(value);
						}
						catch (Exception e)
						{
							nVal = 0;
						}
						writeAnInt(dos, nVal);
					}
				}
			}
			else if ( (flags & ARRAY_TYPETXT) != 0)
			{
				for (int j=0; j<thisObject.mTable.getColumnCount(); j++)
				{
					for (int i=0; i<thisObject.mTable.getRowCount(); i++)
					{
						String value = ((ListViewItem)thisObject.mTable.getValueAt(i, j)).toString();
						// Text cells are written as an int count of their bytes followed by the raw
						// bytes, with no terminator.
						byte[] data = value.getBytes();
						writeAnInt(dos, data.length);
						// An empty cell writes only its count of 0.
						if (value.length() > 0)
						{
							dos.write(data);
						}
					}
				}
			}			
			dos.flush();
		}
		catch(Exception e)
		{
			try
			{
				if (fos != null)
					fos.close();
				if (bos != null)
					bos.close();
				if (dos != null)
					dos.close();								
			}
			catch (Exception f)
			{					
			}
			return;
		}	
		try	
		{
			if (fos != null)	
				fos.close();	
			if (bos != null)	
				bos.close();
			if (dos != null)
				dos.close();									
		}
		catch (Exception f)
		{						
		}			
	}
	
	/**
	 * Reads text lines as rows, replacing the existing rows but keeping the columns. An empty
	 * separator becomes a single tab.
	 */
	private void Action_LoadAscii(String name, String separator)
	{
		CFile fis = null;
							
		if (separator.equals(""))
			separator = "\t"; // We default to a single TAB....
		
		try
		{			
			fis = thisObject.ho.openHFile(name);
			ArrayList rows = new ArrayList();		
			int nColumns = thisObject.mTable.getColumnCount();
		    // Read all data lines and save them
			try
			{
				// Lines are collected until readAStringEOL throws, which ends the loop; lines read
				// before that are kept.
				while(true)
				{
					String crLine = fis.readAStringEOL();
					rows.add(crLine);
				}
			}
			catch(Exception e)
			{							
			}
			// And build the table
			// Clear the table of all data
			while (thisObject.mTable.getModel().getRowCount() > 0)
			{
				Action_DeleteItem(0);
			}
		    // Now create a new content
			int count = ListViewItem.getHighestIdentifier();
			for (int i=0; i<rows.size(); i++)
			{
				if (rows.get(i) != null)
				{
		            // Each character of the separator ends one field, so an empty field stays an
		            // empty cell and later fields keep their columns.
		            String[] tokens = ((String)rows.get(i)).split("[" + Pattern.quote(separator) + "]", -1);
		            // Split the line into fields
                    int nTokens = tokens.length;
                    // One identifier per line, shared by all its cells.
                    count++;
                    ListViewItem[] vals = new ListViewItem[nColumns];
                    // Fields beyond the column count are dropped and missing fields leave null
                    // cells; e.g. with 3 columns, a tab b fills two cells and a tab b tab c tab d
                    // drops d.
                    for(int j=0; j<nTokens; j++)
                    {
	                    // Read the token
		                String token = tokens[j];
		                if (token == null)
		                	token = "";
		                // Add to array
		                if (j<nColumns)
		                	vals[j] = new ListViewItem(count, token);
                    }
                    ((DefaultTableModel)thisObject.mTable.getModel()).addRow(vals);
				}
			}										
		}
		catch (Exception e)
		{

		}
		try
		{
			if (fis != null)
				thisObject.ho.closeHFile(fis);
		}
		catch (Exception e)
		{

		}		
	}

	/**
	 * Writes rows as tab-separated lines ending in CR LF, matching the tab Action_LoadAscii
	 * defaults to. writeBytes keeps only the low byte of each char, so characters above 255 lose
	 * their high byte.
	 */
	private void Action_SaveAscii(String name)
	{
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		DataOutputStream dos = null;				
		
		try
		{
			File f = new File(name);
			fos = new FileOutputStream(f);
			bos = new BufferedOutputStream(fos);
			dos = new DataOutputStream(bos);
			

			// Content
			for (int i=0; i<thisObject.mTable.getRowCount(); i++)
			{
				for (int j=0; j<thisObject.mTable.getColumnCount(); j++)
				{
					String value = ((ListViewItem)thisObject.mTable.getValueAt(i, j)).toString();
					dos.writeBytes(value);
				    if (j < thisObject.mTable.getColumnCount()-1)	
				    {
				    	// No separator for the last column
				    	dos.writeBytes("\t");				    
				    }
				}
				// Every row, the last included, ends with CR LF.
				dos.writeBytes("\r\n");
			}
			dos.flush();	
		}
		catch (Exception e){}
		
		try
		{
			if (fos != null)
				fos.close();
			if (bos != null)
				bos.close();
			if (dos != null)
				dos.close();									
		}
		catch (Exception e){}
	}

	/**
	 * Removes rows only; columns and their width and alignment lists stay.
	 */
	private void Action_ClearAllLines()
	{
    	// Remove all table content
    	while (thisObject.mTable.getModel().getRowCount() > 0)
    		Action_DeleteItem(0);
	}

	/**
	 * Adds the row to the current selection without clearing other selected rows; out-of-range
	 * indexes are ignored.
	 */
	private void Action_SelectLine(int index)
	{
		if (index >= 0 && index < thisObject.mTable.getRowCount())
		{
			thisObject.mTable.getSelectionModel().addSelectionInterval(index, index);
		}
	}

	/**
	 * Out-of-range or unselected rows are left alone; other selected rows stay selected.
	 */
	private void Action_UnSelectLine(int index)
	{
		if (index >= 0 && index < thisObject.mTable.getRowCount())
		{
			if (thisObject.mTable.getSelectionModel().isSelectedIndex(index))
				thisObject.mTable.getSelectionModel().removeSelectionInterval(index, index);
		}
	}

	/**
	 * Puts the row of the (startIndex+1)-th match in one column into mClickedLine, or -1 when
	 * there is none or the column is out of range. caseSensitive 1 compares as is and any other
	 * value lowercases both sides; matchMode 1 matches substrings and any other value the whole
	 * text.
	 */
	private void Action_Search(String toSearch, int column, int caseSensitive, int matchMode, int startIndex)
	{
		// The parameters are stored before any check so Action_SearchNext can repeat the search.
		thisObject.mSearchText = toSearch;
		thisObject.mSearchColumn = column;
		thisObject.mSearchSensitive = caseSensitive;
		thisObject.mSearchExactOrSubstring = matchMode;
		
		if (caseSensitive != 1)
			toSearch = toSearch.toLowerCase();
		if (column >= 0 && column < thisObject.mTable.getColumnCount())
		{
			// Iterate & search
			thisObject.mNextSearch = startIndex;
			int nPassed = 0;
		    for (int j=0; j<thisObject.mTable.getRowCount(); j++)
			{
		    	String value = ((ListViewItem)thisObject.mTable.getValueAt(j, column)).toString();
		    	if (caseSensitive != 1)
		    		value = value.toLowerCase();
		    	if (matchMode == 1)
		    	{
		    		if (value.contains(toSearch))
		    		{
		    			nPassed++;
		    			// Earlier matches are counted and skipped. Example: matches on rows 2, 5
		    			// and 7 with startIndex 1: row 2 makes nPassed 1, row 5 makes it 2 > 1, so
		    			// mClickedLine = 5.
		    			if (nPassed>startIndex)
		    			{
		    				thisObject.mClickedLine = j;
		    				return;
		    			}
		    		}
		    	}
		    	else
		    	{
		    		if (value.equals(toSearch))
		    		{
		    			nPassed++;
		    			if (nPassed>startIndex)
		    			{
		    				thisObject.mClickedLine = j;
		    				return;
		    			}
		    		}
		    	}
			}		
		}
		 		
		thisObject.mClickedLine = -1;		
	}

	/**
	 * Advances the match count and searches again with the stored settings; after a search found
	 * row 2 in the example above, this finds row 5, then 7, then sets -1.
	 */
	private void Action_SearchNext()
	{
		thisObject.mNextSearch++;
		Action_Search(thisObject.mSearchText, thisObject.mSearchColumn, thisObject.mSearchSensitive, thisObject.mSearchExactOrSubstring, thisObject.mNextSearch);
	}

	/**
	 * Sorts rows ascending by the int value of one column with the same insertion scheme as
	 * Action_SortAsc. A compared cell whose text Integer.parseInt rejects ends the method before
	 * the write-back, leaving the table unchanged.
	 */
	private void Action_SortNumber(int column)
	{
    	int nColumns = thisObject.mTable.getModel().getColumnCount();
    	
    	if (column >= 0 && column < nColumns)
    	{
    		ArrayList sortedRows = new ArrayList();
    		for (int i=0; i<thisObject.mTable.getModel().getRowCount(); i++)
	        {
    			ListViewItem[] vals = new ListViewItem[nColumns];
    			for (int j=0; j<nColumns; j++)
    				vals[j] = (ListViewItem)thisObject.mTable.getModel().getValueAt(i, j);
    			if (sortedRows.size() == 0)
    				sortedRows.add(vals);
    			else
    			{
    				for (int j=0; j<sortedRows.size(); j++)
    				{
                        try
                        {
	    					// Strictly greater keeps equal numbers in their original order.
	    					if (Integer.parseInt(((ListViewItem[])sortedRows.get(j))[column].toString()) > Integer.parseInt(vals[column].toString()) )
	                        {
	                            sortedRows.add(j, vals);
	                            j = sortedRows.size();
	                        }
                        }
                        catch (Exception e)
                        {
                        	// It's not numeric... stop
                        	return;
                        }
	                    if ( j == sortedRows.size()-1 )
	                    {
	                        sortedRows.add(vals);
	                        j = sortedRows.size();
	                    }	    					
    				}
    			}	    				
   				
	        }
    		for (int i=0; i<sortedRows.size(); i++)
            {
                for (int j=0;j<nColumns;j++)
                	thisObject.mTable.getModel().setValueAt( ((ListViewItem[])sortedRows.get(i))[j], i, j );
            }
    	}	
	}
}
