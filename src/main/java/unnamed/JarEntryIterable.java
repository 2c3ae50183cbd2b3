/*
 * Streams the entries of a jar as JarClassEntry objects. Each iterator() call opens a new
 * JarInputStream on the jar's location and stores it in the jar's jarStream field, which read()
 * pulls from, so a later iterator also redirects earlier ones. Open and read failures surface as
 * ClassLoadException.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * die Einträge einer jar-Datei als JarClassEntry, gelesen über den jarStream des Eintrags
 */
public final class JarEntryIterable implements Iterable
{
	private final JarClasspathEntry jar;

	public JarEntryIterable(JarClasspathEntry jar){
		this.jar = jar;
	}

	@Override
	public final Iterator iterator() {
		try {
			this.jar.jarStream = new JarInputStream(this.jar.location.openStream());
		}
		catch( IOException e ) {
			throw new ClassLoadException("could not open " + this.jar.location + ": " + e);
		}

		return new Iterator() {
			// Reads one entry ahead so hasNext() needs no I/O; null marks the end of the jar.
			private JarEntry next = read();

			@Override
			public boolean hasNext() {
				return this.next != null;
			}

			@Override
			public Object next() {
				if( this.next == null ) {
					throw new NoSuchElementException();
				}
				JarClassEntry entry = new JarClassEntry(this.next);
				this.next = read();
				return entry;
			}
		};
	}

	private JarEntry read(){
		try {
			return this.jar.jarStream.getNextJarEntry();
		}
		catch( IOException e ) {
			throw new ClassLoadException("could not read " + this.jar.location + ": " + e);
		}
	}
}
