/*
 * Subclass with no members of its own; it inherits all of RequestFactory's behavior and is what
 * getInstance creates.
 */
package com.obdera.g12e.math.course.ui.loader;

class DefaultRequestFactory extends RequestFactory {

}
