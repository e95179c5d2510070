/*
 * Fetches one object from a Parse-style REST API over Play WS and checks the JSON reply for five
 * string fields. Credentials come from Play configuration when the object initializes, so a
 * missing key throws IllegalArgumentException on first use of ParseApi. The caller gets a
 * JsResult, not the parsed values, which are only printed.
 */
package bellevia.play.parseapi

object ParseApi {
  import play.api.Play.current
  import collection.mutable.HashMap

  private lazy val APP_ID = "parseapi.app.id"
  private lazy val REST_API_KEY = "parseapi.restapi.key"

  /**
   * Falls back to the default host when parseapi.url is unset.
   */
  private lazy val PARSE_API_URL = play.api.Play.application.configuration.getString("parseapi.url").getOrElse("https://api.parse.com")
  private lazy val PARSE_API_URL_CLASSES = "/1/classes/"

  private lazy val PARSE_API_HEADER_APP_ID = "X-Parse-Application-Id"
  private lazy val PARSE_API_HEADER_REST_API_KEY = "X-Parse-REST-API-Key"

  /**
   * Built eagerly, so a running Play application is needed when the object initializes.
   */
  private val credentials = HashMap[String,String](
    APP_ID -> requiredConfParam(APP_ID),
    REST_API_KEY -> requiredConfParam(REST_API_KEY)
  )

  private def parseBaseUrl: String = "%s%s".format(PARSE_API_URL, PARSE_API_URL_CLASSES)

  def requiredConfParam(key: String):String = play.api.Play.application.configuration.getString(key).getOrElse {
    throw new IllegalArgumentException("'%s' is a required config parameter".format(key))
  }

  import scala.concurrent.ExecutionContext.Implicits.global
  import scala.concurrent.duration._

  /**
   * The map always holds both keys and is never changed here, so get on the Option finds a value.
   */
  def appId = credentials.get(APP_ID).get
  def restApiKey = credentials.get(REST_API_KEY).get

  import play.api.libs.json._
  import play.api.libs.json.util._
  import play.api.libs.json.Reads._
  import play.api.libs.functional.syntax._

  lazy private val userReads = (
    (JsPath \ "username").read[String] and
    (JsPath \ "email").read[String] and
    (JsPath \ "createdAt").read[String] and
    (JsPath \ "updatedAt").read[String] and
    (JsPath \ "objectId").read[String]
    ).tupled

  import scala.concurrent.{Await, Future}
  import play.api.libs.ws.{Response, WS}

  def get(className: String, objectId: String): Future[JsResult[Unit]] = {
    val query = WS.url("%s%s/%s".format(parseBaseUrl, className, objectId))
      .withHeaders(PARSE_API_HEADER_APP_ID -> appId)
      .withHeaders(PARSE_API_HEADER_REST_API_KEY -> restApiKey)

    println("GET " + query.url)
    // fails the future when no response arrives within 10 seconds
    val response: Future[Response] = query.withRequestTimeout(10000).get()
    response.map { res =>
      println("response: "+res.status)
      // A missing or non-string field yields a JsError in the future rather than an exception.
      res.json.validate(userReads).map{
        case (username, email, createdAt, updatedAt, objectId) => {
          println("json parsed: %s, %s, %s, %s, %s".format(username, email, createdAt, updatedAt, objectId))
        }
      }
    }
  }
}
