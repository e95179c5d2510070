/*
 * Holds only a class name as an immutable value, with no other fields or behaviour.
 */
package bellevia.play.parseapi

case class ParseObject(className: String)
