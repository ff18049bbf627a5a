// Stand-in for the host runtime: a font as the host stores it.
package Services;

import java.awt.Font;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds a font's name, style and size; read restores fields in the order write stores them.
 */
public class CFontInfo
{
	public String name;
	public int style;
	public int size;

	public CFontInfo(String name, int style, int size)
	{
		this.name = name;
		this.style = style;
		this.size = size;
	}

	public Font createFont()
	{
		return new Font(name, style, size);
	}

	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeUTF(name);
		dos.writeInt(style);
		dos.writeInt(size);
	}

	public void read(DataInputStream dis) throws IOException
	{
		name = dis.readUTF();
		style = dis.readInt();
		size = dis.readInt();
	}
}
