// Stand-in for the host runtime: the run header, which holds the running application.
package RunLoop;

public class CRun
{
	public CRunApp rhApp = new CRunApp();
}
