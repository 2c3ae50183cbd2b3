package unnamed;

import java.net.URL;

/**
 * öffnet einen Eintrag des Classpaths
 */
public final class ClasspathOpener
{
	/**
	 * @throws ClassLoadException wenn der Eintrag keine jar-Datei ist
	 */
	public static ClasspathEntry open(URL location){
		// Only the URL path's suffix is tested, so folders are rejected.
		if( location.getPath().endsWith(".jar") ) {
			return new JarClasspathEntry(location);
		}
		throw new ClassLoadException("not a jar file: " + location);
	}
}
