/*
 * Prints the object with id args(1) of class args(0) under a running Play application, then stops
 * it.
 */
package bellevia.play.parseapi

import scala.concurrent.Await
import scala.concurrent.duration._

object Example extends App {
  new play.core.StaticApplication(new java.io.File("."))
  println(Await.result(ParseQuery.queryWithClassName(args(0)).getObjectWithId(args(1)), 10.seconds))
  play.api.Play.stop()
}
