package unnamed;

import java.util.jar.JarEntry;

/**
 * eine Datei in einer jar-Datei; getName() liefert den Pfad, z.B. a/b/C.class
 */
public final class JarClassEntry extends JarEntry
{
	public JarClassEntry(JarEntry entry){
		// Wraps an entry read from a JarInputStream; its name is the path in the jar.
		super(entry);
	}
}
