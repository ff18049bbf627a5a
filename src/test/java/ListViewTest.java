/*
 * Drives CRunListView without a window: each test builds the list from ListViewExample's edit data
 * on a bare JPanel, then calls its action, condition and expression entry points by number, as the
 * host would. The tests check the Swing table, the scroll pane and the events pushed through
 * onEvent. create makes the panel displayable and lays it out first, so that geometry expressions
 * and rowAtPoint give real numbers. The helpers lines and columns flatten the list into one string
 * each, so a whole state fits in one assertion. JUnit makes a new instance per test, so the panel
 * and the event list start fresh each time.
 */
import static org.junit.jupiter.api.Assertions.*;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CExpParams;

import Services.CFontInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives CRunListView as the host does, through the stand-in host in stubs/, headless. */
public class ListViewTest
{
	static final int WS_VISIBLE = 0x10000000;
	static final int SHOWGRID = 0x0001;

	/**
	 * JUnit gives each test its own empty directory, and path puts every list, array and text file
	 * there.
	 */
	@TempDir
	Path dir;

	/**
	 * With a null layout the panel leaves the scroll pane at the bounds the list gives it, which
	 * createsTheListFromEditData checks as 10, 20, 300, 200.
	 */
	JPanel panel = new JPanel(null);
	/**
	 * One "code result" entry for each pushEvent, in the order pushed, so tests can check both
	 * which events fired and their sequence.
	 */
	ArrayList<String> events = new ArrayList<String>();

	CRunListView create(int style, int exStyle)
	{
		CRunListView lv = ListViewExample.create(panel, style, exStyle);
		// This is set after createRunObject returns, and the host's default onEvent does nothing,
		// so an event pushed during creation is not recorded.
		lv.ho.onEvent = (code, result) -> events.add(code + " " + result);
		// The panel stands in a shown frame: displayable, in a focus cycle.
		panel.setFocusCycleRoot(true);
		// Container.addNotify also reaches every child already added, so it runs after
		// createRunObject to make the scroll pane and table displayable too.
		panel.addNotify();
		// Without this pass the viewport, table and header keep zero sizes, and the point and
		// cell-edge expressions would not match the asserted pixels.
		layOut(panel);
		return lv;
	}

	// Lays the components out as a shown frame does between two events.
	static void layOut(Component c)
	{
		// Parents are laid out before their children because a child's layout uses the size its
		// parent just gave it. The panel itself has no layout manager, so only the scroll pane and
		// its parts move.
		if (c instanceof Container)
		{
			((Container)c).doLayout();
			for (Component child : ((Container)c).getComponents())
				layOut(child);
		}
	}

	/**
	 * Visible, with the grid on: the setup most tests use.
	 */
	CRunListView create()
	{
		return create(WS_VISIBLE, SHOWGRID);
	}

	static void act(CRunListView lv, int num, Object... params)
	{
		lv.action(num, new CActExtension(params));
	}

	static boolean cnd(CRunListView lv, int num, Object... params)
	{
		return lv.condition(num, new CCndExtension(params));
	}

	static String exp(CRunListView lv, int num, Object... params)
	{
		// An action may have changed columns, lines or size since the last layout, so geometry is
		// refreshed before every expression.
		layOut(lv.ho.getJPanel());
		// CExpParams hands out its parameters through a counter, so a fresh one is needed for each
		// call; a reused one would already be at its end.
		lv.ho.expParams = new CExpParams(params);
		// Numbers come back as decimal text, so callers parse them with Integer.parseInt.
		return lv.expression(num).toString();
	}

	// The lines as exp 4 reads them, cells split by spaces and lines by "|".
	static String lines(CRunListView lv)
	{
		StringBuilder s = new StringBuilder();
		// Both counts are read again on each pass through exp 10 and exp 9. An empty cell adds
		// nothing after its space: a line of Kiwi and two empty cells reads "Kiwi  ".
		for (int line = 0; line < Integer.parseInt(exp(lv, 10)); line++)
		{
			s.append(line > 0 ? "|" : "");
			for (int column = 0; column < Integer.parseInt(exp(lv, 9)); column++)
				s.append(column > 0 ? " " : "").append(exp(lv, 4, line, column));
		}
		return s.toString();
	}

	static String columns(CRunListView lv)
	{
		StringBuilder s = new StringBuilder();
		// Reads header values from the table's column model in view order, without going through
		// an expression.
		for (int n = 0; n < lv.mTable.getColumnCount(); n++)
			s.append(n > 0 ? " " : "").append(lv.mTable.getColumnModel().getColumn(n).getHeaderValue());
		return s.toString();
	}

	// Headless, BasicTableUI throws on a dispatched press, so the press goes to the list's own
	// listener on the source, after the selection that the UI would make.
	static void press(CRunListView lv, Component source, int button, int clicks, int x, int y)
	{
		MouseEvent e = new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, x, y, clicks, false, button);
		// Only a left press on the table moves the selection, as the UI does. A right press leaves
		// the selection alone, and clicksPushEventsThatLastTwoFrames relies on that.
		if (source == lv.mTable && button == MouseEvent.BUTTON1)
			lv.mTable.changeSelection(lv.mTable.rowAtPoint(e.getPoint()), lv.mTable.columnAtPoint(e.getPoint()), false, false);
		// Only the listener that is the list itself receives the event; the UI's own listeners are
		// skipped.
		for (MouseListener l : source.getMouseListeners())
			if (l == lv)
			{
				l.mousePressed(e);
				// A double press also delivers mouseClicked, which is where the double-click event
				// comes from.
				if (clicks == 2)
					l.mouseClicked(e);
			}
	}

	static int align(CRunListView lv, int column)
	{
		// Renders cell (0, column) and reads its alignment, so this needs at least one line and a
		// JLabel renderer.
		return ((JLabel)lv.mTable.prepareRenderer(lv.mTable.getCellRenderer(0, column), 0, column)).getHorizontalAlignment();
	}

	String path(String name)
	{
		return dir.resolve(name).toString();
	}

	@Test
	void createsTheListFromEditData()
	{
		CRunListView lv = create();
		assertSame(panel, lv.mScrollPane.getParent());
		// The position comes from CCreateObjectInfo (10, 20) and the size from the edit data (300
		// by 200).
		assertEquals(new Rectangle(10, 20, 300, 200), lv.mScrollPane.getBounds());
		assertEquals("Name Qty", columns(lv));
		assertEquals("100 60", exp(lv, 13, 0) + " " + exp(lv, 13, 1));
		// Alignment byte 1 in the edit data gives RIGHT.
		assertEquals(SwingConstants.RIGHT, align(lv, 1));
		assertEquals("Apple 5|Banana 3|Cherry 12", lines(lv));
		assertEquals(Color.BLACK.getRGB(), lv.getRunObjectTextColor());
		assertEquals(Color.WHITE, lv.bkdColor);
		assertEquals(new Font(Font.DIALOG, Font.PLAIN, 12), lv.mTable.getFont());
		assertEquals(Font.DIALOG, lv.getRunObjectFont().name);
		assertTrue(lv.mScrollPane.isVisible());
		assertEquals(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, lv.mTable.getSelectionModel().getSelectionMode());
		assertNotEquals(lv.bkdColor, lv.mTable.getGridColor());
		assertEquals(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, lv.mScrollPane.getVerticalScrollBarPolicy());
		assertTrue(lv.mTable.getCellSelectionEnabled());
		// The header height of 24 also enters the pixel sums in
		// mouseMovesAndKeysGoOnToTheApplication and findsLinesColumnsAndCellEdges.
		assertEquals(24, lv.mTable.getTableHeader().getHeight());
		assertTrue(lv.mClickableColumns);
	}

	@Test
	void styleFlagsTurnEachFeatureTheOtherWay()
	{
		int border = 0x00800000, singleSelection = 0x0004, noScrolling = 0x2000, noHeaders = 0x4000, noClickableHeaders = 0x8000;
		// The extended style is 0x0020 rather than SHOWGRID, so the grid is off. The style also
		// leaves out WS_VISIBLE, so the list starts hidden.
		CRunListView lv = create(border | singleSelection | noScrolling | noHeaders | noClickableHeaders, 0x0020);
		assertFalse(lv.mScrollPane.isVisible());
		assertTrue(lv.mScrollPane.getBorder() instanceof LineBorder);
		assertEquals(ListSelectionModel.SINGLE_SELECTION, lv.mTable.getSelectionModel().getSelectionMode());
		// With the grid off, the grid colour is the background colour object itself, so the grid
		// cannot be seen.
		assertSame(lv.bkdColor, lv.mTable.getGridColor());
		assertEquals(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER, lv.mScrollPane.getHorizontalScrollBarPolicy());
		assertFalse(lv.mTable.getCellSelectionEnabled());
		assertEquals(0, lv.mTable.getTableHeader().getPreferredSize().height);
		assertFalse(lv.mClickableColumns);
		// With non-clickable headers a header press pushes no event, so events stays empty.
		press(lv, lv.mTable.getTableHeader(), MouseEvent.BUTTON1, 1, 120, 5);
		assertEquals(new ArrayList<String>(), events);
		// The grid stays hidden in the new background after a restore.
		ByteArrayOutputStream state = new ByteArrayOutputStream();
		assertTrue(lv.saveRunObject(new DataOutputStream(state)));
		assertTrue(lv.loadRunObject(new DataInputStream(new ByteArrayInputStream(state.toByteArray()))));
		act(lv, 7, 0x102030);
		// After the save and load round trip, setting the background still drags the grid colour
		// along with it.
		assertEquals(new Color(0x102030), lv.mTable.getGridColor());
	}

	@Test
	void clicksPushEventsThatLastTwoFrames()
	{
		CRunListView lv = create();
		press(lv, lv.mTable, MouseEvent.BUTTON1, 1, 20, 25);
		assertEquals("[0 true]", events.toString());
		assertEquals("1", exp(lv, 0));
		// Condition 0 stays true through the first handleRunObject and is false after the second,
		// so an event lasts two frames.
		lv.handleRunObject();
		assertTrue(cnd(lv, 0));
		lv.handleRunObject();
		assertFalse(cnd(lv, 0));
		// The clicked line is the line pressed, selected or not.
		press(lv, lv.mTable, MouseEvent.BUTTON3, 1, 20, 5);
		assertEquals("0", exp(lv, 0));
		lv.mTable.changeSelection(2, 0, true, false);
		lv.mousePressed(new MouseEvent(lv.mTable, MouseEvent.MOUSE_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, 20, 45, 20, 45, 1, false, MouseEvent.BUTTON1));
		assertEquals("2", exp(lv, 0));
		press(lv, lv.mTable, MouseEvent.BUTTON1, 2, 20, 45);
		press(lv, lv.mTable.getTableHeader(), MouseEvent.BUTTON1, 1, 120, 5);
		// In order: left press (0), right press (1), Ctrl press (0), double press (0, then 2 from
		// mouseClicked), header press (3).
		assertEquals("[0 true, 1 true, 0 true, 0 true, 2 true, 3 true]", events.toString());
		// Header x 120 is past Name's width of 100, so the clicked column is 1.
		assertEquals("2 1", exp(lv, 0) + " " + exp(lv, 1));
		assertTrue(cnd(lv, 1) && cnd(lv, 2) && cnd(lv, 3));
		lv.handleRunObject();
		lv.handleRunObject();
		assertFalse(cnd(lv, 1) || cnd(lv, 2) || cnd(lv, 3));
	}

	@Test
	void mouseMovesAndKeysGoOnToTheApplication()
	{
		CRunListView lv = create();
		for (MouseMotionListener l : lv.mTable.getMouseMotionListeners())
			l.mouseMoved(new MouseEvent(lv.mTable, MouseEvent.MOUSE_MOVED, 0, 0, 5, 7, 5, 7, 0, false, 0));
		// The point is on the panel: the scroll pane at 10, 20, the table below the header.
		assertEquals(10 + lv.mTable.getParent().getX() + 5, lv.rh.rhApp.mouseX);
		// The application's mouse position is in panel coordinates: the scroll pane's offset and
		// top inset, then the header, are added to the point in the table.
		assertEquals(20 + lv.mScrollPane.getInsets().top + 24 + 7, lv.rh.rhApp.mouseY);
		for (KeyListener l : lv.mTable.getKeyListeners())
			l.keyPressed(new KeyEvent(lv.mTable, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		assertTrue(lv.rh.rhApp.keysDown.contains(KeyEvent.VK_A));
	}

	@Test
	void insertsSetsAndDeletesLines()
	{
		CRunListView lv = create();
		act(lv, 0, 1, "Kiwi");
		act(lv, 1, 1, 1, "7");
		act(lv, 3, 0);
		assertEquals("Kiwi 7|Banana 3|Cherry 12", lines(lv));
		act(lv, 0, 9, "Out");
		act(lv, 1, 0, 2, "Out");
		act(lv, 3, 9);
		assertEquals("Kiwi 7|Banana 3|Cherry 12", lines(lv));
		act(lv, 24);
		// Clearing the lines keeps both columns.
		assertEquals("0 2", exp(lv, 10) + " " + exp(lv, 9));
	}

	@Test
	void insertsSetsAndDeletesColumns()
	{
		CRunListView lv = create();
		act(lv, 2, 1, "Price", 50, 2);
		assertEquals("Name Price Qty", columns(lv));
		assertEquals("50", exp(lv, 13, 1));
		// Alignment parameter 2 shows as CENTER.
		assertEquals(SwingConstants.CENTER, align(lv, 1));
		act(lv, 19, 2, "Count", 80, 0);
		// The widths and alignments are stored as SwingConstants values (LEFT 2, CENTER 0, RIGHT
		// 4). Parameter 0 is kept as 2 and parameter 2 as 0: Name is [2], Price [0], Count [2].
		assertEquals("[100, 50, 80] [2, 0, 2]", lv.mColumnWidths + " " + lv.mColumnAlignments);
		// A width of -1 keeps Name's old width of 100, as the next check shows.
		act(lv, 19, 0, "Fruit", -1, -1);
		act(lv, 4, 1);
		assertEquals("Fruit Count", columns(lv));
		assertEquals("[100, 80]", lv.mColumnWidths.toString());
		// Deleting Price leaves each remaining column's cells as they were.
		assertEquals("Apple 5|Banana 3|Cherry 12", lines(lv));
		act(lv, 18);
		assertEquals("0 0", exp(lv, 10) + " " + exp(lv, 9));
	}

	@Test
	void aColumnInsertedBetweenTwoHoldsItsOwnCells()
	{
		CRunListView lv = create();
		act(lv, 2, 1, "Price", 50, 2);
		act(lv, 1, 0, 1, "9.99");
		act(lv, 1, 1, 1, "0.5");
		assertEquals("9.99 5", exp(lv, 4, 0, 1) + " " + exp(lv, 4, 0, 2));
		// Parameter 1 sorts on column 0 in descending order, and each line's cells move with it.
		act(lv, 5, 1);
		assertEquals("Cherry  12|Banana 0.5 3|Apple 9.99 5", lines(lv));
		// The model row now at 2 is Apple's, and it still holds Apple's 9.99.
		assertEquals("9.99", lv.mTable.getValueAt(2, 1).toString());
	}

	@Test
	void sortsAscendingDescendingAndByNumber()
	{
		CRunListView lv = create();
		act(lv, 5, 1);
		assertEquals("Cherry 12|Banana 3|Apple 5", lines(lv));
		act(lv, 6, 0);
		assertEquals("Cherry 12|Banana 3|Apple 5", lines(lv));
		act(lv, 29, 1);
		// A numeric sort on column 1 orders 3, 5, 12; a text order would put 12 first.
		assertEquals("Banana 3|Apple 5|Cherry 12", lines(lv));
		act(lv, 5, 0);
		assertEquals("Apple 5|Banana 3|Cherry 12", lines(lv));
		// A cell that is not a whole number leaves the list as it was.
		act(lv, 29, 0);
		assertEquals("Apple 5|Banana 3|Cherry 12", lines(lv));
	}

	@Test
	void cellsThatNobodySetReadAsEmpty()
	{
		CRunListView lv = create();
		act(lv, 0, 1, "Kiwi");
		act(lv, 2, 2, "Price", 50, 0);
		act(lv, 5, 1);
		// The descending sort puts Kiwi first, and the cells nobody set read as "".
		assertEquals("Kiwi  |Cherry 12 |Banana 3 |Apple 5 ", lines(lv));
		// Search parameters 0, 0, 0 still match "kiwi" against Kiwi, so case is ignored here.
		act(lv, 27, "kiwi", 0, 0, 0);
		assertEquals("0", exp(lv, 0));
		act(lv, 9, path("list.lv"));
		act(lv, 18);
		act(lv, 10, path("list.lv"));
		assertEquals("Name Qty Price", columns(lv));
		// The list file keeps the third column and the empty cells.
		assertEquals("Kiwi  |Cherry 12 |Banana 3 |Apple 5 ", lines(lv));
	}

	@Test
	void setsColoursAndFont()
	{
		CRunListView lv = create();
		act(lv, 7, 0x102030);
		act(lv, 8, 0x405060);
		// The background goes onto the viewport, the table's parent.
		assertEquals(new Color(0x102030), lv.mTable.getParent().getBackground());
		assertNotEquals(lv.bkdColor, lv.mTable.getGridColor());
		// A rendered cell takes both the text colour and the background colour.
		Component cell = lv.mTable.prepareRenderer(lv.mTable.getCellRenderer(1, 0), 1, 0);
		assertEquals(new Color(0x405060), cell.getForeground());
		assertEquals(new Color(0x102030), cell.getBackground());
		assertEquals(new Color(0x405060).getRGB(), lv.getRunObjectTextColor());
		CFontInfo font = new CFontInfo(Font.SERIF, Font.BOLD, 16);
		// A null rectangle is accepted, and the same CFontInfo object is then returned.
		lv.setRunObjectFont(font, null);
		assertSame(font, lv.getRunObjectFont());
		assertEquals(new Font(Font.SERIF, Font.BOLD, 16), lv.mTable.getFont());
	}

	@Test
	void savesAndLoadsAListFile()
	{
		CRunListView lv = create();
		// This renames column 1 and sets width 70 and centre (stored as 0), which the reload at
		// 509 checks.
		act(lv, 19, 1, "Qté", 70, 2);
		// Characters of more than one byte keep the text that follows them in its place.
		act(lv, 1, 0, 0, "Pêche 🍑");
		act(lv, 9, path("list.lv"));
		act(lv, 18);
		act(lv, 10, path("list.lv"));
		assertEquals("Name Qté", columns(lv));
		assertEquals("[100, 70] [2, 0]", lv.mColumnWidths + " " + lv.mColumnAlignments);
		assertEquals("Pêche 🍑 5|Banana 3|Cherry 12", lines(lv));
		// Loading a missing file raises nothing out of the action and changes nothing.
		act(lv, 10, path("missing.lv"));
		assertEquals("Pêche 🍑 5|Banana 3|Cherry 12", lines(lv));
	}

	@Test
	void savesAndLoadsArrayFiles() throws Exception
	{
		CRunListView lv = create();
		act(lv, 1, 0, 0, "Pêche 🍑");
		act(lv, 21, path("text.arr"), 0);
		act(lv, 21, path("numbers.arr"), 1);
		act(lv, 24);
		act(lv, 20, path("text.arr"));
		assertEquals("Pêche 🍑 5|Banana 3|Cherry 12", lines(lv));
		act(lv, 20, path("numbers.arr"));
		// Saved as numbers (parameter 1), the text cells come back as 0 and the numbers stay.
		assertEquals("0 5|0 3|0 12", lines(lv));
		// A file holding only this short text leaves the list as it was.
		Files.writeString(dir.resolve("other.arr"), "CNC ARRAX\0");
		act(lv, 20, path("other.arr"));
		assertEquals("0 5|0 3|0 12", lines(lv));
	}

	@Test
	void savesAndLoadsATextFile() throws Exception
	{
		CRunListView lv = create();
		act(lv, 2, 1, "Price", 50, 2);
		act(lv, 1, 1, 1, "0.5");
		act(lv, 23, path("list.txt"));
		// Cells are separated by tabs and lines end with CRLF; an empty cell is nothing between
		// two tabs. No header line is written.
		assertEquals("Apple\t\t5\r\nBanana\t0.5\t3\r\nCherry\t\t12\r\n", Files.readString(dir.resolve("list.txt")));
		act(lv, 24);
		// An empty separator reads tab-separated text, so the file just saved loads back
		// unchanged.
		act(lv, 22, path("list.txt"), "");
		assertEquals("Apple  5|Banana 0.5 3|Cherry  12", lines(lv));
		Files.writeString(dir.resolve("list.csv"), "Kiwi;;4;x\nPlum;9");
		act(lv, 22, path("list.csv"), ";");
		// A fourth field ("x") beyond the three columns is dropped. A short line leaves its
		// remaining cells empty, and a last line without a newline is still read.
		assertEquals("Kiwi  4|Plum 9 ", lines(lv));
	}

	@Test
	void editsACellUntilEnterOrEscape()
	{
		CRunListView lv = create();
		ListViewItem item = (ListViewItem)lv.mTable.getValueAt(1, 0);
		act(lv, 11, 1, 0);
		// Condition 6 is true only for the cell being edited.
		assertTrue(cnd(lv, 6, 1, 0));
		assertFalse(cnd(lv, 6, 0, 0));
		JTextField field = (JTextField)lv.mTable.getEditorComponent();
		field.setText("Blueberry");
		// postActionEvent acts as Enter: it commits the edit and ends it.
		field.postActionEvent();
		assertFalse(cnd(lv, 6, 1, 0));
		assertFalse(lv.mTable.isEditing());
		// The same ListViewItem stays in the cell; only its text changes.
		assertSame(item, lv.mTable.getValueAt(1, 0));
		assertEquals("Blueberry", exp(lv, 4, 1, 0));
		act(lv, 11, 2, 1);
		((JTextField)lv.mTable.getEditorComponent()).setText("99");
		// Escape, through the table's own key binding.
		Object cancel = lv.mTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("ESCAPE"));
		lv.mTable.getActionMap().get(cancel).actionPerformed(new ActionEvent(lv.mTable, ActionEvent.ACTION_PERFORMED, ""));
		assertFalse(cnd(lv, 6, 2, 1));
		// Outside an edit opened by action 11, cells cannot be edited.
		assertFalse(lv.mTable.isCellEditable(0, 0));
		assertEquals("12", exp(lv, 4, 2, 1));
		// An edit started during another ends the other first.
		act(lv, 11, 0, 0);
		((JTextField)lv.mTable.getEditorComponent()).setText("Xavier");
		act(lv, 11, 1, 1);
		// The first edit was committed as Xavier, and the new cell still reads 3 while its own
		// edit is open.
		assertEquals("Xavier 3", exp(lv, 4, 0, 0) + " " + exp(lv, 4, 1, 1));
		assertTrue(cnd(lv, 6, 1, 1));
		field = (JTextField)lv.mTable.getEditorComponent();
		field.setText("77");
		field.postActionEvent();
		assertEquals("77", exp(lv, 4, 1, 1));
	}

	@Test
	void showsEnablesAndSizesTheList()
	{
		CRunListView lv = create();
		act(lv, 13);
		assertFalse(cnd(lv, 5));
		act(lv, 12);
		assertTrue(cnd(lv, 5));
		act(lv, 17);
		assertFalse(cnd(lv, 4));
		// Disabling the list disables the scroll bar too.
		assertFalse(lv.mScrollPane.getVerticalScrollBar().isEnabled());
		act(lv, 16);
		assertTrue(cnd(lv, 4));
		act(lv, 14, 250);
		act(lv, 15, -5);
		// A height of -5 gives 0.
		assertEquals("250 0", exp(lv, 7) + " " + exp(lv, 8));
	}

	@Test
	void selectsLines()
	{
		CRunListView lv = create();
		assertEquals("-1", exp(lv, 5));
		act(lv, 25, 2);
		act(lv, 25, 0);
		act(lv, 25, 7);
		assertEquals("2", exp(lv, 18));
		// Expression 6 steps on from where expression 5 or the last expression 6 left off, so
		// repeated calls walk the selection and then give -1.
		assertEquals("0 2 -1", exp(lv, 5) + " " + exp(lv, 6) + " " + exp(lv, 6));
		assertEquals("2 -1", exp(lv, 19, 1) + " " + exp(lv, 19, 2));
		act(lv, 26, 0);
		assertEquals("1 2", exp(lv, 18) + " " + exp(lv, 19, 0));
		act(lv, 13);
		// While the list is hidden, reading the selection by index gives -1, but the count stays
		// 1.
		assertEquals("-1 -1 1", exp(lv, 5) + " " + exp(lv, 19, 0) + " " + exp(lv, 18));
	}

	@Test
	void searchesAndSearchesNext()
	{
		CRunListView lv = create();
		act(lv, 0, 3, "banana split");
		// With the second number 0, "BANANA" matches Banana. With the last number 1, a line that
		// only contains the text, such as "banana split", also matches.
		act(lv, 27, "BANANA", 0, 0, 1);
		assertEquals("1", exp(lv, 0));
		act(lv, 28);
		assertEquals("3", exp(lv, 0));
		act(lv, 28);
		assertEquals("-1", exp(lv, 0));
		// With the second number 1, case counts: BANANA and banana miss, Banana hits.
		act(lv, 27, "BANANA", 0, 1, 1);
		assertEquals("-1", exp(lv, 0));
		act(lv, 27, "banana", 0, 1, 0);
		assertEquals("-1", exp(lv, 0));
		act(lv, 27, "Banana", 0, 1, 0);
		assertEquals("1", exp(lv, 0));
		// With 5 as the first number nothing is found.
		act(lv, 27, "banana", 5, 0, 0);
		assertEquals("-1", exp(lv, 0));
	}

	@Test
	void readsContent()
	{
		CRunListView lv = create();
		assertEquals("Banana 2 3", exp(lv, 4, 1, 0) + " " + exp(lv, 9) + " " + exp(lv, 10));
		// A line past the end reads as empty text, not -1.
		assertEquals("", exp(lv, 4, 5, 0));
		act(lv, 0, 0, "Kiwi");
		int id = Integer.parseInt(exp(lv, 11, 0));
		assertEquals(ListViewItem.getHighestIdentifier(), id);
		assertEquals("0", exp(lv, 12, id));
		assertEquals("-1 -1", exp(lv, 11, 9) + " " + exp(lv, 12, -5));
		// Column 2 does not exist, so its width is -1.
		assertEquals("60 -1", exp(lv, 13, 1) + " " + exp(lv, 13, 2));
	}

	@Test
	void findsLinesColumnsAndCellEdges()
	{
		CRunListView lv = create();
		int left = 10 + lv.mTable.getParent().getX();
		int top = 20 + lv.mScrollPane.getInsets().top;
		// Lines and columns at a point answer only while the mouse is over the table.
		assertEquals("-1", exp(lv, 2, left + 5, top + 24 + 25));
		for (MouseListener l : lv.mTable.getMouseListeners())
			l.mouseEntered(new MouseEvent(lv.mTable, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 1, 1, 0, false, 0));
		assertEquals("1 1", exp(lv, 2, 15, 20 + 24 + 25) + " " + exp(lv, 3, 10 + 120, 30));
		assertEquals("-1", exp(lv, 3, 10 + 500, 30));
		int margin = lv.mTable.getColumnModel().getColumnMargin();
		// Cell (2, 1) spans x 10 + 100 + margin to that plus 60, and y 20 + 24 + 40 to 20 + 24 +
		// 60. Unlike the mouse position, these edges leave out the scroll pane's insets.
		assertEquals(10 + 100 + margin, Integer.parseInt(exp(lv, 14, 2, 1)));
		assertEquals(20 + 24 + 40, Integer.parseInt(exp(lv, 15, 2, 1)));
		assertEquals(10 + 100 + margin + 60, Integer.parseInt(exp(lv, 16, 2, 1)));
		assertEquals(20 + 24 + 60, Integer.parseInt(exp(lv, 17, 2, 1)));
		assertEquals("-1 -1", exp(lv, 14, 3, 0) + " " + exp(lv, 17, 0, 2));
	}

	@Test
	void savesAndRestoresTheRunningState()
	{
		CRunListView lv = create();
		act(lv, 0, 0, "Kiwi");
		act(lv, 2, 2, "Price", 50, 1);
		act(lv, 7, 0x102030);
		// An edit open at the save ends first, as Enter ends it.
		act(lv, 11, 0, 0);
		((JTextField)lv.mTable.getEditorComponent()).setText("Xavier");
		ByteArrayOutputStream state = new ByteArrayOutputStream();
		assertTrue(lv.saveRunObject(new DataOutputStream(state)));
		act(lv, 18);
		act(lv, 7, 0xFFFFFF);
		assertTrue(lv.loadRunObject(new DataInputStream(new ByteArrayInputStream(state.toByteArray()))));
		assertEquals("Name Qty Price", columns(lv));
		// The open edit's text was kept in the saved state.
		assertEquals("Xavier  |Apple 5 |Banana 3 |Cherry 12 ", lines(lv));
		// Name's left becomes 2 and Qty's right becomes 4; Price, added with parameter 1, is right
		// as well (4).
		assertEquals("[100, 60, 50] [2, 4, 4]", lv.mColumnWidths + " " + lv.mColumnAlignments);
		assertEquals(new Color(0x102030), lv.bkdColor);
		// Loading replaces the scroll pane rather than adding a second one.
		assertEquals(Arrays.asList(lv.mScrollPane), Arrays.asList(panel.getComponents()));
		press(lv, lv.mTable, MouseEvent.BUTTON1, 1, 20, 25);
		// One press gives exactly one event, so loading left one working set of listeners.
		assertEquals("[0 true]", events.toString());
		act(lv, 11, 1, 0);
		assertTrue(cnd(lv, 6, 1, 0));
	}

	@Test
	void destroyTakesTheListOffThePanel()
	{
		CRunListView lv = create();
		lv.destroyRunObject(false);
		// Destroying removes the scroll pane from the panel. After that, presses on the table or
		// the header push nothing, and the key and motion listeners are gone.
		assertEquals(0, panel.getComponentCount());
		press(lv, lv.mTable, MouseEvent.BUTTON1, 1, 20, 25);
		press(lv, lv.mTable.getTableHeader(), MouseEvent.BUTTON1, 1, 20, 5);
		assertFalse(Arrays.asList(lv.mTable.getKeyListeners()).contains(lv.rh.rhApp));
		assertFalse(Arrays.asList(lv.mTable.getMouseMotionListeners()).contains(lv));
		assertFalse(Arrays.asList(lv.mScrollPane.getMouseMotionListeners()).contains(lv));
		assertEquals(new ArrayList<String>(), events);
	}
}
