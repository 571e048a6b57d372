package nortefen.client.connections;

/**
 * Stand-in for the AS client library: an error the AS session reports (unknown owner, application
 * code or table, a table file it cannot read).
 */
public class ASException extends ASClientException
{
	private static final long serialVersionUID = 1L;

	public ASException(String message)
	{
		super(message);
	}

	public ASException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
