package util.sequences;

import extensions.ExtensionsBase;

/** Base of the classes that hold static functions over sequences. */
public class SequenceExtensionsBase extends ExtensionsBase {
}
