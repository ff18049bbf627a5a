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
}
