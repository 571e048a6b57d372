package nortefen.client.connections;

/**
 * Stand-in for the AS client library: base of every failure the client reports.
 */
public class ASClientException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ASClientException(String message)
	{
		super(message);
	}

	public ASClientException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
