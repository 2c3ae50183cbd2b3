/*
 * Checks that ClassIndex.findSubtypes, given a class from the JUnit jar on the classpath, returns
 * its subclasses through more than one level of inheritance, and that a class is also found as a
 * subtype of an interface it only inherits through a superclass.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Collection;

import org.junit.Test;
import org.junit.runner.Runner;
import org.junit.runner.manipulation.Filterable;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.ParentRunner;

public class ClassIndexTest {

  @Test
  public void findsDirectAndIndirectSubtypesInJars() {
    final ClassIndex index = new ClassIndex();
    final Collection runners = index.findSubtypes(Runner.class);

    assertTrue(runners.contains(ParentRunner.class));
    // BlockJUnit4ClassRunner extends ParentRunner, so it reaches Runner only through an indirect
    // link.
    assertTrue(runners.contains(BlockJUnit4ClassRunner.class));
    // Implementers too: ParentRunner implements Filterable.
    assertTrue(index.findSubtypes(Filterable.class).contains(BlockJUnit4ClassRunner.class));
  }
}
