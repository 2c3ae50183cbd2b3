package unnamed;

/**
 * eine Klasse oder ein Classpath-Eintrag kann nicht gelesen werden
 */
public class ClassLoadException extends RuntimeException
{
	/**
	 * Unchecked, so entry iteration can throw it without declaring it.
	 */
	public ClassLoadException(String message){
		super(message);
	}
}
