// Stand-in for the host runtime: where the host creates an object on the frame.
package RunLoop;

public class CCreateObjectInfo
{
	public int cobX;
	public int cobY;

	public CCreateObjectInfo(int x, int y)
	{
		cobX = x;
		cobY = y;
	}
}
