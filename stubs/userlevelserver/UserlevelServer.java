/*
 * Plain stand-in for the game's user-level server, which is not rebuilt: an HTTP server on this
 * machine's loopback that keeps each level POSTed to /levels and answers GET /levels with the
 * list of them, one a line. It keeps them in memory only and refuses an empty level.
 * Start: java -cp target/norraDor.jar userlevelserver.UserlevelServer PORT
 */
package userlevelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class UserlevelServer
{
	private static final List<String> levels = new ArrayList<String>();

	public static void main(final String[] args) throws IOException
	{
		final int port = Integer.parseInt(args[0]);
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/levels", UserlevelServer::handle);
		server.start();
		System.out.println("user-level server on http://localhost:" + port + "/levels");
	}

	private static void handle(final HttpExchange exchange) throws IOException
	{
		int code = 200;
		String answer = "";
		if (exchange.getRequestMethod().equals("POST"))
		{
			final String level = read(exchange.getRequestBody()).trim();
			if (level.isEmpty())
			{
				code = 400;
				answer = "The level is empty";
			} else
			{
				synchronized (levels)
				{
					levels.add(level);
				}
			}
		} else
		{
			synchronized (levels)
			{
				answer = String.join("\n", levels);
			}
		}
		final byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length > 0 ? bytes.length : -1);
		final OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String read(final InputStream in) throws IOException
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer))
		{
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
