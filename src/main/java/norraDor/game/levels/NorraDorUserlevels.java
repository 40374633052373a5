package norraDor.game.levels;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Client of the user-level server: POST sends a level, GET answers the list of them, one a line.
 * The server's address is the system property norraDor.userlevels.
 */
public class NorraDorUserlevels
{
	/**
	 * Read once when the object is made, so the property must be set before the panel is created.
	 */
	private final String server = System.getProperty("norraDor.userlevels", "http://localhost:8642/levels");

	/**
	 * Sends a level to the server.
	 * @return "" on success, else why it failed
	 */
	public String addLevel(final String level)
	{
		try
		{
			final HttpURLConnection connection = (HttpURLConnection) new URL(this.server).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			final OutputStream out = connection.getOutputStream();
			out.write(level.getBytes("UTF-8"));
			out.close();
			// This sends the request; only 200 is success, so e.g. 201 gives "Upload failed: 201",
			// as it has no error stream.
			final int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK)
			{
				return "";
			}
			final String answer = String.join(" ", this.read(connection.getErrorStream()));
			return answer.length() > 0 ? answer : "Upload failed: " + code;
		} catch (IOException ex)
		{
			return "Upload failed: " + ex.getMessage();
		}
	}

	/**
	 * @return the levels on the server, or null when it can't be reached
	 */
	public String[] getLevels()
	{
		try
		{
			final HttpURLConnection connection = (HttpURLConnection) new URL(this.server).openConnection();
			// An error status makes getInputStream throw, giving null; an empty answer gives an
			// empty array, which does replace the levels.
			final ArrayList<String> levels = this.read(connection.getInputStream());
			return levels.toArray(new String[levels.size()]);
		} catch (IOException ex)
		{
			return null;
		}
	}

	/** the stream's lines that aren't empty */
	private ArrayList<String> read(final InputStream in) throws IOException
	{
		final ArrayList<String> lines = new ArrayList<String>();
		if (in == null)
		{
			return lines;
		}
		final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine())
		{
			// Blank lines are skipped, so a trailing newline adds no level.
			if (line.length() > 0)
			{
				lines.add(line);
			}
		}
		reader.close();
		return lines;
	}
}
