/*
 * Holds a set of URLs, null until setUrls stores a reference.
 */
package unnamed;

import java.util.Set;

/**
 * Die URLs des Classpaths
 */
public final class ClasspathUrls
{
	private Set urls;

	public final Set getUrls(){
		return this.urls;
	}

	public final void setUrls(Set urls){
		this.urls = urls;
	}
}
