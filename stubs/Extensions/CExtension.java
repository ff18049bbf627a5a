// Stand-in for the host runtime: the host's side of an extension object (its "ho"): position, size, the frame's panel,
// events, expression parameters and files.
package Extensions;

import Conditions.CCndExtension;
import Expressions.CExpParams;
import RunLoop.CRun;
import Services.CFile;

import java.io.IOException;
import java.util.function.BiConsumer;

import javax.swing.JPanel;

public class CExtension
{
	public int hoX;
	public int hoY;
	public int hoImgWidth;
	public int hoImgHeight;
	public CRun hoAdRunHeader;
	public CExpParams expParams = new CExpParams();
	// Told of each event pushed: its number and the result of its condition.
	public BiConsumer<Integer, Boolean> onEvent = (code, result) -> {};
	CRunExtension ext;
	JPanel panel;
	int eventParam;

	public CExtension(CRunExtension ext, CRun rh, JPanel panel)
	{
		this.ext = ext;
		this.panel = panel;
		hoAdRunHeader = rh;
		ext.ho = this;
		ext.rh = rh;
	}

	public void setX(int x)
	{
		hoX = x;
	}

	public void setY(int y)
	{
		hoY = y;
	}

	public void setWidth(int width)
	{
		hoImgWidth = width;
	}

	public void setHeight(int height)
	{
		hoImgHeight = height;
	}

	public JPanel getJPanel()
	{
		return panel;
	}

	// The host evaluates the event's condition on the object at once.
	public void pushEvent(int code, int param)
	{
		eventParam = param;
		onEvent.accept(code, ext.condition(code, new CCndExtension()));
	}

	public int getEventParam()
	{
		return eventParam;
	}

	public CExpParams getExpParam()
	{
		return expParams;
	}

	public CFile openHFile(String name) throws IOException
	{
		return new CFile(name);
	}

	public void closeHFile(CFile file) throws IOException
	{
		file.close();
	}
}
