package nortefen.client.connections;

/**
 * Stand-in for the AS client library: the server an ASClient connects to and the logon it uses.
 */
public class Connection
{
	private final String serverName;
	private String userid;
	private char[] password;

	Connection(String serverName)
	{
		this.serverName = serverName;
	}

	public void setActiveUserid(String userid)
	{
		this.userid = userid;
	}

	public void setActivePassword(char[] password)
	{
		this.password = password;
	}

	String getServerName()
	{
		return serverName;
	}

	String getUserid()
	{
		return userid;
	}

	char[] getPassword()
	{
		return password;
	}
}
