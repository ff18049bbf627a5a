// Stand-in for the host runtime: the application, which keeps the mouse position on the frame and the keys held down.
package RunLoop;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

public class CRunApp implements KeyListener
{
	public int mouseX;
	public int mouseY;
	public Set<Integer> keysDown = new HashSet<Integer>();

	public void mouseMoved(MouseEvent e)
	{
		mouseX = e.getX();
		mouseY = e.getY();
	}

	public void keyPressed(KeyEvent e)
	{
		keysDown.add(e.getKeyCode());
	}

	public void keyReleased(KeyEvent e)
	{
		keysDown.remove(e.getKeyCode());
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
