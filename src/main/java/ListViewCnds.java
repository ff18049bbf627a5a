/*
 * Maps condition numbers to checks on the list object. The click conditions read flags that the
 * mouse listeners set and handleRunObject clears, so each click is seen for two runs of
 * handleRunObject.
 */
import Conditions.CCndExtension;

public class ListViewCnds
{
	static final int CND_LCLICK=0;
	static final int CND_RCLICK=1;
	static final int CND_DBLCLICK=2;
	static final int CND_COLUMNCLICK=3;
	static final int CND_ISENABLED=4;
	static final int CND_ISVISIBLE=5;
	static final int CND_ISEDITED=6;
	static final int CND_HASFOCUS=7;
	
	CRunListView thisObject;
	
	
	public ListViewCnds(CRunListView thisObject)
	{
		this.thisObject=thisObject;
	}
	
	/**
	 * Numbers outside 0 to 7 give false.
	 */
	public boolean get(int num, CCndExtension cnd)
	{
		switch(num)
		{
		case CND_LCLICK:
			return Condition_LClick();
		case CND_RCLICK:
			return Condition_RClick();
		case CND_DBLCLICK:
			return Condition_DblClick();
		case CND_COLUMNCLICK:
			return Condition_ColumnClick();
		case CND_ISENABLED:
			return thisObject.mTable.isEnabled();
		case CND_ISVISIBLE:
			return thisObject.mScrollPane.isVisible();
		case CND_ISEDITED:
			// Parameter 0 is the row and parameter 1 is the column.
			return Condition_IsEdited(cnd.getParamExpression(thisObject.rh, 0),cnd.getParamExpression(thisObject.rh, 1));
		case CND_HASFOCUS:
			return thisObject.mTable.isFocusOwner();
		}
		
		return false;
	}
	
	private boolean Condition_LClick()
	{
		return thisObject.mLeftClicked;
	}
	
	private boolean Condition_RClick()
	{
		return thisObject.mRightClicked;
	}
	
	private boolean Condition_DblClick()
	{
		return thisObject.mDoubleClicked;
	}
	
	private boolean Condition_ColumnClick()
	{
		return thisObject.mClickedOnColumn;
	}
	
	/**
	 * True only while editing is allowed and that exact cell is in the editor; the table reports
	 * -1 for both row and column when nothing is being edited.
	 */
	private boolean Condition_IsEdited(int lineIndex, int colIndex)
	{
		if (thisObject.mCanEdit)
			if (thisObject.mTable.getEditingColumn() == colIndex)
				if (thisObject.mTable.getEditingRow() == lineIndex)
					return true;
					
		return false;
	}

}
