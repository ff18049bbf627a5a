// Stand-in for the host runtime: a collision mask; nothing here reads it.
package Sprites;

public class CMask
{
}
