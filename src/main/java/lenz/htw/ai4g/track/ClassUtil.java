package lenz.htw.ai4g.track;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers for scanning the class path.
 */
public final class ClassUtil {

  private ClassUtil() {
  }

  /**
   * @return One URL per entry of <tt>java.class.path</tt>, in class path order.
   */
  public static Set getClasspathUrls() {
    // A LinkedHashSet drops repeated entries and keeps each URL at its first position.
    final Set urls = new LinkedHashSet();

    // The split uses the platform's path separator, ':' or ';'.
    for (final String entry : System.getProperty("java.class.path").split(File.pathSeparator))
      try {
        urls.add(new File(entry).toURI().toURL());
      } catch (final MalformedURLException e) {
        // An entry that is no valid path cannot be scanned, so it is left out.
      }

    return urls;
  }

  /**
   * Loads a class without initialising it. A class that cannot be linked, e.g. because a type it
   * extends is absent, comes out as a ClassNotFoundException.
   */
  public static Class loadClass(final String name) throws ClassNotFoundException {
    try {
      // Passing false skips static initialisers, so loading a candidate runs none of its code.
      return Class.forName(name, false, ClassUtil.class.getClassLoader());
    } catch (final LinkageError e) {
      throw new ClassNotFoundException(name, e);
    }
  }

  /**
   * @param names
   *          Names of classes that {@link #loadClass(String)} has loaded before.
   * @return The named classes, in the same order, as an unmodifiable collection.
   */
  public static Collection unmodifiableClasses(final Collection names) {
    final List classes = new ArrayList();

    for (final String name : (Collection<String>) names)
      try {
        classes.add(loadClass(name));
      } catch (final ClassNotFoundException e) {
        // Breaking the precondition surfaces as an unchecked error instead of a skipped class.
        throw new IllegalStateException(e);
      }

    return Collections.unmodifiableList(classes);
  }
}
