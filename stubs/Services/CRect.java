// Stand-in for the host runtime: a rectangle; nothing here reads it.
package Services;

public class CRect
{
}
