package extensions;

/** Base of the classes that hold static extension functions. */
public class ExtensionsBase {
}
