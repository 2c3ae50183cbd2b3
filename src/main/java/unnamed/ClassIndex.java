package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lenz.htw.ai4g.track.ClassUtil;

/**
 * Suche nach direkten und indirekten Subklassen einer Klasse
 */
public class ClassIndex
{
	private final transient ClasspathUrls classpathUrls;
	/**
	 * kann direkte und indirekte klassen finden.
	 * liest alle klassen des classpaths ein und baut daraus die hierarchie auf.
	 */
	public ClassIndex(){

		this.classpathUrls = new ClasspathUrls();
		// Every classpath URL is scanned once in this constructor, so construction cost grows with
		// the classpath size.
		this.classpathUrls.setUrls( ClassUtil.getClasspathUrls() );

		this.subclassMap = new HashMap();
		ClassRegistry classRegistry = new ClassRegistry();
		// The registry writes into this map directly, so subclassMap is filled as classes are
		// registered.
		classRegistry.setHierarchy(this.subclassMap);

		//klassen eintragen
		if( this.classpathUrls.getUrls() != null && ! this.classpathUrls.getUrls().isEmpty() ) {
			for( URL path : (Set<URL>) this.classpathUrls.getUrls() ) {
				try {
					ClasspathEntry res = ClasspathOpener.open(path);
					try {
						//Klassen eintragen
						for( JarClassEntry classEntry : (Iterable<JarClassEntry>) res.entries() ) {
							String name = classEntry.getName().replace('/', '.');
							try {
								/* class einlesen, und hierarchie erstellen */
								if( name.endsWith(".class") ) {
									// Only ".class" entries are registered; a class that fails to
									// load is skipped without stopping the scan.
									classRegistry.register(classEntry);
								}
							}
							catch( Exception e ) {
								/* ignore me */
							} //try
						} //for classEntry
					}
					finally {
						// The entry is closed even when iteration ends early with an exception.
						res.close();
					}
				}
				catch( ClassLoadException e ) {
					/* ignore me */
				}
			} //for paths
		} //isEmpty
	}

	/**
	 * eine hashMap, die klassen name (als alle klassen || alle interfaces) auf eine liste von klassennamen matched, die erben
	 */
	private Map subclassMap;

	/**
	 * subklassen von superclass finden
	 */
	public final Collection findSubtypes(Class superclass){
		String baseClassName = superclass.getName();
		Collection nextlevel = (Collection) this.subclassMap.get(baseClassName);
		if( nextlevel == null ) {
			nextlevel = new ArrayList();
		}

		// The result starts with direct subtypes, then adds each deeper level until a level has no
		// subtypes.
		Collection result = new ArrayList(nextlevel);

		Collection sublevel = new ArrayList();
		do {
			sublevel.clear();
			for(Iterator it = nextlevel.iterator(); it.hasNext();) {
				String className = (String) it.next();
				List subClasses = (List) this.subclassMap.get(className);
				if( subClasses != null ) {
					sublevel.addAll(subClasses);
				}
			}
			// A type reachable by several paths, e.g. through two interfaces, is added once per
			// path, so duplicates can appear.
			result.addAll(sublevel);
			nextlevel = new ArrayList(sublevel);
		} while( ! sublevel.isEmpty() );

		return ClassUtil.unmodifiableClasses(result);
	}


} //class
