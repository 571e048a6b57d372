package nortefen.client.connections;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the AS client library: an AS session. It reads the library folder named by the
 * system property {@value #LIBRARY_PROPERTY}: its file library.properties lists the servers
 * (servers=A,B; the first is the default), the users (user.NAME=password), the application codes
 * with their owners (appcode.CODE=OWNER) and the session's current code (current.appcode=CODE);
 * each application code is a sub-folder holding its tables (see AppCode).
 */
public class Session
{
	public static final String LIBRARY_PROPERTY = "nortefen.as.library";

	private final Connection server;
	private Path library;
	private Properties settings;

	Session(Connection server)
	{
		this.server = server;
	}

	public void startAS() throws ASClientException
	{
		String folder = System.getProperty(LIBRARY_PROPERTY);
		if(folder == null)
		{
			throw new ASConnectionException("No AS library: set -D" + LIBRARY_PROPERTY + "=<folder>");
		}
		Path dir = Paths.get(folder).toAbsolutePath();
		Path file = dir.resolve("library.properties");
		if(!Files.isRegularFile(file))
		{
			throw new ASConnectionException("Not an AS library folder (no library.properties): " + dir);
		}
		Properties p = new Properties();
		try(Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8))
		{
			p.load(in);
		}
		catch(IOException e)
		{
			throw new ASConnectionException("Cannot read " + file, e);
		}
		List<String> servers = Arrays.asList(p.getProperty("servers", "").trim().split("\\s*,\\s*"));
		String name = server.getServerName() != null ? server.getServerName() : servers.get(0);
		if(name.isEmpty() || !servers.contains(name))
		{
			throw new ASConnectionException("Unknown AS server: " + name);
		}
		String password = server.getUserid() == null ? null : p.getProperty("user." + server.getUserid());
		if(password == null || server.getPassword() == null || !password.equals(new String(server.getPassword())))
		{
			throw new ASConnectionException("Logon refused on " + name + " for user " + server.getUserid());
		}
		library = dir;
		settings = p;
	}

	public AppCode[] getAppCodes(String owner) throws ASClientException
	{
		checkStarted();
		List<AppCode> codes = new ArrayList<AppCode>();
		for(String key : new TreeSet<String>(settings.stringPropertyNames()))
		{
			if(key.startsWith("appcode.") && settings.getProperty(key).trim().equals(owner))
			{
				codes.add(new AppCode(library, owner, key.substring("appcode.".length())));
			}
		}
		if(codes.isEmpty())
		{
			throw new ASException("Unknown owner: " + owner);
		}
		return codes.toArray(new AppCode[codes.size()]);
	}

	public AppCode getCurrentAppCode() throws ASClientException
	{
		checkStarted();
		String name = settings.getProperty("current.appcode");
		String owner = name == null ? null : settings.getProperty("appcode." + name);
		if(owner == null)
		{
			throw new ASException("Unknown current application code: " + name);
		}
		return new AppCode(library, owner.trim(), name);
	}

	void end() throws ASConnectionException
	{
		checkStarted();
		library = null;
		settings = null;
	}

	private void checkStarted() throws ASConnectionException
	{
		if(settings == null)
		{
			throw new ASConnectionException("AS session not started");
		}
	}
}
