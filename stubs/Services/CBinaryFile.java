// Stand-in for the host runtime: the edit data of an object, read little-endian.
// A font record is, in this stand-in's own layout: size (int), style (int, java.awt.Font's), name (zero-terminated).
package Services;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CBinaryFile
{
	ByteBuffer data;

	public CBinaryFile(byte[] bytes)
	{
		data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public int readInt()
	{
		return data.getInt();
	}

	public short readShort()
	{
		return data.getShort();
	}

	public byte readByte()
	{
		return data.get();
	}

	public int readColor()
	{
		return data.getInt();
	}

	public String readString()
	{
		int start = data.position();
		while (data.get() != 0)
		{
		}
		return new String(data.array(), start, data.position() - start - 1);
	}

	public CFontInfo readLogFont()
	{
		int size = readInt();
		int style = readInt();
		return new CFontInfo(readString(), style, size);
	}

	public void skipBytes(int n)
	{
		data.position(data.position() + n);
	}

	public int getFilePointer()
	{
		return data.position();
	}

	public void seek(int pos)
	{
		data.position(pos);
	}
}
