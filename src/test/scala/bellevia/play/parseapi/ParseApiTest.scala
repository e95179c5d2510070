/*
 * Tests ParseApi and ParseQuery against the service at the configured parseapi.url. Play starts
 * once for the class, and each test posts its own Player objects straight over REST before
 * checking results, waiting at most ten seconds per call.
 */
package bellevia.play.parseapi

import org.junit.{BeforeClass, Test}
import org.junit.Assert._
import play.api.Play.current
import play.api.libs.json._
import play.api.libs.ws.WS
import scala.concurrent.Await
import scala.concurrent.duration._

object ParseApiTest {
  @BeforeClass def startPlay(): Unit = new play.core.StaticApplication(new java.io.File("."))
}

class ParseApiTest {
  /**
   * Posts the fields as a new Player and returns its objectId; as[String] throws if the response
   * lacks one.
   */
  def store(fields: JsObject): String = {
    val request = WS.url(ParseApi.requiredConfParam("parseapi.url") + "/1/classes/Player")
      .withHeaders("X-Parse-Application-Id" -> ParseApi.appId, "X-Parse-REST-API-Key" -> ParseApi.restApiKey)
    (Await.result(request.post(fields), 10.seconds).json \ "objectId").as[String]
  }
  def user = store(Json.obj("username" -> "ann", "email" -> "ann@example.com"))

  @Test def getParsesStoredUserWithoutBlocking(): Unit = {
    val id = user
    val failOnBlock = new scala.concurrent.BlockContext {
      // Any blocking wait inside get lands here and fails the test, so get must return its future
      // without awaiting.
      def blockOn[T](thunk: => T)(implicit permission: scala.concurrent.CanAwait): T = throw new AssertionError("get blocked")
    }
    val result = scala.concurrent.BlockContext.withBlockContext(failOnBlock)(ParseApi.get("Player", id))
    assertTrue(Await.result(result, 10.seconds).isSuccess)
  }

  @Test def getGivesErrorWithoutEmailOrObject(): Unit = {
    assertTrue(Await.result(ParseApi.get("Player", store(Json.obj("username" -> "bob"))), 10.seconds).isError)
    assertTrue(Await.result(ParseApi.get("Player", "unknown"), 10.seconds).isError)
  }

  @Test def queryGetsObjectWithId(): Unit =
    assertTrue(Await.result(ParseQuery.queryWithClassName("Player").getObjectWithId(user), 10.seconds).isSuccess)

  @Test def missingSettingThrows(): Unit =
    try { ParseApi.requiredConfParam("parseapi.none"); fail() } catch {
      case e: IllegalArgumentException => assertEquals("'parseapi.none' is a required config parameter", e.getMessage)
    }
}
