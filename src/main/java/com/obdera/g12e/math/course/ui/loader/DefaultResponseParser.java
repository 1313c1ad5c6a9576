/*
 * Subclass with no members of its own; it inherits all of ResponseParser's behavior.
 */
package com.obdera.g12e.math.course.ui.loader;

class DefaultResponseParser extends ResponseParser {

}
