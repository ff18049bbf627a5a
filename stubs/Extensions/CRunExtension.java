// Stand-in for the host runtime: the base of an extension object. The host calls these; an extension overrides what it does.
package Extensions;

import Actions.CActExtension;
import Conditions.CCndExtension;
import Expressions.CValue;
import RunLoop.CCreateObjectInfo;
import RunLoop.CRun;
import Services.CBinaryFile;
import Services.CFontInfo;
import Services.CRect;
import Sprites.CMask;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Every method here does nothing and returns false, 0 or null, so an extension gets only the
 * behaviour it overrides.
 */
public class CRunExtension
{
	public CExtension ho;
	public CRun rh;

	public int getNumberOfConditions() { return 0; }
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version) { return false; }
	public void destroyRunObject(boolean bFast) {}
	public int handleRunObject() { return 0; }
	public void displayRunObject(Graphics2D g) {}
	public void pauseRunObject() {}
	public void continueRunObject() {}
	public boolean saveRunObject(DataOutputStream dos) { return false; }
	public boolean loadRunObject(DataInputStream dis) { return false; }
	public void saveBackground(BufferedImage img) {}
	public void restoreBackground(Graphics2D g) {}
	public void killBackground() {}
	public CFontInfo getRunObjectFont() { return null; }
	public void setRunObjectFont(CFontInfo fi, CRect rc) {}
	public int getRunObjectTextColor() { return 0; }
	public void setRunObjectTextColor(int rgb) {}
	public CMask getRunObjectCollisionMask(int flags) { return null; }
	public BufferedImage getRunObjectSurface() { return null; }
	public void getZoneInfos() {}
	public boolean condition(int num, CCndExtension cnd) { return false; }
	public void action(int num, CActExtension act) {}
	public CValue expression(int num) { return null; }
}
