package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.jar.JarInputStream;

/**
* classpath entry for a jar file with classes
*/
public final class JarClasspathEntry implements ClasspathEntry
{
	final URL location;
	JarInputStream jarStream;
	private long bytesRead = 0;
	long offset = 0;

	/**
	 * @param location jar to read
	 */
	public JarClasspathEntry(URL location){
		super();

		this.location = location;
	}

	@Override
	public final Iterable entries() {
		// Each call builds a new iterable over this entry, sharing its jarStream.
		return new JarEntryIterable(this);
	}


	@Override
	public final void close() {
		try {
			// The stream may never have been opened, so close does nothing then; close errors are
			// ignored.
			if( this.jarStream != null ){
				this.jarStream.close();
			}
		}
		catch( IOException e ){
		}
	}

}
