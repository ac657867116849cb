// Stand-in for the Spigot 1.8.8 server: java -jar uhcrun-server-standin-1.8.8.jar [--vault] starts a
// server in the working folder, loads and enables plugins/*.jar, runs the first tick, then runs the
// console verbs read from standard input until its end or "stop".
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Main {

	private Main() {
	}

	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(new File(".").getAbsoluteFile(), Arrays.asList(args).contains("--vault"));
		server.setEcho(true);
		System.out.print(server.takeOutput());
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				try {
					server.loadPlugin(jar);
				} catch (RuntimeException e) {
					server.getLogger().severe(e.getMessage());
				}
			}
		}
		Console console = server.getConsole();
		console.execute("tick 1");
		server.getLogger().info("Done; reading console verbs (stop to end)");
		boolean script = System.console() == null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			if (script) {
				System.out.println("> " + line);
			}
			console.execute(line);
		}
		server.shutdown();
	}
}
