import java.io.Serializable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ListViewTableModel extends DefaultTableModel implements Serializable
{
	public Vector getColumnIdentifiers()
	{
		// Returns the model's own vector; editing it directly bypasses table model events.
		return columnIdentifiers;
	}

	public Object getValueAt(int row, int column)
	{
		// A cell that nobody has set reads as an empty item.
		Object value = super.getValueAt(row, column);
		if (value == null)
			return new ListViewItem(0, "");
		return value;
	}
}
