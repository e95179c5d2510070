/*
 * Binds a class name and fetches one object by id by delegating to ParseApi.get.
 */
package bellevia.play.parseapi

case class ParseQuery(className: String){
  def getObjectWithId(objectId: String): scala.concurrent.Future[play.api.libs.json.JsResult[Unit]] ={
    // The future holds a JsResult of Unit, so callers learn only success or failure, not object
    // data.
    ParseApi.get(className, objectId)
  }
}

object ParseQuery {
  def queryWithClassName(className: String): ParseQuery = {
    new ParseQuery(className)
  }
}
