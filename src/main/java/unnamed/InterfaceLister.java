package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * listet die direkt implementierten Interfaces einer Klasse
 */
public final class InterfaceLister
{
	/**
	 * @return die Namen der Interfaces
	 */
	public static List listInterfaces(Class clazz){
		List names = new ArrayList();
		// Only the interfaces declared directly on the class, in declaration order.
		for( Class type : clazz.getInterfaces() ) {
			names.add(type.getName());
		}
		return names;
	}
}
