/*
 * Holds a list entry's integer identifier and display text, which toString() returns; every
 * constructor call raises a shared static maximum of identifiers.
 */
import java.io.Serializable;

public class ListViewItem implements Serializable
{
	private int mIdentifier;
	private String mText;

	public ListViewItem(int ident, String text)
	{
		mIdentifier = ident;
		if (ident > mHighestID)
		{
			mHighestID = ident;
		}
		mText = text;
	}
	private static int mHighestID = 0;

	public int getIdentifier()
	{
		return mIdentifier;
	}

	public void setText(String newText)
	{
		mText = newText;
	}

	public static int getHighestIdentifier()
	{
		return mHighestID;
	}

	@Override
	public String toString()
	{
		return mText;
	}
}
