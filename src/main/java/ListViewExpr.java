/*
 * Answers the list view's expression queries: get() takes an expression number, reads any integer
 * parameters from the host object's parameter stream and returns a CValue computed from the scroll
 * pane, table, column model and selection state of the wrapped CRunListView. Coordinates are in
 * the parent's space, built by adding the scroll pane and table offsets. GetFirstSel and
 * GetNextSel share the mNextSelection cursor on the list view, so GetFirstSel must run before a
 * series of GetNextSel calls. Failed lookups and out-of-range arguments mostly yield -1.
 */
import Expressions.CValue;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** List View expressions
 */
public class ListViewExpr {

    /**
     * Expression numbers that get() switches on; any other number makes get() return 0.
     */
    static final int EXP_ITEMCLICK = 0,
            EXP_COLUMNCLICK = 1,
            EXP_ITEMATCOORD = 2,
            EXP_COLUMNATCOORD = 3,
            EXP_TEXT = 4,
            EXP_GETFIRSTSEL = 5,
            EXP_GETNEXTSEL = 6,
            EXP_GETWIDTH = 7,
            EXP_GETHEIGHT = 8,
            EXP_GETNCOLUMNS = 9,
            EXP_GETNLINES = 10,
            EXP_GETIDENTIFIER = 11,
            EXP_GETLINE = 12,
            EXP_GETCOLUMNSIZE = 13,
            EXP_GETXLEFT = 14,
            EXP_GETYTOP = 15,
            EXP_GETXRIGHT = 16,
            EXP_GETYBOTTOM = 17,
            EXP_GETNSELLINES = 18,
            EXP_GETNTHSELLINE = 19;

    /**
     * List view whose table, scroll pane, click state, hover flag and selection cursor every
     * expression reads.
     */
    CRunListView thisObject;

    public ListViewExpr(CRunListView lv) {
        thisObject = lv;
    }

    //--Expressions. Parameters are read from the object's expression parameter stream.
    public CValue get(int num) {
        // Each getInt() call takes the next parameter, and Java evaluates arguments left to right,
        // so the first call is the first parameter (line or x) and the second is the column or y.
        switch (num) {
            case EXP_ITEMCLICK:            // Last item clicked
                return new CValue(thisObject.mClickedLine);

            case EXP_COLUMNCLICK:            // Last column Clicked
                return new CValue(thisObject.mClickedColumn);

            case EXP_ITEMATCOORD:            // Find item.
                return Expression_ItemAtCoord(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());

            case EXP_COLUMNATCOORD:            // Find column.
                return Expression_ColumnAtCoord(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());

            case EXP_TEXT:                    // Text
                return Expression_Text(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());

            case EXP_GETFIRSTSEL:            // Get first SelItem
                return Expression_GetFirstSel();

            case EXP_GETNEXTSEL:            // Get next SelItem.
                return Expression_GetNextSel();

            case EXP_GETWIDTH:                // Width
                return new CValue(thisObject.mScrollPane.getWidth());

            case EXP_GETHEIGHT:            // Height
                return new CValue(thisObject.mScrollPane.getHeight());

            case EXP_GETNCOLUMNS:            // Number of columns
                return new CValue(thisObject.mTable.getColumnCount());

            case EXP_GETNLINES:            // Number of lines
                return new CValue(thisObject.mTable.getRowCount());

            case EXP_GETIDENTIFIER:            // Get Identifier
                return Expression_GetIdentifier(thisObject.ho.getExpParam().getInt());

            case EXP_GETLINE:                // Get Line
                return Expression_GetLine(thisObject.ho.getExpParam().getInt());

            case EXP_GETCOLUMNSIZE:                // Get Column size
                return Expression_GetColumnSize(thisObject.ho.getExpParam().getInt());

            case EXP_GETXLEFT:                // GetXLeft
                return Expression_GetXLeft(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());

            case EXP_GETYTOP:                // GetYTop
                return Expression_GetYTop(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());

            case EXP_GETXRIGHT:                // GetXRight
                return Expression_GetXRight(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());

            case EXP_GETYBOTTOM:            // GetYBottom
                return Expression_GetYBottom(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());

            case EXP_GETNSELLINES:            // Get number of selected lines
                return new CValue(thisObject.mTable.getSelectedRows().length);

            case EXP_GETNTHSELLINE:            // Get nth selected line
                return Expression_GetNthSelectedLine(thisObject.ho.getExpParam().getInt());

            default:
        }
        // Reached only for numbers with no case, since every case returns.
        return new CValue(0);
    }


    // Int ItemAtCoord(int x, int y)
    //------------------------------
    private CValue Expression_ItemAtCoord(int x, int y) {
        // Get coordinates, transform to over table coordinates.
        int tableY = y - thisObject.mTable.getY() - thisObject.mScrollPane.getY();

        // Find the item
        int height = thisObject.mTable.getRowHeight();
        // Row edges are accumulated from the bottom of the header. Example: header 20, row height
        // 16, tableY 45 gives 36 for row 0 (not past 45), then 52 for row 1, so the result is 1.
        int yTop = thisObject.mTable.getTableHeader().getHeight();    // Offset compensate for header.
        // Answers only while mOverTable is set and the point is below the header; otherwise the
        // result is -1.
        if (thisObject.mOverTable && tableY >= yTop)
            for (int yLine = 0; yLine < thisObject.mTable.getModel().getRowCount(); yLine++) {
                yTop += height;
                // The first row whose bottom edge passes tableY contains the point; if every row
                // ends above it, the loop falls through to -1.
                if (yTop > tableY) {
                    return new CValue(yLine);
                }
            }
        return new CValue(-1);
    }

    // Int ColumnAtCoord(int x, int y)
    //--------------------------------
    private CValue Expression_ColumnAtCoord(int x, int y) {
        // Get coordinates, transform to over table coordinates.
        int tableX = x - thisObject.mTable.getX() - thisObject.mScrollPane.getX();

        // Find the item
        if (thisObject.mOverTable) {
            // Only x matters for a column; the column model returns -1 when tableX falls in no
            // column.
            int num = thisObject.mTable.getColumnModel().getColumnIndexAtX(tableX);
            return new CValue(num);
        }
        return new CValue(-1);
    }


    // Text
    //-----
    private CValue Expression_Text(int nItem, int nSubItem) {
        Object text = null;
        // Any exception from the model, such as a row or column out of range, is treated as an
        // absent cell.
        try {
            text = thisObject.mTable.getModel().getValueAt(nItem, nSubItem);
        } catch (Exception e) {
            text = null;
        }
        // An absent cell reads as an empty string rather than an error.
        if (text == null)
            return new CValue("");
        return new CValue(text.toString());
    }


    // GetFirstSel()
    //--------------
    private CValue Expression_GetFirstSel() {
        // A hidden list has no selection to walk, so the cursor is cleared as well.
        if (!thisObject.mScrollPane.isVisible()) {
            thisObject.mNextSelection = -1;
            return new CValue(-1);
        }

        // Get selected lines
        int[] selectedLines = thisObject.mTable.getSelectedRows();
        if (selectedLines.length == 0) {
            thisObject.mNextSelection = -1;
            return new CValue(-1);
        }
        // Ok, enter the "next selection" phase.
        thisObject.mNextSelection = 0;
        return new CValue(selectedLines[0]);
    }

    // Int GetNextSel()
    //-----------------
    private CValue Expression_GetNextSel() {
        if (!thisObject.mScrollPane.isVisible()) {
            thisObject.mNextSelection = -1;
            return new CValue(-1);
        }

        // Reached end of selection?
        if (thisObject.mNextSelection == -1)
            return new CValue(-1);        // We shouldn't be there...

        // Get selected lines
        int[] selectedLines = thisObject.mTable.getSelectedRows();
        if (selectedLines.length == 0) {                // SANITY CHECK.
            thisObject.mNextSelection = -1;
            return new CValue(-1);
        }
        // Ok, move on in suite.
        thisObject.mNextSelection++;
        // Example: selected rows {2, 5, 7} give 2 from GetFirstSel, then 5 and 7, then -1 once the
        // cursor reaches 3, which also clears it.
        if (thisObject.mNextSelection >= selectedLines.length) {
            thisObject.mNextSelection = -1;
            return new CValue(-1);        // Reached the end.
        }
        return new CValue(selectedLines[thisObject.mNextSelection]);
    }

    // Int GetIdentifier(int nline)
    //-----------------------------
    private CValue Expression_GetIdentifier(int nLine) {
        try {
            // Column 0 must hold a ListViewItem; a wrong type or a bad row index lands in the
            // catch and yields -1.
            ListViewItem item = (ListViewItem) thisObject.mTable.getModel().getValueAt(nLine, 0);
            return new CValue(item.getIdentifier());
        } catch (Exception e) {
            return new CValue(-1);
        }
    }

    // Int GetLine(int nidentifier)
    //-----------------------------
    private CValue Expression_GetLine(int nIdentifier) {
        try {
            // A linear scan that returns the first line whose item carries the identifier; an
            // exception stops the scan and gives -1.
            for (int nLine = 0; nLine < thisObject.mTable.getModel().getRowCount(); nLine++) {
                ListViewItem item = (ListViewItem) thisObject.mTable.getModel().getValueAt(nLine, 0);
                if (item.getIdentifier() == nIdentifier) {
                    return new CValue(nLine);
                }
            }
        } catch (Exception e) {
        }
        return new CValue(-1);
    }

    // Int GetColumnSize(int ncolumn)
    //-------------------------------
    private CValue Expression_GetColumnSize(int nColumn) {
        // Width in pixels of the column, or -1 for an index outside the column model.
        if ((nColumn < 0) || (nColumn >= thisObject.mTable.getColumnModel().getColumnCount()))
            return new CValue(-1);        // Out of range
        return new CValue(thisObject.mTable.getColumnModel().getColumn(nColumn).getWidth());
    }

    // GetXLeft(nLine,nColumn)
    // GetYTop(nLine,nColumn);
    // GetXRight(nLine,nColumn)
    // GetYBottom(nLine,nColumn)
    //----------------------------------------
    private CValue Expression_GetXLeft(int nLine, int nColumn) {
        try {
            TableColumn col;
            int x = thisObject.mScrollPane.getX() + thisObject.mTable.getX();
            TableColumnModel columns = thisObject.mTable.getColumnModel();
            // Adds the width plus margin of every column before nColumn. Example: base 10, widths
            // 50 and 60, margin 1, nColumn 2 gives 10 + 51 + 61 = 122.
            for (int i = 0; i < nColumn; i++) {
                col = columns.getColumn(i);
                x = x + col.getWidth() + columns.getColumnMargin(); // add space for borders
            }
            // Only the line is range-checked here; a column index beyond the model fails inside
            // getColumn and reaches the catch.
            if (nLine<0 || nLine>=thisObject.mTable.getRowCount())
                return new CValue(-1);
            return new CValue(x);
        } catch (Exception e) {
        }
        return new CValue(-1);
    }

    private CValue Expression_GetYTop(int nLine, int nColumn) {
        try {
            int y = thisObject.mScrollPane.getY() + thisObject.mTable.getY();
            y += thisObject.mTable.getTableHeader().getHeight();    // Offset compensate for header.
            int height = thisObject.mTable.getRowHeight();
            y += height * nLine;
            // The position is computed first and discarded if the line or column is out of range.
            if ((nLine<0 || nLine>=thisObject.mTable.getRowCount()) || (nColumn<0 || nColumn>=thisObject.mTable.getColumnCount()))
                return new CValue(-1);
            return new CValue(y);
        } catch (Exception e) {
        }
        return new CValue(-1);
    }

    private CValue Expression_GetXRight(int nLine, int nColumn) {
        try {
            TableColumn col;

            int x = thisObject.mScrollPane.getX() + thisObject.mTable.getX();
            TableColumnModel columns = thisObject.mTable.getColumnModel();
            // Includes column nColumn itself, then removes the trailing margin so the edge ends at
            // the column's last pixel. Example: base 10, widths 50 and 60, margin 1, nColumn 1
            // gives 122 - 1 = 121.
            for (int i = 0; i <= nColumn; i++) {
                col = columns.getColumn(i);
                x = x + col.getWidth() + columns.getColumnMargin(); // add space for borders
            }
            x -= columns.getColumnMargin();
            if (nLine<0 || nLine>=thisObject.mTable.getRowCount())
                return new CValue(-1);
            return new CValue(x);
        } catch (Exception e) {
        }
        return new CValue(-1);
    }

    private CValue Expression_GetYBottom(int nLine, int nColumn) {
        try {
            int y = thisObject.mScrollPane.getY() + thisObject.mTable.getY();
            y += thisObject.mTable.getTableHeader().getHeight();// Offset compensate for header.
            int height = thisObject.mTable.getRowHeight();
            // The bottom edge is the top edge of the next line, hence nLine + 1.
            y += height * (nLine + 1);
            if ((nLine<0 || nLine>=thisObject.mTable.getRowCount()) || (nColumn<0 || nColumn>=thisObject.mTable.getColumnCount()))
                return new CValue(-1);
            return new CValue(y);
        } catch (Exception e) {
        }
        return new CValue(-1);
    }

    // Get Nth selected line
    //-------------------------
    private CValue Expression_GetNthSelectedLine(int nNum) {
        if (!thisObject.mScrollPane.isVisible())
            return new CValue(-1);

        // Get selected lines
        int[] selectedLines = thisObject.mTable.getSelectedRows();
        // nNum is zero-based into the selected rows in table order; this does not touch the
        // GetNextSel cursor.
        if (nNum >= selectedLines.length || nNum<0)
            return new CValue(-1);
        return new CValue(selectedLines[nNum]);
    }
}
