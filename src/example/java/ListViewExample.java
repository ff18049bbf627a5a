import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CExpParams;

import Extensions.CExtension;

import RunLoop.CCreateObjectInfo;
import RunLoop.CRun;

import Services.CBinaryFile;

import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Does the host's part on the stand-in host in stubs/: opens a window on the frame's panel, creates
 * the list from edit data and calls handleRunObject every frame. Standard input gives one event a
 * line: "act N p...", "cnd N p...", "exp N p...", "save" and "load".
 */
public class ListViewExample
{
	static final int WS_VISIBLE	= 0x10000000;
	static final int SHOWGRID	= 0x0001;

	static CRunListView listView;
	static byte[] savedState = new byte[0];

	/**
	 * The edit data that the editor stores, in the layout that createRunObject reads: two columns,
	 * Name (width 100, left) and Qty (width 60, right), and three lines.
	 */
	static byte[] editData(int style, int exStyle)
	{
		ByteBuffer data = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
		data.putInt(300).putInt(200).putInt(0);		// width, height, parent type
		data.putInt(style).putInt(exStyle);
		data.putInt(12).putInt(Font.PLAIN);			// the font, in the stand-in's layout
		putString(data, Font.DIALOG);
		data.position(data.position() + 40);
		data.putInt(2).putInt(3);					// columns, lines
		data.putInt(0x000000).putInt(0xFFFFFF);		// text and background colours
		data.putInt(0).putInt(2).putInt(11);		// where the alignments, column names and lines start
		data.putShort((short)100).putShort((short)60);
		data.put((byte)0).put((byte)1);				// left, right
		for (String text : new String[]{"Name", "Qty", "Apple", "5", "Banana", "3", "Cherry", "12"})
			putString(data, text);
		return data.array();
	}

	static void putString(ByteBuffer data, String text)
	{
		data.put(text.getBytes()).put((byte)0);
	}

	static CRunListView create(JPanel panel, int style, int exStyle)
	{
		CRunListView lv = new CRunListView();
		new CExtension(lv, new CRun(), panel);
		lv.createRunObject(new CBinaryFile(editData(style, exStyle)), new CCreateObjectInfo(10, 20), 0);
		return lv;
	}

	// Parameters are whole numbers or text; text with spaces stands in double quotes.
	static void run(String line)
	{
		ArrayList<Object> words = new ArrayList<Object>();
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (m.find())
		{
			if (m.group(1) != null)
				words.add(m.group(1));
			else if (m.group(2).matches("-?\\d+"))
				words.add(Integer.valueOf(m.group(2)));
			else
				words.add(m.group(2));
		}
		if (words.isEmpty())
			return;
		Object[] params = words.subList(Math.min(2, words.size()), words.size()).toArray();
		switch (words.get(0).toString())
		{
		case "act":
			listView.action((Integer)words.get(1), new CActExtension(params));
			break;
		case "cnd":
			System.out.println(listView.condition((Integer)words.get(1), new CCndExtension(params)));
			break;
		case "exp":
			listView.ho.expParams = new CExpParams(params);
			System.out.println(listView.expression((Integer)words.get(1)));
			break;
		case "save":
			ByteArrayOutputStream state = new ByteArrayOutputStream();
			System.out.println(listView.saveRunObject(new DataOutputStream(state)));
			savedState = state.toByteArray();
			break;
		case "load":
			System.out.println(listView.loadRunObject(new DataInputStream(new ByteArrayInputStream(savedState))));
			break;
		default:
			System.err.println("unknown line: " + line);
		}
	}

	public static void main(String[] args) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			JPanel panel = new JPanel(null);
			panel.setPreferredSize(new Dimension(320, 240));
			listView = create(panel, WS_VISIBLE, SHOWGRID);
			listView.ho.onEvent = (code, result) -> System.out.println("event " + code + " " + result);
			JFrame frame = new JFrame("List view");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setContentPane(panel);
			frame.pack();
			frame.setVisible(true);
			new Timer(20, e ->
			{
				listView.handleRunObject();
				panel.repaint();
			}).start();
		});
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			String event = line;
			SwingUtilities.invokeAndWait(() ->
			{
				try
				{
					run(event);
				}
				catch (Exception e)
				{
					System.err.println("error: " + e);
				}
			});
		}
		SwingUtilities.invokeAndWait(() -> listView.destroyRunObject(false));
		System.exit(0);
	}
}
