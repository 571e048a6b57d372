package nortefen.client.connections;

/**
 * Stand-in for the AS client library: a client of one AS server with one session. The AS library
 * itself is a folder named by the system property {@value Session#LIBRARY_PROPERTY}.
 */
public class ASClient
{
	private final Connection server;
	private final Session session;

	/**
	 * Connects to the library's default server (the first one it lists).
	 */
	public ASClient()
	{
		this(null);
	}

	public ASClient(String serverName)
	{
		server = new Connection(serverName);
		session = new Session(server);
	}

	public Connection getServer()
	{
		return server;
	}

	public Session getSession()
	{
		return session;
	}

	public void disconnect() throws ASClientException
	{
		session.end();
	}
}
