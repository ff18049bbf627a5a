/*
 * Draws one column's body cells or header cells with a fixed horizontal alignment. Unselected body
 * cells take the given colours, while header cells copy the table header's colours, font and
 * border.
 */
import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class ListViewCellRenderer extends DefaultTableCellRenderer implements Serializable
{
	private int alignment;
	private boolean columnHeader;
	private Color bckColour;
	private Color forColour;

	public ListViewCellRenderer(int alignment, boolean columnHeader, Color bckColour, Color forColour)
	{
		this.alignment  = alignment;
		this.columnHeader = columnHeader;
		this.bckColour = bckColour;
		this.forColour = forColour;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean focused, int rowIndex, int vColIndex)
	{
		// The default renderer returns itself, so this cast always succeeds.
		ListViewCellRenderer renderer = (ListViewCellRenderer) super.getTableCellRendererComponent(table, value, sel, focused, rowIndex, vColIndex);

		if (columnHeader)
		{
			if (table != null)
			{
				JTableHeader header = table.getTableHeader();
				
				if (header != null)
				{
					renderer.setForeground(header.getForeground());
					renderer.setBackground(header.getBackground());
					renderer.setFont(header.getFont());
				}
			}
			
			renderer.setText((value == null) ? "" : value.toString());
			renderer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}
		else
		{
			// Selected cells keep the selection colours set by the default renderer.
			if (!sel)
			{
				renderer.setForeground(forColour);
				renderer.setBackground(bckColour);
			}
		}
		
		// Alignment applies to header and body cells alike.
		renderer.setHorizontalAlignment(alignment);
		
		return renderer;
	}
}
