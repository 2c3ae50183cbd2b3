package unnamed;

/**
 * ein Eintrag des Classpaths, dessen Klassendateien gelesen werden können
 */
public interface ClasspathEntry
{
	/** die Dateien des Eintrags als JarClassEntry */
	Iterable entries();

	/**
	 * To be called once the entries are no longer read.
	 */
	void close();
}
