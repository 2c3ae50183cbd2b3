/*
 * Loads the class named by a class-file entry and records it in a map supplied by the caller,
 * filing its name under its superclass name and under each name that
 * InterfaceLister.listInterfaces returns. setHierarchy must be called before register, since
 * addEntry writes into that map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lenz.htw.ai4g.track.ClassUtil;

 public final class ClassRegistry
{
	/** klassen und ihre basisklassen eintragen */
	private Map hierarchy;

	private InterfaceLister lister;

	public ClassRegistry(){
		this.lister = new InterfaceLister();
	}

	/**
	 * class to register
	 *
	 * @param classEntry
	 * @return the registered class
	 */
	public final Object register(JarClassEntry classEntry){

		Class clazz;
		try {
			//klassenname ohne slashes und ohne extension
			clazz = ClassUtil.loadClass( classEntry.getName().replace("/", ".").replaceAll("\\.class$", "") );
		}
		catch( Exception e ) {
			throw new ClassLoadException("could not create class object from file " + classEntry.getName());
		}

		/* add as subclass */
		String className = clazz.getName();
		Class superclass = clazz.getSuperclass();
		// Classes without a superclass, such as Object or an interface, are filed under the empty
		// string.
		String superclassName = (superclass != null) ? superclass.getName() : "";
		addEntry(superclassName, className);

		/* add also as "subclass" interface */
		List interfaces = InterfaceLister.listInterfaces(clazz);
		for( Iterator interfaceIter = interfaces.iterator(); interfaceIter.hasNext(); ) {
			String interfaceName = (String) interfaceIter.next();
			addEntry(interfaceName, className);
		}

		return clazz;
	}

	public final void setHierarchy(Map hierarchy){
		this.hierarchy = hierarchy;
	}

	/**
	 * Creates the list on a key's first use; names are appended without a duplicate check.
	 */
	private void addEntry(String key, String val){
		List list = (List) this.hierarchy.get(key);
		if( list == null ) {
			list = new ArrayList();
			this.hierarchy.put(key, list);
		}
		list.add(val);
	}
}
