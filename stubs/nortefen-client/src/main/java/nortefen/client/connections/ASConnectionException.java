package nortefen.client.connections;

/**
 * Stand-in for the AS client library: the session cannot be reached (no or wrong library folder,
 * unknown server, refused logon, not connected).
 */
public class ASConnectionException extends ASClientException
{
	private static final long serialVersionUID = 1L;

	public ASConnectionException(String message)
	{
		super(message);
	}

	public ASConnectionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
