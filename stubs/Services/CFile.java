// Stand-in for the host runtime: a file on disk opened by the host, read little-endian.
package Services;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CFile
{
	RandomAccessFile file;

	public CFile(String name) throws IOException
	{
		file = new RandomAccessFile(name, "r");
	}

	public int read(byte[] b) throws IOException
	{
		return file.read(b);
	}

	public short readAShort() throws IOException
	{
		return Short.reverseBytes(file.readShort());
	}

	public int readAInt() throws IOException
	{
		return Integer.reverseBytes(file.readInt());
	}

	public int skipBytes(int n) throws IOException
	{
		return file.skipBytes(n);
	}

	// One line without its CR/LF; at the end of the file it throws.
	public String readAStringEOL() throws IOException
	{
		String line = file.readLine();
		if (line == null)
			throw new EOFException();
		return line;
	}

	public void close() throws IOException
	{
		file.close();
	}
}
